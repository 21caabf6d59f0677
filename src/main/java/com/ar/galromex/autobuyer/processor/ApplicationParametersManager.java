/*
 * Holds the autobuyer's runtime settings in one lazily created, process-wide object, which loads
 * them from the settings row of the SQLite store when first requested. Callers read values through
 * getters. saveNewValues parses text input, writes the whole set as JSON through DataBaseManager,
 * and only then updates the in-memory fields. The plain setters change memory alone and are not
 * persisted. The field initializers are the values used when the stored row is empty or cannot be
 * read.
 */
package com.ar.galromex.autobuyer.processor;

import com.ar.galromex.autobuyer.entity.License;
import com.ar.galromex.autobuyer.ui.utils.ApplicationLogUtil;
import com.ar.galromex.autobuyer.ui.utils.DialogMessageUtil;

import org.json.JSONObject;

public class ApplicationParametersManager{
	
	/**
	 * volatile so that the double-checked creation in INSTANCE publishes a fully constructed
	 * object to other threads.
	 */
	private static volatile ApplicationParametersManager instance = null;
	
	private boolean logToFile = false;
	
	/**
	 * Milliseconds; saveNewValues takes seconds from its caller and multiplies them by 1000.
	 */
	private long sleepTime = 2000;
	
	private long tradePileSize = 30;
	
	private boolean dontBuy = false;
	
	private int maxBoughtCountPerMin = 12;
	
	private long auctionDuration = 1;
	
	private int minCoinsValue = 450;
		
	private License license;
	
	/**
	 * Private, so INSTANCE is the only way to create the object; loading happens here, so the
	 * first INSTANCE call already touches the database.
	 */
	private ApplicationParametersManager(){
		readValuesFromDB();
	}
	
	public static ApplicationParametersManager INSTANCE(){
        if (instance == null){
            synchronized (ApplicationParametersManager.class){
                if (instance == null){
                    instance = new ApplicationParametersManager();
                }
            }

        }
        return instance;
    }


	public boolean isLogToFile() {
		return logToFile;
	}


	public void setLogToFile(boolean logToFile) {
		this.logToFile = logToFile;
	}


	public long getSleepTime() {
		return sleepTime;
	}


	public void setSleepTime(long sleepTime) {
		this.sleepTime = sleepTime;
	}

	public boolean isDontBuy() {
		return dontBuy;
	}

	public void setDontBuy(boolean dontBuy) {
		this.dontBuy = dontBuy;
		System.out.println("Dont buy: " + dontBuy);
	}

	public int getMaxBoughtCountPerMin() {
		return maxBoughtCountPerMin;
	}

	public void setMaxBoughtCountPerMin(int maxBoughtCountPerMin) {
		this.maxBoughtCountPerMin = maxBoughtCountPerMin;
	}

	public long getAuctionDuration() {
		return auctionDuration;
	}

	public void setAuctionDuration(int auctionDuration) {
		this.auctionDuration = auctionDuration;
	}

	public int getMinCoinsValue() {
		return minCoinsValue;
	}

	public void setMinCoinsValue(int minCoinsValue) {
		this.minCoinsValue = minCoinsValue;
	}
	
	/**
	 * Integer division truncates: 2000 gives 2, and 2500 also gives 2.
	 */
	public long getSleepTimeInSeconds(){
		return this.sleepTime /1000;
	}
	
	public long getTradePileSize() {
		return tradePileSize;
	}
	
	public void setTradePileSize(long tradePileSize) {
		this.tradePileSize = tradePileSize;
	}

	/**
	 * Every text argument is parsed before anything is saved, so a non-numeric value throws
	 * NumberFormatException and leaves both the store and the fields untouched. Example:
	 * sleepTimeSec "3" becomes 3000 ms.
	 */
	public void saveNewValues(boolean logToFile,
							  String sleepTimeSec, String tradePileSizeStr, boolean dontBuy, String maxBoughtCountPerMin,
							  long auctionDurationHours, String minCoinsValue){
		long sleepTime = Long.parseLong(sleepTimeSec) * 1000;

		long tradePileSize = Long.parseLong(tradePileSizeStr);

		int maxBoughtItemsPerMin = Integer.parseInt(maxBoughtCountPerMin);

		int mincv = Integer.parseInt(minCoinsValue);

		// The fields change, and the confirmation dialog appears, only if the store accepted the
		// write; on failure the old values stay and no message is shown.
		if (persistSettingsIntoDB(logToFile,
				sleepTime,
				tradePileSize,
				dontBuy,
				maxBoughtItemsPerMin,
				auctionDurationHours,
				mincv
		)){
			this.logToFile = logToFile;
			this.sleepTime = sleepTime;
			this.tradePileSize = tradePileSize;
			this.maxBoughtCountPerMin = maxBoughtItemsPerMin;
			this.auctionDuration = auctionDurationHours;
			this.minCoinsValue = mincv;
			this.dontBuy = dontBuy;

			DialogMessageUtil.showInformationMessage("Settings saved!");
		}
	}

	/**
	 * Reads the keys in the order below. If a key is missing or malformed, the JSONException is
	 * caught, so keys already read keep their stored values and the rest keep their defaults. An
	 * empty string, meaning no row, leaves every default in place.
	 */
	private void readValuesFromDB(){
		try {
			String settingsJSON = DataBaseManager.INSTANCE().loadSettings();
			if (settingsJSON != null && !settingsJSON.isEmpty()){
				JSONObject settings = new JSONObject(settingsJSON);
				logToFile = settings.getBoolean("logToFile");
				sleepTime = settings.getLong("sleepTime");
				tradePileSize = settings.getLong("tradePileSize");
				maxBoughtCountPerMin = settings.getInt("maxBoughtCountPerMin");
				auctionDuration = settings.getLong("auctionDuration");
				minCoinsValue = settings.getInt("minCoinsValue");
				dontBuy = settings.getBoolean("dontBuy");
			}
		} catch (Exception e) {
			ApplicationLogUtil.getLog(e.getMessage());
			System.err.println("Error when read settings from DB!");
		}
	}

	/**
	 * Builds the JSON with the same keys readValuesFromDB expects, so a saved set round-trips on
	 * the next start.
	 */
	private boolean persistSettingsIntoDB(boolean ltf,
										  long st,
										  long tradePileSize,
										  boolean db,
										  int maxBoughtItemsPerMin,
										  long aDuration,
										  int mincv){
		try {
			JSONObject settings = new JSONObject();
			settings.put("logToFile", ltf);
			settings.put("sleepTime", st);
			settings.put("tradePileSize", tradePileSize);
			settings.put("maxBoughtCountPerMin", maxBoughtItemsPerMin);
			settings.put("auctionDuration", aDuration);
			settings.put("minCoinsValue", mincv);
			settings.put("dontBuy", db);

			// saveSettings only updates row 1, so it reports 0 rows, and this method returns
			// false, when that row does not exist; DataBaseManager seeds the row when it first
			// finds none.
			if (DataBaseManager.INSTANCE().saveSettings(settings.toString()) <= 0){
				return false;
			}

		} catch (Exception e) {
			ApplicationLogUtil.getLog(e.getMessage());
			System.err.println("Error when try save settings!");
			return false;
		}
		return true;
	}
	
	/**
	 * The license is kept only in memory; nothing in this class persists it.
	 */
	public void setLicense(License l){
		this.license = l;
	}
	
	public License getLicense(){
		return this.license;
	}
}
