/*
 * Builds the goods detail page and the two dialogs that sit over it, plus small helpers that
 * classify the platform by its mapped code and open an authorization target. The screen draws a
 * spinner while loading, then an error text or the content list. The share sheet and the
 * authorization dialog are composed after the page column, so they draw on top whenever the caller
 * passes non-null state for them. The share sheet turns the mini-program link into a QR bitmap and
 * copies the share link.
 */
package com.renvivo.vshare.ui.goods

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.clipboard.ClipboardChangeMonitor
import app.util.JumpUtils
import app.util.QrCodeGenerator
import app.util2.ClipboardUtils
import app.util2.ClipboardUtils2
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty
import com.renvivo.vshare.common.ui.AppImage
import promotion.PromotionLinkResponse

/** A coupon or promotion offer of the goods: amount text, valid period and where it opens. */
data class CouponInfo(
    val text: String,
    val time: String,
    val shareUrl: String
)

/** Where an authorization opens first (type names the source), and what to try after it. */
data class PromotionPath(
    val type: String,
    val target: String,
    val fallbacks: List<String>
)

/** What the VIP union SDK needs to check or request authorization. */
data class VipAuthParams(
    val userId: String,
    val pid: String,
    val pidSource: String
)

/** Taobao goes straight to the SDK authorization; other platforms ask in the auth dialog first. */
internal fun shouldAuthorize(auth: GoodsAuthUi): Boolean = mapPlatformCode(auth.platform) == "tb"

/**
 * Both checks compare mapPlatformCode's result with a fixed code, so any platform string the
 * mapper doesn't turn into that code is treated as not matching.
 */
internal fun isVipAuth(auth: GoodsAuthUi): Boolean = mapPlatformCode(auth.platform) == "vip"

internal fun PromotionLinkResponse.isTaobaoPromotion(): Boolean = mapPlatformCode(platform) == "tb"

/**
 * Delegates to the top-level isVipPlatform overload that takes the platform string.
 */
internal fun GoodsDetailProductUi.isVipPlatform(): Boolean = isVipPlatform(platform)

/** Opens the first authorization target; the platform app or mini program takes over from here. */
internal fun openAuthTarget(auth: GoodsAuthUi, context: Context) {
    // Only the first jump candidate is tried.
    val target = auth.getJumpCandidates().firstOrNull()
    // With no candidate, the user gets the jump-unavailable alert and nothing opens.
    if (target == null) {
        showAlertIfNotEmpty(context.getString(R.string.v12_home_jump_unavailable))
        return
    }
    // tryExternal = true lets the jump leave the app for an external target.
    JumpUtils.jump(target, tryExternal = true, context = context)
}

/**
 * Goods detail page: images, price, title and coupon, with share and self-buy at the bottom. The
 * share sheet and the authorization dialog show over it while their state is set.
 */
@Composable
internal fun GoodsDetailScreen(
    state: GoodsDetailUiState,
    shareInfo: GoodsShareUi?,
    auth: GoodsAuthUi?,
    onBack: () -> Unit,
    onDismissShare: () -> Unit,
    onDismissAuth: () -> Unit,
    onShare: () -> Unit,
    onSelfBuy: () -> Unit,
    onCoupon: () -> Unit,
    canShowPromotion: Boolean = true,
    onAuthConfirm: (GoodsAuthUi) -> Unit
) {
    // goods is read once into a local so the null checks below smart-cast it.
    val goods = state.goods
    Column(modifier = Modifier.fillMaxSize()) {
        // The weighted box takes all the height the bottom bar leaves free.
        Box(modifier = Modifier.weight(1f)) {
            // loading is checked first, so the spinner shows even when goods is already set.
            when {
                state.loading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                // A blank errorMessage falls back to the generic empty-data string.
                goods == null -> Text(
                    text = state.errorMessage.ifBlank { stringResource(R.string.load_data_empty) },
                    modifier = Modifier.align(Alignment.Center)
                )
                else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                    item {
                        LazyRow {
                            // When there are no gallery images, the row shows goods.imageUrl
                            // alone. Each image is square and as wide as the row's viewport.
                            items(state.images.ifEmpty { listOf(goods.imageUrl) }) { image ->
                                AppImage(
                                    data = image,
                                    contentDescription = goods.title,
                                    modifier = Modifier.fillParentMaxWidth().aspectRatio(1f)
                                )
                            }
                        }
                    }
                    item {
                        Row(
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                            verticalAlignment = Alignment.Bottom,
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            Text(
                                text = stringResource(R.string.v11_home_price_format, goods.priceText),
                                style = MaterialTheme.typography.headlineSmall,
                                color = MaterialTheme.colorScheme.error
                            )
                            // The original price and the sales line are left out when their text
                            // is blank, so the row can shrink to the price alone.
                            if (goods.originalPriceText.isNotBlank()) {
                                Text(
                                    text = stringResource(R.string.v11_home_original_price_format, goods.originalPriceText),
                                    textDecoration = TextDecoration.LineThrough,
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                            if (goods.salesText.isNotBlank()) {
                                Text(
                                    text = stringResource(R.string.v11_home_sold_format, goods.salesText),
                                    style = MaterialTheme.typography.bodySmall
                                )
                            }
                        }
                    }
                    // trim drops the leading space when platformLabel is empty: "" plus " 抽纸"
                    // becomes "抽纸".
                    item { goodsTitle("${goods.platformLabel} ${goods.title}".trim()) }
                    // The coupon card is added only when the state carries a coupon.
                    state.coupon?.let { coupon -> item { couponCard(coupon = coupon, onClick = onCoupon) } }
                    // canShowPromotion gates both the banner here and the share button in the
                    // bottom bar.
                    if (canShowPromotion) {
                        item(content = GoodsDetailComposables.bannerItemLambda)
                    }
                }
            }
            // The back button is emitted after the content in the same Box, so it floats over the
            // images. statusBarsPadding keeps it below the status bar.
            IconButton(onClick = onBack, modifier = Modifier.statusBarsPadding()) {
                GoodsDetailComposables.backIconLambda()
            }
        }
        // The bottom bar appears only once goods exist, so neither loading nor error state shows
        // buy actions.
        if (goods != null) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // With promotion, both buttons carry rebateText. Without it, a single plain buy
                // button remains and it still calls onSelfBuy.
                if (canShowPromotion) {
                    OutlinedButton(onClick = onShare, modifier = Modifier.weight(1f)) {
                        Text(stringResource(R.string.v103_goods_detail_share, goods.rebateText))
                    }
                    Button(onClick = onSelfBuy, modifier = Modifier.weight(1f)) {
                        Text(stringResource(R.string.v103_goods_detail_self_buy, goods.rebateText))
                    }
                } else {
                    Button(onClick = onSelfBuy, modifier = Modifier.weight(1f)) {
                        Text(stringResource(R.string.goods_detail_buy))
                    }
                }
            }
        }
    }
    // The share sheet needs goods as well as shareInfo, so share state that arrives before the
    // goods load is held back until they do.
    if (shareInfo != null && goods != null) {
        GoodsDetailHeader(goods = goods, shareUi = shareInfo, onDismissPddQr = onDismissShare)
    }
    // The authorization dialog doesn't depend on goods or loading. onConfirm wraps auth so the
    // callback receives the same object the dialog showed.
    if (auth != null) {
        AuthOverlayDirect(auth = auth, onConfirm = { onAuthConfirm(auth) }, onDismiss = onDismissAuth)
    }
}

@Composable
internal fun goodsTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
        style = MaterialTheme.typography.titleMedium
    )
}

@Composable
internal fun couponCard(coupon: CouponInfo, onClick: () -> Unit) {
    // The whole card is one Surface click target, and a tap anywhere on it calls onClick.
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colorScheme.errorContainer
    ) {
        Row(modifier = Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(R.string.v11_home_coupon_format, coupon.text),
                    style = MaterialTheme.typography.titleMedium
                )
                // The validity line is left out when time is blank.
                if (coupon.time.isNotBlank()) {
                    Text(text = coupon.time, style = MaterialTheme.typography.labelSmall)
                }
            }
            Text(text = stringResource(R.string.goods_detail_coupon_get), color = MaterialTheme.colorScheme.error)
        }
    }
}

/** The share sheet of the goods: its link, copied on tap, and the QR code of its mini-program link when there is one. */
@Composable
internal fun GoodsDetailHeader(goods: GoodsDetailProductUi, shareUi: GoodsShareUi, onDismissPddQr: () -> Unit) {
    // stringResource is composable and can't run inside the button's onClick, so the copy-success
    // text is resolved here during composition.
    val copied = stringResource(R.string.mine_copy_success)
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = onDismissPddQr,
        title = { Text(goods.title, maxLines = 2) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(text = shareUi.link, style = MaterialTheme.typography.bodySmall)
                if (shareUi.qrCodeUrl.isNotBlank()) {
                    // The bitmap is remembered per qrCodeUrl, so it is generated once per link and
                    // not on every recomposition.
                    val qrCode = remember(shareUi.qrCodeUrl) {
                        QrCodeGenerator.createQrBitmapWithLogo(
                            context = context,
                            content = shareUi.qrCodeUrl,
                            logoResId = R.drawable.ic_app_logo,
                            qrSize = 7,
                            logoSize = 3,
                            foregroundColor = android.graphics.Color.BLACK
                        ).asImageBitmap()
                    }
                    Image(
                        bitmap = qrCode,
                        contentDescription = stringResource(R.string.goods_detail_share_qr),
                        modifier = Modifier.size(160.dp).align(Alignment.CenterHorizontally)
                    )
                }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                if (ClipboardUtils.copyText(shareUi.link)) {
                    // The dialog's window has the focus, so the monitor's listener skips this copy: it is recorded here.
                    ClipboardUtils2.getClipboardManager()?.let { ClipboardChangeMonitor.processClip(context, it) }
                    // The alert appears only when copyText reports success; the sheet is dismissed
                    // either way.
                    showAlertIfNotEmpty(copied)
                }
                onDismissPddQr()
            }) { Text(stringResource(R.string.goods_detail_copy_link)) }
        },
        dismissButton = {
            TextButton(onClick = onDismissPddQr) { GoodsDetailComposables.closeIconLambda() }
        }
    )
}

/**
 * Both cancel and a dismiss request call onDismiss. The title comes from the string resource the
 * auth object carries.
 */
@Composable
internal fun AuthOverlayDirect(auth: GoodsAuthUi, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(auth.authTitleRes)) },
        text = { Text(stringResource(R.string.goods_detail_auth_message)) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.goods_detail_go_auth)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.goods_detail_cancel)) } }
    )
}

/** Sample detail for the previews. */
@Composable
internal fun rememberGoodsDetailState(): GoodsDetailUiState = remember {
    // This is remembered so that previews keep one instance across recompositions. Fields that
    // aren't listed keep GoodsDetailUiState's defaults, and the coupon's blank time means
    // couponCard leaves out its validity line.
    GoodsDetailUiState(
        goods = GoodsDetailProductUi(
            goodsId = "1",
            platform = "pdd",
            platformLabel = "拼多多",
            title = "家用抽纸整箱装",
            priceText = "19.9",
            originalPriceText = "29.9",
            rebateText = "1.2"
        ),
        canPromote = true,
        coupon = CouponInfo(text = "10", time = "", shareUrl = "")
    )
}
