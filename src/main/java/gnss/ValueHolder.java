/*
 * A mutable box whose volatile field makes each set visible to later gets on other threads.
 */
package gnss;

public class ValueHolder<T> {

	private volatile T value;

	public ValueHolder(final T value) {
		this.value = value;
	}

	public T get() {
		return value;
	}

	public void set(final T value) {
		this.value = value;
	}
}
