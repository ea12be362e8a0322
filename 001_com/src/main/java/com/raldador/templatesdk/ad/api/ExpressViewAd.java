/*
 * Ad type extending BaseAdInterface, with only an empty nested interaction-listener interface.
 */
package com.raldador.templatesdk.ad.api;

public interface ExpressViewAd extends BaseAdInterface {


    interface AdInteractionListener {

    }

}
