package com.velroto.ihd.iccnu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.BeeFramework.model.BusinessResponse;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.adapter.HuiyiAdapter_new;
import com.velroto.ihd.iccnu.model.HuiyiModel;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知列表 of the signed-in user. A row opens A1_Huiyidetail_activity; the list is fetched again
 * on every resume, so a notice read there shows read on return.
 */
public class M1_HuiyiFragment_new extends Fragment implements BusinessResponse {

	private ListView mListView;
	private HuiyiAdapter_new listAdapter;
	private HuiyiModel dataModel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.m1_huiyi, container, false);
		mListView = (ListView) mainView.findViewById(R.id.huiyi_list);
		if (dataModel == null) {
			dataModel = new HuiyiModel(getActivity());
		}
		dataModel.addResponseListener(this);
		listAdapter = new HuiyiAdapter_new(getActivity(), dataModel);
		mListView.setAdapter(listAdapter);
		return mainView;
	}

	@Override
	public void onResume() {
		super.onResume();
		dataModel.fetchhuiyi();
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// The adapter reads the model's list, so a refresh of the rows is enough.
		listAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dataModel.removeResponseListener(this);
	}
}
