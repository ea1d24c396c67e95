/*
 * Fetches the signed-in user's messages from MSGCENTER_LIST and keeps them in newsArrayList.
 * fetchmsgcenter sends the stored uid and utype as a session. Unlike the other models, the reply
 * is parsed with Gson into msgcenterResponseNew. On success the list is refilled and the unread
 * count is computed from it. Listeners are told only after that count has been saved and posted.
 */
package com.velroto.ihd.iccnu.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.google.gson.Gson;
import com.velroto.ihd.iccnu.bean.MyToolNumberEvent;
import com.velroto.ihd.iccnu.protocol.ApiInterface;
import com.velroto.ihd.iccnu.protocol.SESSION;
import com.velroto.ihd.iccnu.protocol.msgcenterResponseNew;
import com.velroto.ihd.iccnu.tool.PreferencesUtils;
import com.velroto.ihd.iccnu.tool.mLog;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 信息中心：登录用户的消息。Most callers fire it and drop it, so each reply also stores the
 * unread count under "msgNumber" and posts it to the toolbar as MyToolNumberEvent(0, count).
 * No progress dialog: it runs behind other screens.
 */
public class MsgCenterModel extends BaseModel {

    // adapters keep this very list, so it is only cleared and refilled, never replaced
    public ArrayList<msgcenterResponseNew.MSG> newsArrayList = new ArrayList<msgcenterResponseNew.MSG>();

    private SharedPreferences shared;

    public MsgCenterModel(Context context) {
        super(context);
        shared = context.getSharedPreferences("userInfo" , Context.MODE_PRIVATE);
    }

    public void fetchmsgcenter() {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                mLog.e("信息中心：响应=" + jo);
                try {
                    if (null != jo) {
                        MsgCenterModel.this.callback(url, jo, status);
                        // The JSONObject is turned back into text so that Gson can map it onto the
                        // fields of msgcenterResponseNew.
                        msgcenterResponseNew response = new Gson().fromJson(jo.toString(), msgcenterResponseNew.class);
                        if (response.getStatus().getSucceed() == 1) {
                            // Refilled in place, and the count below is taken over the new
                            // contents only, so a message the server no longer returns stops
                            // counting.
                            newsArrayList.clear();
                            newsArrayList.addAll(response.getData());
                            // 未读消息数
                            int msgNumber = 0;
                            for (msgcenterResponseNew.MSG msg : newsArrayList) {
                                // Any value other than the string 1, null included, counts as
                                // unread; for example, isread values 1, 0 and null give a count of
                                // 2.
                                if (!"1".equals(msg.getIsread())) {
                                    msgNumber++;
                                }
                            }
                            // Saved so the count can be read later without a fetch, and posted so
                            // that subscribers already registered see it at once.
                            PreferencesUtils.putInt(mContext, "msgNumber", msgNumber);
                            EventBus.getDefault().post(new MyToolNumberEvent(0, msgNumber));
                            MsgCenterModel.this.OnMessageResponse(url, jo, status);
                        }
                    }
                } catch (JSONException e) {

                }
            }
        };

        SESSION ses = new SESSION();
        ses.uid = shared.getString("uid", "");
        // Missing keys are sent as empty strings.
        ses.utype = shared.getString("utype" ,"");

        // request: {"session":{"uid","utype"}}
        Map<String, String> params = new HashMap<String, String>();
        try {
            JSONObject request = new JSONObject();
            request.put("session", ses.toJson());
            params.put("json", request.toString());
            mLog.e("信息中心：请求=" + request.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url(ApiInterface.MSGCENTER_LIST).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }
}
