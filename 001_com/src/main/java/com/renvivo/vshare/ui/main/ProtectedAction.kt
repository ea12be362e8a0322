/*
 * Lists twenty plain constants with no data. Ordinals follow declaration order, so inserting an
 * entry shifts all later ordinals.
 */
package com.renvivo.vshare.ui.main

enum class ProtectedAction {
    IncomeRecords,
    Withdraw,
    AdTask,
    ContributionRecords,
    TodayPersonalContribution,
    YesterdayPersonalContribution,
    TodayTeamContribution,
    YesterdayTeamContribution,
    ContributionExchange,
    Orders,
    Fans,
    Invite,
    LevelCenter,
    AddWechat,
    Mentor,
    Feedback,
    Settings,
    Tutorial,
    NewUserGuide,
    CustomerService,
}
