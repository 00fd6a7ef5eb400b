/*
 * Registers the given insets listener on a view through ViewCompat.
 */
package util;

import android.view.View;
import androidx.core.view.ViewCompat;
import insets.InsetsListener;

public final class ViewHelper {

	public static void applyInsets(View view, InsetsListener listener) {
		ViewCompat.setOnApplyWindowInsetsListener(view, listener);
	}
}
