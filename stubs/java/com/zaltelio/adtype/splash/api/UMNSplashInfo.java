// Stand-in for the UMN (Ubix) ad SDK: what a splash load reports.
package com.zaltelio.adtype.splash.api;

public class UMNSplashInfo {
}
