/*
 * Handles the version-check reply for PayController. A successful reply with a non-empty message
 * is read as AccountInfo. If it has a download URL and the controller is a service package,
 * updateType 0 or 1 shows PayController's update dialog, with flag false or true respectively.
 * Otherwise type 1 shows an alert whose confirm button runs SessionClickListener, while type 0 or
 * a missing URL goes straight on. Going straight on means handleAccountInfo when silent, or
 * passing the reply to the listener. Failure code 32768 clears the stored session and user_id and
 * restarts login; any other failure reports an EmptyResult with status -1.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.AlertDialog;

import com.fentenix.pay.mobile.protocol.response.AccountInfo;
import com.fentenix.pay.mobile.protocol.response.Response;
import com.fentenix.pay.mobile.iapppaysecservice.callback.ServiceListener;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SessionStore;

/**
 * <p>
 * 	软件版本更新查询回调
 * 
 * 
 */
final class UpdateCheckCallback implements ServiceListener {
	
	private final boolean silent;
	
	private final PayCallback listener;
	
	private PayController owner;
	
	UpdateCheckCallback(PayController owner, boolean silent, PayCallback listener) {
		this.owner = owner;
		this.silent = silent;
		this.listener = listener;
	}
	
	@Override
	public final void onComplete() {}
	
	@Override
	public final void onResult(Response response) {
		// A status 0 reply with a null or empty message falls into the failure branch below.
		if (response != null && response.status == 0 && response.message!=null && !"".equals(response.message)) {
			final AccountInfo resp = (AccountInfo)response;
			try {
				String url = resp.downloadUrl;
				if (url != null && !"".equals(url)) {
					int type = resp.updateType;
					if (type == 0 && owner.isServicePackage){
						PayController.showUpdateDialog(owner, url, ResourceUtil.getResId(
								owner.activity, "string", "pay_confirm_update"), false, this.listener, 
								resp, silent);
					} else if (type == 0) {
						if (silent) {
							PayController.handleAccountInfo(this.owner, resp, this.listener);
						} else {
							this.listener.onResult(resp);
						}
					} else if (type == 1) {
						if (owner.isServicePackage) {
							PayController.showUpdateDialog(owner, url, ResourceUtil.getResId(
									owner.activity, "string", "pay_confirm_update"), true, this.listener, 
									resp, silent);
						} else {
							AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
							builder.setTitle(ResourceUtil.getResId(owner.activity, "string", "pay_client_update"));
							builder.setIcon(ResourceUtil.getResId(owner.activity, "drawable", "pay_title_icon"));
							builder.setMessage(ResourceUtil.getResId(owner.activity, "string", "pay_is_overdue"));
							builder.setPositiveButton(ResourceUtil.getResId(owner.activity, "string", "pay_btn_sure"),
									new SessionClickListener(this, this.listener, resp));
							builder.show();
						}
					}					
				} else {
					if (silent) {
						PayController.handleAccountInfo(this.owner, resp, this.listener);
					} else {
						this.listener.onResult(resp);
					}					
				}
			} catch (Exception e) {
				// Any exception from the branches above is printed, and the listener receives no
				// result.
				e.printStackTrace();
			}		
		} else {
			if (response != null && response.code == 32768) { // 未登陆或会话超时
				SessionStore.getInstance().reset();			    
				SessionStore.getInstance().clear(owner.activity);
				this.owner.tmpKeyCache.remove("user_id");
				this.owner.verifyAndLogin(this.listener);
			} else {
				// With a null listener the failure is not reported at all.
				if (this.listener != null) {
					EmptyResult rsp = new EmptyResult(this);
					rsp.status = -1;
					this.listener.onResult(rsp);
				}
			}	
		}
	}
}
