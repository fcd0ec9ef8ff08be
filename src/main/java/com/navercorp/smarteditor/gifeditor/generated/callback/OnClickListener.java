package com.navercorp.smarteditor.gifeditor.generated.callback;

import android.view.View;

/**
 * {@link View.OnClickListener} that forwards clicks to a single
 * {@link Listener} together with a callback ID.
 */
public final class OnClickListener implements View.OnClickListener {
    final Listener listener;
    final int callbackId;

    public OnClickListener(Listener listener, int callbackId) {
        this.listener = listener;
        this.callbackId = callbackId;
    }

    @Override
    public void onClick(View view) {
        // Every click goes to the one shared listener, and the callback id tells it which view's
        // handler to run.
        listener._internalCallbackOnClick(callbackId, view);
    }

    /**
     * Listener interface that provides a callback ID as a parameter to
     * the single listener method.
     */
    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View view);
    }
}
