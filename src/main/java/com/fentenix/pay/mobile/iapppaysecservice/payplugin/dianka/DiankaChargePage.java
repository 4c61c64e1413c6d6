/*
 * Drives a card charge form for pay type 8. showChargeInput either calls the activity's
 * showYingyongdouWarning or inflates the form, fills the card-type spinner from ConfigStore
 * entries and wires the submit and cancel listeners. Those listeners write the user's choices into
 * this page's package-private fields (selectedTypeId, cardId, cardPwd, denoValue). The static
 * helpers then read those fields to validate the denomination, build a confirm dialog and send
 * requests through OrderService. denoValue must be set before showConfirmDialog, requestTransId or
 * submitOrder run, because each of them parses it with Integer.parseInt. Subclasses supply
 * clearView and goBack.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.dianka;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.pay.mobile.protocol.config.PayTypeChecker;
import com.fentenix.pay.mobile.protocol.request.AmountOrderRequest;
import com.fentenix.pay.mobile.protocol.request.OrderRequest;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.service.OrderService;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

import java.util.ArrayList;

public abstract class DiankaChargePage {
   private ViewGroup container;
   /**
    * Package-private, like the other non-private fields, so the listeners and callbacks in this
    * package can read them directly.
    */
   PayActivity activity;
   private TextView warnText;
   private TextView payTipText;
   private Spinner cardSpinner;
   EditText cardIdInput;
   EditText cardPwdInput;
   private Button submitButton;
   private Button cancelButton;
   private TextView titleText;
   EditText denoInput;
   /**
    * Written by DiankaSpinnerListener whenever a spinner item is selected, together with
    * selectedTypeName from the same position.
    */
   String selectedTypeId;
   String selectedTypeName;
   /**
    * The caller's order. submitOrder writes the card fields into this same object, while
    * DiankaPayCallback builds a fresh request instead.
    */
   AmountOrderRequest order;
   private String amountText;
   /**
    * Copied from the form by DiankaSubmitListener only after all of its checks pass. It holds the
    * denomination as typed, in units 100 times larger than order.amount, so "5" stands for an
    * amount of 500.
    */
   String denoValue;
   String cardId;
   String cardPwd;
   ConfigStore configStore;

   public DiankaChargePage(PayActivity activity, ViewGroup container, String amountText, AmountOrderRequest order) {
      this.activity = activity;
      this.container = container;
      this.amountText = amountText;
      this.order = order;
      this.configStore = new ConfigStore(this.activity);
   }

   /**
    * Closes the soft keyboard for whichever view holds focus; when no view has focus it does
    * nothing.
    */
   static void hideSoftInput(DiankaChargePage page) {
      InputMethodManager inputManager = (InputMethodManager)page.activity.getSystemService("input_method");
      View currentFocus = page.activity.getCurrentFocus();
      if(currentFocus != null) {
         inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
      }
   }

   /**
    * Empties the card number and password fields but leaves the denomination field as typed.
    */
   final void clearInput() {
      this.cardIdInput.setText("");
      this.cardPwdInput.setText("");
   }

   /**
    * Copies the collected card data into the shared order and submits it, handing the confirm
    * dialog on to SmsPayCallback. The denomination is stored unscaled here ("30" becomes 30),
    * unlike the amount-times-100 values sent elsewhere.
    */
   static void submitOrder(DiankaChargePage page, ConfirmDialog dialog) {
      page.order.cardNo = page.cardId;
      page.order.cardPassword = page.cardPwd;
      page.order.cardType = page.selectedTypeId;
      page.order.denomination = Integer.parseInt(page.denoValue);
      OrderService.getInstance().submitAccountBinding(page.activity, page.order, new SmsPayCallback(page, page.activity, ResourceUtil.getId(page.activity, "string", "pay_shenzhoufu_paying"), dialog));
   }

   // true only when the denomination is above the price; a smaller one shows a warning
   static boolean checkDeno(DiankaChargePage page, int deno) {
      // A denomination equal to the amount hits neither branch, so it returns false without a
      // toast. With amount 500, deno 500 gives false silently and deno 600 gives true.
      boolean result = false;
      if(page.order.amount > deno) {
         Toast.makeText(page.activity, ResourceUtil.getId(page.activity, "string", "pay_deno_bigger"), 0).show();
      } else if(page.order.amount < deno) {
         result = true;
      }

      return result;
   }

   /**
    * Requests a transaction id before charging, but only when the network is up. The amount sent
    * is the denomination times 100, so "30" becomes 3000; DiankaPayCallback then sends the card
    * data with the returned id.
    */
   static void requestTransId(DiankaChargePage page, ConfirmDialog dialog) {
      if(DeviceUtil.isNetworkAvailable(page.activity)) {
         OrderRequest request = new OrderRequest();
         request.amount = Integer.parseInt(page.denoValue) * 100;
         request.requestType = 7;
         request.payType = 8;
         request.clientType = 3;
         OrderService.getInstance().submitAccountInfo(page.activity, request, new DiankaPayCallback(page, page.activity, ResourceUtil.getId(page.activity, "string", "pay_getting_chr_trans_id"), dialog));
      } else {
         // Offline path: a non-cancelable alert whose only button passes the page and confirm
         // dialog to CancelClickListener, so the user has to press it to leave.
         AlertDialog.Builder builder = new AlertDialog.Builder(page.activity);
         builder.setTitle(ResourceUtil.getId(page.activity, "string", "pay_client_title"));
         builder.setIcon(ResourceUtil.getId(page.activity, "drawable", "pay_title_icon"));
         builder.setMessage(ResourceUtil.getId(page.activity, "string", "pay_network_unconnent"));
         builder.setCancelable(false);
         builder.setNegativeButton(ResourceUtil.getId(page.activity, "string", "pay_btn_sure"), new CancelClickListener(page, dialog));
         builder.show();
      }
   }

   /**
    * Returns true only when the field parses as an int between deno and 1000 inclusive. With deno
    * 5, "5" and "1000" pass, while "4", "1001", "abc" and an empty field all fail.
    */
   static boolean checkDenoRange(EditText input, int deno) {
      String numStr = input.getText().toString();
      boolean result = false;
      String debugText = "numStr " + numStr + "" + deno;

      if(!TextUtils.isEmpty(numStr)) {
         try {
            int value = Integer.parseInt(numStr);
            if(value >= deno && value <= 1000) {
               result = true;
            }
         } catch (Exception ignored) {
         }

         return result;
      } else {
         return false;
      }
   }

   /**
    * Builds a non-cancelable dialog that repeats the card type, denomination, price, card number
    * and password for the user to check. The yingyongdou rate (default "10") and decimal setting
    * (default "1") are read here and passed to DenominationClickListener with the dialog;
    * DismissClickListener handles cancel.
    */
   static void showConfirmDialog(DiankaChargePage page) {
      float rate = Float.parseFloat(page.configStore.getValueOrDefault("yingyongdou_rate", "10"));
      String decimal = page.configStore.getValueOrDefault("yingyongdou_decimal", "1");
      page.configStore.getValueOrDefault("yingyongdou_unit", "");
      AmountFormatter.formatRate(String.format("%1." + decimal + "", new Object[]{Float.valueOf(100.0F / rate)}));
      final ConfirmDialog dialog = new ConfirmDialog(page.activity);
      View layout = page.activity.getLayoutInflater().inflate(ResourceUtil.getId(page.activity, "layout", "pay_dianka_confirm"), (ViewGroup)null);
      TextView title = (TextView)layout.findViewById(ResourceUtil.getId(page.activity, "", "title"));
      TextView type = (TextView)layout.findViewById(ResourceUtil.getId(page.activity, "", "type"));
      TextView deno = (TextView)layout.findViewById(ResourceUtil.getId(page.activity, "", "deno"));
      TextView id = (TextView)layout.findViewById(ResourceUtil.getId(page.activity, "", ""));
      TextView pwd = (TextView)layout.findViewById(ResourceUtil.getId(page.activity, "", ""));
      // 0 is View.VISIBLE, so the price row is always shown in this dialog.
      layout.findViewById(ResourceUtil.getId(page.activity, "", "price_ly")).setVisibility(0);
      TextView price = (TextView)layout.findViewById(ResourceUtil.getId(page.activity, "", "price"));
      type.setText(page.selectedTypeName);
      deno.setText(Integer.parseInt(page.denoValue) + "");
      title.setText("");
      price.setText(AmountFormatter.formatAmount(page.order.amount, ""));
      id.setText(page.cardId);
      pwd.setText(page.cardPwd);
      Button submit = (Button)layout.findViewById(ResourceUtil.getId(page.activity, "", "submit"));
      submit.setOnClickListener(new DenominationClickListener(page, dialog, decimal, rate));
      Button cancel = (Button)layout.findViewById(ResourceUtil.getId(page.activity, "", "cancel"));
      cancel.setOnClickListener(new DismissClickListener(page, dialog));
      dialog.setCancelable(false);
      dialog.setContentView(layout);
      dialog.show();
   }

   /**
    * Default implementation does nothing; subclasses may override it.
    */
   public void onStatusChanged(String status, boolean success) {
   }

   public abstract void clearView();

   public abstract void goBack();

   /**
    * Scans charge_type_list, a list of entries joined by '#' and shaped "id:rest", for id 8 and
    * stops at the first hit. Entries without exactly one ':' or with a non-numeric id are skipped.
    * For example, "2:a#8:b" returns true at the second entry, and an empty or absent value returns
    * false.
    */
   final boolean isDiankaEnabled() {
      String chargeTypeList = this.configStore.getValue("charge_type_list");
      boolean isEnabled = false;
      if(!TextUtils.isEmpty(chargeTypeList)) {
         String[] types = chargeTypeList.split("#");

         for(String type : types) {
            String[] info = type.split(":");
            if(info.length == 2) {
               try {
                  int typeId = Integer.parseInt(info[0]);
                  if(typeId == 8) {
                     isEnabled = true;
                     break;
                  }
               } catch (Exception ignored) {
               }
            }
         }
      }

      return isEnabled;
   }

   public final void showChargeInput() {
      // The warning replaces the form only when type 8 is enabled in config, PayTypeChecker
      // supports 8 and PayActivity.useYingyongdou is false.
      if(this.isDiankaEnabled() && PayTypeChecker.isSupported(8) && !PayActivity.useYingyongdou) {
         this.activity.showYingyongdouWarning();
      } else {
         // The subclass clearView runs before the container is emptied and the new form is
         // inflated into it.
         this.clearView();
         this.container.removeAllViews();
         View v = this.activity.getLayoutInflater().inflate(ResourceUtil.getId(this.activity, "layout", "pay_dianka_chargerinput"), (ViewGroup)null);
         this.payTipText = (TextView)v.findViewById(ResourceUtil.getId(this.activity, "", ""));
         this.warnText = (TextView)v.findViewById(ResourceUtil.getId(this.activity, "", "warn_text"));
         this.titleText = (TextView)v.findViewById(ResourceUtil.getId(this.activity, "", "title"));
         this.cardSpinner = (Spinner)v.findViewById(ResourceUtil.getId(this.activity, "", "Spinner"));
         this.cardIdInput = (EditText)v.findViewById(ResourceUtil.getId(this.activity, "", "cardid"));
         this.cardPwdInput = (EditText)v.findViewById(ResourceUtil.getId(this.activity, "", "cardpsd"));
         this.denoInput = (EditText)v.findViewById(ResourceUtil.getId(this.activity, "", "denomination"));
         this.submitButton = (Button)v.findViewById(ResourceUtil.getId(this.activity, "", "submit"));
         this.cancelButton = (Button)v.findViewById(ResourceUtil.getId(this.activity, "", "cancel"));
         this.titleText.setText(this.amountText + "");
         String items = this.activity.getString(ResourceUtil.getId(this.activity, "string", "pay_paytip"), new Object[]{AmountFormatter.formatAmount(this.order.amount, ""), this.amountText});
         this.payTipText.setText(items);
         this.denoInput.setHint("");
         this.cardIdInput.setHint("");
         this.cardPwdInput.setHint("");
         String dianka_tip = this.configStore.getValue("dianka_tip");
         if(!TextUtils.isEmpty(dianka_tip)) {
            this.warnText.setText(dianka_tip);
         }

         // dianka_num is the number of configured card types; a missing value defaults to "0",
         // which leads to the toast and goBack below.
         int dianka_num = Integer.parseInt(this.configStore.getValueOrDefault("dianka_num", "0"));
         // The two lists are filled in step and handed to both the adapter and the listener, so
         // spinner position i maps to typeIds[i]. Empty dianka_<n> entries are left out of both
         // lists.
         ArrayList typeIds = new ArrayList();
         ArrayList typeNames = new ArrayList();
         typeIds.clear();
         typeNames.clear();
         if(dianka_num > 0) {
            // each "dianka_<n>" entry holds "typeId#typeName"
            for(int index = 0; index < dianka_num; ++index) {
               String info = this.configStore.getValue("dianka_" + index);
               if(!TextUtils.isEmpty(info)) {
                  String[] parts = info.split("#");
                  String typeId = parts[0];
                  String typeName = parts[1];
                  typeIds.add(typeId);
                  typeNames.add(typeName);
               }
            }

            ArrayAdapter adapter = new ArrayAdapter(this.activity, ResourceUtil.getId(this.activity, "layout", "pay_spinner_selected_view"), typeNames);
            adapter.setDropDownViewResource(17367049);
            this.cardSpinner.setAdapter(adapter);
            this.cardSpinner.setOnItemSelectedListener(new DiankaSpinnerListener(this, typeIds, typeNames));
         } else {
            Toast.makeText(this.activity, "\u6682\u4e0d\u652f\u6301\u6e38\u620f\u5361", 0).show();
            // No card types are configured, so after the toast the subclass is asked to go back.
            this.goBack();
         }

         this.submitButton.setOnClickListener(new DiankaSubmitListener(this));
         this.cancelButton.setOnClickListener(new PayClickListener(this));
         this.container.addView(v);
      }

   }

}
