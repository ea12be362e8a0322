package player.registry;

import app.video.AbstractVideoPlayer;
import player.config.PlayerConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Global player registry, manage all video player type
 * Default player is android system: MediaPlayer
 * External player can be register by player config
 */
public abstract class PlayerRegistry {
    public static int currentId;
    public static boolean enabled;
    public static boolean loaded;
    // read through getTimeout(), which keeps it at least 50
    public static int timeoutMs = 1000;
    // player configs by id
    public static Map players = new HashMap<>();

    static {
        // system mediaplayer as default platform
        PlayerRegistry.register(new PlayerConfig(0, AbstractVideoPlayer.class.getName(), "MediaPlayer"));
        // set system mediaplayer as default player
        PlayerRegistry.setCurrentId(0);
    }

    public static void register(PlayerConfig playerConfig) {
        // Registering an id again replaces the earlier config.
        players.put(playerConfig.getId(), playerConfig);
    }

    public static int getCurrentId() {
        return currentId;
    }

    public static PlayerConfig getType(int id) {
        // Returns null for an id that was never registered.
        return (PlayerConfig) players.get(id);
    }

    public static int getTimeout() {
        // Values at or below 50, such as 0 or -1, are rewritten to 50 in the field itself.
        if (timeoutMs <= 50) {
            timeoutMs = 50;
        }
        return timeoutMs;
    }

    public static boolean isRegistered(int id) {
        return getType(id) != null;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * The id is not checked against the registered players.
     */
    public static void setCurrentId(int currentId) {
        PlayerRegistry.currentId = currentId;
    }

    public static void setEnabled(boolean enabled) {
        PlayerRegistry.enabled = enabled;
    }
}
