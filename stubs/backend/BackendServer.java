// Stand-in for the app's backend (part of stubs/backend): the HTTP server behind NetInterface.IP.
package backend;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import backend.Store.Coach;
import backend.Store.Order;
import backend.Store.School;
import backend.Store.Student;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's backend, which can't be had: the HTTP server behind NetInterface.IP that
 * NetInterface's requests go to (PeilianNetInterface shares the address, but none of its actions is
 * answered here). It answers each of NetInterface's requests from its own
 * in-memory state (Store, seeded in code at start) and changes that state on writes; the SMS
 * gateway is stood in for by printing the verification code. Plain Java 17, JDK
 * com.sun.net.httpserver on 127.0.0.1, no Android classes, so it runs in a test's JVM or alone
 * ({@code java backend.BackendServer [port]}).
 *
 * URL convention: {@code <page>.aspx?action=<NetInterface method>&<param>=<value>...},
 * values raw; the page is ignored, query and form parameters are merged, "null" counts as empty.
 * Also served: {@code images/<name>} (generated PNG placeholders) and the feedback-centre page
 * {@code User_FanKui/.../Mobile_Fankui.aspx?uid=N}.
 */
public class BackendServer {
	/** The default location fix (Xi'an), used when a request carries no position. */
	public static final double FIX_LNG = 108.94, FIX_LAT = 34.34;
	private static final String[] WEEK = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };

	private final Store store = new Store();
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "backend");
		t.setDaemon(true);
		return t;
	});
	private HttpServer http;

	public static BackendServer start(int port) {
		BackendServer s = new BackendServer();
		try {
			s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
			s.http.createContext("/", s::handle);
			s.http.setExecutor(s.pool);
			s.http.start();
		} catch (IOException e) {
			throw new IllegalStateException("backend cannot start on port " + port, e);
		}
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The server's state, for tests (lock on it while changing it). */
	public Store store() {
		return store;
	}

	/** The last verification code sent to this phone, or null. */
	public String codeFor(String phone) {
		synchronized (store) {
			return store.codes.get(phone);
		}
	}

	public static void main(String[] args) throws InterruptedException {
		BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("backend stand-in listening on " + s.url());
		new CountDownLatch(1).await();
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try (ex) {
			Params p = new Params();
			p.parse(ex.getRequestURI().getRawQuery());
			if ("POST".equalsIgnoreCase(ex.getRequestMethod()))
				p.parse(new String(ex.getRequestBody().readAllBytes(), UTF_8));
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/images/")) {
				byte[] png;
				synchronized (store) {
					png = image(path.substring("/images/".length()));
				}
				send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
			} else if (path.endsWith("Mobile_Fankui.aspx")) {
				String page;
				synchronized (store) {
					page = feedbackPage(p.num("uid"));
				}
				send(ex, 200, "text/html; charset=utf-8", page.getBytes(UTF_8));
			} else {
				String action = p.str("action");
				Object reply;
				int status = 200;
				try {
					synchronized (store) {
						store.dropExpired();
						reply = dispatch(action, p);
					}
					if (reply == null) {
						status = 404;
						reply = Json.obj("msg", -1, "error", "unknown action: " + action);
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
					status = 500;
					reply = Json.obj("msg", 0, "error", String.valueOf(e));
				}
				send(ex, status, "application/json; charset=utf-8", Json.write(reply).getBytes(UTF_8));
			}
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Connection", "close"); // one request per connection
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0)
			ex.getResponseBody().write(body);
	}

	/** Query and form parameters, decoded as UTF-8; "null" and missing read as empty. */
	static final class Params {
		final Map<String, String> map = new HashMap<>();

		void parse(String raw) {
			if (raw == null || raw.isEmpty())
				return;
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String k = decode(eq < 0 ? pair : pair.substring(0, eq)), v = eq < 0 ? "" : decode(pair.substring(eq + 1));
				if (!k.isEmpty())
					map.put(k, v);
			}
		}

		private static String decode(String s) {
			try {
				return URLDecoder.decode(s, UTF_8);
			} catch (IllegalArgumentException e) {
				return s;
			}
		}

		String str(String key) {
			String v = map.getOrDefault(key, "").trim();
			return "null".equals(v) ? "" : v;
		}

		int num(String key) {
			String v = str(key);
			try {
				return Integer.parseInt(v);
			} catch (NumberFormatException e) {
				try {
					return (int) Double.parseDouble(v);
				} catch (NumberFormatException e2) {
					return 0;
				}
			}
		}

		double dbl(String key, double fallback) {
			try {
				return Double.parseDouble(str(key));
			} catch (NumberFormatException e) {
				return fallback;
			}
		}
	}

	// ---------------------------------------------------------------- dispatch

	/** One handler per NetInterface method; null for an unknown action. */
	private Object dispatch(String action, Params p) {
		return switch (action) {
		case "getIdentifyingCode" -> getIdentifyingCode(p);
		case "identifyingCodeLogin" -> identifyingCodeLogin(p);
		case "setName" -> setName(p);
		case "pushOrder" -> pushOrder(p);
		case "queryMineDetail" -> queryMineDetail(p);
		case "queryBaomingState" -> queryBaomingState(p);
		case "querySchool" -> querySchool(p);
		case "queryCityHasBook" -> Json.obj("IsKaitongbaoming", store.signUpOpen.getOrDefault(p.str("city"), 0));
		case "queryCityQQ" -> Json.obj("KeFuqq", store.districtQQ.getOrDefault(p.str("district"), ""));
		case "queryCoachList" -> queryCoachList(p);
		case "queryCity" -> queryCity(p);
		case "queryCoachsNear" -> queryCoachsNear(p);
		case "queryCoachDetail" -> queryCoachDetail(p);
		case "queryReviewList" -> queryReviewList(p);
		case "queryBaoqian" -> queryBaoqian(p);
		case "changeSubject" -> changeSubject(p);
		case "wanshanInfo" -> wanshanInfo(p);
		case "getTimeTitle" -> getTimeTitle(p);
		case "getDateContent" -> getDateContent(p);
		case "order" -> order(p);
		case "easyOrder" -> easyOrder(p);
		case "book" -> book(p);
		case "queryStudentOrderCurr" -> queryStudentOrderCurr(p);
		case "queryStudentOrderHistory" -> queryStudentOrderHistory(p);
		case "cancelOrder" -> msg(store.cancel(store.student(p.num("xid")), p.str("orderIds")));
		case "payOrder" -> msg(store.pay(store.student(p.num("xid")), p.str("orderid")));
		case "writeReview" -> msg(store.review(p.num("jid"), store.student(p.num("xid")), p.num("orderId"),
				p.str("content"), p.num("star"), p.str("tags")));
		case "getPlan" -> getPlan(p);
		case "queryCoachReviewList" -> queryCoachReviewList(p);
		case "getDrawInfo" -> getDrawInfo(p);
		case "drawMoney" -> drawMoney(p);
		case "queryChongzhi" -> queryChongzhi(p);
		case "queryFeiyong" -> queryFeiyong(p);
		case "queryTixian" -> queryTixian(p);
		case "updatePassword" -> updatePassword(p);
		case "queryFeedback" -> queryFeedback(p);
		case "writeFeedBack" -> writeFeedBack(p);
		case "queryMall" -> queryMall(p);
		case "queryMessage" -> queryMessage(p);
		case "queryNotice" -> queryNotice(p);
		case "deleteNotice" -> deleteNotice(p);
		case "queryActList" -> queryActList(p);
		case "queryVersion" -> queryVersion();
		case "queryPic" -> Json.obj("ImgUrl",
				store.signUpOpen.getOrDefault(p.str("city"), 0) == 1 ? url() + "images/" + store.adPicture : "");
		default -> null;
		};
	}

	private static Map<String, Object> msg(int code) {
		return Json.obj("msg", code);
	}

	/** {"Total": all rows, "returnData": the page asked for (1-based, pagesize rows)}. */
	private static <T> Map<String, Object> page(List<T> rows, Params p, Function<T, Object> row) {
		int size = p.num("pagesize") > 0 ? p.num("pagesize") : 10, page = Math.max(1, p.num("page"));
		List<Object> out = rows.stream().skip((long) (page - 1) * size).limit(size).map(row).collect(Collectors.toList());
		return Json.obj("Total", rows.size(), "returnData", out);
	}

	private static <T> Map<String, Object> all(List<T> rows, Function<T, Object> row) {
		return Json.obj("returnData", rows.stream().map(row).collect(Collectors.toList()));
	}

	private static String fmt(LocalDateTime t, DateTimeFormatter f) {
		return t == null ? "" : t.format(f);
	}

	private static double km(double lng1, double lat1, double lng2, double lat2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static double round2(double d) {
		return Math.round(d * 100) / 100.0;
	}

	private static int cityCode(School s) {
		return "咸阳市".equals(s.city) ? 610400 : 610100;
	}

	// ---------------------------------------------------------------- rows

	private Map<String, Object> mine(Student s) {
		return Json.obj("Uid", s.id, "Xingming", s.name, "Dianhua", s.phone, "Youhuiquan", s.coupons, "Ebi", s.coins,
				"Yue", s.balance, "Xingbie", s.sex, "Touxiang", s.avatar, "IsPersonalAlipay", 0, "KaishiYuyueShijian",
				"08:00", "JieshuYuyueShijian", "18:00", "Kemu", s.subject, "IsYunxuKuakemu", s.crossSubject,
				"shenhe_panding", 1, "Quanxian_xueche", "1", "Quanxian_peilian", "0", "QuxiaoDingdanShichang",
				s.cancelMinutes);
	}

	private String carText(Coach c) {
		return c.car + " " + ("c2".equals(c.carType) ? "C2自动挡" : "C1手动挡");
	}

	private Map<String, Object> coachRow(Coach c, double km) {
		return Json.obj("Uid", c.id, "JiaolianId", c.number, "Kemu", c.subject, "Jiedanshu", store.served(c),
				"Jiaoling", c.years, "Xingji", c.star, "Xingming", c.name, "Touxiang", c.avatar, "Jiguan", c.home,
				"JxId", c.school.id, "Dianhua", c.phone, "Address", c.school.address, "Chepai", c.plate,
				"Jiaxiaomingcheng", c.school.name, "Tichengbili", c.commission, "Shi", cityCode(c.school),
				"IsPersonalAlipay", 0, "YuyuerenshuShengyu", store.openPlaces(c), "Jiaolianchexing", carText(c),
				"Lng", String.valueOf(c.lng), "Lat", String.valueOf(c.lat), "Xian", c.school.district, "ShiduanJiage",
				c.price2 + "元/学时", "ZengzhiFuwu", c.service, "Juli", round2(km));
	}

	private Map<String, Object> orderRow(Order o) {
		return Json.obj("DingdanId", o.id, "Danhao", o.created.format(DateTimeFormatter.BASIC_ISO_DATE) + o.id,
				"Leixing", "预约学车", "Kemu", o.subject, "Xiadanshijian", fmt(o.created, Store.TIME), "Yuyueshijian",
				o.date.format(Store.DAY), "Shijianduan", o.period, "Zhuangtai", o.state, "Zongjine", o.total,
				"Xingming", o.coach == null ? "" : o.coach.name, "Jid", o.coach == null ? 0 : o.coach.id, "Yuekouchu",
				o.paid, "Youhuiquan", 0, "Xianjin", 0, "Xingji", o.stars, "Mokuai", o.module, "Chexing",
				o.coach == null ? "" : carText(o.coach));
	}

	private static Map<String, Object> note(Store.Note n) {
		return Json.obj("Mid", n.id, "Biaoti", n.title, "Neirong", n.text, "Images", n.image);
	}

	// ---------------------------------------------------------------- login & profile

	private Object getIdentifyingCode(Params p) {
		String mobile = p.str("mobile");
		if (!mobile.matches("\\d{11}"))
			return msg(0);
		store.newCode(mobile);
		return msg(1);
	}

	/** Success: the student (Mine) with msg 1; unknown phone → a new student without name; frozen → 7; wrong code → 5. */
	private Object identifyingCodeLogin(Params p) {
		String mobile = p.str("mobile"), code = store.codes.get(mobile);
		if (mobile.isEmpty() || code == null || !code.equals(p.str("yzm")))
			return msg(5);
		Student s = store.studentByPhone(mobile);
		if (s == null)
			s = store.newStudent(mobile);
		if (s.frozen)
			return msg(7);
		store.codes.remove(mobile);
		Map<String, Object> reply = Json.obj("msg", 1);
		reply.putAll(mine(s));
		reply.put("ImeiStatus", "1");
		return reply;
	}

	private Object setName(Params p) {
		Student s = store.student(p.num("uid"));
		if (s == null || p.str("name").isEmpty())
			return msg(0);
		s.name = p.str("name");
		return msg(1);
	}

	/** A push to a phone: kept, and a notice for the student with that phone. */
	private Object pushOrder(Params p) {
		String content = p.str("content"), phone = p.str("mobile");
		store.pushes.add(new Store.Push(content, p.str("extras"), p.num("targetType"), phone, store.now()));
		Student s = phone.isEmpty() ? null : store.studentByPhone(phone);
		if (s != null)
			store.addNotice(s, content.contains("：") ? content.substring(0, content.indexOf('：')) : "消息提醒", content);
		return msg(1);
	}

	private Object queryMineDetail(Params p) {
		Student s = store.student(p.num("uid"));
		return s == null ? msg(2) : mine(s);
	}

	private Object queryBaomingState(Params p) {
		Student s = store.studentByPhone(p.str("mobile"));
		if (s == null)
			return Json.obj("msg", 0, "jxid", 0, "Kemu", "", "Yue", 0);
		return Json.obj("msg", s.feePaid ? 1 : 0, "jxid", s.schoolId, "Kemu", s.subject, "Yue", s.balance);
	}

	private Object updatePassword(Params p) {
		Student s = store.student(p.num("uid"));
		if (s == null)
			return msg(2);
		if (!s.password.equals(p.str("oldPassword")))
			return msg(3);
		if (p.str("newPassword").isEmpty())
			return msg(0);
		s.password = p.str("newPassword");
		return msg(1);
	}

	/** Moves the student on to subject three; the remaining subject-two lessons are cleared. */
	private Object changeSubject(Params p) {
		Student s = store.student(p.num("uid"));
		if (s == null)
			return msg(0);
		s.k2Max = Math.max(1, store.used(s, "科二"));
		s.subject = "科三";
		return msg(1);
	}

	/** 1 done, 0 missing fields, 2 fee already paid, 3 no such student, 4 no such school. */
	private Object wanshanInfo(Params p) {
		School school = store.school(p.num("jiaxiaobianhao"));
		Student s = store.studentByPhone(p.str("mobile"));
		if (school == null)
			return msg(4);
		if (s == null)
			return msg(3);
		if (s.feePaid)
			return msg(2);
		if (p.str("name").isEmpty() || p.str("idCard").isEmpty())
			return msg(0);
		s.name = p.str("name");
		s.idCard = p.str("idCard");
		s.schoolId = school.id;
		return msg(1);
	}

	// ---------------------------------------------------------------- schools & coaches

	private Object querySchool(Params p) {
		double lng = p.dbl("lng", FIX_LNG), lat = p.dbl("lat", FIX_LAT);
		String city = p.str("city");
		List<School> list = store.schools.stream().filter(s -> city.isEmpty() || s.city.equals(city))
				.sorted(Comparator.comparingDouble(s -> km(lng, lat, s.lng, s.lat))).toList();
		return all(list, s -> Json.obj("JxId", s.id, "JiaxiaoJiancheng", s.name, "Juli", round2(km(lng, lat, s.lng, s.lat)),
				"Jiaolianshuliang", store.coaches.stream().filter(c -> c.school == s).count(), "Sheng", s.province,
				"Chengshi", s.city, "Jiaxiaoxingji", s.stars, "Vip", s.vip, "Lng", s.lng, "Lat", s.lat,
				"YuyueshiduanMaxDay", s.maxDays, "jiaxiaobianhao", s.id, "XueyuanJiaxiaobianhao", s.id));
	}

	private Object queryCity(Params p) {
		String city = p.str("city");
		return page(store.areas.stream().filter(a -> city.isEmpty() || a.city().equals(city)).toList(), p,
				a -> Json.obj("Id", a.id(), "Chengshi", a.city(), "DisName", a.name()));
	}

	/** Sort codes: smart, nearest, most popular, highest rated. */
	private Comparator<Coach> coachOrder(String kind, Map<Coach, Double> km) {
		return switch (kind) {
		case "nearest" -> Comparator.comparingDouble(km::get);
		case "popular" -> Comparator.comparingInt((Coach c) -> store.served(c)).reversed();
		case "rated" -> Comparator.comparingDouble((Coach c) -> c.star).reversed().thenComparingDouble(km::get);
		default -> Comparator.comparingDouble((Coach c) -> c.star * 2 + Math.min(store.served(c), 200) / 100.0 - km.get(c) / 2)
				.reversed();
		};
	}

	private Map<Coach, Double> distances(List<Coach> list, double lng, double lat) {
		Map<Coach, Double> km = new HashMap<>();
		list.forEach(c -> km.put(c, km(lng, lat, c.lng, c.lat)));
		return km;
	}

	/** A school's coaches (marker tap); sort 1 smart, 2 nearest, 3 most popular, 4 highest rated. */
	private Object queryCoachList(Params p) {
		double lng = p.dbl("lng", FIX_LNG), lat = p.dbl("lat", FIX_LAT);
		List<Coach> list = store.coaches.stream().filter(c -> c.school.id == p.num("jiaxiaobianhao")).toList();
		Map<Coach, Double> km = distances(list, lng, lat);
		String kind = switch (p.num("sort")) {
		case 2 -> "nearest";
		case 3 -> "popular";
		case 4 -> "rated";
		default -> "smart";
		};
		return page(list.stream().sorted(coachOrder(kind, km)).toList(), p, c -> coachRow(c, km.get(c)));
	}

	/**
	 * Coaches near the user (CoachListActivity): within distance km; subject "0" any, "2" 科目二, "3"
	 * 科目三, "23" both, "5" 模拟, "6" 科目四; name search; car c1/c2; district; a date with an open
	 * slot. Sort 5 smart, 3 nearest, 2 most popular, 6 highest rated.
	 */
	private Object queryCoachsNear(Params p) {
		double lng = p.dbl("lng", FIX_LNG), lat = p.dbl("lat", FIX_LAT);
		int distance = p.num("distance");
		String subject = p.str("subject"), search = p.str("search"), car = p.str("car").toLowerCase(),
				xian = p.str("xian");
		LocalDate date;
		try {
			date = p.str("date").isEmpty() ? null : LocalDate.parse(p.str("date"), Store.DAY);
		} catch (RuntimeException e) {
			date = null;
		}
		LocalDate day = date;
		Map<Coach, Double> km = distances(store.coaches, lng, lat);
		List<Coach> list = store.coaches.stream()
				.filter(c -> distance <= 0 || km.get(c) <= distance)
				.filter(c -> switch (subject) {
				case "2" -> c.subject.contains("二");
				case "3" -> c.subject.contains("三");
				case "23" -> c.subject.contains("二") && c.subject.contains("三");
				case "5" -> c.subject.contains("模拟");
				case "6" -> c.subject.contains("四");
				default -> true;
				})
				.filter(c -> search.isEmpty() || c.name.contains(search))
				.filter(c -> !(car.equals("c1") || car.equals("c2")) || c.carType.equals(car))
				.filter(c -> xian.isEmpty() || c.school.district.equals(xian))
				.filter(c -> day == null || store.slots(c, day).stream().anyMatch(store::bookable))
				.sorted(coachOrder(switch (p.num("sort")) {
				case 3 -> "nearest";
				case 2 -> "popular";
				case 6 -> "rated";
				default -> "smart";
				}, km)).toList();
		return page(list, p, c -> coachRow(c, km.get(c)));
	}

	private Object queryCoachDetail(Params p) {
		Coach c = store.coach(p.num("jid"));
		if (c == null)
			return msg(0);
		School s = c.school;
		return Json.obj("Uid", c.id, "JiaolianId", c.number, "Kemu", c.subject, "Jiedanshu", store.served(c), "Jiaoling",
				c.years, "Xingji", c.star, "Xingming", c.name, "Touxiang", c.avatar, "Tichengbili",
				c.commission, "Dianhua", c.phone, "Shi", cityCode(s), "Jiaolianchexing", carText(c), "Jiguan", c.home,
				"Jiaxiaomingcheng", s.name, "IsPersonalAlipay", 0, "ZhuceJiaolianshu",
				store.coaches.stream().filter(x -> x.school == s).count(), "JiaxiaoLng", s.lng, "JiaxiaoLat", s.lat,
				"Xian", s.district, "Address", s.address, "jiaxiaobianhao", s.id, "shoufeitype", 0, "baomingfeitype",
				s.feeType);
	}

	/** range 0 all, 1 good (4-5 stars), 2 middle (3), 3 bad (1-2); newest first. */
	private Object queryReviewList(Params p) {
		int range = p.num("range");
		List<Store.Review> list = store.reviews.stream().filter(r -> r.coach.id == p.num("jid"))
				.filter(r -> range == 1 ? r.stars >= 4 : range == 2 ? r.stars == 3 : range == 3 ? r.stars <= 2 : true)
				.sorted(Comparator.comparing((Store.Review r) -> r.time).reversed()).toList();
		return page(list, p, r -> Json.obj("Jpid", r.id, "Xingji", r.stars, "Shijian", fmt(r.time, Store.MINUTES),
				"Pingjia", r.text));
	}

	private Object queryBaoqian(Params p) {
		List<Map.Entry<String, Integer>> list = new ArrayList<>(store.tags.getOrDefault(p.num("jid"), Map.of()).entrySet());
		list.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
		return all(list, e -> Json.obj("showinfo", e.getKey(), "a2", e.getValue()));
	}

	// ---------------------------------------------------------------- booking

	/** Seven dates from today (the app shows all but the last two). */
	private Object getTimeTitle(Params p) {
		if (store.coach(p.num("jid")) == null)
			return all(List.of(), x -> x);
		List<LocalDate> days = new ArrayList<>();
		for (int i = 0; i < 7; i++)
			days.add(store.today().plusDays(i));
		return all(days, d -> Json.obj("Riqi", d.format(Store.DAY), "week", WEEK[d.getDayOfWeek().getValue() - 1]));
	}

	private Object getDateContent(Params p) {
		Coach c = store.coach(p.num("jid"));
		LocalDate day;
		try {
			day = LocalDate.parse(p.str("riqi"), Store.DAY);
		} catch (RuntimeException e) {
			day = null;
		}
		if (c == null || day == null)
			return all(List.of(), x -> x);
		boolean both = c.subject.contains("二") && c.subject.contains("三");
		return all(store.slots(c, day), s -> {
			Map<String, Object> row = Json.obj("YuyueId", String.valueOf(s.id), "Yuyuerenshu", String.valueOf(s.booked),
					"YuyuerenshuMax", String.valueOf(s.max), "Shiduan", s.text(), "Zhuangtai",
					String.valueOf(store.state(s)), "Jiage", String.valueOf(both || !c.subject.contains("三") ? c.price2 : c.price3),
					"Kemu", c.subject);
			if (both)
				row.put("Jiage2", String.valueOf(c.price3));
			return row;
		});
	}

	private Object order(Params p) {
		Store.Booking b = store.book(store.student(p.num("xid")), store.coach(p.num("jid")), p.str("kemu"), p.str("riqi"),
				p.str("shiduans"), p.str("yuyueIds"));
		if (b.code() != 1)
			return Json.obj("msg", b.code(), "yuyuezhuangtaiinfo", b.info());
		return Json.obj("msg", 1, "orderid", b.orders().stream().map(o -> String.valueOf(o.id)).collect(Collectors.joining(",")),
				"Shijianduan", b.orders().stream().map(o -> o.period).collect(Collectors.joining(",")),
				"DingdanZongjine", String.valueOf(b.orders().stream().mapToInt(o -> o.total).sum()),
				"Kemu", b.orders().get(0).subject);
	}

	private static final Pattern PERIOD = Pattern.compile("(\\d{1,3}):(\\d{2})-(\\d{1,3}):(\\d{2})");

	/** One-click order: an order waiting for a coach of the school (state 0) on that day and period. */
	private Object easyOrder(Params p) {
		Student s = store.student(p.num("xid"));
		School school = store.school(p.num("jxid") != 0 ? p.num("jxid") : s == null ? 0 : s.schoolId);
		Matcher m = PERIOD.matcher(p.str("shiduan"));
		LocalDate day;
		try {
			day = LocalDate.parse(p.str("riqi"), Store.DAY);
		} catch (RuntimeException e) {
			day = null;
		}
		if (s == null || s.frozen || school == null || day == null || day.isBefore(store.today()) || !m.matches())
			return msg(0);
		String period = String.format("%02d:%s-%02d:%s", Integer.parseInt(m.group(1)), m.group(2),
				Integer.parseInt(m.group(3)), m.group(4));
		LocalDate d = day;
		if (store.ordersOf(s).stream().anyMatch(o -> o.state == Store.WAITING && d.equals(o.date) && period.equals(o.period)))
			return msg(0);
		String kemu = Store.subjectKey(p.str("kemu").isEmpty() ? "科目二" : p.str("kemu"));
		Order o = store.newOrder(s, null, "科三".equals(kemu) ? "科目三" : "科目二", day, period, Store.WAITING);
		o.total = "科三".equals(kemu) ? school.price3 : school.price2;
		return msg(1);
	}

	/** School sign-up: 1 done, 2 phone already signed up, 0 missing name or bad phone. */
	private Object book(Params p) {
		String name = p.str("name"), mobile = p.str("mobile");
		if (name.isEmpty() || !mobile.matches("\\d{11}"))
			return msg(0);
		if (store.signUps.stream().anyMatch(s -> s.phone().equals(mobile)))
			return msg(2);
		store.signUps.add(new Store.SignUp(p.str("province"), p.str("city"), p.str("district"), name, mobile,
				p.str("style"), store.now()));
		return msg(1);
	}

	// ---------------------------------------------------------------- orders

	private List<Order> newestFirst(Student s) {
		return store.ordersOf(s).stream()
				.sorted(Comparator.comparing((Order o) -> o.created).thenComparingInt(o -> o.id).reversed()).toList();
	}

	/** The student's orders in the state asked for (3 unpaid, 7 paid, 8 reviewed, 11 refund requested). */
	private Object queryStudentOrderCurr(Params p) {
		int state = p.num("state");
		return page(newestFirst(store.student(p.num("xid"))).stream().filter(o -> o.state == state).toList(), p,
				this::orderRow);
	}

	private Object queryStudentOrderHistory(Params p) {
		return page(newestFirst(store.student(p.num("xid"))), p, this::orderRow);
	}

	// ---------------------------------------------------------------- progress

	private Object getPlan(Params p) {
		Student s = store.student(p.num("xid"));
		if (s == null)
			return msg(0);
		int k2 = store.used(s, "科二"), k3 = store.used(s, "科三");
		return Json.obj("kemu2", k2, "kemu3", k3, "YuyuekeshiKemu2Max", s.k2Max, "YuyuekeshiKemu3Max", s.k3Max,
				"kemu2Minute", k2 * 60, "kemu3Minute", k3 * 60, "Kemu2MinuteMax", s.k2Max * 60, "Kemu3MinuteMax",
				s.k3Max * 60, "KeshiMoshi", s.lessonMode);
	}

	/** Coaches' remarks on the student for one subject ("科二"/"科三"), newest first. */
	private Object queryCoachReviewList(Params p) {
		Student s = store.student(p.num("xid"));
		String kemu = Store.subjectKey(p.str("kemu"));
		return page(store.remarks.stream().filter(r -> r.student() == s && Store.subjectKey(r.subject()).equals(kemu))
				.sorted(Comparator.comparing(Store.Remark::time).reversed()).toList(), p,
				r -> Json.obj("Jpid", r.id(), "Xingming", r.coach().name, "Shijian", fmt(r.time(), Store.MINUTES),
						"Touxiang", r.coach().avatar, "Pingjia", r.text()));
	}

	// ---------------------------------------------------------------- money

	/** msg: the saved Alipay account ("0" none); djjine: the amount held by pending withdrawals. */
	private Object getDrawInfo(Params p) {
		Student s = store.student(p.num("xid"));
		if (s == null)
			return Json.obj("msg", "0", "djjine", "0");
		int held = store.withdrawals.stream().filter(w -> w.student == s && (w.state == 0 || w.state == 11))
				.mapToInt(w -> w.amount).sum();
		return Json.obj("msg", s.alipay, "djjine", String.valueOf(held));
	}

	/** A withdrawal request: a whole amount, not above the balance; the amount leaves the balance, pending. */
	private Object drawMoney(Params p) {
		Student s = store.student(p.num("xid"));
		String account = p.str("account"), amount = p.str("amount");
		if (s == null || account.isEmpty() || !amount.matches("\\d{1,9}"))
			return msg(0);
		int sum = Integer.parseInt(amount);
		if (sum <= 0 || sum > s.balance)
			return msg(0);
		s.balance -= sum;
		s.alipay = account;
		Store.Withdrawal w = new Store.Withdrawal();
		w.student = s;
		w.amount = sum;
		w.state = 0;
		w.time = store.now();
		w.account = account;
		store.withdrawals.add(w);
		return msg(1);
	}

	/** Recharges of a channel: "Z" Alipay, "W" WeChat (empty: all). */
	private Object queryChongzhi(Params p) {
		Student s = store.student(p.num("xid"));
		String channel = p.str("channel");
		return page(store.recharges.stream().filter(r -> r.student() == s && (channel.isEmpty() || r.channel().equals(channel)))
				.sorted(Comparator.comparing(Store.Recharge::time).reversed()).toList(), p,
				r -> Json.obj("id", r.id(), "shijian", fmt(r.time(), Store.TIME), "jiaoyijine", String.valueOf(r.amount()),
						"jiaoyihao", r.tradeNo()));
	}

	private Object queryFeiyong(Params p) {
		Student s = store.student(p.num("xid"));
		List<Store.Fee> list = new ArrayList<>(store.fees.stream().filter(f -> f.student() == s).toList());
		Collections.reverse(list); // newest first
		return page(list, p, f -> Json.obj("Xingming", f.coach(), "Shishoujine", String.valueOf(f.amount()), "Shijianduan",
				f.period(), "Kemu", f.subject()));
	}

	private Object queryTixian(Params p) {
		Student s = store.student(p.num("xid"));
		return page(store.withdrawals.stream().filter(w -> w.student == s)
				.sorted(Comparator.comparing((Store.Withdrawal w) -> w.time).reversed()).toList(), p,
				w -> Json.obj("txzhuangtai", w.state, "txtime", fmt(w.time, Store.TIME), "txjine", String.valueOf(w.amount)));
	}

	// ---------------------------------------------------------------- feedback, messages, mall, activities

	private List<Store.Feedback> feedbackOf(Student s) {
		return store.feedbacks.stream().filter(f -> f.student == s)
				.sorted(Comparator.comparing((Store.Feedback f) -> f.time).thenComparingInt(f -> f.id).reversed()).toList();
	}

	private Object queryFeedback(Params p) {
		return page(feedbackOf(store.student(p.num("xid"))), p, f -> Json.obj("Fid", f.id, "Neirong", f.text, "Huifu",
				f.reply, "Shijian", fmt(f.time, Store.MINUTES), "Huifushijian", fmt(f.replyTime, Store.MINUTES)));
	}

	private Object writeFeedBack(Params p) {
		Student s = store.student(p.num("xid"));
		if (s == null || p.str("content").isEmpty())
			return msg(0);
		store.addFeedback(s, p.str("content"), store.now());
		return msg(1);
	}

	private Object queryMall(Params p) {
		int type = p.num("type");
		return page(store.mall.stream().filter(i -> type <= 0 || i.type() == type).toList(), p,
				i -> Json.obj("SId", i.id(), "Mingcheng", i.name(), "Jianjie", i.intro(), "Jiage", i.price()));
	}

	private Object queryMessage(Params p) {
		int type = p.num("type");
		return page(store.messages.stream().filter(m -> type <= 0 || m.type == type).toList(), p, BackendServer::note);
	}

	private Object queryNotice(Params p) {
		Student s = store.student(p.num("uid"));
		return page(store.notices.stream().filter(n -> n.student == s && s != null)
				.sorted(Comparator.comparingInt((Store.Note n) -> n.id).reversed()).toList(), p, BackendServer::note);
	}

	/** Deletes the notices whose ids are listed ("3,7,9"): 1 if any was deleted. */
	private Object deleteNotice(Params p) {
		List<String> ids = List.of(p.str("mids").split(","));
		return msg(store.notices.removeIf(n -> ids.contains(String.valueOf(n.id))) ? 1 : 0);
	}

	private Object queryActList(Params p) {
		return page(store.acts, p, a -> Json.obj("ID", a.id(), "huodongmingcheng", a.title(), "huodongneirong",
				a.content(), "tupian", a.image(), "zhuti_name", a.theme(), "jiangli", a.reward()));
	}

	private Object queryVersion() {
		Store.Version v = store.version;
		return Json.obj("BanbenId", v.id(), "Banbenhao", v.number(), "DownUrl", url() + v.url(), "XiangQing", v.detail(),
				"VersionCode", v.code(), "Gengxinneirong", v.changes(), "VersionName", v.name(), "IsQiangzhiUpdateApp",
				v.forced());
	}

	// ---------------------------------------------------------------- page and pictures

	private String feedbackPage(int uid) {
		Student s = store.student(uid);
		StringBuilder sb = new StringBuilder(
				"<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>意见反馈中心</title></head><body><h1>意见反馈中心</h1>");
		if (s == null) {
			sb.append("<p>没有此学员</p>");
		} else {
			List<Store.Feedback> list = feedbackOf(s);
			sb.append("<p>").append(html(s.name.isEmpty() ? s.phone : s.name)).append("的反馈（共").append(list.size())
					.append("条）</p><ul>");
			for (Store.Feedback f : list)
				sb.append("<li>").append(html(f.text)).append("（").append(f.reply.isEmpty() ? "处理中" : "已处理")
						.append("）</li>");
			sb.append("</ul>");
		}
		return sb.append("</body></html>").toString();
	}

	private static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** A solid-colour PNG for a picture the state names (avatars, activities, the ad), else null. */
	private byte[] image(String name) {
		boolean ad = name.equals(store.adPicture);
		boolean known = ad || store.coaches.stream().anyMatch(c -> c.avatar.equals(name))
				|| store.students.stream().anyMatch(s -> s.avatar.equals(name))
				|| store.acts.stream().anyMatch(a -> a.image().equals(name));
		return known ? png(ad ? 320 : 64, ad ? 120 : 64, 0x404040 | (name.hashCode() & 0xBFBFBF)) : null;
	}

	static byte[] png(int width, int height, int rgb) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
				byte[] row = new byte[1 + width * 3];
				for (int x = 0; x < width; x++) {
					row[1 + 3 * x] = (byte) (rgb >> 16);
					row[2 + 3 * x] = (byte) (rgb >> 8);
					row[3 + 3 * x] = (byte) rgb;
				}
				for (int y = 0; y < height; y++)
					z.write(row);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			// IHDR: size, 8 bits per channel, colour type 2 (RGB), default compression/filter/no interlace
			chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[] { 8, 2, 0, 0, 0 }).array());
			chunk(out, "IDAT", raw.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(ISO_8859_1);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(t);
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
