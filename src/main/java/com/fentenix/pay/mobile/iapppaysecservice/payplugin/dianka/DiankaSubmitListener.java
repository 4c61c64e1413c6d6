/*
 * Validates the card form when submit is pressed. Each failed check shows one toast and stops;
 * only when every check passes are the inputs copied onto the page and its confirm dialog opened.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.dianka;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fentenix.pay.mobile.protocol.config.PayTypeChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

final class DiankaSubmitListener implements View.OnClickListener {
   private DiankaChargePage owner;

   DiankaSubmitListener(DiankaChargePage owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      DiankaChargePage.hideSoftInput(this.owner);
      final String cardId = this.owner.cardIdInput.getText().toString();
      final String cardPwd = this.owner.cardPwdInput.getText().toString();
      String denoValue = this.owner.denoInput.getText().toString();
      // Stays 0 when the denomination is not a number; the range checks below reject such input
      // anyway.
      int amount = 0;

      try {
         amount = Integer.parseInt(denoValue) * 100;
      } catch (Exception ignored) {
      }

      if(TextUtils.isEmpty(denoValue)) {
         Toast.makeText(this.owner.activity, ResourceUtil.getId(this.owner.activity, "string", "pay_pleast_input_deno"), 0).show();
      } else if(TextUtils.isEmpty(cardId)) {
         Toast.makeText(this.owner.activity, ResourceUtil.getId(this.owner.activity, "string", "pay_pleast_input_id"), 0).show();
      } else if(TextUtils.isEmpty(cardPwd)) {
         Toast.makeText(this.owner.activity, ResourceUtil.getId(this.owner.activity, "string", "pay_pleast_input_pwd"), 0).show();
      } else if(!DiankaChargePage.checkDenoRange(this.owner.denoInput, 1)) {
         Toast.makeText(this.owner.activity, ResourceUtil.getId(this.owner.activity, "string", "pay_input_correct_deno"), 0).show();
      } else if(DiankaChargePage.checkDenoRange(this.owner.denoInput, this.owner.order.amount / 100)) {
         // When type 8 is not both enabled and supported, the entered value must match the order
         // exactly. With amount 500, "5" (500) is accepted and "10" (1000) gets the must-equal
         // toast.
         if((!this.owner.isDiankaEnabled() || !PayTypeChecker.isSupported(8)) && this.owner.order.amount != amount) {
            Toast.makeText(this.owner.activity, ResourceUtil.getId(this.owner.activity, "string", "pay_must_equal"), 0).show();
         } else {
            this.owner.cardId = cardId;
            this.owner.cardPwd = cardPwd;
            this.owner.denoValue = denoValue;
            DiankaChargePage.showConfirmDialog(this.owner);
         }
      } else {
         Toast.makeText(this.owner.activity, ResourceUtil.getId(this.owner.activity, "string", "pay_input_deno_error"), 0).show();
      }

   }
}
