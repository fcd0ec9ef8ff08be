/*
 * Shows the same cleanup grid through a RecyclerView. Counts, items and check state come from the
 * presenter given to setPresenter, and every cell is inflated from one layout. onBindViewHolder
 * passes the position and the optional click listener to ViewHolder.bind. bind attaches item click
 * and long-click callbacks, asks the presenter to fetch the position, and then shows either a
 * placeholder or the item's Glide thumbnail together with its check state. Glide listeners set the
 * thumbnail's scale type depending on whether the load succeeded.
 */
package com.naver.android.ndrive.ui.cleanup.unnecessary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import base.framework.ui.activity.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.naver.android.ndrive.common.support.ui.recycler.OnItemClickListener;
import com.naver.android.ndrive.data.model.cleanup.CleanupModel.CleanupItem;
import com.naver.android.ndrive.ui.common.ImageUrlBuilder;
import com.naver.android.ndrive.ui.common.ThumbnailType;
import com.naver.android.ndrive.ui.widget.CheckableImageView;
import com.naver.android.ndrive.ui.widget.SquareImageView;
import com.nhn.android.ndrive.R;

import org.apache.commons.lang3.StringUtils;

public class UnnecessaryDetailRecyclerAdapter extends RecyclerView.Adapter<UnnecessaryDetailRecyclerAdapter.ViewHolder> implements UnnecessaryDetailContract.ListViewContract {

    private static final String className = UnnecessaryDetailRecyclerAdapter.class.getName();

    private Context context;
    private LayoutInflater inflater;

    private UnnecessaryDetailContract.ListPresenter presenter = null;
    private OnItemClickListener itemClickListener;

    public UnnecessaryDetailRecyclerAdapter(BaseActivity context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public CleanupItem getItem(int position) {
        if (presenter == null) {
            return null;
        }
        return presenter.getItem(position);
    }

    @Override
    public int getItemCount() {
        // Zero until a presenter is set, so no cell is bound and bind never reaches the unchecked
        // presenter calls.
        return presenter == null ? 0 : presenter.getCount();
    }

    @Override
    public long getItemId(int position) {
        // Items without a file id use their position as id, for example position 3 gives id 3.
        // Items with a file id use the hash of that id.
        if (getItem(position) == null || StringUtils.isEmpty(getItem(position).getFileId())) {
            return position;
        }
        return getItem(position).getFileId().hashCode();
    }

    @Override
    public void notifyAdapter() {
        notifyDataSetChanged();
    }

    /**
     * The listener is read at bind time, so cells already bound keep their old callbacks until
     * they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    @Override
    public void setPresenter(UnnecessaryDetailContract.ListPresenter listPresenter) {
        presenter = listPresenter;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each bind passes the current listener field, so the most recent setOnItemClickListener
        // value is used for this cell.
        holder.bind(position, itemClickListener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.unnecessary_detail_grid_item, parent, false);
        return new ViewHolder(view);
    }

    /*package*/ class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.grid_check_image)
        CheckableImageView checkImage;

        @BindView(R.id.thumbnail)
        SquareImageView thumbnailIImage;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void onCheckClicked(int position, View view) {
            presenter.onCheckClick(position);
        }

        void bind(int position, OnItemClickListener itemClickListener) {
            if (itemClickListener != null) {
                // Both lambdas capture the position given to this bind call.
                itemView.setOnClickListener(v -> itemClickListener.onItemClick(v, position));
                itemView.setOnLongClickListener(v -> itemClickListener.onItemLongClick(v, position));
            }
            // fetch runs before the item is read, on every bind, including cells that end up
            // showing the placeholder.
            presenter.fetch(position);
            CleanupItem item = getItem(position);

            // A missing item or an empty file id shows an unchecked box and the placeholder, then
            // returns before the check box gets a new click listener.
            if (item == null || StringUtils.isEmpty(item.getFileId())) {
                checkImage.setChecked(false);
                loadPlaceholder(thumbnailIImage);
                return;
            }

            // The crop type depends on the thumbnail's current width, which is 0 before the view
            // has been laid out.
            Uri memourl = ImageUrlBuilder.build(item, ThumbnailType.getCropType(thumbnailIImage.getWidth()));
            Glide.with(context)
                    .load(memourl)
                    .error(R.drawable.img_loading_photo_thum)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // The error drawable is stretched with FIT_XY to fill the square cell.
                            // Returning false lets Glide still place the error drawable in the
                            // view.
                            thumbnailIImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // A real thumbnail is shown whole with FIT_CENTER. Returning false
                            // lets Glide set the resource on the view as usual.
                            thumbnailIImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            return false;
                        }
                    })
                    .into(thumbnailIImage);

            checkImage.setChecked(presenter.isChecked(position));
            // Check clicks go to the presenter with the position captured from this bind.
            checkImage.setOnClickListener(view -> onCheckClicked(position, view));
        }

        /**
         * Uses a custom target so FIT_XY is set only when the placeholder drawable arrives.
         * Failure and clearing leave the view unchanged.
         */
        private void loadPlaceholder(final ImageView imageView) {
            Glide.with(context)
                    .load(R.drawable.img_loading_photo_thum)
                    .into(new CustomViewTarget<ImageView, Drawable>(imageView) {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            view.setScaleType(ImageView.ScaleType.FIT_XY);
                            view.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        }

                        @Override
                        protected void onResourceCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }
}
