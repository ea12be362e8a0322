package com.renvivo.vshare.ui.login

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity
import kotlin.jvm.JvmField

/**
 * Callers reach this screen by this exact path string.
 */
@Route(path = "/app/login/wechatBindMobile")
class WechatBindMobileActivity : BaseActivity() {
    private val viewModel: LoginViewModel by viewModels()

    @Autowired(name = "wechatBindToken")
    @JvmField
    var wechatBindToken: String = ""

    @Autowired(name = "expiresIn")
    @JvmField
    var expiresIn: Int = 0

    @Composable
    override fun ContentView() {
        WechatBindMobileRouteEntry(
            viewModel = viewModel,
            wechatBindToken = wechatBindToken,
            onFinish = { finish() },
            onNavigate = this::handleLoginNavigation,
        )
    }
}
