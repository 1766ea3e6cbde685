/*
 * Checks the whole path from the launched game activity through callFunction to the messages Unity
 * receives, using the platform-26 channels.
 */
package com.dormevo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dormevo.sdk.update.R;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BRMSdkTest {

    @Test
    public void gameActivityStartsEveryChannelOfPlatform26() throws Exception {
        GameHost.launch();
        GameHost.idle();

        GameHost.call(1, "pay", "{\"orderId\":\"o-1\"}");
        GameHost.idle();
        // Channel 1 is the user class, which does not support pay, so BRMSdk returns before any
        // reply is sent.
        assertTrue("an unsupported method has no effect", UnityPlayer.getMessages().isEmpty());

        GameHost.call(1, "exit", "");
        GameHost.call(2, "pay", "{\"orderId\":\"o-1\",\"amount\":10}");
        GameHost.call(4, "loadAd", "{\"adPosId\":\"pos-1\"}");
        GameHost.call(6, "update", "{}");
        GameHost.idle();

        // Each list holds the brmErrorCode of every reply with that msg id, and the two ad replies
        // both come from the single loadAd call.
        assertEquals(Arrays.asList(0), GameHost.codes("exitCallback"));
        assertEquals(Arrays.asList(-1), GameHost.codes("payCallback"));
        assertEquals(Arrays.asList(20000, 20000), GameHost.codes("adCallback"));
        // The update JSON is empty, so it has no MD5 and no URLs, and the result checked is the
        // toast naming the open URL as invalid.
        assertEquals(BRMSdk.getInstance().getGameActivity().getString(R.string.dmm_update_fail_open_url_invalid),
                ShadowToast.getTextOfLatestToast());
        JSONObject exit = GameHost.messages("exitCallback").get(0);
        assertEquals("exit success", exit.getString("brmErrorMsg"));
    }
}
