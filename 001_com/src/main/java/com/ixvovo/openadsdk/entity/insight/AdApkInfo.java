/*
 * JSON-bound entity carrying the package name of a promoted app, filled from the "package_name"
 * key through the annotated setter.
 */
package com.ixvovo.openadsdk.entity.insight;

import com.ixvovo.openadsdk.entity.BaseInfo;
import com.ixvovo.openadsdk.json.annotation.JsonField;

/**
 * App promoted by a download ad.
 */
public class AdApkInfo implements BaseInfo {

    @JsonField(name = "package_name")
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    @JsonField(name = "package_name")
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
