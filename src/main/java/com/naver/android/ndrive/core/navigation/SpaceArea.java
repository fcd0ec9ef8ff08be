/*
 * Shows the storage usage block of the drawer. refresh reads used, family and unused sizes from
 * DataHomePreference, writes them as formatted text, and sizes a three-part bar graph in
 * proportion. It then picks a banner mode, upgrade or cleanup, from the product type and whether
 * data is exceeded, and shows that banner unless the user dismissed it in BannerPreference.
 * bannerMode persists between refresh calls, so a chosen mode changes only through the rules in
 * updateBannerMode. Size taps open the upgrade page, banner taps open upgrade or cleanup, and the
 * close control stores the dismissal.
 */
package com.naver.android.ndrive.core.navigation;

import android.graphics.Color;
import android.support.annotation.IntDef;
import android.support.constraint.Group;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.settings.BannerPreference;
import com.naver.android.ndrive.settings.DataHomePreference;
import com.naver.android.ndrive.settings.NoticePreference;
import com.naver.android.ndrive.util.TaskStateChecker;
import com.naver.android.ndrive.ui.cleanup.CleanupMainActivity;
import com.naver.android.ndrive.ui.widget.AsymmetricGridView.Utils;
import com.naver.android.stats.ace.AceStats;
import com.nhn.android.ndrive.R;

class SpaceArea extends NavigationArea {
    private static final String TAG = "SpaceArea";

    /**
     * MODE_NONE shows no banner; updateBannerText hides the group for it.
     */
    @IntDef({MODE_NONE, MODE_UPGRADE, MODE_CLEANUP})
    private @interface BannerMode {
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_UPGRADE = 10;
    private static final int MODE_CLEANUP = 11;


    @BindView(R.id.use_space_size_text)
    TextView useSpaceSize;
    @BindView(R.id.family_size_group)
    View familySizeGroup;
    @BindView(R.id.family_size_text)
    TextView familySizeText;
    @BindView(R.id.empty_size_text)
    TextView emptySize;
    @BindView(R.id.banner_group)
    Group bannerGroup;
    @BindView(R.id.banner_text)
    TextView bannerText;
    @BindView(R.id.graph_layout)
    View graphLayout;
    @BindView(R.id.use_space_graph)
    View useSpaceGraph;
    @BindView(R.id.family_graph)
    View familyGraph;
    @BindView(R.id.empty_graph)
    View emptyGraph;
    @BindView(R.id.family_text)
    TextView familyText;

    @BannerMode
    private int bannerMode = MODE_NONE;

    /**
     * These hold Long.MIN_VALUE until the first loadSpaceSizes call fills them.
     */
    private long personalUsedSpace = Long.MIN_VALUE;
    private long familyUsedSpace = Long.MIN_VALUE;
    private long unusedSpace = Long.MIN_VALUE;

    SpaceArea(NDriveBaseActivity activity, View dataHomeHeaderView) {
        super(activity, dataHomeHeaderView);
    }

    @Override
    void bindViews() {
        ButterKnife.bind(this, rootView);
    }

    @Override
    View getView() {
        return null;
    }

    void refresh() {
        loadSpaceSizes();
        updateBannerMode();
    }

    private void loadSpaceSizes() {
        DataHomePreference preference = DataHomePreference.getInstance(activity);
        familyUsedSpace = preference.getFamilyUsedSpace();
        // Personal space is total used minus the family share. For example, 30 used with 10 family
        // gives 20 personal.
        personalUsedSpace = preference.getUsedSpace() - familyUsedSpace;
        unusedSpace = preference.getUnusedSpace();

        updateUseSpaceText();
        updateFamilySpace();
        updateEmptySpaceText();
        updateGraph();
    }

    private void updateUseSpaceText() {
        if (useSpaceSize == null) {
            return;
        }
        useSpaceSize.setText(formatSize(personalUsedSpace));
    }

    private void updateFamilySpace() {
        if (familySizeGroup == null || familySizeText == null) {
            return;
        }

        if (DataHomePreference.getInstance(activity).isFamilySpaceExsist()) {
            familySizeGroup.setVisibility(View.VISIBLE);
            familySizeText.setText(formatSize(familyUsedSpace));
        } else {
            familySizeGroup.setVisibility(View.GONE);
        }
    }

    private void updateEmptySpaceText() {
        if (emptySize == null) {
            return;
        }
        // A negative unused value is shown as its magnitude behind a minus sign, with the whole
        // text colored red.
        if (unusedSpace >= 0) {
            emptySize.setText(formatSize(unusedSpace));
        } else {

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("-");
            spannableStringBuilder.append(formatSize(unusedSpace * -1L));
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#f12828")), 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            emptySize.setText(spannableStringBuilder);
        }
    }

    private SpannableString formatSize(long size) {
        // Builds the size text through TaskStateChecker, using two pixel sizes converted from 18
        // dp and 11 dp.
        return TaskStateChecker.getReadableFileSize(size, Utils.dpToPx(activity, 18.0F), Utils.dpToPx(activity, 11.0F));
    }

    private void updateGraph() {
        DataHomePreference preferences = DataHomePreference.getInstance(activity);

        // Widths follow graphLayout's current width. Before layout that width is 0, so every
        // segment gets width 0.
        int graphWidth = graphLayout.getWidth();
        // Negative unused space is clamped to 0, so in that case the two used segments share the
        // whole bar.
        long unused =  preferences.getUnusedSpace() < 0 ? 0 : preferences.getUnusedSpace();
        long total = preferences.getUsedSpace() + unused;

        // Example: width 300 px, 40 personal, 20 family and 40 unused give a total of 100, use 120
        // px and family 60 px. The empty segment takes the remaining 120 px, so rounding down
        // never leaves the parts short of the full width.
        int use = (int) (personalUsedSpace / (float) total * graphWidth);
        int family = (int) (graphWidth * (familyUsedSpace / (float) total));

        ViewGroup.LayoutParams useLayoutParams = useSpaceGraph.getLayoutParams();
        useLayoutParams.width = use;
        ViewGroup.LayoutParams familyLayoutParams = familyGraph.getLayoutParams();
        familyLayoutParams.width = family;

        ViewGroup.LayoutParams emptyLayoutParams = emptyGraph.getLayoutParams();
        // Widths are set on the existing LayoutParams objects and applied with setLayoutParams.
        emptyLayoutParams.width = graphWidth - use - family;
        useSpaceGraph.setLayoutParams(useLayoutParams);
        familyGraph.setLayoutParams(familyLayoutParams);
        emptyGraph.setLayoutParams(emptyLayoutParams);
    }

    private void updateBannerMode() {
        NoticePreference.Product product = NoticePreference.getProduct(activity);

        // Cleanup is chosen for more-than-TB plans and for less-than-TB plans that are not
        // exceeded. For exceeded less-than-TB plans, upgrade is set only when no mode was chosen
        // yet, and it becomes cleanup once the upgrade banner was dismissed. Exceeded unpaid users
        // get upgrade. Any other case keeps the previous mode.
        if (product.isMoreTB() || (product.isLessTB() && !TaskStateChecker.isDataExceeded(activity))) { // 1T초과 또는 1T미만 용량부족 아님

            if (bannerMode != MODE_CLEANUP) {
                bannerMode = MODE_CLEANUP;
            }
        } else if (product.isLessTB() && TaskStateChecker.isDataExceeded(activity)) { // 1T미만 용량부족

            if (bannerMode == MODE_NONE) {
                bannerMode = MODE_UPGRADE;
            }
            if (BannerPreference.getInstance(activity).isNeverShowUpgradeBanner() && bannerMode == MODE_UPGRADE) {
                bannerMode = MODE_CLEANUP;
            }
        } else if (!product.isPaidUser() && TaskStateChecker.isDataExceeded(activity)) { // 무료 사용자 용량 부족
            bannerMode = MODE_UPGRADE;
        }

        updateBannerVisibility();
    }

    private void updateBannerVisibility() {
        if (bannerGroup == null) {
            return;
        }

        BannerPreference preference = BannerPreference.getInstance(activity);

        // A mode the user dismissed hides the banner. Otherwise the group is made visible and
        // updateBannerText fills it, hiding it again for MODE_NONE or a missing text view.
        if ((bannerMode == MODE_UPGRADE && preference.isNeverShowUpgradeBanner()) ||
                (bannerMode == MODE_CLEANUP && preference.isNeverShowCleanupBanner())) {
            hideBanner();
        } else {
            bannerGroup.setVisibility(View.VISIBLE);
            updateBannerText();
        }
    }

    private void updateBannerText() {
        if (bannerText == null) {
            hideBanner();
            return;
        }

        if (bannerMode == MODE_UPGRADE) {
            bannerText.setText(Html.fromHtml(activity.getString(R.string.gnb_upgrade_banner)));
        } else if (bannerMode == MODE_CLEANUP) {
            bannerText.setText(Html.fromHtml(activity.getString(R.string.gnb_cleanup_banner)));
        } else {
            hideBanner();
        }
    }

    private void hideBanner() {
        if (bannerGroup != null) {
            bannerGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Every size label, value and group opens the upgrade page.
     */
    @OnClick({R.id.use_space_size, R.id.use_space_size_text, R.id.use_space_size_group,
            R.id.empty_size, R.id.empty_size_text, R.id.empty_size_group,
            R.id.family_text, R.id.family_size_text, R.id.family_size_group})
    void onSizeClick() {
        AceStats.nClick(TAG, "gnb", "capacity", null);
        TaskStateChecker.openUpgradeSpaceUrl(activity);
    }

    @OnClick(value = {R.id.banner_text, R.id.banner_group})
    void onBannerClick() {
        AceStats.nClick(TAG, "gnb", "capaban", null);
        // In MODE_NONE the tap is only counted.
        if (bannerMode == MODE_UPGRADE) {
            TaskStateChecker.openUpgradeSpaceUrl(activity);
        } else if (bannerMode == MODE_CLEANUP) {
            CleanupMainActivity.startActivity(activity, true);
        }
    }

    @OnClick({R.id.empty_banner_text, R.id.empty_banner_group})
    void onBannerCloseClick() {
        BannerPreference preference = BannerPreference.getInstance(activity);
        // Stores the dismissal for the current mode only; the other banner can still appear later.
        if (bannerMode == MODE_UPGRADE) {
            preference.setNeverShowUpgradeBanner();
        } else if (bannerMode == MODE_CLEANUP) {
            preference.setNeverShowCleanupBanner();
        }

        hideBanner();
        // For less-than-TB plans, running updateBannerMode again after an upgrade dismissal
        // switches the mode to cleanup. The cleanup banner can then appear in its place unless it
        // was dismissed too.
        if (NoticePreference.getProduct(activity).isLessTB() && bannerMode == MODE_UPGRADE) {
            updateBannerMode();
        }
    }
}
