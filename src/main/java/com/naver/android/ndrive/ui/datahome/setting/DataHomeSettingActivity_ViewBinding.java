/*
 * Binds the data home settings screen's views to the activity and routes clicks on its interactive
 * rows back to it. Either constructor fills the target's fields by looking up each id under a root
 * view and casting it to the field's type. These cover the profile and name area, six member
 * avatars, the storage graph and legend texts, the per-type file size texts, a pie chart and the
 * trash details. Six views get debounced click listeners that call the activity's handlers; three
 * of them (members, cleanup, trash) are bound only for clicks and have no target field. unbind
 * clears the fields and detaches the six listeners, and throws if it runs a second time.
 */
package com.naver.android.ndrive.ui.datahome.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.naver.android.ndrive.ui.widget.RoundRectImageView;
import com.nhn.android.ndrive.R;

public class DataHomeSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind nulls it and treats a null value as a repeated call to reject.
     */
    private DataHomeSettingActivity target;

    /**
     * The six view fields below exist so unbind can remove the click listeners the constructor
     * attached.
     */
    private View viewProfileChange;

    private View viewMembers;

    private View viewCleanup;

    private View viewCloseDataHome;

    private View viewTrashEmptyTime;

    private View viewTrash;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set when this runs.
     */
    @UiThread
    public DataHomeSettingActivity_ViewBinding(DataHomeSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * An id that is absent under source, or whose view is not of the requested class, makes the
     * lookup fail with an exception naming the field from its description, and binding stops
     * there.
     */
    @UiThread
    public DataHomeSettingActivity_ViewBinding(final DataHomeSettingActivity target, View source) {
        this.target = target;

        View view;
        target.homeProfileImage = Utils.findRequiredViewAsType(source, R.id.home_profile_image, "field 'homeProfileImage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.home_profile_change_image, "field 'homeProfileChangeImage' and method 'onProfileChange'");
        target.homeProfileChangeImage = Utils.castView(view, R.id.home_profile_change_image, "field 'homeProfileChangeImage'", ImageView.class);
        viewProfileChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onProfileChange(p0);
            }
        });
        target.homeNameText = Utils.findRequiredViewAsType(source, R.id.home_name_text, "field 'homeNameText'", EditText.class);
        target.homeNameDone = Utils.findRequiredView(source, R.id.home_name_done, "field 'homeNameDone'");
        target.memberCountText = Utils.findRequiredViewAsType(source, R.id.member_count_text, "field 'memberCountText'", TextView.class);
        // The six member avatar slots are bound as separate fixed fields, so the layout must hold
        // all six ids.
        target.memberProfile1 = Utils.findRequiredViewAsType(source, R.id.member_1_profile, "field 'memberProfile1'", RoundRectImageView.class);
        target.memberProfile2 = Utils.findRequiredViewAsType(source, R.id.member_2_profile, "field 'memberProfile2'", RoundRectImageView.class);
        target.memberProfile3 = Utils.findRequiredViewAsType(source, R.id.member_3_profile, "field 'memberProfile3'", RoundRectImageView.class);
        target.memberProfile4 = Utils.findRequiredViewAsType(source, R.id.member_4_profile, "field 'memberProfile4'", RoundRectImageView.class);
        target.memberProfile5 = Utils.findRequiredViewAsType(source, R.id.member_5_profile, "field 'memberProfile5'", RoundRectImageView.class);
        target.memberProfile6 = Utils.findRequiredViewAsType(source, R.id.member_6_profile, "field 'memberProfile6'", RoundRectImageView.class);
        target.storageInfoLayout = Utils.findRequiredView(source, R.id.storage_info_layout, "field 'storageInfoLayout'");
        target.storageInfoLabelDatahome = Utils.findRequiredView(source, R.id.storage_info_label_datahome, "field 'storageInfoLabelDatahome'");
        target.storageInfoText = Utils.findRequiredViewAsType(source, R.id.storage_info_text, "field 'storageInfoText'", TextView.class);
        target.graphLayout = Utils.findRequiredView(source, R.id.graph_layout, "field 'graphLayout'");
        target.graphNCloud = Utils.findRequiredView(source, R.id.graph_ncloud, "field 'graphNCloud'");
        target.graphFamily = Utils.findRequiredView(source, R.id.graph_family, "field 'graphFamily'");
        target.graphFreeSpace = Utils.findRequiredView(source, R.id.graph_freespace, "field 'graphFreeSpace'");
        target.graphLegendLayout = Utils.findRequiredViewAsType(source, R.id.graph_top_legend_layout, "field 'graphLegendLayout'", LinearLayout.class);
        target.legendCloudSizeText = Utils.findRequiredViewAsType(source, R.id.legend_cloud_size_text, "field 'legendCloudSizeText'", TextView.class);
        target.legendFamilySizeText = Utils.findRequiredViewAsType(source, R.id.legend_family_size_text, "field 'legendFamilySizeText'", TextView.class);
        target.legendEmptySizeText = Utils.findRequiredViewAsType(source, R.id.legend_empty_size_text, "field 'legendEmptySizeText'", TextView.class);
        target.legendFamilyLayout = Utils.findRequiredViewAsType(source, R.id.legend_family_layout, "field 'legendFamilyLayout'", LinearLayout.class);
        target.legendEmptyLayout = Utils.findRequiredViewAsType(source, R.id.legend_empty_layout, "field 'legendEmptyLayout'", LinearLayout.class);
        target.legendFamilyView = Utils.findRequiredView(source, R.id.legend_family_view, "field 'legendFamilyView'");
        target.usedSpaceSizeText = Utils.findRequiredViewAsType(source, R.id.used_space_size_text, "field 'usedSpaceSizeText'", TextView.class);
        target.trashSizeText = Utils.findRequiredViewAsType(source, R.id.trash_size_text, "field 'trashSizeText'", TextView.class);
        target.trashEmptyTimeText = Utils.findRequiredViewAsType(source, R.id.trash_emtpy_time_text, "field 'trashEmptyTimeText'", TextView.class);
        // The chart class comes from the MPAndroidChart library imported above; a view of any
        // other class at this id fails the cast.
        target.fileStateGraph = Utils.findRequiredViewAsType(source, R.id.file_state_graph, "field 'fileStateGraph'", PieChart.class);
        target.totalFileCount = Utils.findRequiredViewAsType(source, R.id.total_file_count_text, "field 'totalFileCount'", TextView.class);
        target.textImageFileSize = Utils.findRequiredViewAsType(source, R.id.image_file_space_text, "field 'textImageFileSize'", TextView.class);
        target.textVideoFileSize = Utils.findRequiredViewAsType(source, R.id.video_file_space_text, "field 'textVideoFileSize'", TextView.class);
        target.textDocumentFileSize = Utils.findRequiredViewAsType(source, R.id.document_file_space_text, "field 'textDocumentFileSize'", TextView.class);
        target.textAudioFileSize = Utils.findRequiredViewAsType(source, R.id.audio_file_space_text, "field 'textAudioFileSize'", TextView.class);
        target.textEtcFileSize = Utils.findRequiredViewAsType(source, R.id.etc_file_space_text, "field 'textEtcFileSize'", TextView.class);
        target.usedSpaceLayout = Utils.findRequiredView(source, R.id.used_space_layout, "field 'usedSpaceLayout'");
        // This lookup serves both the trashEmptyTimeLayout field and its click handler, hence the
        // combined description.
        view = Utils.findRequiredView(source, R.id.trash_empty_time_layout, "field 'trashEmptyTimeLayout' and method 'onTrashEmptyTime'");
        target.trashEmptyTimeLayout = view;
        viewTrashEmptyTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTrashEmptyTime(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_datahome_layout, "field 'closeDataHomeLayout' and method 'onCloseDataHome'");
        target.closeDataHomeLayout = view;
        viewCloseDataHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseDataHome(p0);
            }
        });
        // The members, cleanup and trash rows are looked up only to attach click handlers; the
        // activity holds no field for them, so only this binding keeps their views.
        view = Utils.findRequiredView(source, R.id.members_layout, "method 'onMembers'");
        viewMembers = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view itself is passed through to the activity's handler.
                target.onMembers(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cleanup_layout, "method 'onCleanup'");
        viewCleanup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCleanup(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.trash_layout, "method 'onTrash'");
        viewTrash = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTrash(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DataHomeSettingActivity target = this.target;
        // A second unbind finds the target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because the reference is cleared before the fields, any later unbind call is rejected
        // even if a step below fails.
        this.target = null;

        // Every field the constructor assigned is nulled, so the activity must not use these views
        // after unbind.
        target.homeProfileImage = null;
        target.homeProfileChangeImage = null;
        target.homeNameText = null;
        target.homeNameDone = null;
        target.memberCountText = null;
        target.memberProfile1 = null;
        target.memberProfile2 = null;
        target.memberProfile3 = null;
        target.memberProfile4 = null;
        target.memberProfile5 = null;
        target.memberProfile6 = null;
        target.storageInfoLayout = null;
        target.storageInfoLabelDatahome = null;
        target.storageInfoText = null;
        target.graphLayout = null;
        target.graphNCloud = null;
        target.graphFamily = null;
        target.graphFreeSpace = null;
        target.graphLegendLayout = null;
        target.legendCloudSizeText = null;
        target.legendFamilySizeText = null;
        target.legendEmptySizeText = null;
        target.legendFamilyLayout = null;
        target.legendEmptyLayout = null;
        target.legendFamilyView = null;
        target.usedSpaceSizeText = null;
        target.trashSizeText = null;
        target.trashEmptyTimeText = null;
        target.fileStateGraph = null;
        target.totalFileCount = null;
        target.textImageFileSize = null;
        target.textVideoFileSize = null;
        target.textDocumentFileSize = null;
        target.textAudioFileSize = null;
        target.textEtcFileSize = null;
        target.usedSpaceLayout = null;
        target.trashEmptyTimeLayout = null;
        target.closeDataHomeLayout = null;

        // Listeners are detached through this binding's own references, including the three views
        // that have no target field.
        viewProfileChange.setOnClickListener(null);
        viewProfileChange = null;
        viewMembers.setOnClickListener(null);
        viewMembers = null;
        viewCleanup.setOnClickListener(null);
        viewCleanup = null;
        viewTrash.setOnClickListener(null);
        viewTrash = null;
        viewTrashEmptyTime.setOnClickListener(null);
        viewTrashEmptyTime = null;
        viewCloseDataHome.setOnClickListener(null);
        viewCloseDataHome = null;
    }
}
