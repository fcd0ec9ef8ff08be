/*
 * Screen for picking one photo from the drive, shown as a three-column grid grouped by shooting
 * date with pull-to-refresh and a fast scroller. PhotoSelectDataSource loads the data and reports
 * back through the NdrivePhotoSelectView methods. onBaseWorkDone starts the shooting-date fetcher,
 * and the other callbacks hand the fetcher to the adapter, refresh the grid and toggle the empty
 * view. Tapping a photo opens CoverImageViewerActivity. A confirmed choice is returned to the
 * caller as fileId and coverURL, and this screen then finishes.
 */
package com.naver.android.ndrive.ui.together.group;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.R;
import com.naver.android.ndrive.common.support.ui.recycler.OnItemClickListener;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.data.fetcher.photo.ItemFetcher;
import com.naver.android.ndrive.data.model.ModelConverter;
import com.naver.android.ndrive.data.together.TogetherDataManager;
import com.naver.android.ndrive.ui.actionbar.ActionbarMenuType;
import com.naver.android.ndrive.ui.actionbar.ActionbarController;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.common.ImageUrlBuilder;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.ui.photo.my.MyPhotoAdapter;
import com.naver.android.ndrive.ui.widget.CustomSwipeRefreshLayout;
import com.naver.android.ndrive.ui.widget.FastScrollerForRecyclerView;

import org.jetbrains.annotations.NotNull;

public class NdrivePhotoSelectActivity extends NDriveBaseActivity implements NdrivePhotoSelectView {

    private static final String TAG = NdrivePhotoSelectActivity.class.getSimpleName();
    /**
     * Matched in onActivityResult to recognise the cover viewer's reply.
     */
    private static final int REQUEST_COVER_VIEWER = 100;
    /**
     * A nonzero group number recolours the action bar with that group's color; 0 keeps the default
     * look.
     */
    public static final String EXTRA_GROUP_NUMBER = "GROUP_NUMBER";

    @BindView(R.id.shooting_dates_refresh_layout)
    CustomSwipeRefreshLayout shootingDatesRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.fast_scroller)
    FastScrollerForRecyclerView fastScroller;

    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    @BindView(R.id.empty_desc_text)
    TextView emptyDescText;
    @BindView(R.id.empty_button)
    View emptyButton;

    /**
     * Created in initView; the view callbacks null-check it because the data source exists earlier
     * and could call back first.
     */
    private MyPhotoAdapter adapter;
    private PhotoSelectDataSource dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ndrive_photo_select);
        ButterKnife.bind(this);
        // The data source must exist before initView, which wires it into the refresh and
        // item-click handlers.
        dataSource = new PhotoSelectDataSource(this, this);

        setupActionBar();

        initView();
    }

    private void setupActionBar() {
        ActionbarController helper = new ActionbarController(this, findViewById(R.id.toolbar));
        helper.setTitle(getString(R.string.together_photo), null);
        helper.setLeftButton(ActionbarMenuType.BACK, this::onBackClicked);

        int groupNumber = getIntent().getIntExtra(EXTRA_GROUP_NUMBER, 0);
        if (groupNumber != 0) {
            TogetherDataManager manager = TogetherDataManager.getInstance(this);
            int bgColor = manager.getActionBarColor(groupNumber);
            helper.setCustomColor(bgColor, Color.WHITE, Color.WHITE);
        }
    }

    private void onBackClicked(@NonNull View view) {
        onBackPressed();
    }

    /**
     * showProgressView skips the overlay while the swipe spinner is already showing, so a pull
     * gesture does not show two indicators.
     */
    private void onRefreshRequested() {
        showProgressView();
        dataSource.refresh();
    }

    private void initView() {
        shootingDatesRefreshLayout.setOnRefreshListener(this::onRefreshRequested);
        shootingDatesRefreshLayout.setEnabled(true);

        adapter = new MyPhotoAdapter(this, true);
        adapter.isRunningVideo = false;
        adapter.setScreenName(TAG);
        adapter.setType(MyPhotoAdapter.Type.UPLOAD_SELECT);
        adapter.setListMode(ListMode.NORMAL);

        // View type 1 spans all three columns, and type 2 takes a single cell, so three of them
        // fill a row.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (adapter.getItemViewType(position)) {
                    case 1:
                        return layoutManager.getSpanCount();
                    case 2:
                        return 1;
                    default:
                        return -1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull View view, int adapterPosition) {
                // The adapter position is mapped to a data-source position before the item is
                // looked up.
                int position = adapter.getFetcherPosition(adapterPosition);
                // A 1280-size resized thumbnail URL is built from the item converted to PropStat;
                // the viewer receives that URL and the item's file id.
                Uri uri = ImageUrlBuilder.buildPhotoUrl(ModelConverter.toPropStat(dataSource.getItem(position)), ThumbnailType.TYPE_RESIZE_1280);
                CoverImageViewerActivity.startActivity(NdrivePhotoSelectActivity.this, uri.toString(), dataSource.getItem(position).getFileId(), REQUEST_COVER_VIEWER);
            }

            @Override
            public boolean onItemLongClick(@NotNull View view, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        recyclerView.setAdapter(adapter);

        //스크롤바
        fastScroller.setRecyclerView(recyclerView);
        // The scroller is told the list has header items, and its info bubble shows the date that
        // loadScrollerDate writes for the current position.
        fastScroller.setHasItemHeader(true);
        fastScroller.setScrollerType(FastScrollerForRecyclerView.ScrollerType.DEFAULT_WITH_INFO);
        fastScroller.setScrollChangedListener(new FastScrollerForRecyclerView.ScrollChangedListener() {
            @Override
            public void onChanged(int position, TextView textView) {
                adapter.loadScrollerDate(position, textView);
            }

            @Override
            public void onTouchScrollEnd() {
                // do nothing
            }
        });
        // The bubble stays hidden until scrolling shows it.
        fastScroller.hideBubble();

        // The scroller's own listener keeps its thumb in step with list scrolling.
        recyclerView.addOnScrollListener(fastScroller.getScrollListener());

        // The empty-state text is formatted from HTML markup, and its action button is hidden on
        // this screen.
        emptyDescText.setText(Html.fromHtml(getString(R.string.desc_empty_my_photo)));
        emptyButton.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK reply from the viewer is forwarded. The viewer's dataUrl is returned under
        // the coverURL key, next to fileId, and this screen then closes.
        if (requestCode == REQUEST_COVER_VIEWER && resultCode == RESULT_OK) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("fileId", data.getStringExtra("fileId"));
            returnIntent.putExtra("coverURL", data.getStringExtra("dataUrl"));
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    @Override
    public void notifydataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setFetcherForAdapter(ItemFetcher itemFetcher) {
        if (adapter != null) {
            adapter.setItemFetcher(itemFetcher);
        }
    }

    @Override
    public void setEmptyView() {
        // The empty layout is shown exactly when the data source reports zero items.
        if (dataSource.getCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void resetHeaderList() {
        if (adapter != null) {
            adapter.resetHeaderList();
        }
    }

    @Override
    public void showProgressView() {
        if (!shootingDatesRefreshLayout.isRefreshing()) {
            showProgress();
        }
    }

    @Override
    public void hideProgressView() {
        // Stops both the overlay progress and the swipe spinner, whichever one was started.
        hideProgress();
        shootingDatesRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onBaseWorkDone() {
        // Base work done, so loading by shooting date starts.
        dataSource.initItemFetcherShootingDate();
    }

    @Override
    public void onBaseWorkFailed() {

    }

    @Override
    public void showErrorDialogView(ErrorDialogHelper.ServerType type, int errorCode, String errMsg) {
        showErrorDialog(type, errorCode, errMsg);
    }
}
