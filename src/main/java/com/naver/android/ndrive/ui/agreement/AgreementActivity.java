/*
 * Shows the terms-agreement screen and finishes with RESULT_OK once the user accepts. onCreate
 * inflates the binding and calls initViews, which picks one of two layouts from UserPreferences.
 * When hasLocAndPersonalInfoAgreement is set, a single HTML notice with links is shown and start
 * is enabled at once. Otherwise service, location, marketing-push and "all" check boxes are shown,
 * and every box click ends in refreshCheckStates, which derives the "all" box and the start button
 * from the individual boxes. Tapping start stores the marketing-push choice and returns the result
 * to the caller.
 */
package com.naver.android.ndrive.ui.agreement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.naver.android.ndrive.core.databinding.AgreementActivityBinding;
import com.naver.android.ndrive.prefs.AppFirstRunPreferences;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.SystemBarUtils;
import com.naver.android.ndrive.ui.core.BaseActivity;
import com.naver.android.ndrive.ui.setting.AppThemeUtil;
import com.naver.android.ndrive.ui.setting.WebBrowserUtil;
import com.naver.android.ndrive.utils.HtmlUtil;
import com.rennedex.mybox.base.network.initializer.BuildUtils;
import com.nhn.android.ndrive.R;

public class AgreementActivity extends BaseActivity {

	/**
	 * Callers that start this screen through startActivityForResult get this request code back
	 * with the result.
	 */
	public static final int REQUEST_CODE = 8472;
	private AgreementActivityBinding binding;

	public static void startActivityForResult(Activity activity) {
		Intent intent = new Intent(activity, AgreementActivity.class);
		// SINGLE_TOP reuses an instance already on top of the task, and CLEAR_TOP removes
		// activities stacked above an existing instance, so only one agreement screen is shown.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = AgreementActivityBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		SystemBarUtils.applySystemBarAndCutoutInsets(binding.getRoot());

		setStatusBarColor(getResources().getColor(R.color.actionbar_background_default));

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}

		// Must run after the binding is set, since initViews reads and wires its views.
		initViews();
	}

	private void initClickListener() {
		binding.serviceLink.setOnClickListener(this::onServiceLinkClick);
		binding.locationLink.setOnClickListener(this::onLocationLinkClick);
		binding.dataLink.setOnClickListener(this::onDataLinkClick);
		binding.allCheck.setOnClickListener(this::onAllCheckClick);
		binding.serviceCheck.setOnClickListener(this::onServiceCheckClick);
		binding.locationCheck.setOnClickListener(this::onLocationCheckClick);
		binding.receiveMarketingPushLayout.setOnClickListener(this::onMarketingPushClick);
		binding.start.setOnClickListener(this::onStartClick);

	}

	private void initViews() {
		UserPreferences userPreferences = UserPreferences.getInstance(this);

		if (userPreferences.hasLocAndPersonalInfoAgreement()) {
			int stringId;

			// If the location terms are already agreed, only the personal-info text is shown;
			// otherwise the combined location and personal text.
			if (userPreferences.isDoneLocAgreement()) {
				stringId = R.string.agreement_personal;
			} else {
				stringId = R.string.agreement_loc_and_personal;
			}

			binding.newUserLayout.setVisibility(View.GONE);
			binding.dataLink.setVisibility(View.GONE);

			binding.locPersonalText.setVisibility(View.VISIBLE);
			binding.locPersonalText.setText(HtmlUtil.fromHtml(getString(stringId)));
			binding.locPersonalText.setLinkTextColor(ContextCompat.getColor(AgreementActivity.this, R.color.font_brand_color));
			binding.locPersonalText.setMovementMethod(new CustomLinkMovementMethod() {
				@Override
				public void onUrlClick(@NonNull String url) {
					// Point terms links at the server of the current build type
					if (BuildUtils.isAlpha()) {
						url = url.replace("https://m", "https://alpha-m");
					}
					else if (BuildUtils.isStage()) {
						url = url.replace("https://m", "https://stage-m");
					}
					WebBrowserUtil.openNewWebBrowser(AgreementActivity.this, url);
				}
			});
			// Placed after setMovementMethod, which itself makes a TextView clickable, so this
			// order matters.
			binding.locPersonalText.setClickable(false);
			binding.locPersonalText.setLongClickable(false);

			// No check boxes are shown in this branch, so start is enabled directly rather than
			// through refreshCheckStates.
			binding.start.setEnabled(true);
		} else {
			binding.newUserLayout.setVisibility(View.VISIBLE);
			binding.dataLink.setVisibility(View.VISIBLE);

			binding.locPersonalText.setVisibility(View.GONE);

			// Syncs the "all" box and the start button with the boxes' initial states before any
			// click.
			refreshCheckStates();
		}

		// Runs in both branches, so listeners are attached even to views that are hidden.
		initClickListener();
	}

	private void onAllCheckClick(View v) {
		toggleAllChecks();
	}

	private void onServiceCheckClick(View v) {
		toggleServiceCheck();
	}

	private void onLocationCheckClick(View v) {
		toggleLocationCheck();
	}

	private void onMarketingPushClick(View v) {
		toggleMarketingPushCheck();
	}

	private void onStartClick(View v) {
		completeAgreement();
	}

	private void onServiceLinkClick(View v) {
		openServiceTerms();
	}

	private void openServiceTerms() {
		WebBrowserUtil.openNewWebBrowser(this, AppThemeUtil.getUrlWithMode(this, TermsUrls.NAVER_TERMS));
	}

	private void completeAgreement() {
		// Repeats the rule from refreshCheckStates: without both required boxes, tapping start
		// does nothing.
		if (binding.start.isEnabled()) {
			savePushAdsPreferences();
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	private void onLocationLinkClick(View v) {
		openLocationTerms();
	}

	private void onDataLinkClick(View v) {
		openPersonalTerms();
	}

	private void savePushAdsPreferences() {
		boolean checked = binding.receiveMarketingPushCheck.isChecked();

		if (!checked) {
			// Declining also stores the value -300 before the accepted flag is saved as false.
			UserPreferences.getInstance(AgreementActivity.this).setAllowPushAdsResult(-300);
		}

		UserPreferences.getInstance(AgreementActivity.this).setPushAdsAccepted(checked);
		// Cleared whatever the choice was.
		AppFirstRunPreferences.getInstance(AgreementActivity.this).setShouldShowAllowPushAdsDialog(false);
	}

	// A tapped check box has already toggled itself when its click listener runs.
	private void toggleServiceCheck() {
		refreshCheckStates();
	}

	private void toggleLocationCheck() {
		refreshCheckStates();
	}

	private void toggleMarketingPushCheck() {
		// The click target is the surrounding layout, not the box, so the box is flipped by hand
		// before refreshing.
		CheckBox receiveMarketingPushCheck = binding.receiveMarketingPushCheck;
		receiveMarketingPushCheck.setChecked(!receiveMarketingPushCheck.isChecked());
		refreshCheckStates();
	}

	/**
	 * The new state is the one the tapped "all" box has just toggled to, so partially checked
	 * boxes all become checked.
	 */
	private void toggleAllChecks() {
		boolean willChecked = binding.allCheck.isChecked();

		binding.serviceCheck.setChecked(willChecked);
		binding.locationCheck.setChecked(willChecked);
		binding.receiveMarketingPushCheck.setChecked(willChecked);

		refreshCheckStates();
	}

	private void openLocationTerms() {
		WebBrowserUtil.openNewWebBrowser(this, AppThemeUtil.getUrlWithMode(this, TermsUrls.NAVER_LOCATION_TERMS));
	}

	/**
	 * Marketing push is optional: with service and location checked but marketing unchecked, "all"
	 * becomes unchecked while start is enabled; unchecking either required box disables start.
	 */
	private void refreshCheckStates() {
		boolean isServiceChecked = binding.serviceCheck.isChecked();
		boolean isLocationChecked = binding.locationCheck.isChecked();
		boolean isAllChecked = isServiceChecked && isLocationChecked && binding.receiveMarketingPushCheck.isChecked();
		boolean isRequiredChecked = isServiceChecked && isLocationChecked;

		binding.allCheck.setChecked(isAllChecked);
		binding.start.setEnabled(isRequiredChecked);
	}

	private void openPersonalTerms() {
		WebBrowserUtil.openNewWebBrowser(this, AppThemeUtil.getUrlWithMode(this, TermsUrls.NAVER_PERSONAL_TERMS));
	}
}
