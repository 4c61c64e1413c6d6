/*
 * A ScrollView subclass that only offers the single-Context constructor.
 */
package com.bf.common;

import android.content.Context;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	public MyScrollView(Context context) {
		super(context);
	}
}
