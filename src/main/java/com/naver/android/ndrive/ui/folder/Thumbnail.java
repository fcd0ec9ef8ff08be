/*
 * Decides what an ImageView shows for a drive entry: a folder image, an icon chosen by file
 * extension, or a thumbnail that ImageFetcher loads from a server URL built here. Control runs
 * from load through loadFile to a per-type loader. That loader calls either the NPhoto or the
 * NDrive thumbnail path, and each path builds its URL with a shared or personal variant depending
 * on the item. The only shared state is the static fileIconMap, filled once when the class loads.
 * The extension icon does double duty as the error image for fetches. The class also builds file
 * download URLs for personal and shared items.
 */
package com.naver.android.ndrive.ui.folder;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.naver.android.base.image.ImageFetcher;
import com.naver.android.ndrive.constants.NDriveConstants;
import com.naver.android.ndrive.constants.UrlConstants;
import com.naver.android.ndrive.constants.apis.ApiHelper;
import com.naver.android.ndrive.core.NDriveConfig;
import com.naver.android.ndrive.core.R;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.utils.NFileUtils;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.map.HashedMap;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;

public class Thumbnail {

    /**
     * Values for the type query parameter of getNPhotoThumbnailUrl; getNPhotoThumbnailType chooses
     * between TYPE_SMALL and TYPE_BIG from the view width, and callers may pass any of the four.
     */
    public static final String TYPE_SMALL = "f200_200";
    public static final String TYPE_BIG = "f400_400";
    public static final String TYPE_EXPORT = "w400";
    public static final String TYPE_PREVIEW = "m3";

    /**
     * Maps a lowercase extension to a drawable resource id. It is public and mutable, so an entry
     * added or removed elsewhere changes every later lookup in getFileIconResId.
     */
    public static Map<String, Integer> fileIconMap = new HashedMap<>();

    static {
        // Entries are inserted once, at class load. Every key here is lowercase and appears only
        // once, so no put overwrites an earlier one.
        fileIconMap.put("3g2", R.drawable.file_3g2);
        fileIconMap.put("3gp", R.drawable.file_3gp);
        fileIconMap.put("3gpp", R.drawable.file_3gpp);
        fileIconMap.put("alz", R.drawable.file_alz);
        fileIconMap.put("asf", R.drawable.file_asf);
        fileIconMap.put("avi", R.drawable.file_avi);
        fileIconMap.put("bmp", R.drawable.file_bmp);
        fileIconMap.put("doc", R.drawable.file_doc);
        fileIconMap.put("docx", R.drawable.file_docx);
        fileIconMap.put("exe", R.drawable.file_exe);
        fileIconMap.put("file", R.drawable.file_file);
        fileIconMap.put("fla", R.drawable.file_fla);
        fileIconMap.put("flv", R.drawable.file_flv);
        fileIconMap.put("gif", R.drawable.file_gif);
        fileIconMap.put("gul", R.drawable.file_gul);
        fileIconMap.put("hml", R.drawable.file_hml);
        fileIconMap.put("htm", R.drawable.file_htm);
        fileIconMap.put("html", R.drawable.file_html);
        fileIconMap.put("hwp", R.drawable.file_hwp);
        fileIconMap.put("ico", R.drawable.file_ico);
        fileIconMap.put("jpeg", R.drawable.file_jpeg);
        fileIconMap.put("jpg", R.drawable.file_jpg);
        fileIconMap.put("k3g", R.drawable.file_k3g);
        fileIconMap.put("m1v", R.drawable.file_m1v);
        fileIconMap.put("m2v", R.drawable.file_m2v);
        fileIconMap.put("mkv", R.drawable.file_mkv);
        fileIconMap.put("mov", R.drawable.file_mov);
        fileIconMap.put("mp3", R.drawable.file_mp3);
        fileIconMap.put("mp4", R.drawable.file_mp4);
        fileIconMap.put("mpeg", R.drawable.file_mpeg);
        fileIconMap.put("mpg", R.drawable.file_mpg);
        fileIconMap.put("mts", R.drawable.file_mts);
        fileIconMap.put("ndoc", R.drawable.file_ndoc);
        fileIconMap.put("nfrm", R.drawable.file_nfrm);
        fileIconMap.put("nppt", R.drawable.file_nppt);
        fileIconMap.put("nxls", R.drawable.file_nxls);
        fileIconMap.put("pdf", R.drawable.file_pdf);
        fileIconMap.put("png", R.drawable.file_png);
        fileIconMap.put("ppt", R.drawable.file_ppt);
        fileIconMap.put("pptx", R.drawable.file_pptx);
        fileIconMap.put("psd", R.drawable.file_psd);
        fileIconMap.put("rm", R.drawable.file_rm);
        fileIconMap.put("rtf", R.drawable.file_rtf);
        fileIconMap.put("skm", R.drawable.file_skm);
        fileIconMap.put("swf", R.drawable.file_swf);
        fileIconMap.put("tif", R.drawable.file_tif);
        fileIconMap.put("tiff", R.drawable.file_tiff);
        fileIconMap.put("ts", R.drawable.file_ts);
        fileIconMap.put("txt", R.drawable.file_txt);
        fileIconMap.put("wav", R.drawable.file_wav);
        fileIconMap.put("webm", R.drawable.file_webm);
        fileIconMap.put("wma", R.drawable.file_wma);
        fileIconMap.put("wmv", R.drawable.file_wmv);
        fileIconMap.put("xls", R.drawable.file_xls);
        fileIconMap.put("xlsx", R.drawable.file_xlsx);
        fileIconMap.put("zip", R.drawable.file_zip);
    }

    /**
     * Picks one of four outcomes. A null item gets the generic file icon. A non-file item gets the
     * folder image. A file without a thumbnail gets its extension icon. A file with a thumbnail
     * goes to loadFile. Each icon outcome sets CENTER_INSIDE, while the fetch path sets no scale
     * type here. The thumbnail view must be non-null in every branch.
     */
    public static void load(Activity activity, PropStat item, ImageFetcher imageFetcher, ImageView thumbnail) {
        if (item == null) {
            thumbnail.setImageResource(R.drawable.file_file);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        } else if (item.isFile()) {

            if (item.hasThumbnail()) {
                loadFile(activity, item, imageFetcher, thumbnail);
            } else {
                // For example, an href ending in "Photo.JPG" yields "jpg" and the jpg icon. A name
                // with no dot yields an empty string, which is not a key, so it falls back to
                // file_file.
                String extension = StringUtils.lowerCase(FilenameUtils.getExtension(item.getHref()));
                thumbnail.setImageResource(getFileIconResId(extension));
                thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

        } else {
            thumbnail.setImageResource(R.drawable.img_folder);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    /**
     * Each loader receives the extension icon as its error image, so a failed fetch shows the same
     * icon that a file without a thumbnail would show.
     */
    private static void loadFile(Activity activity, PropStat item, ImageFetcher imageFetcher, ImageView thumbnail) {
        // This extension is lowercased, so both the type lookup and the error icon match the
        // lowercase keys.
        String extension = StringUtils.lowerCase(FilenameUtils.getExtension(item.getHref()));
        int type = NFileUtils.getFileType(extension);
        // Codes 1 to 4 each go to their own loader. Any other code shows the icon at once, without
        // a network fetch.
        switch (type) {
            case 1:
                loadImageFile(activity, item, imageFetcher, thumbnail, getFileIconResId(extension));
                break;
            case 2:
                loadVideoFile(activity, item, imageFetcher, thumbnail, getFileIconResId(extension));
                break;
            case 3:
                loadAudioFile(activity, item, imageFetcher, thumbnail, getFileIconResId(extension));
                break;
            case 4:
                loadDocumentFile(activity, item, imageFetcher, thumbnail, getFileIconResId(extension));
                break;
            default:
                thumbnail.setImageResource(getFileIconResId(extension));
                thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                break;
        }
    }

    /**
     * This method is public and can be reached without load, so it checks hasThumbnail again and
     * also guards against a null fetcher. NDriveConfig.isNaver selects the NPhoto server;
     * otherwise it uses the same NDrive path as the other loaders.
     */
    public static void loadImageFile(Activity activity, PropStat item, ImageFetcher imageFetcher, ImageView thumbnail, int errorImageId) {
        if (item.hasThumbnail() && imageFetcher != null) {
            if (NDriveConfig.isNaver()) {
                loadNPhotoThumbnail(activity, item, imageFetcher, thumbnail, errorImageId);
            } else {
                loadNDriveThumbnail(activity, item, imageFetcher, thumbnail, errorImageId);
            }
        }

        else {
            thumbnail.setImageResource(errorImageId);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    /**
     * This loader never uses the NPhoto path. The thumbnail always comes from the NDrive download
     * URL whatever NDriveConfig says, and with no thumbnail or no fetcher the error icon is shown.
     */
    private static void loadVideoFile(Activity activity, PropStat item, ImageFetcher imageFetcher, ImageView thumbnail, int errorImageId) {
        if (item.hasThumbnail() && imageFetcher != null) {
            loadNDriveThumbnail(activity, item, imageFetcher, thumbnail, errorImageId);
        } else {
            thumbnail.setImageResource(errorImageId);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    /**
     * Same flow as loadVideoFile: NDrive URL when a thumbnail and a fetcher exist, otherwise the
     * error icon centred inside the view.
     */
    private static void loadAudioFile(Activity activity, PropStat item, ImageFetcher imageFetcher, ImageView thumbnail, int errorImageId) {
        if (item.hasThumbnail() && imageFetcher != null) {
            loadNDriveThumbnail(activity, item, imageFetcher, thumbnail, errorImageId);
        } else {
            thumbnail.setImageResource(errorImageId);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    /**
     * Same flow as loadVideoFile. The NDrive URL builders give file type 4 a png thumbnail path
     * regardless of width.
     */
    private static void loadDocumentFile(Activity activity, PropStat item, ImageFetcher imageFetcher, ImageView thumbnail, int errorImageId) {
        if (item.hasThumbnail() && imageFetcher != null) {
            loadNDriveThumbnail(activity, item, imageFetcher, thumbnail, errorImageId);
        } else {
            thumbnail.setImageResource(errorImageId);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }

    private static void loadNPhotoThumbnail(Activity activity, PropStat item, ImageFetcher imageFetcher, ImageView thumbnail, int errorImageId) {
        // The current view width decides the size type. Before layout getWidth() returns 0, and
        // getNPhotoThumbnailType then estimates the width from the screen.
        Uri uri = getNPhotoThumbnailUrl(activity, item, getNPhotoThumbnailType(activity, thumbnail.getWidth()));
        // Besides the error icon, img_box is also handed to the fetcher, and the URL is passed as
        // a string.
        imageFetcher.loadImage(uri.toString(), thumbnail, R.drawable.img_box, errorImageId);
    }

    // Shared items and items carrying an auth token go through the shared URL
    public static Uri getNPhotoThumbnailUrl(Context context, PropStat item, String thumbnailType) {
        // A null auth token makes isNotEmpty false, so only isShared or a non-empty token routes
        // to the shared builder.
        if (item.isShared(context) || StringUtils.isNotEmpty(item.getAuthToken())) {
            return getSharedNPhotoThumbnailUrl(context, item, thumbnailType);
        } else {
            return getMyNPhotoThumbnailUrl(context, item, thumbnailType);
        }
    }

    /**
     * The result has the form domain/12345?type=f200_200&size=2048 for resource number 12345 and a
     * file size of 2048. The size parameter carries the file size, not a pixel size.
     */
    private static Uri getMyNPhotoThumbnailUrl(Context context, PropStat item, String thumbnailType) {
        Uri.Builder builder = Uri.parse(UrlConstants.getThumbnailDomain()).buildUpon();
        builder.appendPath(Long.toString(item.getResourceNo()));
        builder.appendQueryParameter("type", thumbnailType);
        builder.appendQueryParameter("size", String.valueOf(item.getFileSize()));
        return builder.build();
    }

    private static Uri getSharedNPhotoThumbnailUrl(Context context, PropStat item, String thumbnailType) {
        Uri.Builder builder = Uri.parse(UrlConstants.getThumbnailDomain()).buildUpon();
        builder.appendPath(Long.toString(item.getResourceNo()));
        builder.appendQueryParameter("type", thumbnailType);
        // The token goes in as t, between type and size. Uri.Builder percent-encodes the value.
        builder.appendQueryParameter("t", item.getAuthToken());
        builder.appendQueryParameter("size", String.valueOf(item.getFileSize()));
        return builder.build();
    }

    private static String getNPhotoThumbnailType(Activity activity, int width) {

        // Not laid out yet: assume a third of the screen width
        if (width == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Integer division truncates, so a 1080-pixel-wide screen gives 360 and a 1000-pixel
            // one gives 333.
            width = metrics.widthPixels / 3;
        }

        // The boundary is inclusive. For example, a 1080-pixel screen gives 360, which is
        // TYPE_BIG, while a width of exactly 200 still gets TYPE_SMALL.
        return width <= 200 ? TYPE_SMALL : TYPE_BIG;
    }

    private static void loadNDriveThumbnail(Activity activity, PropStat item, ImageFetcher imageFetcher, ImageView thumbnail, int errorImageId) {
        // Unlike the NPhoto path, the raw width is passed through. A view that has not been laid
        // out reports 0, which falls under the 500 threshold and gets the smaller jpg.
        Uri uri = getNDriveThumbnailUrl(activity, item, thumbnail.getWidth());
        imageFetcher.loadImage(uri.toString(), thumbnail, R.drawable.img_box, errorImageId);
    }

    public static Uri getNDriveThumbnailUrl(Context context, PropStat item, int width) {
        // Uses the same shared-or-token rule as getNPhotoThumbnailUrl.
        if (item.isShared(context) || StringUtils.isNotEmpty(item.getAuthToken())) {
            return getSharedNDriveThumbnailUrl(context, item, width);
        } else {
            return getMyNDriveThumbnailUrl(context, item, width);
        }
    }

    private static Uri getMyNDriveThumbnailUrl(Context context, PropStat item, int width) {

        Uri.Builder builder = Uri.parse(UrlConstants.getUrl("/DoDownload.ndrive")).buildUpon();
        // ApiHelper's default parameters are appended first. The orgresource and size parameters
        // follow them, in that order.
        List<NameValuePair> pairs = ApiHelper.getDefaultParams(context);
        for (NameValuePair pair : pairs) {
            builder.appendQueryParameter(pair.getName(), pair.getValue());
        }

        String extension = FilenameUtils.getExtension(item.getHref());
        int type = NFileUtils.getFileType(extension);

        // Type 4 always gets a png path. Any other type gets a jpg chosen by width. For resource
        // 12345, a width of 360 gives "/.thumbnail/12345_thumbnail.jpg" and a width of 720 gives
        // "/.thumbnail/12345_thumbnail01.jpg".
        switch (type) {
            case 4: {
                builder.appendQueryParameter("orgresource", "/.thumbnail/" + item.getResourceNo() + "_thumbnail.png");
                break;
            }

            default: {
                if (width < 500) {
                    builder.appendQueryParameter("orgresource", "/.thumbnail/" + item.getResourceNo() + "_thumbnail.jpg");
                } else {
                    builder.appendQueryParameter("orgresource", "/.thumbnail/" + item.getResourceNo() + "_thumbnail01.jpg");
                }
                break;
            }
        }

        builder.appendQueryParameter("size", String.valueOf(item.getFileSize()));

        return builder.build();
    }

    private static Uri getSharedNDriveThumbnailUrl(Context context, PropStat item, int width) {
        // Builds the same thumbnail path as getMyNDriveThumbnailUrl but sends it as subpath on the
        // share endpoint. It then adds the item's share number and three owner fields ahead of
        // size.
        Uri.Builder builder = Uri.parse(UrlConstants.getUrl("/Share/GetFileDown.ndrive")).buildUpon();
        List<NameValuePair> pairs = ApiHelper.getDefaultParams(context);
        for (NameValuePair pair : pairs) {
            builder.appendQueryParameter(pair.getName(), pair.getValue());
        }

        String extension = FilenameUtils.getExtension(item.getHref());
        int type = NFileUtils.getFileType(extension);

        switch (type) {
            case 4: {
                builder.appendQueryParameter("subpath", "/.thumbnail/" + item.getResourceNo() + "_thumbnail.png");
                break;
            }

            default: {
                if (width < 500) {
                    builder.appendQueryParameter("subpath", "/.thumbnail/" + item.getResourceNo() + "_thumbnail.jpg");
                } else {
                    builder.appendQueryParameter("subpath", "/.thumbnail/" + item.getResourceNo() + "_thumbnail01.jpg");
                }
                break;
            }
        }

        builder.appendQueryParameter("shareno", Long.toString(item.getShareNo()));
        builder.appendQueryParameter("ownerid", item.getOwnerId());
        // Owner index and owner idc are converted with String.valueOf, while ownerid is appended
        // as the item returns it.
        builder.appendQueryParameter("owneridx", String.valueOf(item.getOwnerIdx()));
        builder.appendQueryParameter("owneridcnum", String.valueOf(item.getOwnerIdc()));
        builder.appendQueryParameter("size", String.valueOf(item.getFileSize()));

        return builder.build();
    }

    public static int getFileIconResId(String extension) {
        // Keys are lowercase, so the extension is lowercased here for every caller. A null or
        // empty extension also falls back to file_file.
        extension = StringUtils.lowerCase(extension);
        // The containsKey check keeps get from returning null, which would throw when unboxed to
        // int. Every stored value is a non-null resource id.
        return fileIconMap.containsKey(extension) ? fileIconMap.get(extension) : R.drawable.file_file;
    }

    /**
     * Only isShared decides the endpoint here. Unlike the thumbnail builders, a non-empty auth
     * token alone does not select the shared form. All numeric fields are turned into strings
     * before the call.
     */
    public static Uri getDownloadUrl(Activity activity, PropStat item) {
        if (item.isShared(activity)) {
            return getSharedFileDownloadUrl(activity, String.valueOf(item.getResourceNo()), String.valueOf(item.getShareNo()), item.getOwnerId(), String.valueOf(item.getOwnerIdx()), String.valueOf(item.getOwnerIdc()));
        } else {
            return getMyFileDownloadUrl(activity, String.valueOf(item.getResourceNo()));
        }
    }

    public static Uri getMyFileDownloadUrl(Activity activity, String resourceNo) {
        Uri.Builder builder = Uri.parse(UrlConstants.getUrl("/DoDownloadByRn.ndrive")).buildUpon();
        // substringBefore keeps the text before the first colon, so "12345:7" becomes "12345". A
        // value with no colon is kept whole.
        builder.appendQueryParameter("resourceno", StringUtils.substringBefore(resourceNo, ":"));
        // Besides a fixed auth of 0, the service type and the signed-in user's id and index are
        // read from UserPreferences on every call.
        builder.appendQueryParameter("auth", "0");
        builder.appendQueryParameter("svctype", NDriveConstants.getServiceType(activity));
        builder.appendQueryParameter("userid", UserPreferences.getInstance(activity).getUserId());
        builder.appendQueryParameter("useridx", String.valueOf(UserPreferences.getInstance(activity).getUserIdx()));
        return builder.build();
    }

    public static Uri getSharedFileDownloadUrl(Activity activity, String resourceNo, String shareNo, String ownerId, String ownerIdx, String ownerIdCnum) {
        // Takes the same parameters as getMyFileDownloadUrl plus the share and owner fields. Those
        // fields arrive as caller-supplied strings and are appended as given.
        Uri.Builder builder = Uri.parse(UrlConstants.getUrl("/Share/GetFileDownByRn.ndrive")).buildUpon();
        builder.appendQueryParameter("resourceno", StringUtils.substringBefore(resourceNo, ":"));
        builder.appendQueryParameter("shareno", shareNo);
        builder.appendQueryParameter("ownerid", ownerId);
        builder.appendQueryParameter("owneridx", ownerIdx);
        builder.appendQueryParameter("owneridcnum", ownerIdCnum);
        builder.appendQueryParameter("auth", "0");
        builder.appendQueryParameter("svctype", NDriveConstants.getServiceType(activity));
        builder.appendQueryParameter("userid", UserPreferences.getInstance(activity).getUserId());
        builder.appendQueryParameter("useridx", String.valueOf(UserPreferences.getInstance(activity).getUserIdx()));
        return builder.build();
    }

}
