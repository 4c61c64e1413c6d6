/*
 * Runs one payment order handed in through the launching Intent: it reads and checks the order
 * fields, then either settles the order from a per-ware entry in the local settings cache or asks
 * PayController to verify and log in over the network. initMainView turns the resulting OrderInfo
 * into the screen: charge items go into a spinner or a single label, filterPayTypes narrows the
 * pay types, and showPayTypeList lays them out. Payment goes through a pricing request
 * (proceedToPay), the balance path (payWithYingyongdou then startPaying), or a UPOMP card charge
 * read back in onActivityResult, and queryPayResult polls the result through resultHandler. The
 * activity's own exits go through finishWithResult, which signs "exOrderNo&resultCode" with two
 * keys from the "pay_tmpkeyfile" store. The static fields are shared with other classes; onCreate
 * resets useYingyongdou, userNameText and desKey, and onDestroy clears sessionToken.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.PayController;
import com.fentenix.pay.mobile.iapppaysecservice.ChargePanel;
import com.fentenix.pay.mobile.iapppaysecservice.callback.BaseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.ChargeTypeRegistry;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.ChargeCardInfo;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.upomp.UpompResult;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.unionpay.PayUtils;
import com.fentenix.pay.mobile.iapppaysecservice.service.OrderService;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceCache;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SessionStore;
import com.fentenix.pay.mobile.protocol.data.ChargeItem;
import com.fentenix.pay.mobile.protocol.data.PayType;
import com.fentenix.pay.mobile.protocol.model.PayInfo;
import com.fentenix.pay.mobile.protocol.request.AccountQueryRequest;
import com.fentenix.pay.mobile.protocol.request.ConfirmPayRequest;
import com.fentenix.pay.mobile.protocol.request.PayRequest;
import com.fentenix.pay.mobile.protocol.request.PricingRequest;
import com.fentenix.pay.mobile.protocol.request.QueryResultRequest;
import com.fentenix.pay.mobile.protocol.request.SubmitRequest;
import com.fentenix.pay.mobile.protocol.response.OrderInfo;
import com.fentenix.pay.stats.StatsManager;
import com.unionpay.upomp.tbow.activity.UPOMP;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class PayActivity extends Activity{
	
	/**
	 * Logged-in flag read by showPayTypeList, payWithYingyongdou and checkLeadRegistration; it is
	 * static, so it outlives one instance and is set back to false in each onCreate.
	 */
	public static boolean useYingyongdou = false;
	
	/**
	 * userNameText is the name shown in the logged-in row, and desKey is the key DesProxy.encrypt
	 * uses on the IMSI in proceedToPay. sessionToken is cleared in onDestroy only when
	 * networkHelper was created.
	 */
	public static String userNameText = "";
	public static String desKey = "";
	public static String sessionToken = "";
	
	/**
	 * Sent as the account id of the AccountQueryRequest built by showAccountPage.
	 */
	String accountId;
	BaseCallback callback;
	
	/**
	 * rootView is inflated from "pay_main". mainLayout1 and mainLayout2 are swapped by
	 * onActivityResult, and mainLayout2 is the parent handed to the recharge panel. tab2Layout
	 * receives the pay type list.
	 */
	View rootView;
	ScrollView tab1Scroll;
	LinearLayout tab2Layout;
	ViewGroup mainLayout1;
	ViewGroup mainLayout2;
	
	Button taocanButton;
	TextView taocanText;
	View taocanBox;
	
	TextView balanceText;
	TextView balanceUnitText;
	TextView priceText;
	TextView chargeText;
	TextView youkeText;
	TextView usernameText;
	TextView activeLoginButton;
	View exitButtonView, helpButtonView;
	
	/**
	 * Exactly one of the pair is meant to be visible; showLoggedInState hides unactiveLayout and
	 * shows activeLayout.
	 */
	View unactiveLayout, activeLayout;
	View payTypeView;
	
	Button payButton;
	
	/**
	 * settings holds the balance rate and unit, the charge type list, the cache flag and one cache
	 * entry per "wareId|chargePoint". keyStore holds only the AppRespKey and AppModKey pair used
	 * to sign the result.
	 */
	ConfigStore settings;
	ConfigStore keyStore;
	
	/**
	 * Same unit as payAmount; it is written only by updateBalanceView, from the first pay type of
	 * type 7.
	 */
	int yingyongdouBalance;
	/**
	 * Set from merchantOrderAmt when parseUpompResult sees respCode "0000", then added to the
	 * balance by onCardChargeSuccess.
	 */
	private int rechargeAmount;
	/**
	 * price and quantity come from the Intent. initMainView sets payAmount to price * quantity for
	 * each item of type 0, so 150 and 2 give 300.
	 */
	int price, quantity, payAmount;
	/**
	 * acid starts as "", but getStringExtra can replace it with null; proceedToPay copies it only
	 * when non-empty.
	 */
	String wareId, exOrderNo, signValue, acid = "";
	/**
	 * Zero is rejected in onCreate. Together with wareId it forms the cache key, so ware "W1" at
	 * charge point 4 is stored under "W1|4".
	 */
	int chargePoint;
	
	/**
	 * Copied unchanged into every PricingRequest.
	 */
	int keyFlag;
	/**
	 * Filled from the five cache fields in checkLocalCache. pricingCount also goes into the
	 * PricingRequest, and chargeStatus picks the message of dialog 1001.
	 */
	String pricingSeq;
	int chargeStatus, remainingCount, pricingCount;
	
	/**
	 * Started in onCreate so an address may be ready when proceedToPay asks for it; stopped in
	 * onDestroy.
	 */
	LocationHelper sessionHelper;
	
	/**
	 * The first charge item by default, replaced through the spinner listener. When no item has a
	 * label it becomes an empty ChargeItem, so later reads do not meet null.
	 */
	ChargeItem selectedItem;
	/**
	 * payTypeList is the output of filterPayTypes and the input of showPayTypeList. regFeeTypes
	 * holds the "#"-separated parts of the reg_fee_type setting.
	 */
	ArrayList payTypeList = new ArrayList();
	ArrayList regFeeTypes = new ArrayList();
	
	/**
	 * The recharge panel that payWithYingyongdou opens when the balance is short.
	 */
	ChargePanel activeDialog;
	
	OrderInfo orderInfo;
	boolean keepSession;
	/**
	 * rechargeShowing is true from opening the recharge panel until prepareCharge runs. When
	 * shouldReleaseSdk is true, onDestroy uploads the stats. canExit gates the back-key dialog in
	 * onKeyDown.
	 */
	boolean rechargeShowing = false;
	private boolean shouldReleaseSdk = true;
	boolean canExit = true;
	
	/**
	 * Created only when the local cache did not settle the order and a network was present;
	 * onDestroy uses its presence to decide whether to reset the session.
	 */
	private PayController networkHelper;
	/**
	 * Rebuilt on every onCreateDialog call, whichever dialog id is asked for.
	 */
	private ConfirmDialog noPayDialog;
	
	/**
	 * queryPayResult sets it back to 5, and onQueryFailed posts another query only while it is
	 * above zero.
	 */
	int queryRetries = 5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Keeps the soft keyboard hidden even when an input view gets focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);
		
		sessionHelper = new LocationHelper(this);
		this.sessionHelper.startLocation();
		
		// These static fields outlive the previous instance, so they are cleared before a new
		// order is read.
		useYingyongdou = false;
		userNameText = "";
		desKey = "";
		
		// DeviceCache must be initialised before checkLocalCache reads the stored ids from it.
		DeviceCache.getInstance().init(this);
		
		//根据Intent中的参数初始化订单信息
    	Intent intent = getIntent();
		// keyStore is opened before any exit path, because finishWithFailure ends in
		// finishWithResult, which reads its keys.
		settings = new ConfigStore(this);
		keyStore = new ConfigStore(this, "pay_tmpkeyfile");
		if (intent == null) {
			this.finishWithFailure();
		} else {
	    	wareId = intent.getStringExtra("waresid");
	    	// Integer.parseInt throws NumberFormatException when chargepoint, quantity, price or
	    	// keyflag is missing or not a whole number, so those extras must be numeric strings.
	    	chargePoint = Integer.parseInt(intent.getStringExtra("chargepoint"));
	    	quantity = Integer.parseInt(intent.getStringExtra("quantity"));
	    	exOrderNo = intent.getStringExtra("exorderno");
	    	price = Integer.parseInt(intent.getStringExtra("price"));
	    	signValue = intent.getStringExtra("signvalue");
	    	keyFlag = Integer.parseInt(intent.getStringExtra("keyflag"));
	    	acid = intent.getStringExtra("acid");
	    	String waresLog = "waresId:" + this.wareId;
	    	String chargePointLog = "chargepoint:" + this.chargePoint;
	    	String quantityLog = "quantity:" + this.quantity;
	    	String exOrderNoLog = "exorderno:" + this.exOrderNo;
	    	String priceLog = "price:" + this.price;
	    	String signValueLog = "signValue:" + this.signValue;
	    	String keyFlagLog = "keyFlag:" + this.keyFlag;
	    	String acidLog = "acid:" + this.acid;
	    	// Rejects an empty ware id, order number or sign value, a zero charge point and a
	    	// quantity of zero or less; a zero or negative price still passes. The return skips
	    	// both the cache check and the stats calls.
	    	if (TextUtils.isEmpty(wareId) || this.chargePoint == 0 || this.quantity <= 0 || TextUtils.isEmpty(exOrderNo) || TextUtils.isEmpty(signValue)) {
	    		finishWithFailure();
	    		return;
	    	}
		}
		
    	//检查是否需要本地快速验证
    	if (!checkLocalCache()) {
    		if (DeviceUtil.isNetworkAvailable(this)) {
    			this.networkHelper = new PayController(this);
        		this.networkHelper.verifyAndLogin(new ReceivedPayCallback(this, this, ResourceUtil.getId(this, "string", "pay_networking")));
    		} else {
    			// Without a network only this non-cancelable alert is shown, and its single button
    			// is the only way out.
    			new AlertDialog.Builder(this).
    			setTitle(ResourceUtil.getId(this, "string", "pay_client_title")).
    			setIcon(ResourceUtil.getId(this, "drawable", "pay_title_icon")).
    			setMessage(ResourceUtil.getId(this, "string", "pay_network_unconnent")).
    			setCancelable(false).
                setNegativeButton(ResourceUtil.getId(this, "string", "pay_btn_sure"), 
                		new ResetDialogListener(this)).
                		create().show();
    		}
    	}
    	
    	// getInstance(this) runs first so the instance exists before the static reset. These calls
    	// also run after a local-cache settlement, because that path does not return early.
    	StatsManager.getInstance(this);
    	StatsManager.reset();
    	StatsManager.getInstance(this).setChargePoint(chargePoint);
    	StatsManager.getInstance(this).setWaresId(wareId);
    	StatsManager.getInstance(this).countEvent(3, "");
	}
	
	/**
	 * Builds the payment screen from activity.orderInfo, which must be set before the call; when
	 * it is null the screen falls to the free-item branch.
	 */
	static void initMainView(PayActivity activity) {
		activity.rootView = activity.getLayoutInflater().inflate(ResourceUtil.getId(activity, "layout", "pay_main"), null);
		activity.setContentView(activity.rootView);
		activity.mainLayout1 = (ViewGroup)activity.rootView.findViewById(ResourceUtil.getId(activity, "", "main_1"));
		activity.mainLayout2 = (ViewGroup)activity.rootView.findViewById(ResourceUtil.getId(activity, "", "main_2"));
		activity.tab1Scroll = (ScrollView)activity.rootView.findViewById(ResourceUtil.getId(activity, "", "tab1_ly"));
		activity.tab2Layout = (LinearLayout)activity.rootView.findViewById(ResourceUtil.getId(activity, "", "tab2_ly"));
		activity.payButton = (Button)activity.rootView.findViewById(ResourceUtil.getId(activity, "", "pay_btn"));
		activity.helpButtonView = activity.rootView.findViewById(ResourceUtil.getId(activity, "", "btn_help"));
		activity.exitButtonView = activity.rootView.findViewById(ResourceUtil.getId(activity, "", "btn_exit"));
		activity.unactiveLayout = activity.rootView.findViewById(ResourceUtil.getId(activity, "", "user_unactive_ly"));
		activity.activeLayout = activity.rootView.findViewById(ResourceUtil.getId(activity, "", "user_active_ly"));
		activity.activeLoginButton = (TextView)activity.rootView.findViewById(ResourceUtil.getId(activity, "", "pay_user_active_btn"));
		activity.balanceText = (TextView)activity.rootView.findViewById(ResourceUtil.getId(activity, "", "tv_balance"));
		activity.balanceUnitText = (TextView)activity.rootView.findViewById(ResourceUtil.getId(activity, "", "tv_balance_unit"));
		activity.usernameText = (TextView)activity.rootView.findViewById(ResourceUtil.getId(activity, "", "tv_username"));
		activity.priceText = (TextView)activity.rootView.findViewById(ResourceUtil.getId(activity, "", "tv_price"));
		activity.chargeText = (TextView)activity.rootView.findViewById(ResourceUtil.getId(activity, "", "pay_user_charge"));
		activity.youkeText = (TextView)activity.rootView.findViewById(ResourceUtil.getId(activity, "", "pay_user_youke_btn"));
		activity.taocanBox = activity.rootView.findViewById(ResourceUtil.getId(activity, "", "taocan_box"));
		activity.taocanText = (TextView)activity.rootView.findViewById(ResourceUtil.getId(activity, "", "taocantext"));
		activity.taocanButton = (Button)activity.rootView.findViewById(ResourceUtil.getId(activity, "", "taocan_btn"));
		TextView contentView = (TextView)activity.rootView.findViewById(ResourceUtil.getId(activity, "", "tv_content"));
		TextView payNameView = (TextView)activity.rootView.findViewById(ResourceUtil.getId(activity, "", "tv_pay_name"));
		TextView cpNameView = (TextView)activity.rootView.findViewById(ResourceUtil.getId(activity, "", "tv_cpname"));
		Spinner spinner = (Spinner)activity.rootView.findViewById(ResourceUtil.getId(activity, "", ""));
		TextView singleItemView = (TextView)activity.rootView.findViewById(ResourceUtil.getId(activity, "", ""));
		activity.helpButtonView.setOnClickListener(new HelpClickListener(activity));
		activity.exitButtonView.setOnClickListener(new ExitClickListener(activity));
		// Each URLSpan in the activation text is replaced by an ActionLinkSpan with the same URL
		// and range, plus a blue colour. clearSpans removes the originals so a tap reaches only
		// the ActionLinkSpan.
		activity.activeLoginButton.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = activity.activeLoginButton.getText();
		if (text  instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable)activity.activeLoginButton.getText();
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style=new SpannableStringBuilder(text);
			style.clearSpans(); //should clear old spans
			for (URLSpan url : urls) {
				style.setSpan(new ActionLinkSpan(activity, url.getURL()), sp.getSpanStart(url),
						sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				style.setSpan(new ForegroundColorSpan(Color.rgb(1, 138, 214)),
						sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			activity.activeLoginButton.setText(style);
		}
		activity.youkeText.setOnClickListener(new GuestClickListener(activity));
		activity.chargeText.setOnClickListener(new ChargeClickListener(activity));
		// Only a true argument changes the layout, so a user who is not logged in keeps the row as
		// it was inflated.
		activity.showLoggedInState(useYingyongdou);
		ArrayList itemNames = new ArrayList();
		if (activity.orderInfo != null) {
			cpNameView.setText(activity.orderInfo.cpName);
			contentView.setText(activity.orderInfo.content);
			payNameView.setText(activity.orderInfo.payName);
			// Type 0 labels the item with the formatted unit price and sets payAmount. Type 1
			// calls finishWithSuccess at once, but the loop goes on. Types 2 to 9, 100 and 101 use
			// the item name, and any other type adds no label.
			List items = activity.orderInfo.chargeItems;
			if (items != null && items.size() > 0) {
				activity.selectedItem = (ChargeItem)items.get(0);
				for (ChargeItem item : (List<ChargeItem>)items) {
					switch (item.type) {
					case 0:
						activity.payAmount = activity.price * activity.quantity;
						itemNames.add(AmountFormatter.formatPrice(activity.price, ""));
						break;
					case 1:
						activity.finishWithSuccess();
						break;
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 100:
					case 101:
						itemNames.add(item.name);
						break;
					default:
						break;
					}
				}
			}
		}
		if (itemNames.size() > 0) {
			if (itemNames.size() > 1) {
				// With several labels the spinner lists them; selectedItem stays the first item
				// until ItemSelectedListener changes it.
				ArrayAdapter adapter = new ArrayAdapter(activity, ResourceUtil.getId(activity, "layout", "pay_spinner_selected_view"), android.R.id.text1, itemNames);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(adapter);
				spinner.setOnItemSelectedListener(new ItemSelectedListener(activity));
			} else {
				spinner.setVisibility(View.GONE);
				singleItemView.setVisibility(View.VISIBLE);
				singleItemView.setText((CharSequence)itemNames.get(0));
				activity.selectedItem = (ChargeItem)activity.orderInfo.chargeItems.get(0);
				// Types 1, 100 and 101 show a zero price and wire the button to
				// PayRequestListener. Other types show payAmount (type 0) or the item price,
				// filter the pay types and wire PayClickListener.
				if (1 != activity.selectedItem.type && 100 != activity.selectedItem.type && 101 != activity.selectedItem.type) {
					if (activity.selectedItem.type == 0) {
						activity.priceText.setText(AmountFormatter.formatPrice(activity.payAmount, ""));
					} else {
						activity.priceText.setText(AmountFormatter.formatPrice(activity.selectedItem.price, ""));
					}
					activity.payTypeList = activity.filterPayTypes();
					activity.resetPayButton();
				} else {
					activity.priceText.setText("0  ");
					if (activity.payButton != null) {
						activity.payButton.setText("");
						activity.payButton.setOnClickListener(new PayRequestListener(activity));
					}
				}
			}
		} else {
			// No label was produced, so a fixed free-item text is shown and selectedItem is set to
			// an empty ChargeItem.
			spinner.setVisibility(View.GONE);
			singleItemView.setVisibility(View.VISIBLE);
			singleItemView.setText("本商品暂时免费");
			activity.selectedItem = new ChargeItem();
		}
		// Runs last, and hides the taocan box when the order has no taocan entry.
		activity.updateTaocan();
	}
	
	/**
	 * Rebuilds the list on each call; removeAllViews keeps rows from being added twice.
	 */
	static void showPayTypeList(PayActivity activity) {
		if (activity.tab2Layout != null) {
			activity.tab2Layout.removeAllViews();
			View view = activity.getLayoutInflater().inflate(ResourceUtil.getId(activity, "layout", "pay_type_list"), null);
			activity.tab2Layout.addView(view);
			((Button)view.findViewById(ResourceUtil.getId(activity, "", "pay_back_btn"))).setOnClickListener(new BackClickListener(activity));
			View secondListBox = view.findViewById(ResourceUtil.getId(activity, "", "list_ly2"));
			LinearLayout firstList = (LinearLayout)view.findViewById(ResourceUtil.getId(activity, "", "pay_type_list1"));
			LinearLayout secondList = (LinearLayout)view.findViewById(ResourceUtil.getId(activity, "", "pay_type_list2"));
			LayoutInflater inflater = activity.getLayoutInflater();
			// Logged-in users get no second box, and the check further down puts every row into
			// the first list for them.
			if (useYingyongdou) {
				secondListBox.setVisibility(View.GONE);
			} else {
				secondListBox.setVisibility(View.VISIBLE);
			}
			if (activity.payTypeList != null && !activity.payTypeList.isEmpty()) {
				for (PayType payType : (ArrayList<PayType>)activity.payTypeList) {
					int type = payType.getType();
					String name = payType.getName();
					int rate = payType.getRate();
					// Types for which PayType.isVisible is false get no row at all.
					if (PayType.isVisible(type)) {
						TextView textView;
						View itemView;
						// The type 7 row also shows the value of 100 divided by the
						// yingyongdou_rate setting, followed by the unit; the default rate of 10
						// gives 10.
						if (type == 7) {
							itemView = inflater.inflate(ResourceUtil.getId(activity, "layout", "pay_yingyongdou_btn_ly_item"), null);
							ImageView imageView = (ImageView)itemView.findViewById(ResourceUtil.getId(activity, "", "pay_btn_img"));
							textView = (TextView)itemView.findViewById(ResourceUtil.getId(activity, "", "pay_btn_text"));
							imageView.setImageResource(ResourceUtil.getId(activity, "drawable", "pay_type_" + type));
							TextView rateView = (TextView)itemView.findViewById(ResourceUtil.getId(activity, "", ""));
							float balanceRate = Float.parseFloat(activity.settings.getString("yingyongdou_rate", "10"));
							String decimalFmt = activity.settings.getString("yingyongdou_decimal", "1");
							String unit = activity.settings.getString("yingyongdou_unit", "");
							String perYuan = AmountFormatter.trimZeros(String.format("%1." + decimalFmt + "", Float.valueOf(100.0F / balanceRate)));
							rateView.setText(perYuan + unit);
						} else {
							itemView = inflater.inflate(ResourceUtil.getId(activity, "layout", "pay_btn_ly_item"), null);
							ImageView imageView = (ImageView)itemView.findViewById(ResourceUtil.getId(activity, "", "pay_btn_img"));
							textView = (TextView)itemView.findViewById(ResourceUtil.getId(activity, "", "pay_btn_text"));
							imageView.setImageResource(ResourceUtil.getId(activity, "drawable", "pay_type_" + type));
						}
						// Only a rate strictly between 0 and 100 changes the label; any other rate
						// leaves the plain name.
						if (rate > 0 && rate < 100) {
							if (String.valueOf(rate).endsWith("0")) {
								textView.setText(name + String.format("", Integer.valueOf(rate / 100)));
							} else {
								textView.setText(name + String.format("", Double.valueOf(rate / 100.0)));
							}
						} else {
							textView.setText(name);
						}
						// The tag records the type on the row view, and the listener receives the
						// whole PayType.
						itemView.setTag(Integer.valueOf(type));
						itemView.setOnClickListener(new PayTypeClickListener(activity, payType));
						// A type counts as chargeable only when it is listed in charge_type_list
						// and PayType.isChargeable accepts it. Types 2 and 8 are direct types,
						// while 3, 4 and 5 are channel types whose hasChannel is true when the
						// registry has pay info for the computed amount.
						boolean chargeable = activity.hasChargeType(type) && PayType.isChargeable(type);
						boolean directType = type == 2 || type == 8;
						boolean channelType = type == 3 || type == 4 || type == 5;
						boolean hasChannel = false;
						if (channelType) {
							if (type == 3) {
								// Type 3 also requires an operator that
								// DeviceUtil.isSupportedOperator accepts for the IMSI; otherwise
								// hasChannel stays false.
								if (DeviceUtil.isSupportedOperator(DeviceUtil.getImsi(activity))) {
									int amount = activity.calcAmount(payType);
									if (ChargeTypeRegistry.getInstance(activity).getLiandongPayInfo(amount) != null) {
										hasChannel = true;
									}
								}
							} else if (type == 4 || type == 5) {
								int amount = activity.calcAmount(payType);
								ChargeCardInfo card = ChargeTypeRegistry.getInstance(activity).getHuajianPayInfo(amount, type);
								if (type == 4) {
									if (card != null) {
										hasChannel = true;
									}
								} else if (type == 5 && card != null) {
									hasChannel = true;
								}
							}
						}
						//未登录时这些方式放入第二个列表
						boolean inSecondList = chargeable && (directType || channelType && !hasChannel) || type == 7;
						if (!useYingyongdou && inSecondList) {
							secondList.addView(itemView);
							continue;
						}
						firstList.addView(itemView);
					}
				}
			}
		}
	}
	
	/**
	 * Forwards the query to OrderService with the caller's callback; the request and callback come
	 * from resultHandler.
	 */
	static void dispatchQuery(PayActivity activity, QueryResultRequest request, BaseCallback queryCallback) {
		OrderService.getInstance().sendQuery(activity, request, queryCallback);
	}
	
	/**
	 * The confirm request is sent only when a network is available; otherwise a non-cancelable
	 * alert hands control to ConfirmNetworkListener.
	 */
	final void confirmQueryResult(ConfirmPayRequest request) {
		PayActivity activity = this;
		if (DeviceUtil.isNetworkAvailable(activity)) {
			OrderService.getInstance().sendConfirm(activity, request,
					new ConfirmPayCallback(activity, activity, ResourceUtil.getId(activity, "string", "pay_paying_confirm")));
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(ResourceUtil.getId(activity, "string", "pay_client_title"));
			builder.setIcon(ResourceUtil.getId(activity, "drawable", "pay_title_icon"));
			builder.setMessage(ResourceUtil.getId(activity, "string", "pay_network_unconnent"));
			builder.setCancelable(false);
			builder.setNegativeButton(ResourceUtil.getId(activity, "string", "pay_btn_sure"), new ConfirmNetworkListener(activity));
			builder.create().show();
		}
	}
	
	static void dispatchSubmit(PayActivity activity, SubmitRequest request, BaseCallback submitCallback) {
		OrderService.getInstance().sendSubmit(activity, request, submitCallback);
	}
	
	/**
	 * keepSession stores the flag before the query, and AccountCallback receives the same flag.
	 */
	final void showAccountPage(boolean keep) {
		PayActivity activity = this;
		activity.keepSession = keep;
		if (DeviceUtil.isNetworkAvailable(activity)) {
			AccountQueryRequest request = new AccountQueryRequest();
			request.accountId = activity.accountId;
			OrderService.getInstance().sendAccountQuery(activity, request, new AccountCallback(activity, keep));
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(ResourceUtil.getId(activity, "string", "pay_client_title"));
			builder.setIcon(ResourceUtil.getId(activity, "drawable", "pay_title_icon"));
			builder.setMessage(ResourceUtil.getId(activity, "string", "pay_network_unconnent"));
			builder.setCancelable(false);
			builder.setNegativeButton(ResourceUtil.getId(activity, "string", "pay_btn_sure"), new AccountNetworkListener(activity));
			builder.create().show();
		}
	}
	
	/**
	 * Builds the PricingRequest from the Intent fields and the pricingCount taken from the cache.
	 * Acid, location, version name and IMSI are added only when non-empty.
	 */
	final void proceedToPay(boolean flag) {
		PayActivity activity = this;
		PricingRequest request = new PricingRequest();
		request.setWaresId(activity.wareId);
		request.setChargePoint(activity.chargePoint);
		request.setQuantity(activity.quantity);
		request.setPrice(activity.price);
		request.setExOrderNo(activity.exOrderNo);
		request.setSignValue(activity.signValue);
		request.setPricingCount(activity.pricingCount);
		request.setKeyFlag(activity.keyFlag);
		if (!TextUtils.isEmpty(activity.acid)) {
			request.setAcid(activity.acid);
		}
		if (!TextUtils.isEmpty(activity.sessionHelper.getAddress())) {
			request.setLocation(activity.sessionHelper.getAddress());
		}
		try {
			String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
			if (!TextUtils.isEmpty(versionName)) {
				request.setVersionName(versionName);
			}
		} catch (Exception e) {
			// A failed version lookup is ignored, and the request is sent without a version name.
			e.toString();
		}
		if (!TextUtils.isEmpty(DeviceUtil.getImsi(activity))) {
			request.setImsi(DesProxy.encrypt(DeviceUtil.getImsi(activity), desKey));
		}
		// Sleeps the calling thread for service_wait_time milliseconds (default 2000) before
		// sending; a non-numeric setting throws NumberFormatException.
		long waitTime = Integer.parseInt(activity.settings.getString("service_wait_time", "2000"));
		try {
			Thread.sleep(waitTime);
		} catch (Exception e) {
		}
		OrderService.getInstance().sendPricing(activity, request,
				new PricingCallback(activity, activity, ResourceUtil.getId(activity, "string", "pay_pricing"), flag));
	}
	
	/**
	 * Clears the list, then splits the setting on "#", so "2#8" yields "2" and "8". An empty
	 * setting leaves the list empty.
	 */
	static void loadRegFeeTypes(PayActivity activity) {
		activity.regFeeTypes.clear();
		String types = activity.settings.getString("reg_fee_type", "");
		if (types != null && !"".equals(types)) {
			for (String type : types.split("#")) {
				activity.regFeeTypes.add(type);
			}
		}
	}
	
	static void payWithYingyongdou(PayActivity activity, boolean confirm) {
		// A logged-in user is short when the balance is zero or less or below payAmount; a balance
		// equal to payAmount passes. Example: payAmount 500 with balance 200 opens the recharge
		// panel for 300, and the tip shows 3.0.
		if (useYingyongdou && (activity.yingyongdouBalance <= 0 || activity.payAmount > activity.yingyongdouBalance)) {
			Toast.makeText(activity, ResourceUtil.getId(activity, "string", "pay_pay_not_enough"), Toast.LENGTH_SHORT).show();
			String tip = "本次支付还需要" + (activity.payAmount - activity.yingyongdouBalance) / 100.0 + "";
			activity.activeDialog = new YingyongdouRechargePanel(activity, activity, activity.mainLayout2, tip);
			activity.rechargeShowing = true;
			activity.activeDialog.setAmount(activity.payAmount - activity.yingyongdouBalance);
			activity.activeDialog.showChargeSelect();
		} else if (!useYingyongdou) {
			activity.showYingyongdouWarning();
		} else {
			// The tip shows payAmount divided by the rate in the configured unit, so 300 at the
			// default rate of 10 gives 30.
			float balanceRate = Float.parseFloat(activity.settings.getString("yingyongdou_rate", "10"));
			String decimalFmt = activity.settings.getString("yingyongdou_decimal", "1");
			String unit = activity.settings.getString("yingyongdou_unit", "");
			String payText = AmountFormatter.trimZeros(String.format("%1." + decimalFmt + "", Float.valueOf(activity.payAmount / balanceRate)));
			String perYuan = AmountFormatter.trimZeros(String.format("%1." + decimalFmt + "", Float.valueOf(100.0F / balanceRate)));
			String tip = activity.getString(ResourceUtil.getId(activity, "string", "pay_yingyongdou_paytip"), payText, unit, perYuan + unit);
			// With confirm the user approves in a ConfirmDialog whose listeners continue or
			// cancel; without it startPaying is called straight away.
			if (confirm) {
				ConfirmDialog dialog = new ConfirmDialog(activity);
				View view = activity.getLayoutInflater().inflate(ResourceUtil.getId(activity, "layout", "pay_yingyongdou_dlg"), null);
				TextView msgView = (TextView)view.findViewById(ResourceUtil.getId(activity, "", ""));
				Button sureButton = (Button)view.findViewById(ResourceUtil.getId(activity, "", ""));
				Button cancelButton = (Button)view.findViewById(ResourceUtil.getId(activity, "", "dlg_cancel"));
				msgView.setText(tip);
				sureButton.setOnClickListener(new YingyongdouConfirmListener(activity, dialog));
				cancelButton.setOnClickListener(new YingyongdouCancelListener(activity, dialog));
				dialog.setContentView(view);
				dialog.show();
			} else {
				activity.startPaying();
			}
		}
	}
	
	static void showLoggedIn(PayActivity activity) {
		activity.showLoggedInState(true);
	}
	
	final void prepareCharge() {
		PayActivity activity = this;
		activity.rechargeShowing = false;
	}
	
	/**
	 * This helper and the two after it change fields that proceedToPay copies into the next
	 * PricingRequest.
	 */
	static void resetChargePoint(PayActivity activity) {
		activity.chargePoint = 1;
	}
	
	static void resetPrice(PayActivity activity) {
		activity.price = 0;
	}
	
	static void clearSignValue(PayActivity activity) {
		activity.signValue = null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String requestLog = "requestcode = " + requestCode + ", resultCode = " + resultCode;
		// Request codes 599 and 699 both read the UPOMP result. Status 99 comes from respCode
		// "9999", and in either case it returns without any message.
		switch (requestCode) {
		case 599:
			int status = parseUpompResult();
			if (status == 0) {
				this.canExit = true;
				this.mainLayout1.setVisibility(View.VISIBLE);
				this.mainLayout2.setVisibility(View.GONE);
				// The card charge succeeded, so the main layout comes back and the charged amount
				// is added to the balance.
				onCardChargeSuccess();
			} else {
				if (status != 99) {
					Toast.makeText(this, ResourceUtil.getId(this, "string", "pay_card_charge_fail"), Toast.LENGTH_SHORT).show();
				}
				// A failed card charge shows a toast and returns, so super.onActivityResult is
				// skipped.
				return;
			}
			break;
		case 699:
			status = parseUpompResult();
			if (status == 0) {
				this.finishWithSuccess();
			} else if (status != 99) {
				this.finishWithFailure();
			} else {
				return;
			}
			break;
		default:
			break;
		}
		// Reached for other request codes and for outcomes that finished the activity.
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Stats are uploaded before the session and location helpers are released.
		if (this.shouldReleaseSdk) {
			StatsManager.getInstance(this).upload();
		}
		if (this.networkHelper != null) {
			this.networkHelper.resetSession();
			sessionToken = "";
		}
		if (this.sessionHelper != null) {
			this.sessionHelper.stopLocation();
		}
	}
	
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Asks at most once per calendar day, using the yyyy-MM-dd stamp in lead_reg_time. Logged-in
	 * users, or users already asked today, finish with success.
	 */
	public final void checkLeadRegistration() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		String _date = formatter.format(curDate);
		String oldDate = this.settings.getString("lead_reg_time", "");
		if (this.useYingyongdou || _date.equals(oldDate)) {
			this.finishWithSuccess();
		} else {
			// The date is stored before the dialog opens, so dismissing it still counts as today's
			// prompt.
			this.settings.put("lead_reg_time", _date);
			String msg = this.settings.getString("lead_reg_tip", "是否需要引导注册?");
			new AlertDialog.Builder(this).
			setTitle(ResourceUtil.getId(this, "string", "pay_client_title")).
			setIcon(ResourceUtil.getId(this, "drawable", "pay_title_icon")).
			setMessage(ResourceUtil.getId(this, "string", "pay_yingyongdou_warn")).
			setMessage(msg).
			setPositiveButton(ResourceUtil.getId(this, "string", "pay_btn_sure"), new LeadRegConfirmListener(this)).
			setNegativeButton(ResourceUtil.getId(this, "string", "pay_btn_cancel"), new LeadRegCancelListener(this)).show();
		}
	}
	
	/**
	 * Takes the text between the merchantOrderAmt and respCode tags of the UPOMP result. "0000"
	 * gives 0, "9999" gives 99, and any other or missing code gives -1.
	 */
	private int parseUpompResult() {
		UpompResult result = new UpompResult();
		String responseResult = UPOMP.getPayResult();
		String resultLog = "result = " + responseResult;
		String chargeAmount = PayUtils.substringBetween(responseResult, "<merchantOrderAmt>", "</merchantOrderAmt>");
		String code = PayUtils.substringBetween(responseResult, "<respCode>", "</respCode>");
		String amountLog = "merchantOrderAmt= " + chargeAmount;
		String codeLog = "respCode= " + code;
		result.setOrderAmount(chargeAmount);
		result.setRespCode(code);
		int status = -1;
		if ("0000".equals(result.getRespCode())) {
			// A non-numeric amount throws NumberFormatException here, after the status has been
			// read.
			rechargeAmount = Integer.parseInt(result.getOrderAmount());
			String rechargeLog = "chargeAmount = " + rechargeAmount;
			status = 0;
		} else if ("9999".equals(result.getRespCode())) {
			status = 99;
		}
		return status;
	}
	
	/**
	 * The null check covers a layout that has no pay button.
	 */
	final void resetPayButton() {
		if (this.payButton != null) {
			this.payButton.setText("");
			this.payButton.setOnClickListener(new PayClickListener(this));
		}
	}
	
	/**
	 * Keeps every type except 2, 3, 4 and 5, which need either registry info for the amount or a
	 * chargeable listing in charge_type_list. It needs a non-null orderInfo.payTypes and
	 * selectedItem.
	 */
	final ArrayList filterPayTypes() {
		ArrayList typeList = new ArrayList();
		Iterator it = this.orderInfo.payTypes.iterator();
		while (it.hasNext()) {
			PayType t = (PayType)it.next();
			if (t.getType() == 2) {
				int amount = 0;
				// For type 0 the rate is applied to payAmount; for other items to price *
				// quantity. Price 200, quantity 3 and rate 90 give 540, and integer division drops
				// fractions.
				if (this.selectedItem.type == 0) {
					amount = this.payAmount * t.getRate() / 100;
				} else {
					amount = this.selectedItem.price * this.quantity * t.getRate() / 100;
				}
				if (ChargeTypeRegistry.getInstance(this).getPayMethods(amount) != null ||
						PayType.isChargeable(2) && hasChargeType(2)) {
					typeList.add(t);
				}
			} else if (t.getType() == 3) {
				// Without a supported operator, type 3 is dropped whatever the registry holds.
				if (DeviceUtil.isSupportedOperator(DeviceUtil.getImsi(this))) {
					int amount = 0;
					if (this.selectedItem.type == 0) {
						amount = this.payAmount * t.getRate() / 100;
					} else {
						amount = this.selectedItem.price * this.quantity * t.getRate() / 100;
					}
					if (ChargeTypeRegistry.getInstance(this).getLiandongPayInfo(amount) != null ||
							PayType.isChargeable(3) && hasChargeType(3)) {
						typeList.add(t);
					}
				}
			} else if (t.getType() == 4 || t.getType() == 5) {
				int amount = 0;
				if (this.selectedItem.type == 0) {
					amount = this.payAmount * t.getRate() / 100;
				} else {
					amount = this.selectedItem.price * this.quantity * t.getRate() / 100;
				}
				ChargeCardInfo card = ChargeTypeRegistry.getInstance(this).getHuajianPayInfo(amount, t.getType());
				if (t.getType() == 4) {
					if (card != null ||
							PayType.isChargeable(4) && hasChargeType(4)) {
						typeList.add(t);
					}
				} else if (t.getType() == 5){
					if (card != null ||
							PayType.isChargeable(5) && hasChargeType(5)) {
						typeList.add(t);
					}
				}
			} else {
				typeList.add(t);
			}
		}
		return typeList;
	}
	
	/**
	 * The setting has the form "type:value#type:value". An entry without exactly one colon, or
	 * with a non-numeric type, is skipped, so "2:a#7:b" matches 2 and 7 but not 3.
	 */
	final boolean hasChargeType(int type) {
		String types = this.settings.get("charge_type_list");
		if (TextUtils.isEmpty(types)) {
			return false;
		} else {
			String[] typeArray = types.split("#");
			for (String s : typeArray) {
				String[] _t = s.split(":");
				if (_t.length == 2) {
					try {
						int chargeWay = Integer.parseInt(_t[0]);
						if (chargeWay == type) {
							return true;
						}
					} catch (Exception e) {
					}
				}
			}
			return false;
		}
	}
	
	final void updateTaocan() {
		// Only the first taocan entry is used; its description becomes a link and its link becomes
		// the button's help URL.
		if (this.orderInfo != null && this.orderInfo.getTaocanCount() > 0) {
			String detailText
			= ((PayInfo)this.orderInfo.getTaocanList().get(0)).description;
			final String helpUrl = ((PayInfo)this.orderInfo.getTaocanList().get(0)).link;
			this.taocanText.setText(Html.fromHtml("<a href=\"taocaolink\">" + detailText + ""));
			this.taocanText.setMovementMethod(LinkMovementMethod.getInstance());
			CharSequence text = this.taocanText.getText();
			if (text  instanceof Spannable) {
				int end = text.length();
				Spannable sp = (Spannable)this.taocanText.getText();
				URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
				SpannableStringBuilder style=new SpannableStringBuilder(text);
				style.clearSpans(); //should clear old spans
				for (URLSpan url : urls) {
					// The replacement span carries the PayInfo, so a tap on the text sees the same
					// entry as the button.
					ActionLinkSpan myURLSpan = new ActionLinkSpan(this, url.getURL());
					myURLSpan.setPayInfo((PayInfo)this.orderInfo.getTaocanList().get(0));
					style.setSpan(myURLSpan, sp.getSpanStart(url),
							sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					style.setSpan(new ForegroundColorSpan(Color.rgb(1, 138, 214)),// 设置文字颜色
							sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				this.taocanText.setText(style);
				// The button listener is attached only inside the Spannable branch.
				this.taocanButton.setOnClickListener(new TaocanClickListener(this, helpUrl));
			}
		} else {
			//hide taocan
			this.taocanBox.setVisibility(View.GONE);
		}
	}
	
	private void showLoggedInState(boolean logged) {
		// Only the true case acts; false leaves the current layout as it is.
		if (logged) {
			this.unactiveLayout.setVisibility(View.GONE);
			this.activeLayout.setVisibility(View.VISIBLE);
			this.updateBalanceView();
			this.usernameText.setText(userNameText);
			// This replaces the plain text set just before with a "queryconsume" link, which is
			// then re-spanned as an ActionLinkSpan in brown.
			this.usernameText.setText(Html.fromHtml("<a href=\"queryconsume\">" + userNameText + ""));
			this.usernameText.setMovementMethod(LinkMovementMethod.getInstance());
			CharSequence text = this.usernameText.getText();
			if (text  instanceof Spannable) {
				int end = text.length();
				Spannable sp = (Spannable)this.usernameText.getText();
				URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
				SpannableStringBuilder style=new SpannableStringBuilder(text);
				style.clearSpans(); //should clear old spans
				for (URLSpan url : urls) {
					ActionLinkSpan myURLSpan = new ActionLinkSpan(this, url.getURL());
					style.setSpan(myURLSpan, sp.getSpanStart(url),
							sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					style.setSpan(new ForegroundColorSpan(Color.rgb(126, 82, 38)),// 设置文字颜色
							sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				this.usernameText.setText(style);
			}
		}
	}
	
	/**
	 * Reads the balance of the first type 7 pay type, or 0 when there is none, and stores it in
	 * yingyongdouBalance for payWithYingyongdou. The shown number is the balance divided by the
	 * rate, so 250 at rate 10 shows 25.
	 */
	private void updateBalanceView() {
		int balance = 0;
		if (this.orderInfo != null && this.orderInfo.payTypes != null && !this.orderInfo.payTypes.isEmpty()) {
			Iterator it = this.orderInfo.payTypes.iterator();
			while (it.hasNext()) {
				PayType t = (PayType)it.next();
				if (7 == t.getType()) {
					balance = t.getBalance();
					break;
				}
			}
		}
		yingyongdouBalance = balance;
		
		float balanceRate = Float.parseFloat(this.settings.getString("yingyongdou_rate", "10"));
		String decimalFmt = this.settings.getString("yingyongdou_decimal", "1");
		String unit = this.settings.getString("yingyongdou_unit", "");
		String displayString = String.format("%1." + decimalFmt + "", Float.valueOf((float)((float)yingyongdouBalance / balanceRate)));
		displayString = AmountFormatter.trimZeros(displayString);
		balanceText.setText(displayString);
		balanceUnitText.setText(unit);
	}
	
	public final void finishWithSuccess() {
		Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		// finishWithSuccess and finishWithFailure differ only in the result code they pass.
		this.finishWithResult(Activity.RESULT_OK);
	}
	
	final void finishWithFailure() {
		Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
		this.finishWithResult(Activity.RESULT_CANCELED);
	}
	
	public final void finishWithResult(int resultCode) {
		String key = "";
		String moduleKey = "";
		String info = "";
		try {
			// An exception while reading leaves key empty, and the next check then takes the
			// cancel branch.
			key = this.keyStore.getString("AppRespKey", "");
			moduleKey = this.keyStore.getString("AppModKey", "");
		} catch (Exception e) {
			key = "";
		}
		// Without both keys the result is RESULT_CANCELED with no data, even when RESULT_OK was
		// asked for.
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(moduleKey)) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		} else {
			Intent intent = new Intent();
			// The signed text is the order number, "&" and the result code; since RESULT_OK is -1,
			// order "A100" signs "A100&-1".
			info = exOrderNo + "&" + resultCode;
			String keyLog = "privateKey: " + key;
			String moduleKeyLog = "moduleKey:" + moduleKey;
			intent.putExtra("signvalue", DesProxy.sign(info, key, moduleKey));
			intent.putExtra("resultinfo", "");
			setResult(resultCode, intent);
			finish();
		}
	}
	
	/**
	 * The outcome is left to WarnConfirmListener and WarnCancelListener.
	 */
	public final void showYingyongdouWarning() {
		new AlertDialog.Builder(this).
		setTitle(ResourceUtil.getId(this, "string", "pay_client_title")).
		setIcon(ResourceUtil.getId(this, "drawable", "pay_title_icon")).
		setMessage(ResourceUtil.getId(this, "string", "pay_yingyongdou_warn")).
		setPositiveButton(ResourceUtil.getId(this, "string", "pay_btn_sure"), new WarnConfirmListener(this)).
		setNegativeButton(ResourceUtil.getId(this, "string", "pay_btn_cancel"), new WarnCancelListener(this)).show();
	}
	
	/**
	 * Sets every type 7 balance to chargeAmount itself, not to a sum, and keeps the list order.
	 * The toast is shown even when there are no pay types to update.
	 */
	public final void applyRecharge(int chargeAmount, boolean showToast) {
		if (showToast) {
			Toast.makeText(this, ResourceUtil.getId(this, "string", "pay_card_charge_succ"), Toast.LENGTH_SHORT).show();
		}
		if (this.orderInfo != null && this.orderInfo.payTypes != null && !this.orderInfo.payTypes.isEmpty()) {
			Iterator it = this.orderInfo.payTypes.iterator();
			ArrayList typeList = new ArrayList();
			while (it.hasNext()) {
				PayType t = (PayType)it.next();
				if (7 == t.getType()) {
					t.setBalance(chargeAmount);
				}
				typeList.add(t);
			}
			this.orderInfo.payTypes = typeList;
			this.updateBalanceView();
		}
	}
	
	public final OrderInfo getOrderInfo() {
		return this.orderInfo;
	}
	
	public final ChargeItem getSelectedItem() {
		return this.selectedItem;
	}
	
	// The user's phone, the last field of the saved account "primary[|secondary]|phone".
	public final UserInfo getUserInfo() {
		UserInfo info = new UserInfo();
		String account = SessionStore.getInstance().getSavedAccount();
		if (!TextUtils.isEmpty(account)) {
			// The text after the last '|', or the whole string when there is none, is split after
			// three characters, so "x|13812345678" gives "138" and "12345678". An empty account
			// leaves both fields at their defaults.
			String phone = account.substring(account.lastIndexOf('|') + 1);
			info.phonePrefix = phone.substring(0, Math.min(3, phone.length()));
			info.phoneSuffix = phone.substring(info.phonePrefix.length());
		}
		return info;
	}
	
	// Binding went through without a verified account: the user row shows the state the server left.
	final void onActivateFailed() {
		this.showLoggedInState(useYingyongdou);
	}
	
	// Closing the cancelable account dialog cancels the payment: it ends as cancelled.
	public final void cancelPay() {
		this.finishWithFailure();
	}
	
	// The result query failed: query again until the retries are used, then offer to retry or give up.
	final void onQueryFailed() {
		if (this.queryRetries > 0) {
			// Posts message 3 to resultHandler after 3000 ms, the same message queryPayResult
			// posts first.
			this.resultHandler.sendEmptyMessageDelayed(3, 3000);
		} else {
			// Both buttons share one DialogHolder, so their listeners act on the same state.
			DialogHolder holder = new DialogHolder(this);
			new AlertDialog.Builder(this).
			setTitle(ResourceUtil.getId(this, "string", "pay_client_title")).
			setIcon(ResourceUtil.getId(this, "drawable", "pay_title_icon")).
			setMessage(ResourceUtil.getId(this, "string", "pay_query_payresult_time_out")).
			setCancelable(false).
			setPositiveButton(ResourceUtil.getId(this, "string", "pay_wait_query"), new RetryDelayListener(holder)).
			setNegativeButton(ResourceUtil.getId(this, "string", "pay_btn_cancel"), new RetryListener(holder)).show();
		}
	}
	
	/**
	 * Uses the same amount rule as filterPayTypes, so list placement and filtering agree.
	 */
	private int calcAmount(PayType payCheck) {
		return this.selectedItem.type == 0 ? this.payAmount * payCheck.getRate() / 100 : this.selectedItem.price * this.quantity * payCheck.getRate() / 100;
	}
	
	private boolean checkLocalCache() {
		boolean bRet = false;
		String value = "";
		String str = "";
		
		try {
			// An exception leaves str empty, and then no check runs and the result is false.
			str = DeviceCache.getInstance().getStoredIds();
		} catch (Exception e) {
		}

		String[] values = null;
		if("".equals(str))
		{
		}
		else
		{
			if(null == str)
			{
			}
			else
			{
				values = str.split("\\|");
				int valueSize = values.length;
				
				String sizeLog = "valueSize: " + valueSize;
				
				boolean bImeiAndImsiStoraged = true;
				
				// Stored ids "a|b" are accepted only when the device now has no IMSI and "a"
				// equals the IMEI. "a|b|c" needs an IMSI, "a" equal to the IMEI and "b" equal to
				// the IMSI.
				if (2 == valueSize) {
					if(TextUtils.isEmpty(DeviceUtil.getImsi(this)) && DeviceUtil.getImei(this).equals(values[0]) )
					{
						bImeiAndImsiStoraged = true;
					}
					else
					{
						bImeiAndImsiStoraged = false;
					}
				}
				else if( 3 == valueSize ) {
					if(!TextUtils.isEmpty(DeviceUtil.getImsi(this)) &&
							values[0].equals(DeviceUtil.getImei(this) )
							&& values[1].equals(DeviceUtil.getImsi(this) ))
					{
						bImeiAndImsiStoraged = true;
					}
					else
					{
						bImeiAndImsiStoraged = false;
					}
				}					
				else
				{
					bImeiAndImsiStoraged = false;
				}
				// On a mismatch the device cache is cleared and saved again for this device, but
				// the cache check goes on.
				if( !bImeiAndImsiStoraged )
				{
					DeviceCache.getInstance().clear();
					DeviceCache.getInstance().save(this);
				}
				// Without the marker value every setting is cleared, rates and charge type list
				// included, and the method returns false.
				if (!"local_cache_flag".equals(this.settings.get("local_cache_flag"))) {
					//全清
					this.settings.clear();
					this.settings.put("local_cache_flag", "local_cache_flag");
				} else {
					String key = this.wareId + "|" + this.chargePoint;
					value = this.settings.get(key);
					if (value != null && !"".equals(value)) {
						String valueLog = "value = " + value;
						values = value.split("\\|");
						// The entry has five "|" fields: status, remaining count, sequence,
						// pricing count and time. Another field count removes the entry, and
						// non-numeric counts throw NumberFormatException.
						if (values != null && values.length == 5) {
							this.chargeStatus = Integer.parseInt(values[0]);
							this.remainingCount = Integer.parseInt(values[1]);
							this.pricingSeq = values[2];
							this.pricingCount = Integer.parseInt(values[3]);
							// The time field needs at least eight characters, or substring throws.
							String pricingDate = values[4].substring(0, 8);
							String hour = values[4];
							String dateLog = "pricingDate = " + pricingDate + ", hour = " + hour;
							String ms = "5";
							try {
								ms = this.settings.getString("MaxLocCheck", "5");
							} catch (Exception e) {
							}
							// Statuses 0, 2, 7, 8 and unknown values always go to the network, and
							// status 5 always settles locally with no write-back. Statuses 1, 3,
							// 4, 6, 100 and 101 settle locally only while the count is below
							// MaxLocCheck (default "5") and their own check holds.
							switch (this.chargeStatus) {
							case 0:
							case 2:
							case 7:
							case 8:
								//走网络验证
								return false;
							case 1:
							case 3:
							case 4:
								SimpleDateFormat formatter = new SimpleDateFormat("");
								Date curDate = new Date(System.currentTimeMillis());
								String _date = formatter.format(curDate);
								// Compares the formatter's output for now with the first eight
								// characters of the time field.
								if (this.pricingCount < Integer.parseInt(ms) && _date.equals(pricingDate)) {
									break;
								}
								//已经超过最大次数或日期不符，走网络验证
								return false;
							case 5:
								if (!this.settings.getBoolean("")) {
									this.showDialog(1001);
								} else {
									this.finishWithResult(Activity.RESULT_OK);
								}
								return true;
							case 6:
							case 100:
								if (this.remainingCount > 0 && this.pricingCount < Integer.parseInt(ms)) {
									break;
								}
								//已经用完或已经超过最大次数，走网络验证
								return false;
							case 101:
								String curHour = AmountFormatter.currentHour();
								// Status 101 compares the current hour string with the whole time
								// field.
								if (this.pricingCount < Integer.parseInt(ms) && curHour.equals(hour)) {
									break;
								}
								//已经超过最大次数或时间不符，走网络验证
								return false;
							default:
								//走网络验证
								return false;
							}
							// Write-back lowers the remaining count and raises the pricing count,
							// so "6|3|S|1|T" becomes "6|2|S|2|T".
							StringBuilder builder = new StringBuilder();
							builder.append(this.chargeStatus).append("|")
							.append(this.remainingCount - 1).append("|")
							.append(this.pricingSeq).append("|").append(this.pricingCount + 1).append("|")
							.append(hour);
						
							this.settings.put(key, builder.toString());
							// The boolean setting decides between showing dialog 1001 and
							// finishing with RESULT_OK.
							if (!this.settings.getBoolean("")) {
								this.showDialog(1001);
							} else {
								this.finishWithResult(Activity.RESULT_OK);
							}
							bRet = true;
						} else {
							this.settings.remove(key);
						}
					}
				}
			}
		}
		return bRet;
	}
	
	private void onCardChargeSuccess() {
		Toast.makeText(this, ResourceUtil.getId(this, "string", "pay_card_charge_succ"), Toast.LENGTH_SHORT).show();
		// Adds the UPOMP amount to the current type 7 balance, so 200 plus 500 passes 700 to
		// applyRecharge.
		int balance = 0;
		if (this.orderInfo != null && this.orderInfo.payTypes != null && !this.orderInfo.payTypes.isEmpty()) {
			Iterator it = this.orderInfo.payTypes.iterator();
			while (it.hasNext()) {
				PayType t = (PayType)it.next();
				if (7 == t.getType()) {
					balance = t.getBalance();
					break;
				}
			}
		}
		String amountLog = "finalAmount = " + balance;
		this.applyRecharge(balance + this.rechargeAmount, true);
	}

	/**
	 * Needs orderInfo and selectedItem to be set; it always pays the full payAmount as type 7.
	 */
	final void startPaying() {
		PayRequest msg = new PayRequest();
		msg.orderId = this.orderInfo.orderId;
		msg.itemId = this.selectedItem.id;
		msg.exOrderNo = this.exOrderNo;
		msg.acid = this.acid;
		msg.amount = this.payAmount;
		msg.payType = 7;
		OrderService.getInstance().sendPay(this, msg, new ConfirmPayCallback(this, this, ResourceUtil.getId(this, "string", "pay_paying")));
	}
	
	/**
	 * Holds the query request and callback that queryPayResult installs, and runs the query on
	 * message 3.
	 */
	PayHandler resultHandler = new PayHandler(this);
	
	public final void queryPayResult() {
		// Only queryFlag 1 starts polling, with the retries reset and the first query 3000 ms
		// later; any other flag finishes with success.
		if (this.orderInfo.queryFlag == 1) {
			QueryResultRequest msg = new QueryResultRequest();
    		msg.orderId = this.orderInfo.orderId;
    		this.queryRetries = 5;
    		PayQueryCallback queryCallback = new PayQueryCallback(this, this, ResourceUtil.getId(this, "string", "pay_querying_payresult"));
    		this.resultHandler.request = msg;
    		this.resultHandler.callback = queryCallback;
    		resultHandler.sendEmptyMessageDelayed(3, 3000);
		} else {
			this.finishWithResult(Activity.RESULT_OK);
		}
	}
	
	private int retryCount = 0;
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		noPayDialog = new ConfirmDialog(this);
		switch (id) {
		// 1004 is a non-cancelable progress dialog, and 1005 a non-cancelable alert with
		// ShowDialogListener and EmptyDialogListener.
		case 1004:
			dialog = new ProgressDialog(this);
			dialog.setCancelable(false);
			((ProgressDialog)dialog).setMessage(getString(ResourceUtil.getId(this, "string", "pay_card_charging")));
			break;
		case 1005:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(ResourceUtil.getId(this, "string", "pay_client_title")).
    		setIcon(ResourceUtil.getId(this, "drawable", "pay_title_icon")).
    		setCancelable(false).
    		setMessage(ResourceUtil.getId(this, "string", "pay_card_charge_no_status")).
            setPositiveButton(ResourceUtil.getId(this, "string", "pay_btn_now"), 
            		new ShowDialogListener(this)).
            setNegativeButton(ResourceUtil.getId(this, "string", "pay_wait_query"), 
            		new EmptyDialogListener(this));
			dialog = builder.create();
			break;
		case 1001:
			LayoutInflater inflater = this.getLayoutInflater();
			final View layout = inflater.inflate(ResourceUtil.getId(this, "layout", "pay_no_pay"), null);
			TextView tv = (TextView)layout.findViewById(ResourceUtil.getId(this, "", "tv_msg"));
			String msg = "";
			String temp = "";
			// pricingSeq is formatted as a date and a time for the status 3 and 101 messages.
			temp = DeviceUtil.formatDate(this.pricingSeq)+  "  " +  DeviceUtil.formatTime(this.pricingSeq);
			
			switch (this.chargeStatus) {
			case 3:
				msg = "您已经订购了包时长业务，本次消费无需再支付。\n\n您可以使用到" + temp;
				break;
			case 4:
				msg = "您已经订购了包帐期业务，本次消费无需再支付。";
				break;
			case 5:
				msg = "您已经买断该业务，本次消费无需再支付！";
				break;
			case 6:
				msg = "您已经订购了包次数业务，本次消费无需再支付。\n\n您还可以使用" + this.remainingCount + "";
				break;
			case 8:
				msg = "您已经订购了包时长业务，本次消费无需再支付！";
				break;
			case 100:
				msg = "您正在使用免费试用业务，本次消费无需支付。\n\n您还可以免费试用" + this.remainingCount + "";
				break;
			case 101:
				msg = "您正在使用免费试用业务，本次消费无需支付。\n\n您可以免费试用到" + temp;
				break;
			default:
				break;
			}
			// Statuses with no message finish with RESULT_OK, yet the dialog is still built and
			// returned.
			if ("".equals(msg)) {
				this.finishWithResult(Activity.RESULT_OK);
			}
			tv.setText(msg);
			this.noPayDialog.setContentView(layout);
			Button btn = (Button)layout.findViewById(ResourceUtil.getId(this, "", "btn_sure"));
            final CheckBox noRemindBox = (CheckBox)layout.findViewById(ResourceUtil.getId(this, "", ""));
            btn.setOnClickListener(new TipCheckListener(this, noRemindBox));
            //继续执行default，设置按键监听并返回该对话框
		default:
			if (this.noPayDialog != null) {
				this.noPayDialog.setOnKeyListener(new ExitKeyListener(this));
			}
			dialog = this.noPayDialog;
			break;
		}
		return dialog;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, and only while canExit is true, opens the exit dialog and
		// consumes the key. Every other key returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0 && this.canExit) {
			new AlertDialog.Builder(this).
			setTitle(ResourceUtil.getId(this, "string", "pay_client_title")).
			setIcon(ResourceUtil.getId(this, "drawable", "pay_title_icon")).
			setMessage(ResourceUtil.getId(this, "string", "pay_is_exit")).
	        setPositiveButton(ResourceUtil.getId(this, "string", "pay_btn_sure"), 
	        		new ExitConfirmListener(this)).
	        setNegativeButton(ResourceUtil.getId(this, "string", "pay_btn_cancel"), 
	        		new ExitCancelListener(this)).show();
			return true;
		}
    	return false;
	}
}
