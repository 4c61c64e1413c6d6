/*
 * Builds and drives an Android charge screen: it reads the enabled charge types from a
 * ConfigStore, shows one button per usable type inside the caller's container, and wires each
 * payment sub-form (spinners, amount and card fields, submit and back buttons) to listener objects
 * that carry this panel. The per-form setup methods share one conversion rule, built from the
 * "yingyongdou_rate", "yingyongdou_decimal" and "yingyongdou_unit" settings, to show a price tip.
 * Card details gathered by the forms go into the panel's shared string fields, which
 * showConfirmDialog and confirmCharge read back to show a confirmation and to submit an
 * OrderRequest through OrderService. showChargeSelect must run before onYeepayCharge, because it
 * binds the chargeLayout and titleView fields that the latter reads. Subclasses supply onPrepare,
 * onNoChargeType and onSubmit.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.pay.mobile.protocol.config.PayTypeChecker;
import com.fentenix.pay.mobile.protocol.request.OrderRequest;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.ChargeCardInfo;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.CardTypeInfo;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.ChargeTypeRegistry;
import com.fentenix.pay.mobile.iapppaysecservice.service.OrderService;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public abstract class ChargePanel
{
  private LinearLayout selectLayout;
  /**
   * Charge types parsed by loadChargeTypes in config order; showChargeSelect turns each entry into
   * a button, and BackClickListener pushes an entry back in at position 0.
   */
  private List chargeTypes = new ArrayList();
  private String title;
  int selectedCount;
  int selectedIndex;
  int denoIndex;
  int chargeTypeIndex;
  /**
   * Amount in the unit that AmountFormatter.formatCents takes, stored by setAmount; onPay
   * pre-fills the amount field only when it is non-zero.
   */
  int presetAmount = 0;
  /**
   * Written only by checkAmountInput after a valid entry, as the typed amount times 100, so 5.5
   * becomes 550.
   */
  int amountFen = 0;
  int selectedType = 0;
  int selectedAmount = 0;
  /**
   * Used as a stack: BackClickListener removes its last element and puts it back at the front of
   * chargeTypes.
   */
  ArrayList usedChargeTypes = new ArrayList();
  int chargeMode = 0;
  /**
   * Filled by hjCharge for plugin type 1; each element's phoneNum is parsed as an integer amount
   * for the spinner.
   */
  List cardTypes;
  /**
   * Filled by hjCharge for plugin type 2, read the same way as cardTypes.
   */
  List chargeCards;
  PayActivity activity;
  ConfigStore config;

  boolean showHeader;

  private ViewGroup container;

  /**
   * The five chargeLayout views and titleView are rebound from a fresh layout on every successful
   * showChargeSelect call, so references taken earlier point at views that have been removed.
   */
  View chargeLayout1;

  View chargeLayout2;

  View chargeLayout3;

  View chargeLayout4;

  View chargeLayout5;

  TextView titleView;

  String pendingTip;

  List<String> amounts = new ArrayList<String>();

  int cardNoMinLength;

  int cardNoMaxLength;

  int passwordMinLength;

  int passwordMaxLength;

  String cardNoPattern;

  String passwordPattern;

  String chargeTransId;

  /**
   * Kept as a decimal integer string: confirmCharge multiplies its parsed value by 100 and
   * showConfirmDialog shows it parsed, so "50" gives 5000 and 50, while a non-numeric value throws
   * NumberFormatException in both.
   */
  String faceValue;

  String cardId;

  String cardPassword;

  String orderId;

  String cardType;

  String chargeMessage;

  /**
   * Charge types are parsed once here from config, so a later change to "charge_type_list" is not
   * seen by this panel.
   */
  public ChargePanel(PayActivity activity, ViewGroup container, String title, boolean showbottomHeight)
  {
    this.activity = activity;
    this.container = container;
    this.title = title;
    this.showHeader = showbottomHeight;
    this.config = new ConfigStore(this.activity);
    loadChargeTypes();
  }

  /**
   * Sets up the denomination spinner for plugin type 1 or 2; any other type leaves the amounts
   * list empty, so the spinner has no rows while the submit and back buttons are still wired.
   */
  final void hjCharge(View view, int pluginType, PaymentItem item)
  {
    ChargePanel panel = this;
    Spinner spinner = (Spinner) view.findViewById(ResourceUtil.getId(panel.activity, "", "Spinner"));
    TextView totalView = (TextView) view.findViewById(ResourceUtil.getId(panel.activity, "", "total"));
    TextView warnView = (TextView) view.findViewById(ResourceUtil.getId(panel.activity, "", "warn_text"));
    // Dividing 100 by the rate gives the tip's unit price: with the default rate of 10 the
    // quotient is 10, formatted to the configured number of decimals and passed through
    // AmountFormatter.stripZeros before the unit is appended.
    float rate = Float.parseFloat(panel.config.getString("yingyongdou_rate", "10"));
    String decimal = panel.config.getString("yingyongdou_decimal", "1");
    String unit = panel.config.getString("yingyongdou_unit", "");
    String unitPrice = AmountFormatter.stripZeros(String.format("%1." + decimal + "", 100.0F / rate));
    warnView.setText(panel.activity.getString(ResourceUtil.getId(panel.activity, "string", "pay_chargetip"), item.label, unitPrice + unit));
    List amounts = new ArrayList();
    if (pluginType == 1) {
      panel.cardTypes = ChargeTypeRegistry.getInstance(panel.activity).getLiandongPayInfos();
      for (CardTypeInfo option : (List<CardTypeInfo>) panel.cardTypes) {
        // phoneNum is used as an amount, not a phone number; a non-numeric value throws
        // NumberFormatException and stops the setup.
        amounts.add(AmountFormatter.formatCents(Integer.parseInt(option.phoneNum), ""));
      }
    } else if (pluginType == 2) {
      panel.chargeCards = ChargeTypeRegistry.getInstance(panel.activity).getHuajianPayInfos(panel.activity);
      for (ChargeCardInfo option : (List<ChargeCardInfo>) panel.chargeCards) {
        amounts.add(AmountFormatter.formatCents(Integer.parseInt(option.phoneNum), ""));
      }
    }
    ArrayAdapter adapter = new ArrayAdapter(panel.activity, ResourceUtil.getId(panel.activity, "layout", "pay_spinner_selected_view"), amounts);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner.setAdapter(adapter);
    // The listener receives the rate, decimals, unit and total view so it can refresh the total
    // whenever a denomination is picked.
    spinner.setOnItemSelectedListener(new AmountSelectedListener(panel, pluginType, decimal, rate, unit, totalView));
    view.findViewById(ResourceUtil.getId(panel.activity, "", "submit")).setOnClickListener(new PayActionClickListener(panel, item, pluginType));
    view.findViewById(ResourceUtil.getId(panel.activity, "", "back")).setOnClickListener(new ResetToDefaultClickListener(panel));
  }

  /**
   * Sets up the free-amount form; the watcher updates the total as the user types, and the submit
   * listener gets chargeType to tell which payment the entered amount is for.
   */
  final void onPay(View view, int chargeType, String label)
  {
    ChargePanel panel = this;
    float rate = Float.parseFloat(panel.config.getString("yingyongdou_rate", "10"));
    String decimal = panel.config.getString("yingyongdou_decimal", "1");
    String unit = panel.config.getString("yingyongdou_unit", "");
    String unitPrice = AmountFormatter.stripZeros(String.format("%1." + decimal + "", 100.0F / rate));
    TextView totalView = (TextView) view.findViewById(ResourceUtil.getId(panel.activity, "", "total"));
    EditText amountEdit = (EditText) view.findViewById(ResourceUtil.getId(panel.activity, "", "amount"));
    ((TextView) view.findViewById(ResourceUtil.getId(panel.activity, "", "warn_text"))).setText(panel.activity.getString(ResourceUtil.getId(panel.activity, "string", "pay_chargetip"), label, unitPrice + unit));
    // A preset from setAmount is written before the watcher is attached, so filling the field does
    // not go through AmountTextWatcher.
    if (panel.presetAmount != 0) {
      amountEdit.setText(AmountFormatter.formatCents(panel.presetAmount, ""));
    }
    amountEdit.addTextChangedListener(new AmountTextWatcher(panel, amountEdit, decimal, rate, unit, totalView));
    Button submitButton = (Button) view.findViewById(ResourceUtil.getId(panel.activity, "", "submit1"));
    ((Button) view.findViewById(ResourceUtil.getId(panel.activity, "", "back1"))).setOnClickListener(new ClearAndResetClickListener(panel, amountEdit));
    submitButton.setOnClickListener(new SubmitAmountClickListener(panel, amountEdit, chargeType));
  }

  /**
   * Sets up the prepaid-card form: the card type spinner is filled from a string-array resource,
   * and CardTypeListener receives the shared denominations list and the denomination spinner so it
   * can refill that spinner whenever the card type changes.
   */
  final void onShenzhoufuCharge(View view, String label)
  {
    ChargePanel panel = this;
    float rate = Float.parseFloat(panel.config.getString("yingyongdou_rate", "10"));
    String decimal = panel.config.getString("yingyongdou_decimal", "1");
    String unit = panel.config.getString("yingyongdou_unit", "");
    String unitPrice = AmountFormatter.stripZeros(String.format("%1." + decimal + "", 100.0F / rate));
    TextView warnView = (TextView) view.findViewById(ResourceUtil.getId(panel.activity, "", "warn_text2"));
    TextView totalView = (TextView) view.findViewById(ResourceUtil.getId(panel.activity, "", "total"));
    warnView.setText(panel.activity.getString(ResourceUtil.getId(panel.activity, "string", "pay_chargetip"), label, unitPrice + unit));
    Spinner cardTypeSpinner = (Spinner) view.findViewById(ResourceUtil.getId(panel.activity, "", "szf_card_type"));
    Spinner cardDenoSpinner = (Spinner) view.findViewById(ResourceUtil.getId(panel.activity, "", "szf_card_deno"));
    EditText cardNumberEdit = (EditText) view.findViewById(ResourceUtil.getId(panel.activity, "", ""));
    EditText cardPasswordEdit = (EditText) view.findViewById(ResourceUtil.getId(panel.activity, "", ""));
    Button submitButton = (Button) view.findViewById(ResourceUtil.getId(panel.activity, "", "submit2"));
    view.findViewById(ResourceUtil.getId(panel.activity, "", "cancel2")).setOnClickListener(new ResetViewClickListener(panel));
    ArrayList denominations = new ArrayList();
    denominations.clear();
    new ArrayList().clear();
    String[] cardTitles = panel.activity.getResources().getStringArray(ResourceUtil.getId(panel.activity, "array", "pay_shenzhoufu_charge_card_title"));
    ArrayAdapter adapter = new ArrayAdapter(panel.activity, ResourceUtil.getId(panel.activity, "layout", "pay_spinner_selected_view"), cardTitles);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    cardTypeSpinner.setAdapter(adapter);
    cardTypeSpinner.setOnItemSelectedListener(new CardTypeListener(panel, denominations, cardDenoSpinner, decimal, rate, unit, totalView));
    // The submit listener gets the password field first and the card number field second; keep
    // that order if its constructor changes.
    submitButton.setOnClickListener(new CardPayClickListener(panel, cardPasswordEdit, cardNumberEdit));
  }

  /**
   * Submits the confirmed card charge when a network is available; otherwise it shows a modal
   * alert whose only button runs DismissDialogListener with the confirm dialog.
   */
  static void confirmCharge(ChargePanel panel, ConfirmDialog dialog)
  {
    if (DeviceUtil.isNetworkConnected(panel.activity)) {
      OrderRequest request = new OrderRequest();
      // faceValue is a whole amount, so multiplying by 100 gives the request amount; "50" becomes
      // 5000.
      request.amount = Integer.parseInt(panel.faceValue) * 100;
      request.requestType = 7;
      request.payType = 8;
      request.clientType = 3;
      // ChargeCallback receives both the panel and the confirm dialog, so the result of the
      // request is handled there and not in this method.
      OrderService.getInstance().submitAccountInfo(panel.activity, request, new ChargeCallback(panel, panel.activity, ResourceUtil.getId(panel.activity, "string", "pay_getting_chr_trans_id"), dialog));
    } else {
      AlertDialog.Builder builder = new AlertDialog.Builder(panel.activity);
      builder.setTitle(ResourceUtil.getId(panel.activity, "string", "pay_client_title"));
      builder.setIcon(ResourceUtil.getId(panel.activity, "drawable", "pay_title_icon"));
      builder.setMessage(ResourceUtil.getId(panel.activity, "string", "pay_network_unconnent"));
      builder.setCancelable(false);
      builder.setNegativeButton(ResourceUtil.getId(panel.activity, "string", "pay_btn_sure"), new DismissDialogListener(panel, dialog));
      builder.create().show();
    }
  }

  // Shows an input error toast naming the field when the input does not match the pattern.
  static boolean checkPattern(ChargePanel panel, String regex, String input, String fieldName)
  {
    boolean found = Pattern.compile(regex).matcher(input).find();
    if (!found) {
      String message = panel.activity.getString(ResourceUtil.getId(panel.activity, "string", "pay_card_input_error"), fieldName);
      Toast.makeText(panel.activity, message, 0).show();
    }
    return found;
  }

  /**
   * Hides the soft keyboard from whichever view has focus; with no focused view it does nothing.
   */
  static void prepareClick(ChargePanel panel)
  {
    InputMethodManager inputManager = (InputMethodManager) panel.activity.getSystemService("input_method");
    View currentFocus = panel.activity.getCurrentFocus();
    if (currentFocus != null) {
      inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }
  }

  /**
   * Sets up the game-card form from config: "dianka_num" gives the number of entries, and each
   * "dianka_" plus index entry supplies one spinner row.
   */
  final void onYeepayCharge(View view, String label)
  {
    ChargePanel panel = this;
    float rate = Float.parseFloat(panel.config.getString("yingyongdou_rate", "10"));
    String decimal = panel.config.getString("yingyongdou_decimal", "1");
    String unit = panel.config.getString("yingyongdou_unit", "");
    String unitPrice = AmountFormatter.stripZeros(String.format("%1." + decimal + "", 100.0F / rate));
    ((TextView) view.findViewById(ResourceUtil.getId(panel.activity, "", "warn_text3"))).setText(panel.activity.getString(ResourceUtil.getId(panel.activity, "string", "pay_chargetip"), label, unitPrice + unit));
    TextView tipView = (TextView) view.findViewById(ResourceUtil.getId(panel.activity, "", "warn_text"));
    String tip = panel.config.getString("dianka_tip");
    // An empty or missing "dianka_tip" leaves the layout's own text in place.
    if (!TextUtils.isEmpty(tip)) {
      tipView.setText(tip);
    }
    Spinner spinner = (Spinner) view.findViewById(ResourceUtil.getId(panel.activity, "", "Spinner"));
    int cardCount = Integer.parseInt(panel.config.getString("dianka_num", "0"));
    ArrayList cardTypeCodes = new ArrayList();
    ArrayList cardTypeNames = new ArrayList();
    cardTypeCodes.clear();
    cardTypeNames.clear();
    // With a count of zero no spinner is built; instead the selection layout is shown again,
    // although the rest of the form is still wired below.
    if (cardCount > 0) {
      // Each entry is stored as code#name.
      for (int index = 0; index < cardCount; index++) {
        String entry = panel.config.getString("dianka_" + index);
        // Empty entries are skipped; a non-empty entry without '#' has no parts[1] and throws
        // ArrayIndexOutOfBoundsException.
        if (!TextUtils.isEmpty(entry)) {
          String[] parts = entry.split("#");
          String code = parts[0];
          String name = parts[1];
          // Codes and names are added together so they keep the same index, which lets
          // ChannelSelectedListener map a spinner position to its code.
          cardTypeCodes.add(code);
          cardTypeNames.add(name);
        }
      }
      ArrayAdapter adapter = new ArrayAdapter(panel.activity, ResourceUtil.getId(panel.activity, "layout", "pay_spinner_selected_view"), cardTypeNames);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spinner.setAdapter(adapter);
      spinner.setOnItemSelectedListener(new ChannelSelectedListener(panel, cardTypeCodes, cardTypeNames));
    } else {
      // Reads chargeLayout1 to chargeLayout4 and titleView, which are null unless showChargeSelect
      // has already run; visibility 0 is View.VISIBLE and 8 is View.GONE.
      Toast.makeText(panel.activity, "\u6682\u4e0d\u652f\u6301\u6e38\u620f\u5361", 0).show();
      panel.chargeLayout1.setVisibility(0);
      panel.chargeLayout2.setVisibility(8);
      panel.chargeLayout3.setVisibility(8);
      panel.chargeLayout4.setVisibility(8);
      panel.titleView.setText("");
    }
    EditText denoEdit = (EditText) view.findViewById(ResourceUtil.getId(panel.activity, "", "denomination"));
    denoEdit.setHint("");
    EditText cardIdEdit = (EditText) view.findViewById(ResourceUtil.getId(panel.activity, "", "cardid"));
    cardIdEdit.setHint("");
    EditText cardPasswordEdit = (EditText) view.findViewById(ResourceUtil.getId(panel.activity, "", "cardpsd"));
    cardPasswordEdit.setHint("");
    ((Button) view.findViewById(ResourceUtil.getId(panel.activity, "", "submit3"))).setOnClickListener(new DenominationClickListener(panel, cardIdEdit, cardPasswordEdit, denoEdit, decimal, rate, unit));
    view.findViewById(ResourceUtil.getId(panel.activity, "", "back3")).setOnClickListener(new ResetClickListener(panel));
  }

  /**
   * Hook called at the start of every showChargeSelect call, before the charge type list is
   * checked.
   */
  public abstract void onPrepare();

  /**
   * Accepts an amount above 0 and at most 1000 and stores it in amountFen as the amount times 100;
   * every other outcome clears the field, shows a toast and returns false.
   */
  final boolean checkAmountInput(EditText priceEdit)
  {
    String amountStr = priceEdit.getText().toString();
    String dialog = "";
    try {
      // The parse runs before the emptiness check, so an empty or non-numeric entry throws here
      // and is answered by the format-error toast in the catch.
      float amount = Float.parseFloat(amountStr);
    if (TextUtils.isEmpty(amountStr))
    {
      dialog = activity.getString(ResourceUtil.getId(activity, "string", "pay_input_amount_null_error"));
    } else {
   	// The test is on the amount times 100 cast to int, so 0.001 gives 0 and is rejected as too
   	// small, while 0.01 gives 1 and passes.
   	if (((int)(amount * 100.0F)) > 0) {
        // 1000 passes because only amounts strictly greater are rejected; 1000.5 fails.
        if (!(amount > 1000.0F )) {
        this.amountFen = ((int)(Float.parseFloat(amountStr) * 100.0F));
        return true;
        } else {
            dialog = activity.getString(ResourceUtil.getId(activity, "string", "pay_input_amount_big_error"));
        }
        } else dialog = activity.getString(ResourceUtil.getId(activity, "string", "pay_input_amount_small_error"));
    }
    } catch (Exception e) {
      String formatError = activity.getString(ResourceUtil.getId(activity, "string", "pay_input_amount_format_error"));
      priceEdit.setText("");
      Toast.makeText(this.activity, formatError, 0).show();
      return false;
    }
    // Reached only from the two range-error branches, with dialog holding the matching message.
    priceEdit.setText("");
    Toast.makeText(this.activity, dialog, 0).show();
    return false;
  }

  /**
   * True only for a whole number from 1 to 1000: "0", "1001", "abc" and an empty field all give
   * false, and a parse failure is caught rather than thrown.
   */
  static boolean isValidCount(EditText edittext) {
    String num = edittext.getText().toString();
    String str = "numStr " + num + "";

    boolean flag = false;
    if(!TextUtils.isEmpty(num)){
      try {
        int num2 = Integer.parseInt(num);
        if(num2 > 0 && num2 <= 1000)
          flag = true;
        else
          flag = false;
      }catch (Exception e) {
          flag = false;
      }
    }
    return flag;
  }

  // Parses the configured charge types, stored as type:label entries separated by '#'.
  private void loadChargeTypes()
  {
    String str = config.getString("charge_type_list");
    if (!TextUtils.isEmpty(str)) {
      String[] tmpArr = str.split("#");
      int length = tmpArr.length;
      for (int i = 0; i < length; i++) {
        String[] aTypeItem = tmpArr[i].split(":");
        if (aTypeItem.length == 2)
          try {
            int type = Integer.parseInt(aTypeItem[0]);
            String label = aTypeItem[1];
            this.chargeTypes.add(new PaymentItem(this, type, label));
          } catch (Exception localException) {
          }
      }
    }
  }

  /**
   * Fills the confirm layout from the fields the card form set earlier (cardType, faceValue,
   * cardId, cardPassword) plus the given total; the dialog cannot be cancelled, so it closes only
   * through its submit or cancel buttons.
   */
  static void showConfirmDialog(ChargePanel panel, String total)
  {
    ConfirmDialog dialog = new ConfirmDialog(panel.activity);
    View view = panel.activity.getLayoutInflater().inflate(ResourceUtil.getId(panel.activity, "layout", "pay_dianka_confirm"), null);
    TextView titleText = (TextView) view.findViewById(ResourceUtil.getId(panel.activity, "", "title"));
    TextView typeText = (TextView) view.findViewById(ResourceUtil.getId(panel.activity, "", "type"));
    TextView denoText = (TextView) view.findViewById(ResourceUtil.getId(panel.activity, "", "deno"));
    TextView cardNumberText = (TextView) view.findViewById(ResourceUtil.getId(panel.activity, "", ""));
    TextView cardPasswordText = (TextView) view.findViewById(ResourceUtil.getId(panel.activity, "", ""));
    TextView totalText = (TextView) view.findViewById(ResourceUtil.getId(panel.activity, "", "total"));
    titleText.setText("");
    typeText.setText(panel.cardType);
    denoText.setText(Integer.parseInt(panel.faceValue) + "");
    cardNumberText.setText(panel.cardId);
    cardPasswordText.setText(panel.cardPassword);
    totalText.setVisibility(0);
    totalText.setText(total);
    ((Button) view.findViewById(ResourceUtil.getId(panel.activity, "", "submit"))).setOnClickListener(new ConfirmClickListener(panel, dialog));
    ((Button) view.findViewById(ResourceUtil.getId(panel.activity, "", "cancel"))).setOnClickListener(new DismissClickListener(panel, dialog));
    // Made non-cancelable so the back key cannot close it without running the confirm or cancel
    // listener.
    dialog.setCancelable(false);
    dialog.setContentView(view);
    dialog.show();
  }

  /**
   * Hook called when the back button of the selection screen is pressed and when showChargeSelect
   * finds no charge types.
   */
  public abstract void onNoChargeType();

  class BackClickListener
  implements View.OnClickListener
{
    BackClickListener() {}

    /**
     * Calls onNoChargeType first; when usedChargeTypes holds entries, the last one moves back to
     * the front of chargeTypes and the selection screen is rebuilt.
     */
    public void onClick(View view)
  {
      onNoChargeType();
      if (ChargePanel.this.usedChargeTypes.size() != 0) {
          // remove(size - 1) takes the most recently added entry, so types return in reverse order
          // of being pushed.
          ChargePanel.this.chargeTypes.add(0, ChargePanel.this.usedChargeTypes.remove(-1 + ChargePanel.this.usedChargeTypes.size()));
          showChargeSelect();
      }
  }
}

  /**
   * Only stores the value; it takes effect the next time onPay builds the amount form.
   */
  public final void setAmount(int chargeAmout) {
    String str = "set " + chargeAmout;
    ChargePanel.this.presetAmount = chargeAmout;
  }

  /**
   * Starts a charge order for the given amount with payType 2; the keys and amount go to
   * ShenzhoufuChargeCallback, which handles the response.
   */
  public final void requestOrder(int chargeAmount, String desKey, String paykey)
  {
      OrderRequest orderRequest = new OrderRequest();
      orderRequest.amount = chargeAmount;
      orderRequest.clientType = 3;
      orderRequest.requestType = 7;
      orderRequest.payType = 2;
      OrderService.getInstance().submitAccountInfo(this.activity, orderRequest, new ShenzhoufuChargeCallback(this, this.activity, ResourceUtil.getId(this.activity, "string", "pay_getting_chr_trans_id"), desKey, paykey, chargeAmount));
}

  /**
   * Rebuilds the selection screen in the container; with no charge types it calls onNoChargeType
   * and shows a modal alert, and the container is left as it was.
   */
  public final void showChargeSelect() {
      onPrepare();
    if (!this.chargeTypes.isEmpty()) {
      this.container.removeAllViews();
      View inflate = this.activity.getLayoutInflater().inflate(ResourceUtil.getId(this.activity, "layout", "pay_charge_select"), null);
      TextView dialogTitle_tv = (TextView)inflate.findViewById(ResourceUtil.getId(this.activity, "", ""));
      TextView title_charge_tv = (TextView)inflate.findViewById(ResourceUtil.getId(this.activity, "", ""));
      // With no title, both title views are hidden instead of being left empty.
      if (!TextUtils.isEmpty(this.title)) {
             title_charge_tv.setText(this.title);
      } else {
          dialogTitle_tv.setVisibility(8);
          title_charge_tv.setVisibility(8);
      }
      this.selectLayout = ((LinearLayout)inflate.findViewById(ResourceUtil.getId(this.activity, "", "select_ly")));
      if (this.selectLayout != null) {
        this.selectLayout.removeAllViews();
          if ((this.chargeTypes != null) && (!this.chargeTypes.isEmpty())) {
              LayoutInflater inflate2 = this.activity.getLayoutInflater();
          for (PaymentItem aPaymentItem : (List<PaymentItem>) this.chargeTypes) {
              int type = aPaymentItem.type;
              String label = aPaymentItem.label;
            // A type is offered only if PayTypeChecker.isSupported accepts it and, for types 3, 4
            // and 5, the operator check below also passes.
            if (PayTypeChecker.isSupported(type)) {
              boolean showBtnFlag = true;
              // Types 3, 4 and 5 are only offered when the SIM matches the required operator.
              if ((type == 5) || (type == 4) || (type == 3)) {
                  if (type == 3) {
                      // Type 3 needs a ready SIM whose IMSI DeviceUtil.isChinaMobile accepts, type
                      // 5 needs isChinaTelecom, and type 4 needs isChinaUnicom.
                      if ((!DeviceUtil.isSimReady(this.activity)) || (!DeviceUtil.isChinaMobile(DeviceUtil.getImsi((Context) this.activity))))
                          showBtnFlag = false;  else showBtnFlag = true;
                  } else
                    if (type == 5) {
                        if ((!DeviceUtil.isSimReady(this.activity)) || (!DeviceUtil.isChinaTelecom(DeviceUtil.getImsi((Context) this.activity))))
                            showBtnFlag = false; else showBtnFlag = true;
                    } else {
                        if ((!DeviceUtil.isSimReady(this.activity)) || (!DeviceUtil.isChinaUnicom(DeviceUtil.getImsi((Context) this.activity))))
                            showBtnFlag = false; else showBtnFlag = true;
                    }
              }
              if (showBtnFlag) {
                  View layoutInflater2 = inflate2.inflate(ResourceUtil.getId(this.activity, "layout", "pay_btn_ly_item"), null);
                  ImageView bankImg = (ImageView)layoutInflater2.findViewById(ResourceUtil.getId(this.activity, "", "pay_btn_img"));
                  TextView bankBtn = (TextView)layoutInflater2.findViewById(ResourceUtil.getId(this.activity, "", "pay_btn_text"));
                  // The icon is looked up by name from the type, so type 7 needs a drawable named
                  // pay_type_7.
                  bankImg.setImageResource(ResourceUtil.getId(this.activity, "drawable", "pay_type_" + type));
                  bankBtn.setText(label);
                  // The tag keeps the type number on the button view, and the click listener
                  // receives the whole PaymentItem.
                  layoutInflater2.setTag(Integer.valueOf(type));
                  layoutInflater2.setOnClickListener(new PaymentTypeClickListener(this, aPaymentItem));
                  this.selectLayout.addView(layoutInflater2);
                  // The layout params exist only after addView, so the margins must be set after
                  // the button is added.
                  LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)layoutInflater2.getLayoutParams();
                  layoutParams.leftMargin = 10;
                  layoutParams.rightMargin = 10;
                  layoutInflater2.setLayoutParams(layoutParams);
              }
            }
          }
        }
      }

      Button cancel_charge_bt = (Button)inflate.findViewById(ResourceUtil.getId(this.activity, "", "cancel"));

      // These views are bound on every successful rebuild; onYeepayCharge needs them to switch
      // back to the selection layout.
      this.chargeLayout1 = inflate.findViewById(ResourceUtil.getId(this.activity, "", "charge_ly1"));
      this.chargeLayout2 = inflate.findViewById(ResourceUtil.getId(this.activity, "", "charge_ly2"));
      this.chargeLayout3 = inflate.findViewById(ResourceUtil.getId(this.activity, "", "charge_ly3"));
      this.chargeLayout4 = inflate.findViewById(ResourceUtil.getId(this.activity, "", "charge_ly4"));
      this.chargeLayout5 = inflate.findViewById(ResourceUtil.getId(this.activity, "", "charge_ly5"));
      this.titleView = ((TextView)inflate.findViewById(ResourceUtil.getId(this.activity, "", "title")));

      this.titleView.setText("");
      // The listener is an inner class bound to this panel, so back restores types into this
      // panel's own list.
      cancel_charge_bt.setOnClickListener(new ChargePanel.BackClickListener());
      this.container.addView(inflate);
    } else {
        onNoChargeType();
        new AlertDialog.Builder(this.activity).setTitle(ResourceUtil.getId(this.activity, "string", "pay_client_title")).setIcon(ResourceUtil.getId(this.activity, "drawable", "pay_title_icon")).setMessage(ResourceUtil.getId(this.activity, "string", "pay_no_charge_type")).setCancelable(false).setNegativeButton(ResourceUtil.getId(this.activity, "string", "pay_btn_sure"), null).create().show();
    }
  }

  public abstract void onSubmit(String str, boolean flag, int i, boolean falg_sdk);
}
