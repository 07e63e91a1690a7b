/*
 * Tallies ad events by kind; record adds one under the object's lock, and a missing count starts
 * at 1.
 */
package gnss;

import java.util.EnumMap;
import java.util.Map;

/**
 * Counts ad events.
 */
public class AdStatistics {

	final public Map<AdEvent, Integer> counts = new EnumMap<>(AdEvent.class);

	public synchronized void record(final AdEvent event) {
		counts.merge(event, 1, Integer::sum);
	}
}
