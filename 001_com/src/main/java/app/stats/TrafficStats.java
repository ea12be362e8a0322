/*
 * Accumulates received and sent byte counts in a two-level concurrent map keyed by type, then
 * label; removeCounters hands over one type's whole map and forgets it.
 */
package app.stats;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 网络流量统计
 */
public final class TrafficStats {

	public static final TrafficStats INSTANCE = new TrafficStats();

	public final Map<String, Map<String, TrafficCounter>> counters;

	public TrafficStats() {
		this.counters = new ConcurrentHashMap<>();
	}

	public static TrafficStats getInstance() {
		return INSTANCE;
	}

	public static Map<String, TrafficCounter> createSubMap(String key) {
		return new ConcurrentHashMap<>();
	}

	public static TrafficCounter createCounter(String key) {
		return new TrafficCounter();
	}

	public final Map<String, TrafficCounter> removeCounters(String key) {
		return counters.remove(key);
	}

	/**
	 * Calls with a null label or both deltas zero are ignored, and a null type is stored under
	 * other. Locking the counter keeps the two additions together when threads add concurrently.
	 */
	public final void addTraffic(String type, String label, long rx, long tx) {
		if (label != null && (rx != 0 || tx != 0)) {
			if (type == null) {
				type = "other";
			}
			final Map<String, TrafficCounter> map = counters.computeIfAbsent(type, TrafficStats::createSubMap);
			final TrafficCounter counter = map.computeIfAbsent(label, TrafficStats::createCounter);
			synchronized (counter) {
				counter.rxBytes += rx;
				counter.txBytes += tx;
			}
		}
	}

}
