/*
 * Process-wide broadcast built on java.util.Observable. newMessage marks the singleton as changed
 * and then notifies every registered observer synchronously on the calling thread, passing a
 * Message that holds a tag and an optional object.
 */
package io.openim.android.ouicore.utils;

import java.util.Observable;

/** App-wide notices to screens that registered as observers; the argument is an {@link Message}. */
public class Obs extends Observable {
    private static final Obs INSTANCE = new Obs();

    public static Obs inst() {
        return INSTANCE;
    }

    public static void newMessage(int tag) {
        // Sends the tag with a null object.
        newMessage(tag, null);
    }

    public static void newMessage(int tag, Object object) {
        // Without setChanged, notifyObservers would skip every observer.
        INSTANCE.setChanged();
        INSTANCE.notifyObservers(new Message(tag, object));
    }

    public static class Message {
        public final int tag;
        public final Object object;

        public Message(int tag, Object object) {
            this.tag = tag;
            this.object = object;
        }
    }
}
