package com.ixvovo.openadsdk;

import androidx.core.content.FileProvider;

/**
 * Shares downloaded APKs with the installer (getUriForFile comes from FileProvider).
 */
public class FanTiApkProvider extends FileProvider {
}
