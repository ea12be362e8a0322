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
        // This uses a default FansUiState instead of sample data, so the dialog shows its empty
        // state.
        FansDialog(
            state = FansUiState(),
            onConfirm = f@{
            },
            onDismiss = f@{
            },
        )
    }

    @Composable
    fun AdCountFilterContent() {
        FansFilterDialog(
            selectedFilter = FansFilter.AdCount,
            onFilterChange = f@{
            },
            onDismiss = f@{
            },
        )
    }

    @Composable
    fun SurfaceContent() {
        // The mentor section is drawn on the theme's surface colour.
        Surface(
            color = MaterialTheme.colorScheme.surface,
        ) {
            MentorSectionContent()
        }
    }

    @Composable
    fun CloseIconContent() {
        // The close and copy icons share the onSurfaceVariant tint and differ only in their
        // description resource.
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(R.string.fans_close_content_description),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    @Composable
    fun CopyIconContent() {
        Icon(
            imageVector = Icons.Default.ContentCopy,
            contentDescription = stringResource(R.string.fans_copy_content_description),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    @Composable
    fun MentorRowContent() {
        // The mentor row and picker read the same sampleFansState as the filter dialog.
        MentorRow(
            state = sampleFansState(),
            onOpenMentor = f@{
            },
        )
    }

    @Composable
    fun MentorPickerContent() {
        MentorPicker(
            state = sampleFansState(),
            onSelectedMentorChange = f@{
            },
        )
    }

    @Composable
    fun StepIndicatorContent() {
        StepIndicator(4)
    }

    @Composable
    fun FilterDialogContent() {
        // This is the same dialog as FansDialogContent, but filled from sampleFansState.
        FansDialog(
            state = sampleFansState(),
            onConfirm = f@{
            },
            onDismiss = f@{
            },
        )
    }

    @Composable
    fun TimeFilterContent() {
        FansFilterBar(
            selectedFilter = FansFilter.Time,
            onDismiss = f@{
            },
        )
    }

    @Composable
    fun MentorSectionContent() {
        // The mentor row is laid out from the top-start corner with 20dp padding on every side.
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val mentorRow = FansContactDialogData(
                nameRes = R.string.fans_mentor_title,
                profile = sampleProfile(),
                canReopen = true,
            )
            FansContactRow(
                row = mentorRow,
                onClick = f@{
                },
                onImportReferrer = f@{
                    // The referrer callback receives two arguments, and both are ignored here.
                    first, second ->
                },
            )
        }
    }

    @Composable
    fun ReferrerContent() {
        ReferrerCard(
            title = stringResource(R.string.fans_referrer_title),
            data = sampleProfile(),
            onClick = f@{
            },
        )
    }

    @Composable
    fun DropdownContent() {
        FansDropdown(
            filters = sampleFilters(),
        )
    }
}
