package com.pelvavik.plugin;

public class AdConstants2 {

    public static final AdRegistry sharedInstance = new AdRegistry();

}
