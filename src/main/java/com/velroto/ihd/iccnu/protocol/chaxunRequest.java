/*
 * Builds the parameters of a person search: a paging block, the caller's session, and filter
 * strings for name, student number, college and major. fromJson fills the nested PAGINATION and
 * SESSION before the four strings. toJson mirrors that layout and emits each nested block only
 * when it is present.
 */
package com.velroto.ihd.iccnu.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询的请求参数类
 */
@Table(name = "chaxunRequest")
public class chaxunRequest extends Model{

    //分页信息
    @Column(name = "pagination")
    public PAGINATION pagination;
    //session信息
    @Column(name = "session")
    public SESSION session;
    //姓名
    @Column(name = "xm")
    public String xm;
    //学号
    @Column(name = "xh")
    public String xh;
    //学院
    @Column(name = "xy")
    public String xy;
    //专业
    @Column(name = "zy")
    public String zy;

    public chaxunRequest() {
        super();
    }
    public void fromJson(JSONObject object) throws JSONException
    {
        JSONObject subItemObject = null;
        if (object!= null) {
            // A new PAGINATION is created even when "pagination" is absent. It then receives null
            // from optJSONObject, and the result of that case is decided by PAGINATION.fromJson.
            subItemObject = object.optJSONObject("pagination");
            PAGINATION paginationItem = new PAGINATION();
            paginationItem.fromJson(subItemObject);
            pagination = paginationItem;
            // subItemObject is reused for the second nested block. The paging object is already
            // built, so reassigning the reference does not affect it.
            subItemObject = object.optJSONObject("session");
            SESSION sessionItem = new SESSION();
            sessionItem.fromJson(subItemObject);
            session = sessionItem;
            // Absent filters become empty strings, and these are later written out as empty
            // strings rather than dropped.
            xm = object.optString("xm");
            xh = object.optString("xh");
            xy = object.optString("xy");
            zy = object.optString("zy");
        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        if (pagination != null)
            localItemObject.put("pagination", pagination.toJson());
        if (session != null)
            localItemObject.put("session", session.toJson());
            // Null filters are dropped by put while empty strings are kept. A request built by
            // hand can therefore produce fewer keys than one parsed from JSON.
            localItemObject.put("xm", xm);
            localItemObject.put("xh", xh);
            localItemObject.put("xy", xy);
            localItemObject.put("zy", zy);
        return localItemObject;
    }
}
