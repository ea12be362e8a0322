/*
 * Shows the detail of one risk appeal at the "/app/appealDetail" route. It hands the appeal
 * received as the "appeal" route parameter straight to the RiskAppealDetail composable, whose back
 * action closes the activity.
 */
package com.renvivo.vshare.ui.setting

import androidx.compose.runtime.Composable
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity
import com.renvivo.vshare.data.model.risk.RiskAppealItem

/**
 * 申诉详情页
 */
@Route(path = "/app/appealDetail")
class RiskAppealDetailActivity : BaseActivity() {

    /**
     * This name must stay equal to the key RiskAppealListActivity passes; if nothing is injected,
     * the composable receives null.
     */
    @Autowired(name = "appeal")
    @JvmField
    var appeal: RiskAppealItem? = null

    @Composable
    override fun ContentView() {
        RiskAppealDetail(
            appeal = appeal,
            onBackClick = { finish() }
        )
    }
}
