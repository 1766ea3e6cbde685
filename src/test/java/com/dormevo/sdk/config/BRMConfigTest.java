/*
 * Checks the platform-id and channel-name rules behind BRMConfig's channel map by rewriting the
 * installed app's meta-data and rebuilding the map. Each case goes through configFor, which clears
 * the static config and proxy lists first, so no result leaks in from an earlier case or from the
 * launch in setUp.
 */
package com.dormevo.sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;

import com.dormevo.sdk.GameHost;
import com.dormevo.sdk.constant.BRMChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The channel map for a platform id, which BRMSdk's start rests on, and the channel name lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class BRMConfigTest {
    /**
     * Class name of the proxy application that the tmgp case checks is absent.
     */
    private static final String BUGLY_PROXY = "com.dormevo.sdk.bugly.pro.BuglyProxyApplication";
    private Bundle mMetaData;

    @Before
    public void setUp() {
        Activity game = GameHost.launch().get();
        // Edits to this bundle change what the package manager answers for this app's meta-data.
        mMetaData = shadowOf(game.getPackageManager())
                .getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData;
    }

    private SparseArray<String> configFor(Integer platformId, String channelName) {
        // The key is removed first, so a null platform id leaves no value behind from an earlier
        // call.
        mMetaData.remove("PLATFORM_ID");
        if (platformId != null) {
            mMetaData.putInt("PLATFORM_ID", platformId);
        }
        mMetaData.putString("CHANNEL_NAME", channelName);
        // The launch in setUp already filled both static collections, and clearing them makes the
        // result depend only on the values set here.
        BRMConfig.getChannelConfig().clear();
        BRMConfig.getProxyApplication().clear();
        BRMConfig.setChannelConfig();
        return BRMConfig.getChannelConfig();
    }

    @Test
    public void ucAddsShareOnlyForChannelNameUc() {
        SparseArray<String> uc = configFor(26, "UC");
        assertEquals("com.dormevo.sdk.uc.UcUser", uc.get(1));
        assertEquals("com.dormevo.sdk.uc.UcPay", uc.get(2));
        assertEquals("com.dormevo.sdk.uc.UcAd", uc.get(4));
        assertEquals("com.dormevo.sdk.update.UpdateImpl", uc.get(6));
        assertEquals("com.dormevo.sdk.share.ShareImpl", uc.get(5));

        // Share is added only for the exact name "UC": no name and lowercase "uc" both leave key 5
        // empty.
        assertNull(configFor(26, null).get(5));
        assertNull(configFor(26, "uc").get(5));
    }

    @Test
    public void tmgpHasItsOwnClassesAndNoBugly() {
        SparseArray<String> tmgp = configFor(21, null);
        assertEquals("com.dormevo.sdk.tmgp.TmgpUser", tmgp.get(1));
        assertEquals("com.dormevo.sdk.tmgp.TmgpPay", tmgp.get(2));
        assertEquals("com.dormevo.sdk.tmgp.TmgpAd", tmgp.get(4));
        assertEquals("com.dormevo.sdk.share.ShareImpl", tmgp.get(5));
        assertNull(tmgp.get(8));
        // The proxy list is checked as well, because the same setChannelConfig call fills it.
        assertFalse(BRMConfig.getProxyApplication().contains(BUGLY_PROXY));
    }

    @Test
    public void platform57KeepsOnlyTheOfficialUser() {
        SparseArray<String> official = configFor(57, null);
        assertEquals("com.dormevo.sdk.official.OfficialUser", official.get(1));
        assertNull(official.get(2));
        assertNull(official.get(5));
        assertEquals("com.dormevo.sdk.bugly.pro.BuglyImpl", official.get(8));
    }

    @Test
    public void missingPlatformIdFillsNothing() {
        // Without PLATFORM_ID nothing is added, even when the channel name is known.
        assertEquals(0, configFor(null, "UC").size());
        assertTrue(BRMConfig.getProxyApplication().isEmpty());
    }

    @Test
    public void channelNamesMatchExactly() {
        assertEquals(BRMChannel.ChannelType.HUAWEITV, BRMChannel.getChannelTypeByChannelName("HuaWeiTv"));
        assertEquals(BRMChannel.ChannelType.UC, BRMChannel.getChannelTypeByChannelName("UC"));
        // Names are matched exactly, and unknown names and the empty string both give -1.
        assertEquals(-1, BRMChannel.getChannelTypeByChannelName("COPRODUCE"));
        assertEquals(-1, BRMChannel.getChannelTypeByChannelName("UNKNOWN"));
        assertEquals(-1, BRMChannel.getChannelTypeByChannelName(""));
    }
}
