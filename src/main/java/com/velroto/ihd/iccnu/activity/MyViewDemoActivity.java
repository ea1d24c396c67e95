/*
 * Demo screen with two parts: a button that plays a CustomAnim lasting 1000 ms on itself when
 * clicked, and a log of a fixed array's original indices ordered from the largest value to the
 * smallest.
 */
package com.velroto.ihd.iccnu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.velroto.ihd.iccnu.R;
import com.velroto.ihd.iccnu.myview.CustomAnim;
import com.velroto.ihd.iccnu.tool.mLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 *自定义view
 */
public class MyViewDemoActivity extends Activity {

	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myviewdemo);

		initView();
		
		initSort();
	}

	
	
	/**
	 * 数组排序,另类
	 */
	private void initSort() {
		//用map保存每个值对应的旧下标,然后根据值的大小排序
		Map<Integer, Integer> map = new HashMap<Integer, Integer>();
		// The map is keyed by value, so the values must be distinct; a repeated value would
		// overwrite the index stored earlier.
		Integer[] arr = new Integer[]{5,2,8,6,4,7,3,1};
		for (int i = 0; i < arr.length; i++) {
			mLog.e("下标:"+i+",值:"+arr[i]);
			map.put(arr[i], i);
		}
		mLog.e("根据值的大=》小，输出下标值");
		Arrays.sort(arr);
		// After the ascending sort, reading from the end gives 8, 7, 6, 5… whose old indices are
		// 2, 5, 3, 0….
		for (int i = 0; i < arr.length; i++) {
			Integer oldIndex = map.get(arr[arr.length-1-i]);
			mLog.e("下标:"+oldIndex);
		}
	}



	private void initView() {
		// A single animation instance is reused on every click.
		final CustomAnim ca = new CustomAnim();
		ca.setDuration(1000);

		findViewById(R.id.btnAnimMe).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				arg0.startAnimation(ca);
			}
		});
	}

}
