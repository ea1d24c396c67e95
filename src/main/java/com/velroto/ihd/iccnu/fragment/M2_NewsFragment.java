/*
 * Drives the paged news list: an XListView with pull-to-refresh and load-more, backed by a
 * HomeModel whose list the NewlistAdapter reads. Refresh calls fetchnews and load more calls
 * fetchnewsmore. Either reply comes back through OnMessageResponse, which ends both animations and
 * redraws the rows.
 */
package com.velroto.ihd.iccnu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.BeeFramework.model.BusinessResponse;
import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.adapter.NewlistAdapter;
import com.velroto.ihd.iccnu.model.HomeModel;
import com.velroto.ihd.iccnu.protocol.ApiInterface;
import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻列表: page 1 on opening, refresh reloads it, load more appends the next page. A row's link
 * opens B1_newsActivity.
 */
public class M2_NewsFragment extends Fragment implements BusinessResponse, XListView.IXListViewListener {

	private XListView mListView;
	private NewlistAdapter listAdapter;
	private HomeModel dataModel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.m2_news, container, false);
		mListView = (XListView) mainView.findViewById(R.id.news_list);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setRefreshTime();
		mListView.setXListViewListener(this, 0);

		// The model outlives view re-creation while the fragment lives, so only the first view
		// triggers the initial fetch; later views reuse the stories already loaded.
		if (dataModel == null) {
			dataModel = new HomeModel(getActivity());
			dataModel.fetchnews();
		}
		dataModel.addResponseListener(this);
		listAdapter = new NewlistAdapter(getActivity(), dataModel);
		mListView.setAdapter(listAdapter);
		return mainView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinds the rows so stories opened meanwhile show greyed.
		listAdapter.notifyDataSetChanged();
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// The model can report other URLs; only the news endpoint ends the list's animations. Both
		// refresh and load-more are stopped because the reply does not say which gesture started
		// it.
		if (url.endsWith(ApiInterface.HOME_NEW)) {
			mListView.stopRefresh();
			mListView.stopLoadMore();
			mListView.setRefreshTime();
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh(int id) {
		dataModel.fetchnews();
	}

	@Override
	public void onLoadMore(int id) {
		dataModel.fetchnewsmore();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dataModel.removeResponseListener(this);
	}
}
