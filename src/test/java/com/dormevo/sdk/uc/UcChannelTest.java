/*
 * Drives the UC channel classes from the game side through GameHost, while UCGameSdk is steered
 * with raise and setAnswerPaid and read back with getLastParams. setUp resets the private state of
 * the UcSDK and UcAdSDK singletons by reflection before each launch, and tearDown destroys the
 * activity so that its listeners see onDestroy. Each case checks the codes and fields of the
 * replies the game receives.
 */
package com.dormevo.sdk.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dormevo.sdk.GameHost;
import com.melrerix.dmmdzz.uc.GameActivity;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UcChannelTest {
    private ActivityController<GameActivity> mGame;

    /**
     * The SDK singletons outlive a test, so each test starts them as a new process would.
     */
    @Before
    public void setUp() throws Exception {
        // The field names must match the private fields exactly, or getDeclaredField throws
        // NoSuchFieldException and every test here fails.
        reset(UcSDK.getInstance(), "mIsSdkInitSuccess", false);
        reset(UcSDK.getInstance(), "mNeedLoginAfterInit", false);
        reset(UcAdSDK.getInstance(), "mCanCallMethod", false);
        reset(UcAdSDK.getInstance(), "mNGRewardVideoAd", null);
        // Each test starts with pay answering unpaid unless the test sets otherwise.
        UCGameSdk.defaultSdk().setAnswerPaid(false);
        mGame = GameHost.launch();
    }

    @After
    public void tearDown() {
        mGame.destroy();
    }

    private static void reset(Object target, String name, Object value) throws Exception {
        // getDeclaredField sees only fields declared on the runtime class itself, not inherited
        // ones.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    public void loginBeforeInitIsHeldAndReportedOnce() throws Exception {
        GameHost.call(1, "login", "{}");
        // The login is called before init has completed, and after two idle passes exactly one
        // login reply is expected.
        GameHost.idle();
        GameHost.idle();

        List<JSONObject> logins = GameHost.messages("loginCallback");
        assertEquals(1, logins.size());
        assertEquals(0, logins.get(0).getInt("brmErrorCode"));
        assertFalse(logins.get(0).getString("uid").isEmpty());
    }

    @Test
    public void loginFailureReportsUcMessage() throws Exception {
        GameHost.idle();
        // raise injects event 5 with its text, and the test expects it back as a failed login
        // whose sdkErrorMsg is that text.
        UCGameSdk.defaultSdk().raise(5, "network down");
        GameHost.idle();

        JSONObject login = GameHost.messages("loginCallback").get(0);
        assertEquals(-1, login.getInt("brmErrorCode"));
        assertEquals("network down", login.getString("sdkErrorMsg"));
    }

    @Test
    public void accountSwitchIsReportedAndAnsweredWithItsSession() throws Exception {
        GameHost.idle();
        // After event 23 carrying "sid-2", the reply's uid is that session text.
        UCGameSdk.defaultSdk().raise(23, "sid-2");
        GameHost.idle();
        JSONObject switched = GameHost.messages("switchAccountCallback").get(0);
        assertEquals(0, switched.getInt("brmErrorCode"));
        assertEquals("sid-2", switched.getString("uid"));

        // The game's answer has to go back with the session from the switch event and with the
        // game's uid as account_id.
        GameHost.call(1, "switchAccountResult", "{\"uid\":\"account-9\"}");
        SDKParams params = UCGameSdk.defaultSdk().getLastParams();
        assertEquals("sid-2", params.get("sid"));
        assertEquals(true, params.get("success"));
        assertEquals("account-9", params.get("account_id"));
    }

    @Test
    public void exitSucceedsAndCancelIsReported() throws Exception {
        GameHost.idle();
        // A null JSON gives an empty info, so exit needs no arguments.
        GameHost.call(1, "exit", null);
        GameHost.idle();
        UCGameSdk.defaultSdk().raise(16, null);
        GameHost.idle();

        // The exit call gives one success, and event 16 then adds a failed reply.
        assertEquals(Arrays.asList(0, -1), GameHost.codes("exitCallback"));
    }

    @Test
    public void paySendsTheOrderAndReportsUnpaidThenPaid() throws Exception {
        GameHost.idle();
        String order = "{\"productName\":\"Gems\",\"amount\":60,\"productId\":\"gems_60\",\"orderId\":\"o-7\"}";
        GameHost.call(2, "pay", order);
        GameHost.idle();
        SDKParams params = UCGameSdk.defaultSdk().getLastParams();
        assertEquals("Dormevo", params.get("app_name"));
        assertEquals("Gems", params.get("product_name"));
        // The test expects the amount 60 to be sent as "6.0", productId as attach_info and orderId
        // as cp_order_id.
        assertEquals("6.0", params.get("order_amount"));
        assertEquals("gems_60", params.get("attach_info"));
        assertEquals("o-7", params.get("cp_order_id"));
        JSONObject unpaid = GameHost.messages("payCallback").get(0);
        assertEquals(-1, unpaid.getInt("brmErrorCode"));
        // With the answer set to unpaid, the reply fails and names the order.
        assertEquals("order o-7 is unpaid", unpaid.getString("sdkErrorMsg"));

        UCGameSdk.defaultSdk().setAnswerPaid(true);
        GameHost.call(2, "pay", order);
        GameHost.idle();
        // The second call is answered as paid, so it adds a success after the earlier failure.
        assertEquals(Arrays.asList(-1, 0), GameHost.codes("payCallback"));
    }

    @Test
    public void rewardVideoLoadsAndShowsWithReward() throws Exception {
        GameHost.idle();
        GameHost.call(4, "loadAd", "{\"adPosId\":\"pos-1\"}");
        GameHost.idle();
        GameHost.call(4, "showAd", "{\"adPosId\":\"pos-1\"}");

        // The whole load-and-show run has to give exactly these five codes in this order.
        assertEquals(Arrays.asList(20000, 20000, 20002, 20004, 20006), GameHost.codes("adCallback"));
    }

    @Test
    public void rewardVideoErrors() throws Exception {
        // No idle comes before these calls, so they run before the ad SDK is ready and both fail
        // as not init.
        GameHost.call(4, "loadAd", "{\"adPosId\":\"pos-1\"}");
        GameHost.call(4, "showAd", "{\"adPosId\":\"pos-1\"}");
        GameHost.idle();
        GameHost.call(4, "showAd", "{\"adPosId\":\"pos-1\"}");
        // An empty adPosId after init fails with the ad SDK's own code and text, which are
        // reported as sdkErrorCode and sdkErrorMsg.
        GameHost.call(4, "loadAd", "{\"adPosId\":\"\"}");
        GameHost.idle();

        List<JSONObject> ads = GameHost.messages("adCallback");
        assertEquals(Arrays.asList(20001, 20003, 20003, 20001), GameHost.codes("adCallback"));
        assertEquals("ad load fail, not init", ads.get(0).getString("brmErrorMsg"));
        assertEquals("ad show fail, not init", ads.get(1).getString("brmErrorMsg"));
        assertEquals("ad show fail, not ready!", ads.get(2).getString("brmErrorMsg"));
        assertEquals(40001, ads.get(3).getInt("sdkErrorCode"));
        assertEquals("code id is empty", ads.get(3).getString("sdkErrorMsg"));
    }
}
