/*
 * A TextView whose focus check is fixed to true regardless of real focus. It has only the
 * attribute-taking constructors, so it can be inflated from a layout but has no single-argument
 * constructor.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView
{
  public AlwaysMarqueeTextView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public AlwaysMarqueeTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  // always report focus so the marquee keeps scrolling
  @Override
  public boolean isFocused()
  {
    return true;
  }
}
