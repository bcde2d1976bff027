/*
 * String constants with distinct values. Each value is only a plain, case-sensitive string, so any
 * two places that must agree on it should both use the field instead of a literal, and changing a
 * value means changing every place that writes or reads it.
 */
package com.landavik.jdriver.util;

public class Keys {

	public static final String WHICHREVIEW = "which_review";

	public static final String WHICHCANCEL = "which_cancel";
	
	public static final String Date = "date";

	public static final String COUPONFROM = "couponfrom";
	
	public static final String PRICE = "price";

	public static final String JXID = "jxid";

	public static final String SCHOOLID = "schoolid";

	public static final String ORDER = "order";

	public static final String WhichOrder = "whichOrder";

	public static final String FilterTime = "FilterTime";

	public static final String BookTime = "booktime";

	public static final String MaxBook = "maxbook";

	public static final String OrderId = "orderid";

	public static final String STYLE = "style";

	public static final String CAMERA = "camera";

	/**
	 * Field name and value differ here (Car holds "jiashizheng"), so search for both when tracing
	 * where it is used.
	 */
	public static final String Car = "jiashizheng";

	public static final String COACHID = "coachid";

	public static final String FEEDBACK = "feedback";

	public static final String MESSAGE = "message";

	public static final String SHICHANG = "shichang";

	public static final String LNG = "lng";

	public static final String LAT = "lat";

	/**
	 * Same for SSX, whose value is "shengshixian".
	 */
	public static final String SSX = "shengshixian";

	public static final String CARPRICE = "carprice";

	public static final String SCHOOL = "school";

	public static final String COACH = "coach";

	public static final String MINE = "mine";

	public static final String COUPON = "coupon";

	public static final String Login = "login";

	public static final String Study = "study";

	public static final String City = "city";

	public static final String Xian = "xian";

	public static final String FilterSubject = "filter_subject";

	public static final String CityChange = "city_change";

	public static final String SUBJECT = "subject";

	public static final String QQ = "QQ";

	/**
	 * Values in this group keep their capitals, e.g. "Location"; "location" would be a separate
	 * key.
	 */
	public static final String Location = "Location";

	public static final String SearchCoach = "SearchCoach";

	public static final String ToLocation = "ToLocation";

	/**
	 * Filter, FilterTime and FilterSubject map to unrelated strings ("filter", "FilterTime",
	 * "filter_subject") with no shared pattern.
	 */
	public static final String Filter = "filter";
	
	public static final String Pay = "pay";
	
	public static final String BANNERNUM = "banner_num";
}
