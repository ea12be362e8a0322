/*
 * Counts requests for one shared loading window so that overlapping callers see a single window,
 * which stays up until the last of them releases it. show and dismiss post acquire and release to
 * the main thread, where the counter and the weak window reference change; the first acquire
 * creates and shows the window, and later ones only count.
 */
package com.renvivo.vshare.common.ui;

import com.renvivo.vshare.common.base.BaseComposeWindow;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import task.executor.TaskExecutor;

public final class LoadingDialogManager {
	public static final LoadingDialogManager INSTANCE = new LoadingDialogManager();
	// Number of outstanding show requests; the window is closed when it drops back to zero.
	public static int openCount;
	public static WeakReference<LoadingWindow> windowRef;
	public static final int $stable = 8;

	public static final Unit acquire(String content) {
		// Only the first request's text is shown; callers arriving while the window is open do not
		// change it.
		if (openCount == 0) {
			LoadingWindow loadingWindow = new LoadingWindow(content);
			loadingWindow.show();
			windowRef = new WeakReference<>(loadingWindow);
		}
		openCount++;
		return Unit.INSTANCE;
	}

	public static final Unit release() {
		// Extra releases are ignored, so the count never drops below zero.
		if (openCount <= 0) {
			return Unit.INSTANCE;
		}
		openCount--;
		if (openCount == 0) {
			WeakReference<LoadingWindow> ref = windowRef;
			if (ref != null) {
				BaseComposeWindow win = ref.get();
				if (win != null) {
					win.dismissWindow();
				}
			}
			windowRef = null;
		}
		return Unit.INSTANCE;
	}

	public static void show(String message) {
		TaskExecutor.runOnMainThread(() -> acquire(message));
	}

	public static void dismiss() {
		TaskExecutor.runOnMainThread(() -> release());
	}

	// Default-argument bridge for show(): bit 0 of the mask means the text was omitted.
	public static void showDefault(LoadingDialogManager manager, String message, int mask, Object unused) {
		manager.show((mask & 1) != 0 ? null : message);
	}
}
