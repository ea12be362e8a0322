// Stand-in for the XXPermissions library (com.hjq.permissions): checks and requests runtime
// permissions through the platform (checkSelfPermission and the activity's permission dialog).
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class XXPermissions {

    private static final String PREFS = "xxpermissions_stand_in";
    private static final String KEY_ASKED = "asked";
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Activity activity;
    private final List<IPermission> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(IPermission permission) {
        if (permission != null && !permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    public XXPermissions permissions(List<IPermission> list) {
        if (list != null) {
            for (IPermission permission : list) {
                permission(permission);
            }
        }
        return this;
    }

    /**
     * Asks the platform for the permissions not yet granted and answers with the state after the
     * dialog. An activity that can't take a result (not a ComponentActivity) gets the current state.
     */
    public void request(OnPermissionCallback callback) {
        Set<String> names = new LinkedHashSet<>();
        for (IPermission permission : permissions) {
            if (!permission.isGrantedPermission(activity, false)) {
                String name = platformName(activity, permission);
                if (name != null) {
                    names.add(name);
                }
            }
        }
        if (names.isEmpty() || !(activity instanceof ComponentActivity)) {
            answer(callback);
            return;
        }
        AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
        launcher.set(((ComponentActivity) activity).getActivityResultRegistry().register(
                "xxpermissions#" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher.get().unregister();
                    rememberAsked(activity, names);
                    answer(callback);
                }));
        launcher.get().launch(names.toArray(new String[0]));
    }

    private void answer(OnPermissionCallback callback) {
        List<IPermission> granted = new ArrayList<>();
        List<IPermission> denied = new ArrayList<>();
        for (IPermission permission : permissions) {
            (permission.isGrantedPermission(activity, false) ? granted : denied).add(permission);
        }
        if (callback != null) {
            callback.onResult(granted, denied);
        }
    }

    public static boolean isGrantedPermissions(Context context, List<IPermission> permissions) {
        for (IPermission permission : permissions) {
            if (!permission.isGrantedPermission(context, false)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when a denied permission was asked before and the platform no longer shows its dialog
     * (no rationale to show), i.e. only the settings page can grant it now.
     */
    public static boolean isDoNotAskAgainPermissions(Activity activity, List<IPermission> permissions) {
        Set<String> asked = prefs(activity).getStringSet(KEY_ASKED, new HashSet<>());
        for (IPermission permission : permissions) {
            String name = platformName(activity, permission);
            if (name != null && !permission.isGrantedPermission(activity, false) && asked.contains(name)
                    && !activity.shouldShowRequestPermissionRationale(name)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the app's details page in the system settings. */
    public static void startPermissionActivity(Context context, List<IPermission> permissions) {
        // The permissions argument is ignored: the library picks a settings page suited to the
        // given permissions, with the app details page as its fallback, while this stub always
        // opens the app details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static String platformName(Context context, IPermission permission) {
        if (permission instanceof PermissionLists.Named) {
            return ((PermissionLists.Named) permission).platformName(context);
        }
        return permission.getPermissionName();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void rememberAsked(Context context, Set<String> names) {
        Set<String> asked = new HashSet<>(prefs(context).getStringSet(KEY_ASKED, new HashSet<>()));
        asked.addAll(names);
        prefs(context).edit().putStringSet(KEY_ASKED, asked).apply();
    }
}
