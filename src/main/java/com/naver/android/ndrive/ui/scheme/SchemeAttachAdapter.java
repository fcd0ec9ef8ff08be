/*
 * Turns a paged item fetcher of PropStat entries into list rows for picking files to attach. Each
 * row shows a folder icon or thumbnail, name, date, size and a check mark. setItemFetcher installs
 * the data source and starts the first fetch when it is empty. getCount, getItem and getView all
 * read through that fetcher, and getView asks it to fetch any position whose item is not loaded
 * yet. isEnabled decides per row whether a file meets the attach limits from the scheme
 * parameters, getView copies that onto the row layout, and bindblockTexts labels why an item is
 * blocked.
 */
package com.naver.android.ndrive.ui.scheme;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.image.ImageFetcher;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.ItemProperties;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.data.model.scheme.AttachSchemeParams;
import com.naver.android.ndrive.login.LoginManager;
import com.naver.android.ndrive.ui.folder.Thumbnail;
import com.naver.android.ndrive.ui.widget.CheckableLinearLayout;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class SchemeAttachAdapter extends BaseAdapter {
	private static final String TAG = SchemeAttachAdapter.class.getSimpleName();
    private final BaseActivity activity;
    private final LayoutInflater inflater;
    private final AttachSchemeParams schemeParams;
    private final ImageFetcher imageFetcher;
    /**
     * Parsed once from the scheme parameters, then handed to SchemeUtils.isPermissionFile for
     * every file row in isEnabled.
     */
    private final int permissionFileType;
    /**
     * Stays null until setItemFetcher is called; while null the adapter reports zero rows and null
     * items.
     */
    private BaseItemFetcher<PropStat> itemFetcher;

    public SchemeAttachAdapter(BaseActivity activity, AttachSchemeParams schemeParams) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.imageFetcher = new ImageFetcher(activity);
        // The cookie is read once here, so thumbnail requests use the login state at construction
        // time.
        this.imageFetcher.setCookie(LoginManager.getInstance().getCookie());
        this.imageFetcher.setScaleType(ImageView.ScaleType.CENTER_CROP,
                ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_XY);
        this.schemeParams = schemeParams;
        this.permissionFileType = SchemeUtils.parsePermissionFileType(schemeParams.getPermissionFileType());
    }

    /**
     * Passing null empties the list. The notify comes before the fetch so the list redraws at once
     * with whatever the new fetcher already holds.
     */
    public void setItemFetcher(BaseItemFetcher<PropStat> itemFetcher) {
        this.itemFetcher = itemFetcher;
        notifyDataSetChanged();

        // 아이템이 없다면 최초 1회 데이터 요청 처리
        if (itemFetcher != null && itemFetcher.getItemCount() <= 0) {
            itemFetcher.fetch(activity, 0);
        }
    }

    @Override
    public int getCount() {
        return itemFetcher == null ? 0 : itemFetcher.getItemCount();
    }

    @Override
    public PropStat getItem(int position) {
        return itemFetcher == null ? null : itemFetcher.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids describe slots, not items, and change if the
        // fetcher's contents shift.
        return position;
    }

    /**
     * An unloaded position is disabled. A loaded folder is always enabled so it can still be
     * opened. A file is enabled only when all five checks pass, so a file of an allowed type that
     * exceeds the size limit is disabled.
     */
    @Override
    public boolean isEnabled(int position) {
        PropStat item = getItem(position);
        // Short-circuit: for a folder the SchemeUtils checks are never evaluated.
        return item != null && (!itemFetcher.isFile(position) || (SchemeUtils.isPermissionFile(permissionFileType, item)
                && !SchemeUtils.isExceedAttachmentFileSize(schemeParams, item)
                && !SchemeUtils.isExceedAttachmentFilenameLength(schemeParams, item)
                && SchemeUtils.isEnableFileStatus(item)
                && !SchemeUtils.hasCopyRight(schemeParams, item)));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder someVH;

        // findViewById approach
        if (convertView == null) {
            // Inflating with attachToRoot false leaves attaching the row to the list view.
            convertView =
                    inflater.inflate(R.layout.scheme_attach_list_item, parent, false);

            someVH = new ViewHolder();
            someVH.layout = (CheckableLinearLayout) convertView.findViewById(R.id.scheme_attach_list_layout);
            someVH.thumbnailImage = (ImageView) convertView.findViewById(R.id.scheme_attach_thumbnail_image);
            someVH.filnameText = (TextView) convertView.findViewById(R.id.scheme_attach_filename_text);
            someVH.dateText = (TextView) convertView.findViewById(R.id.scheme_attach_date_text);
            someVH.filesizeText = (TextView) convertView.findViewById(R.id.scheme_attach_filesize_text);
            someVH.checkImage = (ImageView) convertView.findViewById(R.id.scheme_attach_check_image);
            someVH.blockText = (TextView) convertView.findViewById(R.id.scheme_attach_block);

            // The holder is kept as the tag so recycled rows skip the findViewById lookups.
            convertView.setTag(someVH);
        } else {
            someVH = (ViewHolder) convertView.getTag();
        }

        PropStat item = getItem(position);
        if (item != null) {
            // Special root rows get a plain folder icon and no check mark or size, and their date
            // field is cleared.
            if ("root_works".equals(itemFetcher.getResourceType(position))) {
                someVH.thumbnailImage.setImageResource(R.drawable.img_folder);
                someVH.thumbnailImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                someVH.dateText.setText(null);
                someVH.checkImage.setVisibility(View.GONE);
                someVH.filesizeText.setVisibility(View.GONE);
            } else if ("root_share".equals(itemFetcher.getResourceType(position))) {
                someVH.thumbnailImage.setImageResource(R.drawable.img_folder);
                someVH.thumbnailImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // The share root uses the date field to show the share limit text instead of a
                // date.
                someVH.dateText.setText(activity.getString(R.string.find_folder_share_limit));
                someVH.checkImage.setVisibility(View.GONE);
                someVH.filesizeText.setVisibility(View.GONE);
            } else {
                if (itemFetcher.isFolder(position)) {
                    // group root folder: icon by domain state and theme
                    if (itemFetcher.isGroupFolder(position) &&
                            StringUtils.equals("/", itemFetcher.getSubPath(position))) {
                        // A suspended domain is always gray, whatever its icon type. Otherwise
                        // types 1, 2 and 3 pick yellow, red and green, and any other value falls
                        // back to blue; for example type 0 or 5 gives blue.
                        if (itemFetcher.isDomainSuspend(position)) {
                            someVH.thumbnailImage.setImageResource(R.drawable.img_folder_gray);
                        } else {
                            int iconType = itemFetcher.getIconType(position);
                            if (iconType == 1) {
                                someVH.thumbnailImage.setImageResource(R.drawable.img_folder_yellow);
                            } else if (iconType == 2) {
                                someVH.thumbnailImage.setImageResource(R.drawable.img_folder_red);
                            } else if (iconType == 3) {
                                someVH.thumbnailImage.setImageResource(R.drawable.img_folder_green);
                            } else {
                                someVH.thumbnailImage.setImageResource(R.drawable.img_folder_blue);
                            }
                        }
                        someVH.thumbnailImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    } else {
                        someVH.thumbnailImage.setImageResource(R.drawable.img_folder);
                        someVH.thumbnailImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }

                    someVH.checkImage.setVisibility(View.GONE);
                    someVH.filesizeText.setVisibility(View.GONE);
                } else {
                    // Visibility is set back to VISIBLE because a recycled row may have been
                    // hidden when it last showed a folder.
                    someVH.filesizeText.setVisibility(View.VISIBLE);
                    someVH.filesizeText.setText(FileUtils.byteCountToDisplaySize(itemFetcher.getFileSize(position)));
                    someVH.checkImage.setVisibility(View.VISIBLE);
                    Thumbnail.load(activity, item, imageFetcher, someVH.thumbnailImage);
                }

                // Applies to both ordinary folders and files; only the two special roots skip the
                // date.
                someVH.dateText.setText(itemFetcher.getCreationDate(position));
            }

            // Uses the same rule as isEnabled, so the row's look matches whether it can be
            // clicked.
            someVH.layout.setEnabled(this.isEnabled(position));
            someVH.layout.setChecked(itemFetcher.isChecked(position));
            someVH.filnameText.setText(itemFetcher.getName(position));

            bindblockTexts(position, someVH);
        } else {
            // No item is loaded at this position yet: ask the fetcher to load it and blank the row
            // so a recycled view shows no stale contents.
            itemFetcher.fetch(activity, position);
            someVH.layout.setChecked(false);
            someVH.blockText.setVisibility(View.GONE);
            someVH.thumbnailImage.setImageResource(R.drawable.img_box);
            someVH.checkImage.setVisibility(View.GONE);
            someVH.dateText.setText(null);
            someVH.filesizeText.setText(null);
            someVH.filnameText.setText(null);
        }

        return convertView;
    }

    private void bindblockTexts(int position, ViewHolder someVH) {
        someVH.blockText.setVisibility(View.GONE);
        if (itemFetcher.isUploading(position)) {
            someVH.blockText.setVisibility(View.VISIBLE);
            someVH.blockText.setText(R.string.folder_block_uploading_file);
        } else if (itemFetcher.hasVirus(position)) {
            someVH.blockText.setVisibility(View.VISIBLE);
            someVH.blockText.setText(R.string.folder_block_virus_file);
        } else if (StringUtils.equalsIgnoreCase("apk", itemFetcher.getExtension(position))) {
            someVH.blockText.setVisibility(View.VISIBLE);
            someVH.blockText.setText(R.string.folder_block_apk_file);
        } else if (!schemeParams.isAllowCopyright()) {
            if (itemFetcher.isGroupFolder(position)) {
                String domainType = itemFetcher.getDomainType(position);
                String copyright = itemFetcher.getCopyright(position);

                if (ItemProperties.DomainType.isPaidDomain(domainType) && ItemProperties.Copyright.hasBroadcastCopyright(copyright)) {
                    someVH.blockText.setVisibility(View.VISIBLE);
                    someVH.blockText.setText(R.string.folder_block_group_copyright_file);
                } else if (ItemProperties.DomainType.isFreeDomain(domainType) && ItemProperties.Copyright.hasCopyright(copyright)) {
                    someVH.blockText.setVisibility(View.VISIBLE);
                    someVH.blockText.setText(R.string.folder_block_copyright_file);
                }
            } else {
                if (itemFetcher.hasCopyright(position)) {
                    someVH.blockText.setVisibility(View.VISIBLE);
                    someVH.blockText.setText(R.string.folder_block_copyright_file);
                }
            }
        }
    }

    /**
     * Holds each row's child views, looked up once when the row is inflated.
     */
    private class ViewHolder {
        CheckableLinearLayout layout;
        ImageView thumbnailImage;
        TextView filnameText;
        TextView dateText;
        TextView filesizeText;
        ImageView checkImage;
        TextView blockText;
    }

}
