package io.openim.android.ouicore.entity;

/** A picture the user saved as an emoji: the full picture and its small preview. */
public class CustomEmoji {
    private String sourceUrl;
    private String thumbnailUrl;

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
