/*
 * Drives an SMS-based charge for one denomination and channel. The constructor registers a
 * HuaJianSendReceiver for the "HUAJIAN_SMS_SEND_ACTIOIN" broadcast, and send outcomes are passed
 * through the HUAJIAN_SMS_SEND_STATUS integer in ConfigStore. checkSmsSendStatus reads that
 * integer and, while it is not yet decided, posts handler message 1 to look again 500 ms later.
 * showChargeView chooses the path: with no container it requests a transaction id, with a matching
 * channel it submits the pay order, and otherwise it builds an amount picker whose listeners call
 * back into these helpers. Subclasses supply onPrepareView, onReload and onSendResult, and
 * onSendResult receives the final outcome.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.pay.mobile.protocol.request.OrderRequest;
import com.fentenix.pay.mobile.protocol.request.PaySmsRequest;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.ChargeCardInfo;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.ChargeTypeRegistry;
import com.fentenix.pay.mobile.iapppaysecservice.service.OrderService;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class HuaJianPayBase
{
	ConfigStore prefs;
	PayActivity activity;
	private ViewGroup container;
	private String productName;
	/**
	 * Amount being charged. checkChargeAmount compares it with the picked amount, and it is sent
	 * as the order amount.
	 */
	int denomination;
	ProgressDialog progressDialog;
	private int channelId;
	/**
	 * Raw list of ChargeCardInfo filled by showChargeView. Spinner positions index into it in the
	 * same order.
	 */
	List channelList;
	public ChargeCardInfo channel;
	/**
	 * Not set in this class. While it is null, requestPayOrder adds the selected item's code and
	 * checkSmsSendStatus reports failure.
	 */
	String transId;
	String phoneNumber;
	String orderId;
	Handler handler;
	int selectedIndex;
	/**
	 * Registered in the constructor and released by unregisterReceiver. Android throws if a
	 * receiver that is not registered is unregistered, so that call must happen once per instance.
	 */
	private HuaJianSendReceiver sendReceiver;
	
	public abstract void onPrepareView();
	
	/**
	 * Receives the transaction id and true when the SMS was sent and transId is set, or null and
	 * false otherwise.
	 */
	public abstract void onSendResult(String paramString, boolean paramBoolean);
	
	public abstract void onReload();
	
	/**
	 * Constructing the object registers the receiver on the activity straight away, so each
	 * instance must later reach unregisterReceiver.
	 */
	public HuaJianPayBase(PayActivity activity, ViewGroup container, String productName, int denomination, int channelId)
	{
		this.selectedIndex = 0;
		this.handler = new HuaJianHandler(this);
		this.activity = activity;
		this.denomination = denomination;
		this.channelId = channelId;
		this.container = container;
		this.productName = productName;
		this.progressDialog = new ProgressDialog(activity);
		this.progressDialog.setMessage("正在处理中,请稍候...");
		this.prefs = new ConfigStore(activity);
		IntentFilter localIntentFilter = new IntentFilter("HUAJIAN_SMS_SEND_ACTIOIN");
		this.sendReceiver = new HuaJianSendReceiver();
		activity.registerReceiver(this.sendReceiver, localIntentFilter);
	}
	
	/**
	 * Asks the server for a transaction id by submitting an OrderRequest with the given amount and
	 * this channel as pay type. The request and client type codes are fixed. SmsVerifyCallback
	 * receives the reply along with the amount.
	 */
	final void requestTransId(int amount)
	{
		OrderRequest localOrderRequest = new OrderRequest();
		localOrderRequest.amount = amount;
		localOrderRequest.payType = this.channelId;
		localOrderRequest.requestType = 7;
		localOrderRequest.clientType = 3;
		OrderService.getInstance().submitAccountInfo(this.activity, localOrderRequest, new SmsVerifyCallback(this, this.activity, ResourceUtil.getResourceId(this.activity, "string", "pay_getting_chr_trans_id"), amount));
	}
	
	// Polls the SMS send status written by the receiver: 1 = sent, 2 = failed, otherwise check again later
	static void checkSmsSendStatus(HuaJianPayBase base)
	{
		int status = base.prefs.getInt("HUAJIAN_SMS_SEND_STATUS");
		String str = "getfirstsms send status : " + status;
		if (status == 1)
		{
			// Zeroing the stored status first means a later poll cannot see this send again.
			base.prefs.putInt("HUAJIAN_SMS_SEND_STATUS", 0);
			if (base.progressDialog != null) {
				base.progressDialog.dismiss();
			}
			base.resetSmsStatus();
			// The receiver is released only on success. After status 2 it stays registered so a
			// retry can reuse it.
			base.unregisterReceiver();
			if (base.transId != null) {
				base.onSendResult(base.transId, true);
			} else {
				base.onSendResult(null, false);
			}
		}
		else if (status == 2)
		{
			base.showErrorDialog(ResourceUtil.getResourceId(base.activity, "string", "pay_liandong_send_sms_fail"));
		}
		else
		{
			// Any other value, including 0 before the receiver has written anything, re-posts
			// message 1 after 500 ms.
			base.handler.sendEmptyMessageDelayed(1, 500L);
		}
	}
	
	/**
	 * Static entry point that lets listeners in this package reach the private requestPayOrder.
	 */
	static void submitPayOrder(HuaJianPayBase base, String paramString, int deno)
	{
		base.requestPayOrder(paramString, deno);
	}
	
	private void requestPayOrder(String paramString, int deno)
	{
		PaySmsRequest localPaySmsRequest = new PaySmsRequest();
		localPaySmsRequest.content = paramString;
		localPaySmsRequest.channelId = this.channelId;
		// The item code is sent only when no transaction id exists yet.
		if (this.transId == null) {
			localPaySmsRequest.itemCode = this.activity.getSelectedItem().itemId;
		}
		localPaySmsRequest.amount = deno;
		OrderService.getInstance().submitAccountTokenRequest(this.activity, localPaySmsRequest, new HuaJianResultCallback(this, this.activity, ResourceUtil.getResourceId(this.activity, "string", "pay_huajian_getting_trans_id")));
	}
	
	/**
	 * Shows a non-cancelable alert whose only button, a negative one, hands control to
	 * SendRetryListener. The message is the string resource id passed in.
	 */
	final void showErrorDialog(int resourceId)
	{
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
		localBuilder.setTitle(ResourceUtil.getResourceId(this.activity, "string", "pay_client_title"));
		localBuilder.setIcon(ResourceUtil.getResourceId(this.activity, "drawable", "pay_title_icon"));
		localBuilder.setMessage(resourceId);
		localBuilder.setCancelable(false);
		localBuilder.setNegativeButton(ResourceUtil.getResourceId(this.activity, "string", "pay_btn_sure"), new SendRetryListener(this));
		localBuilder.create().show();
	}
	
	// Returns true when the chosen amount exceeds the denomination; pays directly when they are equal
	static boolean checkChargeAmount(HuaJianPayBase base, int amount)
	{
		boolean result = false;
		if (base.denomination > amount) {
			// A denomination above the picked amount only shows a toast and returns false.
			Toast.makeText(base.activity, ResourceUtil.getResourceId(base.activity, "string", "pay_deno_bigger"), 0).show();
		} else if (base.denomination < amount) {
			result = true;
		} else {
			// Equal amounts submit the order with the activity's order content at once and return
			// false.
			base.requestPayOrder(base.activity.getOrderInfo().orderContent, base.denomination);
		}
		return result;
	}
	
	/**
	 * Writes 0, which checkSmsSendStatus treats as still waiting.
	 */
	final void resetSmsStatus()
	{
		this.prefs.putInt("HUAJIAN_SMS_SEND_STATUS", 0);
	}
	
	final void unregisterReceiver()
	{
		this.activity.unregisterReceiver(this.sendReceiver);
	}
	
	/**
	 * Asks the user to confirm sending the charge SMS. The tip names the channel and the phone
	 * number, and shows the channel's phoneNum divided by 100, so "500" becomes 5.0. A non-numeric
	 * phoneNum throws NumberFormatException. The sure button goes to SendSmsClickListener and the
	 * cancel button to DismissRetryClickListener.
	 */
	static void showSendSmsTip(HuaJianPayBase base)
	{
		ConfirmDialog dialog = new ConfirmDialog(base.activity);
		View localView = base.activity.getLayoutInflater().inflate(ResourceUtil.getResourceId(base.activity, "layout", "pay_liandong_tip"), null);
		TextView tipText = (TextView)localView.findViewById(ResourceUtil.getResourceId(base.activity, "", ""));
		TextView serviceText = (TextView)localView.findViewById(ResourceUtil.getResourceId(base.activity, "", "ld_kefu"));
		tipText.setText(base.activity.getString(ResourceUtil.getResourceId(base.activity, "string", "pay_send_sms_tip"), base.channel.name, base.phoneNumber, String.format("", Double.valueOf(Integer.parseInt(base.channel.phoneNum) / 100.0))));
		// 8 is View.GONE, so the service text is hidden.
		serviceText.setVisibility(8);
		((Button)localView.findViewById(ResourceUtil.getResourceId(base.activity, "", "ld_sure"))).setOnClickListener(new SendSmsClickListener(base, dialog));
		((Button)localView.findViewById(ResourceUtil.getResourceId(base.activity, "", "ld_cancel"))).setOnClickListener(new DismissRetryClickListener(base, dialog));
		dialog.setContentView(localView);
		// Not cancelable, so the back key does not close the dialog.
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * Looks up the channel for this denomination and channel id, then takes one of four paths. It
	 * builds the picker, shows the showYingyongdouWarning warning, requests a transaction id when
	 * there is no container, or submits the order directly when both a container and a channel
	 * exist.
	 */
	public final void showChargeView()
	{
		this.channel = ChargeTypeRegistry.getInstance(this.activity).getHuajianPayInfo(this.denomination, this.channelId);
		if ((this.container != null) && (this.channel == null))
		{
			if (PayActivity.useYingyongdou)
			{
				// onPrepareView runs before the container is cleared and refilled.
				onPrepareView();
				this.container.removeAllViews();
				View localView = this.activity.getLayoutInflater().inflate(ResourceUtil.getResourceId(this.activity, "layout", "pay_phone_chargeinput"), null);
				this.container.addView(localView);
				Spinner localSpinner = (Spinner)localView.findViewById(ResourceUtil.getResourceId(this.activity, "", "Spinner"));
				TextView localTextView1 = (TextView)localView.findViewById(ResourceUtil.getResourceId(this.activity, "", "title"));
				TextView localTextView2 = (TextView)localView.findViewById(ResourceUtil.getResourceId(this.activity, "", "warn_text"));
				// Rate and decimal places come from stored strings that default to "10" and "1". A
				// non-numeric rate throws NumberFormatException.
				float f = Float.parseFloat(this.prefs.getString("yingyongdou_rate", "10"));
				String str1 = this.prefs.getString("yingyongdou_decimal", "1");
				this.prefs.getString("yingyongdou_unit", "");
				localTextView1.setText(new StringBuilder(String.valueOf(this.productName)).append("").toString());
				AmountFormatter.formatDecimal(String.format("%1." + str1 + "", Float.valueOf(100.0F / f)));
				localTextView2.setText(this.activity.getString(ResourceUtil.getResourceId(this.activity, "string", "pay_paytip2"), AmountFormatter.formatAmount(this.denomination, "")));
				ArrayList localArrayList = new ArrayList();
				// Each channel's phoneNum is parsed as an integer and formatted as a spinner
				// label, so list order and spinner positions match.
				this.channelList = ChargeTypeRegistry.getInstance(this.activity).getHuajianPayInfos(this.activity);				
				for (ChargeCardInfo localChargeCardInfo : (List<ChargeCardInfo>)this.channelList){
					localArrayList.add(AmountFormatter.formatAmount(Integer.parseInt(localChargeCardInfo.phoneNum), ""));
				}
				ArrayAdapter localArrayAdapter = new ArrayAdapter(this.activity, ResourceUtil.getResourceId(this.activity, "layout", "pay_spinner_selected_view"), localArrayList);
				localArrayAdapter.setDropDownViewResource(17367049);
				localSpinner.setAdapter(localArrayAdapter);
				localSpinner.setOnItemSelectedListener(new SimSelectListener(this));
				// The submit button passes the decimal places and rate to ChannelClickListener.
				// The back button goes to ResetClickListener.
				localView.findViewById(ResourceUtil.getResourceId(this.activity, "", "submit")).setOnClickListener(new ChannelClickListener(this, str1, f));
				localView.findViewById(ResourceUtil.getResourceId(this.activity, "", "back")).setOnClickListener(new ResetClickListener(this));
				return;
			}
			this.activity.showYingyongdouWarning();
			return;
		}
		if (this.container == null)
		{
			// No container, whether or not a channel was found, means a transaction id is
			// requested instead of showing any UI.
			requestTransId(this.denomination);
			return;
		}
		// A container is present and a channel was found, so the order is submitted directly.
		requestPayOrder(this.activity.getOrderInfo().orderContent, this.denomination);
	}
}
