/*
 * Holds a fixed set of parameterless composable lambdas, each rendering one check-in UI piece with
 * hard-coded arguments and empty callbacks. No lambda reads outside state, so each renders the
 * same way on every call. Several lambdas call the same composable with a different state from
 * sampleState, previewState or defaultErrorState.
 */
package com.renvivo.vshare.ui.checkin

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.R
import sign.SignV2StatusDaysItem

/**
 * Every member is a val on an object, so each lambda is built once and the same instance is
 * returned on every access.
 */
internal object CheckInComposableSingletons {
    val entryContent: @Composable () -> Unit = {
        createMyCollectionFragmentType {}
    }

    val reviewStatusContent: @Composable () -> Unit = {
        signReviewStatus(0.4f, Modifier.size(320.dp))
    }

    val closeIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Close,
            stringResource(R.string.sign_v2_close),
            Modifier.size(24.dp),
            MaterialTheme.colorScheme.surface,
        )
    }

    val menuVisibilityContent: @Composable () -> Unit = {
        aliResMenuVisibility(0.3f, Modifier.size(10.dp))
    }

    /**
     * The count here is a literal; it is not tied to the same number written in the button label
     * or the other properties, so each must be edited separately.
     */
    val publicCountContent: @Composable () -> Unit = {
        publicCountType(1158L)
    }

    /**
     * The label is a fixed escaped string, not derived from any state; the trailing empty lambda
     * makes clicks do nothing.
     */
    val checkInButtonContent: @Composable () -> Unit = {
        CheckInButton(
            "\u7B7E\u5230\u9886 1158 \u8D21\u732E\u503C",
            Modifier,
            true,
            true,
        ) {}
    }

    /**
     * This and toggleOnContent differ only in the first argument passed to transferFromVararg.
     */
    val toggleOffContent: @Composable () -> Unit = {
        transferFromVararg(false, false) {}
    }

    val artworkVisibilityContent: @Composable () -> Unit = {
        ArtworkVisibility(1158L)
    }

    val drawerGroupContent: @Composable () -> Unit = {
        val rem = SignV2StatusDaysItem(2L, 658L)
        CustomDrawerGroup(rem, false, true, 0f)
    }

    val dayIndicatorContent: @Composable () -> Unit = {
        DayIndicator(true, false, 0f)
    }

    /**
     * Four dialog properties use these same flags and empty callbacks; only the state argument
     * varies between them.
     */
    val checkInDialogContent: @Composable () -> Unit = {
        val state = sampleState()
        signV2Dialog(state, true, false, {}, {}, {}, {}, {}) {}
    }

    val dialogByIdContent: @Composable () -> Unit = {
        checkDialogById(sampleState()) {}
    }

    val signBadgeContent: @Composable () -> Unit = {
        signBadge(true, false)
    }

    val checkInCardContent: @Composable () -> Unit = {
        CheckInCard(sampleState(), {}, {}) {}
    }

    val previewStateDialogContent: @Composable () -> Unit = {
        val state = previewState(true, true)
        signV2Dialog(state, true, false, {}, {}, {}, {}, {}) {}
    }

    val errorStateDialogByIdContent: @Composable () -> Unit = {
        checkDialogById(defaultErrorState()) {}
    }

    val unavailableDialogContent: @Composable () -> Unit = {
        val state = sampleState(unavailable = true)
        signV2Dialog(state, true, false, {}, {}, {}, {}, {}) {}
    }

    /**
     * The status is passed on without a null check, unlike artworkFooterContent.
     */
    val cancelAllBackgroundContent: @Composable () -> Unit = {
        val status = sampleState().status
        cancelAllBackground(status)
    }

    val btnProgressContent: @Composable () -> Unit = {
        val state = sampleState()
        btnProgress(state, false)
    }

    val doneDialogContent: @Composable () -> Unit = {
        val state = sampleState(true)
        signV2Dialog(state, true, false, {}, {}, {}, {}, {}) {}
    }

    val errorDialogContent: @Composable () -> Unit = {
        calendarSettingsDialogDelegate({}, {})
    }

    /**
     * The Box fixes the overlay's available space at 320 by 320 dp.
     */
    val contributionOverlayContent: @Composable () -> Unit = {
        Box(Modifier.size(320.dp)) {
            ContributionOverlay(1158L)
        }
    }

    val artworkFooterContent: @Composable () -> Unit = {
        val status = sampleState().status!!
        createMyArtworkFooter(status)
    }

    val checkInSummaryContent: @Composable () -> Unit = {
        val state = sampleState()
        CheckInSummary(state)
    }

    val errorStateDialogContent: @Composable () -> Unit = {
        signV2Dialog(defaultErrorState(), true, false, {}, {}, {}, {}, {}) {}
    }

    val toggleOnContent: @Composable () -> Unit = {
        transferFromVararg(true, false) {}
    }
}
