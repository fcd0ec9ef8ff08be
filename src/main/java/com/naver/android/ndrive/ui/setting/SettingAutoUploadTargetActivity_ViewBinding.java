/*
 * Binds the auto-upload target settings screen to a SettingAutoUploadTargetActivity. The screen
 * has two checkable rows, for pictures and movies, and a folder list. Taps on the rows call
 * onPictureClicked() and onMovieClicked(), and a tap on a list item calls onFolderItemClicked()
 * with that item's position. Each of the three views is also kept privately so unbind() can detach
 * its listener after clearing the activity's fields. The class is open to subclasses, which must
 * call this unbind().
 */
package com.naver.android.ndrive.ui.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.CheckableRelativeLayout;
import com.nhn.android.ndrive.R;

public class SettingAutoUploadTargetActivity_ViewBinding implements Unbinder {
    private SettingAutoUploadTargetActivity target;

    private View viewPictureLayout;
    private View viewMovieLayout;
    private View viewFolderList;

    @UiThread
    public SettingAutoUploadTargetActivity_ViewBinding(SettingAutoUploadTargetActivity target) {
        // Uses the decor view as the search root, so the content view must be set before this runs
        // or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingAutoUploadTargetActivity_ViewBinding(final SettingAutoUploadTargetActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing, the exception names both the field and the handler bound to this
        // view.
        view = Utils.findRequiredView(source, R.id.setting_picture_layout, "field 'autoUploadPhotoLayout' and method 'onPictureClicked'");
        target.autoUploadPhotoLayout = Utils.castView(view, R.id.setting_picture_layout, "field 'autoUploadPhotoLayout'", CheckableRelativeLayout.class);
        viewPictureLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPictureClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_movie_layout, "field 'autoUploadMovieLayout' and method 'onMovieClicked'");
        target.autoUploadMovieLayout = Utils.castView(view, R.id.setting_movie_layout, "field 'autoUploadMovieLayout'", CheckableRelativeLayout.class);
        viewMovieLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMovieClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_folder_list, "field 'autoUploadFolderListView' and method 'onFolderItemClicked'");
        target.autoUploadFolderListView = Utils.castView(view, R.id.setting_folder_list, "field 'autoUploadFolderListView'", ListView.class);
        viewFolderList = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onFolderItemClicked(position);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingAutoUploadTargetActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.autoUploadPhotoLayout = null;
        target.autoUploadMovieLayout = null;
        target.autoUploadFolderListView = null;

        // Listeners are detached through the views saved in the constructor, because the
        // activity's own fields were nulled just above.
        viewPictureLayout.setOnClickListener(null);
        viewPictureLayout = null;
        viewMovieLayout.setOnClickListener(null);
        viewMovieLayout = null;
        ((AdapterView<?>) viewFolderList).setOnItemClickListener(null);
        viewFolderList = null;
    }
}
