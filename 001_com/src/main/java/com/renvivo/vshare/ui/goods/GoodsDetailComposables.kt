/*
 * Wraps goods-detail pieces as composable lambda values. Each lambda calls a private composable
 * that builds sample or remembered data and hands it, with handler references, to the goods-detail
 * composables. The handlers are plain functions passed by reference, so their bodies can change
 * without touching the call sites.
 */
package com.renvivo.vshare.ui.goods

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.R
import com.renvivo.vshare.ad.BannerAdView
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType

internal object GoodsDetailComposables {

    /**
     * The receiver is LazyItemScope, so this can be passed directly as item content in a lazy
     * list.
     */
    internal val bannerItemLambda: @Composable LazyItemScope.() -> Unit = @Composable { bannerItem() }

    @Composable private fun bannerItem() {
        // Shows a banner ad for the goods-detail trigger in the default scene.
        BannerAdView(adSceneType = AdSceneType.DEFAULT, adTriggerType = AdTriggerType.GOODS_DETAIL)
    }

    internal val goodsDetailScreenLambda: @Composable () -> Unit = @Composable { goodsDetailScreen() }

    @Composable private fun goodsDetailScreen() {
        val ds = rememberGoodsDetailState()
        // Arguments bind by position, so the two nulls and the handler order must match
        // GoodsDetailScreen's parameters. The trailing lambda forwards the tapped auth target.
        GoodsDetailScreen(ds, null, null, ::onRefresh, ::onOpenChangelog, ::onClose, ::onGoToTaobaoSetup, ::onCopyVipJumpAndGoSetup, ::onCloseAuthDialog) { authTarget -> onAuthTargetClick(authTarget) }
    }

    private fun onRefresh() {}

    private fun onOpenChangelog() {}

    private fun onClose() {}

    private fun onGoToTaobaoSetup() {}

    private fun onCopyVipJumpAndGoSetup() {}

    private fun onCloseAuthDialog() {}

    private fun onAuthTargetClick(auth: GoodsAuthUi) {}

    internal val closeIconLambda: @Composable () -> Unit = @Composable { closeIcon() }

    @Composable private fun closeIcon() {
        // A null description marks the icon as decorative, so accessibility services skip it.
        Icon(imageVector = Icons.Default.Close, contentDescription = null)
    }

    internal val couponLambda: @Composable () -> Unit = @Composable { couponSection() }

    @Composable private fun couponSection() {
        couponCard(coupon = sampleCoupon(), onClick = ::onCouponClick)
    }

    private fun onCouponClick() {}

    /**
     * Fixed coupon values used only by couponSection.
     */
    private fun sampleCoupon(): CouponInfo {
        return CouponInfo(text = "18", time = "2026.07.02 00:00-2026.07.05 23:59", shareUrl = "https://uland.taobao.com/coupon/edetail?demo=1")
    }

    internal val backIconLambda: @Composable () -> Unit = @Composable { backIcon() }

    @Composable private fun backIcon() {
        // Tinted with the theme's surface colour and given a spoken description, unlike the close
        // icon.
        Box(contentAlignment = Alignment.Center) { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.v103_goods_detail_back_desc), modifier = Modifier.size(22.dp), tint = MaterialTheme.colorScheme.surface) }
    }

    internal val pddQrLambda: @Composable () -> Unit = @Composable { pddQrSection() }

    @Composable private fun pddQrSection() {
        val ds = rememberGoodsDetailState()
        // Composing this with no goods loaded throws, because !! demands a non-null value.
        val currentGoods = ds.goods!!
        val shareUi = GoodsShareUi(link = "https://p.pinduoduo.com/demo", qrCodeUrl = "https://example.com/qrcode.png")
        GoodsDetailHeader(goods = currentGoods, shareUi = shareUi, onDismissPddQr = ::onPddQrDismiss)
    }

    private fun onPddQrDismiss() {}

    internal val authUiLambda: @Composable () -> Unit = @Composable { authUi() }

    @Composable private fun authUi() {
        // The title that GoodsAuthUi resolves depends on this fixed platform code.
        val auth = GoodsAuthUi("pdd", "")
        AuthOverlayDirect(auth = auth, onConfirm = ::onAuthConfirm, onDismiss = ::onAuthDismiss)
    }

    private fun onAuthConfirm() {}

    private fun onAuthDismiss() {}
}
