/*
 * Runs one PayRequest off the UI thread. It POSTs the request's JSON, parses the JSON reply into
 * the request's own Response handler, and saves any AppRespKey/AppModKey pair to the owner's
 * tmpKeyFile. A failure produces a timeout or error Response with status -1. Back on the UI
 * thread, the result replaces payRequest.handler and either goes to the callback or, for a network
 * failure while a live Activity is showing, to a sure/cancel dialog.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.response.Response;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import org.json.JSONObject;

/**
 * 把一个请求以 JSON 发往计费服务器 (POST BASE_URL + type + "/" + 请求类名), 按应答类的字段名解析应答.
 * 应答中的 AppRespKey/AppModKey (服务器下发的结果签名密钥) 存入 OrderService 的 tmpKeyFile.
 * 网络失败时 status 为 -1 并提示; 用户取消时为 -2.
 */
final class RequestTask extends AsyncTask<Void, Void, Response> {
    /**
     * The request URL is this base plus the request type, "/" and the request's simple class name,
     * for example base + "3/OrderRequest" for type 3.
     */
    static final String BASE_URL = "http://pay.example:8001/";
    /**
     * 15 seconds, applied separately to connecting and to reading.
     */
    private static final int TIMEOUT = 15000;
    private final OrderService owner;
    public PayRequest payRequest;

    RequestTask(OrderService owner, PayRequest payRequest) {
        this.owner = owner;
        this.payRequest = payRequest;
    }

    @Override
    protected void onPreExecute() {
        // This runs on the UI thread before doInBackground, so callback.onComplete fires before
        // any network work starts.
        if (payRequest.callback != null) {
            payRequest.callback.onComplete();
        }
    }

    @Override
    protected Response doInBackground(Void... params) {
        try {
            JSONObject reply = new JSONObject(post(BASE_URL + payRequest.type + "/" + payRequest.request.getClass().getSimpleName(),
                    payRequest.request.getJson().toString()));
            // The handler parses the reply itself, and that same object is returned as the result.
            payRequest.handler.parse(reply);
            // The keys are stored only when both are present and tmpKeyFile exists; a reply
            // carrying just one of them leaves the stored pair unchanged.
            if (owner.tmpKeyFile != null && reply.has("AppRespKey") && reply.has("AppModKey")) {
                owner.tmpKeyFile.put("AppRespKey", reply.getString("AppRespKey"));
                owner.tmpKeyFile.put("AppModKey", reply.getString("AppModKey"));
            }
            return payRequest.handler;
        } catch (SocketTimeoutException e) {
            // A timeout and any other failure get different Response types, but both leave this
            // method with status -1.
            return failed(new TaskTimeoutCallback(this), e);
        } catch (Exception e) {
            return failed(new TaskErrorCallback(this), e);
        }
    }

    private Response failed(Response r, Exception e) {
        Log.e("pay_sdk", "request " + payRequest.type + ": " + e);
        r.status = -1;
        // String.valueOf turns a null exception message into the text "null" rather than a null
        // field.
        r.message = String.valueOf(e.getMessage());
        return r;
    }

    static String post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Any status other than 200 becomes an IOException, which lands in the general error
            // branch.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // The body is read in 4 KB chunks until read returns -1.
            for (int n; (n = in.read(b)) > 0;) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } finally {
            // disconnect runs on every path, including failed writes and non-200 replies.
            conn.disconnect();
        }
    }

    @Override
    protected void onPostExecute(Response result) {
        // On failure, this swaps the error Response in for the original handler, so anything that
        // reads handler later sees the error.
        payRequest.handler = result;
        Context ctx = payRequest.context;
        // A network-error dialog appears only for status -1 in an Activity that is not finishing;
        // in that case the callback is not called here, and the dialog's listeners take over.
        if (result.status == -1 && ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
            new AlertDialog.Builder(ctx).setMessage(ResourceUtil.getId(ctx, "string", "pay_network_unconnent"))
                    .setCancelable(false)
                    .setPositiveButton(ResourceUtil.getId(ctx, "string", "pay_btn_sure"), new ConfirmClickListener(this))
                    .setNegativeButton(ResourceUtil.getId(ctx, "string", "pay_btn_cancel"), new CancelClickListener(this))
                    .show();
        } else if (payRequest.callback != null) {
            payRequest.callback.onResult(result);
        }
    }
}
