/*
 * Runs a labor contract signing screen by keeping one state object in LiveData and replacing it
 * with an edited copy at each step. Each public action first marks the work as busy in the state
 * and passes a suspend block to launchHttpWithCallback. That call's success or failure callback
 * then writes the finished state. ID card photos go through uploadImage, which gets upload
 * credentials, prepares the file and uploads it under a single time limit, returning the resulting
 * link. requestSignUrl takes the two image URLs as arguments, and the state holds them after a
 * contract load or an upload.
 */
package com.renvivo.vshare.ui.wallet

import androidx.lifecycle.MutableLiveData
import appcontext.ContextHolder
import com.renvivo.vshare.R
import com.renvivo.vshare.app.common.ext.launchHttpWithCallback
import com.renvivo.vshare.app.common.network.ApiServiceProvider
import com.renvivo.vshare.common.network.AppException
import com.renvivo.vshare.common.upload.TosMediaUploader
import com.renvivo.vshare.common.viewmodel.BaseViewModel
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import app.link.UrlUtils
import app.logupload.AppLogger
import app.payout.LaborContractResponse
import app.payout.LaborSignUrlRequest
import app.payout.LaborSignUrlResponse

class SignContractViewModel : BaseViewModel() {

    /**
     * The same object is exposed as uiState with a mutable type, so code outside this class can
     * also write to it.
     */
    private val _uiState = MutableLiveData(SignContractUiState())
    val uiState: MutableLiveData<SignContractUiState>
        get() = _uiState

    /**
     * showDialog is only passed through to launchHttpWithCallback, and the default false loads
     * without it. loading stays true until one of the two callbacks runs. Toasts are off, so the
     * screen learns of a failure only through error.
     */
    fun loadContract(showDialog: Boolean = false) {
        // error is cleared here so an earlier failure does not stay visible while the reload runs.
        _uiState.value = uiStateOrDefault(_uiState.value).copy(loading = true, error = null)
        launchHttpWithCallback(
            block = { ApiServiceProvider.getApiService().getLaborContract() },
            showDialog = showDialog,
            showToast = false,
            onFail = { onLoadContractError(it) },
            onSuccess = { onContractLoaded(it) }
        )
    }

    fun requestSignUrl(
        realName: String,
        idCard: String,
        mobile: String,
        alipayAccount: String,
        idCardFrontUrl: String,
        idCardBackUrl: String
    ) {
        // signUrl is reset so an observer does not open a link left over from an earlier request
        // while this one is pending.
        _uiState.value = uiStateOrDefault(_uiState.value).copy(
            loading = true,
            signUrl = "",
            error = null
        )
        // Each call builds a new random idempotencyKey inside the block.
        launchHttpWithCallback(
            block = {
                ApiServiceProvider.getApiService().getLaborSignUrl(
                    LaborSignUrlRequest(
                        realName = realName,
                        idCard = idCard,
                        mobile = mobile,
                        alipayAccount = alipayAccount,
                        idCardFrontUrl = idCardFrontUrl,
                        idCardBackUrl = idCardBackUrl,
                        idempotencyKey = UUID.randomUUID().toString()
                    )
                )
            },
            showDialog = true,
            showToast = false,
            onFail = { onSignUrlError(it) },
            onSuccess = { onSignUrlSuccess(it) }
        )
    }

    fun uploadFrontIdCard(localPath: String) {
        uploadIdCard(localPath = localPath, isFront = true)
    }

    fun uploadBackIdCard(localPath: String) {
        uploadIdCard(localPath = localPath, isFront = false)
    }

    /**
     * Only signUrl is reset here, and error, loading and the image fields keep their values.
     * postValue applies the change later on the main thread, not at once.
     */
    fun clearMessage() {
        _uiState.postValue(
            uiStateOrDefault(_uiState.value).copy(
                signUrl = ""
            )
        )
    }

    /**
     * Only loading and error change, and the contract and image URLs already in the state stay as
     * they were.
     */
    private fun onLoadContractError(error: AppException) {
        _uiState.value = uiStateOrDefault(_uiState.value).copy(
            loading = false,
            error = error.errorMsg
        )
    }

    /**
     * The contract's stored image URLs overwrite the ones in the state, with null becoming an
     * empty string. A reload after an upload therefore replaces the uploaded link with whatever
     * the server returned.
     */
    private fun onContractLoaded(contract: LaborContractResponse) {
        val oldState = uiStateOrDefault(_uiState.value)
        _uiState.value = oldState.copy(
            loading = false,
            contract = contract,
            idCardFrontUrl = contract.idCardFrontUrl.orEmpty(),
            idCardBackUrl = contract.idCardBackUrl.orEmpty(),
            error = null
        )
    }

    private fun onSignUrlError(error: AppException) {
        _uiState.postValue(
            uiStateOrDefault(_uiState.value).copy(
                loading = false,
                error = error.errorMsg
            )
        )
    }

    /**
     * A null signUrl becomes an empty string, the same value that clearMessage sets.
     */
    private fun onSignUrlSuccess(response: LaborSignUrlResponse) {
        _uiState.postValue(
            uiStateOrDefault(_uiState.value).copy(
                loading = false,
                signUrl = response.signUrl.orEmpty(),
                error = null
            )
        )
    }

    /**
     * Only the failed side is reset, and its local path is emptied so its preview goes away. Its
     * earlier URL and everything on the other side stay untouched.
     */
    private fun onIdCardUploadError(side: String, isFront: Boolean, error: AppException) {
        AppLogger.error(
            TAG,
            "id card upload failed, side=$side, code=${error.errCode}, message=${error.errorMsg}"
        )
        val oldState = uiStateOrDefault(_uiState.value)
        _uiState.value = if (isFront) {
            oldState.copy(
                idCardFrontUploading = false,
                idCardFrontLocalPath = "",
                error = error.errorMsg
            )
        } else {
            oldState.copy(
                idCardBackUploading = false,
                idCardBackLocalPath = "",
                error = error.errorMsg
            )
        }
    }

    /**
     * The new link replaces this side's URL, and emptying the local path ends the local preview.
     */
    private fun onIdCardUploadSuccess(side: String, isFront: Boolean, url: String) {
        AppLogger.info(TAG, "id card upload success, side=$side")
        val oldState = uiStateOrDefault(_uiState.value)
        _uiState.value = if (isFront) {
            oldState.copy(
                idCardFrontUrl = url,
                idCardFrontUploading = false,
                idCardFrontLocalPath = "",
                error = null
            )
        } else {
            oldState.copy(
                idCardBackUrl = url,
                idCardBackUploading = false,
                idCardBackLocalPath = "",
                error = null
            )
        }
    }

    private fun uploadIdCard(localPath: String, isFront: Boolean) {
        // side is used only in log lines and passed on to the callbacks. Uploads for front and
        // back may overlap because each callback edits only its own side's fields.
        val side = if (isFront) "front" else "back"
        AppLogger.info(TAG, "id card upload start, side=$side")
        val oldState = uiStateOrDefault(_uiState.value)
        // Set synchronously, so the uploading flag and local preview are already in place when the
        // request starts. The upload callbacks later set the value on the calling thread too.
        _uiState.value = if (isFront) {
            oldState.copy(
                idCardFrontLocalPath = localPath,
                idCardFrontUploading = true,
                error = null
            )
        } else {
            oldState.copy(
                idCardBackLocalPath = localPath,
                idCardBackUploading = true,
                error = null
            )
        }
        // uploadImage runs on Dispatchers.IO, and the link it returns becomes the success value.
        launchHttpWithCallback(
            block = { withContext(Dispatchers.IO) { uploadImage(localPath, side) } },
            showToast = false,
            onFail = { onIdCardUploadError(side, isFront, it) },
            onSuccess = { onIdCardUploadSuccess(side, isFront, it) }
        )
    }

    /**
     * A single timeout covers every step. With the 60_000 ms limit, if credentials take 20 s and
     * file preparation takes 5 s, the upload itself has 35 s left before the timeout fires.
     */
    private suspend fun uploadImage(localPath: String, side: String): String {
        return try {
            ContextHolder.describePath(localPath)
            withTimeout(ID_CARD_UPLOAD_TIMEOUT_MILLIS) {
                AppLogger.info(TAG, "id card credentials request, side=$side")
                val apiService = ApiServiceProvider.getApiService()
                val credentials = apiService.getTosCredentials()
                AppLogger.info(TAG, "id card credentials success, side=$side")

                // compressImage returns a holder with file and temporaryDir. A non-null
                // temporaryDir is logged as temporary=true.
                val resolvedFile = resolveUploadFile(localPath)
                val uploadFile = compressImage(resolvedFile)

                try {
                    AppLogger.info(
                        TAG,
                        "id card file ready, side=$side, temporary=${uploadFile.temporaryDir != null}, " +
                            "size=${formatBytes(uploadFile.file.length())}"
                    )
                    // The object key is built from the prepared file, not from the original
                    // localPath.
                    val fileName = buildObjectKey(uploadFile.file)
                    AppLogger.info(TAG, "id card tos upload start, side=$side")
                    // runInterruptible lets the timeout interrupt the blocking upload thread
                    // instead of waiting for the call to return.
                    runInterruptible {
                        TosMediaUploader.uploadFileSync(
                            UrlUtils.toLinkInfo(credentials),
                            uploadFile.file,
                            fileName
                        )
                    }.orEmpty().also {
                        // A null or blank link counts as a failure and is thrown with the generic
                        // upload-failed text.
                        if (it.isBlank()) {
                            throw toUploadException(R.string.alipay_bind_photo_upload_failed_tip)
                        }
                    }
                } finally {
                    // Removes any temporary copy made for the upload.
                    releaseTemporary(uploadFile, side)
                }
            }
        } catch (e: TimeoutCancellationException) {
            // Only the timeout is caught and rethrown with the timeout text, and every other
            // exception leaves uploadImage unchanged.
            AppLogger.exception(TAG, "id card upload timeout, side=$side", e)
            throw toUploadException(
                R.string.alipay_bind_photo_upload_timeout_tip,
                e
            )
        }
    }

    private companion object {
        private const val TAG = "SignContract"
        /**
         * 60_000 ms is 60 seconds, shared by the credentials request, the file preparation and the
         * upload.
         */
        private const val ID_CARD_UPLOAD_TIMEOUT_MILLIS = 60_000L
    }
}
