/*
 * Builds the new-user guide screen in Jetpack Compose: a fixed top bar above a scrolling column
 * that holds an optional ad-task card, a green rule panel and an exchange button. The caller
 * passes a register-time string and a ContributionOverviewResponse. These go down through the
 * panel, its white inner surface and the rule list, where the overview's day and limit values are
 * formatted into string resources. Each rule line is an AnnotatedString whose middle part is bold
 * and green. Click callbacks are not handled here but are handed straight to the buttons and top
 * bar. Two small helpers cut a date-time text down to its date part.
 */
package com.renvivo.vshare.ui.mine

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.color.previewSafePrimaryColor

import com.renvivo.vshare.R
import com.renvivo.vshare.common.R as CommonR
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.AppCard
import com.renvivo.vshare.common.ui.ComponentDimens
import com.renvivo.vshare.common.ui.topBar

import contribution.ContributionOverviewResponse

/**
 * Delegates to normalizeDateText without changes, so both functions give the same result for every
 * input, null included.
 */
internal fun normalizeDateTextShort(value: String?): String {
    return normalizeDateText(value)
}

// Keeps only the date part of a date-time text such as "2024-01-02 10:00" or "2024-01-02T10:00".
internal fun normalizeDateText(value: String?): String {
    // Null becomes the empty string, so a missing value yields "" instead of throwing.
    val text = value ?: ""
    // The text is cut at the first space and then at the first "T", so either separator works.
    // Text with neither separator comes back unchanged, and text that starts with a space comes
    // back empty.
    return text
        .substringBefore(" ")
        .substringBefore("T")
}

/**
 * Wraps the content in an AppCard with 14dp padding and no elevation. Only the action button
 * reacts to onClick, not the whole card.
 */
@Composable
internal fun AdTaskGuideCard(onClick: () -> Unit) {
    AppCard(padding = 14.dp, elevation = 0.dp) {
        AdTaskGuideCardContent(onClick = onClick)
    }
}

/**
 * Declared on ColumnScope, so it can only be called inside a column-scoped lambda such as the
 * AppCard content above.
 */
@Composable
private fun ColumnScope.AdTaskGuideCardContent(onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription marks the money-bag icon as decorative for accessibility
        // services.
        Image(
            painter = painterResource(R.drawable.ic_ad_task_money_bag),
            contentDescription = null,
            modifier = Modifier.size(44.dp),
        )
        // weight(1f) gives the title and description whatever width the 44dp icon and the button
        // leave. Long text then wraps instead of pushing the button out of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.new_user_ad_guide_title),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = stringResource(R.string.new_user_ad_guide_description),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        AppButton(
            text = stringResource(R.string.new_user_ad_guide_action),
            modifier = Modifier.height(40.dp),
            onClick = onClick,
        )
    }
}

/**
 * Holds no state of its own: everything shown comes from the parameters. onAdTask can only fire
 * when showAdTask is true, which is the default.
 */
@Composable
internal fun NewUserGuideScreen(
    registerTime: String,
    overview: ContributionOverviewResponse,
    showAdTask: Boolean = true,
    onBack: () -> Unit,
    onExchange: () -> Unit,
    onAdTask: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surfaceVariant),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        topBar(
            title = stringResource(R.string.new_user_guide_title),
            onBackClick = onBack,
        )
        // Only this inner column scrolls. The top bar sits outside it, so it stays in place while
        // the rules and button scroll.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // When the card is hidden, its 12dp spacer is skipped too, so the rule panel starts
            // right at the column's top padding.
            if (showAdTask) {
                AdTaskGuideCard(onClick = onAdTask)
                Spacer(modifier = Modifier.height(12.dp))
            }
            NewUserRulePanel(registerTime = registerTime, overview = overview)
            Spacer(modifier = Modifier.height(42.dp))
            AppButton(
                text = stringResource(R.string.new_user_exchange_action),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(ComponentDimens.size48),
                onClick = onExchange,
            )
        }
    }
}

/**
 * The panel background uses the same mineButtonGreen colour as the rule-row label pills and the
 * highlighted rule text, so all three match.
 */
@Composable
private fun NewUserRulePanel(
    registerTime: String,
    overview: ContributionOverviewResponse,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = previewSafePrimaryColor(CommonR.color.mineButtonGreen),
    ) {
        NewUserRulePanelContent(registerTime = registerTime, overview = overview)
    }
}

@Composable
private fun NewUserRulePanelContent(
    registerTime: String,
    overview: ContributionOverviewResponse,
) {
    Column(
        modifier = Modifier.padding(18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.new_user_guide_welfare_title),
            color = MaterialTheme.colorScheme.onPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge,
        )
        Spacer(modifier = Modifier.height(18.dp))
        Surface(
            shape = RoundedCornerShape(10.dp),
            color = MaterialTheme.colorScheme.surface,
        ) {
            NewUserRuleList(registerTime = registerTime, overview = overview)
        }
    }
}

@Composable
private fun NewUserRuleList(
    registerTime: String,
    overview: ContributionOverviewResponse,
) {
    // spacedBy(22dp) puts equal gaps between the register-time row and the two rule rows, with no
    // gap before the first or after the last.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(22.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        NewUserRegisterTime(registerTime = registerTime)
        // Only newUserNextDayDays is passed to the first highlight. The second highlight gets
        // newUserRealtimeDays and then newUserRealtimeContributionLimit, and its format
        // placeholders must take them in that order.
        NewUserRuleRow(
            label = stringResource(R.string.new_user_rule_first),
            text = NewUserRuleText(
                prefix = stringResource(R.string.new_user_rule_first_prefix),
                highlight = stringResource(
                    R.string.new_user_rule_first_highlight,
                    overview.newUserNextDayDays,
                ),
                suffix = stringResource(R.string.new_user_rule_first_suffix),
            ),
        )
        NewUserRuleRow(
            label = stringResource(R.string.new_user_rule_second),
            text = NewUserRuleText(
                prefix = stringResource(R.string.new_user_rule_second_prefix),
                highlight = stringResource(
                    R.string.new_user_rule_second_highlight,
                    overview.newUserRealtimeDays,
                    overview.newUserRealtimeContributionLimit,
                ),
                suffix = stringResource(R.string.new_user_rule_second_suffix),
            ),
        )
    }
}

@Composable
private fun NewUserRegisterTime(registerTime: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.new_user_register_time_label),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyLarge,
        )
        Text(
            text = registerTime.ifBlank { stringResource(R.string.mine_placeholder_value) },
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

@Composable
private fun NewUserRuleRowLabel(label: String) {
    // The label uses onPrimary with padding on all sides, so it reads as a pill on the green
    // Surface that NewUserRuleRow wraps around it.
    Text(
        text = label,
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
        color = MaterialTheme.colorScheme.onPrimary,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium,
    )
}

@Composable
private fun NewUserRuleRow(
    label: String,
    text: AnnotatedString,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The 2dp top padding moves the pill slightly below the row's top edge. Because the row
        // aligns children to Top, the pill and the first line of rule text would otherwise start
        // at exactly the same height.
        Surface(
            modifier = Modifier.padding(top = 2.dp),
            shape = RoundedCornerShape(18.dp),
            color = previewSafePrimaryColor(CommonR.color.mineButtonGreen),
        ) {
            NewUserRuleRowLabel(label = label)
        }
        // weight(1f) gives the rule text all the width left beside the pill, so long rules wrap
        // under themselves instead of under the label.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

/**
 * Joins prefix, highlight and suffix into one AnnotatedString. Only the highlight carries a span,
 * for example prefix "ab", highlight "c", suffix "d" give text "abcd" with the green bold span
 * covering index 2 only.
 */
@Composable
private fun NewUserRuleText(
    prefix: String,
    highlight: String,
    suffix: String,
): AnnotatedString {
    val highlightColor = previewSafePrimaryColor(CommonR.color.mineButtonGreen)
    return buildAnnotatedString {
        append(prefix)
        // pushStyle opens a span that covers everything appended until the matching pop, which is
        // why the pop must come before the suffix. Without it, the suffix would also render green
        // and bold.
        pushStyle(
            SpanStyle(
                color = highlightColor,
                fontWeight = FontWeight.Bold,
            ),
        )
        append(highlight)
        pop()
        append(suffix)
    }
}
