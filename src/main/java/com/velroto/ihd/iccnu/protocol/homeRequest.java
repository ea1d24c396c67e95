/*
 * Carries only the paging block of a home page request, read from and written to JSON under
 * "pagination".
 */
package com.velroto.ihd.iccnu.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "homeRequest")
public class homeRequest extends Model{

    @Column(name = "pagination")
    public PAGINATION pagination;

    public homeRequest() {
        super();
    }
    public void fromJson(JSONObject object) throws JSONException
    {
        JSONObject subItemObject = null;
        if (object!= null) {
            // Even with no "pagination" key, a new PAGINATION replaces the field and is fed null
            // from optJSONObject.
            subItemObject = object.optJSONObject("pagination");
            PAGINATION subItem = new PAGINATION();
            subItem.fromJson(subItemObject);
            pagination = subItem;
        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        // While pagination is null the request serializes to an empty object.
        if (pagination != null)
            localItemObject.put("pagination", pagination.toJson());
        return localItemObject;
    }
}
