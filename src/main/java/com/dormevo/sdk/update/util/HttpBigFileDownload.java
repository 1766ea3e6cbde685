/*
 * Downloads one package file on its own thread into a temporary file beside the target, resuming
 * an earlier partial download where possible. It then checks size and MD5 before renaming the file
 * into place. run makes up to three attempts, and each one opens a connection with initConnect and
 * calls doDownload. doDownload reuses a finished file, or resumes with a Range header, or starts
 * over, and it ends in completeDownload. A small rangeInfo text file records the url, MD5 and
 * total size, so a later attempt can tell whether partial data belongs to the same package.
 */
package com.dormevo.sdk.update.util;

import android.os.Message;
import android.text.TextUtils;

import com.dormevo.sdk.BRMSdk;
import com.dormevo.sdk.update.R;
import com.dormevo.sdk.util.BRMDeviceUtil;
import com.dormevo.sdk.util.BRMFileUtil;
import com.dormevo.sdk.util.BRMLog;
import com.dormevo.sdk.util.BRMPackageInfoUtil;
import com.dormevo.sdk.util.BRMResourceUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpBigFileDownload extends Thread {
    private static final String TAG = "BRM.Update.HttpBigFileDownload";
    private static final int CONNECTION_TIME_OUT = 15000;
    private static final int READ_TIME_OUT = 15000;

    private final String mDownloadPath;
    /**
     * Derived from mDownloadPath by the constructor. The rangeInfo record path is this path plus
     * .rangeInfo.
     */
    private final String mDownloadTempPath;
    private final String mExpectDownloadMd5;
    /**
     * Byte offset in the temporary file. It starts at the existing file length when resuming, is
     * the seek position for writing, and grows with every buffer written.
     */
    private long mDownloadSize;
    private final long mExpectDownloadSize;
    private final String mDownloadUrl;
    private final UpdateManager.DownLoadHandler mDownloadHandler;
    /**
     * A single Message reused for every notification, so each handler call sees only the what and
     * obj set just before it.
     */
    private final Message mMessage;

    /**
     * Non-null only while an attempt runs. run's finally block disconnects and clears it, and
     * initConnect depends on that.
     */
    private HttpURLConnection mConnection;

    /**
     * record the total downloaded file.
     */
    private long mTotalSize = 0;
    /**
     * record the size of the files actually downloaded
     * by each range request(206 status code).
     */
    private long mRangeDownloadSize = 0;

    /**
     * whether to use resumable download to continue downloading.
     */
    private boolean mIsRangeDownload = false;

    /**
     * The temporary path inserts .dl before the last dot, so /data/app.apk becomes
     * /data/app.dl.apk. A path with no dot is reported as a 3-1 failure and rejected. No file or
     * network work happens here.
     */
    public HttpBigFileDownload(String fileUrl, String downloadPath, String expectDownloadMd5,
                               long expectDownloadSize, UpdateManager.DownLoadHandler downLoadHandler)
 throws Exception {
        this.mDownloadSize = 0;
        this.mConnection = null;
        this.mDownloadPath = downloadPath;
        this.mDownloadUrl = fileUrl;
        int index = downloadPath.lastIndexOf(".");
        if (index != -1) {
            this.mDownloadTempPath = downloadPath.substring(0, index) + ".dl." + downloadPath.substring(index + 1);
        } else {
            // Used to store and record the log
            final String reason = "the file extension of the filePath is incorrect!";
            BRMDataReportUtil.reportData(BRMDataReportUtil.DOWNLOAD_FAIL_1, reason);
            throw new Exception(downloadPath + " has no suffix");
        }
        this.mExpectDownloadMd5 = expectDownloadMd5;
        this.mExpectDownloadSize = expectDownloadSize;
        this.mDownloadHandler = downLoadHandler;
        this.mMessage = new Message();
    }

    /**
     * Initialize the http link
     *
     * @throws Exception if a connection is already open or the connection cannot be created.
     */
    public void initConnect() throws Exception {
        // A leftover connection means this object is still in use, so a second connection is
        // refused instead of replacing the first.
        if (null != mConnection) {
            // Used to store and record the log
            final String reason = "the download is already in progress in the background!";
            BRMDataReportUtil.reportData(BRMDataReportUtil.DOWNLOAD_FAIL_2, reason);
            throw new Exception(BRMResourceUtil.getStringById(R.string.dmm_update_fail_already_start_download));
        }
        URL url = new URL(mDownloadUrl);
        mConnection = (HttpURLConnection) url.openConnection();
        mConnection.setConnectTimeout(CONNECTION_TIME_OUT);
        mConnection.setReadTimeout(READ_TIME_OUT);
        // Redirects are not followed, so a 3xx response reaches httpGetFileContent as an
        // unexpected code and fails that attempt.
        mConnection.setInstanceFollowRedirects(false);
        mConnection.setUseCaches(false);
        mConnection.setRequestMethod("GET");
    }

    @Override
    public void run() {
        // A failed attempt only records its message. The next attempt calls doDownload again,
        // which can resume from the partial temporary file. Only the last error message reaches
        // the handler.
        int tryMax = 3;
        boolean success = false;
        String errMsg = null;
        // Sent once before any attempt, carrying the expected size.
        sendMessage(mDownloadHandler.DL_START, (int) mExpectDownloadSize);
        for (int i = 0; i < tryMax && !success; i++) {
            try {
                // Used to store and record the log
                final int channelId = BRMSdk.getInstance().getPlatformId();
                final int level = BRMPackageInfoUtil.getAndroidLevel();
                final String reason = "channel id: " + channelId + ", android system level: " + level
                        + ", start download, try time: " + (i + 1);
                BRMDataReportUtil.reportData(BRMDataReportUtil.START_DOWNLOAD, reason);
                initConnect();
                doDownload();
                success = true;
            } catch (Exception e) {
                errMsg = e.getLocalizedMessage();
                BRMLog.e(TAG, "[" + BRMDeviceUtil.getDeviceId() + "]run exception:" + e.getMessage());
            } finally {
                // Clearing the connection is required for a retry, because initConnect throws
                // while mConnection is non-null.
                if (mConnection != null) {
                    mConnection.disconnect();
                    mConnection = null;
                }
            }
        }
        if (success) {
            // Used to store and record the log
            final String reason = "download success!";
            BRMDataReportUtil.reportData(BRMDataReportUtil.DOWNLOAD_SUCCESS, reason);
            // DL_END carries mDownloadSize, the offset reached by the last write loop.
            sendMessage(mDownloadHandler.DL_END, (int) mDownloadSize);
        } else {
            BRMLog.e(TAG, "download error: " + errMsg);
            // errMsg is null when the exception had no message, and the handler then gets an empty
            // string.
            sendMessage(mDownloadHandler.DL_ERROR, TextUtils.isEmpty(errMsg) ? "" : errMsg);
        }
    }

    /**
     * notify handler message(notify update progress)
     *
     * @param what message id
     * @param obj message content
     */
    public void sendMessage(int what, Object obj) {
        // handleMessage is called directly, so it runs synchronously on this download thread
        // rather than through a message queue.
        mMessage.what = what;
        mMessage.obj = obj;
        mDownloadHandler.handleMessage(mMessage);
    }

    /**
     * download task.
     * Check the size and md5 checksum of the package to be downloaded.
     * If they do not match, the download task is executed.
     * If they match, the download ends without downloading again.
     */
    public void doDownload() throws Exception {
        // Three cases are tried in order: a final file matching size and MD5 ends the attempt; a
        // matching temporary file is only renamed; otherwise the download starts or resumes.
        File packageFile = new File(mDownloadPath);
        if (packageFile.exists()) {
            long fileLength = packageFile.length();
            String fileMd5 = BRMFileUtil.getFileMd5(mDownloadPath);
            if (fileLength == mExpectDownloadSize && fileMd5.equals(mExpectDownloadMd5)) {
                // Used to store and record the log
                final String reason = "the latest installation package is available!";
                BRMDataReportUtil.reportData(BRMDataReportUtil.OTHER_MESSAGE, reason);
                cleanTempFile();
                cleanRangeDlFile();
                return;
            } else {
                // Used to store and record the log
                final String reason = "preparing to delete file " + mDownloadPath + ", because"
                        + " file size or md5 is not match!";
                BRMDataReportUtil.reportData(BRMDataReportUtil.DOWNLOAD_FAIL_1, reason);
                // Deleting the mismatched final file frees the rename target used at the end. A
                // failed delete is only logged.
                boolean deletePackageResult = packageFile.delete();
                if (!deletePackageResult) {
                    BRMLog.w(TAG, "delete file " + mDownloadPath + " failed!");
                }
            }
        }

        File tempDownloadFile = new File(mDownloadTempPath);
        // Because of the && order, the temporary file's MD5 is computed before its length is
        // compared. Both must match for the file to count as finished.
        if (tempDownloadFile.exists() && BRMFileUtil.getFileMd5(mDownloadTempPath).equals(mExpectDownloadMd5)
                && tempDownloadFile.length() == mExpectDownloadSize) {
            if (tempDownloadFile.renameTo(packageFile)) {
                cleanRangeDlFile();
                // Used to store and record the log
                final String reason = "rename the temporary file success!";
                BRMDataReportUtil.reportData(BRMDataReportUtil.OTHER_MESSAGE, reason);
                return;
            }
            // Used to store and record the log
            final String reason = "rename " + mDownloadTempPath + " to " + mDownloadPath + " failed!"
                    + " use need to download apk from the app store.";
            BRMDataReportUtil.reportData(BRMDataReportUtil.DOWNLOAD_FAIL_1, reason);
            throw new Exception(BRMResourceUtil.getStringById(R.string.dmm_update_fail_try_other_way));
        } else {
            // Counters are reset on every attempt, so a failed attempt passes nothing on except
            // the files on disk.
            mDownloadSize = 0;
            mRangeDownloadSize = 0;
            mIsRangeDownload = false;
            if (tempDownloadFile.exists()) {
                mDownloadSize = tempDownloadFile.length();
                // A non-empty temporary file means resuming from its length. An empty one is
                // treated as if no file existed.
                mIsRangeDownload = mDownloadSize > 0;
            }

            if (mIsRangeDownload) {
                BRMLog.d(TAG, "use mIsRangeDownLoad");
                // mTotalSize starts at the bytes already on disk, and httpGetFileContent adds the
                // ranged response length to it.
                mTotalSize = mDownloadSize;
                // Passing 0 only checks that the record has a non-zero size and the expected MD5;
                // the size is compared after the response arrives. On mismatch the partial data is
                // discarded and this same attempt starts from byte 0.
                if (!isRangeDlInfoCorrect(mExpectDownloadMd5, 0)) {
                    cleanTempFile();
                    cleanRangeDlFile();
                    mDownloadSize = 0;
                    mTotalSize = 0;
                    mIsRangeDownload = false;
                    // Used to store and record the log
                    final String reason = "the temporary file exists, but the data is incorrect,"
                            + " starting the download from the beginning.";
                    BRMDataReportUtil.reportData(BRMDataReportUtil.OTHER_MESSAGE, reason);
                }
            } else {
                mTotalSize = 0;
            }
            // Reports the resume offset as a bare number, which is 0 for a fresh download.
            BRMDataReportUtil.reportData(BRMDataReportUtil.IS_USE_RESUMABLE_DOWNLOAD,
                    String.valueOf(mDownloadSize), false);
            // Needs the connection from initConnect not yet connected, because the Range header
            // must be set before the request is sent.
            httpGetFileContent();
            completeDownload();
        }

    }

    /**
     * complete the download task,
     * Check the md5 of the download file and then rename it.
     */
    private void completeDownload() throws Exception {
        File tempDownloadFile = new File(mDownloadTempPath);
        long fileLength = tempDownloadFile.length();
        // A size mismatch throws but keeps the temporary file and its record, so the next attempt
        // can resume. An MD5 mismatch below deletes both, so the next attempt starts from zero.
        if (fileLength != mExpectDownloadSize) {
            BRMLog.e(TAG, "download file not complete, real size:" + fileLength);
            // Used to store and record the log
            final String reason = "download completed, but file size checksum failed."
                    + " local size: " + fileLength + ", expect size: " + mExpectDownloadSize;
            BRMDataReportUtil.reportData(BRMDataReportUtil.DOWNLOAD_FAIL_3, reason);
            throw new Exception(BRMResourceUtil.getStringById(R.string.dmm_update_fail_apk_not_complete));
        }
        String md5 = BRMFileUtil.getFileMd5(mDownloadTempPath);
        if (!md5.equals(mExpectDownloadMd5)) {
            cleanTempFile();
            cleanRangeDlFile();
            BRMLog.e(TAG, "download file error, file path:" + mDownloadTempPath);

            // Used to store and record the log
            final String reason = "download completed, but file md5 checksum failed."
                    + " local md5: " + md5 + ", expect md5: " + mExpectDownloadMd5;
            BRMDataReportUtil.reportData(BRMDataReportUtil.DOWNLOAD_FAIL_3, reason);
            throw new Exception(BRMResourceUtil.getStringById(R.string.dmm_update_fail_apk_md5_invalid));
        }
        File realDownloadFile = new File(mDownloadPath);
        if (tempDownloadFile.renameTo(realDownloadFile)) {
            // Removing the record after the rename stops a later download to the same path from
            // treating stale data as resumable.
            cleanRangeDlFile();
        } else {
            BRMLog.e(TAG, "rename " + mDownloadTempPath + " to " + mDownloadPath + " failed!");
            // Used to store and record the log
            final String reason = "download completed, but rename " + mDownloadTempPath
                    + " to " + mDownloadPath + " failed!";
            BRMDataReportUtil.reportData(BRMDataReportUtil.DOWNLOAD_FAIL_3, reason);
            throw new Exception(BRMResourceUtil.getStringById(R.string.dmm_update_fail_try_other_way));
        }
    }

    /**
     * file write handling
     */
    private void httpGetFileContent() throws Exception {
        if (mIsRangeDownload) {
            // With 400 bytes on disk this sends Range: bytes=400-. The header must be set here,
            // before getResponseCode sends the request.
            mConnection.setRequestProperty("Range", "bytes=" + mDownloadSize + "-");
        }
        int responseCode = mConnection.getResponseCode();
        final String responseMsg = mConnection.getResponseMessage();
        BRMLog.d(TAG, "httpGetFileContent responseCode: " + responseCode
                + ", responseMessage: " + responseMsg);
        if (responseCode == HttpURLConnection.HTTP_OK
                || responseCode == HttpURLConnection.HTTP_PARTIAL) {
            // For a 206 response the content length covers only the remaining bytes. With 400
            // bytes on disk and a 600-byte response, mTotalSize becomes 1000, which must equal the
            // recorded size.
            mRangeDownloadSize = mConnection.getContentLength();
            mTotalSize += mRangeDownloadSize;

            if (mIsRangeDownload) {
                if (!isRangeDlInfoCorrect(mExpectDownloadMd5, mTotalSize)) {
                    cleanTempFile();
                    cleanRangeDlFile();
                    // Used to store and record the log
                    final String reason = "the rangeInfo file validation failed when continuing the download"
                            + " from the last position.";
                    BRMDataReportUtil.reportData(BRMDataReportUtil.DOWNLOAD_FAIL_2, reason);
                    BRMLog.e(TAG, "download file error!");
                    throw new Exception(BRMResourceUtil.getStringById(R.string.dmm_update_fail_try_other_way));
                }
            } else {
                // Used to store and record the log
                final String reason = "generate a rangeInfo record file,"
                        + " size: " + mTotalSize + ", md5: " + mExpectDownloadMd5;
                BRMDataReportUtil.reportData(BRMDataReportUtil.OTHER_MESSAGE, reason);
                // A fresh download records the full response length as the size, so a later resume
                // can compare against it.
                writeDlInfo(mDownloadUrl, mExpectDownloadMd5, mTotalSize);
            }

            File file = new File(mDownloadTempPath);
            // Mode rw opens an existing file without truncating it. Seeking to mDownloadSize then
            // writes after the kept bytes, at offset 0 for a fresh download.
            try (RandomAccessFile outputStream = new RandomAccessFile(file, "rw")) {
                try (InputStream inputStream = mConnection.getInputStream()) {

                    byte[] buf = new byte[4 * 1024];
                    int len;
                    outputStream.seek(mDownloadSize);
                    for (int i = 0; (len = inputStream.read(buf)) != -1; i++) {
                        outputStream.write(buf, 0, len);
                        mDownloadSize += len;
                        // Progress is sent on reads 0, 1024, 2048 and so on, which is about every
                        // 4 MiB when each read fills the 4 KiB buffer.
                        if (i % 1024 == 0) {
                            sendMessage(mDownloadHandler.DL_DOWNLOADING, (int) mDownloadSize);
                        }
                    }
                }
            }
        } else {
            BRMLog.e(TAG, "httpGetFileContent download fail, responseCode: "
                    + responseCode + ", responseMessage: " + responseMsg);
            // Used to store and record the log
            final String reason = "httpGetFileContent download fail, responseCode: " + responseCode
                    + ", responseMessage: " + responseMsg;
            BRMDataReportUtil.reportData(BRMDataReportUtil.DOWNLOAD_FAIL_2, reason);
            throw new Exception("HTTP " + responseCode + " " + responseMsg);
        }
    }

    /**
     * Record the url, MD5, size of the file to be downloaded.
     *
     * @param url       Downloaded address
     * @param md5       MD5 of the file to be downloaded
     * @param totalSize The size of the file to be downloaded
     */
    private void writeDlInfo(String url, String md5, long totalSize)
            throws Exception {
        File file = new File(getDlInfoPath());
        // FileWriter replaces any previous record. Each value is wrapped in % signs, for example
        // size=%1000%, so the reader can cut it out between the first and last % on the line.
        try (FileWriter fileWriter = new FileWriter(file)) {
            try (BufferedWriter writer = new BufferedWriter(fileWriter)) {
                final String urlTag = "url=%";
                final String md5Tag = "md5=%";
                final String sizeTag = "size=%";
                writer.write(urlTag + url + "%");
                writer.newLine();
                writer.write(md5Tag + md5 + "%");
                writer.newLine();
                writer.write(sizeTag + totalSize + "%");
            }
        }
    }

    /**
     * During resumable download,
     * check whether the recorded Range info data is correct.
     *
     * @param md5       MD5 to check received file
     * @param totalSize The size to verify the received file, 0 skips the size comparison
     * @return true, data is correct
     */
    private boolean isRangeDlInfoCorrect(String md5, long totalSize) throws Exception {
        File file = new File(getDlInfoPath());
        if (!file.exists()) {
            return false;
        }
        try (FileReader fileReader = new FileReader(file)) {
            try (BufferedReader reader = new BufferedReader(fileReader)) {
                String line;
                String getMd5 = null;
                long getSize = 0;

                while ((line = reader.readLine()) != null) {
                    // A value is taken from between the first and last % on its line, so
                    // size=%1000% yields 1000. A line with a single % leaves the value unset, and
                    // the url line is never read.
                    int index = line.lastIndexOf("%");
                    if (index == -1) {
                        continue;
                    }
                    // read md5
                    if (line.contains("md5=%")) {
                        int index1 = line.indexOf("%");
                        if (index1 != -1 && index != index1) {
                            getMd5 = line.substring(index1 + 1, index);
                        }
                    }
                    // read total length
                    if (line.contains("size=%")) {
                        int index1 = line.indexOf("%");
                        if (index1 != -1 && index1 != index) {
                            String fileSizeString = line.substring(index1 + 1, index);
                            try {
                                getSize = Long.parseLong(fileSizeString);
                            } catch (Exception e) {
                                // An unparsable size becomes 0, which makes the whole record
                                // invalid below.
                                getSize = 0;
                            }
                        }
                    }
                }
                // A stored size of 0 always fails. Otherwise a totalSize of 0 skips the size
                // comparison and any other value must equal the stored size. After that, the
                // stored MD5 must equal md5.
                if (getSize != 0 && (getSize == totalSize || totalSize == 0)) {
                    return getMd5 != null && getMd5.equals(md5);
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * delete the temporary download file.
     */
    private void cleanTempFile() {
        File file = new File(mDownloadTempPath);
        // A missing file is not an error. A failed delete is only logged, so callers continue even
        // if stale data remains.
        if (!file.exists()) {
            return;
        }
        boolean result = file.delete();
        if (!result) {
            BRMLog.w(TAG, "delete file failed: " + mDownloadTempPath);
        }
    }

    /**
     * delete Range info files.
     */
    private void cleanRangeDlFile() {
        String fileName = getDlInfoPath();
        File file = new File(fileName);
        if (!file.exists()) {
            return;
        }
        boolean result = file.delete();
        if (!result) {
            BRMLog.w(TAG, "delete file failed: " + fileName);
        }
    }

    private String getDlInfoPath() {
        // For a target of /data/app.apk this gives /data/app.dl.apk.rangeInfo.
        return this.mDownloadTempPath + ".rangeInfo";
    }
}
