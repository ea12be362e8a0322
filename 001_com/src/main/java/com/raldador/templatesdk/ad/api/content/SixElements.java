/*
 * Empty interface in the content package that declares no methods to implement.
 */
package com.raldador.templatesdk.ad.api.content;

public interface SixElements {

}
