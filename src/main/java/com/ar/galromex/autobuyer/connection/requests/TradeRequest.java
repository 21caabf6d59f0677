/*
 * Removes a trade from the market by sending a POST that the X-HTTP-Method-Override header asks
 * the server to treat as DELETE. The reply body is read and thrown away, so makeDelete reports
 * problems only through its exceptions.
 */
package com.ar.galromex.autobuyer.connection.requests;

import com.ar.galromex.autobuyer.connection.ConnectionManager;
import com.ar.galromex.autobuyer.connection.SessionManager;
import com.ar.galromex.autobuyer.ui.utils.ResponseReaderUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONException;

public final class TradeRequest {

    private TradeRequest() {
        throw new UnsupportedOperationException("It is util class!");
    }

    public static void makeDelete(long tradeId) throws ClientProtocolException, IOException, JSONException {
        final HttpPost request = ConnectionManager.INSTANCE().getHttpPostWithCookie(buildUriString(tradeId));
        request.setHeader("Accept", "application/json");
        request.setHeader("X-HTTP-Method-Override", "DELETE");
        request.setHeader("X-UT-Embed-Error", "true");
        request.setHeader("X-UT-SID", SessionManager.INSTANCE().getAuthenticationResponse().getSessionId());
        request.setHeader("X-UT-PHISHING-TOKEN", SessionManager.INSTANCE().getValidateResponse().getToken());
        final HttpResponse response = ConnectionManager.INSTANCE().getClient().execute(request);
        // The body is read but its text is not used, and no status is checked, so a delete the
        // server rejects still returns normally.
        ResponseReaderUtil.readHttpResponse(response);
    }

    /**
     * For tradeId 42 the URI is the session host followed by .../trade/42, the same trade path
     * BuyRequest uses but without the /bid suffix.
     */
    private static String buildUriString(long tradeId) {
        return String.format(SessionManager.INSTANCE().getAuthenticationResponse().getFutHostName()
                + "/ut/game/fifa15/trade/%1$s", tradeId);
    }
}
