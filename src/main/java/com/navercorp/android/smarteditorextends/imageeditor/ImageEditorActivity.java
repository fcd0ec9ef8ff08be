/*
 * Hosts the image editor screen. It reads the launch parameter from the intent, builds the
 * presenter from it, then fills the preview and bottom toolbar containers with fragments. Save,
 * cancel, back and photo picker input go to the presenter, which answers through the MainView
 * methods below to swap submenus, update the page counter, show dialogs and return the result.
 * Fragments the framework restores on recreation are removed, so each creation starts from a new
 * preview fragment. Most methods use presenter, which is set only in init.
 */
package com.navercorp.android.smarteditorextends.imageeditor;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.navercorp.android.smarteditorextends.imageeditor.configs.ImageEditorMessageAlertDialogProvider;
import com.navercorp.android.smarteditorextends.imageeditor.configs.ImageEditorSaveProgressDialogProvider;
import com.navercorp.android.smarteditorextends.imageeditor.presenter.MainPresenter;
import com.navercorp.android.smarteditorextends.imageeditor.presenter.MainPresenterImpl;
import com.navercorp.android.smarteditorextends.imageeditor.utils.ImageUtils;
import com.navercorp.android.smarteditorextends.imageeditor.utils.NClicks;
import com.navercorp.android.smarteditorextends.imageeditor.utils.ScreenUtils;
import com.navercorp.android.smarteditorextends.imageeditor.view.customView.filterview.RotateCropView;
import com.navercorp.android.smarteditorextends.imageeditor.view.dialog.MessageAlertDialog;
import com.navercorp.android.smarteditorextends.imageeditor.view.dialog.SaveProgressDialog;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.MainMenu;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.MainMenuFragment;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.SubMenuBaseFragment;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutFilteredThumbCache;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.TextSignEditorFragment;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.sign.texteditor.TextSignViewModel;
import com.navercorp.android.smarteditorextends.imageeditor.view.preview.PreviewPagerFragment;

import java.util.List;

public class ImageEditorActivity extends AppCompatActivity implements MainView {

    /**
     * Fragment tags. The toolbar and submenu fragments take turns in the same
     * bottom_toolbar_layout container.
     */
    private static final String PREVIEW_TAG = "fr_preview";
    private static final String TOOLBAR_TAG = "fr_toolbar";
    private static final String SUBMENU_TAG = "fr_submenu";
    private static final String DIALOG_TAG = "fr_dialog";
    private static final String CANCEL_DIALOG_TAG = "fr_cancel_dialog";

    /**
     * Created in init from the intent parameter. If that fails, it stays null and the activity
     * finishes.
     */
    private MainPresenter presenter;

    /**
     * Created in showPreviewPage. Submenu changes are forwarded to it through onMenuChanged.
     */
    private PreviewPagerFragment previewFragment;
    private View bottomToolbarLayout;
    private View appbarLayout;
    private View pageContainer;
    private TextView currentPageText;
    private TextView totalPageText;

    private TextSignViewModel textSignViewModel;

    /**
     * Registered as a field initializer, so the launcher exists before the activity starts, as the
     * result API requires. It picks content through GetContent.
     */
    private ActivityResultLauncher<String> photoPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(),
                    new ActivityResultCallback<Uri>() {
                        @Override
                        public void onActivityResult(Uri uri) {
                            // A null Uri means the picker closed without a choice, so nothing
                            // happens.
                            if (uri == null) return;
                            // The Uri is turned into a file path because the presenter attaches
                            // sign images by path. A null path, or a file that fails the image
                            // check, shows a toast instead.
                            String path = ImageUtils.getPathFromURI(getContext(), uri);
                            if(path == null || !ImageUtils.checkImageFromPath(path)) {
                                Toast.makeText(getContext(), getString(R.string.se_ie_error_not_found), Toast.LENGTH_SHORT).show();
                            } else {
                                presenter.attachImageSign(path);
                            }
                        }
                    });

    /**
     * Set true while a TextSignEditorFragment is attached and false once it detaches, through the
     * fragment lifecycle callbacks registered in onCreate.
     */
    public boolean mSkipDrawUpdate = false;

    /**
     * Passed to the presenter in closeSubMenu. The filtered image cache starts when a canvas bound
     * change begins and is released when it ends.
     */
    private final RotateCropView.OnCanvasBoundChangedListener canvasBoundListener = new RotateCropView.OnCanvasBoundChangedListener() {
        @Override
        public void onCanvasBoundChangedStart() {
            presenter.startFilteredImageCache();
        }

        @Override
        public void onCanvasBoundChangedEnd() {
            presenter.releaseFilteredImageCache();
        }
    };

    /**
     * Set to true at the very start of init.
     */
    private boolean initialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Draws edge to edge. The insets listener in initViews then puts the system bar sizes back
        // as margins on the root.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.main_activity);

        // Obtained from the activity's ViewModel scope, so the same instance survives
        // configuration changes.
        textSignViewModel = new ViewModelProvider(this).get(TextSignViewModel.class);
        // The recreate flag is written in onSaveInstanceState. On recreation, the fragments
        // restored by the framework are removed before init adds new ones.
        if (savedInstanceState != null && savedInstanceState.getBoolean("recreate")) {
            clearFragments();
        }
        init();
        // The true argument also fires the callbacks for fragments in child fragment managers, so
        // a nested TextSignEditorFragment still toggles mSkipDrawUpdate.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentAttached(@NonNull FragmentManager fm,
                                                   @NonNull Fragment f,
                                                   @NonNull Context context) {
                        if (f instanceof TextSignEditorFragment)
                            mSkipDrawUpdate = true;
                    }

                    @Override
                    public void onFragmentDetached(@NonNull FragmentManager fm,
                                                   @NonNull Fragment f) {
                        if (f instanceof TextSignEditorFragment)
                            mSkipDrawUpdate = false;
                    }
                }, true);

        // Back goes to the presenter, so it takes the same path as the cancel button.
        getOnBackPressedDispatcher().addCallback(this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        presenter.cancelImageEditor();
                    }
                });

        // Each event value reaches openPhotoPicker, which launches the picker only for true.
        textSignViewModel.getOpenPhotoPickerEvent().observe(this,
                this::openPhotoPicker);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static LUT thumbnail cache when the activity is destroyed.
        LutFilteredThumbCache.clearCache();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marks the bundle so onCreate can tell a recreation from a first launch.
        outState.putBoolean("recreate", true);
    }

    @Override
    protected void onStart() {
        if (!initialized) {
            clearFragments();
        }
        super.onStart();
    }

    @Override
    public MainPresenter getPresenter() {
        return presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setImagePageNumber(int pageNumber) {
        // With fewer than two images, the page counter is hidden. Otherwise the zero-based
        // pageNumber is shown one-based: page 0 of 3 shows 1 and 3.
        if (presenter.getImageCount() < 2) {
            pageContainer.setVisibility(View.GONE);
            return;
        }
        pageContainer.setVisibility(View.VISIBLE);
        currentPageText.setText(String.valueOf(pageNumber + 1));
        totalPageText.setText(String.valueOf(presenter.getImageCount()));
    }

    @Override
    public void showSubMenu(@NonNull MainMenu mainMenu) {
        animateAppbar(false);
        // Replaces the main menu with the submenu in the same container. commitAllowingStateLoss
        // lets the swap happen even after state was saved.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.menu_alpha_up, 0)
                .replace(R.id.bottom_toolbar_layout, SubMenuBaseFragment.of(mainMenu), SUBMENU_TAG)
                .commitAllowingStateLoss();
        // Tells the preview which menu is now active.
        previewFragment.onMenuChanged(mainMenu);
    }

    @Override
    public void closeSubMenu() {
        // The preview is told first, then the main menu returns. Unlike showSubMenu, this uses
        // commit, which throws if state was already saved.
        previewFragment.onMenuChanged(MainMenu.CLOSED);
        animateAppbar(true);
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.menu_slide_in_up, 0)
                .replace(R.id.bottom_toolbar_layout, new MainMenuFragment(), TOOLBAR_TAG)
                .commit();
        presenter.onMenuClosed();
        // Resets the bottom height to zero pixels and passes canvasBoundListener for the canvas
        // bound change callbacks.
        presenter.updateBottomHeight(ScreenUtils.dpToPixel(0), canvasBoundListener);
    }

    @Override
    public void toggleAppbarAndSubMenu() {
        // Slides the appbar up by its own height and the bottom toolbar down by its own, or both
        // back to zero if hidden (see toggleView).
        toggleView(appbarLayout, -appbarLayout.getHeight());
        toggleView(bottomToolbarLayout, bottomToolbarLayout.getHeight());
    }

    @Override
    public void setApplyToAllEnabled(boolean enabled) {
        //do nothing
    }

    @Override
    public void completeImageEditing(List<String> imagePaths) {
        // The result intent built from the edited paths goes back to the caller with RESULT_OK.
        setResult(RESULT_OK, ImageEditorResultContractAdapter.makeResult(imagePaths));
        finish();
    }

    @Override
    public void finishImageEditorByCancel() {
        finish();
    }

    @Override
    public void showCancelDialog() {
        // A dialog already under the cancel tag is removed in the same transaction, so repeated
        // calls do not stack dialogs. addToBackStack lets back pop the dialog.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag(CANCEL_DIALOG_TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        MessageAlertDialog alertDialog = ImageEditorMessageAlertDialogProvider.getDialogFactory().newInstance();
        alertDialog.setMessage(getString(R.string.se_ie_alert_cancel));
        // Confirming calls finish directly, so this path sets no result.
        alertDialog.setOnClickListener(this::finish);
        alertDialog.show(ft, CANCEL_DIALOG_TAG);
    }

    @Override
    public void showSaveProgress(int total) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        SaveProgressDialog saveProgressDialog = ImageEditorSaveProgressDialogProvider.getDialogFactory().newInstance();
        // The dialog's maximum is the total image count. updateSaveProgress then moves it by the
        // number already saved.
        saveProgressDialog.setMaxCount(total);
        // Cancelling the dialog asks the presenter to stop saving.
        saveProgressDialog.setCancelListener(this::onSaveCancel);
        saveProgressDialog.show(ft, DIALOG_TAG);
    }

    @Override
    public void updateSaveProgress(int current) {
        // Looks the dialog up by tag, so calls before showSaveProgress or after removal do
        // nothing.
        SaveProgressDialog saveProgressDialog = (SaveProgressDialog) getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);
        if (saveProgressDialog != null) {
            saveProgressDialog.updateProgress(current);
        }
    }

    @Override
    public void removeSaveProgress() {
        SaveProgressDialog saveProgressDialog = (SaveProgressDialog) getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);
        if (saveProgressDialog != null) {
            // Allows state loss, so the dismissal works even after the activity has saved its
            // state.
            saveProgressDialog.dismissAllowingStateLoss();
        }
    }

    private void toggleView(View view, float translationY) {
        // A visible view moves to the given offset, a hidden one back to zero. For example, a
        // visible 120-pixel appbar moves to -120.
        if (view.getVisibility() == View.VISIBLE) {
            animateTranslationY(view, translationY);
        } else {
            animateTranslationY(view, 0);
        }
    }

    private void animateTranslationY(View view, float translationY) {
        Animator animator = ObjectAnimator.ofFloat(view, "translationY", translationY);
        setupSlideAnimator(animator, view);
        animator.start();
    }

    private void setupSlideAnimator(Animator animator, View view) {
        // Direction is judged before the animation starts. A visible view is sliding out, so it
        // accelerates and the listener hides it at the end. A hidden view slides in, decelerates
        // and is made visible at the start.
        final boolean down = (view.getVisibility() == View.VISIBLE);
        animator.addListener(new SlideAnimatorListenerAdapter(view, presenter, down));
        if (down) {
            animator.setInterpolator(new AccelerateInterpolator(2.0f));
        } else {
            animator.setInterpolator(new DecelerateInterpolator(1.0f));
        }
        animator.setTarget(view);
        // Slides last 150 ms, half the appbar animation in animateAppbar.
        animator.setDuration(150);
    }

    private void init() {
        // Set before anything can fail, so it is already true even when init ends in an error.
        initialized = true;
        Intent intent = getIntent();
        // Read from the extra_param extra. If the extra is missing, param is null and the first
        // call on it throws inside the try, which shows an error and finishes.
        ImageEditorResultContractAdapter.Param param =
                (ImageEditorResultContractAdapter.Param) intent.getParcelableExtra("extra_param");
        try {
            presenter = new MainPresenterImpl(this,
                    param.getImagePaths(),
                    param.getRelativeSavePath()
            );
            // Features, initial menu, ratio limits and mosaic mode all come from the same
            // parameter. The text sign is set only when one was given.
            presenter.initFeatures(param.getFeatures());
            presenter.setInitialFeatureMenu(param.getInitialFeature());
            presenter.initImageRatioLimits(param.getRatioLimits());
            String defaultTextSign = param.getDefaultTextSign();
            if (defaultTextSign != null) {
                presenter.setInitialTextSign(defaultTextSign);
            }
            presenter.setSquareMosaic(param.getSquareMosaic());
        } catch (Exception e) {
            showErrorAndFinish(getString(R.string.se_ie_exception_unknown_error));
            return;
        }
        initViews();

        // The preview opens at the caller's initial index.
        showPreviewPage(param.getInitialIndex());
    }

    private void onSaveCancel() {
        presenter.cancelSave();
    }

    private void showErrorAndFinish(String errorMessage) {
        showToastAndFinish(errorMessage, Toast.LENGTH_LONG);
    }

    private void showToastAndFinish(String errorMessage, int duration) {
        // getView can return null for plain text toasts, so the message is centered only when both
        // the view and its message TextView exist.
        Toast toast = Toast.makeText(this, errorMessage, duration);
        View view = toast.getView();
        if (view != null) {
            //noinspection ConstantConditions
            TextView text = view.findViewById(android.R.id.message);
            if (text != null) {
                text.setGravity(Gravity.CENTER);
            }
        }
        toast.show();
        // finish runs right after show, and the toast stays on screen after the activity closes.
        finish();
    }

    private void initViews() {
        View root = findViewById(R.id.activity_main);
        pageContainer = findViewById(R.id.page_container);
        currentPageText = findViewById(R.id.tv_current_page);
        totalPageText = findViewById(R.id.tv_total_page);
        bottomToolbarLayout = findViewById(R.id.bottom_toolbar_layout);
        appbarLayout = findViewById(R.id.appbar_layout);

        TextView cancel = appbarLayout.findViewById(R.id.cancel);
        cancel.setOnClickListener(this::onCancelClick);
        TextView save = appbarLayout.findViewById(R.id.save_image);
        save.setOnClickListener(this::onSaveClick);

        // Turns the system bar insets into top and bottom margins on the root, then consumes them
        // so child views do not apply them again.
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            mlp.topMargin = insets.top;
            mlp.bottomMargin = insets.bottom;
            v.setLayoutParams(mlp);
            return WindowInsetsCompat.CONSUMED;
        });
    }

    /*
    Lifecycle 에 상관없이 같은 previewFragment 를 유지시킨다.
    새 multi image editor 액티비티가 실행될 때 (== init()),
    fragmentManager 가 가지고 있는 fragments 를 다 지워 클리어하고
    새 previewFragment 를 등록시킨다.
     */
    private void clearFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Null entries are skipped. Every other fragment the manager holds, including dialogs, is
        // removed in one transaction, which is committed even after a state save.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment == null) {
                continue;
            }
            transaction = transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void showPreviewPage(int currentIndex) {
        // Fills the toolbar and preview containers in one transaction, replacing whatever they
        // held.
        previewFragment = PreviewPagerFragment.create(currentIndex);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.bottom_toolbar_layout, new MainMenuFragment(), TOOLBAR_TAG)
                .replace(R.id.preview_layout, previewFragment, PREVIEW_TAG)
                .commitAllowingStateLoss();
    }

    private void animateAppbar(boolean show) {
        // Animates over 300 ms to zero when shown, or up by the appbar's full height when hidden.
        // Its visibility is left unchanged.
        appbarLayout.animate()
                .setDuration(300)
                .translationY(show ? 0 : -appbarLayout.getHeight());
    }

    private void onSaveClick(View view) {
        // Delegates saving to the presenter, then broadcasts a click event with the code 3ie.ok.
        presenter.saveAllFilteredImages();
        NClicks.broadcastNclicks(this, "3ie.ok");
    }

    private void onCancelClick(View view) {
        presenter.cancelImageEditor();
        NClicks.broadcastNclicks(this, "3ie.cancel");
    }

    private boolean isSubMenuShown() {
        return getSupportFragmentManager().findFragmentByTag(SUBMENU_TAG) != null;
    }

    private void openPhotoPicker(Boolean open) {
        // Only a true event opens the picker, and the launcher asks for image types only.
        if(open) {
            photoPickerLauncher.launch("image/*");
        }
    }
}
