/*
 * Holds five composable lambdas. Each is built once as a static field and backed by a static
 * method that draws one piece of the settings UI: a Wechat-unbound trailing view, three
 * settings-screen variants and an unbind dialog. Every method follows the same shape: ask the
 * composer whether to run, wrap the body in optional trace events, call into
 * SettingsComposablesKt, or else skip to the group end. The three screen variants differ in
 * profile, bind status, cache-size text and two flags, and all share getSettingsCallbacks().
 */
package com.renvivo.vshare.ui.setting;

import api.model.WechatBindStatusResponse;
import api.model.WechatInfo;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.StringResources_androidKt;

import auth.UserProfile;

import com.renvivo.vshare.R;
import com.renvivo.vshare.ui.mine.WechatBindingUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsActivityComposables {
    public static final SettingsActivityComposables INSTANCE = new SettingsActivityComposables();
    /**
     * Each lambda gets an integer key that is repeated in its method's traceEventStart call, so
     * keep the two equal when editing. These fields are static but not final, so any code can
     * replace them.
     */
    public static Function2<Composer, Integer, Unit> settingsSectionLambda = ComposableLambdaKt.composableLambdaInstance(-690738816, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> settingsSection(composer, changed.intValue()));
    public static Function2<Composer, Integer, Unit> cacheSizeBytesLambda = ComposableLambdaKt.composableLambdaInstance(-1789838789, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> cacheSizeBytesItem(composer, changed.intValue()));
    public static Function2<Composer, Integer, Unit> cacheSizeMbLambda = ComposableLambdaKt.composableLambdaInstance(-680646939, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> cacheSizeMbItem(composer, changed.intValue()));
    public static Function2<Composer, Integer, Unit> emptyCacheItemLambda = ComposableLambdaKt.composableLambdaInstance(-852436233, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> emptyCacheItem(composer, changed.intValue()));
    public static Function2<Composer, Integer, Unit> clickableRowLambda = ComposableLambdaKt.composableLambdaInstance(-857390253, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> clickableRow(composer, changed.intValue()));

    public static final Unit settingsSection(Composer composer, int changed) {
        // This is the Compose skip check. When the low bits of changed equal 2 and the composer
        // permits skipping, the body does not run. The else branch then calls skipToGroupEnd so
        // the composer's position stays consistent.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Tracing costs time only while a trace is recording. traceEventStart and
            // traceEventEnd must stay paired inside this branch.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-690738816, changed, -1, "com.renvivo.vshare.ui.setting.ComposableSingletons$SettingsActivityKt.lambda$-690738816.<anonymous> (SettingsActivity.kt:452)");
            }
            SettingsComposablesKt.showWechatUnboundTrailing(composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Instance accessor for the static field, reached through INSTANCE.
     */
    public final Function2<Composer, Integer, Unit> getSettingsSectionLambda() {
        return settingsSectionLambda;
    }

    public static final Unit cacheSizeBytesItem(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1789838789, changed, -1, "com.renvivo.vshare.ui.setting.ComposableSingletons$SettingsActivityKt.lambda$-1789838789.<anonymous> (SettingsActivity.kt:599)");
            }
            // Only two string fields of the profile are set; the remaining arguments take the
            // constructor's defaults.
            UserProfile userProfile = new UserProfile(null, null, "19000000000", null, "te", null, 0, null, null, null, null, 0, null, null, null, 32747, null);
            // Bound status: the first flag is true, and the WechatInfo has just one string field
            // set.
            WechatBindStatusResponse bindStatus = new WechatBindStatusResponse(true, new WechatInfo(null, null, null, null, "微信昵称", null, null, 0, null, null, null, null, null, null, 16367, null));
            // The cache text comes from settings_cache_size_bytes formatted with 0 as a Long, so
            // that resource's placeholder must accept a long. The fifth argument is false here.
            SettingsComposablesKt.showSettingsScreen(userProfile, new WechatBindingUiState(false, false, false, bindStatus, true, null, 0L, 103, null), true, StringResources_androidKt.stringResource(R.string.settings_cache_size_bytes, new Object[]{0L}, composer, 0), false, SettingsComposablesKt.getSettingsCallbacks(), composer, 384, 16);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit cacheSizeMbItem(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-680646939, changed, -1, "com.renvivo.vshare.ui.setting.ComposableSingletons$SettingsActivityKt.lambda$-680646939.<anonymous> (SettingsActivity.kt:617)");
            }
            UserProfile userProfile = new UserProfile(null, null, "19000000000", null, "te", null, 0, null, null, null, null, 0, null, null, null, 32747, null);
            // Unbound status: the first flag is false and there is no WechatInfo, in contrast to
            // the bound status in cacheSizeBytesItem.
            WechatBindStatusResponse bindStatus = new WechatBindStatusResponse(false, null, 2, null);
            // Draws the same screen, but with the megabyte resource formatted from 12.34 as a
            // Double, and true as the fifth argument.
            SettingsComposablesKt.showSettingsScreen(userProfile, new WechatBindingUiState(false, false, false, bindStatus, true, null, 0L, 103, null), true, StringResources_androidKt.stringResource(R.string.settings_cache_size_mb, new Object[]{Double.valueOf(12.34d)}, composer, 0), true, SettingsComposablesKt.getSettingsCallbacks(), composer, 24960, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit emptyCacheItem(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-852436233, changed, -1, "com.renvivo.vshare.ui.setting.ComposableSingletons$SettingsActivityKt.lambda$-852436233.<anonymous> (SettingsActivity.kt:633)");
            }
            // Passes no profile and an all-default WechatBindingUiState. The third argument is
            // false, unlike the other two variants, and the cache text matches cacheSizeBytesItem.
            SettingsComposablesKt.showSettingsScreen(null, new WechatBindingUiState(false, false, false, null, false, null, 0L, 127, null), false, StringResources_androidKt.stringResource(R.string.settings_cache_size_bytes, new Object[]{0L}, composer, 0), false, SettingsComposablesKt.getSettingsCallbacks(), composer, 390, 16);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit clickableRow(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-857390253, changed, -1, "com.renvivo.vshare.ui.setting.ComposableSingletons$SettingsActivityKt.lambda$-857390253.<anonymous> (SettingsActivity.kt:647)");
            }
            // rememberedValue returns getEmpty() on the first composition, so each handler is
            // created once, stored and reused on recomposition, which keeps the instances passed
            // to the dialog stable. The two reads consume slots in order, so the first and second
            // handlers must keep this order.
            Object firstValue = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            if (firstValue == companion.getEmpty()) {
                firstValue = (Function0<Unit>) () -> onFirstClick();
                composer.updateRememberedValue(firstValue);
            }
            Function0 onFirst = (Function0) firstValue;
            Object secondValue = composer.rememberedValue();
            if (secondValue == companion.getEmpty()) {
                secondValue = (Function0<Unit>) () -> onSecondClick();
                composer.updateRememberedValue(secondValue);
            }
            // Shows the dialog with false as its first argument and the two remembered handlers.
            SettingsComposablesKt.showWechatUnbindDialog(false, onFirst, (Function0) secondValue, composer, 438);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Empty handler behind the first remembered lambda; returning Unit.INSTANCE lets the lambda
     * fit Function0<Unit>.
     */
    public static final Unit onFirstClick() {
        return Unit.INSTANCE;
    }

    /**
     * Empty handler behind the second remembered lambda.
     */
    public static final Unit onSecondClick() {
        return Unit.INSTANCE;
    }
}
