package com.dalrevex.sdk.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dalrevex.sdk.model.UrlInfo;

/**
 * The union authorization page: opens the authorization url of the "url_Info" extra.
 */
public class AuthorizeActivity extends SimpleWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Object extra = intent.getSerializableExtra("url_Info");
        if (extra instanceof UrlInfo) {
            intent.putExtra("url", ((UrlInfo) extra).getUrl());
        }
        super.onCreate(savedInstanceState);
    }
}
