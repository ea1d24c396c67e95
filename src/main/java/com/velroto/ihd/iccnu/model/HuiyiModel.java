/*
 * Fetches every notice for the signed-in user from HUIYI_LIST. fetchhuiyi reads uid and utype from
 * the userInfo preferences and wraps them as a session in a hand-built JSON request. It posts that
 * as the form field json with a progress dialog. A successful reply replaces the contents of
 * newsArrayList and notifies listeners; other replies reach only the base callback.
 */
package com.velroto.ihd.iccnu.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.view.MyProgressDialog;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.protocol.ApiInterface;
import com.velroto.ihd.iccnu.protocol.HUIYI;
import com.velroto.ihd.iccnu.protocol.SESSION;
import com.velroto.ihd.iccnu.protocol.huiyiResponse;
import com.velroto.ihd.iccnu.tool.mLog;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议（通知）列表：当前登录用户的全部通知，isyd 表示该用户是否已读。
 */
public class HuiyiModel extends BaseModel {

    // adapters keep this very list, so it is only cleared and refilled, never replaced
    public ArrayList<HUIYI> newsArrayList = new ArrayList<HUIYI>();

    private SharedPreferences shared;

    public HuiyiModel(Context context) {
        super(context);
        // The preferences file is looked up once, while the values inside it are read again on
        // each fetch.
        shared = context.getSharedPreferences("userInfo" , Context.MODE_PRIVATE);
    }

    public void fetchhuiyi() {
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                mLog.e("通知列表：响应=" + jo);
                try {
                    if (null != jo) {
                        HuiyiModel.this.callback(url, jo, status);
                        huiyiResponse response = new huiyiResponse();
                        response.fromJson(jo);
                        // Any other status, or a JSON error while parsing, leaves the previous
                        // list in place and tells no listener, so a list screen keeps its old
                        // rows.
                        if (response.status.succeed == 1) {
                            newsArrayList.clear();
                            newsArrayList.addAll(response.data);
                            HuiyiModel.this.OnMessageResponse(url, jo, status);
                        }
                    }
                } catch (JSONException e) {

                }
            }
        };

        SESSION ses = new SESSION();
        // An absent uid or utype becomes an empty string, which is still sent.
        ses.uid = shared.getString("uid", "");
        ses.utype = shared.getString("utype" ,"");

        // request: {"session":{"uid","utype"}}
        Map<String, String> params = new HashMap<String, String>();
        try {
            JSONObject request = new JSONObject();
            request.put("session", ses.toJson());
            params.put("json", request.toString());
            mLog.e("通知列表：请求=" + request.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url(ApiInterface.HUIYI_LIST).type(JSONObject.class).params(params);
        MyProgressDialog loadingDlg = new MyProgressDialog(mContext,
                mContext.getResources().getString(R.string.hold_on));
        // Each call shows its own dialog, so a screen that fetches on every resume shows it each
        // time.
        aq.progress(loadingDlg.mDialog).ajax(cb);
    }
}
