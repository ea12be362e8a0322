/*
 * Builds an AnchorType from a component config's anchor object, returning null when the config or
 * its anchor object is absent; each axis is mapped separately by toAnchor.
 */
package p5;

import org.json.JSONObject;

/**
 * 读取组件配置里的 "anchor"：{"horizontal": "left|center|right", "vertical": "top|center|bottom"}，缺省时为 null。
 */
public final class AnchorTypeParser {
    private AnchorTypeParser() {
    }

    public static AnchorType parse(JSONObject config) {
        JSONObject anchor = config == null ? null : config.optJSONObject("anchor");
        if (anchor == null) {
            return null;
        }
        return new AnchorType(toAnchor(anchor.optString("horizontal")), toAnchor(anchor.optString("vertical")));
    }

    private static int toAnchor(String value) {
        // optString gives "" for a missing key, which falls to START like "left" and "top";
        // "right", "bottom" and "end" are accepted on either axis, so a horizontal "bottom" still
        // means END.
        switch (value) {
            case "center":
                return AnchorType.CENTER;
            case "right":
            case "bottom":
            case "end":
                return AnchorType.END;
            default:
                return AnchorType.START;
        }
    }
}
