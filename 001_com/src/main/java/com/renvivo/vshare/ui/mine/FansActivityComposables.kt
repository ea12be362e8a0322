/*
 * Wraps individual fans-screen composables in parameterless entry points that pass fixed arguments
 * and empty lambdas, so each block can render without live data or a view model. Sample inputs
 * come from samplePageState, userProfile or sampleFanItem, and a fresh copy is built on every
 * composition. No state is held or shared between entry points. Every callback does nothing, so
 * taps and selections leave the display unchanged. SurfaceContent is the only entry point that
 * calls another, nesting MentorSectionContent inside a Surface.
 */
package com.renvivo.vshare.ui.mine

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.renvivo.vshare.R

/**
 * Composable content blocks for the fans screen, filled with sample data
 * and no-op callbacks.
 */
internal object FansActivityComposables {
    @Composable
    fun FansDialogContent() {
        // This uses a default FansPageState instead of sample data, so the dialog shows its empty
        // state.
        FansRuleDialog(
            onDismiss = f@{
            },
        )
    }

    @Composable
    fun AdCountFilterContent() {
        // AdCount is passed as the active filter, and both selecting an option and dismissing are
        // ignored.
        FansFilterSheet(
            filter = FansFilter.AdCount,
            onSelect = f@{
            },
            onDismiss = f@{
            },
        )
    }

    @Composable
    fun SurfaceContent() {
        // Surface paints the theme surface color and sets a matching content color for the mentor
        // section inside it.
        Surface(
            color = MaterialTheme.colorScheme.surface,
        ) {
            MentorSectionContent()
        }
    }

    @Composable
    fun CloseIconContent() {
        // The description comes from a string resource, so accessibility services can announce the
        // icon.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(R.string.fans_close_content_description),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    @Composable
    fun CopyIconContent() {
        // It uses the same tint as the close icon, with its own description resource.
        Icon(
            imageVector = Icons.Default.ContentCopy,
            contentDescription = stringResource(R.string.fans_copy_content_description),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    @Composable
    fun MentorRowContent() {
        FansRelationOverview(
            state = samplePageState(),
            onRelationClick = f@{
            },
        )
    }

    @Composable
    fun MentorPickerContent() {
        // It reads the same sample state as MentorRowContent, so both blocks show the same data.
        FansOverviewCard(
            state = samplePageState(),
            onRelationClick = f@{
            },
        )
    }

    @Composable
    fun StepIndicatorContent() {
        // The literal 4 is not read from samplePageState, so it does not follow changes to the
        // sample data.
        FansSummaryCard(4)
    }

    @Composable
    fun FilterDialogContent() {
        // The mentor comes from a fresh sample page state, and true is passed positionally where
        // MentorSectionContent names showWechat.
        FansContactDialog(
            option = FansContactDialogData(R.string.fans_mentor_title, samplePageState().mentor, true),
            onDismiss = f@{
            },
        )
    }

    @Composable
    fun TimeFilterContent() {
        // Time is shown as the current filter, and clicks are ignored.
        FansFilterBar(
            filter = FansFilter.Time,
            onClick = f@{
            },
        )
    }

    @Composable
    fun MentorSectionContent() {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The profile here comes from userProfile(), not from the sample page's mentor as in
            // FilterDialogContent.
            val mentorRow = FansContactDialogData(
                titleRes = R.string.fans_mentor_title,
                profile = userProfile(),
                showWechat = true,
            )
            // This calls FansContactDialogContent, which also takes an onCopy callback, instead of
            // FansContactDialog.
            FansContactDialogContent(
                option = mentorRow,
                onDismiss = f@{
                },
                onCopy = f@{
                    // The copy callback receives two arguments, and both are ignored here.
                    first, second ->
                },
            )
        }
    }

    @Composable
    fun ReferrerContent() {
        // The referrer row reuses the userProfile() sample that the mentor section uses.
        FansRelationEntry(
            label = stringResource(R.string.fans_referrer_title),
            profile = userProfile(),
            onClick = f@{
            },
        )
    }

    @Composable
    fun DropdownContent() {
        // The section is given exactly one sample item.
        FansListSection(
            list = listOf(sampleFanItem()),
        )
    }
}
