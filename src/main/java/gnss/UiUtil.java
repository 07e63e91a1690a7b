/*
 * Static helpers for wrapping views, converting units and reading raw resources.
 */
package gnss;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class UiUtil {

	/**
	 * Puts the view into a vertical scroll view.
	 */
	public static View wrap(final Context context, final View view) {
		final ScrollView scrollView = new ScrollView(context);
		scrollView.addView(view);
		return scrollView;
	}

	public static float dpToPx(final Context context, final float dp) {
		// Density is pixels per dp, so 16 dp at density 2.0 gives 32 px, with no rounding.
		return dp * context.getResources().getDisplayMetrics().density;
	}

	public static String readRawResource(final Context context, final int id) throws IOException {
		try (InputStream in = context.getResources().openRawResource(id)) {
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final byte[] buffer = new byte[4096];
			// Reads 4096-byte blocks until read reports the end of the stream.
			for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
			// All the bytes are decoded together, so a UTF-8 character split across two blocks
			// still comes out whole.
			return out.toString(StandardCharsets.UTF_8.name());
		}
	}
}
