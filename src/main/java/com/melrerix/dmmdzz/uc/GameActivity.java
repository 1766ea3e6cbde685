/*
 * The game activity, which hands itself to BRMSdk on create and passes its destruction on.
 */
package com.melrerix.dmmdzz.uc;

import android.app.Activity;
import android.os.Bundle;

import com.dormevo.sdk.BRMSdk;

/**
 * The game's activity, which hands itself to the SDK.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the activity is fully set up when the SDK starts using
        // it.
        BRMSdk.getInstance().onCreate(this);
    }

    @Override
    protected void onDestroy() {
        // Listeners hear onDestroy before super.onDestroy runs.
        BRMSdk.getInstance().onDestroy();
        super.onDestroy();
    }
}
