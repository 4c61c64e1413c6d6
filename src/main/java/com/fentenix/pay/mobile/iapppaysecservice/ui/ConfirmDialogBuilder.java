/*
 * Wraps an AlertDialog.Builder to show a yes/no prompt with the client title, icon and the given
 * message. Only the confirm button carries a caller-supplied action.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

public final class ConfirmDialogBuilder
{
  private AlertDialog.Builder builder;
  private String cancelText;
  private Context context;
  private DialogInterface.OnClickListener negativeListener;
  private DialogInterface.OnClickListener positiveListener;
  private String sureText;

  public ConfirmDialogBuilder(Context paramContext, String paramString, DialogInterface.OnClickListener paramOnClickListener)
  {
    this.builder = new AlertDialog.Builder(paramContext);
    this.builder.setTitle(ResourceUtil.getResId(paramContext, "string", "pay_client_title"));
    this.builder.setIcon(ResourceUtil.getResId(paramContext, "drawable", "pay_title_icon"));
    this.builder.setMessage(paramString);
    // The back key cannot dismiss the dialog, so the user has to press one of the two buttons.
    this.builder.setCancelable(false);
    this.positiveListener = paramOnClickListener;
    // With no listener, the cancel button only closes the dialog and nothing is notified.
    this.negativeListener = null;
    this.context = paramContext;
    // Both button labels are resolved from string resources once, when the builder is made.
    this.sureText = paramContext.getString(ResourceUtil.getResId(paramContext, "string", "pay_btn_sure"));
    this.cancelText = paramContext.getString(ResourceUtil.getResId(paramContext, "string", "pay_btn_cancel"));
  }

  /**
   * The buttons are attached only here, and each call creates and shows a new dialog from the same
   * builder.
   */
  public final void show()
  {
    this.builder.setNegativeButton(this.cancelText, this.negativeListener);
    this.builder.setPositiveButton(this.sureText, this.positiveListener);
    this.builder.create().show();
  }
}
