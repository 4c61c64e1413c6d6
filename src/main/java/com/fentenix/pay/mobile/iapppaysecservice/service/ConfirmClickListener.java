/*
 * Handles the confirm button by passing the call's response object unchanged to its listener, so
 * the listener sees whatever it holds at click time.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import android.content.DialogInterface;

final class ConfirmClickListener
  implements DialogInterface.OnClickListener
{
  private RequestTask task;

  ConfirmClickListener(RequestTask paramRequestTask)
  {
    this.task = paramRequestTask;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.task.payRequest.callback.onResult(this.task.payRequest.handler);
  }
}
