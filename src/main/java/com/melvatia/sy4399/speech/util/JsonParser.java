/*
 * Joins the first candidate word of each "ws" entry of a dictation result into one string. Any
 * malformed or incomplete JSON, including an empty "cw" list, gives "" instead of partial text.
 */
package com.melvatia.sy4399.speech.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析讯飞听写结果。
 */
public class JsonParser {

	// {"ws":[{"cw":[{"w":"你好"}, ...]}, ...]}：取每个词的第一个候选，按顺序拼起来
	public static String parseIatResult(String json) {
		StringBuilder sb = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
				sb.append(candidates.getJSONObject(0).getString("w"));
			}
		} catch (Exception e) {
			// 读不懂的结果返回""
			return "";
		}
		return sb.toString();
	}
}
