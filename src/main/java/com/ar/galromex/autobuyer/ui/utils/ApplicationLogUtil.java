/*
 * Builds a timestamped log line and returns it to the caller. When file logging is enabled in the
 * application parameters, it also adds the line to a log file in the working directory. It does
 * this by reading the whole file into memory and writing it back with the new line at the end.
 * getLog is synchronized, so the shared date format and the file are never used by two calls at
 * once.
 */
package com.ar.galromex.autobuyer.ui.utils;

import com.ar.galromex.autobuyer.processor.ApplicationParametersManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;

public final class ApplicationLogUtil {

	private static final String LOG_FILE = "app-log.txt";
	private static final SimpleDateFormat format = new SimpleDateFormat("[dd/MM/yy HH:mm:ss]");

	private ApplicationLogUtil() {
		throw new UnsupportedOperationException();
	}

	public static synchronized String getLog(String data) {
		String logMessage = formattMessage(data);
		try {
			// checkFile creates the file if it is missing; if creation reports false, nothing is
			// written but the message is still returned.
			if (ApplicationParametersManager.INSTANCE().isLogToFile() && checkFile()) {
				File logFile = new File(LOG_FILE);
				BufferedReader br = new BufferedReader(new FileReader(logFile));
				String line;
				StringBuilder log = new StringBuilder();
				while ((line = br.readLine()) != null) {
				   log.append(line);
				   log.append("\n");
				}
				br.close();
				// The new line gets no trailing newline; the read loop on the next call adds one,
				// so a file holding "A" becomes "A\nB".
				log.append(logMessage);
				BufferedWriter bw = new BufferedWriter(new FileWriter(logFile));
				bw.write(log.toString());
				bw.close();
			}
		} catch (Exception e) {
			// Any read or write failure is shown in a dialog, and the formatted message is still
			// returned.
			DialogMessageUtil.showErrorMessage("Exception in logger util!\n" + e.getMessage());
		}
		return logMessage;
	}

	private static String formattMessage(String data) {
		Date d = new Date(System.currentTimeMillis());
		return format.format(d) + " : " + data;
	}

	private static boolean checkFile() throws IOException {
		File f = new File(LOG_FILE);
		if(!f.exists()){
			return f.createNewFile();
		}
		return true;
	}
}
