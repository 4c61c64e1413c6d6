/*
 * Holds one service call: the context, the endpoint type, the outgoing request, the response
 * object and the listener. RequestTask and the click listeners read these public fields directly.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import android.content.Context;

import com.fentenix.pay.mobile.protocol.response.Response;
import com.fentenix.pay.mobile.protocol.request.PayRequestBase;
import com.fentenix.pay.mobile.iapppaysecservice.callback.ServiceListener;

final class PayRequest
{
  public ServiceListener callback;
  public Context context;
  /**
   * The cancel listener may replace this before it reaches the listener.
   */
  public Response handler;
  public PayRequestBase request;
  public String type;

  public PayRequest(Context paramContext, String paramString, PayRequestBase paramPayRequestBase, Response paramResponse, ServiceListener paramServiceListener)
  {
    this.context = paramContext;
    this.type = paramString;
    this.request = paramPayRequestBase;
    this.handler = paramResponse;
    this.callback = paramServiceListener;
  }
}
