/*
 * Binds the search screen's views from a root view to the activity's fields and routes list and
 * button events to its handler methods. The constructor looks up each required view by id and
 * casts the list and the three edit-mode buttons to their types. It then attaches item click and
 * long-click listeners to the list and debounced click listeners to the buttons. The views that
 * carry listeners are also kept in this object's own fields, so unbind can detach the listeners
 * after it has nulled the activity's fields. Unbinding works once; a second call throws.
 */
package com.naver.android.ndrive.ui.datahome.common;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class DataHomeTypeSearchActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null here marks the bindings as cleared, which is what the
     * guard in unbind checks.
     */
    private DataHomeTypeSearchActivity target;

    /**
     * These hold the same views as the matching activity fields, kept here so unbind can still
     * reach them after it nulls the activity's references.
     */
    private View taggingButtonView;
    private View fileListView;
    private View downButtonView;
    private View deleteButtonView;

    @UiThread
    public DataHomeTypeSearchActivity_ViewBinding(DataHomeTypeSearchActivity target) {
        // Uses the window's decor view as the search root, so every id in the activity's layout is
        // reachable; the content view must already be set or the lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DataHomeTypeSearchActivity_ViewBinding(final DataHomeTypeSearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string names the
        // field and methods in that error.
        target.keywordSearchContainerLayout = Utils.findRequiredView(source, R.id.keyword_search_container_layout, "field 'keywordSearchContainerLayout'");
        target.searchResultLayout = Utils.findRequiredView(source, R.id.search_result_layout, "field 'searchResultLayout'");
        target.fileListLayout = Utils.findRequiredView(source, R.id.file_list_layout, "field 'fileListLayout'");
        view = Utils.findRequiredView(source, R.id.file_list, "field 'fileList', method 'onFileListItemClick', and method 'onFileListItemLongClick'");
        // castView fails with the same field name if the view found is not a ListView.
        target.fileList = Utils.castView(view, R.id.file_list, "field 'fileList'", ListView.class);
        fileListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the position is forwarded; tapping the third row passes 2, and the row view
                // and id are dropped.
                target.onFileListItemClick(p2);
            }
        });
        ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // The handler's return value decides whether the long press is consumed; returning
                // true keeps the list from also delivering a normal item click.
                return target.onFileListItemLongClick(p2);
            }
        });
        target.fileNoneLayout = Utils.findRequiredView(source, R.id.file_none_layout, "field 'fileNoneLayout'");
        target.editModeLayout = Utils.findRequiredView(source, R.id.edit_mode_layout, "field 'editModeLayout'");
        view = Utils.findRequiredView(source, R.id.edit_mode_tagging_button, "field 'taggingButton' and method 'onTagging'");
        target.taggingButton = Utils.castView(view, R.id.edit_mode_tagging_button, "field 'taggingButton'", ImageButton.class);
        taggingButtonView = view;
        // The debouncing listener ignores further clicks until the main thread lets clicks through
        // again, so a fast double tap runs onTagging once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTagging();
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_mode_down_button, "field 'downButton' and method 'onDownload'");
        target.downButton = Utils.castView(view, R.id.edit_mode_down_button, "field 'downButton'", ImageButton.class);
        downButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike onTagging, the download and delete handlers receive the clicked view.
                target.onDownload(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_mode_delete_button, "field 'deleteButton' and method 'onDelete'");
        target.deleteButton = Utils.castView(view, R.id.edit_mode_delete_button, "field 'deleteButton'", ImageButton.class);
        deleteButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDelete(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DataHomeTypeSearchActivity target = this.target;
        // A second unbind fails here instead of calling methods on the already-null listener
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.keywordSearchContainerLayout = null;
        target.searchResultLayout = null;
        target.fileListLayout = null;
        target.fileList = null;
        target.fileNoneLayout = null;
        target.editModeLayout = null;
        target.taggingButton = null;
        target.downButton = null;
        target.deleteButton = null;

        ((AdapterView<?>) fileListView).setOnItemClickListener(null);
        ((AdapterView<?>) fileListView).setOnItemLongClickListener(null);
        fileListView = null;
        taggingButtonView.setOnClickListener(null);
        taggingButtonView = null;
        this.downButtonView.setOnClickListener(null);
        this.downButtonView = null;
        this.deleteButtonView.setOnClickListener(null);
        this.deleteButtonView = null;
    }
}
