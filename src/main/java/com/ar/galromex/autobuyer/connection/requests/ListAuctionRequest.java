/*
 * Lists an owned item on the auction house by POSTing a JSON body with the session's auth headers,
 * and returns the parsed reply. It reads the host, session id and phishing token from
 * SessionManager, so login and validation must have finished first.
 */
package com.ar.galromex.autobuyer.connection.requests;

import com.ar.galromex.autobuyer.Config;
import com.ar.galromex.autobuyer.connection.ConnectionManager;
import com.ar.galromex.autobuyer.connection.SessionManager;
import com.ar.galromex.autobuyer.ui.utils.ResponseReaderUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public final class ListAuctionRequest {

    /**
     * Puts the given item on the auction house with the defined duration, start bid and buy now price
     *
     * @return - parsed response content
     * @throws ClientProtocolException
     * @throws IOException
     * @throws JSONException
     */
    public static JSONObject listAuction(long itemId, int startBidPrice, int buyNowPrice, long auctionDuration)
            throws ClientProtocolException, IOException, JSONException {
        final HttpPost post = ConnectionManager
                .INSTANCE()
                .getHttpPostWithCookie(
                        SessionManager.INSTANCE().getAuthenticationResponse().getFutHostName()
                                + "/ut/game/fifa15/auctionhouse");
        // The format arguments are in a different order from the method's parameters. itemId 7,
        // startBidPrice 200, buyNowPrice 500 and auctionDuration 3600 give
        // {"itemData":{"id":7},"buyNowPrice":500,"duration":3600,"startingBid":200}.
        final String content = String
                .format("{\"itemData\":{\"id\":%1$s},\"buyNowPrice\":%2$s,\"duration\":%3$s,\"startingBid\":%4$s}",
                        itemId, buyNowPrice, auctionDuration, startBidPrice);
        post.setEntity(new StringEntity(content));
        post.setHeader("Accept-Encoding", "gzip");
        post.setHeader("Accept-Encoding", "deflate");
        post.setHeader("Accept-Encoding", "sdch");
        post.addHeader("Content-type", "text/xml");
        post.addHeader("Accept", "application/json, text/javascript;");
        post.addHeader("Host", Config.host);
        post.addHeader("User-Agent", Config.userAgrent);
        // The override header repeats the real method here; the other request classes use this
        // same header to carry PUT, GET or DELETE.
        post.addHeader("X-HTTP-Method-Override", "POST");
        // Both values are read from SessionManager at call time, so a session refreshed there
        // takes effect on the next listing without other changes.
        post.setHeader("X-UT-SID", SessionManager.INSTANCE().getAuthenticationResponse().getSessionId());
        post.setHeader("X-UT-PHISHING-TOKEN", SessionManager.INSTANCE().getValidateResponse().getToken());
        post.setHeader("X-UT-Embed-Error", "true");
        final HttpResponse response = ConnectionManager.INSTANCE().getClient().execute(post);
        return new JSONObject(ResponseReaderUtil.readHttpResponse(response));
    }
}
