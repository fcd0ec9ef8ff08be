package com.nhncorp.nstatlog.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers for building HashMap parameter maps, which accept null keys and values.
 */
public class ParamBuilder {
	
	public static Map<String,Object> newParams() {
		return new HashMap<String, Object>();
	}

	/**
	 * 개별 파라미터를 전달받기 위한 요소 클래스
	 */
	public static class ParamElement {
		private String key;
		private Object value;
	
		/**
		 * 생성자
		 * @param key 파라미터 키 값
		 * @param value 파라미터 값
		 */
		ParamElement(String key, Object value) {
			this.key = key;
			this.value = value;
		}
		
		public String getKey() {
			return key;
		}
	
		public Object getValue() {
			return value;
		}
		
	}

	/**
	 * Params 에 String Type 의 Parameter 전달하기 위한 method
	 *
	 * @param key K
	 * @param value V
	 * @return Map
	 */
	public static Map<String, Object> newParams(String key, String value) {
		// Returns a mutable map with one entry.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(key, value);
		return params;
	}
	
	/**
	 * Map<String, Object> 생성을 위한 static method
	 *
	 * @param paramElements 파라미터 요소
	 * @return Map
	 */
	public static Map<String, Object> newParams(ParamElement... paramElements) {
		// A duplicate key keeps the value from the later element; with no arguments the map is
		// empty.
		Map<String, Object> params = new HashMap<String, Object>();
		for (ParamElement elem : paramElements) {
			params.put(elem.getKey(), elem.getValue());
		}
		return params;
	}
	
	/**
	 * ParamElement 생성을 위한 static method
	 *
	 * @param key 파라미터 키 값
	 * @param value 파라미터 값
	 * @return ParamElement
	 */
	public static ParamElement pair(String key, Object value) {
		// This is the only way to create ParamElement outside the package, because its constructor
		// is package-private.
		return new ParamElement(key, value);
	}

}
