/*
 * Builds three composable lambdas once, in the static initialiser, and keeps them in static fields
 * for reuse. Each lambda forwards its Composer and change bits to one static body method:
 * detailLink draws a single padded text label, while smallExchange and fullExchange each build a
 * fixed ContributionExchangeUiState and hand it, with three remembered callbacks, to
 * ContributionExchangeActivityKt.contributionExchangeScreenEntry. The two exchange bodies differ
 * only in the second value given to ContributionOverviewResponse, 41 versus 1280. Every body
 * follows the same order: skip check, optional trace start, rendering, optional trace end.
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
import androidx.compose.ui.unit.Dp;

import app.color.ThemeKt;

import com.renvivo.vshare.R$string;
import com.renvivo.vshare.common.R$color;

import contribution.ContributionOverviewResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/* compiled from: ContributionExchangeActivity.kt */
public final class ContributionExchangeComposables {
    public static final ContributionExchangeComposables INSTANCE = new ContributionExchangeComposables();
    public static Function2 detailLinkLambda;
    public static Function2 smallExchangeLambda;
    public static Function2 fullExchangeLambda;

    static {
        // Each body is wrapped by composableLambdaInstance under its own fixed key, and the
        // matching body reuses that same number as its traceEventStart key.
        Function2 detailFn = new Function2() {
            public final Object invoke(Object composer, Object changed) {
                return ContributionExchangeComposables.detailLink((Composer) composer, ((Integer) changed).intValue());
            }
        };
        // The arguments are key, tracked flag and block; false creates the lambda as not tracked.
        detailLinkLambda = ComposableLambdaKt.composableLambdaInstance(-2070100802, false, detailFn);
        Function2 smallFn = new Function2() {
            public final Object invoke(Object composer, Object changed) {
                return ContributionExchangeComposables.smallExchange((Composer) composer, ((Integer) changed).intValue());
            }
        };
        smallExchangeLambda = ComposableLambdaKt.composableLambdaInstance(1462195624, false, smallFn);
        Function2 fullFn = new Function2() {
            public final Object invoke(Object composer, Object changed) {
                return ContributionExchangeComposables.fullExchange((Composer) composer, ((Integer) changed).intValue());
            }
        };
        fullExchangeLambda = ComposableLambdaKt.composableLambdaInstance(1218384358, false, fullFn);
    }

    /**
     * Exposes the detail-link lambda from the static block; the two exchange lambdas have no
     * getter here and are reachable through their public fields.
     */
    public final Function2 getDetailLinkLambda() {
        return detailLinkLambda;
    }

    public static final Unit smallExchange(Composer composer, int changed) {
        // shouldExecute gets whether the low two bits of changed differ from 2, plus the lowest
        // bit; when it returns false, skipToGroupEnd keeps the previous output. For example
        // changed = 2 gives (2 & 3) != 2 as false, so the composer may skip, while changed = 3
        // gives true and the body runs.
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1462195624, changed, -1, "com.renvivo.vshare.ui.mine.ComposableSingletons$ContributionExchangeActivityKt.lambda$1462195624.<anonymous> (ContributionExchangeActivity.kt:335)");
            }
            // State built from literals on every execution: the overview response gets 41 as its
            // second argument and 10000 as its seventh; fullExchange passes 1280 in the second
            // slot instead.
            ContributionExchangeUiState uiState = new ContributionExchangeUiState(false, false, new ContributionOverviewResponse(0, 41, 0, 0, 0, 0, 10000, 0, 0, 0, 0, 1981, null), null, 0, 27, null);
            // Three remember slots are read in a fixed order: primary click, secondary click, int
            // handler. The composer returns remembered values by position, so reordering them or
            // inserting another remember call between them could hand back a lambda of the wrong
            // type and fail the cast that follows.
            Object remembered = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // Empty marks a slot never written; only then is a new lambda built and stored, so
            // later recompositions reuse the same instance and the screen entry sees stable
            // callbacks.
            if (remembered == companion.getEmpty()) {
                remembered = new Function0() {
                    public final Object invoke() {
                        return ContributionExchangeComposables.smallExchangePrimaryClick();
                    }
                };
                composer.updateRememberedValue(remembered);
            }
            Function0 onPrimaryClick = (Function0) remembered;
            Object remembered2 = composer.rememberedValue();
            if (remembered2 == companion.getEmpty()) {
                remembered2 = new Function0() {
                    public final Object invoke() {
                        return ContributionExchangeComposables.smallExchangeSecondaryClick();
                    }
                };
                composer.updateRememberedValue(remembered2);
            }
            Function0 onSecondaryClick = (Function0) remembered2;
            Object remembered3 = composer.rememberedValue();
            if (remembered3 == companion.getEmpty()) {
                remembered3 = new Function1() {
                    public final Object invoke(Object value) {
                        // The boxed Integer is unboxed here, so a null argument would throw at
                        // intValue before reaching the handler.
                        return ContributionExchangeComposables.smallExchangeIntHandler(((Integer) value).intValue());
                    }
                };
                composer.updateRememberedValue(remembered3);
            }
            // Hands the state and the three remembered callbacks to the screen entry, drawing with
            // this same composer.
            ContributionExchangeActivityKt.contributionExchangeScreenEntry(uiState, onPrimaryClick, onSecondaryClick, (Function1) remembered3, composer, 3504);
            // Checked again rather than assumed, so traceEventEnd runs under the same condition as
            // traceEventStart and the calls stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Target of the remembered primary-click Function0 built in smallExchange.
     */
    public static final Unit smallExchangePrimaryClick() {
        return Unit.INSTANCE;
    }

    /**
     * Target of the remembered secondary-click Function0 built in smallExchange.
     */
    public static final Unit smallExchangeSecondaryClick() {
        return Unit.INSTANCE;
    }

    /**
     * Target of the remembered Function1 in smallExchange, which passes the already unboxed int.
     */
    public static final Unit smallExchangeIntHandler(int value) {
        return Unit.INSTANCE;
    }

    /**
     * Same flow and skip rule as smallExchange; its three remember calls must keep the same order
     * for the same positional reason.
     */
    public static final Unit fullExchange(Composer composer, int changed) {
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1218384358, changed, -1, "com.renvivo.vshare.ui.mine.ComposableSingletons$ContributionExchangeActivityKt.lambda$1218384358.<anonymous> (ContributionExchangeActivity.kt:355)");
            }
            // Only the response's second argument differs from smallExchange: 1280 here instead of
            // 41.
            ContributionExchangeUiState uiState = new ContributionExchangeUiState(false, false, new ContributionOverviewResponse(0, 1280, 0, 0, 0, 0, 10000, 0, 0, 0, 0, 1981, null), null, 0, 27, null);
            Object remembered = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            if (remembered == companion.getEmpty()) {
                remembered = new Function0() {
                    public final Object invoke() {
                        return ContributionExchangeComposables.fullExchangePrimaryClick();
                    }
                };
                composer.updateRememberedValue(remembered);
            }
            Function0 onPrimaryClick = (Function0) remembered;
            Object remembered2 = composer.rememberedValue();
            if (remembered2 == companion.getEmpty()) {
                remembered2 = new Function0() {
                    public final Object invoke() {
                        return ContributionExchangeComposables.fullExchangeSecondaryClick();
                    }
                };
                composer.updateRememberedValue(remembered2);
            }
            Function0 onSecondaryClick = (Function0) remembered2;
            Object remembered3 = composer.rememberedValue();
            if (remembered3 == companion.getEmpty()) {
                remembered3 = new Function1() {
                    public final Object invoke(Object value) {
                        return ContributionExchangeComposables.fullExchangeIntHandler(((Integer) value).intValue());
                    }
                };
                composer.updateRememberedValue(remembered3);
            }
            // Receives the same kinds of arguments as in smallExchange, so both bodies render the
            // same screen with different state.
            ContributionExchangeActivityKt.contributionExchangeScreenEntry(uiState, onPrimaryClick, onSecondaryClick, (Function1) remembered3, composer, 3504);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Target of the remembered primary-click Function0 built in fullExchange.
     */
    public static final Unit fullExchangePrimaryClick() {
        return Unit.INSTANCE;
    }

    /**
     * Target of the remembered secondary-click Function0 built in fullExchange.
     */
    public static final Unit fullExchangeSecondaryClick() {
        return Unit.INSTANCE;
    }

    /**
     * Target of the remembered Function1 in fullExchange, after the Integer is unboxed.
     */
    public static final Unit fullExchangeIntHandler(int value) {
        return Unit.INSTANCE;
    }

    /**
     * Draws one label: text from the contribution_exchangeable_detail_link string resource,
     * labelSmall typography, 12 dp horizontal and 6 dp vertical padding.
     */
    public static final Unit detailLink(Composer composer, int changed) {
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2070100802, changed, -1, "com.renvivo.vshare.ui.mine.ComposableSingletons$ContributionExchangeActivityKt.lambda$-2070100802.<anonymous> (ContributionExchangeActivity.kt:222)");
            }
            String text = StringResources_androidKt.stringResource(R$string.contribution_exchangeable_detail_link, composer, 0);
            TextStyle labelSmall = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getLabelSmall();
            // previewSafeColorResource receives both the mineWarmButtonText resource id and the
            // current scheme's onTertiaryContainer colour; that helper decides which one is used.
            long color = ThemeKt.previewSafeColorResource(R$color.mineWarmButtonText, MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getOnTertiaryContainer_0d7_KjU(), composer, 0);
            // Only text, padding modifier, colour and style carry values; the other arguments are
            // zeros and nulls.
            TextKt.Text__4IGK_g(text, PaddingKt.padding_VpY3zN4(Modifier.Companion, Dp.constructor_impl(12), Dp.constructor_impl(6)), color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelSmall, composer, 48, 0, 65528);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
