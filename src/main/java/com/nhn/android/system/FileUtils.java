package com.nhn.android.system;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers of the C/S report (AppDetailReport): copying, zipping and deleting its folders and
 * capturing the screen into them.
 */
public class FileUtils {

	/** The file captureToFile writes in the app's external files folder, which the report copies. */
	public static final String CAPTURE_FILE_NAME = "screen.jpg";

	/** Copies the files and folders under src into dest (made when missing). */
	public static void copyDir(File src, File dest) throws IOException {
		if (src == null || !src.isDirectory()) {
			throw new IOException("not a folder: " + src);
		}
		if (!dest.isDirectory() && !dest.mkdirs()) {
			throw new IOException("can't make " + dest);
		}
		File[] files = src.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			File target = new File(dest, file.getName());
			if (file.isDirectory()) {
				copyDir(file, target);
			} else {
				copyFile(file, target);
			}
		}
	}

	/** Zips the files under dir (with their paths below dir) into zipFile. */
	public static void zipDirectory(File dir, File zipFile) throws IOException {
		File parent = zipFile.getParentFile();
		if (parent != null && !parent.isDirectory()) {
			parent.mkdirs();
		}
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
		try {
			zipFiles(dir, "", out);
		} finally {
			out.close();
		}
	}

	/** Deletes file, or the folder with everything under it. */
	public static void delete(File file) throws IOException {
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				delete(child);
			}
		}
		if (file.exists() && !file.delete()) {
			throw new IOException("can't delete " + file);
		}
	}

	/**
	 * Draws view into a JPEG of the given quality (0-100) in the app's external files folder;
	 * false when the view has no size or the file can't be written.
	 */
	public static boolean captureToFile(View view, int quality) {
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			return false;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
		view.draw(new Canvas(bitmap));
		File dir = view.getContext().getExternalFilesDir(null);
		if (dir == null) {
			return false;
		}
		try {
			OutputStream out = new FileOutputStream(new File(dir, CAPTURE_FILE_NAME));
			try {
				return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			return false;
		} finally {
			bitmap.recycle();
		}
	}

	static void copyFile(File src, File dest) throws IOException {
		InputStream in = new FileInputStream(src);
		try {
			OutputStream out = new FileOutputStream(dest);
			try {
				copy(in, out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	static void zipFiles(File dir, String prefix, ZipOutputStream out) throws IOException {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				zipFiles(file, prefix + file.getName() + "/", out);
			} else {
				out.putNextEntry(new ZipEntry(prefix + file.getName()));
				InputStream in = new FileInputStream(file);
				try {
					copy(in, out);
				} finally {
					in.close();
				}
				out.closeEntry();
			}
		}
	}

	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
}
