/*
 * Fetches the full text of one notice. fetchhuiyidetail builds a huiyidetailRequest holding the
 * notice id and a SESSION read from the userInfo preferences. It posts the request to HUIYI_INFO
 * as the form field json behind a progress dialog. On a successful reply it stores the parsed data
 * in newdetail and tells listeners; other replies reach only the base callback.
 */
package com.velroto.ihd.iccnu.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.view.MyProgressDialog;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.protocol.ApiInterface;
import com.velroto.ihd.iccnu.protocol.HUIYIINFO;
import com.velroto.ihd.iccnu.protocol.SESSION;
import com.velroto.ihd.iccnu.protocol.huiyidetailRequest;
import com.velroto.ihd.iccnu.protocol.huiyidetailResponse;
import com.velroto.ihd.iccnu.tool.mLog;
import com.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议（通知）详情。The session goes with the request, so the server can mark the notice read
 * for this user.
 */
public class HuiyiDetailModel extends BaseModel {

    public int huiyiid;
    // set before the listeners are told
    public HUIYIINFO newdetail;

    private SharedPreferences shared;

    public HuiyiDetailModel(Context context) {
        super(context);
        // uid and utype are read from this file under those keys, and a missing key becomes an
        // empty string in the session.
        shared = context.getSharedPreferences("userInfo" , Context.MODE_PRIVATE);
    }

    public void fetchhuiyidetail(int huiyiid) {
        huiyidetailRequest request = new huiyidetailRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                mLog.e("通知详情：响应=" + jo);
                try {
                    if (null != jo) {
                        HuiyiDetailModel.this.callback(url, jo, status);
                        huiyidetailResponse response = new huiyidetailResponse();
                        response.fromJson(jo);
                        // A reply with any other status leaves newdetail as it was, so a screen
                        // may still hold an earlier notice.
                        if (response.status.succeed == 1) {
                            newdetail = response.data;
                            HuiyiDetailModel.this.OnMessageResponse(url, jo, status);
                        }
                    }
                } catch (JSONException e) {

                }
            }
        };
        request.huiyiid = huiyiid;
        SESSION ses = new SESSION();
        // Read at call time rather than in the constructor, so a login that happens after this
        // model was made is picked up.
        ses.uid = shared.getString("uid", "");
        ses.utype = shared.getString("utype" ,"");
        request.session = ses;

        Map<String, String> params = new HashMap<String, String>();
        try {
            // If serialising throws, params stays empty and the request still goes out without the
            // json field.
            params.put("json", request.toJson().toString());
            mLog.e("通知详情：请求=" + request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url(ApiInterface.HUIYI_INFO).type(JSONObject.class).params(params);
        MyProgressDialog loadingDlg = new MyProgressDialog(mContext,
                mContext.getResources().getString(R.string.hold_on));
        aq.progress(loadingDlg.mDialog).ajax(cb);
    }
}
