/*
 * Settings screen that shows the stored account, flips two on/off preferences, clears image
 * caches, logs out and opens the password page. Each switch reads its boolean preference with a
 * default of true and stores the opposite on click. It then reruns its display method, which shows
 * the indicator image when the value is true and removes it with GONE when it is false. Logging
 * out clears the preferences through PreferencesUtils and relabels the account text directly. The
 * back image, the home image and the system back key all go through doRedirectToMain, which starts
 * MainActivity and finishes this screen.
 */
package com.velroto.ihd.iccnu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.velroto.ihd.iccnu.MainActivity;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.tool.PreferencesUtils;
import com.velroto.ihd.iccnu.tool.mLog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Random;

public class E12_shezhiActivity extends Activity{

	Context context = this;
	/**
	 * Assigned in initContent and also written by the logout handler.
	 */
	TextView zhanghao;//当前账号的显示
	LinearLayout newMsgNotifyBt;//有新消息时是否提醒的开关按钮
	ImageView newMsgNotifyBg;
	LinearLayout clearCache;//清除缓存
	TextView huancunTv;
	ImageLoader imageLoader ; //图片加载框架
	LinearLayout showBannerBt;
	ImageView showBannerBg;
	LinearLayout reset;//修改密码
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.shezhi);
		initHead();
		initContent();//内容
        //清除缓存
        initCache();
        //注销
        initZhuxiao();
        //初始化是否轮播广告
        initShowBanner();
        //修改密码
        initResetPassword();
	}

    private void initResetPassword() {
    	reset = (LinearLayout) findViewById(R.id.reset_password);
    	reset.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View arg0) {
    			// This screen stays underneath, so leaving the password page returns here.
    			Intent it = new Intent(context, E12_01_resetPasswordActivity.class);
    			startActivity(it);
    		}
    	});
	}

	private void initShowBanner() {
        showBannerBt = (LinearLayout)findViewById(R.id.showBannerBt);
        showBannerBg = (ImageView)findViewById(R.id.showBannerBg);
        setShowBannerData();
        setShowBannerListener();
    }
    
    private void setShowBannerListener() {
		showBannerBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // With the default of true, the first click on a fresh install stores false and
                // hides the indicator.
                boolean showBanner = PreferencesUtils.getBoolean(context, "showBanner", true);
                mLog.e("setShowBannerListener:onclick:showBanner=" + (!showBanner));
                PreferencesUtils.putBoolean(context, "showBanner", !showBanner);
                setShowBannerData();
            }
        });
	}
    
    private void setShowBannerData(){
        boolean showBanner = PreferencesUtils.getBoolean(context, "showBanner", true);
        if(showBanner){
            showBannerBg.setVisibility(View.VISIBLE);
        }else{
            // GONE also frees the image's space in the layout, unlike INVISIBLE.
            showBannerBg.setVisibility(View.GONE);
        }
    }

    private void initZhuxiao() {
        TextView exit = (TextView) findViewById(R.id.exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //清除账户数据
                PreferencesUtils.clear(context);
                //弹出提示
                AbToastUtil.showToast(context, "已退出该账户");
                // Set directly because setContentData is not rerun after the clear.
                zhanghao.setText("当前未登录");
            }
        });
    }

    private void initCache() {
		imageLoader = ImageLoader.getInstance();
		clearCache = (LinearLayout) findViewById(R.id.huancunBt);
		huancunTv = (TextView)findViewById(R.id.huancunTv);
		//随机显示缓存大小
		Random r = new Random();
        // nextInt(800) yields 0 to 799, so the label shows a value from 200K to 999K that is not
        // measured from any cache.
        int temp = r.nextInt(800) + 200;
		huancunTv.setText(temp + "K");
		clearCache.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//清除缓存
				huancunTv.setText("0K");
				// Clears both the in-memory and on-disk caches of the shared ImageLoader instance,
				// after the label has already been set to 0K.
				imageLoader.clearMemoryCache();
				imageLoader.clearDiscCache();
			}
		});
	}

	private void initContent() {
    	zhanghao = (TextView) findViewById(R.id.zhanghao);
    	newMsgNotifyBt = (LinearLayout) findViewById(R.id.newMassageBt);
		newMsgNotifyBg = (ImageView) findViewById(R.id.newMassageBg);
		setContentData();
		setContentListener();
    }

	private void setContentListener() {
    	//新消息通知：是否通知
    	newMsgNotifyBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Works like the banner switch: the default is true, so the first click stores
				// false.
				boolean newMsgNotify = PreferencesUtils.getBoolean(context, "newMsgNotify", true);
                PreferencesUtils.putBoolean(context, "newMsgNotify", !newMsgNotify);
                setContentData();
			}
		});
	}

	private void setContentData() {
		//1.当前账户显示
		String uid = PreferencesUtils.getString(context, "uid", "");
        // An empty uid, which is the default when the key is absent, counts as not logged in.
        if(!uid.equals("")){
        	 zhanghao.setText("当前帐号:" + uid);
        }else{
            zhanghao.setText("当前未登录");
        }
        //消息通知
		boolean newMsgNotify = PreferencesUtils.getBoolean(context, "newMsgNotify", true);
		if(newMsgNotify){
			newMsgNotifyBg.setVisibility(View.VISIBLE);
		}else{
			newMsgNotifyBg.setVisibility(View.GONE);
		}
	}

	private void initHead() {
        ImageView back = (ImageView) findViewById(R.id.back);
        ImageView home = (ImageView) findViewById(R.id.home);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                doRedirectToMain();
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	doRedirectToMain();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Overridden so the system back key also goes to MainActivity instead of only closing this
        // screen.
        doRedirectToMain();
    }

    private void doRedirectToMain() {
        Intent it = new Intent(this, MainActivity.class);
        startActivity(it);
        // Finishing after the start removes the settings screen, so backing out of MainActivity
        // does not return here.
        finish();
    }
}
