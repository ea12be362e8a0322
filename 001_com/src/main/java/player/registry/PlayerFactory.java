/*
 * Creates player instances by reflection. createVideoPlayer calls createPlayer, which looks up the
 * PlayerConfig registered under the id in PlayerRegistry, loads its class name and invokes the
 * public no-arg constructor. Each failure is printed and turned into a null result rather than
 * thrown.
 */
package player.registry;

import com.raldador.templatesdk.re.video.player.BaseInternalPlayer;

import java.lang.reflect.Constructor;

public abstract class PlayerFactory {
    public static Constructor getNoArgConstructor(Class clazz) {
        try {
            // getConstructor finds only public constructors, so a class whose only no-arg
            // constructor is non-public yields null.
            return clazz.getConstructor();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object createPlayer(int id) {
        try {
            // An unregistered id makes getType return null; the resulting NullPointerException is
            // caught below and null is returned.
            Class playerClass = loadClass(PlayerRegistry.getType(id).getClassName());
            if (playerClass != null) {
                Constructor constructor = getNoArgConstructor(playerClass);
                if (constructor != null) {
                    return constructor.newInstance();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static BaseInternalPlayer createVideoPlayer(int id) {
        try {
            Object player = createPlayer(id);
            // An object of any other type is dropped, and the caller gets null.
            if (player instanceof BaseInternalPlayer) {
                return (BaseInternalPlayer) player;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
