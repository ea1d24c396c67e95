/*
 * Lists the user's message-centre entries. onCreateView creates a MsgCenterModel, registers as its
 * listener, gives that same model to the adapter, and then fetches. Because the adapter reads the
 * model's list directly, a response only needs notifyDataSetChanged. The model also posts the
 * unread count to the toolbar, so each fetch here updates that count too.
 */
package com.velroto.ihd.iccnu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.BeeFramework.model.BusinessResponse;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.adapter.MsgCenterAdapter_new;
import com.velroto.ihd.iccnu.model.MsgCenterModel;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心: the user's messages; a tap expands one and reports it read (MsgCenterAdapter_new).
 */
public class D2_MsgCenterFragment_new extends Fragment implements BusinessResponse {

	private ListView mListView;
	private MsgCenterAdapter_new listAdapter;
	private MsgCenterModel dataModel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.d2_msgcenter, container, false);
		mListView = (ListView) mainView.findViewById(R.id.msgcenter_list);
		dataModel = new MsgCenterModel(getActivity());
		// Registered before fetchmsgcenter is called, so the reply has a listener to reach.
		dataModel.addResponseListener(this);
		listAdapter = new MsgCenterAdapter_new(getActivity(), dataModel);
		mListView.setAdapter(listAdapter);
		dataModel.fetchmsgcenter();
		return mainView;
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		listAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dataModel.removeResponseListener(this);
	}
}
