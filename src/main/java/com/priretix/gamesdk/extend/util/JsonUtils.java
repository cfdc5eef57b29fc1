/*
 * Thin wrappers that pass JSON text to ObjectMapper for binding to models, lists or maps, plus a
 * lookup that reads one top-level value by key without regard to case.
 */
package com.priretix.gamesdk.extend.util;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	public static <T> T bindData(
            Object src, Class<T> modelClass) {
        // The source is turned into text with toString before binding, so a null source throws
        // here.
        return ObjectMapper.bindModel(src.toString(), modelClass);
    }
	
	 public static <T> List<T> bindDataList(
	            Object src, Class<T> modelClass) {
	        return ObjectMapper.bindModelList(src.toString(), modelClass);
	    }
	
	/**
	 * 返回Map
	 * @param src
	 * @return
	 */
	public static Map bindDataToModel(String src ) {
		return  ObjectMapper.bindDataToMap(src);
	}
	
	/**
	 * 获取JSON的值
	 * @param json
	 * @param str
	 * @return
	 */
	public static String getValue(String json,String str ){
		// Only text that starts with "{" and ends with "}" is parsed; surrounding whitespace makes
		// it return null.
		if(json == null || str == null ) return null;
		 
		 if(!json.startsWith("{") || !json.endsWith("}")){
			 return null;
		 }
		 String value = "";
		
		try {
			JSONObject js = new JSONObject(json);
			Iterator iterator = js.keys();
			while (iterator.hasNext()) {
				String tmp = iterator.next().toString();
				// Returns the first key that matches without regard to case, so
				// getValue("{\"Code\":1}", "code") gives "1"; a missing key or a parse error gives
				// "".
				if(tmp.equalsIgnoreCase(str)){
					return js.get(tmp).toString();
				}
			}
		} catch (JSONException e) {
			LogDebugger.exception(e.getMessage());
		}
		return value;
	} 
}
