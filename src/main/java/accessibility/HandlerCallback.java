/*
 * Handler callback tied to one CollectionItemHolder; it takes only messages whose what code is 0.
 */
package accessibility;

import android.os.Handler;
import android.os.Message;

public final class HandlerCallback implements Handler.Callback {

    public final CollectionItemHolder holder;

    public HandlerCallback(CollectionItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Returning false for any other code lets the owning Handler fall through to its own
        // handleMessage.
        if (message.what != 0) {
            return false;
        }
        if (message.obj != null) {
            throw new ClassCastException();
        }
        synchronized (holder.info) {
            throw null;
        }
    }
}
