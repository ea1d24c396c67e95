/*
 * Login screen. Tapping tv01 reads the account number and password, rejects empty input with a
 * toast, and otherwise sends both through a new LoginModel with this activity as listener. On
 * success the response handler starts a message-center fetch and closes with a slide-up animation.
 * On failure error codes 15 to 17 each show their own toast. The last password entered is kept in
 * the static psd field.
 */
package com.velroto.ihd.iccnu.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.view.ToastView;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.model.LoginModel;
import com.velroto.ihd.iccnu.model.MsgCenterModel;
import com.velroto.ihd.iccnu.tool.mLog;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class E10_SigninActivity extends BaseActivity implements View.OnClickListener,BusinessResponse {	
	
	private  EditText regis_name, regis_password;
	private  TextView tv01;
	private LoginModel loginModel;
	private String name;
	/**
	 * Static, so the last password entered stays readable from other classes after this activity
	 * closes. It is empty until the first tap on tv01.
	 */
	public static String psd = "";
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		
		initLayout();
	}
	
	private void initLayout(){
		regis_name = (EditText)findViewById(R.id.regis_name);
		regis_password = (EditText)findViewById(R.id.mima);		
		tv01 = (TextView)findViewById(R.id.tv01);
		tv01.setOnClickListener(this);
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// A succeed value of 1 means success. Any other value falls through to the error-code
		// checks.
		if(loginModel.responseStatus.succeed == 1){
			
			// 登陆成功，则返回主界面
			mLog.e("登录成功，返回主界面");
			MsgCenterModel mcmodel = new MsgCenterModel(this);
			// Uses a new model with no listener attached, and the activity finishes without
			// waiting for the result.
			mcmodel.fetchmsgcenter();
			finish();
			// Called right after finish so the slide-up animation is used for the exit.
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		}else{
			// Codes 15, 16 and 17 map to a wrong password, a wrong student number and a wrong
			// staff number. Any other code shows nothing.
			if(loginModel.responseStatus.error_code == 15){
	    		ToastView toast = new ToastView(E10_SigninActivity.this, "您的登录密码错误");
	    		toast.setGravity(Gravity.CENTER, 0, 0);
	            toast.show(); 
			}else if(loginModel.responseStatus.error_code == 16){
				ToastView toast = new ToastView(E10_SigninActivity.this, "您的学号不对");
	    		toast.setGravity(Gravity.CENTER, 0, 0);
	            toast.show(); 
			}else if(loginModel.responseStatus.error_code == 17){
				ToastView toast = new ToastView(E10_SigninActivity.this, "您的工号不对");
	    		toast.setGravity(Gravity.CENTER, 0, 0);
	            toast.show(); 
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		getBaseContext().getResources();
		
		switch(v.getId()){
			case R.id.tv01:
					name = regis_name.getText().toString();
					psd = regis_password.getText().toString();
					// The text is compared untrimmed, so a name of only spaces passes this check.
					if("".equals(name)) {
			    		ToastView toast = new ToastView(E10_SigninActivity.this, "用户名不能为空");
			    		toast.setGravity(Gravity.CENTER, 0, 0);
			            toast.show();             	
			    		return;
			    	}
					else if("".equals(psd)){
			    		ToastView toast = new ToastView(E10_SigninActivity.this, "密码不能为空");
			    		toast.setGravity(Gravity.CENTER, 0, 0);
			            toast.show();                 	
			    		return;
					}
					else{
						// A new model is made on each submit, and the listener is attached before
						// login so the response is not missed.
						loginModel = new LoginModel(this);
						loginModel.addResponseListener(this);
						loginModel.login(name, psd);
						CloseKeyBoard();
					}
				break;
			case R.id.login_back:
				finish();
				break;
			case R.id.login_home:
				finish();
				break;
				
		}
	}
	public void CloseKeyBoard(){
		regis_name.clearFocus();
        // Hides the keyboard using the name field's window token, which both fields share because
        // they sit in the same window.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
        imm.hideSoftInputFromWindow(regis_name.getWindowToken(),0); 
	}
}
