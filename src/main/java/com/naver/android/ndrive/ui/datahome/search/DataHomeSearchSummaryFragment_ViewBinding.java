/*
 * Binds the search summary fragment's views to its fields and routes their clicks back to it. The
 * constructor looks up each view by resource id under the given root and stores it in the target.
 * It then attaches listeners: item clicks on the file and content lists call the target with the
 * clicked position, and clicks on the file, content and name tag "more" views call the matching
 * target method. Five of these views are also kept here so unbind can detach their listeners after
 * the target's fields are cleared. unbind is meant to run once; a second call throws.
 */
package com.naver.android.ndrive.ui.datahome.search;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nhn.android.ndrive.R;

public class DataHomeSearchSummaryFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value is how unbind tells that the
     * bindings were already cleared.
     */
    private DataHomeSearchSummaryFragment target;

    /**
     * This and the other view fields keep the views whose listeners unbind must remove, because
     * the target's own fields are nulled before that step.
     */
    private View viewFileList;

    private View viewFileMore;

    private View viewContentList;

    private View viewContentMore;

    private View viewNameTagMore;

    /**
     * Each required lookup fails with an exception carrying its description string when the id is
     * missing under source, so the layout must contain every id listed here.
     */
    @UiThread
    public DataHomeSearchSummaryFragment_ViewBinding(final DataHomeSearchSummaryFragment target, View source) {
        this.target = target;

        View view;
        target.summaryLayout = Utils.findRequiredView(source, R.id.search_summary_layout, "field 'summaryLayout'");
        target.fileCount = Utils.findRequiredViewAsType(source, R.id.file_count, "field 'fileCount'", TextView.class);
        // One lookup feeds both the fileList field and the item listener, which is why the
        // description names both.
        view = Utils.findRequiredView(source, R.id.file_list, "field 'fileList' and method 'onFileListItem'");
        target.fileList = Utils.castView(view, R.id.file_list, "field 'fileList'", ListView.class);
        viewFileList = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the position is forwarded; the clicked row view and its row id are dropped.
                target.onFileListItem(p2);
            }
        });
        target.fileProgressLayout = Utils.findRequiredView(source, R.id.file_progress, "field 'fileProgressLayout'");
        view = Utils.findRequiredView(source, R.id.file_more, "field 'fileMoreLayout' and method 'onFileMore'");
        target.fileMoreLayout = view;
        viewFileMore = view;
        // The debouncing listener ignores a click that lands before the previous one has been
        // handled, so a quick double tap calls onFileMore once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFileMore(p0);
            }
        });
        target.fileNoneLayout = Utils.findRequiredView(source, R.id.file_none_layout, "field 'fileNoneLayout'");
        target.contentCount = Utils.findRequiredViewAsType(source, R.id.content_count, "field 'contentCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.content_list, "field 'contentList' and method 'onContentListItem'");
        target.contentList = Utils.castView(view, R.id.content_list, "field 'contentList'", ListView.class);
        viewContentList = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onContentListItem(p2);
            }
        });
        target.contentProgressLayout = Utils.findRequiredView(source, R.id.content_progress, "field 'contentProgressLayout'");
        view = Utils.findRequiredView(source, R.id.content_more, "field 'contentMoreLayout' and method 'onContentMore'");
        target.contentMoreLayout = view;
        viewContentMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContentMore(p0);
            }
        });
        target.contentNoneLayout = Utils.findRequiredView(source, R.id.content_none_layout, "field 'contentNoneLayout'");
        target.nameTagCount = Utils.findRequiredViewAsType(source, R.id.nametag_count, "field 'nameTagCount'", TextView.class);
        target.nameTagProgressLayout = Utils.findRequiredView(source, R.id.nametag_progress, "field 'nameTagProgressLayout'");
        view = Utils.findRequiredView(source, R.id.nametag_more, "field 'nameTagMoreLayout' and method 'onNameTagMore'");
        target.nameTagMoreLayout = view;
        viewNameTagMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNameTagMore(p0);
            }
        });
        target.nameTagNoneLayout = Utils.findRequiredView(source, R.id.nametag_none_layout, "field 'nameTagNoneLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DataHomeSearchSummaryFragment target = this.target;
        // Calling unbind a second time reaches here with a null target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Field references are cleared first; removing the listeners below goes through this
        // binding's own view fields instead of the target's.
        target.summaryLayout = null;
        target.fileCount = null;
        target.fileList = null;
        target.fileProgressLayout = null;
        target.fileMoreLayout = null;
        target.fileNoneLayout = null;
        target.contentCount = null;
        target.contentList = null;
        target.contentProgressLayout = null;
        target.contentMoreLayout = null;
        target.contentNoneLayout = null;
        target.nameTagCount = null;
        target.nameTagProgressLayout = null;
        target.nameTagMoreLayout = null;
        target.nameTagNoneLayout = null;

        ((AdapterView<?>) viewFileList).setOnItemClickListener(null);
        viewFileList = null;
        viewFileMore.setOnClickListener(null);
        viewFileMore = null;
        ((AdapterView<?>) viewContentList).setOnItemClickListener(null);
        viewContentList = null;
        viewContentMore.setOnClickListener(null);
        viewContentMore = null;
        viewNameTagMore.setOnClickListener(null);
        viewNameTagMore = null;
    }
}
