/*
 * Shared numeric and string codes used across the ad module as type and status identifiers; the
 * string fields hold codes in text form.
 */
package com.my.adpoymer.config;

public class MobConstant {
	public final static int FL = 1;
	public final static int IM = 2;
	public final static int CK = 3;
	public final static int CKTWO = 30;
	public final static int two = 20;
	/**
	 * ar has the same value as FL (1), so a bare value of 1 cannot tell the two apart.
	 */
	public final static int ar = 1;
	public final static int twoar = 11;
	public final static int cachearfl = 12;
	public final static int request = 100;
	public final static int adx = 7;
	public final static int buckleShow = 21;
	public final static int startShow = 22;
	public static final String monitor = "110";
	public static final String TC = "300";
	public static final String pdBind = "20002";
	public static final String STATUS = "0";




}
