/*
 * The screen and dp helpers hand off to utilcode. copyText gets the manager through
 * ClipboardUtils2 from the application context.
 */
package app.util2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils

/** 剪贴板与屏幕尺寸工具。 */
object ClipboardUtils {

    @JvmStatic
    fun screenWidth(): Int = ScreenUtils.getScreenWidth()

    @JvmStatic
    fun screenHeight(): Int = ScreenUtils.getScreenHeight()

    @JvmStatic
    fun dpToPx(dp: Int): Int = SizeUtils.dp2px(dp.toFloat())

    /** 复制文本到剪贴板，成功返回 true。 */
    @JvmStatic
    fun copyText(text: String, label: String = ""): Boolean = runCatching {
        // runCatching is inline, so this return false leaves copyText itself when no clipboard
        // manager is available.
        val manager = ClipboardUtils2.getClipboardManager() ?: return false
        manager.setPrimaryClip(ClipData.newPlainText(label, text))
        // Any exception from setPrimaryClip ends up as false through getOrDefault.
        true
    }.getOrDefault(false)
}

object ClipboardUtils2 {

    @JvmStatic
    fun getClipboardManager(): ClipboardManager? =
        Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
}
