/*
 * Shows the news items carried in the "json" extra that the search screen builds. onCreate wires
 * the header and attaches a new adapter to the list, and only then reads the extra, because
 * filling the list needs that adapter. When the reparsed homeResponse has a succeed value of 1,
 * its data list replaces the field and the adapter is told to redraw. Any parse failure is caught
 * and logged, leaving the list empty.
 */
package com.velroto.ihd.iccnu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.velroto.ihd.iccnu.MainActivity;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.adapter.SearchListAdapter;
import com.velroto.ihd.iccnu.protocol.NEWS;
import com.velroto.ihd.iccnu.protocol.homeResponse;
import com.velroto.ihd.iccnu.tool.mLog;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 搜索结果列表显示
 * <p/>
 */
public class E11_searchListActivity extends Activity {
    Context context = this;
    ListView listView;
    SearchListAdapter adapter;
    //准备数据源
    public ArrayList<NEWS> data = new ArrayList<NEWS>();

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.searchlist);
        initHead();
        initListView();
        // Must run after initListView, or setListView would call setData on a null adapter and the
        // exception would vanish into initIntent's catch.
        initIntent();
    }

    private void initIntent() {
        try {
            String json = getIntent().getStringExtra("json");
            mLog.e("E11_searchListActivity：接受到的json:" + json);
            Gson g = new Gson();
            homeResponse response = g.fromJson(json, homeResponse.class);
            mLog.e("E11_searchListActivity：解析后的response:" + response.toString());
            if (response.getStatus().getSucceed() == 1) {
                // Replaces the field with the reply's own list object rather than filling the
                // existing one.
                data = response.getData();
                setListView();
            }
        } catch (Exception e) {
            mLog.e("E11_searchListActivity:抛出异常：" + e.getMessage());
        }
    }

    //展示新闻条目
    private void setListView() {
        adapter.setData(data);
        // Tells the ListView to query the adapter again for its rows after setData.
        adapter.notifyDataSetChanged();

    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        // 1.初始化控件
        listView = (ListView) findViewById(R.id.listview);
        // 2.初始化
        adapter = new SearchListAdapter(context);
        listView.setAdapter(adapter);
    }

    private void initHead() {
        ImageView back = (ImageView) findViewById(R.id.back);
        ImageView home = (ImageView) findViewById(R.id.home);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Starts MainActivity on top without finishing this screen.
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            }
        });
    }
}
