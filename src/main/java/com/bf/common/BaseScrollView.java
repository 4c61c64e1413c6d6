/*
 * ScrollView subclass that publicly exposes its protected vertical scroll range, the total
 * scrollable content height.
 */
package com.bf.common;

import android.content.Context;
import android.widget.ScrollView;

public class BaseScrollView extends ScrollView{

	public BaseScrollView(Context context) {
		super(context);
	}

	public int getTotalRange()
	{
		return computeVerticalScrollRange();
	}

}
