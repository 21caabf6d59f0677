/*
 * Checks a saved license against the server before the application may use it. checkLicenseKeyFile
 * loads the license from DataBaseManager, requires a non-empty email and key, and passes both to
 * checkLicenseKey, which returns RequestManager's authenticate result. Only an accepted pair is
 * stored in ApplicationParametersManager, and saveLicense stores its new pair there only when the
 * database save returns true.
 */
package com.ar.galromex.autobuyer.security;

import com.ar.galromex.autobuyer.connection.RequestManager;
import com.ar.galromex.autobuyer.entity.License;
import com.ar.galromex.autobuyer.processor.ApplicationParametersManager;
import com.ar.galromex.autobuyer.processor.DataBaseManager;
import com.ar.galromex.autobuyer.ui.utils.ApplicationLogUtil;
import com.ar.galromex.autobuyer.ui.utils.DialogMessageUtil;

public class LicenseKeyChecker {

	/**
	 * The class holds only static methods; this constructor throws, so even reflective
	 * instantiation fails.
	 */
	private LicenseKeyChecker() {
		throw new UnsupportedOperationException();
	}

	public static boolean checkLicenseKeyFile() {
		License l = null;

		try {
			l = DataBaseManager.INSTANCE().loadLicense();
		} catch (Exception e) {
			ApplicationLogUtil.getLog(e.getMessage());
		}

		// A missing license or an empty field returns false with no server call and no warning
		// dialog.
		if (l != null && l.getEmail() != null && !l.getEmail().isEmpty() && l.getKey() != null && !l.getKey().isEmpty()) {
			if (checkLicenseKey(l.getKey(), l.getEmail())) {
				ApplicationParametersManager.INSTANCE().setLicense(l);
				return true;
			} else {
				DialogMessageUtil.showWarningMessage("License key expired!");
			}
		}
		return false;
	}

	public static boolean checkLicenseKey(String licenseKey, String email) {
		return RequestManager.INSTANCE().authenticate(licenseKey, email);
	}

	public static void saveLicense(String key, String email) {
		License l = new License();
		l.setEmail(email);
		l.setKey(key);

		try {
			if (DataBaseManager.INSTANCE().saveLicense(l)) {
				ApplicationParametersManager.INSTANCE().setLicense(l);
			}
		} catch (Exception e) {
			ApplicationLogUtil.getLog(e.getMessage());
		}
	}
}
