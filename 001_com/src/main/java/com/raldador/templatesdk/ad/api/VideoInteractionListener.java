/*
 * Empty interface with no methods, usable only as a type marker.
 */
package com.raldador.templatesdk.ad.api;

public interface VideoInteractionListener {

}
