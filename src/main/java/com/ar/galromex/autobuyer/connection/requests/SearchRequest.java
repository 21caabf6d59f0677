/*
 * Runs one page of a transfer-market search and returns the parsed JSON result. buildUriString
 * turns a 1-based page number and the SearchParameters filter into the query URL. runSearch logs
 * that URL, attaches the session headers from SessionManager and executes it with the shared
 * client.
 */
package com.ar.galromex.autobuyer.connection.requests;

import com.ar.galromex.autobuyer.Config;
import com.ar.galromex.autobuyer.connection.ConnectionManager;
import com.ar.galromex.autobuyer.connection.SessionManager;
import com.ar.galromex.autobuyer.entity.parameters.SearchParameters;
import com.ar.galromex.autobuyer.ui.utils.ResponseReaderUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchRequest {

    public static JSONObject runSearch(SearchParameters params, int page) throws ClientProtocolException, IOException,
            JSONException {
        final String url = buildUriString(params, page);
        // The full URL, with every filter, is printed before the request so each search attempt
        // can be traced on standard output.
        System.out.println("Begin search with url: " + url);
        final HttpGet request = ConnectionManager.INSTANCE().getHttpGetWithCookie(url);
        request.addHeader("Host", Config.host);
        request.addHeader("User-Agent", Config.userAgrent);
        request.addHeader("X-UT-Embed-Error", "true");
        request.addHeader("X-UT-PHISHING-TOKEN", SessionManager.INSTANCE().getValidateResponse().getToken());
        request.addHeader("X-UT-SID", SessionManager.INSTANCE().getAuthenticationResponse().getSessionId());
        request.addHeader("X-HTTP-Method-Override", "GET");
        final HttpResponse response = ConnectionManager.INSTANCE().getClient().execute(request);
        return new JSONObject(ResponseReaderUtil.readHttpResponse(response));
    }

    /**
     * The start offset is (page - 1) times getIntMaxPageResult, so with 16 per page, page 1 starts
     * at 0 and page 3 at 32; page 0 gives a negative start. The getURI text is appended as it is
     * after the num parameter, so it must carry its own leading & separator.
     */
    private static String buildUriString(SearchParameters parameters, int page) {
        final StringBuilder url = new StringBuilder(String.format(
                SessionManager.INSTANCE().getAuthenticationResponse().getFutHostName()
                        + "/ut/game/fifa15/transfermarket?start=%1$s&num=%2$s", (page - 1)
                        * parameters.getIntMaxPageResult(), parameters.getMaxPageResult()));
        url.append(parameters.getURI());
        return url.toString();
    }
}
