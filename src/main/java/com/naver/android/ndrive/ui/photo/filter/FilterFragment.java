/*
 * Drives a photo filter panel whose root height animates between closed (zero), collapsed, edit,
 * keyword-search and expanded-with-tabs states. onCreateView binds the views, takes the
 * FilterManager and two activity-scoped view models, and subscribes to FilterManager streams for
 * file type, request success and error, filter results and total count. Those streams feed an
 * applied-filter strip and an error label on the main thread. The shared state is currentHeight:
 * each animateTo method animates from it to a target and stores the target, and most return early
 * when already there. Keyword typing, focus and search go to FilterManager or the activity
 * presenter, and person entries get their covers patched in as face lists arrive.
 */
package com.naver.android.ndrive.ui.photo.filter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.naver.android.base.BaseActivity;
import com.naver.android.ndrive.api.FilterRequest;
import com.naver.android.ndrive.core.databinding.FragmentFilterBinding;
import com.naver.android.ndrive.core.BaseFragment;
import com.naver.android.ndrive.data.model.filter.FilterKeyword;
import com.naver.android.ndrive.nds.NdsAction;
import com.naver.android.ndrive.nds.NdsLogger;
import com.naver.android.ndrive.prefs.NDrivePreferences;
import com.naver.android.ndrive.ui.photo.PhotoFilterActivity;
import com.naver.android.ndrive.ui.photo.album.person.viewmodel.PersonCoverViewModel;
import com.naver.android.ndrive.ui.photo.filter.appliedfilter.AppliedFilterAdapter;
import com.naver.android.ndrive.ui.photo.filter.tab.person.PersonTabFragment;
import com.naver.android.ndrive.ui.photo.filter.tab.person.PersonFilterViewModel;
import com.naver.android.ndrive.ui.widget.AsymmetricGridView.DisplayUtils;
import com.nhn.android.ndrive.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.collections4.map.MultiValueMap;
import org.apache.commons.lang3.StringUtils;

/**
 * Implements the editor-action, text-watcher and focus listeners itself so that setupKeywordInput
 * can register this fragment as all three listeners on the keyword input field.
 */
public class FilterFragment extends BaseFragment implements TextView.OnEditorActionListener, TextWatcher, View.OnFocusChangeListener {

    /**
     * Duration in milliseconds shared by every height, color and fade animation here, so all parts
     * of a state change start and finish together.
     */
    public static final int ANIMATION_DURATION = 300;
    private FragmentFilterBinding binding;
    /**
     * Assigned in onCreateView before any subscription, tab selection or filter-list build reads
     * it.
     */
    FilterManager filterManager;

    PersonFilterViewModel personFilterViewModel;
    PersonCoverViewModel personCoverViewModel;

    FilterTabAdapter tabAdapter;
    private AppliedFilterAdapter appliedFilterAdapter;

    /**
     * Last target height of the root layout in pixels. It is stored right after an animation
     * starts, not when it ends, so a second call mid-animation starts from the earlier target. It
     * starts at 0, so the first expand grows from nothing.
     */
    private int currentHeight = 0;

    public static FilterFragment newInstance() {
        return new FilterFragment();
    }

    /**
     * The cast holds because ArgbEvaluator over int colors yields Integer values.
     */
    private static void applyAnimatedBackgroundColor(View view, ValueAnimator animation) {
        view.setBackgroundColor((Integer) animation.getAnimatedValue());
    }

    /**
     * Shrinks the root from currentHeight to 0 through applyRootLayoutHeight, which never changes
     * visibility. A caller's listener replaces the default one that sets the root to GONE at the
     * end, so that caller decides what happens after the close.
     */
    public void animateToClose(@Nullable Animator.AnimatorListener listener) {

        ValueAnimator rootLayoutHeightAnimator =
            ValueAnimator.ofInt(currentHeight, 0).setDuration(ANIMATION_DURATION);
        rootLayoutHeightAnimator.addUpdateListener(this::applyRootLayoutHeight);

        if (listener != null) {
            rootLayoutHeightAnimator.addListener(listener);
        } else {
            rootLayoutHeightAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    binding.rootLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        rootLayoutHeightAnimator.start();
        // Reset at once so the next expand or collapse animates up from zero.
        currentHeight = 0;
    }

    /**
     * Collapses only when attached and when the current height matches none of the collapsed, edit
     * or keyword-search heights, so collapse never overrides edit or keyword mode. From expanded
     * or closed it proceeds.
     */
    public void animateToCollapse() {
        if (! isAdded()) {
            return;
        }

        int toHeight = getResources().getDimensionPixelSize(R.dimen.filter_fragment_height_collapsed);
        if (currentHeight == toHeight) {
            return;
        }

        int heightForEdit = getResources().getDimensionPixelSize(R.dimen.filter_fragment_height_for_edit);
        if (currentHeight == heightForEdit) {
            return;
        }

        int toHeightForKeywordSearch = getResources().getDimensionPixelSize(R.dimen.filter_fragment_height_for_keyword_search);
        if (currentHeight == toHeightForKeywordSearch) {
            return;
        }

        // Folds every applied-filter item and rebinds the whole range so each visible item redraws
        // in its folded layout.
        appliedFilterAdapter.setFilterFold(true);
        appliedFilterAdapter.notifyItemRangeChanged(0, appliedFilterAdapter.getItemCount());
        animateRootLayoutHeight(currentHeight, toHeight);
        currentHeight = toHeight;
        binding.resetFilterButton.setVisibility(View.GONE);
        binding.resetFilterButton.setVisibility(View.GONE);
        binding.gradationView.setBackgroundResource(R.drawable.component_main_dim);
        binding.searchIcon.setVisibility(View.VISIBLE);
        fadeView(binding.expandUiButton, View.VISIBLE);

        // In collapsed mode the applied-filter area grows from 44dp to 58dp while its background
        // blends from the sub color to the main color.
        animateAppliedFilterAreaHeight(DisplayUtils.dpToPx(getContext(), 44), DisplayUtils.dpToPx(getContext(), 58));

        animateBackgroundColor(binding.appliedFilterListArea, ContextCompat.getColor(binding.appliedFilterListArea.getContext(), R.color.component_sub), ContextCompat.getColor(binding.appliedFilterListArea.getContext(), R.color.component_main));
        binding.collapseViewGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike collapse and expand, this has no isAdded check; it returns only when already at the
     * edit height.
     */
    public void animateToEdit() {
        int toHeightForEdit = getResources().getDimensionPixelSize(R.dimen.filter_fragment_height_for_edit);
        if (currentHeight == toHeightForEdit) {
            return;
        }

        // Items stay folded in edit mode, the same as collapsed.
        appliedFilterAdapter.setFilterFold(true);
        appliedFilterAdapter.notifyItemRangeChanged(0, appliedFilterAdapter.getItemCount());

        animateRootLayoutHeight(currentHeight, toHeightForEdit);
        currentHeight = toHeightForEdit;

        fadeView(binding.keywordInputEdit, View.GONE);
        fadeView(binding.keywordBackground, View.GONE);
        binding.resetFilterButton.setVisibility(View.GONE);
        binding.gradationView.setBackgroundResource(R.drawable.component_main_dim);
        binding.keywordInputClear.setVisibility(View.GONE);
        binding.searchIcon.setVisibility(View.GONE);
        // Tabs and pager are hidden instantly rather than faded; only the keyword field, its
        // background and the expand button fade.
        binding.tabLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.GONE);
        fadeView(binding.expandUiButton, View.GONE);

        // The area shrinks from 58dp to 44dp here, the reverse of the collapse direction, while
        // the background still goes from sub to main color.
        animateAppliedFilterAreaHeight(DisplayUtils.dpToPx(getContext(), 58), DisplayUtils.dpToPx(getContext(), 44));
        animateBackgroundColor(binding.appliedFilterListArea, ContextCompat.getColor(binding.appliedFilterListArea.getContext(), R.color.component_sub), ContextCompat.getColor(binding.appliedFilterListArea.getContext(), R.color.component_main));
        binding.collapseViewGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Target is the tab-including height from getFragmentHeight; returns when detached or already
     * there.
     */
    public void animateToExpand() {
        if (! isAdded()) {
            return;
        }

        int toHeight = getFragmentHeight();
        if (currentHeight == toHeight) {
            return;
        }

        // Unfolds items and hides the collapsed-only controls before the height grows, so the
        // expanded layout is what appears while animating.
        appliedFilterAdapter.setFilterFold(false);
        appliedFilterAdapter.notifyItemRangeChanged(0, appliedFilterAdapter.getItemCount());
        binding.collapseViewGroup.setVisibility(View.GONE);

        animateRootLayoutHeight(currentHeight, toHeight);
        currentHeight = toHeight;

        binding.tabLayout.setVisibility(View.VISIBLE);
        binding.viewPager.setVisibility(View.VISIBLE);
        fadeView(binding.keywordInputEdit, View.VISIBLE);
        fadeView(binding.keywordBackground, View.VISIBLE);
        fadeView(binding.expandUiButton, View.GONE);
        binding.gradationView.setBackgroundResource(R.drawable.component_sub_dim);
        // Reset is offered only when the strip holds more than one item, the same rule
        // setResetFilterButtonVisibility applies.
        binding.resetFilterButton.setVisibility(appliedFilterAdapter.getItemCount() > 1 ? View.VISIBLE : View.GONE);
        binding.searchIcon.setVisibility(View.VISIBLE);
        fadeView(binding.appliedFilterList, View.VISIBLE);
        fadeView(binding.appliedFilterListArea, View.VISIBLE);

        // The area animates from 58dp to 44dp and its background from main back to sub color,
        // reversing the collapsed look.
        animateAppliedFilterAreaHeight(DisplayUtils.dpToPx(getContext(), 58), DisplayUtils.dpToPx(getContext(), 44));

        animateBackgroundColor(binding.appliedFilterListArea, ContextCompat.getColor(binding.appliedFilterListArea.getContext(), R.color.component_main), ContextCompat.getColor(binding.appliedFilterListArea.getContext(), R.color.component_sub));
    }

    /**
     * Has no same-height check, so a repeat call starts an animation from and to the same height,
     * which changes nothing visible.
     */
    public void animateToKeyword() {
        int toHeight = getResources().getDimensionPixelSize(R.dimen.filter_fragment_height_for_keyword_search);

        animateRootLayoutHeight(currentHeight, toHeight);
        currentHeight = toHeight;

        // The applied-filter strip and its area fade out so the keyword search gets the whole
        // panel.
        fadeView(binding.appliedFilterList, View.GONE);
        fadeView(binding.appliedFilterListArea, View.GONE);
        binding.resetFilterButton.setVisibility(View.GONE);
        binding.gradationView.setBackgroundResource(R.drawable.component_sub_dim);
        fadeView(binding.expandUiButton, View.GONE);
        binding.collapseViewGroup.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        // Steps run in dependency order: the manager and view models must exist before the
        // subscriptions and input setup read them. The adapter is created before the result, count
        // and face subscriptions that write into it. Expansion comes last, growing the panel from
        // the initial height of 0.
        binding = FragmentFilterBinding.inflate(inflater, container, false);

        setClickListeners();

        filterManager = FilterManager.instance(getActivity());
        // Scoped to the activity, so these instances outlive this fragment's view. Anything else
        // in the same activity that asks for the same class gets the same instance.
        personFilterViewModel = new ViewModelProvider(getActivity()).get(PersonFilterViewModel.class);
        personCoverViewModel = new ViewModelProvider(getActivity()).get(PersonCoverViewModel.class);

        subscribeFilterEvents();

        setupKeywordInput();
        setupTabs();

        setupAppliedFilterList();
        subscribeRequestObservable();
        subscribeTotalCount();

        observeFaceList();
        animateToExpand();

        return binding.getRoot();
    }

    private void setupTabs() {
        // Swiping is disabled, so pages change only through the tab layout and its selection
        // listener.
        binding.viewPager.setUserInputEnabled(false);

        tabAdapter = new FilterTabAdapter(this);
        tabAdapter.setListFragment(getTabTypes());

        binding.viewPager.setAdapter(tabAdapter);

        // Titles come from each TabType's string id in adapter order, and the content description
        // mirrors the title for accessibility.
        TabLayoutMediator mediator = new TabLayoutMediator(binding.tabLayout, binding.viewPager,
            new TabLayoutMediator.TabConfigurationStrategy() {
                @Override
                public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                    tab.setText(getString(tabAdapter.getListFragment().get(position).getStringId()));
                    tab.setContentDescription(tab.getText());
                }
            });
        mediator.attach();

        // Selecting a tab switches FilterManager to that tab's filter type and logs the tab's
        // action. Reselection and unselection do nothing.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FilterTabAdapter.TabType tabType = tabAdapter.getListFragment().get(tab.getPosition());
                FilterManager.instance(getActivity()).changeFilter(tabType.getFilterType());
                NdsLogger.event(PhotoFilterActivity.SCREEN, FilterManager.getNdsCategory(getActivity()), tabType.getAction());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Also called on every file type change, so the hint follows the current type: the photo hint
     * when the type equals "I", the video hint otherwise.
     */
    private void setupKeywordInput() {
        binding.keywordInputEdit.setOnEditorActionListener(this);
        binding.keywordInputEdit.addTextChangedListener(this);
        binding.keywordInputEdit.setOnFocusChangeListener(this);
        if (StringUtils.equals(FilterManager.instance(getActivity()).getFileType(), "I")) {
            binding.keywordInputEdit.setHint(R.string.photo_keyword_search_edit_hint);
        } else {
            binding.keywordInputEdit.setHint(R.string.video_keyword_search_edit_hint);
        }

        // the keyword input stays hidden in this screen
        binding.keywordInputEdit.setVisibility(View.GONE);
    }

    /**
     * Detects an upward fling inside the panel. Example: a fling from y=500 to y=300 covers 200px
     * upward and collapses only when the dimension threshold is below 200. Downward or short
     * flings are ignored, and null start or end events end the check early.
     */
    final public GestureDetector collapseGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 == null || e2 == null) {
                return false;
            }

            int resId = R.dimen.filter_fragment_scroll_gesture_area;
            float touchGestureYThreshold = getContext().getResources().getDimensionPixelSize(resId);
            if (e1.getY() - e2.getY() > touchGestureYThreshold) {
                animateToCollapse();
            }
            // Collapsing does not consume the fling; the superclass result is returned either way.
            return super.onFling(e1, e2, velocityX, velocityY);
        }

    });

    /**
     * Each subscription joins the compositeDisposable and is observed on the main thread because
     * every handler touches views.
     */
    private void subscribeFilterEvents() {
        compositeDisposable.add(
            filterManager.getFileTypeSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFileTypeChanged));

        compositeDisposable.add(
            filterManager.getRequestSuccessObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRequestSuccess));

        compositeDisposable.add(
            filterManager.getRequestExceptionObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRequestError));
    }

    /**
     * Creates a fresh adapter on each call, so a file type change drops the previously shown
     * entries until the next result arrives.
     */
    private void setupAppliedFilterList() {
        appliedFilterAdapter = new AppliedFilterAdapter(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        binding.appliedFilterList.setLayoutManager(layoutManager);
        binding.appliedFilterList.setAdapter(appliedFilterAdapter);
    }

    /**
     * Pixel height of the expanded state, including tabs; it is the target of animateToExpand.
     */
    public int getFragmentHeight() {
        return getResources().getDimensionPixelSize(R.dimen.filter_fragment_height_with_tab);
    }

    public void setKeywordFocus() {
        binding.keywordInputEdit.requestFocus();
    }

    public boolean hasKeywordFocus() {
        return binding.keywordInputEdit.hasFocus();
    }

    public void clearKeywordFocus() {
        binding.keywordInputEdit.clearFocus();
    }

    public void setKeywordEdit(String text, boolean isClearFocus) {
        // setText is called only when the text actually differs. setText fires afterTextChanged,
        // which would report the same keyword again to FilterManager.
        if (!StringUtils.equals(text, binding.keywordInputEdit.getText().toString())) {
            binding.keywordInputEdit.setText(text);
            if (StringUtils.isNotEmpty(text)) {
                binding.keywordInputClear.setVisibility(View.VISIBLE);
            } else {
                binding.keywordInputClear.setVisibility(View.GONE);
            }
        }

        // Focus can be cleared even when the text is unchanged, so callers can drop focus without
        // triggering a keyword report.
        if (isClearFocus) {
            binding.keywordInputEdit.clearFocus();
        }
    }

    /**
     * Returns the empty string instead of null when the field is missing, so callers can compare
     * without a null check.
     */
    public String getKeywordEdit() {
        if (binding.keywordInputEdit == null) {
            return "";
        } else {
            return binding.keywordInputEdit.getText().toString();
        }
    }

    public void showInputMethod() {
        // Shows the keyboard only as an implicit request aimed at the keyword field.
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(binding.keywordInputEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideInputMethod() {
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard through the keyword field's window token, whichever view currently
        // has focus.
        manager.hideSoftInputFromWindow(binding.keywordInputEdit.getWindowToken(), 0);
    }

    /**
     * Only the search action is consumed and passed to the activity presenter. Returning true
     * there stops the default IME handling, while other actions return false and keep it.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ((PhotoFilterActivity) getActivity()).getPresenter().onSearchPressed();

            return true;
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus changes during finishing are ignored, so FilterManager is not notified while the
        // activity is being torn down.
        if (getActivity().isFinishing()) {
            return;
        }

        // Only the keyword field gaining focus reports true; losing focus, or an event from
        // another view, reports false.
        if (v == binding.keywordInputEdit && hasFocus) {
            FilterManager.instance(getActivity()).onKeywordFocusChanged(true);
        } else {
            FilterManager.instance(getActivity()).onKeywordFocusChanged(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs on every edit, including the setText in setKeywordEdit. It sends the full current text
     * to FilterManager, then shows the clear button only for non-empty text.
     */
    @Override
    public void afterTextChanged(Editable s) {
        FilterManager.instance(getActivity()).onKeywordTextChanged((binding.keywordInputEdit.getText().toString()));

        if (StringUtils.isNotEmpty(binding.keywordInputEdit.getText().toString())) {
            binding.keywordInputClear.setVisibility(View.VISIBLE);
        } else {
            binding.keywordInputClear.setVisibility(View.GONE);
        }
    }

    /**
     * Used only by animateToClose. It sets height without touching visibility, so a closing root
     * is never re-shown mid-animation.
     */
    private void applyRootLayoutHeight(ValueAnimator animator) {
        binding.rootLayout.getLayoutParams().height = (Integer) animator.getAnimatedValue();
        binding.rootLayout.requestLayout();
    }

    /**
     * Re-shows the area once its animated height is positive, because an earlier fade may have
     * left it GONE.
     */
    private void updateAppliedFilterAreaHeight(ValueAnimator animator) {
        Integer val = (Integer) animator.getAnimatedValue();
        binding.appliedFilterListArea.getLayoutParams().height = val;
        binding.appliedFilterListArea.requestLayout();
        if(binding.appliedFilterListArea.getVisibility() == View.GONE && val > 0 ) {
            binding.appliedFilterListArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-shows the root as soon as its height is positive, undoing the GONE left by the default
     * close listener when the panel opens again.
     */
    private void updateRootLayoutHeight(ValueAnimator animator) {
        Integer val = (Integer) animator.getAnimatedValue();
        binding.rootLayout.getLayoutParams().height = val;
        binding.rootLayout.requestLayout();
        if(binding.rootLayout.getVisibility() == View.GONE && val > 0) {
            binding.rootLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every non-close state change animates the root through updateRootLayoutHeight so a hidden
     * root reappears.
     */
    private void animateRootLayoutHeight(int fromHeight, int toHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight).setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(this::updateRootLayoutHeight);

        animator.start();
    }

    private void animateBackgroundColor(View view, int fromColor, int toColor) {
        // ArgbEvaluator blends the alpha, red, green and blue channels separately across the
        // duration.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor)
            .setDuration(ANIMATION_DURATION);
        colorAnimation.addUpdateListener((ValueAnimator.AnimatorUpdateListener) animation -> applyAnimatedBackgroundColor(view, animation));
        colorAnimation.start();
    }

    /**
     * Target alpha is 1 for VISIBLE and 0 for anything else. The view is made visible first so the
     * fade itself can be seen, and the requested visibility is applied only at the end. Example:
     * GONE fades to alpha 0, then the view is GONE after 300 ms.
     */
    private void fadeView(View view, int visibility) {
        int alpha = visibility == View.VISIBLE ? 1 : 0;

        view.setVisibility(View.VISIBLE);
        view.animate().alpha(alpha).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(ANIMATION_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(visibility);
            }
        });
    }

    private void animateAppliedFilterAreaHeight(int fromHeight, int toHeight) {
        ValueAnimator appliedFilterListAreaHeight = ValueAnimator.ofInt(fromHeight, toHeight).setDuration(ANIMATION_DURATION);
        appliedFilterListAreaHeight.addUpdateListener(this::updateAppliedFilterAreaHeight);
        appliedFilterListAreaHeight.start();
    }

    /**
     * Builds one map per key in ascending key order. A key present in the results gets a copy of
     * its entry. An absent key gets an entry built from the current keyword when one is set, and
     * an empty map otherwise. Example: result keys {1,3} with keyword type "person" give keys
     * {1,2,3}, and list index 1 holds the person pair.
     */
    private List<MultiValueMap<String, Pair<String, Object>>> buildFilterLists(HashMap<Integer, MultiValueMap<String, Pair<String, Object>>> filterResult, SortedSet<Integer> keyArray) {
        String filterKeywordType = filterManager.getFilterKeywordType();
        String filterKeyword = filterManager.getFilterKeyword();
        String filterKeywordText = filterManager.getFilterKeywordText();
        List<MultiValueMap<String, Pair<String, Object>>> dataList = new ArrayList<>();
        for (Integer key : keyArray) {
            MultiValueMap<String, Pair<String, Object>> data = new MultiValueMap<>();
            if (filterResult.containsKey(key)) {
                data.putAll(filterResult.get(key));
            } else if (StringUtils.isNotEmpty(filterKeyword)) {
                if (StringUtils.equals(filterKeywordType, "person")) {
                    // A person not yet known to the view model still gets an entry with a null
                    // object, and a person filter request is started. updatePersonCovers later
                    // fills that null slot.
                    FilterKeyword filterKeywordObj = personFilterViewModel.getValue(filterKeyword);
                    if (filterKeywordObj == null) {
                        requestPersonFilterList(filterKeyword);
                    }

                    data.put("person", Pair.create(filterKeywordText, filterKeywordObj));
                } else {
                    data.put("keyword", Pair.create(filterKeywordText, filterKeyword));
                }
            }
            dataList.add(data);
        }
        return dataList;
    }

    /**
     * Keeps every TabType in declared order, dropping Person when the preferences disallow it. The
     * tab titles and the selection handler both index this list.
     */
    private List<FilterTabAdapter.TabType> getTabTypes() {
        final List<FilterTabAdapter.TabType> tabTypes = new ArrayList<>(Arrays.asList(FilterTabAdapter.TabType.values()));
        if (!shouldShowPersonTab()) {
            tabTypes.remove(FilterTabAdapter.TabType.Person);
        }

        return tabTypes;
    }

    /**
     * Sorting fixes the display order. A set keyword type adds its slot even when the results lack
     * it: key 2 for "person" and key 0 for any other type. A duplicate key is simply kept once by
     * the set.
     */
    private SortedSet<Integer> createSortedKeySet(HashMap<Integer, MultiValueMap<String, Pair<String, Object>>> filterResult, final String keywordType) {
        TreeSet<Integer> set = new TreeSet<>(filterResult.keySet());
        if (StringUtils.isNotEmpty(keywordType)) {
            if (StringUtils.equals(keywordType, "person")) {
                set.add(2);
            } else {
                set.add(0);
            }
        }

        return set;
    }

    private void setClickListeners() {
        binding.expandUiButton.setOnClickListener(this::onExpandClicked);
        binding.keywordInputClear.setOnClickListener(this::onKeywordClearClicked);
        binding.resetFilterButton.setOnClickListener(this::onResetClicked);
    }

    private void subscribeTotalCount() {
        compositeDisposable.add(
            filterManager.getTotalCountObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTotalCountChanged));
    }

    /**
     * The message depends on the page now shown: the person tab gets its empty text, and every
     * other tab gets the server error text.
     */
    private int getErrorTextResId() {
        final int currentItem = binding.viewPager.getCurrentItem();
        if (tabAdapter.getFragment(currentItem) instanceof PersonTabFragment) {
            return R.string.filter_people_empty_text;
        }
        return R.string.filter_server_error_text;
    }

    private void observeFaceList() {
        // Bound to the view lifecycle, so updates stop when the view is destroyed and restart with
        // a new view.
        personFilterViewModel.getFaceList().observe(getViewLifecycleOwner(), this::requestPersonCovers);
    }

    /**
     * An empty face list requests nothing. Earlier cover observers are removed before observing
     * again, so only the callback bound to the latest keywords runs.
     */
    private void requestPersonCovers(List<FilterKeyword> keywords) {
        if (keywords.isEmpty()) {
            return;
        }
        personCoverViewModel.requestCovers("person", keywords);
        personCoverViewModel.getUpdateCovers().removeObservers(getViewLifecycleOwner());
        personCoverViewModel.getUpdateCovers().observe(getViewLifecycleOwner(), covers -> updatePersonCovers(keywords, covers));
    }

    /**
     * Patches only the first map holding a non-null "person" value, then refreshes the whole
     * adapter and stops. Only the first keyword is used: it fills the first person slot whose
     * object is null, or gives its thumbnail to the first matching person lacking one.
     */
    private void updatePersonCovers(List<FilterKeyword> keywords, List<Pair<String, FilterKeyword>> covers) {
        for (MultiValueMap<String, Pair<String, Object>> multiValueMap : appliedFilterAdapter.data) {
            if (multiValueMap.containsKey("person") && multiValueMap.get("person") != null) {
                // The value read back from a MultiValueMap is the collection of values stored
                // under the key, which is why it is checked as a list.
                if (multiValueMap.get("person") instanceof ArrayList) {
                    ArrayList<Pair<String, FilterKeyword>> peoples = (ArrayList<Pair<String, FilterKeyword>>) multiValueMap.get("person");
                    if (peoples != null) {
                        FilterKeyword person = keywords.get(0);
                        String keyword = person.getValue();
                        String thumbnail = person.getCoverThumbnailUrl();
                        for (int i = 0; i < peoples.size(); i++) {
                            Pair<String, FilterKeyword> people = peoples.get(i);
                            if (Objects.isNull(people.second)) {
                                peoples.set(i, Pair.create(keyword, person));
                                break;
                            } else if (people.second.getCoverThumbnailUrl() == null && people.second.getValue().equals(keyword)) {
                                if (thumbnail != null) {
                                    people.second.setCoverThumbnailUrl(thumbnail);
                                    break;
                                }
                            }
                        }
                    }
                }

                appliedFilterAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void requestPersonFilterList(String keyword) {
        // The request carries the keyword under the "person" parameter, the same key used for
        // person entries in the applied-filter data.
        HashMap<String, Object> params = new HashMap<>();
        params.put("person", keyword);

        personFilterViewModel.requestPersonFilterList((BaseActivity) getActivity(), filterManager, new FilterRequest(params));
    }

    private void subscribeRequestObservable() {
        compositeDisposable.add(
            filterManager.getRequestObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFilterResult));
    }

    /**
     * The adapter gets the sorted keys as a list and the data built in that same order, so
     * position i in keyArray matches item i. Reset visibility is then recomputed from the new item
     * count.
     */
    private void onFilterResult(HashMap<Integer, MultiValueMap<String, Pair<String, Object>>> filterResult) throws Exception {
        SortedSet<Integer> keyArray = createSortedKeySet(filterResult, filterManager.getFilterKeywordType());
        appliedFilterAdapter.keyArray = new ArrayList<>(keyArray);
        appliedFilterAdapter.setData(buildFilterLists(filterResult, keyArray));

        setResetFilterButtonVisibility(appliedFilterAdapter.getItemCount());
    }

    public void setResetFilterButtonVisibility(Integer totalItemCount) {
        // One item alone does not offer reset; two or more do.
        binding.resetFilterButton.setVisibility(totalItemCount > 1 ? View.VISIBLE : View.GONE);
    }

    private boolean shouldShowPersonTab() {
        NDrivePreferences preferences = NDrivePreferences.getInstance(getContext());
        // Both the show-person-albums setting and a completed person migration are required.
        return preferences.getShowPersonAlbums() && preferences.getPersonMigrationStatus().isComplete();
    }

    private void onExpandClicked(View view) {
        // Logs the open action, then expands the same way as on creation.
        NdsLogger.event(PhotoFilterActivity.SCREEN, FilterManager.getNdsCategory(getActivity()), NdsAction.OPEN_FILTER);
        animateToExpand();
    }

    private void onKeywordClearClicked(View view) {
        NdsLogger.event(PhotoFilterActivity.SCREEN, FilterManager.getNdsCategory(getActivity()), NdsAction.DEL_KEYWORD);

        ((PhotoFilterActivity) getActivity()).getPresenter().onKeywordClearPressed(binding.keywordInputEdit.hasFocus());
    }

    private void onResetClicked(View view) {
        NdsLogger.event(PhotoFilterActivity.SCREEN, FilterManager.getNdsCategory(getActivity()), NdsAction.RESET_OPTION);

        // Clears every filter parameter in FilterManager; the strip refreshes when the next result
        // arrives through onFilterResult.
        FilterManager.instance(getActivity()).removeAllParameter();
    }

    /**
     * The new file type value itself is not read. The hint and an empty strip are rebuilt from
     * FilterManager, and the panel is re-expanded.
     */
    private void onFileTypeChanged(String fileType) throws Exception {
        setupKeywordInput();
        setupAppliedFilterList();

        animateToExpand();
    }

    private void onRequestSuccess(Integer totalItemCount) throws Exception {
        // Any successful request hides an earlier error message.
        binding.serverErrorView.setVisibility(View.GONE);
    }

    private void onRequestError(Throwable e) throws Exception {
        // Error text is chosen from the tab shown at the moment of failure.
        int errorTextResId = getErrorTextResId();
        binding.serverErrorView.setText(errorTextResId);
        binding.serverErrorView.setVisibility(View.VISIBLE);
    }

    private void onTotalCountChanged(Integer totalCount) throws Exception {
        // Passes the new total to the adapter, which shows it alongside the applied filters.
        appliedFilterAdapter.setTotalImagesCount(totalCount);
    }
}
