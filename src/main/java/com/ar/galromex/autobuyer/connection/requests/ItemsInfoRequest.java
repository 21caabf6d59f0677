/*
 * Fetches the static JSON description of an item from a content server, keyed by the base id that
 * BaseIdGenerator derives from a resource id. No session headers are set, so this call does not
 * depend on SessionManager state.
 */
package com.ar.galromex.autobuyer.connection.requests;

import com.ar.galromex.autobuyer.connection.ConnectionManager;
import com.ar.galromex.autobuyer.ui.utils.BaseIdGenerator;
import com.ar.galromex.autobuyer.ui.utils.ResponseReaderUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemsInfoRequest {

    private ItemsInfoRequest() {
        throw new UnsupportedOperationException("It is util class");
    }

    public static JSONObject makeItemsInfo(long resId) throws ClientProtocolException, IOException,
            JSONException {
        // The content host comes from the autobuyer.cdn system property or a built-in default. The
        // resource id is reduced by calculateBaseId, and that result names the file, so base id
        // 123 fetches .../items/web/123.json.
        final HttpGet itemsInfoRequest = ConnectionManager
                .INSTANCE()
                .getHttpGetWithCookie(
                        String.format(
                                System.getProperty("autobuyer.cdn", "http://cdn.content.easports.com") + "/fifa/fltOnlineAssets/C74DDF38-0B11-49b0-B199-2E2A11D1CC13/2014/fut/items/web/%1$s.json",
                                BaseIdGenerator.calculateBaseId(resId)));
        final HttpResponse response = ConnectionManager.INSTANCE().getClient().execute(itemsInfoRequest);
        return new JSONObject(ResponseReaderUtil.readHttpResponse(response));
    }
}
