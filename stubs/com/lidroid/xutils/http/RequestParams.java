// Small replacement for xUtils 2's RequestParams (xUtils isn't served by a registry): form fields for a POST body.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Only form body fields exist; xUtils's also takes query strings, headers and files.
 */
public class RequestParams {
	private final StringBuilder form = new StringBuilder();

	public void addBodyParameter(String name, String value) {
		try {
			form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(name, "UTF-8")).append('=')
					.append(value == null ? "" : URLEncoder.encode(value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}

	/** The fields as an application/x-www-form-urlencoded UTF-8 body. */
	@Override
	public String toString() {
		return form.toString();
	}
}
