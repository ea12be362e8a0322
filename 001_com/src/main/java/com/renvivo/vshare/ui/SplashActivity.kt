/*
 * Shows the launch screen. If no privacy consent is stored, it opens a modal consent dialog. Once
 * consent exists, either from before or after pressing agree, it shows the logo and requests a
 * splash ad. SplashActivity passes SplashContent the stored consent flag and its callbacks.
 * SplashContent holds one state flag that chooses between the dialog and the brand view, and it
 * fires the ad request once that flag is true. The ad loader draws into a FrameLayout made by an
 * AndroidView; its fail, dismiss and timeout callbacks all lead to openMain, which goes home and
 * closes the activity at most once.
 */
package com.renvivo.vshare.ui

import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.lifecycleScope

import app.util.JumpUtils
import com.renvivo.vshare.R
import com.renvivo.vshare.ad.SplashAdLoaderFactory
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.ad.interfaces.SplashListener
import com.renvivo.vshare.app.common.ad.AdConfigManager
import com.renvivo.vshare.app.common.base.BaseActivity
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.AppButtonStyle
import kotlinx.coroutines.launch
import legal.LegalUrls
import privacy.PrivacyConsent

/**
 * A fixed 120 dp strip across the full width, with the logo at the left edge, inset 24 dp and
 * centred vertically. It forms the bottom of the screen once consent exists.
 */
@Composable
fun SplashBrandSection() {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp),
        color = MaterialTheme.colorScheme.surface
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Logo(
                iconSize = 88.dp,
                spacing = 0.dp
            )
        }
    }
}

@Composable
fun SplashBackground() {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.surface
    ) {}
}

/**
 * isConfirmDialog is read only once, because remember keeps its first value. A later change of the
 * argument does not switch screens; only the agree callback does.
 */
@Composable
fun SplashContent(
    isConfirmDialog: Boolean,
    onAgree: () -> Unit,
    onDisagree: () -> Unit,
    onRequestSplashAd: () -> Unit
) {
    // True means consent exists and the brand view is shown; false means the consent dialog is
    // shown. It only ever changes from false to true.
    var showDialog by remember { mutableStateOf(isConfirmDialog) }

    if (showDialog) {
        // Keyed on Unit, so it runs once, when this branch first enters composition. That is the
        // first frame if consent already existed, or right after agree flips the flag.
        // Recomposition does not repeat the ad request.
        LaunchedEffect(Unit) {
            onRequestSplashAd()
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {

        SplashBackground()

        if (showDialog) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Takes all the height above the 120 dp strip, which pushes the logo to the bottom
                // of the screen.
                Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
                SplashBrandSection()
            }
        }

        if (!showDialog) {
            // Drawn over the background, and removed from composition as soon as the flag turns
            // true.
            PrivacyPolicyDialog(
                onAgree = {
                    onAgree()
                    showDialog = true
                },
                onDisagree = onDisagree
            )
        }
    }
}

/**
 * type goes straight to LegalUrls.urlForType; the two callers pass "user" and "privacy".
 */
private fun openAgreementPage(type: String) {
    JumpUtils.jump(LegalUrls.urlForType(type))
}

/**
 * The clicked annotation is not read. Each link has its own listener, so the tag strings are not
 * needed to tell them apart.
 */
private fun onUserAgreementClick(@Suppress("UNUSED_PARAMETER") link: LinkAnnotation) {
    openAgreementPage("user")
}

private fun onPrivacyPolicyClick(@Suppress("UNUSED_PARAMETER") link: LinkAnnotation) {
    openAgreementPage("privacy")
}

@Composable
private fun PrivacyItem1WithLinks() {
    // The sentence is built from five resource parts, so the two agreement names can carry links
    // while the text around them stays plain. The parts are joined in order with no spaces added.
    val part1 = stringResource(R.string.privacy_dialog_item_1_prefix)
    val userAgreement = stringResource(R.string.privacy_dialog_item_1_user_agreement)
    val part2 = stringResource(R.string.privacy_dialog_item_1_middle)
    val privacyPolicy = stringResource(R.string.privacy_dialog_item_1_privacy_policy)
    val part3 = stringResource(R.string.privacy_dialog_item_1_suffix)

    val annotatedString = buildAnnotatedString {
        append(part1)

        // Only the user agreement name gets this span, coloured with the theme primary. Tapping it
        // opens the page for "user"; the privacy policy span below works the same way for
        // "privacy".
        withLink(
            LinkAnnotation.Clickable(
                tag = "USER_AGREEMENT",
                styles = TextLinkStyles(style = SpanStyle(color = MaterialTheme.colorScheme.primary)),
                linkInteractionListener = ::onUserAgreementClick
            )
        ) {
            append(userAgreement)
        }

        append(part2)

        withLink(
            LinkAnnotation.Clickable(
                tag = "PRIVACY_POLICY",
                styles = TextLinkStyles(style = SpanStyle(color = MaterialTheme.colorScheme.primary)),
                linkInteractionListener = ::onPrivacyPolicyClick
            )
        ) {
            append(privacyPolicy)
        }

        append(part3)
    }

    // The link styles replace the base onSurfaceVariant colour only within their own ranges.
    Text(
        text = annotatedString,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
}

@Composable
private fun PrivacyText(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

/**
 * The buttons do not close the dialog themselves. Agree relies on the caller removing it from
 * composition, and disagree relies on the caller finishing the activity.
 */
@Composable
fun PrivacyPolicyDialog(
    onAgree: () -> Unit,
    onDisagree: () -> Unit
) {
    val appName = stringResource(R.string.app_name)
    // An empty dismiss handler, plus disabled back and outside-tap dismissal, leaves the two
    // buttons as the only way out. Platform default width is off, so the 32 dp horizontal padding
    // sets the width.
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // Height is capped at 500 dp; the weighted content column inside absorbs the squeeze, so
        // the title, hint and buttons stay visible.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 500.dp)
                .padding(horizontal = 32.dp),
            shape = RoundedCornerShape(16.dp),
            color = MaterialTheme.colorScheme.surface
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 标题
                Text(
                    text = stringResource(R.string.privacy_dialog_title, appName),
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colorScheme.onSurface
                )

                Spacer(modifier = Modifier.height(16.dp))

                // 可滚动的内容区域
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                ) {
                    Text(
                        text = stringResource(R.string.privacy_dialog_subtitle),
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurface
                    )

                    Spacer(modifier = Modifier.height(12.dp))

                    PrivacyItem1WithLinks()

                    Spacer(modifier = Modifier.height(8.dp))

                    PrivacyText(stringResource(R.string.privacy_dialog_item_2))

                    Spacer(modifier = Modifier.height(8.dp))

                    PrivacyText(stringResource(R.string.privacy_dialog_item_3))

                    Spacer(modifier = Modifier.height(8.dp))

                    PrivacyText(stringResource(R.string.privacy_dialog_item_4))

                    Spacer(modifier = Modifier.height(8.dp))

                    PrivacyText(stringResource(R.string.privacy_dialog_item_5))

                    Spacer(modifier = Modifier.height(8.dp))

                    PrivacyText(stringResource(R.string.privacy_dialog_item_6))
                }

                Spacer(modifier = Modifier.height(12.dp))

                // 提示文字
                val emphasisPrefix = stringResource(R.string.privacy_dialog_emphasis_prefix)
                val emphasisKeyword = stringResource(R.string.privacy_dialog_emphasis_keyword)
                val emphasisSuffix = stringResource(R.string.privacy_dialog_emphasis_suffix)
                // The theme colour is read into a local before the string is built, and used for
                // the keyword span.
                val primaryColor = MaterialTheme.colorScheme.primary
                val annotatedString = buildAnnotatedString {
                    append(emphasisPrefix)
                    // Only the keyword gets the colour. The whole hint is bold anyway, through the
                    // fontWeight on the Text below.
                    withStyle(
                        style = SpanStyle(
                            color = primaryColor,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append(emphasisKeyword)
                    }
                    append(emphasisSuffix)
                }

                Text(
                    text = annotatedString,
                    style = MaterialTheme.typography.bodySmall,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface
                )

                Spacer(modifier = Modifier.height(20.dp))

                // 按钮
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // 不同意按钮（左侧）
                    AppButton(
                        text = stringResource(R.string.privacy_dialog_disagree),
                        modifier = Modifier
                            .weight(1f)
                            .height(44.dp),
                        style = AppButtonStyle.Secondary,
                        onClick = onDisagree
                    )
                    // 同意并继续按钮（右侧）
                    AppButton(
                        text = stringResource(R.string.privacy_dialog_agree),
                        modifier = Modifier
                            .weight(1f)
                            .height(44.dp),
                        style = AppButtonStyle.Primary,
                        onClick = onAgree
                    )
                }
            }
        }
    }
}

/**
 * spacing is a gap after the icon; with 0 dp, as in the brand strip, nothing follows the image.
 */
@Composable
fun Logo(iconSize: Dp, spacing: Dp) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(R.drawable.ic_logo),
            contentDescription = stringResource(R.string.app_name),
            modifier = Modifier.size(iconSize)
        )
        Spacer(modifier = Modifier.width(spacing))
    }
}

/**
 * 启动页：未同意隐私政策时先弹隐私弹窗（同意后执行 Stage B，不同意退出），随后请求开屏广告，
 * 广告结束、失败或超时后进入首页。
 */
class SplashActivity : BaseActivity() {
    /**
     * Set by the AndroidView factory in ContentView, and passed to the ad loader as its container.
     */
    private var adContainer: FrameLayout? = null
    /**
     * Set to true by the first openMain call that gets past the guard; after that, openMain
     * returns at once.
     */
    private var mainOpened = false

    @Composable
    override fun ContentView() {
        // The dialog appears only when PrivacyConsent.isAgreed() is false. Agree calls
        // PrivacyConsent.accept, disagree finishes the activity, and SplashContent calls
        // requestSplashAd once consent holds.
        SplashContent(
            isConfirmDialog = PrivacyConsent.isAgreed(),
            onAgree = { PrivacyConsent.accept() },
            onDisagree = ::finish,
            onRequestSplashAd = ::requestSplashAd
        )
        // Composed after SplashContent in the same content. Its factory creates the FrameLayout
        // and stores it in adContainer.
        AndroidView(
            factory = { context -> FrameLayout(context).also { adContainer = it } },
            modifier = Modifier.fillMaxSize()
        )
    }

    private fun requestSplashAd() {
        // Runs in lifecycleScope, so the coroutine is cancelled with the activity's lifecycle. The
        // network filter check comes before the loader is created, in the same coroutine.
        lifecycleScope.launch {
            AdConfigManager.checkSplashNetworkFilter()
            SplashAdLoaderFactory.INSTANCE.createSplashLoader(
                this@SplashActivity, adContainer, null, AdSceneType.DEFAULT, AdTriggerType.SPLASH, false,
                object : SplashListener {
                    // Only failure, dismissal and timeout leave the splash. The start, loaded and
                    // show callbacks do nothing, so a shown ad stays until it is dismissed.
                    override fun onAdLoadStarted() {}
                    override fun onAdLoadFailed() = openMain()
                    override fun onAdDismiss() = openMain()
                    override fun onAdLoadTimeout() = openMain()
                    override fun onAdLoaded() {}
                    override fun onAdShow() {}
                }
            )
        }
    }

    private fun openMain() {
        // Failure, dismiss and timeout can each arrive, and the activity may already be finishing
        // after disagree. Either case returns without navigating, so home opens at most once.
        if (mainOpened || isFinishing) return
        mainOpened = true
        JumpUtils.navigate("/app/home", context = this)
        // Finishing removes the splash from the back stack, so going back from home does not
        // return to it.
        finish()
    }
}
