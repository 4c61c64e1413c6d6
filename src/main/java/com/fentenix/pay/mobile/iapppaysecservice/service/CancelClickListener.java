/*
 * Handles the cancel button of a dialog tied to a RequestTask. It swaps the call's response for a
 * new CancelResultHolder with status -2 and reports that to the listener.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import android.content.DialogInterface;

final class CancelClickListener
  implements DialogInterface.OnClickListener
{
  private RequestTask task;

  CancelClickListener(RequestTask paramRequestTask)
  {
    this.task = paramRequestTask;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.task.payRequest.handler = new CancelResultHolder(this);
    // The listener gets status -2, not whatever response the call held before.
    this.task.payRequest.handler.status = -2;
    this.task.payRequest.callback.onResult(this.task.payRequest.handler);
  }
}
