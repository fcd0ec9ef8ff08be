/*
 * Forwards SeekBar progress changes, including whether the user caused them, to a Listener along
 * with the fixed sourceId, so a shared listener can tell the sources apart.
 */
package com.navercorp.android.videoeditor.generated.callback;

public final class OnProgressChanged implements androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged {
    final Listener listener;
    final int sourceId;
    public OnProgressChanged(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }
    @Override
    public void onProgressChanged(android.widget.SeekBar seekbar, int progress, boolean fromUser) {
        this.listener._internalCallbackOnProgressChanged(
            this.sourceId , seekbar, progress, fromUser);
    }
    public interface Listener {
        void _internalCallbackOnProgressChanged(int sourceId , android.widget.SeekBar seekbar, int progress, boolean fromUser);
    }
}
