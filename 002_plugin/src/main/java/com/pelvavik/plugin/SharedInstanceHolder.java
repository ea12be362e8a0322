/*
 * One SharedComponent, created when the class loads and exposed through a final static field.
 */
package com.pelvavik.plugin;

public class SharedInstanceHolder {
	public static final SharedComponent instance = new SharedComponent();
}
