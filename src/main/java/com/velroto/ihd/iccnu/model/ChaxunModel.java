/*
 * Runs the student search against the CHAXUNLIST endpoint and keeps the matching USERINFO rows in
 * newsArrayList. Each call builds a chaxunRequest from the four search fields, a PAGINATION block
 * and a SESSION filled from the "userInfo" preferences, then posts it as one JSON form field
 * through the inherited aq while a progress dialog shows. fetchchaxun loads page 1 and replaces
 * the list. fetchmorechaxun works out the next page from the current list size and appends to it,
 * so it relies on an earlier fetchchaxun with the same search fields.
 */
package com.velroto.ihd.iccnu.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.view.MyProgressDialog;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.protocol.ApiInterface;
import com.velroto.ihd.iccnu.protocol.PAGINATION;
import com.velroto.ihd.iccnu.protocol.SESSION;
import com.velroto.ihd.iccnu.protocol.USERINFO;
import com.velroto.ihd.iccnu.protocol.chaxunRequest;
import com.velroto.ihd.iccnu.protocol.chaxunResponse;
import com.velroto.ihd.iccnu.tool.mLog;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChaxunModel extends BaseModel {

    /**
     * Page size sent in every request, and the divisor used to turn the loaded row count into the
     * next page number.
     */
    public static final int PAGE_COUNT = 8;

    /**
     * Shared result list: fetchchaxun replaces its contents and fetchmorechaxun appends to them,
     * so its size drives the next page number.
     */
    public ArrayList<USERINFO> newsArrayList = new ArrayList<USERINFO>();

    public Context mcontext;
    private SharedPreferences.Editor editor;
    /**
     * Source of uid and utype for the SESSION attached to each request.
     */
    private SharedPreferences shared;


    public ChaxunModel(Context context) {
        super(context);
        mcontext = context;
        // Private preferences file that the session values are read from.
        shared = context.getSharedPreferences("userInfo" , Context.MODE_PRIVATE);
        editor = shared.edit();
    }

    /**
     * Starts a fresh search at page 1; on success the list holds only that page's rows.
     */
    public void fetchchaxun(String xm, String xh, String xy, String zy) {

        chaxunRequest request = new chaxunRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                mLog.e("查看学生信息：响应="+jo);
                Log.e("Main", "" + jo);
                // Runs before the null check, so the base class also sees failed requests where jo
                // is null.
                ChaxunModel.this.callback(url, jo, status);
                if (null == jo) {
                    return;
                }
                try {
                    chaxunResponse response = new chaxunResponse();
                    response.fromJson(jo);
                    // Rows are used only when the server reports succeed as 1; any other value
                    // leaves the list unchanged and sends no notification.
                    if (response.status.succeed == 1) {
                        ArrayList<USERINFO> news = response.data;
                        // Clears before the size check, so a search with no matches empties the
                        // list and still notifies the listener.
                        newsArrayList.clear();
                        if (news != null && news.size() > 0) {
                            newsArrayList.addAll(news);
                        }
                        ChaxunModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {

                }
            }
        };

        // The first request always asks for page 1 with PAGE_COUNT rows.
        PAGINATION pagi = new PAGINATION();
        pagi.page = 1;
        pagi.count = PAGE_COUNT;
        request.pagination = pagi;


        SESSION ses = new SESSION();
        ses.uid = shared.getString("uid", "");
        ses.utype = shared.getString("utype" ,"");
        request.session = ses;

        request.xm = xm;
        request.xh = xh;
        request.xy = xy;
        request.zy = zy;

        Map<String, String> params = new HashMap<String, String>();
        try {
            // The whole request, including pagination and session, travels as a single "json"
            // parameter.
            params.put("json", request.toJson().toString());
            mLog.e("查看学生信息：请求="+request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url(ApiInterface.CHAXUNLIST).type(JSONObject.class).params(params);
        mLog.e("查看学生信息：url="+ApiInterface.CHAXUNLIST);
        MyProgressDialog loadingDlg = new MyProgressDialog(mContext ,
                mContext.getResources().getString(R.string.hold_on));
        // The dialog is handed to aq as the progress view for this request.
        aq.progress(loadingDlg.mDialog).ajax(cb);
    }

    /**
     * Loads the following page for the same search fields and appends it to the existing rows.
     */
    public void fetchmorechaxun(String xm, String xh, String xy ,String zy) {
        final chaxunRequest request = new chaxunRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                ChaxunModel.this.callback(url, jo, status);
                if (null == jo) {
                    return;
                }
                try {
                    chaxunResponse response = new chaxunResponse();
                    response.fromJson(jo);
                    if (response.status.succeed == 1) {
                        ArrayList<USERINFO> news = response.data;
                        // The listener is notified only when new rows arrive, so an empty page
                        // gives no callback and leaves the list as it is.
                        if (news != null && news.size() > 0) {
                            newsArrayList.addAll(news);
                            ChaxunModel.this.OnMessageResponse(url, jo, status);
                        }
                    }
                } catch (JSONException e) {

                }
            }
        };

        // next page number derived from the items already loaded
        PAGINATION pagi = new PAGINATION();
        // With 16 rows loaded, ceil(16 / 8) = 2, so page 3 is requested; with an empty list,
        // ceil(0) = 0 and page 1 is requested.
        pagi.page = (int)Math.ceil(newsArrayList.size() * 1.0 / PAGE_COUNT) + 1;
        pagi.count = PAGE_COUNT;
        request.pagination = pagi;

        SESSION ses = new SESSION();
        ses.uid = shared.getString("uid", "");
        ses.utype = shared.getString("utype" ,"");
        request.session = ses;

        request.xm = xm;
        request.xh = xh;
        request.xy = xy;
        request.zy = zy;

        Map<String, String> params = new HashMap<String, String>();
        try {
            params.put("json", request.toJson().toString());
            Log.e("Main" , request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url(ApiInterface.CHAXUNLIST).type(JSONObject.class).params(params);
        MyProgressDialog loadingDlg = new MyProgressDialog(mContext ,
                mContext.getResources().getString(R.string.hold_on));
        aq.progress(loadingDlg.mDialog).ajax(cb);
    }
}
