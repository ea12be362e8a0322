/*
 * Renders a labelled text input that the caller controls: a bold label, an 8.dp gap, then a
 * BasicTextField whose decoration box draws a rounded, outlined surface of fixed height. The field
 * keeps no text state of its own. Every edit goes out through onValueChange and shows only once
 * the caller passes the new value back in. Cursor colour, masking and keyboard type come from the
 * parameters. A placeholder appears under the input while the value is empty.
 */
package app.text

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import app.color.previewSafeColorResource

import com.renvivo.vshare.common.R

/**
 * With the defaults, singleLine true takes precedence over maxLines, so maxLines only limits
 * growth when singleLine is set to false.
 */
@Composable
fun PlainFormField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    keyboardType: KeyboardType = KeyboardType.Text,
    maxLines: Int = Int.MAX_VALUE,
    singleLine: Boolean = true,
    fieldHeight: Dp = 44.dp,
    isPassword: Boolean = false
) {
    // The caller's modifier sizes and places the whole column, while the label and the field
    // inside it use their own fixed modifiers.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelMedium
        )
        Spacer(modifier = Modifier.height(8.dp))
        BasicTextField(
            value = value,
            onValueChange = { next -> onValueChange(next) },
            maxLines = maxLines,
            modifier = Modifier.fillMaxWidth(),
            readOnly = false,
            textStyle = MaterialTheme.typography.bodyMedium.copy(
                color = MaterialTheme.colorScheme.onSurface
            ),
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            singleLine = singleLine,
            visualTransformation = if (isPassword) {
                // This masks only what is displayed; onValueChange still receives the plain
                // characters as typed.
                PasswordVisualTransformation()
            } else {
                VisualTransformation.None
            },
            cursorBrush = SolidColor(
                previewSafeColorResource(
                    resourceId = R.color.mineButtonGreen,
                    fallback = MaterialTheme.colorScheme.primary
                )
            ),
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(fieldHeight)
                        .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(8.dp))
                        .border(
                            1.dp,
                            MaterialTheme.colorScheme.outlineVariant,
                            RoundedCornerShape(8.dp)
                        )
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // A placeholder made only of spaces counts as blank and is never shown, and
                    // the placeholder disappears as soon as any character is entered.
                    if (value.isEmpty() && placeholder.isNotBlank()) {
                        Text(
                            text = placeholder,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    // This is drawn after the placeholder so the real input sits on top of it in
                    // the same box. The box is fieldHeight tall with 10.dp padding above and
                    // below, so the default 44.dp leaves 24.dp for text.
                    innerTextField()
                }
            }
        )
    }
}
