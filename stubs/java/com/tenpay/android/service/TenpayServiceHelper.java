/* Stand-in for the Tenpay service helper (com.tenpay.android.service): the Tenpay service app is never installed here, so pay() is not reached. */
package com.tenpay.android.service;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import java.util.Map;

public class TenpayServiceHelper {
    public TenpayServiceHelper(Context context) {
    }

    public boolean isTenpayServiceInstalled() {
        return false;
    }

    public void installTenpayService() {
        Log.i("tenpay", "Tenpay service app not available");
    }

    public void pay(Map<String, String> params, Handler handler, int what) {
    }
}
