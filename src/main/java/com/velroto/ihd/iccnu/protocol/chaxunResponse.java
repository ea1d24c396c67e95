/*
 * Parses a student-query reply into a STATUS and a list of USERINFO records, one per element of
 * the "data" array, in array order.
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
 * 查询学生列表的返回数据类
 */
@Table(name = "chaxunResponse")
public class chaxunResponse extends Model{

    //status 信息
    @Column(name = "status")
    public STATUS status;
    //data 信息
    @Column(name = "data")
    public ArrayList<USERINFO> data = new ArrayList<USERINFO>();

    public chaxunResponse() {
        super();
    }
    public void fromJson(JSONObject object) throws JSONException
    {
        JSONObject subItemObject = null;
        JSONArray subItemArray  = null;
        if (object!= null) {
            // status is set whenever object is non-null: with no "status" key it is a STATUS with
            // succeed 0.
            subItemObject = object.optJSONObject("status");
            STATUS statusItem = new STATUS();
            statusItem.fromJson(subItemObject);
            status = statusItem;
            subItemArray = object.optJSONArray("data");
            // An absent or non-array "data" leaves the list as it was.
            if(subItemArray!= null)
            {
                for(int i=0; i<subItemArray.length();i++)
                {
                    // getJSONObject throws JSONException when an element is not an object; parsing
                    // stops there and earlier elements stay in data.
                    subItemObject = subItemArray.getJSONObject(i);
                    USERINFO subItem = new USERINFO();
                    subItem.fromJson(subItemObject);
                    data.add(subItem);
                }
            }
        }
    }
}
