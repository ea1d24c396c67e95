package com.velroto.ihd.iccnu.tool;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a child view of a list row once and keeps it in a SparseArray stored as the row's tag, so
 * later lookups in a recycled row skip findViewById. The row's tag must not be used for anything
 * else.
 */
public class AbViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
