/*
 * Loader contract grouping four empty listener interfaces, one each for splash, reward,
 * interstitial and express-view ads.
 */
package com.raldador.templatesdk.ad.api;

public interface TemplateAdLoader {

    interface SplashAdListener {

    }

    interface RewardAdListener {

    }


    interface InterstitialAdListener {

    }


    interface ExpressViewAdListener {

    }


}
