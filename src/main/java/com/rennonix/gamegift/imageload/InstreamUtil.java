/*
 * Stream copying and MD5 hex naming for the image loader's cache.
 */
package com.rennonix.gamegift.imageload;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public class InstreamUtil {
	/** 输入流写入输出流 **/
	public static void CopyStream(InputStream is, OutputStream os) {
		final int buffer_size = 1024;
		try {
			byte[] bytes = new byte[buffer_size];
			int count;
			// Copies in 1024-byte chunks until read returns -1. Neither stream is closed here, and
			// an error is printed, not rethrown.
			while ((count = is.read(bytes, 0, buffer_size)) != -1) {
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** 字符串的 MD5 (32 位小写十六进制)，用作缓存文件名 **/
	public static String getMD5(String str) {
		try {
			// A failure in getInstance or getBytes, or a null str, ends in the catch block, and
			// null is returned.
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
