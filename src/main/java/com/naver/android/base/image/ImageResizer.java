package com.naver.android.base.image;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import com.naver.android.base.log.NLog;
import com.naver.android.base.utils.BitmapUtils;
import com.naver.android.base.utils.MimeUtils;
import com.nhncorp.nelo2.android.NeloLog;

import java.io.FileDescriptor;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

public class ImageResizer extends ImageWorker {
    private static final String TAG = "ImageResizer";

    /**
     * Lower bound for the pixel budget passed to the sample size computation.
     */
    private static final int MAX_PIXELS_PER_IMAGE = 1000000;

    /**
     * Read on every processBitmap call, so setImageSize affects later decodes but not those
     * already done.
     */
    protected int mImageWidth;
    protected int mImageHeight;

    /**
     * Initialize providing a target image width and height for the processing images.
     *
     * @param context
     * @param imageWidth
     * @param imageHeight
     */
    public ImageResizer(Context context, int imageWidth, int imageHeight) {
        super(context);
        setImageSize(imageWidth, imageHeight);
    }

    /**
     * Initialize providing a single target image size (used for both width and height);
     *
     * @param context
     * @param imageSize
     */
    public ImageResizer(Context context, int imageSize) {
        super(context);
        setImageSize(imageSize);
    }

    /**
     * Initialize providing width and height of the screen as the image size
     *
     * @param context
     */
    public ImageResizer(Context context) {
        super(context);

        // Uses the screen size in pixels for the current orientation at construction time; a later
        // rotation does not update it.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        setImageSize(width, height);
    }

    /**
     * Set the target image width and height.
     *
     * @param width
     * @param height
     */
    public void setImageSize(int width, int height) {
        mImageWidth = width;
        mImageHeight = height;
    }

    /**
     * Set the target image size(width and height will be the same).
     *
     * @param size
     */
    public void setImageSize(int size) {
        setImageSize(size, size);
    }

    /**
     * The main processing method. Decodes the resource with the given id, sampled down with the value of
     * mImageWidth/mImageHeight.
     *
     * @param resId
     * @return
     */
    private Bitmap processBitmap(int resId) {
        NLog.d(TAG, "processBitmap - " + resId);
        return decodeSampledBitmapFromResource(mResources, resId, mImageWidth,
                mImageHeight, getImageCache());
    }
    
    @Override
    protected Bitmap processBitmap(String data) {
    	// data must be a decimal resource id; anything else makes parseInt throw
    	// NumberFormatException.
    	return processBitmap(Integer.parseInt(data));
    }

    /**
     * Decode and sample down a bitmap from resources to the requested width and height.
     *
     * @param res
     *            The resources object containing the image data
     * @param resId
     *            The resource id of the image data
     * @param reqWidth
     *            The requested width of the resulting bitmap
     * @param reqHeight
     *            The requested height of the resulting bitmap
     * @param cache
     *            The image cache (not used while decoding)
     * @return A bitmap sampled down from the original, or null if decoding failed
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
            int reqWidth, int reqHeight, ImageCache cache) {

    	Bitmap bitmap = null;
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	
    	try {
            // First decode with inJustDecodeBounds=true to check dimensions
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this returns null and only fills outWidth/outHeight; no
            // pixel memory is allocated.
            BitmapFactory.decodeResource(res, resId, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeResource(res, resId, options);
    	} catch (OutOfMemoryError e) {
    		// nelo2 reporting
    		NeloLog.debug(e, TAG, String.format(
					"decodeSampledBitmapFromResource() resId=%d, reqWidth=%d, reqHeight=%d, outWidth=%d, outHeight=%d, inSampleSize=%d",
					resId, reqWidth, reqHeight, options.outWidth, options.outHeight, options.inSampleSize));
    		// On OOM the memory cache is cleared so later decodes have room; this call still
    		// returns null.
    		NLog.e(TAG, e, e.toString());
			
			// clear memory cache
	    	ImageCacheManager.getInstance().clearMemoryCache();
    	} catch (Exception e) {
    		NLog.e(TAG, e, e.toString());
    	}
        
        return bitmap;
    }

    /**
     * Decode and sample down a bitmap from a file to the requested width and height.
     *
     * @param filename
     *            The full path of the file to decode
     * @param reqWidth
     *            The requested width of the resulting bitmap
     * @param reqHeight
     *            The requested height of the resulting bitmap
     * @param cache
     *            The image cache (not used while decoding)
     * @return A bitmap sampled down from the original, or null if decoding failed
     */
    public static Bitmap decodeSampledBitmapFromFile(String filename,
            int reqWidth, int reqHeight, ImageCache cache) {

    	Bitmap bitmap = null;
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	
    	try {
            // First decode with inJustDecodeBounds=true to check dimensions
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filename, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            // RGB_565 takes 2 bytes per pixel instead of 4 and drops alpha. The resource decoder
            // does not set this, so it keeps the default config.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeFile(filename, options);
        } catch (OutOfMemoryError e) {
    		// nelo2 reporting
    		NeloLog.debug(e, TAG, String.format(
					"decodeSampledBitmapFromFile() filename=%s, reqWidth=%d, reqHeight=%d, outWidth=%d, outHeight=%d, inSampleSize=%d",
					filename, reqWidth, reqHeight, options.outWidth, options.outHeight, options.inSampleSize));
    		NLog.e(TAG, e, e.toString());

    		// clear memory cache
	    	ImageCacheManager.getInstance().clearMemoryCache();
    	} catch (Exception e) {
    		NLog.e(TAG, e, e.toString());
    	}
        
        return bitmap;
    }

    /**
     * Decode and sample down a bitmap from a file descriptor to the requested width and height.
     *
     * @param fileDescriptor
     *            The file descriptor to read from
     * @param reqWidth
     *            The requested width of the resulting bitmap
     * @param reqHeight
     *            The requested height of the resulting bitmap
     * @param cache
     *            The image cache (not used while decoding)
     * @return A bitmap sampled down from the original, or null if decoding failed
     */
    @TargetApi(11)
    public static Bitmap decodeSampledBitmapFromDescriptor( FileDescriptor fileDescriptor, 
                                                        int reqWidth, int reqHeight, ImageCache cache) throws Exception {

    	Bitmap bitmap = null;
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	
    	int outWidth = 0;
    	int outHeight = 0;
    	
    	try {
            // First decode with inJustDecodeBounds=true to check dimensions
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            
            // Copied before the full decode so the OOM handler still sees what the bounds pass
            // reported, whatever the failed decode leaves in options.
            outWidth = options.outWidth;
            outHeight = options.outHeight;
            
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        } catch (OutOfMemoryError e) {
    		// nelo2 reporting
    		NeloLog.debug(e, TAG, String.format(
					"decodeSampledBitmapFromDescriptor() fileDescriptor=%s, reqWidth=%d, reqHeight=%d, outWidth=%d, outHeight=%d, inSampleSize=%d",
					fileDescriptor == null ? "null" : fileDescriptor.toString(), 
					reqWidth, reqHeight, 
					options.outWidth, options.outHeight, options.inSampleSize));
    		NLog.e(TAG, e, e.toString());

    		// clear memory cache
	    	ImageCacheManager.getInstance().clearMemoryCache();
	    	
	    	// 메모리 부족으로 실패한 경우 inSampleSize 2로 한 번 더 디코딩을 시도한다.
	    	if(outWidth > 0 && outHeight > 0 && options.inSampleSize == 1) {
	    		// Reuses the same options, so inJustDecodeBounds stays false and RGB_565 is kept;
	    		// only the sample size changes.
	    		options.inSampleSize = 2;
	    		
	    		// A failure here leaves bitmap null, so the method returns null instead of
	    		// throwing.
	    		try {
	    			bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
	    		} catch (OutOfMemoryError ee) {
	        		// nelo2 reporting
	        		NeloLog.debug(ee, TAG, String.format(
							"RETRY decodeSampledBitmapFromDescriptor() fileDescriptor=%s, reqWidth=%d, reqHeight=%d, outWidth=%d, outHeight=%d, inSampleSize=%d",
							fileDescriptor == null ? "null" : fileDescriptor.toString(), 
							reqWidth, reqHeight, 
							options.outWidth, options.outHeight, options.inSampleSize));
	        		NLog.e(TAG, ee, ee.toString());

	        		// clear memory cache
	    	    	ImageCacheManager.getInstance().clearMemoryCache();
	        	} catch (Exception ee) {
	        		NLog.e(TAG, ee, ee.toString());
	        	}
	    	}
    	} catch (Exception e) {
    		NLog.e(TAG, e, e.toString());
    	}

        return bitmap;
    }

    /**
     * Calculate an inSampleSize for use in a
     * {@link android.graphics.BitmapFactory.Options} object when decoding bitmaps using the decode* methods from
     * {@link android.graphics.BitmapFactory}, based on the long and short sides of the image and of the request.
     *
     * @param options
     *            An options object with out* params already populated (run through a decode* method with
     *            inJustDecodeBounds==true
     * @param reqWidth
     *            The requested width of the resulting bitmap
     * @param reqHeight
     *            The requested height of the resulting bitmap
     * @return The value to be used for inSampleSize
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Sorts the image and the request into long and short sides, so a portrait image and a
        // landscape request give the same result as matching orientations.
        int width = options.outWidth >= options.outHeight ? options.outWidth : options.outHeight;
        int height = options.outWidth >= options.outHeight ? options.outHeight : options.outWidth;
        int longSideReq = reqWidth >= reqHeight ? reqWidth : reqHeight;
        // The parameter is overwritten with the short side of the request from here on.
        reqHeight = reqWidth < reqHeight ? reqWidth : reqHeight;
        // Pixel budget example: a 1080x1920 request gives max(1000000, 1920*1080) = 2073600; a
        // 480x800 request gives 384000, so the floor of 1000000 is used.
        return BitmapUtils.computeSampleSize(
                width, height,
                reqHeight,
                Math.max(MAX_PIXELS_PER_IMAGE, longSideReq * reqHeight));
    }

    /**
     * if possible, add the reusable bitmap option
     *
     * @param options
     * @param cache
     */
    @TargetApi(11)
    private synchronized static void addInBitmapOptions(BitmapFactory.Options options, ImageCache cache) {

        // inBitmap only works with mutable bitmaps so force the decoder to return mutable bitmaps.
        options.inMutable = true;

        if (cache != null) {
            // Try and find a bitmap to use for inBitmap
            Bitmap inBitmap = cache.getBitmapFromReusableSet(options);

            if (inBitmap != null) {
                options.inBitmap = inBitmap;
            }
        }
    }

    /** 비트맵 회전 */
    public static Bitmap rotateBitmap(Bitmap bitmap, String filePath)
    {
        // Create a matrix for the rotation 
        if (null != bitmap && ! StringUtils.isEmpty(filePath))
        {
            int orientation = ImageResizer.getExifOrientation(filePath);
            if (orientation == ExifInterface.ORIENTATION_NORMAL)
            {
                // Do nothing. The original image is fine.
            }
            else
            {
                // Flip and transpose codes map to 0 degrees, so they still go through createBitmap
                // with no rotation.
                final int degrees = ImageResizer.exifOrientationToDegrees(orientation);
                try
                {
                    final Matrix matrix = new Matrix();
                    // Pivot at the centre; createBitmap then maps the rotated bounds back to the
                    // origin, so 90 and 270 swap width and height.
                    matrix.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);

                    // Rotate the bitmap.
                    final Bitmap tempBmp = Bitmap.createBitmap(
                            bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(),
                            matrix, true);
                    // createBitmap can return the source itself. Recycling it in that case would
                    // destroy the result.
                    if (bitmap != tempBmp)
                    {
                        // The caller's bitmap is recycled after a rotation, so callers must use
                        // only the returned reference.
                        bitmap.recycle();
                        bitmap = tempBmp;
                    }
                }
			    catch (OutOfMemoryError e)
			    {
					// On OOM or any other failure, the original bitmap is returned unrotated.
					NeloLog.debug(e, TAG, String.format("rotateBitmap() filePath=%s, width=%d, height=%d",
							filePath, bitmap.getWidth(), bitmap.getHeight()));
					NLog.e(TAG, e, e.toString());
					ImageCacheManager.getInstance().clearMemoryCache();
	        	}
			    catch (Exception e)
			    {
			    	NLog.e(TAG, e, e.toString());
	        	}
            }
        }

        return bitmap;
    }

    public static int getExifOrientation(final String originalFilePath)
    {
        // Holds an EXIF orientation code, not degrees. Returns ORIENTATION_NORMAL when the file
        // cannot be read or has no orientation tag.
        int degree = ExifInterface.ORIENTATION_NORMAL;
        try
        {
            final ExifInterface exif = new ExifInterface(originalFilePath);
            degree = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        }
        catch (final IOException e)
        {
            e.printStackTrace();
        }

        return degree;
    }

    public static int exifOrientationToDegrees(final int exifOrientation)
    {
        int degrees = 0;
        // Any code other than the three rotations, including flips and ORIENTATION_UNDEFINED,
        // gives 0.
        switch (exifOrientation)
        {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
        }
        return degrees;
    }

    // content uri에 해당하는 실제 file path(_data 컬럼)를 조회한다.
    public static String getFilePathFromContentUri(ContentResolver cr, Uri contentUri) {
        String filePath = null;
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = null;

        try {
            cursor = cr.query(contentUri, projection, null, null, null);
            // Only the first row is read. Returns null when the query fails or finds nothing. If
            // the _data column is absent, getColumnIndex returns -1.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
        }
        catch (Exception e) {
            NLog.e(TAG, e, e.toString());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return filePath;
    }

    public static String getContentUriFromFilePath(Uri filePathUri, ContentResolver cr) {
        String contentUri = null;

        Uri mediaUri = null;
        String[] projection = null;
        // Exact match on the stored path, so the path must be spelled exactly as MediaStore stores
        // it.
        String selection = "_data=?";
        Cursor cursor = null;
        String fileId = null; // to query

        String extension = MimeUtils.getExtension(filePathUri.getPath());
        String mimeType = MimeUtils.getMimeTypeFromExtension(extension);
        // With no known mime type for the extension, nothing is queried and null is returned.
        if (mimeType != null) {
            // 결국은 mime type에 따라 media uri가 달라져야 한다.
            if (mimeType.startsWith("image")) {
                mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                projection = new String[] { MediaStore.Images.Media._ID };
            } else if (mimeType.startsWith("video")) {
                mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                projection = new String[] { MediaStore.Video.Media._ID };
            } else if (mimeType.startsWith("audio")) {
                mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                // For audio the album id is taken instead of the track id, so the result points at
                // the album art, not at the audio file.
                projection = new String[] { MediaStore.Audio.Media.ALBUM_ID };
            }

            try {
                cursor = cr.query(mediaUri, projection, selection, new String[] { filePathUri.getPath() }, null);
                if (cursor != null && cursor.getCount() > 0) {
                    // 아래 채취부분은 mime type으로 얻어진 uri들는 동일한 컬럼명을 가지는 내용이며,
                    // 현재까지는 사용할 수 있을 것으로 판단
                    cursor.moveToFirst();
                    // Any non-audio hit is built from mediaUri plus the _ID value; images and
                    // video both expose _ID under the same name.
                    if (MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.equals(mediaUri)) {
                        fileId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                        // Result example: album id 12 gives the album-art content URI with "/12"
                        // appended.
                        contentUri = Uri.withAppendedPath(AlbumartUtils.EXTERNAL_ALBUMART_CONTENT_URI, fileId).toString();
                    } else {
                        fileId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        contentUri = Uri.withAppendedPath(mediaUri, fileId).toString();
                    }
                    NLog.d(TAG, "contentUri == " + contentUri);
                }
            } catch (Exception e) {
                NLog.e(TAG, e, e.toString());
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return contentUri;
    }
}
