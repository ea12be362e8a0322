/*
 * Click handler that decides whether to show a confirmation dialog before a deep-link jump or a
 * download. handle records the ad data and callback, then branches on the action type's ordinal: 1
 * is a jump-only case and 2 also considers download. Other ordinals do nothing. When no prompt is
 * needed it calls onCancel, which also clears promptEnabled. From then on, download clicks skip
 * the dialog and only check whether a download is already running. dialog holds the one prompt
 * currently shown, and getActivity finds the activity that hosts it.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;

public class DownloadPromptHandler extends ClickHandler {
    /**
     * Holds the last dialog created. Both prompt paths use it to avoid opening a second dialog
     * while one is showing.
     */
    public Dialog dialog;
    /**
     * Starts true and is cleared by onCancel, so a download dialog can appear only before the
     * first cancel.
     */
    public boolean promptEnabled = true;

    @Override
    public void handle(AdData adData, ClickCallback clickCallback) {
        this.adData = adData;
        this.callback = clickCallback;
        int ordinal = adData.action.type.ordinal();
        // Ordinal 1 falls through to the jump-only check below. Ordinal 2 is handled in this
        // block, and any other ordinal returns without invoking the callback.
        if (ordinal != 1) {
            if (ordinal == 2) {
                AdData data = this.adData;
                ClickConfig clickConfig = data.clickConfig;
                boolean downloadConfirm = clickConfig.downloadConfirm;
                boolean jumpConfirm = clickConfig.jumpConfirm;
                boolean hasDeepLink = !TextUtils.isEmpty(data.action.deepLink);
                boolean canOpen = SeekOperationToken.canOpenDeepLink(SeekOperationToken.appContext, this.adData.action.deepLink);
                boolean installed = SeekOperationToken.isAppInstalled(SeekOperationToken.appContext, this.adData.action.packageName);
                // A jump prompt applies only when jump confirmation is on and the deep link is
                // both non-empty and openable. A download prompt needs download confirmation and a
                // non-empty download URL.
                int jumpPrompt = jumpConfirm && hasDeepLink && canOpen ? 1 : 0;
                int downloadPrompt = (!downloadConfirm || TextUtils.isEmpty(this.adData.action.downloadUrl)) ? 0 : 1;
                // The download path is taken only when no jump prompt applies and the package is
                // not installed. Otherwise the else-if below decides whether to show a jump
                // prompt.
                if (jumpPrompt == 0 && !installed) {
                    if (downloadPrompt != 0) {
                        if (this.promptEnabled) {
                            // The listener is told the click was intercepted before the dialog is
                            // built, even if one of the checks below then returns early.
                            this.callback.listener.onIntercept();
                            Activity activity = getActivity();
                            try {
                                Dialog currentDialog = this.dialog;
                                // Nothing is shown if a dialog is already visible, no activity is
                                // found, or no callback is set.
                                if (currentDialog != null && currentDialog.isShowing() || activity == null || this.callback == null) {
                                    return;
                                }
                                DownloadAppInfo appInfo = SeekOperationToken.toDownloadAppInfo(this.adData);
                                // The dialog theme is looked up by resource name in the host
                                // package. If that name is missing, getIdentifier returns 0.
                                DownloadConfirmDialog confirmDialog = new DownloadConfirmDialog(activity, activity.getResources().getIdentifier("adx_downloader_translucent_dialog", "style", activity.getPackageName())).bind(appInfo);
                                confirmDialog.confirmListener = new DialogConfirmListener(this);
                                confirmDialog.cancelListener = new DialogCancelListener(this);
                                this.dialog = confirmDialog;
                                confirmDialog.show();
                                return;
                            } catch (Throwable th) {
                                return;
                            }
                        }
                        AdData current = this.adData;
                        AdAction action = current.action;
                        String downloadUrl = action.downloadUrl;
                        String packageName = action.packageName;
                        String appName = current.appInfo.appName;
                        DownloadConfig downloadSettings = DownloadConfig.INSTANCE;
                        DownloadManager manager = DownloadManagerHolder.INSTANCE;
                        DownloadTask task = manager.createTask(downloadUrl, packageName, appName);
                        DownloadTask existing = (DownloadTask) manager.taskCache.find(task);
                        // An existing cached task for the same URL, package and name takes
                        // precedence over the new one. The toast appears only when that task is
                        // RUNNING.
                        if ((existing == null ? task : existing).getStatus() == DownloadStatus.RUNNING) {
                            Context appContext = SeekOperationToken.appContext;
                            ToastRequest toast = new ToastRequest(appContext, "下载中");
                            ExecutorService executorService = ThreadPools.EXECUTOR_SERVICE;
                            SeekOperationToken.showToast(toast);
                        }
                        return;
                    }
                } else if (jumpConfirm && !JumpFilter.INSTANCE.isWhitelisted(this.adData.action.packageName)) {
                    this.callback.listener.onIntercept();
                    showPrompt(getActivity());
                    return;
                }
                // Reached when the app is not installed and no download prompt applies, or when no
                // jump prompt is warranted. Either way the click proceeds without a dialog.
                onCancel();
            }
            return;
        }
        AdData clickedData = this.adData;
        boolean jumpConfirm = clickedData.clickConfig.jumpConfirm;
        boolean hasDeepLink = !TextUtils.isEmpty(clickedData.action.deepLink);
        boolean canOpen = SeekOperationToken.canOpenDeepLink(SeekOperationToken.appContext, this.adData.action.deepLink);
        boolean whitelisted = JumpFilter.INSTANCE.isWhitelisted(this.adData.action.packageName);
        // A jump prompt is shown only if all three jump conditions hold and the package is not
        // whitelisted. Any failing condition cancels instead.
        if (!jumpConfirm || !hasDeepLink || !canOpen || whitelisted) {
            onCancel();
        } else {
            showPrompt(getActivity());
        }
    }

    /**
     * The activity key comes from the callback's session host, and getActivity returns null only
     * when both lookups fail. The cast assumes the callback is a ClickCallbackImpl.
     */
    public final Activity getActivity() {
        String activityKey = null;
        if (this.callback != null) {
            activityKey = ((ClickCallbackImpl) this.callback).session.host.activityKey;
        }
        Activity activity = UiUtils.findActivity(activityKey, null);
        // If the key does not resolve to an activity, the tracker's top activity is used.
        return activity == null ? ActivityTracker.getInstance().getTopActivity() : activity;
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // Clearing the flag after the superclass handling makes later download clicks skip the
        // confirmation dialog.
        this.promptEnabled = false;
    }

    public void showPrompt(Activity activity) {
        Dialog currentDialog = this.dialog;
        // A second prompt is never stacked over one that is showing. With no activity, nothing is
        // shown.
        if (currentDialog == null || !currentDialog.isShowing()) {
            if (activity != null) {
                CharSequence charSequence;
                String appName = this.adData.appInfo.appName;
                // With an empty app name a generic message is used. Otherwise the name is quoted
                // inside the message, so for an app named X the text reads 点击跳转"X"了解更多.
                if (TextUtils.isEmpty(appName)) {
                    charSequence = "点击跳转了解更多";
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("点击跳转\"");
                    stringBuilder.append(appName);
                    stringBuilder.append("\"了解更多");
                    charSequence = stringBuilder.toString();
                }
                this.dialog = new AlertDialog.Builder(activity).setMessage(charSequence).setPositiveButton("确定", new PromptPositiveListener(this)).setNegativeButton("取消", new PromptNegativeListener(this)).setOnDismissListener(new PromptDismissListener(this)).create();
                this.dialog.show();
            }
        }
    }
}
