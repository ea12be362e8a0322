/*
 * JSON-bound entity for one progress tracking URL; JsonParser.toBean fills it by calling the
 * @JsonField setters rather than by writing the fields.
 */
package com.ixvovo.openadsdk.common;

import com.ixvovo.openadsdk.entity.BaseInfo;
import com.ixvovo.openadsdk.json.annotation.JsonField;

/**
 * A play-progress tracking URL, sent when playback reaches position (percent).
 */
public class ProgressUrl implements BaseInfo {
    @JsonField(name = "position")
    private int position;
    @JsonField(name = "url")
    private String url;

    public int getPosition() {
        return position;
    }

    /**
     * The parser reads this setter's annotation, not the field's. A number or numeric string under
     * "position" becomes an int, and a missing key leaves 0.
     */
    @JsonField(name = "position")
    public void setPosition(int position) {
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    @JsonField(name = "url")
    public void setUrl(String url) {
        this.url = url;
    }
}
