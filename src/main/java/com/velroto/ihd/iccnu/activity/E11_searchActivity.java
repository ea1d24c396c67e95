/*
 * Sends the keyword typed on the search screen to the news-list endpoint and, when the reply
 * reports success, opens the result list with that reply. A click on the search text reads and
 * trims the box, shows a toast and starts an asynchronous POST. The listener then passes the body
 * through TransformUtils.Unicode2Chinese, parses it with Gson into homeResponse and checks the
 * status succeed value. The converted string travels to E11_searchListActivity as the "json"
 * extra, not the parsed object, so that screen parses it a second time.
 */
package com.velroto.ihd.iccnu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.velroto.ihd.iccnu.MyAPI;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.protocol.homeResponse;
import com.velroto.ihd.iccnu.tool.ToastUtils;
import com.velroto.ihd.iccnu.tool.TransformUtils;
import com.velroto.ihd.iccnu.tool.mLog;
import com.google.gson.Gson;

/**
 * 搜索页面
 * <p/>
 */
public class E11_searchActivity extends Activity {

    /**
     * Kept so the anonymous listeners below can reach the activity, since inside them this would
     * be the listener.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.search);
        initHead();
        initFoot();
    }

    private void initFoot() {
        final EditText edit = (EditText) findViewById(R.id.edit);
        TextView search = (TextView) findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The text is trimmed but never checked, so an empty or all-space box still sends
                // an empty keyword.
                String editStr = edit.getText().toString().trim();
                ToastUtils.showShortMessage("正在搜索:" + editStr, context);
                //根据关键词获取相关新闻
                getNewsWithKeyword(editStr);
            }
        });
    }

    /**
     * 根据关键词获取相关新闻
     * @param keyword 关键词
     */
    private void getNewsWithKeyword(String keyword) {
        // 1.创建
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        // 2.设置参数
        String url = MyAPI.newlist;
        AbRequestParams params = new AbRequestParams();
        params.put("keyword", keyword);
        // 3.发送请求，并且传递参数
        mLog.e("根据关键词搜索新闻");
        mLog.e("url:" + url);
        mLog.e("params:" + params.toString());
        // The post returns at once, and results arrive through the callbacks below, which show
        // toasts and start activities through context.
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            public void onSuccess(int statusCode, String content) {
                String s = TransformUtils.Unicode2Chinese(content);
                mLog.e("onSuccess:content=" + s);
                mLog.e("判断是否跳转到搜索结果页面");
                // 跳转到搜索结果页面
                try {
                    Gson g = new Gson();
                    // Gson fills homeResponse from the converted text s, the same text later
                    // handed to the list screen.
                    homeResponse response = g.fromJson(s, homeResponse.class);
                    mLog.e("E11_searchActivity：解析后的response:" + response.toString());
                    // Only a succeed value of 1 opens the list. A null status throws here and
                    // lands in the catch, which shows the same no-results toast.
                    if (response.getStatus().getSucceed() == 1) {
                        Intent it = new Intent(context, E11_searchListActivity.class);
                        // Passes the whole reply rather than the parsed list, so the list screen
                        // must parse it again.
                        it.putExtra("json", s);
                        context.startActivity(it);
                    } else {
                        AbToastUtil.showToast(context, "当前没有搜索结果");
                    }
                } catch (Exception e) {
                    mLog.e("E11_searchListActivity:抛出异常：" + e.getMessage());
                    AbToastUtil.showToast(context, "当前没有搜索结果");
                }
            }

            ;

            // 开始执行前
            public void onStart() {
                mLog.e("onStart");
            }

            ;

            // 完成后调用
            public void onFinish() {
                mLog.e("onFinish：");
            }

            ;

            // 失败，调用
            public void onFailure(int statusCode, String content, Throwable error) {
                mLog.e("onFailure：" + content);
                // Network failures get their own toast, separate from the empty-result toast.
                AbToastUtil.showToast(context, "网络故障");
            }

            ;
        });
    }

    private void initHead() {
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }
}
