/*
 * Routed activity that shows the tutorial screen and closes itself when the screen invokes its
 * callback.
 */
package com.renvivo.vshare.ui.mine

import androidx.compose.runtime.Composable
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity

@Route(path = "/app/mine/tutorial")
class TutorialActivity: BaseActivity() {

    @Composable
    override fun ContentView() {
        TutorialScreen { finish() }
    }
}
