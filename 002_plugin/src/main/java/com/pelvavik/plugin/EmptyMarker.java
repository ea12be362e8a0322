package com.pelvavik.plugin;

// 空标记接口
public interface EmptyMarker {
}
