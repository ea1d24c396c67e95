/*
 * Signs a user in against USER_LOGIN. login sends the typed account and password as the form field
 * json with a progress dialog. The reply's status is kept in responseStatus. On success, the
 * session's uid and utype are written both to preferences through PreferencesUtils and to the
 * shared SESSION instance, so later requests can build their session from either.
 */
package com.velroto.ihd.iccnu.model;

import android.content.Context;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.view.MyProgressDialog;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.protocol.ApiInterface;
import com.velroto.ihd.iccnu.protocol.SESSION;
import com.velroto.ihd.iccnu.protocol.STATUS;
import com.velroto.ihd.iccnu.protocol.usersigninResponse;
import com.velroto.ihd.iccnu.tool.PreferencesUtils;
import com.velroto.ihd.iccnu.tool.mLog;
import com.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录。Unlike the list models it tells its listeners about a refused login too: the sign-in
 * screen reads responseStatus.error_code (15 wrong password, 16 unknown student number, 17
 * unknown staff number).
 */
public class LoginModel extends BaseModel {

    // set before the listeners are told
    public STATUS responseStatus;

    public LoginModel(Context context) {
        super(context);
    }

    public void login(String name, String psd) {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                mLog.e("登录：响应=" + jo);
                try {
                    if (null != jo) {
                        // Passed to the base class before parsing, so it runs for every non-null
                        // reply.
                        LoginModel.this.callback(url, jo, status);
                        usersigninResponse response = new usersigninResponse();
                        response.fromJson(jo);
                        // Stored before the succeed check, so that a refused login still leaves
                        // its error code readable.
                        responseStatus = response.status;
                        if (responseStatus.succeed == 1) {
                            // 保存登录信息：uid 学号/工号，utype 1 学生 2 教工
                            SESSION session = response.data.session;
                            PreferencesUtils.putString(mContext, "uid", session.uid);
                            PreferencesUtils.putString(mContext, "utype", session.utype);
                            // The in-memory singleton is updated alongside the stored copy, so
                            // code that reads SESSION.getInstance() sees the new user without
                            // going back to preferences.
                            SESSION.getInstance().uid = session.uid;
                            SESSION.getInstance().utype = session.utype;
                        }
                        // Reached only when the reply parsed; a null reply or a JSON error tells
                        // no listener, so the sign-in screen gets no callback at all.
                        LoginModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {

                }
            }
        };

        // request: {"uhaoma": name typed, "mima": password}
        Map<String, String> params = new HashMap<String, String>();
        try {
            JSONObject request = new JSONObject();
            request.put("uhaoma", name);
            request.put("mima", psd);
            // If building the JSON throws, the request is sent with no json field.
            params.put("json", request.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url(ApiInterface.USER_LOGIN).type(JSONObject.class).params(params);
        MyProgressDialog loadingDlg = new MyProgressDialog(mContext,
                mContext.getResources().getString(R.string.hold_on));
        aq.progress(loadingDlg.mDialog).ajax(cb);
    }
}
