package com.pelvavik.plugin;

/**
 * The ad union an adapter belongs to.
 */
public class UnionInfo {
    /**
     * The union code, 1 to 11 (see AdUtils.toUnionType).
     */
    public final int unionType;

    public UnionInfo(int unionType) {
        this.unionType = unionType;
    }
}
