/*
 * Creates three composable lambdas once, in the static initialiser, and stores them in static
 * fields. Each forwards to a static body method that may skip when the composer allows it, and
 * otherwise wraps its work in optional trace calls. ruleBlock renders
 * InviteRuleKt.InviteRuleContentEntry, ruleContent draws the invite_rule_content string as padded
 * body text, and ruleButton passes one remembered callback to InviteRuleKt.InviteRuleScreenEntry.
 * Getters exist for the block and content lambdas; the button lambda has no getter here.
 */
package com.renvivo.vshare.ui.mine;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;

import com.renvivo.vshare.R$string;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/* compiled from: InviteRuleActivity.kt */
public final class InviteRuleComposables {
    public static final InviteRuleComposables INSTANCE = new InviteRuleComposables();
    public static Function2 ruleBlockLambda;
    public static Function2 ruleContentLambda;
    public static Function2 ruleButtonLambda;

    static {
        // Each lambda gets a fixed key that its body repeats as the traceEventStart key; false as
        // the second argument creates it untracked.
        Function2 blockFn = new Function2() {
            public final Object invoke(Object composer, Object changed) {
                return InviteRuleComposables.ruleBlock((Composer) composer, ((Integer) changed).intValue());
            }
        };
        ruleBlockLambda = ComposableLambdaKt.composableLambdaInstance(1241059764, false, blockFn);
        Function2 contentFn = new Function2() {
            public final Object invoke(Object composer, Object changed) {
                return InviteRuleComposables.ruleContent((Composer) composer, ((Integer) changed).intValue());
            }
        };
        ruleContentLambda = ComposableLambdaKt.composableLambdaInstance(298592935, false, contentFn);
        Function2 buttonFn = new Function2() {
            public final Object invoke(Object composer, Object changed) {
                return InviteRuleComposables.ruleButton((Composer) composer, ((Integer) changed).intValue());
            }
        };
        ruleButtonLambda = ComposableLambdaKt.composableLambdaInstance(-1008991996, false, buttonFn);
    }

    public final Function2 getRuleBlockLambda() {
        return ruleBlockLambda;
    }

    public final Function2 getRuleContentLambda() {
        return ruleContentLambda;
    }

    public static final Unit ruleBlock(Composer composer, int changed) {
        // Same skip rule as the other bodies: changed = 2 gives (2 & 3) != 2 as false and the
        // composer may reuse prior output, while changed = 3 forces execution.
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1241059764, changed, -1, "com.renvivo.vshare.ui.mine.ComposableSingletons$InviteRuleActivityKt.lambda$1241059764.<anonymous> (InviteRuleActivity.kt:30)");
            }
            // Delegates the whole body to InviteRuleContentEntry with this composer.
            InviteRuleKt.InviteRuleContentEntry(composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    public static final Unit ruleContent(Composer composer, int changed) {
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(298592935, changed, -1, "com.renvivo.vshare.ui.mine.ComposableSingletons$InviteRuleActivityKt.lambda$298592935.<anonymous> (InviteRuleActivity.kt:41)");
            }
            // Resolves the invite_rule_content string through this composition, so the text
            // follows the current resources.
            String text = StringResources_androidKt.stringResource(R$string.invite_rule_content, composer, 0);
            TextStyle bodyMedium = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getBodyMedium();
            // Set explicitly, so Normal weight overrides whatever weight bodyMedium carries.
            FontWeight fontWeight = FontWeight.Companion.getNormal();
            // Text colour is the current scheme's onSurface colour.
            long onSurfaceColor = MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getOnSurface_0d7_KjU();
            // Padding of 16 dp on all four sides around the text.
            TextKt.Text__4IGK_g(text, PaddingKt.padding_3ABfNKs(Modifier.Companion, Dp.constructor_impl(16)), onSurfaceColor, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyMedium, composer, 196656, 0, 65496);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    public static final Unit ruleButton(Composer composer, int changed) {
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1008991996, changed, -1, "com.renvivo.vshare.ui.mine.ComposableSingletons$InviteRuleActivityKt.lambda$-1008991996.<anonymous> (InviteRuleActivity.kt:55)");
            }
            // Single remember slot: Empty means it was never written, so the Function0 is built
            // once and InviteRuleScreenEntry gets the same callback on each recomposition.
            Object remembered = composer.rememberedValue();
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = new Function0() {
                    public final Object invoke() {
                        return InviteRuleComposables.ruleButtonAction();
                    }
                };
                composer.updateRememberedValue(remembered);
            }
            // The cast holds because this slot only ever stores the Function0 built above.
            InviteRuleKt.InviteRuleScreenEntry((Function0) remembered, composer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Target of the remembered Function0 built in ruleButton.
     */
    public static final Unit ruleButtonAction() {
        return Unit.INSTANCE;
    }
}
