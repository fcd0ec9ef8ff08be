/*
 * Tablet view that lists the stored login ids as rows with optional login and delete buttons. Each
 * setConfig or onResume call stores its options and runs refreshList. refreshList fetches the ids
 * (minus excludedId, or only the current id in my-info mode), rebuilds the adapter through
 * updateAdapter and sets the description and margin. A login tap posts the id to clickHandler. A
 * delete tap opens a confirm dialog whose DeleteIdConfirmListener starts the account removal; the
 * removal callbacks then read activity and listChangeHandler from this view. The constructors also
 * request a confident-id check for the stored ids.
 */
package com.nhn.android.login.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.navercorp.nid.account.NidAccountManager;
import com.naver.login.core.nclicks.NidNClicks;
import com.naver.login.core.util.ListViewUtil;
import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.NLoginManager;
import com.nhn.android.login.R;
import com.nhn.android.login.connection.CheckConfidentIdCallback;
import com.nhn.android.login.connection.NaverNidConnection;
import com.nhn.android.login.data.ResponseData;
import com.nhn.android.login.data.SimpleIdAdapter;
import com.nhn.android.login.data.SimpleIdData;
import com.nhn.android.login.ui.dialog.NLoginTabletDialog;
import com.navercorp.nid.legacy.handler.NLoginTabletListViewClickHandler;

import java.util.ArrayList;

public class NLoginTabletSimpleIdListView extends LinearLayout {
    protected static final String TAG = NLoginTabletSimpleIdListView.class.getSimpleName();
    private SimpleIdAdapter adapter;
    private boolean showDeleteButton;
    /**
     * descriptionText is the preferred text; refreshList falls back to defaultDescription only
     * when descriptionText is empty.
     */
    private String descriptionText;

    /**
     * Package-private so RemoveAccountRunnable can pass it to the account removal; it stays null
     * until a setConfig overload runs.
     */
    Activity activity;
    private View marginView;
    /**
     * Id that refreshList asks NidAccountManager to leave out of the list.
     */
    private String excludedId;
    private CharSequence defaultDescription;
    private LinearLayout okButtonLayout;
    private TextView descriptionView;
    private ListView idListView;

    private boolean showSelectMark = false;
    /**
     * Set only by setConfigForMyInfo and never cleared, so every later refresh shows just the
     * current effective id.
     */
    private boolean isMyInfoMode = false;
    private boolean showMarginView = false;
    /**
     * clickHandler receives login taps; listChangeHandler is package-private and is read by the
     * removal callbacks after each delete attempt.
     */
    private NLoginTabletListViewClickHandler clickHandler;
    NLoginTabletListViewClickHandler listChangeHandler;
    
    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            String code, stringPosition; // tag is "code|position"

            // Row buttons carry a tag such as "login|3": splitting on the escaped pipe gives code
            // "login" and adapter position 3, and any tag that does not give exactly two parts is
            // ignored.
            String[] codePosition = ((String) v.getTag()).split("\\|");

            if (codePosition == null || codePosition.length != 2) {
                return;
            }
            code = codePosition[0];
            stringPosition = codePosition[1];

            // The position part must be a decimal index into the current adapter.
            int position = Integer.valueOf(stringPosition);

            SimpleIdData data = (SimpleIdData) adapter.getItem(position);
            // This listener acts only on the "login" code; other codes fall through after the item
            // lookup.
            if ("login".equals(code)) {
                
                if (NLoginManager.isLoggedIn()) {
                    NidNClicks.getInstance().send("sso.acclist");
                } else {
                    NidNClicks.getInstance().send("ssi.acclist");
                }

                if (LoginDefine.DEBUG) {
                    new StringBuilder("SimpleIdAdapter log-in id:").append(data.loginId);
                }

                // While another login is in progress the tap is dropped, so no second message
                // reaches clickHandler.
                if (NLoginManager.isBusy()) {
                    if (LoginDefine.DEBUG)
                        Toast.makeText(getContext(), "\uc774\ubbf8 \ub85c\uadf8\uc778 \uc9c4\ud589 \uc911 (\uac1c\ubc1c\ubc84\uc83c\ub9cc\ub098\uc624\ub294\uba54\uc2dc\uc9c0)",
                                Toast.LENGTH_SHORT).show();
                    return;
                }

                if (clickHandler != null) {
                    // The click handler receives what 0 with the login id as obj.
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = data.loginId;
                    clickHandler.sendMessage(msg);
                }
            }

        }
    };
    
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String code, stringPosition; // tag is "code|position"

            // Same "code|position" tag parsing as the login listener; here only the "del" code
            // opens the confirmation.
            String[] codePosition = ((String) v.getTag()).split("\\|");

            if (codePosition == null || codePosition.length != 2) {
                return;
            }
            code = codePosition[0];
            stringPosition = codePosition[1];

            int position = Integer.valueOf(stringPosition);

            SimpleIdData data = (SimpleIdData) adapter.getItem(position);
            if ("del".equals(code)) {
                if (NLoginManager.isLoggedIn()) {
                    NidNClicks.getInstance().send("sso.acclistdel");
                } else {
                    NidNClicks.getInstance().send("ssi.acclistdel");
                }
                // The row's loggedIn flag is passed on and later decides whether the removal
                // callbacks also log that id out.
                showDiglogForListViewElement(data.loginId, data.loggedIn);

            }

        }
    };


    public NLoginTabletSimpleIdListView(Context context) {
        super(context);
        requestAccountCheck(context);
        initViews();

    }

    public NLoginTabletSimpleIdListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        requestAccountCheck(context);
        initViews();
    }

    private void initViews() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with attachToRoot false and then added, so its root becomes this
        // view's child and the findViewById calls below search it.
        View view = inflater.inflate(R.layout.nloginresource_commonlayout_simple_id_list, this,false);
        addView(view);

        okButtonLayout = (LinearLayout) findViewById(R.id.nloginglobal_simple_id_managing_list_ok);

        idListView = (ListView) findViewById(R.id.nloginglobal_simple_id_managing_list);
        // The list is not meant to scroll on its own; updateAdapter resizes its height to fit all
        // rows.
        idListView.setScrollContainer(false);

        marginView = (View) findViewById(R.id.nloginresource_simple_signin_margin_view);

        descriptionView = (TextView) findViewById(R.id.nloginglobal_simple_signin_tv_signin_desc);

    }

    /**
     * Does nothing when no account is stored. Otherwise it sends the full account list to
     * checkConfidentIdList and, after the parent onResult has run, rebuilds the list so the
     * confident flags are read again from NidAccountManager.
     */
    private void requestAccountCheck(Context context) {
        if (NidAccountManager.getAccountCount() <= 0) {
            return;
        }

        NaverNidConnection con = new NaverNidConnection();
        con.checkConfidentIdList(context, NidAccountManager.getAccountList(), false, new CheckConfidentIdCallback() {

            @Override
            public final void onResult(ResponseData data) {
                super.onResult(data);
                refreshList(false);
            }
        });

    }

    private void updateAdapter(ArrayList<String> list, boolean login) {
        ArrayList<SimpleIdData> simpleIdDataList = new ArrayList<SimpleIdData>(list.size());

        for (String id : list) {
            // A row is marked current only while logged in and only if its id equals the effective
            // id; when logged out every row gets false.
            boolean isCurrentEffectiveId = (NLoginManager.isLoggedIn() && NLoginManager.getEffectiveId().equals(id)) ? true : false;

            boolean isConfident = NidAccountManager.hasConfidentId(id);
            SimpleIdData data = new SimpleIdData(id, isConfident, isCurrentEffectiveId);
            simpleIdDataList.add(data);
        }

        // A new adapter is built on each refresh with the current display flags and both
        // listeners, so rows reflect the latest ids.
        adapter = new SimpleIdAdapter(getContext(), simpleIdDataList, showDeleteButton, showSelectMark, login, loginClickListener,
                deleteClickListener);
        idListView.setAdapter(adapter);
        // A failure while resizing is caught, so the list keeps its earlier height instead of
        // aborting the refresh.
        try {
            ListViewUtil.resizeListViewHeight(idListView);
        } catch (Exception e) {
            new StringBuilder("changing height of Listview failed! ").append(e.getMessage());
        }

    }

    private void refreshList(boolean login) {

        ArrayList<String> list = null;

        // An exception from the account lookup leaves list null, which the size check below treats
        // as empty.
        try {
            list = NidAccountManager.getAccountListWithoutTarget(excludedId);
        } catch (Exception e) {
        }

        // My-info mode discards that list: it holds just the effective id when logged in with a
        // non-empty id, and nothing otherwise.
        if (isMyInfoMode) {
            String effectiveId = NLoginManager.getEffectiveId();
            list = new ArrayList<String>();
            if (NLoginManager.isLoggedIn() && TextUtils.isEmpty(effectiveId) == false) {
                list.add(effectiveId);
            }
        }

        // With no ids the ok-button layout is hidden and updateAdapter is skipped, so any adapter
        // set earlier stays on the ListView.
        if (list != null && list.size() > 0) {
            okButtonLayout.setVisibility(View.VISIBLE);
            updateAdapter(list, login);
        } else {
            okButtonLayout.setVisibility(GONE);
        }

        // Example: with descriptionText null and defaultDescription "Pick an id", the view shows
        // "Pick an id"; when both are empty the text view is hidden.
        if (TextUtils.isEmpty(descriptionText)) {
            if (TextUtils.isEmpty(defaultDescription)) {
                descriptionView.setVisibility(View.GONE);
            } else {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(defaultDescription);
            }
        } else {
            descriptionView.setVisibility(VISIBLE);
            descriptionView.setText(descriptionText);

        }

        if (showMarginView) {
            marginView.setVisibility(View.VISIBLE);
        } else {
            marginView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFinishInflate() {

        setClickable(true);
    }

    public void onResume(String excludedId) {

        onResume(excludedId, false);

    }

    /**
     * Stores the id to exclude and rebuilds the list; loginmode is handed to the adapter.
     */
    public void onResume(String excludedId, boolean loginmode) {
        this.excludedId = excludedId;
        refreshList(loginmode);
    }

    public void setConfig(Activity activity, CharSequence defaultDescription, String excludedId,
            boolean showDeleteButton, boolean showMarginView) {

        setConfig(activity, defaultDescription, excludedId, showDeleteButton, false, showMarginView);

    }

    /**
     * Keeps the CharSequence as the fallback and passes null to the String overload. Java picks
     * the String version for the null argument because it is more specific, so the call does not
     * loop back here.
     */
    public void setConfig(Activity activity, CharSequence defaultDescription, String excludedId,
            boolean showDeleteButton, boolean showSelectMark, boolean showMarginView) {
        this.defaultDescription = defaultDescription;

        setConfig(activity, null, excludedId, showDeleteButton, showSelectMark, showMarginView);

    }

    public void setConfig(Activity activity, String definedDescription, String excludedId,
            boolean showDeleteButton, boolean showMarginView) {

        setConfig(activity, definedDescription, excludedId, showDeleteButton, false, showMarginView);

    }

    /**
     * Every overload ends here: it stores all options, with definedDescription as the preferred
     * text, and refreshes once with login mode off.
     */
    public void setConfig(Activity activity, String definedDescription, String excludedId,
            boolean showDeleteButton, boolean showSelectMark, boolean showMarginView) {

        this.activity = activity;
        this.excludedId = excludedId;
        this.showDeleteButton = showDeleteButton;
        this.showSelectMark = showSelectMark;
        this.showMarginView = showMarginView;

        this.descriptionText = definedDescription;
        refreshList(false);
    }

    /**
     * isMyInfoMode is set first because setConfig refreshes immediately. defaultDesc is a String,
     * so the call resolves to the String overload and the text becomes descriptionText, not the
     * fallback.
     */
    public void setConfigForMyInfo(Activity activity, String defaultDesc) {
        isMyInfoMode = true;
        setConfig(activity, defaultDesc, null, true, false, false);
    }

    public void setListViewClickHandler(NLoginTabletListViewClickHandler clickHandler, NLoginTabletListViewClickHandler changeHandler) {
        this.clickHandler = clickHandler;
        this.listChangeHandler = changeHandler;
    }

    /**
     * The same message resource is shown whatever confident is; the flag only travels to
     * DeleteIdConfirmListener as its loggedIn value.
     */
    protected void showDiglogForListViewElement(final String id, final boolean confident) {
        int messageId = R.string.nloginglobal_simple_delete_id_str_desc_logout;

        // Cancelling only sends an event code and leaves the list unchanged.
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (NLoginManager.isLoggedIn()) {
                    NidNClicks.getInstance().send("sso.canceldel");
                } else {
                    NidNClicks.getInstance().send("ssi.canceldel");
                }
            }
        };

        NLoginTabletDialog.showConfirmDlgNoTitle2Btn(getContext(), messageId, R.string.nloginglobal_common_delete, new DeleteIdConfirmListener(this, id, confident), cancelListener);
    }
    
    /**
     * An empty argument keeps the earlier fallback. Only defaultDescription is shown here, even
     * when descriptionText was set; the next refreshList applies descriptionText again.
     */
    public void updateListDescription(Spanned descriptionText){
        if(!TextUtils.isEmpty(descriptionText)){
            defaultDescription = descriptionText;
        }
        if (TextUtils.isEmpty(defaultDescription)) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(defaultDescription);
        }
    }


}
