/*
 * Builds RestEntity request objects for the coach-booking endpoints. Each method joins the base
 * IP, the "peilian/" prefix and an action path. Its arguments then either go into the query string
 * for a GET or into a HashMap for a POST. Callers get the class through the shared instance from
 * getInstance. No method reads or changes instance state, so the calls can come in any order.
 */
package com.landavik.jdriver.network;

import java.util.HashMap;

public class PeilianNetInterface{
	private static PeilianNetInterface netService;

	/**
	 * Copied from NetInterface.IP when this class initializes, so a later change to
	 * NetInterface.IP does not reach it. Assigning this public field directly changes every URL
	 * built afterward.
	 */
	public static String IP = NetInterface.IP;
	private static String Peilian = "peilian/";

	/**
	 * Every action path already carries a query string, so the methods append each argument with a
	 * leading &.
	 */
	private static String nearbyCoach = "coach.aspx?action=get_coachs_nearby";//附近教练列表 &lng=39.0 &lat=109.0 &distance=1 &pagesize=25 &ordertiaojian=1 
	private static String CoachTime = "coach.aspx?action=get_coachs_time_title"; //约教练头部时间 &jid=1
	private static String DateTitle = "coach.aspx?action=get_coachs_time_day"; //约教练具体的时间 &jid=1&riqi=1&shichang=1
	private static String submitOrder = "order.aspx?action=submit_order_peilian";//提交约教练的订单  &xid=1&jid=1&mokuai=1&riqi=2015-06-26&shijianduan=0&shichang=1i&addressbegin=a
	private static String ORDERCURR = "order.aspx?action=get_order_list_peilian";//获取当前正在预约的订单  &xid=1&pagesize=&page=
	private static String ALLORDERCURR = "order.aspx?action=get_order_list_xueyuan_jihe";//获取当前正在预约的订单  &xid=1&pagesize=&page=
	private static String coachDetail = "coach.aspx?action=get_coach";//获取教练的详情 &jid=1
	private static String ORDERCANCEL = "order.aspx?action=cancel_order_peilian";//关闭预约 orderid=1
	private static String review = "evaluation.aspx?action=get_evaluation_peilian"; //获取评论 &jid=1&pagesize=5&page=1&get_fanwei=3
	private static String pay = "order.aspx?action=balance_order_peilian";//支付 &zhifufangshi=1&orderid=591
	private static String couponList = "student.aspx?action=get_student_youhuiquan_list";//获取优惠券列表 xid=3&pagesize=5&page=1
	private static String OrderDetail = "order.aspx?action=get_order_student_peilian";//订单详情 Orderid  = 592
	private static String USEFREE = "student.aspx?action=set_student_youhuiquan";//使用优惠卷 &yohuiquanid=1&orderid=591
	
	/**
	 * The first call creates the instance and every later call returns that same object.
	 */
	public static PeilianNetInterface getInstance() {
		if (netService == null) {
			netService = new PeilianNetInterface();
		}
		return netService;
	}
	
	//附近教练列表 
	public RestEntity queryPeilianCoach (String lng,String lat,int distance,int pagesize,int ordertiaojian, int xid){
		// Example: queryPeilianCoach("109.0","39.0",1,25,1,3) gives IP +
		// "peilian/coach.aspx?action=get_coachs_nearby&lng=109.0&lat=39.0&distance=1&pagesize=25&ordertiaojian=1&xid=3".
		return new RestEntity(RestEntity.GET,IP+Peilian+nearbyCoach+"&lng="+lng+"&lat="+lat+"&distance="+distance+"&pagesize="+pagesize+"&ordertiaojian="+ordertiaojian+"&xid="+xid);
	}
	public RestEntity queryPeilianCoach (String lng,String lat,int distance,int pagesize,int ordertiaojian){
		// Same URL as the overload above, but without the trailing xid parameter.
		return new RestEntity(RestEntity.GET,IP+Peilian+nearbyCoach+"&lng="+lng+"&lat="+lat+"&distance="+distance+"&pagesize="+pagesize+"&ordertiaojian="+ordertiaojian);
	}
	//约教练头部时间 &jid=1
	public RestEntity getTimeTitle (int jid){
		return new RestEntity(RestEntity.GET,IP+Peilian+CoachTime+"&jid="+jid);
	}
	//约教练具体的时间 &jid=1&riqi=1&shichang=1
	public RestEntity getDateContent (int jid,String riqi,int hour){
		// The hour argument is sent under the key shichang, and riqi is inserted exactly as given.
		return new RestEntity(RestEntity.GET,IP+Peilian+DateTitle+"&jid="+jid+"&riqi="+riqi+"&shichang="+hour);
	}
	//提交约教练的订单  &xid=1&jid=1&mokuai=1&riqi=2015-06-26&shijianduan=0&shichang=1i&addressbegin=a
	public RestEntity order (int xid,int jid,int mokuai,String riqi,String shijianduan,int shichang,String location){
		// The order fields go in the POST map rather than the URL, one value per key.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("xid", xid+"");
		map.put("jid", jid+"");
		map.put("mokuai", mokuai + "");
		map.put("riqi", riqi);
		map.put("shijianduan", shijianduan);
		map.put("shichang", shichang+"");
		map.put("addressbegin", location);
	    return new RestEntity(RestEntity.POST, IP+Peilian+submitOrder,map);
	}
	/**
	 * Adds the destination under addressend to the seven fields of the version above.
	 */
	public RestEntity order (int xid,int jid,int mokuai,String riqi,String shijianduan,int shichang,String location,String tolocation){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("xid", xid+"");
		map.put("jid", jid+"");
		map.put("mokuai", mokuai + "");
		map.put("riqi", riqi);
		map.put("shijianduan", shijianduan);
		map.put("shichang", shichang+"");
		map.put("addressbegin", location);
		map.put("addressend", tolocation);
	    return new RestEntity(RestEntity.POST, IP+Peilian+submitOrder,map);
	}
	/**
	 * Adds chexing and biansuxiang. Appending "" to a null String yields the text "null", so a
	 * null argument is sent as that word rather than being left out.
	 */
	public RestEntity order (int xid,int jid,int mokuai,String riqi,String shijianduan,int shichang,String location,String chexing,String biansuxiang){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("xid", xid+"");
		map.put("jid", jid+"");
		map.put("mokuai", mokuai + "");
		map.put("riqi", riqi);
		map.put("shijianduan", shijianduan);
		map.put("shichang", shichang+"");
		map.put("addressbegin", location);
		map.put("chexing", chexing+"");
		map.put("biansuxiang", biansuxiang+"");
	    return new RestEntity(RestEntity.POST, IP+Peilian+submitOrder,map);
	}
	/**
	 * Combines both extensions, sending addressend, chexing and biansuxiang for ten fields in all.
	 */
	public RestEntity order (int xid,int jid,int mokuai,String riqi,String shijianduan,int shichang,String location,String tolocation,String chexing,String biansuxiang){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("xid", xid+"");
		map.put("jid", jid+"");
		map.put("mokuai", mokuai + "");
		map.put("riqi", riqi);
		map.put("shijianduan", shijianduan);
		map.put("shichang", shichang+"");
		map.put("addressbegin", location);
		map.put("addressend", tolocation);
		map.put("chexing", chexing+"");
		map.put("biansuxiang", biansuxiang+"");
	    return new RestEntity(RestEntity.POST, IP+Peilian+submitOrder,map);
	}
	
	//获取当前正在预约的订单  &xid=1&pagesize=&page=
	public RestEntity queryStudentOrderCurr(int xid,int pagesize,int page){
		// Both order-list queries take xid, pagesize and page, and they differ only in the action
		// path.
		return new RestEntity(RestEntity.GET,IP+Peilian+ORDERCURR+"&xid="+xid+"&pagesize="+pagesize+"&page="+page);
	}
	//获取全部当前正在预约的订单  &xid=1&pagesize=&page=
	public RestEntity queryStudentAllOrderCurr(int xid,int pagesize,int page){
		return new RestEntity(RestEntity.GET,IP+Peilian+ALLORDERCURR+"&xid="+xid+"&pagesize="+pagesize+"&page="+page);
	}
	//获取教练的详情 &jid=1
	public RestEntity queryCoachDetail(int jid){
		return new RestEntity(RestEntity.GET,IP+Peilian+coachDetail+"&jid="+jid);
	}
	//关闭预约 orderid=1
	public RestEntity cancelOrder(int orderid){
		// Cancellation is a GET with the order id in the query string.
		return new RestEntity(RestEntity.GET,IP+Peilian+ORDERCANCEL+"&orderid="+orderid);
	}
	//获取评论 &jid=1&pagesize=5&page=1&get_fanwei=3
	public RestEntity queryReviewList(int jid,int pagesize,int page,int which){
		// The which argument is sent as get_fanwei.
		return new RestEntity(RestEntity.GET,IP+Peilian+review+"&jid="+jid+"&pagesize="+pagesize+"&page="+page+"&get_fanwei="+which);
	}
	//支付 &zhifufangshi=1&orderid=591
	public RestEntity pay(int zhifufangshi,String orderid){
		// Here orderid is a String and is appended as given, after zhifufangshi.
		return new RestEntity(RestEntity.GET,IP+Peilian+pay+"&zhifufangshi="+zhifufangshi+"&orderid="+orderid);
	}
	//使用优惠卷 &yohuiquanid=1&orderid=591
	public RestEntity useFree(int freeid,String orderid){
		// The freeid argument is sent under the key yohuiquanid.
		return new RestEntity(RestEntity.GET,IP+Peilian+USEFREE+"&yohuiquanid="+freeid+"&orderid="+orderid);
	}
	//获取优惠券列表 xid=3
	public RestEntity queryCouponList(int xid,int pagesize,int page){
		return new RestEntity(RestEntity.GET,IP+Peilian+couponList+"&xid="+xid+"&pagesize="+pagesize+"&page="+page);
	}
	//订单详情 Orderid  = 592
	public RestEntity queryOrderDetail(String Orderid){
		// Sends the id under Orderid with a capital O, whereas the int overload below sends
		// lowercase orderid.
		return new RestEntity(RestEntity.GET,IP+Peilian+OrderDetail+"&Orderid="+Orderid);
	}
	
	//提交评论
	public RestEntity writeReview(int xid,int jid,String content,int star,int orderid,int zhiliang,int taidu,int weisheng,int kaimen) {
		// Keys start with a capital letter except zhiliang, taidu, weisheng and kaimen. The URL
		// spells out "peilian/" inline instead of using the Peilian field, giving the same path
		// shape.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("Xid", xid + "");
		map.put("Jid", jid + "");
		map.put("Pingjia", content);
		map.put("Xingji", star + "");
		map.put("Orderid", orderid+"");
		map.put("zhiliang", zhiliang+"");
		map.put("taidu", taidu+"");
		map.put("weisheng", weisheng+"");
		map.put("kaimen", kaimen+"");
		return new RestEntity(RestEntity.POST, IP+"peilian/evaluation.aspx?action=new_evaluation_xueyuantojiaolian", map);
	}
	//订单详情 orderid
	public RestEntity queryOrderDetail(int orderid){
		// Takes an int and sends it under lowercase orderid, with the same action path as the
		// String overload.
		return new RestEntity(RestEntity.GET,IP+Peilian+OrderDetail+"&orderid="+orderid);
	}
	
	
}
