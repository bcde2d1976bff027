// Stand-in for the app's backend (part of stubs/backend): its in-memory state, seed and rules.
package backend;

import java.security.SecureRandom;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The stand-in backend's state: rows held in memory, seeded in code at start relative to the
 * clock's today (Xi'an around lng 108.94, lat 34.34), and the rules the writes follow. Public
 * fields and finders so that tests can read and arrange it. Callers lock on the store.
 */
public class Store {
	public static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	public static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	/** An order left unpaid this long is dropped. */
	public static final int UNPAID_MINUTES = 10;
	/** Lesson slots of a day: 08:00-09:00 … 17:00-18:00. */
	public static final int FIRST_HOUR = 8, LAST_HOUR = 17;
	/** Order states (OrderAdapter's labels for e学车). */
	public static final int WAITING = 0, CANCELLED = 2, UNPAID = 3, SERVING = 5, UNREVIEWED = 6, PAID = 7,
			REVIEWED = 8, REFUND = 11;

	/** Every rule reads the time from here; tests may swap it (e.g. Clock.offset) to age unpaid orders. */
	public Clock clock = Clock.systemDefaultZone();

	public LocalDateTime now() {
		return LocalDateTime.now(clock);
	}

	public LocalDate today() {
		return now().toLocalDate();
	}

	// ---------------------------------------------------------------- rows

	public static class School {
		public int id, stars, vip, maxDays = 7, feeType, price2 = 120, price3 = 130;
		public String name, province, city, district, address;
		public double lng, lat;
	}

	public static class Coach {
		public int id, years, served, price2, price3;
		public String number, name, subject, avatar, home, phone, plate, car, carType, service;
		public School school;
		public double star, lng, lat, commission = 0.15;
		public boolean frozen;
		public DayOfWeek restDay;
	}

	public static class Student {
		public int id, coupons, coins, balance, sex = 1, schoolId;
		public String name = "", phone, password = "", avatar, subject = "科二", idCard = "", alipay = "0";
		/** Lessons used before the orders held here, and the maxima (one lesson = 60 minutes). */
		public int k2Used, k3Used, k2Max = 20, k3Max = 16, lessonMode = 0;
		public int cancelMinutes = 120, dailyMax = 4, crossSubject = 0;
		public boolean feePaid, frozen;
	}

	public static class Slot {
		public int id, hour, max, booked;
		public Coach coach;
		public LocalDate date;
		/** rest: the coach's day off or lunch hour (state 4); taken: booked outside the app (state 2). */
		public boolean rest, taken;

		public String text() {
			return String.format("%02d:00-%02d:00", hour, hour + 1);
		}
	}

	public static class Order {
		public int id, state, total, paid, stars, module = 0;
		public Student student;
		public Coach coach; // null for a one-click order no coach has taken yet
		public String subject, period;
		public LocalDate date;
		public LocalDateTime created;
		public Slot slot;

		/** When the lesson starts: the date at the hour the period text begins with. */
		public LocalDateTime start() {
			return date.atTime(Integer.parseInt(period.substring(0, 2)), 0);
		}
	}

	public static class Review {
		public int id, stars;
		public Coach coach;
		public Student student;
		public String text;
		public LocalDateTime time;
	}

	/** A notice (student != null, queryNotice) or a general message (by type, queryMessage). */
	public static class Note {
		public int id, type;
		public Student student;
		public String title, text, image = "";
	}

	public static class Feedback {
		public int id;
		public Student student;
		public String text, reply = "";
		public LocalDateTime time, replyTime;
	}

	public static class Withdrawal {
		public Student student;
		public LocalDateTime time;
		public int amount, state; // 0 pending, 10 refused, 11 approved, 20 not passed, 21 done
		public String account;
	}

	public record Area(int id, String city, String name) {}

	public record Item(int id, int type, String name, String intro, int price) {}

	public record Recharge(int id, Student student, String channel, LocalDateTime time, int amount, String tradeNo) {}

	public record Fee(int order, Student student, String coach, int amount, String period, String subject) {}

	public record Remark(int id, Student student, Coach coach, String subject, LocalDateTime time, String text) {}

	public record Act(int id, String title, String content, String image, String theme, String reward) {}

	public record SignUp(String province, String city, String district, String name, String phone, String style,
			LocalDateTime time) {}

	public record Push(String content, String extras, int target, String phone, LocalDateTime time) {}

	public record Version(int id, String number, String url, String detail, int code, String changes, String name,
			int forced) {}

	// ---------------------------------------------------------------- state

	public final List<School> schools = new ArrayList<>();
	public final List<Coach> coaches = new ArrayList<>();
	public final List<Student> students = new ArrayList<>();
	public final List<Order> orders = new ArrayList<>();
	public final List<Review> reviews = new ArrayList<>();
	/** Review tags per coach id: tag → count. */
	public final Map<Integer, Map<String, Integer>> tags = new HashMap<>();
	public final List<Note> notices = new ArrayList<>();
	public final List<Note> messages = new ArrayList<>();
	public final List<Item> mall = new ArrayList<>();
	public final List<Recharge> recharges = new ArrayList<>();
	public final List<Fee> fees = new ArrayList<>();
	public final List<Withdrawal> withdrawals = new ArrayList<>();
	public final List<Remark> remarks = new ArrayList<>();
	public final List<Act> acts = new ArrayList<>();
	public final List<Feedback> feedbacks = new ArrayList<>();
	public final List<SignUp> signUps = new ArrayList<>();
	public final List<Push> pushes = new ArrayList<>();
	public final List<Area> areas = new ArrayList<>();
	/** Sign-up open per city (IsKaitongbaoming) and the customer-service QQ group per district. */
	public final Map<String, Integer> signUpOpen = new HashMap<>();
	public final Map<String, String> districtQQ = new HashMap<>();
	/** The last verification code sent to each phone (the SMS gateway's stand-in). */
	public final Map<String, String> codes = new HashMap<>();
	/** Lesson slots, made on first use per coach and day: key "coachId/yyyy-MM-dd". */
	public final Map<String, List<Slot>> slots = new HashMap<>();
	public Version version;
	public String adPicture = "ad.png";

	private final Random random = new SecureRandom();
	private int nextSlot = 9001, nextOrder = 7001, nextReview = 1, nextNote = 301, nextFeedback = 201,
			nextStudent = 1001;

	public Store() {
		seed();
	}

	// ---------------------------------------------------------------- finders

	public School school(int id) {
		return schools.stream().filter(s -> s.id == id).findFirst().orElse(null);
	}

	public Coach coach(int id) {
		return coaches.stream().filter(c -> c.id == id).findFirst().orElse(null);
	}

	public Student student(int id) {
		return students.stream().filter(s -> s.id == id).findFirst().orElse(null);
	}

	public Student studentByPhone(String phone) {
		return students.stream().filter(s -> s.phone.equals(phone.trim())).findFirst().orElse(null);
	}

	public Order order(int id) {
		return orders.stream().filter(o -> o.id == id).findFirst().orElse(null);
	}

	public List<Order> ordersOf(Student s) {
		return orders.stream().filter(o -> o.student == s).toList();
	}

	public Slot slot(int id) {
		return slots.values().stream().flatMap(List::stream).filter(s -> s.id == id).findFirst().orElse(null);
	}

	/** The day's slots of a coach, made on first use (rest hours, outside bookings, seeded counts). */
	public List<Slot> slots(Coach c, LocalDate date) {
		return slots.computeIfAbsent(c.id + "/" + date, k -> {
			List<Slot> day = new ArrayList<>();
			long d = date.toEpochDay();
			for (int h = FIRST_HOUR; h <= LAST_HOUR; h++) {
				Slot s = new Slot();
				s.id = nextSlot++;
				s.coach = c;
				s.date = date;
				s.hour = h;
				s.max = h == 10 || h == 15 ? 2 : 1;
				s.rest = h == 12 || date.getDayOfWeek() == c.restDay;
				s.taken = (c.id + d + h) % 9 == 0;
				s.booked = (c.id + 3 * d + h) % 7 == 0 ? s.max : s.max > 1 ? (int) ((c.id + d + h) % 2) : 0;
				day.add(s);
			}
			return day;
		});
	}

	public Slot slot(Coach c, LocalDate date, int hour) {
		return slots(c, date).stream().filter(s -> s.hour == hour).findFirst().orElse(null);
	}

	/** 1 bookable, 2 booked by someone else, 3 time has passed, 4 coach's rest. */
	public int state(Slot s) {
		if (!now().isBefore(s.date.atTime(s.hour, 0)))
			return 3;
		return s.rest ? 4 : s.taken ? 2 : 1;
	}

	public boolean bookable(Slot s) {
		return state(s) == 1 && s.booked < s.max;
	}

	/** Places the coach's slots of the next seven days still open to a booking. */
	public int openPlaces(Coach c) {
		int n = 0;
		for (int i = 0; i < 7; i++)
			for (Slot s : slots(c, today().plusDays(i)))
				if (state(s) == 1)
					n += Math.max(0, s.max - s.booked);
		return n;
	}

	/** Orders served: the seeded count plus this store's lessons with the coach. */
	public int served(Coach c) {
		return c.served + (int) orders.stream()
				.filter(o -> o.coach == c && (o.state == SERVING || o.state == UNREVIEWED || o.state == PAID
						|| o.state == REVIEWED))
				.count();
	}

	/** "科二" for any spelling of subject two ("科目二", "科二"), "科三" likewise, else the text as is. */
	public static String subjectKey(String subject) {
		String s = subject.replace("目", "");
		return s.contains("二") && !s.contains("三") ? "科二" : s.contains("三") && !s.contains("二") ? "科三" : s;
	}

	private static boolean live(Order o) {
		return o.state == UNPAID || o.state == SERVING || o.state == UNREVIEWED || o.state == PAID
				|| o.state == REVIEWED;
	}

	/** Lessons used per subject: the seeded count plus the student's live orders of that subject. */
	public int used(Student s, String subjectKey) {
		int base = "科二".equals(subjectKey) ? s.k2Used : "科三".equals(subjectKey) ? s.k3Used : 0;
		return base + (int) orders.stream()
				.filter(o -> o.student == s && live(o) && subjectKey(o.subject).equals(subjectKey)).count();
	}

	// ---------------------------------------------------------------- rules

	/** Drops orders left unpaid for UNPAID_MINUTES, giving their places back. Run before every reply. */
	public void dropExpired() {
		LocalDateTime limit = now().minusMinutes(UNPAID_MINUTES);
		orders.removeIf(o -> {
			boolean old = o.state == UNPAID && !o.created.isAfter(limit);
			if (old && o.slot != null)
				o.slot.booked = Math.max(0, o.slot.booked - 1);
			return old;
		});
	}

	/** Makes, keeps and prints a new random code for the phone. */
	public String newCode(String phone) {
		String code = String.format("%06d", random.nextInt(1_000_000));
		codes.put(phone, code);
		System.out.println("[backend] verification code for " + phone + ": " + code);
		return code;
	}

	public Student newStudent(String phone) {
		Student s = new Student();
		s.id = nextStudent++;
		s.phone = phone;
		s.avatar = "u" + s.id + ".png";
		students.add(s);
		return s;
	}

	/** Outcome of a booking: msg code, the text for codes the app shows as is, the orders made. */
	public record Booking(int code, String info, List<Order> orders) {
		static Booking refuse(int code, String info) {
			return new Booking(code, info, List.of());
		}
	}

	/**
	 * A booking of one coach's slots on one day (OrderDateActivity's codes): 3 slot over, 5 an
	 * unpaid order, 6 same period with another coach, 7 not the subject being studied, 8 daily
	 * maximum, 9 an unreviewed order, 10/11 subject two/three hours used up, 14 slot closed, 15
	 * coach frozen, 12 other (text in info). Success: one unpaid order per slot.
	 */
	public Booking book(Student st, Coach c, String subject, String day, String periods, String slotIds) {
		if (st == null)
			return Booking.refuse(0, "学员不存在");
		if (c == null)
			return Booking.refuse(0, "教练不存在");
		if (st.frozen)
			return Booking.refuse(16, "下单失败，你已被冻结，请联系驾校解冻");
		if (c.frozen)
			return Booking.refuse(15, "");
		LocalDate date;
		try {
			date = LocalDate.parse(day, DAY);
		} catch (RuntimeException e) {
			return Booking.refuse(12, "预约日期不正确");
		}
		List<Slot> chosen = new ArrayList<>();
		String[] ids = slotIds.split(","), texts = periods.split(",");
		for (int i = 0; i < Math.max(ids.length, texts.length); i++) {
			Slot s = i < ids.length ? slotOf(c, ids[i].trim()) : null;
			String text = i < texts.length ? texts[i].trim() : "";
			if (s == null)
				s = slots(c, date).stream().filter(x -> x.text().equals(text)).findFirst().orElse(null);
			if (s == null || !s.date.equals(date))
				return Booking.refuse(12, "预约时段不存在");
			if (!chosen.contains(s))
				chosen.add(s);
		}
		if (chosen.isEmpty())
			return Booking.refuse(12, "请选择要预约的时段");
		for (Slot s : chosen) {
			int state = state(s);
			if (state == 3)
				return Booking.refuse(3, "");
			if (state == 4)
				return Booking.refuse(14, "");
			if (state == 2)
				return Booking.refuse(12, "教练已被别人预约");
			if (s.booked >= s.max)
				return Booking.refuse(12, "该时段已约满");
		}
		List<Order> mine = ordersOf(st);
		if (mine.stream().anyMatch(o -> o.state == UNPAID))
			return Booking.refuse(5, "");
		if (mine.stream().anyMatch(o -> o.state == UNREVIEWED))
			return Booking.refuse(9, "");
		String key = subjectKey(subject.contains("二") && subject.contains("三") ? st.subject : subject);
		if (!key.equals(subjectKey(st.subject)))
			return Booking.refuse(7, "");
		if ("科二".equals(key) && used(st, key) + chosen.size() > st.k2Max)
			return Booking.refuse(10, "");
		if ("科三".equals(key) && used(st, key) + chosen.size() > st.k3Max)
			return Booking.refuse(11, "");
		for (Slot s : chosen)
			for (Order o : mine)
				if ((o.state == UNPAID || o.state == PAID || o.state == SERVING) && date.equals(o.date)
						&& s.text().equals(o.period))
					return o.coach == c ? Booking.refuse(12, "您已预约该时段") : Booking.refuse(6, "");
		long sameDay = mine.stream().filter(o -> live(o) && date.equals(o.date)).count();
		if (sameDay + chosen.size() > st.dailyMax)
			return Booking.refuse(8, "");
		List<Order> made = new ArrayList<>();
		for (Slot s : chosen) {
			Order o = newOrder(st, c, "科三".equals(key) ? "科目三" : "科目二", date, s.text(), UNPAID);
			o.total = "科三".equals(key) ? c.price3 : c.price2;
			o.slot = s;
			s.booked++;
			made.add(o);
		}
		return new Booking(1, "", made);
	}

	private Slot slotOf(Coach c, String id) {
		try {
			Slot s = slot(Integer.parseInt(id));
			return s != null && s.coach == c ? s : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public Order newOrder(Student st, Coach c, String subject, LocalDate date, String period, int state) {
		Order o = new Order();
		o.id = nextOrder++;
		o.student = st;
		o.coach = c;
		o.subject = subject;
		o.date = date;
		o.period = period;
		o.state = state;
		o.created = now();
		orders.add(o);
		return o;
	}

	/** Orders named in a list like "7001,7002," that belong to the student, or null if one doesn't. */
	public List<Order> ordersIn(Student st, String ids) {
		List<Order> list = new ArrayList<>();
		for (String id : ids.split(",")) {
			if (id.isBlank())
				continue;
			Order o;
			try {
				o = order(Integer.parseInt(id.trim()));
			} catch (NumberFormatException e) {
				return null;
			}
			if (o == null || o.student != st)
				return null;
			list.add(o);
		}
		return list.isEmpty() ? null : list;
	}

	/** Pays unpaid orders from the balance: 1 paid (state 7), 2 balance too low, 3 no such unpaid order. */
	public int pay(Student st, String ids) {
		List<Order> list = st == null ? null : ordersIn(st, ids);
		if (list == null || list.stream().anyMatch(o -> o.state != UNPAID))
			return 3;
		int sum = list.stream().mapToInt(o -> o.total).sum();
		if (sum > st.balance)
			return 2;
		st.balance -= sum;
		for (Order o : list) {
			o.state = PAID;
			o.paid = o.total;
			fees.add(new Fee(o.id, st, o.coach.name, o.total, o.date.format(DAY) + " " + o.period, o.subject));
		}
		return 1;
	}

	/**
	 * Cancels unpaid or paid orders: 1 cancelled (places freed, payment back to the balance), 2 a
	 * lesson starts within the student's cancel window (QuxiaoDingdanShichang), 0 otherwise.
	 */
	public int cancel(Student st, String ids) {
		List<Order> list = st == null ? null : ordersIn(st, ids);
		if (list == null || list.stream().anyMatch(o -> o.state != UNPAID && o.state != PAID))
			return 0;
		LocalDateTime limit = now().plusMinutes(st.cancelMinutes);
		if (list.stream().anyMatch(o -> o.start().isBefore(limit)))
			return 2;
		for (Order o : list) {
			o.state = CANCELLED;
			st.balance += o.paid;
			fees.removeIf(f -> f.order() == o.id);
			o.paid = 0;
			if (o.slot != null)
				o.slot.booked = Math.max(0, o.slot.booked - 1);
		}
		return 1;
	}

	/** A review of a taken lesson (state 6 or 7) by its student: order → 8, coins +10, tags counted. */
	public int review(int coachId, Student st, int orderId, String text, int stars, String tagList) {
		Order o = order(orderId);
		if (st == null || o == null || o.student != st || o.coach == null || o.coach.id != coachId
				|| (o.state != UNREVIEWED && o.state != PAID) || text.isBlank() || stars < 1 || stars > 5)
			return 0;
		o.state = REVIEWED;
		o.stars = stars;
		st.coins += 10;
		addReview(o.coach, st, stars, text, now());
		for (String t : tagList.split(","))
			if (!t.isBlank())
				tags.computeIfAbsent(o.coach.id, k -> new LinkedHashMap<>()).merge(t.trim(), 1, Integer::sum);
		rate(o.coach);
		return 1;
	}

	public Review addReview(Coach c, Student st, int stars, String text, LocalDateTime time) {
		Review r = new Review();
		r.id = nextReview++;
		r.coach = c;
		r.student = st;
		r.stars = stars;
		r.text = text;
		r.time = time;
		reviews.add(r);
		return r;
	}

	/** A coach with reviews is rated by their average, to one decimal. */
	public void rate(Coach c) {
		reviews.stream().filter(r -> r.coach == c).mapToInt(r -> r.stars).average()
				.ifPresent(a -> c.star = Math.round(a * 10) / 10.0);
	}

	public Note addNotice(Student st, String title, String text) {
		Note n = new Note();
		n.id = nextNote++;
		n.student = st;
		n.title = title;
		n.text = text;
		notices.add(n);
		return n;
	}

	public Feedback addFeedback(Student st, String text, LocalDateTime time) {
		Feedback f = new Feedback();
		f.id = nextFeedback++;
		f.student = st;
		f.text = text;
		f.time = time;
		feedbacks.add(f);
		return f;
	}

	// ---------------------------------------------------------------- seed

	private School addSchool(int id, String name, String city, String district, String address, double lng,
			double lat, int stars, int feeType) {
		School s = new School();
		s.id = id;
		s.name = name;
		s.province = "陕西省";
		s.city = city;
		s.district = district;
		s.address = address;
		s.lng = lng;
		s.lat = lat;
		s.stars = stars;
		s.vip = stars == 5 ? 1 : 0;
		s.feeType = feeType;
		schools.add(s);
		return s;
	}

	private void addCoaches(School school, int firstId, String[] names, String[] subjects) {
		String[] homes = { "陕西西安", "陕西咸阳", "陕西宝鸡", "河南洛阳", "甘肃天水" };
		String[] cars = { "捷达", "桑塔纳", "爱丽舍" };
		for (int i = 0; i < names.length; i++) {
			Coach c = new Coach();
			c.id = firstId + i;
			c.number = String.format("J%04d", c.id);
			c.name = names[i];
			c.subject = subjects[i];
			c.avatar = "c" + c.id + ".png";
			c.home = homes[i % homes.length];
			c.phone = "139000" + String.format("%05d", c.id);
			c.plate = "陕A·J" + c.id;
			c.carType = i % 3 == 2 ? "c2" : "c1";
			c.car = "c2".equals(c.carType) ? "宝来自动挡" : cars[i % cars.length];
			c.service = i % 2 == 0 ? "免费接送" : "赠送模拟课";
			c.school = school;
			c.years = 3 + i * 7 % 10;
			c.served = 20 + i * 37 % 200;
			c.star = 3.5 + i % 4 * 0.5;
			c.price2 = school.price2 + i % 3 * 10;
			c.price3 = school.price3 + i % 3 * 10;
			c.lng = Math.round((school.lng + (i % 5 - 2) * 0.004) * 1e6) / 1e6;
			c.lat = Math.round((school.lat + (i / 5 - 1) * 0.003) * 1e6) / 1e6;
			c.restDay = DayOfWeek.of(1 + (c.id + 3) % 7);
			coaches.add(c);
		}
	}

	private Student addStudent(String name, String phone, int balance, int schoolId, boolean feePaid) {
		Student s = newStudent(phone);
		s.name = name;
		s.password = "123456";
		s.balance = balance;
		s.schoolId = schoolId;
		s.feePaid = feePaid;
		return s;
	}

	/** A seeded order starting at the given day and hour, on the coach's slot (kept open for it) if it has one. */
	private Order seedOrder(Student st, Coach c, LocalDateTime start, int state, int createdDaysAgo) {
		LocalDate date = start.toLocalDate();
		int hour = start.getHour();
		Order o = newOrder(st, c, c != null && "科三".equals(subjectKey(c.subject)) ? "科目三" : "科目二", date,
				String.format("%02d:00-%02d:00", hour, hour + 1), state);
		o.created = now().minusDays(createdDaysAgo).minusMinutes(createdDaysAgo == 0 ? 1 : 35);
		o.total = c == null ? 120 : c.price2;
		o.paid = state == UNPAID || state == WAITING || state == CANCELLED ? 0 : o.total;
		Slot s = c == null ? null : slot(c, date, hour);
		if (s != null && state != CANCELLED) {
			s.rest = false;
			s.taken = false;
			s.booked = Math.min(s.booked, s.max - 1) + 1;
			o.slot = s;
		}
		if (o.paid > 0)
			fees.add(new Fee(o.id, st, c.name, o.total, date.format(DAY) + " " + o.period, o.subject));
		return o;
	}

	private Order seedOrder(Student st, Coach c, int days, int hour, int state, int createdDaysAgo) {
		return seedOrder(st, c, today().plusDays(days).atTime(hour, 0), state, createdDaysAgo);
	}

	private void seed() {
		LocalDateTime now = now();
		// schools, districts, QQ groups, sign-up flags
		School yanta = addSchool(1201, "雁塔驾校", "西安市", "雁塔区", "雁塔区小寨东路12号", 108.948, 34.335, 5, 0);
		School beilin = addSchool(1202, "碑林驾校", "西安市", "碑林区", "碑林区南关正街8号", 108.935, 34.350, 4, 1);
		School weiyang = addSchool(1203, "未央驾校", "西安市", "未央区", "未央区凤城五路66号", 108.952, 34.375, 4, 0);
		School xianyang = addSchool(1301, "咸阳驾校", "咸阳市", "秦都区", "秦都区人民西路20号", 108.708, 34.330, 3, 0);
		String[][] districts = { { "西安市", "雁塔区", "碑林区", "未央区", "新城区", "莲湖区", "长安区" },
				{ "咸阳市", "秦都区", "渭城区" } };
		for (String[] city : districts)
			for (int i = 1; i < city.length; i++) {
				areas.add(new Area(areas.size() + 1, city[0], city[i]));
				districtQQ.put(city[i], String.valueOf(312450000 + areas.size()));
			}
		signUpOpen.put("西安市", 1);
		signUpOpen.put("咸阳市", 0);

		// coaches: 14 at 雁塔驾校, 21 within a few km of the default fix
		addCoaches(yanta, 501,
				new String[] { "王建国", "李明", "张伟", "刘洋", "陈刚", "杨帆", "赵磊", "黄勇", "周强", "吴斌", "徐涛", "孙浩", "马超", "朱军" },
				new String[] { "科目二三", "科目二", "科目二", "科目三", "科目二三", "科目二", "科目三", "科目二", "科目二三", "科目二", "科目三", "科目二",
						"科目二", "科目二" });
		addCoaches(beilin, 521, new String[] { "胡斌", "郭亮", "何平", "高峰" },
				new String[] { "科目二", "科目三", "科目二三", "科目二" });
		addCoaches(weiyang, 531, new String[] { "林涛", "罗军", "梁勇" }, new String[] { "科目二", "模拟", "科目三" });
		addCoaches(xianyang, 541, new String[] { "宋伟", "谢军" }, new String[] { "科目二", "科目三" });
		coach(514).frozen = true;

		// students: named with everything, unnamed, frozen, and a named one with no open orders
		Student zhang = addStudent("张三", "13800000001", 500, 1201, true);
		zhang.coupons = 2;
		zhang.coins = 30;
		zhang.alipay = "zhangsan@example.com";
		Student nameless = addStudent("", "13800000002", 0, 0, false);
		nameless.password = "";
		Student frozen = addStudent("王五", "13800000003", 100, 1201, true);
		frozen.frozen = true;
		Student li = addStudent("李四", "13800000004", 800, 1201, true);
		li.k2Used = 4;
		li.coins = 10;
		li.sex = 2;
		signUps.add(new SignUp("陕西省", "西安市", "雁塔区", "张三", zhang.phone, "C1手动挡", now.minusDays(60)));

		// 张三's orders, one per state the order screens route on, and a history of more than ten
		Coach wang = coach(501), liMing = coach(502), zhangWei = coach(503);
		seedOrder(zhang, wang, 2, 9, UNPAID, 0); // 7001
		seedOrder(zhang, liMing, 3, 10, PAID, 1); // 7002
		seedOrder(zhang, zhangWei, now.plusHours(1).withMinute(0), PAID, 1); // 7003: inside the cancel window
		Order reviewed = seedOrder(zhang, wang, -3, 8, REVIEWED, 4); // 7004
		reviewed.stars = 5;
		seedOrder(zhang, zhangWei, 4, 14, REFUND, 1); // 7005
		seedOrder(zhang, wang, -1, 16, UNREVIEWED, 2); // 7006
		seedOrder(zhang, liMing, -5, 11, CANCELLED, 6); // 7007
		seedOrder(zhang, null, 1, 15, WAITING, 0); // 7008: one-click, no coach yet
		seedOrder(zhang, liMing, now.withMinute(0), SERVING, 1); // 7009: lesson under way
		for (int i = 0; i < 6; i++) // 7010-7015
			seedOrder(zhang, i % 2 == 0 ? wang : liMing, -6 - i, 9 + i, REVIEWED, 7 + i).stars = 4 + i % 2;

		// reviews of 王建国: more than ten of each kind
		String[] good = { "教练很耐心，讲解清楚", "技术好，态度好", "准时，车很干净", "一次就学会倒库了", "非常负责任" };
		String[] middle = { "一般般，还行", "讲得有点快", "态度还可以", "有时候会迟到几分钟" };
		String[] bad = { "脾气不太好", "上课总看手机", "迟到早退", "车里有烟味" };
		for (int i = 0; i < 36; i++) {
			int stars = i % 3 == 0 ? 5 - i / 3 % 2 : i % 3 == 1 ? 3 : 1 + i / 3 % 2;
			String[] texts = stars >= 4 ? good : stars == 3 ? middle : bad;
			addReview(wang, i % 2 == 0 ? zhang : li, stars, texts[i / 3 % texts.length], now.minusDays(40 - i).minusHours(i % 5));
		}
		for (Coach c : List.of(liMing, zhangWei, coach(521)))
			for (int i = 0; i < 3; i++)
				addReview(c, zhang, 5 - i, good[i], now.minusDays(20 + i));
		coaches.forEach(this::rate);
		tags.put(501, new LinkedHashMap<>(Map.of("服务热情", 12, "神准时", 7, "技术大牛", 5, "耐心细致", 4, "迟到早退", 2)));
		tags.put(502, new LinkedHashMap<>(Map.of("干净整洁", 3, "贴心", 2)));

		// notices for 张三, general messages, mall, activities
		for (int i = 1; i <= 12; i++)
			addNotice(zhang, "预约提醒" + i, "您预约的第" + i + "次课程已安排，请按时到达训练场。");
		addNotice(li, "欢迎", "欢迎使用学车助手，祝您早日拿证。");
		String[] msgTitles = { "春节放假通知", "科目二考试安排", "科目三考试安排", "新学员须知", "驾校收费标准", "安全驾驶提示", "雨天练车注意事项", "体检通知",
				"学时更新说明", "报名优惠活动", "考场开放时间", "模拟考试开放", "教练员评选" };
		for (int i = 0; i < msgTitles.length; i++) {
			Note m = new Note();
			m.id = 401 + i;
			m.type = i < 12 ? 1 : 2;
			m.title = msgTitles[i];
			m.text = msgTitles[i] + "：详情请咨询所在驾校客服，或在本应用中查看最新安排。";
			messages.add(m);
		}
		String[] items = { "驾驶手套", "遮阳伞", "车载手机支架", "保温杯", "学车笔记本", "反光背心", "车用香薰", "颈枕", "钥匙扣", "雨伞", "帆布包", "纪念T恤" };
		for (int i = 0; i < items.length; i++)
			mall.add(new Item(101 + i, 1 + i % 2, items[i], items[i] + "，学员专享", 50 + i * 20));
		acts.add(new Act(1, "新学员报名有礼", "报名成功即送100哈哈币", "act1.png", "报名", "100哈哈币"));
		acts.add(new Act(2, "评价赢好礼", "每完成一次评价奖励10哈哈币", "act2.png", "评价", "10哈哈币"));
		acts.add(new Act(3, "推荐好友学车", "推荐好友报名，双方各得一张优惠券", "act3.png", "推荐", "优惠券1张"));

		// money: recharges per channel, withdrawals (fees come from the paid orders above)
		for (int i = 0; i < 5; i++)
			recharges.add(new Recharge(i + 1, zhang, i < 3 ? "Z" : "W", now.minusDays(30 - i * 5), 100 + i * 100,
					"2024" + String.format("%010d", 5188 + i * 77)));
		recharges.add(new Recharge(6, li, "Z", now.minusDays(9), 800, "20240000009999"));
		int[][] draws = { { 21, 100, 50 }, { 10, 50, 20 }, { 0, 30, 2 } };
		for (int[] d : draws) {
			Withdrawal w = new Withdrawal();
			w.student = zhang;
			w.state = d[0];
			w.amount = d[1];
			w.time = now.minusDays(d[2]);
			w.account = zhang.alipay;
			withdrawals.add(w);
		}

		// coaches' remarks on 张三 per subject, feedback with and without replies
		String[] notes = { "倒车入库方向打得早了", "坡道起步油门要稳", "侧方停车已掌握", "直角转弯注意看点", "曲线行驶速度放慢" };
		for (int i = 0; i < 12; i++)
			remarks.add(new Remark(601 + i, zhang, i % 2 == 0 ? wang : liMing, "科二", now.minusDays(24 - 2 * i),
					notes[i % notes.length]));
		remarks.add(new Remark(613, zhang, coach(504), "科三", now.minusDays(1), "路考灯光操作需要再熟悉"));
		for (int i = 0; i < 11; i++) {
			Feedback f = addFeedback(zhang, "反馈" + (i + 1) + "：希望增加晚上的练车时段", now.minusDays(30 - i * 2));
			if (i % 3 != 2) {
				f.reply = "感谢反馈，我们会尽快安排。";
				f.replyTime = f.time.plusHours(5);
			}
		}

		version = new Version(2, "1.1.0", "download/jdriver-1.1.0.apk", "学车助手 1.1.0", 2,
				"1. 新增活动列表\n2. 余额支付订单\n3. 修复已知问题", "1.1.0", 0);
	}
}
