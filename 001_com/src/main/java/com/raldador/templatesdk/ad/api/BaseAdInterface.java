package com.raldador.templatesdk.ad.api;

/**
 * Interface for All Ad View.
 */
public interface BaseAdInterface {

    /**
     * Declares no methods; it serves only as a type.
     */
    interface CustomViewSource {

    }


}
