/*
 * Builds help and legal page URLs by appending fixed relative paths to ApiService.baseUrl, which
 * is read again on every call.
 */
package legal

import com.renvivo.vshare.app.common.network.ApiService

/** 法律文档页地址：复用 [ApiService.baseUrl]，政策页路径遵循 `legal/<id>/index.html`。 */
object LegalUrls {

    /**
     * Paths are joined with no separator, so baseUrl must end with "/".
     */
    fun getBaseUrl(): String = ApiService.baseUrl

    fun getHelpUrl(): String = getBaseUrl() + "help/index.html"

    /**
     * urlForType also falls back to this page for any unrecognised type.
     */
    fun getPrivacyUrl(): String = getBaseUrl() + "legal/privacy/index.html"

    fun getUserAgreementUrl(): String = getBaseUrl() + "legal/user-agreement/index.html"

    fun getSdkInfoUrl(): String = getBaseUrl() + "legal/sdk-info/index.html"

    /** 默认：帮助中心。 */
    fun getDefaultUrl(): String = getHelpUrl()

    /** user / third_party_sdk 对应各自政策页，其余类型均为隐私政策。 */
    fun urlForType(type: String): String = when (type) {
        "user" -> getUserAgreementUrl()
        "third_party_sdk" -> getSdkInfoUrl()
        else -> getPrivacyUrl()
    }
}
