/*
 * Carries a user detail request made of the caller's session and a student number string,
 * converted to and from JSON under "session" and "xshm".
 */
package com.velroto.ihd.iccnu.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户详细信息请求  userinfoRequest
 */
@Table(name = "userinfoRequest")
public class userinfoRequest extends Model{

    //session信息
    @Column(name = "session")
    public SESSION session;
    //学号
    @Column(name = "xshm")
    public String xshm;

    public userinfoRequest() {
        super();
    }
    public void fromJson(JSONObject object) throws JSONException
    {
        if (object!= null) {
            // A new SESSION always replaces the field for a non-null input, even when "session" is
            // absent.
            JSONObject subItemObject = object.optJSONObject("session");
            SESSION subItem = new SESSION();
            subItem.fromJson(subItemObject);
            session = subItem;
            // A missing student number becomes an empty string through optString.
            xshm = object.optString("xshm");
        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        if (session != null)
            localItemObject.put("session", session.toJson());
            // Written even when session was omitted; a null xshm is dropped by put, while an empty
            // one is kept.
            localItemObject.put("xshm", xshm);
        return localItemObject;
    }
}
