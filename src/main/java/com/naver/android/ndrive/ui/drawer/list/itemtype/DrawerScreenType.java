/*
 * Names each screen the drawer can open as a pair of a string id and the fully qualified name of
 * the Activity class that hosts it. getId and getClassName read that pair back, and getEntries
 * lists the constants in declaration order. Several constants share one Activity, so className
 * alone does not tell screens apart, while all sixteen ids differ.
 */
package com.naver.android.ndrive.ui.drawer.list.itemtype;

import com.naver.android.ndrive.ui.MainTabActivity;
import com.naver.android.ndrive.ui.cleanup.CleanupMainActivity;
import com.naver.android.ndrive.ui.photo.device.DevicePhotoActivity;
import com.naver.android.ndrive.ui.point.MyPointBoxEntryActivity;
import com.naver.android.ndrive.ui.setting.SettingActivity;
import com.naver.android.ndrive.ui.storage.StorageActivity;
import com.naver.android.ndrive.ui.transfer.TransferMainActivity;
import com.naver.android.ndrive.ui.trash.TrashActivity;
import com.naver.android.ndrive.ui.vault.VaultFolderActivity;

import java.util.Objects;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * 드로어 계층에서 이동되는 기능(화면)을 명시한다.
 */
public enum DrawerScreenType {
    /**
     * UNKNOWN, MOMENT, PHOTO, FILE and SHARE_FILE all resolve to MainTabActivity, so the screen to
     * show must be chosen from the id. Class.getName never returns null, so each requireNonNull
     * check passes and simply returns the name.
     */
    UNKNOWN("unknown", Objects.requireNonNull(MainTabActivity.class.getName(), "getName(...) must not be null")),
    MOMENT("moment", Objects.requireNonNull(MainTabActivity.class.getName(), "getName(...) must not be null")),
    PHOTO("photo", Objects.requireNonNull(MainTabActivity.class.getName(), "getName(...) must not be null")),
    FILE("file", Objects.requireNonNull(MainTabActivity.class.getName(), "getName(...) must not be null")),
    SHARE_FILE("share_file", Objects.requireNonNull(MainTabActivity.class.getName(), "getName(...) must not be null")),
    TRANSFER_LIST("transfer_list", Objects.requireNonNull(TransferMainActivity.class.getName(), "getName(...) must not be null")),
    VAULT("vault", Objects.requireNonNull(VaultFolderActivity.class.getName(), "getName(...) must not be null")),
    /**
     * The id and constant name need not match the class: INBOX opens StorageActivity.
     */
    INBOX("inbox", Objects.requireNonNull(StorageActivity.class.getName(), "getName(...) must not be null")),
    DEVICE_PHOTO("device_photo", Objects.requireNonNull(DevicePhotoActivity.class.getName(), "getName(...) must not be null")),
    CLEAN_UP_FILE("clean_up_file", Objects.requireNonNull(CleanupMainActivity.class.getName(), "getName(...) must not be null")),
    TRASH_CAN("trash_can", Objects.requireNonNull(TrashActivity.class.getName(), "getName(...) must not be null")),
    /**
     * LINK_OGQ_PHOTOBOOK, LINK_NEWS, LINK_BOT and SETTING all point at SettingActivity. Their ids
     * drop the LINK_ prefix, except link_bot.
     */
    LINK_OGQ_PHOTOBOOK("ogq_photobook", Objects.requireNonNull(SettingActivity.class.getName(), "getName(...) must not be null")),
    LINK_NEWS("news", Objects.requireNonNull(SettingActivity.class.getName(), "getName(...) must not be null")),
    LINK_BOT("link_bot", Objects.requireNonNull(SettingActivity.class.getName(), "getName(...) must not be null")),
    POINT("point", Objects.requireNonNull(MyPointBoxEntryActivity.class.getName(), "getName(...) must not be null")),
    SETTING("setting", Objects.requireNonNull(SettingActivity.class.getName(), "getName(...) must not be null")),
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Lowercase string key for the screen, distinct for every constant.
     */
    @NotNull
    private final String id;

    /**
     * Fully qualified Activity class name, for use where a class is given by name rather than by
     * Class object.
     */
    @NotNull
    private final String className;

     DrawerScreenType(
        @NotNull String id,
        @NotNull String className
    ) {
        this.id = id;
        this.className = className;
    }

    @NotNull
    public static EnumEntries<DrawerScreenType> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getClassName() {
        return className;
    }

    @NotNull
    public final String getId() {
        return id;
    }
}
