/*
 * Maps a requested or display-derived pixel size to a thumbnail variant and adds that variant's
 * code to an image URL as its "type" query parameter. Most getters take an explicit size or, given
 * zero, use a third of the default display width. With no Context they fall back to a fixed size
 * or type. The crop, recycled and resize families each use their own thresholds, and from() maps a
 * textual size to a resize type.
 */
package com.naver.android.ndrive.ui.common;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public enum ThumbnailType {
    NOT_THUMBNAIL(""),
    TYPE_CROP_200("f200_200"),
    TYPE_CROP_400("f400_400"),
    TYPE_CROP_600("f600_600"),
    FACE_CROP_800("f800_800"),
    FACE_CROP_1000("f1000_1000"),

    TYPE_CROP_600_450("f600_450"),

    TYPE_RESIZE_1280("m1280_1280_2"),
    TYPE_RESIZE_1280_AUTO_ROTATE("m1280_1280_auto_rotate"),
    TYPE_RESIZE_1024("m20"),
    TYPE_RESIZE_640("m640_2"),
    TYPE_RESIZE_400("m400"),
    TYPE_RESIZE_200("m200"),
    TYPE_RESIZE_60("m60"),

    FACE_TYPE_SMALLEST("ff42_42"),
    FACE_TYPE_SMALL("ff200_200"),
    FACE_TYPE_BIG("ff400_400"),
    FACE_TYPE_MOMENT("ff612_431"),

    TYPE_RECYCLED_200("f200_200_r"),
    TYPE_RECYCLED_400("f400_400_r"),
    TYPE_RECYCLED_600("f600_600_r"),

    TYPE_SCHEME_600("w600"),
    TYPE_SCHEME_1080("w1080"),

    TYPE_FF48("ff48"),
    TYPE_S1("s1"),

    TYPE_LIVE_MOTION("m1280_1280_motion_3000"),
    ;

    /**
     * Code sent as the "type" query value; set once per constant and returned by toString().
     */
    private String typeName;
    private static final int FILE_SIZE_LIMIT_FOR_2560 = 52428800;

    ThumbnailType(String typeName) {
        this.typeName = typeName;
    }

    public static ThumbnailType getCropType(Context context) {
        return pickCropType(context, 0);
    }

    public static ThumbnailType getCropType(int imageSize) {
        return pickCropType(null, imageSize);
    }

    /**
     * A size of zero means "derive it": with no Context it becomes 600, otherwise a third of the
     * display width, e.g. 1080 / 3 = 360. Bounds are inclusive, so 360 gives TYPE_CROP_400,
     * exactly 200 gives TYPE_CROP_200, and any negative size gives TYPE_FF48.
     */
    private static ThumbnailType pickCropType(Context context, int imageSize) {
        if (imageSize == 0) {
            DisplayMetrics metrics = new DisplayMetrics();

            if (context == null) {
                //권장된 컨텍스트가 없을 때는 600사이즈를 내려준다.
                imageSize = 600;
            } else {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                display.getMetrics(metrics);
                imageSize = metrics.widthPixels / 3;
            }
        }

        if (imageSize <= 48) {
            return TYPE_FF48;
        } else if (imageSize <= 68) {
            return TYPE_S1;
        } else if (imageSize <= 200) {
            return TYPE_CROP_200;
        } else if (imageSize <= 400) {
            return TYPE_CROP_400;
        } else {
            return TYPE_CROP_600;
        }
    }

    public static ThumbnailType getRecycledType(Context context) {
        return pickRecycledType(context, 0);
    }

    public static ThumbnailType getRecycledType(int imageSize) {
        return pickRecycledType(null, imageSize);
    }


    /**
     * Same derivation as pickCropType but the no-Context default is 400; a 1080 px display gives
     * 360 and so TYPE_RECYCLED_400, while 200 or less, negatives included, gives
     * TYPE_RECYCLED_200.
     */
    private static ThumbnailType pickRecycledType(Context context, int imageSize) {
        if (imageSize == 0) {
            DisplayMetrics metrics = new DisplayMetrics();

            if (context == null) {
                //권장된 컨텍스트가 없을 때는 400사이즈를 내려준다.
                imageSize = 400;
            } else {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                display.getMetrics(metrics);
                imageSize = metrics.widthPixels / 3;
            }
        }

        if (imageSize <= 200) {
            return TYPE_RECYCLED_200;
        } else if (imageSize <= 400) {
            return TYPE_RECYCLED_400;
        } else {
            return TYPE_RECYCLED_600;
        }
    }

    public static ThumbnailType getResizeType(Context context) {
        // The context-only overload goes through getResizeType(Context, int) and so returns a
        // TYPE_RESIZE_* value.
        return getResizeType(context, 0);
    }

    public static ThumbnailType getResizeType(int imageSize) {
        return getResizeType(null, imageSize);
    }

    /**
     * A zero size without a Context returns TYPE_RESIZE_640 at once, and the thresholds are
     * exclusive, unlike the crop pickers: 200 gives TYPE_RESIZE_400 and 640 gives
     * TYPE_RESIZE_1280.
     */
    public static ThumbnailType getResizeType(Context context, int imageSize) {
        if (imageSize == 0) {
            DisplayMetrics metrics = new DisplayMetrics();

            if (context == null) {
                //권장된 컨텍스트가 없을 때는 640사이즈를 내려준다.
                return TYPE_RESIZE_640;
            } else {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                display.getMetrics(metrics);
                imageSize = metrics.widthPixels / 3;
            }
        }

        if (imageSize < 60) {
            return TYPE_RESIZE_60;
        } else if (imageSize < 200) {
            return TYPE_RESIZE_200;
        } else if(imageSize < 400) {
            return TYPE_RESIZE_400;
        } else if (imageSize < 640) {
            return TYPE_RESIZE_640;
        } else {
            return TYPE_RESIZE_1280;
        }
    }

    /**
     * CloudPathUrl의 type파라메터가정의된 이미지 URL을 반환한다.
     *
     * @param cloudPathUrl type파라메터가 정의되지 않은 이미지 Url
     */
    public String append(String cloudPathUrl) {
        // Uri.Builder encodes the code and adds it after any existing query parameters, so a URL
        // that already has "type" ends up with two.
        Uri.Builder builder = Uri.parse(cloudPathUrl).buildUpon();
        builder.appendQueryParameter("type", typeName);
        return builder.toString();
    }

    /**
     * Uses the full display width when isFullWidth is true, else a third of it, with its own
     * thresholds: a 1080 px display gives TYPE_RESIZE_1280 at full width but 360 and
     * TYPE_RESIZE_400 at a third. Nothing below TYPE_RESIZE_400 is returned.
     */
    public static ThumbnailType getResizeType(final Context context, final boolean isFullWidth) {
        if (context == null) {
            return TYPE_RESIZE_640;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        if(!isFullWidth) {
            width = width / 3;
        }

        if (width < 400) {
            return TYPE_RESIZE_400;
        } else if (width < 720) {
            return TYPE_RESIZE_640;
        } else {
            return TYPE_RESIZE_1280;
        }
    }

    @Override
    public String toString() {
        return typeName;
    }


    /**
     * Only the five exact strings map to resize types; any other value, "400" included, falls
     * through to TYPE_SCHEME_1080, and null throws NullPointerException because a String switch
     * calls hashCode on it.
     */
    public static ThumbnailType from(String imageType) {
        switch (imageType) {
            case "1280":
                return TYPE_RESIZE_1280;
            case "1024":
                return TYPE_RESIZE_1024;
            case "640":
                return TYPE_RESIZE_640;
            case "200":
                return TYPE_RESIZE_200;
            case "60":
                return TYPE_RESIZE_60;
        }

        return TYPE_SCHEME_1080;
    }
}
