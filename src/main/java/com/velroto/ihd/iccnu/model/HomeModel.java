/*
 * Loads the home news list page by page from HOME_NEW. fetchnews asks for page 1 and replaces the
 * contents of newsArrayList. fetchnewsmore works out the next page from how many items are already
 * held and appends to the list. Both build a homeRequest with a PAGINATION of PAGE_COUNT items and
 * hand it to fetch, which posts it as the form field json while a progress dialog shows. Each
 * non-null reply goes to the base callback first and is then parsed.
 */
package com.velroto.ihd.iccnu.model;

import android.content.Context;

import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.view.MyProgressDialog;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.protocol.ApiInterface;
import com.velroto.ihd.iccnu.protocol.NEWS;
import com.velroto.ihd.iccnu.protocol.PAGINATION;
import com.velroto.ihd.iccnu.protocol.homeRequest;
import com.velroto.ihd.iccnu.protocol.homeResponse;
import com.velroto.ihd.iccnu.tool.mLog;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页新闻列表。Listeners are told on every successful reply, an empty page included, so a
 * list can end its refresh or load-more animation.
 */
public class HomeModel extends BaseModel {

    // a multiple of 3: the home tab shows three stories per row
    public static final int PAGE_COUNT = 6;

    // adapters keep this very list, so it is only cleared and refilled, never replaced
    public ArrayList<NEWS> newsArrayList = new ArrayList<NEWS>();

    public HomeModel(Context context) {
        super(context);
    }

    /**
     * 第一页，替换已有新闻
     */
    public void fetchnews() {
        homeRequest request = new homeRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                mLog.e("首页新闻：响应=" + jo);
                try {
                    if (null != jo) {
                        // Handed to BaseModel before parsing, so this call happens even when the
                        // reply's status is a failure.
                        HomeModel.this.callback(url, jo, status);
                        homeResponse response = new homeResponse();
                        response.fromJson(jo);
                        if (response.status.succeed == 1) {
                            // A successful first page drops everything loaded so far, including
                            // pages that fetchnewsmore appended.
                            newsArrayList.clear();
                            newsArrayList.addAll(response.data);
                            HomeModel.this.OnMessageResponse(url, jo, status);
                        }
                    }
                } catch (JSONException e) {

                }
            }
        };

        PAGINATION pagi = new PAGINATION();
        pagi.page = 1;
        pagi.count = PAGE_COUNT;
        request.pagination = pagi;

        fetch(request, cb);
    }

    /**
     * 下一页，追加到已有新闻之后
     */
    public void fetchnewsmore() {
        homeRequest request = new homeRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                mLog.e("首页更多新闻：响应=" + jo);
                try {
                    if (null != jo) {
                        HomeModel.this.callback(url, jo, status);
                        homeResponse response = new homeResponse();
                        response.fromJson(jo);
                        if (response.status.succeed == 1) {
                            // Appended as it arrives. A null or failed reply leaves the list
                            // unchanged, so the next load-more asks for the same page again.
                            newsArrayList.addAll(response.data);
                            HomeModel.this.OnMessageResponse(url, jo, status);
                        }
                    }
                } catch (JSONException e) {

                }
            }
        };

        // next page number derived from the items already loaded
        PAGINATION pagi = new PAGINATION();
        // With 6 items loaded, ceil(6/6)+1 = 2; with 8 items, ceil(8/6)+1 = 3; with none,
        // ceil(0)+1 = 1, the same page that fetchnews asks for.
        pagi.page = (int) Math.ceil(newsArrayList.size() * 1.0 / PAGE_COUNT) + 1;
        pagi.count = PAGE_COUNT;
        request.pagination = pagi;

        fetch(request, cb);
    }

    private void fetch(homeRequest request, BeeCallback<JSONObject> cb) {
        Map<String, String> params = new HashMap<String, String>();
        try {
            // The whole request travels as one JSON string in the form field json; toJson is
            // called a second time only for the log. If serialising throws, the request is still
            // sent without that field.
            params.put("json", request.toJson().toString());
            mLog.e("首页新闻：请求=" + request.toJson().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url(ApiInterface.HOME_NEW).type(JSONObject.class).params(params);
        // A new dialog is made for every call and handed to AQuery, which shows it while this
        // request runs.
        MyProgressDialog loadingDlg = new MyProgressDialog(mContext,
                mContext.getResources().getString(R.string.hold_on));
        aq.progress(loadingDlg.mDialog).ajax(cb);
    }
}
