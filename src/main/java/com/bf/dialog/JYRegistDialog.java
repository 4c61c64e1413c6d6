/*
 * Collects a new account's username, nickname, password and sex, and registers it through
 * JYPlatform. Leaving the username or nickname field runs local checks and then an asynchronous
 * server check. That check's Handler stores the accepted text in mUser or mNickname, and leaving
 * the password field sets a marker in mPassword. The register button reads that shared state,
 * re-checks the password pair and sex, and sends the request. On success it closes itself and
 * fills the login dialog held by WinTestActivity, with all feedback shown as toasts through
 * WinTestActivity.mSwitchView.
 */
package com.bf.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bf.common.JYPlatform;
import com.bf.common.UtilKit;
import com.bf.common.Validator;
import com.jy.win.R;
import com.jy.win.WinTestActivity;

public class JYRegistDialog extends Dialog {
    private RadioButton mMaleButton;
    private RadioButton mFemaleButton;
    private Button mRegistButton;
    private EditText mUserEditer;
    private EditText mNicknameEditer;
    private EditText mPasswordEditer;
    private EditText mPasswordVerifyEditer;

    /**
     * Null until the server accepts the text from the last focus loss; onRegist refuses to go on
     * while it is null, which also covers a check still in flight.
     */
    private String mUser;
    private String mNickname;
    /**
     * Holds the marker "pass" once the password field is valid; the real password is read from the
     * field just before registering.
     */
    private String mPassword;
    /**
     * Set by verifySex to the string "true" for male or "false" for female, and sent as is with
     * the registration.
     */
    private String mSex;

    private View.OnClickListener onRegistClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onRegist();
        }
    };

    /**
     * Runs only when the username field loses focus. The checks run in order and the first failure
     * shows its toast and leaves mUser null; only text passing every local check is sent to
     * checkUsername.
     */
    private View.OnFocusChangeListener onVerifyUser = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                // Cleared first so a name accepted earlier is not kept while new text is being
                // checked or after it fails.
                mUser = null;
                final String content = ((TextView) v).getText().toString()
                        .trim();
                if (!Validator.verifyLength(content, 4, 16)) {
                    WinTestActivity.mSwitchView.showToast("用户名长度不符,请重新输入");
                } else if (!Validator.verifyNotContainBlank(content)) {
                    WinTestActivity.mSwitchView.showToast("用户名中不能包含空格");
                } else if (!Validator.verifyNotContainChinese(content)) {
                    WinTestActivity.mSwitchView.showToast("用户名中不能包含中文");
                } else if (!Validator.verifyFirstChar(content)) {
                    WinTestActivity.mSwitchView.showToast("用户名首位必须为字母");
                } else if (!Validator.verifyNotContainSpecialCharEx(content)) {
                    WinTestActivity.mSwitchView.showToast("用户名不能包含特殊字符 _除外");
                } else {
                    JYPlatform.getInstance().checkUsername(content,
                            new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    final String result = (String) msg.obj;
                                    // The reply is accepted only if it contains ">1</string>"; any
                                    // other reply is reported as a name already in use and leaves
                                    // mUser null.
                                    if (!result.contains(">1</string>")) {
                                        WinTestActivity.mSwitchView
                                                .showToast("该用户名已经被使用");
                                    } else {
                                        mUser = content;
                                    }
                                }
                            });
                }
            }
        }
    };

    private View.OnFocusChangeListener onVerifyNickname = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                mNickname = null;
                final String content = ((TextView) v).getText().toString()
                        .trim();
                // Unlike the username, the nickname length is measured with verifyLengthByBytes,
                // and there is no Chinese or first-letter rule.
                if (!Validator.verifyLengthByBytes(content, 4, 12)) {
                    WinTestActivity.mSwitchView.showToast("昵称长度不符,请重新输入");
                } else if (!Validator.verifyNotContainBlank(content)) {
                    WinTestActivity.mSwitchView.showToast("昵称中不能包含空格");
                } else if (!Validator.verifyNotContainSpecialCharEx(content)) {
                    WinTestActivity.mSwitchView.showToast("昵称中不能包含特殊字符");
                } else {
                    JYPlatform.getInstance().checkNickname(content,
                            new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    final String result = (String) msg.obj;
                                    // Same acceptance test as the username reply, written the
                                    // other way round.
                                    if (result.contains(">1</string>")) {
                                        mNickname = content;
                                    } else {
                                        WinTestActivity.mSwitchView
                                                .showToast("该昵称已被使用");
                                    }
                                }
                            });
                }
            }
        }
    };

    private View.OnFocusChangeListener onVerifyPassword = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Purely local; the confirmation field has no listener and is compared only when
            // registering.
            if (!hasFocus) {
                mPassword = null;
                final String content = ((TextView) v).getText().toString()
                        .trim();
                if (!Validator.verifyLength(content, 6, 10)) {
                    WinTestActivity.mSwitchView.showToast("密码长度不符，请重新输入");
                } else if (!Validator.verifyNotContainBlank(content)) {
                    WinTestActivity.mSwitchView.showToast("密码中不能包含空格");
                } else if (!Validator.verifyNotContainChinese(content)) {
                    WinTestActivity.mSwitchView.showToast("密码中不能包含中文");
                } else if (!Validator.verifyNotContainSpecialChar(content)) {
                    WinTestActivity.mSwitchView.showToast("密码中不能包含特殊字符");
                } else {
                    mPassword = "pass";
                }
            }

        }
    };

    public JYRegistDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jy_regist_dialog);

        Window win = getWindow();
        // Two thirds of the screen width, e.g. a 1080-pixel screen gives a 720-pixel dialog; the
        // height follows the content.
        win.setLayout(WinTestActivity.screenWidth * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Must follow setContentView, since findViewById searches that layout, and must precede
        // setListener, which uses the views found here.
        initComponent();
        setListener();
    }

    /**
     * On success stores the choice in mSex as a side effect; with neither button checked it shows
     * a toast, returns false and leaves mSex as it was.
     */
    private boolean verifySex() {
        if (mMaleButton.isChecked()) {
            mSex = "true";
        } else if (mFemaleButton.isChecked()) {
            mSex = "false";
        } else {
            WinTestActivity.mSwitchView.showToast("请选择性别");
            return false;
        }
        return true;
    }

    /**
     * Compares the trimmed text of both fields as they are at the press, and shows a toast when
     * they differ.
     */
    private boolean verifyPasswordEqual() {
        boolean result = true;
        if (!Validator.verifyEqualContents(mPasswordEditer.getText()
                .toString().trim(), mPasswordVerifyEditer.getText().toString()
                .trim())) {
            WinTestActivity.mSwitchView.showToast("两次输入密码不一致，请重新输入");
            result = false;
        }
        return result;
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns, so one
     * problem is reported per press. Username and nickname must already be confirmed by the
     * server, since this method does not ask again.
     */
    private void onRegist() {
        if (mUser == null) {
            WinTestActivity.mSwitchView.showToast("用户名错误或正在验证中");
            return;
        }
        if (mNickname == null) {
            WinTestActivity.mSwitchView.showToast("昵称错误或正在验证中");
            return;
        }
        if (!"pass".equals(mPassword)) {
            WinTestActivity.mSwitchView.showToast("密码错误，请重新输入");
            return;
        }
        if (!verifyPasswordEqual()) {
            return;
        }
        // The actual password is kept in a local, so the "pass" marker stays for a later press.
        final String password = mPasswordEditer.getText().toString().trim();
        if (!verifySex()) {
            return;
        }

        // Sends the username and nickname confirmed at the last focus checks, not the fields'
        // current text.
        JYPlatform.getInstance().registOnJY(mUser, password, mNickname, mSex,
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        final String reslut = (String) msg.obj;
                        UtilKit.wpt(reslut);
                        // Success is detected only by the substring "注册成功" in the reply; any other
                        // reply counts as failure and leaves the dialog open.
                        if (reslut.contains("注册成功")) {
                            WinTestActivity.mSwitchView
                                    .showToast("注册成功！");
                            // After cancelling, the login dialog's fields are filled with the new
                            // username and the password held in the local.
                            cancel();
                            WinTestActivity.loginDialog.userID.setText(mUser);
                            WinTestActivity.loginDialog.userPWD.setText(password);

                        } else {
                            WinTestActivity.mSwitchView
                                    .showToast("注册失败！");
                        }
                    }
                });
    }

    private void initComponent() {
        mUserEditer = (EditText) findViewById(R.id.edit_user);
        mNicknameEditer = (EditText) findViewById(R.id.edit_nickname);
        mPasswordEditer = (EditText) findViewById(R.id.edit_password);
        mPasswordVerifyEditer = (EditText) findViewById(R.id.edit_password_verify);
        mRegistButton = (Button) findViewById(R.id.button_regist);
        mMaleButton = (RadioButton) findViewById(R.id.radio_male);
        mFemaleButton = (RadioButton) findViewById(R.id.radio_female);
    }

    /**
     * Only three fields get focus checks; the confirmation field and the sex buttons are read only
     * in onRegist.
     */
    private void setListener() {
        mRegistButton.setOnClickListener(onRegistClick);
        mUserEditer.setOnFocusChangeListener(onVerifyUser);
        mNicknameEditer.setOnFocusChangeListener(onVerifyNickname);
        mPasswordEditer.setOnFocusChangeListener(onVerifyPassword);
    }

}
