/*
 * Stand-in for the app's real backend, which can't be had. A small HTTP server (the JDK's
 * com.sun.net.httpserver) on 127.0.0.1:8080 (-Dstub.addr, -Dstub.port) with an in-memory store
 * loaded from stubs/backend/seed.json (-Dstub.seed). It answers the paths that the app posts to,
 * each answer computed from the request and the store, under the JSON keys of the app's Respon and
 * bean classes; any other path gets 404. It serves one placeholder PNG for /img/*.png and one
 * placeholder APK (placeholder.apk beside the seed) for /apk/*.apk ("Range: bytes=a-b" answered
 * with 206). Codes the real backend would send by SMS are printed to stdout and kept (lastCode).
 * Each request is logged to stdout. The app's host names reach it through stubs/hosts
 * (-Djdk.net.hosts.file). The README ("Stand-ins in stubs/") names it and how to run it alone.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;

public class StubServer {
	static class Game { long id; String name, logo, apk, content, forum, testDate, testType, openDate, newArea; List<String> pics = new ArrayList<>(); }
	static class Step { String content, picture; }
	static class Gift {
		int id, type, golden, level; long gameId; String name, openTime, content, way;
		List<Step> steps = new ArrayList<>(); List<String> codes = new ArrayList<>();
		transient Map<String, Long> taken = new HashMap<>(); // code -> user id
	}
	static class Owned { long keyId; int giftId; String code; }
	static class User {
		long id; String loginName, password, userName, phone; int coins;
		List<Long> follows = new ArrayList<>(); List<Owned> gifts = new ArrayList<>();
		transient Map<Long, Long> att = new LinkedHashMap<>(); // attId -> game id
		transient Set<String> rewards = new HashSet<>();      // coin rewards already given
	}
	static class App { int appid, versioncode, downcnt; String name, iconurl, downloadurl, packetname, size, versionname; }
	static class Ad { long gameId; String img, title; }
	static class Type { int id; String name; }
	static class Seed {
		Map<String, String> version; String splash; Map<String, Integer> coins; List<Type> types;
		List<Ad> ads; List<Game> games; List<Gift> gifts; List<User> users; List<App> apps;
	}

	static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAGAAAABgCAYAAADimHc4AAAAn0lEQVR42u3RMQ0AAAjAMHRhEnu4ARkkpMcMrJHVo7vCBAAABACAAAAQAAACAEAAAAgAAAEAIAAABACAAAAQAAACAEAAAAgAAAEAIAAABACAAAAQAAACAEAAAAgAAAEAIAAABACAAAAQAAACAEAAAAgAAAEAAMAEAAAEAIAAABAAAAIAQAAACAAAAQAgAAAEAIAAABAAAAIAQAAACMCHFqrXhYPGT0HeAAAAAElFTkSuQmCC");
	static byte[] APK; // placeholder.apk: a real APK (com.example.game 1.0, label 示例游戏), its zip comment padding it to 64 KB

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Random rnd = new Random();
	private final Map<String, String> codes = new HashMap<>(); // phone or login name -> last code sent
	private final List<Map<String, Object>> feedback = new ArrayList<>();
	private final Set<String> devices = new HashSet<>(); // device ids registered by rnof_user.do
	private final Seed s;
	private long nextId = 1000;
	private HttpServer server;

	private StubServer(Seed seed) {
		s = seed;
		for (User u : s.users) {
			for (long g : u.follows) u.att.put(nextId++, g);
			for (Owned o : u.gifts) { o.keyId = nextId++; gift(o.giftId).taken.put(o.code, u.id); }
		}
		for (App a : s.apps) a.size = String.valueOf(APK.length);
	}

	public static StubServer start() throws IOException { return start(Integer.getInteger("stub.port", 8080)); }

	public static StubServer start(int port) throws IOException {
		String file = System.getProperty("stub.seed", "stubs/backend/seed.json");
		APK = Files.readAllBytes(Paths.get(file).resolveSibling("placeholder.apk"));
		StubServer st = new StubServer(new Gson().fromJson(Files.readString(Paths.get(file)), Seed.class));
		st.server = HttpServer.create(new InetSocketAddress(System.getProperty("stub.addr", "127.0.0.1"), port), 0);
		st.server.createContext("/", st::handle);
		st.server.setExecutor(Executors.newCachedThreadPool());
		st.server.start();
		System.out.println("[stub] backend on " + st.server.getAddress() + " seed " + file);
		return st;
	}

	public static void main(String[] args) throws IOException { start(); }

	/** The last code sent by pwdsend.do (key: login name or phone) or send_phonevalid.do (key: phone). */
	public synchronized String lastCode(String phoneOrAccount) { return codes.get(phoneOrAccount); }

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/img/") || path.startsWith("/apk/")) { file(ex, path); return; }
			Map<String, String> p = params(ex);
			System.out.println("[stub] " + ex.getRequestMethod() + " " + path + " " + p);
			Object ans = answer(path, p);
			if (ans == null) send(ex, 404, "text/plain", "not found".getBytes());
			else if (ans instanceof String) send(ex, 200, "text/plain; charset=UTF-8", ((String) ans).getBytes(StandardCharsets.UTF_8));
			else send(ex, 200, "application/json; charset=UTF-8", gson.toJson(ans).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<>();
		String q = ex.getRequestURI().getRawQuery(), body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String part : ((q == null ? "" : q) + "&" + body).split("&")) {
			if (part.isEmpty()) continue;
			int i = part.indexOf('=');
			p.put(dec(i < 0 ? part : part.substring(0, i)), i < 0 ? "" : dec(part.substring(i + 1)));
		}
		return p;
	}

	private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	/** The placeholder image or APK; answers "Range: bytes=a-b" with 206. */
	private void file(HttpExchange ex, String path) throws IOException {
		String range = ex.getRequestHeaders().getFirst("Range");
		System.out.println("[stub] " + ex.getRequestMethod() + " " + path + (range == null ? "" : " " + range));
		byte[] body = path.endsWith(".png") ? PNG : path.endsWith(".apk") ? APK : null;
		if (body == null) { send(ex, 404, "text/plain", "not found".getBytes()); return; }
		String type = body == PNG ? "image/png" : "application/vnd.android.package-archive";
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (range == null || !range.startsWith("bytes=")) { send(ex, 200, type, body); return; }
		String[] r = range.substring(6).split(",")[0].trim().split("-", -1);
		int len = body.length, from, to;
		try {
			from = Integer.parseInt(r[0]);
			to = Math.min(Integer.parseInt(r[1]), len - 1);
		} catch (NumberFormatException e) { from = len; to = 0; }
		if (from >= len || from > to) {
			ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
			send(ex, 416, "text/plain", new byte[0]);
			return;
		}
		ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
		send(ex, 206, type, Arrays.copyOfRange(body, from, to + 1));
	}

	private synchronized Object answer(String path, Map<String, String> p) {
		User u = user(p.get("user_id"));
		Game g = game(p.get("game_id"));
		switch (path) {
		case "/user/user_login.do": {
			User x = byName(p.get("login_name"));
			if (x == null || !x.password.equals(p.get("login_pwd"))) return m("code", -1005);
			return m("code", 1, "token", token(x), "user_dto", m("id", x.id, "loginName", x.loginName,
					"userName", x.userName, "phoneValid", x.phone == null ? 0 : 1));
		}
		case "/user/user_auto_register.do": {
			User x = new User();
			x.id = s.users.stream().mapToLong(y -> y.id).max().orElse(0) + 1;
			x.loginName = x.userName = "gg" + (100000 + x.id);
			x.password = String.valueOf(100000 + rnd.nextInt(900000));
			s.users.add(x);
			return m("code", 1, "token", token(x), "userId", x.id, "loginName", x.loginName, "loginPwd", x.password);
		}
		case "/user/reset_password.do":
			if (!authed(u, p) || !u.password.equals(p.get("old_password")) || blank(p.get("new_password"))) return m("code", -1);
			u.password = p.get("new_password");
			return m("code", 1);
		case "/user/pwdsend.do": {
			User x = byName(p.get("login_name"));
			if (x == null) return m("code", -1014);
			if (x.phone == null) return m("code", -1013);
			sendCode(x.phone, x.loginName);
			return m("code", 100, "loginName", x.loginName, "phone", x.phone);
		}
		case "/user/resetpwd.do": {
			User x = byName(p.get("login_name"));
			if (x == null || x.phone == null || !x.phone.equals(p.get("phone"))) return "-1017";
			if (!Objects.equals(codes.get(x.loginName), p.get("code"))) return "-1018";
			if (blank(p.get("pwd1")) || !p.get("pwd1").equals(p.get("pwd2"))) return "-1017";
			x.password = p.get("pwd1");
			codes.remove(x.loginName);
			return "100";
		}
		case "/user/send_phonevalid.do": {
			if (!authed(u, p) || blank(p.get("phone"))) return "-1";
			String phone = p.get("phone");
			if (s.users.stream().anyMatch(y -> phone.equals(y.phone))) return "-1019";
			sendCode(phone);
			return "100";
		}
		case "/user/validphone.do":
			if (!authed(u, p)) return "-1";
			if (blank(p.get("phone")) || !Objects.equals(codes.get(p.get("phone")), p.get("auth_code"))) return "-1018";
			u.phone = p.get("phone");
			codes.remove(u.phone);
			return "100";
		case "/gift/app/user_valid.do": return coins(u, p, "sign:" + LocalDate.now(), "sign");
		case "/gift/app/gold2bind.do": return coins(u, p, u != null && u.phone != null ? "bind" : null, "bind");
		case "/gift/app/gold2share.do": return coins(u, p, "share:" + LocalDate.now(), "share");
		case "/gift/app/gold2game.do": return coins(u, p, g == null ? null : "game:" + g.id, "game");
		case "/gift/app/game_allgames.do": {
			int type = num(p.get("type"));
			if (type < 1 || type > 3) return m("code", -1);
			List<Game> list = s.games.stream().filter(x -> type == 1 || (type == 2 ? x.testDate : x.openDate) != null)
					.sorted(Comparator.comparing((Game x) -> type == 1 ? "" : type == 2 ? x.testDate : x.openDate))
					.collect(Collectors.toList());
			Map<String, Object> r = m("code", 1, "context", page(list, p, x -> type == 1
					? m("id", x.id, "giftBagSize", giftsOf(x).size(), "game_name", x.name, "logoImg", x.logo)
					: type == 2 ? m("id", x.id, "logoImg", x.logo, "game_name", x.name, "testDate", x.testDate)
					: m("id", x.id, "logoImg", x.logo, "game_name", x.name, "openDate", x.openDate, "xinkai", x.newArea)));
			if (type == 1) r.put("adGame", s.ads.stream().map(a -> m("img", a.img, "context", a.title, "game_id", a.gameId)).collect(Collectors.toList()));
			return r;
		}
		case "/gift/app/gift_giftlistbygame.do":
			if (g == null) return m("code", -1);
			return m("code", 1, "context", m("game_name", g.name, "giftBags", giftsOf(g).stream().map(f -> m("id", f.id,
					"giftTypes", m("name", typeName(f)), "openToRob", f.openTime, "currentPri", f.golden, "golden", f.golden,
					"giftTotal", f.codes.size(), "useCount", f.taken.size(), "content", f.content, "giftLeve", f.level,
					"gameName", g.name, "bagName", f.name)).collect(Collectors.toList())));
		case "/gift/app/gift_giftinfo.do": {
			Gift f = gift(num(p.get("gift_id")));
			if (f == null) return m("code", -1);
			Game fg = game(String.valueOf(f.gameId));
			return m("code", 1, "context", m("id", f.id, "gameId", fg.id, "gameLogo", fg.logo, "gamePath", fg.apk,
					"gameContent", fg.content, "gameName", fg.name, "openToRob", f.openTime, "currentPri", f.golden,
					"golden", f.golden, "giftType", m("name", typeName(f)), "content", f.content, "way", f.way,
					"forumAddr", fg.forum, "open", isOpen(f), "addt", follows(u, fg),
					"gamePicture", fg.pics.stream().map(x -> m("url", x)).collect(Collectors.toList()),
					"implementStep", f.steps));
		}
		case "/gift/app/game_info.do":
		case "/gift/app/game_gameinfo.do": {
			if (g == null) return m("code", -1);
			Gift bag = giftsOf(g).stream().findFirst().orElse(null);
			return m("code", 1, "context", m("id", g.id, "gameName", g.name, "logoImg", g.logo, "path", g.apk,
					"content", g.content, "gamePic", g.pics.stream().map(x -> m("picImg", x)).collect(Collectors.toList()),
					"addt", follows(u, g), "testDate", g.testDate, "testType", g.testType, "openDate", g.openDate,
					"newArea", g.newArea, "forumAddr", g.forum, "price", bag == null ? null : String.valueOf(bag.golden),
					"bagId", bag == null ? null : String.valueOf(bag.id), "bagName", bag == null ? null : bag.name));
		}
		case "/gift/app/game_addattention.do":
			if (u == null || g == null) return m("code", -1);
			if (!follows(u, g)) u.att.put(nextId++, g.id);
			return m("code", 1);
		case "/gift/app/game_attention.do":
			if (u == null) return m("code", -1);
			return m("code", 1, "context", u.att.entrySet().stream().map(e -> {
				Game x = game(String.valueOf(e.getValue()));
				return m("id", e.getKey(), "logoImg", x.logo, "gameName", x.name);
			}).collect(Collectors.toList()));
		case "/gift/app/del_attention.do": {
			long att = num(p.get("attId"));
			return m("code", s.users.stream().anyMatch(x -> x.att.remove(att) != null) ? 1 : -1);
		}
		case "/gift/app/cdkey/receive.do": {
			Gift f = gift(num(p.get("gift_id")));
			if (!authed(u, p) || f == null) return m("code", -1);
			if (!isOpen(f)) return m("code", -1005);
			if (f.taken.containsValue(u.id)) return m("code", -1003);
			String code = f.codes.stream().filter(c -> !f.taken.containsKey(c)).findFirst().orElse(null);
			if (code == null) return m("code", -1001);
			if (u.coins < f.golden) return m("code", -1004);
			f.taken.put(code, u.id);
			u.coins -= f.golden;
			Owned o = new Owned();
			o.keyId = nextId++; o.giftId = f.id; o.code = code;
			u.gifts.add(o);
			return m("code", 1, "add_coin", -f.golden, "gold_coin", u.coins, "context", m("active_code", code));
		}
		case "/gift/app/gift_ownergift.do":
			if (u == null) return m("code", -1);
			return m("code", 1, "context", page(u.gifts, p, o -> {
				Gift f = gift(o.giftId);
				Game x = game(String.valueOf(f.gameId));
				return m("id", o.keyId, "logo_img", x.logo, "name", f.name, "game_name", x.name, "active_code", o.code);
			}));
		case "/gift/app/gift_delownergift.do": {
			long key = num(p.get("key_id"));
			return s.users.stream().anyMatch(x -> x.gifts.removeIf(o -> o.keyId == key)) ? "1" : "0";
		}
		case "/gift/app/gift_types.do": return m("code", 1, "context", s.types);
		case "/gift/app/gift_serch.do": {
			String name = p.getOrDefault("game_name", "").trim().toLowerCase();
			int type = Math.max(0, num(p.get("gift_type")));
			return m("code", 1, "context", s.gifts.stream().filter(f -> (type == 0 || f.type == type)
					&& game(String.valueOf(f.gameId)).name.toLowerCase().contains(name)).map(f -> m("giftId", f.id,
					"openToRob", f.openTime, "giftType", typeName(f), "useCount", f.taken.size(), "bagSize", f.codes.size(),
					"logoImg", game(String.valueOf(f.gameId)).logo)).collect(Collectors.toList()));
		}
		case "/gift/app/gift_feedback.do":
			if (blank(p.get("context"))) return m("code", -1);
			feedback.add(m("userid", p.get("userid"), "userName", p.get("userName"), "context", p.get("context"), "time", LocalDateTime.now().toString()));
			return m("code", 1);
		case "/gift/app/updateversion.do": return m("code", 1, "context", s.version);
		case "/gift/app/app_wp.do": return s.splash;
		case "/gift/app/downlist.do": return m("code", 1, "context", page(s.apps, p, a -> a));
		case "/gift/app/rnof_user.do": return devices.add(p.get("device_id")) ? "1" : "0";
		default: return null;
		}
	}

	private Map<String, Object> coins(User u, Map<String, String> p, String reward, String kind) {
		if (!authed(u, p)) return m("code", -1);
		int add = reward != null && u.rewards.add(reward) ? s.coins.get(kind) : 0;
		u.coins += add;
		return m("code", 1, "add_coin", add, "gold_coin", u.coins);
	}

	private void sendCode(String... keys) {
		String c = String.valueOf(100000 + rnd.nextInt(900000));
		for (String k : keys) codes.put(k, c);
		System.out.println("[stub] SMS code for " + String.join("/", keys) + ": " + c);
	}

	/** A token that names its user; the same user always gets the same one, so restarts keep it valid. */
	private static String token(User u) { return UUID.nameUUIDFromBytes(("stub:" + u.id + ":" + u.loginName).getBytes(StandardCharsets.UTF_8)).toString(); }

	private static boolean authed(User u, Map<String, String> p) { return u != null && token(u).equals(p.get("token")); }

	private static <T> List<Object> page(List<T> list, Map<String, String> p, Function<T, Object> f) {
		int first = Math.max(0, num(p.get("first")));
		return list.subList(Math.min(first, list.size()), Math.min(first + 10, list.size())).stream().map(f).collect(Collectors.toList());
	}

	private static boolean isOpen(Gift f) { return f.openTime.compareTo(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))) <= 0; }

	private static boolean follows(User u, Game g) { return u != null && u.att.containsValue(g.id); }

	private String typeName(Gift f) { return s.types.stream().filter(t -> t.id == f.type).map(t -> t.name).findFirst().orElse(""); }

	private List<Gift> giftsOf(Game g) { return s.gifts.stream().filter(f -> f.gameId == g.id).collect(Collectors.toList()); }

	private Gift gift(long id) { return s.gifts.stream().filter(f -> f.id == id).findFirst().orElse(null); }

	private Game game(String id) { return s.games.stream().filter(x -> String.valueOf(x.id).equals(id)).findFirst().orElse(null); }

	private User user(String id) { return s.users.stream().filter(x -> String.valueOf(x.id).equals(id)).findFirst().orElse(null); }

	private User byName(String name) { return s.users.stream().filter(x -> x.loginName.equals(name)).findFirst().orElse(null); }

	private static boolean blank(String v) { return v == null || v.trim().isEmpty(); }

	private static int num(String v) {
		try { return Integer.parseInt(v.trim()); } catch (RuntimeException e) { return -1; }
	}

	private static Map<String, Object> m(Object... kv) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
		return r;
	}
}
