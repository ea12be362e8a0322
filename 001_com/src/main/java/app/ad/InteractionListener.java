/*
 * Implements TVideoController's interaction listener type and fixes at construction, as public
 * final fields, the ad view holder, the video controller and the action interface it works with.
 */
package app.ad;

import com.raldador.templatesdk.ad.api.BaseActionInterface;
import com.raldador.templatesdk.re.video.TVideoController;

/** 视频交互监听 */
public class InteractionListener implements TVideoController.TInteractionListener {
    public final BaseActionInterface actionInterface;
    public final AdViewHolder viewHolder;
    public final TVideoController controller;

    public InteractionListener(AdViewHolder viewHolder, TVideoController controller, BaseActionInterface actionInterface) {
        this.viewHolder = viewHolder;
        this.controller = controller;
        this.actionInterface = actionInterface;
    }
}
