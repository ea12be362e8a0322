/*
 * Plain mutable record holding a name, a weight, a count and a finished flag.
 */
package com.pelvavik.plugin;

public class DownloadInfo2 {
	public String name;
	public double weight;
	public long count;
	public boolean finished;
	
	@Override
	public String toString() {
		return "";
	}
}
