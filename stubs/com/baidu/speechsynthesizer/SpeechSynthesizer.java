// Stand-in for the Baidu speech-synthesis SDK: there is no synthesis engine here, so speak() plays
// nothing; it keeps the settings, and for a non-empty text reports to the listener, on the calling
// thread, that work started, speech started, progress reached 100 and speech finished, and returns
// 0. An empty text returns SpeechError.ERROR_TEXT_EMPTY without callbacks.
package com.baidu.speechsynthesizer;

import android.content.Context;

import com.baidu.speechsynthesizer.publicutility.SpeechError;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

	private final SpeechSynthesizerListener listener;
	private final Map<String, String> params = new HashMap<String, String>();
	private String apiKey, secretKey;
	private int audioStreamType;

	public SpeechSynthesizer(Context context, String holder, SpeechSynthesizerListener listener) {
		this.listener = listener;
	}

	public void setApiKey(String apiKey, String secretKey) {
		this.apiKey = apiKey;
		this.secretKey = secretKey;
	}

	public void setAudioStreamType(int streamType) {
		this.audioStreamType = streamType;
	}

	public synchronized int setParam(String key, String value) {
		params.put(key, value);
		return 0;
	}

	public int speak(String text) {
		if (text == null || text.length() == 0) {
			return SpeechError.ERROR_TEXT_EMPTY;
		}
		if (listener != null) {
			listener.onStartWorking(this);
			listener.onSpeechStart(this);
			listener.onSpeechProgressChanged(this, 100);
			listener.onSpeechFinish(this);
		}
		return 0;
	}
}
