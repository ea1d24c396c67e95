/*
 * Fetches the free classroom list for one weekday from the KONGJIAOSHI endpoint and keeps the
 * KONGJIAOSHI rows in newsArrayList. fetchkong sends the day as the request's xingqi field inside
 * a single "json" form parameter, shows a progress dialog through the inherited aq, and parses the
 * reply in the callback. No session is attached to this request.
 */
package com.velroto.ihd.iccnu.model;

import android.content.Context;
import android.util.Log;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.view.MyProgressDialog;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.protocol.ApiInterface;
import com.velroto.ihd.iccnu.protocol.KONGJIAOSHI;
import com.velroto.ihd.iccnu.protocol.kongjiaoshiRequest;
import com.velroto.ihd.iccnu.protocol.kongjiaoshiResponse;
import com.velroto.ihd.iccnu.tool.mLog;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KongjiaoshiModel extends BaseModel {


    /**
     * Rows from the last successful non-empty reply; callers read it after OnMessageResponse.
     */
    public ArrayList<KONGJIAOSHI> newsArrayList = new ArrayList<KONGJIAOSHI>();

    public KongjiaoshiModel(Context context) {
        super(context);
    }

    /**
     * zhouji is passed through unchanged as xingqi, and no range check is done here.
     */
    public void fetchkong(int zhouji) {
        Log.e("Main" ,zhouji+">>星期");
        kongjiaoshiRequest request = new kongjiaoshiRequest();


        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                mLog.e("空教室：响应="+jo);
                Log.e("Main" ,"数据长度>>" + jo);
                try {
                    if (null != jo) {
                        // Unlike the other models, the base callback runs only when a body
                        // arrived, so a null response reaches neither callback nor listener.
                        KongjiaoshiModel.this.callback(url, jo, status);

                        kongjiaoshiResponse response = new kongjiaoshiResponse();
                        response.fromJson(jo);
                        if (response.status.succeed == 1) {
                            ArrayList<KONGJIAOSHI> news = response.data;
                            // The old rows are cleared only when new ones exist, so an empty or
                            // unsuccessful reply keeps the previous day's list and sends no
                            // notification.
                            if (news != null && news.size() > 0) {
                                newsArrayList.clear();
                                newsArrayList.addAll(news);
                                KongjiaoshiModel.this.OnMessageResponse(url, jo, status);
                            }
                        }
                    }
                    // Logs the list size after every reply, including failures, which show the
                    // size of the list that was kept.
                    Log.e("Main" , ""+newsArrayList.size());

                } catch (JSONException e) {

                }
            }
        };
        request.xingqi = zhouji;
        Map<String, String> params = new HashMap<String, String>();
        try {
            params.put("json", request.toJson().toString());
            mLog.e("空教室：请求="+request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url(ApiInterface.KONGJIAOSHI).type(JSONObject.class).params(params);
        MyProgressDialog loadingDlg = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
        aq.progress(loadingDlg.mDialog).ajax(cb);
    }

}
