/*
 * Holds the LiveData state for the personal-center subpages and runs their network requests
 * through launchHttpWithCallback or launchHttpWithLiveData, with private onXxx handlers that write
 * a new copy of one state holder. The record lists drop stale replies by pairing job cancellation
 * with per-call request ids. The withdraw-record list runs a polling loop whose isPolling,
 * pollingSignature, pollCount and timeoutSignature fields must change together. A withdrawal runs
 * as a chain of risk check, trial, submit, then a WeChat launch or confirm step, carrying one
 * idempotency key through the chain. A reward-ad watch passes cooldown, placement and risk
 * pre-checks before the video dialog, and a report success refreshes the task state and raises a
 * one-shot reward event.
 */
package com.renvivo.vshare.ui.mine

import api.model.MentorResponse
import api.model.WechatBindStatusResponse
import api.model.WechatNoUpdateResponse
import api.model.WechatBindRequest
import android.app.Activity
import androidx.lifecycle.MutableLiveData
import auth.UserProfile
import com.renvivo.vshare.AppHelper
import com.renvivo.vshare.R
import com.renvivo.vshare.ad.AdCooldown
import com.renvivo.vshare.ad.AdRuleManager
import com.renvivo.vshare.ad.base.AdSceneType
import com.renvivo.vshare.ad.base.AdTriggerType
import com.renvivo.vshare.app.common.ad.AdConfigManager
import com.renvivo.vshare.app.common.ext.launchDelayed
import com.renvivo.vshare.app.common.ext.launchHttpWithCallback
import com.renvivo.vshare.app.common.ext.launchHttpWithLiveData
import com.renvivo.vshare.app.common.network.apiService
import com.renvivo.vshare.app.common.risk.RiskAdPreCheckResult
import com.renvivo.vshare.app.common.risk.RiskStatusCheckResult
import com.renvivo.vshare.common.network.AppException
import com.renvivo.vshare.common.viewmodel.BaseViewModel
import com.renvivo.vshare.ui.dialog.ad.PrepareVideoDialog
import contribution.ContributionOverviewResponse
import contribution.ExchangeRecord
import contribution.ExchangeRecordPageResponse
import contribution.TodayContributionResponse
import dialog.RiskControlDialog
import feedback.model.FeedbackCategory
import feedback.model.FeedbackCategoryResponse
import feedback.model.FeedbackItem
import app.invite.InviteInfoResponse
import app.invite.InviteSubsidyProgressResponse
import level.center.LevelCenterResponse
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import app.logupload.AppLogger
import app.payout.CashOverviewResponse
import app.payout.FaceAuthUrlResponse
import app.payout.LaborContractResponse
import app.payout.WechatWithdrawLaunchResponse
import app.payout.WithdrawApplyResponse
import app.payout.WithdrawConfigResponse
import app.payout.WithdrawRecord
import app.payout.WithdrawRecordPageResponse
import app.payout.WithdrawTrialResponse
import app.format.RedPacketWalletResponse
import app.util2.ResourceUtils

/**
 * [MineSubPageViewModel] 负责聚合个人中心子页的多领域 Mine 状态与请求编排。
 * 统一管理个人资料、贡献兑换、提现、绑定微信、广告奖励任务、邀请、反馈、导师等子页面的数据刷新、错误处理与 UI 状态更新职责。
 */
class MineSubPageViewModel : BaseViewModel() {
    private companion object

    // region 个人资料相关状态
    /**
     * 用户资料
     */
    val profile = MutableLiveData<UserProfile>()

    // region 贡献相关状态
    /**
     * 贡献记录
     */
    val contributionRecords = MutableLiveData(ContributionRecordsUiState())

    /**
     * 贡献兑换现金
     */
    val contributionExchange = MutableLiveData(ContributionExchangeUiState())

    // region 邀请相关状态
    /**
     * 邀请资料
     */
    val inviteInfo = MutableLiveData(InviteInfoResponse())

    /**
     * 邀请等级中心
     */
    val levelCenter = MutableLiveData<LevelCenterResponse?>(null)

    /**
     * 邀请记录
     */
    val inviteRecords = MutableLiveData(ContributionRecordsUiState())

    /**
     * 兑换记录
     */
    val exchangeRecords = MutableLiveData(MineListUiState<ExchangeRecord>())

    /**
     * 现金总览
     */
    private val cashOverview = MutableLiveData(CashOverviewResponse())

    /**
     * 今日贡献
     */
    val todayContribution = MutableLiveData(DailyContributionUiState())

    /**
     * 列表加载状态
     */
    private val loadingState = MutableLiveData(MineListUiState<WithdrawRecord>())

    /**
     * 粉丝页状态
     */
    val fansPage = MutableLiveData(FansPageState())

    // region 提现相关状态
    /**
     * 提现记录列表
     */
    val withdrawRecordList = MutableLiveData(MineListUiState<WithdrawRecord>())

    /**
     * 提现记录状态
     */
    val withdrawState = MutableLiveData(WithdrawRecordsUiState())

    /**
     * 导师
     */
    val mentor = MutableLiveData<MentorResponse>()

    /**
     * 反馈分类
     */
    val feedbackCategories = MutableLiveData(MineListUiState<FeedbackCategory>())

    /**
     * 提现资金页状态流
     */
    val withdrawPageState = MutableLiveData(WithdrawUiState())

    // region 微信绑定相关状态
    /**
     * 微信绑定状态流
     */
    val wechatBinding = MutableLiveData(WechatBindingUiState())

    // region 广告任务相关状态
    /**
     * 广告任务
     */
    val adTask = MutableLiveData(AdTaskUiState())

    /**
     * 奖励弹窗事件
     */
    val rewardEvent = MutableLiveData<AdRewardDialogUiState?>()
    /**
     * 提示内容
     */
    val toastMessage = MutableLiveData("")
    /**
     * 是否处于提现记录轮询中
     */
    private var isPolling = false
    /**
     * 提现记录轮询 job
     */
    private var withdrawPollJob: Job? = null
    /**
     * 当前轮询的记录签名
     */
    private var pollingSignature: String = ""
    /**
     * 当前签名下已完成的轮询次数
     */
    private var pollCount = 0
    /**
     * 贡献记录请求 job
     */
    private var contributionRecordJob: Job? = null
    /**
     * Incremented by every contribution or invite record load. A reply is applied only while its
     * captured id still equals this counter, so a superseded request cannot overwrite newer state
     * even if cancelling its job came too late. contributionRecords and inviteRecords share this
     * counter and contributionRecordJob, so starting a load for one list also cancels and
     * invalidates a pending load for the other.
     */
    private var contributionRecordRequestId = 0
    /**
     * 今日贡献请求 job
     */
    private var todayContributionJob: Job? = null
    /**
     * Same latest-request-wins counter as contributionRecordRequestId, used only by
     * loadTodayContribution and its two result handlers.
     */
    private var todayContributionRequestId = 0
    /**
     * 已轮询超时的记录签名
     */
    private var timeoutSignature: String = ""

    /**
     * 加载贡献/邀请记录分页，只接受最新一次请求的结果。
     *
     * @param target 目标状态
     * @param type 类型
     * @param status 记录类别：1=贡献记录，2=邀请记录
     * @param loadMore 是否加载更多
     */
    private fun loadContributionRecordPage(
        target: MutableLiveData<ContributionRecordsUiState>,
        type: String?,
        status: Int,
        loadMore: Boolean
    ) {
        // A null LiveData value is treated as a fresh default state, so the checks below never
        // read null.
        val current = target.value ?: ContributionRecordsUiState()
        // A load-more request is dropped while a refresh or another page is still loading, or once
        // the last page reported no more data. A refresh (loadMore false) skips this check and
        // supersedes whatever is in flight.
        if (loadMore && (current.loading || current.loadingMore || !current.hasMore)) return
        // Cancel before bumping the id, so the old job stops and any late callback from it fails
        // the id check in the handlers.
        contributionRecordJob?.cancel()
        val requestId = ++contributionRecordRequestId
        // A null type is stored as the empty string, and a type that differs from the shown one
        // starts from a fresh default state, so pages of one type are not appended to another's.
        val nextType = type ?: ""
        val baseState = if (current.selectedType == nextType) current else ContributionRecordsUiState(selectedType = nextType)
        // Example: with page 3 loaded, load-more asks for page 4, while a refresh or a type switch
        // asks for page 1.
        val page = if (loadMore) baseState.page + 1 else 1
        // loading and loadingMore are exclusive here, so the UI can show either a full-page
        // spinner or a footer spinner. Clearing message hides the previous error.
        target.value = baseState.copy(loading = !loadMore, loadingMore = loadMore, message = "")
        // The block calls the five-argument overload, not this method, and it returns the complete
        // next state (merging pages included), which onSuccess then stores as is. Errors are not
        // toasted; they land in message.
        contributionRecordJob = launchHttpWithCallback(
            block = { loadContributionRecordPage(loadMore, baseState, page, nextType, status) },
            showToast = false,
            onFail = { onContributionRecordError(requestId, target, baseState, it) },
            onSuccess = { onContributionRecordLoaded(requestId, target, it) }
        )
    }

    /**
     * 处理记录分页加载失败。
     */
    private fun onContributionRecordError(
        requestId: Int,
        target: MutableLiveData<ContributionRecordsUiState>,
        baseState: ContributionRecordsUiState,
        error: AppException
    ) {
        if (requestId == contributionRecordRequestId) {
            // Failure restores the state captured before the loading flags were set and adds the
            // error text. After a type switch that state is the fresh empty state of the new type,
            // not the old list.
            target.value = baseState.copy(loading = false, loadingMore = false, message = error.errorMsg)
        }
    }

    /**
     * 处理记录分页加载成功。
     */
    private fun onContributionRecordLoaded(
        requestId: Int,
        target: MutableLiveData<ContributionRecordsUiState>,
        state: ContributionRecordsUiState
    ) {
        if (requestId == contributionRecordRequestId) {
            // The reply replaces the whole state, so the overload that built it must already
            // contain any earlier pages.
            target.value = state
        }
    }

    /**
     * 加载邀请资料。
     */
    fun loadInviteInfo() {
        // The response is written straight into inviteInfo by launchHttpWithLiveData; there is no
        // success or failure handler here.
        launchHttpWithLiveData(
            block = { apiService().getInviteInfo() },
            liveData = inviteInfo
        )
    }

    /**
     * 加载邀请等级中心。
     */
    fun loadLevelCenter() {
        // levelCenter starts as null, so observers can tell "not loaded yet" from a loaded
        // response.
        launchHttpWithLiveData(
            block = { apiService().getLevelCenter() },
            liveData = levelCenter
        )
    }

    /**
     * 加载贡献记录列表。
     *
     * @param type 类型
     * @param loadMore 是否加载更多
     */
    fun loadContributionRecords(
        type: String = contributionRecords.value?.selectedType ?: "personal",
        loadMore: Boolean = false
    ) {
        // The default type is evaluated on each call: the currently selected type, or personal
        // before anything has loaded. A plain call therefore reloads the tab already shown.
        loadContributionRecordPage(
            target = contributionRecords,
            type = type,
            status = 1,
            loadMore = loadMore
        )
    }

    /**
     * 加载邀请记录列表。
     *
     * @param loadMore 是否加载更多
     */
    fun loadInviteRecords(loadMore: Boolean = false) {
        // Invite records pass a null type, which becomes the empty string, so the existing invite
        // state is kept as long as its selectedType is already empty.
        loadContributionRecordPage(
            target = inviteRecords,
            type = null,
            status = 2,
            loadMore = loadMore
        )
    }

    /**
     * 刷新今日贡献。
     *
     * @param date 日期
     */
    fun loadTodayContribution(date: String?) {
        // Cancelling and bumping the id together make only the newest date's reply visible, even
        // when the user switches dates quickly.
        todayContributionJob?.cancel()
        val requestId = ++todayContributionRequestId
        // The state captured here, before loading is set, is what the error handler restores, with
        // loading false and the error text.
        val current = todayContribution.value ?: DailyContributionUiState()
        todayContribution.value = current.copy(loading = true, message = "")
        todayContributionJob = launchHttpWithCallback(
            block = { apiService().getTodayContribution(date) },
            showToast = false,
            onFail = { onTodayContributionError(requestId, current, it) },
            onSuccess = { onTodayContributionLoaded(requestId, it) }
        )
    }

    /**
     * 处理今日贡献加载失败。
     */
    private fun onTodayContributionError(requestId: Int, current: DailyContributionUiState, error: AppException) {
        if (requestId == todayContributionRequestId) {
            // Copies the state from request start, not the current value, so the spinner flag it
            // set is not carried over.
            todayContribution.value = current.copy(loading = false, message = error.errorMsg)
        }
    }

    /**
     * 处理今日贡献加载成功。
     */
    private fun onTodayContributionLoaded(requestId: Int, response: TodayContributionResponse) {
        if (requestId == todayContributionRequestId) {
            // Builds a new state from the response alone instead of copying, so every other field
            // goes back to its default, which clears loading and any old message.
            todayContribution.value = DailyContributionUiState(data = response)
        }
    }

    /**
     * 加载贡献兑换页数据。
     */
    fun loadContributionExchange() {
        // No job or request id is kept for this page, so overlapping loads write their replies in
        // arrival order.
        contributionExchange.postValue(contributionExchange.value.orDefaultLoadState().copy(loading = true, message = ""))
        launchHttpWithCallback(
            block = { apiService().getContributionOverview() },
            showToast = false,
            onFail = { onContributionExchangeError(it) },
            onSuccess = { onContributionExchangeLoaded(it) }
        )
    }

    /**
     * 提交贡献兑换现金。
     *
     * @param amount 兑换数量
     */
    fun submitContributionExchange(amount: Int) {
        contributionExchange.postValue(contributionExchange.value.orDefaultLoadState().copy(submitting = true, message = ""))
        // The block names the package-level submitContributionExchange in full, because inside
        // this class the short name would resolve to this member. The same pattern appears for
        // submitFeedback, loadFansPage, requestFaceAuthUrl and the WeChat calls below.
        launchHttpWithCallback(
            block = { com.renvivo.vshare.ui.mine.submitContributionExchange(amount) },
            showToast = false,
            onFail = { onExchangeSubmitError(it) },
            onSuccess = { onExchangeSubmitted(it) }
        )
    }

    /**
     * 加载兑换记录页面数据。
     */
    fun loadExchangeRecords() {
        // Starting a load replaces the whole list state, so earlier items disappear until the
        // reply arrives.
        exchangeRecords.postValue(MineListUiState(loading = true))
        launchHttpWithCallback(
            block = { apiService().getExchangeRecords() },
            showToast = false,
            onFail = { onExchangeRecordsError(it) },
            onSuccess = { onExchangeRecordsLoaded(it) }
        )
    }

    /**
     * 加载反馈分类。
     */
    fun loadFeedbackCategories() {
        // No onFail is passed and showToast keeps its default, so on failure this view model
        // leaves feedbackCategories unchanged.
        launchHttpWithCallback(
            block = { apiService().getFeedbackCategories() },
            onSuccess = { onFeedbackCategoriesLoaded(it) }
        )
    }

    /**
     * 提交用户反馈。
     *
     * @param categoryId 分类 ID
     * @param content 内容
     * @param contacts 联系方式
     */
    fun submitFeedback(categoryId: String, content: String, contacts: String) {
        // Only success is handled here: a success message is posted; on failure nothing in this
        // class changes.
        launchHttpWithCallback(
            block = { com.renvivo.vshare.ui.mine.submitFeedback(categoryId, content, contacts) },
            onSuccess = { onFeedbackSubmitted(it) }
        )
    }

    /**
     * 加载个人资料。
     */
    fun loadProfile() {
        // The result is shared with the app-wide view model as well as the local profile LiveData;
        // see onProfileLoaded.
        launchHttpWithCallback(
            block = { apiService().getUserProfile() },
            onSuccess = { onProfileLoaded(it) }
        )
    }

    /**
     * 处理个人资料加载成功。
     *
     * @param response 资料
     */
    private fun onProfileLoaded(response: UserProfile) {
        // A blank userId is not forwarded to setUserId, so a partial profile cannot overwrite a
        // known user id. userInfo and profile are still updated with the response.
        val userId = response.userId.takeUnless { it.isBlank() }
        if (userId != null) {
            AppHelper.getAppViewModel().setUserId(userId)
        }
        AppHelper.getAppViewModel().userInfo.postValue(response)
        profile.postValue(response)
    }

    /**
     * 加载粉丝页。
     */
    fun loadFansPage() {
        // Loading is shown over the previous page content, because the state is copied rather than
        // replaced.
        fansPage.postValue(fansPage.value.orDefaultPageState().copy(loading = true, message = ""))
        launchHttpWithCallback(
            block = { com.renvivo.vshare.ui.mine.loadFansPage() },
            showToast = false,
            onFail = { onFansPageError(it) },
            onSuccess = { onFansPageLoaded(it) }
        )
    }

    /**
     * 加载现金提现页：现金总览、提现配置与劳务合同。
     */
    fun loadWithdraw() {
        // setValue applies at once, and faceAuthUrl is cleared so an old face-auth link is not
        // opened again after a reload.
        withdrawPageState.value = withdrawPageState.value.orDefaultWalletState().copy(
            loading = true,
            faceAuthUrl = "",
            message = ""
        )
        // The three requests run one after another in a single block, so a failure in any of them
        // routes the whole load to onWithdrawStateLoadError and none of the three results is
        // applied.
        launchHttpWithCallback(
            block = {
                val summary = apiService().getCashOverview()
                val cashConfig = apiService().getWithdrawConfig()
                val contractState = apiService().getLaborContract()
                Triple(summary, cashConfig, contractState)
            },
            showToast = false,
            onFail = { onWithdrawStateLoadError(it) },
            onSuccess = { onWithdrawStateLoaded(it) }
        )
    }

    /**
     * 加载当前钱包的提现记录。
     *
     * @param wallet 钱包
     * @param refresh 是否从第一页刷新
     */
    fun loadSelectedWithdrawRecords(
        wallet: WithdrawWallet = withdrawState.value.orDefaultWithdrawLimit().selectedWallet,
        refresh: Boolean = true
    ) {
        // The default wallet argument and this current value are both read when the call is made,
        // so a caller that omits wallet reloads the wallet already selected.
        val current = withdrawState.value.orDefaultWithdrawLimit()
        // A next-page load stops here when current.canWithdraw() is false; a refresh ignores that
        // check.
        if (!refresh && !current.canWithdraw()) return
        // A refresh drops any running poll and its timeout mark, so the fresh list can begin
        // polling again once it arrives.
        if (refresh) cancelWithdrawPolling(clearTimedOut = true)
        // Example: after page 2, a next-page call asks for page 3; a refresh asks for page 1.
        val nextPage = if (refresh) 1 else current.page + 1
        withdrawState.postValue(
            current.copy(
                loading = refresh,
                loadingMore = !refresh,
                selectedWallet = wallet,
                message = ""
            )
        )
        // The three-argument overload builds the next state from current and the page. Both
        // callbacks receive wallet, so a reply for a wallet the user has since left is ignored.
        launchHttpWithCallback(
            block = { loadSelectedWithdrawRecords(wallet, nextPage, current) },
            showToast = false,
            onFail = { onWithdrawRecordsError(wallet, it) },
            onSuccess = { onWithdrawRecordsLoaded(wallet, refresh, it) }
        )
    }

    /**
     * 切换提现记录钱包。
     *
     * @param wallet 钱包
     */
    fun switchWithdrawWallet(wallet: WithdrawWallet) {
        val current = withdrawState.value.orDefaultWithdrawLimit()
        // Choosing the wallet already shown with items is a no-op; otherwise the list is emptied
        // first, so the old wallet's records are never displayed under the new wallet.
        if (current.selectedWallet == wallet && current.items.isNotEmpty()) return
        withdrawState.value = current.copy(
            selectedWallet = wallet,
            items = emptyList(),
            total = 0,
            page = 0,
            message = ""
        )
        // wallet is passed explicitly because the setValue above has already changed
        // selectedWallet.
        loadSelectedWithdrawRecords(wallet)
    }

    /**
     * 开始轮询处理中的提现记录。
     */
    fun startWithdrawPolling() {
        // Clearing timeoutSignature here lets an explicit start retry a batch that earlier hit the
        // poll limit, which syncWithdrawRecordPolling would otherwise skip.
        isPolling = true
        timeoutSignature = ""
        syncWithdrawRecordPolling(withdrawState.value.orDefaultWithdrawLimit())
    }

    /**
     * 处理一轮轮询结束后的记录状态：无处理中记录时刷新列表，同一批记录轮询次数用尽时提示超时，否则继续轮询。
     *
     * @param state 当前记录状态
     * @param completedSignature 刚完成轮询的记录签名
     */
    private fun handleWithdrawPollResult(state: WithdrawRecordsUiState, completedSignature: String) {
        // Polling only follows records that wechatProcessingOrderNos picks out of the current
        // list.
        val processingOrderNos = state.items.wechatProcessingOrderNos()
        // Once no record is processing, polling stops, an app-wide refresh event is sent, and the
        // list is reloaded from page 1. isPolling stays true, so if the reloaded list again holds
        // processing records, onWithdrawRecordsLoaded starts a new poll.
        if (processingOrderNos.isEmpty()) {
            val wallet = state.selectedWallet
            cancelWithdrawPolling(clearTimedOut = true)
            AppHelper.getEventViewModel().refreshEvent.postValue(System.currentTimeMillis())
            loadSelectedWithdrawRecords(wallet)
            return
        }
        // The signature identifies the wallet plus the exact set of processing order numbers, so
        // any change in that set counts as a new batch with its own counter.
        val signature = state.selectedWallet.walletKeyOf(processingOrderNos)
        // Only when the batch just polled is unchanged and isAtLeastThirty(pollCount) holds does
        // polling give up on it. No new job is scheduled, and timeoutSignature makes later sync
        // calls skip this batch.
        if (completedSignature == signature && isAtLeastThirty(pollCount)) {
            timeoutSignature = signature
            withdrawState.value = state.copy(
                message = ResourceUtils.getFormattedString(R.string.withdraw_polling_timeout)
            )
            return
        }
        // Otherwise the next round is scheduled. pollCount keeps growing only while the signature
        // stays the same, because a new signature resets it to 0 in cancelWithdrawPolling.
        syncWithdrawRecordPolling(state)
    }

    /**
     * 根据当前处理中的记录安排下一次轮询。
     *
     * @param state 当前记录状态
     */
    private fun syncWithdrawRecordPolling(state: WithdrawRecordsUiState) {
        // Nothing is scheduled until startWithdrawPolling has set isPolling, and nothing after
        // stopWithdrawPolling.
        if (!isPolling) return
        val processingOrderNos = state.items.wechatProcessingOrderNos()
        if (processingOrderNos.isEmpty()) {
            cancelWithdrawPolling(clearTimedOut = true)
            return
        }
        val signature = state.selectedWallet.walletKeyOf(processingOrderNos)
        // 已超时的同一批记录不再自动轮询
        if (signature == timeoutSignature) return
        // A new batch cancels the old job and resets pollCount, but keeps timeoutSignature, so a
        // batch that timed out stays excluded.
        if (signature != pollingSignature) {
            cancelWithdrawPolling(clearTimedOut = false)
            pollingSignature = signature
        }
        // At most one job waits or runs at a time; repeated sync calls while it is active do
        // nothing.
        if (withdrawPollJob?.isActive == true) return
        // Each round waits 1000 ms and then sends a request, so rounds are spaced by that delay
        // plus the response time, not fixed to one per second.
        withdrawPollJob = launchDelayed(1000L) {
            pollWechatWithdrawRecordsOnce(signature)
        }
    }

    /**
     * 查询一次处理中提现记录的微信转账状态。
     *
     * @param expectedSignature 期望的记录签名
     */
    private fun pollWechatWithdrawRecordsOnce(expectedSignature: String) {
        // A delayed job that fires after stop, or after another batch took over, does nothing.
        if (!isPolling || expectedSignature != pollingSignature) return
        val current = withdrawState.value.orDefaultWithdrawLimit()
        val processingOrderNos = current.items.wechatProcessingOrderNos()
        val currentSignature = current.selectedWallet.walletKeyOf(processingOrderNos)
        // 等待记录集合已经发生变化时，立即用最新集合接管轮询
        if (currentSignature != expectedSignature) {
            // This code runs inside withdrawPollJob itself, which is still active. Without nulling
            // it first, the isActive check in syncWithdrawRecordPolling would refuse to schedule
            // the new batch.
            withdrawPollJob = null
            syncWithdrawRecordPolling(current)
            return
        }
        // The one-argument overload queries the given order numbers. The HTTP job replaces the
        // delay job in withdrawPollJob, so a cancel also stops a request in flight.
        withdrawPollJob = launchHttpWithCallback(
            block = { pollWechatWithdrawRecordsOnce(processingOrderNos) },
            showToast = false,
            onFail = { onPollOnceError(expectedSignature, it) },
            onSuccess = { onPollOnceLoaded(expectedSignature, it) }
        )
    }

    /**
     * 取消提现轮询。
     *
     * @param clearTimedOut 是否同时清除超时签名
     */
    fun cancelWithdrawPolling(clearTimedOut: Boolean) {
        // Resetting pollingSignature makes the handlers of any reply still arriving for the old
        // job return early.
        withdrawPollJob?.cancel()
        withdrawPollJob = null
        pollingSignature = ""
        pollCount = 0
        // clearTimedOut is false only when switching batches or stopping, so a timed-out batch
        // stays skipped until a refresh, a start, or an empty processing set clears it.
        if (clearTimedOut) timeoutSignature = ""
    }

    /**
     * 停止提现轮询。
     */
    fun stopWithdrawPolling() {
        // Stopping keeps timeoutSignature, so a later startWithdrawPolling is what clears it.
        isPolling = false
        cancelWithdrawPolling(clearTimedOut = false)
    }

    /**
     * 加载下一页提现记录。
     */
    fun refreshWithdrawRecords() {
        // refresh = false takes the next-page branch, so this does not cancel polling or go back
        // to page 1.
        loadSelectedWithdrawRecords(refresh = false)
    }

    /**
     * 加载红包提现页：红包钱包与红包提现配置。
     */
    fun loadRedPacketWithdraw() {
        // Unlike loadWithdraw, this sets no loading flag; it only clears the old message.
        withdrawPageState.value = withdrawPageState.value.orDefaultWalletState().copy(message = "")
        launchHttpWithCallback(
            block = { apiService().getRedPacketWallet() to apiService().getRedPacketWithdrawConfig() },
            showToast = false,
            onFail = { onRedPacketWithdrawError(it) },
            onSuccess = { onRedPacketWithdrawLoaded(it) }
        )
    }

    /**
     * 处理红包提现页加载失败。
     */
    private fun onRedPacketWithdrawError(error: AppException) {
        // Failure keeps the wallet data already shown and only sets the error text.
        withdrawPageState.postValue(withdrawPageState.value.orDefaultWalletState().copy(message = error.errorMsg))
    }

    /**
     * 处理红包提现页加载成功。
     */
    private fun onRedPacketWithdrawLoaded(result: Pair<RedPacketWalletResponse, WithdrawConfigResponse>) {
        val (redPacketWallet, redPacketConfig) = result
        // The new wallet and config go through withOrderNosFromWallet after the copy, like
        // setWithdrawWallet, onWithdrawStateLoaded and applyWechatBindingResult.
        withdrawPageState.value = withdrawPageState.value.orDefaultWalletState().copy(
            submitting = false,
            redPacketWallet = redPacketWallet,
            redPacketConfig = redPacketConfig,
            message = ""
        ).withOrderNosFromWallet()
    }

    /**
     * 申请提现：先做风控检查，通过后试算并提交。
     *
     * @param activity Activity
     * @param amount 金额
     * @param wallet 钱包
     * @param withdrawMethod 提现方式
     * @param idempotencyKey 幂等键
     */
    fun applyWithdraw(
        activity: Activity,
        amount: Int,
        wallet: WithdrawWallet,
        withdrawMethod: Int,
        idempotencyKey: String = UUID.randomUUID().toString()
    ) {
        // The default idempotencyKey is new on each call; retryApplyWithdraw passes the earlier
        // key back in, so a retry after a risk block reuses it for the trial and submit that
        // follow.
        withdrawPageState.postValue(
            withdrawPageState.value.orDefaultWalletState().copy(
                submitting = true,
                submissionResult = null,
                message = ""
            )
        )
        // Step one of the chain: the two-argument risk check. Only an allowed result continues to
        // trialWithdraw; a blocked one or a failure clears submitting.
        launchHttpWithCallback(
            block = { applyWithdrawRiskCheck(activity, amount) },
            showDialog = true,
            showToast = false,
            onFail = { onApplyWithdrawError(it) },
            onSuccess = { onApplyWithdrawRiskChecked(amount, wallet, withdrawMethod, idempotencyKey, activity, it) }
        )
    }

    /**
     * 试算提现。
     *
     * @param amount 金额
     * @param wallet 钱包
     * @param withdrawMethod 提现方式
     * @param idempotencyKey 幂等键
     */
    private fun trialWithdraw(amount: Int, wallet: WithdrawWallet, withdrawMethod: Int, idempotencyKey: String) {
        // Step two: the block calls the three-argument trial overload in a different argument
        // order, not this method. A reply with canWithdraw true continues to submitWithdraw.
        launchHttpWithCallback(
            block = { trialWithdraw(amount, withdrawMethod, wallet) },
            showDialog = true,
            showToast = false,
            onFail = { onTrialWithdrawError(it) },
            onSuccess = { onTrialWithdrawLoaded(amount, wallet, withdrawMethod, idempotencyKey, it) }
        )
    }

    /**
     * 提交提现。
     *
     * @param amount 金额
     * @param wallet 钱包
     * @param withdrawMethod 提现方式
     * @param idempotencyKey 幂等键
     */
    private fun submitWithdraw(amount: Int, wallet: WithdrawWallet, withdrawMethod: Int, idempotencyKey: String) {
        // Step three: the four-argument overload sends the idempotency key, so repeated submits
        // carrying the same key share one key on the server side.
        launchHttpWithCallback(
            block = { submitWithdraw(amount, withdrawMethod, idempotencyKey, wallet) },
            showDialog = true,
            showToast = false,
            onFail = { onWithdrawError(it) },
            onSuccess = { onWithdrawSubmitted(withdrawMethod, wallet, it) }
        )
    }

    /**
     * 查询提现劳务合同。
     */
    fun queryWithdrawContract() {
        // Uses the page-level loading flag, the same one that loadWithdraw and requestFaceAuthUrl
        // use.
        withdrawPageState.postValue(withdrawPageState.value.orDefaultWalletState().copy(loading = true, message = ""))
        launchHttpWithCallback(
            block = { apiService().getLaborContract() },
            showToast = false,
            onFail = { onContractQueryError(it) },
            onSuccess = { onContractLoaded(it) }
        )
    }

    /**
     * 选择提现方式。
     *
     * @param withdrawMethod 提现方式
     */
    fun selectWithdrawMethod(withdrawMethod: Int) {
        val current = withdrawPageState.value.orDefaultWalletState()
        // Picking the method already selected keeps any pending WeChat withdrawal.
        if (current.selectedWithdrawMethod == withdrawMethod) return
        // Any other choice drops pendingWechatWithdraw, because retryPendingWithdraw only resumes
        // when the selected method matches the pending one.
        withdrawPageState.value = current.copy(
            selectedWithdrawMethod = withdrawMethod,
            pendingWechatWithdraw = null,
            message = ""
        )
    }

    /**
     * 请求人脸认证地址。
     *
     * @param contractId 合同 ID
     */
    fun requestFaceAuthUrl(contractId: String) {
        // faceAuthUrl is cleared before the request, so observers do not reopen the previous link
        // while the new one loads.
        withdrawPageState.postValue(withdrawPageState.value.orDefaultWalletState().copy(loading = true, faceAuthUrl = "", message = ""))
        launchHttpWithCallback(
            block = { com.renvivo.vshare.ui.mine.requestFaceAuthUrl(contractId) },
            showToast = false,
            onFail = { onFaceAuthError(it) },
            onSuccess = { onFaceAuthUrlLoaded(it) }
        )
    }

    /**
     * 清空人脸认证地址。
     */
    fun clearWithdrawStatus() {
        // Observers clear the face-auth link here after using it, so the same link is not opened
        // twice.
        withdrawPageState.postValue(withdrawPageState.value.orDefaultWalletState().copy(faceAuthUrl = ""))
    }

    /**
     * 清空微信确认收款参数。
     */
    fun clearWechatConfirmQuery() {
        // Clears the query after the WeChat confirm step has consumed it; wechatConfirmOrderNo is
        // kept for status refreshes.
        withdrawPageState.postValue(withdrawPageState.value.orDefaultWalletState().copy(wechatConfirmQuery = ""))
    }

    /**
     * 切换提现钱包。
     *
     * @param wallet 钱包
     */
    fun setWithdrawWallet(wallet: WithdrawWallet) {
        val current = withdrawPageState.value.orDefaultWalletState()
        // A new wallet clears the method and the pending withdrawal, because methods and the
        // pending amount belong to the wallet they were chosen for.
        withdrawPageState.value = current.copy(
            selectedWallet = wallet,
            selectedWithdrawMethod = null,
            pendingWechatWithdraw = null,
            message = ""
        ).withOrderNosFromWallet()
    }

    /**
     * 清空提现提交结果。
     */
    fun clearSubmissionResult() {
        // Lets the UI clear a result it has already shown, so it is not shown again.
        withdrawPageState.postValue(withdrawPageState.value.orDefaultWalletState().copy(submissionResult = null))
    }

    /**
     * 记录待绑定微信后继续的提现。
     *
     * @param amount 金额
     * @param wallet 钱包
     */
    fun capturePendingWithdrawVerification(amount: Int, wallet: WithdrawWallet) {
        // Saved state is consumed by retryPendingWithdraw after a WeChat bind; any bind failure or
        // a mismatch clears it via resetWithdrawVerification.
        withdrawPageState.postValue(
            withdrawPageState.value.orDefaultWalletState().copy(
                pendingWechatWithdraw = PendingWechatWithdraw(amount = amount, wallet = wallet)
            )
        )
    }

    /**
     * 加载导师。
     */
    fun loadMentor() {
        launchHttpWithCallback(
            block = { apiService().getUserMentor() },
            onSuccess = { onMentorLoaded(it) }
        )
    }

    /**
     * 应用提现结果。
     *
     * @param response 提现响应
     */
    private fun applyWithdrawResponse(response: WithdrawApplyResponse) {
        // Ends the submit flow: submitting is cleared, a result is exposed for the UI, and any
        // WeChat confirm query is dropped.
        withdrawPageState.postValue(
            withdrawPageState.value.orDefaultWalletState().copy(
                submitting = false,
                submissionResult = WithdrawSubmissionResult(
                    reviewStatus = response.reviewStatus,
                    transferStatus = response.transferStatus,
                    statusText = response.statusText
                ),
                wechatConfirmQuery = "",
                message = ""
            )
        )
    }

    /**
     * 清除待继续的提现。
     */
    fun resetWithdrawVerification() {
        // Returning early avoids posting an unchanged state and waking observers for nothing.
        if (withdrawPageState.value.orDefaultWalletState().pendingWechatWithdraw == null) return
        withdrawPageState.postValue(
            withdrawPageState.value.orDefaultWalletState().copy(
                pendingWechatWithdraw = null
            )
        )
    }

    /**
     * 绑定微信后重试待继续的提现，条件不满足时清除待继续的提现。
     *
     * @param activity Activity
     */
    fun retryPendingWithdraw(activity: Activity) {
        // pending is read before current, but both come from the same LiveData value.
        val pending = withdrawPageState.value.orDefaultWalletState().pendingWechatWithdraw ?: return
        val current = withdrawPageState.value.orDefaultWalletState()
        // Resume only if wallet, method and a bound WeChat account all still match; otherwise the
        // pending withdrawal is dropped. return here returns the Unit from
        // resetWithdrawVerification.
        if (current.selectedWallet != pending.wallet) return resetWithdrawVerification()
        if (current.selectedWithdrawMethod != pending.withdrawMethod) return resetWithdrawVerification()
        val bindingStatus = wechatBinding.value.orDefaultFlags().status
        if (bindingStatus == null || !bindingStatus.isBind) return resetWithdrawVerification()
        // pending is cleared synchronously before resubmitting, so a second call returns at the
        // first check instead of applying twice.
        withdrawPageState.value = current.copy(pendingWechatWithdraw = null)
        // A new idempotency key is generated, so this is a fresh submission and not a retry of the
        // earlier attempt.
        applyWithdraw(activity, pending.amount, pending.wallet, pending.withdrawMethod, UUID.randomUUID().toString())
    }

    /**
     * 刷新微信绑定。
     */
    fun loadWechatBinding() {
        // Only the loading and message fields change; the last known status stays visible while
        // reloading.
        wechatBinding.postValue(wechatBinding.value.orDefaultFlags().copy(loading = true, message = ""))
        launchHttpWithCallback(
            block = { apiService().getWechatBindStatus() },
            showToast = false,
            onFail = { onWechatBindingError(it) },
            onSuccess = { onWechatBindingStatusLoaded(it) }
        )
    }

    /**
     * 绑定微信。
     *
     * @param code 微信授权码
     */
    fun bindWechat(code: String) {
        // A blank authorization code is ignored without any state change.
        if (code.isBlank()) return
        wechatBinding.postValue(wechatBinding.value.orDefaultFlags().copy(binding = true, message = ""))
        // After binding, the block reloads the bind status and both withdraw configs. A failure in
        // any of these calls goes to onBindWechatError, which also drops a pending withdrawal.
        launchHttpWithCallback(
            block = {
                apiService().bindWechat(WechatBindRequest(code = code))
                loadWechatBindingRefreshResult()
            },
            showToast = false,
            onFail = { onBindWechatError(it) },
            onSuccess = { onBindWechatSuccess(it) }
        )
    }

    /**
     * 解绑微信。
     */
    fun unbindWechat() {
        // Unbinding also reloads status and configs in the same block, so the withdraw page sees
        // config changes tied to the binding.
        wechatBinding.postValue(wechatBinding.value.orDefaultFlags().copy(unbinding = true, message = ""))
        launchHttpWithCallback(
            block = {
                apiService().unbindWechat()
                loadWechatBindingRefreshResult()
            },
            showToast = false,
            onFail = { onWechatUnbindError(it) },
            onSuccess = { onWechatUnbound(it) }
        )
    }

    /**
     * 提交微信号。
     *
     * @param wechatNo 微信号
     */
    fun submitWechatNo(wechatNo: String) {
        // Success posts the success text and an app-wide refresh event; failure is left to
        // launchHttpWithCallback's defaults.
        launchHttpWithCallback(
            block = { com.renvivo.vshare.ui.mine.submitWechatNo(wechatNo) },
            onSuccess = { onWechatNoSubmitted(it) }
        )
    }

    /**
     * 刷新提现单的微信转账状态。
     *
     * @param orderNo 单号
     */
    fun refreshWechatWithdrawStatus(
        orderNo: String = withdrawPageState.value.orDefaultWalletState().wechatConfirmOrderNo
    ) {
        // The default order number is read at call time, and a blank one (no order waiting) skips
        // the request.
        if (orderNo.isBlank()) return
        launchHttpWithCallback(
            block = { apiService().getWechatWithdrawStatus(orderNo) },
            showToast = false,
            onFail = { onWechatStatusError(it) },
            onSuccess = { onWechatStatusLoaded(it) }
        )
    }

    /**
     * 刷新提现记录的微信转账状态。
     *
     * @param orderNo 单号
     */
    fun refreshWechatWithdrawRecordStatus(
        orderNo: String = withdrawState.value.orDefaultWithdrawLimit().confirmingOrderNo
    ) {
        // Defaults to the record currently being confirmed; blank means nothing is confirming.
        if (orderNo.isBlank()) return
        launchHttpWithCallback(
            block = { apiService().getWechatWithdrawStatus(orderNo) },
            showToast = false,
            onFail = { onRefreshWechatRecordError(it) },
            onSuccess = { onRefreshWechatRecordLoaded(orderNo, it) }
        )
    }

    /**
     * 确认提现记录的微信收款。
     *
     * @param record 提现记录
     */
    fun confirmWechatWithdrawRecord(record: WithdrawRecord) {
        // A record without an order number fails immediately, with the shared operation-failed
        // text and no request.
        if (record.orderNo.isBlank()) {
            withdrawState.postValue(
                withdrawState.value.orDefaultWithdrawLimit().copy(
                    message = ResourceUtils.getFormattedString(R.string.withdraw_operation_failed)
                )
            )
            return
        }
        val currentState = withdrawState.value.orDefaultWithdrawLimit()
        // Only one record can be confirmed at a time; taps on other records are ignored until
        // confirmingOrderNo is cleared.
        if (currentState.confirmingOrderNo.isNotBlank()) return
        // setValue applies at once, so a second tap reads the non-blank confirmingOrderNo and
        // returns above.
        withdrawState.value = currentState.copy(
            confirmingOrderNo = record.orderNo,
            message = ""
        )
        // When the record already holds a confirm query, transferStatus 1 and action
        // CONFIRM_WECHAT, the query is exposed without calling the server. confirmingOrderNo stays
        // set until the status refresh clears it.
        if (record.transferStatus == 1 &&
            record.nextAction == "CONFIRM_WECHAT" &&
            record.query.isNotBlank()
        ) {
            withdrawState.postValue(
                withdrawState.value.orDefaultWithdrawLimit().copy(
                    wechatConfirmQuery = record.query
                )
            )
            return
        }
        // Otherwise the server is asked for the WeChat launch data for this record.
        launchHttpWithCallback(
            block = { com.renvivo.vshare.ui.mine.confirmWechatWithdrawRecord(record) },
            showToast = false,
            onFail = { onConfirmWechatError(it) },
            onSuccess = { onConfirmWechatResponse(record, it) }
        )
    }

    /**
     * 清空提现记录的微信确认收款参数。
     */
    fun resetWithdrawRecordState() {
        // Only the query is cleared; confirmingOrderNo stays set, so
        // refreshWechatRecordStatusIfPending can still check the order.
        val current = withdrawState.value.orDefaultWithdrawLimit()
        withdrawState.postValue(
            current.copy(
                wechatConfirmQuery = ""
            )
        )
    }

    /**
     * 为刚提交的提现发起微信转账。
     *
     * @param orderNo 单号
     */
    private fun launchWechatWithdrawForApply(orderNo: String) {
        // A blank order number ends the submit flow with the operation-failed text, instead of
        // sending a request with no order.
        if (orderNo.isBlank()) {
            withdrawPageState.postValue(
                withdrawPageState.value.orDefaultWalletState().copy(
                    submitting = false,
                    message = ResourceUtils.getFormattedString(R.string.withdraw_operation_failed)
                )
            )
            return
        }
        // The dialog stays up through this step; the response decides between a WeChat confirm and
        // a status refresh.
        launchHttpWithCallback(
            block = { com.renvivo.vshare.ui.mine.launchWechatWithdrawForApply(orderNo) },
            showDialog = true,
            showToast = false,
            onFail = { onLaunchWechatError(it) },
            onSuccess = { onLaunchWechatResponse(orderNo, it) }
        )
    }

    /**
     * 存在确认中的提现记录时刷新其微信转账状态。
     */
    fun refreshWechatRecordStatusIfPending() {
        // Called from the UI after returning from WeChat; does nothing when no record is being
        // confirmed.
        val orderNo = withdrawState.value.orDefaultWithdrawLimit().confirmingOrderNo
        if (orderNo.isBlank()) return
        refreshWechatWithdrawRecordStatus(orderNo)
    }

    /**
     * 存在待确认的提现单时刷新其微信转账状态。
     */
    fun refreshPendingWechatWithdrawStatus() {
        // The page-level counterpart: refreshes the order saved by handleWithdrawStatus or
        // onLaunchWechatResponse.
        val orderNo = withdrawPageState.value.orDefaultWalletState().wechatConfirmOrderNo
        if (orderNo.isBlank()) return
        refreshWechatWithdrawStatus(orderNo)
    }

    /**
     * 加载广告任务。
     */
    fun loadAdTask() {
        adTask.postValue(
            adTask.value.orDefaultRewardState().copy(
                loading = true,
                message = ""
            )
        )
        // ensureAdConfig = true makes this load wait for AdConfigManager.ensureLoadedOnce before
        // fetching the task; report refreshes skip that.
        launchHttpWithCallback(
            block = { loadAdTaskRefreshResult(ensureAdConfig = true) },
            showToast = false,
            onFail = { onAdTaskLoadError(it) },
            onSuccess = { onAdTaskLoaded(it) }
        )
    }

    /**
     * 奖励广告上报成功后刷新广告任务并发出奖励弹窗事件。
     *
     * @param rewardContribution 奖励贡献
     */
    fun onRewardAdReportSuccess(rewardContribution: Int) {
        // Captured before the refresh, so the reward dialog can still show the previous progress
        // if the refresh fails.
        val previousState = adTask.value.orDefaultRewardState()
        // This uses setValue, which LiveData only allows on the main thread, while the other
        // refreshEvent writes here use postValue.
        AppHelper.getEventViewModel().refreshEvent.setValue(System.currentTimeMillis())
        val message = ResourceUtils.getFormattedString(R.string.ad_task_settling)
        // The loading dialog shows the settling text while the task is refetched; either callback
        // then raises a reward event.
        launchHttpWithCallback(
            block = { loadAdTaskRefreshResult() },
            showDialog = true,
            loadingMessage = message,
            showToast = false,
            onFail = { onAdTaskReportError(rewardContribution, previousState, it) },
            onSuccess = { onAdTaskReportLoaded(rewardContribution, it) }
        )
    }

    /**
     * 清空奖励弹窗事件。
     */
    fun clearRewardEvent() {
        rewardEvent.postValue(null)
    }

    /**
     * 观看奖励广告：检查冷却与广告位，风控预检通过后展示视频准备弹窗。
     *
     * @param activity Activity
     */
    fun watchRewardAd(activity: Activity) {
        // A running cooldown silently ignores the tap; it is only logged, with no toast and no
        // state change.
        val cooldownRemaining = AdCooldown.INSTANCE.getRemainingCooldown()
        if (cooldownRemaining > 0) {
            AppLogger.info("AdTask", "watch reward ad ignored, cooldown remaining=${cooldownRemaining}s")
            return
        }
        // A blank placement id means no slot is available: the user gets a toast and the task is
        // reloaded, and no pre-check is sent.
        val placementId = AdRuleManager.getPlacementId(3)
        if (placementId.isBlank()) {
            toastMessage.postValue(ResourceUtils.getFormattedString(R.string.ad_task_no_slot))
            loadAdTask()
            return
        }
        // Only the old message is cleared; the task data stays on screen.
        adTask.postValue(
            adTask.value.orDefaultRewardState().copy(
                message = ""
            )
        )
        // The block calls the two-argument watchRewardAd overload, not this method, so there is no
        // recursion. No onFail is passed, so failures use the helper's default toast.
        launchHttpWithCallback(
            block = { watchRewardAd(activity, placementId) },
            showDialog = true,
            loadingMessage = ResourceUtils.getFormattedString(R.string.ad_task_loading),
            onSuccess = { onWatchRewardAdRiskChecked(activity, placementId, it) }
        )
    }

    /**
     * 展示风控拦截提示：需要时弹出风控弹窗，否则以提示文案展示。
     *
     * @param activity Activity
     * @param message 拦截信息
     * @param showDialog 是否弹窗
     * @param onRetry 重试回调
     */
    private fun showRiskBlockedMessage(
        activity: Activity,
        message: String,
        showDialog: Boolean,
        onRetry: () -> Unit
    ) {
        // An empty server message falls back to the generic risk-blocked text.
        val toast = message.ifBlank {
            ResourceUtils.getFormattedString(R.string.ad_task_risk_blocked)
        }
        // In dialog mode the retry callback is handed to RiskControlDialog; in toast mode no retry
        // is offered.
        if (showDialog) {
            RiskControlDialog(activity, toast, onRetry).show()
            return
        }
        toastMessage.postValue(toast)
    }

    /**
     * 重新检查奖励风控。
     *
     * @param activity Activity
     * @param placementId 广告位 ID
     * @param adBehaviorId 广告行为 ID
     * @param onAllowed 通过回调
     */
    private fun retryCheckRewardRisk(
        activity: Activity,
        placementId: String,
        adBehaviorId: String,
        onAllowed: (() -> Unit)?
    ) {
        // Runs the full check again with the same onAllowed, so a retry that passes continues the
        // original action.
        checkRewardRiskStatus(activity, placementId, adBehaviorId, onAllowed)
    }

    /**
     * 检查奖励风控。
     *
     * @param activity Activity
     * @param placementId 广告位 ID
     * @param adBehaviorId 广告行为 ID
     * @param onAllowed 通过回调
     */
    fun checkRewardRiskStatus(
        activity: Activity,
        placementId: String,
        adBehaviorId: String,
        onAllowed: (() -> Unit)?
    ) {
        val message = ResourceUtils.getFormattedString(R.string.ad_task_settling)
        // The block calls the three-argument suspend overload. Errors become a toast through
        // onCheckRewardRiskError rather than the helper's own toast.
        launchHttpWithCallback(
            block = { checkRewardRiskStatus(activity, placementId, adBehaviorId) },
            showDialog = true,
            loadingMessage = message,
            showToast = false,
            onFail = { onCheckRewardRiskError(it) },
            onSuccess = { onRewardRiskChecked(onAllowed, activity, placementId, adBehaviorId, it) }
        )
    }

    /**
     * 处理奖励风控检查结果。
     */
    private fun onRewardRiskChecked(
        onAllowed: (() -> Unit)?,
        activity: Activity,
        placementId: String,
        adBehaviorId: String,
        result: RiskStatusCheckResult
    ) {
        // onAllowed may be null, in which case a passing check does nothing further.
        if (result.allowed) {
            onAllowed?.invoke()
        } else {
            // Each retry can block again and show another prompt; there is no limit on retries.
            showRiskBlockedMessage(activity, result.message, result.showBlockedDialog) {
                retryCheckRewardRisk(activity, placementId, adBehaviorId, onAllowed)
            }
        }
    }

    /**
     * 处理粉丝页加载失败。
     *
     * @param error 错误
     */
    private fun onFansPageError(error: AppException) {
        // Keeps the last page content and clears only the loading flag.
        fansPage.postValue(fansPage.value.orDefaultPageState().copy(loading = false, message = error.errorMsg))
    }

    /**
     * 处理人脸认证地址请求失败。
     *
     * @param error 错误
     */
    private fun onFaceAuthError(error: AppException) {
        // Clears the shared loading flag that requestFaceAuthUrl set.
        withdrawPageState.postValue(withdrawPageState.value.orDefaultWalletState().copy(loading = false, message = error.errorMsg))
    }

    /**
     * 处理提现记录微信确认失败。
     *
     * @param error 错误
     */
    private fun onConfirmWechatError(error: AppException) {
        // Clearing confirmingOrderNo lets the user start a confirmation again.
        val current = withdrawState.value.orDefaultWithdrawLimit()
        withdrawState.postValue(
            current.copy(
                confirmingOrderNo = "",
                message = error.errorMsg.ifBlank { ResourceUtils.getFormattedString(R.string.withdraw_operation_failed) }
            )
        )
    }

    /**
     * 处理提现记录微信确认响应。
     *
     * @param record 提现记录
     * @param response 响应
     */
    private fun onConfirmWechatResponse(record: WithdrawRecord, response: WechatWithdrawLaunchResponse) {
        // Only a CONFIRM_WECHAT action with a non-blank query continues. The order number falls
        // back to the record's own when the response leaves it blank.
        if (response.nextAction == "CONFIRM_WECHAT" && response.query.isNotBlank()) {
            val current = withdrawState.value.orDefaultWithdrawLimit()
            withdrawState.postValue(
                current.copy(
                    confirmingOrderNo = response.orderNo.ifBlank { record.orderNo },
                    wechatConfirmQuery = response.query,
                    message = ""
                )
            )
            return
        }
        // Any other response ends the confirmation with the operation-failed text.
        withdrawState.postValue(
            withdrawState.value.orDefaultWithdrawLimit().copy(
                confirmingOrderNo = "",
                message = ResourceUtils.getFormattedString(R.string.withdraw_operation_failed)
            )
        )
    }

    /**
     * 处理粉丝页加载成功。
     *
     * @param page 页面状态
     */
    private fun onFansPageLoaded(page: FansPageState) {
        // The loaded page replaces the state as is, which also clears loading.
        fansPage.postValue(page)
    }

    /**
     * 处理人脸认证地址请求成功。
     *
     * @param response 响应
     */
    private fun onFaceAuthUrlLoaded(response: FaceAuthUrlResponse) {
        val faceAuthUrl = response.faceAuthUrl
        withdrawPageState.postValue(
            withdrawPageState.value.orDefaultWalletState().copy(
                loading = false,
                faceAuthUrl = faceAuthUrl,
                message = if (faceAuthUrl.isBlank()) {
                    // A blank URL from the server is reported with its own message and not opened.
                    ResourceUtils.getFormattedString(R.string.withdraw_face_auth_url_empty)
                } else {
                    ""
                }
            )
        )
    }

    /**
     * 处理现金提现页加载失败。
     *
     * @param error 错误
     */
    private fun onWithdrawStateLoadError(error: AppException) {
        // Only the loading flag is cleared; data from an earlier load stays shown.
        withdrawPageState.postValue(withdrawPageState.value.orDefaultWalletState().copy(loading = false, message = error.errorMsg))
    }

    /**
     * 处理现金提现页加载成功。
     *
     * @param result 现金总览、提现配置与劳务合同
     */
    private fun onWithdrawStateLoaded(result: Triple<CashOverviewResponse, WithdrawConfigResponse, LaborContractResponse>) {
        val (summary, cashConfig, contractState) = result
        // setValue on the state current now, so that an update made while the load ran is kept and the
        // next update reads this one.
        withdrawPageState.value = withdrawPageState.value.orDefaultWalletState().copy(
            loading = false,
            submitting = false,
            cashOverview = summary,
            config = cashConfig,
            contract = contractState,
            message = ""
        ).withOrderNosFromWallet()
    }

    /**
     * 处理提现提交失败。
     *
     * @param error 错误
     */
    private fun onWithdrawError(error: AppException) {
        // Ends the submit flow so the submit button comes back, with the error text.
        withdrawPageState.postValue(withdrawPageState.value.orDefaultWalletState().copy(submitting = false, message = error.errorMsg))
    }

    /**
     * 处理提现提交成功：刷新资金数据并按提现方式处理后续动作。
     *
     * @param withdrawMethod 提现方式
     * @param wallet 钱包
     * @param response 提现响应
     */
    private fun onWithdrawSubmitted(withdrawMethod: Int, wallet: WithdrawWallet, response: WithdrawApplyResponse) {
        // setValue applies at once, so the reloads started below copy from this state.
        val current = withdrawPageState.value.orDefaultWalletState()
        withdrawPageState.value = current.copy(
            submitting = withdrawMethod == 1,
            submissionResult = null,
            successfulSubmissionVersion = current.successfulSubmissionVersion + 1,
            message = ""
        )
        AppHelper.getEventViewModel().refreshEvent.postValue(System.currentTimeMillis())
        // The wallet that was just debited is reloaded, along with an app-wide refresh event.
        when (wallet) {
            WithdrawWallet.CASH -> loadWithdraw()
            WithdrawWallet.RED_PACKET -> loadRedPacketWithdraw()
        }
        if (withdrawMethod == 1) {
            handleWithdrawStatus(response)
        } else {
            applyWithdrawResponse(response)
        }
    }

    /**
     * 按提现响应的后续动作处理微信转账。
     *
     * @param response 提现响应
     */
    private fun handleWithdrawStatus(response: WithdrawApplyResponse) {
        // LAUNCH_WECHAT starts the transfer, CONFIRM_WECHAT uses the query when there is one, and
        // every other action (including WAIT_REVIEW and NONE) just shows the result.
        when (response.nextAction) {
            "LAUNCH_WECHAT" -> launchWechatWithdrawForApply(response.orderNo)
            "CONFIRM_WECHAT" -> {
                // With a query, the page stores the order number and query for the WeChat confirm
                // screen and ends the submit spinner.
                if (response.query.isNotBlank()) {
                    withdrawPageState.postValue(
                        withdrawPageState.value.orDefaultWalletState().copy(
                            submitting = false,
                            wechatConfirmOrderNo = response.orderNo,
                            wechatConfirmQuery = response.query
                        )
                    )
                } else {
                    // Without a query, the flow falls back to launching the transfer, which may
                    // return a query of its own.
                    launchWechatWithdrawForApply(response.orderNo)
                }
            }

            "WAIT_REVIEW" -> applyWithdrawResponse(response)
            "NONE" -> applyWithdrawResponse(response)
            else -> applyWithdrawResponse(response)
        }
    }

    /**
     * 处理提现试算失败。
     *
     * @param error 错误
     */
    private fun onTrialWithdrawError(error: AppException) {
        // A trial failure ends the flow before anything is submitted.
        withdrawPageState.postValue(withdrawPageState.value.orDefaultWalletState().copy(submitting = false, message = error.errorMsg))
    }

    /**
     * 处理提现试算结果：可提现时提交，否则展示原因。
     */
    private fun onTrialWithdrawLoaded(
        amount: Int,
        wallet: WithdrawWallet,
        withdrawMethod: Int,
        idempotencyKey: String,
        response: WithdrawTrialResponse
    ) {
        // Only a trial that allows the withdrawal reaches submitWithdraw, still using the same
        // idempotency key.
        if (response.canWithdraw) {
            submitWithdraw(amount, wallet, withdrawMethod, idempotencyKey)
            return
        }
        withdrawPageState.postValue(
            withdrawPageState.value.orDefaultWalletState().copy(
                submitting = false,
                message = response.disableReason.ifBlank {
                    // A blank disableReason falls back to the shared operation-failed text.
                    ResourceUtils.getFormattedString(R.string.withdraw_operation_failed)
                }
            )
        )
    }

    /**
     * 处理提现风控检查失败。
     *
     * @param error 错误
     */
    private fun onApplyWithdrawError(error: AppException) {
        // A risk-check failure ends the flow before the trial.
        withdrawPageState.postValue(withdrawPageState.value.orDefaultWalletState().copy(submitting = false, message = error.errorMsg))
    }

    /**
     * 处理提现风控检查结果：通过时试算，否则展示拦截提示。
     */
    private fun onApplyWithdrawRiskChecked(
        amount: Int,
        wallet: WithdrawWallet,
        withdrawMethod: Int,
        idempotencyKey: String,
        activity: Activity,
        result: RiskStatusCheckResult
    ) {
        if (result.allowed) {
            trialWithdraw(amount, wallet, withdrawMethod, idempotencyKey)
        } else {
            // submitting is cleared before the block prompt is shown, so the page is usable while
            // the user decides whether to retry.
            withdrawPageState.postValue(withdrawPageState.value.orDefaultWalletState().copy(submitting = false))
            showRiskBlockedMessage(activity, result.message, result.showBlockedDialog) {
                // A retry restarts the chain at the risk check with the same key, through
                // applyWithdraw.
                retryApplyWithdraw(activity, amount, wallet, withdrawMethod, idempotencyKey)
            }
        }
    }

    /**
     * 使用同一幂等键重试提现申请。
     */
    private fun retryApplyWithdraw(
        activity: Activity,
        amount: Int,
        wallet: WithdrawWallet,
        withdrawMethod: Int,
        idempotencyKey: String
    ) {
        // Reusing idempotencyKey is the only difference from a fresh applyWithdraw call.
        applyWithdraw(activity, amount, wallet, withdrawMethod, idempotencyKey)
    }

    /**
     * 处理劳务合同查询失败。
     *
     * @param error 错误
     */
    private fun onContractQueryError(error: AppException) {
        // Clears the shared loading flag that queryWithdrawContract set.
        withdrawPageState.postValue(withdrawPageState.value.orDefaultWalletState().copy(loading = false, message = error.errorMsg))
    }

    /**
     * 处理劳务合同查询成功。
     *
     * @param contractStatus 合同状态
     */
    private fun onContractLoaded(contractStatus: LaborContractResponse) {
        // Only the contract is replaced; overview and config stay as they were.
        withdrawPageState.postValue(
            withdrawPageState.value.orDefaultWalletState().copy(loading = false, contract = contractStatus, message = "")
        )
    }

    /**
     * 处理奖励风控检查失败。
     *
     * @param error 错误
     */
    private fun onCheckRewardRiskError(error: AppException) {
        // No state field changes; the error only becomes a toast.
        toastMessage.postValue(error.errorMsg)
    }

    /**
     * 处理奖励广告风控预检结果：通过时展示视频准备弹窗，否则展示拦截提示。
     *
     * @param activity Activity
     * @param placementId 广告位 ID
     * @param result 预检结果
     */
    private fun onWatchRewardAdRiskChecked(
        activity: Activity,
        placementId: String,
        result: RiskAdPreCheckResult
    ) {
        // When allowed, the video only starts after the user agrees in PrepareVideoDialog, through
        // onWatchListener.
        if (result.allowed) {
            PrepareVideoDialog(
                activity = activity,
                adSceneType = AdSceneType.VIDEO_TASK,
                adTriggerType = AdTriggerType.AD_TASK,
                onWatchListener = { onWatchRewardAdAllowed(activity, placementId) }
            ).show()
        } else {
            // A retry repeats the whole watchRewardAd path, including cooldown and placement
            // checks.
            showRiskBlockedMessage(activity, result.message, result.showBlockedDialog) {
                onWatchRewardAdRetry(activity)
            }
        }
    }

    /**
     * 展示奖励视频广告。
     *
     * @param activity Activity
     * @param placementId 广告位 ID
     */
    private fun onWatchRewardAdAllowed(activity: Activity, placementId: String) {
        // The two-argument showRewardVideoAd plays the ad for the placement checked earlier.
        showRewardVideoAd(activity, placementId)
    }

    /**
     * 重新观看奖励广告。
     *
     * @param activity Activity
     */
    private fun onWatchRewardAdRetry(activity: Activity) {
        // Going back through watchRewardAd re-reads the cooldown and placement instead of reusing
        // the old placement id.
        watchRewardAd(activity)
    }

    /**
     * 处理提现记录列表加载失败。
     *
     * @param error 错误
     */
    private fun onWithdrawRecordsFetchError(error: AppException) {
        // This list has no pages; a failure replaces it with an empty state holding only the
        // message.
        withdrawRecordList.postValue(MineListUiState(message = error.errorMsg))
    }

    /**
     * 处理提现记录列表加载成功。
     *
     * @param next 记录分页
     */
    private fun onWithdrawRecordsFetched(next: WithdrawRecordPageResponse) {
        // Only the first reply's list is kept; there is no paging for withdrawRecordList.
        withdrawRecordList.postValue(MineListUiState(items = next.list))
    }

    /**
     * 加载提现记录列表。
     */
    fun loadWithdrawRecords() {
        // withdrawRecordList is separate from withdrawState, which holds the wallet-filtered paged
        // records.
        withdrawRecordList.postValue(MineListUiState(loading = true))
        launchHttpWithCallback(
            block = { apiService().getWithdrawRecords() },
            showToast = false,
            onFail = { onWithdrawRecordsFetchError(it) },
            onSuccess = { onWithdrawRecordsFetched(it) }
        )
    }

    /**
     * 处理发起微信转账失败。
     *
     * @param error 错误
     */
    private fun onLaunchWechatError(error: AppException) {
        // Ends the submit flow with the error; no status refresh follows.
        withdrawPageState.postValue(withdrawPageState.value.orDefaultWalletState().copy(submitting = false, message = error.errorMsg))
    }

    /**
     * 处理发起微信转账响应：需要确认收款时保存确认参数，否则刷新转账状态。
     *
     * @param orderNo 单号
     * @param response 响应
     */
    private fun onLaunchWechatResponse(orderNo: String, response: WechatWithdrawLaunchResponse) {
        // A response that asks for a WeChat confirm with a query stores it and ends the spinner;
        // the order number falls back to the one sent.
        if (response.nextAction == "CONFIRM_WECHAT" && response.query.isNotBlank()) {
            val current = withdrawPageState.value.orDefaultWalletState()
            withdrawPageState.postValue(
                current.copy(
                    submitting = false,
                    wechatConfirmOrderNo = response.orderNo.ifBlank { orderNo },
                    wechatConfirmQuery = response.query,
                    message = ""
                )
            )
            return
        }
        // Any other response refreshes the order's status, which reloads the wallet data through
        // onWechatStatusLoaded.
        refreshWechatWithdrawStatus(orderNo)
    }

    /**
     * 处理上报后刷新广告任务失败：用之前的状态发出奖励弹窗事件并重新加载。
     *
     * @param rewardContribution 奖励贡献
     * @param current 上报前的广告任务状态
     * @param error 错误
     */
    private fun onAdTaskReportError(
        rewardContribution: Int,
        current: AdTaskUiState,
        error: AppException
    ) {
        // Even if the refresh fails, the reward dialog is raised with the progress and flags from
        // before the report, then the task is reloaded normally.
        rewardEvent.postValue(
            AdRewardDialogUiState(
                rewardContribution = rewardContribution,
                subsidyProgress = current.subsidyProgress,
                showContributionBoost = current.showContributionBoost,
                showCashReward = current.showCashReward
            )
        )
        toastMessage.postValue(error.errorMsg)
        loadAdTask()
    }

    /**
     * 处理广告任务加载失败。
     *
     * @param error 错误
     */
    private fun onAdTaskLoadError(error: AppException) {
        // Keeps the last task on screen and shows the error text.
        adTask.postValue(adTask.value.orDefaultRewardState().copy(loading = false, message = error.errorMsg))
    }

    /**
     * 处理上报后刷新广告任务成功，并发出奖励弹窗事件。
     *
     * @param rewardContribution 奖励贡献
     * @param ui 刷新结果
     */
    private fun onAdTaskReportLoaded(rewardContribution: Int, ui: AdTaskRefreshResult) {
        // The task state and the reward event come from the same refresh result, so the dialog
        // matches what the page shows.
        val current = adTask.value.orDefaultRewardState()
        adTask.postValue(
            current.copy(
                loading = false,
                task = ui.task,
                subsidyProgress = ui.subsidyProgress,
                showContributionBoost = ui.showContributionBoost,
                showCashReward = ui.showCashReward,
                message = ""
            )
        )
        // rewardEvent holds the event until clearRewardEvent posts null, so observers must clear
        // it after showing the dialog.
        rewardEvent.postValue(
            AdRewardDialogUiState(
                rewardContribution = rewardContribution,
                subsidyProgress = ui.subsidyProgress,
                showContributionBoost = ui.showContributionBoost,
                showCashReward = ui.showCashReward
            )
        )
    }

    /**
     * 处理广告任务加载成功。
     *
     * @param ui 刷新结果
     */
    private fun onAdTaskLoaded(ui: AdTaskRefreshResult) {
        // All display fields come from the refresh result; loading and message are reset.
        val current = adTask.value.orDefaultRewardState()
        adTask.postValue(
            current.copy(
                loading = false,
                task = ui.task,
                subsidyProgress = ui.subsidyProgress,
                showContributionBoost = ui.showContributionBoost,
                showCashReward = ui.showCashReward,
                message = ""
            )
        )
    }

    /**
     * 加载今日广告任务与补贴进度；邀请资料或补贴进度不可用时降级处理。
     *
     * @param ensureAdConfig 是否先确保广告配置已加载
     *
     * @return 广告任务刷新结果
     */
    private suspend fun loadAdTaskRefreshResult(ensureAdConfig: Boolean = false): AdTaskRefreshResult {
        // Only the first load forces the ad config; report refreshes pass false.
        if (ensureAdConfig) {
            AdConfigManager.ensureLoadedOnce()
        }
        // A failure here fails the whole refresh; only the invite and subsidy calls below have
        // fallbacks.
        val task = apiService().getTodayAdTask()
        val inviteInfo = try {
            apiService().getInviteInfo()
        } catch (e: Throwable) {
            // Cancellation is rethrown so that cancelling the job is not turned into the fallback
            // path.
            if (e is CancellationException) throw e
            AppLogger.warn("AdTask", "invite info unavailable, fallback to contribution feedback")
            null
        }
        // inviteInfo may be null here, and toAdStatus is called on the nullable value; its
        // contribution flag decides whether subsidy progress is needed.
        val adStatus = inviteInfo.toAdStatus()
        val subsidyProgress = if (adStatus.contribution) {
            try {
                apiService().getInviteSubsidyProgress()
            } catch (e: Throwable) {
                // On a subsidy failure the previous progress in adTask is kept, so the page does
                // not reset to empty.
                if (e is CancellationException) throw e
                AppLogger.warn("AdTask", "subsidy progress unavailable, keep previous progress")
                adTask.value.orDefaultRewardState().subsidyProgress
            }
        } else {
            // Without contribution, an empty progress response is returned instead of calling the
            // server.
            InviteSubsidyProgressResponse()
        }
        return AdTaskRefreshResult(task, subsidyProgress, adStatus.cash, adStatus.contribution)
    }

    /**
     * 加载微信绑定状态以及现金、红包提现配置。
     *
     * @return 微信绑定刷新结果
     */
    internal suspend fun loadWechatBindingRefreshResult(): WechatBindingRefreshResult {
        // The three calls run one after another; if any fails, none of the results reach the
        // state, and the caller's onFail runs.
        val status = apiService().getWechatBindStatus()
        val cashConfig = apiService().getWithdrawConfig()
        val redPacketConfig = apiService().getRedPacketWithdrawConfig()
        return WechatBindingRefreshResult(
            status = status,
            cashConfig = cashConfig,
            redPacketConfig = redPacketConfig
        )
    }

    /**
     * 把微信绑定刷新结果写入绑定状态与提现页状态。
     *
     * @param result 刷新结果
     */
    private fun applyWechatBindingResult(result: WechatBindingRefreshResult) {
        // setValue applies at once, so onBindWechatSuccess can read the new status right after
        // this call.
        wechatBinding.value = wechatBinding.value.orDefaultFlags().copy(
            loading = false,
            status = result.status,
            loaded = true,
            message = ""
        )
        // Both withdraw configs change together with the binding and go through
        // withOrderNosFromWallet, like the other wallet-data writes.
        withdrawPageState.value = withdrawPageState.value.orDefaultWalletState().copy(
            config = result.cashConfig,
            redPacketConfig = result.redPacketConfig
        ).withOrderNosFromWallet()
    }

    /**
     * 处理提现记录加载失败。
     *
     * @param wallet 钱包
     * @param error 错误
     */
    private fun onWithdrawRecordsError(wallet: WithdrawWallet, error: AppException) {
        // A failure for a wallet the user has since left is ignored, so it cannot overwrite the
        // new wallet's state.
        if (withdrawState.value.orDefaultWithdrawLimit().selectedWallet == wallet) {
            withdrawState.postValue(
                withdrawState.value.orDefaultWithdrawLimit().copy(
                    loading = false,
                    loadingMore = false,
                    message = error.errorMsg
                )
            )
        }
    }

    /**
     * 处理提现记录加载成功，并同步轮询。
     *
     * @param wallet 钱包
     * @param refresh 是否为刷新
     * @param next 新的记录状态
     */
    private fun onWithdrawRecordsLoaded(wallet: WithdrawWallet, refresh: Boolean, next: WithdrawRecordsUiState) {
        // A reply is applied only if its wallet is still selected, the same rule as for errors.
        if (withdrawState.value.orDefaultWithdrawLimit().selectedWallet == wallet) {
            val current = withdrawState.value.orDefaultWithdrawLimit()
            // A next page appends to the list: with 20 items loaded and 20 received, merged holds
            // 40. A refresh replaces the list. The confirm fields come from current state, because
            // they may have changed while the request ran.
            val merged = next.copy(
                items = if (refresh) next.items else current.items + next.items,
                confirmingOrderNo = current.confirmingOrderNo,
                wechatConfirmQuery = current.wechatConfirmQuery
            )
            // setValue applies at once, and the same merged state is passed to the sync so polling
            // sees exactly what is shown.
            withdrawState.value = merged
            syncWithdrawRecordPolling(merged)
        }
    }

    /**
     * 处理单次轮询失败。
     *
     * @param expectedSignature 期望的记录签名
     * @param error 错误
     */
    private fun onPollOnceError(expectedSignature: String, error: AppException) {
        // The job is cleared before the checks, so a later sync can schedule a new round.
        withdrawPollJob = null
        if (!isPolling || expectedSignature != pollingSignature) return
        // A failed round counts toward the poll limit just like a successful one, so a batch that
        // keeps failing also times out.
        pollCount += 1
        handleWithdrawPollResult(withdrawState.value.orDefaultWithdrawLimit(), expectedSignature)
    }

    /**
     * 处理单次轮询结果，更新记录状态与确认中的单号。
     *
     * @param expectedSignature 期望的记录签名
     * @param statuses 各单号的转账状态
     */
    private fun onPollOnceLoaded(
        expectedSignature: String,
        statuses: List<WechatWithdrawPollingResult>
    ) {
        withdrawPollJob = null
        if (!isPolling || expectedSignature != pollingSignature) return
        pollCount += 1
        val current = withdrawState.value.orDefaultWithdrawLimit()
        // Statuses are looked up by order number; records missing from the response keep their
        // current status.
        val statusMap = statuses.associateBy { it.orderNo }
        val updatedItems = current.items.map { item ->
            statusMap[item.orderNo]?.let { result ->
                item.applyOrderStatus(result.status)
            } ?: item
        }
        val confirmingOrderNo = current.confirmingOrderNo
        // The confirming order stays set only if the poll reports its transferStatus as 1. Any
        // other status, or a missing one, clears it, so the user may confirm again.
        val processedConfirmingOrderNo = statusMap[confirmingOrderNo]
            ?.status
            ?.let { status ->
                if (status.transferStatus == 1) confirmingOrderNo else null
            }
        val nextState = current.copy(
            items = updatedItems,
            confirmingOrderNo = processedConfirmingOrderNo ?: ""
        )
        // setValue before handleWithdrawPollResult, which receives nextState directly and decides
        // whether to stop, time out or continue.
        withdrawState.value = nextState
        handleWithdrawPollResult(nextState, expectedSignature)
    }

    /**
     * 处理提现记录微信状态刷新失败。
     *
     * @param error 错误
     */
    private fun onRefreshWechatRecordError(error: AppException) {
        // Clears the confirming order so another confirmation can begin, and shows the error.
        withdrawState.postValue(
            withdrawState.value.orDefaultWithdrawLimit().copy(
                confirmingOrderNo = "",
                message = error.errorMsg
            )
        )
    }

    /**
     * 处理提现记录微信状态刷新成功：转账处理中时继续轮询，否则刷新记录列表。
     *
     * @param orderNo 单号
     * @param response 响应
     */
    private fun onRefreshWechatRecordLoaded(orderNo: String, response: WithdrawApplyResponse) {
        // Updates only the matching record in place, without refetching the list.
        val current = withdrawState.value.orDefaultWithdrawLimit()
        val updatedItems = current.items.map { item ->
            if (item.orderNo == orderNo) {
                item.applyOrderStatus(response)
            } else {
                item
            }
        }
        // The confirm fields are cleared and the processing text is shown, whatever status came
        // back.
        val nextState = current.copy(
            items = updatedItems,
            confirmingOrderNo = "",
            wechatConfirmQuery = "",
            message = ResourceUtils.getFormattedString(R.string.withdraw_confirm_processing)
        )
        withdrawState.value = nextState
        // transferStatus 1 hands the order over to polling (if isPolling is set); any other status
        // reloads the list from page 1.
        when (response.transferStatus) {
            1 -> syncWithdrawRecordPolling(nextState)
            else -> loadSelectedWithdrawRecords(nextState.selectedWallet)
        }
    }

    /**
     * 处理微信号提交成功。
     *
     * @param response 响应
     */
    private fun onWechatNoSubmitted(response: WechatNoUpdateResponse) {
        // The success text goes to toastMessage and an app-wide refresh event is sent; the
        // response itself is not stored.
        toastMessage.postValue("ACTION_SUCCESS")
        AppHelper.getEventViewModel().refreshEvent.postValue(System.currentTimeMillis())
    }

    /**
     * 处理提现单微信状态刷新失败。
     *
     * @param error 错误
     */
    private fun onWechatStatusError(error: AppException) {
        // Only ends the spinner and shows the error; the page state is otherwise kept.
        withdrawPageState.postValue(withdrawPageState.value.orDefaultWalletState().copy(submitting = false, message = error.errorMsg))
    }

    /**
     * 处理提现单微信状态刷新成功，并刷新当前钱包资金数据。
     *
     * @param response 响应
     */
    private fun onWechatStatusLoaded(response: WithdrawApplyResponse) {
        // The result goes through applyWithdrawResponse first, which posts the final submission
        // result.
        applyWithdrawResponse(response)
        // Then the data of the selected wallet is reloaded, so balances reflect the finished
        // transfer.
        when (withdrawPageState.value.orDefaultWalletState().selectedWallet) {
            WithdrawWallet.CASH -> loadWithdraw()
            WithdrawWallet.RED_PACKET -> loadRedPacketWithdraw()
        }
    }

    /**
     * 处理绑定微信失败。
     *
     * @param error 错误
     */
    private fun onBindWechatError(error: AppException) {
        // A failed bind also drops any withdrawal waiting for it, so the withdrawal is not retried
        // later.
        resetWithdrawVerification()
        wechatBinding.postValue(
            wechatBinding.value.orDefaultFlags().copy(
                binding = false,
                message = error.errorMsg
            )
        )
    }

    /**
     * 处理绑定微信成功。
     *
     * @param result 刷新结果
     */
    private fun onBindWechatSuccess(result: WechatBindingRefreshResult) {
        // applyWechatBindingResult writes with setValue, so current below already includes the new
        // status and loaded flag.
        applyWechatBindingResult(result)
        val current = wechatBinding.value.orDefaultFlags()
        wechatBinding.postValue(
            current.copy(
                binding = false,
                message = "",
                bindSuccessVersion = current.bindSuccessVersion + 1
            )
        )
    }

    /**
     * 处理解绑微信失败。
     *
     * @param error 错误
     */
    private fun onWechatUnbindError(error: AppException) {
        // The shown binding status is left unchanged on failure.
        wechatBinding.postValue(wechatBinding.value.orDefaultFlags().copy(unbinding = false, message = error.errorMsg))
    }

    /**
     * 处理解绑微信成功。
     *
     * @param result 刷新结果
     */
    private fun onWechatUnbound(result: WechatBindingRefreshResult) {
        // Applies the new status and configs, then ends the unbinding flag.
        applyWechatBindingResult(result)
        wechatBinding.postValue(wechatBinding.value.orDefaultFlags().copy(unbinding = false, message = ""))
    }

    /**
     * 处理微信绑定状态加载失败。
     *
     * @param error 错误
     */
    private fun onWechatBindingError(error: AppException) {
        // loaded is set to false so the UI can tell a failed load from a successful one; the last
        // status is kept.
        wechatBinding.postValue(
            wechatBinding.value.orDefaultFlags().copy(
                loading = false,
                loaded = false,
                message = error.errorMsg
            )
        )
    }

    /**
     * 处理微信绑定状态加载成功。
     *
     * @param status 绑定状态
     */
    private fun onWechatBindingStatusLoaded(status: WechatBindStatusResponse) {
        // loaded marks that at least this load has succeeded; the status object is replaced as a
        // whole.
        wechatBinding.postValue(
            wechatBinding.value.orDefaultFlags().copy(
                loading = false,
                status = status,
                loaded = true,
                message = ""
            )
        )
    }

    /**
     * 处理贡献兑换页加载失败。
     *
     * @param error 错误
     */
    private fun onContributionExchangeError(error: AppException) {
        // Keeps any earlier overview and shows the error text.
        contributionExchange.postValue(contributionExchange.value.orDefaultLoadState().copy(loading = false, message = error.errorMsg))
    }

    /**
     * 处理贡献兑换页加载成功。
     *
     * @param overview 贡献总览
     */
    private fun onContributionExchangeLoaded(overview: ContributionOverviewResponse) {
        // Replaces the overview and ends the loading flag; a submission in progress is left as is.
        contributionExchange.postValue(
            contributionExchange.value.orDefaultLoadState().copy(
                loading = false,
                overview = overview,
                message = ""
            )
        )
    }

    /**
     * 处理兑换提交失败。
     *
     * @param error 错误
     */
    private fun onExchangeSubmitError(error: AppException) {
        // Ends the submission only; the overview stays as it was before the submission.
        contributionExchange.postValue(contributionExchange.value.orDefaultLoadState().copy(submitting = false, message = error.errorMsg))
    }

    /**
     * 处理兑换提交成功。
     *
     * @param overview 贡献总览
     */
    private fun onExchangeSubmitted(overview: ContributionOverviewResponse) {
        // The exchange reply is itself a new overview, so no reload is needed; successVersion goes
        // up by one as a one-time success signal, for example 0 to 1.
        val current = contributionExchange.value.orDefaultLoadState()
        contributionExchange.postValue(
            current.copy(
                submitting = false,
                overview = overview,
                message = "",
                successVersion = current.successVersion + 1
            )
        )
        // The app-wide refresh lets other pages update their balances after the exchange.
        AppHelper.getEventViewModel().refreshEvent.postValue(System.currentTimeMillis())
    }

    /**
     * 处理兑换记录加载失败。
     *
     * @param error 错误
     */
    private fun onExchangeRecordsError(error: AppException) {
        // Errors replace the list with an empty state carrying only the message.
        exchangeRecords.postValue(MineListUiState(message = error.errorMsg))
    }

    /**
     * 处理兑换记录加载成功。
     *
     * @param page 记录分页
     */
    private fun onExchangeRecordsLoaded(page: ExchangeRecordPageResponse) {
        // Only the list of the reply is kept; any paging fields it has are not used.
        exchangeRecords.postValue(MineListUiState(items = page.list))
    }

    /**
     * 处理反馈提交成功。
     *
     * @param feedback 反馈
     */
    private fun onFeedbackSubmitted(feedback: FeedbackItem) {
        // The submitted item is not stored; only the success text is posted.
        toastMessage.postValue("ACTION_SUCCESS")
    }

    /**
     * 处理反馈分类加载成功。
     *
     * @param categories 分类
     */
    private fun onFeedbackCategoriesLoaded(categories: FeedbackCategoryResponse) {
        // Only the category list is kept, as items of a fresh list state.
        feedbackCategories.postValue(MineListUiState(items = categories.list))
    }

    /**
     * 处理导师加载成功。
     *
     * @param response 响应
     */
    private fun onMentorLoaded(response: MentorResponse) {
        // Stored without change; there is no error path for the mentor request in this class.
        mentor.postValue(response)
    }
}
