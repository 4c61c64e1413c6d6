/*
 * Builds the card charge form for pay type 2 and holds the state its listeners and callbacks
 * share. showChargeInput either shows the activity's yingyongdou warning or inflates the form. It
 * fills the card-type spinner from a string array when type 2 is enabled and supported, or from
 * ChargeTypeRegistry otherwise, and wires CardTypeSelectListener, CardSubmitListener and
 * CloseClickListener. The static helpers check input against regexes, compare a denomination with
 * the order amount, and send requests through OrderService. submitFastPay asks for a transaction
 * id, while submitCardCharge sends the page's own order. Subclasses supply resetState, clearView
 * and showStatus.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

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
import com.fentenix.pay.mobile.protocol.request.CardOrderRequest;
import com.fentenix.pay.mobile.protocol.request.OrderRequest;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.ChargeTypeRegistry;
import com.fentenix.pay.mobile.iapppaysecservice.service.OrderService;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public abstract class ShenzhoufuChargePage {
	/**
	 * Spinner display names, filled in step with typeIds so that one spinner position indexes both
	 * lists.
	 */
	private ArrayList typeNames = new ArrayList();
	/**
	 * Filled only on the ChargeTypeRegistry path, where it maps each type id to its display name.
	 */
	private Map typeNameMap;
	/**
	 * Package-private, like the other non-private fields, so listeners and callbacks in this
	 * package can read and update them.
	 */
	ArrayList denoValues = new ArrayList();
	ArrayList typeIds = new ArrayList();
	int denoIndex = 0;
	int typeIndex = 0;
	private Spinner cardTypeSpinner;
	EditText cardIdInput;
	EditText cardPwdInput;
	Spinner denoSpinner;
	int selectedTypeIndex;
	int selectedDeno;
	int selectedAmount;
	int selectedPrice;
	String cardId;
	String cardPwd;
	PayActivity activity;
	ArrayList optionList = new ArrayList();
	private ConfigStore configStore;
	private String amountText;
	private TextView warnText;
	private Button submitButton;
	private Button cancelButton;
	private TextView titleText;
	private TextView denoText;
	private ViewGroup container;

	/**
	 * The caller's order, which submitCardCharge sends as it stands.
	 */
	CardOrderRequest order;

	public final void showChargeInput() {
		// The warning replaces the form only when type 2 is enabled in config, supported by
		// PayTypeChecker and PayActivity.useYingyongdou is false.
		if (this.isShenzhoufuEnabled() && PayTypeChecker.isSupported(2) && !PayActivity.useYingyongdou) {
			this.activity.showYingyongdouWarning();
		} else {
			this.clearView();
			this.container.removeAllViews();
			View inflater = this.activity.getLayoutInflater()
					.inflate(com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil.getId(this.activity, "layout", "pay_szf_chargerinput"), (ViewGroup) null);
			this.warnText = (TextView) inflater.findViewById(com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil
					.getId(this.activity, "", "warn_text"));
			this.cardTypeSpinner = (Spinner) inflater.findViewById(com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil
					.getId(this.activity, "", "szf_card_type"));
			this.denoSpinner = (Spinner) inflater.findViewById(com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil
					.getId(this.activity, "", ""));
			this.denoText = (TextView) inflater.findViewById(com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil
					.getId(this.activity, "", "szf_deno_text"));
			this.titleText = (TextView) inflater.findViewById(com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil
					.getId(this.activity, "", "title"));
			this.cardIdInput = (EditText) inflater.findViewById(com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil
					.getId(this.activity, "", ""));
			this.cardPwdInput = (EditText) inflater.findViewById(com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil
					.getId(this.activity, "", ""));
			this.submitButton = (Button) inflater.findViewById(com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil
					.getId(this.activity, "", "submit"));
			this.cancelButton = (Button) inflater.findViewById(com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil
					.getId(this.activity, "", "cancel"));
			// The rate defaults to "10" and the decimal setting to "1"; both are handed to
			// CardSubmitListener below.
			float yingyongdou_rate = Float.parseFloat(this.configStore.getValueOrDefault("yingyongdou_rate", "10"));
			String decimal = this.configStore.getValueOrDefault("yingyongdou_decimal", "1");
			this.configStore.getValueOrDefault("yingyongdou_unit", "");
			AmountFormatter.formatRate(String.format("%1." + decimal + "", new Object[]{Float.valueOf(100.0F / yingyongdou_rate)}));
			// When type 2 is usable, the type ids are simply the positions 0..n-1 of
			// pay_shenzhoufu_charge_card_title, and the denomination spinner stays visible.
			if (PayTypeChecker.isSupported(2) && this.isShenzhoufuEnabled()) {
				String[] cardTitles = this.activity.getResources()
						.getStringArray(com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil.getId(this.activity, "array",
								"pay_shenzhoufu_charge_card_title"));

				for (int index = 0; index < cardTitles.length; ++index) {
					this.typeIds.add(Integer.valueOf(index));
					this.typeNames.add(cardTitles[index]);
				}
			} else {
				// Otherwise the registry supplies an id-to-name map for this order amount. The
				// denomination spinner and its label are then hidden, since 8 is View.GONE.
				this.typeNameMap = ChargeTypeRegistry.getInstance(this.activity).getPayMethods(this.order.amount);
				Iterator iterator = this.typeNameMap.keySet().iterator();

				while (iterator.hasNext()) {
					Integer typeId = (Integer) iterator.next();
					this.typeIds.add(typeId);
					this.typeNames.add((String) this.typeNameMap.get(typeId));
				}

				this.denoSpinner.setVisibility(8);
				this.denoText.setVisibility(8);
			}

			ArrayAdapter adapter = new ArrayAdapter(this.activity,
					com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil.getId(this.activity, "layout", "pay_pay_spinner_selected_view"), this.typeNames);
			adapter.setDropDownViewResource(17367049);
			this.cardTypeSpinner.setAdapter(adapter);
			this.cardTypeSpinner.setOnItemSelectedListener(new CardTypeSelectListener(this));
			this.titleText.setText(this.amountText + "");
			String payTip = this.activity.getString(com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil.getId(this.activity, "string", "pay_paytip"), new Object[]{AmountFormatter.formatAmount(this.order.amount, ""), this.amountText});
			// The pay tip, built from the formatted order amount and the amount text, is shown in
			// warnText.
			this.warnText.setText(payTip);
			this.submitButton.setOnClickListener(new CardSubmitListener(this, decimal, yingyongdou_rate));
			this.cancelButton.setOnClickListener(new CloseClickListener(this));
			this.container.addView(inflater);
		}
	}

	/**
	 * Scans charge_type_list, whose entries are joined by '#' and shaped "id:rest", for id 2.
	 * Malformed or non-numeric entries are skipped, so "2:x" returns true while "2" alone, with no
	 * ':', returns false.
	 */
	final boolean isShenzhoufuEnabled() {
		String chargeTypeList = this.configStore.getValue("charge_type_list");
		boolean isEnabled = false;
		if (!TextUtils.isEmpty(chargeTypeList)) {
			String[] types = chargeTypeList.split("#");

			for (String type : types) {
				String[] info = type.split(":");
				if (info.length == 2) {
					try {
						int typeId = Integer.parseInt(info[0]);
						if (typeId == 2) {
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

	public abstract void resetState();

	/**
	 * showChargeInput calls this before emptying the container.
	 */
	public abstract void clearView();

	public abstract void showStatus(String status, boolean success);

	public ShenzhoufuChargePage(PayActivity activity, ViewGroup container, String amountText, CardOrderRequest order) {
		this.activity = activity;
		this.container = container;
		this.amountText = amountText;
		this.order = order;
		this.configStore = new ConfigStore(this.activity);
	}

	/**
	 * Requests a transaction id for a type-2 charge, sending the amount as passed in with no
	 * scaling. OrderCreateCallback keeps the card number, password and amount for the step that
	 * follows.
	 */
	static void submitFastPay(ShenzhoufuChargePage page, int amount, String cardId, String cardPwd) {
		OrderRequest request = new OrderRequest();
		request.amount = amount;
		request.clientType = 3;
		request.requestType = 7;
		request.payType = 2;
		OrderService.getInstance().submitAccountInfo(page.activity, request,
				new OrderCreateCallback(page, page.activity,
						ResourceUtil.getId(page.activity, "string", "pay_getting_chr_trans_id"), cardId, cardPwd, amount));
	}

	static boolean validateField(ShenzhoufuChargePage page, String regex, String input, String fieldName) {
		// Uses find(), so an unanchored pattern passes when any part of the input matches; "\d+"
		// accepts "ab12". On a miss it toasts pay_card_input_error formatted with fieldName and
		// returns false.
		boolean matched = Pattern.compile(regex).matcher(input).find();
		if (!matched) {
			String message = page.activity.getString(ResourceUtil.getId(page.activity, "string", "pay_card_input_error"), fieldName);
			Toast.makeText(page.activity, message, 0).show();
		}
		return matched;
	}

	// true only when the denomination is above the price; a smaller one shows a warning
	static boolean confirmDenoChange(ShenzhoufuChargePage page, int deno) {
		// A denomination equal to the amount returns false without a toast; with amount 500, deno
		// 500 gives false.
		boolean result = false;
		if (page.order.amount > deno) {
			Toast.makeText(page.activity, ResourceUtil.getId(page.activity, "string", "pay_deno_bigger"), 0).show();
		} else if (page.order.amount < deno) {
			result = true;
		}
		return result;
	}

	/**
	 * Hides the soft keyboard for the focused view; does nothing when no view has focus.
	 */
	static void hideKeyboard(ShenzhoufuChargePage page) {
		InputMethodManager inputManager = (InputMethodManager) page.activity.getSystemService("input_method");
		View currentFocus = page.activity.getCurrentFocus();
		if (currentFocus != null) {
			inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
		}
	}

	/**
	 * Sends the page's order through submitAccountRegister as it stands; this method writes no
	 * fields into it.
	 */
	static void submitCardCharge(ShenzhoufuChargePage page) {
		OrderService.getInstance().submitAccountRegister(page.activity, page.order,
				new PayResultCallback(page, page.activity,
						ResourceUtil.getId(page.activity, "string", "pay_shenzhoufu_paying")));
	}
}
