package io.openim.android.ouicore.base;

import android.content.ContextWrapper;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

import io.openim.android.ouicore.entity.LoginCertificate;

/**
 * The IM modules' view of the application: the app context, the signed-in IM account and the view
 * models that screens share by class (a screen puts its view model here while it is open).
 */
public class BaseApp extends ContextWrapper {
    private static volatile BaseApp instance;

    public LoginCertificate loginCertificate;
    private final Map<String, BaseViewModel> vmCache = new HashMap<>();

    private BaseApp() {
        super(Utils.getApp());
    }

    public static BaseApp inst() {
        if (instance == null) {
            synchronized (BaseApp.class) {
                if (instance == null) instance = new BaseApp();
            }
        }
        return instance;
    }

    public void putVM(BaseViewModel vm) {
        vmCache.put(vm.getClass().getCanonicalName(), vm);
    }

    /** The shared view model of that class, or null while no screen holds one. */
    @SuppressWarnings("unchecked")
    public <T extends BaseViewModel> T getVMByCache(Class<T> vm) {
        return (T) vmCache.get(vm.getCanonicalName());
    }

    /** Drops the entry only while it is still that instance (a newer screen may have replaced it). */
    public void removeCacheVM(BaseViewModel vm) {
        String key = vm.getClass().getCanonicalName();
        if (vmCache.get(key) == vm) vmCache.remove(key);
    }
}
