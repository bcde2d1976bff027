/*
 * Turns JSON response strings into the app's model objects, lists and single values, through
 * static methods that share no state and need no call order. Each method builds its own org.json
 * object from the argument, reads fixed keys, and catches JSONException itself. On that exception
 * it prints the stack trace and returns whatever it had built so far: a default number or string,
 * a partly filled object, or a list holding only the entries read before the failure. Most list
 * parsers walk a "returnData" array and copy each element's fields into a new model object, in
 * array order.
 */
package com.landavik.jdriver.network;

import com.landavik.jdriver.model.Act;
import com.landavik.jdriver.model.Ad;
import com.landavik.jdriver.model.Area;
import com.landavik.jdriver.model.Biaoqian;
import com.landavik.jdriver.model.Chongzhi;
import com.landavik.jdriver.model.City;
import com.landavik.jdriver.model.Coach;
import com.landavik.jdriver.model.CoachDate;
import com.landavik.jdriver.model.CoachReview;
import com.landavik.jdriver.model.CoachTime;
import com.landavik.jdriver.model.Coupon;
import com.landavik.jdriver.model.FeedBack;
import com.landavik.jdriver.model.Mall;
import com.landavik.jdriver.model.Message;
import com.landavik.jdriver.model.Mine;
import com.landavik.jdriver.model.Order;
import com.landavik.jdriver.model.PriceDetail;
import com.landavik.jdriver.model.PriceTable;
import com.landavik.jdriver.model.Review;
import com.landavik.jdriver.model.School;
import com.landavik.jdriver.model.TimeTitle;
import com.landavik.jdriver.model.Tixian;
import com.landavik.jdriver.model.Version;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers only; each call parses the string it is given and keeps nothing between calls.
 */
public class JsonUtils {
	/**
	 * Returns 0 when the string is not JSON or has no integer "code", so a real code of 0 and a
	 * failed parse look the same to the caller.
	 */
	public static int parseCodeJson(String json) {
		int code = 0;
		try {
			JSONObject mJsonObject = new JSONObject(json);
			code = mJsonObject.getInt("code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * Same pattern as parseCodeJson: 0 when "jxid" cannot be read.
	 */
	public static int parseJxid(String json) {
		int jxid = 0;
		try {
			JSONObject mJsonObject = new JSONObject(json);
			jxid = mJsonObject.getInt("jxid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jxid;
	}

	/**
	 * Returns "" when "Kemu" is absent or the string is not a JSON object.
	 */
	public static String parseSubject(String json) {
		String subject = "";
		try {
			JSONObject mJsonObject = new JSONObject(json);
			subject = mJsonObject.getString("Kemu");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return subject;
	}

	public static int parseIMEI(String json) {
		int msg = -1;
		try {
			JSONObject msgObj = new JSONObject(json);
			// ImeiStatus arrives as a string and is converted here. -1 remains on a JSON failure,
			// but a non-numeric value throws NumberFormatException, which the JSONException
			// handler does not catch, so it reaches the caller.
			msg = Integer.parseInt(msgObj.getString("ImeiStatus"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * 0 when "Total" cannot be read, which matches a real total of zero.
	 */
	public static int parseCount(String json) {
		int count = 0;
		try {
			JSONObject msgObj = new JSONObject(json);
			count = msgObj.getInt("Total");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return count;
	}

	public static Version parseVersion(String json) {
		Version version = new Version();
		try {
			// Every key is required and read in order. A missing key leaves that field and all
			// later ones at their Version defaults, while earlier fields keep their values. For
			// example, without "VersionCode" the id, version, url and detail are set, but
			// versionCode, update, name and imperative are not.
			JSONObject versionObj = new JSONObject(json);
			version.setId(versionObj.getInt("BanbenId"));
			version.setVersion(versionObj.getString("Banbenhao"));
			version.setUrl(versionObj.getString("DownUrl"));
			version.setDetail(versionObj.getString("XiangQing"));
			version.setVersionCode(versionObj.getInt("VersionCode"));
			version.setUpdate(versionObj.getString("Gengxinneirong"));
			version.setName(versionObj.getString("VersionName"));
			version.setImperative(versionObj.getInt("IsQiangzhiUpdateApp"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return version;
	}

	public static ArrayList<Coach> parseCoachList(String json) {
		// Keys read with getInt, getString or getDouble are required. If element k lacks one, the
		// loop stops there and the list holds elements 0 to k-1. Keys read with optString or
		// behind has() are optional.
		ArrayList<Coach> coachList = new ArrayList<Coach>();
		try {
			JSONObject coachObject = new JSONObject(json);
			JSONArray coachArray = coachObject.getJSONArray("returnData");
			for (int i = 0; i < coachArray.length(); i++) {
				Coach c = new Coach();
				JSONObject coachObj = coachArray.getJSONObject(i);
				c.setId(coachObj.getInt("Uid"));
				c.setCoachId(coachObj.getString("JiaolianId"));
				// optString gives "" when Kemu is absent, unlike the required keys around it.
				c.setSubject(coachObj.optString("Kemu"));
				c.setTeachNum(coachObj.getInt("Jiedanshu"));
				c.setTeachYear(coachObj.getInt("Jiaoling"));
				c.setStar((float) coachObj.getDouble("Xingji"));
				c.setName(coachObj.getString("Xingming"));
				c.setIconpath(coachObj.getString("Touxiang"));
				c.setHome(coachObj.getString("Jiguan"));
				c.setSchoolId(coachObj.getInt("JxId"));
				c.setPhone(coachObj.getString("Dianhua"));
				c.setAddress(coachObj.getString("Address"));
				c.setChepai(coachObj.optString("Chepai"));
				// School name is set only when present; otherwise the Coach keeps its default.
				if (coachObj.has("Jiaxiaomingcheng"))
					c.setSchoolName(coachObj.getString("Jiaxiaomingcheng"));
				// The server value is multiplied by 100 before storing, e.g. 0.5 becomes 50.0.
				c.setPer(coachObj.getDouble("Tichengbili") * 100);
				if (coachObj.has("Shi")) {
					c.setCityId(coachObj.getInt("Shi"));
				}
				if (coachObj.has("IsPersonalAlipay")) {
					c.setIsLangfang(coachObj.getInt("IsPersonalAlipay"));
				}
				if (coachObj.has("YuyuerenshuShengyu")) {
					c.setShengyuNum(coachObj.getInt("YuyuerenshuShengyu"));
				}
				if (coachObj.has("Jiaolianchexing")) {
					c.setCar((coachObj.getString("Jiaolianchexing")));
				}
				if (coachObj.has("Lng")) {
					// Coordinates in this response are strings parsed with Double.parseDouble. A
					// non-numeric value throws NumberFormatException, which escapes the
					// JSONException handler.
					c.setLng(Double.parseDouble(coachObj.getString("Lng")));
				}
				if (coachObj.has("Lat")) {
					c.setLat(Double.parseDouble(coachObj.getString("Lat")));
				}

				if (coachObj.has("Xian")) {
					c.setArea(coachObj.getString("Xian"));
				}
				if (coachObj.has("ShiduanJiage")) {
					c.setBookPrice(coachObj.getString("ShiduanJiage"));
				}
				if (coachObj.has("ZengzhiFuwu")) {
					c.setService(coachObj.getString("ZengzhiFuwu"));
				}
				// Juli is required and read last. An element without it is dropped, and so is
				// every element after it.
				double juli = coachObj.getDouble("Juli");
				// "#.##" keeps at most two decimals and drops trailing zeros, so 3.14159 becomes
				// "3.14" and 5.0 becomes "5". The separator comes from the default locale.
				DecimalFormat decimalFormat = new DecimalFormat("#.##");
				String format = decimalFormat.format(juli);
				c.setDistance(format);
				coachList.add(c);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return coachList;
	}

	public static ArrayList<Coach> parsePeilianCoachList(String json) {
		ArrayList<Coach> coachList = new ArrayList<Coach>();
		try {
			JSONObject coachObject = new JSONObject(json);
			// Reads a smaller key set than parseCoachList, with the same rule that a missing
			// required key ends the loop at that element.
			JSONArray coachArray = coachObject.getJSONArray("returnData");
			for (int i = 0; i < coachArray.length(); i++) {
				Coach c = new Coach();
				JSONObject coachObj = coachArray.getJSONObject(i);
				c.setId(coachObj.getInt("Uid"));
				c.setTeachNum(coachObj.getInt("Jiedanshu"));
				c.setStar((float) coachObj.getDouble("Xingji"));
				c.setName(coachObj.getString("Xingming"));
				c.setIconpath(coachObj.getString("Touxiang"));
				c.setCarStyle(coachObj.getString("CheXing"));
				if (coachObj.has("PCheBiansuxiang"))
					c.setCar(coachObj.getString("PCheBiansuxiang"));
				// The raw price string gets the per-hour unit 元/小时 appended, e.g. "80" becomes
				// "80元/小时".
				c.setCarPrice(coachObj.getString("Jiage") + "元/小时");
				c.setLng(coachObj.getDouble("Lng"));
				c.setLat(coachObj.getDouble("Lat"));
				// Double.toString returns at least three characters, such as "0.0", so the
				// substring below cannot go out of range.
				String juli = coachObj.getDouble("Juli") + "";
				// Keeps the first three characters and appends 公里 (kilometres), e.g. 2.356 gives
				// "2.356" and then "2.3公里".
				c.setDistance(juli.substring(0, 3) + "公里");
				coachList.add(c);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return coachList;
	}

	// 教练详情
	public static Coach parseCoachDetail(String json) {
		// Most keys here are read with opt getters. When a key is absent these give "" for
		// strings, 0 for ints and NaN for doubles, and they do not end the parse. The throwing
		// getters stop it at their key and leave later fields at Coach defaults. Those are Uid,
		// Jiedanshu, Jiaoling, Xingji, Xingming, Touxiang and JiaxiaoLat.
		Coach c = new Coach();
		try {
			JSONObject coachObj = new JSONObject(json);
			c.setId(coachObj.getInt("Uid"));
			c.setCoachId(coachObj.optString("JiaolianId"));
			c.setSubject(coachObj.optString("Kemu"));
			c.setTeachNum(coachObj.getInt("Jiedanshu"));
			c.setTeachYear(coachObj.getInt("Jiaoling"));
			c.setStar((float) coachObj.getDouble("Xingji"));
			c.setName(coachObj.getString("Xingming"));
			c.setIconpath(coachObj.getString("Touxiang"));
			// A missing Tichengbili gives NaN, and NaN * 100 is still NaN, not 0.
			c.setPer(coachObj.optDouble("Tichengbili") * 100);
			c.setPhone(coachObj.optString("Dianhua"));

			c.setCityId(coachObj.optInt("Shi"));

			c.setCar(coachObj.optString("Jiaolianchexing"));
			c.setHome(coachObj.optString("Jiguan"));
			c.setSchoolName(coachObj.optString("Jiaxiaomingcheng"));

			c.setIsLangfang(coachObj.optInt("IsPersonalAlipay"));
			c.setCoachNum(coachObj.optInt("ZhuceJiaolianshu"));
			c.setLng(coachObj.optDouble("JiaxiaoLng"));
			// JiaxiaoLat is required, unlike the longitude above. Without it, area, address,
			// school id, shoufeitype and baomingfeitype are not set.
			c.setLat(coachObj.getDouble("JiaxiaoLat"));
			c.setArea(coachObj.optString("Xian"));
			c.setAddress(coachObj.optString("Address"));
			c.setSchoolId(coachObj.optInt("jiaxiaobianhao"));
			c.setShoufeitype(coachObj.optInt("shoufeitype"));
			c.setBaomingfeitype(coachObj.optInt("baomingfeitype"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return c;
	}

	public static Coach parsePeilianCoachDetail(String json) {
		// Uid, Jiedanshu, Jiaoling, Xingji and Xingming are required at the start.
		// PCheBiansuxiang, Jiage and JiagePeijia are required at the end, so a missing one leaves
		// only the fields after it unset. The keys between them are read only when present.
		Coach c = new Coach();
		try {
			JSONObject coachObj = new JSONObject(json);
			c.setId(coachObj.getInt("Uid"));
			if (coachObj.has("JiaolianId")) {
				c.setCoachId(coachObj.getString("JiaolianId"));
			}
			c.setTeachNum(coachObj.getInt("Jiedanshu"));
			c.setTeachYear(coachObj.getInt("Jiaoling"));
			c.setStar((float) coachObj.getDouble("Xingji"));
			c.setName(coachObj.getString("Xingming"));
			if (coachObj.has("Touxiang"))
				c.setIconpath(coachObj.getString("Touxiang"));
			if (coachObj.has("Tichengbili"))
				c.setPer(coachObj.getDouble("Tichengbili") * 100);
			if (coachObj.has("Dianhua"))
				c.setPhone(coachObj.getString("Dianhua"));
			if (coachObj.has("Shi")) {
				c.setCityId(coachObj.getInt("Shi"));
			}
			if (coachObj.has("Chexing")) {
				c.setCar(coachObj.getString("Chexing"));
			}
			if (coachObj.has("Jiguan"))
				c.setHome(coachObj.getString("Jiguan"));
			// First of three required reads. If PCheBiansuxiang is missing, none of the three car
			// fields is set.
			c.setCarStyle(coachObj.getString("PCheBiansuxiang"));
			c.setCarPrice(coachObj.getString("Jiage"));
			c.setCarPJPrice(coachObj.getString("JiagePeijia"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return c;
	}

	public static ArrayList<School> parseSchoolList(String json) {
		// JiaxiaoJiancheng, Juli, Lng and Lat are required per element. The other keys use opt
		// getters and become 0 or "" when absent.
		ArrayList<School> schoolList = new ArrayList<School>();
		try {
			JSONObject schoolObject = new JSONObject(json);
			JSONArray schoolArray = schoolObject.getJSONArray("returnData");
			for (int i = 0; i < schoolArray.length(); i++) {
				School s = new School();
				JSONObject schoolObj = schoolArray.getJSONObject(i);
				s.setId(schoolObj.optInt("JxId"));
				String schoolName = schoolObj.getString("JiaxiaoJiancheng");
				s.setName(schoolName);
				// The cast truncates toward zero before conversion to text, so 3.9 becomes "3" and
				// 0.4 becomes "0".
				s.setDistance((int) schoolObj.getDouble("Juli") + "");
				s.setCoachNum(schoolObj.optInt("Jiaolianshuliang"));
				s.setProvince(schoolObj.optString("Sheng"));
				s.setCity(schoolObj.optString("Chengshi"));
				s.setSchoolStar(schoolObj.optInt("Jiaxiaoxingji"));
				s.setVip(schoolObj.optInt("Vip"));
				s.setLng(schoolObj.getDouble("Lng"));
				s.setLat(schoolObj.getDouble("Lat"));
				s.setMaxBook(schoolObj.optInt("YuyueshiduanMaxDay"));
				s.setBianhaoId(schoolObj.optInt("jiaxiaobianhao"));
				s.setBianhaoId2(schoolObj.optInt("XueyuanJiaxiaobianhao"));
				s.setCoachNum(schoolObj.optInt("Jiaolianshuliang"));
				schoolList.add(s);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return schoolList;
	}

	public static ArrayList<School> parseAreaSchool(String json) {
		// Reads only id and name, both required. An element lacking either ends the list there.
		ArrayList<School> schoolList = new ArrayList<School>();
		try {
			JSONObject schoolObject = new JSONObject(json);
			JSONArray schoolArray = schoolObject.getJSONArray("returnData");
			for (int i = 0; i < schoolArray.length(); i++) {
				School s = new School();
				JSONObject schoolObj = schoolArray.getJSONObject(i);
				s.setId(schoolObj.getInt("JxId"));
				String schoolName = schoolObj.getString("Jiaxiaomingcheng");
				s.setName(schoolName);
				schoolList.add(s);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return schoolList;
	}

	public static ArrayList<Area> parseArea(String json) {
		ArrayList<Area> areaList = new ArrayList<Area>();
		try {
			JSONObject areaObject = new JSONObject(json);
			JSONArray areaArray = areaObject.getJSONArray("returnData");
			// Adds a synthetic entry with id 0 and name 全城 (whole city), but only after returnData
			// is found. Without that array the list is empty. With an empty array it holds just
			// this entry, and server areas start at index 1.
			areaList.add(new Area(0, "", "全城"));
			for (int i = 0; i < areaArray.length(); i++) {
				JSONObject areaObj = areaArray.getJSONObject(i);
				Area area = new Area();
				area.setId(areaObj.getInt("Id"));
				area.setCityName(areaObj.getString("Chengshi"));
				area.setName(areaObj.getString("DisName"));
				areaList.add(area);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return areaList;
	}

	// 评价列表
	public static ArrayList<Review> parseReviewList(String json) {
		// All four keys are required per element, and the star rating is read as an int.
		ArrayList<Review> reviewList = new ArrayList<Review>();
		try {
			JSONObject reviewObject = new JSONObject(json);
			JSONArray reviewArray = reviewObject.getJSONArray("returnData");
			for (int i = 0; i < reviewArray.length(); i++) {
				Review r = new Review();
				JSONObject reviewObj = reviewArray.getJSONObject(i);
				r.setId(reviewObj.getInt("Jpid"));
				r.setStar(reviewObj.getInt("Xingji"));
				r.setTime(reviewObj.getString("Shijian"));
				r.setContent(reviewObj.getString("Pingjia"));
				reviewList.add(r);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reviewList;
	}

	public static ArrayList<TimeTitle> parseTimeTitleList(String json) {
		ArrayList<TimeTitle> timeTitleList = new ArrayList<TimeTitle>();
		try {
			JSONObject timetitleObject = new JSONObject(json);
			JSONArray timetitleArray = timetitleObject
					.getJSONArray("returnData");
			// The last two array entries are never read. Seven entries give five titles, and two
			// or fewer give an empty list.
			for (int i = 0; i < timetitleArray.length() - 2; i++) {
				TimeTitle t = new TimeTitle();
				JSONObject timeObj = timetitleArray.getJSONObject(i);
				t.setTime(timeObj.getString("Riqi"));
				// The first two titles get the fixed labels 今天 (today) and 明天 (tomorrow), so
				// "week" is needed only from index 2 on.
				if (i == 0)
					t.setWeek("今天");
				else if (i == 1) {
					t.setWeek("明天");
				} else
					t.setWeek(timeObj.getString("week"));
				timeTitleList.add(t);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return timeTitleList;
	}

	public static ArrayList<CoachDate> parseDateTitleList(String json) {
		// YuyueId, Yuyuerenshu, YuyuerenshuMax and Zhuangtai arrive as strings and are converted
		// with Integer.parseInt. Shiduan and Zhuangtai are required, and the rest are optional.
		ArrayList<CoachDate> cdList = new ArrayList<CoachDate>();
		try {
			JSONObject cdObject = new JSONObject(json);
			JSONArray cdArray = cdObject.getJSONArray("returnData");
			for (int i = 0; i < cdArray.length(); i++) {
				CoachDate cd = new CoachDate();
				JSONObject cdObj = cdArray.getJSONObject(i);
				if (cdObj.has("YuyueId")) {
					cd.setId(Integer.parseInt(cdObj.getString("YuyueId")));
				}
				if (cdObj.has("Yuyuerenshu"))
					cd.setHasNum(Integer.parseInt(cdObj.getString("Yuyuerenshu")));
				if (cdObj.has("YuyuerenshuMax"))
					cd.setAllNum(Integer.parseInt(cdObj.getString("YuyuerenshuMax")));
				cd.setDate(cdObj.getString("Shiduan"));
				// A non-numeric Zhuangtai throws NumberFormatException, which escapes this method
				// instead of ending the loop quietly.
				cd.setState(Integer.parseInt(cdObj.getString("Zhuangtai")));
				if (cdObj.has("Jiage"))
					cd.setPrice(cdObj.getString("Jiage"));
				// Jiage2 is stored as price3 and becomes "" when absent.
				cd.setPrice3(cdObj.optString("Jiage2"));

				if (cdObj.has("Kemu")) {
					cd.setSubject(cdObj.getString("Kemu"));
				}
				cdList.add(cd);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cdList;
	}

	public static ArrayList<CoachTime> parseCoachTimeList(String json) {
		// Builds four CoachTime objects from returnData0 to returnData3. Each uses its own try
		// block that re-parses the whole string, so a failure in one array does not affect the
		// others. The result holds four elements in that order even when every block fails.
		ArrayList<CoachTime> coachTimeList = new ArrayList<CoachTime>();
		CoachTime ct = new CoachTime();
		try {
			JSONObject coachTime = new JSONObject(json);
			JSONArray coachDateArray = coachTime.getJSONArray("returnData0");
			ArrayList<CoachDate> cdList = new ArrayList<CoachDate>();
			for (int i = 0; i < coachDateArray.length(); i++) {
				JSONObject coachObj = (JSONObject) coachDateArray.get(i);
				// This runs for every element, so the CoachTime ends up with the Riqi of the last
				// slot. With an empty array the time is not set at all.
				ct.setTime(coachObj.getString("Riqi"));
				CoachDate cd = new CoachDate();
				cd.setDate(coachObj.getString("Shiduan"));
				cd.setState(coachObj.getInt("Zhuangtai"));
				cdList.add(cd);
			}
			// Reached only when the whole array parsed. After a failure, this method sets no date
			// list on the object.
			ct.setCoachDateList(cdList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The three blocks below repeat the first one; only the array key and the target object
		// change.
		CoachTime ct2 = new CoachTime();

		try {
			JSONObject coachTime = new JSONObject(json);
			JSONArray coachDateArray = coachTime.getJSONArray("returnData1");
			ArrayList<CoachDate> cdList = new ArrayList<CoachDate>();
			for (int i = 0; i < coachDateArray.length(); i++) {
				JSONObject coachObj = (JSONObject) coachDateArray.get(i);
				ct2.setTime(coachObj.getString("Riqi"));
				CoachDate cd = new CoachDate();
				cd.setDate(coachObj.getString("Shiduan"));
				cd.setState(coachObj.getInt("Zhuangtai"));
				cdList.add(cd);
			}
			ct2.setCoachDateList(cdList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CoachTime ct3 = new CoachTime();

		try {
			JSONObject coachTime = new JSONObject(json);
			JSONArray coachDateArray = coachTime.getJSONArray("returnData2");
			ArrayList<CoachDate> cdList = new ArrayList<CoachDate>();
			for (int i = 0; i < coachDateArray.length(); i++) {
				JSONObject coachObj = (JSONObject) coachDateArray.get(i);
				ct3.setTime(coachObj.getString("Riqi"));
				CoachDate cd = new CoachDate();
				cd.setDate(coachObj.getString("Shiduan"));
				cd.setState(coachObj.getInt("Zhuangtai"));
				cdList.add(cd);
			}
			ct3.setCoachDateList(cdList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CoachTime ct4 = new CoachTime();
		try {
			JSONObject coachTime = new JSONObject(json);
			JSONArray coachDateArray = coachTime.getJSONArray("returnData3");
			ArrayList<CoachDate> cdList = new ArrayList<CoachDate>();
			for (int i = 0; i < coachDateArray.length(); i++) {
				JSONObject coachObj = (JSONObject) coachDateArray.get(i);
				ct4.setTime(coachObj.getString("Riqi"));
				CoachDate cd = new CoachDate();
				cd.setDate(coachObj.getString("Shiduan"));
				cd.setState(coachObj.getInt("Zhuangtai"));
				cdList.add(cd);
			}
			ct4.setCoachDateList(cdList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The order of these adds fixes the index callers see: 0 comes from returnData0, up to 3
		// from returnData3.
		coachTimeList.add(ct);
		coachTimeList.add(ct2);
		coachTimeList.add(ct3);
		coachTimeList.add(ct4);
		return coachTimeList;
	}

	/**
	 * -1 when "msg" is absent or not an integer.
	 */
	public static int parseMsg(String json) {
		int msg = -1;
		try {
			JSONObject msgObj = new JSONObject(json);
			msg = msgObj.getInt("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * "" when "msg" cannot be read as a string.
	 */
	public static String parseMsgStr(String json) {
		String msg = "";
		try {
			JSONObject msgObj = new JSONObject(json);
			msg = msgObj.getString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}

	public static String parsePrice(String json) {
		String msg = "";
		try {
			JSONObject msgObj = new JSONObject(json);
			// optString gives "" both when "Yue" is absent and when the JSON itself fails.
			msg = msgObj.optString("Yue");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * -1 when IsKaitongbaoming cannot be read.
	 */
	public static int parseBookOpen(String json) {
		int msg = -1;
		try {
			JSONObject msgObj = new JSONObject(json);
			msg = msgObj.getInt("IsKaitongbaoming");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}

	public static String parseQQ(String json) {
		String qq = "";
		try {
			JSONObject msgObj = new JSONObject(json);
			qq = msgObj.getString("KeFuqq");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return qq;
	}

	public static String parsePic(String json) {
		String pic = "";
		try {
			JSONObject msgObj = new JSONObject(json);
			pic = msgObj.getString("ImgUrl");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pic;
	}

	/**
	 * -1 when "yzm" cannot be read.
	 */
	public static int parseYZM(String json) {
		int msg = -1;
		try {
			JSONObject msgObj = new JSONObject(json);
			msg = msgObj.getInt("yzm");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}

	public static ArrayList<String> parseMsgOrder(String json) {
		// Index 0 holds "msg" as text. When msg is 1, indices 1 to 4 hold orderid, Shijianduan,
		// DingdanZongjine and Kemu. Otherwise index 1 holds yuyuezhuangtaiinfo, or "" if that is
		// absent. Without "msg" the list is empty. A missing key in the success branch cuts the
		// list short, e.g. without Kemu it has four entries.
		ArrayList<String> list = new ArrayList<String>();
		try {
			JSONObject msgObj = new JSONObject(json);
			int msg = msgObj.getInt("msg");
			list.add(msg + "");
			if (msg == 1) {
				list.add(msgObj.getString("orderid"));
				list.add(msgObj.getString("Shijianduan"));
				list.add(msgObj.getString("DingdanZongjine"));
				list.add(msgObj.getString("Kemu"));
			} else {
				list.add(msgObj.optString("yuyuezhuangtaiinfo"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static int parseMsgLogin(String json) {
		// -1 when Uid cannot be read.
		int uid = -1;
		try {
			JSONObject msgObj = new JSONObject(json);
			uid = msgObj.getInt("Uid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return uid;
	}

	public static Order parseOrderDetail(String json) {
		// DingdanId, Danhao, Xiadanshijian, Shijianduan and Zongjine are required in that order.
		// Yuyueshijian and Jid are read only when present.
		Order o = new Order();
		try {
			JSONObject orderObj = new JSONObject(json);
			o.setId(orderObj.getInt("DingdanId"));
			o.setOrderId(orderObj.getString("Danhao"));
			o.setBookingTime(orderObj.getString("Xiadanshijian"));
			o.setDate(orderObj.getString("Shijianduan"));
			o.setPrice(orderObj.getDouble("Zongjine"));

			if (orderObj.has("Yuyueshijian"))
				o.setTime(orderObj.getString("Yuyueshijian"));
			if (orderObj.has("Jid"))
				o.setJid(orderObj.getInt("Jid"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o;
	}

	public static Order parsePeilianOrderDetail(String json) {
		// Every key except Jid is required. The first missing key stops the parse and leaves that
		// field and all later ones unset.
		Order o = new Order();
		try {
			JSONObject orderObj = new JSONObject(json);
			o.setId(orderObj.getInt("DingdanId"));
			o.setState(orderObj.getInt("Zhuangtai"));
			if (orderObj.has("Jid"))
				o.setJid(orderObj.getInt("Jid"));
			// Here Yuyueshijian fills the booking time, whereas parseOrderDetail fills it from
			// Xiadanshijian.
			o.setBookingTime(orderObj.getString("Yuyueshijian"));
			o.setDate(orderObj.getString("Shijianduan"));
			o.setStartLocation(orderObj.getString("AddressBegin"));
			o.setWeek(orderObj.getString("Week"));
			o.setEndLocation(orderObj.getString("AddressEnd"));
			o.setShichang(orderObj.getInt("Shichang"));
			o.setCar(orderObj.getString("Chexing"));
			o.setPrice(orderObj.getDouble("Zongjine"));
			o.setFree(orderObj.getDouble("Youhuijine"));
			o.setCoachName(orderObj.getString("Xingming"));
			o.setPhone(orderObj.getString("UserId"));
			o.setPay(orderObj.getString("Zhifufangshi"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o;
	}

	// 订单历史
	public static ArrayList<Order> parseOrderHistory(String json) {
		ArrayList<Order> orderList = new ArrayList<Order>();
		// DingdanId, Xiadanshijian, Shijianduan, Zhuangtai and Xingming are required. Every other
		// key is read only when present. An element missing a required key ends the loop there.
		try {
			JSONObject orderObject = new JSONObject(json);
			JSONArray orderArray = orderObject.getJSONArray("returnData");
			for (int i = 0; i < orderArray.length(); i++) {
				Order o = new Order();
				JSONObject orderObj = orderArray.getJSONObject(i);
				o.setId(orderObj.getInt("DingdanId"));
				if (orderObj.has("Danhao"))
					o.setOrderId(orderObj.getString("Danhao"));
				if (orderObj.has("Leixing"))
					o.setType(orderObj.getString("Leixing"));
				if (orderObj.has("Kemu"))
					o.setSubject(orderObj.getString("Kemu"));
				o.setBookingTime(orderObj.getString("Xiadanshijian"));
				if (orderObj.has("Yuyueshijian"))
					o.setTime(orderObj.getString("Yuyueshijian"));
				o.setDate(orderObj.getString("Shijianduan"));
				o.setState(orderObj.getInt("Zhuangtai"));
				if (orderObj.has("Zongjine"))
					o.setPrice(orderObj.getDouble("Zongjine"));
				o.setCoachName(orderObj.getString("Xingming"));
				if (orderObj.has("Jid"))
					o.setJid(orderObj.getInt("Jid"));
				if (orderObj.has("Yuekouchu"))
					o.setYuePrice(orderObj.getDouble("Yuekouchu"));
				if (orderObj.has("Youhuiquan"))
					o.setFree(orderObj.getDouble("Youhuiquan"));
				if (orderObj.has("Xianjin"))
					o.setMoney(orderObj.getDouble("Xianjin"));
				if (orderObj.has("Xingji"))
					o.setStar(orderObj.getInt("Xingji"));
				if (orderObj.has("Mokuai"))
					o.setOrderType(orderObj.getInt("Mokuai"));
				if (orderObj.has("Chexing"))
					o.setCar(orderObj.getString("Chexing"));
				orderList.add(o);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orderList;
	}

	public static ArrayList<Mall> parseMallList(String json) {
		// All four keys are required per element, and the price is read as an int.
		ArrayList<Mall> mallList = new ArrayList<Mall>();
		try {
			JSONObject mallObject = new JSONObject(json);
			JSONArray mallArray = mallObject.getJSONArray("returnData");
			for (int i = 0; i < mallArray.length(); i++) {
				JSONObject mallObj = (JSONObject) mallArray.get(i);
				Mall m = new Mall();
				m.setId(mallObj.getInt("SId"));
				m.setTitle(mallObj.getString("Mingcheng"));
				m.setContent(mallObj.getString("Jianjie"));
				m.setPrice(mallObj.getInt("Jiage"));
				mallList.add(m);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mallList;
	}

	public static ArrayList<Message> parseMessageList(String json) {
		// Images is optional; Mid, Biaoti and Neirong are required.
		ArrayList<Message> messageList = new ArrayList<Message>();
		try {
			JSONObject messageObject = new JSONObject(json);
			JSONArray messageArray = messageObject.getJSONArray("returnData");
			for (int i = 0; i < messageArray.length(); i++) {
				JSONObject messageObj = (JSONObject) messageArray.get(i);
				Message m = new Message();
				m.setId(messageObj.getInt("Mid"));
				m.setTitle(messageObj.getString("Biaoti"));
				m.setContent(messageObj.getString("Neirong"));
				if (messageObj.has("Images"))
					m.setIconPath(messageObj.getString("Images"));
				messageList.add(m);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return messageList;
	}

	public static ArrayList<Act> parseActList(String json) {
		// tupian is optional; the other five keys are required.
		ArrayList<Act> actList = new ArrayList<Act>();
		try {
			JSONObject actObject = new JSONObject(json);
			JSONArray actArray = actObject.getJSONArray("returnData");
			for (int i = 0; i < actArray.length(); i++) {
				JSONObject actObj = (JSONObject) actArray.get(i);
				Act a = new Act();
				a.setId(actObj.getInt("ID"));
				a.setTitle(actObj.getString("huodongmingcheng"));
				a.setContent(actObj.getString("huodongneirong"));
				if (actObj.has("tupian"))
					a.setIconPath(actObj.getString("tupian"));
				a.setStyle(actObj.getString("zhuti_name"));
				a.setJiang(actObj.getString("jiangli"));
				actList.add(a);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return actList;
	}

	public static ArrayList<FeedBack> parseFeedbackList(String json) {
		// All five keys are required. Neirong becomes the title and Huifu the content.
		ArrayList<FeedBack> feedbackList = new ArrayList<FeedBack>();
		try {
			JSONObject feedbackObject = new JSONObject(json);
			JSONArray feedbackArray = feedbackObject.getJSONArray("returnData");
			for (int i = 0; i < feedbackArray.length(); i++) {
				JSONObject feedbackObj = (JSONObject) feedbackArray.get(i);
				FeedBack f = new FeedBack();
				f.setId(feedbackObj.getInt("Fid"));
				f.setTitle(feedbackObj.getString("Neirong"));
				f.setContent(feedbackObj.getString("Huifu"));
				f.setTime(feedbackObj.getString("Shijian"));
				f.setFeedbackTime(feedbackObj.getString("Huifushijian"));
				feedbackList.add(f);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return feedbackList;
	}

	public static Mine parseMine(String json) {
		// Uid through Touxiang are required. The remaining fields are read only when their keys
		// exist.
		Mine mine = new Mine();
		try {
			JSONObject mineObject = new JSONObject(json);
			mine.setUid(mineObject.getInt("Uid"));
			mine.setName(mineObject.getString("Xingming"));
			mine.setTelphone(mineObject.getString("Dianhua"));
			mine.setFree(mineObject.getInt("Youhuiquan"));
			mine.setHaha(mineObject.getInt("Ebi"));
			mine.setPrice(mineObject.getInt("Yue"));
			mine.setSex(mineObject.getInt("Xingbie"));
			mine.setIconPath(mineObject.getString("Touxiang"));
			if (mineObject.has("IsPersonalAlipay"))
				mine.setIsLangfang(mineObject.getInt("IsPersonalAlipay"));
			if (mineObject.has("KaishiYuyueShijian"))
				mine.setStartBookTime(mineObject.getString("KaishiYuyueShijian"));
			if (mineObject.has("JieshuYuyueShijian"))
				mine.setEndBookTime(mineObject.getString("JieshuYuyueShijian"));
			if (mineObject.has("Kemu"))
				mine.setSubject(mineObject.getString("Kemu"));
			if (mineObject.has("IsYunxuKuakemu"))
				mine.setCanDiffrentBook(mineObject.getInt("IsYunxuKuakemu"));
			if (mineObject.has("shenhe_panding")) {
				mine.setBookingState(mineObject.getInt("shenhe_panding"));
			}
			if (mineObject.has("Quanxian_xueche")) {
				// Quanxian_peilian is read whenever Quanxian_xueche exists, so both must be
				// present together. Without it, the JSONException skips the cancel time as well.
				// Either value being non-numeric throws NumberFormatException out of the method.
				int authorityS = Integer.parseInt(mineObject
						.getString("Quanxian_xueche"));
				int authorityP = Integer.parseInt(mineObject
						.getString("Quanxian_peilian"));
				// 0/1 maps to authorityP, 1/0 to authorityS and 1/1 to authoritySP. 0/0 or any
				// other pair sets nothing, leaving the Mine default.
				if (authorityS == 0 && authorityP == 1)
					mine.setAuthority("authorityP");
				else if (authorityS == 1 && authorityP == 0)
					mine.setAuthority("authorityS");
				else if (authorityS == 1 && authorityP == 1)
					mine.setAuthority("authoritySP");
				// The cancel time is read only inside this block, so it needs Quanxian_xueche to
				// be present too.
				if (mineObject.has("QuxiaoDingdanShichang"))
					mine.setCancelTime(mineObject
							.getInt("QuxiaoDingdanShichang"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mine;
	}

	public static City parseCity(String json) {
		// All three keys are required; a missing one leaves it and later fields unset.
		City city = new City();
		try {
			JSONObject cityObj = new JSONObject(json);
			city.setCityid(cityObj.getInt("CityID"));
			city.setProid(cityObj.getInt("ProId"));
			city.setCityname(cityObj.getString("CityName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return city;
	}

	public static ArrayList<PriceTable> parsePriceTableList(String json) {
		// JgId, Shijianduan, Jiage and Kemu are required per element. Jiage2 to Jiage6 are read
		// only when present.
		ArrayList<PriceTable> priceTableList = new ArrayList<PriceTable>();
		try {
			JSONObject pricetableObject = new JSONObject(json);
			JSONArray pricetableArray = pricetableObject
					.getJSONArray("returnData");
			for (int i = 0; i < pricetableArray.length(); i++) {
				JSONObject priceTableObj = (JSONObject) pricetableArray.get(i);
				PriceTable p = new PriceTable();
				p.setId(priceTableObj.getInt("JgId"));
				p.setDate(priceTableObj.getString("Shijianduan"));
				p.setPrice(priceTableObj.getInt("Jiage"));
				p.setSubject(priceTableObj.getString("Kemu"));
				if (priceTableObj.has("Jiage2"))
					p.setPrice2(priceTableObj.getInt("Jiage2"));
				if (priceTableObj.has("Jiage3"))
					p.setPrice3(priceTableObj.getInt("Jiage3"));
				if (priceTableObj.has("Jiage4"))
					p.setPrice4(priceTableObj.getInt("Jiage4"));
				if (priceTableObj.has("Jiage5"))
					p.setPrice5(priceTableObj.getInt("Jiage5"));
				if (priceTableObj.has("Jiage6"))
					p.setPrice6(priceTableObj.getInt("Jiage6"));
				priceTableList.add(p);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return priceTableList;
	}

	public static int parseState(String json) {
		int msg = -1;
		try {
			JSONObject msgObj = new JSONObject(json);
			// JSON keys are case-sensitive, so this lowercase "zhuangtai" does not match the
			// "Zhuangtai" read elsewhere.
			msg = msgObj.getInt("zhuangtai");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * General form of the single-integer readers, with the key chosen by the caller. Returns -1
	 * when the key is absent or not an integer.
	 */
	public static int parseInt(String json, String key) {
		int msg = -1;
		try {
			JSONObject msgObj = new JSONObject(json);
			msg = msgObj.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}

	public static ArrayList<Integer> parsePlan(String json) {
		// The list always has this layout: 0 kemu2, 1 kemu3, 2 YuyuekeshiKemu2Max, 3
		// YuyuekeshiKemu3Max, 4 kemu2Minute, 5 kemu3Minute, 6 Kemu2MinuteMax, 7 Kemu3MinuteMax, 8
		// KeshiMoshi. A missing key ends the list early, so callers reading by index must check
		// its size.
		ArrayList<Integer> planList = new ArrayList<Integer>();
		try {
			JSONObject planObj = new JSONObject(json);
			planList.add(planObj.getInt("kemu2"));
			planList.add(planObj.getInt("kemu3"));
			planList.add(planObj.getInt("YuyuekeshiKemu2Max"));
			planList.add(planObj.getInt("YuyuekeshiKemu3Max"));
			planList.add(planObj.getInt("kemu2Minute"));
			planList.add(planObj.getInt("kemu3Minute"));
			planList.add(planObj.getInt("Kemu2MinuteMax"));
			planList.add(planObj.getInt("Kemu3MinuteMax"));
			planList.add(planObj.getInt("KeshiMoshi"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return planList;
	}

	// 评价列表
	public static ArrayList<CoachReview> parseCoachReviewList(String json) {
		// All five keys are required per element.
		ArrayList<CoachReview> reviewList = new ArrayList<CoachReview>();
		try {
			JSONObject reviewObject = new JSONObject(json);
			JSONArray reviewArray = reviewObject.getJSONArray("returnData");
			for (int i = 0; i < reviewArray.length(); i++) {
				CoachReview r = new CoachReview();
				JSONObject reviewObj = reviewArray.getJSONObject(i);
				r.setId(reviewObj.getInt("Jpid"));
				r.setCoachName(reviewObj.getString("Xingming"));
				r.setDate(reviewObj.getString("Shijian"));
				r.setPic(reviewObj.getString("Touxiang"));
				r.setRemark(reviewObj.getString("Pingjia"));
				reviewList.add(r);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reviewList;
	}

	public static ArrayList<Coupon> parseCouponList(String json) {
		ArrayList<Coupon> couponList = new ArrayList<Coupon>();
		try {
			JSONObject couponObject = new JSONObject(json);
			JSONArray couponArray = couponObject.getJSONArray("returnData");
			for (int i = 0; i < couponArray.length(); i++) {
				JSONObject couponObj = (JSONObject) couponArray.get(i);
				Coupon c = new Coupon();
				c.setId(couponObj.getInt("YouhuiId"));
				// YouhuiMokuai is a string converted with Integer.parseInt. A non-numeric value
				// throws NumberFormatException out of the method.
				c.setStyle(Integer.parseInt(couponObj.getString("YouhuiMokuai")));
				c.setTitle(couponObj.getString("YouhuiLeixing"));
				c.setContent(couponObj.getString("YouhuiNeirong"));
				c.setEndTime(couponObj.getString("datetimeEnd"));
				couponList.add(c);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return couponList;
	}

	public static ArrayList<Ad> parseAdList(String json) {
		// Gid and Photo are required per element.
		ArrayList<Ad> adList = new ArrayList<Ad>();
		try {
			JSONObject adObject = new JSONObject(json);
			JSONArray adArray = adObject.getJSONArray("returnData");
			for (int i = 0; i < adArray.length(); i++) {
				JSONObject adObj = (JSONObject) adArray.get(i);
				Ad ad = new Ad();
				ad.setId(adObj.getInt("Gid"));
				ad.setPhoto(adObj.getString("Photo"));
				adList.add(ad);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return adList;
	}

	public static ArrayList<Chongzhi> parseChongzhiList(String json, String fangshi) {
		// Each record's channel is the fangshi argument, not a value from the JSON.
		ArrayList<Chongzhi> chongzhiList = new ArrayList<Chongzhi>();
		try {
			JSONObject chongzhiObject = new JSONObject(json);
			JSONArray chongzhiArray = chongzhiObject.getJSONArray("returnData");
			for (int i = 0; i < chongzhiArray.length(); i++) {
				JSONObject chongzhiObj = (JSONObject) chongzhiArray.get(i);
				// Elements carrying a "return" key are skipped, so the list can be shorter than
				// the array. Fields use opt getters and become 0 or "" when absent.
				if (!chongzhiObj.has("return")) {
					Chongzhi c = new Chongzhi();
					c.setId(chongzhiObj.optInt("id"));
					c.setChannel(fangshi);
					c.setTime(chongzhiObj.optString("shijian"));
					c.setPrice(chongzhiObj.optString("jiaoyijine"));
					c.setOrderId(chongzhiObj.optString("jiaoyihao"));
					chongzhiList.add(c);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return chongzhiList;
	}

	public static ArrayList<PriceDetail> parseFeiyongList(String json) {
		ArrayList<PriceDetail> feiyongList = new ArrayList<PriceDetail>();
		try {
			JSONObject feiyongObject = new JSONObject(json);
			JSONArray feiyongArray = feiyongObject.getJSONArray("returnData");
			for (int i = 0; i < feiyongArray.length(); i++) {
				JSONObject feiyongObj = (JSONObject) feiyongArray.get(i);
				// Same skip rule as parseChongzhiList: elements with a "return" key yield no
				// PriceDetail.
				if (!feiyongObj.has("return")) {
					PriceDetail p = new PriceDetail();
					p.setCoach(feiyongObj.optString("Xingming"));
					p.setPrice(feiyongObj.optString("Shishoujine"));
					p.setTime(feiyongObj.optString("Shijianduan"));
					p.setSubject(feiyongObj.optString("Kemu"));
					feiyongList.add(p);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return feiyongList;
	}

	public static ArrayList<Tixian> parseTixianList(String json) {
		ArrayList<Tixian> tixianList = new ArrayList<Tixian>();
		try {
			JSONObject tixianObject = new JSONObject(json);
			JSONArray tixianArray = tixianObject.getJSONArray("returnData");
			for (int i = 0; i < tixianArray.length(); i++) {
				JSONObject tixianObj = (JSONObject) tixianArray.get(i);
				// All three fields use opt getters, so an incomplete element still yields a Tixian
				// with 0 or "".
				Tixian t = new Tixian();
				t.setState(tixianObj.optInt("txzhuangtai"));
				t.setTime(tixianObj.optString("txtime"));
				t.setPrice(tixianObj.optString("txjine"));
				tixianList.add(t);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tixianList;
	}

	public static ArrayList<Biaoqian> parseBiaoqianList(String json) {
		ArrayList<Biaoqian> biaoqianList = new ArrayList<Biaoqian>();
		try {
			JSONObject biaoqianObject = new JSONObject(json);
			JSONArray biaoqianArray = biaoqianObject.getJSONArray("returnData");
			for (int i = 0; i < biaoqianArray.length(); i++) {
				JSONObject biaoqianObj = (JSONObject) biaoqianArray.get(i);
				// Missing keys give "" for the title and 0 for the count rather than ending the
				// loop.
				Biaoqian b = new Biaoqian();
				b.setTitle(biaoqianObj.optString("showinfo"));
				b.setNum(biaoqianObj.optInt("a2"));
				biaoqianList.add(b);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return biaoqianList;
	}

	public static ArrayList<String> parseDrawInfo(String json) {
		// Index 0 holds "msg" and index 1 holds "djjine". Without "msg" the list is empty; without
		// "djjine" it holds one entry.
		ArrayList<String> list = new ArrayList<String>();

		try {
			JSONObject mJsonObject = new JSONObject(json);
			list.add(mJsonObject.getString("msg"));
			list.add(mJsonObject.getString("djjine"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
