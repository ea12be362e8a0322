/*
 * Turns a JSON template string into component sources for the template SDK. parse takes the
 * top-level "template" object and wraps it in a ComponentConfig. That class answers the SDK's
 * per-node queries: getChildren lists nested "components" objects, createChild wraps one of them
 * through fromJson, and the "type" and "id" strings become each component's key and name. fromJson
 * expands any component that names an "element" by merging in template_<element>.json, read from
 * the SDK file source or else from bundled assets.
 */
package app.template;

import com.seldenix.ssp.ad.ad.ChainNode;
import com.raldador.templatesdk.re.core.ComponentSource;
import com.raldador.templatesdk.re.core.Logger;
import com.raldador.templatesdk.re.core.RenderRequest;
import com.raldador.templatesdk.re.core.SourceException;

import app.ad.TemplateAdSdk;
import app.ui.AssetUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateParser extends ChainNode {
    public TemplateParser(String str, RenderRequest renderRequest) {
        super(str, renderRequest);
    }

    @Override // com.seldenix.ssp.ad.ad.ChainNode
    public final ComponentSource createNode(Object obj, RenderRequest renderRequest) throws SourceException {
        // The chain node hands over the raw model, which must be a String here, or the cast fails
        // with ClassCastException.
        return parse((String) obj, renderRequest);
    }

    public static ComponentSource parse(String jsonText, RenderRequest request) throws SourceException {
        JSONObject jsonObject;
        try {
            // optJSONObject yields null when "template" is absent or not an object, so only
            // malformed JSON text raises here; for example {"x":1} parses and gives a null
            // template.
            jsonObject = new JSONObject(jsonText).optJSONObject("template");
        } catch (JSONException e) {
            throw new SourceException("invalid json string", e);
        }
        return new ComponentConfig(jsonObject, request);
    }

    /**
     * Wraps one JSON component object and answers the SDK's structural queries about it.
     */
    public static final class ComponentConfig extends ComponentSource {
        private static final boolean assertionsDisabled = true;

        public ComponentConfig(JSONObject jsonObject, RenderRequest renderRequest) {
            super(jsonObject, renderRequest);
        }

        @Override
        public final ComponentSource createChild(Object obj, RenderRequest request) {
            return fromJson((JSONObject) obj, request);
        }

        public static ComponentSource fromJson(JSONObject childObj, RenderRequest request) {
            // The empty default covers an absent key, and in that case the object is wrapped
            // unchanged.
            String element = childObj.optString("element", "");

            // A component naming an "element" is merged with that element's template file
            if (!element.isEmpty()) {
                // For example, element "banner" reads template_banner.json.
                String elementFileName = "template_" + element + ".json";

                String elementKV;
                if (TemplateAdSdk.getFileSource() != null) {
                    elementKV = TemplateAdSdk.getFileSource().readFile(elementFileName, request.extras);
                } else {
                    elementKV = null;
                }

                // Fall back to the bundled asset when the file source has nothing
                if (elementKV == null || elementKV.isEmpty()) {
                    elementKV = AssetUtils.readAssetText(TemplateAdSdk.getApplication(), elementFileName);
                }
                try {
                    if (assertionsDisabled || elementKV != null) {
                        JSONObject elementObj = new JSONObject(elementKV).getJSONObject("template");
                        // The "element" key is dropped from the child before merging, so it does
                        // not carry over from the child side.
                        childObj.remove("element");
                        // The merged result replaces childObj, so the ComponentConfig built below
                        // wraps the merged object rather than the original one.
                        childObj = AssetUtils.mergeJson(childObj, elementObj);
                        Logger.logDebug("elementFileName: " + elementFileName);
                    } else {
                        throw new AssertionError();
                    }
                } catch (JSONException e) {
                    // A parse failure, or an element file without a "template" object, is only
                    // logged, and the component is then built from the unmerged childObj.
                    Logger.logError("ComponentConfig constructor error: " + e);
                }
            }

            return new ComponentConfig(childObj, request);
        }

        @Override
        public final String getComponentKey(Object obj) throws SourceException {
            JSONObject jsonObject = (JSONObject) obj;
            // The "type" value serves as the component key; an absent or empty type aborts the
            // parse with SourceException.
            String typeStr = jsonObject.optString("type");

            if (typeStr.isEmpty()) {
                throw new SourceException("invalid component id value");
            }

            return typeStr;
        }

        @Override
        public final String getComponentName(Object obj) throws SourceException {
            JSONObject jsonObject = (JSONObject) obj;
            // The "id" value serves as the component name and gets the same empty check.
            String idStr = jsonObject.optString("id");

            if (idStr.isEmpty()) {
                throw new SourceException("invalid component id value");
            }

            return idStr;
        }

        @Override
        public final List getChildren(Object obj) {
            JSONObject jsonObject = (JSONObject) obj;
            JSONArray components = jsonObject.optJSONArray("components");

            // A missing or non-array "components" entry marks a leaf with no children.
            if (components == null) {
                return Collections.emptyList();
            }

            List arrayList = new ArrayList();

            for (int i = 0; i < components.length(); i++) {
                // Entries that are not JSON objects, such as strings or numbers, are skipped; for
                // example, an array holding an object, the number 5 and another object yields two
                // children.
                JSONObject optJSONObject = components.optJSONObject(i);
                if (optJSONObject != null) {
                    arrayList.add(optJSONObject);
                }
            }

            return arrayList;
        }

        @Override
        public final com.raldador.templatesdk.re.core.ComponentConfig getConfig(Object obj) {
            JSONObject jsonObject = (JSONObject) obj;
            // Wraps the raw node in the SDK's own ComponentConfig type, which is distinct from the
            // nested class of the same simple name.
            return new com.raldador.templatesdk.re.core.ComponentConfig(jsonObject);
        }

    }
}
