/*
 * Holds an ad's title, two picture values and a target type and value, read from a JSON object by
 * key with the empty string as each fallback.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Ad implements Serializable {
	public String title;// 标题
	public String pic;// 图片URL
	public String pic2;
	public String target_type;
	public String target_value;

	public Ad(JSONObject ad) throws JSONException {
		title = "";
		pic = "";
		pic2 = "";
		target_type = "";
		target_value = "";

		// A null object leaves every field as the empty string set above instead of failing.
		if (ad == null) {
			return;
		}

		title = ad.optString("name", "");
		pic = ad.optString("picture", "");
		pic2 = ad.optString("picture2", "");
		target_type = ad.optString("targetType", "");
		target_value = ad.optString("targetValue", "");

	}
}
