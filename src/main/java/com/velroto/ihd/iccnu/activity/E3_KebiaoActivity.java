/*
 * Shows one day's course list for the stored user and lets the user step a day back or forward. A
 * single Calendar, cld, holds the selected day. initDate fills it with today, the two tab
 * listeners shift it by one day, and refreshDate copies its year, month and day into the date
 * fields, updates the label and calls getKebiao. getKebiao posts those fields with the user id and
 * passes the response body to setListView, which parses it with Gson and feeds the adapter.
 * initDate has to run before initTabs, because the label and listeners read cld and the date
 * fields.
 */
package com.velroto.ihd.iccnu.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.BeeFramework.Utils.FileUtils;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.velroto.ihd.iccnu.MyAPI;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.adapter.E3_kebiaoAdapter;
import com.velroto.ihd.iccnu.bean.kebiao;
import com.velroto.ihd.iccnu.bean.kebiaoListResponse;
import com.velroto.ihd.iccnu.myview.MytextView;
import com.velroto.ihd.iccnu.tool.PreferencesUtils;
import com.velroto.ihd.iccnu.tool.TransformUtils;
import com.velroto.ihd.iccnu.tool.mLog;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class E3_KebiaoActivity extends FragmentActivity
{
    Context context=this;
    TextView beforeDay;
    TextView showDay;
    TextView afterDay;
    ListView listView ;
    E3_kebiaoAdapter adapter ;
    /**
     * Year, calendar month (1 to 12) and day of month of cld. initDate and refreshDate keep them
     * in step with it, and getKebiao sends them as request parameters.
     */
    long currentYear;
    long currentMonth;
    long currentDay;

    Calendar cld;
    String user_id;
    /**
     * Last course list received; a successful parse replaces it whole.
     */
    List<kebiao> current_datas;

    private SharedPreferences shared;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kebiao);

        // Must come first: initTabs labels showDay from currentMonth and currentDay, and its
        // listeners move cld.
        initDate();
        initHead();
        initTabs();
        // The adapter is created here, before the first request is sent, so setListView always has
        // one to fill.
        initListView();
        // Loads today's list; the response arrives later through the listener in getKebiao.
        getKebiao();
    }




    private void initTabs(){
        beforeDay = (TextView) findViewById(R.id.beforeDay);
        showDay =  (TextView) findViewById(R.id.showDay);
        afterDay =   (TextView) findViewById(R.id.afterDay);

        showDay.setText(currentMonth+"月"+currentDay+"日");
        beforeDay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v){
                // Calendar.add carries across month and year ends, so stepping back from 1 March
                // gives the last day of February, and refreshDate then shows month 2.
                cld.add(Calendar.DATE,-1);
                refreshDate();
            }
        });
        afterDay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v){
                cld.add(Calendar.DATE,1);
                refreshDate();
            }
        });
    }

    /**
     * 初始化时间
     */
    private void initDate(){

        cld = Calendar.getInstance();
        currentYear=cld.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1; on 5 March this gives currentMonth 3 and the
        // label reads 3月5日.
        currentMonth=cld.get(Calendar.MONTH)+1;
        currentDay=cld.get(Calendar.DATE);
        // Whatever PreferencesUtils returns for uid is sent unchanged as user_id on every request.
        user_id= PreferencesUtils.getString(this, "uid");
    }

    /**
     * Re-reads the date fields from cld after a tab has moved it, so the label and the request
     * always match the Calendar.
     */
    private void refreshDate(){
        currentYear=cld.get(Calendar.YEAR);
        currentMonth=cld.get(Calendar.MONTH)+1;
        currentDay=cld.get(Calendar.DATE);
        showDay.setText(currentMonth+"月"+currentDay+"日");
        getKebiao();
    }

    /**
     * 从网络获取数据
     */
    private  void getKebiao(){
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        String url = MyAPI.kebiao;
        AbRequestParams params = new AbRequestParams();
        params.put("user_id",user_id);
        params.put("year", currentYear+"");
        params.put("month",currentMonth+"");
        params.put("day",currentDay+"");
        mLog.e("从网络获取课表");
        mLog.e("url:"+url);
        mLog.e("params:"+params.toString());
        // onStart shows a progress view and onFinish removes it, so the dialog covers the request
        // whether it succeeds or fails.
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            public void onSuccess(final int statusCode, final String content){
                String s= TransformUtils.Unicode2Chinese(content);
                mLog.e("onSuccess:content="+s);
                setListView(s);
            }
            public void onStart(){
                mLog.e("onStart");
                AbDialogUtil.showDialog(LayoutInflater.from(context).inflate(R.layout.progress_view, null));
            }
            // Only a toast is shown; the adapter is not touched, so it keeps whatever list it last
            // received.
            public void onFailure(final int statusCode,final String content, Throwable error) {
                AbToastUtil.showToast(context, "网络故障");
            }
            public void onFinish() { mLog.e("onFinish"); AbDialogUtil.removeDialog(context);}
        });
    }


    /**
     * 显示数据到LISTVIEW
     * @param content
     */
    private void setListView(String content){
        try{

            Gson gson = new Gson();
            // Gson returns null for an empty body, which the check below skips. Malformed JSON
            // throws and lands in the catch, which only logs, so the adapter keeps its old rows in
            // both cases.
            kebiaoListResponse Response = gson.fromJson(content, kebiaoListResponse.class);
            if(Response != null){
                current_datas = Response.getData();
                // The adapter gets the new list and is then told to redraw; without
                // notifyDataSetChanged the ListView would keep showing the old rows.
                adapter.setDatas(current_datas);
                adapter.notifyDataSetChanged();
            }
        }
        catch (Exception e)
        {
            mLog.e("setListView"+"：没有数据"+e.getMessage());
        }
    }

    /**
     * 初始化listview
     */
    private void initListView(){
        listView = (ListView)findViewById(R.id.listview);
        adapter = new E3_kebiaoAdapter(this);
        listView.setAdapter(adapter);
    }


    /**
     * 初始化头部
     */
    private void initHead(){
        // The back and home images both just finish this activity, returning to whatever screen
        // started it.
        ImageView topview_back = (ImageView)findViewById(R.id.topview_back);
        topview_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v){
                finish();
            }
        });

        ImageView topview_index = (ImageView)findViewById(R.id.topview_index);
        topview_index.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick (View v){
                finish();
            }
        });

        MytextView topview_title = (MytextView) findViewById(R.id.topview_title);
        topview_title.setText("我的课表");
    }


    private void initWebView(){
        int temp;
        shared = getSharedPreferences("kebiao", MODE_PRIVATE);
        editor = shared.edit();
        String kebiaosrc = shared.getString("kebiaosrc","");
        if(kebiaosrc.equals("")){
            Random r = new Random();
            temp = r.nextInt(10)+1;//首次随机选取一张图片并保存
            editor.putString("kebiaosrc", "http://app.example/Public/images/kcb_0"+temp+".jpg");
            editor.commit();
            kebiaosrc = "http://app.example/Public/images/kcb_0"+temp+".jpg";
        }
        Log.e("Main", kebiaosrc);
        WebView zheng = (WebView)findViewById(R.id.zheng);
        WebSettings settings = zheng.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportMultipleWindows(true);
        zheng.setHorizontalScrollBarEnabled(false);
        String data = FileUtils.readAssest(this, "tupian.html");
        data = data.replace("@csspath","index_default.css");
        data = data.replace("@imgsrc", kebiaosrc);
        //用baseurl可以引入其他外部资源.
        String baseurl = "file:///android_asset/";
        zheng.loadDataWithBaseURL(baseurl, data, "text/html", "UTF-8", null);
        zheng.requestFocus();//获取焦点
        registerForContextMenu(zheng);//注册上下文.
        zheng.setWebViewClient(new MyWebViewClient());
    }

    private class MyWebViewClient extends WebViewClient{
    }
}
