/*
 * Result flag and error code that the response classes read from a reply's "status" object.
 */
package com.velroto.ihd.iccnu.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口返回的状态信息
 */
@Table(name = "STATUS")
public class STATUS extends Model{

    //1 成功，0 失败
    @Column(name = "succeed")
    public int succeed;
    //失败时的错误码
    @Column(name = "error_code")
    public int error_code;

    public STATUS() {
        super();
    }
    public void fromJson(JSONObject object) throws JSONException
    {
        // A null object leaves both fields at 0, so a reply without status counts as failed
        // (succeed 0).
        if (object!= null) {
            succeed = object.optInt("succeed");
            error_code = object.optInt("error_code");
        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
            // Written back under the same keys fromJson reads.
            localItemObject.put("succeed", succeed);
            localItemObject.put("error_code", error_code);
        return localItemObject;
    }

    /**
     * Returns the field as stored; the models treat 1 as success.
     */
    public int getSucceed() {
        return succeed;
    }
}
