/*
 * Turns a JSON object whose values are arrays into a MatchMainBean holding a map from each
 * top-level key to a list of MatchRecordBlueBean. The fastjson entry point parses the incoming
 * object, turns it back into text and re-reads it with Gson, so both libraries share the same
 * deserialize. Each array element is copied field by field.
 */
package com.quamevel.ui.BluetoothSetting;

import com.quamevel.bean.MatchMainBean;
import com.quamevel.bean.MatchRecordBlueBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Reads an object whose every value is an array of door records, keyed by the top-level names.
 * Gson uses it as a type adapter; fastjson (the Retrofit 2 client) through MatchMainBean's @JSONType.
 */
public class MatchMainTypeAdapter implements
		JsonDeserializer<MatchMainBean>, ObjectDeserializer {
	@Override
	@SuppressWarnings("unchecked")
	public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
		// fastjson's parseObject consumes the object, String.valueOf gives its JSON text, and Gson
		// parses that text again. The Gson context is passed as null because deserialize never
		// uses it.
		return (T) deserialize(JsonParser.parseString(String.valueOf(parser.parseObject())), type, null);
	}

	@Override
	public int getFastMatchToken() {
		// Tells fastjson that this deserializer expects the value to start with an opening brace.
		return JSONToken.LBRACE;
	}

	@Override
	public MatchMainBean deserialize(JsonElement json, Type arg1,
			JsonDeserializationContext context) throws JsonParseException {
		MatchMainBean data = new MatchMainBean();
		HashMap mapData = new HashMap<>();
		// This throws if the input is not an object; an empty object yields an empty map.
		JsonObject jsonObject = json.getAsJsonObject();
		Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();
		for (Map.Entry<String, JsonElement> entry : entries) {// 遍历map
			JsonElement value = entry.getValue();
			ArrayList<MatchRecordBlueBean> blueList = new ArrayList<MatchRecordBlueBean>();
			// Every value must be an array or getAsJsonArray throws. For example,
			// {"A":[{...}],"B":[]} gives key A a one-element list and key B an empty list.
			JsonArray array = value.getAsJsonArray();
			for (int c = 0; c < array.size(); c++) {
				MatchRecordBlueBean blueBean = new MatchRecordBlueBean();
				JsonObject object = array.get(c).getAsJsonObject();
				// All five keys must be present in each element: a missing key makes get return
				// null, and the chained getAs call then fails.
				blueBean.setKid(object.get("kid").getAsInt());
				blueBean.setDoor_key(object.get("door_key").getAsString());
				blueBean.setDoor_name(object.get("door_name").getAsString());
				blueBean.setDoor_type(object.get("door_type").getAsInt());
				blueBean.setResource_name(object.get("resource_name")
						.getAsString());
				blueList.add(blueBean);
			}
			mapData.put(entry.getKey(), blueList);
		}
		data.setData(mapData);
		return data;
	}
}
