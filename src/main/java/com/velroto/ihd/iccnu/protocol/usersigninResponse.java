/*
 * Parses the sign-in reply: a status block and a SIGNIN_DATA block that in turn holds the SESSION.
 * Each block is converted by its own fromJson and toJson, so the session reached through
 * data.session comes from the reply's "data" object.
 */
package com.velroto.ihd.iccnu.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到登陆的返回类
 */
@Table(name = "usersigninResponse")
public class usersigninResponse extends Model{

    //data 中包含着sessionId
    @Column(name = "data")
    public SIGNIN_DATA data;
    //status 用于表明信息状态
    @Column(name = "status")
    public STATUS status;

    public usersigninResponse() {
        super();
    }
    public void fromJson(JSONObject object) throws JSONException
    {
        JSONObject subItemObject = null;
        if (object!= null) {
            // Status is read before data, in the opposite order to the field declarations. With a
            // non-null input both fields always hold new objects, even when their keys are absent.
            subItemObject = object.optJSONObject("status");
            STATUS statusItem = new STATUS();
            statusItem.fromJson(subItemObject);
            status = statusItem;
            subItemObject = object.optJSONObject("data");
            SIGNIN_DATA dataItem = new SIGNIN_DATA();
            dataItem.fromJson(subItemObject);
            data = dataItem;
        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        // Omits each block that is null, so a blank response yields an empty JSON object.
        if (status != null)
            localItemObject.put("status", status.toJson());
        if (data != null)
            localItemObject.put("data", data.toJson());
        return localItemObject;
    }
}
