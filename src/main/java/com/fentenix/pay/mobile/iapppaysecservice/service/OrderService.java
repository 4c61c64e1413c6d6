/*
 * Builds and launches the payment client's network calls from one shared instance. Every public
 * method stamps its request with a sequence id from nextRequestId and, in most cases, with the
 * current PayActivity.sessionToken. It then pairs the request with an endpoint type ("account",
 * "charge" or "passport") and a new, empty response object of the expected kind. That bundle goes
 * into a PayRequest with the listener, and a new RequestTask for it is executed at once. The
 * methods return nothing, so the ServiceListener carried in the PayRequest is the only route back.
 * The six send methods share the dispatch helper, and all of them use the account type.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import android.content.Context;

import com.fentenix.pay.mobile.protocol.response.AccountInfo;
import com.fentenix.pay.mobile.protocol.response.AccountOrderResponse;
import com.fentenix.pay.mobile.protocol.response.XmlResponse;
import com.fentenix.pay.mobile.protocol.response.TransIdResponse;
import com.fentenix.pay.mobile.protocol.response.BalanceResponse;
import com.fentenix.pay.mobile.protocol.response.BindingResponse;
import com.fentenix.pay.mobile.protocol.response.ChargeResponse;
import com.fentenix.pay.mobile.protocol.response.ChargeResultResponse;
import com.fentenix.pay.mobile.protocol.response.ConfigResponse;
import com.fentenix.pay.mobile.protocol.response.LoginCallback;
import com.fentenix.pay.mobile.protocol.response.CardBindResponse;
import com.fentenix.pay.mobile.protocol.response.UpdateCheckResponse;
import com.fentenix.pay.mobile.protocol.response.PassportPaymentResponse;
import com.fentenix.pay.mobile.protocol.response.UserInfoResponse;
import com.fentenix.pay.mobile.protocol.response.PayOrderResponse;
import com.fentenix.pay.mobile.protocol.response.PayQueryResponse;
import com.fentenix.pay.mobile.protocol.response.PayResult;
import com.fentenix.pay.mobile.protocol.response.RegisterResponse;
import com.fentenix.pay.mobile.protocol.response.LoginResponse;
import com.fentenix.pay.mobile.protocol.response.TokenResponse;
import com.fentenix.pay.mobile.protocol.request.AccountBalanceRequest;
import com.fentenix.pay.mobile.protocol.request.AccountOrderRequest;
import com.fentenix.pay.mobile.protocol.request.AccountQueryRequest;
import com.fentenix.pay.mobile.protocol.request.AmountOrderRequest;
import com.fentenix.pay.mobile.protocol.request.BindRequest;
import com.fentenix.pay.mobile.protocol.request.CardOrderRequest;
import com.fentenix.pay.mobile.protocol.request.ChargeQueryRequest;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.pay.mobile.protocol.request.ChargeResultRequest;
import com.fentenix.pay.mobile.protocol.request.ChargeStatusRequest;
import com.fentenix.pay.mobile.protocol.request.ClientInfoRequest;
import com.fentenix.pay.mobile.protocol.request.ConfigRequest;
import com.fentenix.pay.mobile.protocol.request.LoginRequest;
import com.fentenix.pay.mobile.protocol.request.LogoutRequest;
import com.fentenix.pay.mobile.protocol.request.OrderRequest;
import com.fentenix.pay.mobile.protocol.request.PayDetailRequestInfo;
import com.fentenix.pay.mobile.protocol.request.PayRequest2;
import com.fentenix.pay.mobile.protocol.request.PaySmsRequest;
import com.fentenix.pay.mobile.protocol.request.QueryRequest;
import com.fentenix.pay.mobile.protocol.request.TokenRequest;
import com.fentenix.pay.mobile.protocol.request.ConfirmPayRequest;
import com.fentenix.pay.mobile.protocol.request.PayRequestBase;
import com.fentenix.pay.mobile.protocol.request.PricingRequest;
import com.fentenix.pay.mobile.protocol.request.QueryResultRequest;
import com.fentenix.pay.mobile.protocol.request.SubmitRequest;
import com.fentenix.pay.mobile.protocol.response.OrderInfo;
import com.fentenix.pay.mobile.protocol.response.Response;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.callback.ServiceListener;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigStore;

import java.util.concurrent.atomic.AtomicInteger;

public final class OrderService
{
  /**
   * Shared by every request in the process, so ids repeat only after 10000 calls.
   */
  private static AtomicInteger requestCounter = new AtomicInteger(1);
  /**
   * Created when the class loads, and the private constructor keeps it the only instance.
   */
  private static OrderService service = new OrderService();
  /**
   * Package-visible and null unless another class in this package sets it.
   */
  ConfigStore keyFile = null;
  /**
   * Replaced by a new ConfigStore named "pay_tmpkeyfile" at the start of submitPassportKeyRequest
   * and submitPassportPayment, and null before either runs.
   */
  ConfigStore tmpKeyFile = null;

  private OrderService()
  {
  }

  /**
   * Needs no set-up call, since the instance already exists when any thread first asks.
   */
  public static synchronized OrderService getInstance()
  {
    return service;
  }

  // request ids wrap back to 1 once they leave the range 1..10000
  private static synchronized int nextRequestId()
  {
    // The check, reset and increment all run under the class lock, so two callers cannot both see
    // 10001 and hand out 10001 and 10002. A bare AtomicInteger would not make the check and the
    // increment one step. Trace: a counter at 10000 returns 10000 and leaves 10001, and the next
    // call resets to 1, returns 1 and leaves 2.
    if ((10000 < requestCounter.get()) || (0 >= requestCounter.get()))
      requestCounter.set(1);
    // getAndIncrement returns the value before the increment, so ids run from 1 up to 10000.
    return requestCounter.getAndIncrement();
  }

  public final void submitAccountBalance(Context paramContext, AccountBalanceRequest paramAccountBalanceRequest, ServiceListener paramServiceListener)
  {
    // The token is read from PayActivity at call time. If it is null the request carries a null
    // token, because only submitPassportPayment refuses to start without one.
    paramAccountBalanceRequest.token = PayActivity.sessionToken;
    paramAccountBalanceRequest.requestId = nextRequestId();
    // Each call site chooses the endpoint type string and a new response object, and these travel
    // with the listener inside the PayRequest.
    new RequestTask(this, new PayRequest(paramContext, "account", paramAccountBalanceRequest, new BalanceResponse(), paramServiceListener)).execute(new Void[0]);
  }

  public final void submitAccountBinding(Context paramContext, AmountOrderRequest paramAmountOrderRequest, ServiceListener paramServiceListener)
  {
    paramAmountOrderRequest.token = PayActivity.sessionToken;
    paramAmountOrderRequest.requestId = nextRequestId();
    // Pairs an AmountOrderRequest with a BindingResponse, so the reply type is fixed by this
    // pairing and not by the method name.
    new RequestTask(this, new PayRequest(paramContext, "account", paramAmountOrderRequest, new BindingResponse(), paramServiceListener)).execute(new Void[0]);
  }

  public final void submitAccountInfo(Context paramContext, OrderRequest paramOrderRequest, ServiceListener paramServiceListener)
  {
    paramOrderRequest.token = PayActivity.sessionToken;
    paramOrderRequest.requestId = nextRequestId();
    // An OrderRequest under the account type expects a ChargeResponse.
    new RequestTask(this, new PayRequest(paramContext, "account", paramOrderRequest, new ChargeResponse(), paramServiceListener)).execute(new Void[0]);
  }

  public final void submitAccountLogin(Context paramContext, LoginRequest paramLoginRequest, ServiceListener paramServiceListener)
  {
    paramLoginRequest.token = PayActivity.sessionToken;
    paramLoginRequest.requestId = nextRequestId();
    // Uses PayResult, the same response type that sendPay, sendConfirm and sendSubmit expect.
    new RequestTask(this, new PayRequest(paramContext, "account", paramLoginRequest, new PayResult(), paramServiceListener)).execute(new Void[0]);
  }

  public final void submitAccountOrder(Context paramContext, AccountOrderRequest paramAccountOrderRequest, ServiceListener paramServiceListener)
  {
    paramAccountOrderRequest.token = PayActivity.sessionToken;
    paramAccountOrderRequest.requestId = nextRequestId();
    // Overwrites any flag the caller set, so every account order carries flag "0".
    paramAccountOrderRequest.flag = "0";
    new RequestTask(this, new PayRequest(paramContext, "account", paramAccountOrderRequest, new AccountOrderResponse(), paramServiceListener)).execute(new Void[0]);
  }

  public final void submitAccountQuery(Context paramContext, AccountQueryRequest paramAccountQueryRequest, ServiceListener paramServiceListener)
  {
    paramAccountQueryRequest.token = PayActivity.sessionToken;
    paramAccountQueryRequest.requestId = nextRequestId();
    // Takes the same request class as sendAccountQuery, but this path expects an XmlResponse
    // instead of a BalanceResponse.
    new RequestTask(this, new PayRequest(paramContext, "account", paramAccountQueryRequest, new XmlResponse(), paramServiceListener)).execute(new Void[0]);
  }

  public final void submitAccountRegister(Context paramContext, CardOrderRequest paramCardOrderRequest, ServiceListener paramServiceListener)
  {
    paramCardOrderRequest.token = PayActivity.sessionToken;
    paramCardOrderRequest.requestId = nextRequestId();
    new RequestTask(this, new PayRequest(paramContext, "account", paramCardOrderRequest, new RegisterResponse(), paramServiceListener)).execute(new Void[0]);
  }

  public final void submitAccountTokenRequest(Context paramContext, PaySmsRequest paramPaySmsRequest, ServiceListener paramServiceListener)
  {
    String str = "tokenid: " + PayActivity.sessionToken;
    paramPaySmsRequest.token = PayActivity.sessionToken;
    paramPaySmsRequest.requestId = nextRequestId();
    // A PaySmsRequest is paired with a TransIdResponse.
    new RequestTask(this, new PayRequest(paramContext, "account", paramPaySmsRequest, new TransIdResponse(), paramServiceListener)).execute(new Void[0]);
  }

  public final void submitAccountUnbind(Context paramContext, PayDetailRequestInfo paramPayDetailRequestInfo, ServiceListener paramServiceListener)
  {
    paramPayDetailRequestInfo.token = PayActivity.sessionToken;
    paramPayDetailRequestInfo.requestId = nextRequestId();
    // A PayDetailRequestInfo is paired with a TokenResponse.
    new RequestTask(this, new PayRequest(paramContext, "account", paramPayDetailRequestInfo, new TokenResponse(), paramServiceListener)).execute(new Void[0]);
  }

  public final void submitChargeRecord(Context paramContext, ChargeQueryRequest paramChargeQueryRequest, ServiceListener paramServiceListener)
  {
    String str = "tokenid: " + PayActivity.sessionToken;
    paramChargeQueryRequest.token = PayActivity.sessionToken;
    paramChargeQueryRequest.requestId = nextRequestId();
    // The charge methods differ from the account ones only in the endpoint type string and the
    // response class.
    new RequestTask(this, new PayRequest(paramContext, "charge", paramChargeQueryRequest, new PayQueryResponse(), paramServiceListener)).execute(new Void[0]);
  }

  public final void submitChargeResult(Context paramContext, ChargeResultRequest paramChargeResultRequest, ServiceListener paramServiceListener)
  {
    paramChargeResultRequest.token = PayActivity.sessionToken;
    paramChargeResultRequest.requestId = nextRequestId();
    // A ChargeResultRequest expects a ChargeResultResponse.
    new RequestTask(this, new PayRequest(paramContext, "charge", paramChargeResultRequest, new ChargeResultResponse(), paramServiceListener)).execute(new Void[0]);
  }

  public final void submitChargeStatus(Context paramContext, ChargeStatusRequest paramChargeStatusRequest, ServiceListener paramServiceListener)
  {
    paramChargeStatusRequest.token = PayActivity.sessionToken;
    paramChargeStatusRequest.requestId = nextRequestId();
    // A ChargeStatusRequest expects a PayOrderResponse.
    new RequestTask(this, new PayRequest(paramContext, "charge", paramChargeStatusRequest, new PayOrderResponse(), paramServiceListener)).execute(new Void[0]);
  }

  public final void submitPassportCode(Context paramContext, PayRequest2 payRequest2, ServiceListener serviceListener)
  {
    // Unlike most calls, this sets no session token, so any token the caller put on the request is
    // left as it is.
    payRequest2.requestId = nextRequestId();
    new RequestTask(this, new PayRequest(paramContext, "passport", payRequest2, new AccountInfo(), serviceListener)).execute(new Void[0]);
  }

  public final void submitPassportInfo(Context paramContext, BindRequest bindRequest, ServiceListener serviceListener)
  {
    bindRequest.token = PayActivity.sessionToken;
    bindRequest.requestId = nextRequestId();
    // A BindRequest under the passport type expects a CardBindResponse.
    new RequestTask(this, new PayRequest(paramContext, "passport", bindRequest, new CardBindResponse(), serviceListener)).execute(new Void[0]);
  }

  public final void submitPassportKeyRequest(Context paramContext, ClientInfoRequest paramClientInfoRequest, ServiceListener paramServiceListener)
  {
    // Each call makes a new ConfigStore on the same "pay_tmpkeyfile" name and drops the previous
    // one. No session token is attached here.
    this.tmpKeyFile = new ConfigStore(paramContext, "pay_tmpkeyfile");
    paramClientInfoRequest.requestId = nextRequestId();
    new RequestTask(this, new PayRequest(paramContext, "passport", paramClientInfoRequest, new UpdateCheckResponse(), paramServiceListener)).execute(new Void[0]);
  }

  public final void submitPassportPayment(Context paramContext, LogoutRequest logoutRequest, ServiceListener serviceListener)
  {
    // Replaced before the token check, so it changes even when the method returns early.
    this.tmpKeyFile = new ConfigStore(paramContext, "pay_tmpkeyfile");
    // An id is used up even if the call is then dropped.
    logoutRequest.requestId = nextRequestId();
    logoutRequest.token = PayActivity.sessionToken;
    // With a null or empty session token the method returns silently. No task starts and the
    // listener is never called, so callers must not wait for a reply in that case.
    if ((logoutRequest.token == null) || ("".equals(logoutRequest.token)))
      return;
    new RequestTask(this, new PayRequest(paramContext, "passport", logoutRequest, new PassportPaymentResponse(), serviceListener)).execute(new Void[0]);
  }

  public final void submitPassportSession(Context paramContext, TokenRequest paramTokenRequest, ServiceListener paramServiceListener)
  {
    paramTokenRequest.token = PayActivity.sessionToken;
    paramTokenRequest.requestId = nextRequestId();
    // A TokenRequest under the passport type expects a LoginResponse.
    new RequestTask(this, new PayRequest(paramContext, "passport", paramTokenRequest, new LoginResponse(), paramServiceListener)).execute(new Void[0]);
  }

  public final void submitPassportToken(Context paramContext, QueryRequest paramQueryRequest, ServiceListener paramServiceListener)
  {
    paramQueryRequest.token = PayActivity.sessionToken;
    paramQueryRequest.requestId = nextRequestId();
    // A QueryRequest expects a UserInfoResponse.
    new RequestTask(this, new PayRequest(paramContext, "passport", paramQueryRequest, new UserInfoResponse(), paramServiceListener)).execute(new Void[0]);
  }

  public final void submitPassportVerify(Context paramContext, ConfigRequest paramConfigRequest, ServiceListener paramServiceListener)
  {
    paramConfigRequest.token = PayActivity.sessionToken;
    paramConfigRequest.requestId = nextRequestId();
    // A ConfigRequest expects a ConfigResponse.
    new RequestTask(this, new PayRequest(paramContext, "passport", paramConfigRequest, new ConfigResponse(), paramServiceListener)).execute(new Void[0]);
  }

  public final void submitCharge(Context paramContext, ChargeRequest paramChargeRequest, ServiceListener paramServiceListener)
  {
    paramChargeRequest.token = PayActivity.sessionToken;
    paramChargeRequest.requestId = nextRequestId();
    String str = "request = " + paramChargeRequest.toString();
    // A ChargeRequest under the charge type expects a LoginCallback object as its response.
    new RequestTask(this, new PayRequest(paramContext, "charge", paramChargeRequest, new LoginCallback(), paramServiceListener)).execute(new Void[0]);
  }

  // the pay requests of PayActivity: pricing, pay, result query, confirm, submit, balance
  private void dispatch(Context paramContext, PayRequestBase paramRequest, Response paramResponse, ServiceListener paramServiceListener)
  {
    // Does the same token and id stamping as the submit methods, so every send method behaves like
    // an account-type submit.
    paramRequest.token = PayActivity.sessionToken;
    paramRequest.requestId = nextRequestId();
    new RequestTask(this, new PayRequest(paramContext, "account", paramRequest, paramResponse, paramServiceListener)).execute(new Void[0]);
  }

  public final void sendPricing(Context paramContext, PricingRequest paramPricingRequest, ServiceListener paramServiceListener)
  {
    // Pricing expects an OrderInfo reply.
    dispatch(paramContext, paramPricingRequest, new OrderInfo(), paramServiceListener);
  }

  /**
   * Written with its full name because this package has its own PayRequest class, the bundle that
   * dispatch builds.
   */
  public final void sendPay(Context paramContext, com.fentenix.pay.mobile.protocol.request.PayRequest paramPayRequest, ServiceListener paramServiceListener)
  {
    // Pay, confirm and submit all expect a PayResult.
    dispatch(paramContext, paramPayRequest, new PayResult(), paramServiceListener);
  }

  public final void sendQuery(Context paramContext, QueryResultRequest paramQueryResultRequest, ServiceListener paramServiceListener)
  {
    // Uses the same response type as submitChargeRecord, but under the account type instead of
    // charge.
    dispatch(paramContext, paramQueryResultRequest, new PayQueryResponse(), paramServiceListener);
  }

  public final void sendConfirm(Context paramContext, ConfirmPayRequest paramConfirmPayRequest, ServiceListener paramServiceListener)
  {
    dispatch(paramContext, paramConfirmPayRequest, new PayResult(), paramServiceListener);
  }

  public final void sendSubmit(Context paramContext, SubmitRequest paramSubmitRequest, ServiceListener paramServiceListener)
  {
    dispatch(paramContext, paramSubmitRequest, new PayResult(), paramServiceListener);
  }

  public final void sendAccountQuery(Context paramContext, AccountQueryRequest paramAccountQueryRequest, ServiceListener paramServiceListener)
  {
    // Yields a BalanceResponse, the same type that submitAccountBalance expects.
    dispatch(paramContext, paramAccountQueryRequest, new BalanceResponse(), paramServiceListener);
  }
}
