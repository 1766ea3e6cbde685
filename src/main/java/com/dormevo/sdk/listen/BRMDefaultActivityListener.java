/*
 * Empty lifecycle hooks that BRMSdk calls on every registered listener.
 */
package com.dormevo.sdk.listen;

/**
 * The game activity's lifecycle as BRMSdk passes it on; a channel overrides what it needs.
 */
public class BRMDefaultActivityListener {

    public void onCreate() {
    }

    public void onDestroy() {
    }
}
