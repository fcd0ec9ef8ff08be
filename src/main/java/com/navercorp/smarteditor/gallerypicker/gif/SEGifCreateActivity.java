/*
 * Runs the GIF creation flow. The static show helpers start this activity with a source-type extra
 * (photo, record or video) and, for photos or a video, a path extra; onCreate's
 * setupSourceFragment either decodes the photo paths in a background PhotoDecodeTask or shows a
 * record or video-section fragment. Frames collect in mBitmapsOriginal, which the fragments reach
 * through the public bitmap methods. When frames are ready, showEditFragment swaps in
 * SEGifEditFragment with the source type and an optional duration. Touch and back events go to
 * currentFragment first, cancelEdit returns to the source or finishes, and the lifecycle methods
 * recycle the bitmaps and finalize the fragments.
 */
package com.navercorp.smarteditor.gallerypicker.gif;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.navercorp.android.smarteditor.commons.permission.PermissionUtil;
import com.navercorp.smarteditor.gallerypicker.R;
import com.navercorp.smarteditor.gallerypicker.dialogs.ProgressDialogFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements SEGifSelectListener so that the record and video-section fragments can hand control
 * back through onCompleteSelectBitmaps.
 */
@TargetApi(14)
public class SEGifCreateActivity extends FragmentActivity implements SEGifHelper.SEGifSelectListener {

    // CALLER ACTIVITY 가 사용하는 것
    public static final String SE_ARG_KEY_GIF_FROMWHAT = "se_arg_key_gif_fromwhat";
    /**
     * Key under which the video path is stored in the video-section fragment's arguments.
     */
    public static final String SE_ARG_KEY_GIF_VIDEO_PATH = "se_arg_key_gif_video_path";

    /**
     * Put into the edit fragment's arguments only when a real duration is known; with
     * INVALIDE_VALUE the key is left out.
     */
    public static final String SE_ARG_KEY_GIF_VIDEO_DURATION = "se_arg_key_gif_video_duration";

    /**
     * The launch lambda is handed to PermissionUtil.runWithPermission with the CAMERA permission;
     * the record source adds no path extra.
     */
    public static void showGifEditActivityForCamera(@NonNull Activity activity, int requestCode) {
        PermissionUtil.runWithPermission(
                activity,
                "android.permission.CAMERA",
                () -> {
                    Intent intent = new Intent(activity, SEGifCreateActivity.class);
                    intent.putExtra("gp_extra_gif_source_type", "gp_extra_gif_source_type_record");
                    // Restricts the intent to this app's own package.
                    intent.setPackage(activity.getApplication().getPackageName());
                    activity.startActivityForResult(intent, requestCode);
                }
        );
    }

    /**
     * requireContext and requireActivity throw IllegalStateException when the fragment is not
     * attached, and the result is delivered to the fragment's onActivityResult.
     */
    public static void showGifEditActivityForCamera(@NonNull Fragment fragment, int requestCode) {
        PermissionUtil.runWithPermission(
                fragment.requireContext(),
                "android.permission.CAMERA",
                () -> {
                    Intent intent = new Intent(fragment.getContext(), SEGifCreateActivity.class);
                    intent.putExtra("gp_extra_gif_source_type", "gp_extra_gif_source_type_record");
                    intent.setPackage(fragment.requireActivity().getPackageName());
                    fragment.startActivityForResult(intent, requestCode);
                }
        );
    }

    /**
     * The path list is stored under the same misspelled key that startPhotoDecoding reads, so both
     * sides must change together.
     */
    public static void showGifEditActivityForPhotos(@NonNull Activity activity, ArrayList<String> photoList, int requestCode) {
        Intent intent = new Intent(activity, SEGifCreateActivity.class);
        intent.putExtra("gp_extra_gif_source_type", "gp_extra_gif_source_type_photo");
        intent.putExtra("gp_extra_gif_source_ptah", photoList);
        intent.setPackage(activity.getApplication().getPackageName());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @see #showGifEditActivityForPhotos(Activity, ArrayList, int)
     */
    public static void showGifEditActivityForPhotos(@NonNull Fragment fragment, ArrayList<String> photoList, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SEGifCreateActivity.class);
        intent.putExtra("gp_extra_gif_source_type", "gp_extra_gif_source_type_photo");
        intent.putExtra("gp_extra_gif_source_ptah", photoList);
        intent.setPackage(fragment.requireActivity().getPackageName());
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * For video the same key holds a single path String, which setupSourceFragment and cancelEdit
     * read back with getStringExtra.
     */
    public static void showGifEditActivityForVideo(@NonNull Activity activity, String videoPath, int requestCode) {
        Intent intent = new Intent(activity, SEGifCreateActivity.class);
        intent.putExtra("gp_extra_gif_source_type", "gp_extra_gif_source_type_video");
        intent.putExtra("gp_extra_gif_source_ptah", videoPath);
        intent.setPackage(activity.getApplication().getPackageName());
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * @see #showGifEditActivityForVideo(Activity, String, int)
     */
    public static void showGifEditActivityForVideo(@NonNull Fragment fragment, String videoPath, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SEGifCreateActivity.class);
        intent.putExtra("gp_extra_gif_source_type", "gp_extra_gif_source_type_video");
        intent.putExtra("gp_extra_gif_source_ptah", videoPath);
        intent.setPackage(fragment.requireActivity().getPackageName());
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The last three values are stored in sourceType and passed to the edit fragment under
     * SE_ARG_KEY_GIF_FROMWHAT; -1 marks both "no duration" and an unknown source.
     */
    public static final int INVALIDE_VALUE = -1;
    public static final int GIF_FROM_GALLERY = 0;
    public static final int GIF_FROM_VIDEO_SELECTED = 1;
    public static final int GIF_FROM_VIDEO_RECORDED = 2;

    /**
     * The activity owns these frames: releaseOriginalBitmap recycles every one of them, so no
     * holder may draw a bitmap after a release; the list stays null until the first frames arrive.
     */
    private ArrayList<Bitmap> mBitmapsOriginal; // get from record or video or gallery
    private AlertDialog dialog;
    /**
     * The fragment last committed; it must also be a Fragment, because dispatchTouchEvent casts
     * it.
     */
    private BackTouchDispatcher currentFragment;

    // source type : from OOO > gallery
    //                         > recorded
    //                         > selected video
    private int sourceType = -1;

    // 선택된 동영상이 짧을 때
    public boolean isSelectedVideoShort = false;

    /**
     * Only the fragment for the chosen source is created; cancelEdit reuses it, so for the record
     * and video sources it must already exist.
     */
    private SEGifSelectVideoSectionFragment selectVideoFragment;
    private SEGifEditFragment editFragment;
    private SEGifRecordFragment recordFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gp_activity_gallery_picker_activity);
        setupSourceFragment();
    }

    @Override
    protected void onPause() {
        // Frames are dropped on pause only while recording, so a recording is discarded when the
        // activity leaves the foreground; the edit and video fragments keep theirs.
        if ((currentFragment != null) && (currentFragment == recordFragment)) {
            releaseOriginalBitmap();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any result other than PERMISSION_GRANTED (0) finishes the activity on every resume.
        if (PermissionChecker.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Frames are recycled before the fragments are finalized; a dismiss that throws
        // IllegalArgumentException is ignored so that super.onDestroy still runs.
        releaseOriginalBitmap();
        finalizeFragment();
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // ignore
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The isAdded check keeps events away from a fragment whose commit is still pending or
        // that has been removed; returning true consumes the event.
        if ((currentFragment != null) &&
                (((Fragment) currentFragment).isAdded()) &&
                (currentFragment.dispatchedTouchEvent(ev))) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // With no current fragment, as during photo decoding, back falls through to the default;
        // otherwise the activity handles it only when the fragment returns true.
        if ((currentFragment == null) || (currentFragment.dispatchedBackKeyEvent())) {
            super.onBackPressed();
        }
    }


    /**
     * Back key and touch events are passed to the current fragment first.
     */
    interface BackTouchDispatcher {
        /**
         * return true to let the activity handle the back key
         */
        boolean dispatchedBackKeyEvent();

        boolean dispatchedTouchEvent(MotionEvent ev);
    }

    //////////////////////////////[ ORIGINAL BITMAPS ]///////////////////////////

    public Bitmap getOriginalBitmapAt(int index) {
        // Only the upper bound is checked: a null list, or an index at or beyond the size, gives
        // null.
        return ((mBitmapsOriginal != null) && (index < mBitmapsOriginal.size()))
                ? mBitmapsOriginal.get(index) : null;
    }

    public void setOriginalBitmap(ArrayList<Bitmap> originals) {
        // Recycles the bitmaps held now before taking the caller's list by reference.
        releaseOriginalBitmap();
        mBitmapsOriginal = originals;
    }

    public void addBitmapToOriginalBitmap(Bitmap bitmap) {
        // Created on demand, so after a release the next frame starts a new list.
        if (mBitmapsOriginal == null) {
            mBitmapsOriginal = new ArrayList<>();
        }

        mBitmapsOriginal.add(bitmap);
    }

    public void releaseOriginalBitmap() {
        if (mBitmapsOriginal != null) {
            // Already recycled and null entries are skipped. The list is then cleared and nulled,
            // so getOriginalBitmapSize reports 0 and showEditFragment treats it as having no
            // frames.
            for (int i = 0, z = mBitmapsOriginal.size(); i < z; i++) {
                Bitmap bitmap = mBitmapsOriginal.get(i);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            mBitmapsOriginal.clear();
            mBitmapsOriginal = null;
        }
    }

    public int getOriginalBitmapSize() {
        return ((mBitmapsOriginal != null) ? mBitmapsOriginal.size() : 0);
    }

    public ArrayList<Bitmap> getOriginalBitmaps() {
        // Returns the live list, not a copy, and may return null.
        return mBitmapsOriginal;
    }

    ////////////////////////////[ SOURCE TYPED FRAGMENTS ]////////

    private void startPhotoDecoding() {
        // The task holds the activity only weakly and delivers its frames through
        // addBitmapToOriginalBitmap on the main thread.
        ArrayList<String> photoList = getIntent().getStringArrayListExtra("gp_extra_gif_source_ptah");
        PhotoDecodeTask decodeTask = new PhotoDecodeTask(this, photoList);
        decodeTask.execute();
    }

    private void setupSourceFragment() {
        // The activity must be started through the show helpers: a missing extra makes the string
        // switch throw NullPointerException, and an unknown value matches no case, leaving no
        // fragment and sourceType at -1.
        String sourceType = getIntent().getStringExtra("gp_extra_gif_source_type");
        switch (sourceType) {
            case "gp_extra_gif_source_type_photo":
                this.sourceType = GIF_FROM_GALLERY;
                startPhotoDecoding();
                break;
            case "gp_extra_gif_source_type_record":
                this.sourceType = GIF_FROM_VIDEO_RECORDED;

                recordFragment = new SEGifRecordFragment();
                // Setting the listener is what routes the finished frames back to
                // onCompleteSelectBitmaps.
                recordFragment.setSelectListener(this);

                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.activity_gallery_picker_layout, recordFragment);
                // commitAllowingStateLoss does not throw after the state is saved, but the change
                // can be lost on restore.
                ft.commitAllowingStateLoss();
                // Assigned before the asynchronous commit completes; the isAdded check in
                // dispatchTouchEvent covers that gap.
                currentFragment = recordFragment;
                break;
            case "gp_extra_gif_source_type_video":
                this.sourceType = GIF_FROM_VIDEO_SELECTED;

                // The video path from the intent is passed to the fragment through its arguments
                // bundle.
                selectVideoFragment = new SEGifSelectVideoSectionFragment();

                Bundle videoBundle = new Bundle();
                String videoPath = getIntent().getStringExtra("gp_extra_gif_source_ptah");
                videoBundle.putString(SE_ARG_KEY_GIF_VIDEO_PATH, videoPath);
                selectVideoFragment.setArguments(videoBundle);
                selectVideoFragment.setSelectListener(this);
                FragmentManager fm2 = getSupportFragmentManager();
                FragmentTransaction ft2 = fm2.beginTransaction();
                ft2.replace(R.id.activity_gallery_picker_layout, selectVideoFragment);
                ft2.commitAllowingStateLoss();
                currentFragment = selectVideoFragment;
                break;
        }
    }


    /**
     * startPhotoDecoding 에 의해 동작하는 AsyncTask
     */
    private static class PhotoDecodeTask extends AsyncTask<Void, Bitmap, Boolean> {
        /**
         * Weak references let a destroyed activity be collected; each main-thread callback gets it
         * again and skips its work if the activity is gone or finishing.
         */
        @NonNull
        private final WeakReference<SEGifCreateActivity> activityRef;
        @NonNull
        private final ArrayList<String> paths;
        @NonNull
        private final ProgressDialogFragment progressDialogFragment;

        PhotoDecodeTask(@NonNull SEGifCreateActivity activity, @NonNull ArrayList<String> imagePaths) {
            activityRef = new WeakReference<>(activity);
            paths = imagePaths;
            progressDialogFragment = new ProgressDialogFragment();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SEGifCreateActivity activity = activityRef.get();
            if ((activity != null) && (!activity.isFinishing())) {
                // The dialog is shown only for a live activity, but onPostExecute always tries to
                // dismiss it and ignores any failure.
                progressDialogFragment.show(activity.getSupportFragmentManager(), "TAG");
            }
        }

        @Override
        protected void onProgressUpdate(Bitmap... values) {
            super.onProgressUpdate(values);
            SEGifCreateActivity activity = activityRef.get();
            // Runs on the main thread, so mBitmapsOriginal is only changed there; frames are
            // handed over in path order.
            if ((activity != null) && (!activity.isFinishing())) {
                for (Bitmap bitmap : values) {
                    activity.addBitmapToOriginalBitmap(bitmap);
                }
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // An empty list publishes nothing; onPostExecute ignores the result, and
            // showEditFragment then finishes because no frames exist.
            if (paths.size() == 0) {
                return false;
            }

            for (String path : paths) {
                // The bounds-only pass reads the image size without allocating pixels; if the file
                // cannot be read, the sizes are not above 500 and inSampleSize stays 1.
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, bounds);

                final int width = bounds.outWidth;
                final int height = bounds.outHeight;
                int inSampleSize = 1;
                final int size = 500;

                // The sample size comes from the shorter side. For 4000x3000, the height 3000 is
                // shorter, and 3000/500 gives 6; BitmapFactory rounds this down to a power of two,
                // 4, and decodes 1000x750. A 999-pixel short side gives 1, so no subsampling.
                if (width < height) {
                    if (width > size) {
                        inSampleSize = (int) (width / size);
                    }
                } else {
                    if (height > size) {
                        inSampleSize = (int) (height / size);
                    }
                }

                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = inSampleSize;
                opts.inDither = true;
                opts.inPurgeable = true;
                Bitmap bitmap = BitmapFactory.decodeFile(path, opts);

                // Files that fail to decode are skipped, so there can be fewer frames than paths.
                if (bitmap == null) {
                    continue;
                }

                // Rotating before the resize means the long side is measured on the upright image.
                int degree = SEGifHelper.getDegrees(path);
                if (degree != 0) {
                    bitmap = SEGifHelper.rotateBitmap(degree, bitmap);
                }

                // scale the longer side down to size, keeping the aspect ratio
                int destWidth = 0;
                int destHeight = 0;
                // Example: 1000x750 is landscape, so destWidth is 500 and destHeight is
                // 750*500/1000 = 375. A square 600x600 takes the else branch and becomes 500x500.
                // An image with a long side of 500 or less leaves destWidth at 0.
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    if (bitmap.getWidth() > size) {
                        destWidth = size;
                        destHeight = bitmap.getHeight() * size / bitmap.getWidth();
                    }
                } else {
                    if (bitmap.getHeight() > size) {
                        destHeight = size;
                        destWidth = bitmap.getWidth() * size / bitmap.getHeight();
                    }
                }

                // A destWidth of 0 means no resize is needed.
                if (destWidth != 0) {
                    bitmap = SEGifHelper.resizeBitmap(bitmap, destWidth, destHeight, true);
                }


                // Each frame is published as soon as it is ready, not gathered until the end.
                publishProgress(bitmap);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                // The finally block makes sure the edit step is tried even if the dismiss throws.
                progressDialogFragment.dismissAllowingStateLoss();
            } catch (Exception e) {
                // ignore, the edit fragment is shown below
            } finally {
                SEGifCreateActivity activity = activityRef.get();
                if ((activity != null) && (!activity.isFinishing())) {
                    activity.showEditFragmentDefault();
                }
            }
        }
    }

    public boolean isDialogShowing() {
        return ((dialog != null) && dialog.isShowing());
    }

    /**
     * The dialog is built only once, so text passed on later calls is ignored; both the OK button
     * and any dismissal finish the activity.
     */
    public void showDialog(String text) {
        if (dialog == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View layout = inflater.inflate(R.layout.se_gif_dialog, findViewById(R.id.se_gif_dialog_container));
            if (text != null) {
                TextView tv = layout.findViewById(R.id.se_gif_dialog_text);
                tv.setText(text);
            }

            TextView btn = layout.findViewById(R.id.se_gif_dialog_ok_btn);
            btn.setOnClickListener(this::onOkClicked);

            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setView(layout);
            dialog = adb.create();

            dialog.setOnDismissListener(this::onDialogDismissed);
        }

        dialog.show();
    }

    private void onOkClicked(View v) {
        finish();
    }

    private void onDialogDismissed(DialogInterface d) {
        finish();
    }

    private void showEditFragmentDefault() {
        // INVALIDE_VALUE keeps the duration key out of the edit fragment's arguments.
        showEditFragment(INVALIDE_VALUE);
    }

    private void showEditFragment(int videoDuration) {
        // With no frames the activity finishes and the edit fragment is not committed.
        if (getOriginalBitmapSize() == 0) {
            finish();
            return;
        }

        editFragment = null;
        // A new edit fragment is made on each call and replaces whatever the container held.
        editFragment = new SEGifEditFragment();

        Bundle bundle = new Bundle();
        // Tells the edit fragment which source produced the frames.
        bundle.putInt(SE_ARG_KEY_GIF_FROMWHAT, sourceType);
        if (videoDuration != INVALIDE_VALUE) {
            bundle.putInt(SE_ARG_KEY_GIF_VIDEO_DURATION, videoDuration);
        }

        editFragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.activity_gallery_picker_layout, editFragment);
        ft.commitAllowingStateLoss();

        currentFragment = editFragment;
    }

    @Override
    public void onCompleteSelectBitmaps(int videoDuration) {
        // The record and video-section fragments call this once the frames are in place; the
        // duration is passed through to the edit fragment.
        showEditFragment(videoDuration);
    }

    /**
     * Intended to be called while editing: it calls finalizeResources on editFragment without a
     * null check, so showEditFragment must have run first.
     */
    public void cancelEdit() {
        if (sourceType == GIF_FROM_GALLERY) {        // <-- photos picked to start gif edit
            finish();
        } else if (sourceType == GIF_FROM_VIDEO_RECORDED) {    // <-- take a video to start gif edit
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The record fragment is committed again and then reset with initStates, so recording
            // starts over.
            ft.replace(R.id.activity_gallery_picker_layout, recordFragment);
            ft.commitAllowingStateLoss();    // <-- update record fragment to enable reset
            recordFragment.initStates();
            currentFragment = recordFragment;
        } else if (sourceType == GIF_FROM_VIDEO_SELECTED) {
            // isSelectedVideoShort is a public flag that this class never sets itself; when true,
            // there is no section to choose again.
            if (isSelectedVideoShort) {
                finish();
            } else {
                selectVideoFragment.initStates();
                // The arguments are rebuilt from the intent so that the reused fragment gets the
                // same video path.
                Bundle videoBundle = new Bundle();
                String videoPath = getIntent().getStringExtra("gp_extra_gif_source_ptah");
                videoBundle.putString(SE_ARG_KEY_GIF_VIDEO_PATH, videoPath);
                selectVideoFragment.setArguments(videoBundle);
                selectVideoFragment.setSelectListener(this);
                FragmentManager fm2 = getSupportFragmentManager();
                FragmentTransaction ft2 = fm2.beginTransaction();
                ft2.replace(R.id.activity_gallery_picker_layout, selectVideoFragment);
                ft2.commitAllowingStateLoss();
                currentFragment = selectVideoFragment;
            }
        }

        // Frames are released after switching back, so the source fragment starts with an empty
        // list.
        releaseOriginalBitmap();
        editFragment.finalizeResources();
    }

    public void finalizeFragment() {

        // Null checks are needed because only the fragments that this source has reached exist.
        if (selectVideoFragment != null) {
            selectVideoFragment.finalizeResources();
        }
        if (editFragment != null) {
            editFragment.finalizeResources();
        }
        if (recordFragment != null) {
            recordFragment.finalizeResources();
        }
    }
}
