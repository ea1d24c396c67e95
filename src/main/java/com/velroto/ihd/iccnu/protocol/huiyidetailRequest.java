/*
 * Carries the parameters for fetching one meeting's details, an integer meeting id and the
 * caller's session, with conversion to and from JSON.
 */
package com.velroto.ihd.iccnu.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议详情请求参数
 */
@Table(name = "huiyidetailRequest")
public class huiyidetailRequest extends Model{

    //会议id
    @Column(name = "huiyiid")
    public int huiyiid;
    //session信息
    @Column(name = "session")
    public SESSION session;

    public huiyidetailRequest() {
        super();
    }
    public void fromJson(JSONObject object) throws JSONException
    {
        if (object!= null) {
            // optInt gives 0 for a missing or non-numeric id. The session is then rebuilt from
            // whatever optJSONObject returns, including null.
            huiyiid = object.optInt("huiyiid");
            JSONObject subItemObject = object.optJSONObject("session");
            SESSION subItem = new SESSION();
            subItem.fromJson(subItemObject);
            session = subItem;
        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
            // The id is always written, 0 included, while the session key appears only when
            // session is set.
            localItemObject.put("huiyiid", huiyiid);
        if (session != null)
            localItemObject.put("session", session.toJson());
        return localItemObject;
    }
}
