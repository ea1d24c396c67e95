package com.velroto.ihd.iccnu.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.view.ToastView;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.activity.E10_SigninActivity;
import com.velroto.ihd.iccnu.bean.MyToolNumberEvent;
import com.velroto.ihd.iccnu.tool.PreferencesUtils;
import com.velroto.ihd.iccnu.tool.mLog;
import de.greenrobot.event.EventBus;

//Toolbar文件布局设计
public class TabsFragment extends Fragment {
	/**
	 * These are static so the menu fragment can move the highlight when it switches screens. They
	 * hold the views from the most recent init and stay null until init has run.
	 */
	public static ImageView tab_one;
	public static ImageView tab_onebg;
	public static ImageView tab_two;
	public static ImageView tab_twobg;
	public static ImageView tab_three;
	public static ImageView tab_threebg;
	public static ImageView tab_four;
	public static ImageView tab_fourbg;
	LinearLayout msg_numbg;
	TextView msg_num;

	M1_HuiyiFragment_new fragment01;
	M2_NewsFragment fragment02;
	M3_IndexFragment fragment03;
	M4_infoFragment fragment04;
	View mainView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.toolbar, container, false);
		init(mainView);
		initReceiver();
		return mainView;
	}

	@Override
	public void onResume() {
		super.onResume();
		mLog.e("返回到了主界面");//每次从其它Activity跳转回来，都会执行这一步

	}

	public void init(View mainView) {
		tab_one = (ImageView) mainView.findViewById(R.id.toolbar_tabone);
		tab_onebg = (ImageView) mainView.findViewById(R.id.toolbar_tabonebg);
		tab_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OnTabSelected("tab_one");

			}
		});
		tab_two = (ImageView) mainView.findViewById(R.id.toolbar_tabtwo);
		tab_twobg = (ImageView) mainView.findViewById(R.id.toolbar_tabtwobg);
		tab_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OnTabSelected("tab_two");
			}
		});
		tab_three = (ImageView) mainView.findViewById(R.id.toolbar_tabthree);
		tab_threebg = (ImageView) mainView
				.findViewById(R.id.toolbar_tabthreebg);
		tab_three.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OnTabSelected("tab_three");
			}
		});
		tab_four = (ImageView) mainView.findViewById(R.id.toolbar_tabfour);
		tab_fourbg = (ImageView) mainView.findViewById(R.id.toolbar_tabfourbg);
		tab_four.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OnTabSelected("tab_four");
			}
		});
		msg_numbg=(LinearLayout) mainView.findViewById(R.id.msg_numbg);
		msg_num=(TextView) mainView.findViewById(R.id.msg_num);
		// Starts on tab three, which needs no login, so a visitor still sees content on first
		// display.
		OnTabSelected("tab_three");

	}

	/**
	 * Tabs one and four need a stored uid. Without one, the user is told to log in and sent to
	 * sign-in, and the content and highlight stay as they were. Any other tab name does nothing. A
	 * successful switch leaves exactly one background visible.
	 */
	public void OnTabSelected(String tabName) {
		SharedPreferences shared = getActivity().getSharedPreferences(
				"userInfo", Context.MODE_PRIVATE);
		shared.edit();
	    // Read straight from the "userInfo" preferences file. An empty string means not logged in.
	    String uid = shared.getString("uid", "");
		if (tabName.equals("tab_one")) {
			if(uid.equals("")){
				ToastView toast3 = new ToastView(getActivity(), "请您先登录");
				toast3.setGravity(Gravity.CENTER, 0, 0);
				toast3.show();
				Intent intent = new Intent(getActivity(),
						E10_SigninActivity.class);
				startActivity(intent);
			}else{
				if (null == fragment01) {
					fragment01 = new M1_HuiyiFragment_new();
				}
				FragmentManager fragmentManager = getFragmentManager();
				FragmentTransaction localFragmentTransaction = fragmentManager
						.beginTransaction();
				localFragmentTransaction.replace(R.id.fragment_container,
						fragment01, ("tab_one"));
				localFragmentTransaction.commit();
				tab_onebg.setVisibility(View.VISIBLE);
				tab_twobg.setVisibility(View.INVISIBLE);
				tab_threebg.setVisibility(View.INVISIBLE);
				tab_fourbg.setVisibility(View.INVISIBLE);
			}

		} else if (tabName.equals("tab_two")) {
			if (null == fragment02) {
				fragment02 = new M2_NewsFragment();
			}
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction localFragmentTransaction = fragmentManager
					.beginTransaction();
			localFragmentTransaction.replace(R.id.fragment_container,new M2_NewsFragment(), ("tab_two"));
			localFragmentTransaction.commit();
			tab_onebg.setVisibility(View.INVISIBLE);//invisible是不可见的意思，相对于GONE，还是占用空间的
			tab_twobg.setVisibility(View.VISIBLE);
			tab_threebg.setVisibility(View.INVISIBLE);
			tab_fourbg.setVisibility(View.INVISIBLE);
		} else if (tabName.equals("tab_three")) {
			if (null == fragment03) {
				fragment03 = new M3_IndexFragment();
			}
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction localFragmentTransaction = fragmentManager
					.beginTransaction();
			localFragmentTransaction.replace(R.id.fragment_container,
					new M3_IndexFragment(),("tab_three"));
			localFragmentTransaction.commit();
			tab_onebg.setVisibility(View.INVISIBLE);
			tab_twobg.setVisibility(View.INVISIBLE);
			tab_threebg.setVisibility(View.VISIBLE);
			tab_fourbg.setVisibility(View.INVISIBLE);
		} else if (tabName.equals("tab_four")) {
			if(uid.equals("")){
				ToastView toast3 = new ToastView(getActivity(), "请您先登录");
				toast3.setGravity(Gravity.CENTER, 0, 0);
				toast3.show();
				Intent intent = new Intent(getActivity(),
						E10_SigninActivity.class);
				startActivity(intent);
			}else{
				// A failure while switching to tab four is only logged. If it happens before the
				// visibility calls, the old highlight stays.
				try{
					if (null == fragment04) {
						fragment04 = new M4_infoFragment();
					}
					FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction localFragmentTransaction = fragmentManager
							.beginTransaction();
					localFragmentTransaction.replace(R.id.fragment_container,
							new M4_infoFragment(), ("tab_four"));
					localFragmentTransaction.commit();
					tab_onebg.setVisibility(View.INVISIBLE);
					tab_twobg.setVisibility(View.INVISIBLE);
					tab_threebg.setVisibility(View.INVISIBLE);
					tab_fourbg.setVisibility(View.VISIBLE);
				}catch(Exception e){
					mLog.e("切换Tab异常："+e.getMessage());
				}
			}

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for request codes 3 and 4 reopen tab one or tab four whatever the result code.
		// The login check runs again, so a cancelled sign-in just shows the prompt again.
		if (requestCode == 3) {
			OnTabSelected("tab_one");
		} else if (requestCode == 4) {
			OnTabSelected("tab_four");
		}
	}

	/**
	 * 向菜单设置消息通知、刷新的广播
	 */
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			mLog.e("接受到广播啦！");
			if (intent.getAction().equals("action.refreshMsgNumber")) {
				refreshMsgNumber();
			}
		}
	};
	/**
	 * 注册刷新消息数字的广播
	 */
	private void initReceiver() {
		// The receiver reacts to this one action only. It is registered on the activity, and
		// onDestroy is where it is unregistered.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action.refreshMsgNumber");
		getActivity().registerReceiver(mRefreshBroadcastReceiver, intentFilter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(mRefreshBroadcastReceiver);
	}

	/**
	 * 刷新消息提醒数字
	 */
	private void refreshMsgNumber() {
		// The count comes from preferences with a default of 0. A zero or negative count hides the
		// badge with GONE, so the badge takes no space.
		int msgNumber = PreferencesUtils.getInt(getActivity(), "msgNumber", 0);
		mLog.e("刷新消息数字的具体方法:msgNumber="+msgNumber);
		if(msgNumber>0){
			msg_numbg.setVisibility(View.VISIBLE);
			msg_num.setText(""+msgNumber);
		}else{
			msg_numbg.setVisibility(View.GONE);
		}
	}
	//====================================================
	// 在onCreate方法中进行注册
	// 在onDestroyView中进行反注册
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}
	public void onEventMainThread(MyToolNumberEvent event) {
		// Only action 0 updates the badge. Every other action is ignored.
		switch (event.getAction()){
			case 0:
				showMsgNumber(event.getNumber());
				break;
            default:
                break;
		}

	}
	/**
	 * 显示消息提醒数字
	 */
	private void showMsgNumber(int number) {
		mLog.e("显示消息数字的具体方法:msgNumber="+number);
		// Follows the same rule as refreshMsgNumber, but the count is taken from the event instead
		// of preferences.
		if(number>0){
			msg_numbg.setVisibility(View.VISIBLE);
			msg_num.setText(""+number);
		}else{
			msg_numbg.setVisibility(View.GONE);
		}
	}

}
