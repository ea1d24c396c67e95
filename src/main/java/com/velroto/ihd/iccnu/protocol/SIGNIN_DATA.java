/*
 * Holds the data part of a sign-in reply, a single nested SESSION, as an ActiveAndroid model.
 * fromJson fills it from JSON and toJson rebuilds the JSON under the key "session".
 */
package com.velroto.ihd.iccnu.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到登陆返回的data数据类
 */
@Table(name = "SIGNIN_DATA")
public class SIGNIN_DATA extends Model{

    //sessionId
    @Column(name = "session")
    public SESSION session;

    public SIGNIN_DATA() {
        super();
    }
    public void fromJson(JSONObject object) throws JSONException
    {
        JSONObject subItemObject = null;
        // With a non-null input, a new SESSION always replaces the field. It is handed whatever
        // optJSONObject returns, which is null when "session" is missing or not an object. A null
        // input leaves session unchanged.
        if (object!= null) {
            subItemObject = object.optJSONObject("session");
            SESSION subItem = new SESSION();
            subItem.fromJson(subItemObject);
            session = subItem;
        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        // The key is left out while session is null, for example on a freshly constructed object.
        if (session != null)
            localItemObject.put("session", session.toJson());
        return localItemObject;
    }
}
