/*
 * Shows or hides the ad view according to the config "value": 1 means visible, and anything else,
 * including a missing value, means hidden. The flag is read on the caller's thread, and the view
 * change is posted to the main thread.
 */
package action.config;

import android.view.View;

import org.json.JSONObject;

import com.seldenix.ssp.ad.target.BaseAdTarget;
import com.raldador.templatesdk.ad.impl.MainThreadPoster;

public class VisibilityAction extends BaseAdTarget {

    public VisibilityAction(JSONObject data) {
        super(data);
    }

    @Override
    public final void apply(View adView) {
        boolean finalVisible = isVisible();
        MainThreadPoster.getInstance().post(() -> setVisible(adView,finalVisible));
    }
    public static void setVisible(View view, boolean visible) {
        // Hiding uses INVISIBLE, so the view keeps its layout space.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public boolean isVisible() {
        return data.optInt("value", 0) == 1;
    }

    @Override
    public String toString() {
        return "VisibilityAction{conf:"+data+"}";
    }

}
