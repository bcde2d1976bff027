/*
 * Shared constants: string names for single and multi-entry leave and return dates, numeric codes
 * for three calendar modes, and a limit on how many lessons can be chosen.
 */
package com.landavik.jdriver.util;

public class Constant {

	/**
	 * 日历
	 */
	public static final String LEAVE_DATE = "LEAVE_DATE";
	public static final String RETURN_DATE = "RETURN_DATE";
	public static final String LEAVE_DATE_MUTI = "LEAVE_DATE_MUTI";
	public static final String RETURN_DATE_MUTI = "RETURN_DATE_MUTI";

	/** 单程 */
	public static final int CAL_ONE = 100;
	/** 往返 */
	public static final int CAL_ROUND = 200;
	/** 多程 */
	public static final int CAL_MUTI = 300;
	
	/**最多选择3种不同的课程*/
	public static final int CHOOSE_LESSON_NUM = 3;
}
