/*
 * Registry of one instance per class for the whole process; every method holds the class lock.
 * installVM creates the instance through its no-argument constructor on the first call and returns
 * that same instance afterwards. find needs an earlier install. delete removes the entry and calls
 * onCleared when the instance is a BaseVM.
 */
package io.openim.android.ouicore.base.vm.injection;

import java.util.HashMap;
import java.util.Map;

/** Process-wide view models, one per class: installed once, found by class, cleared on delete. */
public final class Easy {
    private static final Map<Class<?>, Object> VMS = new HashMap<>();

    private Easy() {
    }

    public static synchronized <T> T installVM(Class<T> cls) {
        Object vm = VMS.get(cls);
        if (vm == null) {
            try {
                // Needs a no-argument constructor that can be called from here; otherwise the
                // reflection error is wrapped and rethrown.
                vm = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + cls.getName(), e);
            }
            VMS.put(cls, vm);
        }
        return cls.cast(vm);
    }

    /** Throws when none is installed. */
    public static synchronized <T> T find(Class<T> cls) {
        Object vm = VMS.get(cls);
        if (vm == null) throw new IllegalStateException(cls.getSimpleName() + " is not installed");
        return cls.cast(vm);
    }

    public static synchronized void delete(Class<?> cls) {
        Object vm = VMS.remove(cls);
        // Deleting a class that was never installed removes nothing and calls nothing.
        if (vm instanceof BaseVM) ((BaseVM) vm).onCleared();
    }
}
