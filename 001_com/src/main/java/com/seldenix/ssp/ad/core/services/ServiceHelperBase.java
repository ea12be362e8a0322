/*
 * Declares an empty abstract base type with no members or behavior of its own.
 */
package com.seldenix.ssp.ad.core.services;

public abstract class ServiceHelperBase {
}
