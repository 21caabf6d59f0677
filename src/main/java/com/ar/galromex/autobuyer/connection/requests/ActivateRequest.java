/*
 * Verifies an activation key for an email address by posting a form to a key-checking service, and
 * returns the raw response body as text. The service base address comes from the autobuyer.keytool
 * system property, or from a built-in default if it is not set, and ConnectionManager's shared
 * client sends the request.
 */
package com.ar.galromex.autobuyer.connection.requests;

import com.ar.galromex.autobuyer.connection.ConnectionManager;
import com.ar.galromex.autobuyer.ui.utils.ResponseReaderUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public final class ActivateRequest {

    /**
     * Throwing here blocks instantiation even through reflection, since the class only offers the
     * static activate method.
     */
    private ActivateRequest() {
        throw new UnsupportedOperationException("It is util class!");
    }

    public static String activate(String email, String key) throws ClientProtocolException, IOException, JSONException {
        // The verify path is appended to the configured base, so setting the system property at
        // startup sends verification to another host.
        final HttpPost activationPost = new HttpPost(System.getProperty("autobuyer.keytool", "http://203.0.113.10:8080") + "/futm-keytool/action/key/verify");
        final List<NameValuePair> postParameters = new ArrayList<>();
        postParameters.add(new BasicNameValuePair("reqType", "auth:futm"));
        postParameters.add(new BasicNameValuePair("email", email));
        postParameters.add(new BasicNameValuePair("key", key));
        // UrlEncodedFormEntity encodes the three pairs as application/x-www-form-urlencoded, so an
        // at sign in the email is sent as %40.
        activationPost.setEntity(new UrlEncodedFormEntity(postParameters));
        final HttpResponse response = ConnectionManager.INSTANCE().getClient().execute(activationPost);
        return ResponseReaderUtil.readHttpResponse(response);
    }

}
