/*
 * Builds a WebView screen in code: a vertical root holding a 42dp toolbar with back and close
 * icons, and a WebView below that fills the rest. The views are only created and arranged here.
 * Attaching rootLayout and wiring the buttons and WebView are left to the caller through the
 * public fields.
 */
package webview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import display.DensityUtil;

public final class WebViewLayout {

   public Activity activity;

   public LinearLayout rootLayout;

   public RelativeLayout toolbar;

   public ImageView backButton;

   public ImageView closeButton;

   public WebView webView;

    public WebViewLayout(Activity activity){
        this.activity = activity;
        rootLayout = new LinearLayout(this.activity);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // Lets the root pad itself for the system bars so the toolbar is not drawn under them.
        rootLayout.setFitsSystemWindows(true);

        toolbar = new RelativeLayout(this.activity);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(42)));
        rootLayout.addView(toolbar);

        backButton = new ImageView(this.activity);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(dpToPx(25), dpToPx(25));
        backLayoutParams.leftMargin = dpToPx(12);
        backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton.setLayoutParams(backLayoutParams);

        // Get the drawable resource id using getIdentifier
        int backResId = this.activity.getResources().getIdentifier("nmadssp_back", "drawable", this.activity.getPackageName());
        // getIdentifier returns 0 when the drawable is absent from the app's resources, and
        // setImageResource(0) leaves the icon empty.
        backButton.setImageResource(backResId);
        // The id must be set before the close button's RIGHT_OF rule reads it; without it, that
        // rule cannot place the close icon.
        backButton.setId(View.generateViewId());
        toolbar.addView(backButton);

        closeButton = new ImageView(this.activity);
        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(dpToPx(25), dpToPx(25));
        closeLayoutParams.addRule(RelativeLayout.RIGHT_OF, backButton.getId());
        closeLayoutParams.leftMargin = dpToPx(20);
        closeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeButton.setLayoutParams(closeLayoutParams);

        // Get the drawable resource id using getIdentifier
        int closeResId = this.activity.getResources().getIdentifier("nmadssp_webview_close", "drawable", this.activity.getPackageName());
        closeButton.setImageResource(closeResId);
        toolbar.addView(closeButton);

        webView = new WebView(this.activity);
        // Added after the fixed-height toolbar, so MATCH_PARENT here takes the remaining height.
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.addView(webView);

    }
    /**
     * Truncates dp to int before DensityUtil.dpToPx, so 12.7f becomes 12; returns 0 when activity
     * is null.
     */
    public final int dpToPx(float dp) {
        return activity != null ? DensityUtil.dpToPx(activity, (int) dp) : 0;
    }

}
