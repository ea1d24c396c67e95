/*
 * Parses the home page reply into one ActiveAndroid model: a status block, a list of NEWS items
 * and a paging block. fromJson reads status, then turns each array element into a NEWS appended to
 * data, then reads pagination; toJson emits the same three keys in that order. The data list is
 * created with the object and is exposed directly through getData and setData.
 */
package com.velroto.ihd.iccnu.protocol;

import android.util.Log;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON key "pagination" is stored in a column named "paginated".
 */
@Table(name = "homeResponse")
public class homeResponse extends Model {

    @Column(name = "status")
    public STATUS status;
    /**
     * Starts as an empty list so that fromJson can append to it and toJson can loop over it
     * without a null check. For this reason setData must not be given null.
     */
    @Column(name = "data")
    public ArrayList<NEWS> data = new ArrayList<NEWS>();
    @Column(name = "paginated")
    public PAGINATION pagination;

    public homeResponse() {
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
            status = statusItem;
            // Items are appended, never replaced, so calling fromJson twice on one object doubles
            // the list. A missing or non-array "data" leaves the list as it was.
            subItemArray = object.optJSONArray("data");
            if(subItemArray!= null)
            {
                for(int i=0; i<subItemArray.length();i++)
                {
                    // getJSONObject throws JSONException when an element is not an object. This
                    // stops the parse after status and any earlier items have been stored.
                    subItemObject = subItemArray.getJSONObject(i);
                    NEWS subItem = new NEWS();
                    subItem.fromJson(subItemObject);
                    // Each parsed item's newimage is written to the Android log under the tag
                    // "Main".
                    Log.e("Main", "datas:" + subItem.newimage);
                    data.add(subItem);
                }
            }
            subItemObject = object.optJSONObject("pagination");
            PAGINATION paginationItem = new PAGINATION();
            paginationItem.fromJson(subItemObject);
            pagination = paginationItem;
        }
    }

    public JSONObject toJson() throws JSONException
    {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        if (status != null)
            localItemObject.put("status", status.toJson());
        // The data key is always written, as an empty array when the list is empty. Status and
        // pagination, by contrast, are omitted when null.
        for(int i=0; i<data.size();i++)
        {
            NEWS itemData = data.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        localItemObject.put("data", itemJSONArray);
        if (pagination != null)
            localItemObject.put("pagination", pagination.toJson());
        return localItemObject;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }

    /**
     * Returns the live list, so callers that modify it change what toJson writes later.
     */
    public ArrayList<NEWS> getData() {
        return data;
    }

    public void setData(ArrayList<NEWS> data) {
        this.data = data;
    }

    public PAGINATION getPagination() {
        return pagination;
    }

    public void setPagination(PAGINATION pagination) {
        this.pagination = pagination;
    }
}
