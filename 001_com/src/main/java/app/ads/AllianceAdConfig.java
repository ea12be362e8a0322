/*
 * Holds display and behavior settings for alliance ads: boolean flags, text fields, a weights
 * array, a source string and fixed answers about device identifiers. A config is filled in either
 * directly or through the nested Builder. Each Builder method calls a static apply helper, which
 * calls the instance setter, so all three paths write the same fields. getCustomGeo and getWeights
 * return the same array, and getDescriptionText matches getDescription. The custom identifier
 * getters always return empty strings, and the device info checks always return true, whatever the
 * fields hold.
 */
package app.ads;

public final class AllianceAdConfig {
    public boolean enabled = false;
    public boolean showLogo = true;
    public boolean muted = false;
    public boolean showCloseButton = true;
    public boolean allowSkip = true;
    public boolean clickable = true;
    public boolean rewardEnabled = true;
    public boolean showTimer = true;
    public boolean loopEnabled = true;
    public boolean vibrate = true;
    public boolean testMode = false;

    public String extra = "";
    public String title = "";
    public String description = "";
    public String buttonText = "";
    public String iconUrl = "";
    public String footer = "";

    /**
     * weights and source have no initializer and no setter, so they stay null until assigned
     * through the public fields.
     */
    public double[] weights;
    public String source;

    /**
     * Static, so one value is shared by every config instead of each instance holding its own.
     */
    public static boolean defaultFlag = true;



    public final String getTitle() {
        return title;
    }

    public final void setTitle(String newTitle) {
        title = newTitle;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String newDescription) {
        description = newDescription;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean newEnabled) {
        enabled = newEnabled;
    }

    /**
     * Returns the stored array itself, not a copy, so changing its elements changes this config.
     */
    public final double[] getWeights() {
        return weights;
    }

    public final String getSource() {
        return source;
    }

    /** 自定义定位（纬度、经度），即 weights。 */
    public final double[] getCustomGeo() {
        return weights;
    }

    /**
     * 由应用代为提供的设备标识；本应用不提供，均为空，SDK 自行读取。
     */
    public final String getCustomAndroidId() {
        return "";
    }

    public final String getCustomImei() {
        return "";
    }

    public final String getCustomOaid() {
        return "";
    }

    public final String getCustomMac() {
        return "";
    }

    public final String getCustomCarrier() {
        return "";
    }

    /** SDK 是否可自行读取各项设备信息；本应用不作限制。 */
    public final boolean isAndroidIdEnabled() {
        return true;
    }

    public final boolean isImeiEnabled() {
        return true;
    }

    public final boolean isOaidEnabled() {
        return true;
    }

    public final boolean isLocationEnabled() {
        return true;
    }

    public final boolean isCarrierEnabled() {
        return true;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final boolean isShowCloseButton() {
        return showCloseButton;
    }

    public final String getButtonText() {
        return buttonText;
    }

    public final boolean isShowTimer() {
        return showTimer;
    }

    public final boolean isAllowSkip() {
        return allowSkip;
    }

    public final boolean isLoopEnabled() {
        return loopEnabled;
    }

    public final String getFooter() {
        return footer;
    }

    public final boolean isClickable() {
        return clickable;
    }

    public final boolean isShowLogo() {
        return showLogo;
    }

    public final boolean isMuted() {
        return muted;
    }

    public final boolean isTestMode() {
        return testMode;
    }

    /**
     * Reads the same description field as getDescription, so the two always agree.
     */
    public final String getDescriptionText()  {
        return description;
    }

    public static class Builder {
        /**
         * Each Builder creates one config up front, and getConfig returns that same instance, so
         * with-calls made after getConfig still change the config already handed out.
         */
        public AllianceAdConfig config = new AllianceAdConfig();

        public Builder withTitle(String title) {
            // Goes through applyTitle, so the Builder and the static helpers share one write path
            // into setTitle.
            applyTitle(config, title);
            return this;
        }

        public Builder withDescription(String description) {
            applyDescription(config, description);
            return this;
        }

        public Builder withEnabled(boolean enabled) {
            applyEnabled(config, enabled);
            return this;
        }

        public AllianceAdConfig getConfig() {
            return config;
        }
    }

    /**
     * Static helpers set a field on any config without a Builder; passing a null config throws
     * NullPointerException.
     */
    public static void applyTitle(AllianceAdConfig config, String value) {
        config.setTitle(value);
    }

    public static void applyDescription(AllianceAdConfig config, String value) {
        config.setDescription(value);
    }

    public static void applyEnabled(AllianceAdConfig config, boolean value) {
        config.setEnabled(value);
    }
}
