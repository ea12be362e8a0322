/*
 * Gives the same value as ClipboardUtils.screenWidth, from utilcode's ScreenUtils.
 */
package app.util2

import com.blankj.utilcode.util.ScreenUtils

/** 屏幕尺寸工具。 */
object DisplayUtils {

    @JvmStatic
    fun screenWidth(): Int = ScreenUtils.getScreenWidth()
}
