/* Stand-in for the UnionPay UPOMP plug-in (com.unionpay.upomp.tbow): the members the payment SDK calls. */
package com.unionpay.upomp.tbow;

import android.app.Activity;
import android.os.Bundle;

/** The plug-in's pay activity: closes at once with no result. */
public class paymain extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
