/*
 * Lets the user pick one of their groups for the photos held in PhotoAddManager, or shows a
 * group-creation grid when the presenter has no groups. onCreate binds views, then builds the
 * action bar, reads the CreateType extra and builds the grid, in that order because initView uses
 * both the action bar and createType. After the base work, onBaseWorkDone asks for share consent
 * if it was not yet given and pre-checks the group PhotoAddManager already names. The complete
 * button opens GroupSelectedDimmedActivity for the checked group, and onResume closes the screen
 * with RESULT_OK once PhotoAddManager no longer holds data.
 */
package com.naver.android.ndrive.ui.together.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.android.ndrive.R;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType;
import com.naver.android.ndrive.ui.actionbar.ActionbarController;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.together.photoadd.PhotoAddManager;
import com.naver.android.ndrive.data.together.TogetherDataManager;
import com.naver.android.ndrive.ui.widget.HeaderGridView;

public class GroupListForSharingActivity extends NDriveBaseActivity implements GroupCreateView2 {

    /**
     * Key of the CreateType extra; both start helpers set it and initData reads it back as a
     * Serializable enum.
     */
    public static final String EXTRA_CREATE_TYPE = "CREATE_TYPE";

    private static final String TAG = "GroupListForSharingActivity";
    /**
     * Created in initActionBar, which has to run before initView because initView retitles and
     * recolours it.
     */
    private ActionbarController actionBar;

    private GroupListPresenter groupListPresenter;

    /**
     * Either a GroupSelectAdapter or a GroupCreateAdapter, chosen in initView; its checked
     * position is what onBaseWorkDone sets and onCompleteClick reads.
     */
    private GroupListAdapter adapter;

    private CreateType createType;

    @BindView(R.id.gridView)
    HeaderGridView gridView;

    /**
     * Not bound by ButterKnife: both header texts live in the header layout inflated in initView
     * and are looked up there.
     */
    TextView headerTitle;
    TextView headerSubtitle;

    @BindView(R.id.completeBtn)
    TextView completeBtn;

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * finish() only schedules the close, so onCreate still goes on to initView; without the extra,
     * createType stays null and initView takes the ADD branch.
     */
    private void initData() {
        Intent intent = getIntent();

        if (!intent.hasExtra(EXTRA_CREATE_TYPE)) {
            finish();
        } else {
            createType = (CreateType) intent.getSerializableExtra(EXTRA_CREATE_TYPE);
        }
    }

    private void initView() {
        ViewGroup headerView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.together_gridview_header, null);
        gridView.addHeaderView(headerView);

        headerTitle = headerView.findViewById(R.id.photoMessage);
        headerSubtitle = headerView.findViewById(R.id.photoExifMessage);

        groupListPresenter = new GroupListPresenter(this, this);
        // Select mode: with at least one group, the complete button is shown but stays disabled
        // until completeBtnActivate enables it.
        if (groupListPresenter.getCount() > 0) {
            completeBtn.setVisibility(View.VISIBLE);
            completeBtn.setEnabled(false);
            actionBar.setTitle(this.getString(R.string.together_photo_invite_group_select), null);
            headerTitle.setText(R.string.together_photo_invite_select_message);

            int photoCount = PhotoAddManager.getInstance().getAlbumList().size();
            String hasExifText = PhotoAddManager.getInstance().hasAlbumInfo() ? this.getString(R.string.together_photo_exif_question_yes) : this.getString(R.string.together_photo_exif_question_no);
            // The subtitle string takes the yes/no EXIF answer and photoCount, which is the size
            // of PhotoAddManager's album list, and is then parsed as HTML.
            headerSubtitle.setText(Html.fromHtml(this.getString(R.string.together_photo_invite_select_photo_message, hasExifText, photoCount)));

            adapter = new GroupSelectAdapter(this, groupListPresenter);
        } else {
            // No groups: only CreateType.CREATE picks the create mode, so ADD and a null
            // createType both pick the add mode.
            if( createType == CreateType.CREATE ) {
                adapter = new GroupCreateAdapter(this, groupListPresenter, GroupCreateAdapter.AdapterMode.TOGETHER_CREATE_TYPE_CREATE);
            }
            else {
                adapter = new GroupCreateAdapter(this, groupListPresenter, GroupCreateAdapter.AdapterMode.TOGETHER_CREATE_TYPE_ADD);
            }
        }

        // 소유 그룹이 있으면 해당 그룹의 액션바 색상을 적용함.

        if (PhotoAddManager.getInstance().getOwnerGroupId() != 0) {
            // The value getActionBarColor returns for the owner group, stored as groupId, becomes
            // the custom bar colour, with white for the other two colours.
            int groupId = TogetherDataManager.getInstance(this).getActionBarColor(PhotoAddManager.getInstance().getOwnerGroupId());
            actionBar.setCustomColor(groupId, Color.WHITE, Color.WHITE);
        }

        gridView.setAdapter(adapter);
    }

    public static void startActivity(@NonNull Context context, CreateType createType) {
        Intent intent = new Intent(context, GroupListForSharingActivity.class);
        intent.putExtra(EXTRA_CREATE_TYPE, createType);
        context.startActivity(intent);
    }

    /**
     * Request code 8712 comes back to the caller's onActivityResult; this screen reports RESULT_OK
     * from onResume when PhotoAddManager is empty.
     */
    public static void startActivityForResult(FragmentActivity activity, CreateType createType) {
        Intent intent = new Intent(activity, GroupListForSharingActivity.class);
        intent.putExtra(EXTRA_CREATE_TYPE, createType);
        activity.startActivityForResult(intent, 8712);
    }

    private void initActionBar() {
        actionBar = new ActionbarController(this, (Toolbar) findViewById(R.id.toolbar));
        actionBar.setTitle(this.getString(R.string.together_photo_invite_button), null);
        actionBar.setLeftButton(ActionbarMenuType.BACK, view -> GroupListForSharingActivity.this.onBackClick(view));
    }

    /**
     * The mode argument is ignored: any call enables the button.
     */
    @Override
    public void completeBtnActivate(boolean mode) {
        completeBtn.setEnabled(true);
    }

    @Override
    public void hideProgressView() {
        hideProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 공유 동의 화면의 결과
        if (requestCode == 3862) {
            // OK stores the agreement in UserPreferences; any other result closes this screen.
            if (resultCode == Activity.RESULT_OK) {
                UserPreferences.getInstance(this).setShareAgree(true);
            } else {
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Consent is requested without waiting for its outcome, and the preselection below only runs
     * while nothing is checked, so a user's own choice is kept. The loop has no break: with a
     * preset group id 42 at index 3, position 3 is checked; if two items shared that id, the later
     * index would win.
     */
    @Override
    public void onBaseWorkDone() {
        if (!UserPreferences.getInstance(this).isShareAgree()) {
            requestShareAgree();
        }
        if (this.adapter.getCheckedPosition() == -1 && PhotoAddManager.getInstance().getGroupId() != 0) {
            for (int i = 0; i < groupListPresenter.getCount(); i++) {
                if (groupListPresenter.getItem(i).getGroupId() == PhotoAddManager.getInstance().getGroupId()) {
                    this.adapter.setCheckedPosition(i);
                    groupListPresenter.setCompleteBtnActivate(false);
                }
            }
        }
    }

    @Override
    public void onBaseWorkFailed() {

    }

    @OnClick(R.id.completeBtn)
    void onCompleteClick() {
        // The three reads assume a checked position; in select mode the button starts disabled and
        // only completeBtnActivate enables it.
        String coverUrl = groupListPresenter.getItem(adapter.getCheckedPosition()).getCoverUrl();
        String groupName = groupListPresenter.getItem(adapter.getCheckedPosition()).getGroupName();
        int groupId = groupListPresenter.getItem(adapter.getCheckedPosition()).getGroupId();

        GroupSelectedDimmedActivity.startActivity(getApplicationContext(), groupId, coverUrl, groupName, "" ,false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.together_groupcreate_activity);

        // Binding must come first because initView touches gridView and completeBtn.
        ButterKnife.bind(this);

        initActionBar();
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on the first resume, so opening this screen with nothing in PhotoAddManager
        // closes it at once with RESULT_OK.
        if (!PhotoAddManager.getInstance().isContainData()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Left empty; titles are set directly on the action bar in initActionBar and initView.
     */
    @Override
    public void setTitleText(String title) {

    }

    @Override
    public void showErrorDialogView(ErrorDialogHelper.ServerType errorDialogType, Object objCode2, int code3) {
        showErrorDialog(errorDialogType, objCode2, code3);
    }

    @Override
    public void showProgressView() {
        showProgress();
    }

    /**
     * Picks the GroupCreateAdapter mode when there are no groups: CREATE maps to
     * TOGETHER_CREATE_TYPE_CREATE, anything else to TOGETHER_CREATE_TYPE_ADD.
     */
    public enum CreateType {
        ADD, CREATE
    }
}
