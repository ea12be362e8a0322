/*
 * Base activity that resets font scale both in the attached base context and in any override
 * configuration, then hosts Compose content. onCreate enables edge-to-edge, injects ARouter fields
 * and sets a root composable. That root provides a custom density, applies AppTheme, keeps the
 * screen on and places the subclass's ContentView in a full-size box padded for the navigation
 * bar. Subclasses supply only ContentView.
 */
package com.renvivo.vshare.app.common.base

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import app.color.AppTheme
import com.alibaba.android.arouter.launcher.ARouter
import com.renvivo.vshare.app.common.ext.createDensity
import com.renvivo.vshare.app.common.ext.createFontScaleResetContext
import com.renvivo.vshare.app.common.ext.resetFontScale

/**
 * 基础Activity
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Rendered inside AppTheme with the overridden LocalDensity, and top-start aligned in the root
     * box.
     */
    @Composable
    abstract fun ContentView()

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        // Also reset here so that an override configuration passed in cannot bring back an unreset
        // font scale.
        super.applyOverrideConfiguration(resetFontScale(overrideConfiguration))
    }

    /**
     * 通过 attachBaseContext 拿到系统分配的 base context 后，创建隔离上下文
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.createFontScaleResetContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Content draws behind the system bars; composeLayout pads only the navigation bar, so
        // content can extend under the status bar.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Inject runs before setContent, so ARouter fields are set before ContentView reads
        // them.
        ARouter.getInstance().inject(this)
        setContent { composeRoot(this) }
    }

    companion object {
        // 视图根路径封装
        @Composable
        private fun composeRoot(activity: BaseActivity){
            // Overriding LocalDensity at the root makes every descendant dp and sp conversion use
            // createDensity's value.
            CompositionLocalProvider(
                LocalDensity provides activity.createDensity(),
            ) {
                composeTheme(activity)
            }
        }

        // 主题配置封装
        @Composable
        private fun composeTheme(activity: BaseActivity) {
            AppTheme {
                composeLayout(activity)
            }
        }

        // 主布局
        @Composable
        private fun composeLayout(activity: BaseActivity){
            // Composed for every BaseActivity, so the screen stays on while any of them shows its
            // content.
            KeepScreenOn()

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding(),
                contentAlignment = Alignment.TopStart
            ) {
                activity.ContentView()
            }
        }
    }
}
