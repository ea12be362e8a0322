package com.ixvovo.openadsdk.api.listener;

/**
 * Splash callbacks: the template callbacks plus the skip button.
 */
public interface ISplashInteractionListener extends ITemplateInteractionListener {
    void onAdSkipped();
}
