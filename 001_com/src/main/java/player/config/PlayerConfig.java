/*
 * Immutable registration record for one player; the class name is kept as text and not loaded or
 * checked here, and nothing validates the id.
 */
package player.config;

/**
 * 一个可用播放器的登记信息：编号、实现类名和名称。
 */
public final class PlayerConfig {
    private final int id;
    private final String className;
    private final String name;

    public PlayerConfig(int id, String className, String name) {
        this.id = id;
        this.className = className;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }

    public String getName() {
        return name;
    }
}
