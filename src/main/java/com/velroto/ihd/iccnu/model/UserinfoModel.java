/*
 * Loads the signed-in user's profile and records the user's name. getuserinfo reads uid and utype
 * from the "userInfo" preferences and returns at once for a visitor. Otherwise it posts a request
 * that carries the session and asks for the record whose xshm is that uid. On a successful reply
 * (status.succeed 1) the callback stores the profile, writes its xm under "uname" and only then
 * calls OnMessageResponse. A null reply or any other status changes nothing.
 */
package com.velroto.ihd.iccnu.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.velroto.ihd.iccnu.protocol.ApiInterface;
import com.velroto.ihd.iccnu.protocol.SESSION;
import com.velroto.ihd.iccnu.protocol.USERINFO;
import com.velroto.ihd.iccnu.protocol.userinfoRequest;
import com.velroto.ihd.iccnu.protocol.userinfoResponse;
import com.velroto.ihd.iccnu.tool.PreferencesUtils;
import com.velroto.ihd.iccnu.tool.mLog;
import com.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的信息：登录用户的个人信息。Its name (xm) is kept under "uname", used as the comment author.
 * No progress dialog: it runs behind other screens.
 */
public class UserinfoModel extends BaseModel {

    // set before the listeners are told
    public USERINFO userinfo;

    private SharedPreferences shared;

    public UserinfoModel(Context context) {
        super(context);
        // Same file PreferencesUtils writes to, so the uname stored in the callback lands next to
        // uid and utype.
        shared = context.getSharedPreferences("userInfo" , Context.MODE_PRIVATE);
    }

    public void getuserinfo() {
        // A missing uid reads as the empty string, which the check below treats the same as a
        // visitor.
        String uid = shared.getString("uid", "");
        // 访客没有个人信息
        if (uid.equals("")) {
            return;
        }
        userinfoRequest request = new userinfoRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                mLog.e("我的信息：响应=" + jo);
                try {
                    if (null != jo) {
                        UserinfoModel.this.callback(url, jo, status);
                        userinfoResponse response = new userinfoResponse();
                        response.fromJson(jo);
                        if (response.status.succeed == 1) {
                            userinfo = response.data;
                            PreferencesUtils.putString(mContext, "uname", userinfo.xm);
                            UserinfoModel.this.OnMessageResponse(url, jo, status);
                        }
                    }
                } catch (JSONException e) {

                }
            }
        };
        SESSION ses = new SESSION();
        ses.uid = uid;
        // An absent utype is sent as the empty string.
        ses.utype = shared.getString("utype" ,"");
        request.session = ses;
        // The record asked for is the user's own: xshm repeats the session uid.
        request.xshm = uid;

        Map<String, String> params = new HashMap<String, String>();
        try {
            params.put("json", request.toJson().toString());
            mLog.e("我的信息：请求=" + request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url(ApiInterface.USERINFO).type(JSONObject.class).params(params);
        aq.ajax(cb);
    }
}
