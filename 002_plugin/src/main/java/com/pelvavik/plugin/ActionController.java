/*
 * Owns one ActionDispatcher, made with the controller and never reassigned.
 */
package com.pelvavik.plugin;

public class ActionController {
    public final ActionDispatcher dispatcher = new ActionDispatcher();
}
