/*
 * Collects the short codes the server uses for item flags, each paired with static predicates that
 * turn a raw string into a boolean. Every predicate compares through StringUtils, so a null input
 * gives false instead of throwing, and most comparisons ignore case. SharedInfo can also rewrite a
 * share code to drop its URL-sharing part.
 */
package com.naver.android.ndrive.data.fetcher;

import org.apache.commons.lang3.StringUtils;

public class ItemProperties {
    public static class Protect {
        public static final String YES = "Y";
        public static final String NO = "N";

        /**
         * True only for "Y" in either case. "N", null and any other value count as unprotected.
         */
        public static boolean isProtected(String protect){
            return StringUtils.equalsIgnoreCase(protect, YES);
        }

        public static String toString(boolean isProtected) {
            return isProtected ? YES : NO;
        }
    }

    public static class Update {
        public static final String YES = "Y";
        public static final String NO = "N";

        public static boolean isUpdated(String update){
            return StringUtils.equalsIgnoreCase(update, YES);
        }
    }

    public static class VirusStatus {
        public static final String YES = "Y";
        public static final String NO = "N";
        public static final String DETECTED = "detected";
        public static final String NONE = "none";
        public static final String RUNNING = "R";
        public static final String CHECKING = "checking ";

        public static boolean hasVirus(String virusCheckStatus) {
            // "detected" is matched in any case, but "Y" must be uppercase. Other codes such as
            // "R" or "none" give false.
            return virusCheckStatus!=null && (StringUtils.equalsIgnoreCase(virusCheckStatus, ItemProperties.VirusStatus.DETECTED) || StringUtils.equals(virusCheckStatus, ItemProperties.VirusStatus.YES));
        }
    }

    public static final class Overwrite {
        public static final String TRUE = "T";
        public static final String FALSE = "F";

        /**
         * Example: "t" and "T" give true. "F", null and anything else give false.
         */
        public static final boolean isOverwrite(String owneriteInfo) {
            return StringUtils.equalsIgnoreCase(owneriteInfo, TRUE);
        }
    }

    public static class ResourceType {
        public static final String COLLECTION = "collection";
        public static final String PROPERTY = "property";

        /**
         * Only "collection" counts as a folder and only "property" as a file, so any other value
         * makes both checks false.
         */
        public static boolean isFolder(String resourceType) {
            return StringUtils.equalsIgnoreCase(resourceType, COLLECTION);
        }

        public static boolean isFIle(String resourceType) {
            return StringUtils.equalsIgnoreCase(resourceType, PROPERTY);
        }
    }


    public static class FileLink {
        public static final String YES = "Y";
        public static final String YES_PHOTO = "U";
        public static final String NO = "N";

        /**
         * Both "Y" and "U" count as having a link.
         */
        public static boolean hasFileLink(String fileLinkYN) {
            return StringUtils.equalsIgnoreCase(fileLinkYN, FileLink.YES)
                    || StringUtils.equalsIgnoreCase(fileLinkYN, FileLink.YES_PHOTO);
        }
    }

    public static final class Ownership {
        public static final String MASTER = "M";
        public static final String READ = "R";
        public static final String WRITE = "W";

        /**
         * Each check matches exactly one code, so a master value "M" returns false from both
         * canWrite and canRead. Callers must test isMaster separately.
         */
        public static final boolean canWrite(String ownership) {
            return StringUtils.equalsIgnoreCase(ownership, WRITE);
        }

        public static final boolean canRead(String ownership) {
            return StringUtils.equalsIgnoreCase(ownership, READ);
        }

        public static final boolean isMaster(String ownership) {
            return StringUtils.equalsIgnoreCase(ownership, MASTER);
        }
    }

    public static final class ShareStatus {
        public static final String REQUEST = "0"; // 요청
        public static final String ACCEPT = "1"; // 수락
        public static final String REJECT = "2"; // 거부
        public static final String ACCEPTED = "accepted";
        public static final String REJECTED = "rejected";
        public static final String WAITING = "waiting";

        public static final boolean isRequest(String shareStatus) {
            // Accepts either the numeric code or the word form. Example: "0" and "WAITING" both
            // count as a request.
            return StringUtils.equalsAnyIgnoreCase(shareStatus, REQUEST, WAITING);
        }

        public static final boolean isAccept(String shareStatus) {
            return StringUtils.equalsAnyIgnoreCase(shareStatus, ACCEPT, ACCEPTED);
        }

        public static final boolean isReject(String shareStatus) {
            return StringUtils.equalsAnyIgnoreCase(shareStatus, REJECT, REJECTED);
        }
    }

    public static final class SharedInfo {
        /**
         * "N" means a shared root and "S" a shared subfolder. An "X" prefix marks that URL sharing
         * is also on, and "U" alone means URL sharing only.
         */
        public static final String SHARED = "N";
        public static final String SHARED_SUB_FOLDER = "S";
        public static final String ALL_SHARE_SUB = "XS";
        public static final String ALL_SHARE = "X";
        public static final String URL_SHARE = "U";
        public static final String NOT_SHARED = "F";

        public static boolean isShareFolder(String sharedInfo) {
            // An empty code returns false before the comparisons. The same holds for each check
            // below.
            if( StringUtils.isEmpty(sharedInfo) ) { return false; }
            return StringUtils.equalsIgnoreCase(sharedInfo, SharedInfo.SHARED)
                    || StringUtils.equalsIgnoreCase(sharedInfo, ALL_SHARE)
                    || StringUtils.equalsIgnoreCase(sharedInfo, SHARED_SUB_FOLDER)
                    || StringUtils.equalsIgnoreCase(sharedInfo, ALL_SHARE_SUB);
        }

        public static boolean isShareRootFolder(String sharedInfo) {
            if( StringUtils.isEmpty(sharedInfo) ) { return false; }
            return StringUtils.equalsIgnoreCase(sharedInfo, SharedInfo.SHARED)
                    || StringUtils.equalsIgnoreCase(sharedInfo, ALL_SHARE);
        }

        public static boolean isShareSubFolder(String sharedInfo) {
            if( StringUtils.isEmpty(sharedInfo) ) { return false; }
            return StringUtils.equalsIgnoreCase(sharedInfo, SHARED_SUB_FOLDER)
                    || StringUtils.equalsIgnoreCase(sharedInfo, ALL_SHARE_SUB);
        }

        public static boolean isUrlShare(String sharedInfo) {
            if( StringUtils.isEmpty(sharedInfo) ) { return false; }
            return StringUtils.equalsIgnoreCase(sharedInfo, URL_SHARE)
                    || StringUtils.equalsIgnoreCase(sharedInfo, ALL_SHARE)
                    || StringUtils.equalsIgnoreCase(sharedInfo, ALL_SHARE_SUB);
        }

        /**
         * sharedInfo 에서 url 공유 제거
         */
        public static String removeUrlShareFrom(String sharedInfo) {
            // Strips URL sharing while keeping folder sharing: "X" becomes "N", "XS" becomes "S"
            // and "U" becomes "F". Any other value, including null, is returned unchanged.
            if(StringUtils.equalsIgnoreCase(sharedInfo, ALL_SHARE)) {
                return ItemProperties.SharedInfo.SHARED;
            }
            if(StringUtils.equalsIgnoreCase(sharedInfo, ALL_SHARE_SUB)) {
                return ItemProperties.SharedInfo.SHARED_SUB_FOLDER;
            }
            if(StringUtils.equalsIgnoreCase(sharedInfo, ItemProperties.SharedInfo.URL_SHARE)) {
                return ItemProperties.SharedInfo.NOT_SHARED;
            }
            return sharedInfo;
        }
    }

    public static final class Copyright {
        public static final String BROADCAST = "B";
        public static final String YES = "Y";
        public static final String NO = "N";

        public static boolean hasBroadcastCopyright(String value) {
            return StringUtils.equalsIgnoreCase(value, BROADCAST);
        }

        public static boolean hasCopyright(String value) {
            return StringUtils.equalsIgnoreCase(value, YES) || hasBroadcastCopyright(value);
        }
    }

    public static final class UploadStatus {
        public static final String UPLOADING = "0";
        public static final String COMPLETE = "1";
        public static final String ENCRYPTED = "2";
        public static final String ENCRYPTING = "3";

        /**
         * Each check tests a single code. Complete "1" has no predicate here.
         */
        public static boolean isUploading( String uploadStatus ) {
            return StringUtils.equalsIgnoreCase(uploadStatus, UPLOADING );
        }

        public static boolean isEncrypted(String uploadStatus) {
            return StringUtils.equalsIgnoreCase(uploadStatus, ENCRYPTED );
        }

        public static boolean isEncrypting(String uploadStatus) {
            return StringUtils.equalsIgnoreCase(uploadStatus, ENCRYPTING );
        }
    }

    public static final class PasswordStatus {
        public static final String NONE = "NONE";
        public static final String PROCESSING = "PROCESSING";
        public static final String LOCKED = "LOCKED";

        /**
         * The status names are compared ignoring case, so "locked" also matches.
         */
        public static boolean isNone( String password ) {
            return StringUtils.equalsIgnoreCase(password, NONE);
        }
        public static boolean isProcessing( String password ) {
            return StringUtils.equalsIgnoreCase(password, PROCESSING);
        }
        public static boolean isLocked( String password ) {
            return StringUtils.equalsIgnoreCase(password, LOCKED);
        }
    }

    public static final class ThumbnailYN {
        public static final String YES = "Y";
        public static final String NO = "N";

        public static boolean hasThumbnail(String thumbnailYN) {
            // Only "Y" means a thumbnail exists. Null or any other value gives false.
            return StringUtils.equalsIgnoreCase(thumbnailYN, YES);
        }
    }
}
