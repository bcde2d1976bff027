/*
 * Builds, without sending, one RestEntity per backend call. The url is IP plus a page prefix plus
 * the action name. A GET appends each argument as "&name=value", while a POST leaves the url bare
 * and puts the arguments into a HashMap form, with ints turned to text by + "". Callers hand the
 * result to NetWorkUtils.work to send it. The only shared state is the static strings, which are
 * read at every call: reassigning IP later changes the urls of later calls but not IMAGE, because
 * IMAGE was computed once when the class was initialised.
 */
package com.landavik.jdriver.network;

import java.util.HashMap;

/**
 * The app's requests to its backend, one method per call. Each url is
 * IP + "<page>.aspx?action=<method name>" followed by "&<parameter>=<value>" for every Java
 * parameter (values raw); a POST sends the same names and values as its form.
 */
public class NetInterface {
	/**
	 * Created by the first getInstance call and then reused; the class holds no instance fields,
	 * so every instance builds identical requests.
	 */
	private static NetInterface netService;

	/** The server: the system property "jdriver.server", ending with "/". */
	public static String IP = System.getProperty("jdriver.server", "http://driving-server.example/");
	/** Prefix of the pictures' paths (avatars). */
	public static String IMAGE = IP + "images/";

	/**
	 * Each prefix ends in "action=", so the method name appended next becomes the action value,
	 * and every following parameter must begin with "&".
	 */
	private static String STUDENT = "student.aspx?action=";
	private static String SCHOOL = "school.aspx?action=";
	private static String COACH = "coach.aspx?action=";
	private static String EVALUATION = "evaluation.aspx?action=";
	private static String ORDER = "order.aspx?action=";
	private static String PUSH = "push.aspx?action=";
	private static String FEEDBACK = "feedback.aspx?action=";
	private static String MALL = "mall.aspx?action=";
	private static String MESSAGE = "message.aspx?action=";
	private static String ACTIVITY = "activity.aspx?action=";
	private static String VERSION = "version.aspx?action=";

	/**
	 * Public as well as reachable through getInstance; a fresh instance behaves exactly like the
	 * shared one.
	 */
	public NetInterface() {
	}

	public static NetInterface getInstance() {
		// Lazily creates the shared instance on the first call and returns that same object
		// afterwards.
		if (netService == null) {
			netService = new NetInterface();
		}
		return netService;
	}

	// ---------------- 登录与个人信息 ----------------

	//获取验证码 &mobile=
	public RestEntity getIdentifyingCode(String mobile) {
		// With mobile "m1" the url is IP + "student.aspx?action=getIdentifyingCode&mobile=m1"; a
		// null argument is concatenated as the text "null".
		return new RestEntity(RestEntity.GET, IP + STUDENT + "getIdentifyingCode" + "&mobile=" + mobile);
	}

	//验证码登录 mobile, yzm
	public RestEntity identifyingCodeLogin(String mobile, String yzm) {
		// POST: the url carries only the action, and the form carries mobile and yzm; a null value
		// stays null in the map.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile);
		map.put("yzm", yzm);
		return new RestEntity(RestEntity.POST, IP + STUDENT + "identifyingCodeLogin", map);
	}

	//设置姓名 uid, name
	public RestEntity setName(int uid, String name) {
		HashMap<String, String> map = new HashMap<String, String>();
		// uid + "" turns the int into its decimal text, so 42 is sent as "42".
		map.put("uid", uid + "");
		map.put("name", name);
		return new RestEntity(RestEntity.POST, IP + STUDENT + "setName", map);
	}

	//推送 content, extras, targetType(0 学员 1 教练), mobile
	public RestEntity pushOrder(String content, String extras, int targetType, String mobile) {
		// Goes to the push page, not the student page; all four fields go in the form, with
		// targetType as decimal text.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("content", content);
		map.put("extras", extras);
		map.put("targetType", targetType + "");
		map.put("mobile", mobile);
		return new RestEntity(RestEntity.POST, IP + PUSH + "pushOrder", map);
	}

	//学员详情 &uid=
	public RestEntity queryMineDetail(int uid) {
		// Single-parameter GET keyed on the int uid.
		return new RestEntity(RestEntity.GET, IP + STUDENT + "queryMineDetail" + "&uid=" + uid);
	}

	//报名状态 &mobile=
	public RestEntity queryBaomingState(String mobile) {
		// Looks up by mobile, not by uid.
		return new RestEntity(RestEntity.GET, IP + STUDENT + "queryBaomingState" + "&mobile=" + mobile);
	}

	// ---------------- 驾校与教练 ----------------

	//附近驾校 &lng=&lat=&a=&b=&c=&city=&district=
	public RestEntity querySchool(String lng, String lat, int a, int b, int c, String city, String district) {
		// Parameters are appended in a fixed order: lng "120.1", lat "30.2", a 1, b 2, c 3, city
		// "X", district "Y" give
		// "...querySchool&lng=120.1&lat=30.2&a=1&b=2&c=3&city=X&district=Y".
		return new RestEntity(RestEntity.GET, IP + SCHOOL + "querySchool" + "&lng=" + lng + "&lat=" + lat + "&a=" + a
				+ "&b=" + b + "&c=" + c + "&city=" + city + "&district=" + district);
	}

	//城市是否开通报名 &city=&district=
	public RestEntity queryCityHasBook(String city, String district) {
		// Same page as querySchool, with only the city and district parameters.
		return new RestEntity(RestEntity.GET, IP + SCHOOL + "queryCityHasBook" + "&city=" + city + "&district=" + district);
	}

	//客服QQ群 &district=
	public RestEntity queryCityQQ(String district) {
		return new RestEntity(RestEntity.GET, IP + SCHOOL + "queryCityQQ" + "&district=" + district);
	}

	//驾校的教练列表 &jiaxiaobianhao=&pagesize=&page=&sort=&lng=&lat=
	public RestEntity queryCoachList(int jiaxiaobianhao, int pagesize, int page, int sort, String lng, String lat) {
		// Paged list: page and pagesize go in as numbers, and lng and lat are passed through as
		// the caller's strings.
		return new RestEntity(RestEntity.GET, IP + COACH + "queryCoachList" + "&jiaxiaobianhao=" + jiaxiaobianhao
				+ "&pagesize=" + pagesize + "&page=" + page + "&sort=" + sort + "&lng=" + lng + "&lat=" + lat);
	}

	//城市的区县 &city=&pagesize=&page=
	public RestEntity queryCity(String city, int pagesize, int page) {
		// Paged like queryCoachList, but on the school page and keyed by city.
		return new RestEntity(RestEntity.GET, IP + SCHOOL + "queryCity" + "&city=" + city + "&pagesize=" + pagesize
				+ "&page=" + page);
	}

	//附近教练 
	public RestEntity queryCoachsNear(String lng, String lat, int distance, String subject, int pagesize, int page,
			int xid, int sort, String search, String car, String xian, String date) {
		// Twelve parameters, all always present in the url; an empty String gives an empty value
		// such as "&search=", and a null one gives "&search=null".
		return new RestEntity(RestEntity.GET, IP + COACH + "queryCoachsNear" + "&lng=" + lng + "&lat=" + lat + "&distance="
				+ distance + "&subject=" + subject + "&pagesize=" + pagesize + "&page=" + page + "&xid=" + xid
				+ "&sort=" + sort + "&search=" + search + "&car=" + car + "&xian=" + xian + "&date=" + date);
	}

	//教练详情 &jid=
	public RestEntity queryCoachDetail(int jid) {
		// jid is the coach id used by all the coach and evaluation GETs here.
		return new RestEntity(RestEntity.GET, IP + COACH + "queryCoachDetail" + "&jid=" + jid);
	}

	//教练的评价 &jid=&pagesize=&page=&range=(0 全部 1 好评 2 中评 3 差评)
	public RestEntity queryReviewList(int jid, int pagesize, int page, int range) {
		// range is sent as its int text with no check of the range given in the comment above.
		return new RestEntity(RestEntity.GET, IP + EVALUATION + "queryReviewList" + "&jid=" + jid + "&pagesize=" + pagesize
				+ "&page=" + page + "&range=" + range);
	}

	//教练的标签 &jid=
	public RestEntity queryBaoqian(int jid) {
		return new RestEntity(RestEntity.GET, IP + EVALUATION + "queryBaoqian" + "&jid=" + jid);
	}

	//转科目 uid
	public RestEntity changeSubject(int uid) {
		// A POST whose form has a single field.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", uid + "");
		return new RestEntity(RestEntity.POST, IP + STUDENT + "changeSubject", map);
	}

	//完善信息 jiaxiaobianhao, name, mobile, idCard
	public RestEntity wanshanInfo(int jiaxiaobianhao, String name, String mobile, String idCard) {
		// jiaxiaobianhao is converted to text; the three strings are put in unchanged.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("jiaxiaobianhao", jiaxiaobianhao + "");
		map.put("name", name);
		map.put("mobile", mobile);
		map.put("idCard", idCard);
		return new RestEntity(RestEntity.POST, IP + STUDENT + "wanshanInfo", map);
	}

	// ---------------- 预约 ----------------

	//约教练头部日期 &jid=
	public RestEntity getTimeTitle(int jid) {
		// Returns the day headers; getDateContent then asks for one of those days by riqi.
		return new RestEntity(RestEntity.GET, IP + COACH + "getTimeTitle" + "&jid=" + jid);
	}

	//某天的时段 &jid=&riqi=
	public RestEntity getDateContent(int jid, String riqi) {
		return new RestEntity(RestEntity.GET, IP + COACH + "getDateContent" + "&jid=" + jid + "&riqi=" + riqi);
	}

	//提交订单 xid, jid, kemu, riqi, shiduans, shi, yuyueIds
	public RestEntity order(int xid, int jid, String kemu, String riqi, String shiduans, int shi, String yuyueIds) {
		// The three ints become decimal text, and the four strings, including the lists in
		// shiduans and yuyueIds, go in exactly as the caller built them.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("xid", xid + "");
		map.put("jid", jid + "");
		map.put("kemu", kemu);
		map.put("riqi", riqi);
		map.put("shiduans", shiduans);
		map.put("shi", shi + "");
		map.put("yuyueIds", yuyueIds);
		return new RestEntity(RestEntity.POST, IP + ORDER + "order", map);
	}

	//一键约车 xid, jxid, kemu, unknown, riqi, shiduan
	public RestEntity easyOrder(int xid, int jxid, String kemu, String unknown, String riqi, String shiduan) {
		// Uses jxid where order uses jid; the "unknown" field is sent under that literal key.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("xid", xid + "");
		map.put("jxid", jxid + "");
		map.put("kemu", kemu);
		map.put("unknown", unknown);
		map.put("riqi", riqi);
		map.put("shiduan", shiduan);
		return new RestEntity(RestEntity.POST, IP + ORDER + "easyOrder", map);
	}

	//报名 province, city, district, name, mobile, style
	public RestEntity book(String province, String city, String district, String name, String mobile, String style) {
		// All six fields are strings and pass through untouched.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("province", province);
		map.put("city", city);
		map.put("district", district);
		map.put("name", name);
		map.put("mobile", mobile);
		map.put("style", style);
		return new RestEntity(RestEntity.POST, IP + STUDENT + "book", map);
	}

	// ---------------- 订单 ----------------

	//当前订单 &xid=&pagesize=&page=&state=
	public RestEntity queryStudentOrderCurr(int xid, int pagesize, int page, int state) {
		// state narrows current orders; history takes no state parameter.
		return new RestEntity(RestEntity.GET, IP + ORDER + "queryStudentOrderCurr" + "&xid=" + xid + "&pagesize=" + pagesize
				+ "&page=" + page + "&state=" + state);
	}

	//历史订单 &xid=&pagesize=&page=
	public RestEntity queryStudentOrderHistory(int xid, int pagesize, int page) {
		return new RestEntity(RestEntity.GET, IP + ORDER + "queryStudentOrderHistory" + "&xid=" + xid + "&pagesize=" + pagesize
				+ "&page=" + page);
	}

	//取消订单 xid, orderIds("1,2,")
	public RestEntity cancelOrder(int xid, String orderIds) {
		// orderIds is one form field holding the whole list; nothing here splits or checks it.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("xid", xid + "");
		map.put("orderIds", orderIds);
		return new RestEntity(RestEntity.POST, IP + ORDER + "cancelOrder", map);
	}

	//余额支付 xid, orderid
	public RestEntity payOrder(int xid, String orderid) {
		// orderid is a String here, whereas writeReview takes orderId as an int.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("xid", xid + "");
		map.put("orderid", orderid);
		return new RestEntity(RestEntity.POST, IP + ORDER + "payOrder", map);
	}

	//写评价 jid, xid, orderId, content, star, tags
	public RestEntity writeReview(int jid, int xid, int orderId, String content, int star, String tags) {
		// star and orderId go as decimal text, and tags as the caller's string.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("jid", jid + "");
		map.put("xid", xid + "");
		map.put("orderId", orderId + "");
		map.put("content", content);
		map.put("star", star + "");
		map.put("tags", tags);
		return new RestEntity(RestEntity.POST, IP + EVALUATION + "writeReview", map);
	}

	// ---------------- 学习进度 ----------------

	//学习计划 &xid=
	public RestEntity getPlan(int xid) {
		// Keyed by xid, where queryMineDetail uses uid.
		return new RestEntity(RestEntity.GET, IP + STUDENT + "getPlan" + "&xid=" + xid);
	}

	//教练对学员的评语 &xid=&pagesize=&page=&kemu=
	public RestEntity queryCoachReviewList(int xid, int pagesize, int page, String kemu) {
		// kemu filters the review list and is appended as given.
		return new RestEntity(RestEntity.GET, IP + EVALUATION + "queryCoachReviewList" + "&xid=" + xid + "&pagesize="
				+ pagesize + "&page=" + page + "&kemu=" + kemu);
	}

	// ---------------- 钱包 ----------------

	//提现信息 &xid=
	public RestEntity getDrawInfo(int xid) {
		// A read-only GET, paired with the drawMoney POST below.
		return new RestEntity(RestEntity.GET, IP + STUDENT + "getDrawInfo" + "&xid=" + xid);
	}

	//提现 xid, account, amount
	public RestEntity drawMoney(int xid, String account, String amount) {
		// amount is a String, so it is sent exactly as typed, with no number formatting here.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("xid", xid + "");
		map.put("account", account);
		map.put("amount", amount);
		return new RestEntity(RestEntity.POST, IP + STUDENT + "drawMoney", map);
	}

	//充值记录 &xid=&pagesize=&page=&channel=(Z 支付宝 W 微信)
	public RestEntity queryChongzhi(int xid, int pagesize, int page, String channel) {
		// channel is appended raw, so a one-letter code goes in as that letter.
		return new RestEntity(RestEntity.GET, IP + STUDENT + "queryChongzhi" + "&xid=" + xid + "&pagesize=" + pagesize
				+ "&page=" + page + "&channel=" + channel);
	}

	//费用记录 &xid=&pagesize=&page=
	public RestEntity queryFeiyong(int xid, int pagesize, int page) {
		// Same paging parameters as queryTixian and queryChongzhi, minus channel.
		return new RestEntity(RestEntity.GET, IP + STUDENT + "queryFeiyong" + "&xid=" + xid + "&pagesize=" + pagesize
				+ "&page=" + page);
	}

	//提现记录 &xid=&pagesize=&page=
	public RestEntity queryTixian(int xid, int pagesize, int page) {
		return new RestEntity(RestEntity.GET, IP + STUDENT + "queryTixian" + "&xid=" + xid + "&pagesize=" + pagesize
				+ "&page=" + page);
	}

	//修改密码 uid, oldPassword, newPassword
	public RestEntity updatePassword(int uid, String oldPassword, String newPassword) {
		// Both passwords travel in the POST form, not in the url.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", uid + "");
		map.put("oldPassword", oldPassword);
		map.put("newPassword", newPassword);
		return new RestEntity(RestEntity.POST, IP + STUDENT + "updatePassword", map);
	}

	// ---------------- 反馈、消息、商城 ----------------

	//反馈列表 &xid=&pagesize=&page=
	public RestEntity queryFeedback(int xid, int pagesize, int page) {
		// Feedback list, paged by the student's xid.
		return new RestEntity(RestEntity.GET, IP + FEEDBACK + "queryFeedback" + "&xid=" + xid + "&pagesize=" + pagesize
				+ "&page=" + page);
	}

	//写反馈 xid, content
	public RestEntity writeFeedBack(int xid, String content) {
		// content goes in the form, so spaces or newlines need no url handling here.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("xid", xid + "");
		map.put("content", content);
		return new RestEntity(RestEntity.POST, IP + FEEDBACK + "writeFeedBack", map);
	}

	//商城 &type=&pagesize=&page=
	public RestEntity queryMall(int type, int pagesize, int page) {
		// type selects the category and is sent as an int.
		return new RestEntity(RestEntity.GET, IP + MALL + "queryMall" + "&type=" + type + "&pagesize=" + pagesize + "&page="
				+ page);
	}

	//消息 &type=&pagesize=&page=
	public RestEntity queryMessage(int type, int pagesize, int page) {
		// Same shape as queryMall, on the message page.
		return new RestEntity(RestEntity.GET, IP + MESSAGE + "queryMessage" + "&type=" + type + "&pagesize=" + pagesize
				+ "&page=" + page);
	}

	//通知 &uid=&pagesize=&page=
	public RestEntity queryNotice(int uid, int pagesize, int page) {
		// Keyed by uid, not type.
		return new RestEntity(RestEntity.GET, IP + MESSAGE + "queryNotice" + "&uid=" + uid + "&pagesize=" + pagesize
				+ "&page=" + page);
	}

	//删除通知 mids("3,7,9")
	public RestEntity deleteNotice(String mids) {
		// mids is a single field carrying the whole id list.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mids", mids);
		return new RestEntity(RestEntity.POST, IP + MESSAGE + "deleteNotice", map);
	}

	// ---------------- 活动、版本、广告 ----------------

	//活动列表
	public RestEntity queryActList() {
		// No parameters, so the url ends right after the action name.
		return new RestEntity(RestEntity.GET, IP + ACTIVITY + "queryActList");
	}

	//最新版本
	public RestEntity queryVersion() {
		// Parameterless, like queryActList.
		return new RestEntity(RestEntity.GET, IP + VERSION + "queryVersion");
	}

	//首页广告图片 &city=
	public RestEntity queryPic(String city) {
		// Served by the school page even though it returns pictures.
		return new RestEntity(RestEntity.GET, IP + SCHOOL + "queryPic" + "&city=" + city);
	}
}
