/*
 * Lets the logged-in user change their password by posting the old and new value to the reset
 * endpoint. onCreate first loads the user id and type from preferences, then wires the header and
 * the commit button. A click trims the three boxes into the shared mima_* fields and rejects empty
 * input or a mismatched confirmation with a toast. Otherwise it calls resetPassword, which builds
 * the request from those fields. The asynchronous reply is judged only by the succeed value inside
 * its status object, and that value decides which toast appears.
 */
package com.velroto.ihd.iccnu.activity;

import android.app.Activity;
import android.content.Context;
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
import com.velroto.ihd.iccnu.protocol.STATUS;
import com.velroto.ihd.iccnu.tool.PreferencesUtils;
import com.velroto.ihd.iccnu.tool.TransformUtils;
import com.velroto.ihd.iccnu.tool.mLog;

import org.json.JSONException;
import org.json.JSONObject;

public class E12_01_resetPasswordActivity extends Activity {

    Context context = this;
    /**
     * Read once in onCreate from the "uid" and "utype" preferences, and empty when no account is
     * stored.
     */
    String user_id;
    String user_type;
    /**
     * Filled by the commit click just before resetPassword runs.
     */
    String mima_oldStr;
    String mima_newStr;
    String mima_yesStr;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.resetpassword);
        initUser();
        initHead();
        initContent();
    }
    
    private void initUser() {
        // Because the default is empty, a logged-out user still reaches the form and sends an
        // empty user id.
        user_id = PreferencesUtils.getString(context, "uid", "");
        user_type = PreferencesUtils.getString(context, "utype", "");
        mLog.e("initUser:user_id=" + user_id + "\tuser_type=" + user_type);
    }
    
    private void initContent() {
        final EditText mima_old = (EditText) findViewById(R.id.mima_old);
        final EditText mima_new = (EditText) findViewById(R.id.mima_new);
        final EditText mima_yes = (EditText) findViewById(R.id.mima_yes);
        TextView commit = (TextView) findViewById(R.id.commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mima_oldStr = mima_old.getText().toString().trim();
                mima_newStr = mima_new.getText().toString().trim();
                mima_yesStr = mima_yes.getText().toString().trim();
                mLog.e("正在修改密码");
                // 重新设置密码
                if (mima_oldStr.equals("") || mima_newStr.equals("") || mima_yesStr.equals("")) {
                    AbToastUtil.showToast(context, "输入不能为空");
                } else {
                    // The confirmation is compared only here and is never sent to the server.
                    if (!mima_newStr.equals(mima_yesStr)) {
                        AbToastUtil.showToast(context, "新密码输入不一致");
                    } else {
                        resetPassword();
                    }
                }
            }
        });
    }

    private void resetPassword() {
        // 1.创建
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(context);
        // 2.设置参数
        String url = MyAPI.resetpassword;
        AbRequestParams params = new AbRequestParams();
        params.put("user_id", user_id);
        params.put("user_type", user_type);
        params.put("mima_old", mima_oldStr);
        // Only the old and new passwords are sent, together with the id and type loaded at start.
        params.put("mima_new", mima_newStr);
        // 3.发送请求，并且传递参数
        mLog.e("重置密码");
        mLog.e("url:" + url);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            // 开始执行前
            public void onStart() {
                mLog.e("onStart");
            }


            // 成功，返回信息
            public void onSuccess(int statusCode, String content) {
                // The converted text is only logged; the parsing below uses the raw content.
                mLog.e("onSuccess:content=" + TransformUtils.Unicode2Chinese(content));
                // Only a reply whose status has succeed 1 reports the change.
                STATUS status = new STATUS();
                try {
                    // optJSONObject yields null instead of throwing when the reply has no "status"
                    // key.
                    status.fromJson(new JSONObject(content).optJSONObject("status"));
                } catch (JSONException e) {
                    mLog.e("onSuccess:" + e.getMessage());
                }
                // Any succeed value other than 1 gives the failure toast, which points the user at
                // the old password.
                AbToastUtil.showToast(context, status.succeed == 1 ? "密码修改成功！" : "密码修改失败，请检查原密码");
            }

            // 失败，调用
            public void onFailure(int statusCode, String content, Throwable error) {
                // A network failure is only logged, and the user sees no toast.
                mLog.e("onFailure:error=" + error.getMessage());
            }

            // 完成后调用
            public void onFinish() {
                mLog.e("onFinish");

            }
        });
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
                // Home does the same as back here and simply closes this screen.
                finish();
            }
        });

    }
}
