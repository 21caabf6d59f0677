/*
 * Runs the login to the game's web app in four steps that must be called in order: makeLogin,
 * downloadAccountInfo, authenticationRequest with a chosen persona, then validateSecurityAnswer.
 * Each step needs what the one before stored in SessionManager or passed in (the nucleus id, then
 * the persona, then the session id) and stores its own answer there. All requests go through
 * execute, which adds the User-Agent and sends them on the shared client so the web session
 * cookies carry across steps; JSON answers pass through checked, which turns a reason field into
 * an IOException.
 */
package com.ar.galromex.autobuyer.connection.requests;

import com.ar.galromex.autobuyer.Config;
import com.ar.galromex.autobuyer.connection.ConnectionManager;
import com.ar.galromex.autobuyer.connection.SessionManager;
import com.ar.galromex.autobuyer.entity.AccountInfo;
import com.ar.galromex.autobuyer.entity.AuthenticationResponse;
import com.ar.galromex.autobuyer.entity.LoginResponse;
import com.ar.galromex.autobuyer.entity.Persona;
import com.ar.galromex.autobuyer.entity.ValidateResponse;
import com.ar.galromex.autobuyer.ui.utils.ResponseReaderUtil;
import com.ar.galromex.autobuyer.xml.parsers.LoginParserHandler;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.InputSource;

/**
 * The four steps of the login to the web app. Each step keeps its answer in SessionManager and
 * throws when the server refuses.
 */
public final class LoginRequest {

    /**
     * Throws even when reached by reflection, since every member is static.
     */
    private LoginRequest() {
        throw new UnsupportedOperationException("It is util class!");
    }

    /**
     * Opens the web session and signs in with the email and password
     */
    public static void makeLogin(String email, String password) throws Exception {
        // This GET only opens the web session; its answer is dropped, but the cookies it sets stay
        // in the shared client for the POST.
        execute(new HttpGet(Config.main));
        final HttpPost post = new HttpPost(Config.nucleus);
        final List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("email", email));
        postParameters.add(new BasicNameValuePair("password", password));
        post.setEntity(new UrlEncodedFormEntity(postParameters, "UTF-8"));
        final LoginParserHandler handler = new LoginParserHandler();
        // The sign-in answer is XML, parsed by LoginParserHandler, unlike the JSON answers of the
        // later steps.
        SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(execute(post))), handler);
        final LoginResponse loginResponse = handler.getResult();
        // A missing status or any value other than 1 counts as refused, and nothing is stored
        // then.
        if (loginResponse.getStatus() == null || loginResponse.getStatus() != 1) {
            throw new IOException("Wrong email or password!");
        }
        SessionManager.INSTANCE().setLoginResponse(loginResponse);
    }

    /**
     * Reads the personas of the signed-in account
     */
    public static void downloadAccountInfo() throws Exception {
        // The current time is appended to each URL; the answer of this first call is dropped.
        execute(new HttpGet(Config.shards + System.currentTimeMillis()));
        final HttpGet get = new HttpGet(Config.userinfo + System.currentTimeMillis());
        // Needs makeLogin to have stored a login response, else getLoginResponse returns null and
        // this throws.
        get.addHeader("Easw-Session-Data-Nucleus-Id", String.valueOf(SessionManager.INSTANCE().getLoginResponse().getNucleusId()));
        final JSONArray personasJson = checked(execute(get)).getJSONObject("userAccountInfo").getJSONArray("personas");
        final List<Persona> personas = new ArrayList<Persona>();
        for (int i = 0; i < personasJson.length(); i++) {
            final JSONObject personaJson = personasJson.getJSONObject(i);
            final Persona persona = new Persona();
            persona.setPersonaId(personaJson.getLong("personaId"));
            persona.setPersonaName(personaJson.getString("personaName"));
            // The platform comes from the first club of each persona; an empty club list makes
            // getJSONObject(0) throw and the whole step fails.
            persona.setPlatform(personaJson.getJSONArray("userClubList").getJSONObject(0).getString("platform"));
            personas.add(persona);
        }
        final AccountInfo accountInfo = new AccountInfo();
        accountInfo.setPersonasList(personas);
        SessionManager.INSTANCE().setAccountInfo(accountInfo);
    }

    /**
     * Opens the game session of the persona
     */
    public static void authenticationRequest(LoginResponse loginResponse, Persona persona) throws Exception {
        final JSONObject content = new JSONObject();
        content.put("isReadOnly", false);
        content.put("sku", "FUT15WEB");
        content.put("clientVersion", 1);
        content.put("nuc", loginResponse.getNucleusId());
        content.put("nucleusPersonaId", persona.getPersonaId());
        content.put("nucleusPersonaDisplayName", persona.getPersonaName());
        content.put("nucleusPersonaPlatform", persona.getPlatform());
        content.put("locale", "en-GB");
        content.put("method", "authcode");
        content.put("priorityLevel", 4);
        content.put("identification", new JSONObject().put("authCode", ""));
        final HttpPost post = new HttpPost(Config.session);
        post.setEntity(new StringEntity(content.toString(), "UTF-8"));
        post.addHeader("Content-Type", "application/json");
        final JSONObject answer = checked(execute(post));
        final AuthenticationResponse authenticationResponse = new AuthenticationResponse();
        authenticationResponse.setSessionId(answer.getString("sid"));
        authenticationResponse.setFutHostName(answer.getString("protocol") + "://" + answer.getString("ipPort"));
        SessionManager.INSTANCE().setAuthenticationResponse(authenticationResponse);
    }

    /**
     * Answers the security question, which gives the token of the game calls
     */
    public static void validateSecurityAnswer(AuthenticationResponse authenticationResponse, String answer) throws Exception {
        final HttpGet question = new HttpGet(Config.phishing + System.currentTimeMillis());
        question.addHeader("X-UT-SID", authenticationResponse.getSessionId());
        // The question call only has to pass checked; its body is then dropped.
        checked(execute(question));
        final HttpPost post = new HttpPost(Config.validate);
        post.addHeader("X-UT-SID", authenticationResponse.getSessionId());
        final List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("answer", answer));
        post.setEntity(new UrlEncodedFormEntity(postParameters, "UTF-8"));
        // A refused answer comes back with a reason, which checked throws; otherwise the token is
        // stored.
        final JSONObject validation = checked(execute(post));
        final ValidateResponse validateResponse = new ValidateResponse();
        validateResponse.setToken(validation.getString("token"));
        SessionManager.INSTANCE().setValidateResponse(validateResponse);
    }

    private static String execute(HttpUriRequest request) throws IOException {
        request.addHeader("User-Agent", Config.userAgrent);
        // The body is read to a String whatever the HTTP status; only checked or the XML parser
        // reject a bad answer.
        return ResponseReaderUtil.readHttpResponse(ConnectionManager.INSTANCE().getClient().execute(request));
    }

    /**
     * Throws the server's reason when the answer is a refusal
     */
    private static JSONObject checked(String answer) throws IOException {
        final JSONObject json = new JSONObject(answer);
        // Any reason key means refusal, whatever else the answer holds; text that is not JSON
        // makes the JSONObject constructor throw instead.
        if (json.has("reason")) {
            throw new IOException(json.getString("reason"));
        }
        return json;
    }
}
