/*
 * Shows the screen for opening one red packet: the route loads the packet detail, draws a card for
 * it, and turns a tap on the open button into a claim or a jump. The activity's fields arrive as
 * route parameters and pass into RedPacketOpenRoute, which watches the view model's detailResult
 * and the app-wide user id. A tap either jumps to the detail or claim page, or sets the local
 * opening flag. That flag spins the button for 800 ms and also starts
 * ClaimAfterOpenAnimationEffect, which waits the same 800 ms before calling claim. Both navigation
 * paths finish this activity.
 */
package com.renvivo.vshare.ui.redpacket

import android.content.Context
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvivo.vshare.app.common.base.BaseActivity
import app.format.RedPacketClaimResponse
import app.util.JumpUtils
import kotlin.jvm.JvmField
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.ext.clickableDebounce
import com.renvivo.vshare.common.ui.AppAvatar
import app.format.RedPacketDetailResponse
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

// 拆红包页
@Route(path = "/app/redPacket/open")
class RedPacketOpenActivity : BaseActivity() {

    /**
     * Scoped to this activity; its detailResult LiveData is the single source the route reads the
     * card from.
     */
    private val viewModel: RedPacketViewModel by viewModels()

    /**
     * Filled from the route extras; if it stays blank, LoadOpenDetailEffect calls onBack and the
     * screen closes without fetching.
     */
    @Autowired
    @JvmField
    var packetId: String = ""

    @Autowired
    @JvmField
    var senderUserId: String = ""

    /**
     * When blank, the card falls back to the nickname from the fetched detail.
     */
    @Autowired
    @JvmField
    var senderNickname: String = ""

    /**
     * When blank, the header falls back to the avatar from the fetched detail.
     */
    @Autowired
    @JvmField
    var senderFaceUrl: String = ""

    /**
     * Used only for statuses other than 2 to 5; a blank value falls back to detail.title, then to
     * the greeting string.
     */
    @Autowired
    @JvmField
    var title: String = ""

    @Autowired
    @JvmField
    var pos: String = ""


    @Composable
    override fun ContentView() {
        // Captured during composition so the navigation lambdas, which run later from clicks or
        // effects, still have a Context for JumpUtils.
        val ctx = LocalContext.current
        RedPacketOpenRoute(
            model = viewModel,
            packetId = packetId,
            nickname = senderNickname,
            avatar = senderFaceUrl,
            titleOverride = title,
            onBack = { finish() },
            onDetail = { navigateToDetail(ctx) },
            onClaimed = { claimResult -> navigateToClaim(ctx, claimResult) },
        )
    }

    // 跳转红包详情
    private fun navigateToDetail(context: Context) {
        // Only the packet id is passed on; the detail page loads everything else itself. Finishing
        // afterwards keeps this opened card off the back stack.
        JumpUtils.jump(
            context = context,
            target = "/app/redPacket/detail",
            params = arrayOf("packetId" to packetId),
        )
        finish()
    }

    // 跳转领取页，传递领取结果
    private fun navigateToClaim(context: Context, claimResult: RedPacketClaimResponse?) {
        // Each nullable field falls back to an empty string or 0, so the claim page always
        // receives all five keys.
        JumpUtils.jump(
            context = context,
            target = "/app/redPacket/claim",
            params = arrayOf(
                "packetId" to packetId,
                "claimId" to (claimResult?.claimId ?: ""),
                "amount" to (claimResult?.amount ?: 0),
                "expireTime" to (claimResult?.expireTime ?: ""),
                "remainingSeconds" to (claimResult?.remainingSeconds ?: 0)
            ),
        )
        finish()
    }
}

@Composable
fun RedPacketOpenRoute(
    model: RedPacketViewModel,
    packetId: String,
    nickname: String,
    avatar: String,
    titleOverride: String,
    onBack: () -> Unit,
    onDetail: () -> Unit,
    onClaimed: (RedPacketClaimResponse) -> Unit,
) {
    // Null until fetchDetail posts a result; RedPacketOpenScreen draws only the background while
    // it is null.
    val detail = model.detailResult.observeAsState().value
    // Starts as an empty string; it is compared against the claim list, against the sender id and
    // by the open handler.
    val currentUserId = AppHelper.appViewModel.userId.observeAsState("").value.orEmpty()
    // Remembered local state; it is set to true only by the open tap and back to false only by the
    // claim callbacks.
    var opening by remember { mutableStateOf(false) }
    LoadOpenDetailEffect(model, packetId, onBack)
    RedPacketOpenScreen(
        detail = detail,
        nickname = nickname,
        avatar = avatar,
        titleOverride = titleOverride,
        currentUserId = currentUserId,
        opening = opening,
        onBack = onBack,
        onDetail = onDetail,
        onOpen = {
            detail ?: return@RedPacketOpenScreen
            when {
                // Order matters: if the user already appears in the claim list, the detail page
                // wins even when myClaim is also set.
                detail.claims.any { it.userId == currentUserId } -> onDetail()
                // An earlier claim that is not yet in the list goes straight to the claim page and
                // does not claim a second time.
                detail.myClaim != null -> onClaimed(detail.myClaim)
                else -> opening = true
            }
        },
    )
    // Reacts to the same opening flag that drives the button flip, so the animation and the claim
    // start together.
    ClaimAfterOpenAnimationEffect(
        opening = opening,
        viewModel = model,
        packetId = packetId,
        onOpeningChange = { opening = it },
        onClaim = onClaimed,
        onDetail = onDetail,
    )
}

@Composable
private fun LoadOpenDetailEffect(
    viewModel: RedPacketViewModel,
    packetId: String,
    onBack: () -> Unit,
) {
    // Keyed on packetId, so it runs once per id and not on each recomposition.
    LaunchedEffect(packetId) {
        if (packetId.isBlank()) {
            onBack()
            return@LaunchedEffect
        }
        // A failed fetch also closes the screen, so the user never stays on an empty page.
        viewModel.fetchDetail(packetId, onFail = { onBack() })
    }
}

@Composable
private fun ClaimAfterOpenAnimationEffect(
    opening: Boolean,
    viewModel: RedPacketViewModel,
    packetId: String,
    onOpeningChange: (Boolean) -> Unit,
    onClaim: (RedPacketClaimResponse) -> Unit,
    onDetail: () -> Unit,
) {
    // Restarts whenever opening changes; the false case returns at once, so resetting the flag
    // never triggers a claim.
    LaunchedEffect(opening) {
        if (!opening) return@LaunchedEffect
        // Let the flip animation finish before claiming
        delay(800.milliseconds)
        // If the screen leaves composition during the delay, the effect's coroutine is cancelled
        // and no claim is sent. On success the flag is cleared before navigating: needAd sends the
        // result to the claim page, otherwise the detail page opens. On failure only the flag is
        // cleared, so the button spins back and can be tapped again.
        viewModel.claim(
            packetId = packetId,
            onSuccess = { claim ->
                onOpeningChange(false)
                if (claim.needAd) onClaim(claim) else onDetail()
            },
            onFail = { onOpeningChange(false) },
        )
    }
}

@Composable
private fun RedPacketOpenScreen(
    detail: RedPacketDetailResponse?,
    nickname: String,
    avatar: String,
    titleOverride: String,
    currentUserId: String,
    opening: Boolean,
    onBack: () -> Unit,
    onDetail: () -> Unit,
    onOpen: () -> Unit,
) {
    val colors = redPacketColors()
    Box(
        modifier = Modifier.fillMaxSize().background(colors.page),
        contentAlignment = Alignment.Center,
    ) {
        // Until the detail arrives, the box shows only the page colour.
        if (detail != null) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                RedPacketOpenCard(
                    detail = detail,
                    senderNickname = nickname,
                    senderAvatar = avatar,
                    titleOverride = titleOverride,
                    currentUserId = currentUserId,
                    opening = opening,
                    onDetail = onDetail,
                    onOpen = onOpen,
                )
                Spacer(Modifier.height(24.dp))
                // Closing uses the same onBack as the route, which finishes the activity.
                Image(
                    painter = painterResource(R.drawable.ic_close_1),
                    contentDescription = stringResource(R.string.red_packet_close),
                    modifier = Modifier.size(40.dp).clickableDebounce(onClick = onBack),
                )
            }
        }
    }
}

@Composable
private fun RedPacketOpenCard(
    detail: RedPacketDetailResponse,
    senderNickname: String,
    senderAvatar: String,
    titleOverride: String,
    currentUserId: String,
    opening: Boolean,
    onDetail: () -> Unit,
    onOpen: () -> Unit,
) {
    // The route's nickname takes priority; the detail's sender nickname is used only when it is
    // blank.
    val nickname = senderNickname.ifBlank { detail.senderNickname }
    // 0.70539033 is width divided by height, so a 300 dp wide card is about 425 dp tall.
    Box(
        modifier = Modifier.padding(horizontal = 48.dp).fillMaxWidth()
            .aspectRatio(0.70539033f),
        contentAlignment = Alignment.Center,
    ) {
        RedPacketOpenBackground()
        RedPacketOpenHeader(
            avatar = senderAvatar.ifBlank { detail.senderAvatar },
            nickname = nickname,
            title = redPacketOpenTitle(detail, titleOverride),
            modifier = Modifier.align(Alignment.TopCenter),
        )
        // The open button is only shown for status 1
        if (detail.status == 1) {
            // Sits 60 dp above the bottom edge, which leaves room for the detail entry at 20 dp
            // below it.
            RedPacketOpenButton(
                isOpening = opening,
                onOpen = onOpen,
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 60.dp),
            )
        }
        // No detail entry for a packet that failed to send (status 5)
        if (detail.status != 5) {
            // isSelf compares the sender with the current user; isFinished is status 4, which the
            // title maps to the revoked message.
            RedPacketDetailEntry(
                isSelf = detail.senderUserId == currentUserId,
                isFinished = detail.status == 4,
                onClick = onDetail,
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 20.dp),
            )
        }
    }
}

@Composable
private fun BoxScope.RedPacketOpenBackground() {
    // Two layers: the full card art, fitted inside the box, and a bottom strip stretched to full
    // width and anchored to the bottom edge.
    Image(
        painter = painterResource(R.drawable.rp_extra_hrj),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Fit,
    )
    Image(
        painter = painterResource(R.drawable.bg_red_packet_dialog_bottom_1),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
        contentScale = ContentScale.FillWidth,
    )
}

@Composable
private fun RedPacketOpenHeader(
    avatar: String,
    nickname: String,
    title: String,
    modifier: Modifier = Modifier,
) {
    val colors = redPacketColors()
    Column(
        modifier = modifier.fillMaxWidth().padding(top = 60.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The description uses the nickname after its fallback to detail.senderNickname.
        AppAvatar(
            data = avatar,
            size = 60.dp,
            contentDescription = stringResource(R.string.red_packet_from_format, nickname),
        )
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 24.dp).padding(top = 24.dp),
            color = colors.textPrimary,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Black,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun RedPacketOpenButton(
    isOpening: Boolean,
    onOpen: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Goes linearly from 0 to 360 over 800 ms when opening starts, and animates back to 0 when the
    // flag is cleared.
    val rotation = animateFloatAsState(
        targetValue = if (isOpening) 360f else 0f,
        animationSpec = tween(durationMillis = 800, easing = LinearEasing),
        label = "redPacketOpenRotation",
    )
    // Clicks are disabled while spinning, so a second tap cannot set opening again during the
    // claim. cameraDistance is scaled by density so the Y rotation's perspective looks the same on
    // any screen density.
    Box(
        modifier = modifier.size(80.dp).clip(CircleShape)
            .graphicsLayer {
                rotationY = rotation.value
                cameraDistance = 12 * density
            }
            .clickableDebounce(enabled = !isOpening, onClick = onOpen),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(R.drawable.icon_red_packet_btn),
            contentDescription = stringResource(R.string.red_packet_open),
            modifier = Modifier.fillMaxSize()
                .graphicsLayer {
                    // Brings any value into 0 to 360; for example 360 becomes 0 and -90 becomes
                    // 270. The front face is visible while the angle is below 90 or at least 270.
                    val angle = (rotation.value % 360f + 360f) % 360f
                    alpha = if (angle < 90f || angle >= 270f) 1f else 0f
                },
        )
        Image(
            painter = painterResource(R.drawable.rp_extra_fdv),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
                .graphicsLayer {
                    // Pre-rotated by 180 so the back face reads correctly while the card is turned
                    // away. It is visible from 90 to 270 inclusive, so at exactly 270 both faces
                    // show for that frame.
                    rotationY = 180f
                    val angle = (rotation.value % 360f + 360f) % 360f
                    alpha = if (angle in 90f..270f) 1f else 0f
                },
        )
    }
}

@Composable
private fun RedPacketDetailEntry(
    isSelf: Boolean,
    isFinished: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = redPacketColors()
    // The sender of a packet that is not revoked sees the claims-list label; everyone else sees
    // the luck label.
    Text(
        text = stringResource(
            if (isSelf && !isFinished) R.string.red_packet_view_claims else R.string.red_packet_view_luck,
        ),
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .clickableDebounce(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        color = colors.textPrimary,
        style = MaterialTheme.typography.labelLarge,
    )
}

@Composable
private fun redPacketOpenTitle(detail: RedPacketDetailResponse, titleOverride: String): String {
    // Statuses 2 to 5 always show their fixed message and ignore any title; every other status
    // shows the override, then detail.title, then the default greeting, taking the first one that
    // is not blank.
    return when (detail.status) {
        2 -> stringResource(R.string.red_packet_empty)
        3 -> stringResource(R.string.red_packet_expired)
        4 -> stringResource(R.string.red_packet_revoked)
        5 -> stringResource(R.string.red_packet_send_failed)

        else -> titleOverride.ifBlank { detail.title }.ifBlank { stringResource(R.string.red_packet_greeting) }
    }
}
