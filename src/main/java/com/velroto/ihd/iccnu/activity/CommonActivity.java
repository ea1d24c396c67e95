package com.velroto.ihd.iccnu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import com.BeeFramework.view.ToastView;
import com.velroto.ihd.iccnu.MainActivity;
import com.velroto.ihd.iccnu.R;

/**
 * Base of the inner screens: the top bar's back and home buttons, and a centred error toast.
 */
public class CommonActivity extends Activity implements View.OnClickListener {

	protected Handler mHandler;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//返回
			case R.id.topview_back:
				finish();
				break;
			//首页
			case R.id.topview_index:
				Intent intent = new Intent(this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				break;
			// Other ids belong to the subclass.
			default:
				break;
		}
	}

	public void showerror(String msg) {
		ToastView toast = new ToastView(this, msg);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
