package com.ar.galromex.autobuyer;

public class Config {

    // account info to login
	public static final String email = "user@example.com";
    public static final String password = "YOUR_PASSWORD";
    public static final String answer = "YOUR_SECURITY_ANSWER";
	
    // urls to fetch info
    private static final String web = System.getProperty("autobuyer.web", "https://www.easports.com");
    public static final String main = web + "/fifa/ultimate-team/web-app";
    public static final String nucleus = web + "/iframe/fut15/?baseShowoffUrl=https%3A%2F%2Fwww.easports.com%2Ffifa%2Fultimate-team%2Fweb-app%2Fshow-off&guest_app_uri=http%3A%2F%2Fwww.easports.com%2Ffifa%2Fultimate-team%2Fweb-app&locale=en_US";
    public static final String shards = web + "/iframe/fut15/p/ut/shards?_=";
    public static final String userinfo = web + "/iframe/fut15/p/ut/game/fifa15/user/accountinfo?sku=FUT15WEB&_=";
    public static final String session = web + "/iframe/fut15/p/ut/auth";
    public static final String phishing = web + "/iframe/fut15/p/ut/game/fifa14/phishing/question?_=";
    public static final String validate = web + "/iframe/fut15/p/ut/game/fifa15/phishing/validate";

    // other
    public static final String userAgrent = "Mozilla/5.0 (Windows NT 6.2; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/29.0.1547.62 Safari/537.36";
    public static final String host = "utas.s2.fut.ea.com";
    
}
