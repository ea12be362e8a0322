package com.raldador.templatesdk.re.video.player;

/**
 * 模板视频组件所用播放器的基类，由 PlayerRegistry 按类名登记、PlayerFactory 反射创建。
 */
public abstract class BaseInternalPlayer {
}
