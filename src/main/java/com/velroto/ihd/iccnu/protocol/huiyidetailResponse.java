/*
 * Parses a meeting detail reply made of a status block and a HUIYIINFO data block, handing each
 * block to its own fromJson and toJson.
 */
package com.velroto.ihd.iccnu.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议详情的返回数据类
 */
@Table(name = "huiyidetailResponse")
public class huiyidetailResponse extends Model{

    //status 信息
    @Column(name = "status")
    public STATUS status;
    //data 信息
    @Column(name = "data")
    public HUIYIINFO data;

    public huiyidetailResponse() {
        super();
    }
    public void fromJson(JSONObject object) throws JSONException
    {
        JSONObject subItemObject = null;
        if (object!= null) {
            // For a non-null input both nested objects are always created, so after parsing,
            // status and data are non-null even when the reply lacks those keys. Their contents
            // then depend on how the nested fromJson treats a null argument.
            subItemObject = object.optJSONObject("status");
            STATUS statusItem = new STATUS();
            statusItem.fromJson(subItemObject);
            status = statusItem;
            subItemObject = object.optJSONObject("data");
            HUIYIINFO dataItem = new HUIYIINFO();
            dataItem.fromJson(subItemObject);
            data = dataItem;
        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        if (status != null)
            localItemObject.put("status", status.toJson());
        // Each block is written only when non-null, so an object that was never parsed serializes
        // to an empty JSON object.
        if (data != null)
            localItemObject.put("data", data.toJson());
        return localItemObject;
    }
}
