/*
 * Received and sent byte totals for one label, updated by TrafficStats.
 */
package app.stats;

public final class TrafficCounter {

	public long rxBytes = 0;
	public long txBytes = 0;

}
