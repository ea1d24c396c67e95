/*
 * Stores one meeting's detail, including its content text, as an ActiveAndroid row in the
 * HUIYIINFO table and converts it to and from backend JSON. The JSON keys match the column names,
 * and fromJson and toJson cover the same five fields.
 */
package com.velroto.ihd.iccnu.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "HUIYIINFO")
public class HUIYIINFO extends Model {

	// 标题
	@Column(name = "huiyititle")
	public String huiyititle;
	// 主讲人
	@Column(name = "bumen")
	public String bumen;
	// 时间
	@Column(name = "shijian")
	public String shijian;
	// 会议id
	@Column(name = "huiyiid" ,unique = true)
	public int huiyiid;

	// 内容
	@Column(name = "content")
	public String content;

	/**
	 * Returns early on null and leaves the fields unchanged; absent keys become org.json defaults
	 * instead of throwing, with 0 for huiyiid.
	 */
	public void fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return;
		}
		huiyititle = json.optString("huiyititle");
		bumen = json.optString("bumen");
		shijian = json.optString("shijian");
		huiyiid = json.optInt("huiyiid");
		content = json.optString("content");
	}

	/**
	 * Writes the same five keys fromJson reads; with org.json a null string field is left out of
	 * the object.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray jsonArray = new JSONArray();

		json.put("huiyititle", huiyititle);
		json.put("bumen", bumen);
		json.put("shijian", shijian);
		json.put("huiyiid", huiyiid);
		json.put("content", content);
		return json;
	}
}
