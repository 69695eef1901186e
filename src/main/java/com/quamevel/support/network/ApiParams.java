/*
 * A string map of request parameters; append returns the map so calls can be chained.
 */
package com.quamevel.support.network;

import java.util.HashMap;

public class ApiParams extends HashMap<String, String>
{

	public ApiParams append(String key, String value) {
		put(key, value);
		return this;
	}
}
