package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * Stand-in for the storage service's API, which can't be had: the servers at api.cloudstorage.example,
 * fs.cloudstorage.example and gmapi.drive.portal.example (ApiFileApis, FileApis, FileDownloadApis, MapiApis,
 * MapiUploadApis, ApiTrashApis, ApiQuotaApis, ApiUserApis, ApiLinkApis, FileVersionRemoteSource), the photo API at apis.portal.example and
 * api.photo.drive.portal.example (PhotoCommonApis' timeline, summaries, albums, random files, filters, migrations,
 * flashbacks, colours, slideshow music; PhotoCleanUpApis' counts) and the thumbnail hosts, the same service
 * under the other hosts that the code names for it (fs.cloudstore.example, *.storage-app.example), and the notice
 * board (api.appnotice.naver.com, NaverNoticeManager's notice list and count, from the store's notices/) and the
 * notification list (cloudstorage.example, EmsApis' notifications, from the store's notifications/), and the access
 * token of an attach link without sign-in (/upload/getAccessToken.json on cloudstorage.naver.com, which SchemeBO names,
 * and g2n.portal.example, which UrlConstants gives it: one token that the store keeps as uploadAccessToken). It is reached
 * through LoopbackProxy, to which the run points the app by the JVM's proxy and trust-store settings; no address
 * in the code is changed.
 *
 * The store is a real folder tree on disk: files/ holds the user's folders and files (their sizes and dates are
 * the files' own), trash/KEY/ what was deleted, partial/ uploads under way, versions/KEY/NO the contents that an
 * upload overwrote (FileVersionRemoteSource lists and restores them, as "vNO"), and index.properties the resource keys
 * (key.KEY = path under files/, "root" is files/ itself), the trash records, share links and photo albums, member
 * shares and shared albums, link settings, terms, push devices and their flags. The
 * photo timeline is the stored images and videos, dated by their EXIF date (else the file's) and sized from the
 * image. Every answer is computed from the store and the request, in the app's DriveApiResponse form {code, message,
 * result} (photo API: {resultcode, message, resultvalue}); errors come as the app's NDriveApiResultCode numbers in
 * "code", as ThrowInterceptor reads them (1008/1009 a name taken by a folder/file, as the CMS table reads them, 36 not found, 22 over quota;
 * /file/mkdir.api's 1008 holds the taken folder's key in result);
 * a download (/file/download.api) of a file that the store doesn't hold answers HTTP 404 with that body, code 1046 (the
 * transfer list's file-not-exist, as FileDownloadWorker reads the body's code). Quota is CAPACITY less
 * what files/, trash/, partial/ and versions/ hold.
 *
 * Endpoints, on every host that the code names for the service (fs.cloudstore.example beside
 * fs.cloudstorage.example, the *.storage-app.example hosts), beyond folders, upload, download, trash, search, links,
 * quota, user, file versions, the photo timeline, albums and thumbnails: the
 * check before an upload (/file/checkupload.api) with writeMode createfolder makes the folder subPath under the
 * parent and answers its key. A taken name answers 1008 (folder) or 1009 (file; there with the stored file's
 * lastModified and contentLength). /file/storage/import.api (an upload link's file) stores the bytes that the
 * link in resourceObject answers in toParentKey as resourceName. It also serves: the name check before a move or copy
 * (/file/checkduplicate.api), video streams (/video/getstreamurl.api, the file's own download URL),
 * /service/file/update (protection, dates); /service/quota/status (over quota when the store fills the capacity);
 * /file/crypto/encrypt.api (a password lock, kept as lock.KEY in the index; items carry isPasswordLocked); the
 * music collection (/service/file/getMusicListAll, getMusicListAllCount: the stored audio files), the other
 * collections (/service/file/search/protect and its count: the protected files; getDocCollection,
 * getMovieCollection and their counts: the stored documents and videos; /service/v2/file/recent/upload and access:
 * what was stored or read in the last 30 days; the photo API's v3/api/folder: a folder's media and the folders
 * that hold media); sharing (/service/share/create, share/list, shared/list, shared/list/status,
 * shared/accept/reject, /api/share/getNewShareCount: the waiting invitations, share/checkSubFolder, share/getAutoAccept/setAutoAccept, /service/v2/share/get: the users
 * invited, /service/v2/share/validate/invitee: those that the share already holds; a shared folder's items carry
 * its memberShare), link settings and opened links (/service/v2/share/link/{key}/property GET/PATCH,
 * …/{key}/access, /service/v2/share/link/access), shared albums (the photo API's v3/api/shares; v3/api/shares/{token}
 * GET, PUT, DELETE: one shared album, its settings set, its link ended); search's
 * highlightFileName; terms (/service/user/terms/{term}, setTerms), push devices and flags
 * (/service/user/setDeviceInfo, /service/config/mobile/push, getPush, getNoticePush, the photo API's
 * shareGroup_getPushConfig.json/changePushConfig.json); the vault's state (/service/vault/info: the free plan asks
 * to be paid for), /service/family/get (no family unless the store's family holds the user), /service/family/leave (a member
 * leaves the store's family unless the user's use is over the user's own quota: isOver, with that use and quota),
 * /service/family/kickout (the master takes the member userId off the family), /service/family/createInviteUrl (the
 * invitation of the master, or of a user with no family yet: its URL and image URL, one token kept as familyInvite,
 * and the members' count), /service/user/{service}/agreement
 * (points), the clean-up's /service/v2/duplicate/get (copies of the same bytes) and /service/bigfile/list; and the
 * notice board (api.appnotice.naver.com's notice/list.nhn and count.nhn: each file SEQ.txt of the store's notices/
 * is a notice, its first line the title); the notification list on cloudstorage.example
 * (/api/noti/appRetrieveIntegratedNoti and its count, read and delete calls: each file KEY[-CATEGORY].txt of
 * notifications/, first line the title); /service/config/auto-upload/auto-categorize (GET, PATCH, …/option). The
 * user's useFamilyShare is whether the store's family holds the user; the push flags' PUT answers the flag set.
 * Its photo API also serves the timeline's v3/api/files/ (files/protections: the protected ones), each item with
 * the fields that the app's holders read (detail, mediaType from the content, gif:animated for a GIF of several
 * frames, a video's frame size and length from its MP4 boxes); summaries by the app's exifDate bounds (lt:, gt:…,
 * ranges), displayCount groups each of up to limitCount photos; files/random (the widget); v4/api/filters (shot
 * date, file and media type; no place, theme or face is analysed, so those have no values) and v4/api/recommend;
 * migration/{type} and personMigration (run at once when registered); flashback (this day in earlier years);
 * rest/m/api/cookie/setCookie/getCookie; files/{id}/color (the mean colour); files/{id} (the info sheet: the file's EXIF date and GPS position);
 * rest/api/delete/deleteImage (the viewer's delete, to the trash); rest/api/summary/similar/getCount
 * (images of the same 8×8 mean hash) and unnecessary/getCount (screenshots); the slideshow's bgm and bgm/playurl
 * (the stored audio files). POST albums with album.albumId adds to that album; an album's startDate/endDate are
 * its photos' first and last days (yyyyMMdd), and one album's answer holds its tourView (its photos by day, each
 * day one place without coordinates); gmapi's /file/convert.api gives a path's key; a video's thumbnail is a plain
 * image of its frame size. GET albums with albumName lists the albums whose name holds it, and with catalogType
 * those of the types named (the Album page my and tour, the moments event, recommend, animation). v4/api/search
 * lists the media as the timeline does (screenshot=true, here and in v4/api/filters: the screenshots).
 * /api/v1/search-history keeps the photo search's words (GET, POST, DELETE). Hidden from photos:
 * /service/file/properties/hidden hides or shows a folder, /service/file/list/hidden lists the hidden folders,
 * /api/v1/hidden-files lists, hides and (/unhide) shows photos; a hidden photo, or one in a hidden folder, leaves
 * the timeline, and the file list marks it hidden.
 *
 * Start: java -cp CLASSPATH standin.StorageStandIn [PORT [STORE_FOLDER]] (defaults 8888, target/standin-store),
 * then run the app with -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=PORT (and http.*) and
 * -Djavax.net.ssl.trustStore=STORE_FOLDER/tls/standin-trust.p12 -Djavax.net.ssl.trustStorePassword=standin
 * -Djavax.net.ssl.trustStoreType=PKCS12; in the same JVM, LoopbackProxy.useForThisJvm() sets those.
 */
public class StorageStandIn implements HttpHandler {

    public static final String[] HOSTS = {"api.cloudstorage.example", "fs.cloudstorage.example", "gmapi.drive.portal.example",
            "apis.portal.example", "dev.apis.portal.example", "api.photo.drive.portal.example",
            "thumb.photo.storage-app.example", "thumb.photos.example", "dev-thumb.photos.example",
            "fs.cloudstore.example", "api.storage-app.example", "fs.storage-app.example", "gmapi.storage-app.example",
            "api.photo.storage-app.example", "api.appnotice.naver.com", "alpha.api.appnotice.naver.com", "cloudstorage.example",
            "cloudstorage.naver.com", "g2n.portal.example"};
    static final long CAPACITY = 30L * 1024 * 1024 * 1024;
    static final int NOT_FOUND = 36, DOWNLOAD_NOT_FOUND = 1046, FOLDER_NAME_TAKEN = 1008, FILE_NAME_TAKEN = 1009, OVER_QUOTA = 22, PARENT_SHARED = 3306;

    private final File files, trash, partial, versions, indexFile;
    private final Properties index = new Properties();
    private static final Gson gson = new Gson();
    /** The folders hidden from photos (hiddenFolder.KEY), read once a request: null until the request asks. */
    private List<java.nio.file.Path> hiddenPaths;

    public StorageStandIn(File store) throws IOException {
        files = new File(store, "files");
        trash = new File(store, "trash");
        partial = new File(store, "partial");
        versions = new File(store, "versions");
        indexFile = new File(store, "index.properties");
        files.mkdirs();
        trash.mkdirs();
        partial.mkdirs();
        versions.mkdirs();
        if (indexFile.exists()) {
            try (InputStream in = new FileInputStream(indexFile)) {
                index.load(in);
            }
        }
    }

    /** Registers this stand-in on the proxy for the storage hosts, and AdStandIn over the store's ads/ for the offerwall's. */
    public LoopbackProxy registerOn(LoopbackProxy proxy) {
        for (String host : HOSTS) {
            proxy.handle(host, this);
        }
        AdStandIn ads = new AdStandIn(new File(files.getParentFile(), "ads"));
        return proxy.handle(AdStandIn.HOST, ads).handle(AdStandIn.POINTS_HOST, ads);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8888;
        File store = new File(args.length > 1 ? args[1] : "target/standin-store");
        LoopbackProxy proxy = new StorageStandIn(store).registerOn(new LoopbackProxy()).start(port, new File(store, "tls"));
        System.out.println("storage stand-in: proxy on 127.0.0.1:" + proxy.port() + ", store " + store.getAbsolutePath());
        Thread.currentThread().join();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> p = params(exchange);
            String path = exchange.getRequestURI().getPath();
            synchronized (this) {
                hiddenPaths = null;
                if (photoExtras(exchange, path, p) || photoApi(exchange, path, p)) return;
                switch (path) {
                    case "/service/v2/file/list": list(exchange, p); return;
                    case "/service/file/count": count(exchange, p); return;
                    case "/service/file/getMusicListAllCount": case "/service/file/getMusicListAll": musicList(exchange, p, path.endsWith("Count")); return;
                    case "/service/file/search/protect/count": case "/service/file/search/protect": collection(exchange, p, "protect", path.endsWith("count")); return;
                    case "/service/v2/file/recent/upload": case "/service/v2/file/recent/access": recent(exchange, p, path.endsWith("access")); return;
                    case "/service/file/getDocCollectionCount": case "/service/file/getDocCollection": collection(exchange, p, "doc", path.endsWith("Count")); return;
                    case "/service/file/getMovieCollectionCount": case "/service/file/getMovieCollection": collection(exchange, p, "video", path.endsWith("Count")); return;
                    case "/service/file/get": get(exchange, p); return;
                    case "/file/mkdir.api": mkdir(exchange, p); return;
                    case "/file/move.api": move(exchange, p); return;
                    case "/file/copy.api": copy(exchange, p); return;
                    case "/file/delete.api": delete(exchange, p); return;
                    case "/service/waste/list": wasteList(exchange, p); return;
                    case "/service/waste/get": waste(exchange, null); return;
                    case "/service/file/version/list": versionList(exchange, p); return;
                    case "/service/file/version/restore": versionRestore(exchange, p); return;
                    case "/service/waste/update": waste(exchange, p.get("cycle")); return;
                    case "/recycled/restore.api": restore(exchange, p); return;
                    case "/recycled/delete.api": emptyTrash(exchange, p); return;
                    case "/file/checkupload.api": checkUpload(exchange, p); return;
                    case "/file/upload.api": upload(exchange, p); return;
                    case "/file/storage/import.api": importLink(exchange, p); return;
                    case "/file/download.api": download(exchange, p); return;
                    case "/service/file/search": search(exchange, p, false); return;
                    case "/service/file/searchCount": search(exchange, p, true); return;
                    case "/service/link/create": linkCreate(exchange, p); return;
                    case "/service/link/delete": linkDelete(exchange, p); return;
                    case "/service/link/property": linkProperty(exchange, p); return;
                    case "/service/file/getResourceKeyByPath": keyByPath(exchange, p); return;
                    case "/service/quota/get": quota(exchange); return;
                    case "/service/quota/status": quotaStatus(exchange); return;
                    case "/file/crypto/encrypt.api": encrypt(exchange, p); return;
                    case "/service/user/get": user(exchange); return;
                    case "/service/file/properties/hidden": hideFolder(exchange, p); return;
                    case "/service/file/list/hidden": hiddenFolders(exchange, p); return;
                    default:
                        if (sharingAndAccount(exchange, path, p)) return;
                        if (path.matches(".*/nphoto/v3/api/files/?(protections)?")) {
                            timeline(exchange, path, p);
                        } else if (path.contains("/nphoto/v3/api/date/") && !path.endsWith("/sync")) {
                            dateCounts(exchange, path.substring(path.lastIndexOf('/') + 1));
                        } else if (path.contains("/nphoto/v3/api/summary")) {
                            summary(exchange, path, p);
                        } else if (path.contains("/nphoto/v3/api/albums")) {
                            albums(exchange, path.substring(path.indexOf("/albums") + 7), p);
                        } else if (exchange.getRequestHeaders().getFirst("Host").contains("thumb") && path.matches("/\\d+")) {
                            thumbnail(exchange, path.substring(1), p.get("type"));
                        } else {
                            exchange.sendResponseHeaders(404, -1);
                        }
                }
            }
        } finally {
            exchange.close();
        }
    }

    // ---- jobs

    private void list(HttpExchange ex, Map<String, String> p) throws IOException {
        File folder = fileOf(p.get("resourceKey"));
        if (folder == null || !folder.isDirectory()) {
            error(ex, NOT_FOUND, "folder not found");
            return;
        }
        List<File> children = children(folder, p);
        int start = intOf(p.get("startNum"), 0);
        int rows = intOf(p.get("pagingRow"), children.size());
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(children.size(), start + rows); i++) {
            list.add(item(children.get(i)));
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalCount", children.size());
        result.addProperty("resourceKey", keyOf(folder));
        result.addProperty("parentKey", folder.equals(files) ? null : keyOf(folder.getParentFile()));
        result.add("list", list);
        ok(ex, result);
    }

    private void count(HttpExchange ex, Map<String, String> p) throws IOException {
        File folder = fileOf(p.get("resourceKey"));
        if (folder == null || !folder.isDirectory()) {
            error(ex, NOT_FOUND, "folder not found");
            return;
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalCount", children(folder, p).size());
        ok(ex, result);
    }

    private void get(HttpExchange ex, Map<String, String> p) throws IOException {
        File file = fileOf(p.get("resourceKey"));
        if (file == null) {
            error(ex, NOT_FOUND, "file not found");
            return;
        }
        JsonObject item = item(file);
        item.addProperty("updateUserName", user());
        ok(ex, item);
    }

    private void mkdir(HttpExchange ex, Map<String, String> p) throws IOException {
        File parent = fileOf(p.get("resourceKey"));
        if (parent == null || !parent.isDirectory()) {
            error(ex, NOT_FOUND, "parent folder not found");
            return;
        }
        File folder = new File(parent, p.get("resourceName"));
        if (folder.exists()) {
            if (!"true".equals(p.get("useAutoCorrectFilename"))) {
                JsonObject taken = new JsonObject();
                taken.addProperty("resourceKey", keyOf(folder));
                error(ex, FOLDER_NAME_TAKEN, "a folder of that name exists", taken);
                return;
            }
            folder = freeName(parent, p.get("resourceName"));
        }
        folder.mkdir();
        JsonObject result = new JsonObject();
        result.addProperty("resourceKey", keyOf(folder));
        result.addProperty("shareNo", 0);
        result.addProperty("resourceNo", Long.parseLong(keyOf(folder)));
        ok(ex, result);
    }

    /** Move, or rename in place when toParentKey is left out. */
    private void move(HttpExchange ex, Map<String, String> p) throws IOException {
        String key = p.get("resourceKey");
        File file = fileOf(key);
        File parent = p.get("toParentKey") == null ? (file == null ? null : file.getParentFile()) : fileOf(p.get("toParentKey"));
        if (file == null || file.equals(files) || parent == null || !parent.isDirectory()) {
            error(ex, NOT_FOUND, "file not found");
            return;
        }
        String name = p.get("resourceName") == null ? file.getName() : p.get("resourceName");
        File target = new File(parent, name);
        if (target.exists() && !target.equals(file)) {
            if (!"true".equals(p.get("overwrite")) || target.isDirectory()) {
                error(ex, file.isDirectory() ? FOLDER_NAME_TAKEN : FILE_NAME_TAKEN, "the name is taken");
                return;
            }
            forget(target);
            target.delete();
        }
        String from = rel(file);
        Files.move(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        String to = rel(target);
        for (String name2 : index.stringPropertyNames()) {
            String value = index.getProperty(name2);
            if (name2.startsWith("key.") && (value.equals(from) || value.startsWith(from + "/"))) {
                index.setProperty(name2, to + value.substring(from.length()));
            }
        }
        save();
        ok(ex, null);
    }

    private void copy(HttpExchange ex, Map<String, String> p) throws IOException {
        File file = fileOf(p.get("resourceKey"));
        File parent = fileOf(p.get("toParentKey"));
        if (file == null || parent == null || !parent.isDirectory()) {
            error(ex, NOT_FOUND, "file not found");
            return;
        }
        String name = p.get("resourceName") == null ? file.getName() : p.get("resourceName");
        File target = new File(parent, name);
        if (target.exists()) {
            if ("true".equals(p.get("useAutoCorrectFilename"))) {
                target = freeName(parent, name);
            } else if (!"true".equals(p.get("overwrite")) || target.isDirectory()) {
                error(ex, file.isDirectory() ? FOLDER_NAME_TAKEN : FILE_NAME_TAKEN, "the name is taken");
                return;
            }
        }
        if (usedBytes() + sizeOf(file) > CAPACITY) {
            error(ex, OVER_QUOTA, "over quota");
            return;
        }
        copyTree(file, target);
        ok(ex, null);
    }

    /** To the trash: the file goes to trash/KEY/ and keeps its key. */
    private void delete(HttpExchange ex, Map<String, String> p) throws IOException {
        String key = p.get("resourceKey");
        File file = fileOf(key);
        if (file == null || file.equals(files)) {
            error(ex, NOT_FOUND, "file not found");
            return;
        }
        toTrash(key, file);
        save();
        ok(ex, null);
    }

    private void toTrash(String key, File file) throws IOException {
        File slot = new File(trash, key);
        slot.mkdirs();
        String parent = rel(file.getParentFile());
        forget(file);
        Files.move(file.toPath(), new File(slot, file.getName()).toPath());
        index.setProperty("trash." + key, System.currentTimeMillis() + "|" + parent);
    }

    /** The photo viewer's delete: each fileId (fileIdx:ownerIdx, the fileIdx a resource key) to the trash as delete.api does; protected ones stay with skipProtected=Y. */
    private void deleteImages(HttpExchange ex, Map<String, String> p) throws IOException {
        for (String fileId : String.valueOf(p.get("fileId")).split(",")) {
            String key = fileId.split(":")[0];
            File file = fileOf(key);
            if (file == null || !file.isFile() || "Y".equals(p.get("skipProtected")) && isProtected(file)) continue;
            toTrash(key, file);
        }
        save();
        photoOk(ex, null);
    }

    private void wasteList(HttpExchange ex, Map<String, String> p) throws IOException {
        List<String> keys = new ArrayList<>();
        for (String name : index.stringPropertyNames()) {
            if (name.startsWith("trash.")) keys.add(name.substring(6));
        }
        Comparator<String> by = "name".equals(p.get("sort")) ? Comparator.comparing(k -> trashed(k).getName().toLowerCase(Locale.ROOT))
                : "size".equals(p.get("sort")) ? Comparator.comparingLong(k -> sizeOf(trashed(k))) : Comparator.comparingLong(this::deleteDate);
        keys.sort("desc".equals(p.get("order")) ? by.reversed() : by);
        int start = intOf(p.get("startNum"), 0);
        int rows = intOf(p.get("pagingRow"), keys.size());
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(keys.size(), start + rows); i++) {
            String key = keys.get(i);
            File file = trashed(key);
            JsonObject item = new JsonObject();
            item.addProperty("resourceName", file.getName());
            item.addProperty("resourceType", file.isDirectory() ? "folder" : "file");
            item.addProperty("resourceSize", sizeOf(file));
            item.addProperty("deleteDate", deleteDate(key));
            item.addProperty("updateDate", file.lastModified());
            item.addProperty("originalPath", "/" + trashParent(key) + (trashParent(key).isEmpty() ? "" : "/") + file.getName());
            item.addProperty("resourceNo", Long.parseLong(key));
            item.addProperty("resourceKey", key);
            item.addProperty("isThumbnail", "image".equals(fileType(file)));
            item.addProperty("isVault", false);
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalCount", keys.size());
        result.add("list", list);
        ok(ex, result);
    }

    /** A file's earlier contents, newest first: versions/KEY/NO, kept when an upload overwrote it. */
    private void versionList(HttpExchange ex, Map<String, String> p) throws IOException {
        File file = fileOf(p.get("resourceKey"));
        if (file == null) {
            error(ex, NOT_FOUND, "file not found");
            return;
        }
        File[] kept = new File(versions, p.get("resourceKey")).listFiles();
        List<File> list = new ArrayList<>(kept == null ? List.of() : List.of(kept));
        list.sort(Comparator.comparingLong((File f) -> Long.parseLong(f.getName())).reversed());
        int start = intOf(p.get("startNum"), 0);
        int rows = intOf(p.get("pagingRow"), list.size());
        JsonArray items = new JsonArray();
        for (int i = start; i < Math.min(list.size(), start + rows); i++) {
            File version = list.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("filesize", version.length());
            item.addProperty("getlastmodified", version.lastModified());
            item.addProperty("resourcePath", file.getName());
            item.addProperty("createuser", System.getProperty("standin.user", "standin"));
            item.addProperty("updateUserName", System.getProperty("standin.user", "standin"));
            item.addProperty("versionkey", Long.parseLong(version.getName()));
            item.addProperty("versionResourceKey", "v" + version.getName());
            items.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalCount", list.size());
        result.add("list", items);
        ok(ex, result);
    }

    /** Puts a version back as the file's content; the content it replaces becomes a version in turn. */
    private void versionRestore(HttpExchange ex, Map<String, String> p) throws IOException {
        String versionKey = String.valueOf(p.get("resourceKey"));
        File version = versionFile(versionKey);
        File file = version == null ? null : fileOf(version.getParentFile().getName());
        if (file == null) {
            error(ex, NOT_FOUND, "version not found");
            return;
        }
        keepVersion(keyOf(file), file);
        Files.move(version.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ok(ex, null);
    }

    private void keepVersion(String key, File file) throws IOException {
        long no = Long.parseLong(index.getProperty("nextVersion", "1"));
        index.setProperty("nextVersion", String.valueOf(no + 1));
        save();
        File version = new File(versions, key + "/" + no);
        version.getParentFile().mkdirs();
        Files.copy(file.toPath(), version.toPath(), StandardCopyOption.COPY_ATTRIBUTES);
    }

    private File versionFile(String versionKey) {
        File[] keys = versions.listFiles();
        for (File key : keys == null ? new File[0] : keys) {
            File version = new File(key, versionKey.substring(1));
            if (version.isFile()) return version;
        }
        return null;
    }

    /** The trash's keeping cycle in days (set by update) and the bytes it holds. */
    private void waste(HttpExchange ex, String cycle) throws IOException {
        if (cycle != null) {
            index.setProperty("wasteCycle", String.valueOf(Integer.parseInt(cycle)));
            save();
        }
        JsonObject result = new JsonObject();
        result.addProperty("cycle", Integer.parseInt(index.getProperty("wasteCycle", "30")));
        result.addProperty("size", sizeOf(trash));
        ok(ex, result);
    }

    private void restore(HttpExchange ex, Map<String, String> p) throws IOException {
        String key = p.get("resourceKey");
        if (index.getProperty("trash." + key) == null) {
            error(ex, NOT_FOUND, "not in the trash");
            return;
        }
        File file = trashed(key);
        File parent = p.get("toParentKey") != null ? fileOf(p.get("toParentKey")) : new File(files, trashParent(key));
        if (parent == null) {
            error(ex, NOT_FOUND, "folder not found");
            return;
        }
        parent.mkdirs();
        File target = new File(parent, file.getName());
        if (target.exists()) {
            if (!"true".equals(p.get("overwrite")) || target.isDirectory()) {
                error(ex, file.isDirectory() ? FOLDER_NAME_TAKEN : FILE_NAME_TAKEN, "the name is taken");
                return;
            }
            forget(target);
            target.delete();
        }
        Files.move(file.toPath(), target.toPath());
        new File(trash, key).delete();
        index.remove("trash." + key);
        index.setProperty("key." + key, rel(target));
        save();
        ok(ex, null);
    }

    /** Deletes one trashed item for good, or all of them when resourceKeyType is "all" or "id" with the user's id as key. */
    private void emptyTrash(HttpExchange ex, Map<String, String> p) throws IOException {
        List<String> keys = new ArrayList<>();
        if ("all".equalsIgnoreCase(p.get("resourceKeyType"))
                || "id".equalsIgnoreCase(p.get("resourceKeyType")) && user().equals(p.get("resourceKey"))) {
            for (String name : index.stringPropertyNames()) {
                if (name.startsWith("trash.")) keys.add(name.substring(6));
            }
        } else {
            for (String key : String.valueOf(p.get("resourceKey")).split(",")) {
                if (index.getProperty("trash." + key) == null) {
                    error(ex, NOT_FOUND, "not in the trash");
                    return;
                }
                keys.add(key);
            }
        }
        for (String key : keys) {
            deleteTree(new File(trash, key));
            deleteTree(new File(versions, key));
            index.remove("trash." + key);
        }
        save();
        ok(ex, null);
    }

    /** The check before an upload; writeMode "createfolder" makes the folder subPath under the parent first (the auto upload's). */
    private void checkUpload(HttpExchange ex, Map<String, String> p) throws IOException {
        File parent = fileOf(p.get("toParentKey"));
        if (parent == null || !parent.isDirectory()) {
            error(ex, NOT_FOUND, "folder not found");
            return;
        }
        if ("createfolder".equals(p.get("writeMode")) && p.get("subPath") != null) {
            parent = new File(parent, p.get("subPath"));
            parent.mkdirs();
        }
        String name = p.get("resourceName");
        long size = Long.parseLong(p.get("resourceSize"));
        File target = new File(parent, name);
        if (target.exists() && !"overwrite".equals(p.get("writeMode")) && !"true".equals(p.get("useAutoCorrectFilename"))) {
            JsonObject stored = new JsonObject();
            stored.addProperty("lastModified", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT).format(new java.util.Date(target.lastModified())));
            stored.addProperty("contentLength", sizeOf(target));
            error(ex, FILE_NAME_TAKEN, "a file of that name exists", stored);
            return;
        }
        if (usedBytes() - (target.isFile() ? target.length() : 0) + size > CAPACITY) {
            error(ex, OVER_QUOTA, "over quota");
            return;
        }
        File part = partialOf(p.get("toParentKey"), name);
        JsonObject result = new JsonObject();
        result.addProperty("toParentKey", keyOf(parent));
        result.addProperty("href", "/" + rel(target));
        result.addProperty("lastModified", p.get("lastModified"));
        result.addProperty("offset", part.exists() ? part.length() : 0);
        result.addProperty("contentLength", size);
        ok(ex, result);
    }

    /**
     * The app's upload: a multipart body with the bytes in its one part and the target in the query; a
     * Content-Range "bytes FROM-TO/TOTAL" sends a piece, kept in partial/ until the last one lands.
     */
    private void upload(HttpExchange ex, Map<String, String> p) throws IOException {
        File parent = fileOf(p.get("toParentKey"));
        if (parent == null || !parent.isDirectory()) {
            error(ex, NOT_FOUND, "folder not found");
            return;
        }
        String name = p.get("resourceName");
        File target = new File(parent, name);
        if (target.exists() && !"overwrite".equals(p.get("writeMode"))) {
            if (!"true".equals(p.get("useAutoCorrectFilename"))) {
                error(ex, FILE_NAME_TAKEN, "a file of that name exists");
                return;
            }
            target = freeName(parent, name);
        }
        byte[] bytes = multipartContent(ex, p.get("_body_bytes"));
        long from = 0, total = bytes.length;
        String range = ex.getRequestHeaders().getFirst("Content-Range");
        if (range != null && range.matches("bytes \\d+-\\d+/\\d+")) {
            String[] parts = range.substring(6).split("[-/]");
            from = Long.parseLong(parts[0]);
            total = Long.parseLong(parts[2]);
        }
        if (usedBytes() - (target.isFile() ? target.length() : 0) + total > CAPACITY) {
            error(ex, OVER_QUOTA, "over quota");
            return;
        }
        File part = partialOf(p.get("toParentKey"), name);
        try (RandomAccessFile out = new RandomAccessFile(part, "rw")) {
            out.seek(from);
            out.write(bytes);
        }
        JsonObject result = new JsonObject();
        if (part.length() >= total) {
            if (target.isFile()) keepVersion(keyOf(target), target);
            Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            String modified = p.get("lastModified");
            if (modified != null && modified.matches("\\d+")) {
                target.setLastModified(Long.parseLong(modified));
            }
            result.addProperty("resourceKey", keyOf(target));
        }
        ok(ex, result);
    }

    /**
     * An upload link's import: the bytes that resourceObject's link answers (read straight, not through a proxy) go
     * into toParentKey as resourceName; writeMode overwrite replaces a file of that name, else a taken name answers 1009.
     */
    private void importLink(HttpExchange ex, Map<String, String> p) throws IOException {
        File parent = fileOf(p.get("toParentKey"));
        String link = stringOf(gson.fromJson(p.getOrDefault("resourceObject", "{}"), JsonObject.class), "link");
        if (parent == null || !parent.isDirectory() || link == null || p.get("resourceName") == null) {
            error(ex, NOT_FOUND, "folder or link not found");
            return;
        }
        File target = new File(parent, p.get("resourceName"));
        if (target.exists() && (!"overwrite".equals(p.get("writeMode")) || target.isDirectory())) {
            error(ex, target.isDirectory() ? FOLDER_NAME_TAKEN : FILE_NAME_TAKEN, "the name is taken");
            return;
        }
        byte[] bytes;
        try (InputStream in = new java.net.URL(link).openConnection(java.net.Proxy.NO_PROXY).getInputStream()) {
            bytes = in.readAllBytes();
        } catch (IOException | RuntimeException e) {
            error(ex, NOT_FOUND, "the link can't be read");
            return;
        }
        if (usedBytes() - (target.isFile() ? target.length() : 0) + bytes.length > CAPACITY) {
            error(ex, OVER_QUOTA, "over quota");
            return;
        }
        if (target.isFile()) keepVersion(keyOf(target), target);
        Files.write(target.toPath(), bytes);
        JsonObject result = new JsonObject();
        result.addProperty("resourceKey", keyOf(target));
        ok(ex, result);
    }

    private void download(HttpExchange ex, Map<String, String> p) throws IOException {
        String key = String.valueOf(p.get("resourceKey"));
        File file = key.startsWith("v") ? versionFile(key) : fileOf(key);
        if (file == null || !file.isFile()) {
            // An HTTP error, so that the download fails (a 200 would be saved as the file's bytes), with the app's error body.
            byte[] body = ("{\"code\":" + DOWNLOAD_NOT_FOUND + ",\"message\":\"file not found\"}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(404, body.length);
            ex.getResponseBody().write(body);
            return;
        }
        long length = file.length(), from = 0, to = length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-\\d*")) {
            String[] parts = range.substring(6).split("-", -1);
            from = Long.parseLong(parts[0]);
            if (!parts[1].isEmpty()) to = Math.min(to, Long.parseLong(parts[1]));
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + length);
        }
        ex.getResponseHeaders().add("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(range == null ? 200 : 206, to - from + 1 == 0 ? -1 : to - from + 1);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(from);
            byte[] buffer = new byte[16384];
            long left = to - from + 1;
            int n;
            while (left > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, left))) > 0) {
                out.write(buffer, 0, n);
                left -= n;
            }
        }
    }

    /** Names holding the keyword (case aside), under resourceKey or everywhere. */
    private void search(HttpExchange ex, Map<String, String> p, boolean countOnly) throws IOException {
        File under = p.get("resourceKey") == null ? files : fileOf(p.get("resourceKey"));
        if (under == null) {
            error(ex, NOT_FOUND, "folder not found");
            return;
        }
        String keyword = String.valueOf(p.get("keyword")).toLowerCase(Locale.ROOT);
        List<File> found = new ArrayList<>();
        collect(under, keyword, p, found);
        found.sort(order(p));
        JsonObject result = new JsonObject();
        result.addProperty("totalCount", found.size());
        if (!countOnly) {
            int start = intOf(p.get("startNum"), 0);
            int rows = intOf(p.get("pagingRow"), found.size());
            JsonArray list = new JsonArray();
            for (int i = start; i < Math.min(found.size(), start + rows); i++) {
                JsonObject item = item(found.get(i));
                item.addProperty("highlightFileName", highlight(found.get(i).getName(), keyword));
                list.add(item);
            }
            result.add("list", list);
        }
        ok(ex, result);
    }

    private void linkCreate(HttpExchange ex, Map<String, String> p) throws IOException {
        String key = p.get("resourceKey");
        File file = fileOf(key);
        if (file == null) {
            error(ex, NOT_FOUND, "file not found");
            return;
        }
        if (index.getProperty("link." + key) == null) {
            index.setProperty("link." + key, UUID.randomUUID().toString().replace("-", "").substring(0, 12) + "|" + System.currentTimeMillis());
            save();
        }
        ok(ex, link(key, file));
    }

    /** The link whose token is shareKey. */
    private void linkProperty(HttpExchange ex, Map<String, String> p) throws IOException {
        for (String name : index.stringPropertyNames()) {
            if (name.startsWith("link.") && index.getProperty(name).startsWith(p.get("shareKey") + "|")) {
                File file = fileOf(name.substring(5));
                if (file != null) {
                    ok(ex, link(name.substring(5), file));
                    return;
                }
            }
        }
        error(ex, NOT_FOUND, "no link");
    }

    private JsonObject link(String key, File file) {
        String[] link = index.getProperty("link." + key).split("\\|");
        JsonObject result = new JsonObject();
        result.addProperty("resourceNo", Long.parseLong(key));
        result.addProperty("resourceType", file.isDirectory() ? "folder" : "file");
        result.addProperty("resourceName", file.getName());
        result.addProperty("resourcePath", "/" + rel(file));
        result.addProperty("shortUrl", "https://share.cloudstorage.example/" + link[0]);
        result.addProperty("createDate", Long.parseLong(link[1]));
        return result;
    }

    private void keyByPath(HttpExchange ex, Map<String, String> p) throws IOException {
        File file = new File(files, String.valueOf(p.get("resourcePath")).replaceAll("^/+|/+$", ""));
        if (!file.exists()) {
            error(ex, NOT_FOUND, "no such path");
            return;
        }
        JsonObject result = new JsonObject();
        result.addProperty("resourceKey", keyOf(file));
        ok(ex, result);
    }

    private void linkDelete(HttpExchange ex, Map<String, String> p) throws IOException {
        if (index.remove("link." + p.get("resourceKey")) == null) {
            error(ex, NOT_FOUND, "no link");
            return;
        }
        index.remove("linkset." + p.get("resourceKey"));
        save();
        ok(ex, null);
    }

    private void quota(HttpExchange ex) throws IOException {
        long used = usedBytes();
        JsonObject result = new JsonObject();
        result.addProperty("totalQuota", CAPACITY);
        result.addProperty("usedQuota", used);
        result.addProperty("unusedQuota", CAPACITY - used);
        result.addProperty("fileMaxSize", CAPACITY);
        result.addProperty("fileQuota", sizeOf(files));
        result.addProperty("myUsedQuota", used);
        JsonObject waste = new JsonObject();
        waste.addProperty("cycle", Integer.parseInt(index.getProperty("wasteCycle", "30")));
        waste.addProperty("usedQuota", sizeOf(trash));
        result.add("waste", waste);
        ok(ex, result);
    }

    /** Whether the files fill the capacity, as /service/quota/get counts them, and the largest file the store takes. */
    private void quotaStatus(HttpExchange ex) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("isOverQuota", usedBytes() >= CAPACITY);
        result.addProperty("fileMaxSize", CAPACITY);
        ok(ex, result);
    }

    /** Locks a file with a password: lock.KEY keeps the password's SHA-256; a file locked already answers 4000. */
    private void encrypt(HttpExchange ex, Map<String, String> p) throws IOException {
        String key = p.get("resourceKey");
        File file = fileOf(key);
        if (file == null || !file.isFile() || p.get("password") == null) {
            error(ex, NOT_FOUND, "file not found");
        } else if (index.getProperty("lock." + key) != null) {
            error(ex, 4000, "already locked");
        } else {
            try {
                byte[] hash = java.security.MessageDigest.getInstance("SHA-256").digest(p.get("password").getBytes(StandardCharsets.UTF_8));
                index.setProperty("lock." + key, java.util.HexFormat.of().formatHex(hash));
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IOException(e);
            }
            save();
            ok(ex, null);
        }
    }

    private void user(HttpExchange ex) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("userId", System.getProperty("standin.user", "standin"));
        result.addProperty("userIdx", 1);
        result.addProperty("isPaidUser", false);
        result.addProperty("isShareAgreed", true);
        result.addProperty("acceptTerms", true);
        result.addProperty("useVersion", true);
        result.addProperty("useMobileDownload", true);
        result.addProperty("useFamilyShare", familyType(user()) != null);
        JsonObject share = new JsonObject();
        share.addProperty("maxShareFolderCount", 100);
        share.addProperty("maxShareUrlCount", 100);
        result.add("share", share);
        ok(ex, result);
    }

    // ---- photos: the timeline and albums are the stored images and videos, with the dates and sizes of the files

    /**
     * The stored images and videos of the asked fileType, mediaType and exifDate bound (files/protections: only the
     * protected ones), newest first (order=asc: oldest), a window of startIndex/displayCount.
     */
    private void timeline(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        List<File> photos = media(p, ascending(p));
        if (path.endsWith("/protections")) photos.removeIf(photo -> !isProtected(photo));
        int start = intOf(p.get("startIndex"), 0);
        int rows = intOf(p.get("displayCount"), photos.size());
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(photos.size(), start + rows); i++) {
            list.add(photo(photos.get(i)));
        }
        JsonObject value = new JsonObject();
        value.add("addition", countOf(photos.size()));
        value.add("files", list);
        photoOk(ex, value);
    }

    /** The stored images and videos by their EXIF date, oldest first when asc, else newest first; the hidden ones are left out. */
    private List<File> mediaByDate(boolean asc) {
        return mediaByDate(asc, false);
    }

    /** The stored images and videos hidden from photos (hidden) or not, by their EXIF date, oldest first when asc, else newest first. */
    private List<File> mediaByDate(boolean asc, boolean hidden) {
        List<File> photos = new ArrayList<>();
        collectMedia(files, photos);
        photos.removeIf(file -> isHidden(file) != hidden);
        Comparator<File> byDate = Comparator.comparing(StorageStandIn::exifDate);
        photos.sort(asc ? byDate : byDate.reversed());
        return photos;
    }

    /** The photo count of each day (date/day), month or year, newest first, with the newest photo as its cover. */
    private void dateCounts(HttpExchange ex, String unit) throws IOException {
        int length = "year".equals(unit) ? 4 : "month".equals(unit) ? 6 : 8;
        List<File> photos = mediaByDate(false);
        Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
        for (File photo : photos) {
            String dateKey = exifDate(photo).substring(0, length);
            JsonObject group = groups.get(dateKey);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("dateKey", dateKey);
                group.addProperty("fileCount", 0);
                group.addProperty("coverFileIdx", keyOf(photo));
                groups.put(dateKey, group);
            }
            group.addProperty("fileCount", group.get("fileCount").getAsInt() + 1);
        }
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        JsonObject value = new JsonObject();
        value.add(length == 4 ? "year" : length == 6 ? "month" : "day", list);
        photoOk(ex, value);
    }

    /**
     * The timeline in groups by year (summary/years), month (summary/months) or day (summary, summary/days): the
     * first displayCount groups of the photos within the exifDate bound (newest first unless order=asc), each with
     * up to the addition's summary.limitCount of its photos.
     */
    private void summary(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        int length = path.endsWith("/years") ? 4 : path.endsWith("/months") ? 6 : 8;
        boolean asc = ascending(p);
        int groupCount = intOf(p.get("displayCount"), Integer.MAX_VALUE);
        java.util.regex.Matcher limit = java.util.regex.Pattern.compile("\"summary\":\\{[^}]*\"limitCount\":(\\d+)")
                .matcher(String.valueOf(p.get("addition")));
        int rows = limit.find() ? Integer.parseInt(limit.group(1)) : Integer.MAX_VALUE;
        Map<String, JsonArray> groups = new java.util.LinkedHashMap<>();
        for (File photo : media(p, asc)) {
            String dateKey = exifDate(photo).substring(0, length);
            if (!groups.containsKey(dateKey) && groups.size() == groupCount) break;
            JsonArray group = groups.computeIfAbsent(dateKey, k -> new JsonArray());
            if (group.size() < rows) group.add(photo(photo));
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("dateKey", group.getKey());
            JsonObject addition = new JsonObject();
            addition.add("summary", group.getValue());
            item.add("addition", addition);
            list.add(item);
        }
        JsonObject value = new JsonObject();
        value.add(length == 4 ? "year" : length == 6 ? "month" : "day", list);
        photoOk(ex, value);
    }

    /**
     * Albums are kept in the index (album.ID = name|catalogType|created|fileIdx,...): GET lists them (of the catalogTypes
     * asked, whose name holds albumName) or one with its files, POST makes one, PUT renames it or adds files, DELETE drops it or one of its files.
     */
    private void albums(HttpExchange ex, String rest, Map<String, String> p) throws IOException {
        String method = ex.getRequestMethod();
        String[] parts = rest.isEmpty() ? new String[0] : rest.substring(1).split("/");
        JsonObject body = p.containsKey("_body_bytes")
                ? gson.fromJson(new String(p.get("_body_bytes").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), JsonObject.class) : null;
        if (parts.length == 0 && "GET".equals(method)) {
            JsonArray list = new JsonArray();
            List<String> types = p.containsKey("catalogType") ? List.of(p.get("catalogType").split(",")) : null;
            for (String name : index.stringPropertyNames()) {
                if (name.startsWith("album.") && index.getProperty(name).toLowerCase(Locale.ROOT).split("\\|")[0]
                        .contains(p.getOrDefault("albumName", "").toLowerCase(Locale.ROOT))
                        && (types == null || types.contains(index.getProperty(name).split("\\|", -1)[1]))) list.add(album(name.substring(6), false));
            }
            JsonObject value = new JsonObject();
            value.add("addition", countOf(list.size()));
            value.add("albums", list);
            photoOk(ex, value);
            return;
        }
        if (parts.length == 0 && "POST".equals(method)) {
            JsonObject album = body.getAsJsonObject("album");
            String into = album.has("albumId") ? album.get("albumId").getAsString() : null;
            if (into != null && index.getProperty("album." + into) != null) {
                addToAlbum(into, fileIdxOf(body));
                photoOk(ex, album(into, false));
                return;
            }
            long id = Long.parseLong(index.getProperty("nextAlbum", "1"));
            index.setProperty("nextAlbum", String.valueOf(id + 1));
            String catalogType = album.has("catalogType") ? album.get("catalogType").getAsString() : "my";
            index.setProperty("album." + id, album.get("albumName").getAsString() + "|" + catalogType + "|"
                    + System.currentTimeMillis() + "|" + String.join(",", fileIdxOf(body)));
            save();
            photoOk(ex, album(String.valueOf(id), false));
            return;
        }
        String id = parts[0];
        String record = index.getProperty("album." + id);
        if (record == null) {
            photoError(ex, 404, "album not found");
            return;
        }
        String[] fields = record.split("\\|", -1);
        List<String> fileIdx = new ArrayList<>(fields[3].isEmpty() ? List.of() : List.of(fields[3].split(",")));
        if ("GET".equals(method)) {
            photoOk(ex, album(id, true));
            return;
        } else if ("PUT".equals(method)) {
            JsonObject album = body == null ? null : body.getAsJsonObject("album");
            if (album != null && album.has("albumName")) fields[0] = album.get("albumName").getAsString();
            for (String added : fileIdxOf(body)) if (!fileIdx.contains(added)) fileIdx.add(added);
        } else if (parts.length == 3) {
            fileIdx.remove(parts[2]);
        } else {
            index.remove("album." + id);
            save();
            photoOk(ex, null);
            return;
        }
        index.setProperty("album." + id, fields[0] + "|" + fields[1] + "|" + fields[2] + "|" + String.join(",", fileIdx));
        save();
        photoOk(ex, null);
    }

    /** The files that the request's fileSource names: by fileIdx, the files of albumId and the media under path, less excludeFileIdx. */
    private List<String> fileIdxOf(JsonObject body) throws IOException {
        List<String> keys = new ArrayList<>();
        JsonObject source = body == null || !body.has("fileSource") ? new JsonObject() : body.getAsJsonObject("fileSource");
        if (source.has("fileIdx")) source.getAsJsonArray("fileIdx").forEach(e -> keys.add(e.getAsString()));
        if (source.has("albumId")) {
            for (com.google.gson.JsonElement id : source.getAsJsonArray("albumId")) {
                String record = index.getProperty("album." + id.getAsString());
                String held = record == null ? "" : record.split("\\|", -1)[3];
                if (!held.isEmpty()) keys.addAll(List.of(held.split(",")));
            }
        }
        if (source.has("path")) {
            for (com.google.gson.JsonElement path : source.getAsJsonArray("path")) {
                File folder = new File(files, path.getAsString());
                List<File> found = new ArrayList<>();
                if (folder.isDirectory()) collectMedia(folder, found);
                for (File file : found) keys.add(keyOf(file));
            }
        }
        if (source.has("excludeFileIdx")) source.getAsJsonArray("excludeFileIdx").forEach(e -> keys.remove(e.getAsString()));
        return keys;
    }

    private void addToAlbum(String id, List<String> added) throws IOException {
        String[] fields = index.getProperty("album." + id).split("\\|", -1);
        List<String> fileIdx = new ArrayList<>(fields[3].isEmpty() ? List.of() : List.of(fields[3].split(",")));
        for (String key : added) if (!fileIdx.contains(key)) fileIdx.add(key);
        index.setProperty("album." + id, fields[0] + "|" + fields[1] + "|" + fields[2] + "|" + String.join(",", fileIdx));
        save();
    }

    /** An album with its count and cover from the files it holds that are still stored. */
    private JsonObject album(String id, boolean withFiles) throws IOException {
        String[] fields = index.getProperty("album." + id).split("\\|", -1);
        JsonArray photos = new JsonArray();
        String start = null, end = null;
        for (String key : fields[3].isEmpty() ? new String[0] : fields[3].split(",")) {
            File file = fileOf(key);
            if (file == null) continue;
            JsonObject photo = photo(file);
            photos.add(photo);
            String date = photo.get("exifDate").getAsString();
            if (start == null || date.compareTo(start) < 0) start = date;
            if (end == null || date.compareTo(end) > 0) end = date;
        }
        JsonObject album = new JsonObject();
        album.addProperty("albumId", Long.parseLong(id));
        album.addProperty("albumName", fields[0]);
        album.addProperty("catalogType", fields[1]);
        album.addProperty("createDate", serverDate(Long.parseLong(fields[2])));
        album.addProperty("updateDate", serverDate(Long.parseLong(fields[2])));
        album.addProperty("startDate", start == null ? null : start.substring(0, 8));
        album.addProperty("endDate", end == null ? null : end.substring(0, 8));
        album.addProperty("ownerIdx", 1);
        album.addProperty("fileCount", photos.size());
        if (photos.size() > 0) {
            JsonObject cover = photos.get(0).getAsJsonObject();
            album.addProperty("coverIdx", cover.get("fileIdx").getAsLong());
            album.addProperty("coverFileType", cover.get("fileType").getAsString());
            album.addProperty("coverUserIdx", 1);
        }
        JsonObject addition = countOf(photos.size());
        // the link of a shared album (shareAlbum.TOKEN = title|created|…|albumId|…), "" when it has none
        addition.addProperty("shareKey", "");
        for (String name : index.stringPropertyNames()) {
            String[] share = name.startsWith("shareAlbum.") ? index.getProperty(name).split("\\|", -1) : new String[0];
            if (share.length > 6 && share[6].equals(id)) addition.addProperty("shareKey", name.substring(11));
        }
        if (withFiles) addition.add("files", photos);
        if (withFiles) addition.add("tourView", tourView(photos));
        album.add("addition", addition);
        return album;
    }

    /** The album's photos by the day they were taken, oldest first, each day one place (no place is analysed: 0/0, no address). */
    private static JsonArray tourView(JsonArray photos) {
        Map<String, JsonArray> days = new java.util.TreeMap<>();
        photos.forEach(photo -> days.computeIfAbsent(photo.getAsJsonObject().get("exifDate").getAsString().substring(0, 8), k -> new JsonArray()).add(photo));
        JsonArray tourView = new JsonArray();
        days.forEach((date, files) -> {
            JsonObject place = new JsonObject(), location = new JsonObject(), day = new JsonObject();
            location.addProperty("latitude", 0);
            location.addProperty("longitude", 0);
            place.add("location", location);
            place.addProperty("count", files.size());
            place.add("files", files);
            place.add("collage", files);
            place.addProperty("locationKey", date);
            JsonArray locations = new JsonArray();
            locations.add(place);
            day.addProperty("date", date);
            day.add("locations", locations);
            tourView.add(day);
        });
        return tourView;
    }

    /** A timeline item as the app's BasePhotoItem reads it, with its detail (name, path, href, dates). */
    private JsonObject photo(File file) throws IOException {
        String key = keyOf(file);
        boolean video = "video".equals(fileType(file));
        String created = serverDate(Files.readAttributes(file.toPath(), BasicFileAttributes.class).creationTime().toMillis());
        JsonObject photo = new JsonObject();
        photo.addProperty("fileIdx", Long.parseLong(key));
        photo.addProperty("resourceKey", key);
        photo.addProperty("ownerIdx", 1);
        photo.addProperty("href", "/" + rel(file));
        photo.addProperty("fileSize", file.length());
        photo.addProperty("fileType", video ? "V" : "I");
        photo.addProperty("mediaType", mediaType(file));
        photo.addProperty("exifDate", exifDate(file));
        photo.addProperty("uploadDate", created);
        photo.addProperty("protect", isProtected(file));
        photo.addProperty("nocache", String.valueOf(file.lastModified()));
        int[] size = video ? videoSize(file) : imageSize(file);
        if (size != null) {
            photo.addProperty("viewWidth", size[0]);
            photo.addProperty("viewHeight", size[1]);
            if (video) photo.addProperty("duration", size[2]);
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("fileName", file.getName());
        detail.addProperty("filePath", "/" + rel(file.getParentFile()) + (file.getParentFile().equals(files) ? "" : "/"));
        detail.addProperty("fileSize", file.length());
        detail.addProperty("href", "/" + rel(file));
        detail.addProperty("createDate", created);
        detail.addProperty("updateDate", photoDate(file.lastModified()));
        photo.add("detail", detail);
        return photo;
    }

    private void collectMedia(File folder, List<File> found) {
        for (File child : folder.listFiles()) {
            if (child.isDirectory()) collectMedia(child, found);
            else if ("image".equals(fileType(child)) || "video".equals(fileType(child))) found.add(child);
        }
    }

    /** The date the picture was taken, as its EXIF "yyyy:MM:dd HH:mm:ss" gives it, else the file's date; yyyyMMddHHmmss. */
    static String exifDate(File file) {
        String taken = takenDate(file);
        return taken != null ? taken : photoDate(file.lastModified());
    }

    /** The EXIF date in the file's head as yyyyMMddHHmmss; null when it has none. */
    private static String takenDate(File file) {
        try (InputStream in = new FileInputStream(file)) {
            String head = new String(in.readNBytes(65536), StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{4}):(\\d{2}):(\\d{2}) (\\d{2}):(\\d{2}):(\\d{2})").matcher(head);
            if (m.find()) return m.group(1) + m.group(2) + m.group(3) + m.group(4) + m.group(5) + m.group(6);
        } catch (IOException ignored) {
        }
        return null;
    }

    /**
     * A photo's detail for the viewer's info sheet (v3/api/files/ID): the timeline item with its modify date and its
     * exif (size, the EXIF date and the GPS position that the file holds; none of them when it holds none).
     */
    private void photoInfo(HttpExchange ex, String key) throws IOException {
        File file = fileOf(key);
        if (file == null || !file.isFile()) {
            photoError(ex, NOT_FOUND, "file not found");
            return;
        }
        JsonObject info = photo(file), exif = new JsonObject();
        info.addProperty("modifyDate", serverDate(file.lastModified()));
        int[] size = "video".equals(fileType(file)) ? videoSize(file) : imageSize(file);
        if (size != null) {
            exif.addProperty("width", size[0]);
            exif.addProperty("height", size[1]);
        }
        exif.addProperty("dateTimeOrg", takenDate(file));
        exif.addProperty("exifDatetimeOrigin", takenDate(file));
        double[] position = gpsOf(file);
        if (position != null) {
            exif.addProperty("latitude", position[0]);
            exif.addProperty("longitude", position[1]);
        }
        info.add("exif", exif);
        photoOk(ex, info);
    }

    /** The latitude and longitude of a JPEG's EXIF GPS tags (1-4 of the GPS IFD that IFD0's tag 0x8825 points to); null when it has none. */
    private static double[] gpsOf(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] head = in.readNBytes(65536);
            int tiff = new String(head, StandardCharsets.ISO_8859_1).indexOf("Exif\0\0") + 6;
            if (tiff < 6) return null;
            java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(head, tiff, head.length - tiff).slice();
            b.order(b.get(0) == 'I' ? java.nio.ByteOrder.LITTLE_ENDIAN : java.nio.ByteOrder.BIG_ENDIAN);
            int gps = ifdValue(b, b.getInt(4), 0x8825);
            if (gps < 0) return null;
            double[] position = new double[2];
            for (int i = 0; i < 2; i++) {
                int ref = ifdValue(b, gps, 1 + 2 * i), at = ifdValue(b, gps, 2 + 2 * i);
                if (ref < 0 || at < 0) return null;
                double degrees = 0;
                for (int part = 0, scale = 1; part < 3; part++, scale *= 60) {
                    degrees += (b.getInt(at + 8 * part) & 0xffffffffL) / (double) (b.getInt(at + 8 * part + 4) & 0xffffffffL) / scale;
                }
                char sign = (char) (b.order() == java.nio.ByteOrder.LITTLE_ENDIAN ? ref & 0xff : ref >>> 24);
                position[i] = sign == 'S' || sign == 'W' ? -degrees : degrees;
            }
            return position;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The value field (an offset, or the value itself when it fits) of the tag in the IFD at offset; -1 when absent. */
    private static int ifdValue(java.nio.ByteBuffer b, int offset, int tag) {
        for (int i = 0, n = b.getShort(offset) & 0xffff; i < n; i++) {
            if ((b.getShort(offset + 2 + 12 * i) & 0xffff) == tag) return b.getInt(offset + 2 + 12 * i + 8);
        }
        return -1;
    }

    private static String photoDate(long millis) {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new java.util.Date(millis));
    }

    /** A time that the photo API keeps (an album's or an upload's), yyyyMMddHHmmss at +0900, as the app reads it (DateTimeUtils.parsePhotoString). */
    private static String serverDate(long millis) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(java.time.ZoneOffset.ofHours(9)).format(java.time.Instant.ofEpochMilli(millis));
    }

    private static int[] imageSize(File file) {
        try (javax.imageio.stream.ImageInputStream in = javax.imageio.ImageIO.createImageInputStream(file)) {
            java.util.Iterator<javax.imageio.ImageReader> readers = javax.imageio.ImageIO.getImageReaders(in);
            if (!readers.hasNext()) return null;
            javax.imageio.ImageReader reader = readers.next();
            reader.setInput(in);
            return new int[]{reader.getWidth(0), reader.getHeight(0)};
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * A JPEG of the stored image or video (by its resourceNo; a video's is a plain image of its frame size), scaled to fit
     * the type's box, e.g. f120_120 (default 300). A one-digit last part is no size: m640_2 is 300, m1280_1280_2 1280.
     */
    private void thumbnail(HttpExchange ex, String resourceNo, String type) throws IOException {
        File file = fileOf(resourceNo);
        java.awt.image.BufferedImage image = file == null || !file.isFile() ? null
                : "video".equals(fileType(file)) ? videoStill(file) : javax.imageio.ImageIO.read(file);
        if (image == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        java.util.regex.Matcher box = java.util.regex.Pattern.compile("(\\d+)_(\\d{2,})").matcher(String.valueOf(type));
        boolean given = box.find();
        int w = given ? Integer.parseInt(box.group(1)) : 300, h = given ? Integer.parseInt(box.group(2)) : 300;
        double scale = Math.min(1.0, Math.min((double) w / image.getWidth(), (double) h / image.getHeight()));
        int tw = Math.max(1, (int) (image.getWidth() * scale)), th = Math.max(1, (int) (image.getHeight() * scale));
        java.awt.image.BufferedImage thumb = new java.awt.image.BufferedImage(tw, th, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = thumb.createGraphics();
        g.drawImage(image, 0, 0, tw, th, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(thumb, "jpg", out);
        ex.getResponseHeaders().add("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(200, out.size());
        ex.getResponseBody().write(out.toByteArray());
    }

    // ---- the photo API's other endpoints

    /**
     * Random files (the widget), filters and recommendations (photo search), migrations, cookies, flashbacks, a photo's
     * colour, clean-up counts and the slideshow's music, all from the stored media, and gmapi's convert.api (a path's
     * resource key); false when path is none of them.
     */
    private boolean photoExtras(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        if ("/file/convert.api".equals(path)) {
            File file = p.get("path") == null ? null : new File(files, p.get("path"));
            if (file == null || !file.exists()) {
                error(ex, NOT_FOUND, "file not found");
            } else {
                JsonObject result = new JsonObject();
                result.addProperty("resourceKey", keyOf(file));
                ok(ex, result);
            }
            return true;
        }
        int at = path.indexOf("/nphoto/");
        String api = at < 0 ? "" : path.substring(at + 7);
        java.util.regex.Matcher m;
        switch (api) {
            case "/v3/api/files/random": randomFiles(ex, p); return true;
            case "/v4/api/filters": filters(ex, p); return true;
            case "/v4/api/search": timeline(ex, api, p); return true;
            case "/v4/api/recommend": recommend(ex, p); return true;
            case "/v3/api/flashback": flashback(ex, p); return true;
            case "/rest/m/api/cookie/setCookie": case "/rest/m/api/cookie/getCookie": cookie(ex, p); return true;
            case "/rest/api/summary/similar/getCount": similarCount(ex); return true;
            case "/rest/api/summary/unnecessary/getCount": unnecessaryCount(ex); return true;
            case "/v3/api/bgm": case "/v3/api/bgm/default": bgm(ex); return true;
            case "/v3/api/bgm/playurl": bgmPlayUrl(ex, p); return true;
            case "/v3/api/folder": photoFolder(ex, p); return true;
            case "/rest/api/delete/deleteImage": deleteImages(ex, p); return true;
            default:
        }
        if ((m = java.util.regex.Pattern.compile("/v3/api/migration/(\\w+)").matcher(api)).matches()) {
            migration(ex, m.group(1), "PUT".equals(ex.getRequestMethod()));
        } else if ((m = java.util.regex.Pattern.compile("/v3/api/personMigration/\\d+/(showAppMenu|register)").matcher(api)).matches()) {
            personMigration(ex, "register".equals(m.group(1)));
        } else if ((m = java.util.regex.Pattern.compile("/v3/api/files/(\\d+)/color").matcher(api)).matches()) {
            color(ex, m.group(1));
        } else if ((m = java.util.regex.Pattern.compile("/v3/api/files/(\\d+)").matcher(api)).matches()) {
            photoInfo(ex, m.group(1));
        } else {
            return false;
        }
        return true;
    }

    /** The photo API's order: A (or asc) oldest first, else newest first. */
    private static boolean ascending(Map<String, String> p) {
        return "A".equalsIgnoreCase(p.get("order")) || "asc".equalsIgnoreCase(p.get("order"));
    }

    /** The stored media of the request's fileType (I, V), mediaType and exifDate bound, by date (asc: oldest first). */
    private List<File> media(Map<String, String> p, boolean asc) {
        List<String> types = p.get("fileType") == null ? null : List.of(p.get("fileType").split(","));
        List<String> mediaTypes = p.get("mediaType") == null || p.get("mediaType").isEmpty() ? null : List.of(p.get("mediaType").split(","));
        java.util.function.Predicate<String> within = dateBound(p.get("exifDate"), asc);
        List<File> found = mediaByDate(asc);
        found.removeIf(file -> types != null && !types.contains("video".equals(fileType(file)) ? "V" : "I")
                || mediaTypes != null && !mediaTypes.contains(mediaType(file)) || !within.test(exifDate(file))
                || "true".equals(p.get("screenshot")) && !isScreenshot(file));
        return found;
    }

    /**
     * The app's exifDate bound as a test of a photo's yyyyMMddHHmmss: "lt:D", "lte:D", "gt:D", "gte:D", a range
     * "[A-B]" ('{' or '}' leaves that end out, an empty end is open), or a plain D (up to D newest first, from D
     * oldest first). D is compared with as many digits of the photo's date as it has.
     */
    static java.util.function.Predicate<String> dateBound(String bound, boolean asc) {
        if (bound == null || bound.isEmpty()) return date -> true;
        java.util.regex.Matcher op = java.util.regex.Pattern.compile("(lt|lte|gt|gte):(\\d+)").matcher(bound);
        java.util.regex.Matcher range = java.util.regex.Pattern.compile("([\\[{])(\\d*)-(\\d*)([\\]}])").matcher(bound);
        if (op.matches()) {
            String d = op.group(2);
            switch (op.group(1)) {
                case "lt": return date -> datePart(date, d) < 0;
                case "lte": return date -> datePart(date, d) <= 0;
                case "gt": return date -> datePart(date, d) > 0;
                default: return date -> datePart(date, d) >= 0;
            }
        }
        if (range.matches()) {
            String from = range.group(2), to = range.group(3);
            boolean withFrom = "[".equals(range.group(1)), withTo = "]".equals(range.group(4));
            return date -> (from.isEmpty() || (withFrom ? datePart(date, from) >= 0 : datePart(date, from) > 0))
                    && (to.isEmpty() || (withTo ? datePart(date, to) <= 0 : datePart(date, to) < 0));
        }
        String d = bound.replaceAll("\\D", "");
        return asc ? date -> datePart(date, d) >= 0 : date -> datePart(date, d) <= 0;
    }

    private static int datePart(String date, String bound) {
        return date.substring(0, Math.min(date.length(), bound.length())).compareTo(bound);
    }

    /** A screenshot: a name or folder that says so. */
    private boolean isScreenshot(File file) {
        return rel(file).toLowerCase(Locale.ROOT).contains("screenshot");
    }

    /** Hidden from photos: the file itself (hidden.KEY = when) or a folder that holds it (hiddenFolder.KEY = when). */
    private boolean isHidden(File file) {
        try {
            if (index.getProperty("hidden." + keyOf(file)) != null) return true;
        } catch (IOException e) {
            return false;
        }
        if (hiddenPaths == null) {
            hiddenPaths = new ArrayList<>();
            for (String name : index.stringPropertyNames()) {
                File folder = name.startsWith("hiddenFolder.") ? fileOf(name.substring(13)) : null;
                if (folder != null) hiddenPaths.add(folder.toPath());
            }
        }
        for (java.nio.file.Path folder : hiddenPaths) if (file.toPath().startsWith(folder)) return true;
        return false;
    }

    /** PATCH properties/hidden: a folder hidden from photos or shown again ({resourceKey, hidden}). */
    private void hideFolder(HttpExchange ex, Map<String, String> p) throws IOException {
        JsonObject body = gson.fromJson(new String(p.getOrDefault("_body_bytes", "{}").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), JsonObject.class);
        String key = body.get("resourceKey").getAsString();
        if (fileOf(key) == null) {
            error(ex, NOT_FOUND, "folder not found");
            return;
        }
        if (body.get("hidden").getAsBoolean()) index.setProperty("hiddenFolder." + key, String.valueOf(System.currentTimeMillis()));
        else index.remove("hiddenFolder." + key);
        hiddenPaths = null;
        save();
        ok(ex, null);
    }

    /** The folders hidden from photos, newest hidden first (order=asc: oldest), a window of startNum/pagingRow. */
    private void hiddenFolders(HttpExchange ex, Map<String, String> p) throws IOException {
        List<String> keys = new ArrayList<>();
        for (String name : index.stringPropertyNames()) {
            if (name.startsWith("hiddenFolder.") && fileOf(name.substring(13)) != null) keys.add(name.substring(13));
        }
        Comparator<String> byDate = Comparator.comparing(key -> Long.parseLong(index.getProperty("hiddenFolder." + key)));
        keys.sort(ascending(p) ? byDate : byDate.reversed());
        JsonArray list = new JsonArray();
        for (String key : page(keys, intOf(p.get("startNum"), 0), intOf(p.get("pagingRow"), keys.size()))) {
            JsonObject item = item(fileOf(key));
            item.addProperty("hiddenDate", Long.parseLong(index.getProperty("hiddenFolder." + key)));
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("totalCount", keys.size());
        result.add("list", list);
        ok(ex, result);
    }

    /**
     * The photo API's /api/v1 calls, answered as their own JSON (resultcode beside the fields): the search history
     * (searchHistory.ID = type|value|text|millis; GET the newest displayCount, POST adds, DELETE drops one or all) and
     * the hidden photos (GET lists the hidden media, POST hides fileSource.fileIds, POST unhide shows them again).
     */
    private boolean photoApi(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        if (!path.startsWith("/api/v1/search-history") && !path.startsWith("/api/v1/hidden-files")) return false;
        String method = ex.getRequestMethod();
        JsonObject body = p.containsKey("_body_bytes")
                ? gson.fromJson(new String(p.get("_body_bytes").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), JsonObject.class) : new JsonObject();
        JsonObject value = new JsonObject();
        if (path.startsWith("/api/v1/search-history")) {
            if ("GET".equals(method)) {
                List<String> ids = new ArrayList<>();
                for (String name : index.stringPropertyNames()) if (name.startsWith("searchHistory.")) ids.add(name.substring(14));
                ids.sort(Comparator.<String>comparingLong(Long::parseLong).reversed());
                JsonArray history = new JsonArray();
                for (String id : page(ids, 0, intOf(p.get("displayCount"), ids.size()))) history.add(searchHistory(id));
                value.add("history", history);
            } else if ("POST".equals(method)) {
                long id = Long.parseLong(index.getProperty("nextSearchHistory", "1"));
                index.setProperty("nextSearchHistory", String.valueOf(id + 1));
                index.setProperty("searchHistory." + id, stringOf(body, "searchType") + "|" + stringOf(body, "searchValue") + "|"
                        + stringOf(body, "searchText") + "|" + System.currentTimeMillis());
                value = searchHistory(String.valueOf(id));
            } else {
                String one = path.substring("/api/v1/search-history".length()).replace("/", "");
                index.keySet().removeIf(name -> String.valueOf(name).startsWith("searchHistory." + one) && (one.isEmpty() || name.equals("searchHistory." + one)));
            }
        } else if ("GET".equals(method)) {
            List<File> hidden = mediaByDate("ASC".equalsIgnoreCase(p.get("orderType")), true);
            JsonArray list = new JsonArray();
            for (File file : page(hidden, intOf(p.get("startIndex"), 0), intOf(p.get("displayCount"), hidden.size()))) {
                JsonObject photo = photo(file), item = new JsonObject();
                item.addProperty("fileIndex", photo.get("fileIdx").getAsLong());
                item.addProperty("resourceKey", keyOf(file));
                for (String time : new String[]{"createdTime", "uploadedTime", "thumbnailCreatedTime", "modifiedTime"}) item.addProperty(time, photo.get("uploadDate").getAsString());
                item.addProperty("exifTime", exifDate(file));
                item.addProperty("fileType", photo.get("fileType").getAsString());
                item.addProperty("fileSize", file.length());
                item.addProperty("layout", "");
                item.addProperty("duration", photo.has("duration") ? photo.get("duration").getAsLong() : 0);
                item.addProperty("shared", false);
                item.addProperty("mediaType", photo.get("mediaType").getAsString());
                for (String size : new String[]{"viewWidth", "viewHeight"}) if (photo.has(size)) item.add(size, photo.get(size));
                item.addProperty("nocache", photo.get("nocache").getAsString());
                item.addProperty("href", photo.get("href").getAsString());
                list.add(item);
            }
            JsonObject metadata = new JsonObject();
            metadata.addProperty("totalCount", hidden.size());
            value.add("hiddenFiles", list);
            value.add("metadata", metadata);
        } else {
            boolean unhide = path.endsWith("/unhide");
            JsonArray done = new JsonArray(), missing = new JsonArray(), byFolder = new JsonArray();
            JsonObject source = body.has("fileSource") ? body.getAsJsonObject("fileSource") : new JsonObject();
            for (com.google.gson.JsonElement id : source.has("fileIds") ? source.getAsJsonArray("fileIds") : new JsonArray()) {
                File file = fileOf(id.getAsString());
                if (file == null) missing.add(id);
                else if (unhide) index.remove("hidden." + id.getAsString());
                else index.setProperty("hidden." + id.getAsString(), String.valueOf(System.currentTimeMillis()));
                if (file != null && unhide && isHidden(file)) byFolder.add(id);
                else if (file != null) done.add(id);
            }
            value.add(unhide ? "notExistHiddenFileIndexes" : "notExistFileIndexes", missing);
            if (unhide) value.add("folder2PhotoHiddenFileIndexes", byFolder);
            else value.add("hiddenFileIndexes", done);
        }
        save();
        value.addProperty("resultcode", "0");
        value.addProperty("message", "success");
        send(ex, value);
        return true;
    }

    private JsonObject searchHistory(String id) {
        String[] fields = index.getProperty("searchHistory." + id).split("\\|", -1);
        JsonObject item = new JsonObject();
        item.addProperty("searchHistoryId", Long.parseLong(id));
        item.addProperty("searchType", fields[0]);
        item.addProperty("searchValue", fields[1]);
        item.addProperty("searchText", fields[2]);
        item.addProperty("searchDateTime", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT).format(new java.util.Date(Long.parseLong(fields[3]))));
        return item;
    }

    /** Protected (favourite) as /service/file/update keeps it, protect.KEY. */
    private boolean isProtected(File file) {
        try {
            return Boolean.parseBoolean(index.getProperty("protect." + keyOf(file)));
        } catch (IOException e) {
            return false;
        }
    }

    /** The app's MediaType from the content: jpeg, png, gif (gif:animated with more than one frame), webp, mp4 for videos. */
    static String mediaType(File file) {
        if ("video".equals(fileType(file))) return "mp4";
        try (javax.imageio.stream.ImageInputStream in = javax.imageio.ImageIO.createImageInputStream(file)) {
            java.util.Iterator<javax.imageio.ImageReader> readers = in == null ? null : javax.imageio.ImageIO.getImageReaders(in);
            if (readers == null || !readers.hasNext()) return "unknown";
            javax.imageio.ImageReader reader = readers.next();
            String format = reader.getFormatName().toLowerCase(Locale.ROOT);
            if (!"gif".equals(format)) return format;
            reader.setInput(in);
            return reader.getNumImages(true) > 1 ? "gif:animated" : "gif";
        } catch (IOException | RuntimeException e) {
            return "unknown";
        }
    }

    /**
     * A video's frame width and height and its length in seconds, from its MP4/MOV boxes (mvhd, the first tkhd with a
     * size); then its length in milliseconds and its track's sample entry (stsd's first, e.g. avc1) as four bytes.
     */
    static int[] videoSize(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            int[] found = new int[5];
            boxes(in, 0, in.length(), found);
            return found[0] > 0 ? found : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static void boxes(RandomAccessFile in, long from, long to, int[] found) throws IOException {
        for (long at = from; at + 8 <= to; ) {
            in.seek(at);
            long size = in.readInt() & 0xffffffffL;
            byte[] name = new byte[4];
            in.readFully(name);
            String type = new String(name, StandardCharsets.ISO_8859_1);
            int header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = to - at;
            }
            if (size < header) return;
            if (type.matches("moov|trak|mdia|minf|stbl")) {
                boxes(in, at + header, at + size, found);
            } else if ("stsd".equals(type) && found[0] > 0 && found[4] == 0) {
                in.seek(at + header + 12);
                found[4] = in.readInt();
            } else if ("mvhd".equals(type)) {
                boolean wide = in.read() == 1;
                in.skipBytes(3 + (wide ? 16 : 8));
                long scale = in.readInt() & 0xffffffffL, length = wide ? in.readLong() : in.readInt() & 0xffffffffL;
                found[2] = scale > 0 ? (int) (length / scale) : 0;
                found[3] = scale > 0 ? (int) (length * 1000 / scale) : 0;
            } else if ("tkhd".equals(type) && found[0] == 0) {
                in.seek(at + size - 8);
                found[0] = in.readInt() >>> 16;
                found[1] = in.readInt() >>> 16;
            }
            at += size;
        }
    }

    /** A video's still: a plain image of its frame size (no frame is decoded). */
    private static java.awt.image.BufferedImage videoStill(File file) {
        int[] size = videoSize(file);
        if (size == null || size[1] == 0) return null;
        java.awt.image.BufferedImage still = new java.awt.image.BufferedImage(size[0], size[1], java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = still.createGraphics();
        g.setColor(new java.awt.Color(0x44, 0x55, 0x66));
        g.fillRect(0, 0, size[0], size[1]);
        g.dispose();
        return still;
    }

    /** Up to displayCount of the stored media of the asked fileType, in random order. */
    private void randomFiles(HttpExchange ex, Map<String, String> p) throws IOException {
        List<File> photos = media(p, false);
        java.util.Collections.shuffle(photos);
        int rows = Math.min(photos.size(), intOf(p.get("displayCount"), 100));
        JsonArray list = new JsonArray();
        for (File photo : photos.subList(0, rows)) list.add(photo(photo));
        JsonObject value = new JsonObject();
        value.addProperty("startIndex", 0);
        value.addProperty("displayCount", rows);
        value.addProperty("totalCount", photos.size());
        value.add("files", list);
        photoOk(ex, value);
    }

    /**
     * The values of each asked filter over the media that the request narrows to (fileType, mediaType, exifDate,
     * fileIdxs), newest first, each with its count and newest file: exifDate (by filter.exifDate.format, default
     * yyyy), fileType, mediaType. The stand-in analyses no places, themes, faces or tags: those filters have no values.
     */
    private void filters(HttpExchange ex, Map<String, String> p) throws IOException {
        List<File> photos = media(p, false);
        if (p.get("fileIdxs") != null) {
            List<String> only = List.of(p.get("fileIdxs").split(","));
            photos.removeIf(photo -> {
                try {
                    return !only.contains(keyOf(photo));
                } catch (IOException e) {
                    return true;
                }
            });
        }
        int dateLength = p.getOrDefault("filter.exifDate.format", "yyyy").length();
        JsonArray filters = new JsonArray();
        for (String type : String.valueOf(p.get("filters")).split(",")) {
            Map<String, JsonObject> values = new java.util.LinkedHashMap<>();
            for (File photo : photos) {
                String value = "exifDate".equals(type) ? exifDate(photo).substring(0, Math.min(14, dateLength))
                        : "fileType".equals(type) ? ("video".equals(fileType(photo)) ? "V" : "I")
                        : "mediaType".equals(type) ? mediaType(photo) : null;
                if (value == null) break;
                JsonObject item = values.get(value);
                if (item == null) {
                    item = new JsonObject();
                    item.addProperty("value", value);
                    item.addProperty("description", value);
                    item.addProperty("count", 0);
                    item.addProperty("fileIdx", Long.parseLong(keyOf(photo)));
                    values.put(value, item);
                }
                item.addProperty("count", item.get("count").getAsInt() + 1);
            }
            JsonObject filter = new JsonObject();
            filter.addProperty("type", type);
            JsonArray list = new JsonArray();
            values.values().forEach(list::add);
            filter.add("values", list);
            filters.add(filter);
        }
        JsonObject value = new JsonObject();
        value.add("filters", filters);
        photoOk(ex, value);
    }

    /** Each asked recommendType (T themes, P persons) with the filters it recommends: none, as no theme or face is analysed. */
    private void recommend(HttpExchange ex, Map<String, String> p) throws IOException {
        JsonArray recommends = new JsonArray();
        for (String type : String.valueOf(p.get("recommendType")).split(",")) {
            JsonObject recommend = new JsonObject();
            recommend.addProperty("recommendType", type);
            recommend.add("filters", new JsonArray());
            recommends.add(recommend);
        }
        JsonObject value = new JsonObject();
        value.add("recommends", recommends);
        photoOk(ex, value);
    }

    /**
     * The days of earlier years that fall on today's month and day, newest first (displayCount of them), each with
     * its count, cover and up to the addition's flashback files.displayCount of its media.
     */
    private void flashback(HttpExchange ex, Map<String, String> p) throws IOException {
        String today = photoDate(System.currentTimeMillis());
        java.util.regex.Matcher shown = java.util.regex.Pattern.compile("\"files\":\\{[^}]*\"displayCount\":(\\d+)").matcher(String.valueOf(p.get("addition")));
        int rows = shown.find() ? Integer.parseInt(shown.group(1)) : 0;
        Map<String, JsonObject> days = new java.util.LinkedHashMap<>();
        for (File photo : mediaByDate(false)) {
            String date = exifDate(photo);
            if (!date.substring(4, 8).equals(today.substring(4, 8)) || date.startsWith(today.substring(0, 4))) continue;
            String dateKey = date.substring(0, 8);
            JsonObject day = days.get(dateKey);
            if (day == null) {
                if (days.size() == intOf(p.get("displayCount"), Integer.MAX_VALUE)) break;
                day = new JsonObject();
                day.addProperty("ownerIdx", 1);
                day.addProperty("dateKey", dateKey);
                day.addProperty("fileCount", 0);
                day.addProperty("coverFileIdx", Long.parseLong(keyOf(photo)));
                day.addProperty("coverFileType", "video".equals(fileType(photo)) ? "V" : "I");
                day.add("filesList", new JsonArray());
                days.put(dateKey, day);
            }
            day.addProperty("fileCount", day.get("fileCount").getAsInt() + 1);
            if (day.getAsJsonArray("filesList").size() < rows) day.getAsJsonArray("filesList").add(photo(photo));
        }
        JsonArray list = new JsonArray();
        days.values().forEach(list::add);
        JsonObject value = new JsonObject();
        value.add("day", list);
        photoOk(ex, value);
    }

    /** setCookie keeps a key's value (photoCookie.KEY); getCookie gives back the asked keys that are kept. */
    private void cookie(HttpExchange ex, Map<String, String> p) throws IOException {
        if (p.get("key") != null) {
            index.setProperty("photoCookie." + p.get("key"), String.valueOf(p.get("value")));
            save();
            photoOk(ex, null);
            return;
        }
        JsonArray list = new JsonArray();
        for (String key : String.valueOf(p.get("keys")).split(",")) {
            if (index.getProperty("photoCookie." + key) == null) continue;
            JsonObject pair = new JsonObject();
            pair.addProperty("key", key);
            pair.addProperty("value", index.getProperty("photoCookie." + key));
            list.add(pair);
        }
        JsonObject value = new JsonObject();
        value.add("cookieList", list);
        photoOk(ex, value);
    }

    /** A migration (OT: theme tags) is not yet run ("N") until it is registered with PUT, which the stand-in runs at once ("S"). */
    private void migration(HttpExchange ex, String type, boolean register) throws IOException {
        if (register) {
            index.setProperty("migration." + type, photoDate(System.currentTimeMillis()));
            save();
            photoOk(ex, null);
            return;
        }
        String done = index.getProperty("migration." + type);
        int count = mediaByDate(false).size();
        JsonObject value = new JsonObject();
        value.addProperty("userIdx", 1);
        value.addProperty("migrationType", type);
        value.addProperty("processType", done == null ? "N" : "S");
        value.addProperty("startDate", done);
        value.addProperty("endDate", done);
        value.addProperty("totalCount", done == null ? 0 : count);
        value.addProperty("progressCount", done == null ? 0 : count);
        photoOk(ex, value);
    }

    /** The person albums' menu shows; their migration is not asked for ("S") until registered, then complete ("C"). */
    private void personMigration(HttpExchange ex, boolean register) throws IOException {
        if (register) {
            index.setProperty("migration.person", photoDate(System.currentTimeMillis()));
            save();
            photoOk(ex, null);
            return;
        }
        JsonObject value = new JsonObject();
        value.addProperty("showAppMenu", true);
        value.addProperty("status", index.getProperty("migration.person") == null ? "S" : "C");
        photoOk(ex, value);
    }

    /** The image's mean colour as RRGGBB (a video's is its still's). */
    private void color(HttpExchange ex, String key) throws IOException {
        File file = fileOf(key);
        java.awt.image.BufferedImage image = file == null || !file.isFile() ? null
                : "video".equals(fileType(file)) ? videoStill(file) : javax.imageio.ImageIO.read(file);
        if (image == null) {
            photoError(ex, 404, "no image");
            return;
        }
        long r = 0, g = 0, b = 0;
        int stepX = Math.max(1, image.getWidth() / 64), stepY = Math.max(1, image.getHeight() / 64), n = 0;
        for (int y = 0; y < image.getHeight(); y += stepY) {
            for (int x = 0; x < image.getWidth(); x += stepX, n++) {
                int rgb = image.getRGB(x, y);
                r += rgb >> 16 & 0xff;
                g += rgb >> 8 & 0xff;
                b += rgb & 0xff;
            }
        }
        JsonObject value = new JsonObject();
        value.addProperty("color", String.format(Locale.ROOT, "%02X%02X%02X", r / n, g / n, b / n));
        photoOk(ex, value);
    }

    /** Similar photos: the stored images that share their 8×8 mean hash with another; their count and bytes. */
    private void similarCount(HttpExchange ex) throws IOException {
        Map<Long, List<File>> byHash = new HashMap<>();
        for (File photo : mediaByDate(false)) {
            java.awt.image.BufferedImage image = "image".equals(fileType(photo)) ? javax.imageio.ImageIO.read(photo) : null;
            if (image == null) continue;
            java.awt.image.BufferedImage small = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_BYTE_GRAY);
            java.awt.Graphics2D g = small.createGraphics();
            g.drawImage(image, 0, 0, 8, 8, null);
            g.dispose();
            int[] grey = small.getRaster().getPixels(0, 0, 8, 8, (int[]) null);
            long sum = 0, hash = 0;
            for (int v : grey) sum += v;
            for (int i = 0; i < 64; i++) if (grey[i] * 64L > sum) hash |= 1L << i;
            byHash.computeIfAbsent(hash, h -> new ArrayList<>()).add(photo);
        }
        int count = 0;
        long size = 0;
        for (List<File> group : byHash.values()) {
            if (group.size() < 2) continue;
            count += group.size();
            for (File photo : group) size += photo.length();
        }
        JsonObject value = new JsonObject();
        value.addProperty("count", count);
        value.addProperty("fileSize", size);
        photoOk(ex, value);
    }

    /** Unnecessary photos: the stored screenshots (a name or folder that says so), as one group with their count and bytes. */
    private void unnecessaryCount(HttpExchange ex) throws IOException {
        JsonArray shots = new JsonArray();
        long size = 0;
        for (File photo : mediaByDate(false)) {
            if (!isScreenshot(photo)) continue;
            shots.add(photo(photo));
            size += photo.length();
        }
        JsonArray groups = new JsonArray();
        if (shots.size() > 0) {
            JsonObject group = new JsonObject();
            group.addProperty("name", "Screenshots");
            group.addProperty("unnecessaryType", "screenshot");
            group.addProperty("count", shots.size());
            group.addProperty("fileSize", size);
            group.add("fileList", shots);
            groups.add(group);
        }
        JsonObject value = new JsonObject();
        value.add("unnecessaryList", groups);
        value.addProperty("count", shots.size());
        value.addProperty("fileSize", size);
        photoOk(ex, value);
    }

    /** The slideshow's music: the stored audio files, newest first (provider "storage", id the resource key). */
    private void bgm(HttpExchange ex) throws IOException {
        List<File> tracks = new ArrayList<>();
        collect(files, "", Map.of("resourceOption", "file", "fileOption", "audio"), tracks);
        tracks.sort(Comparator.comparingLong(File::lastModified).reversed());
        JsonArray list = new JsonArray();
        for (File track : tracks) {
            JsonObject info = new JsonObject();
            info.addProperty("provider", "storage");
            info.addProperty("id", keyOf(track));
            info.addProperty("title", track.getName().replaceFirst("\\.[^.]*$", ""));
            info.addProperty("duration", audioSeconds(track));
            list.add(info);
        }
        photoOk(ex, list);
    }

    /** The music collection: the stored audio files as songs (title the name), a page of startNum/pagingRow in the order asked, or their totalCount. */
    private void musicList(HttpExchange ex, Map<String, String> p, boolean count) throws IOException {
        List<File> tracks = new ArrayList<>();
        collect(files, "", Map.of("resourceOption", "file", "fileOption", "audio"), tracks);
        if (count) {
            JsonObject result = new JsonObject();
            result.addProperty("totalCount", tracks.size());
            ok(ex, result);
            return;
        }
        tracks.sort(order(p));
        JsonArray list = new JsonArray();
        int start = intOf(p.get("startNum"), 0);
        for (int i = start; i < Math.min(tracks.size(), start + intOf(p.get("pagingRow"), tracks.size())); i++) {
            JsonObject song = item(tracks.get(i));
            song.addProperty("title", tracks.get(i).getName().replaceFirst("\\.[^.]*$", ""));
            for (String unknown : new String[] {"artist", "album", "genre", "releaseDate", "copyright", "virus"}) song.addProperty(unknown, "");
            song.addProperty("trackId", song.get("resourceKey").getAsString());
            song.addProperty("playTime", audioSeconds(tracks.get(i)));
            song.addProperty("isUploaded", true);
            list.add(song);
        }
        ok(ex, list);
    }

    /**
     * The favourites (the protected files and folders under resourceKey, of its resourceOption/fileOption), the documents
     * or the videos: a page of startNum/pagingRow in the order asked (favourites with their totalCount), or their totalCount.
     */
    private void collection(HttpExchange ex, Map<String, String> p, String kind, boolean count) throws IOException {
        List<File> found = new ArrayList<>();
        boolean protect = "protect".equals(kind);
        File under = protect ? fileOf(p.getOrDefault("resourceKey", "")) : files;
        if (under == null) {
            error(ex, NOT_FOUND, "folder not found");
            return;
        }
        collect(under, "", protect ? p : Map.of("resourceOption", "file", "fileOption", kind), found);
        if (protect) found.removeIf(file -> !isProtected(file));
        JsonObject result = new JsonObject();
        result.addProperty("totalCount", found.size());
        if (count) {
            ok(ex, result);
            return;
        }
        found.sort(order(p));
        JsonArray list = new JsonArray();
        for (File file : page(found, intOf(p.get("startNum"), 0), intOf(p.get("pagingRow"), found.size()))) list.add(item(file));
        result.add("list", list);
        if (protect) ok(ex, result); else ok(ex, list);
    }

    /** The files and folders of the resourceOption/fileOption asked stored (or last read) in the last 30 days, newest first. */
    private void recent(HttpExchange ex, Map<String, String> p, boolean access) throws IOException {
        long since = System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000;
        List<File> found = new ArrayList<>();
        collect(files, "", p, found);
        Map<File, Long> dates = new HashMap<>();
        for (File file : new ArrayList<>(found)) {
            long date = access ? ((java.nio.file.attribute.FileTime) Files.getAttribute(file.toPath(), "lastAccessTime")).toMillis() : file.lastModified();
            if (date < since) found.remove(file); else dates.put(file, date);
        }
        // newest first, folders and files together
        found.sort(Comparator.comparing((File file) -> dates.get(file)).reversed());
        JsonArray list = new JsonArray();
        for (File file : found) list.add(item(file));
        JsonObject result = new JsonObject();
        result.addProperty("totalCount", found.size());
        result.add("list", list);
        ok(ex, result);
    }

    /**
     * The photo folder at folderPath: its folders that hold images or videos (at any depth), then its images and videos,
     * by name, a window of the addition's files startIndex/displayCount, with their count.
     */
    private void photoFolder(HttpExchange ex, Map<String, String> p) throws IOException {
        File folder = new File(files, p.getOrDefault("folderPath", "/"));
        if (!folder.isDirectory()) {
            photoError(ex, 404, "no such folder");
            return;
        }
        List<File> items = new ArrayList<>();
        for (File child : folder.listFiles()) {
            List<File> media = new ArrayList<>();
            if (child.isDirectory()) collectMedia(child, media);
            if (!media.isEmpty() || "image".equals(fileType(child)) || "video".equals(fileType(child))) items.add(child);
        }
        items.sort(Comparator.comparing((File f) -> !f.isDirectory()).thenComparing(f -> f.getName().toLowerCase(Locale.ROOT)));
        String addition = String.valueOf(p.get("addition"));
        java.util.regex.Matcher start = java.util.regex.Pattern.compile("\"startIndex\":(\\d+)").matcher(addition);
        java.util.regex.Matcher shown = java.util.regex.Pattern.compile("\"displayCount\":(\\d+)").matcher(addition);
        int from = start.find() ? Integer.parseInt(start.group(1)) : 0;
        int rows = shown.find() ? Integer.parseInt(shown.group(1)) : items.size();
        JsonArray resources = new JsonArray();
        for (File item : page(items, from, rows)) {
            JsonObject resource = new JsonObject();
            resource.addProperty("resourceKey", keyOf(item));
            resource.addProperty("resourceNo", Long.parseLong(keyOf(item)));
            resource.addProperty("href", "/" + rel(item) + (item.isDirectory() ? "/" : ""));
            resource.addProperty("resourceType", item.isDirectory() ? "folder" : "file");
            resource.addProperty("modifyDate", photoDate(item.lastModified()));
            resource.addProperty("thumbnail", !item.isDirectory());
            resource.addProperty("protect", isProtected(item));
            resources.add(resource);
        }
        JsonObject list = new JsonObject();
        list.addProperty("sharedFolderCount", 0);
        list.add("resources", resources);
        JsonObject count = countOf(items.size());
        count.add("resources", list);
        JsonObject value = new JsonObject();
        value.add("addition", count);
        photoOk(ex, value);
    }

    /** A stored track's play URL: its download on the file host. */
    private void bgmPlayUrl(HttpExchange ex, Map<String, String> p) throws IOException {
        File track = fileOf(p.get("id"));
        if (track == null || !"audio".equals(fileType(track))) {
            photoError(ex, 404, "no such track");
            return;
        }
        JsonObject value = new JsonObject();
        value.addProperty("id", p.get("id"));
        value.addProperty("duration", audioSeconds(track));
        value.addProperty("url", "https://fs.cloudstorage.example/file/download.api?resourceKey=" + p.get("id"));
        value.addProperty("playtimeInterval", 0);
        value.add("playtimeParam", new JsonObject());
        photoOk(ex, value);
    }

    /** A track's length in seconds where its header gives it (WAV, MP4/M4A), else 0. */
    private static long audioSeconds(File track) {
        int[] mp4 = videoSize(track);
        if (mp4 != null) return mp4[2];
        try (javax.sound.sampled.AudioInputStream in = javax.sound.sampled.AudioSystem.getAudioInputStream(track)) {
            return (long) (in.getFrameLength() / in.getFormat().getFrameRate());
        } catch (Exception e) {
            return 0;
        }
    }

    private static JsonObject countOf(int count) {
        JsonObject addition = new JsonObject();
        addition.addProperty("count", count);
        return addition;
    }

    private void photoOk(HttpExchange ex, com.google.gson.JsonElement value) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("resultcode", "0");
        body.addProperty("message", "success");
        if (value != null) body.add("resultvalue", value);
        send(ex, body);
    }

    private void photoError(HttpExchange ex, int code, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("resultcode", String.valueOf(code));
        body.addProperty("message", message);
        send(ex, body);
    }

    // ---- sharing, settings, push, notices, account and clean-up

    /** Serves the endpoints below by path; false when path is none of them. */
    private boolean sharingAndAccount(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        switch (path) {
            case "/file/checkduplicate.api": checkDuplicate(ex, p); return true;
            case "/video/getstreamurl.api": streamUrl(ex, p); return true;
            case "/service/file/update": fileUpdate(ex, p); return true;
            case "/service/share/create": shareCreate(ex, p); return true;
            case "/service/share/list": shareList(ex, p, false); return true;
            case "/service/v2/share/get": share(ex, p); return true;
            case "/service/shared/list": shareList(ex, p, true); return true;
            case "/service/shared/list/status": sharedStatusList(ex, p); return true;
            case "/service/shared/accept": case "/service/shared/reject": answerInvitation(ex, p, path.endsWith("accept")); return true;
            case "/service/share/checkSubFolder": checkSubFolder(ex, p); return true;
            case "/service/v2/share/validate/invitee": validateInvitees(ex, p); return true;
            case "/service/share/getAutoAccept": case "/service/share/setAutoAccept": autoAccept(ex, p.get("auto")); return true;
            case "/service/v2/share/link/access": linkAccessList(ex, p); return true;
            case "/service/user/setTerms": setTerms(ex, p); return true;
            case "/service/user/setDeviceInfo": deviceInfo(ex, p); return true;
            case "/service/config/mobile/push": pushFlags(ex, p, null); return true;
            case "/service/config/mobile/getPush": pushFlags(ex, p, "shareInvite"); return true;
            case "/service/config/mobile/getNoticePush": pushFlags(ex, p, "notice"); return true;
            case "/service/user/deleteDeviceInfo": deviceInfo(ex, p); return true;
            case "/service/vault/info": vaultInfo(ex); return true;
            case "/service/family/get": family(ex); return true;
            case "/service/family/leave": familyLeave(ex); return true;
            case "/service/family/kickout": familyKickout(ex, p.get("userId")); return true;
            case "/service/family/createInviteUrl": familyInvite(ex); return true;
            case "/service/v2/duplicate/get": duplicateSummary(ex); return true;
            case "/service/bigfile/list": bigFiles(ex, p); return true;
            case "/notice/list.nhn": case "/notice/count.nhn": notices(ex, path.endsWith("count.nhn"), p); return true;
            case "/api/noti/appRetrieveIntegratedNoti": case "/api/noti/appCountIntegratedNoti": case "/api/noti/appReadSingleNoti":
            case "/api/noti/appDeleteSingleNoti": case "/api/noti/appDeleteAllReadNoti": notifications(ex, path.substring(10), p); return true;
            case "/service/config/auto-upload/auto-categorize": case "/service/config/auto-upload/auto-categorize/option": autoCategorize(ex, p); return true;
            case "/service/config/recent": recentConfig(ex, p); return true;
            case "/api/share/getNewShareCount": newShareCount(ex); return true;
            case "/upload/getAccessToken.json": uploadAccessToken(ex); return true;
            default:
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/service/v2/share/link/([^/]+)/(property|access)").matcher(path);
        java.util.regex.Matcher agreement = java.util.regex.Pattern.compile("/service/user/(\\w+)/agreement").matcher(path);
        if (m.matches() && "property".equals(m.group(2))) {
            linkSettings(ex, m.group(1), p);
        } else if (m.matches()) {
            linkAccess(ex, m.group(1), p);
        } else if (path.startsWith("/service/user/terms/")) {
            term(ex, path.substring("/service/user/terms/".length()));
        } else if (agreement.matches()) {
            agreement(ex, agreement.group(1));
        } else if (path.endsWith("/nphoto/v3/api/shares")) {
            shareAlbums(ex, p);
        } else if (path.matches(".*/nphoto/v3/api/shares/[^/]+")) {
            shareAlbum(ex, path.substring(path.lastIndexOf('/') + 1), p);
        } else if (path.endsWith("/nphoto/shareGroup_getPushConfig.json") || path.endsWith("/nphoto/shareGroup_changePushConfig.json")) {
            photoPushConfig(ex, path.endsWith("changePushConfig.json"), p);
        } else {
            return false;
        }
        return true;
    }

    /** Before a move or copy: code 1008 when a folder holds the name in toParentKey, 1009 a file (free with overWrite for a file). */
    private void checkDuplicate(HttpExchange ex, Map<String, String> p) throws IOException {
        File file = fileOf(p.get("resourceKey"));
        File parent = fileOf(p.get("toParentKey"));
        if (file == null || parent == null || !parent.isDirectory()) {
            error(ex, NOT_FOUND, "file not found");
            return;
        }
        File target = new File(parent, p.getOrDefault("resourceName", file.getName()));
        if (!target.exists() || target.equals(file) || (target.isFile() && file.isFile() && "true".equals(p.get("overWrite")))) {
            ok(ex, null);
            return;
        }
        JsonObject result = new JsonObject();
        result.addProperty("userId", user());
        result.addProperty("resourceNo", Long.parseLong(keyOf(target)));
        result.addProperty("resourceType", target.isDirectory() ? "folder" : "file");
        result.addProperty("shareNo", 0);
        result.addProperty("updateDate", target.lastModified());
        result.addProperty("resourceSize", sizeOf(target));
        error(ex, target.isDirectory() ? 1008 : 1009, "the name is taken", result);
    }

    /** A stored video streams as it is: its download URL on the host asked, the profile its frame's shorter side. */
    private void streamUrl(HttpExchange ex, Map<String, String> p) throws IOException {
        File file = fileOf(p.get("resourceKey"));
        if (file == null || !file.isFile() || !"video".equals(fileType(file))) {
            error(ex, NOT_FOUND, "video not found");
            return;
        }
        int[] size = videoSize(file);
        JsonObject url = new JsonObject();
        url.addProperty("profile", size == null ? "" : Math.min(size[0], size[1]) + "p");
        url.addProperty("streamingUrl", "https://" + ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "")
                + "/file/download.api?resourceKey=" + keyOf(file));
        JsonArray urls = new JsonArray();
        urls.add(url);
        JsonObject result = new JsonObject();
        result.addProperty("encodeResult", "SUCCESS");
        result.addProperty("model", p.get("model"));
        result.add("streamingUrls", urls);
        ok(ex, result);
    }

    /** Sets a file's protection (protect.KEY), update date or access date (millis or yyyy-MM-dd'T'HH:mm:ssXXX). */
    private void fileUpdate(HttpExchange ex, Map<String, String> p) throws IOException {
        String key = p.get("resourceKey");
        File file = fileOf(key);
        if (file == null || file.equals(files)) {
            error(ex, NOT_FOUND, "file not found");
            return;
        }
        if (p.get("protected") != null) {
            index.setProperty("protect." + key, String.valueOf(Boolean.parseBoolean(p.get("protected"))));
            save();
        }
        if (p.get("updateDate") != null) file.setLastModified(millisOf(p.get("updateDate")));
        if (p.get("accessDate") != null) {
            Files.setAttribute(file.toPath(), "lastAccessTime", java.nio.file.attribute.FileTime.fromMillis(millisOf(p.get("accessDate"))));
        }
        JsonObject result = new JsonObject();
        result.addProperty("isProtected", Boolean.parseBoolean(index.getProperty("protect." + key)));
        ok(ex, result);
    }

    private static long millisOf(String date) {
        return date.matches("\\d+") ? Long.parseLong(date) : java.time.OffsetDateTime.parse(date).toInstant().toEpochMilli();
    }

    /**
     * Shares a folder with the users invited (share.KEY = shareNo|created|user:status:ownership,...[|owner]; status
     * "waiting" until accepted; owner, where another user shares the folder with the user, else the user); a folder
     * below a shared one is refused with PARENT_SHARED.
     */
    private void shareCreate(HttpExchange ex, Map<String, String> p) throws IOException {
        JsonObject body = jsonBody(p);
        File folder = body == null || !body.has("resourceKey") ? null : fileOf(body.get("resourceKey").getAsString());
        if (folder == null || !folder.isDirectory() || folder.equals(files)) {
            error(ex, NOT_FOUND, "folder not found");
            return;
        }
        if (sharedFrom(folder.getParentFile()) != null) {
            error(ex, PARENT_SHARED, "a folder above is shared");
            return;
        }
        String key = keyOf(folder);
        String[] share = (index.getProperty("share." + key, next("nextShare") + "|" + System.currentTimeMillis() + "|")).split("\\|", -1);
        List<String> users = new ArrayList<>(share[2].isEmpty() ? List.of() : List.of(share[2].split(",")));
        if (body.has("userList") && body.get("userList").isJsonArray()) {
            for (com.google.gson.JsonElement element : body.getAsJsonArray("userList")) {
                JsonObject user = element.getAsJsonObject();
                // the first of id, email and phone number that the invitee has (the app sends "" for the ones it hasn't); read unless W
                String id = java.util.stream.Stream.of("id", "email", "phoneNo").map(name -> stringOf(user, name)).filter(v -> v != null && !v.isEmpty()).findFirst().orElse(null);
                String ownership = "W".equals(stringOf(user, "ownership")) ? "W" : "R";
                boolean accepted = id != null && id.equalsIgnoreCase(user()) && Boolean.parseBoolean(index.getProperty("autoAccept", "false"));
                if (id != null) users.add(id.replaceAll("[|,:]", "_") + (accepted ? ":accepted:" : ":waiting:") + ownership);
            }
        }
        index.setProperty("share." + key, share[0] + "|" + share[1] + "|" + String.join(",", users));
        save();
        JsonObject result = new JsonObject();
        result.addProperty("shareNo", Long.parseLong(share[0]));
        ok(ex, result);
    }

    /** The folders the user shares (toMe false), or those shared to the user that the user accepted (ownership A, R or W). */
    private void shareList(HttpExchange ex, Map<String, String> p, boolean toMe) throws IOException {
        List<JsonObject> items = new ArrayList<>();
        for (String name : index.stringPropertyNames()) {
            File folder = name.startsWith("share.") ? fileOf(name.substring(6)) : null;
            if (folder == null) continue;
            String[] share = index.getProperty(name).split("\\|", -1);
            String ownership = toMe ? invitee(share, "accepted") : owner(share).equals(user()) ? "W" : null;
            if (ownership == null || (toMe && !"A".equals(p.getOrDefault("ownership", "A")) && !ownership.equals(p.get("ownership")))) continue;
            JsonObject item = item(folder);
            item.add("memberShare", memberShare(share, ownership));
            item.addProperty("ownerId", owner(share));
            item.addProperty("shareDate", Long.parseLong(share[1]));
            items.add(item);
        }
        items.sort(Comparator.comparing(i -> i.get("resourcePath").getAsString().toLowerCase(Locale.ROOT)));
        if ("desc".equals(p.get("order"))) java.util.Collections.reverse(items);
        JsonArray list = new JsonArray();
        int start = intOf(p.get("startNum"), 0);
        for (int i = start; i < Math.min(items.size(), start + intOf(p.get("pagingRow"), items.size())); i++) list.add(items.get(i));
        JsonObject result = new JsonObject();
        result.addProperty("totalCount", items.size());
        result.add("list", list);
        ok(ex, result);
    }

    /** A share record's memberShare, as the user holds it with ownership. */
    private static JsonObject memberShare(String[] share, String ownership) {
        JsonObject member = new JsonObject();
        member.addProperty("shareNo", Long.parseLong(share[0]));
        member.addProperty("isRoot", true);
        member.addProperty("shareDate", Long.parseLong(share[1]));
        member.addProperty("shareUserCount", share[2].isEmpty() ? 0 : share[2].split(",").length);
        member.addProperty("commentCount", 0);
        member.addProperty("ownership", ownership);
        member.addProperty("ownerId", owner(share));
        member.addProperty("ownerNick", owner(share));
        member.addProperty("ownerName", owner(share));
        return member;
    }

    /** The user who shares the folder of a share record. */
    private static String owner(String[] share) {
        return share.length > 3 ? share[3] : user();
    }

    /** Share shareNo: its folder's path and the users invited to it, with their status and ownership. */
    private void share(HttpExchange ex, Map<String, String> p) throws IOException {
        for (String name : index.stringPropertyNames()) {
            File folder = name.startsWith("share.") ? fileOf(name.substring(6)) : null;
            String[] share = folder == null ? null : index.getProperty(name).split("\\|", -1);
            if (share == null || !share[0].equals(p.get("shareNo"))) continue;
            JsonArray users = new JsonArray();
            for (String entry : share[2].isEmpty() ? new String[0] : share[2].split(",")) {
                String[] invited = entry.split(":");
                JsonObject user = new JsonObject();
                user.addProperty(invited[0].contains("@") ? "email" : "id", invited[0]);
                user.addProperty("shareStatus", invited[1]);
                user.addProperty("ownership", invited[2]);
                users.add(user);
            }
            JsonObject result = new JsonObject();
            result.addProperty("resourcePath", "/" + rel(folder) + "/");
            result.addProperty("maxUserCount", 100);
            result.add("userList", users);
            ok(ex, result);
            return;
        }
        error(ex, NOT_FOUND, "no share");
    }

    /** The shares to the user whose invitation has the status asked (waiting). */
    private void sharedStatusList(HttpExchange ex, Map<String, String> p) throws IOException {
        JsonArray all = new JsonArray();
        for (String name : index.stringPropertyNames()) {
            File folder = name.startsWith("share.") ? fileOf(name.substring(6)) : null;
            String[] share = folder == null ? null : index.getProperty(name).split("\\|", -1);
            String ownership = share == null ? null : invitee(share, p.get("status"));
            if (ownership == null) continue;
            JsonObject item = new JsonObject();
            item.addProperty("resourcePath", "/" + rel(folder) + "/");
            item.addProperty("shareNo", Long.parseLong(share[0]));
            item.addProperty("ownerId", owner(share));
            item.addProperty("ownerName", owner(share));
            item.addProperty("ownerNickName", owner(share));
            item.addProperty("inviteNo", Long.parseLong(share[0]));
            item.addProperty("inviteDate", Long.parseLong(share[1]));
            item.addProperty("shareStatus", p.get("status"));
            item.addProperty("isNewShared", true);
            item.addProperty("resourceNo", Long.parseLong(name.substring(6)));
            item.addProperty("resourceType", "folder");
            item.addProperty("ownership", ownership);
            item.addProperty("resourceKey", name.substring(6));
            all.add(item);
        }
        JsonArray list = new JsonArray();
        int start = intOf(p.get("startNum"), 0);
        for (int i = start; i < Math.min(all.size(), start + intOf(p.get("pagingRow"), all.size())); i++) list.add(all.get(i));
        JsonObject result = new JsonObject();
        result.addProperty("totalCount", all.size());
        result.add("list", list);
        ok(ex, result);
    }

    /** The count of the user's waiting invitations (the member shares that list the user as waiting), in the photo API's form. */
    private void newShareCount(HttpExchange ex) throws IOException {
        int count = 0;
        for (String name : index.stringPropertyNames()) {
            if (name.startsWith("share.") && fileOf(name.substring(6)) != null && invitee(index.getProperty(name).split("\\|", -1), "waiting") != null) count++;
        }
        photoOk(ex, countOf(count));
    }

    /** The access token that an attach link without sign-in hands on with the picked files: the store's, made at the first ask. */
    private void uploadAccessToken(HttpExchange ex) throws IOException {
        String token = index.getProperty("uploadAccessToken");
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            index.setProperty("uploadAccessToken", token);
            save();
        }
        JsonObject value = new JsonObject();
        value.addProperty("accessToken", token);
        photoOk(ex, value);
    }

    /** The user accepts (the share is listed as shared to the user) or turns down (the invitation goes) share shareNo. */
    private void answerInvitation(HttpExchange ex, Map<String, String> p, boolean accept) throws IOException {
        for (String name : index.stringPropertyNames()) {
            String[] share = name.startsWith("share.") ? index.getProperty(name).split("\\|", -1) : null;
            if (share == null || !share[0].equals(p.get("shareNo")) || invitee(share, "waiting") == null) continue;
            List<String> users = new ArrayList<>();
            for (String entry : share[2].split(",")) {
                String[] user = entry.split(":");
                if (!user[0].equalsIgnoreCase(user())) users.add(entry);
                else if (accept) users.add(user[0] + ":accepted:" + user[2]);
            }
            index.setProperty(name, share[0] + "|" + share[1] + "|" + String.join(",", users) + (share.length > 3 ? "|" + share[3] : ""));
            save();
            ok(ex, null);
            return;
        }
        error(ex, NOT_FOUND, "no invitation");
    }

    /** The invitees (emails) that can't be invited, as share shareNo already holds them (4110); the rest can. */
    private void validateInvitees(HttpExchange ex, Map<String, String> p) throws IOException {
        JsonObject body = jsonBody(p);
        String invited = ",";
        for (String name : index.stringPropertyNames()) {
            String[] share = name.startsWith("share.") ? index.getProperty(name).split("\\|", -1) : null;
            if (share != null && share[0].equals(stringOf(body, "shareNo"))) invited += share[2].toLowerCase(Locale.ROOT) + ",";
        }
        JsonArray refused = new JsonArray();
        for (com.google.gson.JsonElement email : body != null && body.has("emails") ? body.getAsJsonArray("emails") : new JsonArray()) {
            if (!invited.contains("," + email.getAsString().toLowerCase(Locale.ROOT) + ":")) continue;
            JsonObject item = new JsonObject();
            item.addProperty("email", email.getAsString());
            item.addProperty("code", "4110");
            item.addProperty("message", "already invited");
            refused.add(item);
        }
        ok(ex, refused);
    }

    /** The user's ownership in a share record when the user is invited with that status, else null. */
    private String invitee(String[] share, String status) {
        for (String entry : share[2].isEmpty() ? new String[0] : share[2].split(",")) {
            String[] user = entry.split(":");
            if (user[0].equalsIgnoreCase(user()) && user[1].equals(status)) return user[2];
        }
        return null;
    }

    /** Before sharing a folder: refused under a shared folder; folderExist names a shared folder below it. */
    private void checkSubFolder(HttpExchange ex, Map<String, String> p) throws IOException {
        File folder = fileOf(p.get("resourceKey"));
        if (folder == null || !folder.isDirectory()) {
            error(ex, NOT_FOUND, "folder not found");
            return;
        }
        if (!folder.equals(files) && sharedFrom(folder.getParentFile()) != null) {
            error(ex, PARENT_SHARED, "a folder above is shared");
            return;
        }
        String below = null, prefix = folder.equals(files) ? "" : rel(folder) + "/";
        for (String name : index.stringPropertyNames()) {
            File shared = name.startsWith("share.") ? fileOf(name.substring(6)) : null;
            if (shared != null && rel(shared).startsWith(prefix) && !shared.equals(folder)) below = shared.getName();
        }
        JsonObject result = new JsonObject();
        result.addProperty("folderExist", below != null);
        result.addProperty("folderName", below);
        ok(ex, result);
    }

    /** folder or the nearest folder above it that is shared, else null. */
    private File sharedFrom(File folder) throws IOException {
        for (File f = folder; f != null && !f.equals(files) && f.toPath().startsWith(files.toPath()); f = f.getParentFile()) {
            if (index.getProperty("share." + keyOf(f)) != null) return f;
        }
        return null;
    }

    /** Whether shares to the user are accepted without asking; auto, when given, sets it. */
    private void autoAccept(HttpExchange ex, String auto) throws IOException {
        if (auto != null) {
            index.setProperty("autoAccept", String.valueOf(Boolean.parseBoolean(auto)));
            save();
        }
        JsonObject result = new JsonObject();
        result.addProperty("auto", Boolean.parseBoolean(index.getProperty("autoAccept", "false")));
        ok(ex, result);
    }

    /** A link's settings (linkset.KEY, JSON): GET reads them, PATCH sets those given (expireDays from now, clearPassword). */
    private void linkSettings(HttpExchange ex, String key, Map<String, String> p) throws IOException {
        File file = fileOf(key);
        if (file == null || index.getProperty("link." + key) == null) {
            error(ex, NOT_FOUND, "no link");
            return;
        }
        JsonObject settings = gson.fromJson(index.getProperty("linkset." + key, "{}"), JsonObject.class);
        if ("PATCH".equals(ex.getRequestMethod())) {
            JsonObject change = jsonBody(p);
            for (String name : change == null ? java.util.Set.<String>of() : change.keySet()) {
                if (!change.get(name).isJsonNull()) settings.add(name, change.get(name));
            }
            if (settings.has("expireDays")) {
                settings.addProperty("expireDate", System.currentTimeMillis() + settings.remove("expireDays").getAsInt() * 86_400_000L);
            }
            if (settings.has("clearPassword") && settings.remove("clearPassword").getAsBoolean()) settings.remove("password");
            index.setProperty("linkset." + key, gson.toJson(settings));
            save();
            ok(ex, null);
            return;
        }
        String[] link = index.getProperty("link." + key).split("\\|");
        JsonObject result = new JsonObject();
        result.addProperty("shortUrl", "https://share.cloudstorage.example/" + link[0]);
        result.addProperty("fullUrl", "https://share.cloudstorage.example/" + link[0]);
        result.addProperty("hasPassword", settings.has("password"));
        result.add("password", settings.get("password"));
        result.addProperty("expireDate", settings.has("expireDate") ? settings.get("expireDate").getAsLong() : 0);
        result.addProperty("path", "/" + rel(file) + (file.isDirectory() ? "/" : ""));
        result.addProperty("size", sizeOf(file));
        result.addProperty("accessibleCount", settings.has("accessibleCount") ? settings.get("accessibleCount").getAsInt() : -1);
        result.addProperty("ownership", settings.has("ownership") ? settings.get("ownership").getAsString() : "R");
        result.addProperty("ownerId", user());
        result.addProperty("ownerName", user());
        result.addProperty("createDate", Long.parseLong(link[1]));
        result.addProperty("resourceKey", key);
        result.addProperty("blockDownload", settings.has("blockDownload") && settings.get("blockDownload").getAsBoolean());
        result.addProperty("resourceType", file.isDirectory() ? "folder" : "file");
        ok(ex, result);
    }

    /** Keeps (POST) or drops (DELETE) a link that the user opened, by its token (the body's shareKey, else the path's key). */
    private void linkAccess(HttpExchange ex, String pathKey, Map<String, String> p) throws IOException {
        JsonObject body = jsonBody(p);
        String token = stringOf(body, "shareKey") != null ? stringOf(body, "shareKey")
                : index.getProperty("link." + pathKey) != null ? index.getProperty("link." + pathKey).split("\\|")[0] : pathKey;
        if (linkKeyOf(token) == null) {
            error(ex, NOT_FOUND, "no link");
            return;
        }
        if ("DELETE".equals(ex.getRequestMethod())) {
            index.remove("access." + token);
        } else {
            String displayName = stringOf(body, "displayName");
            index.setProperty("access." + token, System.currentTimeMillis() + "|" + (displayName == null ? "" : displayName));
        }
        save();
        ok(ex, null);
    }

    private String linkKeyOf(String token) {
        for (String name : index.stringPropertyNames()) {
            if (name.startsWith("link.") && index.getProperty(name).startsWith(token + "|")) return name.substring(5);
        }
        return null;
    }

    /** The links the user opened and kept, newest first (sort=name: by name), of resourceOption folder, file or all. */
    private void linkAccessList(HttpExchange ex, Map<String, String> p) throws IOException {
        List<JsonObject> items = new ArrayList<>();
        for (String name : index.stringPropertyNames()) {
            String token = name.startsWith("access.") ? name.substring(7) : null;
            String key = token == null ? null : linkKeyOf(token);
            File file = key == null ? null : fileOf(key);
            String option = p.getOrDefault("resourceOption", "all");
            if (file == null || ("folder".equals(option) && !file.isDirectory()) || ("file".equals(option) && file.isDirectory())) continue;
            String[] access = index.getProperty(name).split("\\|", 2);
            JsonObject settings = gson.fromJson(index.getProperty("linkset." + key, "{}"), JsonObject.class);
            JsonObject item = new JsonObject();
            item.addProperty("resourceKey", key);
            item.addProperty("shareKey", token);
            item.addProperty("resourceType", file.isDirectory() ? "folder" : "file");
            item.addProperty("ownerId", user());
            item.addProperty("url", "https://share.cloudstorage.example/" + token);
            item.addProperty("displayName", access[1].isEmpty() ? file.getName() : access[1]);
            item.addProperty("createDate", Long.parseLong(index.getProperty("link." + key).split("\\|")[1]));
            item.addProperty("accessDate", Long.parseLong(access[0]));
            item.addProperty("ownership", settings.has("ownership") ? settings.get("ownership").getAsString() : "R");
            item.addProperty("resourceNo", Long.parseLong(key));
            item.addProperty("resourceName", file.getName());
            item.addProperty("ownerName", user());
            item.addProperty("hasPassword", settings.has("password"));
            item.addProperty("blockDownload", settings.has("blockDownload") && settings.get("blockDownload").getAsBoolean());
            item.addProperty("fileExtension", file.isDirectory() || !file.getName().contains(".") ? "" : file.getName().substring(file.getName().lastIndexOf('.') + 1));
            item.addProperty("hasThumbnail", "image".equals(fileType(file)));
            item.addProperty("resourceSize", sizeOf(file));
            items.add(item);
        }
        Comparator<JsonObject> by = "name".equals(p.get("sort")) ? Comparator.comparing((JsonObject i) -> i.get("displayName").getAsString().toLowerCase(Locale.ROOT))
                : Comparator.comparingLong((JsonObject i) -> i.get("accessDate").getAsLong()).reversed();
        items.sort("asc".equals(p.get("order")) == "name".equals(p.get("sort")) ? by : by.reversed());
        JsonArray list = new JsonArray();
        int start = intOf(p.get("offset"), 0);
        for (int i = start; i < Math.min(items.size(), start + intOf(p.get("limit"), items.size())); i++) list.add(items.get(i));
        JsonObject result = new JsonObject();
        result.addProperty("totalCount", items.size());
        result.add("items", list);
        ok(ex, result);
    }

    /**
     * Shared albums (shareAlbum.TOKEN = title|created|expireDate|maxAccessCount|downloadAllowed|password|albumId|fileIdx,...):
     * GET lists them, newest first (order A: oldest), POST shares an album (album.albumId) or the files of fileSource.
     * The store keeps created and expireDate in epoch milliseconds; the answer gives them as the photo API's dates (an
     * expireDate of 0, none, stays 0).
     */
    private void shareAlbums(HttpExchange ex, Map<String, String> p) throws IOException {
        if ("POST".equals(ex.getRequestMethod())) {
            JsonObject body = jsonBody(p);
            JsonObject album = body != null && body.has("album") && body.get("album").isJsonObject() ? body.getAsJsonObject("album") : new JsonObject();
            String albumId = stringOf(album, "albumId");
            List<String> fileIdx = new ArrayList<>();
            JsonObject source = body != null && body.has("fileSource") && body.get("fileSource").isJsonObject() ? body.getAsJsonObject("fileSource") : new JsonObject();
            if (source.has("albumId") && source.get("albumId").isJsonArray() && source.getAsJsonArray("albumId").size() > 0) {
                albumId = source.getAsJsonArray("albumId").get(0).getAsString();
            }
            if (albumId != null && index.getProperty("album." + albumId) != null) {
                String held = index.getProperty("album." + albumId).split("\\|", -1)[3];
                if (!held.isEmpty()) fileIdx.addAll(List.of(held.split(",")));
            }
            if (source.has("fileIdx") && source.get("fileIdx").isJsonArray()) source.getAsJsonArray("fileIdx").forEach(e -> fileIdx.add(e.getAsString()));
            String title = stringOf(album, "albumName") != null ? stringOf(album, "albumName")
                    : albumId != null && index.getProperty("album." + albumId) != null ? index.getProperty("album." + albumId).split("\\|")[0] : "";
            String password = stringOf(body, "password");
            String token = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            index.setProperty("shareAlbum." + token, title.replace("|", "_") + "|" + System.currentTimeMillis() + "|"
                    + (stringOf(body, "expireDate") == null ? 0 : millisOf(stringOf(body, "expireDate"))) + "|"
                    + (stringOf(body, "maxAccessCount") == null ? 100 : stringOf(body, "maxAccessCount")) + "|"
                    + (stringOf(body, "downloadAllowed") == null || Boolean.parseBoolean(stringOf(body, "downloadAllowed"))) + "|"
                    + (password == null ? "" : java.util.Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8))) + "|"
                    + (albumId == null ? "" : albumId) + "|" + String.join(",", fileIdx));
            save();
            photoOk(ex, sharedAlbum(token));
            return;
        }
        List<JsonObject> shares = new ArrayList<>();
        for (String name : index.stringPropertyNames()) {
            if (name.startsWith("shareAlbum.")) shares.add(sharedAlbum(name.substring(11)));
        }
        Comparator<JsonObject> byCreated = Comparator.comparingLong(s -> Long.parseLong(index.getProperty("shareAlbum." + s.get("shareKey").getAsString()).split("\\|")[1]));
        shares.sort("A".equalsIgnoreCase(p.get("order")) ? byCreated : byCreated.reversed());
        JsonArray list = new JsonArray();
        int start = intOf(p.get("startIndex"), 0);
        for (int i = start; i < Math.min(shares.size(), start + intOf(p.get("displayCount"), shares.size())); i++) list.add(shares.get(i));
        JsonObject value = new JsonObject();
        value.add("addition", countOf(shares.size()));
        value.add("shares", list);
        photoOk(ex, value);
    }

    /**
     * One shared album by its token (the album link screen): GET answers it as the list does, PUT sets the settings
     * given (password, "" for none; expireDuration days from its creation, 0 or less for none; maxAccessCount;
     * downloadAllowed), DELETE ends it.
     */
    private void shareAlbum(HttpExchange ex, String token, Map<String, String> p) throws IOException {
        if (index.getProperty("shareAlbum." + token) == null) {
            photoError(ex, 404, "no shared album");
            return;
        }
        if ("DELETE".equals(ex.getRequestMethod())) {
            index.remove("shareAlbum." + token);
            save();
            photoOk(ex, null);
            return;
        }
        if ("PUT".equals(ex.getRequestMethod())) {
            String[] fields = index.getProperty("shareAlbum." + token).split("\\|", -1);
            JsonObject body = jsonBody(p);
            String password = stringOf(body, "password"), days = stringOf(body, "expireDuration");
            if (password != null) fields[5] = java.util.Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
            if (days != null) fields[2] = String.valueOf(Integer.parseInt(days) <= 0 ? 0 : Long.parseLong(fields[1]) + Integer.parseInt(days) * 86_400_000L);
            if (stringOf(body, "maxAccessCount") != null) fields[3] = stringOf(body, "maxAccessCount");
            if (stringOf(body, "downloadAllowed") != null) fields[4] = stringOf(body, "downloadAllowed");
            index.setProperty("shareAlbum." + token, String.join("|", fields));
            save();
            photoOk(ex, null);
            return;
        }
        photoOk(ex, sharedAlbum(token));
    }

    private JsonObject sharedAlbum(String token) {
        String[] fields = index.getProperty("shareAlbum." + token).split("\\|", -1);
        int images = 0, videos = 0;
        long cover = 0;
        for (String key : fields[7].isEmpty() ? new String[0] : fields[7].split(",")) {
            File file = fileOf(key);
            if (file == null) continue;
            if (cover == 0) cover = Long.parseLong(key);
            if ("video".equals(fileType(file))) videos++;
            else images++;
        }
        JsonObject share = new JsonObject();
        share.addProperty("shareKey", token);
        share.addProperty("title", fields[0]);
        share.addProperty("createDate", Long.parseLong(serverDate(Long.parseLong(fields[1]))));
        share.addProperty("expireDate", Long.parseLong(fields[2]) == 0 ? 0 : Long.parseLong(serverDate(Long.parseLong(fields[2]))));
        share.addProperty("expireDuration", Long.parseLong(fields[2]) == 0 ? 0 : (int) ((Long.parseLong(fields[2]) - Long.parseLong(fields[1])) / 86_400_000L));
        share.addProperty("maxAccessCount", Integer.parseInt(fields[3]));
        share.addProperty("currentAccessCount", 0);
        share.addProperty("downloadAllowed", Boolean.parseBoolean(fields[4]));
        share.addProperty("url", "https://share.cloudstorage.example/album/" + token);
        share.addProperty("coverFileIdx", cover);
        share.addProperty("ownerIdx", 1);
        share.addProperty("fileCount", images + videos);
        share.addProperty("imageCount", images);
        share.addProperty("videoCount", videos);
        share.addProperty("ownerId", user());
        share.addProperty("ownerNickname", user());
        if (!fields[6].isEmpty()) share.addProperty("albumId", Long.parseLong(fields[6]));
        if (!fields[5].isEmpty()) share.addProperty("password", new String(java.util.Base64.getDecoder().decode(fields[5]), StandardCharsets.UTF_8));
        return share;
    }

    /** A term's agreement (term.NAME, set by setTerms), under the term's name. */
    private void term(HttpExchange ex, String name) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty(name, Boolean.parseBoolean(index.getProperty("term." + name, "false")));
        ok(ex, result);
    }

    /** The body's [{name, agreed}] become the terms agreed or withdrawn. */
    private void setTerms(HttpExchange ex, Map<String, String> p) throws IOException {
        JsonArray terms = p.containsKey("_body_bytes")
                ? gson.fromJson(new String(p.get("_body_bytes").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), JsonArray.class) : new JsonArray();
        for (com.google.gson.JsonElement term : terms) {
            JsonObject t = term.getAsJsonObject();
            index.setProperty("term." + t.get("name").getAsString().toUpperCase(Locale.ROOT), String.valueOf(t.get("agreed").getAsBoolean()));
        }
        save();
        ok(ex, null);
    }

    /** Registers a device's push id under its device key (device.KEY = deviceType|deviceId); without a key, drops that id. */
    private void deviceInfo(HttpExchange ex, Map<String, String> p) throws IOException {
        if (p.get("deviceId") == null || p.get("deviceType") == null) {
            error(ex, NOT_FOUND, "no device");
            return;
        }
        String device = p.get("deviceType") + "|" + p.get("deviceId");
        if (p.get("deviceKey") != null) {
            index.setProperty("device." + p.get("deviceKey"), device);
        } else {
            index.stringPropertyNames().stream().filter(n -> n.startsWith("device.") && index.getProperty(n).equals(device)).forEach(index::remove);
        }
        save();
        ok(ex, null);
    }

    /**
     * A registered device's push flags (pushflag.KEY, JSON; each on until set): GET reads, PUT sets those given and
     * answers the flag it set as pushFlag; getPush and getNoticePush answer the one flag (shareInvite, notice) as pushFlag and pushOn.
     */
    private void pushFlags(HttpExchange ex, Map<String, String> p, String one) throws IOException {
        String key = p.get("deviceKey");
        String device = index.getProperty("device." + key);
        if (device == null || !device.startsWith(p.get("deviceType") + "|")) {
            error(ex, NOT_FOUND, "the device is not registered");
            return;
        }
        JsonObject flags = gson.fromJson(index.getProperty("pushflag." + key,
                "{\"shareInvite\":true,\"shareUpload\":true,\"shareComment\":true,\"notice\":true}"), JsonObject.class);
        if ("PUT".equals(ex.getRequestMethod())) {
            JsonObject body = jsonBody(p);
            JsonObject change = body != null && body.has("pushFlag") && body.get("pushFlag").isJsonObject() ? body.getAsJsonObject("pushFlag") : new JsonObject();
            for (String name : change.keySet()) {
                if (!change.get(name).isJsonNull()) flags.add(one = name, change.get(name));
            }
            index.setProperty("pushflag." + key, gson.toJson(flags));
            save();
        }
        JsonObject result = new JsonObject();
        if (one == null) result.add("pushFlag", flags);
        else result.add("notice".equals(one) && !"PUT".equals(ex.getRequestMethod()) ? "pushOn" : "pushFlag", flags.get(one));
        ok(ex, result);
    }

    /** The photo pushes a device blocks (photopush.DEVICE); change adds (pushYn=N) or removes (Y) the types given. */
    private void photoPushConfig(HttpExchange ex, boolean change, Map<String, String> p) throws IOException {
        String key = "photopush." + p.get("deviceId");
        java.util.Set<String> blocked = new java.util.TreeSet<>(index.getProperty(key, "").isEmpty() ? List.of() : List.of(index.getProperty(key).split(",")));
        if (change) {
            for (String type : String.valueOf(p.get("pushType")).split(",")) {
                if ("N".equalsIgnoreCase(p.get("pushYn"))) blocked.add(type);
                else blocked.remove(type);
            }
            index.setProperty(key, String.join(",", blocked));
            save();
            photoOk(ex, null);
            return;
        }
        JsonArray types = new JsonArray();
        blocked.forEach(types::add);
        JsonObject value = new JsonObject();
        value.add("blockedPushType", types);
        photoOk(ex, value);
    }

    /** The vault: open (vault.activated) or not; the user's plan is free, so it asks to be paid for; over quota when the store is full. */
    private void vaultInfo(HttpExchange ex) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("activated", Boolean.parseBoolean(index.getProperty("vault.activated", "false")));
        result.addProperty("availableStatus", "REQUIRE_PAY");
        result.addProperty("restrictionStatus", usedBytes() > CAPACITY ? "OVER_QUOTA" : "NONE");
        ok(ex, result);
    }

    /**
     * The family storage (family = memberId:memberType,...; "M" the master) with each member's use; the user alone
     * uses this store. No family, or one that the user is not in: no result, as for a user who has none.
     */
    private void family(HttpExchange ex) throws IOException {
        String family = index.getProperty("family");
        if (familyType(user()) == null) {
            ok(ex, null);
            return;
        }
        long used = usedBytes();
        JsonArray members = new JsonArray();
        String myType = null;
        for (String entry : family.split(",")) {
            String[] member = entry.split(":");
            JsonObject m = new JsonObject();
            m.addProperty("memberId", member[0]);
            m.addProperty("name", member[0]);
            m.addProperty("nickName", member[0]);
            m.addProperty("memberType", member[1]);
            m.addProperty("usedQuota", member[0].equalsIgnoreCase(user()) ? used : 0);
            members.add(m);
            if (member[0].equalsIgnoreCase(user())) myType = member[1];
        }
        JsonObject result = new JsonObject();
        result.addProperty("myMemberType", myType);
        result.addProperty("myUsedQuota", used);
        result.addProperty("usedQuota", used);
        result.addProperty("shareQuota", CAPACITY);
        result.addProperty("isExpired", false);
        result.add("memberList", members);
        ok(ex, result);
    }

    /** A member leaves: off the family, unless the user's use is over the user's own quota (isOver: the family kept). */
    private void familyLeave(HttpExchange ex) throws IOException {
        String type = familyType(user());
        if (type == null || type.equals("M")) {
            error(ex, NOT_FOUND, "not a member of a family");
            return;
        }
        long used = usedBytes();
        JsonObject result = new JsonObject();
        result.addProperty("isOver", used > CAPACITY);
        result.addProperty("totalQuota", CAPACITY);
        result.addProperty("usedQuota", used);
        if (used <= CAPACITY) leaveFamily(user());
        ok(ex, result);
    }

    /** The master takes the member off the family. */
    private void familyKickout(HttpExchange ex, String member) throws IOException {
        String type = member == null ? null : familyType(member);
        if (!"M".equals(familyType(user())) || type == null || type.equals("M")) {
            error(ex, NOT_FOUND, "no such member");
            return;
        }
        leaveFamily(member);
        ok(ex, null);
    }

    /**
     * The invitation to the user's family (from the guide, before there is one, or from the master's management): its
     * URL and image URL, by a token that the store keeps, and the members' count; a member can't invite.
     */
    private void familyInvite(HttpExchange ex) throws IOException {
        String type = familyType(user());
        if (type != null && !type.equals("M")) {
            error(ex, NOT_FOUND, "only the master invites");
            return;
        }
        String token = index.getProperty("familyInvite");
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            index.setProperty("familyInvite", token);
            save();
        }
        JsonObject result = new JsonObject();
        result.addProperty("url", "https://share.cloudstorage.example/family/" + token);
        result.addProperty("imageUrl", "https://share.cloudstorage.example/family/" + token + "/image");
        result.addProperty("memberCount", type == null ? 1 : index.getProperty("family").split(",").length);
        ok(ex, result);
    }

    /** The member's type in the store's family ("M" the master), or null for one outside it. */
    private String familyType(String id) {
        for (String entry : index.getProperty("family", "").split(",")) {
            String[] member = entry.split(":");
            if (member.length == 2 && member[0].equalsIgnoreCase(id)) return member[1];
        }
        return null;
    }

    private void leaveFamily(String id) throws IOException {
        List<String> rest = new ArrayList<>();
        for (String entry : index.getProperty("family").split(",")) {
            if (!entry.split(":")[0].equalsIgnoreCase(id)) rest.add(entry);
        }
        index.setProperty("family", String.join(",", rest));
        save();
    }

    /** The external service's agreement (agreement.SERVICE) and the user's id for it. */
    private void agreement(HttpExchange ex, String service) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("agreeStatus", Boolean.parseBoolean(index.getProperty("agreement." + service, "false")));
        result.addProperty("serviceId", service);
        result.addProperty("uuid", UUID.nameUUIDFromBytes((user() + ":" + service).getBytes(StandardCharsets.UTF_8)).toString());
        ok(ex, result);
    }

    /** Files of the same bytes: how many copies beyond the first, and the bytes they take. */
    private void duplicateSummary(HttpExchange ex) throws IOException {
        Map<String, Integer> seen = new HashMap<>();
        long count = 0, size = 0;
        for (File file : allFiles(files, new ArrayList<>())) {
            if (seen.merge(file.length() + ":" + digest(file), 1, Integer::sum) > 1) {
                count++;
                size += file.length();
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", count);
        result.addProperty("size", size);
        ok(ex, result);
    }

    private static List<File> allFiles(File folder, List<File> found) {
        for (File child : folder.listFiles()) {
            if (child.isDirectory()) allFiles(child, found);
            else found.add(child);
        }
        return found;
    }

    private static String digest(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            java.security.MessageDigest sha = java.security.MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[16384];
            for (int n; (n = in.read(buffer)) > 0; ) sha.update(buffer, 0, n);
            return java.util.HexFormat.of().formatHex(sha.digest());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }

    /** The largest files of fileType (all: any), largest first, up to pagingRow. */
    private void bigFiles(HttpExchange ex, Map<String, String> p) throws IOException {
        List<File> found = new ArrayList<>();
        for (File file : allFiles(files, new ArrayList<>())) {
            if (matches(file, "file", p.getOrDefault("fileType", "all"))) found.add(file);
        }
        found.sort(Comparator.comparingLong(File::length).reversed());
        JsonArray list = new JsonArray();
        for (File file : found.subList(0, Math.min(found.size(), intOf(p.get("pagingRow"), found.size())))) {
            JsonObject item = new JsonObject();
            item.addProperty("resourceKey", keyOf(file));
            item.addProperty("resourceNo", Long.parseLong(keyOf(file)));
            item.addProperty("resourceName", file.getName());
            item.addProperty("resourceSize", file.length());
            item.addProperty("fileType", fileType(file));
            item.addProperty("isShared", sharedFrom(file.getParentFile()) != null);
            item.addProperty("parentPath", "/" + rel(file.getParentFile()) + (file.getParentFile().equals(files) ? "" : "/"));
            item.addProperty("createDate", Files.readAttributes(file.toPath(), BasicFileAttributes.class).creationTime().toMillis());
            item.addProperty("isThumbnail", "image".equals(fileType(file)));
            list.add(item);
        }
        ok(ex, list);
    }

    /**
     * The notice board (the app-notice host): each file of the store's notices/ folder named SEQ[.txt] is a
     * notice, its first line the title, the rest the content, dated by the file. count.nhn counts those newer
     * than readDate (yyyy-MM-dd) readTime (HH:mm).
     */
    private void notices(HttpExchange ex, boolean countOnly, Map<String, String> p) throws IOException {
        File[] found = new File(files.getParentFile(), "notices").listFiles((dir, name) -> name.matches("\\d+(\\..*)?"));
        List<File> notices = new ArrayList<>(found == null ? List.of() : List.of(found));
        notices.sort(Comparator.comparingLong((File f) -> Long.parseLong(f.getName().split("\\.")[0])).reversed());
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        if (countOnly) {
            long read = 0;
            try {
                read = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse(p.get("readDate") + " " + p.get("readTime")).getTime();
            } catch (java.text.ParseException | RuntimeException ignored) {
            }
            long after = read;
            xml.append("<result><count>").append(notices.stream().filter(f -> f.lastModified() > after).count()).append("</count></result>");
        } else {
            xml.append("<notices>");
            for (File notice : notices) {
                String[] text = new String(Files.readAllBytes(notice.toPath()), StandardCharsets.UTF_8).split("\r?\n", 2);
                String date = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new java.util.Date(notice.lastModified()));
                xml.append("<notice><seq>").append(notice.getName().split("\\.")[0]).append("</seq><title>").append(xmlText(text[0]))
                        .append("</title><content>").append(xmlText(text.length > 1 ? text[1].trim() : "")).append("</content><expsStartDate>")
                        .append(date).append("</expsStartDate></notice>");
            }
            xml.append("</notices>");
        }
        byte[] bytes = xml.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "text/xml; charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /**
     * The notification list (the app's notification host, EmsApis): each file of the store's notifications/ folder named
     * KEY[-CATEGORY][.txt] is a notification (KEY its messageTimeKey, the newest the largest; category 0 when none), its
     * first line the title, the rest the message, dated by the file; notiread.KEY marks it read. The list pages by
     * pageSize from those older than messageTimeKey; the count is of the unread; read, delete one, delete the read.
     */
    private void notifications(HttpExchange ex, String call, Map<String, String> p) throws IOException {
        File[] found = new File(files.getParentFile(), "notifications").listFiles((dir, name) -> name.matches("\\d+(-\\d+)?(\\..*)?"));
        List<File> all = new ArrayList<>(found == null ? List.of() : List.of(found));
        all.sort(Comparator.comparingLong((File f) -> Long.parseLong(f.getName().split("\\D")[0])).reversed());
        String asked = p.get("messageTimeKey");
        JsonObject body = new JsonObject();
        body.addProperty("resultcode", 0);
        body.addProperty("message", "success");
        if (call.equals("appCountIntegratedNoti")) {
            body.addProperty("count", all.stream().filter(f -> !index.containsKey("notiread." + f.getName().split("\\D")[0])).count());
        } else if (call.equals("appReadSingleNoti")) {
            index.setProperty("notiread." + asked, "true");
        } else if (call.startsWith("appDelete")) {
            for (File f : all) {
                String key = f.getName().split("\\D")[0];
                if (call.equals("appDeleteSingleNoti") ? key.equals(asked) : index.containsKey("notiread." + key)) {
                    Files.delete(f.toPath());
                    index.remove("notiread." + key);
                }
            }
        } else {
            List<File> older = all.stream().filter(f -> asked == null || Long.parseLong(f.getName().split("\\D")[0]) < Long.parseLong(asked)).toList();
            List<File> page = older.subList(0, Math.min(older.size(), intOf(p.get("pageSize"), older.size())));
            JsonArray messages = new JsonArray();
            for (File f : page) {
                String[] id = f.getName().split("\\D");
                String[] text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).split("\r?\n", 2);
                JsonObject m = new JsonObject();
                m.addProperty("serviceId", "storage");
                m.addProperty("catId", id.length > 1 ? id[1] : "0");
                m.addProperty("messageTimeKey", id[0]);
                m.addProperty("title", text[0]);
                m.addProperty("message", text.length > 1 ? text[1].trim() : "");
                m.addProperty("read", index.containsKey("notiread." + id[0]) ? "1" : "0");
                m.addProperty("createTime", f.lastModified());
                messages.add(m);
            }
            JsonObject value = new JsonObject();
            value.add("messageList", messages);
            value.addProperty("next", page.size() < older.size());
            value.addProperty("nextKey", page.isEmpty() ? null : page.get(page.size() - 1).getName().split("\\D")[0]);
            body.add("resultvalue", value);
        }
        if (!call.startsWith("appCount") && !call.startsWith("appRetrieve")) save();
        send(ex, body);
    }

    /** Auto upload's categorizing (autoCategorize, autoCategorize.period; off and by year until set): GET reads, PATCH sets either. */
    private void autoCategorize(HttpExchange ex, Map<String, String> p) throws IOException {
        JsonObject change = jsonBody(p);
        if ("PATCH".equals(ex.getRequestMethod()) && change != null) {
            if (change.has("useAutoCategorize")) index.setProperty("autoCategorize", change.get("useAutoCategorize").getAsString());
            if (change.has("period")) index.setProperty("autoCategorize.period", change.get("period").getAsString());
            save();
        }
        JsonObject option = new JsonObject();
        option.addProperty("period", index.getProperty("autoCategorize.period", "year"));
        JsonObject result = new JsonObject();
        result.addProperty("useAutoCategorize", Boolean.parseBoolean(index.getProperty("autoCategorize", "false")));
        result.add("option", option);
        ok(ex, result);
    }

    /** Whether recent uploads and recent reads are kept (recent.upload, recent.access; on until set): GET reads, PATCH sets those given. */
    private void recentConfig(HttpExchange ex, Map<String, String> p) throws IOException {
        JsonObject change = jsonBody(p);
        if ("PATCH".equals(ex.getRequestMethod()) && change != null) {
            if (stringOf(change, "useRecentUpload") != null) index.setProperty("recent.upload", stringOf(change, "useRecentUpload"));
            if (stringOf(change, "useRecentAccess") != null) index.setProperty("recent.access", stringOf(change, "useRecentAccess"));
            save();
        }
        JsonObject result = new JsonObject();
        result.addProperty("useRecentUpload", Boolean.parseBoolean(index.getProperty("recent.upload", "true")));
        result.addProperty("useRecentAccess", Boolean.parseBoolean(index.getProperty("recent.access", "true")));
        ok(ex, result);
    }

    private static String xmlText(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The name with each match of the keyword in bold, as HTML. */
    private static String highlight(String name, String keyword) {
        StringBuilder html = new StringBuilder();
        String lower = name.toLowerCase(Locale.ROOT);
        int at = 0;
        for (int found; !keyword.isEmpty() && (found = lower.indexOf(keyword, at)) >= 0; at = found + keyword.length()) {
            html.append(xmlText(name.substring(at, found))).append("<b>").append(xmlText(name.substring(found, found + keyword.length()))).append("</b>");
        }
        return html.append(xmlText(name.substring(at))).toString();
    }

    private long next(String counter) throws IOException {
        long next = Long.parseLong(index.getProperty(counter, "1"));
        index.setProperty(counter, String.valueOf(next + 1));
        save();
        return next;
    }

    private static String user() {
        return System.getProperty("standin.user", "standin");
    }

    private static JsonObject jsonBody(Map<String, String> p) {
        return p.containsKey("_body_bytes")
                ? new Gson().fromJson(new String(p.get("_body_bytes").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), JsonObject.class) : null;
    }

    private static String stringOf(JsonObject object, String name) {
        return object == null || !object.has(name) || object.get(name).isJsonNull() ? null : object.get(name).getAsString();
    }

    // ---- the store

    private JsonObject item(File file) throws IOException {
        BasicFileAttributes attrs = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
        boolean folder = file.isDirectory();
        String key = keyOf(file);
        JsonObject item = new JsonObject();
        item.addProperty("resourcePath", "/" + rel(file) + (folder && !file.equals(files) ? "/" : ""));
        item.addProperty("resourceNo", "root".equals(key) ? 0 : Long.parseLong(key));
        item.addProperty("resourceKey", key);
        item.addProperty("resourceType", folder ? "folder" : "file");
        item.addProperty("resourceSize", folder ? sizeOf(file) : file.length());
        item.addProperty("parentKey", file.equals(files) ? null : keyOf(file.getParentFile()));
        item.addProperty("fileType", folder ? null : fileType(file));
        item.addProperty("accessDate", attrs.lastAccessTime().toMillis());
        item.addProperty("createDate", attrs.creationTime().toMillis());
        item.addProperty("updateDate", attrs.lastModifiedTime().toMillis());
        item.addProperty("isThumbnail", "image".equals(fileType(file)));
        item.addProperty("isProtected", Boolean.parseBoolean(index.getProperty("protect." + key)));
        item.addProperty("isPasswordLocked", index.getProperty("lock." + key) != null);
        JsonObject hidden = new JsonObject();
        hidden.addProperty("isHidden", isHidden(file));
        hidden.addProperty("isHiddenRoot", index.getProperty("hiddenFolder." + key) != null);
        item.add("hidden", hidden);
        if (folder) {
            File[] children = file.listFiles();
            long folders = 0;
            for (File child : children) if (child.isDirectory()) folders++;
            item.addProperty("childFolderCount", folders);
            item.addProperty("totalFolderCount", folders);
            item.addProperty("totalFileCount", children.length - folders);
        }
        if (index.getProperty("share." + key) != null) item.add("memberShare", memberShare(index.getProperty("share." + key).split("\\|", -1), "W"));
        if (index.getProperty("link." + key) != null) {
            JsonObject link = new JsonObject();
            link.addProperty("url", "https://share.cloudstorage.example/" + index.getProperty("link." + key).split("\\|")[0]);
            item.add("linkShare", link);
            item.addProperty("isUrlLink", true);
        }
        return item;
    }

    private List<File> children(File folder, Map<String, String> p) {
        String resourceOption = p.getOrDefault("resourceOption", "all");
        String fileOption = p.getOrDefault("fileOption", "all");
        List<File> list = new ArrayList<>();
        for (File child : folder.listFiles()) {
            if (matches(child, resourceOption, fileOption)) list.add(child);
        }
        list.sort(order(p));
        return list;
    }

    private boolean matches(File file, String resourceOption, String fileOption) {
        // "photo" lists what "all" does, the app asks for it in folder lists and whole-folder downloads
        if (file.isDirectory()) {
            return !"file".equals(resourceOption);
        }
        if ("folder".equals(resourceOption)) {
            return false;
        }
        return fileOption == null || "all".equals(fileOption) || fileOption.equals(fileType(file));
    }

    /** Folders first, then by the sort key (name, size, update/create date), asc or desc. */
    private Comparator<File> order(Map<String, String> p) {
        String sort = p.getOrDefault("sort", "name");
        Comparator<File> by;
        if ("size".equals(sort)) {
            by = Comparator.comparingLong(File::length);
        } else if ("update".equals(sort) || "create".equals(sort)) {
            by = Comparator.comparingLong(File::lastModified);
        } else {
            by = Comparator.comparing(f -> f.getName().toLowerCase(Locale.ROOT));
        }
        if ("desc".equals(p.get("order"))) by = by.reversed();
        return Comparator.comparing((File f) -> !f.isDirectory()).thenComparing(by);
    }

    private void collect(File folder, String keyword, Map<String, String> p, List<File> found) {
        for (File child : folder.listFiles()) {
            if (child.getName().toLowerCase(Locale.ROOT).contains(keyword)
                    && matches(child, p.getOrDefault("resourceOption", "all"), p.getOrDefault("fileOption", "all"))) {
                found.add(child);
            }
            if (child.isDirectory()) collect(child, keyword, p, found);
        }
    }

    static String fileType(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
        if (ext.matches("jpe?g|png|gif|bmp|webp|heic|heif")) return "image";
        if (ext.matches("mp4|mov|avi|mkv|3gp|webm")) return "video";
        if (ext.matches("mp3|m4a|aac|wav|flac|ogg")) return "audio";
        if (ext.matches("pdf|txt|docx?|xlsx?|pptx?|hwp|csv")) return "doc";
        if (ext.matches("zip|7z|rar|gz|tar")) return "zip";
        if (ext.matches("exe|apk|msi")) return "exe";
        return "etc";
    }

    private File fileOf(String key) {
        if (key == null) return null;
        if (key.isEmpty() || "root".equals(key) || "/".equals(key)) return files;
        String rel = index.getProperty("key." + key);
        File file = rel == null ? null : new File(files, rel);
        return file != null && file.exists() ? file : null;
    }

    private String keyOf(File file) throws IOException {
        if (file.equals(files)) return "root";
        String rel = rel(file);
        for (String name : index.stringPropertyNames()) {
            if (name.startsWith("key.") && index.getProperty(name).equals(rel)) return name.substring(4);
        }
        long next = Long.parseLong(index.getProperty("next", "1"));
        index.setProperty("next", String.valueOf(next + 1));
        index.setProperty("key." + next, rel);
        save();
        return String.valueOf(next);
    }

    /** Drops the keys of file and what it holds. */
    private void forget(File file) {
        String rel = rel(file);
        for (String name : index.stringPropertyNames()) {
            String value = index.getProperty(name);
            if (name.startsWith("key.") && (value.equals(rel) || value.startsWith(rel + "/"))) {
                index.remove(name);
            }
        }
    }

    private String rel(File file) {
        return files.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
    }

    private File trashed(String key) {
        return new File(trash, key).listFiles()[0];
    }

    private long deleteDate(String key) {
        return Long.parseLong(index.getProperty("trash." + key).split("\\|", 2)[0]);
    }

    private String trashParent(String key) {
        return index.getProperty("trash." + key).split("\\|", 2)[1];
    }

    private File partialOf(String parentKey, String name) {
        return new File(partial, parentKey + "_" + name.replaceAll("[^\\w.-]", "_"));
    }

    private File freeName(File parent, String name) {
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name, ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; ; i++) {
            File candidate = new File(parent, base + "(" + i + ")" + ext);
            if (!candidate.exists()) return candidate;
        }
    }

    private long usedBytes() {
        return sizeOf(files) + sizeOf(trash) + sizeOf(partial) + sizeOf(versions);
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) return file.length();
        long size = 0;
        for (File child : file.listFiles()) size += sizeOf(child);
        return size;
    }

    private static void copyTree(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdirs();
            for (File child : from.listFiles()) copyTree(child, new File(to, child.getName()));
        } else {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteTree(child);
        file.delete();
    }

    private void save() throws IOException {
        try (OutputStream out = new FileOutputStream(indexFile)) {
            index.store(out, "storage stand-in: resource keys, trash and links");
        }
    }

    // ---- requests and answers

    /** Query and form fields; a multipart body is kept whole under "_body_bytes" (ISO-8859-1). */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(body, StandardCharsets.ISO_8859_1), p);
        } else if (body.length > 0) {
            p.put("_body_bytes", new String(body, StandardCharsets.ISO_8859_1));
        }
        return p;
    }

    private static void decode(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            p.merge(name, value, (a, b) -> a + "," + b);
        }
    }

    /** The bytes of the multipart body's first part. */
    private static byte[] multipartContent(HttpExchange ex, String body) {
        if (body == null) return new byte[0];
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) return body.getBytes(StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
        int start = body.indexOf("\r\n\r\n", body.indexOf(boundary)) + 4;
        int end = body.indexOf("\r\n" + boundary, start);
        return body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static int intOf(String value, int otherwise) {
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    /** The page of the list that starts at start and holds rows at the most (none past its end). */
    private static <T> List<T> page(List<T> all, int start, int rows) {
        int from = Math.min(start, all.size());
        return all.subList(from, Math.max(from, Math.min(all.size(), start + rows)));
    }

    private void ok(HttpExchange ex, com.google.gson.JsonElement result) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", "0");
        body.addProperty("message", "success");
        if (result != null) body.add("result", result);
        send(ex, body);
    }

    private void error(HttpExchange ex, int code, String message) throws IOException {
        error(ex, code, message, null);
    }

    private void error(HttpExchange ex, int code, String message, JsonObject result) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        if (result != null) body.add("result", result);
        send(ex, body);
    }

    static void send(HttpExchange ex, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
