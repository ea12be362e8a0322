/*
 * Abstract type that adds no members to BaseInternalPlayer.
 */
package app.video;

import com.raldador.templatesdk.re.video.player.BaseInternalPlayer;

public abstract class AbstractVideoPlayer extends BaseInternalPlayer {
}
