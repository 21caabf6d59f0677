/*
 * Holds the one lazily built HTTP client that every request goes through, so cookies set by one
 * response are sent with later requests of the run.
 */
package com.ar.galromex.autobuyer.connection;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.HttpClients;

/**
 * One HTTP client for the whole run; its cookie store keeps the web session's cookies
 */
public class ConnectionManager {

	/**
	 * volatile lets the double-checked locking in INSTANCE hand out only a fully built object.
	 */
	private static volatile ConnectionManager instance;

	private final HttpClient client = HttpClients.custom().setDefaultCookieStore(new BasicCookieStore()).build();

	public static ConnectionManager INSTANCE() {
		if (instance == null) {
			synchronized (ConnectionManager.class) {
				if (instance == null) {
					instance = new ConnectionManager();
				}
			}
		}
		return instance;
	}

	public HttpClient getClient() {
		return client;
	}

	/**
	 * The request has no cookie of its own; cookies come from the client's store once it is
	 * executed through getClient.
	 */
	public HttpGet getHttpGetWithCookie(String url) {
		return new HttpGet(url);
	}

	public HttpPost getHttpPostWithCookie(String url) {
		return new HttpPost(url);
	}

	public HttpPut getHttpPutWithCookie(String url) {
		return new HttpPut(url);
	}
}
