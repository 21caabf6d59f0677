/*
 * Keeps the process-wide login state: the credentials, the answers of the login steps and the
 * connected flag, plus the list of saved searches. The search list is loaded lazily from
 * DataBaseManager on the first getSearchItemsList call and rewritten whole after each add. Each
 * entry is stored as the JSON of its getters plus a kind field with its class simple name, which
 * readSearchItem uses to build the same class again and fill it through its setters.
 */
package com.ar.galromex.autobuyer.connection;

import com.ar.galromex.autobuyer.entity.AccountInfo;
import com.ar.galromex.autobuyer.entity.AuthenticationResponse;
import com.ar.galromex.autobuyer.entity.LoginResponse;
import com.ar.galromex.autobuyer.entity.ValidateResponse;
import com.ar.galromex.autobuyer.entity.parameters.SearchParameters;
import com.ar.galromex.autobuyer.processor.DataBaseManager;
import com.ar.galromex.autobuyer.ui.utils.ApplicationLogUtil;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The session with the game's web app, the credentials it was opened with and the search list. The
 * search list is read from the database at first use and written back as JSON, each entry with its
 * kind.
 */
public class SessionManager {

	private static final String KIND = "kind";

	private static volatile SessionManager instance;

	private boolean connected = false;

	private String sessionEmail;
	private String sessionPassword;
	private String sessionSecurityAnswer;

	private LoginResponse loginResponse;
	private AccountInfo accountInfo;
	private AuthenticationResponse authenticationResponse;
	private ValidateResponse validateResponse;

	private List<SearchParameters> searchItemsList;

	public static SessionManager INSTANCE() {
		if (instance == null) {
			synchronized (SessionManager.class) {
				if (instance == null) {
					instance = new SessionManager();
				}
			}
		}
		return instance;
	}

	public synchronized List<SearchParameters> getSearchItemsList() {
		if (searchItemsList == null) {
			// The field is set before loading, so a failed load leaves an empty or partly filled
			// list and is not tried again; copy-on-write lets callers iterate while entries are
			// added.
			searchItemsList = new CopyOnWriteArrayList<SearchParameters>();
			try {
				String data = DataBaseManager.INSTANCE().loadSearchList();
				// An empty stored string is read as an empty array.
				JSONArray items = new JSONArray(data.isEmpty() ? "[]" : data);
				for (int i = 0; i < items.length(); i++) {
					searchItemsList.add(readSearchItem(items.getJSONObject(i)));
				}
			} catch (Exception e) {
				ApplicationLogUtil.getLog(e.getMessage());
				System.err.println("Error when read search list from DB!");
			}
		}
		return searchItemsList;
	}

	/**
	 * Saves the whole list after each add, so storage matches memory as long as the save succeeds.
	 */
	public void addToSearchParameterList(SearchParameters item) {
		getSearchItemsList().add(item);
		saveExistSearchParameterList();
	}

	/**
	 * A failed save is only logged; the entries stay in memory.
	 */
	public void saveExistSearchParameterList() {
		JSONArray items = new JSONArray();
		for (SearchParameters item : getSearchItemsList()) {
			// new JSONObject(item) takes the values of the public getters; the added kind lets
			// readSearchItem find the class again.
			items.put(new JSONObject(item).put(KIND, item.getClass().getSimpleName()));
		}
		try {
			DataBaseManager.INSTANCE().saveSearchList(items.toString());
		} catch (Exception e) {
			ApplicationLogUtil.getLog(e.getMessage());
			System.err.println("Error when save search list!");
		}
	}

	/**
	 * Makes an entry of the stored kind and sets each stored field through its setter
	 */
	private SearchParameters readSearchItem(JSONObject json) throws Exception {
		// The class is looked up in the package of SearchParameters, so only subclasses placed
		// there can be read back, and newInstance needs a public no-argument constructor.
		SearchParameters item = (SearchParameters) Class.forName(
				SearchParameters.class.getPackage().getName() + "." + json.getString(KIND)).newInstance();
		for (Method setter : item.getClass().getMethods()) {
			String name = setter.getName();
			if (name.startsWith("set") && name.length() > 3) {
				// A setter setMaxPrice maps to key maxPrice, the name the getter-based JSON uses.
				String key = Character.toLowerCase(name.charAt(3)) + name.substring(4);
				if (json.has(key)) {
					// An int parameter is read with getInt and any other type with getString, so a
					// stored key whose setter takes another type makes invoke throw.
					setter.invoke(item, setter.getParameterTypes()[0] == int.class ? json.getInt(key) : json.getString(key));
				}
			}
		}
		return item;
	}

	/**
	 * Drops the session; the credentials stay for the next login
	 */
	public void disconnect() {
		connected = false;
		loginResponse = null;
		accountInfo = null;
		authenticationResponse = null;
		validateResponse = null;
	}

	public boolean isConnected() {
		return connected;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public String getSessionEmail() {
		return sessionEmail;
	}

	public void setSessionEmail(String sessionEmail) {
		this.sessionEmail = sessionEmail;
	}

	public String getSessionPassword() {
		return sessionPassword;
	}

	public void setSessionPassword(String sessionPassword) {
		this.sessionPassword = sessionPassword;
	}

	public String getSessionSecurityAnswer() {
		return sessionSecurityAnswer;
	}

	public void setSessionSecurityAnswer(String sessionSecurityAnswer) {
		this.sessionSecurityAnswer = sessionSecurityAnswer;
	}

	public LoginResponse getLoginResponse() {
		return loginResponse;
	}

	public void setLoginResponse(LoginResponse loginResponse) {
		this.loginResponse = loginResponse;
	}

	public AccountInfo getAccountInfo() {
		return accountInfo;
	}

	public void setAccountInfo(AccountInfo accountInfo) {
		this.accountInfo = accountInfo;
	}

	public AuthenticationResponse getAuthenticationResponse() {
		return authenticationResponse;
	}

	public void setAuthenticationResponse(AuthenticationResponse authenticationResponse) {
		this.authenticationResponse = authenticationResponse;
	}

	public ValidateResponse getValidateResponse() {
		return validateResponse;
	}

	public void setValidateResponse(ValidateResponse validateResponse) {
		this.validateResponse = validateResponse;
	}
}
