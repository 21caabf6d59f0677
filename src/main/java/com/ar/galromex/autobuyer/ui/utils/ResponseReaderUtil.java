package com.ar.galromex.autobuyer.ui.utils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public final class ResponseReaderUtil {

	private ResponseReaderUtil() {
		throw new UnsupportedOperationException("It is util class");
	}

	/**
	 * Reads the whole body, which also gives the connection back to the client
	 */
	public static String readHttpResponse(HttpResponse response) throws IOException {
		// UTF-8 applies only when the response does not name a charset.
		return EntityUtils.toString(response.getEntity(), "UTF-8");
	}
}
