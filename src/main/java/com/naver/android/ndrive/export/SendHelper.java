/*
 * Sends share links and local or server files from the app to other apps on the device. Most link
 * methods check the data-exceeded quota, then build an ACTION_SEND or ACTION_VIEW intent aimed at
 * a package name read from string resources, and turn ActivityNotFoundException into an install
 * dialog and other failures into a toast. Kakao goes through its share SDK instead. File sharing
 * builds ShareCompat stream intents whose MIME type comes from makeMimeType over the items'
 * lowercased extensions. The cafe, blog, mail and direct methods for server items run a quota
 * check, then an app check, then (except direct) a type check before handing the items to a sender
 * object.
 */
package com.naver.android.ndrive.export;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;
import androidx.core.app.ShareCompat.IntentBuilder;
import androidx.fragment.app.FragmentActivity;

import com.google.common.collect.Lists;
import com.kakao.sdk.share.ShareClient;
import com.kakao.sdk.template.model.Button;
import com.kakao.sdk.template.model.Content;
import com.kakao.sdk.template.model.FeedTemplate;
import com.kakao.sdk.template.model.Link;
import com.naver.android.ndrive.data.model.DeviceMediaData;
import com.naver.android.ndrive.data.model.PropStat;
import com.naver.android.ndrive.prefs.UserPreferences;
import com.naver.android.ndrive.ui.core.NDriveBaseActivity;
import com.naver.android.ndrive.ui.dialog.DialogHelper;
import com.naver.android.ndrive.ui.dialog.DialogType;
import com.naver.android.ndrive.ui.dialog.TaskBlockedDialogOpener;
import com.naver.android.ndrive.ui.music.player.MusicData;
import com.naver.android.ndrive.utils.FileTypeUtils;
import com.naver.android.ndrive.utils.MaskingUtils;
import com.naver.android.ndrive.utils.NFileUtils;
import com.naver.android.ndrive.utils.PhotoUrls;
import com.naver.android.ndrive.utils.SpaceUtils;
import com.naver.android.ndrive.utils.TempFileUtils;
import com.naver.android.ndrive.utils.ToastUtils;
import com.nhn.android.ndrive.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * 파일 또는 URL 을 다른 앱으로 공유할 때 사용하는 도우미 클래스입니다.
 */

public class SendHelper {

    public static final int LOCAL_FILE_SHARE_MAX_COUNT = 2000;

    /**
     * Shares a Kakao feed with no preview image by passing an empty image URL to the
     * three-argument overload.
     */
    public static void sendUrlToKakaoApp(NDriveBaseActivity activity, String message) {
        sendUrlToKakaoApp(activity, message, "");
    }

    public static void sendUrlToKakaoApp(NDriveBaseActivity activity, String message, String imageUrl) {
        Timber.d("sendUrlToKakaoApp() message = %s\nimageUrl = %s", message, imageUrl);
        // A null image URL becomes empty so the Content built below always gets a non-null string.
        if (imageUrl == null) {
            imageUrl = "";
        }

        if (StringUtils.isEmpty(message)) {
            Timber.d("message is empty!!!");
            return;
        }

        // Unlike the Line and Band methods, an empty message returns silently before the quota
        // check, so no blocking notice is shown for it.
        if (SpaceUtils.INSTANCE.isDataExceeded(activity)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, "none", null);
            return;
        }

        // When neither scheme is found, url stays empty and the whole message stays as the
        // caption; the share still goes ahead with an empty link.
        String url = "";
        if (StringUtils.contains(message, "http://")) {
            url = StringUtils.substring(message, message.indexOf("http://"));
            message = StringUtils.substring(message, 0, message.indexOf("http://"));
        } else if (StringUtils.contains(message, "https://")) {
            url = StringUtils.substring(message, message.indexOf("https://"));
            message = StringUtils.substring(message, 0, message.indexOf("https://"));
        } else {
            Timber.d("invite URL is empty!!!");
        }

        // Drops exactly one trailing newline, the one before the URL, so "a\n\n" becomes "a\n".
        if (StringUtils.endsWith(message, "\n")) {
            message = message.substring(0, message.lastIndexOf("\n"));
        }

        // The same URL serves as both the web and mobile-web target, and the button below reuses
        // this link, so tapping the card or the button opens one address.
        Link link = new Link(url, url);
        Content content = new Content(message, imageUrl, link);

        Button button = new Button(activity.getString(R.string.cleanup_guide_show_details), link);
        FeedTemplate feedTemplate = new FeedTemplate(
                content,
                null,
                null,
                Lists.newArrayList(button)
        );

        // The SDK only builds the share intent, so this callback must launch it itself. On error a
        // toast is shown and nothing starts. The callback returns Unit because the SDK declares a
        // Kotlin function type.
        ShareClient.getInstance().shareDefault(activity, feedTemplate, (sharingResult, throwable) -> {
            if (throwable != null) {
                Timber.w(throwable);
                activity.showShortToast(activity.getString(R.string.dialog_message_no_link_app));
            } else if (sharingResult != null) {
                activity.startActivity(sharingResult.getIntent());

                // 경고 메시지 존재 여부 확인
                if (!sharingResult.getWarningMsg().isEmpty()) {
                    // Warnings are only logged; the intent has already been started above.
                    Timber.w(
                        "WarningMsg=%s, ArgumentMsg=%s",
                        sharingResult.getWarningMsg().toString(),
                        sharingResult.getArgumentMsg().toString()
                    );
                }
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * The quota check runs before the empty-message check, so a blocked user sees the notice even
     * with no message. ActivityNotFoundException means the LINE package is not installed, which
     * opens the install dialog.
     */
    public static void sendUrlToLineApp(NDriveBaseActivity activity, String message) {
        if (SpaceUtils.INSTANCE.isDataExceeded(activity)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, "none", null);
            return;
        }

        String packageName = activity.getString(R.string.line_app_package_name);

        if (!StringUtils.isEmpty(message)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, message);
            intent.setPackage(packageName);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                activity.showDialog(DialogType.InstallLineApp);
            } catch (Exception e) {
                activity.showShortToast(activity.getString(R.string.dialog_message_no_link_app));
            }
        }
    }

    public static void sendUrlToBandApp(NDriveBaseActivity activity, String message) {
        if (SpaceUtils.INSTANCE.isDataExceeded(activity)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, "none", null);
            return;
        }

        String packageName = activity.getString(R.string.band_app_package_name);

        if (!StringUtils.isEmpty(message)) {
            // Band is reached with ACTION_VIEW on a custom-scheme post URI rather than
            // ACTION_SEND, so the text travels in the URI query.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(buildBandPostUri(activity, message));
            intent.setPackage(packageName);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                activity.showDialog(DialogType.InstallBandApp);
            } catch (Exception e) {
                activity.showShortToast(activity.getString(R.string.dialog_message_no_link_app));
            }
        }
    }

    /**
     * Sends no package, so the system chooser lists every app that accepts plain text; any launch
     * failure shows the no-app toast.
     */
    public static void sendUrlToOtherApp(NDriveBaseActivity activity, String message) {

        if (StringUtils.isEmpty(message)) {
            return;
        }

        if (SpaceUtils.INSTANCE.isDataExceeded(activity)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, "none", null);
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);

        try {
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (Exception e) {
            activity.showShortToast(activity.getString(R.string.dialog_message_no_link_app));
        }
    }

    /**
     * Builds a subject from a resource string filled with the masked user name, so the full user
     * ID is not put into the mail subject.
     */
    public static void sendUrlToMailApp(NDriveBaseActivity activity, String message) {
        if (activity == null || SpaceUtils.INSTANCE.isDataExceeded(activity)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, "none", null);
            return;
        }
        if (!StringUtils.isEmpty(message)) {
            String packageName = activity.getString(R.string.mail_app_package_name);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.send_mail_default_title,
                MaskingUtils.maskUserId(UserPreferences.getInstance(activity).getUserName())
            ));
            intent.putExtra(Intent.EXTRA_TEXT, message);
            intent.setPackage(packageName);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                activity.showDialog(DialogType.InstallNaverMail);
            } catch (Exception e) {
                activity.showShortToast(activity.getString(R.string.dialog_message_no_link_app));
            }
        }
    }

    /**
     * Returns silently on a null activity or empty message before checking the quota; a missing
     * blog app opens the blog install dialog.
     */
    public static void sendUrlToBlogApp(NDriveBaseActivity activity, String message) {
        if (activity == null || StringUtils.isEmpty(message)) {
            return;
        }
        if (SpaceUtils.INSTANCE.isDataExceeded(activity)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, "none", null);
            return;
        }
        String packageName = activity.getString(R.string.blog_app_package_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.showDialog(DialogType.InstallNaverBlog);
        } catch (Exception e) {
            activity.showShortToast(activity.getString(R.string.dialog_message_no_link_app));
        }
    }

    /**
     * Same flow as the blog method, but aimed at the cafe package and its install dialog.
     */
    public static void sendUrlToCafeApp(NDriveBaseActivity activity, String message) {
        if (activity == null || StringUtils.isEmpty(message)) {
            return;
        }
        if (SpaceUtils.INSTANCE.isDataExceeded(activity)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, "none", null);
            return;
        }
        String packageName = activity.getString(R.string.cafe_app_package_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.showDialog(DialogType.InstallNaverCafe);
        } catch (Exception e) {
            activity.showShortToast(activity.getString(R.string.dialog_message_no_link_app));
        }
    }

    /**
     * Opens the default SMS composer through an "sms:" URI with the text in the "sms_body" extra;
     * no package is set. Failures show a toast through ToastUtils rather than through the
     * activity.
     */
    public static void sendUrlToMessageApp(NDriveBaseActivity activity, String message) {
        if (StringUtils.isEmpty(message)) {
            return;
        }
        if (SpaceUtils.INSTANCE.isDataExceeded(activity)) {
            TaskBlockedDialogOpener.showTaskNotice(activity, "none", null);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("sms:"));
        intent.putExtra("sms_body", message);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.toast(activity.getString(R.string.dialog_message_no_link_app), 0);
        }
    }

    /**
     * Produces "<band scheme>://create/post?text=<message>"; appendQueryParameter encodes the
     * message, so spaces, newlines and ampersands in it survive as one parameter.
     */
    @NonNull
    private static Uri buildBandPostUri(NDriveBaseActivity activity, String message) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(activity.getString(R.string.band_app_scheme));
        builder.authority("create");
        builder.appendPath("post");
        builder.appendQueryParameter("text", message);
        return builder.build();
    }

    /**
     * Shares many device files in one chooser. The MIME type is worked out from every item's
     * extension, but items whose file cannot be turned into a Uri are left out of the streams. If
     * every item is left out, the chooser still opens with no streams attached.
     */
    public static void sendLocalFilesToOtherApps(FragmentActivity activity, @NonNull List<DeviceMediaData> items) {
        if (activity == null || CollectionUtils.isEmpty(items)) {
            return;
        }

        IntentBuilder builder = ShareCompat.IntentBuilder.from(activity);
        builder.setType(makeMimeType(getExtensionsFromDeviceMediaData(items)));

        for (DeviceMediaData item : items) {
            Uri uri = NFileUtils.getUriFromFile(activity, new File(item.getData()));
            if (uri != null) {
                builder.addStream(uri);
            }
        }
        Intent intent = builder.getIntent();

        try {
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (Exception e) {
            ToastUtils.toast(R.string.dialog_message_no_link_app, 0);
            Timber.d(e, e.toString());
        }
    }

    /**
     * Shares one device file, with its lowercased extension choosing the MIME type; an item with
     * an empty path is ignored.
     */
    public static void sendLocalFileToOtherApps(NDriveBaseActivity activity, DeviceMediaData item) {
        if (activity == null || item == null || StringUtils.isEmpty(item.getData())) {
            return;
        }

        File file = new File(item.getData());
        shareLocalFile(activity, StringUtils.lowerCase(FilenameUtils.getExtension(item.getData())),
            file);
    }

    public static void sendLocalFileToOtherApps(NDriveBaseActivity activity, MusicData item) {
        if (activity == null || item == null || StringUtils.isEmpty(item.getMusicUri())) {
            return;
        }

        // The file comes from the parsed URI's path, while the extension is read from the raw URI
        // string, so a query or fragment on that string can change the extension used.
        File file = new File(Uri.parse(item.getMusicUri()).getPath());
        shareLocalFile(activity, StringUtils.lowerCase(FilenameUtils.getExtension(item.getMusicUri())), file);
    }

    /**
     * Returns one extension per item, in list order, for makeMimeType to classify.
     */
    @NonNull
    private static List<String> getExtensionsFromPropStats(@NonNull List<PropStat> items) {
        List<String> extensions = new ArrayList<>();
        for (PropStat propStat : items) {
            // 라이브 모션은 jpg 확장자로 취급
            if (propStat.hasLiveMotion()) {
                extensions.add("jpg");
            } else {
                extensions.add(StringUtils.lowerCase(FilenameUtils.getExtension(propStat.getHref())));
            }
        }
        return extensions;
    }

    /**
     * Reads values in index order with valueAt, which for a SparseArray is ascending key order;
     * keys themselves are ignored.
     */
    public static List<String> getExtensionsFromDeviceMediaData(@NonNull SparseArray<DeviceMediaData> items) {
        List<String> extensions = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            extensions.add(
                StringUtils.lowerCase(
                    FilenameUtils.getExtension(
                        items.valueAt(i).getData()
                    )
                )
            );
        }
        return extensions;
    }

    @NonNull
    public static List<String> getExtensionsFromDeviceMediaData(@NonNull List<DeviceMediaData> items) {
        List<String> extensions = new ArrayList<>();
        for (DeviceMediaData deviceMediaData : items) {
            extensions.add(
                StringUtils.lowerCase(
                    FilenameUtils.getExtension(
                        deviceMediaData.getData()
                    )
                )
            );
        }
        return extensions;
    }

    /**
     * Shares one file through the chooser with a single content Uri stream.
     */
    private static void shareLocalFile(@NonNull NDriveBaseActivity activity, @Nullable String extension, @NonNull File file) {
        IntentBuilder builder = IntentBuilder.from(activity);

        builder.setType(FileTypeUtils.getMimeTypeFromExtension(extension));

        builder.addStream(NFileUtils.getUriFromFile(activity, file));

        Intent intent = builder.getIntent();
        // Grants read access on the content Uri so the receiving app can open the stream.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (Exception e) {
            ToastUtils.toast(R.string.dialog_message_no_link_app, 0);
            Timber.d(e, e.toString());
        }
    }

    @NonNull
    public static Intent makeIntent(@NonNull Activity activity, @NonNull List<PropStat> files) {
        IntentBuilder builder = IntentBuilder.from(activity);
        builder.setType(makeMimeType(getExtensionsFromPropStats(files)));

        for (PropStat file : files) {
            String href = file.getHref();
            if (file.hasLiveMotion()) {
                href = PhotoUrls.getLiveMotionWorkFileHref(file);
            }
            File localFile = TempFileUtils.getFile(activity, href);
            // Items with no temp copy are skipped, but the MIME type above was already worked out
            // from all items, so it can describe files that are not attached.
            if (localFile != null) {
                builder.addStream(NFileUtils.getUriFromFile(activity, localFile));
            }
        }
        Intent intent = builder.getIntent();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    @NonNull
    public static String makeMimeType(@NonNull List<String> extentions) {
        int countOfImage = 0;
        int countOfVideo = 0;
        int countOfAudio = 0;

        for (String extention : extentions) {
            String mimeType = FileTypeUtils.getMimeTypeFromExtension(extention);
            // The size test sits inside the loop, so for a one-item list it returns on the first
            // pass and never counts.
            if (extentions.size() == 1) {
                if (StringUtils.isNotEmpty(mimeType)) {
                    return mimeType;
                }
                return "application/octet-stream";
            }

            if (FileTypeUtils.isImage(mimeType)) {
                countOfImage++;
            } else if (FileTypeUtils.isVideo(mimeType)) {
                countOfVideo++;
            } else if (FileTypeUtils.isAudio(mimeType)) {
                countOfAudio++;
            }
        }

        // Checks run image, then video, then audio; each wins only when its count equals the list
        // size.
        if (countOfImage == extentions.size()) {
            return "image/*";
        } else if (countOfVideo == extentions.size()) {
            return "video/*";
        } else if (countOfAudio == extentions.size()) {
            return "audio/*";
        }

        return "*/*";
    }

    /**
     * Under an exceeded quota, the task is blocked only if at least one item is not already
     * shared; a set made up only of shared items proceeds. After that, a missing cafe app opens
     * its install dialog and an unsupported file type opens the type-limit dialog, each before
     * anything is sent.
     */
    public static void sendToCafeApp(NDriveBaseActivity activity, SparseArray<PropStat> items) {
        if (activity == null || items == null || items.size() <= 0) {
            return;
        }
        if (SpaceUtils.INSTANCE.isDataExceeded(activity)) {
            for (int i = 0; i < items.size(); i++) {
                if (!items.valueAt(i).isShared(activity)) {
                    TaskBlockedDialogOpener.showTaskNotice(activity, "none", null);
                    return;
                }
            }
        }
        CafeSender sender = new CafeSender(items);

        if (!sender.hasApp(activity)) {
            DialogHelper.showDialog(activity, DialogType.InstallNaverCafe);
            return;
        }

        if (!sender.isValidType(activity)) {
            DialogHelper.showDialog(activity, DialogType.DefaultFileTypeLimit);
            return;
        }

        sender.send(activity);
    }

    /**
     * Same gate sequence as the cafe method, aimed at the blog app and its install dialog.
     */
    public static void sendToBlogApp(NDriveBaseActivity activity, SparseArray<PropStat> items) {
        if (activity == null || items == null || items.size() <= 0) {
            return;
        }
        if (SpaceUtils.INSTANCE.isDataExceeded(activity)) {
            for (int i = 0; i < items.size(); i++) {
                if (!items.valueAt(i).isShared(activity)) {
                    TaskBlockedDialogOpener.showTaskNotice(activity, "none", null);
                    return;
                }
            }
        }
        BlogSender sender = new BlogSender(items);

        if (!sender.hasApp(activity)) {
            DialogHelper.showDialog(activity, DialogType.InstallNaverBlog);
            return;
        }

        if (!sender.isValidType(activity)) {
            DialogHelper.showDialog(activity, DialogType.DefaultFileTypeLimit);
            return;
        }

        sender.send(activity);
    }

    /**
     * Same gate sequence as the cafe method, aimed at the mail app and its install dialog.
     */
    public static void sendToMailApp(NDriveBaseActivity activity, SparseArray<PropStat> items) {
        if (activity == null || items == null || items.size() <= 0) {
            return;
        }
        if (SpaceUtils.INSTANCE.isDataExceeded(activity)) {
            for (int i = 0; i < items.size(); i++) {
                if (!items.valueAt(i).isShared(activity)) {
                    TaskBlockedDialogOpener.showTaskNotice(activity, "none", null);
                    return;
                }
            }
        }
        MailSender sender = new MailSender(items);

        if (!sender.hasApp(activity)) {
            DialogHelper.showDialog(activity, DialogType.InstallNaverMail);
            return;
        }

        if (!sender.isValidType(activity)) {
            DialogHelper.showDialog(activity, DialogType.DefaultFileTypeLimit);
            return;
        }

        sender.send(activity);
    }

    /**
     * Sends straight to the given component. It runs the same quota rule, and a missing target
     * shows the no-link-app dialog; no file-type check is made before sending.
     */
    public static void sendToAppDirectly(NDriveBaseActivity activity, SparseArray<PropStat> items, ComponentName componentName) {
        if (activity == null || items == null || items.size() <= 0) {
            return;
        }
        if (SpaceUtils.INSTANCE.isDataExceeded(activity)) {
            for (int i = 0; i < items.size(); i++) {
                if (!items.valueAt(i).isShared(activity)) {
                    TaskBlockedDialogOpener.showTaskNotice(activity, "none", null);
                    return;
                }
            }
        }

        DefaultSender sender = new DefaultSender(items);

        if (!sender.hasApp(activity)) {
            DialogHelper.showDialog(activity, DialogType.NoLinkApp);
            return;
        }

        sender.send(activity, componentName);
    }
}
