/*
 * Carries one integer news id for a news detail request, stored as an ActiveAndroid column and
 * converted to and from JSON under "newid".
 */
package com.velroto.ihd.iccnu.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻详情请求
 */
@Table(name = "newdetailRequest")
public class newdetailRequest extends Model{

    //新闻id
    @Column(name = "newid")
    public int newid;

    public newdetailRequest() {
        super();
    }
    public void fromJson(JSONObject object) throws JSONException
    {
        if (object!= null) {
            // optInt yields 0 when "newid" is missing or not numeric, and a null object keeps the
            // previous id.
            newid = object.optInt("newid");
        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
            // Written unconditionally, so a request whose id was never set sends 0.
            localItemObject.put("newid", newid);
        return localItemObject;
    }
}
