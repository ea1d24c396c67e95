/*
 * Search form that checks for a stored login and then hands the filled-in fields to a result list
 * screen. onCreate reads uid from the "userInfo" preferences and, when it is empty, shows a toast
 * and opens the sign-in screen, while still wiring up the form beneath it. On tapping tv01,
 * onClick reads the four text fields and refuses to continue if all are empty. Otherwise it passes
 * all four as extras to E8_ChaxunlistActivity.
 */
package com.velroto.ihd.iccnu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeeFramework.view.ToastView;
import com.velroto.ihd.iccnu.MainActivity;
import com.velroto.ihd.iccnu.R;

public class E8_ChaxunActivity extends CommonActivity{
	
	//缓存
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private String uid;
	private String utype;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//调用父类
		super.onCreate(savedInstanceState);
		//本页面类对应的xml
		setContentView(R.layout.chaxun);
		
		
		//缓存
		shared = getSharedPreferences("userInfo", MODE_PRIVATE);
		editor = shared.edit();
		
		uid = shared.getString("uid", "");
		utype = shared.getString("utype","");
		
		// A missing key and a stored empty value both read as "", so either one sends the user to
		// sign in.
		if (uid.equals("")){
			ToastView toast = new ToastView(E8_ChaxunActivity.this, "请您先登录");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			
			//直接登录
			Intent intent = new Intent(this,E10_SigninActivity.class);
			startActivity(intent);
			
		}
		
		//返回
		ImageView topview_back = (ImageView)findViewById(R.id.topview_back);
		topview_back.setOnClickListener(this);
		//顶部主页按钮
		ImageView topview_index = (ImageView)findViewById(R.id.topview_index);
		topview_index.setOnClickListener(this);
		
		TextView tv01 = (TextView)findViewById(R.id.tv01);
		tv01.setOnClickListener(this);
		
		
	}
	
	@Override
    public void onClick(View v) {
        
        // One listener serves back, home and the search trigger, and the switch tells them apart
        // by view id.
        switch (v.getId()) {
			//返回
        	case R.id.topview_back:
        		finish();
		        break;
		      //首页
        	case R.id.topview_index:
        		Intent intent = new Intent(E8_ChaxunActivity.this,MainActivity.class);
        		// Asks for a fresh MainActivity with the activities above it cleared, rather than
        		// simply closing this screen as back does.
        		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        		startActivity(intent);
		       break;
			case R.id.tv01:
				TextView xh = (TextView)findViewById(R.id.xuehao);
				String xuehao = xh.getText().toString();
				
				TextView xm = (TextView)findViewById(R.id.xingming);
				String xingming = xm.getText().toString();
				
				TextView xy = (TextView)findViewById(R.id.xueyuan);
				String xueyuan = xy.getText().toString();
				
				TextView zy = (TextView)findViewById(R.id.zhuanye);
				String zhuanye = zy.getText().toString();
				
				// Exact comparison with "", so a field holding only spaces counts as a filter.
				// With only xueyuan filled in, for example, the search goes ahead.
				if (xuehao.equals("") && xingming.equals("") && xueyuan.equals("") && zhuanye.equals("")){
					ToastView toast = new ToastView(E8_ChaxunActivity.this, "请输入学号 姓名 专业 学院至少其中一个筛选条件");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();		
				
				} else {
					
	        		Intent it = new Intent(this, E8_ChaxunlistActivity.class);
	        		
	        		// All four extras are always sent, with the empty ones as "", so the list
	        		// screen gets every key on each search.
	        		it.putExtra("xuehao", xuehao);
	        		it.putExtra("xingming", xingming);
	        		it.putExtra("xueyuan", xueyuan);
	        		it.putExtra("zhuanye", zhuanye);
	        		
	        		startActivity(it);
				}
					
				break;
			default:
				break;
		}
    }

}
