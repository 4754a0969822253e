// Small replacement for xUtils 2's HttpException (xUtils isn't served by a registry): an I/O error or a non-2xx reply.
package com.lidroid.xutils.exception;

/**
 * Only this constructor exists; xUtils's also carries an exception code.
 */
public class HttpException extends Exception {
	public HttpException(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
	}
}
