/*
 * Turns the system's close-dialogs broadcast into calls on one listener, chosen by the broadcast's
 * "reason" extra. A caller builds it with a Context, sets the listener and then calls startWatch,
 * which registers an anonymous receiver on that context.
 */
package informative.world.lie.detector.prank.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the system closes its dialogs because Home was pressed ("homekey") or
 * held for the recent apps ("recentapps").
 */
public class HomeWatcher {

    private final Context context;
    private OnHomePressedListener listener;

    public HomeWatcher(Context context) {
        this.context = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // A missing extra gives null, and the literal-first equals then returns false, so
                // a null reason, like any other reason, reaches neither callback.
                String reason = intent.getStringExtra("reason");
                if ("homekey".equals(reason)) {
                    // The listener is called without a null check, so setOnHomePressedListener
                    // must run before a matching broadcast arrives.
                    listener.onHomePressed();
                } else if ("recentapps".equals(reason)) {
                    listener.onHomeLongPressed();
                }
            }
        }, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }
}
