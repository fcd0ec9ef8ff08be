/*
 * Forwards View clicks to a Listener together with the sourceId fixed at construction, so one
 * listener can serve several views.
 */
package com.navercorp.android.videoeditor.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener listener;
    final int sourceId;
    public OnClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }
    @Override
    public void onClick(android.view.View view) {
        this.listener._internalCallbackOnClick(
            this.sourceId , view);
    }
    public interface Listener {
        void _internalCallbackOnClick(int sourceId , android.view.View view);
    }
}
