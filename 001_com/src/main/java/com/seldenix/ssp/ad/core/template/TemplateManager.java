package com.seldenix.ssp.ad.core.template;

import android.text.TextUtils;

import com.seldenix.ssp.ad.core.internal.SDKApplicationUtils;

import cache.BaseFileCache;
import cache.FileUtils;
import storage.KeyValueCache;
import app.ad.TemplateAdSdk;
import ad.alliance.util.AdLogger;
import ad.alliance.util.AssetUtils;

import java.io.File;
import java.util.Map;
import java.util.Set;

public final class TemplateManager extends BaseFileCache {
    public static TemplateManager INSTANCE = new TemplateManager();
    public String currentVersion;
    public String styleId;

    public TemplateManager() {
        super("template", 0L);
    }

    public static TemplateManager getInstance() {
        return INSTANCE;
    }

    /**
     * The file name is templateId as given when it ends with "json", otherwise templateId plus
     * ".json", with "_" and styleId inserted when styleId is non-empty; e.g. ("splash", "2") reads
     * "<version>/splash_2.json" from the cache.
     */
    public final String loadTemplate(String dynamicId, String templateId, String styleId, Map style) {
        String fileName;
        this.styleId = styleId;
        AdLogger.info("TemplateManager", "load local template " + (" version : " + this.currentVersion + "  styleId " + styleId + "  templateId " + templateId));
        if (!templateId.endsWith("json")) {
            if (TextUtils.isEmpty(styleId)) {
                fileName = templateId + ".json";
            } else {
                fileName = templateId + "_" + styleId + ".json";
            }
        } else {
            fileName = templateId;
        }
        String content = null;
        File file = getCachedFile(this.currentVersion + "/" + fileName);
        if (file != null) {
            try {
                content = FileUtils.readText(file);
                AdLogger.info("TemplateManager", "load template local " + (" : " + dynamicId + "/" + templateId + "\n file : " + file + "\n fileName : " + fileName));
            } catch (Exception ignored) {
            }
        }
        if (content == null) {
            // The asset fallback drops the style suffix, so the example above reads the asset
            // "splash.json".
            if (!templateId.endsWith("json")) {
                fileName = templateId + ".json";
            }
            AdLogger.info("TemplateManager", "load template internal" + (" : " + dynamicId + "/" + templateId + ": " + fileName));
            content = AssetUtils.readAsset(SDKApplicationUtils.getInstance().getApplication(), fileName);
        }
        if (content != null && style != null) {
            // Every occurrence of each key is replaced by its value, in the map's iteration order,
            // so a value that contains a later key gets replaced again.
            for (Map.Entry entry : (Set<Map.Entry>) style.entrySet()) {
                content = content.replace((CharSequence) entry.getKey(), (CharSequence) entry.getValue());
            }
        }
        return content;
    }

    public final String loadDefaultTemplate(String templateId, Map style) {
        // The null dynamic id is used only in log messages; the empty style id makes the lookup
        // "<version>/templateId.json".
        return loadTemplate(null, templateId, "", style);
    }

    public final void init() {
        String versions = KeyValueCache.getInstance().store.getString("template_versions", "");
        // An empty stored list sets currentVersion to an empty string; otherwise the first listed
        // version found in the cache wins, and if none is cached, currentVersion keeps its
        // previous value.
        if (!versions.isEmpty()) {
            String[] versionList = versions.split(",");
            for (String version : versionList) {
                if (isCached(version)) {
                    this.currentVersion = version;
                    break;
                }
            }
        } else {
            this.currentVersion = "";
        }
        TemplateAdSdk.setFileSource((templateId, style) -> loadDefaultTemplate(templateId, style));
    }

    public final boolean hasLocalTemplate(String templateId) {
        // Checks only the cache, with the name used as given and no ".json" appended.
        return getCachedFile(this.currentVersion + "/" + templateId) != null;
    }

    @Override 
    public final String getCacheKey(String originUrl) {
        return originUrl;
    }
}
