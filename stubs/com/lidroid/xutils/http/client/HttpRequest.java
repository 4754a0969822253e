// Small replacement for xUtils 2's HttpRequest (xUtils isn't served by a registry): only its HttpMethod enum.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	/**
	 * xUtils also defines GET and other methods.
	 */
	public enum HttpMethod { POST }
}
