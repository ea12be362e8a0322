/*
 * Shows toasts through Toaster; showAlert and the resource variant both go through showToast.
 */
package toast

import androidx.annotation.StringRes
import com.blankj.utilcode.util.Utils
import com.hjq.toast.Toaster

/** 全局 Toast 入口：短提示与提示框文字都经 Toaster 显示。 */
object ToastHelper {

    private val initialized by lazy { Toaster.init(Utils.getApp()) }

    @JvmStatic
    fun showToast(text: String) {
        // Reading the lazy value runs Toaster.init once, before the first show.
        initialized
        Toaster.show(text)
    }

    @JvmStatic
    fun showAlert(text: String) = showToast(text)

    @JvmStatic
    fun showToastRes(@StringRes resId: Int) = showToast(Utils.getApp().getString(resId))
}
