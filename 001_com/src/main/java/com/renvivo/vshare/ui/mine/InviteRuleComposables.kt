package com.renvivo.vshare.ui.mine

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.renvivo.vshare.R

/**
 * The invite-rule page's composable lambdas (the members InviteRuleComposables.java declares, which
 * javac can't build): the rule block of the full page, the rule text, and a sample of the page.
 */
internal object InviteRuleComposables {
    val ruleBlockLambda: @Composable () -> Unit = { InviteRuleContent() }

    val ruleContentLambda: @Composable () -> Unit = {
        // Colour and style come from the current MaterialTheme, with 16dp padding on every side.
        Text(
            text = stringResource(R.string.invite_rule_content),
            modifier = Modifier.padding(16.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Normal,
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    val ruleButtonLambda: @Composable () -> Unit = { InviteRuleScreen(onBack = {}) }
}
