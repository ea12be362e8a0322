/*
 * Renders a price string in a Material 3 Text where every ¥ or ￥ sign takes the size and weight of
 * a base style, while the rest of the text follows the given style. The styled string is
 * remembered and rebuilt only when the text or the resolved base style changes.
 */
package app.ui.price

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun AppPriceText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle,
    baseStyle: TextStyle? = null,
    color: Color = Color.Unspecified,
    fontWeight: FontWeight? = null,
    textDecoration: TextDecoration? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
) {
    // Without a base style, the theme's bodyMedium sets the size and weight of the signs.
    val baseTextStyle = baseStyle ?: MaterialTheme.typography.bodyMedium
    val annotatedText = remember(text, baseTextStyle) {
        buildAnnotatedString {
            append(text)
            // Currency signs take the size and weight of the base style.
            text.forEachIndexed { index, char ->
                if (char == '¥' || char == '￥') {
                    // Indices count UTF-16 chars, so each sign spans exactly index to index + 1.
                    // An unspecified size or null weight in the base style leaves that sign as the
                    // outer style renders it.
                    addStyle(
                        SpanStyle(
                            fontSize = baseTextStyle.fontSize,
                            fontWeight = baseTextStyle.fontWeight
                        ),
                        start  = index,
                        end = index + 1
                    )
                }
            }
        }
    }

    Text(
        text = annotatedText,
        modifier = modifier,
        style = style,
        color = color,
        fontWeight = fontWeight,
        textDecoration = textDecoration,
        maxLines = maxLines,
        overflow = overflow
    )
}
