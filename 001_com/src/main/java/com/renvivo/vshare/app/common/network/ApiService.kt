/*
 * Declares the Retrofit contract for the app's backend, plus a companion object that picks base
 * URLs and registers them with UrlManager. Every endpoint is a suspend function with a path that
 * starts with "/". Retrofit resolves such paths against the host of the configured base URL, and a
 * non-2xx reply surfaces as an exception instead of a body. Optional query parameters are dropped
 * when null. Many calls attach a String @Tag, which defaults to "SIGN_REQUEST", to the OkHttp
 * request. The tag is never sent to the server, so only code inside the OkHttp chain can act on
 * it.
 */
package com.renvivo.vshare.app.common.network

import adcheck.AdErrorReportRequest
import api.model.UpdateAvatarRequest
import api.model.WechatBindRequest
import auth.OneClickLoginRequest
import auth.PasswordLoginRequest
import auth.RegisterRequest
import auth.ResetPasswordRequest
import auth.SendSmsCodeRequest
import auth.SmsLoginRequest
import auth.WechatBindMobileRequest
import auth.WechatBindSmsCodeRequest
import auth.WechatLoginRequest
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Tag
import unics.oknet.okhttp.UrlManager

/**
 * API服务接口定义
 */
interface ApiService {

    /**
     * Shared static state for every user of the interface: the selected environment and the URL
     * helpers that read it. Both apiBaseUrl and buildMobileUrl read environment each time they are
     * called, so their results follow the current field value.
     */
    companion object {
        /** 当前环境，只接受生产环境 0 */
        var environment: Int = 0
            set(value) {
                // Any value other than 0 is ignored outright. The field keeps its previous value
                // and UrlManager is not touched, so assigning 1 leaves environment at 0 and no URL
                // is re-registered. The property initializer writes the backing field directly
                // without running this setter, so UrlManager is only configured once some caller
                // assigns environment = 0 explicitly.
                if (value != 0) {
                    // Returning here skips both the field write and the UrlManager registration
                    // below.
                    return
                }
                // The field must be written before the UrlManager calls, because apiBaseUrl and
                // buildMobileUrl read environment to choose their branch.
                field = value
                // The same API URL is registered twice: once as the default base and once under
                // the key "DOMAIN_API". Both registrations take the value computed at this moment.
                UrlManager.setBaseUrl(apiBaseUrl)
                // The key "DOMAIN_API" must match whatever key is looked up elsewhere. Renaming it
                // here without changing the lookup would leave that domain unregistered.
                UrlManager.putDomain("DOMAIN_API", apiBaseUrl)
                UrlManager.putDomain("DOMAIN_H5", buildMobileUrl())
            }

        /** 是否调试模式 */
        val isDebugMode: Boolean
            get() = false

        /** 获取Base URL */
        @Suppress("unused")
        val baseUrl: String
            get() = apiBaseUrl

        val apiBaseUrl: String
            get() = if (environment == 0) {
                // The JVM setting vshare.api.baseUrl points the app at another server (the backend
                // stand-in on this machine); without it the given URL stays.
                System.getProperty("vshare.api.baseUrl") ?: "https://server.example/"
            } else {
                "http://staging.example/"
            }
        fun buildMobileUrl(path: String = ""): String {
            // Chooses the production or test web base from the same environment field as
            // apiBaseUrl. The mobile URL and the API URL therefore always come from the same
            // environment.
            val base = if (environment == 0) {
                "https://web.example/prod/"
            } else {
                "https://web.example/test/"
            }
            // An empty path returns the base unchanged; this is the form registered as
            // "DOMAIN_H5".
            return "$base$path"
        }

        /** 域名类型 */
        @Retention(AnnotationRetention.SOURCE)
        annotation class DomainType
    }

    // ==================== 认证相关 ====================
    @POST("/app/v1/auth/send-sms-code")
    suspend fun sendSmsCode(
        @Body body: SendSmsCodeRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): auth.MessageResponse

    /**
     * Posts to the same path as sendSmsCode. Only the body type differs, so the server tells the
     * two requests apart by the fields that WechatBindSmsCodeRequest serializes.
     */
    @POST("/app/v1/auth/send-sms-code")
    suspend fun sendWechatBindSmsCode(
        @Body body: WechatBindSmsCodeRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): auth.MessageResponse

    /**
     * Uses the same tagged-POST pattern as the other login calls. Passing a different checkType
     * replaces the default "SIGN_REQUEST" tag for this request only.
     */
    @POST("/app/v1/auth/login-by-sms")
    suspend fun loginBySms(
        @Body body: SmsLoginRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): auth.LoginResponse

    /**
     * Returns the same LoginResponse type as the SMS and password logins, so callers can handle a
     * successful registration like a login.
     */
    @POST("/app/v1/auth/register")
    suspend fun register(
        @Body body: RegisterRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): auth.LoginResponse

    /**
     * Password login; the request carries the default "SIGN_REQUEST" tag unless the caller
     * overrides it.
     */
    @POST("/app/v1/auth/login-by-password")
    suspend fun loginByPassword(
        @Body body: PasswordLoginRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): auth.LoginResponse

    @POST("/app/v1/auth/one-click-login")
    suspend fun oneClickLogin(
        @Body body: OneClickLoginRequest
    ): auth.LoginResponse

    /**
     * Returns WechatLoginResponse rather than LoginResponse. bindWechatMobile returns the same
     * type, so both WeChat flows are parsed alike.
     */
    @POST("/app/v1/auth/login-by-wechat")
    suspend fun loginByWechat(
        @Body body: WechatLoginRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): auth.WechatLoginResponse

    /**
     * Password reset answers with the generic MessageResponse that is also used by the SMS-code
     * and logout calls.
     */
    @POST("/app/v1/auth/password/reset")
    suspend fun resetPassword(
        @Body body: ResetPasswordRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): auth.MessageResponse

    /**
     * A parameterless POST. Retrofit sends an empty request body and attaches no tag.
     */
    @POST("/app/v1/auth/logout")
    suspend fun logout(): auth.MessageResponse

    /**
     * The result is untyped, so the caller has to interpret whatever the converter produced for
     * the session payload.
     */
    @GET("/app/v1/auth/session")
    suspend fun getSession(): Any?

    // ==================== 微信绑定/解绑 ====================
    @GET("/app/v1/user/wechat/bind-status")
    suspend fun getWechatBindStatus(): api.model.WechatBindStatusResponse

    /**
     * Binds WeChat to the signed-in account and returns the bound WechatInfo. getWechatBindStatus
     * reads the state without changing it.
     */
    @POST("/app/v1/user/wechat/bind")
    suspend fun bindWechat(
        @Body body: WechatBindRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): api.model.WechatInfo

    /**
     * This path sits under /auth rather than /user, unlike the bind and unbind calls, yet it
     * shares the WechatLoginResponse type with loginByWechat.
     */
    @POST("/app/v1/auth/wechat/bind-mobile")
    suspend fun bindWechatMobile(
        @Body body: WechatBindMobileRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): auth.WechatLoginResponse

    /**
     * A POST whose only parameter is the tag, so the request goes out with an empty body.
     */
    @POST("/app/v1/user/wechat/unbind")
    suspend fun unbindWechat(
        @Tag checkType: String = "SIGN_REQUEST"
    ): auth.MessageResponse

    // ==================== 注册引导 ====================
    @GET("/app/v1/onboarding/progress")
    suspend fun getOnboardingProgress(): app.onboarding.OnboardingProgressResponse

    /**
     * startOnboarding and completeOnboarding take the same OnboardingCompleteRequest and return
     * OnboardingItem; only the path tells the server which step is meant.
     */
    @POST("/app/v1/onboarding/start")
    suspend fun startOnboarding(
        @Body body: app.onboarding.OnboardingCompleteRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): app.onboarding.OnboardingItem

    /**
     * Same request and response types as startOnboarding, posted to the complete path.
     */
    @POST("/app/v1/onboarding/complete")
    suspend fun completeOnboarding(
        @Body body: app.onboarding.OnboardingCompleteRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): app.onboarding.OnboardingItem

    /**
     * Skip returns the whole OnboardingProgressResponse, the same type as getOnboardingProgress,
     * rather than a single item.
     */
    @POST("/app/v1/onboarding/skip")
    suspend fun skipOnboarding(
        @Tag checkType: String = "SIGN_REQUEST"
    ): app.onboarding.OnboardingProgressResponse

    /**
     * Untagged GET for the official IM group; it shares the app.format model package with the
     * business-group calls below.
     */
    @GET("/app/v1/im/official-group")
    suspend fun getOfficialGroup(): app.format.OfficialGroupResponse

    /**
     * Lists business groups; rejoinBusinessGroup below acts on one of them.
     */
    @GET("/app/v1/im/groups")
    suspend fun getBusinessGroups(): app.format.BusinessGroupListResponse

    /**
     * A tagged POST whose body is a JoinRequest; the reply type is specific to rejoining.
     */
    @POST("/app/v1/im/groups/rejoin")
    suspend fun rejoinBusinessGroup(
        @Body body: app.format.JoinRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): app.format.BusinessGroupRejoinResponse

    /**
     * Untagged GET reporting the IM access status.
     */
    @GET("/app/v1/im/access-status")
    suspend fun getImAccessStatus(): app.format.ImAccessStatusResponse

    /**
     * Red-packet wallet summary; its flows, withdraw config and records are fetched by the
     * separate calls that follow.
     */
    @GET("/app/v1/im/red-packet/wallet")
    suspend fun getRedPacketWallet(): app.format.RedPacketWalletResponse

    /**
     * page and perPage have no defaults here, so every caller must pass both.
     */
    @GET("/app/v1/im/red-packet/wallet/flows")
    suspend fun getRedPacketWalletFlows(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int
    ): app.format.RedPacketWalletFlowsResponse

    /**
     * Returns the same WithdrawConfigResponse type as the cash-wallet getWithdrawConfig; only the
     * path separates the two wallets.
     */
    @GET("/app/v1/im/red-packet/wallet/withdraw-config")
    suspend fun getRedPacketWithdrawConfig(): app.payout.WithdrawConfigResponse

    /**
     * Defaults ask for page 1 with 30 rows. A null withdrawMethod is left out of the query, so a
     * bare call sends "?page=1&perPage=30".
     */
    @GET("/app/v1/im/red-packet/wallet/withdraw/records")
    suspend fun getRedPacketWithdrawRecords(
        @Query("page") page: Int = 1,
        @Query("perPage") perPage: Int = 30,
        @Query("withdrawMethod") withdrawMethod: Int? = null
    ): app.payout.WithdrawRecordPageResponse

    /**
     * Uses the same request and response types as the cash-wallet trialWithdraw, posted under the
     * red-packet wallet path.
     */
    @POST("/app/v1/im/red-packet/wallet/withdraw/trial")
    suspend fun trialRedPacketWithdraw(
        @Body body: app.payout.WithdrawTrialRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): app.payout.WithdrawTrialResponse

    /**
     * Mirrors applyWithdraw for the cash wallet: same types, different path.
     */
    @POST("/app/v1/im/red-packet/wallet/withdraw/apply")
    suspend fun applyRedPacketWithdraw(
        @Body body: app.payout.WithdrawApplyRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): app.payout.WithdrawApplyResponse

    /**
     * Despite fetching data, this is a POST with no body and no tag.
     */
    @POST("/app/v1/im/user-token")
    suspend fun getImUserToken(): app.format.ImTokenResponse

    /**
     * Sends a red packet; the request carries the default tag like the other red-packet mutations.
     */
    @POST("/app/v1/im/red-packet/send")
    suspend fun sendRedPacket(
        @Body body: app.format.RedPacketSendRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): app.format.RedPacketSendResponse

    /**
     * claimRedPacket and revokeRedPacket take the same PacketIdRequest body; only the path decides
     * the action.
     */
    @POST("/app/v1/im/red-packet/claim")
    suspend fun claimRedPacket(
        @Body body: app.format.PacketIdRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): app.format.RedPacketClaimResponse

    /**
     * Same body type as claimRedPacket, with its own response type.
     */
    @POST("/app/v1/im/red-packet/revoke")
    suspend fun revokeRedPacket(
        @Body body: app.format.PacketIdRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): app.format.RedPacketRevokeResponse

    /**
     * Posts the red-packet confirmation that follows an ad; it carries the default tag like the
     * other red-packet writes.
     */
    @POST("/app/v1/im/red-packet/after-ad")
    suspend fun confirmRedPacketAfterAd(
        @Body body: app.format.RedPacketAfterAdRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): app.format.RedPacketAfterAdResponse

    // 红包详情
    @GET("/app/v1/im/red-packet/detail")
    suspend fun getRedPacketDetail(
        @Query("packetId") packetId: String,
    ): app.format.RedPacketDetailResponse

    // 红包记录
    @GET("/app/v1/im/red-packet/records")
    suspend fun getRedPacketRecords(
        @Query("type") type: String,
        @Query("period") period: String,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
    ): app.format.RedPacketRecordsResponse

    // ==================== 鱼苗相关 ====================
    @GET("/app/v1/fans/summary")
    suspend fun getFansSummary(): app.fan.FansSummaryResponse

    /**
     * Defaults ask for page 1 of 30. A null keyword is omitted, so getDirectFans(keyword = "li")
     * sends "?page=1&perPage=30&keyword=li".
     */
    @GET("/app/v1/fans/direct")
    suspend fun getDirectFans(
        @Query("page") page: Int = 1,
        @Query("perPage") perPage: Int = 30,
        @Query("keyword") keyword: String? = null
    ): app.fan.FanPageResponse

    /**
     * Returns the same ReferrerResponse type as getUserReferrer, though it is served from the
     * /fans path.
     */
    @GET("/app/v1/fans/referrer")
    suspend fun getFansReferrer(): api.model.ReferrerResponse

    // ==================== 用户相关 ====================
    @GET("/app/v1/user/profile")
    suspend fun getUserProfile(): auth.UserProfile

    /**
     * The body is a free-form map, so the caller chooses the JSON keys; nothing in the type
     * enforces the field name the server expects.
     */
    @PUT("/app/v1/user/profile/nickname")
    suspend fun updateNickname(
        @Body body: Map<String, String>
    ): api.model.NicknameUpdateResponse

    /**
     * Same free-form map body as updateNickname, sent to the wechat-no path with its own response
     * type.
     */
    @PUT("/app/v1/user/profile/wechat-no")
    suspend fun updateWechatNo(
        @Body body: Map<String, String>
    ): api.model.WechatNoUpdateResponse

    /**
     * Unlike the nickname and wechat-no updates, the avatar update uses a typed request class.
     */
    @PUT("/app/v1/user/profile/avatar")
    suspend fun updateAvatar(
        @Body body: UpdateAvatarRequest
    ): api.model.UpdateAvatarResponse

    /**
     * This path sits under /risk even though the request type comes from adcheck, and the reply is
     * untyped.
     */
    @POST("/app/v1/risk/report-ad-error")
    suspend fun reportAdError(
        @Body body: AdErrorReportRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): Any?

    @GET("/app/v1/user/mentor")
    suspend fun getUserMentor(): api.model.MentorResponse

    /**
     * Binds an inviter; tagged like the other account-changing POSTs.
     */
    @POST("/app/v1/invite/bind")
    suspend fun bindInviter(
        @Body body: app.invite.InviteBindRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): app.invite.InviteBindResponse

    /**
     * Categories come back typed, while the feedback list below returns an untyped result.
     */
    @GET("/app/v1/user/feedback/categories")
    suspend fun getFeedbackCategories(): feedback.model.FeedbackCategoryResponse

    /**
     * status is nullable but has no default, so callers must pass it explicitly; passing null
     * leaves it out of the query.
     */
    @GET("/app/v1/user/feedback")
    suspend fun getFeedbackList(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
        @Query("status") status: Int?
    ): Any?

    @POST("/app/v1/user/feedback")
    suspend fun submitFeedback(
        @Body body: feedback.model.FeedbackSubmitRequest
    ): feedback.model.FeedbackItem

    /**
     * Served from the /user path, but with the same type as getFansReferrer.
     */
    @GET("/app/v1/user/referrer")
    suspend fun getUserReferrer(): api.model.ReferrerResponse

    // ==================== 首页相关 ====================
    /** 首页配置 */
    @GET("/app/v1/home/config")
    suspend fun getHomeConfig(): data.home.HomeConfigResponse

    /** 首页商品流 */
    @GET("/app/v1/home/goods")
    suspend fun getHomeGoods(
        @Query("platform") platform: String? = null,
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int = 20,
        @Query("sort") sort: String? = null
    ): app.model2.GoodsPageResponse

    // ==================== 商品相关 ====================
    /** 商品搜索 */
    @GET("/app/v1/goods/search")
    suspend fun searchGoods(
        @Query("keyword") keyword: String,
        @Query("platform") platform: String?,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("sort") sort: String?
    ): app.model2.GoodsPageResponse

    /**
     * All four identifiers are nullable and have no defaults. Each null one is dropped, so the
     * caller decides which combination identifies the goods.
     */
    @GET("/app/v1/goods/detail")
    suspend fun getGoodsDetail(
        @Query("goodsId") goodsId: String?,
        @Query("platform") platform: String?,
        @Query("platformGoodsId") platformGoodsId: String?,
        @Query("goodsSign") goodsSign: String?
    ): app.model2.GoodsDetailResponse

    /**
     * getGoodsPromotionLink, getCmsPromotionLink and getSyvoRaPromotionLink each take a different
     * request but all return PromotionLinkResponse, so link handling can be shared.
     */
    @POST("/app/v1/goods/promotion-link")
    suspend fun getGoodsPromotionLink(
        @Body body: app.model2.GoodsPromotionLinkRequest
    ): promotion.PromotionLinkResponse

    /**
     * Posts clipboard content for parsing into goods data.
     */
    @POST("/app/v1/goods/clipboard/parse")
    suspend fun parseClipboardGoods(
        @Body body: app.model2.ClipboardParseRequest
    ): app.model2.ClipboardParseResponse

    /** 消息中心概览 */
    @GET("/app/v1/message/overview")
    suspend fun getMessageOverview(): app.message.MessageOverview

    /** 系统消息列表 */
    @GET("/app/v1/message/system")
    suspend fun getSystemMessages(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int
    ): app.message.MessageListSource<model.SystemMessageItem>

    /** 系统消息详情 */
    @GET("/app/v1/message/system/{id}")
    suspend fun getSystemMessageDetail(
        @retrofit2.http.Path("id") id: String
    ): app.message.SystemMessageDetail

    /** 系统消息标记已读 */
    @POST("/app/v1/message/system/{id}/read")
    suspend fun markSystemMessageRead(
        @retrofit2.http.Path("id") id: String
    ): app.message.ReadResult

    /** 活动消息列表 */
    @GET("/app/v1/message/activity")
    suspend fun getActivityAnnouncements(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int
    ): app.message.MessageListSource<model.SystemMessageItem>

    /** 当前活动公告 */
    @GET("/app/v1/message/activity/current")
    suspend fun getCurrentActivityAnnouncement(): app.message.CurrentActivityAnnouncementResult

    /** 活动消息详情 */
    @GET("/app/v1/message/activity/{id}")
    suspend fun getActivityAnnouncementDetail(
        @retrofit2.http.Path("id") id: String
    ): app.message.SystemMessageDetail

    /** 活动消息标记已读 */
    @POST("/app/v1/message/activity/{id}/read")
    suspend fun markActivityAnnouncementRead(
        @retrofit2.http.Path("id") id: String
    ): app.message.ReadResult

    /** CMS 宫格推广链接 */
    @POST("/app/v1/cms/grid/promotion-link")
    suspend fun getCmsPromotionLink(
        @Body body: app.model.CmsPromotionLinkRequest
    ): promotion.PromotionLinkResponse

    /** 本地生活推广链接 */
    @POST("/app/v1/local-life/promotion-link")
    suspend fun getSyvoRaPromotionLink(
        @Body body: app.syvora.model.SyvoRaPromotionLinkRequest
    ): promotion.PromotionLinkResponse

    /**
     * categoryCode is nullable but required in the signature; a null value sends the request with
     * no query string.
     */
    @GET("/app/v1/local-life/home")
    suspend fun getSyvoRaHome(
        @Query("categoryCode") categoryCode: String?,
    ): app.syvora.model.SyvoRaHomeResponse

    /**
     * Every filter defaults to null and is omitted when unset. Only page and pageSize are always
     * sent, so getSyvoRaServices(keyword = "tea") requests "?keyword=tea&page=1&pageSize=20".
     * Latitude and longitude are sent as their Double string form, for example 31.2.
     */
    @GET("/app/v1/local-life/services")
    suspend fun getSyvoRaServices(
        @Query("cityCode") cityCode: String? = null,
        @Query("adCode") adCode: String? = null,
        @Query("cityName") cityName: String? = null,
        @Query("latitude") latitude: Double? = null,
        @Query("longitude") longitude: Double? = null,
        @Query("categoryCode") categoryCode: String? = null,
        @Query("keyword") keyword: String? = null,
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int = 20,
        @Query("sort") sort: String? = null,
    ): app.syvora.model.LocalServicePage

    /** 校验拼多多推广授权 */
    @POST("/app/v1/union/pdd/authority")
    suspend fun checkPddAuthority(
        @Body body: app.model2.PddAuthorityRequest
    ): app.model2.PddAuthorityResponse

    /** 查询淘宝会员关系 */
    @POST("/app/v1/union/taobao/relation")
    suspend fun getTaobaoRelation(
        @Body body: app.model2.TaobaoRelationRequest
    ): app.model2.TaobaoRelationResponse

    /** 获取淘宝 OAuth 授权地址 */
    @GET("/callback/v1/union/taobao/oauth/authorize-url")
    suspend fun getTaobaoOAuthAuthorizeUrl(
        @Query("redirectUrl") redirectUrl: String?,
        @Query("state") state: String?
    ): Any?

    // ==================== 订单相关 ====================
    @GET("/app/v1/orders")
    suspend fun getUnionOrders(
        @Query("platform") platform: String? = null,
        @Query("orderStatus") orderStatus: Int? = null,
        @Query("settleStatus") settleStatus: Int? = null,
        @Query("startDate") startDate: String? = null,
        @Query("endDate") endDate: String? = null,
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int = 20
    ): union.order.UnionOrderPageResponse

    // ==================== 等级相关 ====================
    /** 等级中心 */
    @GET("/app/v1/level/center")
    suspend fun getLevelCenter(): level.center.LevelCenterResponse

    /** 广告贡献值总计 */
    @GET("/app/v1/ad/contribution/total")
    suspend fun getAdContributionTotal(): Any?

    // ==================== 风控相关 ====================
    /** 设备风控上报 */
    @POST("/app/v1/risk/device/report")
    suspend fun reportRiskDevice(
        @Body body: app.risk.device.RiskDeviceReportRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): app.risk.device.RiskDeviceReportResponse

    /** 风险决策 */
    @POST("/app/v1/risk/check")
    suspend fun checkRisk(
        @Body body: app.risk.device.RiskCheckRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): app.risk.device.RiskCheckResponse

    /** 风控状态查询 */
    @GET("/app/v1/risk/status")
    suspend fun getRiskStatus(@Tag checkType: String): Any?

    /** 提交申诉 */
    @POST("/app/v1/risk/appeal")
    suspend fun submitRiskAppeal(
        @Body body: app.risk.device.RiskAppealRequest
    ): app.risk.device.RiskAppealResponse

    /** 申诉状态查询 */
    @GET("/app/v1/risk/appeal/status")
    suspend fun getRiskAppealStatus(): com.google.gson.JsonElement

    /** 申诉列表 */
    @GET("/app/v1/risk/appeal/list")
    suspend fun getRiskAppealList(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): app.risk.device.RiskAppealPageResponse

    /** 上报广告行为 */
    @POST("/app/v1/ad/behavior/report")
    suspend fun reportAdBehavior(
        @Body body: adcheck.AdBehaviorReportRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): adcheck.AdBehaviorReportResponse

    /** 签到专用广告行为校验 */
    @POST("/app/v1/ad/behavior/check")
    suspend fun checkSignAdBehavior(
        @Body body: sign.SignAdCheckRequest,
        @Tag checkType: String
    ): adcheck.AdBehaviorCheckResponse

    /**
     * A GET whose only parameter is the tag, which defaults to "SIGN_REQUEST".
     */
    @GET("/app/v1/risk/whitelist-check")
    suspend fun checkWhitelist(
        @Tag checkType: String = "SIGN_REQUEST"
    ): app.risk.device.WhitelistCheckResponse

    /**
     * Shares the "/app/v1/ad/behavior/check" path and response type with checkSignAdBehavior. This
     * variant takes an AdBehaviorCheckRequest and has a default tag, while the sign variant forces
     * the caller to pass one.
     */
    @POST("/app/v1/ad/behavior/check")
    suspend fun checkAdBehavior(
        @Body body: adcheck.AdBehaviorCheckRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): adcheck.AdBehaviorCheckResponse

    /**
     * The tag has no default, so every caller must supply a checkType value.
     */
    @GET("/app/v1/risk/ip-aggregation")
    suspend fun checkIpAggregation(@Tag checkType: String): Any?

    @GET("/app/v1/sign/status")
    suspend fun getSignStatus(): Any?

    @GET("/app/v1/sign/detail")
    suspend fun getSignDetail(): Any?

    /** 检查版本更新 */
    @POST("/app/v1/product/upgrade-check")
    suspend fun checkUpgrade(): app.update.ProductVersionResponse

    /** 广告位配置 */
    @GET("/app/v1/ad/config/slots")
    suspend fun getAdConfigSlots(): List<adcheck.AdSlotItem>

    // ==================== 今日任务 ====================
    /** 今日广告任务 */
    @GET("/app/v1/ad/task/today")
    suspend fun getTodayAdTask(): adcheck.AdTaskTodayResponse

    // ==================== 收益相关 ====================
    /** 收益总览 */
    @GET("/app/v1/income/summary")
    suspend fun getIncomeSummary(
        @Query("statMonth") statMonth: String? = null
    ): app.income.model.IncomeSummaryResponse

    /** 今日收益 */
    @GET("/app/v1/contribution/today")
    suspend fun getTodayContribution(
        @Query("date") date: String?
    ): contribution.TodayContributionResponse

    /** 收益流水明细 */
    @GET("/app/v1/contribution/flows")
    suspend fun getContributionFlows(
        @Query("page") page: Int = 1,
        @Query("perPage") perPage: Int = 20,
        @Query("type") type: String? = null,
        @Query("flowType") flowType: String? = null,
        @Query("changeType") changeType: Int? = null,
        @Query("status") status: Int? = null,
        @Query("startDate") startDate: String? = null,
        @Query("endDate") endDate: String? = null
    ): contribution.ContributionFlowPageResponse

    /**
     * 收益概览
     */
    @GET("/app/v1/contribution/overview")
    suspend fun getContributionOverview(): contribution.ContributionOverviewResponse

    /** 兑换预览 */
    @GET("/app/v1/contribution/exchange/preview")
    suspend fun getExchangePreview(
        @Query("contributionAmount") contributionAmount: Int?
    ): Any?

    /** 兑换 */
    @POST("/app/v1/contribution/exchange")
    suspend fun exchangeContribution(
        @Body body: contribution.ExchangeRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): Any?

    /** 兑换记录 */
    @GET("/app/v1/contribution/exchange/records")
    suspend fun getExchangeRecords(
        @Query("page") page: Int = 1,
        @Query("perPage") perPage: Int = 30,
        @Query("status") status: Int? = null
    ): contribution.ExchangeRecordPageResponse

    /**
     * Untyped result, unlike the typed level-center call.
     */
    @GET("/app/v1/level/progress")
    suspend fun getLevelProgress(): Any?

    // ==================== 现金钱包相关 ====================
    /** 钱包概览 */
    @GET("/app/v1/wallet/cash/overview")
    suspend fun getCashOverview(): app.payout.CashOverviewResponse

    /** 提现配置 */
    @GET("/app/v1/wallet/cash/withdraw-config")
    suspend fun getWithdrawConfig(): app.payout.WithdrawConfigResponse

    /** 提现记录列表 */
    @GET("/app/v1/wallet/cash/withdraw/records")
    suspend fun getWithdrawRecords(
        @Query("page") page: Int = 1,
        @Query("perPage") perPage: Int = 30,
        @Query("withdrawMethod") withdrawMethod: Int? = null,
        @Query("reviewStatus") reviewStatus: Int? = null,
        @Query("transferStatus") transferStatus: Int? = null
    ): app.payout.WithdrawRecordPageResponse

    /** 提现试算 */
    @POST("/app/v1/wallet/cash/withdraw/trial")
    suspend fun trialWithdraw(
        @Body body: app.payout.WithdrawTrialRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): app.payout.WithdrawTrialResponse

    /** 发起提现 */
    @POST("/app/v1/wallet/cash/withdraw/apply")
    suspend fun applyWithdraw(
        @Body body: app.payout.WithdrawApplyRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): app.payout.WithdrawApplyResponse

    // ==================== 邀请相关 ====================
    /** 邀请信息 */
    @GET("/app/v1/invite/info")
    suspend fun getInviteInfo(): app.invite.InviteInfoResponse

    /** 邀请补贴进度 */
    @GET("/app/v1/invite/subsidy-progress")
    suspend fun getInviteSubsidyProgress(
        @Query("date") date: String? = null,
        @Query("statDate") statDate: String? = null,
        @Query("limit") limit: Int? = null
    ): app.invite.InviteSubsidyProgressResponse

    /** 生成邀请二维码 */
    @POST("/app/v1/invite/qrcode")
    suspend fun generateInviteQrCode(
        @Body body: app.invite.InviteQrCodeRequest
    ): Any?

    /** 生成邀请海报 */
    @POST("/app/v1/invite/poster")
    suspend fun generateInvitePoster(
        @Body body: app.invite.InviteQrCodeRequest
    ): Any?

    // ==================== 签到相关 ====================
    @GET("/app/v2/sign/status")
    suspend fun getSignV2Status(): sign.SignV2Status

    /**
     * A POST with no body that returns the same SignV2Status as the status GET, so callers can
     * refresh their state from either reply.
     */
    @POST("/app/v2/sign/bootstrap")
    suspend fun bootstrapSignV2(): sign.SignV2Status

    /**
     * No tag is declared on this or the other v2 sign calls, unlike most other mutating POSTs in
     * this interface.
     */
    @POST("/app/v2/sign/base/claim")
    suspend fun claimSignBase(@Body body: sign.SignDayRequest): sign.SignClaimReceipt

    /**
     * Takes the same SignDayRequest as the base claim, but returns a VideoPrepareResult.
     */
    @POST("/app/v2/sign/video/prepare")
    suspend fun prepareSignVideo(@Body body: sign.SignDayRequest): sign.VideoPrepareResult

    /**
     * Uses its own ClaimVideoRequest and yields the same SignClaimReceipt as claimSignBase.
     */
    @POST("/app/v2/sign/video/claim")
    suspend fun claimSignVideo(@Body body: sign.ClaimVideoRequest): sign.SignClaimReceipt

    /**
     * Exposure report for the v2 popup; the v1 exposeSignPopup below uses a different request
     * type.
     */
    @POST("/app/v2/sign/popup/exposure")
    suspend fun exposeSignV2Popup(@Body body: sign.SignDayRequest): Any?

    @GET("/app/v1/sign/rewards")
    suspend fun getSignRewards(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): sign.SignRewardsResponse

    // ==================== 签到旧链路 ====================
    @POST("/app/v1/sign/checkin")
    suspend fun consumeSignCheckin(
        @Body body: sign.SignAdBehaviorRequest
    ): sign.SignCheckinResponse

    /**
     * Takes the same SignAdBehaviorRequest as consumeSignCheckin, but its reply is untyped.
     */
    @POST("/app/v1/sign/rejoin")
    suspend fun consumeSignRejoin(
        @Body body: sign.SignAdBehaviorRequest
    ): Any?

    @POST("/app/v1/sign/popup/exposure")
    suspend fun exposeSignPopup(
        @Body body: sign.SignPopupExposureRequest
    ): Any?

    // ==================== 上报相关 ====================
    @POST("/app/v1/attribution/open")
    suspend fun reportAppOpen(
        @Body body: appopen.AppOpenRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): appopen.AppOpenResponse

    // ==================== 通用 ====================
    @GET("/app/v1/common/tos/credentials")
    suspend fun getTosCredentials(
        @Query("sessionName") sessionName: String = "app_upload",
        @Query("scene") scene: String? = null,
        @Query("duration") duration: Int = 3600
    ): app.upload.TosCredentialsResponse

    // ==================== WebView 签约/认证相关 ====================
    @POST("/app/v1/labor/contract/sign-url")
    suspend fun getLaborSignUrl(
        @Body body: app.payout.LaborSignUrlRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): app.payout.LaborSignUrlResponse

    /**
     * The body defaults to an empty map, so callers may omit it. The request then goes out as a
     * POST carrying an empty map plus the default tag.
     */
    @POST("/app/v1/labor/contract/query")
    suspend fun queryLaborContract(
        @Body body: Map<String, String> = emptyMap(),
        @Tag checkType: String = "SIGN_REQUEST"
    ): app.payout.LaborContractResponse

    /**
     * Same path and response type as queryLaborContract, but fetched with a GET that has no body
     * and no tag.
     */
    @GET("/app/v1/labor/contract")
    suspend fun getLaborContract(): app.payout.LaborContractResponse

    /**
     * Posts a FaceAuthUrlRequest and returns a FaceAuthUrlResponse; tagged like the other
     * labor-contract POSTs.
     */
    @POST("/app/v1/labor/face/auth-url")
    suspend fun getFaceAuthUrl(
        @Body body: app.payout.FaceAuthUrlRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): app.payout.FaceAuthUrlResponse

    /**
     * A separate withdraw path under /wallet/wechat-withdraw with its own confirm request,
     * distinct from the /wallet/cash apply call.
     */
    @POST("/app/v1/wallet/wechat-withdraw/launch")
    suspend fun launchWechatWithdraw(
        @Body body: app.payout.WithdrawConfirmRequest,
        @Tag checkType: String = "SIGN_REQUEST"
    ): app.payout.WechatWithdrawLaunchResponse

    /**
     * orderNo is non-null and always sent. The reply is parsed as WithdrawApplyResponse, the same
     * type the apply calls return.
     */
    @GET("/app/v1/wallet/wechat-withdraw/status")
    suspend fun getWechatWithdrawStatus(
        @Query("orderNo") orderNo: String
    ): app.payout.WithdrawApplyResponse

}
