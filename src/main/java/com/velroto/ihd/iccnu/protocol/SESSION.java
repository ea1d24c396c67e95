/*
 * Carries the user's identity, uid and utype, that requests attach under their session field. It
 * is an ActiveAndroid model with JSON conversion, and it also offers one lazily created shared
 * instance.
 */
package com.velroto.ihd.iccnu.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "SESSION")
public class SESSION extends Model  {
	//唯一
	private static SESSION instance;
	//用户身份
	@Column(name ="utype")
	public String utype;
	//用户学号
	@Column(name="uid")
	public String uid;

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static SESSION getInstance() {
		if ( null == instance )
			instance = new SESSION();

		return instance;
	}

	/**
	 * A null argument keeps the current uid and utype.
	 */
	public void fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return;
		}
        uid = json.optString("uid");
		utype = json.optString("utype");
	}
	
	/**
	 * Emits uid and utype under the same keys fromJson reads.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray jsonArray = new JSONArray();
        json.put("uid", uid);
		json.put("utype", utype);
		return json;
	}

	
}
