/*
 * Empty abstract class with no fields or methods; subclasses inherit nothing.
 */
package com.renvivo.vshare.ui.checkin;

public abstract class CheckInTaskBase {
}
