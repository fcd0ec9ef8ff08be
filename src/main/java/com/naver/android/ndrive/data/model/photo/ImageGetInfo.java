/*
 * Holds detail metadata for one image or video: dates, path, name, size, id, dimensions, a memo,
 * camera EXIF values and GPS values, all kept as strings. It is Parcelable, so the Parcel
 * constructor and writeToParcel must handle the same fields in the same order. Getters return the
 * stored strings except getMemo, which converts HTML, and setters only assign.
 */
package com.naver.android.ndrive.data.model.photo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.naver.android.ndrive.data.model.BaseNPhotoResult;
import com.naver.android.ndrive.utils.HtmlUtil;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ImageGetInfo  extends BaseNPhotoResult implements Parcelable {
    private String uploadDate;	        	//업로드날짜
	private String modifyDate;	        	//수정날짜

    private String filePath;              	// 파일경로
	private String fileName;                 // 파일이름
	private String fileSize;					// 파일 크기
	private String fileId;						// 파일 고유 아이디
	private String imageWidth;                 // 이미지 가로길이
	private String imageHeight;                 // 이미지 세로길이
	
	private String memo;  //메모

	/**
	 * Camera EXIF values are kept as raw text; nothing here parses or validates them, so units and
	 * formats are whatever was set or received.
	 */
	private String make;
	private String model;
	private String orientation;
	private String copyright;
	private String exposureTime;
	private String fNumber;
	private String exposureProgram;
	private String isoSpeed;
	private String dateTimeOriginal;
	private String deviceExifYN;
	private String meteringMode;
	private String focalLength;
	private String exposureMode;
	private String whiteBalance;
	private String lensMake;
	private String lensModel;

	/**
	 * Each GPS value is stored unparsed beside its Ref string, and the two are meant to be read
	 * together.
	 */
	private String latitudeRef;
	private String latitude;
	private String longitudeRef;
	private String longitude;
	private String altitudeRef;
	private String altitude;

	/**
	 * Read and written by getVideoOrientation and setVideoOrientation, and kept separate from
	 * orientation.
	 */
	private String originOrientation;

	private String sharedRootName;

	public String mediaType;

	/**
	 * Leaves every field null until setters or parsing fill it.
	 */
	public ImageGetInfo() {
	}
	
	/**
	 * Reads 32 strings in exactly the order writeToParcel writes them; reordering or inserting a
	 * field on one side only shifts every later value into the wrong field.
	 */
	private ImageGetInfo(Parcel in) {
		uploadDate = in.readString();
		modifyDate = in.readString();
		filePath = in.readString();
		fileName = in.readString();
		fileSize = in.readString();
		fileId = in.readString();
		imageWidth = in.readString();
		imageHeight = in.readString();
		memo = in.readString();
		make = in.readString();
		model = in.readString();
		orientation = in.readString();
		copyright = in.readString();
		exposureTime = in.readString();
		fNumber = in.readString();
		exposureProgram = in.readString();
		isoSpeed = in.readString();
		dateTimeOriginal = in.readString();
		deviceExifYN = in.readString();
		meteringMode = in.readString();
		focalLength = in.readString();
		exposureMode = in.readString();
		whiteBalance = in.readString();
		lensMake = in.readString();
		lensModel = in.readString();

		// The GPS block follows the EXIF block here and in writeToParcel alike.
		latitudeRef = in.readString();
		latitude =in.readString();
		longitudeRef = in.readString();
		longitude = in.readString();
		altitudeRef = in.readString();
		altitude = in.readString();

		// originOrientation is last on both sides, so a field appended after it must also be
		// appended last in writeToParcel.
		originOrientation = in.readString();
	}

	@Override
	public int describeContents() {
		// Returns 0 because only strings are written, with no file descriptors.
		return 0;
	}

	/**
	 * flags is not used; every field goes through writeString, which accepts null, so null values
	 * come back as null after the round trip.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uploadDate);
		dest.writeString(modifyDate);
		dest.writeString(filePath);
		dest.writeString(fileName);
		dest.writeString(fileSize);
		dest.writeString(fileId);
		dest.writeString(imageWidth);
		dest.writeString(imageHeight);
		dest.writeString(memo);
		dest.writeString(make);
		dest.writeString(model);
		dest.writeString(orientation);
		dest.writeString(copyright);
		dest.writeString(exposureTime);
		dest.writeString(fNumber);
		dest.writeString(exposureProgram);
		dest.writeString(isoSpeed);
		dest.writeString(dateTimeOriginal);
		dest.writeString(deviceExifYN);
		dest.writeString(meteringMode);
		dest.writeString(focalLength);
		dest.writeString(exposureMode);
		dest.writeString(whiteBalance);
		dest.writeString(lensMake);
		dest.writeString(lensModel);

		dest.writeString(latitudeRef);
		dest.writeString(latitude);
		dest.writeString(longitudeRef);
		dest.writeString(longitude);
		dest.writeString(altitudeRef);
		dest.writeString(altitude);

		dest.writeString(originOrientation);
	}	

	/**
	 * Required by the Parcelable contract: createFromParcel delegates to the private Parcel
	 * constructor, and newArray returns an array filled with nulls.
	 */
	public static final Parcelable.Creator<ImageGetInfo> CREATOR = new Parcelable.Creator<ImageGetInfo>() {
		public ImageGetInfo createFromParcel(Parcel in) {
			return new ImageGetInfo(in);
		}

		public ImageGetInfo[] newArray(int size) {
			return new ImageGetInfo[size];
		}
	};

	public String getAltitude() {
		return altitude;
	}

	public String getAltitudeRef() {
		return altitudeRef;
	}

	public String getCopyright() {
		return copyright;
	}

	public String getDateTimeOriginal() {
		return dateTimeOriginal;
	}

	public String getDeviceExifYN() {
		return deviceExifYN;
	}

	public String getExposureMode() {
		return exposureMode;
	}

	/**
	 * The getter and setter use the name ExposureProg, while the field is exposureProgram.
	 */
	public String getExposureProg() {
		return exposureProgram;
	}

	public String getExposureTime() {
		return exposureTime;
	}

	public String getFNumber() {
		return fNumber;
	}

	public String getFileId() {
		return fileId;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getFileSize() {
		return fileSize;
	}

	public String getFocalLength() {
		return focalLength;
	}

	public String getImageHeight() {
		return imageHeight;
	}

	public String getImageWidth() {
		return imageWidth;
	}

	public String getIsoSpeed() {
		return isoSpeed;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLatitudeRef() {
		return latitudeRef;
	}

	/**
	 * Named getLensMakel but returns lensMake; setLensMakel writes the same field.
	 */
	public String getLensMakel() {
		return lensMake;
	}

	public String getLensModel() {
		return lensModel;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLongitudeRef() {
		return longitudeRef;
	}

	public String getMake() {
		return make;
	}

	/**
	 * Non-empty memo text is passed through HtmlUtil.fromHtml and the text of that result is
	 * returned, so markup stored in memo is converted on every read.
	 */
	@Nullable
	public String getMemo() {
		// 값이 없는 경우 빈 값을 리턴하지 않고 null을 리턴한다.
		return StringUtils.isEmpty(memo) ? null : HtmlUtil.fromHtml(memo).toString();
	}

	public String getMeteringMode() {
		return meteringMode;
	}

	public String getModel() {
		return model;
	}

	public String getModifyDate() {
		return modifyDate;
	}

	public String getOrientation() {
		return orientation;
	}

	public String getSharedRootName() {
		return sharedRootName;
	}

	public String getUploadDate() {
		return uploadDate;
	}

	/**
	 * Returns originOrientation, not orientation; the two values are stored separately.
	 */
	public String getVideoOrientation() {
		return originOrientation;
	}


	public String getWhiteBalance() {
		return whiteBalance;
	}

	public void setAltitude(String altitude) {
		this.altitude = altitude;
	}

	public void setAltitudeRef(String altitudeRef) {
		this.altitudeRef = altitudeRef;
	}

	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}

	public void setDateTimeOriginal(String dateTimeOriginal) {
		this.dateTimeOriginal = dateTimeOriginal;
	}

	public void setExposureMode(String exposureMode) {
		this.exposureMode = exposureMode;
	}

	public void setExposureProg(String exposureProg) {
		this.exposureProgram = exposureProg;
	}

	public void setExposureTime(String exposureTime) {
		this.exposureTime = exposureTime;
	}

	public void setFNumber(String number) {
		fNumber = number;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public void setFocalLength(String focalLength) {
		this.focalLength = focalLength;
	}

	public void setImageHeight(String imageHeight) {
		this.imageHeight = imageHeight;
	}

	public void setImageWidth(String imageWidth) {
		this.imageWidth = imageWidth;
	}

	public void setIsoSpeed(String isoSpeed) {
		this.isoSpeed = isoSpeed;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLatitudeRef(String latitudeRef) {
		this.latitudeRef = latitudeRef;
	}

	public void setLensMakel(String lensMakel) {
		this.lensMake = lensMakel;
	}

	public void setLensModel(String lensModel) {
		this.lensModel = lensModel;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLongitudeRef(String longitudeRef) {
		this.longitudeRef = longitudeRef;
	}

	public void setMake(String make) {
		this.make = make;
	}

	/**
	 * Stores the memo as given; the HTML conversion happens later in getMemo, not here.
	 */
	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setMeteringMode(String meteringMode) {
		this.meteringMode = meteringMode;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	/**
	 * Writes originOrientation, which getVideoOrientation reads back.
	 */
	public void setVideoOrientation(String videoOrientation) {
		this.originOrientation = videoOrientation;
	}

	public void setWhiteBalance(String whiteBalance) {
		this.whiteBalance = whiteBalance;
	}

	@Override
	public String toString() {
		// Multi-line style prints every field by reflection, one per line.
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}
