/*
 * Shows the signed-in user's profile as a simple text list. onCreateView wires an ArrayAdapter to
 * the rows list, registers itself with a UserinfoModel and starts the fetch. When the model
 * answers, OnMessageResponse rebuilds rows from the model's userinfo in a fixed label order and
 * tells the adapter. The listener is removed in onDestroy, so the model stops calling into a
 * fragment that is gone.
 */
package com.velroto.ihd.iccnu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.BeeFramework.model.BusinessResponse;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.model.UserinfoModel;
import com.velroto.ihd.iccnu.protocol.USERINFO;
import com.androidquery.callback.AjaxStatus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的信息: the signed-in user's USERINFO, one "label：value" row per filled field.
 */
public class D1_MyInfoFragment extends Fragment implements BusinessResponse {

	private ListView mListView;
	/**
	 * The adapter holds this same list, so rows are cleared and refilled in place rather than
	 * replaced.
	 */
	private ArrayList<String> rows = new ArrayList<String>();
	private ArrayAdapter<String> listAdapter;
	private UserinfoModel dataModel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.d1_myinfo, container, false);
		mListView = (ListView) mainView.findViewById(R.id.myinfo_list);
		listAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows);
		mListView.setAdapter(listAdapter);

		dataModel = new UserinfoModel(getActivity());
		dataModel.addResponseListener(this);
		dataModel.getuserinfo();
		return mainView;
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		USERINFO u = dataModel.userinfo;
		// Cleared first so that a second response does not append a duplicate set of rows.
		rows.clear();
		addRow("账号", u.uhaoma);
		addRow("姓名", u.xm);
		addRow("性别", u.xb);
		addRow("身份证号", u.sfzh);
		addRow("学院", u.xymc);
		addRow("专业", u.zymc);
		addRow("年级", u.nj);
		addRow("班级", u.bjmc);
		addRow("部门", u.bmmc);
		addRow("政治面貌", u.zzmmmc);
		addRow("联系电话", u.lxdh);
		addRow("家庭地址", u.jtdz);
		addRow("辅导员", u.fdyxm);
		addRow("辅导员电话", u.fdydh);
		addRow("班主任", u.bzrxm);
		addRow("班主任电话", u.bzrdh);
		listAdapter.notifyDataSetChanged();
	}

	// Fields the user does not have (empty or "null") get no row.
	private void addRow(String label, String value) {
		if (value != null && !value.equals("") && !value.equals("null")) {
			// A full-width colon joins label and value; for example, the label 学院 with the value
			// 文学院 gives the row 学院：文学院.
			rows.add(label + "：" + value);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dataModel.removeResponseListener(this);
	}
}
