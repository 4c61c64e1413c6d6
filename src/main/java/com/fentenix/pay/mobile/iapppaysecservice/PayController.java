/*
 * Drives the login handshake for the payment activity. verifyAndLogin checks the stored key; if it
 * is invalid, it sends a ClientInfoRequest handled by UpdateCheckHandler, and otherwise it calls
 * sendLoginRequest. sendLoginRequest generates a fresh PayActivity.desKey, builds a
 * device-identified PayRequest2 and sets loginState. AccountInfo reaching handleAccountInfo, for
 * example from ContinueClickListener, saves the user and token and requests a new config when the
 * version changed. It then either queries user info or calls sendUserQuery. showUpdateDialog can
 * interrupt the flow to offer a client update, and the state shared by these steps lives in the
 * package fields and three ConfigStore files.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.service.OrderService;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ConfigStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.KeyParams;
import com.fentenix.pay.mobile.iapppaysecservice.utils.KeySpec;
import com.fentenix.pay.mobile.iapppaysecservice.utils.KeyUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.RandomKeyUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SessionStore;
import com.fentenix.pay.mobile.protocol.model.DeviceInfo;
import com.fentenix.pay.mobile.protocol.request.ClientInfoRequest;
import com.fentenix.pay.mobile.protocol.request.ConfigRequest;
import com.fentenix.pay.mobile.protocol.request.LogoutRequest;
import com.fentenix.pay.mobile.protocol.request.PayRequest2;
import com.fentenix.pay.mobile.protocol.request.QueryRequest;
import com.fentenix.pay.mobile.protocol.request.TokenRequest;
import com.fentenix.pay.mobile.protocol.response.AccountInfo;

/**
 * 支付控制
 */
public final class PayController {

	/**
	 * 是否为服务包
	 */
	boolean isServicePackage = true;
	/**
	 * Both set from the AccountInfo in handleAccountInfo; tokenId is also copied to
	 * PayActivity.sessionToken.
	 */
	String userId;
	String tokenId;
	/**
	 * Loaded from the "CfgVersion" entry of localCache and replaced by the server's version when
	 * the two differ.
	 */
	String configVersion;
	/**
	 * Starts at 0. sendLoginRequest sets 1 when there is no saved account, 2 when the saved
	 * account matches this device and 3 when it does not. handleAccountInfo branches on it, and
	 * sendUserQuery sends type 8 only in state 3.
	 */
	int loginState;
	PayActivity activity;
	/**
	 * Default store. It is wiped when its marker key is missing and when the saved account no
	 * longer matches the device.
	 */
	ConfigStore localCache;
	/**
	 * "pay_tmpkeyfile" store; holds the "user_id" that sendUserQuery reads in state 3.
	 */
	ConfigStore tmpKeyCache;

	/**
	 * Read once in the constructor from the "HelpInfo" store.
	 */
	private String helpVersion;
	private ConfigStore helpCache;
	
	/**
	 * 构造函数，初始化配置缓存
	 */
	public PayController(PayActivity activity) {
		this.activity = activity;
		this.localCache = new ConfigStore(this.activity);
		this.helpCache = new ConfigStore(this.activity, "HelpInfo");
		this.tmpKeyCache = new ConfigStore(this.activity, "pay_tmpkeyfile");

		// A read exception keeps the "1.0" start value. A null result becomes "0.0" instead, which
		// differs from both fallbacks.
		String ver = "1.0";
		try {
			ver = this.helpCache.getString("help_version", "1.0");
		} catch (Exception ex) {
		}

		if (ver == null) {
			ver = "0.0";
		}

		this.helpVersion = ver;

    }

	/**
	 * 保存返回的账号信息，并按登录状态继续后续请求
	 */
	static void handleAccountInfo(PayController owner, AccountInfo info, PayCallback callback) {
        owner.userId = info.userId;
        owner.tokenId = info.tokenId;
        String _log = "tokenId: " + owner.tokenId;
        // Published to the static PayActivity.sessionToken so code outside this controller can
        // read it.
        PayActivity.sessionToken = owner.tokenId;

        // The marker works as a one-time reset: a cache without it is cleared and stamped, and
        // later calls find the marker and leave the cache alone.
        if (!"local_cache_flag".equals(owner.localCache.get("local_cache_flag"))) {
            owner.localCache.clear();
            owner.localCache.put("local_cache_flag", "local_cache_flag");
        }

        String configVersion = info.configVersion;

        String ver = "1.0";
        try {
            ver = owner.localCache.getString("CfgVersion", "1.0");
        } catch (Exception ex) {
        }

        // Same fallbacks as the constructor: "1.0" on exception and "0.0" on null.
        if (ver == null) {
            ver = "0.0";
        }

        owner.configVersion = ver;

        // A new config is requested only when the server sends a non-empty version that differs.
        // For example, cached "1.0" and server "1.2" requests "1.2", while an empty server version
        // keeps the cached one.
        if (!owner.configVersion.equals(configVersion) &&
                !TextUtils.isEmpty(configVersion))
        {
            owner.configVersion = info.configVersion;
            //配置文件版本不一致
            ConfigRequest cfgRquest = new ConfigRequest();
            cfgRquest.setVersion(owner.configVersion);
            OrderService.getInstance().submitPassportVerify(owner.activity, cfgRquest, new ConfigResultCallback(owner));
        }
        // Any state but 2 with no userId falls back to a device query in state 1. States 1 and 3
        // with a userId save it and move to state 3. State 2, or state 0 with a userId, goes
        // straight to sendUserQuery.
        if(2 != owner.loginState &&  TextUtils.isEmpty(owner.userId))
        {
            owner.loginState = 1;
            QueryRequest queryRequest = new QueryRequest();
            queryRequest.fillBaseInfo();
            queryRequest.fillDeviceInfo();
            OrderService.getInstance().submitPassportToken(owner.activity, queryRequest, new UserInfoResultHandler(owner, callback));

        }
        else if(1 == owner.loginState || 3 == owner.loginState)
        {
            // Saved before sendUserQuery runs, because in state 3 that method reads the account
            // back from tmpKeyCache.
            owner.tmpKeyCache.put("user_id", owner.userId);
            owner.loginState = 3;
            owner.sendUserQuery(callback);
        }
        else
        {
            owner.sendUserQuery(callback);
        }
	}

	/**
	 * 显示客户端更新对话框，强制更新时不提供取消按钮
	 */
	static void showUpdateDialog(PayController owner, String sessionId, int messageId, boolean force,
			PayCallback callback, AccountInfo info, boolean refresh) {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
		builder.setTitle(ResourceUtil.getResId(owner.activity, "string", "pay_client_update"));
		builder.setIcon(ResourceUtil.getResId(owner.activity, "drawable", "pay_title_icon"));
		// messageId is a string resource id, so it must name an existing resource or getString
		// throws.
		builder.setMessage(owner.activity.getString(messageId));
		builder.setPositiveButton(ResourceUtil.getResId(owner.activity, "string", "pay_btn_sure"),
				new UpdateClickListener(owner, sessionId, callback));
		// Forced updates get no negative button and a non-cancelable dialog, leaving only the
		// positive button, which starts LoginTask. Optional updates let the user continue with the
		// account info through ContinueClickListener.
		if (!force) {
			builder.setNegativeButton(ResourceUtil.getResId(owner.activity, "string", "pay_btn_cancel"),
					new ContinueClickListener(owner, callback, info, refresh));
		} else {
			builder.setCancelable(false);
		}
		builder.create().show();
	}

	/**
	 * 发送登陆请求，获取用户信息
	 */
	final void sendLoginRequest(PayCallback callback, boolean doverify) {
		// A fresh random key for every login attempt. The encryption later in this flow and in
		// AccountDialogBase uses it.
		PayActivity.desKey = RandomKeyUtil.generate();

		PayRequest2 request = new PayRequest2();
		request.setDeviceId(DeviceUtil.getDeviceId(this.activity));

		// The new key is sent only in encrypted form, under the key and IV held by SessionStore.
		String vdesKey = SessionStore.getInstance().getDesKey();
		String desIv = SessionStore.getInstance().getDesIv();
		String cipherText = DesProxy.encryptWithKeys(PayActivity.desKey,
				vdesKey, desIv);

		request.setCipherText(cipherText);
		DeviceInfo deviceInfo = new DeviceInfo();

		// A failure to read the saved account leaves it empty, which takes the new-device branch
		// below.
		String userName = "";
        try
        {
            userName = SessionStore.getInstance().getSavedAccount();
        }
        catch(Exception e)
        {
        }
        if(TextUtils.isEmpty(userName)) {
            // A missing IMSI is replaced by the literal "NOIMSI" before encryption. The plain imsi
            // field set below still receives whatever DeviceUtil returns.
            if (TextUtils.isEmpty(DeviceUtil.getImsi(this.activity))) {
                deviceInfo.encryptedImsi = DesProxy.encrypt("NOIMSI", PayActivity.desKey);
            } else {
                deviceInfo.encryptedImsi = DesProxy.encrypt(DeviceUtil.getImsi(this.activity), PayActivity.desKey);
            }

            deviceInfo.simFlag = "1";
            deviceInfo.subscriberId = DeviceUtil.getSubscriberId(this.activity);
            deviceInfo.model = DeviceUtil.getModel();
            deviceInfo.osVersion = DeviceUtil.getOsVersion();
            deviceInfo.imsi = DeviceUtil.getImsi(this.activity);
            deviceInfo.androidId = DeviceUtil.getAndroidId(this.activity);
            deviceInfo.macAddress = DeviceUtil.getMacAddress(this.activity);
            // No saved account: full device details, request type 11 and state 1.
            request.setRequestType(11);
            loginState = 1;
        }
        else {
            // The saved account is split on '|'. sendUserQuery later takes its last part as the
            // account to query.
            String[] arrStr = userName.split("\\|");
            boolean isUser = false;
            // Two parts match only when the device has no IMSI and the first part equals the
            // device id. For example, "abc|x" passes on device abc without an IMSI and fails once
            // one is present. Three parts need an IMSI, with the first part equal to the device id
            // and the second equal to the IMSI. Any other part count leaves isUser false.
            if(2 == arrStr.length)
            {
                if(TextUtils.isEmpty(DeviceUtil.getImsi(this.activity))
                        && (DeviceUtil.getDeviceId(this.activity).equals(arrStr[0])))
                {
                    isUser = true;
                }
            }
            else if(3 == arrStr.length)
            {
                if(TextUtils.isEmpty(DeviceUtil.getImsi(this.activity))
                        || (!arrStr[0].equals(DeviceUtil.getDeviceId(this.activity)))
                        || !arrStr[1].equals(DeviceUtil.getImsi(this.activity)))
                {
                    isUser = false;
                }
                else
                {
                    isUser = true;
                }
            }
            // A mismatch clears the saved dc value, persists SessionStore and wipes localCache. It
            // then sends the same full device details as a new device with type 11, but in state
            // 3, which handleAccountInfo uses to store the returned user id.
            if(!isUser) {
                SessionStore.getInstance().setDc("");
                SessionStore.getInstance().save(this.activity);

                this.localCache.clear();

                if (TextUtils.isEmpty(DeviceUtil.getImsi(this.activity))) {
                    deviceInfo.encryptedImsi = DesProxy.encrypt("NOIMSI", PayActivity.desKey);
                } else {
                    deviceInfo.encryptedImsi = DesProxy.encrypt(DeviceUtil.getImsi(this.activity), PayActivity.desKey);
                }
                deviceInfo.simFlag = "1";
                deviceInfo.subscriberId = DeviceUtil.getSubscriberId(this.activity);
                deviceInfo.model = DeviceUtil.getModel();
                deviceInfo.osVersion = DeviceUtil.getOsVersion();
                deviceInfo.imsi = DeviceUtil.getImsi(this.activity);
                deviceInfo.androidId = DeviceUtil.getAndroidId(this.activity);
                deviceInfo.macAddress = DeviceUtil.getMacAddress(this.activity);
                request.setRequestType(11);
                loginState = 3;
            }
            else {
                // Matching account: no device details beyond the common fields, request type 3 and
                // state 2.
                request.setRequestType(3);
                loginState = 2;
            }
        }
        deviceInfo.deviceType = "2";
        deviceInfo.mode = "0";
        try
        {
            // The client version label depends on whether the running package is exactly the
            // service package name. If the lookup fails, clientVersion stays unset and
            // isServicePackage keeps its previous value.
            PackageInfo info = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
            if ("com.fentenix.pay.mobile.iapppaysecservice".equals(info.packageName)) {
                this.isServicePackage = true;
                deviceInfo.clientVersion = "AndroidService_3.2.10";
            }
            else {
                this.isServicePackage = false;
                deviceInfo.clientVersion = "AndroidPlug_3.2.10";
            }
        }
        catch (PackageManager.NameNotFoundException ex)
        {
            ex.toString();
        }


		request.setDeviceInfo(deviceInfo);
		
		// UpdateCheckCallback receives the doverify flag and the callback that continues the flow.
		OrderService.getInstance()
				.submitPassportCode(this.activity, request, new UpdateCheckCallback(this, doverify, callback));
	}

	/**
	 * 查询用户信息
	 */
	final void sendUserQuery(PayCallback callback) {
		// With a saved account, this sends type 5 with the encrypted last part of it. Otherwise,
		// in state 3, it sends type 8 with the user id from tmpKeyCache. In any other case the
		// request goes out without a type or account set here.
		TokenRequest request = new TokenRequest();
		String userAccount = "";
        try {
            userAccount = SessionStore.getInstance().getSavedAccount();
        } catch (Exception ex) {
        }
        if (!TextUtils.isEmpty(userAccount)) {
            String userPhone = null;
            if (!TextUtils.isEmpty(userAccount)) {
                String[] account = userAccount.split("\\|");
                // For example "a|b" yields "b" and "a|b|c" yields "c"; other part counts leave
                // userPhone null.
                if (2 == account.length) {
                    userPhone = account[1];
                }
                else if (3 == account.length) {
                    userPhone = account[2];
                }
            }
            request.setType(5);
            request.setAccount(DesProxy.encrypt(userPhone, PayActivity.desKey));
        } else if (3 == this.loginState) {
            request.setType(8);
            String phoneNo = "";
            try {
                phoneNo = this.tmpKeyCache.getString("user_id", "");
            } catch (Exception ex) {
            }
            // Sent as stored, not encrypted like the type 5 account.
            request.setAccount(phoneNo);
        }
        OrderService.getInstance().submitPassportSession(this.activity, request,
                new LoginResultHandler(this, callback));
    }

	/**
	 * 退出登录重置会话
	 */
	public final void resetSession() {
	    LogoutRequest request = new LogoutRequest();
		// The only handling of the reply is clearing PayActivity.desKey in SessionResetListener;
		// the next sendLoginRequest creates a new one.
		OrderService.getInstance().submitPassportPayment(this.activity, request, new SessionResetListener(this));
	}

	/**
	 * 密钥无效时先请求新的密钥，否则直接登录
	 */
	public final void verifyAndLogin(PayCallback callback)
	{
        boolean seqlegal = KeyUtil.isKeyValid();
        String _log = "key seq is lelagal: " + seqlegal;
        if(!seqlegal)
        {
            // The request carries the device id, the current key sequence, two integer key
            // parameters and the DES key and IV from getKeySpec. The same keySpec object is handed
            // to UpdateCheckHandler with the callback.
            int keyseq = DesProxy.getKeySeq();

            String appid = DeviceUtil.getDeviceId(this.activity);
            KeyParams params = DesProxy.getKeyParams();
            int mod = params.getPrimary();
            int exp = params.getSecondary();

            KeySpec keySpec = DesProxy.getKeySpec();
            String des_key = keySpec.getKey();
            String des_iv = keySpec.getIv();

            try {
                PackageInfo info = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
                String client_version;
                // Same label choice as sendLoginRequest; a failed package lookup sends no request
                // at all.
                if ("com.fentenix.pay.mobile.iapppaysecservice".equals(info.packageName)) {
                    client_version = "AndroidService_3.2.10";
                }
                else {
                    this.isServicePackage = false;
                    client_version = "AndroidPlug_3.2.10";
                }
                ClientInfoRequest request = new ClientInfoRequest(appid, keyseq, mod, exp, des_key, des_iv, client_version);
                OrderService.getInstance().submitPassportKeyRequest(this.activity, request, new UpdateCheckHandler(this, callback, keySpec));
            } catch (PackageManager.NameNotFoundException ex) {
                toString();
            }
        }
        else
        {
            // A valid key skips the key exchange and logs in with doverify true.
            this.sendLoginRequest(callback, true);
        }
	}


}
