/*
 * Static date and time helpers built on SimpleDateFormat and Calendar, using the device's default
 * time zone and locale. They format Date values, parse strings in fixed patterns (dash
 * "yyyy-MM-dd", slash "yyyy/MM/dd HH:mm", and month-first "MM/dd/yyyy" with or without time), do
 * day arithmetic in fixed 24-hour steps, find month boundaries, turn gaps into day/hour/minute
 * text, and name weekdays and months. Failure handling varies: some methods return "" or null,
 * while others print the stack trace and then throw on the null date.
 */
package com.landavik.jdriver.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * 日期处理类
 */
public class DateUtil
{
	/**
	 * Kept for callers; the methods below use locals of their own, so concurrent calls don't
	 * share values.
	 */
	public static Date date = null;
	public static DateFormat dateFormat = null;
	public static Calendar calendar = null;
	private static final int MILLIS_PER_SECOND = 1000; // 1秒
	private static final int MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND; // 1分钟
	private static final int MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE; // 1小时
	/**
	 * 86,400,000 fits in an int; addDate widens day to long before multiplying, so the product
	 * cannot overflow.
	 */
	private static final int MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR; // 1天
	
	//获取当前时间
	public static String getNowDateTimes() {
		// Formats the current instant in the default time zone with 24-hour hours, always 19
		// characters.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		String times = sdf.format(date);
		return times;
	}
	
	//获取一次性订单号
	public static String getOrderNum() {
		// yyyyMMddHHmmss and a three-digit random suffix: always 17 digits
		String orderNum=new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())+String.format("%03d", new Random().nextInt(1000));
		return orderNum;
	}

	/**
	 * 将日期对象格式化成字串
	 * 
	 * @param date
	 *            日期对象
	 * @param style
	 *            日期格式
	 * @return 取当前日期返回String,否则为""
	 */
	public static String formatDateToString(Date date, String style) {
		String result = "";
		// A null date, or a pattern SimpleDateFormat rejects, gives the empty string instead of an
		// exception.
		if (date != null) {
			try {
				DateFormat dateFormat = new SimpleDateFormat(style);
				result = dateFormat.format(date);
			} catch (Exception e) {
				// ignored
			}
		}
		return result;
	}

	/**
	 * 从日期对象里得毫秒数
	 * 
	 * @param date
	 * @return
	 */
	public static long getMillis(Date date) {
		Calendar calendar = Calendar.getInstance();
		// The Calendar round trip gives the same value as date.getTime(): milliseconds since the
		// epoch.
		calendar.setTime(date);
		return calendar.getTimeInMillis();
	}

	/**
	 * Reads a "yyyy-MM-dd" string as local midnight and returns its epoch milliseconds; shorter
	 * input is zero-padded by parseDate.
	 */
	public static long getMillis(String sDate) {
		Calendar calendar = Calendar.getInstance();
		// When parsing fails, parseDate returns null and setTime throws NullPointerException.
		calendar.setTime(parseDate(sDate,"yyyy-MM-dd"));
		return calendar.getTimeInMillis();
	}

	/**
	 * 给指定的日期对象加上指定的天数
	 * 
	 * @return
	 */
	public static Date addDate(final Date date, final int day) {
		Calendar calendar = Calendar.getInstance();
		// Moves by exact 24-hour blocks, so a negative day goes back (-2 gives -172,800,000 ms);
		// in zones with daylight saving, a span crossing a change lands an hour off the same clock
		// time.
		long millis = getMillis(date) + ((long) day) * MILLIS_PER_DAY;
		calendar.setTimeInMillis(millis);
		return calendar.getTime();
	}

	public static int diffDate(final Date date1, final Date date2) {
		// date1 minus date2 in whole 24-hour days, truncated toward zero: 36 hours later gives 1,
		// 36 hours earlier gives -1.
		return (int) ((getMillis(date1) - getMillis(date2)) / MILLIS_PER_DAY);
	}

	/**
	 * Year-first slash pattern with hour and minute; a date-only input is padded to midnight.
	 */
	public static Date parseDate(final String dateStr) {
		return parseDate(dateStr, "yyyy/MM/dd HH:mm");
	}

	/**
	 * Same as parseDate but month-first; dashes in the input are still turned into slashes.
	 */
	public static Date parseDate2(final String dateStr) {
		return parseDate(dateStr, "MM/dd/yyyy HH:mm");
	}
	
	/**
	 * Plain "yyyy-MM-dd" parse with no dash conversion or padding; on a ParseException it prints
	 * the trace and returns null.
	 */
	public static Date parseCalander(final String dateStr){
		java.util.Date date = null;
		SimpleDateFormat  sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = sdf.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static Date parseDate(final String dateStr, final String style) {
		Date date = null;
		try {
			DateFormat dateFormat = new SimpleDateFormat(style);
			// Dashes become slashes so "2014-05-06" fits the "yyyy/MM/dd HH:mm" style; a dashed
			// style keeps them.
			String dt = style.contains("-") ? dateStr : dateStr.replaceAll("-", "/");
			// Pads a short, non-empty input with the rest of the style, its letters turned to
			// zeros: a 10-character "yyyy/MM/dd" value under "yyyy/MM/dd HH:mm" gets " 00:00",
			// which is midnight. An empty string is left as is and fails to parse.
			if ((!dt.equals("")) && (dt.length() < style.length())) {
				dt += style.substring(dt.length()).replaceAll("[YyMmDdHhSs]",
						"0");
			}
			// On failure (or a null string) date stays null.
			date = dateFormat.parse(dt);
		} catch (Exception e) {
			// ignored
		}
		return date;
	}

	public static String format(final Date date, final String style) {
		// Behaves like formatDateToString: "" for a null date or a rejected pattern.
		String result = "";
		if (date != null) {
			try {
				DateFormat dateFormat = new SimpleDateFormat(style);
				result = dateFormat.format(date);
			} catch (Exception e) {
				// ignored
			}
		}
		return result;
	}

	public static String getMonthBegin(final String strdate) {
		Date date = parseDate(strdate);
		// Yields "yyyy-MM-01", e.g. "2014-05-01"; a string that does not parse gives "-01".
		return format(date, "yyyy-MM") + "-01";
	}

	/**
	 * Like format, but a rejected pattern prints its stack trace before "" is returned.
	 */
	public static String formatDateByFormat(Date date, String format) {
		String result = "";
		if (date != null) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(format);
				result = sdf.format(date);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Month-first with slashes; a null date gives "".
	 */
	public static String formatDate(Date date) {
		return formatDateByFormat(date, "MM/dd/yyyy");
	}

	// get the last date of current month
	public static String getMonthEnd(final String strdate) {
		// getMonthBegin yields "yyyy-MM-01", which parseDate reads as midnight on the first day;
		// if strdate doesn't parse, this date is null and setTime throws NullPointerException.
		Date date = parseDate(getMonthBegin(strdate));
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Add one month to the first day of the month.
		calendar.add(Calendar.MONTH, 1);

		// Subtract one day, so the date will
		// be the last day of the desired
		// month.
		calendar.add(Calendar.DAY_OF_YEAR, -1);
		// Month-first result: for a leap-year February, the first of March minus one day gives
		// "02/29/yyyy".
		return formatDate(calendar.getTime());
	}

	
	/**
	 * Current time in the given pattern; unlike format, a rejected pattern throws
	 * IllegalArgumentException to the caller.
	 */
	public static String getCurrentDate(String pattern){
		Date now = new java.util.Date();
		SimpleDateFormat dataFormat = new SimpleDateFormat(pattern);
		return dataFormat.format(now);
	}
	
	/**
	 * month is 1-based (1 = January), unlike Calendar.MONTH; any value outside 1-12 returns 0.
	 */
	public static int getDaysByYearAndMonth(int year, int month){
		int days = 0;
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			days = 31;
			break;

		case 4:
		case 6:
		case 9:
		case 11:
			days = 30;
			break;
		case 2:			
			// Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400; year 1900
			// gives 28, year 2000 gives 29.
			if((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)){
				days = 29;
			}else{
				days = 28;
			}			
			break;
		default:
			break;
		}
		return days;
	}
	
	/**
	 * Subtracts endTime from startTime, both "MM/dd/yyyy HH:mm", and writes the gap as day, hour
	 * and minute parts, leaving out zero parts. Example: a diff of 93,900,000 ms gives day 1, hour
	 * 26-24=2 and min 1565-1440-120=5, so the result is "1day 2hr 5min". Equal times give "". A
	 * negative gap makes every part negative. If either string fails to parse, the trace is
	 * printed and "" is returned.
	 */
	public static String diffDates(String startTime, String endTime) {
		StringBuffer sb = null;
		try {
			sb = new StringBuffer();
			SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm");
			// 获得两个时间的毫秒时间差异
			Date now = df.parse(startTime);
			Date date = df.parse(endTime);
			long diff = now.getTime() - date.getTime();
			long day = diff / nd;// 计算差多少天
			long hour = diff / nh - day * 24;// 计算差多少小时
			long min = diff / nm - day * 24 * 60 - hour * 60;// 计算差多少分钟
			// 输出结果
			if(day!=0){
				sb.append(String.valueOf(day) + "day ");
			}
			if(hour!=0){
				sb.append(String.valueOf(hour) + "hr ");
			}
			if(min!=0){
				// Only the day and hour parts carry a trailing space, so a gap with no minutes
				// ends in a space, e.g. "2hr ".
				sb.append( String.valueOf(min) + "min");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	
	
	/**
	 * Same breakdown as diffDates over date-only "MM/dd/yyyy" values, which both parse to local
	 * midnight, so usually only the day part appears: three days apart gives "3day ".
	 */
	public static String diffDateForBirth(String startTime, String endTime) {
		StringBuffer sb = null;
		try {
			sb = new StringBuffer();
			SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
			// 获得两个时间的毫秒时间差异
			Date now = df.parse(startTime);
			Date date = df.parse(endTime);
			long diff = now.getTime() - date.getTime();
			long day = diff / nd;// 计算差多少天
			long hour = diff / nh - day * 24;// 计算差多少小时
			long min = diff / nm - day * 24 * 60 - hour * 60;// 计算差多少分钟
			// 输出结果
			if(day!=0){
				sb.append(String.valueOf(day) + "day ");
			}
			if(hour!=0){
				sb.append(String.valueOf(hour) + "hr ");
			}
			if(min!=0){
				sb.append( String.valueOf(min) + "min");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	
	//相差多少小时
		public static String diffDates2(String startTime, String endTime) {
			StringBuffer sb = null;
			try {
				sb = new StringBuffer();
				SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm");
				// 获得两个时间的毫秒时间差异
				Date now = df.parse(startTime);
				Date date = df.parse(endTime);
				long diff = now.getTime() - date.getTime();
				long day = diff / nd;// 计算差多少天
				long hour = diff / nh;
				long hour2 = diff / nh - day * 24;// 计算差多少小时
				long min = diff / nm - day * 24 * 60 - hour2 * 60;// 计算差多少分钟
				// 输出结果
				if(hour!=0){
					sb.append(String.valueOf(hour) + "hr ");
				}
				if(min!=0){
					sb.append( String.valueOf(min) + "min");
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return sb.toString();
		}
		
		//相差多少小时
				public static String diffDates3(String startTime, String endTime) {
					StringBuffer sb = null;
					try {
						sb = new StringBuffer();
						SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm");
						// 获得两个时间的毫秒时间差异
						Date now = df.parse(startTime);
						Date date = df.parse(endTime);
						long diff = now.getTime() - date.getTime();
						long day = diff / nd;// 计算差多少天
						long hour = diff / nh;
						long hour2 = diff / nh - day * 24;// 计算差多少小时
						long min = diff / nm - day * 24 * 60 - hour2 * 60;// 计算差多少分钟
						// 输出结果
						if(hour!=0){
							sb.append(String.valueOf(hour) + "h ");
						}
						if(min!=0){
							sb.append( String.valueOf(min) + "m");
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					return sb.toString();
				}
	
	//相差多少分钟
		public static long diffDates4(String startTime, String endTime) {
			long min = 0;
			try {
				SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm");
				// 获得两个时间的毫秒时间差异
				Date now = df.parse(startTime);
				Date date = df.parse(endTime);
				long diff = now.getTime() - date.getTime();
				min = diff / nm;// 计算差多少分钟
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return min;
		}

	/**
	 * Used by the methods above; field order doesn't matter inside method bodies. The int products
	 * fit, e.g. 86,400,000 for a day.
	 */
	private static final long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
	private static final long nh = 1000 * 60 * 60;// 一小时的毫秒数
	private static final long nm = 1000 * 60;// 一分钟的毫秒数
	
	/**
	 * Parses "MM/dd/yyyy" and maps Calendar.DAY_OF_WEEK, 1 for Sunday through 7 for Saturday, to
	 * index 0-6 of weekDays. On a parse failure the trace is printed and setTime throws
	 * NullPointerException.
	 */
	public static String getWeekOfString2(String dateStr) {
		String[] weekDays = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
		SimpleDateFormat dfs = new SimpleDateFormat("MM/dd/yyyy");
		Date datetime = null;
		try {
			datetime = dfs.parse(dateStr);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(datetime);
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		return weekDays[w];
	}
	
	/**
	 * Same lookup, but the input must include the "HH:mm" time to parse.
	 */
	public static String getWeekOfStringForEmail(String dateStr) {
		String[] weekDays = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
		SimpleDateFormat dfs = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		Date datetime = null;
		try {
			datetime = dfs.parse(dateStr);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(datetime);
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		return weekDays[w];
	}
	
	/**
	 * Same as getWeekOfString2.
	 */
	public static String getWeekOfAllString2(String dateStr) {
		String[] weekDays = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
		SimpleDateFormat dfs = new SimpleDateFormat("MM/dd/yyyy");
		Date datetime = null;
		try {
			datetime = dfs.parse(dateStr);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(datetime);
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		return weekDays[w];
	}
	
	//get year
	public static String getYearByStr(String dateStr) {
		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
		Date now = null;
		try {
			now = df.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return df.format(now).substring(6);
	}
	
	//get day and month
	public static String getDayByStr(String dateStr) {
		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
		Date now = null;
		try {
			now = df.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return df.format(now).substring(0,5);
	}
	
	//compareTo 当参数oldDate等于参数newDate，返回0,当参数oldDate小于参数newDate，返回负数,当参数oldDate大于参数newDate，返回正数。
	public static int compareDatesByCompareTo(String oldDate,String newDate) {

		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		Date old = null;
		Date now = null;
		try {
			old = df.parse(oldDate);
			now = df.parse(newDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return old.compareTo(now);
	}
	
	//compareTo 当参数oldDate等于参数newDate，返回0,当参数oldDate小于参数newDate，返回负数,当参数oldDate大于参数newDate，返回正数。
		public static int compareDate(String oldDate,String newDate) {

			SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
			Date old = null;
			Date now = null;
			try {
				old = df.parse(oldDate);
				now = df.parse(newDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return old.compareTo(now);
		}
	
	/**
	 * Prints getMonthBegin for the current time in toLocaleString form; the output is "-01" unless
	 * that form parses under the "yyyy/MM/dd HH:mm" pattern.
	 */
	public static void main(String args[]) {
 		System.out.println(getMonthBegin(new Date().toLocaleString()));
	}
	
	/**
	 * Index is 0-based, matching Calendar.MONTH (0 = January); values outside 0-11 return null.
	 */
	public static String getMonthName(int number){
        if(number == 0){
            return "January";
        }else if(number == 1){
            return "February";
        }else if(number == 2){
            return "March";
        }else if(number == 3){
            return "April";
        }else if(number == 4){
            return "May";
        }else if(number == 5){
            return "June";
        }else if(number == 6){
            return "July";
        }else if(number == 7){
            return "August";
        }else if(number == 8){
            return "September";
        }else if(number == 9){
            return "October";
        }else if(number == 10){
            return "November";
        }else if(number == 11){
            return "December";
        }
		return null;
    }
	
	/**
	 * 功能描述：得到下一年同一天的毫秒数
	 * @param date
	 * @return
	 */
	public static long getNextYear(Date date){
		// A February 29 input yields "-02-29" in a non-leap year, which the lenient parser rolls
		// over to March 1.
		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
		// Example: 05/06/2014 gives "2015-05-06", which getMillis(String) parses with its dash
		// pattern.
		String year = String.valueOf(Integer.valueOf(df.format(date).substring(6)) + 1);
		String day = df.format(date).substring(0,5);
		return getMillis(year+"-"+day.replace('/', '-'));
	}
}
