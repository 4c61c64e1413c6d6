/*
 * A Response subclass that stores the RequestTask passed in and adds nothing else.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import com.fentenix.pay.mobile.protocol.response.Response;

final class TaskTimeoutCallback extends Response
{
  private RequestTask task;

  TaskTimeoutCallback(RequestTask paramRequestTask)
  {
    this.task = paramRequestTask;
  }
}
