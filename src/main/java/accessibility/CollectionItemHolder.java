/*
 * Wraps either an accessibility collection-item descriptor or a plain lock object in a holder;
 * HandlerCallback synchronizes on its info field.
 */
package accessibility;

import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItemHolder {
    public static CollectionItemHolder cached;
    public final Object info;


    public CollectionItemHolder() {
    	info = new Object();
    	new Handler(Looper.getMainLooper(), new HandlerCallback(this));
    }
    
    /**
     * Builds the info with heading fixed to false; the boolean parameter goes into the selected
     * position of CollectionItemInfo.obtain, not into the heading position.
     */
    public static CollectionItemHolder obtain(boolean isHierarchical, int rowIndex, int rowSpan, int colIndex, int colSpan) {
        return new CollectionItemHolder(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, colIndex, colSpan, false, isHierarchical));
    }
    
    public CollectionItemHolder(AccessibilityNodeInfo.CollectionItemInfo info) {
        this.info = info;
    }

}
