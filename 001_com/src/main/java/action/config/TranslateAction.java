/*
 * Slides the ad view by an x/y offset given in dp in its config. apply reads "value" and
 * "duration" from the inherited data and builds an AnimatorSet through buildAnimator. It then
 * hands the set's start to MainThreadPoster, so the animation begins on the main thread rather
 * than on the caller's thread.
 */
package action.config;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.seldenix.ssp.ad.target.BaseAdTarget;
import com.raldador.templatesdk.ad.impl.MainThreadPoster;

import display.DensityUtil;

public class TranslateAction extends BaseAdTarget {

    public TranslateAction(JSONObject data) {
        super(data);
    }

    @Override
    public void apply(View adView) {
        JSONObject valueObj = data.optJSONObject("value");
        // Without a "value" object nothing animates; a missing x or y defaults to 0.
        if(valueObj == null){
            return;
        }
        int x = valueObj.optInt("x");
        int y = valueObj.optInt("y");
        // A missing duration is 0, so the view jumps straight to the offset.
        int duration = data.optInt("duration", 0);
        AnimatorSet anim = buildAnimator(
                adView,x, y, duration
        );
        MainThreadPoster poster = MainThreadPoster.getInstance();
        poster.post(anim::start);
    }

    /**
     * Each offset is converted from dp to px and animated from the view's current translation to
     * that target. A zero offset adds no animator for its axis, so offsetX 10 with offsetY 0
     * animates only translationX.
     */
    public static AnimatorSet buildAnimator(View targetView,int offsetX, int offsetY, long duration) {
        List<Animator> translateAnims = new ArrayList<>();

        if (offsetX != 0) {
            translateAnims.add(ObjectAnimator.ofFloat(targetView, "translationX", DensityUtil.dpToPx(targetView.getContext(),offsetX)));
        }
        if (offsetY != 0) {
            translateAnims.add(ObjectAnimator.ofFloat(targetView, "translationY", DensityUtil.dpToPx(targetView.getContext(),offsetY)));
        }

        // 创建动画集并设置时长
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translateAnims);
        animatorSet.setDuration(duration);
        return animatorSet;
    }


    @Override
    public String toString() {
        return "TranslateAction{conf:"+data+"}";
    }
}
