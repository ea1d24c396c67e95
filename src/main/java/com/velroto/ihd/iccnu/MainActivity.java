/*
 * Hosts the main screen. It attaches a left sliding menu holding a menu fragment, and the top menu
 * icon toggles that menu. On creation and on every resume it checks the stored user name and
 * starts a profile fetch only when that name is empty. The back key uses a two-press exit: the
 * first press shows a toast and sets a flag that a handler clears after three seconds, and a
 * second press inside that window finishes the activity. A push payload in the launch intent's
 * custom-content extra is parsed as JSON, and a new intent replaces the current one before its
 * action is compared.
 */
package com.velroto.ihd.iccnu;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.BeeFramework.model.BeeQuery;
import com.BeeFramework.view.ToastView;
import com.velroto.ihd.iccnu.fragment.M5_MenuFragment_new2;
import com.velroto.ihd.iccnu.model.UserinfoModel;
import com.velroto.ihd.iccnu.tool.PreferencesUtils;
import com.velroto.ihd.iccnu.tool.mLog;
import com.slidingmenu.lib.SlidingMenu;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity{
	/**
	 * Intent action names that handleIntent compares with the action of an incoming intent.
	 */
	public static final String ACTION_MESSAGE = "com.baiud.pushdemo.action.MESSAGE";
	public static final String ACTION_RESPONSE = "bccsclient.action.RESPONSE";
	public static final String ACTION_SHOW_MESSAGE = "bccsclient.action.SHOW_MESSAGE";
	public static final String ACTION_PUSHCLICK = "bccsclient.action.PUSHCLICK";
	public static final String EXTRA_MESSAGE = "message";
	protected static final String ACTION_LOGIN = "com.baidu.pushdemo.action.LOGIN";
	protected static final String EXTRA_ACCESS_TOKEN = "access_token";
	/**
	 * Extra key whose string value, when the launch intent carries it, is passed to pushIntent.
	 */
	public static final String CUSTOM_CONTENT = "CustomContent";
	
	/**
	 * Assigned in initSlidingMenu, which onCreate runs before returning, so the top icon's click
	 * listener always finds it set.
	 */
	SlidingMenu slidingMenu;
    private M5_MenuFragment_new2 menuFragment;
    private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	
	public  MainActivity(){
		// Built once here so the same instance is committed into the menu container and is also
		// called whenever the menu opens.
		menuFragment = new M5_MenuFragment_new2();
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		ImageView topmenu = (ImageView) findViewById(R.id.index_top_menu);
		topmenu.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				slidingMenu.toggle();
			}
		});
		
		// push 相关设置
		if(getIntent().getStringExtra(CUSTOM_CONTENT) != null){
			this.pushIntent( getIntent().getStringExtra(CUSTOM_CONTENT));
		}
		
		// 初始化slidingMenu的设置
		initSlidingMenu();
		// onResume follows onCreate, so on first launch this check runs twice. A fetch starts each
		// time while no name is stored.
		initUserInfo();
	}
	
	protected void onResume() {
		super.onResume();
		initUserInfo();
	};
	
	private void initUserInfo(){
		mLog.e("进入首页，初始化个人信息");
		// 本地没有用户名时拉取个人信息
		if(PreferencesUtils.getString(this, "uname", "").equals("")){
			UserinfoModel dataModel = new UserinfoModel(this); 
			dataModel.getuserinfo();
		}
	}

	// 初始化slidingMenu的设置
	private void initSlidingMenu() {
		// 初始化slidingmenu
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		// Margin touch mode lets a drag open the menu only from near the screen edge.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);  
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setBehindScrollScale(1.0f);
		slidingMenu.setFadeEnabled(true);
		slidingMenu.setFadeDegree(1.0f);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		// The menu layout must be set first, because it holds the R.id.menu container that the
		// transaction below fills.
		slidingMenu.setMenu(R.layout.menu);
		
		//加载menu
		FragmentTransaction localFragmentTransaction = this.getSupportFragmentManager().beginTransaction();
		// Replace rather than add, so only one fragment occupies the menu container.
		localFragmentTransaction.replace(R.id.menu, this.menuFragment, "");
		localFragmentTransaction.commit();
		
		//监听打开事件
		slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener(){
			@Override
			public void onOpened() {
				// Each time the menu finishes opening, the fragment's initDenglu runs.
				menuFragment.initDenglu();
			}
        });
	}

	
	
	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent makes later getIntent calls return this newer intent instead of the launch
		// one.
		setIntent(intent);
		handleIntent(intent);
	}
	
	private void handleIntent(Intent intent) {
		String action = intent.getAction();
		
		if (ACTION_RESPONSE.equals(action)) {
		}else if(ACTION_LOGIN.equals(action)){
		}else if(ACTION_MESSAGE.equals(action)){
		}else if(ACTION_PUSHCLICK.equals(action)){
		}
		
	}
	public void pushIntent(String message){
		// A null message does nothing. Malformed JSON is caught and dropped without further
		// effect.
		if( message != null){
				try {
					JSONObject json = new JSONObject(message);
					json.optString("a");
				} catch (JSONException e) {
				}
		}
	}
	
	  /**
	   * True during the three seconds after a first back press. A second back press while it is
	   * true finishes the activity.
	   */
	  private boolean isExit = false;
		@TargetApi(Build.VERSION_CODES.HONEYCOMB) public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if (keyCode == KeyEvent.KEYCODE_BACK){
	            if (!isExit) {
	                isExit = true;
					
					String exit = getBaseContext().getResources().getString(R.string.again_exit);
		            ToastView toast = new ToastView(getApplicationContext(), exit);
		            toast.setGravity(Gravity.CENTER, 0, 0);
		            toast.show();
	    			
	                // Message 0, delivered after 3000 ms, makes handler reset isExit and closes
	                // the exit window.
	                handler.sendEmptyMessageDelayed(0, 3000);
	                
	        		if(BeeQuery.environment() == 2)
					{
	        		}
	        		else
	        		{
	        		}
	            } else {
	            	
	            	//send user out
		
	                this.finish();
					
					// Dismisses the prompt toast as the activity finishes.
					ToastView.cancel();
					
					return false;

	            }

	        }
	        // Back presses are consumed here by returning true. Any other key goes to the default
	        // handling.
	        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	    }
	    
	    /**
	     * Created on the main thread with the activity, so the reset of isExit runs on the UI
	     * thread, the same thread as onKeyDown.
	     */
	    Handler handler = new Handler(){
	        public void handleMessage(Message msg) {
	               super.handleMessage(msg);
	               isExit = false;
	        }
	    };
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
