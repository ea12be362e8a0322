/*
 * Holds the express ad adapter handed to the host.
 */
package com.pelvavik.plugin;

public class ExpressAdHost {
    public ExpressAdAdapter adapter;
}
