/*
 * Derives a download file name from a URL by cutting off the query and then everything up to the
 * last slash.
 */
package com.evmeria.android.ihome;

/**
 * 下载文件名
 */
public final class FileNameUtils {

	/**
	 * 链接最后一个 "/" 之后、"?" 之前的部分
	 */
	public static String fromUrl(String url) {
		// A null URL becomes the empty string, so the result is "" rather than an exception.
		String name = url == null ? "" : url;
		int end = name.indexOf('?');
		if (end >= 0) {
			name = name.substring(0, end);
		}
		// With no slash, lastIndexOf gives -1 and adding 1 keeps the whole string; a trailing
		// slash yields "".
		return name.substring(name.lastIndexOf('/') + 1);
	}
}
