/*
 * Collects user feedback. The activity loads categories from MineSubPageViewModel, passes them to
 * FeedbackScreen and watches toastMessage to report results. FeedbackScreen keeps the typed
 * content, the contact and the chosen option index in local state, and builds chip options from
 * the categories through feedbackTypeOptions. Before calling submitFeedback with the category ID,
 * content and contact, it checks that the content is not blank. The reply arrives as a
 * toastMessage value: the marker "ACTION_SUCCESS" shows the success text and closes the page, and
 * any other non-blank message is shown as an alert.
 */
package com.renvivo.vshare.ui.mine

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.base.BaseActivity
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.color.previewSafePrimaryColor
import com.renvivo.vshare.common.R as CommonR
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.AppCard
import feedback.model.FeedbackCategory

@Route(path = "/app/mine/feedback")
/** Submits user feedback and closes after a successful submission. */
class FeedbackActivity : BaseActivity() {
    /**
     * Scoped to this activity by viewModels(); both LiveData streams below come from it.
     */
    private val viewModel: MineSubPageViewModel by viewModels()

    @Composable
    override fun ContentView() {
        // MineListUiState() is used until feedbackCategories first emits, and only its items are
        // read.
        val categoryState by viewModel.feedbackCategories.observeAsState(MineListUiState())
        val message by viewModel.toastMessage.observeAsState("")
        val context = LocalContext.current
        // Runs once on entering composition and fetches the category list.
        LaunchedEffect(Unit) { viewModel.loadFeedbackCategories() }
        // Keyed on message: the effect restarts only when the value changes, so the initial ""
        // does nothing, and an identical message set twice in a row is not shown again.
        LaunchedEffect(message) {
            // "ACTION_SUCCESS" acts as a marker rather than text to show; the localized success
            // string is shown instead, and the activity finishes.
            if (message == "ACTION_SUCCESS") {
                showAlertIfNotEmpty(context.getString(R.string.feedback_success))
                finish()
            } else if (message.isNotBlank()) {
                showAlertIfNotEmpty(message)
            }
        }
        FeedbackScreen(
            categories = categoryState.items,
            onBack = { finish() },
            onSubmit = viewModel::submitFeedback
        )
    }
}

@Composable
fun FeedbackScreen(
    categories: List<FeedbackCategory>,
    onBack: () -> Unit,
    onSubmit: (categoryId: String, content: String, phone: String) -> Unit
) {
    var content by remember { mutableStateOf("") }
    var contact by remember { mutableStateOf("") }
    // Options are rebuilt on every composition, and with no categories they fall back to five
    // fixed types.
    val options = feedbackTypeOptions(categories)
    // remember(options) starts again at 0 whenever options compares unequal to the previous list,
    // for example when loaded categories replace the fallback, so the first option is selected by
    // default.
    var selectedIndex by remember(options) { mutableStateOf(0) }
    val selected = options.getOrNull(selectedIndex)
    val context = LocalContext.current

    PageScaffold(
        title = stringResource(R.string.feedback_title),
        onBack = onBack
    ) {
        AppCard {
            FeedbackFieldLabel(stringResource(R.string.feedback_type_label))
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each chip has a fixed 88.dp width, and FlowRow wraps the chips onto new lines; a
                // tap stores the option's index through indexOf, which finds the first equal
                // entry.
                options.forEach { type ->
                    FeedbackTypeChip(
                        label = type.name,
                        selected = selected == type,
                        modifier = Modifier
                            .width(88.dp),
                        onClick = { selectedIndex = options.indexOf(type) }
                    )
                }
            }

            Spacer(modifier = Modifier.height(14.dp))

            FeedbackFieldLabel(stringResource(R.string.feedback_content_label))
            // maxLength = 300 is enforced inside FeedbackInputBox by truncating each change, so
            // the counter below never exceeds 300.
            FeedbackInputBox(
                value = content,
                onValueChange = { content = it },
                placeholder = stringResource(R.string.feedback_content_placeholder),
                singleLine = false,
                maxLength = 300,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
            )
            Text(
                text = stringResource(R.string.feedback_counter, content.length),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                textAlign = TextAlign.End
            )

            Spacer(modifier = Modifier.height(14.dp))

            FeedbackFieldLabel(stringResource(R.string.feedback_contact_label))
            // Contact is single line and capped at 50 characters; it is sent as the phone argument
            // even when empty.
            FeedbackInputBox(
                value = contact,
                onValueChange = { contact = it },
                placeholder = stringResource(R.string.feedback_contact_placeholder),
                singleLine = true,
                maxLength = 50,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(42.dp)
            )

            Spacer(modifier = Modifier.height(16.dp))

            AppButton(
                text = stringResource(R.string.feedback_submit),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                onClick = {
                    if (content.isBlank()) {
                        // Blank content, including content of only spaces, shows the required
                        // alert, and nothing is submitted.
                        showAlertIfNotEmpty(context.getString(R.string.feedback_required))
                    } else {
                        // With fallback options every categoryId is "", so the submission carries
                        // an empty ID, and a null selection also becomes "" through orEmpty.
                        onSubmit(selected?.categoryId.orEmpty(), content, contact)
                    }
                }
            )
        }
    }
}

@Composable
private fun FeedbackTypeChip(
    label: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // A selected chip uses the green background and text resources in bold, and other chips use
    // surfaceVariant in normal weight; height is fixed at 32.dp, and the caller sets the width.
    val shape = CircleShape
    val background = if (selected) {
        previewSafePrimaryColor(CommonR.color.mineButtonGreenBackground)
    } else {
        MaterialTheme.colorScheme.surfaceVariant
    }

    Surface(
        modifier = modifier.height(32.dp),
        onClick = onClick,
        shape = shape,
        color = background
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                color = if (selected) {
                    previewSafePrimaryColor(CommonR.color.mineButtonGreen)
                } else {
                    MaterialTheme.colorScheme.onSurfaceVariant
                },
                style = MaterialTheme.typography.labelMedium,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
            )
        }
    }
}

@Composable
private fun feedbackTypeOptions(categories: List<FeedbackCategory>): List<FeedbackTypeOption> {
    val otherLabel = stringResource(R.string.feedback_type_other)
    // Server categories keep their IDs, and their names pass through trimTypePrefix.
    return if (categories.isNotEmpty()) {
        categories.map { category ->
            FeedbackTypeOption(
                categoryId = category.categoryId,
                name = trimTypePrefix(category.categoryName, otherLabel)
            )
        }
    } else {
        // Fallback used when categories is empty: five local types, each with an empty categoryId.
        listOf(
            FeedbackTypeOption(categoryId = "", name = stringResource(R.string.feedback_type_login)),
            FeedbackTypeOption(categoryId = "", name = stringResource(R.string.feedback_type_shopping)),
            FeedbackTypeOption(categoryId = "", name = stringResource(R.string.feedback_type_app)),
            FeedbackTypeOption(categoryId = "", name = stringResource(R.string.feedback_type_income)),
            FeedbackTypeOption(categoryId = "", name = stringResource(R.string.feedback_type_other))
        )
    }
}

// Strips the last two characters of the "other" label from the start of a category name,
// unless the name is the "other" label itself.
private fun trimTypePrefix(rawName: String, otherLabel: String): String {
    // With otherLabel "ABCD" the prefix is "CD": "CDxyz" becomes "xyz", "ABCD" is returned
    // unchanged by the equality check, and "xy" has no such prefix and stays as is; a label
    // shorter than two characters is used whole.
    val prefix = otherLabel.takeLast(2)
    return if (rawName == otherLabel) {
        rawName
    } else {
        rawName.removePrefix(prefix)
    }
}

@Composable
private fun FeedbackFieldLabel(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(bottom = 8.dp),
        style = MaterialTheme.typography.labelMedium,
        fontWeight = FontWeight.Bold,
        color = MaterialTheme.colorScheme.onSurface
    )
}

@Composable
private fun FeedbackInputBox(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    singleLine: Boolean,
    maxLength: Int,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(8.dp)

    Surface(
        modifier = modifier,
        shape = shape,
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant)
    ) {
        // Every change is cut with take(maxLength), so typing or pasting past the limit keeps only
        // the first maxLength characters; for example, 320 pasted characters against a limit of
        // 300 keep 300.
        BasicTextField(
            value = value,
            onValueChange = { onValueChange(it.take(maxLength)) },
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp, vertical = 10.dp),
            singleLine = singleLine,
            textStyle = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurface),
            decorationBox = { innerTextField ->
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    // The placeholder shows whenever value is blank, including spaces only, and is
                    // drawn beneath innerTextField in the same top-start aligned Box.
                    if (value.isBlank()) {
                        Text(
                            text = placeholder,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    innerTextField()
                }
            }
        )
    }
}
