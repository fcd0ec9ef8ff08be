/*
 * Screen that sets how often the trash is emptied. On creation it fetches the current cycle, in
 * days, from the trash API and highlights the matching row. Tapping a row sends 0, 5, 15, 30 or 50
 * through saveTrashCycle. The view then changes only after the server replies, and it uses the
 * cycle in the response, not the value that was sent. On success the activity result carries that
 * cycle under cycleExtraKey; on failure the last known selection is shown again with an error
 * toast.
 */
package com.naver.android.ndrive.ui.trash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.naver.android.mybox.tracker.nds.Nds;
import com.naver.android.ndrive.api.ApiTrashApis;
import com.naver.android.ndrive.api.DriveApiCallback;
import com.naver.android.ndrive.core.databinding.SettingTrashEmptyTimeActivityBinding;
import com.naver.android.ndrive.model.waste.GetWasteResponse;
import com.naver.android.ndrive.ui.actionbar.ActionbarController;
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.nhn.android.ndrive.R;

import org.jetbrains.annotations.NotNull;

/**
 * 내파일 > 휴지통 비우기 주기 설정하기
 */
public class SettingTrashEmptyTimeActivity extends NDriveBaseActivity {

    /**
     * Page name reported to Nds each time the screen resumes.
     */
    private static final String siteName = "TrashSetting";


    private ActionbarController actionbarController;

    /**
     * Starts at -1 until the server answers; showSelectedCycle shows any value other than 5, 15,
     * 30 or 50 on the none row.
     */
    private int cycle = -1;
    private SettingTrashEmptyTimeActivityBinding binding;
    /**
     * Intent extra key under which the saved cycle is returned as the activity result.
     */
    static final String cycleExtraKey = "empty_trash_cycle";

    @Override
    public void onBaseWorkDone() {
    }

    @Override
    public void onBaseWorkFailed() {
    }

    private void setupActionbar() {
        actionbarController = new ActionbarController(
                this,
                (Toolbar) findViewById(R.id.toolbar)
        );
        actionbarController.setTitle(getString(R.string.setting_trash_empty_period_title), null);
        // The toolbar back button goes through onBackPressed, the same path as the system back
        // key.
        actionbarController.setLeftButton(ActionbarMenuType.BACK, this::onBackClicked);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before setContentViewWithToolbar, the click listeners and the API
        // callbacks, since they all read it.
        binding = SettingTrashEmptyTimeActivityBinding.inflate(getLayoutInflater());

        setContentViewWithToolbar(binding.getRoot());
        setupActionbar();

        initClickListener();
        loadTrashCycle();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reported on every resume, not only on first creation.
        Nds.site(siteName);
    }

    private void onEmpty0Clicked(View v) {
        onTrashEmptyTimeNone();
    }

    private void onEmpty5Clicked(View v) {
        onTrashEmptyTime5days();
    }

    private void onEmpty15Clicked(View v) {
        onTrashEmptyTime15days();
    }

    private void onEmpty30Clicked(View v) {
        onTrashEmptyTime30days();
    }

    private void onEmpty50Clicked(View v) {
        onTrashEmptyTime50days();
    }

    private void loadTrashCycle() {
        ApiTrashApis.getClient().getWaste().enqueue(new DriveApiCallback<GetWasteResponse>() {
            @Override
            public void onResponse(@NotNull GetWasteResponse response) {
                hideProgress();
                final GetWasteResponse.Result result = response.getResult();
                // A null result leaves both the stored cycle and the highlighted row unchanged.
                if (result != null) {
                    cycle = result.getCycle();
                    refreshCycleView(cycle);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                hideProgress();
                showShortToast(DialogType.UnknownError.getMessage());
            }
        });
    }

    private void saveTrashCycle(int cycle) {
        showProgress();

        ApiTrashApis.getClient().updateWaste(cycle).enqueue(new DriveApiCallback<GetWasteResponse>() {
            @Override
            public void onResponse(@NotNull GetWasteResponse response) {
                hideProgress();
                final GetWasteResponse.Result result = response.getResult();
                if (result != null) {
                    // The qualified name is needed because the cycle parameter shadows the field.
                    SettingTrashEmptyTimeActivity.this.cycle = result.getCycle();
                    refreshCycleView(SettingTrashEmptyTimeActivity.this.cycle);
                    // The result is set only when the server returns a result, so leaving without
                    // a successful save sets no result here.
                    setResult(RESULT_OK, new Intent().putExtra(cycleExtraKey, SettingTrashEmptyTimeActivity.this.cycle));
                }
            }

            @Override
            public void onFailure(int code, String message) {
                hideProgress();
                // Re-applies the last confirmed cycle, so the screen keeps showing the server's
                // value instead of the tapped one.
                refreshCycleView(SettingTrashEmptyTimeActivity.this.cycle);
                showShortToast(DialogType.UnknownError.getMessage());
            }
        });
    }

    private void refreshCycleView(int cycle) {
        showSelectedCycle(cycle);
    }

    /**
     * Clears every highlight first so only one row stays active. For example, 30 checks
     * empty_30_radiobutton and activates empty30Text, while 0 or -1 falls to the default row.
     */
    private void showSelectedCycle(int selectedCycle) {
        binding.empty0Text.setActivated(false);
        binding.empty5Text.setActivated(false);
        binding.empty15Text.setActivated(false);
        binding.empty30Text.setActivated(false);
        binding.empty50Text.setActivated(false);
        switch (selectedCycle) {
            case 5:
                binding.radioGroup.check(R.id.empty_5_radiobutton);
                binding.empty5Text.setActivated(true);
                break;
            case 15:
                binding.radioGroup.check(R.id.empty_15_radiobutton);
                binding.empty15Text.setActivated(true);
                break;
            case 30:
                binding.radioGroup.check(R.id.empty_30_radiobutton);
                binding.empty30Text.setActivated(true);
                break;
            case 50:
                binding.radioGroup.check(R.id.empty_50_radiobutton);
                binding.empty50Text.setActivated(true);
                break;
            default:
                binding.radioGroup.check(R.id.empty_0_radiobutton);
                binding.empty0Text.setActivated(true);
                break;
        }
    }

    /**
     * Listeners sit on the row layouts, not the radio buttons; the radio group is updated only
     * through showSelectedCycle.
     */
    private void initClickListener() {
        binding.empty0Layout.setOnClickListener(this::onEmpty0Clicked);
        binding.empty5Layout.setOnClickListener(this::onEmpty5Clicked);
        binding.empty15Layout.setOnClickListener(this::onEmpty15Clicked);
        binding.empty30Layout.setOnClickListener(this::onEmpty30Clicked);
        binding.empty50Layout.setOnClickListener(this::onEmpty50Clicked);
    }

    /**
     * Each public entry point sends a fixed number of days, and onTrashEmptyTimeNone sends 0.
     */
    public void onTrashEmptyTime5days() {
        saveTrashCycle(5);
    }

    public void onTrashEmptyTime15days() {
        saveTrashCycle(15);
    }

    public void onTrashEmptyTime30days() {
        saveTrashCycle(30);
    }

    public void onTrashEmptyTime50days() {
        saveTrashCycle(50);
    }

    public void onTrashEmptyTimeNone() {
        saveTrashCycle(0);
    }
}
