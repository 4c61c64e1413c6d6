/*
 * Fetches a URL on a background thread and delivers the body to a Handler as a Message whose obj
 * is either raw bytes (type 2) or a trimmed String decoded with the configured charset. run first
 * checks for an active network, then tries HttpURLConnection; if that gives a non-200 status or
 * throws, it calls doAnotherGet on the same thread, which retries with Apache HttpClient. Set the
 * type and charset before calling startService, since run reads them on the new thread. Both
 * request paths may set the process-wide http.proxyHost and http.proxyPort system properties when
 * Wi-Fi is off and a default proxy host exists.
 */
package com.bf.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Proxy;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import com.jy.win.WinTestActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * 基于线程同步读取网络数据，type=1 返回字符串，type=2 返回字节数组
 */
public class HttpFrame implements Runnable{
    Properties systemProperties = null;
    /**
     * Charset name used to decode the body whenever type is not 2; an unknown name makes the
     * String constructor throw, which each request path catches.
     */
    String code = "UTF-8";
    /**
     * An empty path makes run return without sending any message.
     */
    String url_path = "";
    WinTestActivity activity;

    Handler handle;
    /**
     * 2 yields a byte[] body; any other value yields a String body.
     */
    int type;

    public HttpFrame(WinTestActivity activity, String url_path, int type, Handler h){
        this.activity = activity;
        this.url_path = url_path;
        handle = h;
        setType( type );
    }

    /**
     * Defaults to type 1, so the handler receives text.
     */
    public HttpFrame(WinTestActivity activity, String url_path, Handler h){
        this.activity = activity;
        this.url_path = url_path;
        handle = h;
        type = 1;
    }

    public void setType(int type ) {
        this.type = type;
    }

    public void setCode( String code ) {
        this.code = code;
    }

    public HttpFrame startService() {
        // Each call starts another thread running this same instance; the returned this allows
        // chaining from the constructor.
        new Thread( this ).start();
        return this;
    }

    @Override
    public void run() {
        if( url_path.length()  > 0 && handle != null) {

            boolean netStatus = false;
            ConnectivityManager cwjManager = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // netStatus stays false when there is no connectivity service or no active network, so
            // both cases take the failure branch.
            if( null != cwjManager && null != cwjManager.getActiveNetworkInfo() )
                netStatus = cwjManager.getActiveNetworkInfo().isAvailable();
            if( !netStatus ){
                Message msg = new Message();
                // This failure text is sent, unlike the request failures below; with type 2 the
                // handler can tell it apart from a body because it is a String rather than a
                // byte[].
                msg.obj = "读取失败cause:netsataus";
                handle.sendMessage(msg);
                return;

            }

            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;
            boolean isWAP = false;
            // Created outside the try so the finally block can inspect msg.obj to decide whether
            // to send it.
            Message msg = new Message();
            try {

                URL url = new URL(url_path);
                // Runs before openConnection so any proxy properties are already in place when the
                // connection is made.
                isWAP = checkApnForProxy(); //检测是否为wap
                HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                conn.setDoOutput(false);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                // This setter is static, so it turns off redirect following for every
                // HttpURLConnection later created in the process; for example a 302 reply is not
                // HTTP_OK and falls through to doAnotherGet.
                HttpURLConnection.setFollowRedirects(false);
                // getResponseCode sends the request and blocks for up to the 20000 ms connect and
                // read timeouts.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    bis = new BufferedInputStream(conn.getInputStream());

                    ByteArrayOutputStream byteos = new ByteArrayOutputStream();
                    int len = 0;
                    byte[] buf = new byte[1024];
                    // read returns -1 at end of stream, which ends the loop.
                    while((len = bis.read(buf)) > 0){
                        byteos.write(buf, 0, len);
                    }
                    byte[] content = byteos.toByteArray();
                    byteos.close();
                    bis.close();
                    if( type == 2)
                    {
                        msg.obj = content;
                    }
                    else {
                        // trim strips leading and trailing characters up to U+0020, such as spaces
                        // and line breaks.
                        String ret = new String(content, code ).trim();
                        msg.obj = ret;
                    }
                } else {
                    msg.obj = "读取异常";
                    // The marker text keeps finally from sending this message, so only
                    // doAnotherGet's own message can reach the handler; if both attempts fail, the
                    // handler gets nothing.
                    doAnotherGet();
                }
            } catch(Exception ex){
                ex.printStackTrace();
                msg.obj = "读取异常";
                doAnotherGet();
            } finally{
                if( String.valueOf(msg.obj).contentEquals("读取异常") == false ) {
                    handle.sendMessage(msg);
                }
                // These properties are process-wide, so they are removed only when this call's own
                // check set them.
                if(isWAP){
                    System.getProperties().remove("http.proxyHost");
                    System.getProperties().remove("http.proxyPort");
                }
                // Closing a stream that was already closed in the try block has no further effect.
                if( bis != null )
                    try {
                        bis.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                if(bos != null){
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Treats the connection as going through a proxy only when Wi-Fi is disabled and the default
     * proxy host is non-empty, and in that case installs that host and port as system properties.
     */
    private boolean checkApnForProxy(){
        WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        boolean isWAP=false;
        if(!wifiManager.isWifiEnabled())
        {
            //wifi for wap
            String proxHost = Proxy.getDefaultHost();
            isWAP = (proxHost==null||"".equals(proxHost)) ? false : true;
        }
        //非wifi联网并且是在wap环境下
        if(isWAP){
            //设置代理属性
            System.getProperties().setProperty("http.proxyHost" ,Proxy.getDefaultHost());
            System.getProperties().setProperty("http.proxyPort",  String.valueOf(Proxy.getDefaultPort()));
        }
        return isWAP;
    }

    /*
	 *  使用 apache 的 httpclient 重新请求
	 */
    private void doAnotherGet(){
        boolean isWAP = false;
        Message msg =  new Message();
        org.apache.http.client.HttpClient httpClient =new DefaultHttpClient();
        try {
            InputStream isContent = null;
            WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
            // Repeats the proxy detection from checkApnForProxy; these properties are not removed
            // in this method.
            if(!wifiManager.isWifiEnabled()){
                //wifi for wap
                String proxHost = Proxy.getDefaultHost();
                isWAP = (proxHost==null||"".equals(proxHost)) ? false : true;
            }
            //非wifi联网并且是在wap环境下
            if(isWAP){
                //设置代理属性
                System.getProperties().setProperty("http.proxyHost" ,Proxy.getDefaultHost());
                System.getProperties().setProperty("http.proxyPort",  String.valueOf(Proxy.getDefaultPort()));
            }
            // Both the connection and socket timeouts are 20000 ms, matching the first attempt.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 20000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 20000);
            HttpGet httpGet = new HttpGet(url_path);
            HttpResponse httpResponse = httpClient.execute(httpGet);

            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                org.apache.http.HttpEntity httpEntity  = httpResponse.getEntity();

                isContent = httpEntity.getContent();

                BufferedInputStream in = new BufferedInputStream(isContent);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                int i = 0;
                // Copies the entity one byte at a time through the buffered stream until -1
                // signals the end.
                while (  ( i = in.read() ) != -1  ){
                    byteArrayOutputStream.write(i);
                }

                byte[] sss = byteArrayOutputStream.toByteArray();

                in.read(sss);

                if( type == 2)
                {
                    msg.obj = sss;
                }
                else {
                    String ret = new  String(sss,code).trim();
                    msg.obj = ret;
                }


                byteArrayOutputStream.close();
                in.close();

                isContent.close();
            }else{
                // Marked as a failure so finally does not send it; the status code is passed to
                // UtilKit.pt along with the text.
                msg.obj = "读取异常";
                UtilKit.pt("读取异常,code=" + httpResponse.getStatusLine().getStatusCode());
            }



        } catch (Exception e) {
            e.printStackTrace();
            msg.obj = "读取异常";
        }   finally{
            // A body is sent only on a 200 reply; both failure cases leave the marker and send
            // nothing.
            if( String.valueOf(msg.obj).contentEquals("读取异常") == false ) {
                this.handle.sendMessage(msg);
            }
            // Shutting down the manager releases this client's connections, since a new client is
            // built on each call.
            ClientConnectionManager mgr = httpClient.getConnectionManager();
            mgr.shutdown();
        }

    }
}
