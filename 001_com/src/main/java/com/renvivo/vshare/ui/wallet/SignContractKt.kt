/*
 * Builds the Compose screen where a user enters real name, ID number, mobile number and Alipay
 * account and attaches front and back ID card photos, plus a confirmation dialog, a
 * non-dismissible online-sign dialog and a bottom photo-source sheet. Prefilled values and photo
 * upload progress come in through SignContractUiState, while typed edits live in saveable local
 * state. Picked photo paths go out through onFrontPhotoPicked or onBackPhotoPicked, and the caller
 * is expected to report the upload result back through uiState. Submitting validates the fields,
 * opens the confirmation dialog, and only confirming calls onConfirmed with the typed values and
 * the two remote photo URLs.
 */
package com.renvivo.vshare.ui.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import app.color.previewSafeColorResource
import app.media.rememberIdCardCameraCapture
import app.media.rememberIdCardImagePicker

import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.ext.showAlertIfNotEmpty
import com.renvivo.vshare.common.ui.AppButton
import com.renvivo.vshare.common.ui.AppButtonStyle
import com.renvivo.vshare.common.ui.AppDialog
import com.renvivo.vshare.common.ui.AppDivider
import com.renvivo.vshare.common.ui.AppImage
import com.renvivo.vshare.common.ui.topBar

/**
 * Internal entry point that forwards every argument unchanged to the private screen, so the caller
 * never sees the screen's building blocks.
 */
@Composable
internal fun AlipayBindScreenEntry(
    uiState: SignContractUiState,
    onBack: () -> Unit,
    onPolicyClick: () -> Unit,
    onConfirmed: (
        realName: String,
        idNumber: String,
        mobile: String,
        alipayAccount: String,
        idCardFrontUrl: String,
        idCardBackUrl: String,
    ) -> Unit,
    onFrontPhotoPicked: (String) -> Unit,
    onBackPhotoPicked: (String) -> Unit,
) {
    AlipayBindScreen(
        uiState = uiState,
        onBack = onBack,
        onPolicyClick = onPolicyClick,
        onConfirmed = onConfirmed,
        onFrontPhotoPicked = onFrontPhotoPicked,
        onBackPhotoPicked = onBackPhotoPicked,
    )
}

@Composable
private fun AlipayBindScreen(
    uiState: SignContractUiState,
    onBack: () -> Unit,
    onPolicyClick: () -> Unit,
    onConfirmed: (
        realName: String,
        idNumber: String,
        mobile: String,
        alipayAccount: String,
        idCardFrontUrl: String,
        idCardBackUrl: String,
    ) -> Unit,
    onFrontPhotoPicked: (String) -> Unit,
    onBackPhotoPicked: (String) -> Unit,
) {
    // Null until the caller has a contract; every prefilled field then falls back to an empty
    // string through orEmpty.
    val contract = uiState.contract
    val focusManager = LocalFocusManager.current
    // Each field is keyed on its contract value. If the contract goes from null to a loaded value,
    // the key changes and the field resets to the loaded text, discarding local edits. While the
    // key is unchanged, edits survive configuration changes.
    var name by rememberSaveable(contract?.realName) { mutableStateOf(contract?.realName.orEmpty()) }
    var idNumber by rememberSaveable(contract?.idCard) { mutableStateOf(contract?.idCard.orEmpty()) }
    var mobile by rememberSaveable(contract?.mobile) { mutableStateOf(contract?.mobile.orEmpty()) }
    var alipayAccount by rememberSaveable(contract?.alipayAccount) { mutableStateOf(contract?.alipayAccount.orEmpty()) }
    // Not keyed, so an open confirmation dialog stays open across recreation.
    var showConfirmDialog by rememberSaveable { mutableStateOf(false) }
    // Null means the photo-source sheet is hidden; a non-null value both shows the sheet and
    // records which side of the ID card the pick is for.
    var activePhotoTarget by rememberSaveable { mutableStateOf<IdCardPhotoTarget?>(null) }
    // Messages are resolved here because stringResource is composable and cannot be called inside
    // the onClick and onResult lambdas that use them. The four required-field messages reuse the
    // placeholder texts.
    val nameRequiredMessage = stringResource(R.string.alipay_bind_real_name_placeholder)
    val idCardRequiredMessage = stringResource(R.string.alipay_bind_id_card_placeholder)
    val mobileRequiredMessage = stringResource(R.string.alipay_bind_mobile_placeholder)
    val accountRequiredMessage = stringResource(R.string.alipay_bind_account_placeholder)
    val frontPhotoRequiredMessage = stringResource(R.string.alipay_bind_front_photo_required)
    val backPhotoRequiredMessage = stringResource(R.string.alipay_bind_back_photo_required)
    val photoUploadingMessage = stringResource(R.string.alipay_bind_photo_uploading_tip)
    val photoUploadFailedMessage = stringResource(R.string.alipay_bind_photo_upload_failed_tip)
    val photoPickFailedMessage = stringResource(R.string.alipay_bind_photo_pick_failed)

    // Checks run in order and the first failure wins, so only one message is ever shown. For
    // example, with every text field filled and the front photo still uploading, the result is the
    // uploading message even if no back photo exists. Whitespace-only text fails the isBlank
    // checks. The last photo check catches a side that has a local path but no remote URL once
    // uploading has stopped, which is reported as an upload failure. Returns null only when every
    // check passes.
    fun validateInput(): String? {
        return when {
            name.isBlank() -> nameRequiredMessage
            idNumber.isBlank() -> idCardRequiredMessage
            mobile.isBlank() -> mobileRequiredMessage
            alipayAccount.isBlank() -> accountRequiredMessage
            uiState.idCardFrontUploading || uiState.idCardBackUploading -> photoUploadingMessage
            uiState.idCardFrontUrl.isBlank() && uiState.idCardFrontLocalPath.isBlank() -> frontPhotoRequiredMessage
            uiState.idCardBackUrl.isBlank() && uiState.idCardBackLocalPath.isBlank() -> backPhotoRequiredMessage
            uiState.idCardFrontUrl.isBlank() || uiState.idCardBackUrl.isBlank() -> photoUploadFailedMessage
            else -> null
        }
    }

    // Four launchers are created unconditionally during composition, one per side and source, so
    // the sheet can start any of them later. Each routes its result through deliverPickedPhoto to
    // the callback for its own side.
    val frontIdCardPicker = rememberIdCardImagePicker(
        onResult = { path -> deliverPickedPhoto(path, photoPickFailedMessage, onFrontPhotoPicked) },
    )
    val frontIdCardCamera = rememberIdCardCameraCapture(
        onResult = { path -> deliverPickedPhoto(path, photoPickFailedMessage, onFrontPhotoPicked) },
    )
    val backIdCardPicker = rememberIdCardImagePicker(
        onResult = { path -> deliverPickedPhoto(path, photoPickFailedMessage, onBackPhotoPicked) },
    )
    val backIdCardCamera = rememberIdCardCameraCapture(
        onResult = { path -> deliverPickedPhoto(path, photoPickFailedMessage, onBackPhotoPicked) },
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // A tap anywhere on the background clears focus from the text fields.
                detectTapGestures(onTap = { focusManager.clearFocus() })
            }
            .background(MaterialTheme.colorScheme.surfaceVariant),
    ) {
        topBar(title = stringResource(R.string.alipay_bind_title), onBackClick = onBack)

        Box(Modifier.fillMaxSize()) {
            // The 82dp bottom padding keeps the last content clear of the overlaid submit button,
            // which takes 46dp of height plus 12dp of padding above and below, 70dp in all,
            // leaving 12dp of extra space.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(top = 12.dp, bottom = 82.dp),
            ) {
                // The ID number keeps only ASCII letters and digits, so "11 0x-" becomes "110x".
                // The mobile number keeps characters accepted by Char.isDigit and is capped at 11,
                // so "138-0013-8000-9" becomes "13800138000". The account drops whitespace and ISO
                // control characters. The name is stored as typed. Each photo row shows the local
                // path when there is one, so a picked image appears before its upload finishes.
                ContractForm(
                    name = name,
                    onNameChange = { name = it },
                    idNumber = idNumber,
                    onIdNumberChange = {
                        idNumber = it.filter { ch -> ch in '0'..'9' || ch in 'a'..'z' || ch in 'A'..'Z' }
                    },
                    mobile = mobile,
                    onMobileChange = { mobile = it.filter(Char::isDigit).take(11) },
                    alipayAccount = alipayAccount,
                    onAlipayAccountChange = { value ->
                        alipayAccount = value.filterNot { ch -> ch.isWhitespace() || ch.isISOControl() }
                    },
                    frontPhotoUrl = uiState.idCardFrontLocalPath.ifBlank { uiState.idCardFrontUrl },
                    frontPhotoUploading = uiState.idCardFrontUploading,
                    onFrontPhotoClick = { activePhotoTarget = IdCardPhotoTarget.Front },
                    backPhotoUrl = uiState.idCardBackLocalPath.ifBlank { uiState.idCardBackUrl },
                    backPhotoUploading = uiState.idCardBackUploading,
                    onBackPhotoClick = { activePhotoTarget = IdCardPhotoTarget.Back },
                )
                ContractTips(onPolicyClick = onPolicyClick)
                Spacer(Modifier.height(24.dp))
            }

            // Sits on top of the scrolling column at the bottom edge; imePadding lifts it above
            // the soft keyboard. It is disabled while uiState.loading is true.
            ContractSubmitButton(
                text = stringResource(R.string.alipay_bind_submit),
                enabled = !uiState.loading,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .imePadding(),
                onClick = {
                    val message = validateInput()
                    if (message.isNullOrBlank()) {
                        // Validation passed, so the user confirms in a dialog before anything is
                        // sent.
                        showConfirmDialog = true
                    } else {
                        // Shows the first failing rule's message and leaves the form as it is.
                        message.showAlertIfNotEmpty()
                    }
                },
            )
        }
    }

    // Confirming closes the dialog first and then sends the typed values with the remote photo
    // URLs, never the local paths. The submit validation required both URLs to be non-blank.
    if (showConfirmDialog) {
        ContractConfirmDialog(
            onCancel = { showConfirmDialog = false },
            onConfirm = {
                showConfirmDialog = false
                onConfirmed(
                    name,
                    idNumber,
                    mobile,
                    alipayAccount,
                    uiState.idCardFrontUrl,
                    uiState.idCardBackUrl,
                )
            },
        )
    }

    // The target is captured by let, so each option can clear activePhotoTarget to close the sheet
    // and still know which side's camera or picker to start.
    activePhotoTarget?.let { target ->
        PhotoSourceSheet(
            onDismiss = { activePhotoTarget = null },
            onCamera = {
                activePhotoTarget = null
                when (target) {
                    IdCardPhotoTarget.Front -> frontIdCardCamera()
                    IdCardPhotoTarget.Back -> backIdCardCamera()
                }
            },
            onAlbum = {
                activePhotoTarget = null
                when (target) {
                    IdCardPhotoTarget.Front -> frontIdCardPicker()
                    IdCardPhotoTarget.Back -> backIdCardPicker()
                }
            },
        )
    }
}

/**
 * Forwards a non-blank path to the side's callback and stops. Any null or blank result shows the
 * pick-failed message instead, and the callback is not called.
 */
private fun deliverPickedPhoto(path: String?, failedMessage: String, onPicked: (String) -> Unit) {
    if (!path.isNullOrBlank()) {
        onPicked(path)
        return
    }
    failedMessage.showAlertIfNotEmpty()
}

/**
 * Stateless form card: the values and change handlers all come from the screen. It stacks four
 * text rows and then two photo rows inside a 12dp rounded surface, and only the final back-photo
 * row drops its divider.
 */
@Composable
private fun ContractForm(
    name: String,
    onNameChange: (String) -> Unit,
    idNumber: String,
    onIdNumberChange: (String) -> Unit,
    mobile: String,
    onMobileChange: (String) -> Unit,
    alipayAccount: String,
    onAlipayAccountChange: (String) -> Unit,
    frontPhotoUrl: String,
    frontPhotoUploading: Boolean,
    onFrontPhotoClick: () -> Unit,
    backPhotoUrl: String,
    backPhotoUploading: Boolean,
    onBackPhotoClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 4.dp),
    ) {
        ContractRow(
            label = stringResource(R.string.alipay_bind_real_name_label),
            value = name,
            onValueChange = onNameChange,
            placeholder = stringResource(R.string.alipay_bind_real_name_placeholder),
        )
        // KeyboardType.Password only changes which keyboard is offered. The field has no visual
        // transformation, so typed characters stay visible.
        ContractRow(
            label = stringResource(R.string.alipay_bind_id_card_label),
            value = idNumber,
            onValueChange = onIdNumberChange,
            placeholder = stringResource(R.string.alipay_bind_id_card_placeholder),
            keyboardType = KeyboardType.Password,
        )
        ContractRow(
            label = stringResource(R.string.alipay_bind_mobile_label),
            value = mobile,
            onValueChange = onMobileChange,
            placeholder = stringResource(R.string.alipay_bind_mobile_placeholder),
            keyboardType = KeyboardType.Phone,
        )
        // Offers the email keyboard for the account field; the screen's change handler still
        // strips whitespace and control characters.
        ContractRow(
            label = stringResource(R.string.alipay_bind_account_label),
            value = alipayAccount,
            onValueChange = onAlipayAccountChange,
            placeholder = stringResource(R.string.alipay_bind_account_placeholder),
            keyboardType = KeyboardType.Email,
        )
        IdCardPhotoRow(
            label = stringResource(R.string.alipay_bind_front_photo_label),
            photoUrl = frontPhotoUrl,
            uploading = frontPhotoUploading,
            contentDescription = stringResource(R.string.alipay_bind_front_photo_content_description),
            onClick = onFrontPhotoClick,
        )
        IdCardPhotoRow(
            label = stringResource(R.string.alipay_bind_back_photo_label),
            photoUrl = backPhotoUrl,
            uploading = backPhotoUploading,
            contentDescription = stringResource(R.string.alipay_bind_back_photo_content_description),
            onClick = onBackPhotoClick,
            showDivider = false,
        )
    }
}

/**
 * One 48dp-high row: a label 84dp wide, then a single-line text field that takes the remaining
 * width through weight(1f). The cursor uses the screen's primary color.
 */
@Composable
private fun ContractRow(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    showDivider: Boolean = true,
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = label,
                modifier = Modifier.width(84.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
            )
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.weight(1f),
                textStyle = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurface),
                keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
                singleLine = true,
                cursorBrush = SolidColor(contractPrimaryColor()),
                decorationBox = { innerTextField ->
                    Box(contentAlignment = Alignment.CenterStart) {
                        // The placeholder is drawn under the inner field whenever the value is
                        // blank, so whitespace-only input still shows it behind the spaces.
                        if (value.isBlank()) {
                            Text(
                                text = placeholder,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                        innerTextField()
                    }
                },
            )
        }
        if (showDivider) {
            AppDivider()
        }
    }
}

/**
 * A photo row has three states checked in order: a non-blank photoUrl shows a 50dp thumbnail,
 * otherwise an upload in progress shows text, otherwise a camera tile invites a pick. A photo that
 * is both present and uploading shows the thumbnail, which cannot be clicked until the upload
 * ends. The 160dp label is clipped to one line rather than wrapped.
 */
@Composable
private fun IdCardPhotoRow(
    label: String,
    photoUrl: String,
    uploading: Boolean,
    contentDescription: String,
    onClick: () -> Unit,
    showDivider: Boolean = true,
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = label,
                modifier = Modifier.width(160.dp),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 1,
                overflow = TextOverflow.Clip,
                softWrap = false,
            )
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.CenterEnd,
            ) {
                when {
                    photoUrl.isNotBlank() -> {
                        Box(
                            modifier = Modifier
                                .size(50.dp)
                                .clip(RoundedCornerShape(8.dp)),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            AppImage(
                                data = photoUrl,
                                modifier = Modifier.fillMaxSize(),
                                contentDescription = contentDescription,
                                contentScale = ContentScale.Crop,
                                cornerRadius = 8.dp,
                            )
                            // Drawn after the image so it covers the thumbnail and receives the
                            // taps, which re-opens the source sheet to replace the photo.
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clickable(enabled = !uploading, onClick = onClick),
                            )
                        }
                    }
                    // Reached only when there is no photo to show yet, so the row shows progress
                    // text and cannot be clicked.
                    uploading -> {
                        Text(
                            text = stringResource(R.string.alipay_bind_photo_uploading),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    else -> {
                        // Reached only when uploading is false, so the tile can always be clicked.
                        // The camera icon's tint is faded to 32% alpha.
                        Box(
                            modifier = Modifier
                                .size(50.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .background(
                                    MaterialTheme.colorScheme.surfaceVariant,
                                    RoundedCornerShape(8.dp),
                                )
                                .clickable(enabled = !uploading, onClick = onClick),
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                imageVector = Icons.Filled.PhotoCamera,
                                contentDescription = contentDescription,
                                modifier = Modifier.size(28.dp),
                                tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.32f),
                            )
                        }
                    }
                }
            }
        }
        if (showDivider) {
            AppDivider()
        }
    }
}

/**
 * Bold title, two plain tip lines and the policy link line, padded 12dp and placed below the form
 * inside the scrolling column.
 */
@Composable
private fun ContractTips(onPolicyClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 12.dp),
    ) {
        Text(
            text = stringResource(R.string.alipay_bind_tip_title),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyMedium,
        )
        ContractTipText(stringResource(R.string.alipay_bind_tip_real_info))
        ContractTipText(stringResource(R.string.alipay_bind_tip_policy_change))
        ContractPolicyTip(onClick = onPolicyClick)
    }
}

/**
 * Shared style for the tip lines: small secondary text with 4dp of space above.
 */
@Composable
private fun ContractTipText(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(top = 4.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
}

/**
 * A prefix followed by the policy address in link color.
 */
@Composable
private fun ContractPolicyTip(onClick: () -> Unit) {
    val prefix = stringResource(R.string.alipay_bind_tip_policy_prefix)
    val url = stringResource(R.string.alipay_bind_tip_policy_url)
    // Zero-width spaces after every character let the long link wrap anywhere.
    val breakableUrl = url.map { "$it${'\u200B'}" }.joinToString("")
    // pushStyle and pop limit the link color to the address. The clickable modifier covers the
    // whole text, prefix included, and the clip makes the click ripple follow the 6dp rounded
    // shape.
    Text(
        text = buildAnnotatedString {
            append(prefix)
            pushStyle(SpanStyle(color = contractLinkColor()))
            append(breakableUrl)
            pop()
        },
        modifier = Modifier
            .padding(top = 4.dp)
            .clip(RoundedCornerShape(6.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 4.dp, vertical = 2.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
}

/**
 * The caller's modifier comes first, so alignment and IME padding apply outside. The 12dp padding
 * sits outside the clip, so the margin around the pill stays transparent and does not respond to
 * clicks.
 */
@Composable
private fun ContractSubmitButton(
    text: String,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .padding(horizontal = 12.dp, vertical = 12.dp)
            .fillMaxWidth()
            .height(46.dp)
            .clip(RoundedCornerShape(32.dp))
            .background(if (enabled) contractPrimaryColor() else contractDisabledButtonColor())
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Text color follows the same enabled switch as the background, so the two always change
        // together.
        Text(
            text = text,
            color = if (enabled) MaterialTheme.colorScheme.onPrimary else contractDisabledButtonTextColor(),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Cursor and enabled-button color: the mineButtonGreen resource, with the theme primary passed as
 * the fallback.
 */
@Composable
private fun contractPrimaryColor(): Color =
    previewSafeColorResource(
        com.renvivo.vshare.common.R.color.mineButtonGreen,
        MaterialTheme.colorScheme.primary,
    )

/**
 * Link color for the policy address, with the theme primary as the fallback.
 */
@Composable
private fun contractLinkColor(): Color =
    previewSafeColorResource(
        com.renvivo.vshare.common.R.color.mineAccentPink,
        MaterialTheme.colorScheme.primary,
    )

/**
 * Background of the disabled submit button, with surfaceVariant as the fallback.
 */
@Composable
private fun contractDisabledButtonColor(): Color =
    previewSafeColorResource(
        com.renvivo.vshare.common.R.color.mineButtonDisabled,
        MaterialTheme.colorScheme.surfaceVariant,
    )

/**
 * Text color of the disabled submit button, with onSurfaceVariant as the fallback.
 */
@Composable
private fun contractDisabledButtonTextColor(): Color =
    previewSafeColorResource(
        com.renvivo.vshare.common.R.color.mineButtonDisabledText,
        MaterialTheme.colorScheme.onSurfaceVariant,
    )

/**
 * Any dismiss request is handled as a cancel, so closing the dialog another way never submits.
 */
@Composable
private fun ContractConfirmDialog(
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    AppDialog(
        onDismissRequest = onCancel,
        title = stringResource(R.string.alipay_bind_confirm_dialog_title),
    ) {
        ContractConfirmDialogContent(onCancel = onCancel, onConfirm = onConfirm)
    }
}

/**
 * Centered message, then Cancel and Confirm side by side, each given equal weight and a 12dp gap
 * between them.
 */
@Composable
private fun ContractConfirmDialogContent(
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
) {
    Text(
        text = stringResource(R.string.alipay_bind_confirm_dialog_message),
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge,
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        AppButton(
            text = stringResource(R.string.alipay_bind_confirm_dialog_cancel),
            style = AppButtonStyle.Secondary,
            modifier = Modifier
                .weight(1f)
                .height(48.dp),
            onClick = onCancel,
        )
        AppButton(
            text = stringResource(R.string.alipay_bind_confirm_dialog_confirm),
            modifier = Modifier
                .weight(1f)
                .height(48.dp),
            onClick = onConfirm,
        )
    }
}

/**
 * Internal entry point that forwards onAction to the private dialog.
 */
@Composable
internal fun OnlineSignDialogEntry(onAction: () -> Unit) {
    OnlineSignDialog(onAction = onAction)
}

/**
 * The dismiss request does nothing, and back-press and outside-tap dismissal are turned off, so
 * onAction is the only way out. The caller must stop showing the dialog from inside onAction.
 */
@Composable
private fun OnlineSignDialog(onAction: () -> Unit) {
    AppDialog(
        onDismissRequest = {},
        title = stringResource(R.string.alipay_bind_online_sign_dialog_title),
        dialogProperties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        ),
    ) {
        OnlineSignDialogContent(onAction = onAction)
    }
}

@Composable
private fun OnlineSignDialogContent(onAction: () -> Unit) {
    // The tip line below this message uses the primary color to stand out from the
    // secondary-colored message.
    Text(
        text = stringResource(R.string.alipay_bind_online_sign_dialog_message),
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyLarge,
    )
    Text(
        text = stringResource(R.string.alipay_bind_online_sign_dialog_tip),
        modifier = Modifier
            .padding(top = 20.dp)
            .fillMaxWidth(),
        color = MaterialTheme.colorScheme.primary,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium,
    )
    AppButton(
        text = stringResource(R.string.alipay_bind_online_sign_dialog_action),
        modifier = Modifier
            .padding(top = 20.dp)
            .fillMaxWidth()
            .height(52.dp),
        onClick = onAction,
    )
}

/**
 * usePlatformDefaultWidth is false, so the full-screen backdrop can span the whole window with the
 * sheet pinned to its bottom edge.
 */
@Composable
private fun PhotoSourceSheet(
    onDismiss: () -> Unit,
    onCamera: () -> Unit,
    onAlbum: () -> Unit,
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        // Tapping the backdrop dismisses the sheet. A null indication means no ripple covers the
        // screen.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onDismiss,
                ),
            contentAlignment = Alignment.BottomCenter,
        ) {
            Surface(
                // Consumes taps on the sheet so they do not reach the dismissing backdrop.
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {},
                    ),
                color = MaterialTheme.colorScheme.surface,
            ) {
                // Cancel shares onDismiss with the backdrop and the back press, so every way of
                // closing clears the target in the same way.
                PhotoSourceSheetContent(
                    onCamera = onCamera,
                    onAlbum = onAlbum,
                    onCancel = onDismiss,
                )
            }
        }
    }
}

/**
 * Camera and album options are separated by a thin divider, and a 10dp band sets Cancel apart
 * below them.
 */
@Composable
private fun PhotoSourceSheetContent(
    onCamera: () -> Unit,
    onAlbum: () -> Unit,
    onCancel: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        PhotoSourceOption(
            text = stringResource(R.string.alipay_bind_photo_source_camera),
            onClick = onCamera,
        )
        HorizontalDivider(color = MaterialTheme.colorScheme.surfaceVariant)
        PhotoSourceOption(
            text = stringResource(R.string.alipay_bind_photo_source_album),
            onClick = onAlbum,
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(MaterialTheme.colorScheme.surfaceVariant),
        )
        PhotoSourceOption(
            text = stringResource(R.string.dialog_cancel),
            onClick = onCancel,
        )
    }
}

/**
 * The background and clickable come before the vertical padding, so the whole 18dp-padded band is
 * the touch target.
 */
@Composable
private fun PhotoSourceOption(
    text: String,
    onClick: () -> Unit,
) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .clickable(onClick = onClick)
            .padding(vertical = 18.dp),
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium,
    )
}
