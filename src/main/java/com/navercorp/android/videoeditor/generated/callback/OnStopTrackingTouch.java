/*
 * Forwards the end of a SeekBar drag to a Listener, passing the sourceId fixed at construction, so
 * one listener can handle several seek bars.
 */
package com.navercorp.android.videoeditor.generated.callback;

public final class OnStopTrackingTouch implements androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch {
    final Listener listener;
    final int sourceId;
    public OnStopTrackingTouch(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }
    @Override
    public void onStopTrackingTouch(android.widget.SeekBar seekbar) {
        this.listener._internalCallbackOnStopTrackingTouch(
            this.sourceId , seekbar);
    }
    public interface Listener {
        void _internalCallbackOnStopTrackingTouch(int sourceId , android.widget.SeekBar seekbar);
    }
}
