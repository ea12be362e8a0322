/*
 * Unit test of HomeDialogCoordinatorViewModel without any screen: it sets a logged-in user, feeds
 * steps to advance and reads steps.value. Advancing with the same step twice, or with a step that
 * is not current, leaves the state alone, the full sequence ends at Complete, and a session update
 * keeps Complete for the same user but goes back to Risk for a different one.
 */
package com.renvivo.vshare.screens

import com.renvivo.vshare.ui.main.HomeAutoDialogStep
import com.renvivo.vshare.ui.main.HomeDialogCoordinatorViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.renvivo.vshare.testing.ShadowMMKV

/** The home dialog chain: steps go in order, late callbacks are ignored, another user restarts it at the risk step. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.tencent.mmkv"])
class HomeDialogChainTest {

    @Test
    fun chainAdvancesInOrderAndRestartsForAnotherUser() {
        val chain = HomeDialogCoordinatorViewModel()
        chain.updateSession(isLoggedIn = true, userId = "u1")
        chain.advance(HomeAutoDialogStep.Upgrade)
        // The second Upgrade comes after the chain has moved past that step, so it changes
        // nothing.
        chain.advance(HomeAutoDialogStep.Upgrade)
        chain.advance(HomeAutoDialogStep.Clipboard)
        assertEquals(HomeAutoDialogStep.Risk, chain.steps.value)

        // The trailing Clipboard arrives after CheckIn; the assertion below expects Complete after
        // all four calls.
        listOf(HomeAutoDialogStep.Risk, HomeAutoDialogStep.NewUser, HomeAutoDialogStep.CheckIn, HomeAutoDialogStep.Clipboard)
            .forEach(chain::advance)
        assertEquals(HomeAutoDialogStep.Complete, chain.steps.value)

        // The same user again leaves the finished chain at Complete.
        chain.updateSession(isLoggedIn = true, userId = "u1")
        assertEquals(HomeAutoDialogStep.Complete, chain.steps.value)
        // A different user id restarts the chain at Risk, not at Upgrade.
        chain.updateSession(isLoggedIn = true, userId = "u2")
        assertEquals(HomeAutoDialogStep.Risk, chain.steps.value)
    }
}
