package com.pelvavik.plugin;

/**
 * The source an ad came from and the provider behind it.
 */
public class AdSource {
    public AdProvider provider;
}
