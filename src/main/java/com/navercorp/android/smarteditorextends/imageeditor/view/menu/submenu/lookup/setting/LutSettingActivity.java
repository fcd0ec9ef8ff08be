/*
 * Shows a screen where the user reorders LUT filters by dragging and then saves the new order. On
 * create it reads the stored order as JSON from ImageEditorPreference and hands that list to
 * LutSettingAdapter. It also wires an ItemTouchHelper so drags reorder the same list in place.
 * Save writes the list back as JSON and returns RESULT_OK, while cancel just finishes. The
 * activity also acts as the presenter's view: it supplies a Context and ties thumbnail streams to
 * its own lifecycle.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.common.ImageEditorPreference;
import com.navercorp.android.smarteditorextends.imageeditor.utils.NClicks;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutFilterSubMenuItem;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.Observable;

import java.util.ArrayList;

public class LutSettingActivity extends RxAppCompatActivity implements LutSettingContract.View {

    private final Gson gson = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .setPrettyPrinting()
            .create();
    private LutSettingAdapter adapter;

    /**
     * Leaves without writing the order and without calling setResult, so the caller gets the
     * default canceled result.
     */
    private void onCancelClick(View view) {
        finish();
        NClicks.broadcastNclicks(this, "3or.cancel");
    }

    private void onSaveClick(View view) {
        // getFilterOrder returns the very list the drags have mutated, so this stores the order
        // currently on screen.
        ImageEditorPreference.setFilterOrder(this, gson.toJson(adapter.getFilterOrder()));
        setResult(Activity.RESULT_OK);
        finish();
        NClicks.broadcastNclicks(this, "3or.ok");
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public <T> Observable<T> bindLifecycle(Observable<T> observable) {
        // Completes the stream on DESTROY, so thumbnail loads started for rows stop delivering
        // once the screen is gone.
        return observable.compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content draws behind the system bars. The insets listener at the end of onCreate gives
        // back the padding and the top margin this removes.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.lut_setting_activity);
        // The image path comes from the "image.path" extra and is null if the caller did not set
        // it.
        LutSettingContract.Presenter presenter = new LutSettingPresenter(
                this, getIntent().getStringExtra("image.path"));
        View appBarLayout = findViewById(R.id.appbar_layout);
        RecyclerView recyclerView = findViewById(R.id.lut_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(
                new LutSettingItemDecoration(
                        ContextCompat.getDrawable(this, R.drawable.divider_lut_setting_recyclerview))
        );
        // Long-press drag is off in the callback, so drags start only from the handle touch in the
        // view holder, which reaches this helper through the adapter.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new LutSettingItemTouchHelperCallback());
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // Gson returns null for a null or empty string, so a stored order must already exist
        // before this screen opens.
        ArrayList<LutFilterSubMenuItem> filterOrder = gson
                .fromJson(ImageEditorPreference.getFilterOrder(this),
                        new TypeToken<ArrayList<LutFilterSubMenuItem>>() {
                        }.getType()
                );
        // The adapter keeps this list itself rather than a copy. That is why onSaveClick can read
        // the reordered list back through it.
        recyclerView.setAdapter(adapter = new LutSettingAdapter(
                filterOrder,
                itemTouchHelper,
                presenter
        ));

        TextView title = findViewById(R.id.title);
        title.setText(R.string.se_ie_lut_change_order);
        title.setVisibility(View.VISIBLE);
        title.setTypeface(null, Typeface.BOLD);
        TextView close = findViewById(R.id.cancel);
        close.setOnClickListener(this::onCancelClick);
        TextView done = findViewById(R.id.save_image);
        done.setOnClickListener(this::onSaveClick);

        // Applies system-bar insets by hand. The left, right and bottom insets pad the root view,
        // and the top inset becomes the app bar's top margin so it sits below the status bar.
        // Returning CONSUMED keeps the children from applying the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(insets.left, 0, insets.right, insets.bottom);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) appBarLayout.getLayoutParams();
            params.topMargin = insets.top;
            appBarLayout.setLayoutParams(params);
            return WindowInsetsCompat.CONSUMED;
        });
    }
}
