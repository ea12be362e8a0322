/*
 * Full-screen Activity that provides a bare FrameLayout as its content root and consumes the back
 * key.
 */
package com.raldador.templatesdk.ad.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class RewardActivity extends Activity {

    /**
     * Set in onCreate and null before it runs.
     */
    public ViewGroup rootLayout;

    /**
     * Static accessor that the layout listener uses to reach the root view.
     */
    public static ViewGroup getRootLayout(RewardActivity activity) {
        return activity.rootLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout layout = new FrameLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout = layout;
        setContentView(layout);
        // The listener removes itself on the first global layout and does nothing else, so it runs
        // at most once.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getRootLayout(RewardActivity.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so pressing back does not finish this activity;
        // other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
