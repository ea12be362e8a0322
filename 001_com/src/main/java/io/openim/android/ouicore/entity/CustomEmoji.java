package io.openim.android.ouicore.entity;

/** A picture the user saved as an emoji: the full picture and its small preview. */
public class CustomEmoji {
    private String sourceUrl;
    private String thumbnailUrl;

    public CustomEmoji(String sourceUrl, String thumbnailUrl) {
        this.sourceUrl = sourceUrl;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
