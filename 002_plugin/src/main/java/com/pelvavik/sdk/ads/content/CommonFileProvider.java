package com.pelvavik.sdk.ads.content;

import androidx.core.content.FileProvider;

/**
 * The host's file provider for downloaded files (authority: <package>.XfpFileProvider).
 */
public class CommonFileProvider extends FileProvider {
}
