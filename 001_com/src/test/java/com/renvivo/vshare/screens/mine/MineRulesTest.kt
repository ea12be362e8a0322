/*
 * Checks how findPreferredMethodId picks a withdraw method from a config list and a prior choice.
 */
package com.renvivo.vshare.screens.mine

import app.payout.WithdrawMethodConfig
import com.renvivo.vshare.ui.mine.findPreferredMethodId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Rules the withdraw job rests on. */
class MineRulesTest {

    @Test
    fun withdrawMethodKeepsAKnownChoiceElseTakesTheFirstReadyOne() {
        val methods = listOf(
            WithdrawMethodConfig(withdrawMethod = 2, enabled = true, ready = false),
            WithdrawMethodConfig(withdrawMethod = 1, enabled = true, ready = true),
        )
        // Method 2 comes first but isn't ready, so no prior choice gives 1; a choice of 2 is kept
        // though that entry isn't ready; an empty list gives null even for choice 1.
        assertEquals(1, findPreferredMethodId(methods, null))
        assertEquals(2, findPreferredMethodId(methods, 2))
        assertNull(findPreferredMethodId(emptyList(), 1))
    }
}
