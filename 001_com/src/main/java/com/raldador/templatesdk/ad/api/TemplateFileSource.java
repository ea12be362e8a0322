/*
 * Source that returns a template's text for a path, given an extras map.
 */
package com.raldador.templatesdk.ad.api;

import java.util.Map;

/**
 * 模板文件来源
 */
public interface TemplateFileSource {

    String readFile(String templatePath, Map extras);

}
