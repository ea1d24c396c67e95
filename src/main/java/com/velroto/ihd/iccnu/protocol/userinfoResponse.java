/*
 * Parses a user detail reply of a status block and a USERINFO data block, handing each to its own
 * fromJson and toJson under the keys "status" and "data".
 */
package com.velroto.ihd.iccnu.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户详细信息的 userinfoResponse
 */
@Table(name = "userinfoResponse")
public class userinfoResponse extends Model{

    //status 信息
    @Column(name = "status")
    public STATUS status;
    //data 信息
    @Column(name = "data")
    public USERINFO data;

    public userinfoResponse() {
        super();
    }
    public void fromJson(JSONObject object) throws JSONException
    {
        JSONObject subItemObject = null;
        if (object!= null) {
            // Both nested objects are built for any non-null input, so status and data are
            // non-null afterwards. An absent "data" key still produces a USERINFO, whose fromJson
            // then receives null and leaves its fields unset.
            subItemObject = object.optJSONObject("status");
            STATUS statusItem = new STATUS();
            statusItem.fromJson(subItemObject);
            status = statusItem;
            subItemObject = object.optJSONObject("data");
            USERINFO dataItem = new USERINFO();
            dataItem.fromJson(subItemObject);
            data = dataItem;
        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        // Each block is written only when non-null, so an unparsed response becomes an empty JSON
        // object.
        if (status != null)
            localItemObject.put("status", status.toJson());
        if (data != null)
            localItemObject.put("data", data.toJson());
        return localItemObject;
    }
}
