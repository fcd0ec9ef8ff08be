/*
 * The fragment runs a photo search screen. When it is created it fetches a recommended theme list
 * and then the search configuration, which sets the date range, the camera picker and the theme
 * checkboxes. Every change to the dates, the cameras or the checkboxes goes through
 * scheduleSearch, which delays and merges count queries sent through searchHandler. The returned
 * count is shown on the search button and kept in totalCount, and onSearchPhoto opens the result
 * screen only when that count is nonzero. A keyword search layout shares the screen and hides the
 * photo search sections while it is expanded.
 */
package com.naver.android.ndrive.ui.datahome.search;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.android.datetimepicker.date.DatePickerDialog;
import com.bumptech.glide.Glide;
import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.api.CloudApi;
import com.naver.android.ndrive.api.ProfileSignature;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.core.BaseFragment;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ThumbnailUriBuilder;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.widget.ExpandableHeightGridView;
import com.nhn.android.ndrive.R;

import app.shared.core.base.data.remote.response.search.SearchConfigResponse;
import app.shared.core.base.data.remote.response.search.SearchCountResponse;
import app.shared.core.base.data.remote.response.theme.RecommendedThemeResponse;
import app.shared.core.base.preference.AppPreferences;
import app.shared.core.base.statistics.ActionType;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements DataHomeSearchListener so the KeywordSearchLayout built with this fragment can call
 * back into it, and forwards plain view clicks to that layout.
 */
public class DataHomeSearchGateFragment extends BaseFragment implements DataHomeSearchListener, View.OnClickListener {

    private static final String TAG = DataHomeSearchGateFragment.class.getSimpleName();

    /**
     * Matches the five view ids in initThemeItems, and showThemeList shows at most this many
     * recommended themes.
     */
    private static final int MAX_THEME_COUNT = 5;
    /**
     * Delay in milliseconds between the last filter change and the count query that scheduleSearch
     * sends.
     */
    private static final int REFRESH_DELAY_MS = 500;

    @BindView(R.id.theme_list_layout)
    View themeListLayout;
    /**
     * Holds the theme holders in theme_1 to theme_5 order. collapseKeywordSearchLayout reads index
     * 0, so this list must be filled in bindViews before any collapse.
     */
    private ArrayList<ThemeItemHolder> themeArray = new ArrayList<>();

    @BindView(R.id.search_photo_layout)
    View searchPhotoLayout;

    @BindView(R.id.search_photo_start_date)
    TextView searchPhotoStartDate;

    @BindView(R.id.search_photo_end_date)
    TextView searchPhotoEndDate;

    @BindView(R.id.search_photo_camera_grid)
    ExpandableHeightGridView searchPhotoCameraGrid;

    @BindView(R.id.search_photo_camera_count)
    TextView searchPhotoCameraCount;

    @BindView(R.id.search_photo_camera_line)
    View searchPhotoCameraSeparatorLine;

    @BindView(R.id.search_photo_camera_title)
    TextView searchPhotoCameraTitle;

    @BindView(R.id.search_photo_theme_help)
    ImageView searchPhotoThemeHelpImage;

    @BindView(R.id.search_photo_theme_help_layout)
    View searchPhotoThemeHelpLayout;

    @BindView(R.id.search_photo_theme_help_text)
    TextView searchPhotoThemeHelpText;

    @BindView(R.id.search_none_layout)
    View searchPhotoNoneLayout;

    @BindView(R.id.search_photo_tip)
    TextView searchPhotoTip;

    @BindView(R.id.search_photo_initialize_layout)
    View searchPhotoInitializeLayout;

    @BindView(R.id.search_photo_count)
    TextView searchPhotoCount;

    @BindView(R.id.search_photo_do_layout)
    View searchPhotoDoLayout;

    /**
     * Created in initViews. It keeps the end date on or after the start date by moving endCalendar
     * forward when needed.
     */
    private DatePickerDialog.OnDateSetListener startDateListener;
    /**
     * Gives the start picker its first date and is the value the end listener compares against. It
     * starts at today and applySearchConfig moves it to the server's start date.
     */
    private Calendar startCalendar;

    private DatePickerDialog.OnDateSetListener endDateListener;
    /**
     * Mirror of startCalendar for the end date. The start listener compares against it.
     */
    private Calendar endCalendar;

    private CloudApi apiService;
    /**
     * Set through getInstance before the view exists, and passed to every API call.
     */
    private String homeId;
    private KeywordSearchLayout keywordSearchLayout;
    /**
     * Server start date in "yyyy.MM.dd" form, null until a valid configuration arrives. While it
     * is null the start date is left out of every query, and while the shown text still equals it
     * the date is also left out.
     */
    private String searchStartDate;
    private String searchEndDate;

    private DataHomeSearchCameraAdapter cameraAdapter;
    private DataHomeSearchCameraPickerDialog cameraPickerDialog;

    private DataHomeSearchTipDialog tipDialog;
    private DataHomeSearchMigrationDialog migrationDialog;

    /**
     * Pairs a theme checkbox with its ActionType. Instances are stored in themeCheckButtons under
     * the checkbox view id.
     */
    public class ThemeCheckButton {
        private CheckBox checkBox;
        private ActionType actionType;

        public ThemeCheckButton(CheckBox checkBox, ActionType actionType) {
            this.checkBox = checkBox;
            this.actionType = actionType;
        }

        public CheckBox getCheckBoxView() {
            return checkBox;
        }

        public ActionType getNClickCode() {
            return actionType;
        }

        public void setChecked(boolean checked) {
            checkBox.setChecked(checked);
        }
    };

    /**
     * Keyed by checkbox view id and filled by initThemeButtons. Ids whose view is missing from the
     * layout never get an entry.
     */
    private SparseArray<ThemeCheckButton> themeCheckButtons; // default: null

    /**
     * Count from the last finished count query. Failures and error results reset it to 0, which
     * also stops onSearchPhoto from opening results.
     */
    private int totalCount = 0;

    // A null message means a direct call without the progress indicator.
    protected Handler searchHandler = new Handler() {
        // Reads every current filter and sends one searchCount request. A delayed message from
        // scheduleSearch shows the progress indicator first. Image and video types are always
        // requested.
        @Override
        public void handleMessage(Message message) {
            if (getBaseActivity() == null) {
                return;
            }
            if (message != null) {
                getBaseActivity().showProgress();
            }

            // Each getter returns null when its filter is unset, and cameraList is the adapter's
            // parameter list. The all-null test in onSuccess relies on this.
            final String startDate = getStartDateParam();
            final String endDate = getEndDateParam();
            final ArrayList<String> cameraList = cameraAdapter.buildParam();

            final String face1 = getFaceParam();
            final String face2 = getStartFaceParam();

            final String baby = getBabyParam();
            final ArrayList<String> season = getSeasonParams();
            final String smile = getSmileParam();
            final ArrayList<String> deep = getDeepParams();

            List<String> typeList = new ArrayList<>();
            typeList.add("I");
            typeList.add("V");

            apiService.searchCount(homeId, startDate, endDate, cameraList, season, face1, face2, baby, deep, smile, typeList).enqueue(new ApiCallback<SearchCountResponse>() {
                @Override
                public void onFail(int errorCode, String message) {
                    if (getBaseActivity() == null) {
                        return;
                    }
                    getBaseActivity().hideProgress();
                    totalCount = 0;
                    getBaseActivity().showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, errorCode, message);
                }

                @Override
                public void onSuccess(SearchCountResponse response) {
                    if (getBaseActivity() == null) {
                        return;
                    }
                    getBaseActivity().hideProgress();

                    // A nonzero result code is treated as an error, so the count resets and an
                    // error dialog is shown.
                    if (response == null || response.getResultCode() != 0) {
                        totalCount = 0;

                        getBaseActivity().showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, response.getResultCode(), response.getMessage());
                        return;
                    }

                    totalCount = response.getTotalCount();

                    // All filters null means the count is the unfiltered total. The total text is
                    // shown and the reset option is hidden. Otherwise the selected-count text
                    // appears and the reset layout becomes visible.
                    if (startDate == null && endDate == null && cameraList == null && face1 == null && face2 == null && baby == null && season == null && smile == null && deep == null) {
                        String message = getString(R.string.search_camera_total, Integer.toString(totalCount));
                        searchPhotoCount.setText(Html.fromHtml(message));
                        searchPhotoInitializeLayout.setVisibility(View.GONE);
                        searchPhotoDoLayout.setBackgroundColor(getResources().getColor(R.color.edit_mode_background));
                    }
                    else {
                        searchPhotoCount.setText(String.format(getString(R.string.search_view_select), totalCount));
                        searchPhotoInitializeLayout.setVisibility(View.VISIBLE);
                        searchPhotoDoLayout.setBackgroundColor(0xFF0FC392);
                    }

                    // The search tip link is shown only when nothing matches.
                    if (totalCount > 0) {
                        searchPhotoTip.setVisibility(View.GONE);
                    }
                    else {
                        searchPhotoTip.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    };

    /**
     * Sets the home id straight on the new instance before returning it.
     */
    public static DataHomeSearchGateFragment getInstance(String homeId) {
        DataHomeSearchGateFragment frag = new DataHomeSearchGateFragment();
        frag.setHomeId(homeId);
        return frag;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // apiService and keywordSearchLayout must exist before bindViews, which calls
        // keywordSearchLayout.initViews. The progress shown here is hidden by the configuration
        // callback that loadThemeList triggers.
        View view = inflater.inflate(R.layout.datahome_search_gate_fragment, container, false);

        apiService = new CloudApi(getContext());

        keywordSearchLayout = new KeywordSearchLayout(this);

        bindViews(view);

        getBaseActivity().showProgress();

        loadThemeList();

        return view;
    }

    @Override
    public String getHomeId() {
        return homeId;
    }

    @Override
    public NDriveBaseActivity getBaseActivity() {
        return (NDriveBaseActivity) getActivity();
    }

    /**
     * Helper for the keyword layout. It attaches the listener only when both the view and the
     * listener are non-null, and may return null.
     */
    @Override
    public View findViewById(View parent, int id, View.OnClickListener listener) {
        View view = parent.findViewById(id);

        if (view != null && listener != null) {
            view.setOnClickListener(listener);
        }

        return view;
    }

    /**
     * Null or empty keywords are ignored. Otherwise the keyword goes to the host activity's
     * doSummary, so the host must be a DataHomeSearchActivity.
     */
    @Override
    public void onKeywordSelected(String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            return;
        }

        ((DataHomeSearchActivity) getActivity()).doSummary(keyword);
    }

    /**
     * setKeyword collapses the keyword layout before the search starts.
     */
    @Override
    public void onHistorySelected(String keyword) {
        setKeyword(keyword);
        keywordSearchLayout.searchKeyword();
    }

    /**
     * Position and title are ignored, so a suggestion behaves exactly like a typed keyword.
     */
    @Override
    public void onSuggestionSelected(String keyword, int position, String dlgKeywordTitle) {
        onKeywordSelected(keyword);
    }

    /**
     * Hides every photo search section, including the count button layout, while the keyword
     * layout is open.
     */
    @Override
    public void expandKeywordSearchLayout() {
        keywordSearchLayout.expandLayout();

        themeListLayout.setVisibility(View.GONE);

        searchPhotoLayout.setVisibility(View.GONE);
        searchPhotoDoLayout.setVisibility(View.GONE);
        searchPhotoNoneLayout.setVisibility(View.GONE);
    }

    /**
     * Restores the photo search sections after the keyword layout closes.
     */
    @Override
    public void collapseKeywordSearchLayout() {
        keywordSearchLayout.collapseLayout();

        // The first holder is visible only when showThemeList filled at least one theme, so the
        // theme list comes back only in that case.
        if (themeArray.get(0).itemView.getVisibility() == View.VISIBLE) {
            themeListLayout.setVisibility(View.VISIBLE);
        }
        else {
            themeListLayout.setVisibility(View.GONE);
        }

        // The date section needs both server dates. Without them the "none" layout is shown
        // instead.
        if (searchStartDate != null && searchEndDate != null) {
            searchPhotoLayout.setVisibility(View.VISIBLE);
        }
        else {
            searchPhotoNoneLayout.setVisibility(View.VISIBLE);
        }
        searchPhotoDoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true when the press was used to close the keyword layout, and false so the caller
     * can handle it otherwise.
     */
    public boolean onBackPressed() {
        if (keywordSearchLayout.isExpanded()) {
            collapseKeywordSearchLayout();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        keywordSearchLayout.onClick(view);
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    /**
     * Collapses the keyword layout right after setting the text, so the photo sections reappear.
     */
    public void setKeyword(String keyword) {
        keywordSearchLayout.setKeyword(keyword);
        collapseKeywordSearchLayout();
    }

    /**
     * Each holder's constructor hides its item until showThemeList gives it data.
     */
    private void initThemeItems(View searchView) {
        int[] resIds = {R.id.theme_1, R.id.theme_2, R.id.theme_3, R.id.theme_4, R.id.theme_5};

        for(int i = 0; i < MAX_THEME_COUNT; i++) {
            ThemeItemHolder holder = new ThemeItemHolder(searchView, resIds[i]);
            themeArray.add(holder);
        }
    }

    /**
     * Registers every theme checkbox under its view id. setupThemeCheckBox skips ids that the
     * layout does not contain.
     */
    private void initThemeButtons(View searchView) {
        themeCheckButtons = new SparseArray<>();

        setupThemeCheckBox(R.id.search_photo_person, ActionType.THPERSON, searchView);
        setupThemeCheckBox(R.id.search_photo_people, ActionType.THPPL, searchView);
        setupThemeCheckBox(R.id.search_photo_baby, ActionType.THBABY, searchView);

        setupThemeCheckBox(R.id.search_photo_season_spring, ActionType.THSPRIN, searchView);
        setupThemeCheckBox(R.id.search_photo_season_summer, ActionType.THSUMER, searchView);
        setupThemeCheckBox(R.id.search_photo_season_fall, ActionType.THAUTU, searchView);
        setupThemeCheckBox(R.id.search_photo_season_winter, ActionType.THWINTE, searchView);
        setupThemeCheckBox(R.id.search_photo_smile, ActionType.SMILE, searchView);

        setupThemeCheckBox(R.id.search_photo_nature, ActionType.THNATUR, searchView);
        setupThemeCheckBox(R.id.search_photo_food, ActionType.THFOOD, searchView);
        setupThemeCheckBox(R.id.search_photo_animal, ActionType.THANIMA, searchView);
        setupThemeCheckBox(R.id.search_photo_fashion, ActionType.THFASHIO, searchView);
        setupThemeCheckBox(R.id.search_photo_snow, ActionType.THSNOW, searchView);
        setupThemeCheckBox(R.id.search_photo_night, ActionType.THNIGH, searchView);
        setupThemeCheckBox(R.id.search_photo_sunset, ActionType.THSUN, searchView);
        setupThemeCheckBox(R.id.search_photo_typo, ActionType.THTEXT, searchView);
    }

    /**
     * ButterKnife must bind first, because initViews and the other steps use the bound fields.
     */
    private void bindViews(View view) {
        ButterKnife.bind(this, view);

        keywordSearchLayout.initViews(view);

        initThemeButtons(view);

        initThemeItems(view);

        initViews();
    }

    /**
     * Opens the picker at startCalendar's current date. The date chosen is handled by
     * startDateListener.
     */
    @OnClick(R.id.search_photo_start_date)
    public void onStartDateClicked(View view) {
        DatePickerDialog.newInstance(startDateListener, startCalendar.get(Calendar.YEAR),
                startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH)).show(getActivity().getFragmentManager(), TAG);
    }

    /**
     * Opens the picker at endCalendar's current date. The date chosen is handled by
     * endDateListener.
     */
    @OnClick(R.id.search_photo_end_date)
    public void onEndDateClicked(View view) {
        DatePickerDialog.newInstance(endDateListener, endCalendar.get(Calendar.YEAR),
                endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH)).show(getActivity().getFragmentManager(), TAG);
    }

    /**
     * Returns null before the configuration arrives or while the shown start date equals the
     * server start. Otherwise it removes the dots, so "2020.03.15" becomes "20200315".
     */
    private String getStartDateParam() {
        if (searchStartDate == null) {
            return null;
        }
        String text = searchPhotoStartDate.getText().toString();
        if (text == null) {
            return null;
        }

        if (searchStartDate.equals(text)) {
            return null;
        }

        return StringUtils.remove(text, ".");
    }

    /**
     * Same rule as getStartDateParam, applied to the end date.
     */
    private String getEndDateParam() {
        if (searchEndDate == null) {
            return null;
        }
        String text = searchPhotoEndDate.getText().toString();
        if (text == null) {
            return null;
        }

        if (searchEndDate.equals(text)) {
            return null;
        }

        return StringUtils.remove(text, ".");
    }

    /**
     * The person checkbox gives "1" and an unchecked box gives null. onSearchPhoto sends it under
     * the face key.
     */
    private String getFaceParam() {
        if (isThemeChecked(R.id.search_photo_person)) {
            return "1";
        }
        return null;
    }

    /**
     * The people checkbox gives "2", which onSearchPhoto sends under the startFace key instead of
     * face.
     */
    private String getStartFaceParam() {
        if (isThemeChecked(R.id.search_photo_people)) {
            return "2";
        }
        return null;
    }

    /**
     * Gives "1" when the baby checkbox is checked, null otherwise.
     */
    private String getBabyParam() {
        if (isThemeChecked(R.id.search_photo_baby)) {
            return "1";
        }
        return null;
    }

    /**
     * Values are added in spring, summer, fall, winter order. An empty list becomes null so the
     * request leaves it out.
     */
    private ArrayList<String> getSeasonParams() {
        ArrayList<String> season = new ArrayList<>();

        if (isThemeChecked(R.id.search_photo_season_spring)) {
            season.add("1");
        }
        if (isThemeChecked(R.id.search_photo_season_summer)) {
            season.add("2");
        }
        if (isThemeChecked(R.id.search_photo_season_fall)) {
            season.add("3");
        }
        if (isThemeChecked(R.id.search_photo_season_winter)) {
            season.add("4");
        }

        if (season.size() == 0) {
            return null;
        }

        return season;
    }

    /**
     * Gives "1" when the smile checkbox is checked, null otherwise.
     */
    private String getSmileParam() {
        if (isThemeChecked(R.id.search_photo_smile)) {
            return "1";
        }
        return null;
    }

    /**
     * Values follow the checkbox order, not numeric order. For example, food and animal checked
     * give ["4", "2"]. An empty list becomes null.
     */
    private ArrayList<String> getDeepParams() {
        ArrayList<String> deep = new ArrayList<>();

        if (isThemeChecked(R.id.search_photo_nature)) {
            deep.add("1");
        }
        if (isThemeChecked(R.id.search_photo_food)) {
            deep.add("4");
        }
        if (isThemeChecked(R.id.search_photo_animal)) {
            deep.add("2");
        }
        if (isThemeChecked(R.id.search_photo_fashion)) {
            deep.add("3");
        }
        if (isThemeChecked(R.id.search_photo_snow)) {
            deep.add("6");
        }
        if (isThemeChecked(R.id.search_photo_night)) {
            deep.add("7");
        }
        if (isThemeChecked(R.id.search_photo_sunset)) {
            deep.add("8");
        }
        if (isThemeChecked(R.id.search_photo_typo)) {
            deep.add("9");
        }

        if (deep.size() == 0) {
            return null;
        }

        return deep;
    }

    /**
     * Returns false for ids that were never registered, so themes missing from the layout act as
     * unchecked.
     */
    private boolean isThemeChecked(int resId) {
        ThemeCheckButton button = themeCheckButtons.get(resId);
        if (button == null) {
            return false;
        }
        if (button.getCheckBoxView().isChecked()) {
            return true;
        }
        return false;
    }

    private void initViews() {
        // Placeholder text shown until applySearchConfig writes the server range.
        searchPhotoStartDate.setText("0000.00.00");
        searchPhotoEndDate.setText("0000.00.00");

        // Both calendars start at the current date until the configuration replaces them.
        endCalendar = Calendar.getInstance();
        startCalendar = Calendar.getInstance();

        // Calendar months are zero-based, so the text adds one. Picking 5 March 2021 gives
        // monthOfYear 2 and the text "2021.03.05".
        startDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                startCalendar.set(year, monthOfYear, dayOfMonth);

                searchPhotoStartDate.setText(String.format("%04d.%02d.%02d", year, monthOfYear + 1, dayOfMonth));

                // Field-by-field test for an end date before the new start. In that case the end
                // moves to the start date, so the range never runs backwards.
                if (endCalendar.get(Calendar.YEAR) < year
                    || (endCalendar.get(Calendar.YEAR) == year && endCalendar.get(Calendar.MONTH) < monthOfYear)
                    || (endCalendar.get(Calendar.YEAR) == year && endCalendar.get(Calendar.MONTH) == monthOfYear && endCalendar.get(Calendar.DAY_OF_MONTH) < dayOfMonth)) {

                    endCalendar.set(year, monthOfYear, dayOfMonth);
                    searchPhotoEndDate.setText(String.format("%04d.%02d.%02d", year, monthOfYear + 1, dayOfMonth));
                }

                scheduleSearch();
            }
        };

        // Mirror of the start listener. An end date earlier than the start pulls the start back to
        // the same day.
        endDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                endCalendar.set(year, monthOfYear, dayOfMonth);

                searchPhotoEndDate.setText(String.format("%04d.%02d.%02d", year, monthOfYear + 1, dayOfMonth));

                if (startCalendar.get(Calendar.YEAR) > year
                    || (startCalendar.get(Calendar.YEAR) == year && startCalendar.get(Calendar.MONTH) > monthOfYear)
                    || (startCalendar.get(Calendar.YEAR) == year && startCalendar.get(Calendar.MONTH) == monthOfYear && startCalendar.get(Calendar.DAY_OF_MONTH) > dayOfMonth)) {

                    startCalendar.set(year, monthOfYear, dayOfMonth);
                    searchPhotoStartDate.setText(String.format("%04d.%02d.%02d", year, monthOfYear + 1, dayOfMonth));
                }

                scheduleSearch();
            }
        };

        // The adapter holds the selected cameras shown in the expanded grid. The picker dialog
        // gets this fragment.
        cameraAdapter = new DataHomeSearchCameraAdapter(getContext());
        searchPhotoCameraGrid.setExpanded(true);
        searchPhotoCameraGrid.setAdapter(cameraAdapter);
        cameraPickerDialog = new DataHomeSearchCameraPickerDialog(this);

        // The help text is HTML. LinkMovementMethod makes its links respond to taps.
        searchPhotoThemeHelpText.setText(Html.fromHtml(getString(R.string.search_theme_tip_desc)));
        searchPhotoThemeHelpText.setMovementMethod(LinkMovementMethod.getInstance());

        // Underlines the whole tip text.
        SpannableString string = new SpannableString(getString(R.string.search_tip));
        string.setSpan(new UnderlineSpan(), 0, string.length(), 0);
        searchPhotoTip.setText(string);

        tipDialog = new DataHomeSearchTipDialog(getContext());

        migrationDialog = new DataHomeSearchMigrationDialog(getContext());
    }

    /**
     * Builds parallel key and value lists, repeating a key for each value of a multi-value filter.
     * For example, spring and winter checked add keys season, season with values "1", "4".
     */
    @OnClick(R.id.search_photo_count)
    void onSearchPhoto(View view) {

        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        String startDate = getStartDateParam();
        if (startDate != null) {
            keys.add("startDate");
            values.add(startDate);
        }

        String endDate = getEndDateParam();
        if (endDate != null) {
            keys.add("endDate");
            values.add(endDate);
        }

        ArrayList<String> cameraList = cameraAdapter.buildParam();
        if (cameraList != null) {
            for (int i = 0; i < cameraList.size(); i++) {
                keys.add("deviceModel");
                values.add(cameraList.get(i));
            }
        }

        String face1 = getFaceParam(); // "인물"
        if (face1 != null) {
            keys.add("face");
            values.add(face1);
        }

        String face2 = getStartFaceParam(); // "여러 사람"
        if (face2 != null) {
            keys.add("startFace");
            values.add(face2);
        }

        String baby = getBabyParam(); // "아기"
        if (baby != null) {
            keys.add("baby");
            values.add(baby);
        }

        ArrayList<String> season = getSeasonParams(); // "봄", "여름", "가을", "겨울" - 복수 가능
        if (season != null) {
            for (int i = 0; i < season.size(); i++) {
                keys.add("season");
                values.add(season.get(i));
            }
        }

        String smile = getSmileParam(); // "웃음"
        if (smile != null) {
            keys.add("smile");
            values.add(smile);
        }

        ArrayList<String> deep = getDeepParams(); // "풍경", "동물" 등 - 복수 가능
        if (deep != null) {
            for (int i = 0; i < deep.size(); i++) {
                keys.add("deep");
                values.add(deep.get(i));
            }
        }

        // The count from the last query decides whether to navigate. Building the lists has no
        // side effect if this returns.
        if (totalCount == 0) {
            return;
        }

        // Opens the result screen with the parallel key and value lists for this home.
        DataHomeSearchPhotoResultActivity.startActivity(getContext(), homeId, keys, values);
    }

    /**
     * Fetches the search configuration. It is called from the reset layout and, with a null view,
     * after the theme list loads. A successful reply resets every filter through
     * applySearchConfig.
     */
    @OnClick(R.id.search_photo_initialize_layout)
    public void onSearchPhotoInitialize(View view) {
        apiService.searchConfig(homeId).enqueue(new ApiCallback<SearchConfigResponse>() {
            @Override
            public void onFail(int errorCode, String message) {
                if (getBaseActivity() == null) {
                    return;
                }
                getBaseActivity().hideProgress();
                getBaseActivity().showErrorDialog(ErrorDialogHelper.ServerType.CLOUD_API, errorCode, message);
            }

            @Override
            public void onSuccess(SearchConfigResponse response) {
                if (getBaseActivity() == null) {
                    return;
                }
                getBaseActivity().hideProgress();

                applySearchConfig(response);
            }
        });
    }

    /**
     * An empty list hides the theme section. Otherwise the first five items fill the holders, and
     * holders past the list's end are hidden. Items beyond the fifth are ignored.
     */
    private void showThemeList(ArrayList<RecommendedThemeResponse.ResultValue.ThemeItem> themeList) {

        if (themeList.size() == 0) {
            themeListLayout.setVisibility(View.GONE);
            for (ThemeItemHolder holder : themeArray) {
                holder.itemView.setVisibility(View.GONE);
            }
            return;
        }

        for (int i = 0; i < MAX_THEME_COUNT; i++) {
            if (i < themeList.size()) {
                final RecommendedThemeResponse.ResultValue.ThemeItem themeItem = themeList.get(i);

                // Title from getThemeDescription. It is reused as the label and as the result
                // screen title.
                final String title = getThemeDescription(themeItem.getTheme(), themeItem.getThemeValue());

                final ThemeItemHolder holder = themeArray.get(i);

                holder.itemView.setVisibility(View.VISIBLE);
                // A theme tap searches with only that theme's key and value, separate from the
                // checkbox filters.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<String> keys = new ArrayList<>();
                        keys.add(themeItem.getTheme());

                        ArrayList<String> values = new ArrayList<>();
                        values.add(themeItem.getThemeValue());

                        DataHomeSearchPhotoResultActivity.startActivity(getContext(), homeId, keys, values, title);
                    }
                });

                holder.title.setText(title);

                // The count field is cleared each time, so reused holders never show stale text.
                holder.count.setText("");

                if (themeItem.getFile().isAnimatedGif()) {
                    holder.animatedGifIcon.setVisibility(View.VISIBLE);
                }
                else {
                    holder.animatedGifIcon.setVisibility(View.GONE);
                }

                // The crop size comes from the thumbnail view's current width.
                ThumbnailType sizeType = ThumbnailType.getCropType(holder.thumbnail.getWidth());
                Uri thumbnailUri = ThumbnailUriBuilder.build(themeItem.getFile(), sizeType);

                // The signature is built from the URI string, so Glide keys its cache entry per
                // thumbnail URI.
                Glide.with(this)
                        .load(thumbnailUri)
                        .signature(new ProfileSignature(getContext(), thumbnailUri.toString()))
                        .into(holder.thumbnail);
            }
            else {
                ThemeItemHolder holder = themeArray.get(i);
                holder.itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the views of one recommended theme item, found through the given container id.
     */
    public class ThemeItemHolder {
        private View itemView;
        private ImageView thumbnail;
        private View animatedGifIcon;
        private TextView title;
        private TextView count;

        public ThemeItemHolder(View searchView, int id) {
            itemView = searchView.findViewById(id);
            itemView.setVisibility(View.GONE);

            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            animatedGifIcon = itemView.findViewById(R.id.animated_gif_icon);
            title = (TextView) itemView.findViewById(R.id.title);
            count = (TextView) itemView.findViewById(R.id.count);
        }
    }

    /**
     * Maps a theme key and value to a label. Season values other than 1 to 3 fall back to winter,
     * and face values other than "1" fall back to multi-person. Deep values that match nothing
     * fall back to typo, and an unknown theme returns the key itself. For example, ("deep", "5")
     * gives the vehicle label.
     */
    private String getThemeDescription(String theme, String themeValue) {

        if (theme.equals("season")) {
            String season = themeValue;
            if (season.equals("1")) {
                return getContext().getResources().getString(R.string.description_search_theme_spring);
            }
            else if (season.equals("2")) {
                return getContext().getResources().getString(R.string.description_search_theme_summer);
            }
            else if (season.equals("3")) {
                return getContext().getResources().getString(R.string.description_search_theme_fall);
            }
            return getContext().getResources().getString(R.string.description_search_theme_winter);
        }
        else if (theme.equals("face")) {
            if (themeValue.equals("1")) {
                return getContext().getResources().getString(R.string.description_search_theme_one_person);
            }
            return getContext().getResources().getString(R.string.description_search_theme_multi_person);
        }
        else if (theme.equals("baby")) {
            return getContext().getResources().getString(R.string.description_search_theme_baby);
        }
        else if (theme.equals("deep")) {
            if (themeValue.equals("1")) {
                return getContext().getResources().getString(R.string.description_search_theme_nature);
            }
            else if (themeValue.equals("2")) {
                return getContext().getResources().getString(R.string.description_search_theme_animal);
            }
            else if (themeValue.equals("3")) {
                return getContext().getResources().getString(R.string.description_search_theme_fashion);
            }
            else if (themeValue.equals("4")) {
                return getContext().getResources().getString(R.string.description_search_theme_food);
            }
            else if (themeValue.equals("5")) {
                return getContext().getResources().getString(R.string.description_search_theme_vehicle);
            }
            else if (themeValue.equals("6")) {
                return getContext().getResources().getString(R.string.description_search_theme_snow);
            }
            else if (themeValue.equals("7")) {
                return getContext().getResources().getString(R.string.description_search_theme_night);
            }
            else if (themeValue.equals("8")) {
                return getContext().getResources().getString(R.string.description_search_theme_sunset);
            }
            return getContext().getResources().getString(R.string.description_search_theme_typo);
        }
        else if (theme.equals("smile")) {
            return getContext().getResources().getString(R.string.description_search_theme_smile);
        }
        return theme;
    }

    /**
     * Both callbacks end by calling onSearchPhotoInitialize(null), so the configuration always
     * loads after the theme request finishes. A failure only hides the themes and shows no dialog.
     */
    private void loadThemeList() {
        apiService.getRecommendedThemeList(homeId).enqueue(new ApiCallback<RecommendedThemeResponse>() {
            @Override
            public void onFail(int errorCode, String message) {
                themeListLayout.setVisibility(View.GONE);
                for (ThemeItemHolder holder : themeArray) {
                    holder.itemView.setVisibility(View.GONE);
                }

                onSearchPhotoInitialize(null);

            }

            @Override
            public void onSuccess(RecommendedThemeResponse response) {
                ArrayList<RecommendedThemeResponse.ResultValue.ThemeItem> themeList = null;
                // A missing result value or list is treated like a failure, and the theme section
                // is hidden.
                if (response.getResultvalue() == null || response.getResultvalue().getThemeList() == null) {
                    themeList = null;
                }
                else {
                    themeList = response.getResultvalue().getThemeList();
                }

                if (themeList == null) {
                    themeListLayout.setVisibility(View.GONE);
                    for (ThemeItemHolder holder : themeArray) {
                        holder.itemView.setVisibility(View.GONE);
                    }
                }
                else {
                    themeListLayout.setVisibility(View.VISIBLE);
                    showThemeList(themeList);
                }

                onSearchPhotoInitialize(null);
            }
        });
    }

    /**
     * Marks the help icon selected and shows the help overlay.
     */
    @OnClick(R.id.search_photo_theme_help)
    public void onPhotoThemeHelpShow(View view) {
        searchPhotoThemeHelpImage.setSelected(true);
        searchPhotoThemeHelpLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Tapping the overlay hides it and clears the icon's selected state.
     */
    @OnClick(R.id.search_photo_theme_help_layout)
    public void onPhotoThemeHelpHide(View view) {
        searchPhotoThemeHelpImage.setSelected(false);
        searchPhotoThemeHelpLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the search tip dialog built in initViews.
     */
    @OnClick(R.id.search_photo_tip)
    public void oPhotoTipClicked(View view) {
        tipDialog.show();
    }

    /**
     * A missing or empty migration state counts as "S". The migration dialog opens only when the
     * state is not "S" and the showCollect preference is not "N".
     */
    private void applySearchConfig(SearchConfigResponse response) {

        String searchMigState = response.getSearchMigState();
        if (searchMigState == null || StringUtils.isEmpty(searchMigState)) {
            searchMigState = "S";
        }

        String showCollect = AppPreferences.getInstance(getContext()).getShowCollect();
        if (!StringUtils.equals(searchMigState, "S") && !StringUtils.equals(showCollect, "N")) {
            migrationDialog.show();
        }

        // startTime is preferred. Otherwise "01" is added to startDate, so "202003" becomes
        // "20200301".
        String startDate = response.getStartTime();
        if (startDate == null && response.getStartDate() != null) {
            startDate = StringUtils.join(response.getStartDate(), "01");
        }

        // Same fallback for the end: endTime first, otherwise endDate plus "01".
        String endDate = response.getEndTime();
        if (endDate == null && response.getEndDate() != null) {
            endDate = StringUtils.join(response.getEndDate(), "01");
        }

        // Shows the "none" layout and stops, leaving searchStartDate and searchEndDate as they
        // were.
        if (startDate == null || endDate == null || startDate.length() < 6 || endDate.length() < 6) {
            searchPhotoNoneLayout.setVisibility(View.VISIBLE);
            searchPhotoLayout.setVisibility(View.GONE);
            return;
        }

        searchPhotoNoneLayout.setVisibility(View.GONE);
        searchPhotoLayout.setVisibility(View.VISIBLE);

        // "20200301" becomes "2020.03.01". The shown text then equals searchStartDate, so
        // getStartDateParam leaves the date out until the user changes it.
        searchStartDate = String.format("%s.%s.%s",
            startDate.substring(0, 4), startDate.substring(4, 6), startDate.substring(6, 8));
        searchPhotoStartDate.setText(searchStartDate);
        searchPhotoStartDate.setContentDescription(searchStartDate + getString(R.string.description_startdate_modify));

        // Same formatting for the end, kept so getEndDateParam can detect an unchanged end date.
        searchEndDate = String.format("%s.%s.%s",
            endDate.substring(0, 4), endDate.substring(4, 6), endDate.substring(6, 8));
        searchPhotoEndDate.setText(searchEndDate);
        searchPhotoEndDate.setContentDescription(searchEndDate + getString(R.string.description_enddate_modify));

        // NumberUtils.toInt gives 0 for unparsable text. One is subtracted from the month because
        // Calendar months are zero-based.
        int startYear = NumberUtils.toInt(startDate.substring(0, 4));
        int startMonth = NumberUtils.toInt(startDate.substring(4, 6));
        int startDay = NumberUtils.toInt(startDate.substring(6, 8));
        int endYear = NumberUtils.toInt(endDate.substring(0, 4));
        int endMonth = NumberUtils.toInt(endDate.substring(4, 6));
        int endDay = NumberUtils.toInt(endDate.substring(6, 8));
        startCalendar.set(startYear, startMonth - 1, startDay);
        endCalendar.set(endYear, endMonth - 1, endDay);

        // Clears the selected cameras, then gives the picker the full device list together with
        // the adapter's list.
        cameraAdapter.removeAll();
        cameraAdapter.notifyDataSetChanged();

        ArrayList<SearchConfigResponse.Device> cameraList = response.getDeviceList();
        cameraPickerDialog.setCameraList(cameraList, cameraAdapter.getList());

        // Shows the total number of devices the server reported.
        searchPhotoCameraCount.setText(Integer.toString(cameraList.size()));

        // Unchecking a box that was checked fires its listener, so a delayed query is also
        // scheduled.
        for (int i = 0; i < themeCheckButtons.size(); i++) {
            ThemeCheckButton button = themeCheckButtons.valueAt(i);
            button.setChecked(false);
        }

        // Runs the count query straight away instead of waiting for the delay.
        searchHandler.handleMessage(null);
    }

    /**
     * With no cameras selected it shows the total device count and the "all" title and hides the
     * grid. Otherwise it shows the selected and total counts through the count string.
     */
    private void updateCameraCount() {
        int count = cameraAdapter.getCount();
        if (count == 0) {
            searchPhotoCameraCount.setText(Integer.toString(cameraPickerDialog.getCount()));
            searchPhotoCameraTitle.setText(getString(R.string.search_camera_all));
            searchPhotoCameraGrid.setVisibility(View.GONE);
            searchPhotoCameraSeparatorLine.setVisibility(View.GONE);
        }
        else {
            String text = getString(R.string.search_camera_count, Integer.toString(count), Integer.toString(cameraPickerDialog.getCount()));
            searchPhotoCameraCount.setText(Html.fromHtml(text));
            searchPhotoCameraTitle.setText(getString(R.string.search_camera_select));
            searchPhotoCameraGrid.setVisibility(View.VISIBLE);
            searchPhotoCameraSeparatorLine.setVisibility(View.VISIBLE);
        }

        // Any camera change triggers a delayed count refresh.
        scheduleSearch();
    }

    /**
     * Tapping a selected camera in the grid removes it through the picker's unselect, then
     * refreshes the grid and the counts.
     */
    @OnItemClick(R.id.search_photo_camera_grid)
    public void onCameraItemClicked(int position) {
        SearchConfigResponse.Device item = cameraAdapter.getItem(position);
        if (item != null) {
            cameraPickerDialog.unselect(item);
            cameraAdapter.notifyDataSetChanged();

            updateCameraCount();
        }
    }

    @OnClick(R.id.search_photo_camera_layout)
    public void onCameraLayoutClicked(View view) {
        cameraPickerDialog.show();
    }

    /**
     * selectedCount is not used. The count is read again from the adapter in updateCameraCount.
     */
    public void onCameraSelected(int selectedCount) {
        cameraAdapter.notifyDataSetChanged();

        updateCameraCount();
    }

    // Restarts the delayed count query so rapid changes trigger a single request.
    private void scheduleSearch() {
        // Only messages with what 0 are used, so removing them cancels any pending query. For
        // example, three changes within 500 ms lead to one query 500 ms after the last change.
        if (searchHandler.hasMessages(0)) {
            searchHandler.removeMessages(0);
        }

        Message msg = searchHandler.obtainMessage();
        msg.what = 0;
        searchHandler.sendMessageDelayed(msg, REFRESH_DELAY_MS);
    }

    /**
     * Returns without registering when the id is missing from the layout. The box is unchecked
     * before its listener is attached, so setup does not schedule a query.
     */
    private void setupThemeCheckBox(int id, ActionType nclickCode, View view) {

        if (view.findViewById(id) == null) {
            return;
        }

        CheckBox checkBox = view.findViewById(id);

        ThemeCheckButton themeCheckButton = new ThemeCheckButton(checkBox, nclickCode);
        themeCheckButtons.put(id, themeCheckButton);

        checkBox.setChecked(false);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every user check or uncheck restarts the delayed count query.
                scheduleSearch();
            }
        });
    }
}
