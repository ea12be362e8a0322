package com.seldenix.ssp.ad.core.base;

/**
 * 标记以列表项样式（由开发者自渲染）展示的广告。
 */
public interface ListItemStyle {
}
