package com.pelvavik.plugin;

/**
 * How one API answers: its success code, whether its data is encrypted and whether it is logged.
 */
public class ApiConfig {
    public String name;
    public int successCode;
    public boolean encrypted;
    public boolean logEnabled;
}
