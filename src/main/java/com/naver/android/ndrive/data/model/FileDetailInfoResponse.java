/*
 * Response, built on BaseNPhotoResult, whose resultvalue carries one file's details: ids, type,
 * dates, file detail, Exif, faces, extra data and additions. Result is Parcelable so it can be
 * passed on. Only fileType, uploadDate, modifyDate, fileDetail and exif are written to and read
 * from the parcel; the other fields are not carried.
 */
package com.naver.android.ndrive.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.constants.ServerFileType;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class FileDetailInfoResponse extends BaseNPhotoResult {
	Result resultvalue;

	public Result getResultvalue() {
		return resultvalue;
	}

	public static class Result implements Parcelable {
		public long fileIdx;
		public String mediaType;
		String fileType;
		String uploadDate;
		String modifyDate;
		/**
		 * Gson fills this from either a fileDetail or a detail key in the JSON.
		 */
		@SerializedName(value = "fileDetail", alternate = "detail") FileDetail fileDetail;
		Exif exif;
		String hiddenType;
		List<Face> faces;
		Extra extra;
		com.naver.android.ndrive.data.model.photo.addition.Addition addition;

		/**
		 * Reads the five values in the same order writeToParcel writes them, so a change to one
		 * side must be made on the other.
		 */
		private Result(Parcel in) {
            fileType = in.readString();
            uploadDate = in.readString();
            modifyDate = in.readString();
            fileDetail = in.readParcelable(FileDetail.class.getClassLoader());
            exif = in.readParcelable(Exif.class.getClassLoader());
		}

		public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            public Result createFromParcel(Parcel in) {
                return new Result(in);
            }

            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

		@Override
		public int describeContents() {
			return 0;
		}

		public com.naver.android.ndrive.data.model.photo.addition.Addition getAddition() {
			return addition;
		}

		public Exif getExif() {
			return exif;
		}

		public Extra getExtra() {
			return extra;
		}

		public List<Face> getFaces() {
			return faces;
		}

		public FileDetail getFileDetail() {
			return fileDetail;
		}

		public ServerFileType getFileType() {
			// Converted on every call from the raw string through ServerFileType.fromString.
			return ServerFileType.fromString(fileType);
		}

		public String getHiddenType() {
			return hiddenType;
		}

		public String getModifyDate() {
            return modifyDate;
		}

		public String getUploadDate() {
            return uploadDate;
		}

		@Override
		public String toString() {
			return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(fileType);
            dest.writeString(uploadDate);
            dest.writeString(modifyDate);
            // Nested Parcelables are written with their class and read back in the constructor
            // with the matching class loader.
            dest.writeParcelable(fileDetail, flags);
            dest.writeParcelable(exif, flags);
        }
	}
}
