/*
 * Reads resources from the application context that utilcode gives, so they follow the app's
 * configuration rather than any Activity's.
 */
package app.util2

import androidx.annotation.StringRes
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils

/** 读取应用资源（字符串、尺寸）。 */
object ResourceUtils {

    @JvmStatic
    fun getString(@StringRes resId: Int): String = Utils.getApp().getString(resId)

    /**
     * With no args the string is not formatted, so a literal "100%" comes back as it is instead of
     * failing in the formatter.
     */
    @JvmStatic
    fun getFormattedString(@StringRes resId: Int, vararg args: Any?): String =
        if (args.isEmpty()) getString(resId) else Utils.getApp().getString(resId, *args)

    @JvmStatic
    fun dpToPx(dp: Int): Int = SizeUtils.dp2px(dp.toFloat())
}
