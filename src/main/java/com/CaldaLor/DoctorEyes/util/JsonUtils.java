/*
 * Wraps fastjson's JSON class to convert between JSON text, typed objects, typed lists, JSONObject
 * and Map. Parse errors are not caught here and reach the caller.
 */
package com.CaldaLor.DoctorEyes.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public class JsonUtils {

	/**
	 * @param <T>
	 *            泛型
	 * @param jsonString
	 *            json数据格式的字符串
	 * @param cls
	 *            类
	 * @return 返回有用泛型返回制定类型
	 */
	public static <T> T json2Class(String jsonString, Class<T> cls) {
		return JSON.parseObject(jsonString, cls);
	}

	public static <T> List<T> json2List(String jsonString, Class<T> cls) {
		return JSON.parseArray(jsonString, cls);
	}

	public static <T> List<T> jsonArr2List(JSONArray jsonarr, Class<T> cls) {
		// Serializes the JSONArray back to text and parses it again, so each element is converted
		// to cls.
		return JSON.parseArray(JSON.toJSONString(jsonarr), cls);
	}

	/**
	 * @param <T>
	 *            泛型
	 * @param x
	 *            封装的类
	 * @return json 字符串
	 */
	public static <T> String x2json(Object x) {
		return JSON.toJSONString(x);
	}

	/**
	 * 字符串转json
	 * 
	 * @param str
	 * @return
	 */
	public static JSONObject string2json(String str) {
		return JSON.parseObject(str);
	}
	/**
	 * 字符串转Map
	 * @param str
	 * @return
	 */
	public static Map<String, Object> json2Map(String str){
		// Only JSON object text yields a Map; array text parses to a list, and the cast then
		// throws ClassCastException.
		return (Map<String, Object>) JSON.parse(str);
	}
}
