/*
 * Shows a list of filter choices for one data home and, on search, opens the matching contents
 * screen with the chosen filters, then closes. Callers build the launch intent through
 * FilterLauncher, which stores the home id, request type, user and optional nickname and selector
 * as extras, and starts this screen for a result. onCreate binds views, reads those extras, builds
 * the adapter from the home id, type and selector, and then sets the action bar, whose title
 * depends on the type. The adapter owns the edited selection until the search button reads it
 * back. A refresh flag returned from a child screen is passed on as this screen's result.
 */
package com.naver.android.ndrive.ui.datahome.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.datahome.item.DataHomeContentsActivity;
import com.nhn.android.ndrive.R;
import drive.app.core.base.ActivityContext;
import drive.app.core.data.home.manager.DataHomeManager;
import drive.app.core.data.home.model.filter.FilterGroup;
import drive.app.core.data.home.model.filter.FilterKind;
import drive.app.core.data.home.model.filter.FilterSelector;
import drive.app.core.data.home.model.filter.FilterValue;
import drive.app.core.data.nclick.ActionType;

public class DataHomeFilterActivity extends NDriveBaseActivity {

    /**
     * Request code sent with startActivityForResult; the caller matches it in its own
     * onActivityResult.
     */
    public static final int REQUEST_CODE_FILTER_ACTIVITY = 3017;

    private static String tag = DataHomeFilterActivity.class.getSimpleName();

    /**
     * These keys are shared by the launcher's setters and readIntentExtras, so both sides must use
     * the same strings.
     */
    private static String homeIdKey = "home_Id";
    private static String requestFromKey = "request_from";
    private static String userIdKey = "user_id";
    private static String userNicknameKey = "user_nickname";
    private static String filterSelectorKey = "filter_selector";

    /**
     * Values 1 to 3 are the general types and 11 to 13 their member variants; readIntentExtras
     * tells them apart with a check for values above 10.
     */
    public enum FilterType {
        FILE_ALL(1),
        DOC(2),
        AUDIO(3),
        MEMBER_FILE_ALL(11),
        MEMBER_DOC(12),
        MEMBER_AUDIO(13);

        private int value;

        FilterType(int value) {
            this.value = value;
        }

        int getValue() {
            return value;
        }

        /**
         * Linear scan over all constants; 12 gives MEMBER_DOC, and a value with no constant, such
         * as 4, gives null.
         */
        public static FilterType fromValue(int value) {
            for(FilterType filterType : FilterType.values()) {
                if(filterType.getValue() == value) {
                    return filterType;
                }
            }
            return null;
        }
    }

    public static class FilterLauncher {
        private ActivityContext context;
        private Intent intent;

        private String homeId;
        private FilterType requestFrom;
        private String userId;

        /**
         * Writes the required extras at once, so the intent is ready even if no optional setter is
         * called; the context is kept for startActivity.
         */
        private FilterLauncher(ActivityContext context, String homeId, String userId, FilterType requestFrom) {
            this.context = context;
            intent = new Intent(context, DataHomeFilterActivity.class);

            this.homeId = homeId;
            this.requestFrom = requestFrom;
            this.userId = userId;

            setRequestFrom(requestFrom);//필수
            setHomeId(homeId);
            setUserId(userId);
        }

        private Intent getIntent() {
            return intent;
        }

        /**
         * Returns null instead of a launcher when the home id or request type is missing, so
         * callers must check before use; a null user id is allowed and simply leaves that extra
         * out.
         */
        public static DataHomeFilterActivity.FilterLauncher getInstance(ActivityContext context, String homeId, String userId, FilterType requestFrom) {
            if(homeId == null || requestFrom == null) {
                return null;
            }
            return new DataHomeFilterActivity.FilterLauncher(context, homeId, userId, requestFrom);
        }

        /**
         * Each setter skips null, so the extra stays absent and the matching getStringExtra in
         * readIntentExtras returns null.
         */
        private void setHomeId(String homeId) {
            if(homeId != null) {
                intent.putExtra(homeIdKey, homeId);
            }
        }

        private void setRequestFrom(FilterType requestFrom) {
            if(requestFrom != null) {
                intent.putExtra(requestFromKey, requestFrom.getValue());
            }
        }

        public void setUserId(String userId) {
            if(userId != null) {
                intent.putExtra(userIdKey, userId);
            }
        }

        public void setUserNickName(String userName) {
            if(userName != null) {
                intent.putExtra(userNicknameKey, userName);
            }
        }

        public void setFilterSelector(FilterSelector filterSelector) {
            if(filterSelector != null) {
                // The selector is read back with getParcelableExtra, so it travels as a
                // Parcelable.
                intent.putExtra(filterSelectorKey, filterSelector);
            }
        }

        public void startActivity() {
            context.startActivityForResult(getIntent(), REQUEST_CODE_FILTER_ACTIVITY);
        }
    }

    private String homeId;
    private FilterType filterType;

    private String userId;
    private String userNickname;

    private FilterSelector filterSelector;
    private FilterAdapter adapter;

    @BindView(R.id.filter_list)
    protected RecyclerView recyclerView;

    @BindView(R.id.filter_select_frame)
    protected View frameView;

    /**
     * The close button finishes the screen; the initialize button asks the adapter to reset using
     * its clear click id.
     */
    private View.OnClickListener actionBarListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.actionbar_close_button) {
                DataHomeFilterActivity.this.doDefaultFinishAction();
            } else if(v.getId() == R.id.actionbar_initialize) {
                DataHomeFilterActivity.this.sendNClicks(ActionType.RESET);
                adapter.setClick(FilterAdapter.CLICK_ID_CLEAR);
            }
        }
    };

    private void setupActionBar() {
        ActionBarHelper.initialize(this, actionBarListener);
        ActionBarHelper.setCustomView(R.layout.actionbar_datahome_with_close_title_initialize_layout);
        ActionBarHelper.hideSearchButton();

        // Member and general variants of the same kind share one title string.
        switch (filterType) {
            case FILE_ALL:
                ActionBarHelper.setTitleText(R.string.datahome_filter_title_all);
                break;
            case DOC:
                ActionBarHelper.setTitleText(R.string.datahome_filter_title_doc);
                break;
            case AUDIO:
                ActionBarHelper.setTitleText(R.string.datahome_filter_title_audio);
                break;
            case MEMBER_FILE_ALL:
                ActionBarHelper.setTitleText(R.string.datahome_filter_title_all);
                break;
            case MEMBER_DOC:
                ActionBarHelper.setTitleText(R.string.datahome_filter_title_doc);
                break;
            case MEMBER_AUDIO:
                ActionBarHelper.setTitleText(R.string.datahome_filter_title_audio);
                break;
        }
        setStatusBarColor(getResources().getColor(R.color.actionbar_background_datahome));
    }

    private void readIntentExtras() {
        // The returned manager is not kept; the call is made only for what getInstance sets up.
        DataHomeManager.getInstance(this);
        Intent intent = getIntent();

        this.homeId = intent.getStringExtra(homeIdKey);
        // A missing type extra falls back to FILE_ALL, value 1.
        this.filterType = FilterType.fromValue(intent.getIntExtra(requestFromKey, FilterType.FILE_ALL.getValue()));
        this.userId = intent.getStringExtra(userIdKey);
        this.userNickname = intent.getStringExtra(userNicknameKey);
        this.filterSelector = intent.getParcelableExtra(filterSelectorKey);

        // With no selector in the intent an empty one is made, so the adapter always receives a
        // selector.
        if (filterSelector == null) {
            filterSelector = new FilterSelector();
        }
        // member types always filter by the given member
        if(filterType.getValue() > 10) {
            FilterGroup filterGroup = new FilterGroup(FilterKind.WHO);
            filterGroup.addFilter(FilterKind.WHO.getValue(), new FilterValue(userId, userNickname));
            filterSelector.putFilterGroup(filterGroup);
        }
    }

    private void setupRecyclerView() {
        // The adapter receives the selector built above; the search handler later takes the edited
        // one back from the adapter.
        adapter = new FilterAdapter(homeId, filterType, filterSelector);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        // Fixed size is off because the list's item count can change.
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datahome_filter_select_activitiy);

        // Views must be bound before setupRecyclerView uses recyclerView, and extras must be read
        // first because the adapter and the title both need filterType.
        ButterKnife.bind(this);
        readIntentExtras();
        setupRecyclerView();

        setupActionBar();
    }

    @OnClick(R.id.request_search)
    protected void OnClickRequestSearchBtn() {
        this.sendNClicks(ActionType.RESUL);

        // Takes the selection the user edited in the adapter, replacing the one read from the
        // intent.
        filterSelector = adapter.getFilterSelector();

        // General types open the contents screen with only the home id; member types also pass the
        // user id and nickname.
        switch (filterType) {
            case FILE_ALL:
                DataHomeContentsActivity.startActivity(this, DataHomeContentsActivity.MediaType.FILES, filterSelector, homeId);
                break;
            case DOC:
                DataHomeContentsActivity.startActivity(this, DataHomeContentsActivity.MediaType.DOC, filterSelector, homeId);
                break;
            case AUDIO:
                DataHomeContentsActivity.startActivity(this, DataHomeContentsActivity.MediaType.AUDIO, filterSelector, homeId);
                break;
            case MEMBER_FILE_ALL:
                DataHomeContentsActivity.startActivity(this, DataHomeContentsActivity.MediaType.FILES, filterSelector, homeId, userId, userNickname);
                break;
            case MEMBER_DOC:
                DataHomeContentsActivity.startActivity(this, DataHomeContentsActivity.MediaType.DOC, filterSelector, homeId, userId, userNickname);
                this.finish();
                break;
            case MEMBER_AUDIO:
                DataHomeContentsActivity.startActivity(this, DataHomeContentsActivity.MediaType.AUDIO, filterSelector, homeId, userId, userNickname);
                this.finish();
                break;
        }
        // Runs after every case, so the filter screen leaves the back stack once the contents
        // screen is opened.
        this.finish();
    }

    @Override
    public void onBaseWorkDone() {

    }

    @Override
    public void onBaseWorkFailed() {

    }

    public void sendNClicks(ActionType actionType) {

    }

    public void doDefaultFinishAction() {

        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes a child's refresh flag on as RESULT_OK with the same extra; with no data or no
        // flag the result is left unchanged.
        if (data != null && data.getBooleanExtra("refresh", false)) {
            Intent intent = new Intent();
            intent.putExtra("refresh", true);
            setResult(RESULT_OK, intent);
        }
    }
}
