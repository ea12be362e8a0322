package com.my.adpoymer.ad.tailor.manager.factory;

import com.my.adpoymer.ad.tailor.util.TailorLogUtils;

/**
 * Creates a module class by name; null when it is not packaged.
 */
class AdapterLoader {

    @SuppressWarnings("unchecked")
    static <T> T newInstance(String className) {
        try {
            return (T) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Throwable e) {
            TailorLogUtils.i("module not packaged: " + className);
            return null;
        }
    }
}
