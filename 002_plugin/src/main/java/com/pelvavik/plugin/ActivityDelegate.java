/*
 * Declares the lifecycle, result, saved-state, configuration and window hooks a host activity
 * forwards to a delegate. Creation is split into a call before it and a call after it, and both
 * get the bundle and the intent.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * What the host activity forwards to the plug-in.
 */
public interface ActivityDelegate {
    void setActivity(Activity activity);

    void onBeforeCreate(Bundle bundle, Intent intent);

    void onAfterCreate(Bundle bundle, Intent intent);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void onSaveInstanceState(Bundle bundle);

    void onRestoreInstanceState(Bundle bundle);

    void onConfigurationChanged(Configuration configuration);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    /**
     * True when the delegate handled the back press.
     */
    boolean onBackPressed();
}
