package com.ixvovo.openadsdk.entity;

/**
 * Marks entities that JsonParser.toBean binds through their @JsonField setters.
 */
public interface BaseInfo {
}
