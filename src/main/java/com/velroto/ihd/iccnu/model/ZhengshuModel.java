/*
 * Fetches the certificate list of one type from the ZHENGSHU endpoint and stores the ZHENGSHU rows
 * in newsArrayList. fetchzhengshu sends typeid with a SESSION built from uid and utype in the
 * "userInfo" preferences, posts it as one "json" form field through the inherited aq with a
 * progress dialog, and parses the reply in the callback. OnMessageResponse fires only when a
 * successful reply carries rows.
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
import com.velroto.ihd.iccnu.protocol.ZHENGSHU;
import com.velroto.ihd.iccnu.protocol.zhengshuRequest;
import com.velroto.ihd.iccnu.protocol.zhengshuResponse;
import com.velroto.ihd.iccnu.tool.mLog;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhengshuModel extends BaseModel {

    /**
     * Rows from the last successful non-empty reply; an empty reply leaves the earlier rows in
     * place.
     */
    public ArrayList<ZHENGSHU> newsArrayList = new ArrayList<ZHENGSHU>() ;

    private SharedPreferences.Editor editor;
    private SharedPreferences shared;

    public ZhengshuModel(Context context){
        super(context);
        // Same private preferences file the other models read uid and utype from.
        shared = context.getSharedPreferences("userInfo" , Context.MODE_PRIVATE);
        editor = shared.edit();
    }

    /**
     * typeid is copied into the request unchanged, and no check is made on its value here.
     */
    public void fetchzhengshu(String typeid) {

        zhengshuRequest request = new zhengshuRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                mLog.e("证书：fetchzhengshu：响应="+jo);
                // Called before the null check, so the base class is told about failed requests
                // too.
                ZhengshuModel.this.callback(url, jo, status);
                if (null == jo) {
                    return;
                }
                try {
                    zhengshuResponse response = new zhengshuResponse();
                    response.fromJson(jo);
                    if (response.status.succeed == 1) {
                        ArrayList<ZHENGSHU> news = response.data;
                        // Clearing happens inside this check, so a reply with no rows keeps the
                        // previous list and sends no notification.
                        if (news != null && news.size() > 0) {
                            newsArrayList.clear();
                            newsArrayList.addAll(news);
                            ZhengshuModel.this.OnMessageResponse(url, jo, status);
                        }
                    }
                } catch (JSONException e) {

                }
            }
        };
        request.typeid = typeid;
        SESSION ses = new SESSION();
        // A new SESSION is filled from the preferences on each call, so the current stored uid and
        // utype are sent.
        ses.uid = shared.getString("uid", "");
        ses.utype = shared.getString("utype" ,"");
        request.session = ses;

        Map<String, String> params = new HashMap<String, String>();
        try {
            params.put("json", request.toJson().toString());
            mLog.e("证书：fetchzhengshu：请求="+request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url(ApiInterface.ZHENGSHU).type(JSONObject.class).params(params);
        mLog.e("证书：fetchzhengshu：url="+ApiInterface.ZHENGSHU);
        MyProgressDialog loadingDlg = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
        aq.progress(loadingDlg.mDialog).ajax(cb);
    }
}
