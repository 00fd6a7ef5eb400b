/*
 * Pads a view by the system bar insets so its content clears the status and navigation bars, and
 * returns the insets unconsumed so its children still receive them.
 */
package insets;

import android.view.View;
import androidx.core.graphics.Insets;
import androidx.core.view.*;

public final class InsetsListener implements OnApplyWindowInsetsListener {

	public InsetsListener(int mode) {
	}

	public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
		Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
		view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
		return insets;
	}
}
