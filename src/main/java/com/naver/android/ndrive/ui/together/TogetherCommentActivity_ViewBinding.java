/*
 * Binds a TogetherCommentActivity to its layout. The constructor finds the list, the empty text,
 * the input field and the send button by id and stores them in the activity. It then attaches
 * listeners that forward input clicks, input editor actions and send clicks to the activity. The
 * two views with listeners are kept here so that unbind can detach them. unbind clears the
 * activity's fields and those listeners, and throws on a second call.
 */
package com.naver.android.ndrive.ui.together;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.R;

public class TogetherCommentActivity_ViewBinding implements Unbinder {
    private TogetherCommentActivity target;

    private View boundWriteText;
    private View boundSendButton;

    @UiThread
    public TogetherCommentActivity_ViewBinding(TogetherCommentActivity target) {
        // Searches from the window's decor view, so the content view must already be set, or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TogetherCommentActivity_ViewBinding(final TogetherCommentActivity target, View source) {
        this.target = target;

        View view;
        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
        // One lookup serves the field and two listeners. The description names all three, so a
        // missing write_text id points to each of them in the exception message.
        view = Utils.findRequiredView(source, R.id.write_text, "field 'writeText', method 'onEditTextClicked', and method 'onEditAction'");
        target.writeText = Utils.castView(view, R.id.write_text, "field 'writeText'", EditText.class);
        boundWriteText = view;
        // Clicks on the input are debounced. Any that arrive before the shared flag is reset on
        // the main thread do not call onEditTextClicked again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditTextClicked(v);
            }
        });
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // The activity's return value is passed back. False means the action was not
                // consumed, so the editor's default handling still runs.
                return target.onEditAction(textView, actionId, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_button, "field 'sendButton' and method 'OnCommentSend'");
        target.sendButton = Utils.castView(view, R.id.send_button, "field 'sendButton'", TextView.class);
        boundSendButton = view;
        // Send clicks pass through the same debounce, so clicks that land before the main thread
        // resets it call OnCommentSend only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnCommentSend(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TogetherCommentActivity target = this.target;
        // Nulling target first makes any second unbind fail here, before it touches fields that
        // were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.emptyText = null;
        target.writeText = null;
        target.sendButton = null;

        // Both listeners set on the input field are removed. The editor action listener is cleared
        // through the same TextView cast that was used to set it.
        boundWriteText.setOnClickListener(null);
        ((TextView) boundWriteText).setOnEditorActionListener(null);
        boundWriteText = null;
        boundSendButton.setOnClickListener(null);
        boundSendButton = null;
    }
}
