package com.renvivo.vshare.ad.base

/**
 * The value is the key into a rule's triggerTypeInterval map and is sent as triggerType in
 * reports, so values must not be renumbered.
 */
enum class AdTriggerType(val value: Int) {
    SPLASH(1), // 闪屏页
    HOME(2), // 应用首页
    FLOAT_BALL_BTN(3), // 悬浮球按钮
    DRAMA_UNLOCK(4), // 短剧解锁
    MAKE_MONEY(5), // 赚钱中心广告位
    FLOAT_BALL_EXIT_BTN(6), // 悬浮球收藏退出按钮
    CHALLENGE_ACTIVITY(7), // 活动列表页
    CHECK_IN(8), // 签到页
    WITHDRAW(9), // 提现记录页
    DRAMA_DETAIL(10), // 短剧列表页
    MAKE_MONEY_EXPANSION_TASK(11), // 赚钱中心扩列广告
    DISCOVER(12), // 短剧发现页
    RED_PACKET_VIDEO(13), // 红包视频页
    CHAT_AD(14), // 聊天页
    RED_PACKET_DETAIL(15), // 红包详情页面
    RED_PACKET_CLAIM(16), // 领取红包页面
    CHECK_IN_PAGE(17), // 打卡页面
    ACADEMY(18), // 上网铺页面
    MINE(19), // 我的
    MESSAGE(20), // 消息列表页面
    LOCAL_LIFE(21), // 同城模块
    GOODS_DETAIL(22), // 商品详情
    PRODUCT_SEARCH_RESULT(23), // 搜索结果页
    AD_TASK(24); // 任务页
    companion object

}
