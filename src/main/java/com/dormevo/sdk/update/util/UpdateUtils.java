/*
 * Holds the install and exit helpers of the update flows, both acting through the game activity
 * that BRMSdk holds.
 */
package com.dormevo.sdk.update.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import com.dormevo.sdk.BRMSdk;

import java.io.File;

public class UpdateUtils {

    /**
     * Hands the downloaded APK to the system installer.
     */
    public static void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // NEW_TASK starts the installer as its own task, and the read grant lets it open the file
        // in the data URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        BRMSdk.getInstance().getGameActivity().startActivity(intent);
    }

    public static void exit() {
        BRMSdk.getInstance().getGameActivity().finish();
        // Ends the whole process, not only the activity.
        Process.killProcess(Process.myPid());
    }
}
