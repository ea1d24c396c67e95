/*
 * Asks the server for one news item by id and keeps the parsed item for listeners. fetchnewdetail
 * wraps the id in a request object. It sends the request's JSON text as the single form field
 * "json" to ApiInterface.NEW_INFO, and shows a wait dialog through AQuery while the call runs. The
 * reply callback hands every non-null reply to the base class first, then parses it. Only when
 * status.succeed is 1 does it store the item in newdetail and then call OnMessageResponse, so
 * listeners can read the field at once.
 */
package com.velroto.ihd.iccnu.model;

import android.content.Context;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.view.MyProgressDialog;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.protocol.ApiInterface;
import com.velroto.ihd.iccnu.protocol.NEWSINFO;
import com.velroto.ihd.iccnu.protocol.newdetailRequest;
import com.velroto.ihd.iccnu.protocol.newdetailResponse;
import com.velroto.ihd.iccnu.tool.mLog;
import com.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻详情
 */
public class NewDetailModel extends BaseModel {

    public int newid;
    // set before the listeners are told
    public NEWSINFO newdetail;

    public NewDetailModel(Context context) {
        super(context);
    }

    public void fetchnewdetail(int newid) {
        newdetailRequest request = new newdetailRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                mLog.e("新闻详情：响应=" + jo);
                try {
                    if (null != jo) {
                        NewDetailModel.this.callback(url, jo, status);
                        newdetailResponse response = new newdetailResponse();
                        response.fromJson(jo);
                        // Any other value, or a reply without a status object (read as 0), leaves
                        // newdetail unchanged and notifies no one through OnMessageResponse.
                        if (response.status.succeed == 1) {
                            newdetail = response.data;
                            NewDetailModel.this.OnMessageResponse(url, jo, status);
                        }
                    }
                } catch (JSONException e) {

                }
            }
        };
        request.newid = newid;

        Map<String, String> params = new HashMap<String, String>();
        try {
            params.put("json", request.toJson().toString());
            mLog.e("新闻详情：请求=" + request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url(ApiInterface.NEW_INFO).type(JSONObject.class).params(params);
        MyProgressDialog loadingDlg = new MyProgressDialog(mContext,
                mContext.getResources().getString(R.string.hold_on));
        aq.progress(loadingDlg.mDialog).ajax(cb);
    }
}
