/*
 * Carries one integer, the weekday for an empty classroom query, as an ActiveAndroid model
 * converted to and from JSON under "xingqi".
 */
package com.velroto.ihd.iccnu.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 空教室查询请求
 */
@Table(name = "kongjiaoshiRequest")
public class kongjiaoshiRequest extends Model{

    //星期
    @Column(name = "xingqi")
    public int xingqi;

    public kongjiaoshiRequest() {
        super();
    }
    public void fromJson(JSONObject object) throws JSONException
    {
        if (object!= null) {
            // A missing or non-numeric value becomes 0 through optInt, and a numeric string such
            // as "3" yields 3.
            xingqi = object.optInt("xingqi");
        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
            // Always written, so an unset request sends 0.
            localItemObject.put("xingqi", xingqi);
        return localItemObject;
    }
}
