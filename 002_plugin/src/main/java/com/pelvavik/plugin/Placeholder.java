/*
 * Declares an empty public class with no members.
 */
package com.pelvavik.plugin;

public class Placeholder {
}
