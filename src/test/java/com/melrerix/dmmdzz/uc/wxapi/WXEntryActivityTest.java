/*
 * Checks that WeChat's answers to a share reach the game and close WXEntryActivity, whether an
 * answer arrives at setup or as a new intent. The traced codes are: ERR_OK gives brmErrorCode 1
 * and "share success", user cancel gives 3, and auth denied gives 2. The raw code and text pass
 * through as sdkErrorCode and sdkErrorMsg.
 */
package com.melrerix.dmmdzz.uc.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.dormevo.sdk.GameHost;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * Plays WeChat's part: answers a share with this code through the SDK's own sender, and
     * returns the intent that it starts.
     */
    private static Intent wechatAnswers(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        resp.errStr = "code " + errCode;
        Bundle bundle = new Bundle();
        // toBundle puts errCode and errStr into the bundle, so the errStr "code 0" built for
        // ERR_OK is what comes back as sdkErrorMsg.
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        assertTrue(MMessageActV2.send(app, args));
        // Robolectric records started activities rather than running them, so the intent is taken
        // back here for the test to start WXEntryActivity with.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void shareAnswersReachTheGameAndTheActivityFinishes() throws Exception {
        GameHost.launch();
        ActivityController<WXEntryActivity> entry =
                Robolectric.buildActivity(WXEntryActivity.class, wechatAnswers(BaseResp.ErrCode.ERR_OK)).setup();
        assertTrue(entry.get().isFinishing());
        JSONObject share = GameHost.messages("shareCallback").get(0);
        assertEquals(1, share.getInt("brmErrorCode"));
        assertEquals("share success", share.getString("brmErrorMsg"));
        assertEquals(BaseResp.ErrCode.ERR_OK, share.getInt("sdkErrorCode"));
        assertEquals("code 0", share.getString("sdkErrorMsg"));

        // The second answer goes to the same instance as a new intent and lands as the second
        // shareCallback message.
        entry.newIntent(wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals(3, GameHost.messages("shareCallback").get(1).getInt("brmErrorCode"));

        // Empties the live message list so that the denied answer's message is the only one left
        // for codes to read.
        UnityPlayer.getMessages().clear();
        WXEntryActivity denied = Robolectric.buildActivity(WXEntryActivity.class,
                wechatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED)).setup().get();
        assertTrue(denied.isFinishing());
        assertEquals(Collections.singletonList(2), GameHost.codes("shareCallback"));
    }
}
