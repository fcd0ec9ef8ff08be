/*
 * Lists the audio files held by the PhotoAddManager singleton and lets the user leave some of them
 * out by toggling rows. Left-out files are tracked as positions in the manager's exclude list. On
 * a fresh start the exclude list is backed up; back restores it, while the confirm button keeps
 * the edits and closes. Row clicks, select-all and confirm all edit the shared manager, then
 * refresh the list and the title count. If the cover position ends up excluded, confirm moves the
 * cover to the first included position.
 */
package com.naver.android.ndrive.ui.together.photoadd;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.naver.android.ndrive.R;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.actionbar.ActionbarController;
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType;
import com.naver.android.ndrive.ui.dialog.DialogType;

import java.util.List;

public class TogetherAudioAddListActivity extends NDriveBaseActivity {

    private static final String TAG = TogetherAudioAddListActivity.class.getSimpleName();

    private TogetherAudioAddListAdapter adapter;
    private ListView listView;
    private View confirmButton;

    /**
     * A click toggles the row's position in the exclude list. Excluding is refused with a dialog
     * when it would leave nothing included: with 3 files and 2 already excluded, 3 <= 2 + 1 holds,
     * so the click is rejected.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            List<Long> excludeList = PhotoAddManager.getInstance().getExcludeList();

            // The cast to long makes the position box to Long, so it can equal the list's Long
            // entries.
            if (excludeList.contains((long) position)) {
                // Boxing to Long selects List.remove(Object), which removes the value equal to the
                // position rather than the element at that index.
                PhotoAddManager.getInstance().getExcludeList().remove(Long.valueOf((long) position));
            } else {
                if (PhotoAddManager.getInstance().getImageListCount() <= PhotoAddManager.getInstance().getExcludeListCount() + 1) {
                    showDialog(DialogType.TogetherAddImageExcludeAtLeastOnePictureNeeded);
                    return;
                }
                PhotoAddManager.getInstance().addExcludeImage(position);
            }
            adapter.notifyDataSetChanged();
            updateTitle();
        }
    };
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.confirm:
                    long coverId = PhotoAddManager.getInstance().getCoverId();
                    List<Long> excludeList = PhotoAddManager.getInstance().getExcludeList();

                    // The scan starts at position 0 and takes the first position not excluded.
                    // With cover 0 and exclusions {0, 1}, the cover becomes 2.
                    if (excludeList.contains(coverId)) {
                        for (long i = 0; i < PhotoAddManager.getInstance().getImageListCount(); i++) {
                            if (excludeList.contains(i)) {
                                continue;
                            }
                            PhotoAddManager.getInstance().setCoverId(i);
                            break;
                        }
                    }
                    finish();
                    break;
            }
        }
    };
    private ActionbarController actionBar;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TogetherAudioAddListActivity.class);
        // With FLAG_ACTIVITY_NO_HISTORY, the activity is not kept in the back stack once the user
        // leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Restoring the backup makes back discard every exclusion change made on this screen.
        PhotoAddManager.getInstance().restoreExcludeList();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_together_audio_add_list);

        // The backup is taken only on first creation, so recreating the activity does not
        // overwrite it with a partly edited list.
        if (savedInstanceState == null) {
            PhotoAddManager.getInstance().backupExcludeList();
        }

        setupActionBar();
        initViews();

        updateTitle();
    }

    private void setupActionBar() {
        actionBar = new ActionbarController(this, (Toolbar) findViewById(R.id.toolbar));
        actionBar.setListMode(ListMode.EDIT);
        actionBar.setLeftButton(ActionbarMenuType.BACK, this::onBackButtonClick);
        actionBar.addMenuButton(ActionbarMenuType.CHECK, this::onCheckButtonClick);
    }

    private void onBackButtonClick(View view) {
        onBackPressed();
    }

    private void onCheckButtonClick(View view) {
        toggleSelectAll();
    }

    /**
     * The count is total files minus excluded ones. That count drives the title extra and the
     * checked state, and the check menu is enabled only when any files exist. Nothing happens
     * before the action bar is set up.
     */
    private void updateTitle() {
        if (actionBar == null) {
            return;
        }
        int count = PhotoAddManager.getInstance().getImageListCount() - PhotoAddManager.getInstance().getExcludeListCount();
        PhotoAddManager.getInstance().getExcludeListCount();

        actionBar.setTitle(getString(R.string.together_selected), null);
        actionBar.setTitleExtra(String.valueOf(count), null);
        actionBar.setHasChecked(count > 0);
        actionBar.enableMenuButton(ActionbarMenuType.CHECK, PhotoAddManager.getInstance().getImageListCount() > 0);

        int headerFooterColor = ContextCompat.getColor(this, R.color.config_list_divider_color);
        actionBar.setCustomColor(headerFooterColor, Color.WHITE, Color.WHITE);
    }

    /**
     * When nothing is counted as checked, all exclusions are cleared. Otherwise positions 1 onward
     * are excluded and position 0 stays as the one required file, so with 4 files only position 0
     * remains; the at-least-one dialog is then shown.
     */
    private void toggleSelectAll() {
        if (!actionBar.hasChecked()) {
            PhotoAddManager.getInstance().clearExcludeList();
            adapter.notifyDataSetChanged();
            updateTitle();
        } else {
            for (int i = 1; i < PhotoAddManager.getInstance().getImageListCount(); i++) {
                PhotoAddManager.getInstance().addExcludeImage(i);
            }
            adapter.notifyDataSetChanged();
            updateTitle();
            showDialog(DialogType.TogetherAddImageExcludeAtLeastOnePictureNeeded);
        }
    }

    private void initViews() {
        // The adapter reads PhotoAddManager directly, so later edits only need
        // notifyDataSetChanged.
        adapter = new TogetherAudioAddListAdapter(this);
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(itemClickListener);
        listView.setAdapter(adapter);
        confirmButton = findViewById(R.id.confirm);
        confirmButton.setOnClickListener(confirmClickListener);
    }

    /**
     * Both base-work callbacks are empty here, so their results have no effect on this screen.
     */
    @Override
    public void onBaseWorkFailed() {

    }

    @Override
    public void onBaseWorkDone() {

    }
}
