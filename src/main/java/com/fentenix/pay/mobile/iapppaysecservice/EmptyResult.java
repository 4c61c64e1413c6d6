/*
 * Response subclass with no fields of its own beyond the UpdateCheckCallback passed to its
 * constructor.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.protocol.response.Response;

/**
 * 空请求结果
 */
final class EmptyResult extends Response {
    private UpdateCheckCallback owner;

    EmptyResult(UpdateCheckCallback owner) {
        this.owner = owner;
    }
}
