package app.text

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import app.color.previewSafePrimaryColor
import app.ui.price.AppPriceText
import app.util.platformTag

import com.renvivo.vshare.R
import com.renvivo.vshare.common.R.color
import com.renvivo.vshare.common.ui.AppImage

/**
 * Lays out one row of product cards, mapping each entry with itemMapper and handing the unmapped
 * entry back to onItemClick. Every card gets weight 1f, so all cards in the row share the width
 * equally after the 12dp gaps. An empty list still draws an empty padded row.
 */
@Composable
fun <T> ProductFeedRow(
    items: List<T>,
    itemMapper: (T) -> ProductFeedItemUi,
    onItemClick: (T) -> Unit,
    modifier: Modifier = Modifier,
    showSales: Boolean = false
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // itemMapper runs for each entry on every recomposition. For example, two entries each get
        // half of the row width left after one 12dp gap.
        items.forEach { entry ->
            ProductFeedCard(
                item = itemMapper(entry),
                showSales = showSales,
                modifier = Modifier.weight(1f),
                onClick = { onItemClick(entry) }
            )
        }
        // A single card keeps half the row width
        if (items.size == 1) {
            // Without this weighted spacer, the lone weighted card would take the whole row. The
            // 12dp gap still sits between the card and the spacer. With zero or several items no
            // spacer is added.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

@Composable
fun ProductFeedCard(
    item: ProductFeedItemUi,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showSales: Boolean = false
) {
    // The whole surface, image and text alike, is one click target that calls onClick.
    Surface(
        modifier = modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        color = MaterialTheme.colorScheme.surface
    ) {
        Column {
            ProductFeedImage(
                item = item,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.62f)
            )
            Column(modifier = Modifier.padding(horizontal = 10.dp, vertical = 9.dp)) {
                // The title always reserves two lines, so price rows in cards side by side start
                // at the same height.
                ProductFeedTitle(item)
                ProductFeedPriceBlock(item, showSales = showSales)
                ProductFeedCouponRow(item)
            }
        }
    }
}

/**
 * Shows the current price on every card and the struck-through original price only when it is not
 * blank. The sales line is placed outside the Row, so it lands in the card's Column under the
 * prices rather than beside them.
 */
@Composable
private fun ProductFeedPriceBlock(item: ProductFeedItemUi, showSales: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 6.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        // priceText is passed as the argument of the price format resource. The number is styled
        // through AppPriceText with a separate baseStyle for the rest of the text.
        AppPriceText(
            text = stringResource(R.string.v11_home_price_format, item.priceText),
            style = MaterialTheme.typography.titleMedium,
            baseStyle = MaterialTheme.typography.bodySmall,
            color = previewSafePrimaryColor(color.mineActionRed),
            fontWeight = FontWeight.Bold
        )
        if (item.originalPriceText.isNotBlank()) {
            AppPriceText(
                text = stringResource(R.string.v11_home_original_price_format, item.originalPriceText),
                modifier = Modifier.padding(start = 5.dp),
                style = MaterialTheme.typography.bodySmall,
                baseStyle = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textDecoration = TextDecoration.LineThrough
            )
        }
    }
    // Both the showSales flag and a non-blank salesText are needed. A long value is cut to one
    // line with an ellipsis.
    if (showSales && item.salesText.isNotBlank()) {
        Text(
            text = stringResource(R.string.v11_home_sold_format, item.salesText),
            modifier = Modifier.padding(top = 3.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Picks the image source. A blank URL with a local drawable shows that drawable directly. Every
 * other case loads imageUrl through AppImage, with the same drawable, possibly null, as both
 * placeholder and error image.
 */
@Composable
private fun ProductFeedImage(
    item: ProductFeedItemUi,
    modifier: Modifier = Modifier
) {
    // painterResource is only called when imageRes is set, so placeholder is null otherwise.
    val placeholder = item.imageRes?.let { painterResource(id = it) }
    if (item.imageUrl.isBlank() && placeholder != null) {
        Image(
            painter = placeholder,
            contentDescription = item.displayTitle(),
            modifier = modifier,
            contentScale = ContentScale.Crop
        )
    } else {
        AppImage(
            data = item.imageUrl,
            contentDescription = item.displayTitle(),
            modifier = modifier,
            contentScale = ContentScale.Crop,
            placeholder = placeholder,
            error = placeholder
        )
    }
}

@Composable
private fun ProductFeedTitle(item: ProductFeedItemUi) {
    // minLines and maxLines of 2 fix the title block to exactly two lines, ellipsizing longer
    // titles.
    PlatformInlineTitle(
        platform = item.platform,
        title = item.displayTitle(),
        style = MaterialTheme.typography.bodyMedium,
        fontWeight = FontWeight.SemiBold,
        maxLines = 2,
        minLines = 2,
        overflow = TextOverflow.Ellipsis
    )
}

@Composable
private fun ProductFeedCouponRow(item: ProductFeedItemUi) {
    // Returning early when both texts are blank skips the Row and its 8dp top padding, so the card
    // ends right after the prices.
    if (item.couponText.isBlank() && item.commissionText.isBlank()) return

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (item.couponText.isNotBlank()) {
            ProductFeedOutlineTag(
                text = stringResource(R.string.v11_home_coupon_format, item.couponText),
                modifier = Modifier.weight(1f, fill = false)
            )
        }
        // The rebate shows as a pair: a solid label tag, then a tinted tag with commissionText in
        // the same price format used for the main price.
        if (item.commissionText.isNotBlank()) {
            ProductFeedSolidTag(text = stringResource(R.string.v11_home_rebate_label))
            ProductFeedTintTag(text = stringResource(R.string.v11_home_price_format, item.commissionText))
        }
    }
}

@Composable
private fun ProductFeedOutlineTag(
    text: String,
    modifier: Modifier = Modifier
) {
    // An outlined tag whose border and text share the action red. softWrap = false keeps it to one
    // line, so overflow ends in an ellipsis.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(5.dp),
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(1.dp, previewSafePrimaryColor(color.mineActionRed))
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 5.dp, vertical = 4.dp),
            color = previewSafePrimaryColor(color.mineActionRed),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

@Composable
private fun ProductFeedSolidTag(text: String) {
    // zIndex 1f draws this tag above the tinted tag that follows, which is pulled left into it.
    Surface(
        modifier = Modifier
            .padding(start = 4.dp)
            .zIndex(1f),
        shape = RoundedCornerShape(5.dp),
        color = previewSafePrimaryColor(color.mineActionRed)
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 4.dp),
            color = MaterialTheme.colorScheme.onError,
            maxLines = 1,
            softWrap = false,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

@Composable
private fun ProductFeedTintTag(text: String) {
    // Shifted left to sit under the solid tag
    Surface(
        modifier = Modifier.offset(x = (-7).dp),
        shape = RoundedCornerShape(topEnd = 5.dp, bottomEnd = 5.dp),
        color = MaterialTheme.colorScheme.errorContainer
    ) {
        // Of the 12dp start padding, 7dp lies under the solid tag, leaving about 5dp visible
        // before the text.
        Text(
            text = text,
            modifier = Modifier
                .padding(vertical = 4.dp)
                .padding(start = 12.dp, end = 4.dp),
            color = previewSafePrimaryColor(color.mineActionRed),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * Uses title when it is not blank, otherwise the string behind titleRes, otherwise an empty
 * string. It is composable only because stringResource needs composition.
 */
@Composable
private fun ProductFeedItemUi.displayTitle(): String {
    return title.ifBlank { titleRes?.let { stringResource(it) }.orEmpty() }
}

/**
 * Draws a title with a platform icon inlined before it. The annotated string holds an inline
 * placeholder, a space, then the title inside a span with the given weight. The Text maps the
 * placeholder id to the icon content, so the icon wraps and ellipsizes together with the text.
 */
@Composable
fun PlatformInlineTitle(
    platform: String,
    title: String,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.bodyMedium,
    fontWeight: FontWeight = FontWeight.SemiBold,
    color: Color = MaterialTheme.colorScheme.onSurface,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Clip
) {
    // The id given to appendInlineContent must match the key in the inlineContent map, or the
    // placeholder renders nothing.
    val inlineId = PlatformTitleInlineId
    val annotated = buildAnnotatedString {
        appendInlineContent(inlineId)
        append(" ")
        withStyle(SpanStyle(fontWeight = fontWeight)) {
            append(title)
        }
    }
    Text(
        text = annotated,
        modifier = modifier,
        maxLines = maxLines,
        minLines = minLines,
        color = color,
        overflow = overflow,
        fontWeight = fontWeight,
        inlineContent = mapOf(
            inlineId to InlineTextContent(
                placeholder = Placeholder(
                    width = 1.1.em,
                    height = 1.1.em,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                )
            ) {
                // The icon drawable is resolved from platform by platformTag. The image is a fixed
                // 16dp whatever the placeholder size, and it has no content description, so screen
                // readers only read the title.
                Image(
                    painter = painterResource(platformTag(platform)),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
            }
        ),
        style = style
    )
}

/**
 * A single constant keeps the annotated string and the inlineContent map on the same key.
 */
private const val PlatformTitleInlineId = "platformIcon"
