/*
 * A Response subclass whose only addition is a reference to the RequestTask that built it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import com.fentenix.pay.mobile.protocol.response.Response;

final class TaskSuccessCallback extends Response
{
  private RequestTask task;

  TaskSuccessCallback(RequestTask paramRequestTask)
  {
    this.task = paramRequestTask;
  }
}
