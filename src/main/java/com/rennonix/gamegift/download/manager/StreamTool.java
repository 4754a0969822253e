/*
 * Reads a stream to its end in 1 KB chunks and returns all bytes as one array. The input stream is
 * left open for the caller to close.
 */
package com.rennonix.gamegift.download.manager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamTool {
	
	/**
	 * 从输入流中读取byte数组
	 */
	public static byte[] readInputStream(InputStream is) throws IOException{
		
		byte[] buffer = new byte[1024];
		int len = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		
		while((len=is.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		
		bos.close();
		return bos.toByteArray();
	}
	
}
