/*
 * Shows a screen where the user claims a pending red packet amount within a countdown. The routed
 * activity rebuilds an optional claim from its route parameters and hands it to
 * RedPacketClaimRoute, which fetches the packet detail through the shared view model and falls
 * back to the detail's own claim when none was routed in. RedPacketClaimScreen counts the claim's
 * seconds down, enables the claim button only while time remains, and reports expiry so the route
 * can show a dialog that closes the screen. Tapping the button passes the claim id to
 * RedPacketAdHelper.showClaimDialog, with the route's inProgress flag set around it. A successful
 * claim, or a detail showing that the current user has already claimed, jumps to the detail route
 * and finishes this activity.
 */
package com.renvivo.vshare.ui.redpacket

import app.util.formatCents
import android.content.Context
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.format.RedPacketClaimResponse
import app.util.JumpUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity
import kotlin.jvm.JvmField
import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.R
import com.renvivo.vshare.ad.NativeAdView
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.app.common.ext.clickableDebounce
import com.renvivo.vshare.app.common.ext.showToastRes
import com.renvivo.vshare.common.ui.AppAvatar
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.AppButtonStyle
import app.format.RedPacketDetailResponse
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

@Route(path = "/app/redPacket/claim")
class RedPacketClaimActivity : BaseActivity() {
    /**
     * One view model serves both the detail fetch and the claim dialog, so both share the
     * detailResult that the route observes.
     */
    val viewModel by viewModels<RedPacketViewModel>()

    /**
     * A blank packetId makes LoadClaimDetailEffect call onBack at once, which finishes the
     * activity.
     */
    @JvmField
    @Autowired
    var packetId: String = ""

    /**
     * Becomes the claim amount, which ClaimAmountCard passes to formatCents for display.
     */
    @JvmField
    @Autowired
    var amount: Int = 0

    /**
     * Only a non-blank value produces an initial claim, so with a blank one the screen waits for
     * the detail's myClaim.
     */
    @JvmField
    @Autowired
    var claimId: String = ""

    @JvmField
    @Autowired
    var expireTime: String = ""

    /**
     * Seeds the countdown; a value of 0 or less with a routed claim means the claim button starts
     * disabled and the expired dialog is raised straight away unless a claim is in progress.
     */
    @JvmField
    @Autowired
    var remainingSeconds: Int = 0

    @Composable
    override fun ContentView() {
        // Captured here so the onShowDetail callback can make the jump outside composition.
        val context = LocalContext.current
        // A blank claimId means no claim was routed in, so initialClaim stays null; otherwise the
        // routed fields are rebuilt into a response with needAd forced true.
        val initialClaim = claimId
            .takeIf { it.isNotBlank() }
            ?.let {
                RedPacketClaimResponse(
                    claimId = it,
                    amount = amount,
                    needAd = true,
                    expireTime = expireTime,
                    remainingSeconds = remainingSeconds,
                )
            }

        // The activity is passed on for the claim dialog, and both exit callbacks end in finish().
        RedPacketClaimRoute(
            this,
            viewModel = viewModel,
            packetId = packetId,
            initialClaim = initialClaim,
            onBack = { finish() },
            onShowDetail = { navigateToDetail(context) },
        )
    }

    /**
     * Opens the detail route for the same packetId and then finishes, removing this claim screen
     * from the back stack.
     */
    private fun navigateToDetail(context: Context) {
        JumpUtils.jump(
            context = context,
            target = "/app/redPacket/detail",
            params = arrayOf("packetId" to packetId),
        )
        finish()
    }
}

/**
 * onDismissRequest does nothing, so a back press or an outside tap leaves the dialog open; only
 * the close button calls onClose.
 */
@Composable
private fun ClaimExpiredDialog(onClose: () -> Unit) {
    val colors = redPacketColors()
    Dialog(onDismissRequest = {}) {
        Card(shape = RoundedCornerShape(18.dp)) {
            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(18.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.red_packet_claim_timeout),
                    color = colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium,
                )
                AppButton(
                    text = stringResource(R.string.red_packet_close),
                    modifier = Modifier.fillMaxWidth(),
                    style = AppButtonStyle.RedPacket,
                    onClick = onClose,
                )
            }
        }
    }
}

/**
 * Stacks the title image, the tip pill and the amount card, passing the live countdown down to the
 * card.
 */
@Composable
private fun ClaimHeader(claim: RedPacketClaimResponse?, remainingSeconds: Int) {
    val colors = redPacketColors()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(40.dp))
        Image(
            painter = painterResource(R.drawable.ic_red_packet_text),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 16.dp),
            contentScale = ContentScale.FillBounds,
        )
        Spacer(Modifier.height(24.dp))
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(20.dp))
                .background(colors.list)
                .padding(horizontal = 18.dp, vertical = 6.dp),
        ) {
            Text(
                text = stringResource(R.string.red_packet_claim_tip),
                color = colors.textSecondary,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        ClaimAmountCard(claim, remainingSeconds)
    }
}

/**
 * Declared on BoxScope so it can align itself to the parent's bottom; the 20dp offset pushes part
 * of the image below that edge.
 */
@Composable
private fun BoxScope.ClaimBottomDecoration() {
    Image(
        painter = painterResource(R.drawable.rp_extra_oty),
        contentDescription = null,
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .offset(y = 20.dp),
        contentScale = ContentScale.FillWidth,
    )
}

/**
 * While detail is still null, the nickname slot in the format string gets an empty string.
 */
@Composable
private fun ClaimSender(detail: RedPacketDetailResponse?, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AppAvatar(data = detail?.senderAvatar, size = 40.dp)
        Spacer(Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.red_packet_from_format, detail?.senderNickname.orEmpty()),
            color = MaterialTheme.colorScheme.surface,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Black,
        )
    }
}

/**
 * Holds the claim button and the give-up link; the give-up link is never disabled, whatever the
 * claim state.
 */
@Composable
private fun ClaimAction(
    inProgress: Boolean,
    canClaim: Boolean,
    onClaim: () -> Unit,
    onGiveUp: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = redPacketColors()
    Column(
        modifier = modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The button accepts taps only when canClaim is true and no claim is in progress; during
        // progress its label switches to the loading text.
        Box(
            modifier = Modifier
                .padding(horizontal = 28.dp)
                .fillMaxWidth()
                .height(56.dp)
                .clip(RoundedCornerShape(28.dp))
                .background(
                    Brush.horizontalGradient(
                        listOf(colors.gradientStart, colors.gradientEnd),
                    ),
                )
                .clickableDebounce(enabled = canClaim && !inProgress, onClick = onClaim),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = stringResource(
                    if (inProgress) R.string.red_packet_loading else R.string.red_packet_watch_video,
                ),
                color = MaterialTheme.colorScheme.surface,
                style = MaterialTheme.typography.titleMedium,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Black,
            )
        }
        Spacer(Modifier.height(14.dp))
        // In RedPacketClaimScreen this is wired to onBack, so giving up just leaves the screen.
        Text(
            text = stringResource(R.string.red_packet_give_up),
            color = colors.primary,
            textDecoration = TextDecoration.Underline,
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .clickableDebounce(onClick = onGiveUp)
                .padding(8.dp),
        )
    }
}

/**
 * The -30dp offset lifts the image partly above the top of the screen.
 */
@Composable
private fun ClaimTopDecoration() {
    Image(
        painter = painterResource(R.drawable.rp_extra_etm),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .offset(y = (-30).dp),
        contentScale = ContentScale.FillBounds,
    )
}

/**
 * With no claim the amount reads as formatCents(0); a positive count shows the seconds format, for
 * example 12 fills it with 12, and 0 or less shows the short expired text.
 */
@Composable
private fun ClaimAmountCard(claim: RedPacketClaimResponse?, remainingSeconds: Int) {
    val colors = redPacketColors()
    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .padding(top = 40.dp)
            .fillMaxWidth(),
    ) {
        Image(
            painter = painterResource(R.drawable.rp_extra_ypo),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(verticalAlignment = Alignment.Bottom) {
                Text(
                    text = stringResource(R.string.red_packet_currency_symbol),
                    color = colors.amount,
                    style = MaterialTheme.typography.headlineMedium,
                    fontWeight = FontWeight.Black,
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    text = formatCents(claim?.amount ?: 0),
                    color = colors.amount,
                    style = MaterialTheme.typography.displaySmall,
                    fontWeight = FontWeight.Black,
                )
            }
            Spacer(Modifier.height(12.dp))
            Text(
                text = if (remainingSeconds > 0) {
                    stringResource(R.string.red_packet_claim_expire_seconds, remainingSeconds)
                } else {
                    stringResource(R.string.red_packet_claim_expired_short)
                },
                color = colors.primary,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}

/**
 * Owns the progress and expiry flags and wires the view model's detail, the countdown screen and
 * the claim flow together.
 */
@Composable
fun RedPacketClaimRoute(
    activity: Activity,
    viewModel: RedPacketViewModel,
    packetId: String,
    initialClaim: RedPacketClaimResponse?,
    onBack: () -> Unit,
    onShowDetail: () -> Unit,
) {
    // Null until fetchDetail delivers a result through detailResult.
    val detail by viewModel.detailResult.observeAsState()
    // Starts as an empty string, and orEmpty turns a null user id into one as well.
    val currentUserId = AppHelper.appViewModel.userId.observeAsState("").value.orEmpty()
    // Without a claim handed over, fall back to the one in the loaded detail
    val claim = initialClaim ?: detail?.myClaim
    // Set to true by claimRedPacket before the dialog opens and back to false in either of its
    // callbacks.
    var inProgress by remember { mutableStateOf(false) }
    // Never reset once set, so the expired dialog stays up until its close button triggers onBack.
    var showExpired by remember { mutableStateOf(false) }
    LoadClaimDetailEffect(viewModel, packetId, currentUserId, onBack, onShowDetail)
    RedPacketClaimScreen(
        detail = detail,
        claim = claim,
        inProgress = inProgress,
        onBack = onBack,
        onExpired = { showExpired = true },
        onClaim = {
            claimRedPacket(activity, viewModel, claim, { inProgress = it }, onShowDetail)
        },
    )
    if (showExpired) {
        ClaimExpiredDialog(onClose = onBack)
    }
}

/**
 * Restarts whenever packetId or currentUserId changes, so a user id that arrives after the first
 * fetch triggers another fetch with the new id.
 */
@Composable
private fun LoadClaimDetailEffect(
    viewModel: RedPacketViewModel,
    packetId: String,
    currentUserId: String,
    onBack: () -> Unit,
    onShowDetail: () -> Unit,
) {
    LaunchedEffect(packetId, currentUserId) {
        if (packetId.isBlank()) {
            onBack()
            return@LaunchedEffect
        }
        // Any fetch failure closes the screen through onBack; success only redirects when the user
        // is already among the claimants.
        viewModel.fetchDetail(
            packetId,
            onSuccess = { loaded ->
                // The current user has already claimed this packet
                if (loaded.claims.any { it.userId == currentUserId }) {
                    onShowDetail()
                }
            },
            onFail = { onBack() },
        )
    }
}

/**
 * Runs the claim countdown and lays out the layered screen, deciding from the countdown whether
 * claiming is still allowed.
 */
@Composable
private fun RedPacketClaimScreen(
    detail: RedPacketDetailResponse?,
    claim: RedPacketClaimResponse?,
    inProgress: Boolean,
    onBack: () -> Unit,
    onExpired: () -> Unit,
    onClaim: () -> Unit,
) {
    // Starts from the claim's seconds, or 0 when there is no claim yet.
    var remaining by remember { mutableIntStateOf(claim?.remainingSeconds ?: 0) }
    // The countdown effect can outlive many recompositions, so it reads inProgress through this
    // holder to see its value at the moment the count ends, not its value at launch.
    val currentInProgress by rememberUpdatedState(inProgress)
    // Keyed on the claim id and its seconds, so when a routed-less screen later receives the
    // detail's claim the count restarts from that claim's value; for example, 3 ticks through 2, 1
    // and 0 over three seconds before the expiry check.
    LaunchedEffect(claim?.claimId, claim?.remainingSeconds) {
        remaining = claim?.remainingSeconds ?: 0
        // A key change or leaving composition cancels the effect during delay, so a stale loop
        // never keeps counting.
        while (claim != null && remaining > 0) {
            delay(1.seconds)
            remaining -= 1
        }
        // Reports expiry only when a claim exists and its count has run out, and not while a claim
        // is in progress at that moment. With no claim, the dialog is never raised.
        if (claim != null && remaining <= 0 && !currentInProgress) {
            onExpired()
        }
    }
    // Children drawn later sit on top, so the sender, the action buttons and the ad view overlay
    // the decorations and header.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface),
    ) {
        ClaimTopDecoration()
        ClaimHeader(claim, remaining)
        ClaimBottomDecoration()
        ClaimSender(
            detail,
            Modifier
                .align(Alignment.Center)
                .padding(top = 30.dp),
        )
        // Claiming needs both a claim and time left, so the button disables itself as soon as
        // remaining reaches 0.
        ClaimAction(
            inProgress,
            claim != null && remaining > 0,
            onClaim,
            onBack,
            Modifier
                .align(Alignment.Center)
                .padding(top = 300.dp),
        )
        // Shows a native ad pinned to the bottom for the red packet claim trigger.
        NativeAdView(
            modifier = Modifier.align(Alignment.BottomCenter),
            adSceneType = AdSceneType.DEFAULT,
            adTriggerType = AdTriggerType.RED_PACKET_CLAIM,
        )
    }
}

/**
 * LOAD and SETTLE share the load-failed text, and CANCELLED shares the not-completed text; from
 * claimRedPacket only SETTLE and BEHAVIOR_MISSING reach this mapping.
 */
private fun failureMessage(failure: RedPacketAdFailure): Int = when (failure) {
    RedPacketAdFailure.LOAD, RedPacketAdFailure.SETTLE -> R.string.red_packet_ad_load_failed
    RedPacketAdFailure.NOT_COMPLETED -> R.string.red_packet_ad_not_completed
    RedPacketAdFailure.BEHAVIOR_MISSING -> R.string.red_packet_ad_behavior_missing
    RedPacketAdFailure.CANCELLED -> R.string.red_packet_ad_not_completed
}

/**
 * A blank or missing claim id shows the detail-failed toast and never starts the dialog or touches
 * the progress flag. Otherwise progress is set before the dialog, and each callback clears it
 * before calling onSuccess or handling the failure.
 */
private fun claimRedPacket(
    activity: Activity,
    viewModel: RedPacketViewModel,
    claim: RedPacketClaimResponse?,
    onProgress: (Boolean) -> Unit,
    onSuccess: () -> Unit,
) {
    val claimId = claim?.claimId.orEmpty()
    if (claimId.isBlank()) {
        showToastRes(R.string.red_packet_detail_failed)
        return
    }
    onProgress(true)
    // On success, onSuccess is the route's onShowDetail, which jumps to the detail route and
    // finishes the activity.
    RedPacketAdHelper.showClaimDialog(
        activity,
        viewModel,
        claimId,
        {
            onProgress(false)
            onSuccess()
        },
    ) { failure ->
        onProgress(false)
        // Cancelled, unloaded or unfinished ads stay silent
        if (failure != RedPacketAdFailure.CANCELLED && failure != RedPacketAdFailure.LOAD &&
            failure != RedPacketAdFailure.NOT_COMPLETED
        ) {
            showToastRes(failureMessage(failure))
        }
    }
}
