/*
 * Builds a new SupportedVersions on each call and asks whether it contains version.
 */
package com.raldador.templatesdk.ad.impl;

/**
 * 模板版本是否为渲染器支持的版本。
 */
final class VersionChecker {
    private VersionChecker() {
    }

    static boolean isCompatible(String version) {
        return new SupportedVersions().contains(version);
    }
}
