/*
 * Gives empty bodies for the interstitial click, show, video start, video end, video error and
 * close callbacks, so a subclass overrides only the events it needs; interface methods not
 * overridden here stay abstract and must come from a subclass.
 */
package app.ad.topon;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialListener;

public abstract class InterstitialAdListenerAdapter implements ATInterstitialListener {

    @Override
    public void onInterstitialAdClicked(ATAdInfo entity) {

    }

    @Override
    public void onInterstitialAdShow(ATAdInfo entity) {

    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo entity) {

    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo entity) {

    }

    @Override
    public void onInterstitialAdVideoError(AdError error) {

    }

    @Override
    public void onInterstitialAdClose(ATAdInfo entity) {

    }

}
