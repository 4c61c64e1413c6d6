/*
 * A Response subclass that adds only a stored reference to the RequestTask given to it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import com.fentenix.pay.mobile.protocol.response.Response;

final class TaskErrorCallback extends Response
{
  private RequestTask task;

  TaskErrorCallback(RequestTask paramRequestTask)
  {
    this.task = paramRequestTask;
  }
}
