/*
 * Updates the host app to a new build of its own package. update() stores the download and store
 * links, then either opens the store link (when there is no download link) or starts a download,
 * asking first when the network is not WiFi. downloadBySelf picks a writable folder, checks the
 * link and hands the transfer to HttpBigFileDownload, whose DownLoadHandler messages are passed
 * through response() to the main-looper mHandler. That handler owns the progress dialog, toasts,
 * result codes sent to BRMSdk and the failure dialog. Every failure builds a reason and offers
 * retry, the store link, or exit.
 */
package com.dormevo.sdk.update.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dormevo.sdk.BRMSdk;
import com.dormevo.sdk.update.R;
import com.dormevo.sdk.util.BRMDeviceUtil;
import com.dormevo.sdk.util.BRMLog;
import com.dormevo.sdk.util.BRMNetUtil;
import com.dormevo.sdk.util.BRMResourceUtil;
import com.dormevo.sdk.util.BRMStorageUtil;
import com.dormevo.sdk.util.BRMUtil;

import java.io.File;

public class UpdateManager {
    private static final String TAG = "BRM.Update.UpdateManager";
    private final Activity mActivity;
    private ProgressDialog mDownloadProgress = null;
    /**
     * These constants are message "what" values used only by mHandler. Each is a separate bit, but
     * the switch matches them one at a time and they are never combined.
     */
    private final int TOAST_SIGNAL = 0x00000002;
    private final int UNITY_SIGNAL = 0x00000004;
    private final int PROCESS_SIGNAL = 0x00000008;
    private final int DIALOG_SIGNAL = 0x00000010;
    private String mOpenUrl = null;
    private String mUrl = null;
    private long mDownloadSize = 0;
    private String mDownloadMd5 = null;
    private String mDownloadPath = null;
    /**
     * Set when the first progress message creates the dialog, and cleared on failure. A retry
     * therefore creates a new dialog and sets its maximum again.
     */
    private boolean mDownLoadProcessorInit = false;
    private static final int UPDATE_INTERVAL_MS = 500;
    private long mLastUpdateTime = 0;

    /**
     * Bound to the main looper, so dialogs and toasts are touched on the UI thread even when
     * response() is called from download callbacks.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TOAST_SIGNAL:
                    BRMUtil.showToast((String) msg.obj);
                    break;
                case PROCESS_SIGNAL:
                    // The first PROCESS_SIGNAL value is taken as the total and sets the maximum,
                    // and later values are the progress. Both are bytes shown as whole megabytes
                    // by integer division: 52,428,800 gives 50, and 1,048,575 gives 0.
                    final int nowProcess = (int) msg.obj;
                    if (!mDownLoadProcessorInit) {
                        showDownLoadProcess();
                        mDownloadProgress.setMax(nowProcess / 1024 / 1024);
                        mDownLoadProcessorInit = true;
                    } else {
                        long now = System.currentTimeMillis();
                        // Progress values that arrive within 500 ms of the last shown one are
                        // dropped, so the bar moves at most twice a second.
                        if (now - mLastUpdateTime >= UPDATE_INTERVAL_MS) {
                            mDownloadProgress.setProgress(nowProcess / 1024 / 1024);
                            mLastUpdateTime = now;
                        }
                    }
                    break;
                case UNITY_SIGNAL:
                    int code = (int) msg.obj;
                    // The code is passed on unchanged with the fixed message "update".
                    BRMSdk.getInstance().updateCallback(code, "update", null);
                    break;
                case DIALOG_SIGNAL:
                    String errorMsg = (String) msg.obj;
                    showDialog(errorMsg);
                    break;
            }
        }
    };

    public UpdateManager() {
        mActivity = BRMSdk.getInstance().getGameActivity();
    }

    /**
     * Wraps a value in a pooled Message for mHandler. The object must match the cast in the
     * switch: a String for toast and dialog, an Integer for progress and result codes.
     */
    private void response(int type, Object object) {
        Message message = Message.obtain();
        message.what = type;
        message.obj = object;
        mHandler.sendMessage(message);
    }

    /**
     * The fields are overwritten on each call, so retries and the store fallback use the latest
     * links. downloadSize also feeds the free-space check on failure, and downloadMd5 goes to the
     * downloader.
     */
    public void update(final String updateUrl, String openUrl, long downloadSize, String downloadMd5) {
        mOpenUrl = openUrl;
        mUrl = updateUrl;
        mDownloadSize = downloadSize;
        mDownloadMd5 = downloadMd5;

        // A null or empty download link skips the download, reports DOWNLOAD_FAIL_1 and goes
        // straight to the store link.
        if (TextUtils.isEmpty(updateUrl)) {
            BRMLog.d(TAG, "update url is null, go to app store!");
            BRMDataReportUtil.reportData(BRMDataReportUtil.DOWNLOAD_FAIL_1, "url is null, go to app store!");
            gotoAppStore();
            return;
        }
        showTipsDialog();
    }

    private void showTipsDialog() {
        // On WiFi the download starts without a prompt. Otherwise a dialog that cannot be
        // cancelled offers only download or UpdateUtils.exit.
        if (BRMNetUtil.isWifi()) {
            //WiFi网络直接开始下载
            download();
        } else {
            //非WIFI网络提示用户
            String notiMsg = BRMResourceUtil.getStringById(R.string.dmm_update_tips) + BRMResourceUtil.getStringById(R.string.dmm_update_tips_not_wifi);

            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(BRMResourceUtil.getStringById(R.string.dmm_update_title));
            builder.setMessage(notiMsg);
            builder.setPositiveButton(BRMResourceUtil.getStringById(R.string.dmm_update), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    download();
                }
            });
            builder.setNegativeButton(BRMResourceUtil.getStringById(R.string.dmm_update_exit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UpdateUtils.exit();
                }
            });
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * Any exception thrown while preparing or starting the download becomes the failure dialog,
     * using the exception's message. Errors the downloader reports come back separately as
     * DL_ERROR.
     */
    private void download() {
        boolean success = false;
        String errorMsg = "";
        try {
            downloadBySelf();
            success = true;
        } catch (Exception e) {
            BRMLog.e(TAG, "[" + BRMDeviceUtil.getDeviceId() + "]" + "update exception:" + e.getMessage());
            errorMsg = e.getMessage();
        }

        if (!success) {
            handleDownLoadFailure(errorMsg);
        }
    }

    /**
     * Opens the store link in a viewer and finishes the game activity. With no link it only queues
     * a toast and the activity stays open.
     */
    private void gotoAppStore() {
        if (TextUtils.isEmpty(mOpenUrl)) {
            BRMLog.w(TAG, "open url is null, show toast!");
            response(TOAST_SIGNAL, BRMResourceUtil.getStringById(R.string.dmm_update_fail_open_url_invalid));
            return;
        }

        Uri uri = Uri.parse(mOpenUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    private void downloadBySelf() throws Exception {
        File savePathFile;
        // Prefers app-specific external storage. It falls back to the internal files folder when
        // none is returned or storage is not mounted.
        savePathFile = mActivity.getExternalFilesDir("");
        boolean validFile = (savePathFile != null && BRMStorageUtil.isExternalStorageMount());
        if (!validFile) {
            BRMLog.w(TAG, "sd card mount failed!");
            savePathFile = mActivity.getFilesDir();
        }
        String savePath = savePathFile.getPath() + File.separator + "download2";

        File savePathFileDir = new File(savePath);
        boolean valid = savePathFileDir.exists();
        if (!valid) {
            valid = savePathFileDir.mkdirs();
        }

        // download directory could not be created
        if (!valid) {
            BRMLog.e(TAG, mUrl + "mount external and internal storage failed!");
            BRMDataReportUtil.reportData(BRMDataReportUtil.DOWNLOAD_FAIL_1, "download dir create fail: " + savePath);
            throw new Exception(BRMResourceUtil.getStringById(R.string.dmm_update_fail_try_other_way));
        }

        // The target is named after the package, for example com.example.game.apk inside the
        // "download2" folder.
        mDownloadPath = savePath + File.separator + mActivity.getPackageName() + ".apk";

        //checkUrlValid url
        if (!BRMUtil.checkUrlValid(mUrl)) {
            BRMLog.e(TAG, mUrl + " is invalid!");
            throw new Exception(BRMResourceUtil.getStringById(R.string.dmm_update_fail_download_url_invalid));
        }

        // The DownLoadHandler is created on the calling thread with no looper given, so it uses
        // that thread's looper. From update() or a dialog button, that is the main thread.
        HttpBigFileDownload downLoadFile = new HttpBigFileDownload(mUrl, mDownloadPath, mDownloadMd5, mDownloadSize, new DownLoadHandler());
        downLoadFile.start();
    }

    /**
     * Dismisses the progress dialog only if it was shown, and resets the flag so the next progress
     * message builds a new dialog.
     */
    private void handleDownLoadFailure(String errorMsg) {
        if (mDownloadProgress != null && mDownLoadProcessorInit) {
            mDownloadProgress.dismiss();
            mDownLoadProcessorInit = false;
        }

        showAlertDialog(errorMsg);
    }

    /**
     * Starts from the failure text and adds a reason for no network and for too little space for
     * mDownloadSize, sending 30003 and 30002 for these. For example, an empty errorMsg with no
     * network sends 30003 and shows: failure text + reason label + no-network text.
     */
    private void showAlertDialog(String errorMsg) {
        String updateFailMsg = BRMResourceUtil.getStringById(R.string.dmm_update_download_fail);
        if (!BRMNetUtil.isNetworkAvailable()) {
            response(UNITY_SIGNAL, 30003);
            errorMsg += BRMResourceUtil.getStringById(R.string.dmm_update_fail_net_not_available);
        }

        if (!BRMStorageUtil.isExternalStorageSpaceAvailable(mDownloadSize)) {
            response(UNITY_SIGNAL, 30002);
            errorMsg += BRMResourceUtil.getStringById(R.string.dmm_update_fail_sdcard_not_enough);
        }

        // The reason label is added only when there is some text to follow it.
        if (!TextUtils.isEmpty(errorMsg)) {
            updateFailMsg += BRMResourceUtil.getStringById(R.string.dmm_update_fail_reason);
            updateFailMsg += errorMsg;
        }

        response(DIALOG_SIGNAL, updateFailMsg);
    }

    /**
     * Reports the message, then offers retry, the store link, or exit. The dialog cannot be
     * cancelled, so the user must pick one.
     */
    private void showDialog(String errorMsg) {
        BRMDataReportUtil.reportData(BRMDataReportUtil.OTHER_MESSAGE, "show error dialog: " + errorMsg);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(BRMResourceUtil.getStringById(R.string.dmm_update_title));
        builder.setMessage(errorMsg);

        builder.setPositiveButton(BRMResourceUtil.getStringById(R.string.dmm_update_retry), (dialog, which) -> {
            BRMDataReportUtil.reportData(BRMDataReportUtil.OTHER_MESSAGE, "error dialog user choose retry!");
            dialog.dismiss();
            try {
                // Retry calls downloadBySelf directly with the stored fields. A new failure goes
                // back through handleDownLoadFailure and shows this dialog again.
                downloadBySelf();
            } catch (Exception e) {
                BRMLog.e(TAG, "showDialog retry exception: " + e.getMessage());
                handleDownLoadFailure(e.getMessage());
            }
        });

        builder.setNegativeButton(BRMResourceUtil.getStringById(R.string.dmm_update_go_to_app_store), (dialog, which) -> {
            BRMDataReportUtil.reportData(BRMDataReportUtil.OTHER_MESSAGE, "error dialog user choose goto app store!");
            dialog.dismiss();
            downloadByStore();
        });

        builder.setNeutralButton(BRMResourceUtil.getStringById(R.string.dmm_update_exit), (dialog, which) -> {
            BRMDataReportUtil.reportData(BRMDataReportUtil.OTHER_MESSAGE, "error dialog user choose exit app!");
            UpdateUtils.exit();
        });

        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Unlike gotoAppStore, the link must pass checkUrlValid, not just be non-empty.
     */
    private void downloadByStore() {
        if (BRMUtil.checkUrlValid(mOpenUrl)) {
            Uri uri = Uri.parse(mOpenUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mActivity.startActivity(intent);
            mActivity.finish();
        } else {
            BRMLog.w(TAG, "mOpenUrl is invalid:" + mOpenUrl);
            response(TOAST_SIGNAL, BRMResourceUtil.getStringById(R.string.dmm_update_fail_open_url_invalid));
        }
    }

    /**
     * The back button closes this dialog, but a touch outside does not. "%1d/%2dMB" shows progress
     * and maximum in the megabyte units set in mHandler. The cancel button reports the cancel,
     * then exits after a 200 ms delay.
     */
    private void showDownLoadProcess() {
        mDownloadProgress = new ProgressDialog(mActivity);
        mDownloadProgress.setTitle(BRMResourceUtil.getStringById(R.string.dmm_update_title));
        mDownloadProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDownloadProgress.setCancelable(true);
        mDownloadProgress.setCanceledOnTouchOutside(false);
        mDownloadProgress.setProgressNumberFormat("%1d/%2dMB");
        mDownloadProgress.setButton(DialogInterface.BUTTON_NEGATIVE, BRMResourceUtil.getStringById(R.string.dmm_update_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                BRMDataReportUtil.reportData(BRMDataReportUtil.CANCEL_DOWNLOAD, "user canceled download progress!");
                BRMSdk.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UpdateUtils.exit();
                    }
                }, 200L);
            }
        });

        mDownloadProgress.show();
        BRMDataReportUtil.reportData(BRMDataReportUtil.OTHER_MESSAGE, "show download progress dialog!");
    }

    /**
     * The downloader's message codes. For the first three, obj carries a byte count (Integer); for
     * DL_ERROR it carries the error text. The first message to reach mHandler sets the maximum, so
     * the downloader's first message must carry the total size.
     */
    public class DownLoadHandler extends Handler {
        public final int DL_START = 1;
        public final int DL_DOWNLOADING = 2;
        public final int DL_END = 3;
        public final int DL_ERROR = 4;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DL_START:
                    response(PROCESS_SIGNAL, msg.obj);
                    break;
                case DL_DOWNLOADING:
                    response(PROCESS_SIGNAL, msg.obj);
                    break;
                // The final progress value and code 30000 are queued on mHandler, installApk runs
                // directly here, and then 30001 is queued.
                case DL_END:
                    response(PROCESS_SIGNAL, msg.obj);
                    response(UNITY_SIGNAL, 30000);
                    installApk();
                    response(UNITY_SIGNAL, 30001);
                    break;
                case DL_ERROR:
                    String errorMsg = (String) msg.obj;
                    handleDownLoadFailure(errorMsg);
                    break;
            }
        }
    }

    /**
     * Installs from mDownloadPath, which downloadBySelf sets before the download starts.
     */
    private void installApk() {
        if (null != mDownloadProgress) {
            mDownloadProgress.dismiss();
        }

        BRMDataReportUtil.reportData(BRMDataReportUtil.START_INSTALL, "starting the installation process.");
        UpdateUtils.installApk(new File(mDownloadPath));
    }
}
