/*
 * Turns RadioGroup check changes into calls on a Listener, tagging each call with the sourceId
 * given at construction so one listener can tell which binding site fired.
 */
package com.navercorp.android.videoeditor.generated.callback;

public final class OnCheckedChangeListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final Listener listener;
    final int sourceId;
    public OnCheckedChangeListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }
    @Override
    public void onCheckedChanged(android.widget.RadioGroup group, int checkedId) {
        this.listener._internalCallbackOnCheckedChanged(
            this.sourceId , group, checkedId);
    }
    public interface Listener {
        void _internalCallbackOnCheckedChanged(int sourceId , android.widget.RadioGroup viewModel, int check);
    }
}
