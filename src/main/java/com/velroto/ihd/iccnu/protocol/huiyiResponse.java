/*
 * Parses a meeting (notice) list reply: the "status" object becomes a STATUS and each element of
 * the "data" array a HUIYI, appended in order.
 */
package com.velroto.ihd.iccnu.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议（通知）列表的返回数据类
 */
@Table(name = "huiyiResponse")
public class huiyiResponse extends Model{

    //status 信息
    @Column(name = "status")
    public STATUS status;
    //data 信息
    @Column(name = "data")
    public ArrayList<HUIYI> data = new ArrayList<HUIYI>();

    public huiyiResponse() {
        super();
    }
    public void fromJson(JSONObject object) throws JSONException
    {
        JSONObject subItemObject = null;
        JSONArray subItemArray  = null;
        if (object!= null) {
            subItemObject = object.optJSONObject("status");
            STATUS statusItem = new STATUS();
            statusItem.fromJson(subItemObject);
            // Even with no "status" key this is a fresh STATUS with succeed 0, so callers can read
            // status.succeed once object was non-null.
            status = statusItem;
            subItemArray = object.optJSONArray("data");
            if(subItemArray!= null)
            {
                for(int i=0; i<subItemArray.length();i++)
                {
                    subItemObject = subItemArray.getJSONObject(i);
                    HUIYI subItem = new HUIYI();
                    subItem.fromJson(subItemObject);
                    // Items go into the list created with the field, so a second fromJson on the
                    // same instance adds to the first one's items.
                    data.add(subItem);
                }
            }
        }
    }
}
