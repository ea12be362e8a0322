/*
 * Builds the Compose UI for three main-screen dialogs: a new-user reward prompt, a dialog for
 * goods recognised from the clipboard, and a clipboard search prompt. It also holds a pure
 * function that picks the auto-dialog step after a login change. Each dialog is a thin AppDialog
 * wrapper that hands its lambdas to a Content composable, which splits into smaller pieces. Every
 * user action leaves only through those lambdas, and the only state held here is a remembered
 * scroll position. The caller decides when a dialog is shown and removes it when onDismiss fires.
 */
package com.renvivo.vshare.ui.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties

import app.color.previewSafePrimaryColor

import app.model2.GoodsItem

import app.util.formatCents
import app.util.formatNetPrice
import app.util.formatNetPriceIfChanged
import app.util.formatPositiveCents
import app.util.platformLogo
import app.util.platformTag

import app.ui.price.AppPriceText

import com.renvivo.vshare.R
import com.renvivo.vshare.common.R as CommonR
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.AppButtonStyle
import com.renvivo.vshare.common.ui.AppDialog
import com.renvivo.vshare.common.ui.AppImage

/**
 * Secondary text link. The outer 8dp top padding sits outside the clickable area. The clip comes
 * before clickable, so the press ripple gets 8dp rounded corners. The inner padding enlarges the
 * touch target around the text.
 */
@Composable
internal fun NewUserBrowseAction(onClick: () -> Unit) {
    Text(
        text = stringResource(R.string.new_user_reward_dialog_browse),
        modifier = Modifier
            .padding(top = 8.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 6.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium.copy(
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.sp,
            lineHeight = 22.sp
        )
    )
}
/**
 * Back press and outside tap both reach onDismiss, the same lambda used by the close icon and the
 * browse link. rewardAmount and rewardDays are used only to format the rule text.
 */
@Composable
internal fun NewUserRewardDialog(
    rewardAmount: Int,
    rewardDays: Int,
    onDismiss: () -> Unit,
    onWatchAd: () -> Unit
) {
    AppDialog(
        onDismissRequest = onDismiss,
        shape = RoundedCornerShape(22.dp),
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 14.dp),
        dialogProperties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)
    ) {
        NewUserRewardDialogContent(rewardAmount, rewardDays, onDismiss, onWatchAd)
    }
}
/**
 * Lays out top to bottom: header, illustration, description, rule, watch button and browse link.
 * onDismiss is wired to two controls here (close icon and browse link), while onWatchAd is wired
 * to the button only.
 */
@Composable
internal fun NewUserRewardDialogContent(
    rewardAmount: Int,
    rewardDays: Int,
    onDismiss: () -> Unit,
    onWatchAd: () -> Unit
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        NewUserRewardHeader(onDismiss)
        Spacer(modifier = Modifier.height(12.dp))
        NewUserRewardIllustration()
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.new_user_reward_dialog_description),
            textAlign = TextAlign.Center,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.sp,
                lineHeight = 22.sp
            )
        )
        Spacer(modifier = Modifier.height(10.dp))
        // Both numbers are passed on unchanged; this composable does no range or zero checks on
        // them.
        NewUserRewardRule(rewardAmount = rewardAmount, rewardDays = rewardDays)
        Spacer(modifier = Modifier.height(30.dp))
        // Full-width 48dp button and the only control in this dialog that calls onWatchAd.
        AppButton(
            text = stringResource(R.string.new_user_reward_dialog_watch),
            onClick = onWatchAd,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            textStyle = MaterialTheme.typography.bodyLarge.copy(
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.sp,
                lineHeight = 24.sp
            )
        )
        // The browse link calls onDismiss, so it closes the dialog just as the header's close
        // button does.
        NewUserBrowseAction(onClick = onDismiss)
    }
}
/**
 * The title is pinned to the bottom of a 42dp box and padded 36dp on both sides, so centred text
 * stays clear of the 32dp close button at the top end. The x offset of 8dp moves that button 8dp
 * past the box's right edge.
 */
@Composable
internal fun NewUserRewardHeader(onDismiss: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(42.dp)
    ) {
        Text(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 36.dp),
            text = stringResource(R.string.new_user_reward_dialog_title),
            textAlign = TextAlign.Center,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleLarge.copy(
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.sp,
                lineHeight = 28.sp
            )
        )
        IconButton(
            onClick = onDismiss,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = 8.dp)
                .size(32.dp)
        ) {
            MainActivityComposableSingletons.newUserRewardCloseImage()
        }
    }
}
/**
 * Circular 50dp surface with a 4dp shadow that wraps the close icon. Both clipboard dialogs pass
 * it to AppDialog as their header.
 */
@Composable
internal fun ClipboardFloatingClose(
    onClose: () -> Unit
) {
    Surface(
        modifier = Modifier.size(50.dp),
        shape = CircleShape,
        color = MaterialTheme.colorScheme.surface,
        shadowElevation = 4.dp
    ) {
        IconButton(onClick = onClose) {
            MainActivityComposableSingletons.clipboardCloseIcon()
        }
    }
}
/**
 * Fixed 100x78dp box with Crop, so a drawable of another aspect ratio is cropped to fill rather
 * than letterboxed. The null contentDescription marks the image as decorative.
 */
@Composable
internal fun NewUserRewardIllustration() {
    Image(
        painter = painterResource(R.drawable.ic_new_user_reward_coin_play),
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .width(100.dp)
            .height(78.dp)
    )
}
/**
 * The string resource gets two format arguments in the order amount, then days, so the
 * placeholders in the rule string must expect two integers in that order. The tertiary colour at
 * 12% alpha gives a light tinted panel behind the text.
 */
@Composable
internal fun NewUserRewardRule(rewardAmount: Int, rewardDays: Int) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.tertiary.copy(alpha = 0.12f)
    ) {
        Text(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            text = stringResource(
                R.string.new_user_reward_dialog_rule,
                rewardAmount,
                rewardDays
            ),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.sp,
                lineHeight = 21.sp
            )
        )
    }
}
/**
 * heightIn caps the dialog at 620dp, and the content column scrolls, so a square image plus text
 * can overflow that cap and still be reached. onDismiss is not passed to the content. The detail,
 * share and self-buy lambdas therefore do not close the dialog unless the caller does so.
 */
@Composable
internal fun ClipboardGoodsDialog(
    goods: GoodsItem,
    onDismiss: () -> Unit,
    onOpenGoodsDetail: () -> Unit,
    onShareGoods: () -> Unit,
    onSelfBuyGoods: () -> Unit
) {
    AppDialog(
        onDismissRequest = onDismiss,
        modifier = Modifier.heightIn(max = 620.dp),
        title = stringResource(R.string.clipboard_goods_dialog_title),
        dialogProperties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true),
        header = { ClipboardFloatingClose(onDismiss) }
    ) {
        ClipboardGoodsDialogContent(goods, onOpenGoodsDetail, onShareGoods, onSelfBuyGoods)
    }
}
/**
 * Scrollable column: the clickable info block comes first, then the action buttons, with 14dp
 * between them.
 */
@Composable
internal fun ClipboardGoodsDialogContent(
    goods: GoodsItem,
    onOpenGoodsDetail: () -> Unit,
    onShareGoods: () -> Unit,
    onSelfBuyGoods: () -> Unit
) {
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start
    ) {
        ClipboardGoodsInfo(goods, onOpenGoodsDetail)
        ClipboardGoodsActions(
            rebate = formatCents(goods.estimatedRebate),
            onShare = onShareGoods,
            onSelfBuy = onSelfBuyGoods
        )
    }
}
/**
 * The whole column is one click target: image, title, benefits and price all call onClick. The
 * clip before clickable rounds the ripple to 12dp. aspectRatio(1f) makes the image as tall as it
 * is wide.
 */
@Composable
internal fun ClipboardGoodsInfo(goods: GoodsItem, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        AppImage(
            data = goods.imageUrl,
            contentDescription = goods.title,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f),
            cornerRadius = 12.dp
        )
        ClipboardGoodsTitle(goods)
        ClipboardGoodsBenefits(goods)
        ClipboardGoodsPriceRow(goods)
    }
}
@Composable
internal fun ClipboardGoodsPriceRow(goods: GoodsItem) {
    // A blank result means no original price is shown; only the net price appears.
    val originalPrice = goods.formatNetPriceIfChanged()
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        // Price and shop name split the width by weight: 1 against 0.55. With both present, the
        // price group gets 1/1.55, about 64.5%, and the shop name gets about 35.5%. When shopName
        // is blank, the price group takes the full width.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            AppPriceText(
                text = stringResource(R.string.v11_home_price_format, goods.formatNetPrice()),
                style = MaterialTheme.typography.titleLarge,
                baseStyle = MaterialTheme.typography.bodyMedium,
                color = previewSafePrimaryColor(CommonR.color.mineActionRed),
                fontWeight = FontWeight.Bold
            )
            // The struck-through original price is drawn only when formatNetPriceIfChanged
            // returned non-blank text.
            if (originalPrice.isNotBlank()) {
                Text(
                    text = stringResource(R.string.v11_home_original_price_format, originalPrice),
                    modifier = Modifier.padding(bottom = 2.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    textDecoration = TextDecoration.LineThrough,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        // A blank shop name is omitted entirely. Otherwise it is right-aligned, kept to one line
        // and ellipsised within its 0.55 share.
        if (goods.shopName.isNotBlank()) {
            Text(
                text = goods.shopName,
                modifier = Modifier.weight(0.55f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
/**
 * The platform badge comes from platformTag(goods.platform) at a fixed 18dp. The title takes the
 * remaining width via weight(1f) and is cut to two lines with an ellipsis.
 */
@Composable
internal fun ClipboardGoodsTitle(goods: GoodsItem) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(platformTag(goods.platform)),
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Text(
            text = goods.title,
            modifier = Modifier.weight(1f),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
/**
 * The coupon chip appears only when couponAmount is non-blank. The rebate chip is always shown,
 * whatever formatCents returns.
 */
@Composable
internal fun ClipboardGoodsBenefits(goods: GoodsItem) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Chip order is coupon first, then rebate. The coupon text uses formatPositiveCents, while
        // the rebate uses formatCents.
        val couponAmount = formatPositiveCents(goods.couponAmount)
        if (couponAmount.isNotBlank()) {
            ClipboardGoodsBenefitChip(stringResource(R.string.clipboard_goods_coupon, couponAmount))
        }
        ClipboardGoodsRebateChip(formatCents(goods.estimatedRebate))
    }
}
/**
 * Two adjacent texts form one chip: a label cell on the red background and an amount cell on
 * errorContainer. Clipping the row to 6dp gives both cells one shared rounded outline. background
 * is applied before padding, so each colour also fills its padded area.
 */
@Composable
internal fun ClipboardGoodsRebateChip(rebate: String) {
    Row(
        modifier = Modifier.clip(RoundedCornerShape(6.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(R.string.clipboard_goods_rebate_label),
            modifier = Modifier
                .background(previewSafePrimaryColor(CommonR.color.mineActionRed))
                .padding(horizontal = 8.dp, vertical = 5.dp),
            color = MaterialTheme.colorScheme.onError,
            style = MaterialTheme.typography.labelMedium
        )
        Text(
            text = stringResource(R.string.clipboard_goods_rebate_amount, rebate),
            modifier = Modifier
                .background(MaterialTheme.colorScheme.errorContainer)
                .padding(horizontal = 8.dp, vertical = 5.dp),
            color = MaterialTheme.colorScheme.onErrorContainer,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
/**
 * Solid red rounded chip with onError text. The caller supplies the fully formatted string.
 */
@Composable
internal fun ClipboardGoodsBenefitChip(value: String) {
    Surface(
        shape = RoundedCornerShape(6.dp),
        color = previewSafePrimaryColor(CommonR.color.mineActionRed)
    ) {
        Text(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 5.dp),
            text = value,
            color = MaterialTheme.colorScheme.onError,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
/**
 * Two buttons with weight 1f each share the row equally, with a 12dp gap. Both labels embed the
 * rebate text through their format strings. The outline style marks share and the filled style
 * marks self-buy. Horizontal content padding is 8dp while vertical is 10dp.
 */
@Composable
internal fun ClipboardGoodsActions(
    rebate: String,
    onShare: () -> Unit,
    onSelfBuy: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        AppButton(
            text = stringResource(R.string.v103_goods_detail_share, rebate),
            onClick = onShare,
            modifier = Modifier
                .weight(1f)
                .height(48.dp),
            style = AppButtonStyle.DangerOutline,
            contentPadding = PaddingValues(horizontal = 8.dp, vertical = 10.dp)
        )
        AppButton(
            text = stringResource(R.string.v103_goods_detail_self_buy, rebate),
            onClick = onSelfBuy,
            modifier = Modifier
                .weight(1f)
                .height(48.dp),
            style = AppButtonStyle.Danger,
            contentPadding = PaddingValues(horizontal = 8.dp, vertical = 10.dp)
        )
    }
}
/**
 * Unlike the goods dialog, this one has no height cap and no scrolling. Its height stays bounded
 * because the clipboard preview limits its own height.
 */
@Composable
internal fun ClipboardSearchDialog(
    content: String,
    onDismiss: () -> Unit,
    onSearchPlatform: (String) -> Unit
) {
    AppDialog(
        onDismissRequest = onDismiss,
        title = stringResource(R.string.clipboard_search_dialog_title),
        dialogProperties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true),
        header = { ClipboardFloatingClose(onDismiss) }
    ) {
        ClipboardSearchDialogContent(content, onSearchPlatform)
    }
}
/**
 * The primary action is a centred 180dp button that reports the key "tb". The divider and a row of
 * three secondary platforms follow below. onSearchPlatform only ever receives the literal keys
 * written in this file.
 */
@Composable
internal fun ClipboardSearchDialogContent(
    content: String,
    onSearchPlatform: (String) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ClipboardReadOnlyContent(content)
        Spacer(modifier = Modifier.height(18.dp))
        AppButton(
            text = stringResource(R.string.clipboard_search_taobao),
            onClick = { onSearchPlatform("tb") },
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .width(180.dp),
            textStyle = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(28.dp))
        ClipboardOtherSearchDivider()
        Spacer(modifier = Modifier.height(18.dp))
        ClipboardSearchPlatformRow(onSearchPlatform)
    }
}
/**
 * heightIn(52..104dp) together with maxLines 3 and an ellipsis keeps long clipboard text from
 * growing the dialog. The padding comes after heightIn, so the 52 and 104dp bounds include the
 * 14/10dp padding. Short text is centred vertically within the 52dp minimum.
 */
@Composable
internal fun ClipboardReadOnlyContent(content: String) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colorScheme.surfaceVariant
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 52.dp, max = 104.dp)
                .padding(horizontal = 14.dp, vertical = 10.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Text(
                text = content,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
/**
 * spacedBy with CenterHorizontally centres the group of two 36dp lines and the label, keeping 10dp
 * between each.
 */
@Composable
internal fun ClipboardOtherSearchDivider() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        HorizontalDivider(modifier = Modifier.width(36.dp))
        Text(
            text = stringResource(R.string.clipboard_search_other),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
        HorizontalDivider(modifier = Modifier.width(36.dp))
    }
}
/**
 * Three tiles with weight 1f each share the width equally after two 8dp gaps. Each tile's key
 * appears twice: once for the logo lookup and once in its click lambda. The two copies must be
 * changed together, or the logo and the reported platform will disagree.
 */
@Composable
internal fun ClipboardSearchPlatformRow(onSearchPlatform: (String) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        ClipboardSearchPlatformItem(
            platform = "pdd",
            label = stringResource(R.string.v11_home_platform_pdd),
            onClick = { onSearchPlatform("pdd") },
            modifier = Modifier.weight(1f)
        )
        ClipboardSearchPlatformItem(
            platform = "jd",
            label = stringResource(R.string.v11_home_platform_jd),
            onClick = { onSearchPlatform("jd") },
            modifier = Modifier.weight(1f)
        )
        ClipboardSearchPlatformItem(
            platform = "vip",
            label = stringResource(R.string.v11_home_platform_vip),
            onClick = { onSearchPlatform("vip") },
            modifier = Modifier.weight(1f)
        )
    }
}
/**
 * A Surface with onClick makes the whole tile clickable. The logo comes from
 * platformLogo(platform) at 50dp. The label serves both as visible text and as the logo's
 * contentDescription.
 */
@Composable
internal fun ClipboardSearchPlatformItem(
    platform: String,
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        color = MaterialTheme.colorScheme.surface
    ) {
        Column(
            modifier = Modifier.padding(vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(platformLogo(platform)),
                contentDescription = label,
                modifier = Modifier.size(50.dp)
            )
            Text(
                text = label,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
// When a signed-in session appears or the signed-in user changes, the dialog queue restarts at the risk step.
internal fun resolveAutoDialogStep(
    lastAutoRefreshSession: HomeLoginSession?,
    currentSession: HomeLoginSession,
    currentStep: HomeAutoDialogStep
): HomeAutoDialogStep {
    // True only when all three hold: an earlier session exists (null means nothing to compare, so
    // no reset), the current session is authenticated, and the earlier one was either
    // unauthenticated or had a different userId. Example: last unauthenticated and current
    // authenticated gives true. The same authenticated userId on both gives false.
    val sessionChangedToAuthenticated =
        lastAutoRefreshSession != null &&
        currentSession.isAuthenticated &&
        (!lastAutoRefreshSession.isAuthenticated ||
            lastAutoRefreshSession.userId != currentSession.userId)
    // When there is no qualifying login change, the current step is returned unchanged.
    if (!sessionChangedToAuthenticated) return currentStep
    // This when is an expression over the six listed steps. Clipboard plus a qualifying login
    // returns Risk. Risk stays Risk, since it is already the restart point. Upgrade is returned as
    // it is, so an upgrade step is never reset by a login change.
    return when (currentStep) {
        HomeAutoDialogStep.NewUser,
        HomeAutoDialogStep.CheckIn,
        HomeAutoDialogStep.Clipboard,
        HomeAutoDialogStep.Complete -> HomeAutoDialogStep.Risk
        HomeAutoDialogStep.Upgrade,
        HomeAutoDialogStep.Risk -> currentStep
    }
}
