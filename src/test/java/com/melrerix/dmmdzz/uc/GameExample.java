/*
 * Plays one session through GameHost in the order the game's scripts would: launch, log in, buy 60
 * gems, then load and show a reward ad, with idle calls between steps. Nothing is asserted, so the
 * test fails only if a call throws.
 */
package com.melrerix.dmmdzz.uc;

import com.dormevo.sdk.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example: Robolectric launches the game activity, then the calls that the game's
 * scripts make go in, and the game's messages are printed by the UnityPlayer stand-in. Run it
 * with mvn -B -q test -Dtest=GameExample.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void playTheGamesCalls() {
        GameHost.launch();

        GameHost.call(1, "login", "{}");
        GameHost.idle();
        GameHost.idle();

        GameHost.call(2, "pay", "{\"productName\":\"60 Gems\",\"amount\":60,\"productId\":\"gems_60\","
                + "\"orderId\":\"order-1001\"}");
        GameHost.idle();

        GameHost.call(4, "loadAd", "{\"adPosId\":\"reward-1\"}");
        GameHost.idle();
        GameHost.call(4, "showAd", "{\"adPosId\":\"reward-1\"}");
    }
}
