/*
 * Shows uploader filter values as a horizontal row of profile images and names, each with a check
 * mark when that uploader is part of the active filter. The constructor starts two inputs: a
 * subscription to FilterManager's request parameters, which fills userRequestParams from the entry
 * keyed 4, and a member-list request, which fills memberInfo so user ids can be turned into
 * nicknames and profile URLs. Either arrival rebinds every row. The row list comes in through
 * setData, clicks on a profile image go out through OnItemClickListener, and dispose must be
 * called to end the request subscription.
 */
package com.naver.android.ndrive.ui.photo.filter.tab.user;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.naver.android.ndrive.api.ProfileSignature;
import com.naver.android.ndrive.api.ApiCallback;
import com.naver.android.ndrive.api.DataHomeApi;
import com.naver.android.ndrive.ui.photo.filter.FilterManager;
import com.nhn.android.ndrive.R;

import app.shared.core.common.util.text.lang.string.StringUtils;
import app.shared.core.feature.data.model.member.MemberListInfo;
import app.shared.core.feature.data.model.filter.FilterValue;
import app.shared.core.feature.image.transform.CircleBitmapTransform;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.collections4.map.MultiValueMap;

class UploadUserFilterAdapter extends RecyclerView.Adapter<UploadUserFilterAdapter.ThemeViewHolder> {

    private List<FilterValue> data = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private FragmentActivity activity;
    private MemberListInfo memberInfo = null;

    /**
     * Null when no parameters are set under key 4, which leaves every row unchecked.
     */
    private MultiValueMap<String, Pair<String, Object>> userRequestParams; //Mainly display check mark for selected filter
    /**
     * Only this subscription is ended by dispose; the member-list call is not cancelled.
     */
    private Disposable requestDisposable;

    UploadUserFilterAdapter(final FragmentActivity activity) {
        this.activity = activity;

        final FilterManager filterManager = FilterManager.instance(activity);
        requestDisposable = filterManager.getRequestObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Map<Integer, MultiValueMap<String, Pair<String, Object>>>>() {
                    @Override
                    public void accept(Map<Integer, MultiValueMap<String, Pair<String, Object>>> visionRequestParams) throws Exception {
                        // An empty map or one without key 4 means no uploader is selected, so all
                        // check marks are cleared.
                        if (MapUtils.isEmpty(visionRequestParams) || !visionRequestParams.containsKey(4)) {
                            userRequestParams = null;
                            notifyDataSetChanged();
                            return;
                        }

                        // Picks the map's single entry for key 4; fromIterable runs synchronously
                        // here, so userRequestParams is set before this outer callback returns.
                        Observable.fromIterable(visionRequestParams.entrySet())
                                .filter(new Predicate<Map.Entry<Integer, MultiValueMap<String, Pair<String, Object>>>>() {
                                    @Override
                                    public boolean test(Map.Entry<Integer, MultiValueMap<String, Pair<String, Object>>> map) throws Exception {
                                        return map.getKey() == 4;
                                    }
                                }).map(new Function<Map.Entry<Integer, MultiValueMap<String, Pair<String, Object>>>, MultiValueMap<String, Pair<String, Object>>>() {
                            @Override
                            public MultiValueMap<String, Pair<String, Object>> apply(Map.Entry<Integer, MultiValueMap<String, Pair<String, Object>>> map) throws Exception {
                                return map.getValue();
                            }
                        }).subscribe(new Consumer<MultiValueMap<String, Pair<String, Object>>>() {
                            @Override
                            public void accept(MultiValueMap<String, Pair<String, Object>> requestParams) throws Exception {
                                userRequestParams = requestParams;
                                notifyDataSetChanged();
                            }
                        });
                    }
                });

        // 유저명 정보 요청
        DataHomeApi dataHomApi = new DataHomeApi(activity);
        // On success every row is rebound so names and images switch from raw ids to member data.
        dataHomApi.getDataHomeMemberListInfo(filterManager.getHomeId(), "nickName")
                .enqueue(new ApiCallback<MemberListInfo>() {
                    @Override
                    public void onSuccess(MemberListInfo result) {
                        memberInfo = result;
                        notifyDataSetChanged();
                    }

                    // A failure leaves memberInfo null, so rows keep showing the item name with an
                    // empty profile URL.
                    @Override
                    public void onFail(int code, String message) {

                    }
                });
    }

    /**
     * A negative position such as the -1 that getAdapterPosition returns for a detached holder
     * yields null; a position past the end throws from List.get.
     */
    public FilterValue getItem(int position) {
        if (position < 0) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        // Guards a null list passed to setData.
        if (CollectionUtils.isEmpty(data)) {
            return 0;
        }
        return data.size();
    }

    /**
     * True only when the "createUserIdx" values hold a pair whose first and second both equal the
     * argument's; Pair("Kim", 12) does not match Pair("kim", 12).
     */
    public boolean isChecked(Pair pair) {
        if (MapUtils.isEmpty(userRequestParams)) {
            return false;
        }
        return userRequestParams.containsValue("createUserIdx", pair);
    }

    void dispose() {
        requestDisposable.dispose();
    }

    public void setData(List<FilterValue> data) {
        // Stored by reference without refreshing; the caller calls notifyDataSetChanged
        // afterwards.
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        FilterValue item = getItem(position);
        if (item == null) {
            return;
        }
        // The item's name is used as the member user id for the lookup.
        String userId = item.getName();
        MemberListInfo.Member memberInfo = findMember(userId);

        String profileImageUri = memberInfo == null ? "" : memberInfo.getProfileUrl();

        // Name choice: raw item name when no member matches, otherwise the nickname if non-empty,
        // otherwise the member's user id.
        String displayName;
        if (memberInfo == null) {
            displayName = item.getName();
        } else if (StringUtils.isNotEmpty(memberInfo.getNickName())) {
            displayName = memberInfo.getNickName();
        } else {
            displayName = memberInfo.getUserId();
        }

        // The pair is built from the shown name, the same text the fragment's click handler reads,
        // so adding and checking use the same key.
        boolean isChecked = isChecked(Pair.create(displayName, item.getValue()));
        if (isChecked) {
            holder.checkGroup.setVisibility(View.VISIBLE);
        } else {
            holder.checkGroup.setVisibility(View.GONE);
        }
        loadProfileImage(holder.uploadUserImage, profileImageUri);
        holder.userNameText.setText(displayName);

        // The name and position are read when the click happens, not when the row is bound, so a
        // recycled holder reports its current row.
        holder.uploadUserImage.setOnClickListener(view -> {
            if(itemClickListener != null) {
                String tagName = holder.userNameText.getText().toString();
                int pos = holder.getAdapterPosition();
                itemClickListener.onItemClick(tagName, pos);
            }
        });

    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeViewHolder(parent);
    }

    /**
     * Linear scan by user id; returns null when the member list is missing, empty or has no match.
     */
    private MemberListInfo.Member findMember(String userId) {
        if (memberInfo == null || CollectionUtils.isEmpty(memberInfo.getList())) {
            return null;
        }
        for (MemberListInfo.Member member : memberInfo.getList()) {
            if (StringUtils.equals(member.getUserId(), userId)) {
                return member;
            }
        }
        return null;
    }

    /**
     * ProfileSignature, built from the path, is passed as the cache signature, and the bitmap is
     * cropped to a circle using Glide's shared bitmap pool.
     */
    private void loadProfileImage(ImageView imageView, String profileImagePath) {
        Glide.with(activity)
                .load(profileImagePath)
                .placeholder(activity.getResources().getDrawable(R.drawable.gnb_default_profile))
                .signature(new ProfileSignature(activity, profileImagePath))
                .transform(new CircleBitmapTransform(Glide.get(activity).getBitmapPool()))
                .into(imageView);
    }

    public interface OnItemClickListener {
        void onItemClick(String name, int position);
    }

    /**
     * Inflates the row layout without attaching it to the parent, as RecyclerView requires, then
     * binds its views.
     */
    static class ThemeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.upload_user_image)
        ImageView uploadUserImage;
        @BindView(R.id.user_name_text)
        TextView userNameText;

        @BindView(R.id.check_group)
        View checkGroup;
        ThemeViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.upload_user_filter_recycler_item, parent, false));
            ButterKnife.bind(this, itemView);
        }
    }
}
