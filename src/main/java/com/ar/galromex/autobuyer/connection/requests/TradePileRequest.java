/*
 * Moves an item into the trade pile and reads the trade pile's contents, returning the parsed JSON
 * reply each time. Both methods build their URL from the session's game host and attach the
 * session id and phishing token from SessionManager, so a stored, validated session is a
 * precondition for either call.
 */
package com.ar.galromex.autobuyer.connection.requests;

import com.ar.galromex.autobuyer.Config;
import com.ar.galromex.autobuyer.connection.ConnectionManager;
import com.ar.galromex.autobuyer.connection.SessionManager;
import com.ar.galromex.autobuyer.ui.utils.ResponseReaderUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public final class TradePileRequest {

    /**
     * The private constructor throws, with no message, to block instantiation of this static-only
     * holder.
     */
    private TradePileRequest() {
        throw new UnsupportedOperationException();
    }

    /**
     * PUTs to the item endpoint; for itemId 99 the body is
     * {"itemData":[{"id":"99","pile":"trade"}]}, with the id sent as a quoted string, unlike the
     * numeric ids in the other request bodies.
     */
    public static JSONObject sendItemToTradePile(long itemId) throws ClientProtocolException, IOException,
            JSONException {
        final HttpPut sellPut = ConnectionManager.INSTANCE().getHttpPutWithCookie(
                SessionManager.INSTANCE().getAuthenticationResponse().getFutHostName() + "/ut/game/fifa15/item");
        final String content = String.format("{\"itemData\":[{\"id\":\"%1$s\",\"pile\":\"trade\"}]}", itemId);
        sellPut.setEntity(new StringEntity(content));
        sellPut.addHeader("Content-type", "text/xml");
        sellPut.addHeader("Accept", "application/json, text/javascript;");
        sellPut.addHeader("Host", Config.host);
        sellPut.addHeader("User-Agent", Config.userAgrent);
        sellPut.addHeader("X-HTTP-Method-Override", "PUT");
        // These three use setHeader, so they replace any copies the cookie-aware request already
        // carried rather than adding second values.
        sellPut.setHeader("X-UT-SID", SessionManager.INSTANCE().getAuthenticationResponse().getSessionId());
        sellPut.setHeader("X-UT-PHISHING-TOKEN", SessionManager.INSTANCE().getValidateResponse().getToken());
        sellPut.setHeader("X-UT-Embed-Error", "true");
        final HttpResponse response = ConnectionManager.INSTANCE().getClient().execute(sellPut);
        return new JSONObject(ResponseReaderUtil.readHttpResponse(response));
    }

    /**
     * Reads the trade pile with a GET. Unlike the other calls, it sends a fixed Host value instead
     * of Config.host and adds X-Requested-With to mark the request as XMLHttpRequest traffic.
     */
    public static JSONObject loadItemsInTradePile() throws ClientProtocolException, IOException,
            IllegalStateException, JSONException {
        final HttpGet getRequest = ConnectionManager
                .INSTANCE()
                .getHttpGetWithCookie(
                        SessionManager.INSTANCE().getAuthenticationResponse().getFutHostName()
                                + "/ut/game/fifa15/tradepile");
        getRequest.addHeader("Host", "www.easports.com");
        getRequest.addHeader("User-Agent", Config.userAgrent);
        getRequest.addHeader("X-Requested-With", "XMLHttpRequest");
        getRequest.addHeader("X-UT-Embed-Error", "true");
        getRequest.addHeader("X-UT-PHISHING-TOKEN", SessionManager.INSTANCE().getValidateResponse().getToken());
        getRequest.addHeader("X-UT-SID", SessionManager.INSTANCE().getAuthenticationResponse().getSessionId());
        getRequest.addHeader("X-HTTP-Method-Override", "GET");
        // The shared client runs the request and ResponseReaderUtil reads the body; a body that is
        // not JSON raises JSONException from the JSONObject constructor.
        final HttpResponse response = ConnectionManager.INSTANCE().getClient().execute(getRequest);
        return new JSONObject(ResponseReaderUtil.readHttpResponse(response));
    }
}
