package com.navercorp.smarteditor.gallerypicker.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import com.navercorp.smarteditor.gallerypicker.utils.blur.StackBlurManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 *  - 이미지 관련 유틸리티
 */
public class GalleryPickerImageUtils {
	public static final String LOG_TAG = "ImageUtils";

	/**
	 * 이미지를 비율로 지정된 영역으로 잘라서 파일로 저장하는 메소드
	 * 
	 * @param srcImagePath	원본 이미지 파일
	 * @param outputWidth	결과 이미지의 width
	 * @param outputHeight	결과 이미지의 height
	 * @param destLeftTopRightBottomRatio	잘라낼 영역의 좌, 우 비율
	 * @param destTopBottomRatio	잘라낼 영역의 상, 하 비율
	 * @return 잘라낸 이미지 파일
	 */
	public static synchronized File resizeBitmap(File srcImagePath, int outputWidth, int outputHeight, float[] destLeftTopRightBottomRatio,
			float[] destTopBottomRatio) throws Throwable {
		// Both ratio arrays are {start, end} fractions of the oriented source size, in the range 0
		// to 1; a null array yields null and no file.
		if (destLeftTopRightBottomRatio == null || destTopBottomRatio == null) {
			return null;
		}

		if (destLeftTopRightBottomRatio.length != 2 || destTopBottomRatio.length != 2) {
			return null;
		}

		// A full-frame crop ({0, 1} on both axes) skips cropping and goes to the plain width-based
		// resize.
		if (destLeftTopRightBottomRatio[0] == 0f && destLeftTopRightBottomRatio[1] == 1f && destTopBottomRatio[0] == 0f && destTopBottomRatio[1] == 1f) {
			return resizeBitmap(srcImagePath, outputWidth, outputHeight, new GalleryPickerImageEditOptions(false));
		}

		// These are the EXIF-oriented dimensions, so for orientation 6 or 8 the width and height
		// are swapped relative to the stored pixels.
		float[] imageSize = GalleryPickerImageUtils.getImageDimensionsOfFile(srcImagePath);
		float srcImageWidth = imageSize[0];
		float srcImageHeight = imageSize[1];

		Bitmap dstBitmap = Bitmap.createBitmap(outputWidth, outputHeight, Config.ARGB_8888);
		Canvas canvas = new Canvas(dstBitmap);

		float tmpStartLeftX = srcImageWidth * destLeftTopRightBottomRatio[0];
		float tmpEndRightX = srcImageWidth * destLeftTopRightBottomRatio[1];

		// This picks a decode width so that the cropped span is roughly outputWidth. Example:
		// source 4000 wide, crop 0.25 to 0.75 (2000 px), output 500 gives 500/2000*4000 = 1000.
		// When the crop is already no wider than the output, the full source width is requested
		// instead.
		if (tmpEndRightX - tmpStartLeftX <= outputWidth) {
			tmpEndRightX = (int) Math.round(srcImageWidth);
		} else {
			tmpEndRightX = (int) Math.round(outputWidth / (tmpEndRightX - tmpStartLeftX) * srcImageWidth);
		}
		// The height keeps the source aspect ratio. Example: 3000/4000*1000 = 750.
		float tmpEndBottomY = (int) Math.round(srcImageHeight / srcImageWidth * tmpEndRightX);

		// Sampling only divides by powers of two and never goes below the target size, so the crop
		// is recomputed below from the bitmap's real size and not from tmpEndRightX.
		Bitmap tmpBitmap = GalleryPickerImageUtils.readImageWithSampling(srcImagePath.getAbsolutePath(), tmpEndRightX, tmpEndBottomY, Config.ARGB_8888);

		if (tmpBitmap == null) {
			return null;
		}

		float tmpBitmapWidth = tmpBitmap.getWidth();
		float tmpBitmapHeight = tmpBitmap.getHeight();

		float cropLeft = tmpBitmapWidth * destLeftTopRightBottomRatio[0];
		float cropRight = tmpBitmapWidth * destLeftTopRightBottomRatio[1];
		// The bottom ratio is never read; the output height comes only from outputHeight, and any
		// overflow is clipped by the canvas.
		float cropTop = tmpBitmapHeight * destTopBottomRatio[0];

		Matrix cropTransform = new Matrix();
		cropTransform.postTranslate(-cropLeft, -cropTop);
		// One scale is used on both axes, taken from the horizontal span, so the vertical crop
		// keeps the same pixel aspect.
		float scale = outputWidth / (cropRight - cropLeft);
		cropTransform.postScale(scale, scale);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		canvas.drawBitmap(tmpBitmap, cropTransform, paint);

		// The output keeps the source file name, so the JPEG/PNG choice follows the source
		// extension.
		File dstImagePath = GalleryPickerImageUtils.createTempCopyFile(srcImagePath);
		CompressFormat bitmapFormat = CompressFormat.PNG;
		if (GalleryPickerImageUtils.isJpeg(dstImagePath.getPath())) {
			bitmapFormat = CompressFormat.JPEG;
		}

		FileOutputStream outStream = new FileOutputStream(dstImagePath);
		try {
			// The quality value 100 is ignored for PNG. dstBitmap is recycled on both paths before
			// the stream is closed.
			dstBitmap.compress(bitmapFormat, 100, outStream);
			recycleImage(dstBitmap);
		} catch (Throwable e) {
			recycleImage(dstBitmap);
			outStream.close();
			throw e;
		}
		GalleryPickerImageUtils.recycleImage(tmpBitmap);
		outStream.close();

		// Orientation is not copied because the decoded pixels have already been rotated by
		// readImageWithSampling.
		copyExifAttributes(srcImagePath, dstImagePath, bitmapFormat, false);

		return dstImagePath;
	}

	private static void copyExifAttributes(File srcImagePath, File dstImagePath, CompressFormat format, boolean copyOrientationTag) {
		// Only JPEG output gets EXIF; any failure is swallowed and the image file stays as
		// written.
		if (CompressFormat.JPEG.equals(format)) {
			try {
				ExifInterface srcExif = new ExifInterface(srcImagePath.getAbsolutePath());
				ExifInterface dstExif = new ExifInterface(dstImagePath.getAbsolutePath());
				GalleryPickerImageUtils.copyExifFields(srcExif, dstExif, false, copyOrientationTag);
				dstExif.saveAttributes();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 파일의 원본 크기를 리턴
	 */
	private static float[] getImageDimensionsOfFile(File file) throws FileNotFoundException {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// This decodes bounds only.
		FileInputStream inStream = new FileInputStream(file);
		try {
			BitmapFactory.decodeStream(inStream, null, opts);
		} finally {
			try {
				inStream.close();
			} catch (IOException e) {
			}
		}

		int srcImageWidth = opts.outWidth;
		int srcImageHeight = opts.outHeight;

		return getOrientedSize(file.getAbsolutePath(), srcImageWidth, srcImageHeight);
	}

	/**
	 * Bitmap 을 File 로 변환
	 */
	public static File bitmapConvertToFile(Bitmap bitmap, String directoryType) {
		FileOutputStream outputStream = null;
		File file = null;

		try {
			File fileDir = new File(Environment.getExternalStoragePublicDirectory(directoryType), "");
			// Only the last path level is created. A mkdir failure shows up later as a caught
			// exception.
			if (fileDir.exists() == false)fileDir.mkdir();

			// The name has one-second resolution, so two calls within the same second write to the
			// same file.
			file = new File(fileDir, "IMG_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Calendar.getInstance().getTime()) + ".jpg");

			outputStream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

		} catch (Exception e) {
		} finally {
			if (outputStream != null) {
				try {
					outputStream.flush();
					outputStream.close();
				} catch (Exception e) {
				}
			}
		}

		// The file is returned even when writing failed; it is null only if the failure came
		// before the file was named.
		return file;
	}

	/**
	 * 원본 이미지의 크기를 return
	 */
	private static float[] getImageDimensions(String imagePath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, opts);

		int srcImageWidth = opts.outWidth;
		int srcImageHeight = opts.outHeight;

		return getOrientedSize(imagePath, srcImageWidth, srcImageHeight);
	}

	/**
	 * EXIF 정보 복사
	 * @param src
	 * @param dst
	 * @param copySizeInfo	이미지 크기, GPS 처리 방식 정보도 복사할지 여부
	 * @param copyOrientationInfo	Orientation 정보도 복사할지 여부
	 */
	public static void copyExifFields(ExifInterface src, ExifInterface dst, boolean copySizeInfo, boolean copyOrientationInfo) {
		// Every public TAG_ constant of ExifInterface is copied by reflection, so tags added in
		// newer library versions are picked up automatically.
		Field[] fieldArr = ExifInterface.class.getFields();
		ArrayList<Field> fields = new ArrayList<Field>(fieldArr.length);
		Collections.addAll(fields, fieldArr);

		for (Field field : fields) {
			try {
				String fieldName = field.getName();
				if (!fieldName.startsWith("TAG_")) {
					continue;
				}
				String infoValue = (String) field.get(null);
				if (infoValue == null) {
					continue;
				}
				// Size and GPS processing method are skipped by default because the written image
				// has new dimensions.
				if (!copySizeInfo && (infoValue.equals(ExifInterface.TAG_IMAGE_LENGTH) //
					|| infoValue.equals(ExifInterface.TAG_IMAGE_WIDTH) //
					|| infoValue.equals(ExifInterface.TAG_GPS_PROCESSING_METHOD) //

				)) {
					continue;
				}
				if (!copyOrientationInfo && infoValue.equals(ExifInterface.TAG_ORIENTATION)) {
					continue;
				}

				String attributeValue = src.getAttribute(infoValue);
				if (attributeValue != null) {
					dst.setAttribute(infoValue, attributeValue);
				}
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * 임시 파일 경로에 파일 복사 경로 생성
	 * 
	 * <p>file의 파일명으로 임의의 패스를(getTempFilePath) 생성하므로 같은 이름의 file 이 중복되지 않도록 유의 한다.</p>
	 * @param file 파일 복사를 위한 원본 파일		
	 * @return 파일 복사를 위한 생성된 파일
	 */
	private static File createTempCopyFile(File file) {
		// A millisecond-stamped subdirectory keeps two files with the same name apart, unless both
		// calls land in the same millisecond.
		File tmpFile = new File(GalleryPickerDataManagerUtils.getTempFilePath() + "/" + System.currentTimeMillis());
		tmpFile.mkdirs();
		File newFile = new File(tmpFile, file.getName());

		return newFile;
	}

	/**
	 * EXIF 회전 정보를 고려한 사이즈를 계산
	 */
	private static float[] getOrientedSize(String imagePath, float srcWidth, float srcHeight) {
		float[] size = new float[2];
		size[0] = srcWidth;
		size[1] = srcHeight;

		int degree = GalleryPickerImageUtils.getExifDegree(imagePath);
		// EXIF orientations 6 and 8 are the 90° and 270° rotations, which swap width and height.
		// Mirrored-and-rotated values 5 and 7 are not swapped.
		if (degree == 6 || degree == 8) {
			size[0] = srcHeight;
			size[1] = srcWidth;
		}
		return size;
	}

	/**
	 * 이미지 편집 옵션을 체크해서 원본 이미지를 그대로 사용하도록 한다.
	 */
	private static boolean isSmallOriginalImage(Bitmap bitmap, GalleryPickerImageEditOptions editOptions, float boundaryWidth, float boundaryHeight) {
		// A null editOptions counts as allowing the original to be kept. The area is compared, not
		// each side, so a very long but narrow image can still qualify.
		return (editOptions == null || (editOptions != null && editOptions.isShowSmallOriginalImage()))
			&& (bitmap.getWidth() * bitmap.getHeight() < boundaryWidth * boundaryHeight);
	}

	/**
	 * 이미지 파일의 크기를 가져옴
	 */
	public static BitmapFactory.Options getBitmapSize(String imagePath) {
		if (imagePath == null || imagePath.length() == 0) {
			return null;
		}

		File file = new File(imagePath);
		if (file.exists() == false) {
			return null;
		}

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, opts);
		return opts;
	}

	/**
	 * 블러 이미지 처리
	 */
	public static Bitmap getBlurBitmap(Bitmap bitmap, int blurRadius) {
		StackBlurManager manager = new StackBlurManager(bitmap);
		return manager.process(blurRadius);
	}

	/**
	 * 원 이미지 처리
	 * @param bitmap
	 * @return 메모리 부족 시 null
	 */
	public static Bitmap getCircleBitmap(Bitmap bitmap) {
		// Only the alpha of this colour matters, because SRC_IN keeps the source pixels wherever
		// the circle was drawn.
		final int color = 0xff424242;
		try {
			Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);

			Canvas canvas = new Canvas(output);
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			// The radius is half the width, so a non-square bitmap gives a circle touching the
			// left and right edges, with the rest of the height cut off.
			int roundPx = bitmap.getWidth() / 2;
			canvas.drawCircle(roundPx, roundPx, roundPx, paint);

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

			canvas.drawBitmap(bitmap, rect, rect, paint);

			return output;
		} catch (OutOfMemoryError error) {
		}

		return null;
	}

	/**
	 * 이미지 파일의 EXIF 정보의 Orientation 값을 리턴
	 */
	public static int getExifDegree(String filePath) {
		try {
			ExifInterface exif = new ExifInterface(filePath);
			return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
		} catch (IOException e) {
		}
		// A read error falls back to normal orientation (1), so the caller does not rotate.
		return ExifInterface.ORIENTATION_NORMAL;
	}

	/**
	 * Uri 에서 Real Path 가져오기
	 */
	public static String getImageRealPathFromURI(ContentResolver contentResolver, Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = contentResolver.query(contentUri, proj, null, null, null);

		if (cursor == null) {
			return null;
		}

		try {
			int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			// On an empty cursor or a missing column there is no path to return.
			if (column_index < 0 || !cursor.moveToFirst()) {
				return null;
			}
			return cursor.getString(column_index);
		} finally {
			cursor.close();
		}
	}

	/**
	 * 둥근 모서리 이미지 처리
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
		final int color = 0xff424242;
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);

		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectf = new RectF(rect);

		// On OutOfMemoryError the partly drawn output is still returned.
		try {
			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);

			canvas.drawRoundRect(rectf, radius, radius, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);
		} catch (OutOfMemoryError error) {
		}

		return output;
	}

	/**
	 * 경계 크기를 넘지 않는 가장 큰 2 의 거듭제곱 sampleSize 를 얻음
	 */
	public static int getSampleSize(float srcImageWidth, float srcImageHeight, float maxWidth, float maxHeight) {

		float inSampleSize = 1;
		// The smaller of the two ratios is used, so neither side is decoded below its bound.
		// Example: 4000x3000 into 1000x1000 gives min(4, 3) = 3, so the sample size is 2.
		double max = Math.min((double) srcImageWidth / maxWidth, (double) srcImageHeight / maxHeight);

		while (inSampleSize * 2 <= max) {
			inSampleSize *= 2;
		}
		return (int) inSampleSize;
	}

	/**
	 * ThumbnailView 비율로 이미지를 읽어드리기 위해 스케일 조정
	 */
	public static float getViewPortTargetScale(Context context) {
		float MAX_THUMBNAIL_DENSITY = 240f;
		// A 240 dpi screen gives 1.0; 480 dpi gives 2.0.
		return context.getResources().getDisplayMetrics().densityDpi / MAX_THUMBNAIL_DENSITY;
	}

	/**
	 * JPEG 형식의 이미지인지 여부를 판단
	 */
	public static boolean isJpeg(String filepath) {
		// This is a plain suffix check with no dot required, so a name such as "xjpg" also counts.
		if (StringUtils.endsWithIgnoreCase(filepath, "jpg") || StringUtils.endsWithIgnoreCase(filepath, "jpeg")) {
			return true;
		}
		return false;
	}

	/**
	 * 이미지를 읽어오고 Matrix 의 scale 조정을 붙여 읽어오는 경우 사용
	 * @param imagePath		원본 이미지의 파일 경로
	 */
	public static final synchronized Bitmap readImage(String imagePath, int boundaryWidth, int boundaryHeight, Config config) {
		return readImage(imagePath, boundaryWidth, boundaryHeight, config, null);
	}

	/**
	 * 이미지를 읽어오고 Matrix 의 scale 조정을 붙여 읽어오는 경우 사용
	 * @param imagePath		원본 이미지의 파일 경로
	 */
	public static final synchronized Bitmap readImage(String imagePath, float boundaryWidth, float boundaryHeight, Config config, GalleryPickerImageEditOptions editOptions) {
		Bitmap resizedBitmap = null;

		Bitmap originalBitmap = readImageWithSampling(imagePath, boundaryWidth, boundaryHeight, config);

		if (originalBitmap == null) {
			return null;
		}

		resizedBitmap = resizeBitmapImage(originalBitmap, boundaryWidth, boundaryHeight, editOptions);
		// When the resize returns a new bitmap, the sampled one is recycled so only the result
		// stays alive.
		if (resizedBitmap != originalBitmap) {
			recycleImage(originalBitmap);
		}

		return resizedBitmap;
	}

	/**
	 * Bitmap 을 비율에 맞게 늘이거나 줄이는 메소드
	 */
	public static final Bitmap resizeBitmapImage(Bitmap srcBitmap, int boundaryWidth, int boundaryHeight) {
		return resizeBitmapImage(srcBitmap, boundaryWidth, boundaryHeight, null);
	}

	/**
	 * Bitmap 을 비율에 맞게 늘이거나 줄이는 메소드
	 */
	public static final Bitmap resizeBitmapImage(Bitmap srcBitmap, float boundaryWidth, float boundaryHeight, GalleryPickerImageEditOptions editOptions) {
		Bitmap resizedBitmap;
		int maxWidth = 0;
		int minWidth = 0;
		float realMaxWidth;
		float realMaxHeight;

		// 원본 비트맵의 가로, 세로 방향에 맞춰 경계의 긴 변과 짧은 변을 정함
		if (srcBitmap.getWidth() > srcBitmap.getHeight()) {
			realMaxWidth = (boundaryWidth > boundaryHeight) ? boundaryWidth : boundaryHeight;
			realMaxHeight = (boundaryWidth > boundaryHeight) ? boundaryHeight : boundaryWidth;
		} else {
			realMaxWidth = (boundaryWidth > boundaryHeight) ? boundaryHeight : boundaryWidth;
			realMaxHeight = (boundaryWidth > boundaryHeight) ? boundaryWidth : boundaryHeight;
		}
		maxWidth = Math.round(realMaxWidth);
		minWidth = Math.round(realMaxHeight);

		if (isSmallOriginalImage(srcBitmap, editOptions, realMaxWidth, realMaxHeight)) {
			// A copy is made even here, so callers can always recycle the source.
			resizedBitmap = srcBitmap.copy(Config.ARGB_8888, false);
		} else {
			// The result is forced to the bound's full size, and the aspect ratio is kept only if
			// the caller's bound already matches the image.
			resizedBitmap = Bitmap.createScaledBitmap(srcBitmap, maxWidth, minWidth, /* filter */true);
		}

		return resizedBitmap;
	}

	/**
	 * 경계 크기에 맞는 sampleSize 로 이미지를 읽고 EXIF 회전 정보를 적용함
	 * 
	 * @return 실패 시 null
	 */
	public static synchronized Bitmap readImageWithSampling(String imagePath, float boundaryWidth, float boundaryHeight, Config config) {
		Bitmap bitmap = null;
		float[] imageSize = getImageDimensions(imagePath);
		int inSampleSize = getSampleSize(imageSize[0], imageSize[1], boundaryWidth, boundaryHeight);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		// inPurgeable is deprecated and has no effect on newer API levels.
		options.inPurgeable = true;

		try {
			// When decodeFile returns null, rotateBitmap gets null and returns null. An
			// OutOfMemoryError also ends in null.
			bitmap = rotateBitmap(imagePath, BitmapFactory.decodeFile(imagePath, options));
		} catch (OutOfMemoryError e) {
		} catch (Exception e) {
			return null;
		}
		return bitmap;
	}

	/**
	 * 비트 맵의 실제 크기를 갖고 오는 메소드
	 * 실제 리소스를 읽지 않으므로 속도 이슈 없음
	 */
	public static RectF readThumbnailSize(final String imgFilePath) {
		float[] imageSize = getImageDimensions(imgFilePath);
		return new RectF(0, 0, imageSize[0], imageSize[1]);
	}

	/**
	 * Bitmap 의 메모리를 즉시 반환 하는 메소드
	 */
	public static void recycleImage(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * 파일의 이미지를 원하는 width 로, 비율을 유지하며 줄여주는 메소드
	 * 
	 * @return 이미 같은 크기이면 null
	 */
	public static synchronized File resizeBitmap(File srcImagePath, int outputWidth, int outputHeight, GalleryPickerImageEditOptions editOptions) throws Throwable {
		float[] imageSize = GalleryPickerImageUtils.getImageDimensionsOfFile(srcImagePath);
		int srcImageWidth = (int) imageSize[0];
		int srcImageHeight = (int) imageSize[1];

		// This compares oriented size to the requested size, and null means no file was written.
		if (srcImageWidth == outputWidth && srcImageHeight == outputHeight) {
			return null;
		}

		return resizeBitmap(srcImagePath, srcImageWidth, srcImageHeight, outputWidth,
			getTargetDimension(srcImageWidth, srcImageHeight, outputWidth, outputHeight)[1], editOptions);
	}

	/**
	 * Bitmap 을 가독성있게 보여질 수 있도록 비율에 맞게 resize 하는 메소드
	 * 실제 이미지 사이즈를 유지한 상태에서 예상되는 targetWidth 값으로 resize 
	 * @param srcImagePath		원본 이미지의 파일  
	 * @param srcImageWidth		원본 이미지의 width		
	 * @param srcImageHeight	원본 이미지의 height
	 * @param outputWidth		결과 이미지의 예상 width 
	 * @param outputHeight		결과 이미지의 예상 height
	 */
	public static File resizeBitmap(File srcImagePath, int srcImageWidth, int srcImageHeight, int outputWidth, int outputHeight) throws Throwable {
		return resizeBitmap(srcImagePath, srcImageWidth, srcImageHeight, outputWidth, outputHeight, null);
	}

	public static File resizeBitmap(File srcImagePath, int srcImageWidth, int srcImageHeight, int outputWidth, int outputHeight, GalleryPickerImageEditOptions editOptions) throws Throwable {
		if (outputWidth == srcImageWidth && outputHeight == srcImageHeight) {
			return null;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Config.ARGB_8888;

		if (srcImageWidth > 800 || srcImageHeight > 800) {
			// This is integer division, so 1000/300 gives 3; BitmapFactory rounds it down to a
			// power of two (2). An outputWidth of 0 throws ArithmeticException.
			options.inSampleSize = (int) Math.floor(srcImageWidth / outputWidth);
		}

		File dstImagePath = GalleryPickerImageUtils.createTempCopyFile(srcImagePath);
		CompressFormat bitmapFormat = CompressFormat.PNG;
		if (GalleryPickerImageUtils.isJpeg(dstImagePath.getPath())) {
			bitmapFormat = CompressFormat.JPEG;
		}

		FileOutputStream outStream = new FileOutputStream(dstImagePath);

		// The decode ignores EXIF rotation, which is why orientation is copied into the output's
		// EXIF below.
		FileInputStream inStream = new FileInputStream(srcImagePath);
		Bitmap decodedBitmap;
		try {
			decodedBitmap = BitmapFactory.decodeStream(inStream, null, options);
		} finally {
			inStream.close();
		}

		try {
			Bitmap resizeBitmap = resizeBitmapImage(decodedBitmap, (float) outputWidth, (float) outputHeight, editOptions);

			resizeBitmap.compress(bitmapFormat, 100, outStream);
			recycleImage(resizeBitmap);
		} finally {
			recycleImage(decodedBitmap);
			outStream.close();
		}

		copyExifAttributes(srcImagePath, dstImagePath, bitmapFormat, true);

		return dstImagePath;
	}

	/**
	 * EXIF Orientation 값을 회전 각도로 변환
	 */
	public static int exifOrientationToDegrees(int exifOrientation) {

		switch (exifOrientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			return 90;
		case ExifInterface.ORIENTATION_ROTATE_180:
			return 180;
		case ExifInterface.ORIENTATION_ROTATE_270:
			return 270;
		}
		return 0;
	}

	/**
	 * sampleSize 구하기
	 */
	public static int getSampleSize(float srcPhotoLength, float boundaryLength) {
		float inSampleSize = 1;
		double max = (double) srcPhotoLength / boundaryLength;

		while (inSampleSize * 2 <= max) {
			inSampleSize *= 2;
		}
		return (int) inSampleSize;
	}

	/**
	 * bitmap 변경 정보를 갖고 있는 matrix 에 회전 변경 정보를 추가하는 메소드
	 * 
	 * @param matrix
	 * @param orientation
	 * @param width
	 * @param height
	 * @return
	 */
	public static Matrix rotate(Matrix matrix, int orientation, int width, int height) {
		int rotation = exifOrientationToDegrees(orientation);
		if (rotation > 0) {
			RectF targetRect = new RectF(0, 0, width, height);
			matrix.postRotate(rotation, width / 2f, height / 2f);
			matrix.mapRect(targetRect);

			if (orientation == ExifInterface.ORIENTATION_ROTATE_90 //
				|| orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				// For 90° and 270°, rotating about the centre moves the rect off origin, so it is
				// shifted back to start at 0,0.
				matrix.postTranslate(-targetRect.left, -targetRect.top);
			}
		}
		return matrix;
	}

	/**
	 * EXIF 정보로 추출한 회전 정보를 bitmap 에 적용하는 메소드
	 */
	public static Bitmap rotateBitmap(String imagePath, Bitmap bitmap) {
		// getExifDegree returns the raw orientation code, which is converted to degrees here.
		Bitmap rotatedBitmap = GalleryPickerImageUtils.rotate(bitmap, GalleryPickerImageUtils.exifOrientationToDegrees(GalleryPickerImageUtils.getExifDegree(imagePath)));

		if (rotatedBitmap != null) {
			// The original is recycled only when a rotated copy exists; callers must not use the
			// passed bitmap afterwards.
			GalleryPickerImageUtils.recycleImage(bitmap);
			return rotatedBitmap;
		}

		return bitmap;
	}

	/**
	 * Bitmap 을 JPEG 또는 PNG 형식으로 파일에 저장
	 */
	public static void writeBitmapToFile(Bitmap bitmap, File file) throws IOException {
		CompressFormat bitmapFormat = isJpeg(file.getPath()) ? CompressFormat.JPEG : CompressFormat.PNG;
		FileOutputStream outStream = new FileOutputStream(file);
		bitmap.compress(bitmapFormat, 100, outStream);
		outStream.close();
	}

	/**
	 * Bitmap 을 회전시켜주는 메소드
	 * @param originalBitmap  
	 * @param degree
	 * @return 회전된 새 Bitmap, 회전하지 않았거나 실패하면 null
	 */
	public static Bitmap rotate(Bitmap originalBitmap, int degree) {
		Bitmap rotatedBitmap = null;

		if (degree != 0 && originalBitmap != null) {
			Matrix m = new Matrix();
			m.setRotate(degree, ((float) originalBitmap.getWidth()) / 2, ((float) originalBitmap.getHeight()) / 2);
			try {
				// Bitmap.createBitmap with a rotation matrix sizes the result to the rotated
				// bounds.
				rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), m, true);

				if (rotatedBitmap != null) {
					return rotatedBitmap;
				}

			} catch (OutOfMemoryError e) {
			}
		}
		return rotatedBitmap;
	}

	/**
	 * bitmap 에 관련된 기본 크기 정보를 options 에 넣어 반환하는 메소드
	 * 
	 * @param filepath
	 * @param options
	 */
	public static void readThumbnailSize(final String filepath, Options options) {
		if (filepath == null) {
			return;
		}

		File file = new File(filepath);
		options.inJustDecodeBounds = true;

		try {
			FileInputStream inStream = new FileInputStream(file);
			try {
				BitmapFactory.decodeStream(inStream, null, options);
			} finally {
				try {
					inStream.close();
				} catch (IOException e) {
				}
			}
		} catch (FileNotFoundException exception) {
		}
	}

	/**
	 * targetWidth 에 맞춰 원본 비율을 유지하는 크기를 계산
	 * @return { width, height }
	 */
	public static int[] getTargetDimension(float originalWidth, float originalHeight, float targetWidth, float targetHeight) {
		int targetSize[] = new int[2];

		int resizeWidth = (int) targetWidth;
		// Example: 4000x3000 with target width 1000 gives 750. targetHeight is never used.
		int resizeHeight = (int) ((targetWidth / originalWidth) * originalHeight);

		targetSize[0] = resizeWidth;
		targetSize[1] = resizeHeight;

		return targetSize;
	}

	/**
	 * 파일과 비율만을 기준으로 강제 resize 하는 메소드
	 * 
	 * @param srcImagePath
	 * @param outputWidth
	 */
	public static Bitmap resizeFitBitmap(File srcImagePath, int outputWidth) throws Exception {
		return resizeFitBitmap(srcImagePath, outputWidth, null);
	}

	/**
	 * 파일과 비율만을 기준으로 강제 resize 하는 메소드
	 * 
	 * @param srcImagePath
	 * @param outputWidth
	 * @return 실패 시 null
	 */
	public static Bitmap resizeFitBitmap(File srcImagePath, float outputWidth, GalleryPickerImageEditOptions editOptions) throws Exception {
		Bitmap bitmap = null;
		try {
			RectF imageSize = GalleryPickerImageUtils.readThumbnailSize(srcImagePath.getAbsolutePath());
			// The height follows the oriented aspect ratio at the given width.
			float outputHeight = imageSize.height() * outputWidth / imageSize.width();
			bitmap = GalleryPickerImageUtils.readImage(srcImagePath.getAbsolutePath(), outputWidth, outputHeight, Config.ARGB_8888, editOptions);
		} catch (Throwable throwable) {
			bitmap = null;
		}
		return bitmap;
	}
}
