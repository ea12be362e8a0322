package com.ixvovo.openadsdk.entity;

/**
 * Marks entities that JsonParser2.toBean binds through their @JsonField setters.
 */
public interface BaseInfo {
}
