/*
 * Connects DataHomeNameTagAddActivity's view fields to views found under a source view, which is
 * the window's decor view when only the activity is passed. It also wires two listeners. An item
 * click on the auto-complete list calls target.onItemClick with the position. A click on the
 * complete view calls target.onComplete through a debouncing listener. unbind nulls the fields and
 * removes both listeners, and may run only once.
 */
package com.naver.android.ndrive.ui.datahome.nametag;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.TagEditor.TagEditor;
import com.nhn.android.ndrive.R;

public class DataHomeNameTagAddActivity_ViewBinding implements Unbinder {
    private DataHomeNameTagAddActivity target;

    /**
     * These hold the two views that carry listeners, so unbind can still detach them after the
     * activity's fields have been nulled.
     */
    private View autoCompleteListView;
    private View completeView;

    @UiThread
    public DataHomeNameTagAddActivity_ViewBinding(DataHomeNameTagAddActivity target) {
        // The decor view is the root of the activity window, so every id of the content layout can
        // be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DataHomeNameTagAddActivity_ViewBinding(final DataHomeNameTagAddActivity target, View source) {
        this.target = target;

        // findRequiredView accepts any View type, so container layouts are bound without a cast.
        // It throws if the id is missing.
        target.previewLayout = Utils.findRequiredView(source, R.id.image_preview_layout, "field 'previewLayout'");
        target.thumbnailImage = Utils.findRequiredViewAsType(source, R.id.thumb_image, "field 'thumbnailImage'", ImageView.class);
        target.fileIcon = Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'fileIcon'", ImageView.class);
        target.targetTitleText = Utils.findRequiredViewAsType(source, R.id.text_target_title, "field 'targetTitleText'", TextView.class);
        target.editTagName = Utils.findRequiredViewAsType(source, R.id.tag_name, "field 'editTagName'", TagEditor.class);
        target.recommendText = Utils.findRequiredViewAsType(source, R.id.recommend_text, "field 'recommendText'", TextView.class);
        target.recommendListLayout = Utils.findRequiredView(source, R.id.recommend_list_layout, "field 'recommendListLayout'");
        target.recommendList = Utils.findRequiredViewAsType(source, R.id.recommend_list, "field 'recommendList'", DataHomeNameTagList.class);
        target.autoCompleteLayout = Utils.findRequiredView(source, R.id.auto_complete_layout, "field 'autoCompleteLayout'");
        View view;
        // Fetched as a plain View first so one reference serves the typed field, the saved copy
        // and the listener. The text names both the field and the method for the error message.
        view = Utils.findRequiredView(source, R.id.auto_complete_list, "field 'autoCompleteList' and method 'onItemClick'");
        target.autoCompleteList = Utils.castView(view, R.id.auto_complete_list, "field 'autoCompleteList'", ListView.class);
        autoCompleteListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onItemClick(position);
            }
        });
        view = Utils.findRequiredView(source, R.id.complete, "field 'complete' and method 'onComplete'");
        target.complete = view;
        completeView = view;
        // The debouncing listener ignores clicks that arrive while a click is already being
        // handled, so a quick double tap calls onComplete once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onComplete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DataHomeNameTagAddActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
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
