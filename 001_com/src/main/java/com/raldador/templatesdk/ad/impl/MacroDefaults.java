package com.raldador.templatesdk.ad.impl;

import java.util.HashMap;

/**
 * 宏变量默认值
 */
class MacroDefaults extends HashMap<String, String> {

    AbstractTemplateAdLoader owner;

    /**
     * Seeds every macro with an empty string, except the close count-down, which starts at "5000".
     * That key is spelled "__marco_close_count_down__", so lookups must use that exact spelling.
     */
    public MacroDefaults(AbstractTemplateAdLoader loader) {
        super();

        // image url
        this.put("__macro_image_url__", "");

        // video url
        this.put("__macro_video_url__", "");

        // app name
        this.put("__macro_app_name__", "");

        // author name
        this.put("__macro_app_author__", "");

        // version
        this.put("__macro_app_version__", "");

        // privacy
        this.put("__macro_app_privacy_url__", "");

        // permission
        this.put("__macro_app_permission_url__", "");

        // function
        this.put("__macro_app_function_url__", "");

        // description
        this.put("__macro_desc_text__", "");

        // title
        this.put("__macro_title_text__", "");

        // cta
        this.put("__macro_cta_text__", "");

        // app icon
        this.put("__macro_app_icon_image_url__", "");

        // brand logo
        this.put("__macro_logo_url__", "");

        // close time remain
        this.put("__marco_close_count_down__", "5000");
    }
}
