/*
 * Holds one free classroom row from the KONGJIAOSHI endpoint as an ActiveAndroid row in the
 * KONGJIAOSHI table, with JSON conversion in both directions. All three fields are strings, and
 * the keys match the column names.
 */
package com.velroto.ihd.iccnu.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "KONGJIAOSHI")
public class KONGJIAOSHI extends Model {


	// 大节
	@Column(name = "jieshu")
	public String jieshu;
	// 时间
	@Column(name = "shijian")
	public String shijian;
	// 教室名
	@Column(name = "neirong")
	public String neirong;

	/**
	 * A null argument leaves the row untouched; missing keys do not throw.
	 */
	public void fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return;
		}
		jieshu = json.optString("jieshu");
		shijian = json.optString("shijian");
		neirong = json.optString("neirong");
	}

	/**
	 * Emits the same three keys fromJson reads.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		json.put("jieshu", jieshu);
		json.put("shijian", shijian);
		json.put("neirong", neirong);
		return json;
	}
}
