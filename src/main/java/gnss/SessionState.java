/*
 * A process-wide singleton with a ConcurrentHashMap of values. Any thread may use it without extra
 * locking, and a null key or value throws.
 */
package gnss;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values that live as long as the app's process.
 */
final public class SessionState {

	private static final SessionState INSTANCE = new SessionState();

	final public Map<String, Object> values = new ConcurrentHashMap<>();

	public static SessionState getInstance() {
		return INSTANCE;
	}
}
