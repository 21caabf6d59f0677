/*
 * Places a bid on one transfer-market trade for the current session and returns the parsed JSON
 * reply. The URI and the auth headers come from SessionManager's authentication and validation
 * responses, so both must be stored before makeBuy is called.
 */
package com.ar.galromex.autobuyer.connection.requests;

import com.ar.galromex.autobuyer.Config;
import com.ar.galromex.autobuyer.connection.ConnectionManager;
import com.ar.galromex.autobuyer.connection.SessionManager;
import com.ar.galromex.autobuyer.ui.utils.ResponseReaderUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public final class BuyRequest {

    private BuyRequest() {
        throw new UnsupportedOperationException("It is util class!");
    }

    /**
     * Sends a PUT to the trade's bid endpoint; for amount 1500 the body is {"bid":1500}. The reply
     * is printed to standard output before it is parsed, so a reply that is not JSON is still
     * logged before the JSONException is thrown.
     */
    public static JSONObject makeBuy(long tradeId, int amount) throws ClientProtocolException, IOException,
            JSONException {
        final HttpPut buyPut = ConnectionManager.INSTANCE().getHttpPutWithCookie(buildUriString(tradeId));
        buyPut.addHeader("Content-type", "text/xml");
        buyPut.addHeader("Accept", "application/json, text/javascript;");
        buyPut.addHeader("Host", Config.host);
        buyPut.addHeader("User-Agent", Config.userAgrent);
        buyPut.addHeader("X-HTTP-Method-Override", "PUT");
        // setHeader replaces any header of the same name already on the request, while the
        // addHeader calls above append.
        buyPut.setHeader("X-UT-SID", SessionManager.INSTANCE().getAuthenticationResponse().getSessionId());
        buyPut.setHeader("X-UT-PHISHING-TOKEN", SessionManager.INSTANCE().getValidateResponse().getToken());
        buyPut.setHeader("X-UT-Embed-Error", "true");
        final String content = String.format("{\"bid\":%1$s}", amount);
        buyPut.setEntity(new StringEntity(content));
        final HttpResponse response = ConnectionManager.INSTANCE().getClient().execute(buyPut);
        final String res = ResponseReaderUtil.readHttpResponse(response);
        System.out.println(" Buy response: " + res);
        return new JSONObject(res);
    }

    /**
     * The trade id fills %1$s, so tradeId 42 gives the session host followed by .../trade/42/bid.
     */
    private static String buildUriString(long tradeId) {
        return String.format(SessionManager.INSTANCE().getAuthenticationResponse().getFutHostName()
                + "/ut/game/fifa15/trade/%1$s/bid", tradeId);
    }

}
