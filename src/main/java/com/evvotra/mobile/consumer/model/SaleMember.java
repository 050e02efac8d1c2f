/*
 * Maps a member JSON object to display fields, with missing keys defaulting to empty strings or 0.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SaleMember implements Serializable {
	public String name = "";
	public String avatar = "";
	public long id = 0;
	public int number = 0;
	/**
	 * Read from "timeAt" as an unparsed string; number likewise comes from "count".
	 */
	public String join_at;

	public SaleMember(JSONObject json) throws JSONException {
		if (json == null) return;
		this.name = json.optString("name", "");
		this.avatar = json.optString("avatar", "");
		this.join_at = json.optString("timeAt", "");
		this.id = json.optLong("id", 0);
		this.number = json.optInt("count", 0);
	}
}
