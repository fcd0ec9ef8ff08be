/*
 * Binds the name-tag screen's views and click handlers onto its fields, in the form
 * ButterKnife.bind expects, and undoes that in unbind. The one-argument constructor binds against
 * the activity's decor view. The auto-complete list and the complete button are also kept here so
 * their listeners can be detached later. unbind can run only once, and it leaves the activity's
 * bound fields null.
 */
package com.naver.android.ndrive.ui.datahome.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.datahome.nametag.DataHomeNameTagList;
import com.naver.android.ndrive.ui.widget.TagEditor.TagEditor;
import com.nhn.android.ndrive.R;

public class DataHomeUploadNameTagActivity_ViewBinding implements Unbinder {
    private DataHomeUploadNameTagActivity target;

    private View autoCompleteListView;
    private View completeView;

    @UiThread
    public DataHomeUploadNameTagActivity_ViewBinding(DataHomeUploadNameTagActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DataHomeUploadNameTagActivity_ViewBinding(final DataHomeUploadNameTagActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the view id is absent and names the field in the
        // message, so a layout missing any of these views fails at bind time.
        target.previewLayout = Utils.findRequiredView(source, R.id.image_preview_layout, "field 'previewLayout'");
        target.thumbnailImage = Utils.findRequiredViewAsType(source, R.id.thumb_image, "field 'thumbnailImage'", ImageView.class);
        target.fileIcon = Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'fileIcon'", ImageView.class);
        target.targetTitleText = Utils.findRequiredViewAsType(source, R.id.text_target_title, "field 'targetTitleText'", TextView.class);
        target.editTagName = Utils.findRequiredViewAsType(source,
                                                          R.id.tag_name,
                                                          "field 'editTagName'",
                                                          TagEditor.class);
        target.recommendText = Utils.findRequiredViewAsType(source,
                                                            R.id.recommend_text,
                                                            "field 'recommendText'",
                                                            TextView.class);
        target.recommendListLayout = Utils.findRequiredView(source, R.id.recommend_list_layout, "field 'recommendListLayout'");
        target.recommendList = Utils.findRequiredViewAsType(source,
                                                            R.id.recommend_list,
                                                            "field 'recommendList'",
                                                            DataHomeNameTagList.class);
        target.autoCompleteLayout = Utils.findRequiredView(source, R.id.auto_complete_layout, "field 'autoCompleteLayout'");
        // The list is found once and used both for the field and for the item-click hookup; only
        // the position reaches onItemClick.
        view = Utils.findRequiredView(source, R.id.auto_complete_list, "field 'autoCompleteList' and method 'onItemClick'");
        target.autoCompleteList = Utils.castView(view, R.id.auto_complete_list, "field 'autoCompleteList'", ListView.class);
        autoCompleteListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onItemClick(p2);
            }
        });
        view = Utils.findRequiredView(source, R.id.complete, "field 'complete' and method 'onComplete'");
        target.complete = view;
        completeView = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a double
        // tap does not start two validations and uploads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onComplete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DataHomeUploadNameTagActivity target = this.target;
        // A second unbind throws, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.previewLayout = null;
        target.thumbnailImage = null;
        target.fileIcon = null;
        target.targetTitleText = null;
        target.editTagName = null;
        target.recommendText = null;
        target.recommendListLayout = null;
        target.recommendList = null;
        target.autoCompleteLayout = null;
        target.autoCompleteList = null;
        target.complete = null;

        ((AdapterView<?>) autoCompleteListView).setOnItemClickListener(null);
        autoCompleteListView = null;
        completeView.setOnClickListener(null);
        completeView = null;
    }
}
