/*
 * Keeps the exact key spellings used for scheme parameters in one place, so every reader and
 * writer of a key matches it. Values mix all-lowercase keys such as "userid" with camelCase keys
 * such as "ownerId", and the lookups are case-sensitive, so a value must be copied exactly.
 */
package com.naver.android.ndrive.ui.scheme;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class SchemeParams {
    public static final int $stable = 0;

    @NotNull
    public static final String USER_ID = "userid";
    @NotNull
    public static final String SHARE_KEY = "sharekey";
    @NotNull
    public static final String PATH = "path";
    @NotNull
    public static final String MEMORIES = "memories";
    @NotNull
    public static final String DESTINATION = "destination";
    @NotNull
    public static final String FILE_INFOS = "fileInfos";
    @NotNull
    public static final String FILES = "files";
    @NotNull
    public static final String SHARE_NO = "shareNo";
    @NotNull
    public static final String IS_SUB_PATH = "isSubPath";
    @NotNull
    public static final String LOCAL_DOWNLOAD = "localdownload";
    @NotNull
    public static final String VERSION = "version";
    @NotNull
    public static final String PERMISSION_FILE_TYPE = "permissionfiletype";
    @NotNull
    public static final String PERMISSION_FILE_EXT = "permissionfileext";
    /**
     * MAX_FILES_SIZE and MAX_TOTAL_FILES_SIZE are separate keys whose values differ only by
     * "total", so take care to pick the right one.
     */
    @NotNull
    public static final String MAX_FILES_SIZE = "maxfilesize";
    @NotNull
    public static final String MAX_TOTAL_FILES_SIZE = "maxtotalfilessize";
    @NotNull
    public static final String MAX_FILES_COUNT = "maxfilescount";
    @NotNull
    public static final String MAX_FILE_NAME_LENGTH = "maxfilenamelength";
    /**
     * The constant name says thumb, but the key itself is just "resolution".
     */
    @NotNull
    public static final String THUMB_RESOLUTION = "resolution";

    /**
     * Keys describing the target resource: its type, service type, owner, resource key, auth type
     * and extension.
     */
    @NotNull
    public static final String TYPE = "type";
    @NotNull
    public static final String SERVICE_TYPE = "servicetype";
    @NotNull
    public static final String OWNER_ID = "ownerId";
    @NotNull
    public static final String RESOURCE_KEY = "resourcekey";
    @NotNull
    public static final String AUTH_TYPE = "authtype";
    @NotNull
    public static final String EXTENSION = "extension";



    @NotNull
    public static final String TAB = "tab";

    /**
     * TOGETHER_ keys do not repeat the prefix in their values; the group title, for example, is
     * read under "groupName", and the key under plain "key".
     */
    @NotNull
    public static final String TOGETHER_GROUP_ID = "groupId";
    @NotNull
    public static final String TOGETHER_KEY = "key";

    @NotNull
    public static final String TOGETHER_COVER_URL = "coverUrl";

    @NotNull
    public static final String TOGETHER_GROUP_TITLE = "groupName";
    @NotNull
    public static final String TOGETHER_FROM = "from";

    /**
     * Only instance, since the private constructor blocks any other.
     */
    @NotNull
    public static final SchemeParams INSTANCE = new SchemeParams();

    private SchemeParams() {
    }
}
