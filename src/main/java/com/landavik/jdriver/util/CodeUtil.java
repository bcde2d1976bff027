/*
 * Integer code constants: a two-value time group and a three-value lesson group, each starting at
 * 0.
 */
package com.landavik.jdriver.util;

public class CodeUtil {

	public static final int TIMEFREE = 0;
	public static final int TIMEBUSY = 1;
	
	public static final int NOLESSONNOREVIEW = 0;
	public static final int LESSONNOREVIEW = 1;
	public static final int LESSONREVIEW = 2;
	
}
