/*
 * Plays two roles. It is the parcelable model of an addition response (count, files, tour view
 * albums, collage, albums, share key), and it holds the builders that write the matching request
 * body as JSON. Callers configure Files, Collage, Album, TourView, Flashback or Albums objects
 * with chained add methods. They then pass these to RequestBuilder, which streams each object into
 * one shared JsonWriter under its section key from Constant. Each nested type writes only the
 * options that were set, so unset defaults (-1, null, empty) leave their keys out of the request.
 */
package com.naver.android.ndrive.data.model.photo.addition;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonWriter;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.data.model.photo.AlbumItem;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public final class Addition implements Parcelable {

    public int count;
    @SerializedName("files")
    public List<AlbumItem> fileList;
    @SerializedName("tourView")
    public List<TourAlbum> tourAlbums;
    @SerializedName("collage")
    public List<AlbumItem> collageList;
    @SerializedName("albums")
    public List<com.naver.android.ndrive.data.model.photo.Album> albumList;
    @SerializedName("shareKey")
    public String shareKey;


    /**
     * Rebuilds instances through the Parcel constructor, which restores only count and shareKey.
     */
    public static final Creator<Addition> CREATOR = new Creator<Addition>() {
        @Override
        public Addition createFromParcel(Parcel in) {
            return new Addition(in);
        }

        @Override
        public Addition[] newArray(int size) {
            return new Addition[size];
        }
    };

    public static class Albums {

        /**
         * Stays null until the first addCatalogTypes call creates it.
         */
        private List<String> catalogTypeList = null;

        /**
         * Adds to the types from earlier calls instead of replacing them. A call with no arguments
         * creates an empty list, which write still leaves out.
         */
        public Albums addCatalogTypes(final String... catalogTypes) {
            if (catalogTypeList == null) {
                catalogTypeList = new ArrayList<>();
            }
            catalogTypeList.addAll(Arrays.asList(catalogTypes));
            return this;
        }

        /**
         * RequestBuilder calls this entry point. Any failure in write reaches the caller as the
         * original throwable through sneakyThrow, so the builder's catch (Exception) blocks still
         * receive IOExceptions from JsonWriter.
         */
        static void writeJson(Albums albums, JsonWriter jsonWriter) {
            try {
                albums.write(jsonWriter);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        private void write(final JsonWriter jsonWriter) throws Exception {
            // The catalogType key appears only for a non-empty list, and empty entries are
            // skipped, so a list holding only empty strings produces "catalogType":[].
            if (CollectionUtils.isNotEmpty(catalogTypeList)) {
                jsonWriter.name(Constant.CATALOG_TYPE).beginArray();
                for (String catalogType : catalogTypeList) {
                    if (StringUtils.isNotEmpty(catalogType)) {
                        jsonWriter.value(catalogType);
                    }
                }
                jsonWriter.endArray();
            }
        }

        // Rethrows a checked exception without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast is erased at run time, so the original throwable leaves unchanged; the
            // RuntimeException return type only lets callers write throw sneakyThrow(...).
            throw (T) thrown;
        }

    }

    public static class Files {

        /**
         * -1 marks displayCount and startIndex as unset, and any value of 0 or more is written, so
         * 0 is sent as a real value.
         */
        private int displayCount = -1;
        private int startIndex = -1;
        private String sort = null;
        private String order = null;
        private String[] includes = null;

        public Files addDisplayCount(final int displayCount) {
            this.displayCount = displayCount;
            return this;
        }

        public Files addStartIndex(final int startIndex) {
            this.startIndex = startIndex;
            return this;
        }

        public Files addSort(final String sort) {
            this.sort = sort;
            return this;
        }

        public Files addOrder(final String order) {
            this.order = order;
            return this;
        }

        /**
         * Replaces any earlier includes instead of appending to them, unlike
         * Albums.addCatalogTypes.
         */
        public Files addInclude(@Constant.IncludeType final String... includes) {
            this.includes = includes;
            return this;
        }

        static void writeJson(Files files, JsonWriter jsonWriter) {
            try {
                files.write(jsonWriter);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        /**
         * Writes members only; the caller opens and closes the enclosing object. For example,
         * addDisplayCount(20).addSort("date") alone writes "displayCount":20,"sort":"date" and
         * nothing else.
         */
        private void write(final JsonWriter jsonWriter) throws Exception {
            if (displayCount >= 0) {
                jsonWriter.name(Constant.DISPLAY_COUNT).value(displayCount);
            }
            if (startIndex >= 0) {
                jsonWriter.name(Constant.START_INDEX).value(startIndex);
            }
            if (StringUtils.isNotEmpty(sort)) {
                jsonWriter.name(Constant.SORT).value(sort);
            }
            if (StringUtils.isNotEmpty(order)) {
                jsonWriter.name(Constant.ORDER).value(order);
            }
            // A non-null array always writes the include key, even when every element is empty;
            // only the empty elements themselves are dropped.
            if (includes != null) {
                jsonWriter.name(Constant.INCLUDE).beginArray();
                for (String include : includes) {
                    if (StringUtils.isNotEmpty(include)) {
                        jsonWriter.value(include);
                    }
                }
                jsonWriter.endArray();
            }
        }

        // Rethrows a checked exception without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

    }

    public static class Collage {

        private int displayCount = -1;
        private String[] includes = null;

        public Collage addDisplayCount(final int displayCount) {
            this.displayCount = displayCount;
            return this;
        }

        public Collage addInclude(@Constant.IncludeType final String... includes) {
            this.includes = includes;
            return this;
        }

        static void writeJson(Collage collage, JsonWriter jsonWriter) {
            try {
                collage.write(jsonWriter);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        /**
         * Follows the same rules as Files.write for displayCount and include.
         */
        private void write(final JsonWriter jsonWriter) throws Exception {
            if (displayCount >= 0) {
                jsonWriter.name(Constant.DISPLAY_COUNT).value(displayCount);
            }
            if (includes != null) {
                jsonWriter.name(Constant.INCLUDE).beginArray();
                for (String include : includes) {
                    if (StringUtils.isNotEmpty(include)) {
                        jsonWriter.value(include);
                    }
                }
                jsonWriter.endArray();
            }
        }

        // Rethrows a checked exception without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

    }

    public static class Album {

        private int displayCount = -1;
        private String[] includes = null;
        private Collage collage = null;
        /**
         * A boxed flag that defaults to false. addShared sets it, and write then emits
         * "shared":{}.
         */
        private Boolean isShared = false;

        public Album addCollage(final Collage collage) {
            this.collage = collage;
            return this;
        }

        public Album addShared() {
            this.isShared = true;
            return this;
        }

        static void writeJson(Album album, JsonWriter jsonWriter) {
            try {
                album.write(jsonWriter);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        private void write(final JsonWriter jsonWriter) throws Exception {
            if (displayCount >= 0) {
                jsonWriter.name(Constant.DISPLAY_COUNT).value(displayCount);
            }
            if (includes != null) {
                jsonWriter.name(Constant.INCLUDE).beginArray();
                for (String include : includes) {
                    if (StringUtils.isNotEmpty(include)) {
                        jsonWriter.value(include);
                    }
                }
                jsonWriter.endArray();
            }
            if (isShared) {
                jsonWriter.name(Constant.SHARED).beginObject().endObject();
            }
            // The collage settings are nested in their own "collage" object inside the album
            // object.
            if (collage != null) {
                jsonWriter.name(Constant.COLLAGE).beginObject();
                Collage.writeJson(collage, jsonWriter);
                jsonWriter.endObject();
            }
        }

        // Rethrows a checked exception without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

    }
    public static class TourView {

        private Collage collage = null;

        public TourView addCollage(final Collage collage) {
            this.collage = collage;
            return this;
        }

        static void writeJson(TourView tourView, JsonWriter jsonWriter) {
            try {
                tourView.write(jsonWriter);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        /**
         * Writes nothing when no collage was set, which leaves the tourView object empty.
         */
        private void write(final JsonWriter jsonWriter) throws Exception {
            if (collage != null) {
                jsonWriter.name(Constant.COLLAGE).beginObject();
                Collage.writeJson(collage, jsonWriter);
                jsonWriter.endObject();
            }
        }

        // Rethrows a checked exception without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

    }

    public static class Flashback {

        private Files files = null;
        private Collage collage = null;

        public Flashback addFiles(final Files files) {
            this.files = files;
            return this;
        }

        public Flashback addCollage(final Collage collage) {
            this.collage = collage;
            return this;
        }

        static void writeJson(Flashback flashback, JsonWriter jsonWriter) {
            try {
                flashback.write(jsonWriter);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        /**
         * Writes files first under "files" and then the collage under "collage"; either one is
         * left out when null.
         */
        private void write(final JsonWriter jsonWriter) throws Exception {
            if (files != null) {
                jsonWriter.name(Constant.FILES).beginObject();
                Files.writeJson(files, jsonWriter);
                jsonWriter.endObject();
            }
            if (collage != null) {
                jsonWriter.name(Constant.COLLAGE).beginObject();
                Collage.writeJson(collage, jsonWriter);
                jsonWriter.endObject();
            }
        }

        // Rethrows a checked exception without declaring it
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

    }

    public static class RequestBuilder {

        /**
         * The StringWriter gathers the text that JsonWriter produces, and each builder serves
         * exactly one request.
         */
        private final StringWriter out = new StringWriter();
        private final JsonWriter jsonWriter = new JsonWriter(out);

        /**
         * Exceptions here, and in every add method, are only printed. A failed step therefore
         * still returns the builder, with its output left partial.
         */
        private void begin() {
            try {
                jsonWriter.beginObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void end() {
            try {
                jsonWriter.endObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static RequestBuilder create() {
            return new RequestBuilder();
        }

        /**
         * Private, so create() is the only way to get a builder. The top-level object is already
         * open when it returns, so add methods can write named members at once.
         */
        private RequestBuilder() {
            begin();
        }

        /**
         * Writes the Files options inside a "count" object, while addCount() below writes an empty
         * "count" object.
         */
        public RequestBuilder addCount(@NonNull final Files files) {
            try {
                jsonWriter.name(Constant.COUNT).beginObject();
                Files.writeJson(files, jsonWriter);
                jsonWriter.endObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public RequestBuilder addCount() {
            try {
                jsonWriter.name(Constant.COUNT).beginObject().endObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public RequestBuilder addShared() {
            try {
                jsonWriter.name(Constant.SHARED).beginObject().endObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Asks for resourceKey, detail and extra under "summary".
         */
        public RequestBuilder addSummary() {
            try {
                jsonWriter.name(Constant.SUMMARY).beginObject().name(Constant.INCLUDE).beginArray()
                        .value(Constant.RESOURCE_KEY)
                        .value(Constant.DETAIL)
                        .value(Constant.EXTRA)
                        .endArray().endObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Writes the same "summary" key as addSummary but puts limitCount before include, so 5
         * gives "summary":{"limitCount":5,"include":["resourceKey","detail","extra"]}.
         */
        public RequestBuilder addFlashbackDetail(int limitCount) {
            try {
                jsonWriter.name(Constant.SUMMARY).beginObject().name(Constant.LIMIT_COUNT).value(limitCount)
                        .name(Constant.INCLUDE).beginArray()
                        .value(Constant.RESOURCE_KEY)
                        .value(Constant.DETAIL)
                        .value(Constant.EXTRA)
                        .endArray().endObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public RequestBuilder addFiles(final Files files) {
            try {
                jsonWriter.name(Constant.FILES).beginObject();
                Files.writeJson(files, jsonWriter);
                jsonWriter.endObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Writes the Files options under "resources" instead of "files".
         */
        public RequestBuilder addResource(final Files files) {
            try {
                jsonWriter.name(Constant.RESOURCES).beginObject();
                Files.writeJson(files, jsonWriter);
                jsonWriter.endObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Sends the Flashback settings under the "dateGroup" key.
         */
        public RequestBuilder addFlashback(final Flashback flashback) {
            try {
                jsonWriter.name(Constant.DATE_GROUP).beginObject();
                Flashback.writeJson(flashback, jsonWriter);
                jsonWriter.endObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public RequestBuilder addAlbum(final Album album) {
            try {
                jsonWriter.name(Constant.ALBUM).beginObject();
                Album.writeJson(album, jsonWriter);
                jsonWriter.endObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public RequestBuilder addTourView(final TourView tourView) {
            try {
                jsonWriter.name(Constant.TOUR_VIEW).beginObject();
                TourView.writeJson(tourView, jsonWriter);
                jsonWriter.endObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public RequestBuilder addCollage(final Collage collage) {
            try {
                jsonWriter.name(Constant.COLLAGE).beginObject();
                Collage.writeJson(collage, jsonWriter);
                jsonWriter.endObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public RequestBuilder addAlbums(final Albums albums) {
            try {
                jsonWriter.name(Constant.ALBUMS).beginObject();
                Albums.writeJson(albums, jsonWriter);
                jsonWriter.endObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Closes the top-level object, captures the text and then closes the writer, so it must be
         * the last call and must run only once. For example, create().addCount().addFiles(new
         * Files().addDisplayCount(10)).build() returns {"count":{},"files":{"displayCount":10}}.
         */
        public String build() {
            end();
            String request = out.toString();
            close();

            return request;
        }

        private void close() {
            try {
                jsonWriter.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public Addition() {
    }

    /**
     * Reads count and then shareKey, the same order writeToParcel uses. The lists do not travel
     * through a Parcel and stay null after unparcelling.
     */
    protected Addition(Parcel in) {
        this.count = in.readInt();
        this.shareKey = in.readString();
    }

    public int getCount() {
        return count;
    }

    public List<AlbumItem> getFileList() {
        return fileList;
    }

    public List<TourAlbum> getTourAlbums() {
        return tourAlbums;
    }

    public List<AlbumItem> getCollageList() {
        return collageList;
    }

    public List<com.naver.android.ndrive.data.model.photo.Album> getAlbumList() {
        return albumList;
    }

    @Override
    public String toString() {
        return "Addition{" +
                "count=" + count +
                ", fileList=" + fileList +
                ", tourAlbums=" + tourAlbums +
                ", collageList=" + collageList +
                ", albumList=" + albumList +
                ", shareKey='" + shareKey + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order must match the reads in the Parcel constructor.
        parcel.writeInt(this.count);
        parcel.writeString(this.shareKey);
    }

}
