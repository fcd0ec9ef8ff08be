package com.naver.android.base.utils;

import android.webkit.MimeTypeMap;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * File extensions and their MIME types.
 */
public class MimeUtils {

	private static final Set<String> DOCUMENT_EXTENSIONS = new HashSet<String>(Arrays.asList(
			"doc", "docx", "xls", "xlsx", "ppt", "pptx", "pps", "ppsx", "hwp", "hwpx", "hml",
			"pdf", "txt", "rtf", "csv", "odt", "ods", "odp"));

	/**
	 * The part of the path's last name after its last dot, lower-cased; an empty string without one.
	 */
	public static String getExtension(String path) {
		if (path == null) {
			return "";
		}
		int slash = path.lastIndexOf('/');
		int dot = path.lastIndexOf('.');
		if (dot < 0 || dot < slash) {
			return "";
		}
		return path.substring(dot + 1).toLowerCase(Locale.US);
	}

	/**
	 * The platform's MIME type of the extension, or null when it knows none.
	 */
	public static String getMimeTypeFromExtension(String extension) {
		if (extension == null || extension.length() == 0) {
			return null;
		}
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
	}

	public static boolean isDocumentFromExtension(String extension) {
		return extension != null && DOCUMENT_EXTENSIONS.contains(extension.toLowerCase(Locale.US));
	}
}
