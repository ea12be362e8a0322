// Stand-in for the TopOn (Taku) mediation SDK: download-confirm info handed to listeners.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
