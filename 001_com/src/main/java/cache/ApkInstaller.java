/*
 * Finds downloaded APKs in the cache directory, installs them through a FileProvider content URI,
 * launches installed apps, and checks whether an app is present. Both getApkFile and
 * installIfDownloaded build the path from the default cache directory plus
 * FileUtils.buildFileName(url, true), while isDownloaded asks CacheFileManager.hasFile instead.
 * Instance methods use the application Context captured once by the lazily created singleton; the
 * static methods fetch a context on each call. createInstallPendingIntent and startInstall share
 * buildInstallIntent, so both carry the same flags and URI.
 */
package cache;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import ad.alliance.util.AdLogger;

import com.seldenix.ssp.ad.cache.CacheFileManager;
import com.seldenix.ssp.ad.core.internal.SDKApplicationUtils;

import java.io.File;

public class ApkInstaller {

    /**
     * Application context taken at construction; every startActivity and FileProvider call in the
     * instance methods goes through it.
     */
    public Context context;

    public ApkInstaller() {
        this.context = SDKApplicationUtils.getInstance().getApplication();
    }

    public static ApkInstaller instance;

    /**
     * The first call creates the instance under the class lock; later calls return that same
     * object.
     */
    public static ApkInstaller getInstance() {
        synchronized (ApkInstaller.class) {
            if (instance == null) {
                instance = new ApkInstaller();
            }
        }
        return instance;
    }




    /**
     * 检查应用是否已安装（支持无包名场景）
     *
     * @param packageName 包名（可为 null 或空）
     * @param deepLinkUrl 深度链接（apk 可为 null 或空）
     * @return true=已安装/可处理，false=未安装/不可用
     */
    public static boolean isAppAvailable(String packageName, String deepLinkUrl) {
        Context context = SDKApplicationUtils.getInstance().getContext();
        if (context == null) {
            return false;
        }

        // 1. 优先检查包名（快速检测原生安装应用）
        if (!TextUtils.isEmpty(packageName)) {
            try {
                // getPackageInfo throws when the package is not installed; the catch turns that
                // into a fall-through to the deep link check.
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true; // 包名存在，确认已安装
            } catch (Exception e) {
                // 包名未安装，继续检查 deepLinkUrl
                AdLogger.debug("AppCheck", "包名未找到: " + packageName);
            }
        }

        // 2. 如果包名不存在或未提供，尝试解析 deepLinkUrl
        if (!TextUtils.isEmpty(deepLinkUrl)) {
            try {
                // 跳过直接下载的 APK 链接（不视为“已安装”）
                if (deepLinkUrl.endsWith(".apk") || deepLinkUrl.endsWith("_apk")) {
                    return false;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl));
                PackageManager pm = context.getPackageManager();
                // resolveActivity is null when no installed activity accepts a VIEW intent for
                // this URI, for example a custom scheme with no handler.
                if (intent.resolveActivity(pm) != null) {
                    return true; // deepLinkUrl 可被应用处理，视为可用
                }
            } catch (Exception ignored) {
                // 解析出错，视为不可用
            }
        }

        // Reached when both inputs are empty, the package is missing and the link does not
        // resolve, or parsing threw.
        return false;
    }



    /**
     * 获取APK文件
     *
     * @param appUrl app地址
     * @return file
     */
    public static File getApkFile(String appUrl) {
        String cacheDir = CacheFileManager.defaultCacheDir();
        CacheFileManager.getInstance();
        String path = cacheDir + "/" + FileUtils.buildFileName(appUrl, true);
        return new File(path);
    }

    /**
     * 检查是否下载完成
     * @param appUrl app地址
     * @return 是否下载完成
     */
    public static boolean isDownloaded(String appUrl) {
        CacheFileManager cacheManager = CacheFileManager.getInstance();
        return cacheManager.hasFile(appUrl);
    }

    /**
     * 创建安装PendingIntent
     * @param file file
     * @return pendingIntent
     */
    public final PendingIntent createInstallPendingIntent(File file) {
        Intent installIntent = buildInstallIntent(file);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses and updates an existing matching
        // PendingIntent; FLAG_IMMUTABLE stops the receiver from changing the intent.
        return PendingIntent.getActivity(
                context,
                0,
                installIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
    }

    /**
     * 检查app文件并安装
     *
     * @param appUrl app地址
     */
    public final void installIfDownloaded(String appUrl) {
        // A null or empty URL returns without doing anything.
        if (TextUtils.isEmpty(appUrl)) {
            return;
        }

        // 检查文件是否已下载完成
        String cacheDir = CacheFileManager.defaultCacheDir();
        CacheFileManager.getInstance();
        String path = cacheDir + "/" + FileUtils.buildFileName(appUrl, true);
        File appFile = new File(path);
        // A missing file is a silent no-op; nothing reports that the APK is absent.
        if (appFile.exists()) {
            startInstall(appFile);
        }
    }

    /**
     * 启动安装流程
     * @param file file
     */
    public final void startInstall(File file) {
        Intent installIntent = buildInstallIntent(file);
        // Starting an activity from the application context relies on the NEW_TASK flag that
        // buildInstallIntent adds.
        context.startActivity(installIntent);
    }

    /**
     * 构建安装Intent
     * @param file file
     * @return intent
     */

    public final Intent buildInstallIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Required because the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Lets the installer read the content URI, which it could not open otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The authority must match a provider declared as package name + ".NMSSPFileProvider";
        // getUriForFile throws if the file lies outside that provider's configured paths.
        Uri fileUri = FileProvider.getUriForFile(
                context,
                context.getPackageName() + ".NMSSPFileProvider",
                file
        );
        // The APK MIME type routes the VIEW intent to the package installer.
        intent.setDataAndType(
                fileUri,
                "application/vnd.android.package-archive"
        );
        return intent;
    }

    /**
     * 启动应用
     * @param packageName 包名
     * @return 是否启动成功
     */
    public final boolean launchApp(String packageName) {
        try {
            if (context == null || TextUtils.isEmpty(packageName)) return false;

            PackageManager pm = context.getPackageManager();
            // Null when the package is not installed or has no launcher activity; the method then
            // returns false.
            Intent intent = pm.getLaunchIntentForPackage(packageName);

            if (intent != null) {
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            // 启动失败，返回 false
        }
        // Also reached when startActivity throws, so every failure reports false.
        return false;
    }




}
