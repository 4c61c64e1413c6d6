/*
 * Shows a short toast in the middle of the screen through the static showToast.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.content.Context;
import android.widget.Toast;

public final class PayToast extends android.widget.Toast
{
  public static void showToast(Context paramContext, String paramString)
  {
    // 0 is Toast.LENGTH_SHORT.
    Toast localToast = Toast.makeText(paramContext, paramString, 0);
    // 17 is Gravity.CENTER, with no x or y offset.
    localToast.setGravity(17, 0, 0);
    localToast.show();
  }

  protected PayToast()
  {
    super(null);
  }
}
