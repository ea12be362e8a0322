/*
 * Exposes a space's display settings as read-only values through one getter per field. The class
 * declares no constructor and no setters, and no code in it assigns a field, so an instance built
 * with new reads 0, false or null everywhere.
 */
package com.my.adpoymer.model;

/**
 * Display settings of a space from its config (skip, feedback, logo, frequency).
 */
public class OpEntry {
    private int at;
    private boolean cfback;
    private int dis;
    private int dresp;
    /**
     * fai, fsi, pisai, pissi and twi are the only reference-typed fields, so they are the only
     * getters here that can return null.
     */
    private String fai;
    private boolean fback;
    private int fo;
    private int fpc;
    private int fr;
    private int fre;
    private int fs;
    private String fsi;
    private boolean ispubup;
    private int lgc;
    private String pisai;
    private int pisr;
    private String pissi;
    private boolean pub;
    private boolean re;
    private boolean sc;
    private boolean sk;
    private int syt;
    private String twi;
    private int xxln;

    /**
     * Getters return the raw stored values with no fallback, so a caller cannot tell a 0 or false
     * that was set from one that was never set.
     */
    public int getAt() {
        return at;
    }

    public boolean isCfback() {
        return cfback;
    }

    public int getDis() {
        return dis;
    }

    public int getDresp() {
        return dresp;
    }

    public String getFai() {
        return fai;
    }

    public boolean isFback() {
        return fback;
    }

    public int getFo() {
        return fo;
    }

    public int getFpc() {
        return fpc;
    }

    public int getFr() {
        return fr;
    }

    public int getFre() {
        return fre;
    }

    public int getFs() {
        return fs;
    }

    public String getFsi() {
        return fsi;
    }

    public boolean isIspubup() {
        return ispubup;
    }

    public int getLgc() {
        return lgc;
    }

    public String getPisai() {
        return pisai;
    }

    public int getPisr() {
        return pisr;
    }

    public String getPissi() {
        return pissi;
    }

    public boolean isPub() {
        return pub;
    }

    public boolean isRe() {
        return re;
    }

    public boolean isSc() {
        return sc;
    }

    public boolean isSk() {
        return sk;
    }

    public int getSyt() {
        return syt;
    }

    public String getTwi() {
        return twi;
    }

    public int getXxln() {
        return xxln;
    }
}
