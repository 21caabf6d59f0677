/*
 * Keeps settings, the search list and license data in a local SQLite file, with each table holding
 * a single row with id 1. The lazily created instance opens one auto-commit connection and a
 * shared Statement, creates any missing tables, and seeds default settings. The loaders return an
 * empty value when the row is absent. saveSettings only updates, while saveSearchList and
 * saveLicense update first and fall back to an insert when no row matched.
 */
package com.ar.galromex.autobuyer.processor;

import com.ar.galromex.autobuyer.entity.License;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DataBaseManager {
	
	private static volatile DataBaseManager instance = null;
	
	private Connection dbConnection;
	private Statement dbStatement;

    private static final String SETTINGS_TABLE = "settings";
    private static final String SEARCH_LIST_TABLE = "search_list";
    private static final String LICENSE_TABLE = "license";
    private static final String SETTINGS_ID = "1";
    private static final String SEARCH_LIST_ID = "1";
    private static final String LICENSE_ID = "1";
	/**
	 * JSON stored as the first settings row. It contains no single quote, which matters because
	 * insertDefaultSettings embeds it in a quoted SQL literal. Once loaded, its minCoinsValue of
	 * 150 replaces the in-memory default of 450.
	 */
	private static final String DEFAULT_SETTINGS_DATA = "{\"logToFile\":\"false\", \"sleepTime\":2000, \"tradePileSize\":30, \"dontBuy\":\"false\", \"maxBoughtCountPerMin\":12, \"auctionDuration\":1, \"minCoinsValue\":150}";
	
	
	
	/**
	 * Any exception during setup (driver class, opening the file, creating tables) prints the
	 * error and ends the process with exit status 0.
	 */
	private DataBaseManager(){
		try {
			// Loads the SQLite JDBC driver class; the file autobuyer.db is resolved against the
			// working directory.
			Class.forName("org.sqlite.JDBC");

			dbConnection = DriverManager.getConnection("jdbc:sqlite:autobuyer.db");
			dbConnection.setAutoCommit(true);
			// One Statement is shared by the loaders, and executing a new query on it closes the
			// previous ResultSet.
			dbStatement = dbConnection.createStatement();
            createTablesIfNotExist();
        } catch ( Exception e ) {
			System.err.println( e.getClass().getName() + ": " + e.getMessage() );
			System.exit(0);
		}
		System.out.println("Opened database successfully");
	}
	
	public static DataBaseManager INSTANCE(){
		if (instance == null){
            synchronized (DataBaseManager.class){
                if (instance == null){
                    instance = new DataBaseManager();
                }
            }

        }
        return instance;
	}

    private void createTablesIfNotExist() throws SQLException {
        String sql = "create table if not exists " + SETTINGS_TABLE + " (id INTEGER PRIMARY KEY,data TEXT);";
        dbStatement.execute(sql);

        // Seeds defaults only when the settings row is missing or its data is empty, so existing
        // settings are not replaced on restart.
        String settings = loadSettings();
        if (settings == null || settings.isEmpty()){
            insertDefaultSettings();
        }

        sql = "create table if not exists " + SEARCH_LIST_TABLE + " (id INTEGER PRIMARY KEY,data TEXT);";
        dbStatement.execute(sql);

        sql = "create table if not exists " + LICENSE_TABLE + " (id INTEGER PRIMARY KEY,email TEXT,license TEXT);";
        dbStatement.execute(sql);
    }

    /**
     * Returns "" when row 1 is absent; because id is the primary key, the loop reads at most one
     * row.
     */
    public String loadSettings() throws SQLException {
        String result = "";
        String sql = "select * from " + SETTINGS_TABLE + " where id = " + SETTINGS_ID;
        ResultSet rs = dbStatement.executeQuery( sql );
        while ( rs.next() ) {
            result = rs.getString("data");
        }
        return result;
    }

    public int insertDefaultSettings() throws SQLException {
        String sql = "insert into " + SETTINGS_TABLE + " (id,data) values (" + SETTINGS_ID + ",'" + DEFAULT_SETTINGS_DATA + "')";
        return dbStatement.executeUpdate(sql);
    }

    /**
     * Returns the number of rows updated: 1 normally, or 0 if row 1 was never created.
     */
    public int saveSettings(String settingsJson) throws SQLException {
        String sql = "update " + SETTINGS_TABLE + " set data = ? where id = " + SETTINGS_ID;
        try (PreparedStatement ps = dbConnection.prepareStatement(sql)) {
            ps.setString(1, settingsJson);
            return ps.executeUpdate();
        }
    }

    public String loadSearchList() throws SQLException {
        String result = "";
        String sql = "select * from " + SEARCH_LIST_TABLE + " where id = " + SEARCH_LIST_ID;
        ResultSet rs = dbStatement.executeQuery( sql );
        while ( rs.next() ) {
            result = rs.getString("data");
        }
        return result;
    }

    private int insertSearchList(String data) throws SQLException {
        String sql = "insert into " + SEARCH_LIST_TABLE + " (id,data) values (" + SEARCH_LIST_ID + ",?)";
        try (PreparedStatement ps = dbConnection.prepareStatement(sql)) {
            ps.setString(1, data);
            return ps.executeUpdate();
        }
    }

    /**
     * Updates first and inserts row 1 when 0 rows matched, so the first save creates the row and
     * later saves overwrite it.
     */
    public int saveSearchList(String searchListJson) throws SQLException {
        String sql = "update " + SEARCH_LIST_TABLE + " set data = ? where id = " + SEARCH_LIST_ID;
        int saveResult;
        try (PreparedStatement ps = dbConnection.prepareStatement(sql)) {
            ps.setString(1, searchListJson);
            saveResult = ps.executeUpdate();
        }
        if (saveResult <= 0){
            return insertSearchList(searchListJson);
        }
        return saveResult;
    }

    /**
     * With no stored row, the returned License is newly constructed and its email and key are
     * never set.
     */
    public License loadLicense() throws SQLException {
        License result = new License();
        String sql = "select * from " + LICENSE_TABLE + " where id = " + LICENSE_ID;
        ResultSet rs = dbStatement.executeQuery( sql );
        while ( rs.next() ) {
            result.setEmail(rs.getString("email"));
            result.setKey(rs.getString("license"));
        }

        return result;
    }

    /**
     * Uses the same update-then-insert pattern as saveSearchList; returns true only when either
     * statement changed a row.
     */
    public boolean saveLicense(License l) throws SQLException{
        String updateSql = "update " + LICENSE_TABLE + " set email=?, " +
                "license=? " +
                "where id=" + LICENSE_ID;
        int res;
        try (PreparedStatement ps = dbConnection.prepareStatement(updateSql)) {
            ps.setString(1, l.getEmail());
            ps.setString(2, l.getKey());
            res = ps.executeUpdate();
        }
        if (res <= 0){
            String sql = "insert into " + LICENSE_TABLE + " (id,email,license) values (" +
                    LICENSE_ID + ",?,?)";
            try (PreparedStatement ps = dbConnection.prepareStatement(sql)) {
                ps.setString(1, l.getEmail());
                ps.setString(2, l.getKey());
                res = ps.executeUpdate();
            }
        }

        if (res > 0){
            return true;
        } else {
            return false;
        }
    }
}
