/*
 * Declares playback control for a template video component: a duration query, five playback
 * states, an immutable position and duration pair, and a listener whose three callbacks default to
 * no-ops, so an implementer overrides only the events it needs.
 */
package com.raldador.templatesdk.re.video;

/**
 * 模板视频组件的播放控制。
 */
public interface TVideoController {

    /** 视频总时长（毫秒）。 */
    int getDuration();

    enum Status {
        Ready, Playing, Pause, Finish, Error
    }

    /** 播放进度（毫秒）。 */
    final class Progress {
        public final int position;
        public final int duration;

        public Progress(int position, int duration) {
            this.position = position;
            this.duration = duration;
        }
    }

    /** 视频状态与进度的回调。 */
    interface TInteractionListener {
        default void onPlayTimeDidChange(int playTimeMs) {
        }

        default void onStatusDidChange(Status status) {
        }

        default void onProgressDidChange(Progress progress) {
        }
    }
}
