/*
 * Retrieves the purchased-items list from the session's game host and returns the parsed JSON
 * reply. The GET carries the session id and phishing token from SessionManager, so it depends on
 * stored authentication and validation responses.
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
import org.json.JSONException;
import org.json.JSONObject;

public final class PurchasedItemsRequest {

    /**
     * Throwing keeps the class static-only, because makePurchasedItems needs no instance state.
     */
    private PurchasedItemsRequest() {
        throw new UnsupportedOperationException("It is util class");
    }

    /**
     * The host is taken from the stored authentication response, so each call goes to the game
     * host assigned to the current session.
     */
    public static JSONObject makePurchasedItems() throws ClientProtocolException, IOException, JSONException {
        final HttpGet purchasedItemsRequest = ConnectionManager
                .INSTANCE()
                .getHttpGetWithCookie(
                        SessionManager.INSTANCE().getAuthenticationResponse().getFutHostName()
                                + "/ut/game/fifa15/purchased/items");
        purchasedItemsRequest.addHeader("Host", Config.host);
        purchasedItemsRequest.addHeader("User-Agent", Config.userAgrent);
        purchasedItemsRequest.addHeader("X-UT-Embed-Error", "true");
        purchasedItemsRequest.addHeader("X-UT-PHISHING-TOKEN", SessionManager.INSTANCE().getValidateResponse()
                .getToken());
        purchasedItemsRequest.addHeader("X-UT-SID", SessionManager.INSTANCE().getAuthenticationResponse()
                .getSessionId());
        // The override names the same method as the request itself, matching the header set that
        // the other market calls send.
        purchasedItemsRequest.addHeader("X-HTTP-Method-Override", "GET");
        final HttpResponse response = ConnectionManager.INSTANCE().getClient().execute(purchasedItemsRequest);
        return new JSONObject(ResponseReaderUtil.readHttpResponse(response));
    }
}
