/*
 * Shows the name-tag filter tab as a flowing list of tag chips limited to three lines, with a
 * "more" button that opens the full list dialog when not every tag fits. loadNameTags keeps two
 * subscriptions for the life of the view. One rebuilds the chips whenever name-tag results arrive,
 * and the other re-checks the chips whenever the request map changes. Tapping a chip adds or
 * removes its Pair(name, value) under "tagAlbumTags" in type 3 of the shared filter manager, and
 * onDestroyView disposes both subscriptions.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.nametag;

import android.os.Bundle;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.CheckedTextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.android.ndrive.ui.photo.filter.FilterManager;
import com.naver.android.ndrive.ui.photo.filter.base.FilterFragment;
import com.naver.android.ndrive.ui.widget.AsymmetricGridView.AsymmetricGridViewUtils;
import com.naver.android.ndrive.ui.widget.TagEditor.FlowLayout;
import com.nhn.android.ndrive.R;

import app.shared.core.base.util.lang.text.string.StringUtils;
import app.shared.core.drive.action.ActionType;
import app.shared.core.drive.data.model.filter.FilterValue;

import f.a.b0;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.collections4.map.MultiValueMap;

public final class NameTagFilterFragment extends FilterFragment {

    private static final String TAG = NameTagFilterFragment.class.getSimpleName();
    /**
     * Key of the name-tag entry in the filter manager's request map; the dialog uses the same
     * literal 3.
     */
    private static final int NAME_TAG_FILTER_TYPE = 3;

    @BindView(R.id.name_tag_list) FlowLayout nameTagList;
    @BindView(R.id.more_button_view) View moreView;
    @BindView(R.id.more_button_group) Group moreGroup;
    @BindView(R.id.empty_view) View emptyView;

    /**
     * Chips currently shown, in display order, keyed by Pair(name, value). notifyDataSetChanged
     * walks only these, so tags hidden behind "more" are not touched.
     */
    private Map<Pair<String, Object>, CheckedTextView> textViewMap = new HashMap<>();
    /**
     * Type-3 parameters last seen from the request stream; null when the map has no type 3.
     */
    private MultiValueMap<String, Pair<String, Object>> nameTagRequestParams;
    /**
     * Each holds the dispose call of a running subscription; onDestroyView runs it and clears the
     * field.
     */
    private Runnable requestSubscription;
    private Runnable nameTagSubscription;

    public static NameTagFilterFragment newInstance() {
        return new NameTagFilterFragment();
    }

    private void loadNameTags() {
        FilterManager filterManager = FilterManager.instance(getActivity());
        filterManager.changeFilter(NAME_TAG_FILTER_TYPE);

        // This subscription stays open while the view exists, so any later change to the filter
        // re-checks the visible tags.
        requestSubscription = filterManager.getRequestObservable()
                .subscribeOn(f.a.s0.d.a.mainThread())
                .subscribe(requestMap -> {
                    // With no type 3 in the map, the saved parameters are cleared, so every
                    // visible chip turns unchecked.
                    if (MapUtils.isEmpty(requestMap) || !requestMap.containsKey(NAME_TAG_FILTER_TYPE)) {
                        nameTagRequestParams = null;
                        notifyDataSetChanged();
                        return;
                    }

                    // Only the type-3 entry passes, so this stores its parameters and re-checks
                    // the visible chips.
                    b0.fromIterable(requestMap.entrySet())
                            .filter(objectMultiValueMapEntry -> objectMultiValueMapEntry.getKey() == NAME_TAG_FILTER_TYPE)
                            .subscribe(objectMultiValueMapEntry -> {
                                nameTagRequestParams = objectMultiValueMapEntry.getValue();
                                notifyDataSetChanged();
                            });
                })::dispose;

        // Keeps only the "tagAlbumTags" filter from each result and concatenates its values in
        // list order before laying them out.
        nameTagSubscription = filterManager.getNameTagObservable()
                .observeOn(f.a.s0.d.a.mainThread())
                .subscribe(filterResponse -> b0.fromIterable(filterResponse.getResultvalue().getFilters())
                        .filter(item -> StringUtils.equals("tagAlbumTags", item.getFilterName()))
                        .flatMap(item -> b0.fromIterable(item.getValues()))
                        .toList()
                        .map(filterValues -> {
                            // Fit as many tags as possible into three lines, in list order
                            Map<Pair<String, Object>, CheckedTextView> nameTagViewMap = new LinkedHashMap<>();
                            // filterIndex carries over between lines, so a tag that did not fit at
                            // the end of one line is tried first on the next.
                            int filterIndex = 0;
                            for (int lineCount = 0; lineCount < 3; lineCount++) {
                                int usedWidth = 0;

                                for (; filterIndex < filterValues.size(); filterIndex++) {
                                    FilterValue filterValue = filterValues.get(filterIndex);
                                    Pair<String, Object> tagKey = Pair.create(filterValue.getName(), filterValue.getValue());
                                    CheckedTextView tagView = createTagView(tagKey);

                                    // No chip can be made once the fragment is detached; that tag
                                    // is skipped without counting toward any line.
                                    if (tagView == null) {
                                        continue;
                                    }

                                    MarginLayoutParams tagParams = (MarginLayoutParams) tagView.getLayoutParams();
                                    int marginWidth = tagParams.rightMargin;
                                    int paddingWidth = tagView.getPaddingLeft() + tagView.getPaddingRight();
                                    // The width is estimated, not measured: text size in pixels
                                    // times character count, plus padding and right margin.
                                    // Example: at 42 px text, a five-letter name gives 210 + 84
                                    // padding + 21 margin = 315 px.
                                    int textWidth = (int) (tagView.getTextSize() * filterValue.getName().length());
                                    int tagWidth = textWidth + marginWidth + paddingWidth;
                                    int parentWidth = nameTagList.getWidth();

                                    // A tag that fits is added and its width is counted. A tag
                                    // that does not fit ends the line if something is already on
                                    // it. On an empty line it is added anyway without counting its
                                    // width, so the next tag is again measured against an empty
                                    // line.
                                    if (parentWidth > usedWidth + tagWidth) {
                                        usedWidth += tagWidth;
                                        nameTagViewMap.put(tagKey, tagView);
                                    } else {
                                        if (usedWidth != 0) {
                                            break;
                                        } else {
                                            nameTagViewMap.put(tagKey, tagView);
                                        }
                                    }
                                }

                                // On the last line, make room for the "more" button
                                if (lineCount == 2 &&
                                        nameTagViewMap.size() < filterValues.size() &&
                                        nameTagList.getWidth() - moreView.getWidth() <= usedWidth) {
                                    FilterValue nullView = filterValues.get(nameTagViewMap.size() - 1);
                                    nameTagViewMap.remove(Pair.create(nullView.getName(), nullView.getValue()));
                                }
                            }

                            // Duplicate Pair(name, value) keys collapse into one entry, so they
                            // also make the map smaller than the list and show the button.
                            if (nameTagViewMap.size() < filterValues.size()) {
                                moreGroup.setVisibility(View.VISIBLE);
                            } else {
                                moreGroup.setVisibility(View.GONE);
                            }

                            return nameTagViewMap;
                        })
                        .subscribe(nameTagViewMap -> {
                            if (MapUtils.isEmpty(nameTagViewMap)) {
                                showEmptyState();
                            } else {
                                showTags();
                            }

                            // textViewMap is replaced before the views are swapped, so a later
                            // request change re-checks exactly these chips. Each chip already
                            // carries the check state it had when it was made.
                            textViewMap = nameTagViewMap;
                            nameTagList.removeAllViews();
                            for (Map.Entry<Pair<String, Object>, CheckedTextView> entry : textViewMap.entrySet()) {
                                nameTagList.addView(entry.getValue());
                            }
                        }))::dispose;
    }

    @Override
    public ActionType getActionToOpen() {
        return ActionType.NONE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before loadNameTags because both subscriptions write to the bound views.
        View view = inflater.inflate(R.layout.name_tag_filter_fragment, container, false);
        ButterKnife.bind(this, view);

        loadNameTags();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops callbacks from touching views after they are gone; nulling the
        // field keeps a second call from disposing again.
        if (requestSubscription != null) {
            requestSubscription.run();
            requestSubscription = null;
        }
        if (nameTagSubscription != null) {
            nameTagSubscription.run();
            nameTagSubscription = null;
        }
        super.onDestroyView();
    }

    @OnClick(R.id.more_button_view)
    void onMoreClick() {
        if (getActivity() == null) {
            return;
        }

        // Adds the dialog under its shared tag and allows state loss, so the transaction still
        // commits if the activity has already saved its state. The dialog saves its picks into
        // type 3 itself.
        AllNameTagFilterDialogFragment dialog = AllNameTagFilterDialogFragment.newInstance();
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, AllNameTagFilterDialogFragment.TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * True when Pair(name, value) is among the saved "tagAlbumTags" values; Pair equality compares
     * both members.
     */
    private boolean isChecked(Pair<String, Object> key) {
        return MapUtils.isNotEmpty(nameTagRequestParams) && nameTagRequestParams.containsValue("tagAlbumTags", key);
    }

    /**
     * Only re-applies check state to chips already shown; it creates no views.
     */
    private void notifyDataSetChanged() {
        for (Map.Entry<Pair<String, Object>, CheckedTextView> entry : textViewMap.entrySet()) {
            boolean checked = isChecked(entry.getKey());
            CheckedTextView tagView = entry.getValue();

            tagView.setChecked(checked);
        }
    }

    private void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        nameTagList.setVisibility(View.GONE);
    }

    private void showTags() {
        emptyView.setVisibility(View.GONE);
        nameTagList.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null once the fragment is detached from its activity or host. Sizes are given in dp
     * and sp and converted for the current screen.
     */
    @Nullable private CheckedTextView createTagView(Pair<String, Object> key) {
        if (getActivity() == null || getHost() == null) {
            return null;
        }

        CheckedTextView checkedTextView = new CheckedTextView(getContext());
        checkedTextView.setHeight(AsymmetricGridViewUtils.dpToPx(getContext(), 30.0F));
        MarginLayoutParams tagParams = new MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        tagParams.rightMargin = AsymmetricGridViewUtils.dpToPx(getContext(), 7.0F);
        tagParams.bottomMargin = AsymmetricGridViewUtils.dpToPx(getContext(), 6.0F);
        checkedTextView.setLayoutParams(tagParams);
        checkedTextView.setPadding(AsymmetricGridViewUtils.dpToPx(getContext(), 14.0F),
                0,
                AsymmetricGridViewUtils.dpToPx(getContext(), 14.0F),
                0);
        checkedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        checkedTextView.setGravity(Gravity.CENTER);

        checkedTextView.setChecked(isChecked(key));
        checkedTextView.setTextColor(getResources().getColorStateList(R.color.name_tag_filter_text_color_selector));
        checkedTextView.setBackground(getResources().getDrawable(R.drawable.name_tag_filter_background_selector));

        // Reads the current state from the saved parameters at tap time, not from the view. It
        // then adds or removes this pair in type 3 and flips the chip locally.
        checkedTextView.setOnClickListener(v -> {
            boolean isChecked = isChecked(key);
            if (!isChecked) {
                FilterManager.instance(getActivity())
                        .addParameter(NAME_TAG_FILTER_TYPE, "tagAlbumTags", key);
            } else {
                FilterManager.instance(getActivity())
                        .removeParameter(NAME_TAG_FILTER_TYPE, "tagAlbumTags", key);
            }

            ((CheckedTextView) v).setChecked(!isChecked);
        });

        checkedTextView.setText((String) key.first);
        return checkedTextView;
    }
}
