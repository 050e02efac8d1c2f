/*
 * Maps a category JSON object to id, name and picture. isCurrent is not read from JSON and starts
 * false.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductCat implements Serializable {

	public String name = "";
	public String picture = "";
	public long id = 0;
	public boolean isCurrent = false;

	public ProductCat(JSONObject json) throws JSONException {
		if (json == null) return;
		this.name = json.optString("categoryName", "");
		this.picture = json.optString("picture", "");
		this.id = json.optLong("categoryId", 0);

	}

	public ProductCat() {
		super();
	}
}
