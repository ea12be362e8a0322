/*
 * Abstract base for TemplateAdLoader that adds an empty nested AdLoadCallback interface and
 * implements nothing itself.
 */
package com.raldador.templatesdk.ad.impl;

import com.raldador.templatesdk.ad.api.TemplateAdLoader;

/**
 * 模板Loader基类
 */
public abstract class AbstractTemplateAdLoader implements TemplateAdLoader {

    public interface AdLoadCallback {

    }

}
