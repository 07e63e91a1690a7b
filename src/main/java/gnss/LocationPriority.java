/*
 * Priorities compare by declaration order: BLOCK_LEVEL.isAtLeast(HIGHEST) is false, and the
 * reverse is true.
 */
package gnss;

/**
 * Location priorities, from the lowest accuracy to the highest.
 */
public enum LocationPriority {
	BLOCK_LEVEL, HIGHEST;

	public boolean isAtLeast(final LocationPriority other) {
		return compareTo(other) >= 0;
	}
}
