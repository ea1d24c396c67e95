/*
 * Parses a proof reply of a status block and a ZHENGMING data block that holds the image source.
 * Each block is delegated to its own fromJson and toJson under "status" and "data".
 */
package com.velroto.ihd.iccnu.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 证明的返回实体类
 */
@Table(name = "zhengmingResponse")
public class zhengmingResponse extends Model{

    //status 信息
    @Column(name = "status")
    public STATUS status;
    //data信息
    @Column(name = "data")
    public ZHENGMING data;

    public zhengmingResponse() {
        super();
    }
    public void fromJson(JSONObject object) throws JSONException
    {
        JSONObject subItemObject = null;
        if (object!= null) {
            // For a non-null input both nested objects are always created, so data is non-null
            // afterwards. When "data" is absent, its imgsrc stays at the value ZHENGMING.fromJson
            // leaves for a null argument.
            subItemObject = object.optJSONObject("status");
            STATUS statusItem = new STATUS();
            statusItem.fromJson(subItemObject);
            status = statusItem;
            subItemObject = object.optJSONObject("data");
            ZHENGMING dataItem = new ZHENGMING();
            dataItem.fromJson(subItemObject);
            data = dataItem;
        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        // Writes a block only when it is non-null, so an unparsed response yields an empty JSON
        // object.
        if (status != null)
            localItemObject.put("status", status.toJson());
        if (data != null)
            localItemObject.put("data", data.toJson());
        return localItemObject;
    }
}
