/*
 * Connects an InviteActivity to the views of its layout. The constructor looks up each required
 * view by resource id under a root view, casts it to the widget type the field expects and stores
 * it in the activity. It then attaches listeners that forward clicks, list item clicks and focus
 * changes to the activity's handler methods. Views that carry a listener are also kept in this
 * object's own fields, so that unbind can detach exactly those listeners later. unbind clears the
 * activity's view fields and these listeners, and it works once per instance; a second call
 * throws.
 */
package com.naver.android.ndrive.ui.invite;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.R;
import com.naver.android.ndrive.ui.widget.CheckableLinearLayout;
import com.naver.android.ndrive.ui.widget.PinnedSectionListView;

public class InviteActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. unbind sets this to null, which is how a repeated
     * unbind is detected.
     */
    private InviteActivity target;

    /**
     * Each view that received a listener is kept here. unbind reads these fields to remove the
     * listeners, so they must stay non-null until it runs.
     */
    private View boundUrlInviteTab;
    private View boundContactInviteTab;
    private View boundListView;
    private View boundInputView;
    private View boundInputCompleteButton;
    private View boundClearTextButton;
    private View boundInviteButton;
    private View boundSmsAppButton;
    private View boundMailAppButton;
    private View boundLineAppButton;
    private View boundBandAppButton;
    private View boundKakaoAppButton;
    private View boundOtherAppButton;

    @UiThread
    public InviteActivity_ViewBinding(InviteActivity target) {
        // Uses the window's decor view as the search root, so a view anywhere in the activity's
        // window can be found. The content view must already be set, or the required lookups
        // throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteActivity_ViewBinding(final InviteActivity target, View source) {
        this.target = target;

        // Reused for every view that needs both a field and a listener. The view is found untyped
        // first and then cast, so one lookup serves both the field assignment and the listener
        // registration.
        View view;
        // findRequiredView throws when the id is absent under source. The description string only
        // names the field and method in that exception's message.
        view = Utils.findRequiredView(source, R.id.invite_url_tab_layout, "field 'tabUrlInviteLayout' and method 'onUrlInviteTabClick'");
        target.tabUrlInviteLayout = Utils.castView(view, R.id.invite_url_tab_layout, "field 'tabUrlInviteLayout'", CheckableLinearLayout.class);
        boundUrlInviteTab = view;
        // DebouncingOnClickListener drops clicks that arrive before its shared enabled flag is
        // reset by a task posted to the main thread. Near-simultaneous taps therefore reach
        // onUrlInviteTabClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUrlInviteTabClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.contact_invite_tab_layout, "field 'tabContactInviteLayout' and method 'onContactInviteTabClick'");
        target.tabContactInviteLayout = Utils.castView(view, R.id.contact_invite_tab_layout, "field 'tabContactInviteLayout'", CheckableLinearLayout.class);
        boundContactInviteTab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContactInviteTabClick();
            }
        });
        // Views without handlers are found and cast in one step. They are not tracked here,
        // because unbind has no listener to remove from them.
        target.urlInviteView = Utils.findRequiredViewAsType(source, R.id.invite_url_layout, "field 'urlInviteView'", ViewGroup.class);
        target.contactInviteView = Utils.findRequiredViewAsType(source, R.id.contact_invite_layout, "field 'contactInviteView'", ViewGroup.class);
        // The list needs an item click listener rather than a plain click listener, so the view is
        // used through AdapterView. All four callback arguments pass unchanged to
        // target.onItemClick.
        view = Utils.findRequiredView(source, R.id.list_view, "field 'listView' and method 'onItemClick'");
        target.listView = Utils.castView(view, R.id.list_view, "field 'listView'", PinnedSectionListView.class);
        boundListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onItemClick(parent, itemView, position, id);
            }
        });
        view = Utils.findRequiredView(source, R.id.input, "field 'inputView' and method 'inputViewOnFocusChange'");
        target.inputView = Utils.castView(view, R.id.input, "field 'inputView'", EditText.class);
        boundInputView = view;
        // Focus changes are not debounced. Every gain or loss of focus on the input field reaches
        // inputViewOnFocusChange with the view and the new focus state.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.inputViewOnFocusChange(v, hasFocus);
            }
        });
        view = Utils.findRequiredView(source, R.id.input_complete_button, "field 'inputCompleteButton' and method 'onInputCompleteClick'");
        target.inputCompleteButton = Utils.castView(view, R.id.input_complete_button, "field 'inputCompleteButton'", ImageView.class);
        boundInputCompleteButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInputCompleteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_text_button, "field 'clearTextButton' and method 'onClearTextButtonClick'");
        target.clearTextButton = Utils.castView(view, R.id.clear_text_button, "field 'clearTextButton'", ImageView.class);
        boundClearTextButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearTextButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_button, "field 'inviteButton' and method 'onInviteButtonClick'");
        target.inviteButton = Utils.castView(view, R.id.invite_button, "field 'inviteButton'", TextView.class);
        boundInviteButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInviteButtonClick();
            }
        });
        // emptyView and emptyTitle are stored as plain View instances, with no cast and no
        // listener.
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyTitle = Utils.findRequiredView(source, R.id.textView7, "field 'emptyTitle'");
        view = Utils.findRequiredView(source, R.id.sms_app_button, "field 'smsAppButton' and method 'onSmsAppSendClick'");
        target.smsAppButton = Utils.castView(view, R.id.sms_app_button, "field 'smsAppButton'", TextView.class);
        boundSmsAppButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSmsAppSendClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.mail_app_button, "field 'mailAppButton' and method 'onMailAppSendClick'");
        target.mailAppButton = Utils.castView(view, R.id.mail_app_button, "field 'mailAppButton'", TextView.class);
        boundMailAppButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMailAppSendClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.line_app_button, "field 'lineAppButton' and method 'onLineAppSendClick'");
        target.lineAppButton = Utils.castView(view, R.id.line_app_button, "field 'lineAppButton'", TextView.class);
        boundLineAppButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLineAppSendClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.band_app_button, "method 'onBandAppSendClick'");
        target.bandAppButton = Utils.castView(view, R.id.band_app_button, "field 'bandAppButton'", TextView.class);
        boundBandAppButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBandAppSendClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.kakao_app_button, "method 'onKakaoAppSendClick'");
        target.kakaoAppButton = Utils.castView(view, R.id.kakao_app_button, "field 'kakaoAppButton'", TextView.class);
        boundKakaoAppButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onKakaoAppSendClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.other_app_button, "field 'otherAppButton' and method 'onOtherAppSendClick'");
        target.otherAppButton = Utils.castView(view, R.id.other_app_button, "field 'otherAppButton'", TextView.class);
        boundOtherAppButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOtherAppSendClick();
            }
        });
        target.urlTextView = Utils.findRequiredViewAsType(source, R.id.invite_url_text, "field 'urlTextView'", TextView.class);
        target.urlDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'urlDescriptionTextView'", TextView.class);
        target.urlDescriptionTextView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'urlDescriptionTextView3'", TextView.class);

        // The string is resolved through the context of source, so it follows that view's resource
        // configuration, such as its locale.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.inviteDescription = res.getString(R.string.together_invite_desc_for_share_clip);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling the field before any other work makes a second
        // unbind throw IllegalStateException at once, instead of reaching fields that were already
        // cleared.
        InviteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field drops the activity's references to the view hierarchy. Any
        // later use of these fields in the activity sees null.
        target.tabUrlInviteLayout = null;
        target.tabContactInviteLayout = null;
        target.urlInviteView = null;
        target.contactInviteView = null;
        target.listView = null;
        target.inputView = null;
        target.inputCompleteButton = null;
        target.clearTextButton = null;
        target.inviteButton = null;
        target.emptyView = null;
        target.emptyTitle = null;
        target.smsAppButton = null;
        target.mailAppButton = null;
        target.lineAppButton = null;
        target.bandAppButton = null;
        target.kakaoAppButton = null;
        target.otherAppButton = null;
        target.urlTextView = null;
        target.urlDescriptionTextView = null;
        target.urlDescriptionTextView3 = null;

        // Each listener is removed before its tracked reference is dropped. The anonymous
        // listeners capture target, so leaving them on the views would keep the activity reachable
        // from the views.
        boundUrlInviteTab.setOnClickListener(null);
        boundUrlInviteTab = null;
        boundContactInviteTab.setOnClickListener(null);
        boundContactInviteTab = null;
        ((AdapterView<?>) boundListView).setOnItemClickListener(null);
        // The item listener was cleared through the same AdapterView cast that was used to set it.
        boundListView = null;
        // The input field was given a focus listener, not a click listener, so the focus listener
        // is what gets removed.
        boundInputView.setOnFocusChangeListener(null);
        boundInputView = null;
        boundInputCompleteButton.setOnClickListener(null);
        boundInputCompleteButton = null;
        boundClearTextButton.setOnClickListener(null);
        boundClearTextButton = null;
        boundInviteButton.setOnClickListener(null);
        boundInviteButton = null;
        boundSmsAppButton.setOnClickListener(null);
        boundSmsAppButton = null;
        boundMailAppButton.setOnClickListener(null);
        boundMailAppButton = null;
        boundLineAppButton.setOnClickListener(null);
        boundLineAppButton = null;
        boundBandAppButton.setOnClickListener(null);
        boundBandAppButton = null;
        boundKakaoAppButton.setOnClickListener(null);
        boundKakaoAppButton = null;
        boundOtherAppButton.setOnClickListener(null);
        boundOtherAppButton = null;
    }
}
