/*
 * Routed screen that shows InviteRuleScreen with no view model or loading; its back action
 * finishes the activity.
 */
package com.renvivo.vshare.ui.mine

import androidx.compose.runtime.Composable
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity

@Route(path = "/app/mine/inviteRule")
class InviteRuleActivity : BaseActivity() {

    @Composable
    override fun ContentView() {
        InviteRuleScreen(onBack = ::finish)
    }
}
