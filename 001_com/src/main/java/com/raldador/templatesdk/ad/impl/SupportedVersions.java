/*
 * List preloaded with two supported template version strings, 1.0.0 and 1.0.1.
 */
package com.raldador.templatesdk.ad.impl;

import java.util.ArrayList;

/**
 * 支持版本号
 */
class SupportedVersions extends ArrayList<String> {

    public SupportedVersions() {
        super();
        this.add("1.0.0");
        this.add("1.0.1");
    }
}
