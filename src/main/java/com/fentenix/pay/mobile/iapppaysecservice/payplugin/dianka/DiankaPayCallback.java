/*
 * Handles the reply to the transaction-id request sent by DiankaChargePage.requestTransId; on
 * success it sends the actual card charge carrying that id.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.dianka;

import android.app.Activity;

import com.fentenix.pay.mobile.protocol.request.AmountOrderRequest;
import com.fentenix.pay.mobile.protocol.response.ChargeResponse;
import com.fentenix.pay.mobile.protocol.response.Response;
import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.service.OrderService;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

final class DiankaPayCallback extends BaseCallback {
   final DiankaChargePage owner;
   private final ConfirmDialog dialog;

   DiankaPayCallback(DiankaChargePage owner, Activity activity, int what, ConfirmDialog dialog) {
      super(activity, what);
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public final void onResult(Response response) {
      super.onResult(response);
      // Status 0 counts as success, and the response is then cast to ChargeResponse for its
      // orderId. Any other status ends here after the base handling.
      if(response.status == 0) {
         String transId = ((ChargeResponse)response).orderId;
         // A new request is built rather than reusing the page's order. Its amount is the
         // denomination times 100 ("30" gives 3000), and PayResultCallback receives the same
         // transId.
         AmountOrderRequest req = new AmountOrderRequest();
         req.cardNo = this.owner.cardId;
         req.cardPassword = this.owner.cardPwd;
         req.cardType = this.owner.selectedTypeId;
         req.denomination = Integer.parseInt(this.owner.denoValue);
         req.amount = Integer.parseInt(this.owner.denoValue) * 100;
         req.transId = transId;
         OrderService.getInstance().submitAccountBinding(this.owner.activity, req, new PayResultCallback(this, this.owner.activity, ResourceUtil.getId(this.owner.activity, "string", "pay_shenzhoufu_charging"), this.dialog, transId));
      }

   }
}
