// Stand-in for the Baidu speech-synthesis SDK: the error codes of this stand-in and their texts.
package com.baidu.speechsynthesizer.publicutility;

public class SpeechError {

	/** speak() was given no text. */
	public static final int ERROR_TEXT_EMPTY = 1;

	private SpeechError() {
	}

	public static String errorDescription(int errorCode) {
		switch (errorCode) {
		case 0:
			return "成功";
		case ERROR_TEXT_EMPTY:
			return "文本为空";
		default:
			return "未知错误";
		}
	}
}
