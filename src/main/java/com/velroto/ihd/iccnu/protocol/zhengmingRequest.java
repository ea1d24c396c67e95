/*
 * Carries the parameters of a proof request, only the caller's session, converted to and from JSON
 * under the key "session".
 */
package com.velroto.ihd.iccnu.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 证明的请求参数类
 */
@Table(name = "zhengmingRequest")
public class zhengmingRequest extends Model{

    //session信息
    @Column(name = "session")
    public SESSION session;

    public zhengmingRequest() {
        super();
    }
    public void fromJson(JSONObject object) throws JSONException
    {
        JSONObject subItemObject = null;
        if (object!= null) {
            // A non-null input always replaces session with a new SESSION built from
            // optJSONObject's result, which is null when the key is missing or not an object.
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
        // With no session set, the request serializes to an empty object.
        if (session != null)
            localItemObject.put("session", session.toJson());
        return localItemObject;
    }
}
