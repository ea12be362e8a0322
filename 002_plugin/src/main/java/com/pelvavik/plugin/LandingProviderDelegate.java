package com.pelvavik.plugin;

/**
 * The "landingProvider" page: the provider's landing url, shown like a landing page.
 */
public class LandingProviderDelegate extends LandingPageDelegate {
}
