// Stand-in for BeeFramework's BaseModel: context, query object and the listeners told of each reply.
package com.BeeFramework.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class BaseModel {

    protected Context mContext;
    protected BeeQuery aq;
    protected ArrayList<BusinessResponse> businessResponseArrayList = new ArrayList<BusinessResponse>();

    public BaseModel(Context context) {
        mContext = context;
        aq = new BeeQuery(context);
    }

    public void addResponseListener(BusinessResponse listener) {
        if (!businessResponseArrayList.contains(listener)) {
            businessResponseArrayList.add(listener);
        }
    }

    public void removeResponseListener(BusinessResponse listener) {
        businessResponseArrayList.remove(listener);
    }

    // Hook called with every raw reply; does nothing here.
    public void callback(String url, JSONObject jo, AjaxStatus status) {
    }

    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        for (BusinessResponse listener : businessResponseArrayList) {
            listener.OnMessageResponse(url, jo, status);
        }
    }
}
