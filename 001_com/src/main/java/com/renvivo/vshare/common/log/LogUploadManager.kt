/*
 * Uploads files matching xw_*.log from the log directory to object storage under a per-user
 * directory, on foreground, login or cold-start triggers. setProviders injects the token source,
 * login check and user directory; scheduleUpload checks them and claims the uploading flag, then
 * runs uploadLogs on one daemon thread. Past-day files are deleted once uploaded, today's older
 * files are uploaded once and remembered in a persisted set, and today's highest-sequence file is
 * uploaded again on every run. The persisted finish time throttles only foreground triggers.
 */
package com.renvivo.vshare.common.log

import app.logupload.AppLogger
import app.util2.FileUtils
import com.renvivo.vshare.common.upload.TosMediaUploader
import store.MmkvStore
import upload.VolcengineUploadToken
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

object LogUploadManager {

    /**
     * Called on the upload thread once per run; a null token skips the whole run.
     */
    interface TokenProvider {
        fun getToken(): VolcengineUploadToken?
    }

    private const val TAG = "LogUpload"

    /**
     * Holds names of today's older files already uploaded; pruned after each run to names seen in
     * that run's listing.
     */
    private const val PREF_DONE_FILES = "log_upload_done_files"

    /**
     * Written only when a run reaches the end of uploadLogs, so runs that return early leave it
     * unchanged.
     */
    private const val PREF_LAST_TIME = "log_upload_last_time"

    private val executor = Executors.newSingleThreadExecutor { r ->
        Thread(r, "log-upload").apply { isDaemon = true }
    }

    /**
     * Claimed by compareAndSet in scheduleUpload and released only in uploadSafely's finally, so
     * at most one run is queued or running.
     */
    private val uploading = AtomicBoolean(false)

    @Volatile
    private var tokenProvider: TokenProvider? = null

    @Volatile
    private var loggedInProvider: (() -> Boolean)? = null

    @Volatile
    private var userDirProvider: (() -> String?)? = null

    /**
     * Until this is called isLoggedIn returns false and every trigger is skipped; a null
     * userDirProvider also makes every trigger skip.
     */
    fun setProviders(
        tokenProvider: TokenProvider,
        loggedInProvider: () -> Boolean,
        userDirProvider: (() -> String?)?
    ) {
        this.tokenProvider = tokenProvider
        this.loggedInProvider = loggedInProvider
        this.userDirProvider = userDirProvider
    }

    fun uploadIfForeground() {
        // With no stored time the default 0 always passes; a run that finished 100000 ms ago is
        // under 295000 ms, so this trigger returns.
        if (System.currentTimeMillis() - MmkvStore.getLong(PREF_LAST_TIME, 0L) < 295000L) return
        AppLogger.info(TAG, "uploadIfForeground triggered")
        scheduleUpload("foreground")
    }

    fun uploadAfterLogin() {
        AppLogger.info(TAG, "uploadAfterLogin triggered")
        scheduleUpload("login")
    }

    fun uploadOnColdStart() {
        AppLogger.info(TAG, "uploadOnColdStart triggered")
        scheduleUpload("coldStart")
    }

    /**
     * The compareAndSet comes after every other check, so a failed check never leaves the flag
     * claimed.
     */
    private fun scheduleUpload(reason: String) {
        if (!isLoggedIn()) {
            AppLogger.info(TAG, "skip upload($reason): 用户未登录")
            return
        }
        if (tokenProvider == null) {
            AppLogger.info(TAG, "skip upload($reason): tokenProvider 未注入")
            return
        }
        val userDir = resolveUploadDir() ?: run {
            AppLogger.info(TAG, "skip upload($reason): 用户上传目录未就绪")
            return
        }
        if (!uploading.compareAndSet(false, true)) {
            AppLogger.info(TAG, "skip upload($reason): 已有上传任务在进行")
            return
        }
        executor.execute { uploadSafely(reason, userDir) }
    }

    /**
     * Catching Throwable keeps a failed run from skipping the finally that releases the flag.
     */
    private fun uploadSafely(reason: String, userDir: String) {
        try {
            uploadLogs(reason, userDir)
        } catch (e: Throwable) {
            AppLogger.error(TAG, "upload($reason) failed", e)
        } finally {
            uploading.set(false)
        }
    }

    /**
     * Names compare as strings, so dates order oldest first, but sequence _10 sorts before _2.
     */
    private class FileNameComparator : Comparator<File> {
        override fun compare(o1: File, o2: File): Int {
            return compareValues(o1.name, o2.name)
        }
    }

    private fun uploadLogs(reason: String, userDir: String) {
        if (!isLoggedIn()) {
            AppLogger.info(TAG, "skip upload($reason): 执行前用户已退出登录")
            return
        }
        // Login is checked again after the token fetch, since the user may have logged out while
        // it ran.
        val token = tokenProvider?.getToken() ?: run {
            AppLogger.info(TAG, "skip upload($reason): 获取 TOS 凭证为空")
            return
        }
        if (!isLoggedIn()) {
            AppLogger.info(TAG, "skip upload($reason): 获取凭证后用户已退出登录")
            return
        }

        val logDir = File(FileUtils.getLogDirPath())

        val files = logDir.listFiles { file -> file.isLogFile() }?.toList() ?: emptyList()

        if (files.isEmpty()) {
            AppLogger.info(TAG, "no log files to upload")
            return
        }

        val today = todayDate()

        val todayFiles = files.filter { it.name.extractDate() == today }

        // The highest sequence among today's files marks the active one, e.g. _1, _2, _3 gives 3;
        // with no files dated today it stays -1.
        val maxTodaySeq = todayFiles
            .maxOfOrNull { it.name.parseSequence() }
            ?: -1

        // A mutable copy is updated in the loop and written back once after it, also when the loop
        // stops on logout.
        val done = MmkvStore.getStringSet(PREF_DONE_FILES).toMutableSet()
        var success = 0

        for (file in files.sortedWith(FileNameComparator())) {
            if (!isLoggedIn()) {
                AppLogger.info(TAG, "stop upload($reason): 上传期间用户已退出登录")
                break
            }
            val name = file.name
            val date = name.extractDate() ?: run {
                AppLogger.info(TAG, "skip malformed log file: $name")
                null
            } ?: continue

            val isToday = (date == today)
            val isActiveTodayFile =
                isToday && name.parseSequence() == maxTodaySeq

            // The active file is uploaded on every run. Today's sealed files already in done are
            // skipped.
            if (isToday && !isActiveTodayFile && done.contains(name)) continue

            // A failed file is neither deleted nor marked, so the next run retries it.
            if (!uploadFile(token, file, userDir)) {
                continue
            }

            success++

            when {
                !isToday -> {
                    // The name leaves the done set even if delete returns false, so a surviving
                    // past-day file is uploaded again.
                    val deleted = file.delete()
                    done.remove(name)
                    AppLogger.info(TAG, "history uploaded & deleted: $name, deleted=$deleted")
                }

                !isActiveTodayFile -> {
                    done.add(name)
                    AppLogger.info(TAG, "today sealed uploaded & marked: $name")
                }

                else -> {
                    AppLogger.info(TAG, "today active uploaded (will re-upload): $name")
                }
            }
        }

        val existingNames = files.map { it.name }.toSet()
        // Names deleted this run are still in existingNames, but were already removed from done
        // above.
        val cleanedDone = done.filter { it in existingNames }.toSet()

        MmkvStore.putStringSet(PREF_DONE_FILES, cleanedDone)

        MmkvStore.putLong(PREF_LAST_TIME, System.currentTimeMillis())

        AppLogger.info(
            TAG,
            "upload($reason) done, success=$success, tracked=${cleanedDone.size}"
        )
    }

    private fun uploadFile(
        token: VolcengineUploadToken,
        file: File,
        userDir: String
    ): Boolean {
        return try {
            TosMediaUploader.uploadFileSync(
                token,
                file,
                TosMediaUploader.buildObjectKey(userDir, "log/${file.name}")
            )
            AppLogger.info(TAG, "uploaded ${file.name}")
            true
        } catch (e: Throwable) {
            AppLogger.error(TAG, "upload single file failed: ${file.name}", e)
            false
        }
    }

    private fun isLoggedIn(): Boolean {
        // A missing provider or one that throws counts as logged out.
        return runCatching { loggedInProvider?.invoke() == true }.getOrDefault(false)
    }

    private fun resolveUploadDir(): String? {
        // A throwing provider or a blank directory both give null, which makes scheduleUpload
        // skip.
        return runCatching { userDirProvider?.invoke() }.getOrNull()?.takeIf { it.isNotBlank() }
    }

    // 从文件名 xw_yyyy-MM-dd_数字.log 中提取日期
    private fun String.extractDate(): String? {
        // For xw_yyyy-MM-dd_3.log the base is yyyy-MM-dd_3 and the date is the text before the
        // first underscore; no underscore, or one at index 0, gives null.
        val base = removePrefix("xw_")
            .removeSuffix(".log")
        val index = base.indexOf('_')
        if (index <= 0) return null
        return base.substring(0, index)
    }

    /**
     * Parses the text after the first underscore, e.g. _3 gives 3; a missing or non-numeric part
     * gives -1.
     */
    private fun String.parseSequence(): Int {
        val base = removePrefix("xw_")
            .removeSuffix(".log")
        val index = base.indexOf('_')
        if (index >= 0 && index != base.length - 1) {
            base.substring(index + 1).toIntOrNull()?.let { return it }
        }
        return -1
    }

    private fun File.isLogFile(): Boolean {
        return isFile && name.startsWith("xw_") && name.endsWith(".log")
    }

    private fun todayDate(): String {
        // Formats in the default time zone, so today follows the device's local date.
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
    }
}
