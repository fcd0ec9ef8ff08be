/*
 * Feeds a ListView with comment rows and keeps no data of its own: count, items, ownership checks,
 * profile images and deletion all go through the TogetherCommentPresenter passed in. getView
 * inflates a row once, stores its ViewHolder as the view's tag and reuses it for recycled rows. It
 * then fills in the nickname, the unescaped text and the relative time, and shows a delete button
 * only for the current user's own comments. A click on the avatar opens TogetherProfileDialog, and
 * a click on delete goes back to the presenter by position.
 */
package com.naver.android.ndrive.ui.together;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.naver.android.ndrive.R;
import com.naver.android.ndrive.data.model.together.TogetherComment;
import com.naver.android.ndrive.utils.DateTimeUtils;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

import java.util.Date;

public class TogetherCommentAdapter extends BaseAdapter {
    private final Context context;

    private TogetherCommentPresenter presenter;

    @Override
    public TogetherComment getItem(int position) {
        return presenter.getItem(position);
    }

    public TogetherCommentAdapter(Context context, TogetherCommentPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return presenter.getCount();
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the slot in the list and not the comment that
        // fills it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The row is inflated without a parent, so the ListView does not apply the row root's
            // layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_together_comment, null);
            if (convertView == null) {
                return null;
            }
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the ViewHolder that was set as its tag when it was first
            // inflated, so binding does not repeat the view lookups.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final TogetherComment comment = getItem(position);
        if (comment != null) {
            // A null or empty nickname falls back to the shared no-name string resource.
            if(StringUtils.isEmpty(comment.getUserNickname())){
                viewHolder.txtNick.setText(context.getString(R.string.nhn_common_noname));
            } else {
                viewHolder.txtNick.setText(comment.getUserNickname());
            }

            // Comment text arrives HTML-escaped and is unescaped before display, so "&amp;" shows
            // as "&".
            viewHolder.txtText.setText(StringEscapeUtils.unescapeHtml4(comment.getComment()));
            // The presenter loads the avatar for this position straight into the holder's image
            // view.
            presenter.requestProfileImage(position, viewHolder.profileImage);
            // The listener is replaced on every bind, so a recycled row opens the profile of the
            // comment it now shows, captured from this bind, and not the one it showed before.
            viewHolder.profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TogetherProfileDialog.startActivity(context, presenter.getGroupId(), comment.getUserIdx(), comment.getUserProfileImageUrl(), comment.getUserNickname(), comment.getUserId());
                }
            });


            Date date = DateTimeUtils.parsePhotoString(comment.getRegisterDate());
            // The time is shown relative to now with a minimum resolution of 0 ms, so a comment
            // registered five minutes ago reads as an elapsed span such as "5 minutes ago".
            viewHolder.txtTime.setText(DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), 0));

            if (presenter.isMyItem(position)) {
                viewHolder.btnDelete.setVisibility(View.VISIBLE);
                viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.deleteItem(position);
                    }
                });
            } else {
                // The button is hidden for other users' comments, and a GONE view receives no
                // taps.
                viewHolder.btnDelete.setVisibility(View.GONE);
            }
        } else {
            // A missing item blanks the text of the recycled row, so content from another position
            // does not linger.
            viewHolder.txtNick.setText(null);
            viewHolder.txtText.setText(null);
            viewHolder.txtTime.setText(null);
            viewHolder.btnDelete.setVisibility(View.GONE);

        }

        return convertView;
    }


    class ViewHolder {
        @BindView(R.id.txt_nick)
        public TextView txtNick;
        @BindView(R.id.txt_text)
        public TextView txtText;
        @BindView(R.id.profile_image)
        public ImageView profileImage;
        @BindView(R.id.txt_time)
        public TextView txtTime;
        @BindView(R.id.btn_delete)
        public ImageView btnDelete;


        /**
         * Binds the annotated fields against the inflated row, so the row must contain every id
         * listed above.
         */
        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
