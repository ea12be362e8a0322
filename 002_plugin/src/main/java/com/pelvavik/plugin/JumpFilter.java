package com.pelvavik.plugin;

import java.util.HashSet;
import java.util.Set;

/**
 * The apps an ad may jump to without asking the user.
 */
public class JumpFilter {
    public static final JumpFilter INSTANCE = new JumpFilter();

    public final Set<String> whitelist = new HashSet<>();

    public synchronized boolean isWhitelisted(String packageName) {
        return packageName != null && whitelist.contains(packageName);
    }
}
