/*
 * Builds a filter manager by handing one set of filters to the inherited d method and another to
 * c, in the order listed, all at construction time. The cache, retry and session filters are
 * created once and passed to both, so any state they hold is shared between the two.
 */
package net.misalin;

import responsefilter.ApiFilter;
import responsefilter.ErrorFilter;
import responsefilter.HeaderFilter;
import responsefilter.ParamFilter;
import responsefilter.RouteFilter;

import requestfilter.LoggingFilter;
import requestfilter.RequestFilter;
import requestfilter.SignatureFilter;
import requestfilter.TokenFilter;

import sharedfilter.CacheFilter;
import sharedfilter.RetryFilter;
import sharedfilter.SessionFilter;

import encryption.EncryptionProvider;
import token.TokenProvider;

import mtopsdk.framework.manager.impl.AbstractFilterManager;

/**
 * 【Mtop 过滤器管理器】
 * <p>
 * 在构造时通过 d(...) 与 c(...) 向两条过滤链注册过滤器。
 */
public class MtopFilterManager extends AbstractFilterManager {

    /**
     * 构造函数：注册所有过滤器。
     * <p>
     * CacheFilter、RetryFilter、SessionFilter 在两条链中注册的是同一实例。
     */
    public MtopFilterManager() {
        // 两条链共用的过滤器实例
        CacheFilter cacheFilter = new CacheFilter();
        // Created before either sequence so that the same instance goes to both d and c.
        RetryFilter retryFilter = new RetryFilter();
        SessionFilter sessionFilter = new SessionFilter();

        // --- 通过 d(...) 注册的过滤器 ---
        d(new RequestFilter());
        d(cacheFilter);
        d(retryFilter);
        d(new SignatureFilter(new EncryptionProvider()));
        d(new TokenFilter(new TokenProvider()));
        d(sessionFilter);
        d(new LoggingFilter());

        // --- 通过 c(...) 注册的过滤器 ---
        c(new HeaderFilter());
        c(sessionFilter);
        c(new ApiFilter());
        c(new ErrorFilter());
        c(cacheFilter);
        c(retryFilter);
        c(new RouteFilter());
        c(new ParamFilter());
    }
}
