/*
 * Declares an empty abstract type with no members, usable only through subclasses.
 */
package com.renvivo.vshare.ad;

public abstract class AdBase {
}
