/*
 * Stand-in for the game's web app, login and item-info servers and for the licence server (which always refuses),
 * for trying and testing the program on this machine; state loaded from a JSON file, auctions run on the clock.
 * It answers the program's login, game, item-info and licence requests; every answer is made from the state kept in `state`.
 */
package stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class WebAppStub {

	private static final String GAME = "/ut/game/fifa15/";
	private static final String ITEM_INFO = "/fifa/fltOnlineAssets/C74DDF38-0B11-49b0-B199-2E2A11D1CC13/2014/fut/items/web/";
	private static final Pattern BID = Pattern.compile("/ut/game/fifa15/trade/(\\d+)/bid");
	private static final Pattern TRADE = Pattern.compile("/ut/game/fifa15/trade/(\\d+)");
	private static final long[] DURATIONS = {3600, 10800, 21600, 43200, 86400, 259200};
	private static final String EXPIRED = "{\"code\":401,\"reason\":\"expired session\"}";

	/** The live state; tests may change or read it while the stand-in runs, synchronized on it. */
	public final JSONObject state;

	/** Absolute end time (millis) of each auction, fixed when the auction is first seen or created. */
	private final Map<JSONObject, Long> ends = new IdentityHashMap<JSONObject, Long>();
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	private final Set<String> cookies = new HashSet<String>();
	private long lastId;
	private HttpServer server;
	private int port;

	private static class Session {
		String token;
		long expiry; // 0 = never
	}

	private static class Reply {
		final int status;
		final String type;
		final String body;
		String cookie;

		Reply(int status, String type, String body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	public WebAppStub(JSONObject state) {
		this.state = state;
		long now = System.currentTimeMillis();
		for (JSONObject a : list("market")) {
			endOf(a, now);
		}
		for (JSONObject e : list("tradePile")) {
			if (num(e.opt("tradeId"), 0) != 0) {
				endOf(e, now);
			}
		}
	}

	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
		server.start();
		this.port = server.getAddress().getPort();
		return this.port;
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static void main(String[] args) throws IOException {
		String text = new String(Files.readAllBytes(Paths.get(args[0])), "UTF-8");
		int port = new WebAppStub(new JSONObject(text)).start(args.length > 1 ? Integer.parseInt(args[1]) : 8090);
		System.out.println("Stand-in listening on http://127.0.0.1:" + port);
	}

	// ---- plumbing

	private void serve(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			String body = read(ex.getRequestBody());
			String method = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
			method = (method == null ? ex.getRequestMethod() : method).toUpperCase();
			synchronized (state) {
				reply = route(method, ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(), body, ex.getRequestHeaders());
			}
		} catch (Exception e) {
			reply = new Reply(400, "text/plain", "Bad request: " + e);
		}
		byte[] out = reply.body.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", reply.type + "; charset=UTF-8");
		if (reply.cookie != null) {
			ex.getResponseHeaders().add("Set-Cookie", reply.cookie);
		}
		ex.sendResponseHeaders(reply.status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n = in.read(b); n > 0; n = in.read(b)) {
			buf.write(b, 0, n);
		}
		return new String(buf.toByteArray(), "UTF-8");
	}

	/** Fields of a form body or a query string. */
	private static Map<String, String> form(String text) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : text == null ? new String[0] : text.split("&")) {
			int eq = pair.indexOf('=');
			if (pair.length() > 0) {
				map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}

	private static Reply json(Object body) {
		return new Reply(200, "application/json", body.toString());
	}

	private static Reply error(String code, String reason) {
		return json(new JSONObject().put("code", code).put("reason", reason));
	}

	private static Reply notFound() {
		return new Reply(404, "text/plain", "Not found");
	}

	private Reply route(String m, String path, String query, String body, Headers h) throws IOException {
		JSONObject acc = state.getJSONObject("account");
		if (m.equals("GET") && path.equals("/fifa/ultimate-team/web-app")) {
			String c = UUID.randomUUID().toString().replace("-", "");
			cookies.add(c);
			Reply r = new Reply(200, "text/html", "<html><body>web app</body></html>");
			r.cookie = "webapp=" + c + "; Path=/";
			return r;
		}
		if (m.equals("POST") && path.equals("/iframe/fut15/")) {
			return login(acc, form(body), h.get("Cookie"));
		}
		if (m.equals("GET") && path.equals("/iframe/fut15/p/ut/shards")) {
			return json("{\"shardInfo\":[{\"skus\":[\"FUT15WEB\"]}]}");
		}
		if (m.equals("GET") && path.equals("/iframe/fut15/p/ut/game/fifa15/user/accountinfo")) {
			if (!same(acc.opt("nucleusId"), h.getFirst("Easw-Session-Data-Nucleus-Id"))) {
				return error("401", "unknown user");
			}
			JSONObject persona = new JSONObject().put("personaId", acc.opt("personaId")).put("personaName", acc.optString("persona"))
					.put("userClubList", new JSONArray().put(new JSONObject().put("platform", "pc")));
			return json(new JSONObject().put("userAccountInfo", new JSONObject().put("personas", new JSONArray().put(persona))));
		}
		if (m.equals("POST") && path.equals("/iframe/fut15/p/ut/auth")) {
			JSONObject req = new JSONObject(body);
			if (!same(acc.opt("nucleusId"), text(req, "nuc", null)) || !same(acc.opt("personaId"), text(req, "nucleusPersonaId", null))) {
				return error("401", "unknown persona");
			}
			Session s = new Session();
			long life = num(state.opt("sessionLifetime"), 0);
			s.expiry = life > 0 ? System.currentTimeMillis() + life * 1000 : 0;
			String sid = UUID.randomUUID().toString();
			sessions.put(sid, s);
			return json(new JSONObject().put("sid", sid).put("protocol", "http").put("ipPort", "127.0.0.1:" + port));
		}
		if (m.equals("GET") && path.equals("/iframe/fut15/p/ut/game/fifa14/phishing/question")) {
			return json(live(h.getFirst("X-UT-SID")) == null ? EXPIRED : "{\"question\":\"What is your favourite team?\"}");
		}
		if (m.equals("POST") && path.equals("/iframe/fut15/p/ut/game/fifa15/phishing/validate")) {
			Session s = live(h.getFirst("X-UT-SID"));
			if (s == null) {
				return json(EXPIRED);
			}
			if (!acc.optString("answer").equals(form(body).get("answer"))) {
				return error("461", "Answer is not correct");
			}
			s.token = UUID.randomUUID().toString();
			return json(new JSONObject().put("code", "200").put("token", s.token));
		}
		if (m.equals("POST") && path.equals("/futm-keytool/action/key/verify")) {
			return new Reply(200, "text/plain", "false");
		}
		if (m.equals("GET") && path.startsWith(ITEM_INFO) && path.endsWith(".json")) {
			return itemInfo(path.substring(ITEM_INFO.length(), path.length() - 5));
		}
		if (path.startsWith(GAME)) {
			return game(m, path, query, body, h);
		}
		return notFound();
	}

	private Reply login(JSONObject acc, Map<String, String> f, List<String> cookieHeaders) {
		boolean known = false;
		for (String header : cookieHeaders == null ? new ArrayList<String>() : cookieHeaders) {
			for (String c : header.split(";")) {
				known |= c.trim().startsWith("webapp=") && cookies.contains(c.trim().substring(7));
			}
		}
		if (!known || !acc.optString("email").equalsIgnoreCase(f.get("email")) || !acc.optString("password").equals(f.get("password"))) {
			return new Reply(200, "text/xml", "<login><success>0</success></login>");
		}
		return new Reply(200, "text/xml", "<login><success>1</success><user><id>" + xml(acc.opt("userId")) + "</id><nucleusId>"
				+ xml(acc.opt("nucleusId")) + "</nucleusId><email>" + xml(acc.opt("email")) + "</email></user><persona><id>"
				+ xml(acc.opt("personaId")) + "</id><gamertag>" + xml(acc.opt("persona")) + "</gamertag><platform>pc</platform></persona></login>");
	}

	private static String xml(Object o) {
		return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The session of that id when it is known and not expired, else null. */
	private Session live(String sid) {
		Session s = sid == null ? null : sessions.get(sid);
		if (s != null && s.expiry != 0 && System.currentTimeMillis() >= s.expiry) {
			sessions.remove(sid);
			return null;
		}
		return s;
	}

	// ---- game calls

	private Reply game(String m, String path, String query, String body, Headers h) throws IOException {
		Matcher bid = BID.matcher(path);
		Matcher trade = TRADE.matcher(path);
		String op = m.equals("GET") && path.equals(GAME + "transfermarket") ? "search"
				: m.equals("PUT") && bid.matches() ? "bid"
				: m.equals("GET") && path.equals(GAME + "tradepile") ? "pile"
				: m.equals("GET") && path.equals(GAME + "purchased/items") ? "purchased"
				: m.equals("PUT") && path.equals(GAME + "item") ? "move"
				: m.equals("POST") && path.equals(GAME + "auctionhouse") ? "list"
				: m.equals("DELETE") && trade.matches() ? "clear" : null;
		if (op == null) {
			return notFound();
		}
		Session s = live(h.getFirst("X-UT-SID"));
		if (s == null || s.token == null || !s.token.equals(h.getFirst("X-UT-PHISHING-TOKEN"))) {
			return json(EXPIRED);
		}
		long now = System.currentTimeMillis();
		if (op.equals("search")) {
			return search(form(query), now);
		} else if (op.equals("bid")) {
			return bid(Long.parseLong(bid.group(1)), num(new JSONObject(body).opt("bid"), 0), now);
		} else if (op.equals("pile")) {
			JSONArray out = new JSONArray();
			for (JSONObject e : list("tradePile")) {
				out.put(auction(e, now, true));
			}
			return json(new JSONObject().put("credits", credits()).put("auctionInfo", out));
		} else if (op.equals("purchased")) {
			JSONArray out = new JSONArray();
			for (JSONObject item : list("unassigned")) {
				out.put(item(item));
			}
			return json(new JSONObject().put("itemData", out).put("duplicateItemIdList", new JSONArray()));
		} else if (op.equals("move")) {
			return move(new JSONObject(body).getJSONArray("itemData"));
		} else if (op.equals("list")) {
			return list(new JSONObject(body), now);
		}
		return clear(Long.parseLong(trade.group(1)), now);
	}

	private Reply search(Map<String, String> q, long now) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject a : list("market")) {
			if (endOf(a, now) > now && matches(a, q)) {
				found.add(a);
			}
		}
		Collections.sort(found, new Comparator<JSONObject>() {
			public int compare(JSONObject x, JSONObject y) {
				return Long.compare(num(x.opt("tradeId"), 0), num(y.opt("tradeId"), 0));
			}
		});
		long count = num(q.get("num"), Long.MAX_VALUE);
		JSONArray out = new JSONArray();
		for (long i = Math.max(0, num(q.get("start"), 0)); i < found.size() && out.length() < count; i++) {
			out.put(auction(found.get((int) i), now, false));
		}
		return json(funds(new JSONObject()).put("bidTokens", new JSONObject()).put("auctionInfo", out));
	}

	/** Whether a market auction matches the search filters present in the query. */
	private boolean matches(JSONObject a, Map<String, String> q) {
		JSONObject item = a.optJSONObject("item");
		if (item == null) {
			return false;
		}
		String t = item.optString("itemType", "");
		String type = q.get("type");
		String cat = q.get("cat");
		if ("development".equals(type)) {
			if ("contract".equals(cat) ? !t.equals("contract") : "fitness".equals(cat) ? !t.equals("health") : !t.equals("contract") && !t.equals("health")) {
				return false;
			}
		} else if ("training".equals(type)) {
			if (!t.equals("training") || cat != null && !cat.equals(item.optString("category"))) {
				return false;
			}
		} else if (type != null && !t.equals(type)) {
			return false;
		}
		String lev = q.get("lev");
		long r = num(item.opt("rating"), 0);
		if ("bronze".equals(lev) && r >= 65 || "silver".equals(lev) && (r < 65 || r > 74) || "gold".equals(lev) && r < 75) {
			return false;
		}
		if (q.containsKey("maxb") && num(a.opt("buyNowPrice"), 0) > num(q.get("maxb"), Long.MAX_VALUE)) {
			return false;
		}
		String[][] fields = {{"team", "teamid"}, {"nat", "nation"}, {"leag", "leagueId"}, {"playStyle", "playStyle"},
				{"pos", t.equals("training") ? "position" : "preferredPosition"}};
		for (String[] f : fields) {
			if (q.containsKey(f[0]) && !same(item.opt(f[1]), q.get(f[0]))) {
				return false;
			}
		}
		return true;
	}

	private Reply bid(long tradeId, long amount, long now) {
		JSONArray market = state.getJSONArray("market");
		for (int i = 0; i < market.length(); i++) {
			JSONObject a = market.optJSONObject(i);
			if (a == null || num(a.opt("tradeId"), 0) != tradeId) {
				continue;
			} else if (endOf(a, now) <= now) {
				return error("470", "auction has ended");
			} else if (amount < num(a.opt("buyNowPrice"), 0)) {
				return error("470", "bid is below the buy-now price");
			} else if (credits() < amount) {
				return error("470", "not enough credits");
			}
			state.getJSONObject("account").put("credits", credits() - amount);
			market.remove(i);
			a.put("currentBid", amount);
			ends.put(a, now);
			state.getJSONArray("unassigned").put(a.getJSONObject("item"));
			return json(funds(new JSONObject().put("errorState", "null")).put("auctionInfo", new JSONArray().put(auction(a, now, false))));
		}
		return error("470", "no such auction on the market");
	}

	private Reply move(JSONArray entries) {
		JSONArray out = new JSONArray();
		JSONArray pile = state.getJSONArray("tradePile");
		JSONArray unassigned = state.getJSONArray("unassigned");
		for (int i = 0; i < entries.length(); i++) {
			JSONObject e = entries.getJSONObject(i);
			long id = num(e.opt("id"), -1);
			boolean ok = false;
			for (int j = 0; !ok && "trade".equals(e.optString("pile", "trade")) && j < unassigned.length(); j++) {
				if (num(unassigned.getJSONObject(j).opt("id"), -2) == id && pile.length() < num(state.opt("tradePileCapacity"), 30)) {
					pile.put(new JSONObject().put("item", unassigned.remove(j)));
					ok = true;
				}
			}
			out.put(new JSONObject().put("id", id).put("pile", e.optString("pile", "trade")).put("success", ok));
		}
		return json(new JSONObject().put("itemData", out));
	}

	private Reply list(JSONObject req, long now) {
		long id = req.optJSONObject("itemData") == null ? -1 : num(req.getJSONObject("itemData").opt("id"), -1);
		long buyNow = num(req.opt("buyNowPrice"), 0);
		long startBid = num(req.opt("startingBid"), 0);
		long duration = num(req.opt("duration"), 0);
		boolean known = false;
		for (long d : DURATIONS) {
			known |= d == duration;
		}
		if (!known) {
			return error("460", "duration must be one of 3600, 10800, 21600, 43200, 86400, 259200 seconds");
		} else if (startBid <= 0 || buyNow <= 0 || startBid > buyNow) {
			return error("460", "prices must be above 0 and the starting bid at most the buy-now price");
		}
		for (JSONObject e : list("tradePile")) {
			boolean listed = num(e.opt("tradeId"), 0) != 0;
			if (e.optJSONObject("item") == null || num(e.getJSONObject("item").opt("id"), -2) != id) {
				continue;
			} else if (listed && endOf(e, now) > now) {
				return error("460", "item is already on sale");
			} else if (listed && num(e.opt("currentBid"), 0) > 0) {
				return error("460", "item is already sold");
			}
			long tradeId = nextTradeId();
			e.put("tradeId", tradeId).put("buyNowPrice", buyNow).put("startingBid", startBid).put("currentBid", 0).put("expires", duration);
			ends.put(e, now + duration * 1000);
			return json(new JSONObject().put("id", tradeId));
		}
		return error("460", "item is not in the trade pile");
	}

	private Reply clear(long tradeId, long now) {
		JSONArray pile = state.getJSONArray("tradePile");
		for (int i = 0; i < pile.length(); i++) {
			JSONObject e = pile.getJSONObject(i);
			long price = num(e.opt("currentBid"), 0);
			if (tradeId == 0 || num(e.opt("tradeId"), 0) != tradeId) {
				continue;
			} else if (endOf(e, now) > now || price <= 0) {
				return error("460", "auction is not sold");
			}
			pile.remove(i);
			state.getJSONObject("account").put("credits", credits() + price * 95 / 100);
			return json("{}");
		}
		return error("460", "no such auction in the trade pile");
	}

	private Reply itemInfo(String baseId) {
		JSONObject all = state.optJSONObject("itemInfo");
		JSONObject info = all == null ? null : all.optJSONObject(baseId);
		if (info == null) {
			return notFound();
		}
		JSONObject out = new JSONObject();
		for (String key : info.keySet()) {
			out.put(key, info.get(key));
		}
		String[][] defaults = {{"Attribute1", "0"}, {"Attribute2", "0"}, {"Attribute3", "0"}, {"Attribute4", "0"},
				{"Attribute5", "0"}, {"Attribute6", "0"}, {"ClubId", "0"}, {"Height", "180"}, {"LastName", ""},
				{"NationId", "0"}, {"ItemType", "player"}, {"Rating", "0"}, {"FirstName", ""}, {"PreferredFoot", "Right"}};
		for (String[] d : defaults) {
			out.put(d[0], text(info, d[0], d[1]));
		}
		out.put("Rare", num(info.opt("Rare"), 0));
		JSONObject dob = info.optJSONObject("DateOfBirth") == null ? new JSONObject() : info.getJSONObject("DateOfBirth");
		out.put("DateOfBirth", new JSONObject().put("Month", text(dob, "Month", "1")).put("Day", text(dob, "Day", "1"))
				.put("Year", text(dob, "Year", "1990")));
		return json(new JSONObject().put("Item", out));
	}

	// ---- state helpers

	private List<JSONObject> list(String key) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray arr = state.optJSONArray(key);
		for (int i = 0; arr != null && i < arr.length(); i++) {
			if (arr.optJSONObject(i) != null) {
				out.add(arr.getJSONObject(i));
			}
		}
		return out;
	}

	/** The absolute end time of an auction, fixed the first time it is seen (expires <= 0 means ended now). */
	private long endOf(JSONObject a, long now) {
		Long end = ends.get(a);
		if (end == null) {
			long expires = num(a.opt("expires"), 0);
			end = expires > 0 ? now + expires * 1000 : now;
			ends.put(a, end);
		}
		return end;
	}

	/** A trade id above every trade and item id in the state. */
	private long nextTradeId() {
		List<JSONObject> all = list("market");
		all.addAll(list("tradePile"));
		for (JSONObject a : all) {
			lastId = Math.max(lastId, Math.max(num(a.opt("tradeId"), 0), a.optJSONObject("item") == null ? 0 : num(a.getJSONObject("item").opt("id"), 0)));
		}
		for (JSONObject item : list("unassigned")) {
			lastId = Math.max(lastId, num(item.opt("id"), 0));
		}
		return ++lastId;
	}

	private long credits() {
		return num(state.getJSONObject("account").opt("credits"), 0);
	}

	private JSONObject funds(JSONObject o) {
		long c = credits();
		return o.put("credits", c).put("currencies", new JSONArray().put(new JSONObject().put("name", "COINS").put("funds", c).put("finalFunds", c)));
	}

	/** An auction as answered; a trade-pile entry without a trade id is an unlisted item. */
	private JSONObject auction(JSONObject a, long now, boolean pile) {
		long tradeId = num(a.opt("tradeId"), 0);
		boolean unlisted = pile && tradeId == 0;
		long end = unlisted ? now : endOf(a, now);
		long bid = unlisted ? 0 : num(a.opt("currentBid"), 0);
		JSONObject out = new JSONObject().put("tradeId", tradeId).put("buyNowPrice", unlisted ? 0 : num(a.opt("buyNowPrice"), 0))
				.put("startingBid", unlisted ? 0 : num(a.opt("startingBid"), 0)).put("currentBid", bid).put("offers", bid > 0 ? 1 : 0)
				.put("expires", unlisted ? 0 : end > now ? Math.max(1, (end - now) / 1000) : -1)
				.put("tradeState", unlisted ? JSONObject.NULL : end > now ? "active" : bid > 0 ? "closed" : "expired")
				.put("sellerName", a.optString("sellerName", pile ? state.getJSONObject("account").optString("persona") : "Seller"))
				.put("sellerEstablished", 0).put("sellerId", 0).put("bidState", "none");
		return out.put("itemData", item(a.optJSONObject("item") == null ? new JSONObject() : a.getJSONObject("item")));
	}

	/** A copy of the item with every field the program reads, defaults for those left out but the discard value, which not every item has. */
	private static JSONObject item(JSONObject in) {
		JSONObject out = new JSONObject();
		for (String key : in.keySet()) {
			out.put(key, in.get(key));
		}
		Object[][] numbers = {{"id", 0L}, {"timestamp", 0L}, {"rating", 0L}, {"teamid", 0L}, {"injuryGames", 0L},
				{"resourceId", num(in.opt("id"), 0)}, {"owners", 1L}, {"lastSalePrice", 0L}, {"morale", 50L}, {"training", 0L},
				{"suspension", 0L}, {"fitness", 99L}, {"cardsubtypeid", 0L}, {"contract", 7L}, {"rareflag", 0L}};
		for (Object[] d : numbers) {
			out.put((String) d[0], num(in.opt((String) d[0]), (Long) d[1]));
		}
		String[][] strings = {{"itemType", "player"}, {"formation", "any"}, {"preferredPosition", ""}, {"itemState", "free"}, {"injuryType", "none"}};
		for (String[] d : strings) {
			out.put(d[0], text(in, d[0], d[1]));
		}
		for (String key : new String[] {"statsList", "attributeList", "lifetimeStats"}) {
			out.put(key, in.optJSONArray(key) == null ? new JSONArray() : in.getJSONArray(key));
		}
		return out;
	}

	// ---- lenient values

	private static long num(Object v, long d) {
		if (v instanceof Number) {
			return ((Number) v).longValue();
		}
		try {
			return v instanceof String ? (long) Double.parseDouble(((String) v).trim()) : d;
		} catch (NumberFormatException e) {
			return d;
		}
	}

	private static String text(JSONObject o, String key, String d) {
		return o.has(key) && !o.isNull(key) ? String.valueOf(o.get(key)) : d;
	}

	/** Whether a state value and a request value name the same thing, numbers compared by value. */
	private static boolean same(Object value, String wanted) {
		if (value == null || value == JSONObject.NULL || wanted == null) {
			return false;
		} else if (String.valueOf(value).equals(wanted.trim())) {
			return true;
		}
		try {
			return Double.parseDouble(String.valueOf(value)) == Double.parseDouble(wanted.trim());
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
