// Stand-in for BeeFramework's BusinessResponse: what a model tells its listeners when a reply arrives.
package com.BeeFramework.model;

import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public interface BusinessResponse {
    void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException;
}
