package com.pelvavik.sdk.ads.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.pelvavik.plugin.ActivityDelegateRouter;

/**
 * The host's landing activity: the plug-in's delegate, picked by the "intentKey" extra, runs it.
 */
public class AdDetailActivity extends Activity {
    public final ActivityDelegateRouter router = new ActivityDelegateRouter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        router.setActivity(this);
        router.onBeforeCreate(savedInstanceState, getIntent());
        super.onCreate(savedInstanceState);
        router.onAfterCreate(savedInstanceState, getIntent());
    }

    @Override
    protected void onStart() {
        super.onStart();
        router.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        router.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        router.onResume();
    }

    @Override
    protected void onPause() {
        router.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        router.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        router.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        router.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        router.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        router.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        router.onConfigurationChanged(newConfig);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        router.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        router.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }

    @Override
    public void onBackPressed() {
        if (!router.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
