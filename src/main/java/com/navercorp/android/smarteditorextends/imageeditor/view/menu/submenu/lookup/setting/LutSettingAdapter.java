/*
 * Lists LUT filters in their current order; each row shows a filtered thumbnail, the filter name
 * and a drag handle. Thumbnails arrive from the presenter as Bitmap streams, subscribed on the io
 * scheduler and observed on the main thread. Each row keeps its subscription in the thumbnail
 * view's tag, so rebinding a recycled row cancels the old load. A press on the handle starts a
 * drag through the shared ItemTouchHelper, whose callback calls onItemMove to reorder the backing
 * list, and the activity reads that list back with getFilterOrder.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.setting;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smarteditorextends.imageeditor.R;
import com.navercorp.android.smarteditorextends.imageeditor.utils.ViewExtensionsKt;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutFilterSubMenuItem;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup.LutType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

class LutSettingAdapter extends RecyclerView.Adapter<LutSettingAdapter.LutSettingViewHolder> {

    /**
     * This list is shared with the activity and mutated in place by onItemMove; its order is what
     * gets saved.
     */
    private ArrayList<LutFilterSubMenuItem> items;
    /**
     * The helper the row handles use to start drags; view holders reach it through
     * getItemTouchHelper.
     */
    private ItemTouchHelper itemTouchHelper;
    private LutSettingContract.Presenter presenter;

    @Override
    public LutSettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LutSettingViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.lut_filter_setting_item, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull LutSettingViewHolder holder, int position) {
        LutType lutType = items.get(position).getLutType();
        // A thumbnail stream is requested on every bind, and bind disposes the recycled row's
        // previous one.
        holder.bind(presenter.getFilteredThumbnail(lutType), lutType.getNameRes());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    LutSettingAdapter(ArrayList<LutFilterSubMenuItem> items, ItemTouchHelper itemTouchHelper,
                      LutSettingContract.Presenter presenter) {
        this.items = items;
        this.itemTouchHelper = itemTouchHelper;
        this.presenter = presenter;
    }

    public ArrayList<LutFilterSubMenuItem> getFilterOrder() {
        return items;
    }

    /**
     * Moves the item to the target position, as notifyItemMoved does, because the target that
     * ItemTouchHelper reports is not always a neighbour.
     */
    public void onItemMove(int fromPosition, int toPosition) {
        // For example, moving 0 to 2 in [A,B,C] removes A to leave [B,C], then inserts it at index
        // 2 to give [B,C,A].
        items.add(toPosition, items.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    class LutSettingViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnailView;
        private TextView nameView;
        private ImageView handlerView;

        LutSettingViewHolder(View view) {
            super(view);
            thumbnailView = view.findViewById(R.id.filter_thumbnail);
            nameView = view.findViewById(R.id.filter_name);
            handlerView = view.findViewById(R.id.filter_handler);
        }

        /**
         * Success target of the thumbnail subscription; it runs on the main thread because of
         * observeOn.
         */
        private void setThumbnail(Bitmap bitmap) throws Exception {
            thumbnailView.setImageBitmap(bitmap);
        }

        /**
         * On a load error this paints the placeholder colour as the thumbnail's background, and
         * the throwable is not used.
         */
        private void showPlaceholder(Throwable throwable) throws Exception {
            ViewExtensionsKt.setBackgroundColor(
                    thumbnailView, itemView.getContext(), R.color.se_imageeditor_image_place_holder);
        }

        /**
         * Starts a drag the moment the handle is pressed. Returning false leaves the touch for any
         * other handlers.
         */
        private boolean onHandlerTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                getItemTouchHelper(LutSettingAdapter.this).startDrag(this);
            }
            return false;
        }

        @SuppressLint("ClickableViewAccessibility")
        void bind(Observable<Bitmap> thumbnailObservable, int nameRes) {
            // The tag holds the subscription from this view's previous bind, if any. Disposing it
            // stops a late bitmap for another filter from landing in this recycled row.
            Disposable disposable = (Disposable) thumbnailView.getTag();
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            // Loads off the main thread, sets the bitmap on it, and sends errors to
            // showPlaceholder.
            disposable = thumbnailObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::setThumbnail, this::showPlaceholder);
            thumbnailView.setTag(disposable);
            nameView.setText(nameRes);
            // Set again on every bind, which simply replaces the previous listener.
            handlerView.setOnTouchListener(this::onHandlerTouch);
        }

        /**
         * LutSettingItemTouchHelperCallback calls markSelected when a drag begins and this method
         * when the dragged view is cleared, toggling the handle's selected state.
         */
        void markUnselected() {
            handlerView.setSelected(false);
        }

        void markSelected() {
            handlerView.setSelected(true);
        }
    }

    /**
     * Static accessor the inner view holder uses to reach the adapter's touch helper.
     */
    static ItemTouchHelper getItemTouchHelper(LutSettingAdapter adapter) {
        return adapter.itemTouchHelper;
    }
}
