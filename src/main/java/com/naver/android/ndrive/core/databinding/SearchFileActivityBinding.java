/*
 * Holds typed references to the views of the search_file_activity layout: 37 child views plus the
 * LinearLayout root. The view with id edit_mode_layout is held as a nested
 * LayoutCustomEditMenuBinding rather than as a view. inflate builds the tree and passes it to
 * bind, which looks up each id in declaration order and stops at the first one it cannot find,
 * throwing with that id's name. Otherwise bind passes everything to the private constructor, so a
 * built binding never has a null field. It keeps no state of its own beyond these references.
 */
package com.naver.android.ndrive.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nhn.android.ndrive.R;

/**
 * View binding for R.layout.search_file_activity, whose root is a LinearLayout.
 */
public final class SearchFileActivityBinding implements ViewBinding {
    /**
     * The view bind was given, cast to LinearLayout; it is the only private field, reached through
     * getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Public and final like every view field below: assigned once in the constructor, so callers
     * may keep the reference but cannot swap a view out.
     */
    @NonNull
    public final LinearLayout searchContentListLayout;

    /**
     * Looked up by the id content_search_count_text; in this class each field name is its layout
     * id in camel case, which is where to look when an id in the layout is renamed.
     */
    @NonNull
    public final TextView contentSearchCountText;

    @NonNull
    public final LinearLayout searchChangeFile;

    @NonNull
    public final LinearLayout searchFileListLayout;

    @NonNull
    public final TextView fileSearchCountText;

    @NonNull
    public final LinearLayout searchChangeContent;

    @NonNull
    public final LinearLayout searchHistoryLayout;

    @NonNull
    public final LinearLayout searchHistoryNoneLayout;

    @NonNull
    public final LinearLayout historyDeleteAllLayout;

    @NonNull
    public final LinearLayout searchSummaryLayout;

    @NonNull
    public final TextView summaryFileSearchCountText;

    @NonNull
    public final TextView summaryContentSearchCountText;

    @NonNull
    public final LinearLayout searchMoreFile;

    @NonNull
    public final LinearLayout searchMoreContent;

    @NonNull
    public final LinearLayout contentNoneSettingLayout;

    @NonNull
    public final LinearLayout contentNoneSettingLayoutBefore;

    @NonNull
    public final LinearLayout contentNoneSettingLayoutAfter;

    @NonNull
    public final ImageView contentSettingOnImg;

    @NonNull
    public final LinearLayout searchBtnLayout;

    @NonNull
    public final ImageView searchBtn;

    @NonNull
    public final EditText editSearch;

    @NonNull
    public final ImageView searchInputClearImage;

    /**
     * The four none-result fields and the four progress fields are all RelativeLayouts and all
     * required; a layout resource lacking any one of them cannot be bound.
     */
    @NonNull
    public final RelativeLayout fileNoneResult;

    @NonNull
    public final RelativeLayout contentNoneResult;

    @NonNull
    public final RelativeLayout fullfilelistNoneResult;

    @NonNull
    public final RelativeLayout fullcontentlistNoneResult;

    @NonNull
    public final RelativeLayout fileSearchSummaryProgress;

    @NonNull
    public final RelativeLayout contentSearchSummaryProgress;

    @NonNull
    public final RelativeLayout fileSearchProgress;

    @NonNull
    public final RelativeLayout contentSearchProgress;

    /**
     * Not a View but a binding of another layout, built by bind from the view with id
     * edit_mode_layout; that layout's views are reached through this field.
     */
    @NonNull
    public final LayoutCustomEditMenuBinding editModeLayout;

    /**
     * The six ListViews are looked up last, after the nested binding is built, so a missing list
     * id is reported only when every earlier view was found.
     */
    @NonNull
    public final ListView autosearchListview;

    @NonNull
    public final ListView contentSearchList;

    @NonNull
    public final ListView fileSearchList;

    @NonNull
    public final ListView searchHistoryListView;

    @NonNull
    public final ListView fileSearchSummaryList;

    @NonNull
    public final ListView contentSearchSummaryList;

    /**
     * Private, so bind is the single way to create a binding and every argument has already passed
     * its null check; the parameter order must match both the field order and the call in bind.
     */
    private SearchFileActivityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout searchContentListLayout, @NonNull TextView contentSearchCountText, @NonNull LinearLayout searchChangeFile, @NonNull LinearLayout searchFileListLayout, @NonNull TextView fileSearchCountText, @NonNull LinearLayout searchChangeContent, @NonNull LinearLayout searchHistoryLayout, @NonNull LinearLayout searchHistoryNoneLayout, @NonNull LinearLayout historyDeleteAllLayout, @NonNull LinearLayout searchSummaryLayout, @NonNull TextView summaryFileSearchCountText, @NonNull TextView summaryContentSearchCountText, @NonNull LinearLayout searchMoreFile, @NonNull LinearLayout searchMoreContent, @NonNull LinearLayout contentNoneSettingLayout, @NonNull LinearLayout contentNoneSettingLayoutBefore, @NonNull LinearLayout contentNoneSettingLayoutAfter, @NonNull ImageView contentSettingOnImg, @NonNull LinearLayout searchBtnLayout, @NonNull ImageView searchBtn, @NonNull EditText editSearch, @NonNull ImageView searchInputClearImage, @NonNull RelativeLayout fileNoneResult, @NonNull RelativeLayout contentNoneResult, @NonNull RelativeLayout fullfilelistNoneResult, @NonNull RelativeLayout fullcontentlistNoneResult, @NonNull RelativeLayout fileSearchSummaryProgress, @NonNull RelativeLayout contentSearchSummaryProgress, @NonNull RelativeLayout fileSearchProgress, @NonNull RelativeLayout contentSearchProgress, @NonNull LayoutCustomEditMenuBinding editModeLayout, @NonNull ListView autosearchListview, @NonNull ListView contentSearchList, @NonNull ListView fileSearchList, @NonNull ListView searchHistoryListView, @NonNull ListView fileSearchSummaryList, @NonNull ListView contentSearchSummaryList) {
        this.rootView = rootView;
        // Plain assignments in declaration order; nothing is checked or changed here, all checks
        // having been made in bind.
        this.searchContentListLayout = searchContentListLayout;
        this.contentSearchCountText = contentSearchCountText;
        this.searchChangeFile = searchChangeFile;
        this.searchFileListLayout = searchFileListLayout;
        this.fileSearchCountText = fileSearchCountText;
        this.searchChangeContent = searchChangeContent;
        this.searchHistoryLayout = searchHistoryLayout;
        this.searchHistoryNoneLayout = searchHistoryNoneLayout;
        this.historyDeleteAllLayout = historyDeleteAllLayout;
        this.searchSummaryLayout = searchSummaryLayout;
        this.summaryFileSearchCountText = summaryFileSearchCountText;
        this.summaryContentSearchCountText = summaryContentSearchCountText;
        this.searchMoreFile = searchMoreFile;
        this.searchMoreContent = searchMoreContent;
        this.contentNoneSettingLayout = contentNoneSettingLayout;
        this.contentNoneSettingLayoutBefore = contentNoneSettingLayoutBefore;
        this.contentNoneSettingLayoutAfter = contentNoneSettingLayoutAfter;
        this.contentSettingOnImg = contentSettingOnImg;
        this.searchBtnLayout = searchBtnLayout;
        this.searchBtn = searchBtn;
        this.editSearch = editSearch;
        this.searchInputClearImage = searchInputClearImage;
        this.fileNoneResult = fileNoneResult;
        this.contentNoneResult = contentNoneResult;
        this.fullfilelistNoneResult = fullfilelistNoneResult;
        this.fullcontentlistNoneResult = fullcontentlistNoneResult;
        this.fileSearchSummaryProgress = fileSearchSummaryProgress;
        this.contentSearchSummaryProgress = contentSearchSummaryProgress;
        this.fileSearchProgress = fileSearchProgress;
        this.contentSearchProgress = contentSearchProgress;
        this.editModeLayout = editModeLayout;
        this.autosearchListview = autosearchListview;
        this.contentSearchList = contentSearchList;
        this.fileSearchList = fileSearchList;
        this.searchHistoryListView = searchHistoryListView;
        this.fileSearchSummaryList = fileSearchSummaryList;
        this.contentSearchSummaryList = contentSearchSummaryList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same view on each call, the one originally passed to bind.
        return rootView;
    }

    @NonNull
    public static SearchFileActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params and its layout_* attributes
        // are not applied; the three-argument form takes a container when one is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchFileActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns the inflated root rather than the parent, which
        // is the view bind must receive; the parent only supplies layout params, and
        // attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.search_file_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchFileActivityBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // With search_change_file missing, for example, the two views before it are found, the
        // break leaves id on search_change_file, the message names it, and none of the later
        // lookups runs.
        missingId: {
            id = R.id.search_content_list_layout;
            // findChildViewById calls findViewById on each child of rootView in child order and
            // returns the first match, so rootView's own id is never matched and a duplicated id
            // resolves to the earliest child subtree holding it; a rootView that is not a
            // ViewGroup yields null here and this first id is reported.
            LinearLayout searchContentListLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchContentListLayout == null) {
                break missingId;
            }

            id = R.id.content_search_count_text;
            // The found view is cast to the local's declared type, so a view with this id but of
            // another class raises ClassCastException here instead of the missing-view exception.
            TextView contentSearchCountText = ViewBindings.findChildViewById(rootView, id);
            if (contentSearchCountText == null) {
                break missingId;
            }

            id = R.id.search_change_file;
            LinearLayout searchChangeFile = ViewBindings.findChildViewById(rootView, id);
            if (searchChangeFile == null) {
                break missingId;
            }

            id = R.id.search_file_list_layout;
            LinearLayout searchFileListLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchFileListLayout == null) {
                break missingId;
            }

            id = R.id.file_search_count_text;
            TextView fileSearchCountText = ViewBindings.findChildViewById(rootView, id);
            if (fileSearchCountText == null) {
                break missingId;
            }

            id = R.id.search_change_content;
            LinearLayout searchChangeContent = ViewBindings.findChildViewById(rootView, id);
            if (searchChangeContent == null) {
                break missingId;
            }

            id = R.id.search_history_layout;
            LinearLayout searchHistoryLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchHistoryLayout == null) {
                break missingId;
            }

            id = R.id.search_history_none_layout;
            LinearLayout searchHistoryNoneLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchHistoryNoneLayout == null) {
                break missingId;
            }

            id = R.id.history_delete_all_layout;
            LinearLayout historyDeleteAllLayout = ViewBindings.findChildViewById(rootView, id);
            if (historyDeleteAllLayout == null) {
                break missingId;
            }

            id = R.id.search_summary_layout;
            LinearLayout searchSummaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchSummaryLayout == null) {
                break missingId;
            }

            id = R.id.summary_file_search_count_text;
            TextView summaryFileSearchCountText = ViewBindings.findChildViewById(rootView, id);
            if (summaryFileSearchCountText == null) {
                break missingId;
            }

            id = R.id.summary_content_search_count_text;
            TextView summaryContentSearchCountText = ViewBindings.findChildViewById(rootView, id);
            if (summaryContentSearchCountText == null) {
                break missingId;
            }

            id = R.id.search_more_file;
            LinearLayout searchMoreFile = ViewBindings.findChildViewById(rootView, id);
            if (searchMoreFile == null) {
                break missingId;
            }

            id = R.id.search_more_content;
            LinearLayout searchMoreContent = ViewBindings.findChildViewById(rootView, id);
            if (searchMoreContent == null) {
                break missingId;
            }

            id = R.id.content_none_setting_layout;
            LinearLayout contentNoneSettingLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentNoneSettingLayout == null) {
                break missingId;
            }

            id = R.id.content_none_setting_layout_before;
            LinearLayout contentNoneSettingLayoutBefore = ViewBindings.findChildViewById(rootView, id);
            if (contentNoneSettingLayoutBefore == null) {
                break missingId;
            }

            id = R.id.content_none_setting_layout_after;
            LinearLayout contentNoneSettingLayoutAfter = ViewBindings.findChildViewById(rootView, id);
            if (contentNoneSettingLayoutAfter == null) {
                break missingId;
            }

            id = R.id.content_setting_on_img;
            ImageView contentSettingOnImg = ViewBindings.findChildViewById(rootView, id);
            if (contentSettingOnImg == null) {
                break missingId;
            }

            id = R.id.search_btn_layout;
            LinearLayout searchBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchBtnLayout == null) {
                break missingId;
            }

            id = R.id.search_btn;
            ImageView searchBtn = ViewBindings.findChildViewById(rootView, id);
            if (searchBtn == null) {
                break missingId;
            }

            id = R.id.edit_search;
            // For example, a plain TextView carrying the id edit_search passes the null check but
            // fails the cast to EditText.
            EditText editSearch = ViewBindings.findChildViewById(rootView, id);
            if (editSearch == null) {
                break missingId;
            }

            id = R.id.search_input_clear_image;
            ImageView searchInputClearImage = ViewBindings.findChildViewById(rootView, id);
            if (searchInputClearImage == null) {
                break missingId;
            }

            id = R.id.file_none_result;
            RelativeLayout fileNoneResult = ViewBindings.findChildViewById(rootView, id);
            if (fileNoneResult == null) {
                break missingId;
            }

            id = R.id.content_none_result;
            RelativeLayout contentNoneResult = ViewBindings.findChildViewById(rootView, id);
            if (contentNoneResult == null) {
                break missingId;
            }

            id = R.id.fullfilelist_none_result;
            RelativeLayout fullfilelistNoneResult = ViewBindings.findChildViewById(rootView, id);
            if (fullfilelistNoneResult == null) {
                break missingId;
            }

            id = R.id.fullcontentlist_none_result;
            RelativeLayout fullcontentlistNoneResult = ViewBindings.findChildViewById(rootView, id);
            if (fullcontentlistNoneResult == null) {
                break missingId;
            }

            id = R.id.file_search_summary_progress;
            RelativeLayout fileSearchSummaryProgress = ViewBindings.findChildViewById(rootView, id);
            if (fileSearchSummaryProgress == null) {
                break missingId;
            }

            id = R.id.content_search_summary_progress;
            RelativeLayout contentSearchSummaryProgress = ViewBindings.findChildViewById(rootView, id);
            if (contentSearchSummaryProgress == null) {
                break missingId;
            }

            id = R.id.file_search_progress;
            RelativeLayout fileSearchProgress = ViewBindings.findChildViewById(rootView, id);
            if (fileSearchProgress == null) {
                break missingId;
            }

            id = R.id.content_search_progress;
            RelativeLayout contentSearchProgress = ViewBindings.findChildViewById(rootView, id);
            if (contentSearchProgress == null) {
                break missingId;
            }

            id = R.id.edit_mode_layout;
            // Fetched as a plain View because the field stores a binding, not a view; the null
            // check still applies, so a missing edit_mode_layout is reported by its id like any
            // other.
            View editModeLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (editModeLayoutView == null) {
                break missingId;
            }
            // If this call throws, its exception leaves bind at once and none of the list views
            // below is looked up.
            LayoutCustomEditMenuBinding editModeLayout = LayoutCustomEditMenuBinding.bind(editModeLayoutView);

            id = R.id.autosearch_listview;
            ListView autosearchListview = ViewBindings.findChildViewById(rootView, id);
            if (autosearchListview == null) {
                break missingId;
            }

            id = R.id.content_search_list;
            ListView contentSearchList = ViewBindings.findChildViewById(rootView, id);
            if (contentSearchList == null) {
                break missingId;
            }

            id = R.id.file_search_list;
            ListView fileSearchList = ViewBindings.findChildViewById(rootView, id);
            if (fileSearchList == null) {
                break missingId;
            }

            // The id search_history_listView mixes cases unlike the others; the field keeps the
            // matching spelling searchHistoryListView.
            id = R.id.search_history_listView;
            ListView searchHistoryListView = ViewBindings.findChildViewById(rootView, id);
            if (searchHistoryListView == null) {
                break missingId;
            }

            id = R.id.file_search_summary_list;
            ListView fileSearchSummaryList = ViewBindings.findChildViewById(rootView, id);
            if (fileSearchSummaryList == null) {
                break missingId;
            }

            id = R.id.content_search_summary_list;
            ListView contentSearchSummaryList = ViewBindings.findChildViewById(rootView, id);
            if (contentSearchSummaryList == null) {
                break missingId;
            }

            // Adding a view here means adding, at the same position, a field, a constructor
            // parameter, an assignment and a lookup step above.
            return new SearchFileActivityBinding((LinearLayout) rootView, searchContentListLayout, contentSearchCountText, searchChangeFile, searchFileListLayout, fileSearchCountText, searchChangeContent, searchHistoryLayout, searchHistoryNoneLayout, historyDeleteAllLayout, searchSummaryLayout, summaryFileSearchCountText, summaryContentSearchCountText, searchMoreFile, searchMoreContent, contentNoneSettingLayout, contentNoneSettingLayoutBefore, contentNoneSettingLayoutAfter, contentSettingOnImg, searchBtnLayout, searchBtn, editSearch, searchInputClearImage, fileNoneResult, contentNoneResult, fullfilelistNoneResult, fullcontentlistNoneResult, fileSearchSummaryProgress, contentSearchSummaryProgress, fileSearchProgress, contentSearchProgress, editModeLayout, autosearchListview, contentSearchList, fileSearchList, searchHistoryListView, fileSearchSummaryList, contentSearchSummaryList);
        }
        // Reached only through a break; the name comes back as package:type/entry, for example
        // "<package>:id/search_btn", and the exception type is NullPointerException although
        // nothing was dereferenced.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
