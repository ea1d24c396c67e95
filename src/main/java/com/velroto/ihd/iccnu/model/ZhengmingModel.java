/*
 * Fetches the signed-in user's ZHENGMING record and keeps it for listeners. fetchzhengming builds
 * a session from uid and utype in the "userInfo" preferences. It sends the request's JSON as form
 * field "json" to ApiInterface.ZHENGMING and shows a wait dialog through AQuery while the call
 * runs. The callback passes each non-null reply to the base class and parses it. Only when
 * status.succeed is 1 does it store the data in newdetail and then call OnMessageResponse.
 */
package com.velroto.ihd.iccnu.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.view.MyProgressDialog;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.protocol.ApiInterface;
import com.velroto.ihd.iccnu.protocol.SESSION;
import com.velroto.ihd.iccnu.protocol.ZHENGMING;
import com.velroto.ihd.iccnu.protocol.zhengmingRequest;
import com.velroto.ihd.iccnu.protocol.zhengmingResponse;
import com.velroto.ihd.iccnu.tool.mLog;
import com.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的证明：登录用户的证明图片地址
 */
public class ZhengmingModel extends BaseModel {

    // set before the listeners are told
    public ZHENGMING newdetail;

    private SharedPreferences shared;

    public ZhengmingModel(Context context) {
        super(context);
        // Opened once here, but each fetch reads uid and utype again, so values committed to the
        // file later are still sent.
        shared = context.getSharedPreferences("userInfo" , Context.MODE_PRIVATE);
    }

    public void fetchzhengming() {
        zhengmingRequest request = new zhengmingRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                mLog.e("我的证明：响应=" + jo);
                try {
                    if (null != jo) {
                        ZhengmingModel.this.callback(url, jo, status);
                        zhengmingResponse response = new zhengmingResponse();
                        response.fromJson(jo);
                        // A failed or status-less reply keeps the previous newdetail.
                        if (response.status.succeed == 1) {
                            newdetail = response.data;
                            ZhengmingModel.this.OnMessageResponse(url, jo, status);
                        }
                    }
                } catch (JSONException e) {

                }
            }
        };
        SESSION ses = new SESSION();
        // Unlike UserinfoModel there is no visitor check: with no login both fields go out as
        // empty strings.
        ses.uid = shared.getString("uid", "");
        ses.utype = shared.getString("utype" ,"");
        request.session = ses;

        Map<String, String> params = new HashMap<String, String>();
        try {
            params.put("json", request.toJson().toString());
            mLog.e("我的证明：请求=" + request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url(ApiInterface.ZHENGMING).type(JSONObject.class).params(params);
        MyProgressDialog loadingDlg = new MyProgressDialog(mContext,
                mContext.getResources().getString(R.string.hold_on));
        aq.progress(loadingDlg.mDialog).ajax(cb);
    }
}
