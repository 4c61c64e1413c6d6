/*
 * A Dialog themed with the pay_AlertDialog style that passes the touch events it receives on to
 * its owning activity.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

public final class ConfirmDialog extends Dialog
{
  private Activity activity;

  public ConfirmDialog(Activity paramActivity)
  {
    // Delegates to the private constructor first, so the style is applied before the activity is
    // stored.
    this((Context) paramActivity);
    this.activity = paramActivity;
  }

  private ConfirmDialog(Context paramContext)
  {
    // The style id is looked up by name at runtime through ResourceUtil.
    super(paramContext, ResourceUtil.getResId(paramContext, "style", "pay_AlertDialog"));
  }

  @Override
  public final boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // Dialog gets only touches that none of its views handled. The activity's answer becomes the
    // dialog's, so such a touch counts as consumed only if the activity consumes it.
    return this.activity.onTouchEvent(paramMotionEvent);
  }
}
