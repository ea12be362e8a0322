/*
 * Package download task that will not start or resume without a package name and reports error
 * 100200 instead. It saves to the spec's explicit path if one is set, else to a name taken from
 * the URL. Any null result, or one that does not end in .apk, is replaced by a generated name.
 */
package com.pelvavik.plugin;

import android.text.TextUtils;

public class PackageDownloadTask extends DownloadTask
{
	public String packageName;
	public String extraInfo;
	
	public PackageDownloadTask(PackageDownloadSpec info) {
		super(info);
		this.packageName = PackageDownloadSpec.getPackageName(info);
		this.extraInfo = PackageDownloadSpec.getExtraInfo(info);
	}
	
	@Override
	public String getSavePath(DownloadSpec downloadInfo) {
		String targetPath = null;
		PackageDownloadSpec packageDownloadInfo = (PackageDownloadSpec) downloadInfo;
		if (!TextUtils.isEmpty(packageDownloadInfo.savePath)) {
			targetPath = packageDownloadInfo.savePath;
		} else {
			targetPath = AdHelper.getFileNameFromUrl(url);
		}

		// For example, a URL name ending in .zip is replaced by FileNameGenerator's output, and so
		// is an explicit savePath that lacks .apk.
		if (targetPath == null || !targetPath.endsWith(".apk")) {
			targetPath = FileNameGenerator.instance.generate(url);
		}

		return targetPath;
	}

	@Override
	public void start() {
		if (TextUtils.isEmpty(packageName)) {
			AdHelper.notifyDownloadError(this, 100200, "packageName is null");
		} else {
			super.start();
		}

	}

	@Override
	public void resume() {
		if (TextUtils.isEmpty(packageName)) {
			AdHelper.notifyDownloadError(this, 100200, "packageName is null");
		} else {
			super.resume();
		}

	}
	
}
