/*
 * Runs both update flows end to end against a local HttpServer that serves a random 300 KB APK.
 * The test calls the game through GameHost and runs the main looper until the expected update code
 * or dialog appears. serveApk records every Range header, so tests can count downloads and see
 * resumes, and the started installer intent is checked against the served bytes.
 */
package com.dormevo.sdk.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.dormevo.sdk.BRMSdk;
import com.dormevo.sdk.GameHost;
import com.melrerix.dmmdzz.uc.GameActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Both update flows, run from the game against an APK served on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Passed as openUrl and only compared against started intents; the test never fetches it.
     */
    private static final String STORE_URL = "https://store.example/game";

    private final byte[] mApk = new byte[300 * 1024];
    /**
     * The server thread writes to this list and the test thread reads it, hence a concurrent list.
     */
    private final List<String> mRanges = new CopyOnWriteArrayList<>();
    /**
     * volatile because the server thread reads it after the test thread sets it.
     */
    private volatile boolean mCutFirstDownload;
    private HttpServer mServer;
    private GameActivity mGame;

    @Before
    public void setUp() throws IOException {
        // The fixed seed makes every run serve the same bytes, so the MD5 is the same each time.
        new Random(26).nextBytes(mApk);
        // Port 0 lets the system pick a free port, which apkUrl reads back.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/game.apk", this::serveApk);
        mServer.start();
        mGame = GameHost.launch().get();
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    /**
     * Serves the APK, or the rest of it from a Range request; the first download is cut off half
     * way when a test asks for it.
     */
    private void serveApk(HttpExchange exchange) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        // String.valueOf stores a missing header as "null", and the resume test compares against
        // that text.
        mRanges.add(String.valueOf(range));
        // Keeps only the digits of an open range, so "bytes=153600-" gives from = 153600.
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
        // The declared length is always the full remainder, even when the body below is cut short.
        exchange.sendResponseHeaders(range == null ? 200 : 206, mApk.length - from);
        // Only the first request is cut, so the retry with a Range header gets the rest of the
        // file.
        boolean cut = mCutFirstDownload && mRanges.size() == 1;
        try (OutputStream out = exchange.getResponseBody()) {
            // closing a response shorter than its length throws, and the server drops the connection
            out.write(mApk, from, cut ? mApk.length / 2 : mApk.length - from);
        }
    }

    private String apkUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/game.apk";
    }

    private String resumableUpdate(String md5) {
        // A non-empty configMd5 makes UpdateImpl choose UpdateManager, and the size passed is the
        // APK's real length.
        return "{\"url\":\"" + apkUrl() + "\",\"openUrl\":\"" + STORE_URL + "\",\"configFileSize\":"
                + mApk.length + ",\"configMd5\":\"" + md5 + "\"}";
    }

    private static String md5(byte[] data) throws Exception {
        // %032x keeps leading zeros, giving the same 32 lowercase hex digits that BRMFileUtil
        // produces.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    private static void onWifi(boolean wifi) {
        ConnectivityManager manager = (ConnectivityManager) BRMSdk.getInstance().getGameActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network so that BRMNetUtil.isWifi answers as the test wants.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    /**
     * Runs the main thread until the game has received this update code, or fails after 20 s.
     */
    private static void awaitUpdateCode(int code) throws Exception {
        // Up to 1000 rounds of 20 ms give background work about 20 s, while the looper runs
        // whatever replies it posts.
        for (int i = 0; i < 1000 && !GameHost.codes("updateCallback").contains(code); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("no updateCallback " + code, GameHost.codes("updateCallback").contains(code));
    }

    private void assertInstallerStartedFor(byte[] expected) throws IOException {
        // The next started activity has to be the installer, with the file path in its data URI.
        Intent install = shadowOf(mGame).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Comparing the bytes shows that the whole APK reached the installer, including after a
        // resume.
        assertArrayEquals(expected, Files.readAllBytes(Paths.get(install.getData().getPath())));
    }

    private static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no dialog has been shown yet, so the polling loops can call it before the
        // first dialog appears.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idles after the click so that work posted by the button handler runs.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void resumableUpdateOnWifiDownloadsChecksAndInstalls() throws Exception {
        onWifi(true);
        GameHost.call(6, "update", resumableUpdate(md5(mApk)));
        awaitUpdateCode(30001);

        assertEquals(Arrays.asList(30000, 30001), GameHost.codes("updateCallback"));
        // The flow also sends one messageCallback report, and its fields include the channel id 26
        // from this build's meta-data.
        JSONObject report = GameHost.messages("messageCallback").get(0);
        assertEquals("1", report.getString("message3"));
        assertTrue(report.getString("message2").startsWith("[Android SDK Update]"));
        assertTrue(report.getString("message4").contains("channel id: 26"));
        assertInstallerStartedFor(mApk);
    }

    @Test
    public void resumableUpdateOffWifiAsksFirst() throws Exception {
        onWifi(false);
        GameHost.call(6, "update", resumableUpdate(md5(mApk)));
        // One idle lets the off-wifi prompt appear, and since no Range has been recorded yet, the
        // download waits for the answer.
        ShadowLooper.idleMainLooper();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(mGame.getString(R.string.dmm_update_title), shadowOf(ask).getTitle().toString());
        assertTrue(mRanges.isEmpty());

        click(AlertDialog.BUTTON_POSITIVE);
        awaitUpdateCode(30001);
        assertInstallerStartedFor(mApk);
    }

    @Test
    public void cutOffDownloadIsResumedWithRange() throws Exception {
        onWifi(true);
        // The server cuts the first response at half the APK, so the client has to resume with a
        // Range request.
        mCutFirstDownload = true;
        GameHost.call(6, "update", resumableUpdate(md5(mApk)));
        awaitUpdateCode(30001);

        assertEquals(2, mRanges.size());
        assertEquals("null", mRanges.get(0));
        // 153600 of 307200 bytes arrived, so the resume asks for byte 153600 to the end.
        assertEquals("bytes=" + (mApk.length / 2) + "-", mRanges.get(1));
        assertInstallerStartedFor(mApk);
    }

    @Test
    public void md5MismatchFailsEveryTryAndOffersRetryStoreExit() throws Exception {
        onWifi(true);
        // The MD5 here is of different data, so every downloaded file fails the check.
        GameHost.call(6, "update", resumableUpdate(md5(new byte[1])));
        String downloadFailed = mGame.getString(R.string.dmm_update_download_fail)
                + mGame.getString(R.string.dmm_update_fail_reason)
                + mGame.getString(R.string.dmm_update_fail_apk_md5_invalid);
        // Polls for the combined failure message instead of an update code, because no update code
        // is sent on this failure.
        for (int i = 0; i < 1000 && !downloadFailed.equals(latestDialogMessage()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        // Three requests show that the download was tried three times before the dialog.
        assertEquals(3, mRanges.size());
        assertTrue(GameHost.codes("updateCallback").isEmpty());
        AlertDialog failure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(downloadFailed, latestDialogMessage());
        assertEquals(mGame.getString(R.string.dmm_update_retry),
                failure.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(mGame.getString(R.string.dmm_update_go_to_app_store),
                failure.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals(mGame.getString(R.string.dmm_update_exit),
                failure.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
    }

    @Test
    public void missingUrlOpensTheStoreOrSaysItIsInvalid() throws Exception {
        // An empty url with a valid openUrl opens the store and finishes the game activity.
        GameHost.call(6, "update", "{\"url\":\"\",\"openUrl\":\"" + STORE_URL + "\",\"configMd5\":\"0\"}");
        Intent store = shadowOf(mGame).getNextStartedActivity();
        assertEquals(STORE_URL, store.getDataString());
        assertTrue(mGame.isFinishing());

        // With neither URL given, a toast is shown instead.
        GameHost.call(6, "update", "{\"configMd5\":\"0\"}");
        // The toast is posted to the UI thread, so the looper has to run before the toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals(mGame.getString(R.string.dmm_update_fail_open_url_invalid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plainUpdateAsksThenDownloadsAndInstalls() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // other apps may write to external storage, so a package found there is not installed
        Files.write(Paths.get(mGame.getExternalFilesDir("").getPath(), "test.apk"), new byte[1]);
        GameHost.call(6, "update", "{\"url\":\"" + apkUrl() + "\",\"openUrl\":\"" + STORE_URL + "\"}");
        // The prompt is shown during the call itself, so it can be clicked without an idle.
        click(AlertDialog.BUTTON_POSITIVE);
        awaitUpdateCode(30001);

        assertEquals(Arrays.asList(30000, 30001), GameHost.codes("updateCallback"));
        assertInstallerStartedFor(mApk);
    }

    @Test
    public void plainUpdateTipsShowTheTextAndOpenTheStore() {
        // A url starting with "tips:" is not downloaded, and the text after the prefix becomes the
        // dialog's message.
        GameHost.call(6, "update", "{\"url\":\"tips:New season is out\",\"openUrl\":\"" + STORE_URL + "\"}");
        assertEquals("New season is out", latestDialogMessage());

        click(AlertDialog.BUTTON_POSITIVE);
        // The positive button opens the store URL.
        assertEquals(STORE_URL, shadowOf(mGame).getNextStartedActivity().getDataString());
    }
}
