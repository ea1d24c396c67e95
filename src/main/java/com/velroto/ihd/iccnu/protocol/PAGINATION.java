/*
 * Paging data of a request: page and count, read from and written to JSON under the same key
 * names.
 */
package com.velroto.ihd.iccnu.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页信息
 */
@Table(name = "PAGINATION")
public class PAGINATION extends Model{

    //页码，从1开始
    @Column(name = "page")
    public int page;
    //每页条数
    @Column(name = "count")
    public int count;

    public PAGINATION() {
        super();
    }
    public void fromJson(JSONObject object) throws JSONException
    {
        if (object!= null) {
            // optInt gives 0 for an absent or unusable key, so a missing page reads as 0, below
            // the first page 1.
            page = object.optInt("page");
            count = object.optInt("count");
        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
            // Both fields are always written, 0 included.
            localItemObject.put("page", page);
            localItemObject.put("count", count);
        return localItemObject;
    }
}
