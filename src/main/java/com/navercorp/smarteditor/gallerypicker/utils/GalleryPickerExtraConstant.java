/*
 * Key strings under which the gallery picker stores and reads configuration, selection lists,
 * image and video counts, size limits, feature switches and grid state. Most keys are built by
 * prepending KEY_PREFIX so that they share one namespace. The bottom-menu, crop and group keys
 * near the end are plain literals without that prefix. GALLERY_ITEM spells the prefix out in full
 * instead of using the constant. Wherever these keys share one map, they must stay distinct, or
 * one value would overwrite another.
 */
package com.navercorp.smarteditor.gallerypicker.utils;

public class GalleryPickerExtraConstant {

    /**
     * The prefix ends with a dot, so each suffix such as "attachList" becomes a separate dotted
     * segment.
     */
    private static final String KEY_PREFIX = "com.navercorp.gallerypicker.";

    public static final String GALLERY_CONFIG_KEY = KEY_PREFIX + "config_key";

    public static final String GALLERY_ATTACH_FROM = KEY_PREFIX + "attachFrom";

    /**
     * Images and videos from the cloud source use separate keys, so both lists can be stored side
     * by side.
     */
    public static final String GALLERY_ATTACH_NCLOUD_IMAGE_LIST = KEY_PREFIX
            + "ncloud.image.attachList";
    public static final String GALLERY_ATTACH_NCLOUD_VIDEO_LIST = KEY_PREFIX
            + "ncloud.video.attachList";
    public static final String GALLERY_ATTACH_LIST = KEY_PREFIX + "attachList";

    public static final String GALLERY_ATTACH_SNS_IMAGE_LIST = KEY_PREFIX + "sns.image.attachList";
    public static final String GALLERY_ATTACHABLE_COUNT = KEY_PREFIX + "attachablecount";

    /**
     * Maximum and current counts form pairs for images and for videos, so a remaining allowance
     * can be derived per media type.
     */
    public static final String GALLERY_MAX_IMAGE_COUNT = KEY_PREFIX + "max.image.count";
    public static final String GALLERY_MAX_VIDEO_COUNT = KEY_PREFIX + "max.video.count";

    public static final String GALLERY_CURRENT_IMAGE_COUNT = KEY_PREFIX + "current.image.count";
    public static final String GALLERY_CURRENT_VIDEO_COUNT = KEY_PREFIX + "current.video.count";

    public static final String GALLERY_IMAGE_URL =
            KEY_PREFIX + "gallery.image.url";
    public static final String SNS_IMAGE_URL =
            KEY_PREFIX + "sns.image.url";
    public static final String GALLERY_PRE_SELECTED_PATHS =
            KEY_PREFIX + "gallery.selected.paths";
    public static final String GALLERY_REPLACE = KEY_PREFIX + "replace";

    public static final String GALLERY_MEDIA_TYPE = KEY_PREFIX + "media.type";
    public static final String GALLERY_SNS_TYPE = KEY_PREFIX + "snstype";
    public static final String GALLERY_SNS_PROVIDER_NAME = KEY_PREFIX + "provider.name";

    public static final String GALLERY_SNS_DIALOG_INCLUDE_VIDEO = KEY_PREFIX
            + "sns.dialog.include.video";

    public static final String COLLAGE_DEST_IMAGE_PATHS = KEY_PREFIX + "collage.destImagePaths";

    public static final String COLLAGE_IMAGE_REQUEST_LIST = KEY_PREFIX + "collage.requestImages";

    public static final String GALLERY_SORT_ORDER_VALUE = KEY_PREFIX + "sortordervalue";

    public static final String GALLERY_MAX_ATTACH_UPLOAD_SIZE = KEY_PREFIX
            + "gallery.max.attach.upload.size";
    public static final String RESIZE_LIST_SIZE = KEY_PREFIX + "resize.list.size";
    public static final String RESIZE_PROGRESS_TITLE = KEY_PREFIX + "resize.progress.title";
    public static final String GALLERY_GRID_ITEMS_KEY =
            KEY_PREFIX + "gallery.grid.items.holderkey";

    public static final String GRID_CELL_SIZE = KEY_PREFIX + "grid.cell.size";
    public static final String IMAGE_WIDTH_PIXEL_SIZE = KEY_PREFIX + "image.width.pixel.size";

    /**
     * Every feature switch shares the "feature." segment after the prefix.
     */
    public static final String GALLERY_FEATURE_ATTACH_FROM_SNS = KEY_PREFIX + "feature.sns";
    public static final String GALLERY_FEATURE_ATTACH_VIDEO_LINK = KEY_PREFIX + "feature.video.link";
    public static final String GALLERY_FEATURE_MERGING_VIDEOS = KEY_PREFIX
            + "feature.merging.videos";
    public static final String GALLERY_FEATURE_CREATING_GIF = KEY_PREFIX + "feature.creating.gif";
    public static final String GALLERY_FEATURE_CAMERA = KEY_PREFIX + "feature.camera";
    public static final String GALLERY_FEATURE_GROUP_IMAGE = KEY_PREFIX + "feature.group.image";
    public static final String GALLERY_FEATURE_IMAGE_EDITOR = KEY_PREFIX + "feature.image.editor";
    public static final String GALLERY_FEATURE_VIDEO_EDITOR = KEY_PREFIX + "feature.video.editor";

    public static final String GALLERY_RATIO_LIMITS = KEY_PREFIX + "gallerypicker.ratio.limits";

    public static final String GALLERY_INITIAL_BUCKET = KEY_PREFIX + "gallery.initial.bucket";

    public static final String GALLERY_GRID_PICKED_ITEMS = KEY_PREFIX
            + "gallery.grid.items.picked";
    public static final String GALLERY_GRID_POSITION = KEY_PREFIX + "gallery.grid.position";

    public static final String GALLERY_ALLOW_DECODE = KEY_PREFIX + "ImageFragment.galleryAllowDecode";

    /**
     * From here down to the group keys, the values have no KEY_PREFIX, so they are not in the
     * shared namespace.
     */
    public static final String GALLERY_BOTTOM_MENU_ONLY_TAKE_PHOTO = "gallery.bottombar.only.takephoto";
    public static final String GALLERY_BOTTOM_MENU_GONE = "gallery.bottombar.gone";

    public static final String GALLERY_SELECT_GO_IMAGE_EDITOR_CROP = "gallery.attach.go.imageeditor.crop";
    public static final String GALLERY_ATTACH_WITH_CROP_RESULT = "gallery.attach.with.crop.result";

    public static final String GROUP_PREVIEW_FOCUSED_ITEM = "gallery.group.preview.focused.item";
    public static final String GROUP_IMAGE_LAYOUT = "gallery.group.image.layout";
    public static final String GROUP_IMAGE_LIST = "gallery.group.image.list";

    /**
     * This value is equal to KEY_PREFIX + "gallery.item" but is written as a literal, so changing
     * KEY_PREFIX would not change it.
     */
    public static final String GALLERY_ITEM = "com.navercorp.gallerypicker.gallery.item";

}
