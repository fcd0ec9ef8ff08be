/*
 * Binds the POI search screen's widgets to fields of a PoiSearchActivity and releases them again.
 * The constructor looks up five views by id in a source view and assigns them to the activity.
 * unbind() later nulls the same fields and can run only once per binding. No listeners are
 * attached here, so unbind() only has references to clear.
 */
package com.naver.android.ndrive.ui.photo.moment.tour.poi.search;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.ndrive.ui.widget.EmptyView;
import com.nhn.android.ndrive.R;

public final class PoiSearchActivity_ViewBinding implements Unbinder {
    private PoiSearchActivity target;

    @UiThread
    public PoiSearchActivity_ViewBinding(PoiSearchActivity target) {
        // Searches the whole window through the decor view, so the activity's layout must already
        // be set or each required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PoiSearchActivity_ViewBinding(PoiSearchActivity target, View source) {
        this.target = target;

        target.keywordInputEdit = Utils.findRequiredViewAsType(source, R.id.keyword_input_edit, "field 'keywordInputEdit'", EditText.class);
        target.searchIcon = Utils.findRequiredView(source, R.id.search_icon, "field 'searchIcon'");
        target.clearIcon = Utils.findRequiredView(source, R.id.keyword_input_clear, "field 'clearIcon'");
        target.poiSearchRecyclerview = Utils.findRequiredViewAsType(source, R.id.poi_search_result_list, "field 'poiSearchRecyclerview'", RecyclerView.class);
        // The empty view's id comes from a different R class than the other ids in this binding.
        target.poiNoContentsTextView = Utils.findRequiredViewAsType(source, com.nhn.android.login.R.id.emptyView, "field 'poiNoContentsTextView'", EmptyView.class);
    }

    @Override
    public void unbind() {
        PoiSearchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.keywordInputEdit = null;
        target.searchIcon = null;
        target.clearIcon = null;
        target.poiSearchRecyclerview = null;
        target.poiNoContentsTextView = null;
    }
}
