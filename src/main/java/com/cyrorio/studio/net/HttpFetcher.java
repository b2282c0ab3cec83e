/*
 * Performs a GET with 20-second connect and read timeouts and returns the body as a String, or
 * null when the response code is not 200 or the connection fails. fetch calls openStream, which
 * calls openConnection. On a cmwap network openConnection points the URL at a fixed gateway over
 * plain HTTP and names the real host in a header.
 */
package com.cyrorio.studio.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpFetcher 
{    
    Context context = null;
      
    public HttpFetcher() {}
    
    /**
     * An exception anywhere also yields null, including a null connection from openConnection, so
     * fetch cannot tell a server error from a network failure.
     */
    private static InputStream openStream(Context context,String url){
      try {
    	 // unescape HTML-escaped ampersands in the url
    	 if(url.indexOf("&amp;") != -1) {
    		 url = url.replaceAll("&amp;", "&");
    	 }
        HttpURLConnection srvConn = openConnection(context, url);
        srvConn.connect();
        int code = srvConn.getResponseCode();
        if (code == HttpURLConnection.HTTP_OK) {
          InputStream is = srvConn.getInputStream();
          return is;
        }
        else
        {
          return null;
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }
    
    private static HttpURLConnection openConnection(Context context,String urlStr)
    {
      boolean mobileNetwork = false;
      ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      // With no active network, netInfo is null and the URL is used unchanged.
      NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
      // cmwap connections are routed through the carrier's gateway, which speaks plain HTTP only
      if ((netInfo != null) && (netInfo.getExtraInfo() != null)) {
        mobileNetwork = netInfo.getExtraInfo().contains("cmwap");
      }
      try
      {
        HttpURLConnection connection = null;
        // Only the host prefix is swapped; the path and the signed query are kept as they are.
        String targetUrl = mobileNetwork ? urlStr.replace("https://rank.example", "http://10.0.0.172") : urlStr;
        URL url = new URL(targetUrl);
        connection = (HttpURLConnection)url.openConnection();
        connection.setDoInput(true);
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        if (mobileNetwork)
        {
          String targetHost = "rank.example";
          connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1; .NET CLR 2.0.50727)");
          connection.setRequestProperty("X-Online-Host", targetHost);
          connection.setRequestProperty("Accept", "*/*");
        }
        return connection;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      return null;
    }
    
    /**
     * Reads in 1024-byte chunks until read returns -1 and closes the stream in a finally block.
     * Decoding runs once on the whole buffer with the platform default charset, so a character
     * split across chunks is still decoded whole. An IOException from read reaches the caller.
     */
    public final  String fetch(Context context, String url)
    throws IOException {
      this.context = context;
      InputStream mInputStream = openStream(context, url);
      String data = null;
      if ((mInputStream != null)) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int srcLength = 0;
        byte[] bt = new byte[1024];
        try {
          do
          {
            srcLength = mInputStream.read(bt);
            if(srcLength != -1) { baos.write(bt, 0, srcLength); }
            else break;
          } while(true);
        } finally {
          mInputStream.close();
        }

        byte[] returnData = baos.toByteArray();
        data = new String(returnData);
      }
      return data;
    }
}
