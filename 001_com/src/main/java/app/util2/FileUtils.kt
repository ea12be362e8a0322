/*
 * Paths sit under the app's external files dir, or under the internal filesDir when that returns
 * null. Each directory getter calls mkdirs on every call, and its result is not checked.
 */
package app.util2

import com.blankj.utilcode.util.Utils
import java.io.File

/** 应用内各用途目录与文件名。 */
object FileUtils {

    private fun baseDir(): File = Utils.getApp().getExternalFilesDir(null) ?: Utils.getApp().filesDir

    @JvmStatic
    fun getLogDirPath(): String = File(baseDir(), "log").apply { mkdirs() }.absolutePath

    @JvmStatic
    fun getDownloadDirPath(): String = File(baseDir(), "download").apply { mkdirs() }.absolutePath

    @JvmStatic
    fun getApkPath(): File = File(baseDir(), "apk").apply { mkdirs() }

    /**
     * This is only a name, to be joined with getApkPath.
     */
    @JvmStatic
    fun getNewVersionFileName(): String = "${Utils.getApp().packageName}_new.apk"
}
