/*
 * A ValueHolder under another type; get and set behave exactly as they do in ValueHolder.
 */
package gnss;

public class ObservableValue<T> extends ValueHolder<T> {

	public ObservableValue(final T value) {
		super(value);
	}
}
