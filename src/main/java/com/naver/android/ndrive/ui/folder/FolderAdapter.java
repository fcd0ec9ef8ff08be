/*
 * Backs a folder list screen by adapting a paged item fetcher of PropStat entries into swipeable
 * rows, each with a front face and a hidden edit menu behind it. getView recycles each row's
 * ViewHolder and asks the fetcher to load around the requested position. It then binds the row in
 * a fixed order: common fields first, then folder- or file-specific overrides, then block labels,
 * then the back menu. Later steps deliberately overwrite earlier ones. Row state comes from the
 * current ListMode and the fetcher set by setItemFetcher, and is read back on every bind. Taps on
 * row buttons carry their row position in the view tag and go through one shared listener to the
 * hosting activity.
 */
package com.naver.android.ndrive.ui.folder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.naver.android.base.BaseActivity;
import com.naver.android.base.image.ImageFetcher;
import com.naver.android.ndrive.constants.ListMode;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.fetcher.BaseItemFetcher;
import com.naver.android.ndrive.data.fetcher.ItemFetchManager.ItemType;
import com.naver.android.ndrive.data.fetcher.ItemProperties;
import com.naver.android.ndrive.data.fetcher.ItemProperties.ShareStatus;
import com.naver.android.ndrive.data.fetcher.folder.GroupDomainItemFetcher;
import com.naver.android.ndrive.data.fetcher.folder.SharedRootFolderItemFetcher;
import com.naver.android.ndrive.data.fetcher.folder.SharingRootFolderItemFetcher;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.login.LoginManager;
import com.naver.android.ndrive.utils.DateConverter;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

public class FolderAdapter extends BaseAdapter {
    private static final String TAG = FolderAdapter.class.getSimpleName();

    /**
     * The activity serves as the layout inflater context and the resource source. It is passed to
     * every fetcher call, and clicks are forwarded to it only when it is a BaseFolderActivity.
     */
    protected BaseActivity activity;
    protected ImageFetcher thumbnailFetcher;
    /**
     * Starts in NORMAL mode. Any other mode shows checkboxes, hides the edit menu button and
     * removes the back view from every bound row.
     */
    protected ListMode mode = ListMode.NORMAL;
    /**
     * Stays null until setItemFetcher is called. getCount and getItem guard against that, but the
     * bind paths assume it is set.
     */
    protected BaseItemFetcher<PropStat> fetcher;

    public FolderAdapter(final BaseActivity activity) {
        this.activity = activity;
        // The image loader is built from the application context. The login cookie is read once
        // here, so a later login change is not picked up by this adapter's fetcher.
        this.thumbnailFetcher = new ImageFetcher(activity.getApplicationContext());
        this.thumbnailFetcher.setCookie(LoginManager.getInstance().getCookie());
        this.thumbnailFetcher.setScaleType(ScaleType.CENTER_CROP, ScaleType.FIT_XY, ScaleType.CENTER_INSIDE);
    }

    /**
     * A null fetcher is ignored and the previous one is kept. An empty fetcher triggers a first
     * fetch from position 0 before the list is told to redraw.
     */
    public void setItemFetcher(final BaseItemFetcher<PropStat> fetcher) {
        if (fetcher != null) {
            this.fetcher = fetcher;
            if (fetcher.getItemCount() <= 0) {
                fetcher.fetch(activity, 0);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Checked items are cleared on every mode switch, so a selection made in one mode never leaks
     * into the next. All rows are redrawn so checkboxes and edit menus follow the new mode.
     */
    public void setListMode(final ListMode mode) {
        this.mode = mode;
        if (fetcher != null) {
            fetcher.clearCheckedItems();
        }
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fetcher == null ? 0 : fetcher.getItemCount();
    }

    @Override
    public PropStat getItem(int position) {
        return fetcher == null ? null : fetcher.getItem(position);
    }

    @Override
    public long getItemId(final int position) {
        // The row id is just the position, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public boolean isEnabled(final int position) {
        PropStat item = fetcher.getItem(position);
        return item != null && ShareStatus.isAccept(item.getShareStatus()) &&
                (!(fetcher.isShared(activity) || fetcher.isShared(activity, position))
                || !fetcher.hasCopyright(position)
                        && !StringUtils.equalsIgnoreCase("apk", fetcher.getExtension(position)));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row normally carries its ViewHolder as its tag. A fresh inflation, or a
        // recycled view without a tag, gets a new holder attached so the lookups run only once per
        // row view.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.folder_item, parent, false);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (viewHolder == null) {
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // The fetch is issued before getItem so the fetcher can load the page that holds this
        // position. Rows not yet loaded come back null or without an href and are drawn as empty
        // placeholders.
        fetcher.fetch(activity, position);

        PropStat item = getItem(position);
        // Height and button position tags are set for every row, placeholders included, because
        // recycled views keep whatever height and tags they had from their previous item.
        setViewHeight(position, viewHolder);
        setPosition(position, viewHolder);
        if (item == null || StringUtils.isEmpty(fetcher.getHref(position))) {
            bindEmptyViews(position, viewHolder);
        } else {
            // Order matters here. Common binding loads a thumbnail that folder binding replaces
            // with a folder icon. Shared folder binding may overwrite the date and hide the edit
            // button set by common binding. The back menu is bound last so its visibility rules
            // see the final state.
            bindCommonViews(position, viewHolder);
            if (fetcher.isFolder(position)) {
                bindFolderViews(position, viewHolder);
            } else {
                bindFileViews(position, viewHolder);
            }
            bindBlockViews(position, viewHolder);
            bindBackViews(position, viewHolder);
        }
        return convertView;
    }

    /**
     * Rows are normally folder_item_height tall. Only inside the shared root listing does a loaded
     * item whose share is not yet accepted get the taller invite height, which leaves room for the
     * accept and decline buttons.
     */
    private void setViewHeight(int position, ViewHolder viewHolder) {
        int size = activity.getResources().getDimensionPixelSize(R.dimen.folder_item_height);
        if (fetcher instanceof SharedRootFolderItemFetcher) {
            PropStat item = getItem(position);
            if (item != null && !ShareStatus.isAccept(item.getShareStatus())) {
                size = activity.getResources().getDimensionPixelSize(R.dimen.folder_invite_item_height);
            }
        }
        ViewGroup.LayoutParams layoutParams = viewHolder.view.getLayoutParams();
        // The height is written back through setLayoutParams so the change takes effect on views
        // being reused.
        layoutParams.height = size;
        viewHolder.view.setLayoutParams(layoutParams);
    }

    /**
     * Every view given the shared clickListener in ViewHolder gets its row position as a tag here.
     * The listener casts that tag to Integer, so a clickable view without a tag would fail on
     * click.
     */
    private void setPosition(int position, ViewHolder viewHolder) {
        viewHolder.openEditMenu.setTag(position);
        viewHolder.closeEditMenu.setTag(position);

        viewHolder.inviteAccept.setTag(position);
        viewHolder.inviteDecline.setTag(position);

        viewHolder.shareFolder.setTag(position);
        viewHolder.shareUrl.setTag(position);
        viewHolder.send.setTag(position);
        viewHolder.download.setTag(position);
        viewHolder.rename.setTag(position);
        viewHolder.delete.setTag(position);
        viewHolder.protect.setTag(position);
        viewHolder.copy.setTag(position);
        viewHolder.move.setTag(position);
        viewHolder.shortcut.setTag(position);

        viewHolder.blockView.setTag(position);
    }

    /**
     * Resets every part of a recycled row so that no text, icon, overlay, checked state or open
     * edit menu from a previous item shows while this position is still loading. The front view is
     * slid back to x 0 and the menu scroll is reset.
     */
    private void bindEmptyViews(int position, ViewHolder viewHolder) {
        viewHolder.thumbnail.setImageResource(R.drawable.img_box);
        viewHolder.thumbnail.setScaleType(ScaleType.FIT_XY);
        viewHolder.thumbnailVideoOverlay.setVisibility(View.GONE);

        viewHolder.thumbnailOverlayLayout.setVisibility(View.GONE);
        viewHolder.thumbnailProtectIcon.setVisibility(View.GONE);
        viewHolder.thumbnailFileLinkIcon.setVisibility(View.GONE);

        viewHolder.title.setText(null);
        viewHolder.newIcon.setVisibility(View.GONE);

        viewHolder.dateTime.setText(null);

        viewHolder.separator.setVisibility(View.GONE);
        viewHolder.fileSize.setText(null);

        viewHolder.inviteLayout.setVisibility(View.GONE);
        viewHolder.inviteOwnerIcon.setVisibility(View.GONE);

        viewHolder.blockView.setVisibility(View.GONE);

        viewHolder.openEditMenu.setVisibility(View.INVISIBLE);
        viewHolder.backView.setVisibility(View.GONE);
        viewHolder.frontView.setX(0);
        viewHolder.scrollview.setScrollX(0);
        viewHolder.frontView.setActivated(false);
        viewHolder.checkbox.setActivated(false);
    }

    /**
     * The thumbnail, protect and link icons, title, new badge and date are shown or hidden on
     * every bind. Each field is set in both directions so a recycled row never keeps the previous
     * item's state.
     */
    private void bindCommonViews(int position, ViewHolder viewHolder) {
        Thumbnail.load(activity, getItem(position), thumbnailFetcher, viewHolder.thumbnail);
        if (fetcher.isProtected(position)) {
            viewHolder.thumbnailProtectIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.thumbnailProtectIcon.setVisibility(View.GONE);
        }
        if (fetcher.isUrlShared(position)) {
            viewHolder.thumbnailFileLinkIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.thumbnailFileLinkIcon.setVisibility(View.GONE);
        }

        viewHolder.title.setText(fetcher.getName(position));
        // A layout pass is requested after the title text changes, most likely so the new-badge
        // beside the title is placed against the new text width.
        viewHolder.title.requestLayout();

        if (isNew(position)) {
            viewHolder.newIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.newIcon.setVisibility(View.GONE);
        }

        // The last-modified date is preferred. The creation date is used only when that string is
        // null or empty.
        String shownDate = fetcher.getLastModifiedDate(position);
        if (StringUtils.isEmpty(shownDate)) {
            shownDate = fetcher.getCreationDate(position);
        }
        viewHolder.dateTime.setText(shownDate);

        if (mode.isNormalMode()) {
            viewHolder.openEditMenu.setVisibility(View.VISIBLE);
        } else {
            viewHolder.openEditMenu.setVisibility(View.INVISIBLE);
        }

        // Group domain listings never show the edit menu button, even in normal mode. This check
        // runs after the mode check so it wins.
        if (fetcher instanceof GroupDomainItemFetcher) {
            viewHolder.openEditMenu.setVisibility(View.INVISIBLE);
        }

        if (mode.isNormalMode()) {
            viewHolder.frontView.setActivated(false);
            viewHolder.checkbox.setActivated(false);
            viewHolder.checkbox.setVisibility(View.GONE);
        } else {
            // Outside normal mode the row and its checkbox show activated when the fetcher has
            // this position checked.
            viewHolder.frontView.setActivated(fetcher.isChecked(position));
            viewHolder.checkbox.setActivated(fetcher.isChecked(position));
            viewHolder.checkbox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Two rules decide the new badge. In the shared and sharing root listings the server flag
     * decides, and either "Y" in any case or "1" counts as new. Everywhere else an item is new
     * when its creation date falls in a two-day window ending at the next midnight. A missing
     * item, an empty date or an unparsable date gives false.
     */
    private boolean isNew(int position) {
        PropStat item = getItem(position);
        boolean result = false;
        if (item == null) {
            return result;
        }
        if (!(fetcher.getType() == ItemType.SHARED_ROOT_FOLDER || fetcher.getType() == ItemType.SHARING_ROOT_FOLDER)) {
            String dateString = item.getCreationDate();
            if (StringUtils.isEmpty(dateString)) {
                return result;
            }
            Date fileDate = DateConverter.getDateFromNDrive(dateString);
            if (fileDate == null) {
                return result;
            }
            // The current time is rounded up to the start of the next day, and two days are
            // subtracted. For a check at 15:00 on day D, the window runs from 00:00 on day D-1 up
            // to, but not including, 00:00 on day D+1. A file created at 09:00 on D-1 is new,
            // while one created at 23:00 on D-2 is not.
            Date now = DateUtils.ceiling(new Date(System.currentTimeMillis()), Calendar.DATE);
            Date prevDays = DateUtils.addDays(now, -2);

            long startTime = prevDays.getTime();
            long endTime = now.getTime();
            long dateTime = fileDate.getTime();

            if (startTime <= dateTime && dateTime < endTime) {
                result = true;
            }
        } else {
            if (StringUtils.equalsIgnoreCase(item.getIsNew(), "Y") || StringUtils.equals(item.getIsNew(), "1")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Replaces the thumbnail with the plain folder icon and clears the overlay, size and invite
     * views. The three specialised binders below can then turn on only what they need, without
     * resetting anything themselves.
     */
    private void bindFolderViews(final int position, final ViewHolder viewHolder) {
        viewHolder.thumbnail.setImageResource(R.drawable.img_folder);
        viewHolder.thumbnail.setScaleType(ScaleType.CENTER_INSIDE);
        viewHolder.thumbnailVideoOverlay.setVisibility(View.GONE);

        viewHolder.thumbnailOverlay.setVisibility(View.GONE);
        viewHolder.thumbnailOverlayBubble.setVisibility(View.GONE);
        viewHolder.thumbnailOverlayLayout.setVisibility(View.GONE);

        viewHolder.separator.setVisibility(View.GONE);
        viewHolder.fileSize.setVisibility(View.GONE);

        viewHolder.inviteLayout.setVisibility(View.GONE);
        viewHolder.inviteOwnerIcon.setVisibility(View.GONE);

        // Group listings take precedence over sharing state. A folder is handled as shared only
        // when the item itself is shared, and only then can invite UI appear.
        if (fetcher.isGroupFolder() || fetcher instanceof GroupDomainItemFetcher) {
            bindGroupFolderViews(position, viewHolder);
        } else {
            if (fetcher.isShared(activity, position)) {
                bindSharedFolderViews(position, viewHolder);
            } else {
                bindMyFolderViews(position, viewHolder);
            }
        }
    }

    /**
     * Every folder in the sharing root listing, and any folder whose share info says it is shared,
     * gets the sharing overlay. The count bubble appears only for a positive user count; for
     * example, a count of 3 shows "3", while 0 hides the bubble.
     */
    private void bindMyFolderViews(final int position, final ViewHolder viewHolder) {
        boolean shareFolder = fetcher instanceof SharingRootFolderItemFetcher;
        if (shareFolder || ItemProperties.SharedInfo.isFolderShared(fetcher.getShareInfo(position))) {
            // folder shared by me with others
            viewHolder.thumbnailOverlay.setImageResource(R.drawable.icon_sharing);
            viewHolder.thumbnailOverlay.setVisibility(View.VISIBLE);

            int shareUserCount = fetcher.getShareUserCount(position);
            if (shareUserCount > 0) {
                viewHolder.thumbnailOverlayBubble.setText(Integer.toString(shareUserCount));
                viewHolder.thumbnailOverlayBubble.setVisibility(View.VISIBLE);
            } else {
                viewHolder.thumbnailOverlayBubble.setVisibility(View.GONE);
            }

            viewHolder.thumbnailOverlayLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the shared root listing draws anything here. The overlay shows write or read-only
     * access and never a count.
     */
    private void bindSharedFolderViews(final int position, final ViewHolder viewHolder) {
        if (fetcher instanceof SharedRootFolderItemFetcher) {
            if (fetcher.canWrite(position)) {
                viewHolder.thumbnailOverlay.setImageResource(R.drawable.icon_readnwrite);
            } else {
                viewHolder.thumbnailOverlay.setImageResource(R.drawable.icon_readonly);
            }
            viewHolder.thumbnailOverlay.setVisibility(View.VISIBLE);

            viewHolder.thumbnailOverlayBubble.setVisibility(View.GONE);
            viewHolder.thumbnailOverlayLayout.setVisibility(View.VISIBLE);

            PropStat item = fetcher.getItem(position);

            // An invite that is not yet accepted turns the row into an invite card. The invite
            // layout and owner icon appear, the date slot shows the invite date, and the size slot
            // is reused to show the owner's name. The edit menu button is hidden because the item
            // is not yet usable.
            if (item != null && !ShareStatus.isAccept(item.getShareStatus())) {
                viewHolder.inviteLayout.setVisibility(View.VISIBLE);
                viewHolder.inviteOwnerIcon.setVisibility(View.VISIBLE);
                viewHolder.dateTime.setText(DateConverter.getDefaultDateTimeFromNDrive(item.getInviteDate()));
                viewHolder.separator.setVisibility(View.VISIBLE);
                viewHolder.fileSize.setVisibility(View.VISIBLE);
                viewHolder.fileSize.setText(item.getOwner());
                viewHolder.openEditMenu.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * A sub path of "/" marks the item as a group's top folder. It gets a gray icon when its
     * domain is suspended. Otherwise icon type 1, 2 or 3 picks yellow, red or green, and any other
     * value, including 0, falls back to blue.
     */
    private void bindGroupFolderViews(final int position, final ViewHolder viewHolder) {
        if (StringUtils.equals("/", fetcher.getSubPath(position))) {
            if (fetcher.isDomainSuspend(position)) {
                viewHolder.thumbnail.setImageResource(R.drawable.img_folder_gray);
            } else {
                int iconType = fetcher.getIconType(position);
                if (iconType == 1) {
                    viewHolder.thumbnail.setImageResource(R.drawable.img_folder_yellow);
                } else if (iconType == 2) {
                    viewHolder.thumbnail.setImageResource(R.drawable.img_folder_red);
                } else if (iconType == 3) {
                    viewHolder.thumbnail.setImageResource(R.drawable.img_folder_green);
                } else {
                    viewHolder.thumbnail.setImageResource(R.drawable.img_folder_blue);
                }
            }
        } else if (StringUtils.equals("/", fetcher.getPath())) {
            if (fetcher.canWrite(position)) {
                viewHolder.thumbnailOverlay.setImageResource(R.drawable.icon_readnwrite);
            } else {
                viewHolder.thumbnailOverlay.setImageResource(R.drawable.icon_readonly);
            }
            viewHolder.thumbnailOverlay.setVisibility(View.VISIBLE);

            viewHolder.thumbnailOverlayBubble.setVisibility(View.GONE);
            viewHolder.thumbnailOverlayLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The video overlay appears only when the file has a thumbnail and is a video or audio file,
     * so media files without previews keep a clean icon.
     */
    private void bindFileViews(final int position, final ViewHolder viewHolder) {
        viewHolder.thumbnailOverlayLayout.setVisibility(View.GONE);
        viewHolder.thumbnailVideoOverlay.setVisibility(View.GONE);
        if (fetcher.hasThumbnail(position)) {
            if (fetcher.isVideoFile(position) || fetcher.isAudioFile(position)) {
                viewHolder.thumbnailVideoOverlay.setVisibility(View.VISIBLE);
            }
        }

        viewHolder.separator.setVisibility(View.VISIBLE);
        // The byte count is converted to a readable size using whole units, with the fraction
        // dropped. For example, 1536 bytes shows as "1 KB".
        viewHolder.fileSize.setText(FileUtils.byteCountToDisplaySize(fetcher.getFileSize(position)));
        viewHolder.fileSize.setVisibility(View.VISIBLE);
    }

    private void bindBlockViews(final int position, final ViewHolder viewHolder) {
        viewHolder.blockView.setVisibility(View.GONE);
        if (fetcher.isUploading(position)) {
            viewHolder.blockView.setVisibility(View.VISIBLE);
            viewHolder.blockView.setText(R.string.folder_block_uploading_file);
        } else if (fetcher.hasVirus(position)) {
            viewHolder.blockView.setVisibility(View.VISIBLE);
            viewHolder.blockView.setText(R.string.folder_block_virus_file);
        } else if (fetcher.isShared(activity) || fetcher.isShared(activity, position)) {
            if (StringUtils.equalsIgnoreCase("apk", fetcher.getExtension(position))) {
                viewHolder.blockView.setVisibility(View.VISIBLE);
                viewHolder.blockView.setText(R.string.folder_block_apk_file);
            } else if (fetcher.hasCopyright(position)) {
                viewHolder.blockView.setVisibility(View.VISIBLE);
                viewHolder.blockView.setText(R.string.folder_block_copyright_file);
            }
        }
    }

    private void bindBackViews(int position, ViewHolder viewHolder) {
        // Only a front view slid left is snapped back, and the menu scroller is rewound. A row
        // that was swiped open before recycling therefore comes back closed.
        if (viewHolder.frontView.getX() < 0) {
            viewHolder.frontView.setX(0);
        }
        viewHolder.scrollview.setScrollX(0);

        // In normal mode every action starts visible and the rules below only hide actions. The
        // exception is the shared block, which can hide or re-show the whole back view. Adding a
        // rule that shows an action would undo earlier hides, so new rules should hide only.
        if (mode.isNormalMode()) {

            viewHolder.backView.setVisibility(View.VISIBLE);

            viewHolder.shareFolder.setVisibility(View.VISIBLE);
            viewHolder.shareUrl.setVisibility(View.VISIBLE);
            viewHolder.send.setVisibility(View.VISIBLE);
            viewHolder.download.setVisibility(View.VISIBLE);
            viewHolder.rename.setVisibility(View.VISIBLE);
            viewHolder.delete.setVisibility(View.VISIBLE);
            viewHolder.protect.setVisibility(View.VISIBLE);
            viewHolder.copy.setVisibility(View.VISIBLE);
            viewHolder.move.setVisibility(View.VISIBLE);
            viewHolder.shortcut.setVisibility(View.VISIBLE);

            // Files never offer folder sharing or shortcuts. Folders never offer sending, and
            // their share icon switches to share info when already shared or to invite when not.
            if (fetcher.isFile(position)) {
                viewHolder.shareFolder.setVisibility(View.GONE);
                viewHolder.shortcut.setVisibility(View.GONE);
            } else {
                viewHolder.send.setVisibility(View.GONE);
                if (fetcher.isShared(activity, position) || fetcher.isFolderShared(position)) {
                    viewHolder.shareFolder.setImageResource(R.drawable.icon_edit_share_info_selector);
                } else {
                    viewHolder.shareFolder.setImageResource(R.drawable.icon_edit_share_invite_selector);
                }
            }

            if (fetcher.isShared(activity, position)) {
                viewHolder.shareUrl.setVisibility(View.GONE);
                if (fetcher.isFolder(position)) {
                    if (StringUtils.equals("/", fetcher.getSubPath(position))) {
                        viewHolder.delete.setVisibility(View.GONE);
                        viewHolder.copy.setVisibility(View.GONE);
                        viewHolder.move.setVisibility(View.GONE);
                    }
                } else {
                    if (fetcher.hasCopyright(position)) {
                        viewHolder.shareFolder.setVisibility(View.GONE);
                        viewHolder.shareUrl.setVisibility(View.GONE);
                        viewHolder.send.setVisibility(View.GONE);
                        viewHolder.download.setVisibility(View.GONE);
                        viewHolder.protect.setVisibility(View.GONE);
                        viewHolder.copy.setVisibility(View.GONE);
                        viewHolder.move.setVisibility(View.GONE);
                    }
                }

                PropStat item = fetcher.getItem(position);
                if (item != null && !ShareStatus.isAccept(item.getShareStatus())) {
                    viewHolder.backView.setVisibility(View.GONE);
                } else {
                    viewHolder.backView.setVisibility(View.VISIBLE);
                }
            }

            // At the group root, a folder whose current share number differs from the listing's
            // share number cannot be moved.
            if (fetcher.isGroupFolder(position)) {
                if (StringUtils.equals(fetcher.getPath(), "/")) {
                    if (fetcher.isFolder(position) && fetcher.getShareNo() != fetcher.getCurrentShareNo(position)) {
                        viewHolder.move.setVisibility(View.GONE);
                    }
                }
            }

            // The recent and protected listings are views across folders, so copy and move are
            // removed there.
            if (fetcher.getType() == ItemType.RECENT || fetcher.getType() == ItemType.PROTECTED) {
                viewHolder.copy.setVisibility(View.GONE);
                viewHolder.move.setVisibility(View.GONE);
            }

            if (fetcher.hasCopyright(position)) {
                viewHolder.shareUrl.setVisibility(View.GONE);
            }

            // Read-only items lose protect, rename, delete and move. Copying stays available.
            if (!fetcher.canWrite(position)) {
                viewHolder.protect.setVisibility(View.GONE);
                viewHolder.rename.setVisibility(View.GONE);
                viewHolder.delete.setVisibility(View.GONE);

                viewHolder.move.setVisibility(View.GONE);
            }

            if (fetcher.isUploading(position) || fetcher.hasVirus(position)) {

                viewHolder.shareFolder.setVisibility(View.GONE);
                viewHolder.shareUrl.setVisibility(View.GONE);
                viewHolder.send.setVisibility(View.GONE);
                viewHolder.download.setVisibility(View.GONE);
                viewHolder.rename.setVisibility(View.GONE);
                viewHolder.protect.setVisibility(View.GONE);
                viewHolder.copy.setVisibility(View.GONE);
                viewHolder.move.setVisibility(View.GONE);
                viewHolder.shortcut.setVisibility(View.GONE);

            } else if (fetcher.isShared(activity) && (fetcher.hasCopyright(position) || StringUtils.equalsIgnoreCase("apk", fetcher.getExtension(position)))) {

                viewHolder.shareFolder.setVisibility(View.GONE);
                viewHolder.shareUrl.setVisibility(View.GONE);
                viewHolder.send.setVisibility(View.GONE);
                viewHolder.download.setVisibility(View.GONE);
                viewHolder.rename.setVisibility(View.GONE);
                viewHolder.protect.setVisibility(View.GONE);
                viewHolder.copy.setVisibility(View.GONE);
                viewHolder.move.setVisibility(View.GONE);
                viewHolder.shortcut.setVisibility(View.GONE);

            }
        } else {
            // Outside normal mode the back view is removed entirely, so rows cannot be swiped open
            // while selecting.
            viewHolder.backView.setVisibility(View.GONE);
        }
    }

    /**
     * One listener serves every action button in every row. It reads the row position from the
     * view tag set in setPosition and passes that position and the tapped view to the hosting
     * BaseFolderActivity, which tells the actions apart by view. Hosts of any other type ignore
     * the tap.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (v != null) {
                final int pos = (Integer) v.getTag();
                if (activity instanceof BaseFolderActivity) {
                    ((BaseFolderActivity) activity).onClick(pos, v);
                }
            }
        }
    };

    /**
     * Holds the child views of one inflated folder_item row, so each lookup runs once per row view
     * rather than on every bind. All action buttons, the invite buttons, the menu open and close
     * buttons and the block label get the shared clickListener at construction.
     */
    public class ViewHolder {

        /**
         * The root item view, whose height setViewHeight adjusts.
         */
        public View view;
        /**
         * The visible face of the row. It is moved horizontally to reveal backView and is also the
         * view marked activated when checked.
         */
        public View frontView;
        public View backView;

        public ImageView thumbnail;
        public ImageView thumbnailProtectIcon;
        public ImageView thumbnailFileLinkIcon;
        public ImageView thumbnailVideoOverlay;

        /**
         * Container for the sharing or access overlay and its count bubble. It is hidden whenever
         * neither applies.
         */
        public View thumbnailOverlayLayout;
        public ImageView thumbnailOverlay;
        public TextView thumbnailOverlayBubble;

        public TextView title;
        public TextView dateTime;
        public View separator;
        /**
         * Shows the file size for files, and the owner's name on pending invite rows.
         */
        public TextView fileSize;
        public View newIcon;

        public View inviteLayout;
        public View inviteOwnerIcon;
        public View inviteAccept;
        public View inviteDecline;

        public ImageView checkbox;
        public ImageView openEditMenu;
        public ImageView closeEditMenu;
        /**
         * Scroller holding the edit actions. Binding resets it to 0 so recycled rows start closed.
         */
        public HorizontalScrollView scrollview;

        public ImageView shareFolder;
        public ImageView shareUrl;
        public ImageView send;
        public ImageView download;
        public ImageView rename;
        public ImageView delete;
        public ImageView protect;
        public ImageView copy;
        public ImageView move;
        public ImageView shortcut;

        /**
         * Label covering blocked rows. It is clickable and tagged with the position like the
         * action buttons.
         */
        public TextView blockView;
        public ViewHolder(View v) {
            view = v.findViewById(R.id.item);
            frontView = v.findViewById(R.id.front);
            backView = v.findViewById(R.id.back);

            thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
            thumbnailProtectIcon = (ImageView) v.findViewById(R.id.thumbnail_protect_icon);
            thumbnailFileLinkIcon = (ImageView) v.findViewById(R.id.thumbnail_filelink_icon);
            thumbnailVideoOverlay= (ImageView) v.findViewById(R.id.thumbnail_video_overlay);

            thumbnailOverlayLayout = v.findViewById(R.id.thumbnail_overlay_layout);
            thumbnailOverlay = (ImageView) v.findViewById(R.id.thumbnail_overlay);
            thumbnailOverlayBubble = (TextView) v.findViewById(R.id.thumbnail_overlay_bubble);

            title = (TextView) v.findViewById(R.id.title_text);
            dateTime = (TextView) v.findViewById(R.id.date_time_text);
            separator = v.findViewById(R.id.separator);
            fileSize = (TextView) v.findViewById(R.id.filesize_text);
            newIcon = v.findViewById(R.id.new_icon);

            inviteLayout = v.findViewById(R.id.invite_button_layout);
            inviteOwnerIcon = v.findViewById(R.id.invite_owner_icon);
            inviteAccept = v.findViewById(R.id.accept_invite);
            inviteAccept.setOnClickListener(clickListener);
            inviteDecline = v.findViewById(R.id.decline_invite);
            inviteDecline.setOnClickListener(clickListener);

            checkbox = (ImageView) v.findViewById(R.id.checkbox);
            openEditMenu = (ImageView) v.findViewById(R.id.open_edit_menu);
            openEditMenu.setOnClickListener(clickListener);
            closeEditMenu = (ImageView) v.findViewById(R.id.close_edit_menu);
            closeEditMenu.setOnClickListener(clickListener);
            scrollview = (HorizontalScrollView) v.findViewById(R.id.edit_menu_hscrollview);

            shareFolder = (ImageView) v.findViewById(R.id.share_folder_button);
            shareFolder.setOnClickListener(clickListener);
            shareUrl = (ImageView) v.findViewById(R.id.share_url_button);
            shareUrl.setOnClickListener(clickListener);
            send = (ImageView) v.findViewById(R.id.send_button);
            send.setOnClickListener(clickListener);
            download = (ImageView) v.findViewById(R.id.download_button);
            download.setOnClickListener(clickListener);
            rename = (ImageView) v.findViewById(R.id.rename_button);
            rename.setOnClickListener(clickListener);
            delete = (ImageView) v.findViewById(R.id.delete_button);
            delete.setOnClickListener(clickListener);
            protect = (ImageView) v.findViewById(R.id.protect_button);
            protect.setOnClickListener(clickListener);
            copy = (ImageView) v.findViewById(R.id.copy_button);
            copy.setOnClickListener(clickListener);
            move = (ImageView) v.findViewById(R.id.move_button);
            move.setOnClickListener(clickListener);
            shortcut = (ImageView) v.findViewById(R.id.shortcut_button);
            shortcut.setOnClickListener(clickListener);

            blockView = (TextView) v.findViewById(R.id.block);
            blockView.setOnClickListener(clickListener);
        }

    }
}
