/*
 * An empty Response subclass that keeps a reference to the cancel listener that built it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import com.fentenix.pay.mobile.protocol.response.Response;

final class CancelResultHolder extends Response
{
  private CancelClickListener owner;

  CancelResultHolder(CancelClickListener paramCancelClickListener)
  {
    this.owner = paramCancelClickListener;
  }
}
