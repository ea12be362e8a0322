package com.pelvavik.plugin;

public interface RendererListener extends AdRenderer {
    void setRenderCallback(RenderCallback callback);
}
