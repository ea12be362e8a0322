/*
 * Holds the settings for one ad request: placement id, mute flag, express view size, user id,
 * extra info, load timeout and an enabled flag. The Builder keeps its own copies with defaults
 * (videoMuted true, size 0 by 0, enabled true), and build() copies each one into a new AdScene
 * through the static setters. Those setters take the target scene as an argument and return the
 * value they stored. Scenes built from the same Builder share no state beyond the String
 * references.
 */
package adrequest;

public class AdScene {

    public String posId;
    public boolean videoMuted;
    public int expressViewWidth;
    public int expressViewHeight;
    public String userId;
    public String extraInfo;
    public int loadTimeout;
    /**
     * This is the only field given an explicit default. The others take Java defaults: null
     * Strings, false, and 0.
     */
    public boolean enabled = true;

    /**
     * A scene made here has videoMuted false, while one made by Builder.build() has it true unless
     * the caller changes it.
     */
    public AdScene() {

    }

    public int getExpressViewHeight() {
        return expressViewHeight;
    }

    public int getExpressViewWidth() {
        return expressViewWidth;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getLoadTimeout() {
        return loadTimeout;
    }

    public String getPosId() {
        return posId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVideoMuted() {
        return videoMuted;
    }

    /**
     * append(String) writes a null as the text null, so an unset posId prints as posId='null'.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SAScene");
        sb.append("{");
        sb.append("posId='").append(posId).append('\'');
        sb.append(", videoMuted=").append(videoMuted);
        sb.append(", expressViewWidth=").append(expressViewWidth);
        sb.append(", expressViewHeight=").append(expressViewHeight);
        sb.append(", userId='").append(userId).append('\'');
        sb.append(", extraInfo='").append(extraInfo).append('\'');
        sb.append(", loadTimeout=").append(loadTimeout);
        sb.append('}');
        return sb.toString();
    }

    /**
     * These static setters write one field and return the same value. A null scene throws
     * NullPointerException before anything is stored.
     */
    public static String setPosId(AdScene scene, String value) {
        scene.posId = value;
        return value;
    }

    public static boolean setVideoMuted(AdScene scene, boolean value) {
        scene.videoMuted = value;
        return value;
    }

    public static int setExpressViewWidth(AdScene scene, int value) {
        scene.expressViewWidth = value;
        return value;
    }

    public static int setExpressViewHeight(AdScene scene, int value) {
        scene.expressViewHeight = value;
        return value;
    }

    public static String setUserId(AdScene scene, String value) {
        scene.userId = value;
        return value;
    }

    public static String setExtraInfo(AdScene scene, String value) {
        scene.extraInfo = value;
        return value;
    }

    public static int setLoadTimeout(AdScene scene, int value) {
        scene.loadTimeout = value;
        return value;
    }

    public static boolean setEnabled(AdScene scene, boolean value) {
        scene.enabled = value;
        return value;
    }

    /**
     * Every setter returns this, so calls can be chained before build().
     */
    public static class Builder {
        public String posId;
        public boolean videoMuted = true;
        public int expressViewWidth = 0;
        public int expressViewHeight = 0;
        public String userId;
        public String extraInfo;
        /**
         * No chained setter assigns this, so it stays 0 unless the public field is set directly.
         */
        public int loadTimeout;
        public boolean enabled = true;

        public Builder() {
        }

        /**
         * Each call returns a new AdScene, so changing the Builder afterwards leaves scenes
         * already built unchanged.
         */
        public AdScene build() {
            AdScene adScene = new AdScene();

            AdScene.setPosId(adScene, posId);
            AdScene.setVideoMuted(adScene, videoMuted);
            AdScene.setExpressViewWidth(adScene, expressViewWidth);
            AdScene.setExpressViewHeight(adScene, expressViewHeight);
            AdScene.setUserId(adScene, userId);
            AdScene.setExtraInfo(adScene, extraInfo);
            AdScene.setLoadTimeout(adScene, loadTimeout);
            AdScene.setEnabled(adScene, enabled);
            return adScene;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Width and height are stored as given, with no range check. Negative or zero values pass
         * through to the scene.
         */
        public Builder setExpressViewSize(int width, int height) {
            this.expressViewWidth = width;
            this.expressViewHeight = height;
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setVideoMuted(boolean videoMuted) {
            this.videoMuted = videoMuted;
            return this;
        }
    }
}
