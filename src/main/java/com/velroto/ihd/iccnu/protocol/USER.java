/*
 * Models the sign-in user record, a user name and a user type, as ActiveAndroid columns. Each
 * field is copied to and from the JSON key of the same name.
 */
package com.velroto.ihd.iccnu.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到登陆时的用户信息类
 */
@Table(name = "USER")
public class USER extends Model{

    //用户名
    @Column(name = "uhaoma",unique = true)
    public String uhaoma;
    //用户类型
    @Column(name = "utype")
    public String utype;

    public USER() {
        super();
    }
    public void fromJson(JSONObject object) throws JSONException
    {
        if (object!= null) {
            // optString gives an empty string for a missing key, so after a non-null input neither
            // field is null.
            uhaoma = object.optString("uhaoma");
            utype = object.optString("utype");
        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
            // Android's JSONObject.put drops the key when the value is null, so unset fields are
            // absent from the output.
            localItemObject.put("uhaoma", uhaoma);
            localItemObject.put("utype", utype);
        return localItemObject;
    }
}
