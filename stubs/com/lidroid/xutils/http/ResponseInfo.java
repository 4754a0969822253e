// Small replacement for xUtils 2's ResponseInfo (xUtils isn't served by a registry): the reply body handed to onSuccess.
package com.lidroid.xutils.http;

/**
 * Only result is kept; xUtils's also has the status code.
 */
public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
