/*
 * Holds one certificate entry of seven strings plus an integer sid, which is declared as a unique
 * column, as an ActiveAndroid row. fromJson and toJson map every field to the JSON key of the same
 * name, and sid is the only numeric member.
 */
package com.velroto.ihd.iccnu.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 证书的信息类
 */
@Table(name = "ZHENGSHU")
public class ZHENGSHU extends Model{

    //rymc
    @Column(name = "rymc")
    public String rymc;
    //学生姓名
    @Column(name = "sname")
    public String sname;
    //sno
    @Column(name = "sno")
    public String sno;
    //fzdw
    @Column(name = "fzdw")
    public String fzdw;
    //院系名称
    @Column(name = "xy")
    public String xy;
    //sid
    @Column(name = "sid",unique = true)
    public int sid;
    //级别
    @Column(name = "jb")
    public String jb;
    //name
    @Column(name = "name")
    public String name;

    public ZHENGSHU() {
        super();
    }
    public void fromJson(JSONObject object) throws JSONException
    {
        if (object!= null) {
            rymc = object.optString("rymc");
            sname = object.optString("sname");
            sno = object.optString("sno");
            fzdw = object.optString("fzdw");
            xy = object.optString("xy");
            // optInt turns a missing or non-numeric sid into 0 and parses a numeric string, for
            // example "42" becomes 42, so parsing sid never throws. Rows whose JSON lacks sid all
            // carry 0 in the unique column.
            sid = object.optInt("sid");
            jb = object.optString("jb");
            name = object.optString("name");
        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
            localItemObject.put("rymc", rymc);
            localItemObject.put("sname", sname);
            localItemObject.put("sno", sno);
            localItemObject.put("fzdw", fzdw);
            localItemObject.put("xy", xy);
            // sid is an int and is always written, even when it is 0. A null string field, by
            // contrast, is dropped by put.
            localItemObject.put("sid", sid);
            localItemObject.put("jb", jb);
            localItemObject.put("name", name);
        return localItemObject;
    }
}
