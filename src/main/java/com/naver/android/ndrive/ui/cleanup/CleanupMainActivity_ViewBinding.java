/*
 * Binds a CleanupMainActivity to its layout. Thirty storage, graph, legend and per-category views
 * are looked up and stored in the activity's fields. Five category layouts (duplicated, similar,
 * unnecessary, big file and trash) get click listeners that call the activity. Lookups run in the
 * order written and stop at the first missing id or wrong type. unbind nulls the thirty fields,
 * then detaches the five listeners through the views kept here, and a second call throws.
 */
package com.naver.android.ndrive.ui.cleanup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.nhn.android.ndrive.R;

public class CleanupMainActivity_ViewBinding implements Unbinder {
    private CleanupMainActivity target;

    /**
     * These five views are clickable but not exposed to the activity. They are held here only so
     * unbind can remove their listeners.
     */
    private View duplicatedLayoutView;
    private View similarLayoutView;
    private View unnecessaryLayoutView;
    private View bigFileLayoutView;
    private View trashLayoutView;

    @UiThread
    public CleanupMainActivity_ViewBinding(CleanupMainActivity target) {
        // Searches the whole window, so this constructor fits binding right after the activity's
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CleanupMainActivity_ViewBinding(final CleanupMainActivity target, View source) {
        this.target = target;

        View view;
        // Plain View fields such as storageInfoLayout skip the cast. The AsType lookups also check
        // the class and fail with the field name if it differs.
        target.storageInfoLayout = Utils.findRequiredView(source, R.id.storage_info_layout, "field 'storageInfoLayout'");
        target.storageInfoLabelCloud = Utils.findRequiredViewAsType(source, R.id.storage_info_label_cloud, "field 'storageInfoLabelCloud'", TextView.class);
        target.storageInfoText = Utils.findRequiredViewAsType(source, R.id.storage_info_text, "field 'storageInfoText'", TextView.class);
        target.graphLayout = Utils.findRequiredView(source, R.id.graph_layout, "field 'graphLayout'");
        // The three graph views are stored as plain Views, so any View class under these ids
        // satisfies them.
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
        target.listSectionTitle = Utils.findRequiredViewAsType(source, R.id.list_section_title, "field 'listSectionTitle'", TextView.class);
        // The categories bind different sets of views. Duplicated has area, count, size and
        // disable; similar and unnecessary have count, size and disable; big file has only an
        // area; trash has text, size and disable.
        target.duplicatedArea = Utils.findRequiredView(source, R.id.duplicated_area, "field 'duplicatedArea'");
        target.duplicatedCount = Utils.findRequiredViewAsType(source, R.id.duplicated_count, "field 'duplicatedCount'", TextView.class);
        target.duplicatedSize = Utils.findRequiredViewAsType(source, R.id.duplicated_size, "field 'duplicatedSize'", TextView.class);
        target.duplicatedDisable = Utils.findRequiredView(source, R.id.duplicated_disable, "field 'duplicatedDisable'");
        target.similarCount = Utils.findRequiredViewAsType(source, R.id.similar_count, "field 'similarCount'", TextView.class);
        target.similarSize = Utils.findRequiredViewAsType(source, R.id.similar_size, "field 'similarSize'", TextView.class);
        target.similarDisable = Utils.findRequiredView(source, R.id.similar_disable, "field 'similarDisable'");
        target.unnecessaryCount = Utils.findRequiredViewAsType(source, R.id.unnecessary_count, "field 'unnecessaryCount'", TextView.class);
        target.unnecessarySize = Utils.findRequiredViewAsType(source, R.id.unnecessary_size, "field 'unnecessarySize'", TextView.class);
        target.unnecessaryDisable = Utils.findRequiredView(source, R.id.unnecesary_disable, "field 'unnecessaryDisable'");
        target.bigFileArea = Utils.findRequiredView(source, R.id.big_file_area, "field 'bigFileArea'");
        target.trashText = Utils.findRequiredViewAsType(source, R.id.trash_text, "field 'trashText'", TextView.class);
        target.trashSize = Utils.findRequiredViewAsType(source, R.id.trash_size, "field 'trashSize'", TextView.class);
        target.trashDisable = Utils.findRequiredView(source, R.id.trash_disable, "field 'trashDisable'");
        // refreshLayout must be a CustomSwipeRefreshLayout; a view of any other class under this
        // id fails the type check.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'refreshLayout'", CustomSwipeRefreshLayout.class);
        // Click targets are looked up by their own layout ids, separate from the count and size
        // views above, and are not stored in the activity.
        view = Utils.findRequiredView(source, R.id.duplicated_layout, "method 'onDuplicatedLayout'");
        duplicatedLayoutView = view;
        // The debouncing listener drops a repeated tap that lands before the previous debounced
        // click is released, so a fast double tap calls onDuplicatedLayout once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onDuplicatedLayout, onSimilarLayout, onUnnecessaryLayout and onTrash each
                // receive the clicked view.
                target.onDuplicatedLayout(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.similar_layout, "method 'onSimilarLayout'");
        similarLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSimilarLayout(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.unnecessary_layout, "method 'onUnnecessaryLayout'");
        unnecessaryLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUnnecessaryLayout(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.big_file_layout, "method 'onBigFileLayout'");
        bigFileLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onBigFileLayout takes no argument, so the clicked view is dropped here.
                target.onBigFileLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.trash_layout, "method 'onTrash'");
        trashLayoutView = view;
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
        CleanupMainActivity target = this.target;
        // Throws if unbind already ran, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, the activity must not touch its view fields; doing so would hit a
        // NullPointerException.
        target.storageInfoLayout = null;
        target.storageInfoLabelCloud = null;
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
        target.listSectionTitle = null;
        target.duplicatedArea = null;
        target.duplicatedCount = null;
        target.duplicatedSize = null;
        target.duplicatedDisable = null;
        target.similarCount = null;
        target.similarSize = null;
        target.similarDisable = null;
        target.unnecessaryCount = null;
        target.unnecessarySize = null;
        target.unnecessaryDisable = null;
        target.bigFileArea = null;
        target.trashText = null;
        target.trashSize = null;
        target.trashDisable = null;
        target.refreshLayout = null;

        // Each anonymous listener captures the activity. Clearing it stops a view that outlives
        // unbind from keeping the activity alive or calling its handlers.
        duplicatedLayoutView.setOnClickListener(null);
        duplicatedLayoutView = null;
        similarLayoutView.setOnClickListener(null);
        similarLayoutView = null;
        unnecessaryLayoutView.setOnClickListener(null);
        unnecessaryLayoutView = null;
        bigFileLayoutView.setOnClickListener(null);
        bigFileLayoutView = null;
        trashLayoutView.setOnClickListener(null);
        trashLayoutView = null;
    }
}
