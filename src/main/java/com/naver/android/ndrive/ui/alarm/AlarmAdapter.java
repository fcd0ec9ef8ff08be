/*
 * Binds a list of alarm messages to rows and lets the user accept or reject a share invitation
 * from its row. getView reuses row views through AlarmMessageItemHolder and routes each message by
 * category: category 4 shows accept and reject buttons, and every other category hides them. Both
 * routes go through createMessage, which picks a plain or a two-colour text layout. Accept sends
 * its request at once, while reject asks for confirmation first; both parse owner and share
 * numbers from the message URL and send them through ShareBO. Row deletion is handed to the
 * listener set by setOnAlarmDeleteClickListener.
 */
package com.naver.android.ndrive.ui.alarm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.naver.android.base.worker.http.listener.HttpListener;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.bo.share.ShareBO;
import com.naver.android.ndrive.data.model.BaseNDriveResult;
import com.naver.android.ndrive.data.model.alarm.AlarmMessage;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.ErrorDialogHelper;
import com.naver.android.ndrive.utils.DateUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class AlarmAdapter extends BaseAdapter {
    private static final String TAG = "AlarmAdapter";
    private final NDriveBaseActivity activity;
    private LayoutInflater inflater;

    /**
     * Kept by reference, not copied, so changes the owner makes to this list show up after
     * notifyDataSetChanged.
     */
    private final ArrayList<AlarmMessage> messageList;
    /**
     * Holds the message time keys of invitations already accepted or rejected, so the disabled
     * state follows the message and not the list position it had when tapped.
     */
    private final ArrayList<String> shareAcceptList;

    /**
     * Must be set before any delete button is tapped, because both click handlers call it without
     * a null check.
     */
    private AlarmActivity.OnAlarmDeleteClickListener alarmDeleteClickListener;

    public AlarmAdapter(NDriveBaseActivity activity, ArrayList<AlarmMessage> messageList) {
        this.activity = activity;
        this.messageList = messageList;
        shareAcceptList = new ArrayList<String>();
        inflater = LayoutInflater.from(activity);
    }

    public void setOnAlarmDeleteClickListener(AlarmActivity.OnAlarmDeleteClickListener alarmDeleteClickListener) {
        this.alarmDeleteClickListener = alarmDeleteClickListener;
    }

    @Override
    public int getCount() {
        return messageList.size();
    }

    @Override
    public Object getItem(int position) {
        return messageList.get(position);
    }

    /**
     * Every row reports id 0. Rows are told apart by position, which is what the delete callback
     * receives.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        AlarmMessageItemHolder holder;
        final AlarmMessage alarmMessage;

        // A recycled row keeps its holder in the tag, so view lookups happen once per inflated
        // row. Because that row may have shown another message, each bind below resets visibility,
        // enabled state and listeners.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.alarm_list_item, null);
            holder = new AlarmMessageItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AlarmMessageItemHolder) convertView.getTag();
        }

        alarmMessage = (AlarmMessage) getItem(position);

        /*
         * 공유 초대 알림일 경우 수락/거절 버튼 레이아웃 표시한다
        */
        if (alarmMessage.getCatId() == 4) {
            createShareInviteView(position, holder, alarmMessage);
        } else {
            createShareInfoView(position, holder, alarmMessage);
        }

        return convertView;
    }

    private void createShareInviteView(final int position, final AlarmMessageItemHolder holder, final AlarmMessage alarmMessage) {
        createMessage(holder, alarmMessage);

        // Enabled state comes from shareAcceptList rather than from the view. A row recycled from
        // a handled invite is therefore re-enabled for an unhandled one, and the reverse.
        if (shareAcceptList.contains(alarmMessage.getMessageTimeKey())) {
            setEnableButton(holder, false);
        } else {
            setEnableButton(holder, true);
        }

        holder.shareOkButton.setVisibility(View.VISIBLE);
        holder.shareCancelButton.setVisibility(View.VISIBLE);

        // Listeners are replaced on every bind and capture this bind's position and message, so a
        // recycled row never reports the message it showed before.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alarmDeleteClickListener.onAlarmDeleteClick(position, alarmMessage.getServiceId(), alarmMessage.getCatId(), alarmMessage.getMessageTimeKey());
            }
        });

        holder.shareOkButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The key is recorded and the buttons disabled before any request is sent, so the
                // row stays disabled whatever the server answers, and a second tap is blocked.
                shareAcceptList.add(alarmMessage.getMessageTimeKey());
                setEnableButton(holder, false);

                // With an empty URL nothing is sent, although the row has already been marked as
                // handled.
                if (StringUtils.isNotEmpty(alarmMessage.getUrl())) {
                    Uri uri = Uri.parse(alarmMessage.getUrl());
                    // A URL ending "?ownerid=a&owneridx=7&shareno=9" yields "a", "7" and "9"; the
                    // last two must be numeric for acceptFolderShare.
                    String ownerId = uri.getQueryParameter("ownerid");
                    String ownerIdx = uri.getQueryParameter("owneridx");
                    String shareNo = uri.getQueryParameter("shareno");
                    acceptFolderShare(ownerId, ownerIdx, shareNo);
                }
            }
        });

        holder.shareCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike accept, nothing is recorded here; the row is disabled only when the user
                // confirms in the dialog.
                if (StringUtils.isNotEmpty(alarmMessage.getUrl())) {
                    Uri uri = Uri.parse(alarmMessage.getUrl());
                    String ownerId = uri.getQueryParameter("ownerid");
                    String ownerIdx = uri.getQueryParameter("owneridx");
                    String shareNo = uri.getQueryParameter("shareno");
                    showShareInviteRejectDialog(holder, ownerId, ownerIdx, shareNo, alarmMessage.getMessageTimeKey());
                }
            }
        });
    }

    /**
     * 공유 거절 팝업 출력
     */
    private void showShareInviteRejectDialog(final AlarmMessageItemHolder holder, final String ownerId, final String ownerIdx, final String shareNo, final String messageTimeKey) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.alarm_dialog_share_invite_reject_message);
        // The dialog cannot be dismissed without a choice. No leaves the buttons enabled and sends
        // nothing.
        builder.setCancelable(false);

        builder.setPositiveButton(R.string.dialog_button_yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                setEnableButton(holder, false);
                shareAcceptList.add(messageTimeKey);
                rejectFolderShare(ownerId, ownerIdx, shareNo);
            }
        });

        builder.setNegativeButton(R.string.dialog_button_no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }

    /**
     * Background and enabled flag change together, so a disabled button also looks disabled. A
     * null holder is ignored.
     */
    private void setEnableButton(AlarmMessageItemHolder holder, boolean isEnabled) {
        if (holder != null) {
            if (isEnabled) {
                holder.shareOkButton.setBackgroundResource(R.drawable.button_folerchange_selector);
                holder.shareCancelButton.setBackgroundResource(R.drawable.button_folerchange_selector);
            } else {
                holder.shareOkButton.setBackgroundResource(R.drawable.img_btn_popup_disable);
                holder.shareCancelButton.setBackgroundResource(R.drawable.img_btn_popup_disable);
            }

            holder.shareOkButton.setEnabled(isEnabled);
            holder.shareCancelButton.setEnabled(isEnabled);
        }
    }

    private void createShareInfoView(final int position, final AlarmMessageItemHolder holder, final AlarmMessage alarmMessage) {
        createMessage(holder, alarmMessage);

        // Hiding both buttons makes any enabled state left from an earlier invite bind on this
        // recycled row irrelevant.
        holder.shareOkButton.setVisibility(View.GONE);
        holder.shareCancelButton.setVisibility(View.GONE);

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alarmDeleteClickListener.onAlarmDeleteClick(position, alarmMessage.getServiceId(), alarmMessage.getCatId(), alarmMessage.getMessageTimeKey());
            }
        });
    }

    private void createMessage(AlarmMessageItemHolder holder, AlarmMessage alarmMessage) {
        int catId = alarmMessage.getCatId();

        // 아래 카테고리는 작성자와 시간을 별도로 표시한다
        switch (catId) {
            case 3:
            case 11:
            case 12:
            case 102:
            case 104:
            case 105:
            case 106:
            case 107:
                createMultiLineMessage(holder, alarmMessage);
                break;
            default:
                createSingleLineMessage(holder, alarmMessage);
                break;
        }
    }

    private void createSingleLineMessage(AlarmMessageItemHolder holder, AlarmMessage alarmMessage) {
        String returnValue;
        // Both layouts pick the time text the same way: when DateUtil.isUpdatedByOneDays returns
        // true, the message's own getAgo string is shown; otherwise a formatted date is shown.
        if (DateUtil.isUpdatedByOneDays(alarmMessage.getCreateTime()) == true) {
            returnValue = alarmMessage.getAgo();
        } else {
            // FORMAT_SHOW_DATE here; the multi-line layout uses FORMAT_NO_YEAR instead.
            returnValue = DateUtils.formatDateTime(activity, alarmMessage.getCreateTime(), DateUtils.FORMAT_SHOW_DATE);
        }
        String message = alarmMessage.getMessage();
        holder.messageText.setText(message);
        holder.idText.setText(alarmMessage.getTitle());
        // Made visible again because the multi-line layout may have hidden idText on this recycled
        // row.
        holder.idText.setVisibility(View.VISIBLE);
        holder.timeText.setText(returnValue);
    }

    private void createMultiLineMessage(AlarmMessageItemHolder holder, AlarmMessage alarmMessage) {
        String returnValue;
        // Two spaces separate title and message; the span offsets below depend on that.
        String message = alarmMessage.getTitle() + "  " + alarmMessage.getMessage();
        SpannableStringBuilder sp = new SpannableStringBuilder(message);

        // Worked example: title "Ab" and message "xyz" give the text "Ab  xyz" of 7 characters,
        // and this first span [0,3) covers "Ab" plus one space.
        int startLength = 0, endLength = alarmMessage.getTitle().length() + 1;
        sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.alarm_title_text_color)), startLength, endLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // startLength becomes 0 + 3 + 1 = 4 and endLength becomes 3 + 3 + 1 = 7, so the second
        // span [4,7) covers exactly "xyz".
        startLength += endLength + 1;
        endLength += alarmMessage.getMessage().length() + 1;
        sp.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.alarm_message_text_color)), startLength, endLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The spanned title and message are set, so the colours built above reach the view.
        holder.messageText.setText(sp);

        // The author line appears only when getBy is non-empty. It is hidden otherwise, so a
        // recycled row does not keep an old author.
        if (StringUtils.isNotEmpty(alarmMessage.getBy())) {
            holder.idText.setText("by " + alarmMessage.getBy());
            holder.idText.setVisibility(View.VISIBLE);
        } else {
            holder.idText.setVisibility(View.GONE);
        }
        if (DateUtil.isUpdatedByOneDays(alarmMessage.getCreateTime()) == true) {
            returnValue = alarmMessage.getAgo();
        } else {
            returnValue = DateUtils.formatDateTime(activity, alarmMessage.getCreateTime(), DateUtils.FORMAT_NO_YEAR);
        }
        holder.timeText.setText(returnValue);
        holder.timeText.setVisibility(View.VISIBLE);
    }


    private void acceptFolderShare(String ownerId, String ownerIdx, String shareNo) {
        activity.showProgress();
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("ownerid", ownerId);
        // ownerIdx and shareNo must be numeric strings, since Long.valueOf throws
        // NumberFormatException on null or non-numeric input.
        param.put("owneridx", Long.valueOf(ownerIdx));
        param.put("shareno", Long.valueOf(shareNo));

        // Every callback path hides the progress shown above; only onSuccess looks at the response
        // body.
        ShareBO.requestAcceptShare(activity, param, new HttpListener() {

            @Override
            public void onSuccess(Object response) {
                activity.hideProgress();
                // A response that fails ApiHelper.isSuccess and is not a BaseNDriveResult produces
                // no message at all.
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, response, BaseNDriveResult.class)) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.alarm_share_ok), Toast.LENGTH_SHORT).show();
                } else if (response instanceof BaseNDriveResult) {
                    if (((BaseNDriveResult) response).getResultCode() == 206) {// 유효하지 않은 그룹
                        showNonvalidatedFolderDialog(activity);
                    } else {
                        activity.showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, response);
                    }
                }
            }

            @Override
            public void onError(int statusCode, InputStream errorStream) {
                activity.hideProgress();
            }

            @Override
            public void onCancel() {
                activity.hideProgress();
            }
        });
    }

    private static void showNonvalidatedFolderDialog(NDriveBaseActivity activity) {
        activity.showDialog(DialogType.NonvalidatedAlarm);
    }

    private void rejectFolderShare(String ownerId, String ownerIdx, String shareNo) {
        activity.showProgress();
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("ownerid", ownerId);
        param.put("owneridx", Long.valueOf(ownerIdx));
        param.put("shareno", Long.valueOf(shareNo));

        ShareBO.requestRejectShare(activity, param, new HttpListener() {

            @Override
            public void onSuccess(Object response) {
                activity.hideProgress();
                // A successful reject gives no toast, unlike accept.
                if (ApiHelper.isSuccess(ErrorDialogHelper.ServerType.NDRIVE, response, BaseNDriveResult.class)) {
                    // Success.
                } else if (response instanceof BaseNDriveResult) {
                    // Reject maps result code 202 to the same dialog that accept uses for 206; any
                    // other failing result goes to the activity's error dialog.
                    if (((BaseNDriveResult) response).getResultCode() == 202) {
                        showNonvalidatedFolderDialog(activity);
                    } else {
                        activity.showErrorDialog(ErrorDialogHelper.ServerType.NDRIVE, response);
                    }
                }
            }

            @Override
            public void onError(int statusCode, InputStream errorStream) {
                activity.hideProgress();
            }

            @Override
            public void onCancel() {
                activity.hideProgress();
            }
        });
    }

    /**
     * Caches a row's child views once per inflated row; getView stores it as the row's tag and
     * reads it back on reuse.
     */
    public class AlarmMessageItemHolder {
        public TextView messageText;
        public TextView idText;
        public TextView timeText;
        public ImageView deleteButton;
        public Button shareOkButton;
        public Button shareCancelButton;
        public View view;

        public AlarmMessageItemHolder(View view) {
            this.view = view;
            messageText = (TextView) view.findViewById(R.id.alarm_message_text);
            idText = (TextView) view.findViewById(R.id.alarm_id_text);
            timeText = (TextView) view.findViewById(R.id.alarm_time_text);
            deleteButton = (ImageView) view.findViewById(R.id.alarm_delete_button);
            shareOkButton = (Button) view.findViewById(R.id.share_ok_button);
            shareCancelButton = (Button) view.findViewById(R.id.share_cancel_button);
        }
    }
}
