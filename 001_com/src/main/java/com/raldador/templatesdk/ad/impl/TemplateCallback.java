package com.raldador.templatesdk.ad.impl;

/**
 * 模板回调接口
 */
public interface TemplateCallback {

}
