/*
 * Shows the invite rules in two forms. InviteRuleContent puts the shared ruleContentLambda on a
 * full-width surface. InviteRuleScreen puts ruleBlockLambda inside a titled PageScaffold that
 * forwards the back callback.
 */
package com.renvivo.vshare.ui.mine

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.renvivo.vshare.R

@Composable
internal fun InviteRuleContent() {
    // The shape and color come from the current MaterialTheme, so the surface follows the theme.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface,
        content = InviteRuleComposables.ruleContentLambda,
    )
}

@Composable
fun InviteRuleScreen(
    onBack: () -> Unit,
) {
    PageScaffold(
        title = stringResource(R.string.invite_rule_title),
        onBack = onBack,
        content = InviteRuleComposables.ruleBlockLambda,
    )
}
