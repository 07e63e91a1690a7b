/*
 * Builds an OK/Cancel message dialog and returns it already shown.
 */
package gnss;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

final public class Dialogs {

	/**
	 * Shows the message with an OK button that runs onOk; the cancel button runs onCancel, which may
	 * be null.
	 */
	public static AlertDialog showInfo(final Context context, final String message,
			final DialogInterface.OnClickListener onOk, final DialogInterface.OnClickListener onCancel) {
		// A button with a null listener still closes the dialog when pressed.
		return new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(android.R.string.ok, onOk)
				.setNegativeButton(android.R.string.cancel, onCancel)
				.show();
	}
}
