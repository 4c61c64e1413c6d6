/*
 * Builds the account activation dialog for the payment activity and sends the two account requests
 * that its buttons lead to. The constructor stores the activity, the cancelable flag and a config
 * store. showActiveDialog inflates the layout, finds its views by resource name and attaches the
 * click listeners. Those listeners receive the two containers, the OK button, the inputs or the
 * dialog. sendActiveRequest and sendAccountLogin are static helpers that take the owning dialog
 * explicitly. Both encrypt the password with whatever PayActivity.desKey holds at call time;
 * sendLoginRequest generates that key and SessionResetListener clears it.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.service.OrderService;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.model.UserAccount;
import com.fentenix.pay.mobile.protocol.request.BindRequest;
import com.fentenix.pay.mobile.protocol.request.TokenRequest;

/**
 * 用户帐号信息对话框
 */
public abstract class AccountDialogBase {
    int layoutId;
    PayActivity activity;
    boolean cancelable;
    /**
     * Passed unchanged to both result callbacks; nothing in this class assigns it, so it stays 0
     * unless other code in the package sets it.
     */
    int idStyle;
    /**
     * Default config store; the activation dialog reads the agreement link address from its
     * "xieyi" key.
     */
    private com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigStore prefStore;

    public AccountDialogBase(PayActivity activity, boolean cancelable) {
        this.activity = activity;
        this.cancelable = cancelable;
        // One store per dialog instance, created over the same activity.
        this.prefStore = new com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigStore(this.activity);
    }

    /**
     * 发送账号激活请求，密码经加密后提交
     */
    static void sendActiveRequest(AccountDialogBase owner, ConfirmDialog dialog, String account, String password) {
        BindRequest request = new BindRequest();
        // Type 2 is the value this activation path sends; the login path below uses a TokenRequest
        // with type 6 instead.
        request.type = 2;
        UserAccount userAccount = new UserAccount();
        userAccount.name = account;
        // Only the password is encrypted; the account name goes in plain.
        userAccount.password = DesProxy.encrypt(password, PayActivity.desKey);
        request.userAccount = userAccount;
        // Goes through the shared OrderService singleton; the callback gets the plain account
        // string alongside the dialog, which the login callback below does not.
        OrderService.getInstance().submitPassportInfo(owner.activity, request,
                new VerifyResultCallback(owner, owner.activity, owner.idStyle, dialog, account));
    }

    /**
     * 以账号和加密后的密码发送登录请求
     */
    static void sendAccountLogin(AccountDialogBase owner, ConfirmDialog dialog, String account, String password) {
        TokenRequest request = new TokenRequest();
        request.setType(6);
        request.setAccount(account);
        // Same session key as activation, and again the account is left unencrypted.
        request.setPassword(DesProxy.encrypt(password, PayActivity.desKey));
        OrderService.getInstance().submitPassportSession(owner.activity, request,
                new AuthResultCallback(owner, owner.activity, owner.idStyle, dialog));
    }

    /**
     * Implemented by subclasses; nothing in this class calls it.
     */
    public abstract void onFinished(boolean isfinished);

    /**
     * 显示账号激活对话框
     */
    public final void showActiveDialog() {
        // A new dialog is built on every call, so each call shows a fresh copy.
        ConfirmDialog dialog2 = new ConfirmDialog(this.activity);
        View ve = this.activity.getLayoutInflater().inflate(
                ResourceUtil.getResId(this.activity, "layout", "pay_user_active2"), null);
        View infoView = ve.findViewById(ResourceUtil.getResId(this.activity, "id", "active_ly1"));
        View btnView = ve.findViewById(ResourceUtil.getResId(this.activity, "id", "active_ly2"));
        Button regButton = (Button)ve.findViewById(ResourceUtil.getResId(this.activity, "id", "user_login"));
        Button regButton2 = (Button)ve.findViewById(ResourceUtil.getResId(this.activity, "id", "user_reg"));
        Button regButton1 = (Button)ve.findViewById(ResourceUtil.getResId(this.activity, "id", "back"));
        // The username and password rows use the same child ids. Each label and input is therefore
        // found by locating the row view first and then searching inside it for the shared
        // "TextView" or "EditText" id. A lookup on the whole tree would return the first row's
        // view for both.
        TextView acctView1 =
        		(TextView)ve.findViewById(ResourceUtil.getResId(this.activity, "id", "username"))
                .findViewById(ResourceUtil.getResId(this.activity, "id", "TextView"));
        TextView pwdView1 =
        		(TextView)ve.findViewById(ResourceUtil.getResId(this.activity, "id", "password"))
                .findViewById(ResourceUtil.getResId(this.activity, "id", "TextView"));
        EditText regButton3 =
        		(EditText)ve.findViewById(ResourceUtil.getResId(this.activity, "id", "username"))
                .findViewById(ResourceUtil.getResId(this.activity, "id", "EditText"));
        EditText pwd =
        		(EditText)ve.findViewById(ResourceUtil.getResId(this.activity, "id", "password"))
                .findViewById(ResourceUtil.getResId(this.activity, "id", "EditText"));
        Button okButton =
        		(Button)ve.findViewById(ResourceUtil.getResId(this.activity, "id", "sure"));
        Button cancelButton =
        		(Button)ve.findViewById(ResourceUtil.getResId(this.activity, "id", "cancel"));
        TextView xyView = (TextView)ve.findViewById(ResourceUtil.getResId(this.activity, "id", "xieyi"));
        // Falls back to a built-in default address when the store has no "xieyi" entry.
        String xyUrl = this.prefStore.getString("xieyi", "http://www.market.example/");
        // Html.fromHtml turns the anchor into a clickable span. The LinkMovementMethod set on the
        // next line is what makes the span respond to taps.
        xyView.setText(Html.fromHtml("<a href=\"" + xyUrl + "\">" + "查看服务协议" + "</a>"));
        xyView.setMovementMethod(LinkMovementMethod.getInstance());
        acctView1.setText("账号: ");
        pwdView1.setText("密码: ");
        // The "back" button gets the dismiss listener with this dialog.
        regButton1.setOnClickListener(new DismissClickListener2(this, dialog2));
        // The login and register buttons get listeners built from the same six objects: both
        // containers, the OK button and the two inputs.
        regButton.setOnClickListener(new ActivateModeClickListener(this, infoView, btnView, okButton,
                regButton3, pwd));
        regButton2.setOnClickListener(new RegisterModeClickListener(this, infoView, btnView, okButton,
                regButton3, pwd));
        // OK reads the account and password inputs and holds the dialog.
        okButton.setOnClickListener(new SubmitClickListener(this, regButton3, pwd, dialog2));
        cancelButton.setOnClickListener(new ToggleViewClickListener(this, infoView, btnView));
        // Always non-cancelable, whatever the cancelable field holds, so the back key and outside
        // taps do not close it; only the wired buttons act on it.
        dialog2.setCancelable(false);
        dialog2.setContentView(ve);
        dialog2.show();
    }
}
