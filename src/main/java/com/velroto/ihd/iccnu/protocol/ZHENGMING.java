/*
 * Holds a proof image source string as an ActiveAndroid row and copies it to and from JSON under
 * the key "imgsrc".
 */
package com.velroto.ihd.iccnu.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 证明
 */
@Table(name = "ZHENGMING")
public class ZHENGMING extends Model{

    //imgsrc
    @Column(name = "imgsrc")
    public String imgsrc;

    public ZHENGMING() {
        super();
    }
    public void fromJson(JSONObject object) throws JSONException
    {
        if (object!= null) {
            // A missing imgsrc becomes an empty string through optString. A null object keeps the
            // old value.
            imgsrc = object.optString("imgsrc");
        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
            // A null imgsrc makes put drop the key, so the result can be an empty object.
            localItemObject.put("imgsrc", imgsrc);
        return localItemObject;
    }
}
