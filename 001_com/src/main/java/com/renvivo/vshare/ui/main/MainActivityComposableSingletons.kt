/*
 * Provides fixed composable lambdas filled with sample data for the clipboard search, clipboard
 * goods and new-user reward dialog parts. Each surface lambda wraps a content lambda from this
 * object in a Surface padded by 16 dp. It reads that lambda through the object name, so the
 * Surface receives the same lambda instance on every composition. Every action callback is an
 * empty lambda, so taps in these samples do nothing.
 */
package com.renvivo.vshare.ui.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.renvivo.vshare.R

import app.model2.GoodsItem

internal object MainActivityComposableSingletons {
    /**
     * This long sample text pairs with the two-character short sample below, so the same dialog
     * content can be viewed at both lengths.
     */
    val clipboardSearchLongTextContent: @Composable () -> Unit = {
        ClipboardSearchDialogContent(
            content = "这是一段用于检查三行省略、垂直对齐和按钮间距的超长剪贴板搜索内容，实际搜索仍然使用完整原文。",
            onSearchPlatform = { },
        )
    }

    /**
     * Only the shop name and the three price fields are set here; every other GoodsItem field
     * falls back to its constructor default.
     */
    val clipboardGoodsPriceRowContent: @Composable () -> Unit = {
        ClipboardGoodsPriceRow(
            goods = GoodsItem(
                shopName = "维达官方旗舰店",
                price = 5490,
                originalPrice = 5790,
                estimatedRebate = 123456,
            ),
        )
    }

    val clipboardSearchShortTextContent: @Composable () -> Unit = {
        ClipboardSearchDialogContent(
            content = "纸巾",
            onSearchPlatform = { },
        )
    }

    /**
     * The description comes from a string resource, so accessibility services announce the close
     * icon in the current locale.
     */
    val clipboardCloseIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(R.string.clipboard_dialog_close),
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }

    val clipboardSearchLongTextSurface: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.padding(16.dp),
            content = MainActivityComposableSingletons.clipboardSearchLongTextContent,
        )
    }

    val clipboardSearchShortTextSurface: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.padding(16.dp),
            content = MainActivityComposableSingletons.clipboardSearchShortTextContent,
        )
    }

    /**
     * Unlike the price-row sample, this GoodsItem also sets platform, title and coupon amount,
     * which that sample leaves at their defaults.
     */
    val clipboardGoodsDialogContent: @Composable () -> Unit = {
        val goods = GoodsItem(
            platform = "tb",
            title = "高品质纸巾家庭装",
            shopName = "品牌官方旗舰店",
            price = 130,
            originalPrice = 179,
            couponAmount = 20,
            estimatedRebate = 5,
        )

        ClipboardGoodsDialogContent(
            goods = goods,
            onOpenGoodsDetail = { },
            onShareGoods = { },
            onSelfBuyGoods = { },
        )
    }

    /**
     * The rebate is passed as text, not as a number.
     */
    val clipboardGoodsRebateChipContent: @Composable () -> Unit = {
        ClipboardGoodsRebateChip(rebate = "0.82")
    }

    val newUserRewardCloseImage: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_new_user_reward_close),
            contentDescription = stringResource(R.string.new_user_reward_dialog_close),
            modifier = Modifier.size(26.dp),
        )
    }

    /**
     * The Box adds 20 dp horizontal and 14 dp vertical padding around the dialog content. When
     * shown through newUserRewardSurface, this sits inside that Surface's own 16 dp padding.
     */
    val newUserRewardContent: @Composable () -> Unit = {
        Box(modifier = Modifier.padding(horizontal = 20.dp, vertical = 14.dp)) {
            // Sample reward: up to 3000 contribution a day for 3 days.
            NewUserRewardDialogContent(
                rewardAmount = 3000,
                rewardDays = 3,
                onDismiss = { },
                onWatchAd = { },
            )
        }
    }

    val clipboardGoodsDialogSurface: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.padding(16.dp),
            content = MainActivityComposableSingletons.clipboardGoodsDialogContent,
        )
    }

    /**
     * Only this surface sets a shape, rounding its corners by 22 dp; the other surfaces keep the
     * Surface default shape.
     */
    val newUserRewardSurface: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.padding(16.dp),
            shape = RoundedCornerShape(22.dp),
            content = MainActivityComposableSingletons.newUserRewardContent,
        )
    }
}
