/*
 * Holds one news list item as an ActiveAndroid row in the NEWS table. It turns backend JSON into
 * fields with fromJson, writes the same keys back with toJson, and gives each column a getter and
 * setter for code that works with properties. The newid column is unique, so each news id is
 * stored at most once. Full article text is not here; it is kept by NEWSINFO.
 */
package com.velroto.ihd.iccnu.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "NEWS")
	public class NEWS extends Model {

	// 新闻id
	@Column(name = "newid" ,unique = true)
	public int newid;

	// 新闻标题
	@Column(name = "newtitle")
	public String newtitle;

	// 新闻图标
	@Column(name = "newimage")
	public String newimage;

	// 新闻发布部门
	@Column(name = "bumen")
	public String bumen;

	// 新闻发布时间
	@Column(name = "shijian")
	public String shijian;

	// 新闻评论数
	@Column(name = "pinglunnum")
	public int pinglunnum;

	/**
	 * Returns early on null; missing keys fall back to org.json defaults, so pinglunnum and newid
	 * become 0 instead of raising an error.
	 */
	public void fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return;
		}
		newtitle = json.optString("newtitle");
		newimage = json.optString("newimage");
		bumen = json.optString("bumen");
		shijian = json.optString("shijian");
		pinglunnum = json.optInt("pinglunnum");
		newid = json.optInt("newid");
	}

	/**
	 * The keys match fromJson, so output from this method can be fed back in.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		json.put("newtitle", newtitle);
		json.put("newimage", newimage);
		json.put("bumen", bumen);
		json.put("shijian", shijian);
		json.put("pinglunnum", pinglunnum);
		json.put("newid", newid);
		return json;
	}

	/**
	 * The accessors read and write the public fields directly, so a value set either way is seen
	 * by both fromJson and toJson.
	 */
	public int getNewid() {
		return newid;
	}

	public void setNewid(int newid) {
		this.newid = newid;
	}

	public String getNewtitle() {
		return newtitle;
	}

	public void setNewtitle(String newtitle) {
		this.newtitle = newtitle;
	}

	public String getNewimage() {
		return newimage;
	}

	public void setNewimage(String newimage) {
		this.newimage = newimage;
	}

	public String getBumen() {
		return bumen;
	}

	public void setBumen(String bumen) {
		this.bumen = bumen;
	}

	public String getShijian() {
		return shijian;
	}

	public void setShijian(String shijian) {
		this.shijian = shijian;
	}

	public int getPinglunnum() {
		return pinglunnum;
	}

	public void setPinglunnum(int pinglunnum) {
		this.pinglunnum = pinglunnum;
	}
}
