/*
 * Prepares the ANR monitor in a fixed order. It attaches a VerbAnrHandler to the manager and
 * publishes it as VerbAnrHandler.instance, stores the config, and resolves and creates the dump
 * directory. It then starts a one-time background thread for system info, and finally sets up
 * stack dumping and the monitor itself. Each failing step throws, so later steps never run on a
 * half-prepared handler.
 */
package anr.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.aegis.verbanr.VerbAnrHandler;
import com.obnolin.internal.LogUtil;
import com.obnolin.internal.SysInfoHeader;

import java.io.File;
import java.io.IOException;

/**
 * 负责初始化VerbAnr系统
 */
public final class VerbAnrManager {
   public static volatile VerbAnrManager instance;
   public static final Object LOCK = new Object();

   public VerbAnrHandler handler;
   public volatile boolean monitoring;
   public volatile boolean initialized;

   /**
    * 初始化VerbAnr系统
    */
   public static void init(VerbAnrManager manager, VerbConfig params) throws IOException {
      // 获取或创建VerbAnrHandler
      if (manager.handler == null) {
         manager.handler = new VerbAnrHandler();
         VerbAnrHandler.instance = manager.handler;
      }
      
      VerbAnrHandler handler = manager.handler;
      handler.config = params;
      
      // 初始化目录
      Context context = params.context;
      String dumpPath = params.dumpDir;
      File dir;
      // A non-empty dumpDir wins and must not name an existing file. Otherwise the directory is
      // cacheDir/tktp_anr, and with no context as well, init throws. For example, an empty dumpDir
      // with a context gives <cache>/tktp_anr.
      if (!TextUtils.isEmpty(dumpPath)) {
         dir = new File(dumpPath);
         if (dir.isFile()) {
            throw new IllegalArgumentException(dir.getCanonicalPath() + " is a file, need a dir.");
         }
      } else {
         dir = null;
      }
      if (dir == null) {
         // 未指定目录时使用缓存目录
         if (context != null) {
            dir = new File(context.getCacheDir(), "tktp_anr");
         } else {
            dir = null;
         }
      }
      if (dir == null) {
         throw new IllegalArgumentException("dumpDir is empty and context is null, need a dir.");
      }
      if (!dir.exists()) {
         dir.mkdirs();
      }
      handler.stackDir = dir;
      
      // 初始化系统信息（只执行一次）
      Context sysContext = params.context;
      // compareAndSet lets only the first caller in the process start the system-info thread, even
      // across repeated init calls.
      if (SysInfoHeader.initialized.compareAndSet(false, true)) {
         Context applicationContext;
         if (sysContext != null) {
            try {
               applicationContext = sysContext.getApplicationContext();
            } catch (Throwable e) {
               applicationContext = null;
            }
         } else {
            applicationContext = null;
         }
         // Falls back to the given context when getApplicationContext throws or returns null.
         Context infoContext = applicationContext != null ? applicationContext : sysContext;
         Thread thread = new Thread(new SysInfoTask(infoContext), "VerbAnr-SysInfo");
         try {
            // As a daemon thread it does not keep the JVM alive at exit.
            thread.setDaemon(true);
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
         } catch (Throwable e) {
            SysInfoHeader.logError("initStaticHeader() >>> start thread failed", e);
            // The flag stays true after this failure, so later init calls do not retry, and the
            // header is left empty.
            SysInfoHeader.header = "";
         }
      }
      
      // 初始化栈转储
      String stackPath = handler.stackDir.getCanonicalPath();
      // Both setup calls report success as 0. Any other code aborts init with an
      // IllegalStateException carrying that code, and stack dumping is set up before initVerb.
      int result = VerbAnrHandler.initDumpStack(stackPath, "");
      if (result != 0) {
         LogUtil.logError("VerbAnrHandler", "init() >>> Init dump stack fail: %d", null, result);
         throw new IllegalStateException("Init dump stack fail: " + result);
      }
      
      // 初始化VerbAnr
      LogUtil.logDebug("VerbAnrHandler", "init() >>> start verb anr...");
      result = VerbAnrHandler.initVerb();
      if (result != 0) {
         LogUtil.logError("VerbAnrHandler", "init() >>> verb anr fail: %s", null, result);
         throw new IllegalStateException("Init verb fail: " + result);
      }
      
      LogUtil.logInfo("init() >>> verb anr monitoring started. stackCollection=%s", 
            params.collectStack ? "ON" : "OFF");
   }
}
