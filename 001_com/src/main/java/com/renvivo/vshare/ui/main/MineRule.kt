/*
 * Pairs each rule kind with two string resource ids, one for its title and one for its content.
 */
package com.renvivo.vshare.ui.main

import com.renvivo.vshare.R

internal enum class MineRule(
    val titleRes: Int,
    val contentRes: Int,
) {
    /**
     * Declaration order (Personal, Team, Order) fixes ordinals and the order of entries.
     */
    Personal(R.string.mine_rule_personal_title, R.string.mine_rule_personal_content),
    Team(R.string.mine_rule_team_title, R.string.mine_rule_team_content),
    Order(R.string.mine_rule_order_title, R.string.mine_rule_order_content),
}
