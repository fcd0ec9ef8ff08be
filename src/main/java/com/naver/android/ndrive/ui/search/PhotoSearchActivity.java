/*
 * Photo search screen that loads a search configuration from the server and lets the user narrow a
 * photo search by date range, camera models and theme checkboxes. After the base activity's work
 * is done, loadSearchConfig fetches the configuration, and applySearchConfig fills in the date
 * bounds, the camera list and cleared themes. Every filter change goes through
 * scheduleSearchCount, which waits 500 ms and then has searchHandler build parameters from the
 * current view state and request a match count. A count above zero makes the bottom bar tappable,
 * which opens PhotoResultActivity with the same parameters. Shared state is the server date bounds
 * (startDate, endDate), the picker calendars, the selectedItems list and the last count result.
 */
package com.naver.android.ndrive.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.cloud.common.base.DialogHostActivity;
import lib.cloud.common.base.network.http.callback.PropertyCallback;
import lib.cloud.common.data.api.photo.search.SearchRequests;
import lib.cloud.common.data.preference.AppPreferences;
import lib.cloud.common.data.response.checker.ResponseChecker;

import com.android.datetimepicker.date.DatePickerDialog;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.model.search.DeviceInfo;
import com.naver.android.ndrive.data.model.search.SearchConfigResult;
import com.naver.android.ndrive.data.model.search.SearchCountResult;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.widget.ExpandableHeightGridView;
import com.nhn.android.ndrive.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PhotoSearchActivity extends NDriveBaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Request code for opening FileSearchActivity; onActivityResult closes this screen when a
     * result comes back with this code.
     */
    public static final int REQCODE_FILE_ACTIVITY = 2313;

    /**
     * Debounce delay in milliseconds between the last filter change and the count request; a
     * change inside this window replaces the pending request.
     */
    protected static final int SEARCH_DELAY_MS = 500;

    private static final String logTag = PhotoSearchActivity.class.getSimpleName();

    /**
     * Server range bounds formatted as yyyy.MM.dd; buildSearchParams compares the date views
     * against them and leaves out a date that still equals its bound. Both stay null until a
     * configuration is applied, and buildSearchParams returns null while they are.
     */
    private String startDate;
    private String endDate;

    /**
     * Set true only when the last count response had a total above zero; the bottom bar tap checks
     * it before opening results.
     */
    private boolean hasSearchResult;

    /**
     * Picker state that seeds each date dialog; months are zero-based as in Calendar.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;

    final Context context = this;
    private TextView startDateView;
    private DatePickerDialog.OnDateSetListener startDateListener;

    private TextView endDateView;
    private DatePickerDialog.OnDateSetListener endDateListener;

    private CheckBox springCheckBox, summerCheckBox, fallCheckBox, winterCheckBox, smileCheckBox;
    private CheckBox onePersonCheckBox, multiPersonCheckBox, babyCheckBox;
    private CheckBox natureCheckBox, foodCheckBox, animalCheckBox, fashionCheckBox, snowCheckBox, nightCheckBox, sunsetCheckBox, typoCheckBox;

    private ArrayList<DeviceInfo> selectedItems;
    private CameraSelectDialog cameraSelectDialog;
    private TextView cameraCountView;
    private TextView cameraTitleView;
    private CameraAdapter cameraAdapter;

    private TextView searchCountView;
    private TextView searchTipView;

    private RelativeLayout searchLayout;
    private LinearLayout searchNoneLayout;
    private RelativeLayout cameraTitleLayout;
    private LinearLayout searchInitializeLayout;
    private LinearLayout bottomToolbar;

    private SearchTipDialog searchTipDialog;
    private ThemeHelpDialog themeHelpDialog;

    private RelativeLayout themeHelpLayer;
    private ImageView themeHelpIcon;
    private LinearLayout gridViewLine;
    private LinearLayout themeHelpBox;
    private TextView themeHelpDescView;

    private ExpandableHeightGridView cameraGridView;
    /**
     * Last total from the server; it is reset to 0 when a count request fails or is rejected.
     */
    private int searchTotalCount = 0;

    /**
     * One listener for every clickable view wired in initViews, dispatching on view id.
     */
    private final View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final int id = view.getId();
            if (id == R.id.txt_date_begin) {
                // Opens the picker at the current startCalendar date; the chosen date arrives in
                // startDateListener.
                DatePickerDialog dialog = DatePickerDialog.newInstance(startDateListener, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
                dialog.show(getFragmentManager(), logTag);
            } else if (id == R.id.txt_date_end) {
                DatePickerDialog dialog = DatePickerDialog.newInstance(endDateListener, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
                dialog.show(getFragmentManager(), logTag);
            } else if (id == R.id.camera_title_layout) {
                cameraSelectDialog.show();
            } else if (id == R.id.txt_bottombar_search_count) {
                // Taps are ignored until a count above zero has arrived.
                if(!hasSearchResult || searchTotalCount <= 0)
                    return;

                Intent intent = new Intent(PhotoSearchActivity.this, PhotoResultActivity.class);

                // Parameters are rebuilt from the current view state and flattened into two
                // parallel lists, where index i of "key" pairs with index i of "value", so
                // repeated keys such as several "season" entries survive.
                ArrayList<NameValuePair> searchParams = buildSearchParams();
                ArrayList<String> keyList = new ArrayList<String>();
                ArrayList<String> valueList = new ArrayList<String>();
                for (NameValuePair nameValuePair : searchParams) {
                    keyList.add(nameValuePair.getName());
                    valueList.add(nameValuePair.getValue());
                }

                intent.putStringArrayListExtra("key", keyList);
                intent.putStringArrayListExtra("value", valueList);

                startActivity(intent);
            } else if (id == R.id.search_initialize_layout) {
                // Reloading the configuration restores the server dates, clears every theme and
                // schedules a fresh count.
                loadSearchConfig();
            } else if (id == R.id.txt_searchtip) {
                searchTipDialog.show();
            } else if (id == R.id.img_theme_help_info) {
                // Fills location with the icon's screen x and y; only y is used below.
                int[] location = new int[2];
                themeHelpIcon.getLocationOnScreen(location);

                // Turns the icon's screen y into a top margin for the help box by subtracting the
                // action bar height and adding 8, e.g. y 400 with a 112-pixel bar gives 296.
                int top = location[1] - getSupportActionBar().getHeight() + 8;
                RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) themeHelpBox.getLayoutParams();
                marginLayoutParams.topMargin = top;
                themeHelpIcon.setSelected(true);
                themeHelpLayer.setVisibility(View.VISIBLE);
            } else if (id == R.id.theme_help_layer) {
                // Tapping anywhere on the overlay dismisses it and clears the icon's selected
                // state.
                themeHelpLayer.setVisibility(View.GONE);
                themeHelpIcon.setSelected(false);
            }
        }
    };

    /**
     * Shows progress and requests the configuration. A SearchConfigResult with a null error code
     * is applied. One with an error code shows its message in an error dialog, and any other
     * result type shows an error dialog with -1. Each callback hides progress.
     */
    private void loadSearchConfig() {
        showProgress();
        SearchRequests.requestSearchConfig(PhotoSearchActivity.this, new PropertyCallback() {
            @Override
            public void onSuccess(Object result) {
                hideProgress();
                if (result instanceof SearchConfigResult) {
                    SearchConfigResult config = (SearchConfigResult) result;
                    if (config.getErrorCode() == null) {
                        applySearchConfig(config);
                    } else {
                        showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, 0, config.getErrorMessage());
                    }
                } else {
                    showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, 0, -1);
                }
            }

            @Override
            public void onCancel() {
                hideProgress();
            }

            @Override
            public void onError(int code, String message) {
                hideProgress();
                showErrorDialog(ErrorDialogHelper.ServerType.NPHOTO, code, message);
            }
        });
    }

    /**
     * Sets up the custom action bar; its close button and page-move text are handled by
     * actionBarClickListener.
     */
    private void initActionBar() {
        ActionBarHelper.initialize(this, actionBarClickListener);
        ActionBarHelper.setCustomView(R.layout.actionbar_normal_with_close_title_pagemove_layout);
        ActionBarHelper.setTitleText(getString(R.string.search_picture));
        ActionBarHelper.setPageMoveText(R.string.search_file);
        ActionBarHelper.setPageMoveDescription(getString(R.string.search_file) + " " + getString(R.string.description_page_move));
    }

    /**
     * Must run before any configuration or count work, because the callbacks use the views,
     * listeners and dialogs assigned here.
     */
    private void initViews() {
        hasSearchResult = false;

        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        searchNoneLayout = (LinearLayout) findViewById(R.id.search_none_layout);
        startDateView = (TextView) findViewById(R.id.txt_date_begin);
        startDateView.setOnClickListener(viewClickListener);

        endDateView = (TextView) findViewById(R.id.txt_date_end);
        endDateView.setOnClickListener(viewClickListener);

        // Placeholder text shown until applySearchConfig writes the real range.
        startDateView.setText("0000.00.00");
        endDateView.setText("0000.00.00");

        cameraTitleView = (TextView) findViewById(R.id.txt_camera_title);
        // Created once and never reassigned, so CameraAdapter and the later
        // cameraSelectDialog.setDeviceList call get the same list object.
        selectedItems = new ArrayList<DeviceInfo>();
        onePersonCheckBox = (CheckBox) findViewById(R.id.chk_one_person);
        // Every checkbox reports to this activity's onCheckedChanged, so any toggle, including a
        // setChecked call in code, schedules a count.
        onePersonCheckBox.setOnCheckedChangeListener(this);
        multiPersonCheckBox = (CheckBox) findViewById(R.id.chk_multi_person);
        multiPersonCheckBox.setOnCheckedChangeListener(this);
        babyCheckBox = (CheckBox) findViewById(R.id.chk_baby);
        babyCheckBox.setOnCheckedChangeListener(this);
        springCheckBox = (CheckBox) findViewById(R.id.chk_season_spring);
        springCheckBox.setOnCheckedChangeListener(this);
        summerCheckBox = (CheckBox) findViewById(R.id.chk_season_summer);
        summerCheckBox.setOnCheckedChangeListener(this);
        fallCheckBox = (CheckBox) findViewById(R.id.chk_season_fall);
        fallCheckBox.setOnCheckedChangeListener(this);
        winterCheckBox = (CheckBox) findViewById(R.id.chk_season_winter);
        winterCheckBox.setOnCheckedChangeListener(this);
        smileCheckBox = (CheckBox) findViewById(R.id.chk_smile);
        smileCheckBox.setOnCheckedChangeListener(this);
        natureCheckBox = (CheckBox) findViewById(R.id.chk_nature);
        natureCheckBox.setOnCheckedChangeListener(this);
        foodCheckBox = (CheckBox) findViewById(R.id.chk_food);
        foodCheckBox.setOnCheckedChangeListener(this);
        animalCheckBox = (CheckBox) findViewById(R.id.chk_animal);
        animalCheckBox.setOnCheckedChangeListener(this);
        fashionCheckBox = (CheckBox) findViewById(R.id.chk_fasion);
        fashionCheckBox.setOnCheckedChangeListener(this);
        snowCheckBox = (CheckBox) findViewById(R.id.chk_snow);
        snowCheckBox.setOnCheckedChangeListener(this);
        nightCheckBox = (CheckBox) findViewById(R.id.chk_night);
        nightCheckBox.setOnCheckedChangeListener(this);
        sunsetCheckBox = (CheckBox) findViewById(R.id.chk_sunset);
        sunsetCheckBox.setOnCheckedChangeListener(this);
        typoCheckBox = (CheckBox) findViewById(R.id.chk_typo);
        typoCheckBox.setOnCheckedChangeListener(this);

        searchCountView = (TextView) findViewById(R.id.txt_bottombar_search_count);
        searchCountView.setOnClickListener(viewClickListener);

        bottomToolbar = (LinearLayout) findViewById(R.id.theme_bottom_toolbar);

        searchInitializeLayout = (LinearLayout) findViewById(R.id.search_initialize_layout);
        searchInitializeLayout.setOnClickListener(viewClickListener);

        cameraGridView = (ExpandableHeightGridView) findViewById(R.id.search_gridView);
        gridViewLine = (LinearLayout) findViewById(R.id.gridViewLine);
        cameraGridView.setExpanded(true);
        cameraAdapter = new CameraAdapter(this, selectedItems);
        cameraGridView.setAdapter(cameraAdapter);
        cameraGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a camera in the grid passes it to the dialog's setSelectCamera, then
                // reports the selection size to cameraItemListener so the header and the grid's
                // visibility refresh.
                DeviceInfo info = cameraAdapter.getItem(position);
                cameraSelectDialog.setSelectCamera(info);
                cameraItemListener.onCameraItemClick(selectedItems.size());
            }
        });

        // Both calendars start at the current date until applySearchConfig sets them to the server
        // range.
        endCalendar = Calendar.getInstance();
        startCalendar = Calendar.getInstance();
        startDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int month, int day) {
                // Only year, month and day are set and compared; time-of-day fields keep their
                // current values.
                startCalendar.set(year, month, day);
                // The picker month is zero-based, hence the +1 for display: (2020, 2, 5) becomes
                // "2020.03.05".
                startDateView.setText(String.format("%04d.%02d.%02d", year, month + 1, day));
                // Compares year, then month, then day. If the end date is now before the new start
                // date, the end is moved to the same day so start never passes end, e.g. end
                // 2020.03.01 with a new start of 2020.03.10 moves the end to 2020.03.10.
                if (endCalendar.get(Calendar.YEAR) < year ||
                        (endCalendar.get(Calendar.YEAR) == year && endCalendar.get(Calendar.MONTH) < month) ||
                        (endCalendar.get(Calendar.YEAR) == year && endCalendar.get(Calendar.MONTH) == month && endCalendar.get(Calendar.DAY_OF_MONTH) < day)) {

                    endCalendar.set(year, month, day);
                    endDateView.setText(String.format("%04d.%02d.%02d", year, month + 1, day));
                }

                // Any date change triggers a debounced recount.
                scheduleSearchCount();
            }
        };
        endDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int month, int day) {
                endCalendar.set(year, month, day);
                endDateView.setText(String.format("%04d.%02d.%02d", year, month + 1, day));
                // Mirror of the start check: if the start date is after the new end date, the
                // start is moved back to that day.
                if (startCalendar.get(Calendar.YEAR) > year ||
                        (startCalendar.get(Calendar.YEAR) == year && startCalendar.get(Calendar.MONTH) > month) ||
                        (startCalendar.get(Calendar.YEAR) == year && startCalendar.get(Calendar.MONTH) == month && startCalendar.get(Calendar.DAY_OF_MONTH) > day)) {

                    startCalendar.set(year, month, day);
                    startDateView.setText(String.format("%04d.%02d.%02d", year, month + 1, day));
                }

                scheduleSearchCount();
            }
        };

        // cameraItemListener is a field initializer, so it is already set during construction,
        // before onCreate reaches this line.
        cameraSelectDialog = new CameraSelectDialog(context, cameraItemListener);
        cameraCountView = (TextView) findViewById(R.id.txt_camera_count);

        cameraTitleLayout = (RelativeLayout) findViewById(R.id.camera_title_layout);
        cameraTitleLayout.setOnClickListener(viewClickListener);

        /** 검색 Tip **/
        searchTipDialog = new SearchTipDialog(context);
        searchTipView = (TextView) findViewById(R.id.txt_searchtip);
        // The underline spans the whole tip text.
        SpannableString content = new SpannableString(getString(R.string.search_tip));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        searchTipView.setText(content);
        searchTipView.setOnClickListener(viewClickListener);

        /** 테마 설명 Tip **/
        themeHelpDialog = new ThemeHelpDialog(context);
        themeHelpIcon = (ImageView) findViewById(R.id.img_theme_help_info);
        themeHelpIcon.setOnClickListener(viewClickListener);

        themeHelpBox = (LinearLayout) findViewById(R.id.theme_help_box);

        themeHelpDescView = (TextView) findViewById(R.id.txt_theme_help_desc);
        // The help text is an HTML string resource; LinkMovementMethod makes any links in it
        // clickable.
        themeHelpDescView.setText(Html.fromHtml(getString(R.string.search_theme_tip_desc)));
        themeHelpDescView.setMovementMethod(LinkMovementMethod.getInstance());

        themeHelpLayer = (RelativeLayout) findViewById(R.id.theme_help_layer);
        themeHelpLayer.setOnClickListener(viewClickListener);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        scheduleSearchCount();
    }

    /**
     * Returns null while the configuration has not set startDate or endDate, and the handler then
     * skips the request. It returns an empty list when nothing is narrowed, and a count is still
     * requested for that.
     */
    private ArrayList<NameValuePair> buildSearchParams() {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        if(startDate == null) return null;
        String startStr = startDateView.getText().toString();
        if(startStr == null) return null;
        // A date is sent only when it differs from the server bound, with its dots removed:
        // "2019.05.20" becomes "20190520".
        if (!startDate.equals(startStr)) {
            startStr = StringUtils.remove(startStr, ".");
            params.add(new BasicNameValuePair("startDate", startStr));
        }

        if(endDate == null) return null;
        String endStr = endDateView.getText().toString();
        if(endStr == null) return null;
        if (!endDate.equals(endStr)) {
            endStr = StringUtils.remove(endStr, ".");
            params.add(new BasicNameValuePair("endDate", endStr));
        }

        // One deviceModel entry for each selected camera, repeating the key.
        for (DeviceInfo item : selectedItems) {
            params.add(new BasicNameValuePair("deviceModel", item.getDeviceModel()));
        }

        // Each checked box adds a fixed value under its key, and keys repeat, so spring plus fall
        // gives season=1 and season=3.
        if (onePersonCheckBox.isChecked()) {
            params.add(new BasicNameValuePair("face", "1"));
        }

        if (multiPersonCheckBox.isChecked()) {
            params.add(new BasicNameValuePair("face", "2"));
        }

        if (babyCheckBox.isChecked()) {
            params.add(new BasicNameValuePair("baby", "1"));
        }

        if (springCheckBox.isChecked()) {
            params.add(new BasicNameValuePair("season", "1"));
        }
        if (summerCheckBox.isChecked()) {
            params.add(new BasicNameValuePair("season", "2"));
        }
        if (fallCheckBox.isChecked()) {
            params.add(new BasicNameValuePair("season", "3"));
        }
        if (winterCheckBox.isChecked()) {
            params.add(new BasicNameValuePair("season", "4"));
        }
        if (smileCheckBox.isChecked()) {
            params.add(new BasicNameValuePair("smile", "1"));
        }

        // The deep values do not follow the checkbox order (food is 4, animal is 2), so each
        // checkbox must keep its exact value.
        if (natureCheckBox.isChecked()) {
            params.add(new BasicNameValuePair("deep", "1"));
        }
        if (foodCheckBox.isChecked()) {
            params.add(new BasicNameValuePair("deep", "4"));
        }
        if (animalCheckBox.isChecked()) {
            params.add(new BasicNameValuePair("deep", "2"));
        }
        if (fashionCheckBox.isChecked()) {
            params.add(new BasicNameValuePair("deep", "3"));
        }
        if (snowCheckBox.isChecked()) {
            params.add(new BasicNameValuePair("deep", "6"));
        }
        if (nightCheckBox.isChecked()) {
            params.add(new BasicNameValuePair("deep", "7"));
        }
        if (sunsetCheckBox.isChecked()) {
            params.add(new BasicNameValuePair("deep", "8"));
        }
        if (typoCheckBox.isChecked()) {
            params.add(new BasicNameValuePair("deep", "9"));
        }
        return params;
    }

    /**
     * A missing migration state counts as "S". The theme help dialog opens only when the state is
     * not "S" and the showCollect preference is not "N".
     */
    private void applySearchConfig(SearchConfigResult configData) {
        String showCollectValue = AppPreferences.getInstance(this).getShowCollect();
        String migState = configData.getSearchMigState();
        if(StringUtils.isEmpty(migState)){
            migState = "S";
        }
        boolean isMigDone = StringUtils.equals(migState, "S");
        if(!isMigDone && !StringUtils.equals(showCollectValue, "N")) {
            themeHelpDialog.show();
        }

        // Prefers the full start time; otherwise it appends "01" to the start date, so "201905"
        // becomes "20190501".
        String startDateStr = configData.getStartTime();
        if (startDateStr == null && configData.getStartDate() != null) {
            startDateStr = StringUtils.join(new String[]{configData.getStartDate(), "01"});
        }
        String endDateStr = configData.getEndTime();
        if (endDateStr == null && configData.getEndDate() != null) {
            endDateStr = StringUtils.join(new String[]{configData.getEndDate(), "01"});
        }

        // A missing bound, or one shorter than six characters, shows the empty-state layout and
        // returns, leaving startDate, endDate and the calendars unchanged.
        if (startDateStr == null || endDateStr == null || startDateStr.length() < 6 || endDateStr.length() < 6) {
            searchLayout.setVisibility(View.GONE);
            searchNoneLayout.setVisibility(View.VISIBLE);
            return;
        }

        searchLayout.setVisibility(View.VISIBLE);
        searchNoneLayout.setVisibility(View.GONE);

        // The first eight characters are split into the display form, so "20190520" becomes
        // "2019.05.20". The stored value is the baseline buildSearchParams compares against.
        startDate = String.format("%s.%s.%s", startDateStr.substring(0, 4), startDateStr.substring(4, 6),
                startDateStr.substring(6, 8));
        startDateView.setText(startDate);
        startDateView.setContentDescription(startDate + getString(R.string.description_startdate_modify));

        endDate = String.format("%s.%s.%s", endDateStr.substring(0, 4), endDateStr.substring(4, 6),
                endDateStr.substring(6, 8));
        endDateView.setText(endDate);
        endDateView.setContentDescription(endDate + getString(R.string.description_enddate_modify));

        int startYear,startMonth,startDay,endYear,endMonth,endDay;
        // NumberUtils.toInt returns 0 for text it cannot parse instead of throwing.
        startYear = NumberUtils.toInt(startDateStr.substring(0, 4));
        startMonth = NumberUtils.toInt(startDateStr.substring(4, 6));
        startDay = NumberUtils.toInt(startDateStr.substring(6, 8));
        endYear = NumberUtils.toInt(endDateStr.substring(0, 4));
        endMonth = NumberUtils.toInt(endDateStr.substring(4, 6));
        endDay = NumberUtils.toInt(endDateStr.substring(6, 8));

        // Calendar months are zero-based, hence the -1: "05" becomes 4.
        startCalendar.set(startYear, startMonth - 1, startDay);
        endCalendar.set(endYear, endMonth - 1, endDay);

        /** camera device **/
        ArrayList<DeviceInfo> deviceInfoList = configData.getDeviceList();
        // The full device list goes to the dialog together with selectedItems, and the header
        // shows that list's size, or "0" when there is none.
        if (deviceInfoList != null) {
            cameraSelectDialog.setDeviceList(deviceInfoList, selectedItems);
            cameraCountView.setText("" + deviceInfoList.size());
        } else {
            cameraCountView.setText("0");
        }

        // Refreshes the grid from selectedItems after the dialog has been given the device list.
        cameraAdapter.notifyDataSetChanged();

        /** 테마 초기화 **/
        babyCheckBox.setChecked(false);
        // Each setChecked(false) that changes a box fires onCheckedChanged. These calls and the
        // final scheduleSearchCount still produce one request, because each schedule replaces the
        // pending message.
        onePersonCheckBox.setChecked(false);
        multiPersonCheckBox.setChecked(false);

        springCheckBox.setChecked(false);
        summerCheckBox.setChecked(false);
        fallCheckBox.setChecked(false);
        winterCheckBox.setChecked(false);
        smileCheckBox.setChecked(false);

        natureCheckBox.setChecked(false);
        foodCheckBox.setChecked(false);
        animalCheckBox.setChecked(false);
        fashionCheckBox.setChecked(false);
        snowCheckBox.setChecked(false);
        nightCheckBox.setChecked(false);
        sunsetCheckBox.setChecked(false);
        typoCheckBox.setChecked(false);

        scheduleSearchCount();
    }

    @Override
    public void onBaseWorkDone() {
        // The configuration loads once the base activity reports its preparatory work done, not
        // directly in onCreate.
        loadSearchConfig();
    }

    @Override
    public void onBaseWorkFailed() {

    }

    @Override
    public void onDialogClick(DialogType dialogType, int buttonId) {
        // Leaves the screen when the clicked dialog's type equals
        // ErrorDialogHelper.getErrorDialogType(NPHOTO, 0).
        if (dialogType == ErrorDialogHelper.getErrorDialogType(ErrorDialogHelper.ServerType.NPHOTO, 0)) {
            onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.search_photo_activity);
        initViews();
        initActionBar();
    }

    /**
     * count is the number of selected cameras. At zero, the header shows the dialog's total count
     * with the "all" title and the grid is hidden. Otherwise it shows the selected and total
     * counts from an HTML string resource and the grid is shown. Both paths schedule a recount.
     */
    private final CameraItemListener cameraItemListener = new CameraItemListener() {
        @Override
        @SuppressLint("NewApi")
        public void onCameraItemClick(int count) {

            if (count == 0) {
                cameraAdapter.notifyDataSetChanged();

                cameraCountView.setText("" + cameraSelectDialog.getTotalCount());
                cameraTitleView.setText(getString(R.string.search_camera_all));
                cameraGridView.setVisibility(View.GONE);
                gridViewLine.setVisibility(View.GONE);
            } else {

                int totalCount = selectedItems.size();
                String format = getString(R.string.search_camera_count, totalCount, cameraSelectDialog.getTotalCount());
                cameraCountView.setText(Html.fromHtml(format));
                cameraTitleView.setText(getString(R.string.search_camera_select));
                cameraAdapter.notifyDataSetChanged();
                cameraGridView.setVisibility(View.VISIBLE);
                gridViewLine.setVisibility(View.VISIBLE);
            }

            scheduleSearchCount();
        }
    };

    public interface CameraItemListener {
        public void onCameraItemClick(int count);
    }

    private View.OnClickListener actionBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The close button leaves the screen. The page-move text opens FileSearchActivity for
            // a result, with REORDER_TO_FRONT so an existing instance in the task is brought
            // forward.
            if (v.getId() == R.id.actionbar_close_button) {
                onBackPressed();
            } else if (v.getId() == R.id.actionbar_page_move_text) {
                Intent intent = new Intent(PhotoSearchActivity.this, FileSearchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                PhotoSearchActivity.this.startActivityForResult(intent, REQCODE_FILE_ACTIVITY);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result from the file search, whatever its resultCode, closes this screen as well.
        if (requestCode == REQCODE_FILE_ACTIVITY) {
            onBackPressed();
        }
    }

    /**
     * Each message runs one count request. The no-argument Handler is bound to the looper of the
     * thread that constructs the activity.
     */
    protected Handler searchHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            showProgress();
            // A null list means the configuration has not been applied yet, so no request is sent.
            final ArrayList<NameValuePair> searchParams = buildSearchParams();
            if(searchParams == null) {
                hideProgress();
                return;
            }

            // context is this activity, cast to the DialogHostActivity type the request method
            // takes.
            SearchRequests.requestSearchCount((DialogHostActivity)context, searchParams, new PropertyCallback(){
                @Override
                public void onSuccess(Object result) {
                    // Only a response that passes ResponseChecker for NPHOTO as a
                    // SearchCountResult updates the bar.
                    if (ResponseChecker.isSuccess(ErrorDialogHelper.ServerType.NPHOTO, result, SearchCountResult.class)) {
                        SearchCountResult data = (SearchCountResult) result;
                        searchTotalCount = data.getTotalCount();

                        if( searchTotalCount > 0 ) {
                            searchCountView.setText(String.format(getString(R.string.search_view_select), searchTotalCount));

                            hasSearchResult = true;

                            // The reset area shows only when at least one filter parameter was
                            // sent; an empty list means the count covers the unfiltered range.
                            if( searchParams.size() > 0 )
                                searchInitializeLayout.setVisibility(View.VISIBLE);
                            else
                                searchInitializeLayout.setVisibility(View.GONE);

                            // A fixed ARGB colour is used when results exist; the zero branch uses
                            // a colour resource.
                            bottomToolbar.setBackgroundColor(0xFF0FC392);
                            searchTipView.setVisibility(View.GONE);
                        }else{
                            // A zero total shows the total string, turns off opening results,
                            // hides the reset area and shows the tip again.
                            String strTotalStart = getString(R.string.search_camera_total, Integer.toString(searchTotalCount));
                            searchCountView.setText(Html.fromHtml(strTotalStart));

                            hasSearchResult = false;

                            searchInitializeLayout.setVisibility(View.GONE);

                            bottomToolbar.setBackgroundColor(getResources().getColor(R.color.edit_mode_background));
                            searchTipView.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Only the count is reset here. The bar tap also requires searchTotalCount
                        // above zero, so results cannot open after this.
                        searchTotalCount = 0;
                    }

                    hideProgress();
                }

                @Override
                public void onCancel() {
                    hideProgress();
                }

                @Override
                public void onError(int code, String message) {
                    hideProgress();
                    // Same reset as the rejected branch, so the bar tap does nothing until a later
                    // count succeeds.
                    searchTotalCount = 0;
                }
            });
        }
    };

    /**
     * Debounces requests by replacing any pending message with what 0 and posting a new one after
     * SEARCH_DELAY_MS. For example, three toggles within 200 ms send one request, 500 ms after the
     * last toggle.
     */
    private void scheduleSearchCount() {
        if (searchHandler.hasMessages(0)) {
            searchHandler.removeMessages(0);
        }

        Message msg = searchHandler.obtainMessage();
        msg.what = 0;
        searchHandler.sendMessageDelayed(msg, SEARCH_DELAY_MS);
    }

    /**
     * Opens this screen with no extras from the given context.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PhotoSearchActivity.class);
        context.startActivity(intent);
    }
}
