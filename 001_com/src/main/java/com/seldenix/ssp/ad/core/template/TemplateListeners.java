/*
 * Groups the three callback interfaces that TemplateEventDispatcher invokes: interaction for
 * clicks, skip, close, mute and replay; show for display time, visibility and focus; video for
 * playback state, time and progress.
 */
package com.seldenix.ssp.ad.core.template;

import android.graphics.Point;
import android.os.Bundle;

public interface TemplateListeners {

    public interface InteractionListener {
        void onAreaClick(String name, Point down, Point up, Bundle bundle);

        void onClose(Bundle bundle);

        void onElementClick(String sub);

        /**
         * The dispatcher passes true only when the event's "selected" value is 1.
         */
        void onMute(boolean muted);

        void onReplay();

        void onSkip(Bundle bundle);
    }

    public interface ShowListener {
        void onHidden();

        void onShown(Bundle bundle);

        /**
         * The time is the "time" value that LifecycleEvent reads as an int.
         */
        void onTimeChanged(long time, Bundle bundle);

        void onVisibleRatioChanged(float ratio);
    }

    public interface VideoListener {
        void onError(int errorCode);

        void onFinish();

        void onPause();

        void onPlayTimeChanged(int time);

        void onPlaying();

        void onProgressChanged(int progress);

        void onReady(Bundle bundle);

        void onVideoClick();
    }
}
