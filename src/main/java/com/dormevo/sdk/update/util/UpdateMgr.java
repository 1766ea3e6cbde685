/*
 * Downloads and installs a new build of the host package using its own HttpURLConnection thread.
 * update() chooses a path: an empty link opens the store link, a "tips:" prefix shows that text
 * with a confirm button that opens the store link, and anything else asks the user and then starts
 * DownloadApkThread. The thread writes progressMax and progress and posts bare message codes. The
 * main-looper mHandler reads those fields to drive the KB progress dialog, send result codes to
 * BRMSdk and start the install. On any error the thread shows the message as a toast and falls
 * back to the store link.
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
import com.dormevo.sdk.util.BRMLog;
import com.dormevo.sdk.util.BRMNetUtil;
import com.dormevo.sdk.util.BRMResourceUtil;
import com.dormevo.sdk.util.BRMStorageUtil;
import com.dormevo.sdk.util.BRMUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateMgr {

    private static final String TAG = "BRM.UpdateMgr";
    private String mSavePath;
    /**
     * Set only by the test-file shortcut. When non-empty, installApk uses this path instead of the
     * downloaded file.
     */
    private String mTestSavePath;
    /**
     * Bytes read so far. The download thread writes it and the main thread reads it when handling
     * DOWNLOADING.
     */
    private long progress;
    private ProgressDialog mDownloadProgress;
    private static final int UPDATE_INTERVAL_MS = 500;
    private static final int DOWNLOAD_START = 1;
    private static final int DOWNLOADING = 2;
    private static final int DOWNLOAD_FINISH = 3;
    private static final int MESSAGE = 4;
    private static final int CONNECTION_TIME_OUT = 15000;
    private static final int READ_TIME_OUT = 15000;

    /**
     * Total bytes: either the test file's length or the response Content-Length.
     */
    private long progressMax;

    /**
     * app store url
     */
    private String mOpenURL;

    /**
     * apk download url
     */
    private String mURL;

    /**
     * Set by the progress dialog's cancel button. The read loop checks it after each chunk is
     * written.
     */
    private boolean cancelUpdate = false;

    private long mLastUpdateTime = 0;

    /**
     * Every case except MESSAGE reads the shared fields instead of msg.obj, so it shows the values
     * current when the message is handled.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_START:
                    // The maximum is in KB by integer division: 5,242,880 bytes gives 5120, and a
                    // length of -1 gives 0.
                    mDownloadProgress.setMax((int) (progressMax / 1024));
                    break;
                case DOWNLOADING:
                    // At most one bar update every 500 ms. DOWNLOAD_FINISH sets the bar to the
                    // maximum, so the end shows full.
                    long now = System.currentTimeMillis();
                    if (now - mLastUpdateTime >= UPDATE_INTERVAL_MS) {
                        mDownloadProgress.setProgress((int) (progress / 1024));
                        mLastUpdateTime = now;
                    }
                    break;
                case DOWNLOAD_FINISH:
                    mDownloadProgress.setProgress((int) (progressMax / 1024));
                    // 30000 is reported before installApk runs and 30001 after it, whether or not
                    // installApk finds a file.
                    BRMSdk.getInstance().updateCallback(30000, "update download complete", null);
                    installApk();
                    BRMSdk.getInstance().updateCallback(30001, "update start install", null);
                    break;
                case MESSAGE:
                    String text = (String) msg.obj;
                    BRMUtil.showToast(text);
                    break;
                default:
                    break;
            }
        }

    };
    private final Activity mActivity;

    public UpdateMgr() {
        mActivity = BRMSdk.getInstance().getGameActivity();
    }

    public void update(final String updateUrl, String openURL) {
        this.mURL = updateUrl;
        this.mOpenURL = openURL;
        // Chooses the path. The "tips:" prefix is removed by substring(5), so "tips:Please update"
        // shows "Please update".
        if(TextUtils.isEmpty(updateUrl)) {
            tryOpenURL();
        }
        else  if(updateUrl.startsWith("tips:")) {
            String tips = updateUrl.substring(5);
            showAlertDialog(tips);
        } else {
            showTipsDialog();
        }
    }

    /**
     * Opens the store link and finishes the activity. With an empty link it only queues a toast.
     */
    private void tryOpenURL() {
        if(TextUtils.isEmpty(mOpenURL)) {
            sendMessage(BRMResourceUtil.getStringById(R.string.dmm_update_fail_open_url_invalid));
            return;
        }
        Uri uri = Uri.parse(mOpenURL);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    /**
     * Called from the worker thread too; the toast appears when mHandler handles the message on
     * the main looper.
     */
    private void sendMessage(String text) {
        Message msg = new Message();
        msg.obj = text;
        msg.what = MESSAGE;
        mHandler.sendMessage(msg);
    }

    /**
     * Always asks before downloading, even on WiFi. Off WiFi, the not-WiFi note is added to the
     * message.
     */
    private void showTipsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(BRMResourceUtil.getStringById(R.string.dmm_update_title));
        String notifyMsg = BRMResourceUtil.getStringById(R.string.dmm_update_tips);
        if (!BRMNetUtil.isWifi()) {
            notifyMsg += BRMResourceUtil.getStringById(R.string.dmm_update_tips_not_wifi);
        }
        builder.setMessage(notifyMsg);
        builder.setPositiveButton(BRMResourceUtil.getStringById(R.string.dmm_update), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showDownloadDialog();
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

    /**
     * The only button is confirm, which calls tryOpenURL, and the dialog cannot be cancelled.
     */
    private void showAlertDialog(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(BRMResourceUtil.getStringById(R.string.dmm_update_title));
        builder.setMessage(text);
        builder.setPositiveButton(BRMResourceUtil.getStringById(R.string.dmm_update_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tryOpenURL();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * The dialog is created and shown before the thread starts, so DOWNLOAD_START always finds
     * mDownloadProgress set.
     */
    private void showDownloadDialog() {
        mDownloadProgress = new ProgressDialog(mActivity);
        mDownloadProgress.setTitle(BRMResourceUtil.getStringById(R.string.dmm_update_ing));
        mDownloadProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDownloadProgress.setCancelable(true);
        mDownloadProgress.setCanceledOnTouchOutside(false);
        mDownloadProgress.setProgressNumberFormat("%1d/%2dKB");
        mDownloadProgress.setButton(DialogInterface.BUTTON_NEGATIVE, BRMResourceUtil.getStringById(R.string.dmm_update_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                cancelUpdate = true;
                UpdateUtils.exit();
            }
        });
        mDownloadProgress.show();
        downloadApk();
    }

    private void downloadApk() {
        new DownloadApkThread().start();
    }

    private class DownloadApkThread extends Thread {
        @Override
        public void run() {
            try {
                // a test.apk in the app's private files dir is installed directly without downloading
                String  testPath=mActivity.getFilesDir().getAbsolutePath()+"/test.apk";
                File file=new File(testPath);

                if(file.exists())
                {
                    mTestSavePath=testPath;
                    progressMax = file.length();
                    mHandler.sendEmptyMessage(DOWNLOAD_START);
                    mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                    return;
                }


                // Same storage fallback as in UpdateManager. The file goes in a "download"
                // subfolder and is named after the package, with no extension.
                File storageDir = mActivity.getExternalFilesDir("");
                if (storageDir == null || !BRMStorageUtil.isExternalStorageMount()) {
                    storageDir = mActivity.getFilesDir();
                }
                mSavePath = storageDir.getPath() + "/download";
                URL url = new URL(mURL);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(CONNECTION_TIME_OUT);
                conn.setReadTimeout(READ_TIME_OUT);
                conn.setUseCaches(false);
                conn.connect();
                //获取文件大小
                progressMax = conn.getContentLength();
                mHandler.sendEmptyMessage(DOWNLOAD_START);

                //获取输入流
                try (InputStream is = conn.getInputStream()) {
                    File saveDir = new File(mSavePath);
                    //判断文件目录是否存在
                    if (!saveDir.exists()) {
                        // mkdir creates only the last folder, which is enough because storageDir
                        // already exists.
                        saveDir.mkdir();
                    }
                    File apkFile = new File(mSavePath, mActivity.getPackageName());
                    try (FileOutputStream fos = new FileOutputStream(apkFile)) {
                        //缓存
                        byte buf[] = new byte[1024];
                        // Each pass reads up to 1 KB. End of stream (-1) posts DOWNLOAD_FINISH and
                        // leaves the loop. If cancelUpdate is set, the loop ends after the current
                        // write without posting DOWNLOAD_FINISH.
                        do {
                            //写入到文件中
                            int numRead = is.read(buf);
                            progress += numRead;
                            //更新进度条
                            mHandler.sendEmptyMessage(DOWNLOADING);
                            if (numRead <= 0) {
                                //下载完成通知安装
                                mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                                break;
                            }
                            fos.write(buf, 0, numRead);
                        } while (!cancelUpdate);//点击取消就停止下载.
                    }
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
                BRMLog.e(TAG, "downloadApkThread exception:" + e.getMessage());
                sendMessage(e.getMessage());
                tryOpenURL();
            }

        }
    }

    /**
     * install new apk
     */
    private void installApk() {
        // Dismisses the dialog, then prefers the test path over the downloaded file. If the file
        // is missing it shows a toast and does not install.
        if (null != mDownloadProgress) {
            mDownloadProgress.dismiss();
        }
        File apkFile=null;
        if(mTestSavePath!=null && !mTestSavePath.isEmpty()) {
            apkFile = new File(mTestSavePath);
        }
        else
            apkFile = new File(mSavePath, mActivity.getPackageName());
        if (!apkFile.exists()) {
            sendMessage(BRMResourceUtil.getStringById(R.string.dmm_update_no_apk));
            return;
        }

        UpdateUtils.installApk(apkFile);
    }
}
