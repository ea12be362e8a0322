/*
 * Renders the orders screen as a top bar, a horizontally scrolling strip of five platform tabs and
 * a list area whose loading, error, empty or content look is picked from OrderListUiState. Tab
 * selection is hoisted: the caller passes selectedKey and gets the tapped MineRecordTab back
 * through onSelect, and a tab is drawn as selected when its key equals selectedKey. Each
 * UnionOrder becomes a card showing time, status, image, title and the pay and commission amounts,
 * read through private extension functions on UnionOrder. createSampleOrder builds one fixed order
 * value.
 */
package com.renvivo.vshare.ui.mine

import app.util.formatCents
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.color.previewSafePrimaryColor
import app.text.PlatformInlineTitle
import app.ui.price.AppPriceText
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.ext.onClick
import com.renvivo.vshare.common.ui.AppImage
import com.renvivo.vshare.common.ui.PageState
import com.renvivo.vshare.common.ui.StateLayout
import com.renvivo.vshare.common.ui.topBar
import union.order.UnionOrder

/**
 * Stateless entry point: the caller owns selection and list state and recomposes this with new
 * values. onBack goes to the top bar, onSelect to the tabs and onRetry to the list. The list takes
 * weight(1f), so it fills the height left under the top bar and tab strip.
 */
@Composable
internal fun MyOrdersScreen(
    state: OrderListUiState,
    selectedKey: String,
    onSelect: (MineRecordTab) -> Unit,
    onBack: () -> Unit,
    onRetry: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surfaceVariant),
    ) {
        topBar(title = stringResource(R.string.orders_title), onBackClick = onBack)
        OrderTabs(selectedKey = selectedKey, onSelect = onSelect)
        OrderList(
            state = state,
            onRetry = onRetry,
            modifier = Modifier.weight(1f),
        )
    }
}

/**
 * Each tab is a fixed 78dp wide, so the five tabs plus 14dp padding on each side need 5 × 78 + 28
 * = 418dp. The strip therefore scrolls sideways on screens narrower than that. If no tab key
 * equals selectedKey, no tab is drawn as selected.
 */
@Composable
private fun OrderTabs(selectedKey: String, onSelect: (MineRecordTab) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 14.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // orderTabs reads string resources, so it must be called from composable code like this,
        // and the list is rebuilt on each recomposition.
        orderTabs().forEach { tab ->
            val selected = tab.key == selectedKey
            OrderTab(
                tab = tab,
                selected = selected,
                onSelect = { selectOrderTab(onSelect, tab) },
            )
        }
    }
}

/**
 * Passes the whole MineRecordTab, with both its label and its key, to the caller.
 */
private fun selectOrderTab(onSelect: (MineRecordTab) -> Unit, tab: MineRecordTab) {
    onSelect(tab)
}

/**
 * Draws the label over a 30×4dp indicator bar. Both use the green selected color only when
 * selected is true, and the label also switches to a heavier weight.
 */
@Composable
private fun OrderTab(tab: MineRecordTab, selected: Boolean, onSelect: () -> Unit) {
    Column(
        modifier = Modifier
            .width(78.dp)
            .padding(top = 12.dp, bottom = 8.dp)
            .onClick(onClick = onSelect),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val selectedColor = previewSafePrimaryColor(com.renvivo.vshare.common.R.color.mineButtonGreen)
        Text(
            text = tab.label,
            color = if (selected) selectedColor else MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge,
            fontWeight = if (selected) FontWeight.Black else FontWeight.Normal,
        )
        Spacer(modifier = Modifier.height(6.dp))
        // The bar is always laid out. When the tab is not selected it is filled with the surface
        // color, which matches the strip background, so selecting a tab does not change its
        // height.
        Box(
            modifier = Modifier
                .width(30.dp)
                .height(4.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(if (selected) selectedColor else MaterialTheme.colorScheme.surface),
        )
    }
}

/**
 * Sets the tab order and the keys ("pdd", "tb", "jtk", "vip", "jd") that are compared with
 * selectedKey and handed back through onSelect.
 */
@Composable
private fun orderTabs(): List<MineRecordTab> = listOf(
    MineRecordTab(stringResource(R.string.record_tab_pdd), "pdd"),
    MineRecordTab(stringResource(R.string.record_tab_taobao), "tb"),
    MineRecordTab(stringResource(R.string.record_tab_jtk), "jtk"),
    MineRecordTab(stringResource(R.string.record_tab_vip), "vip"),
    MineRecordTab(stringResource(R.string.record_tab_jd), "jd"),
)

/**
 * Chooses one PageState from the UI state and lets StateLayout draw it. The order list itself is
 * only supplied as the content slot.
 */
@Composable
private fun OrderList(
    state: OrderListUiState,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The order of the checks decides which state wins. Loading beats an error, and an error beats
    // an empty list. For example, loading = true with a non-blank message shows the loading state,
    // while loading = false, message "x" and no items shows the error, not the empty page.
    val pageState = when {
        state.loading -> PageState.LoadingState
        state.message.isNotBlank() -> PageState.ErrorState(state.message)
        state.items.isEmpty() -> PageState.EmptyState(stringResource(R.string.page_empty_orders))
        else -> PageState.ContentState
    }
    StateLayout(
        state = pageState,
        modifier = modifier.fillMaxSize(),
        emptyText = stringResource(R.string.page_empty_orders),
        errorText = state.message,
        onRetry = onRetry,
    ) {
        // Cards are 12dp apart, with 12dp padding around the list.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(state.items) { order ->
                OrderCard(order)
            }
            // The "all loaded" footer is always added after the last card, whenever the list is
            // shown.
            item {
                OrderEndText()
            }
        }
    }
}

/**
 * The card is a header row above a fixed 92dp-high row. That row holds a 92×92dp rounded image and
 * a column with the title at the top and the amounts at the bottom.
 */
@Composable
private fun OrderCard(order: UnionOrder) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.surface,
    ) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            OrderCardHeader(order)
            Row(
                modifier = Modifier.fillMaxWidth().height(92.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The image comes from getShopLabel, so it can be an empty string when every image
                // field is blank.
                AppImage(
                    data = order.getShopLabel(),
                    modifier = Modifier.fillMaxHeight().width(92.dp).clip(RoundedCornerShape(8.dp)),
                )
                Column(
                    modifier = Modifier.fillMaxHeight().weight(1f),
                    verticalArrangement = Arrangement.Top,
                ) {
                    // The title is limited to two lines with an ellipsis, so it fits above the
                    // amount row in the 92dp height.
                    PlatformInlineTitle(
                        platform = order.platform,
                        title = order.getProductTitle(),
                        style = MaterialTheme.typography.bodyLarge,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // This weighted spacer takes the leftover height and pushes the amount row to
                    // the bottom edge of the image.
                    Spacer(modifier = Modifier.weight(1f))
                    OrderAmountRow(order)
                }
            }
        }
    }
}

/**
 * Puts the pay amount on the left and the commission on the right, with a weighted spacer between
 * them. Both values go through formatCents and then the shared price format string.
 */
@Composable
private fun OrderAmountRow(order: UnionOrder) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.orders_pay_amount_label),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            AppPriceText(
                text = stringResource(
                    R.string.v11_home_price_format,
                    formatCents(order.payAmount),
                ),
                style = MaterialTheme.typography.bodySmall,
                baseStyle = MaterialTheme.typography.labelSmall,
                color = previewSafePrimaryColor(com.renvivo.vshare.common.R.color.mineActionRed),
                fontWeight = FontWeight.Bold,
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.orders_commission_label),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // The commission shown comes from getCommissionAmount, which reads
            // finalCommissionAmount.
            AppPriceText(
                text = stringResource(
                    R.string.v11_home_price_format,
                    formatCents(order.getCommissionAmount()),
                ),
                style = MaterialTheme.typography.bodySmall,
                baseStyle = MaterialTheme.typography.labelSmall,
                color = previewSafePrimaryColor(com.renvivo.vshare.common.R.color.mineActionRed),
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * Shows the order time through a format string on the left and the status label on the right.
 */
@Composable
private fun OrderCardHeader(order: UnionOrder) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(R.string.orders_time_format, order.orderTime),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = stringResource(order.getOrderStatusRes()),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Internal rather than private, so code outside this file in the same module can use it as well.
 */
@Composable
internal fun OrderEndText() {
    Text(
        text = stringResource(R.string.orders_all_loaded),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 18.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
        textAlign = TextAlign.Center,
    )
}

// Falls back to the goods title, then the goods subtitle, when the order title is blank.
private fun UnionOrder.getProductTitle(): String = goodsTitle.ifBlank { goods?.title.orEmpty() }.ifBlank { goods?.subTitle.orEmpty() }

// Prefers the goods image, then the order's own image fields.
private fun UnionOrder.getShopLabel(): String = goods?.imageUrl.orEmpty().ifBlank { goodsImageUrl }.ifBlank { imageUrl }

/**
 * Reads finalCommissionAmount only. No other commission field of UnionOrder is used here.
 */
private fun UnionOrder.getCommissionAmount(): Int = finalCommissionAmount

/**
 * Maps status codes 1 to 5 to fixed labels. Any other value, such as 0, 6 or a negative number,
 * falls to the cancelled label.
 */
@StringRes
private fun UnionOrder.getOrderStatusRes(): Int {
    return when (orderStatus) {
        1 -> R.string.orders_status_unpaid
        2 -> R.string.orders_status_paid
        3 -> R.string.orders_status_pending_settle
        4 -> R.string.orders_status_settled
        5 -> R.string.orders_status_invalid
        else -> R.string.orders_status_cancelled
    }
}

/**
 * Builds an order using only title, time, amounts and status, so every other field keeps its
 * default. orderStatus 5 makes the header show the invalid label.
 */
internal fun createSampleOrder(): UnionOrder = UnionOrder(
    goodsTitle = "正品新疆昆仑雪菊高海拔昆仑雪菊冰山菊花茶",
    orderTime = "2026-06-01 17:10:02",
    payAmount = 13800,
    commissionAmount = 445,
    orderStatus = 5,
)
