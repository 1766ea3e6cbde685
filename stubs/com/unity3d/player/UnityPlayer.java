/*
 * Stand-in for Unity's UnityPlayer: Unity, the engine that loads this SDK, is not rebuilt here.
 * It receives what the SDK sends the game, prints each message on one line and keeps it for
 * tests and the example to read.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
    private static final List<String> MESSAGES = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Only prints and stores the text, whereas Unity calls method on the named GameObject.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println(gameObject + "." + method + " " + message);
        MESSAGES.add(message);
    }

    /**
     * The messages sent so far, oldest first; the list is live, and clear() empties it.
     */
    public static List<String> getMessages() {
        return MESSAGES;
    }
}
