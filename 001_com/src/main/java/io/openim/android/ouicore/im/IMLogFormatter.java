/*
 * Turns IM SDK messages and listener lists into bounded log text: a message is serialized to JSON
 * by GsonHel and then capped by limitJson, while a listener list becomes a bracketed list of class
 * names.
 */
package io.openim.android.ouicore.im;

import io.openim.android.ouicore.net.bage.GsonHel;
import io.openim.android.sdk.models.Message;

import java.util.ArrayList;
import java.util.List;

final class IMLogFormatter {
    private static final int MAX_LOG_LENGTH = 6000;

    private IMLogFormatter() {
    }

    public static String limitJson(String json) {
        // A 6500-char string keeps its first 6000 chars plus " [truncated, chars=6500]".
        if (json.length() <= MAX_LOG_LENGTH) {
            return json;
        }
        return json.substring(0, MAX_LOG_LENGTH)
                + " [truncated, chars=" + json.length() + "]";
    }

    public static String listenerNames(List<?> listeners) {
        List<String> names = new ArrayList<>();
        for (Object listener : listeners) {
            if (listener == null) {
                names.add("null");
            } else {
                String simpleName = listener.getClass().getSimpleName();
                // Anonymous classes have an empty simple name, so fall back to the full class
                // name.
                if (simpleName.isEmpty()) {
                    simpleName = listener.getClass().getName();
                }
                names.add(simpleName);
            }
        }
        return names.toString();
    }

    public static String message(Message message) {
        try {
            return limitJson(GsonHel.toJson(message));
        } catch (RuntimeException e) {
            return "[message format failed: " + e.getClass().getSimpleName() + "]";
        }
    }
}
