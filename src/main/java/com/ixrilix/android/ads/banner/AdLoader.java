/*
 * Implements the shared core of a banner ad loader. It builds an ad request query string from
 * device, location, size and config values, runs the request on an AdTask thread started by
 * startRequest, and parses the gzip-compressed JSON reply into reusable StringBuffer fields that
 * subclasses read. A Handler bound to this object delivers messages queued by postMessage to the
 * subclass's handleMessage on the handler's thread. Static helpers POST to a location service for
 * a refresh time, a GPS flag and coordinates; these land in AdConstants and go out as lon/lat in
 * later requests. Click actions open the built-in AdBrowserView activity, the dialer or the SMS
 * composer.
 */
package com.ixrilix.android.ads.banner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixrilix.android.ads.IxriLixSdk;
import com.ixrilix.android.ads.AdConfig;
import com.ixrilix.android.ads.AdConstants;
import com.ixrilix.android.ads.AdDebugLog;
import com.ixrilix.android.ads.AdListener;
import com.ixrilix.android.ads.AdLogger;
import com.ixrilix.android.ads.AdState;
import com.ixrilix.android.ads.AdStorage;
import com.ixrilix.android.ads.AdType;
import com.ixrilix.android.ads.AdUtils;
import com.ixrilix.android.ads.Gender;
import com.ixrilix.android.ads.LocationInfo;
import com.ixrilix.android.ads.views.AdBrowserView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract and declared as Handler.Callback without defining handleMessage, so a concrete subclass
 * supplies it; the handler built in the constructor passes messages to that method.
 */
public abstract class AdLoader implements Handler.Callback {

    protected final String timeSpanTag = ".time_span.";

    protected Context context;
    protected AdLogger logger;

    /**
     * Static, so every loader instance shares one listener and setListener replaces it for all of
     * them.
     */
    protected static AdListener listener = null;
    
    /**
     * Created in the constructor, so it dispatches on the looper of whichever thread constructed
     * the loader.
     */
    protected Handler handler;
    /**
     * Reset to EReceiveAd by the constructor, and by startRequest when a request thread is already
     * running.
     */
    protected AdState state;

    /**
     * Worker started by startRequest; stopRequest flags it cancelled and drops this reference.
     */
    protected AdTask requestThread;
    protected AdType adType;

    protected StringBuffer version;
    
    /**
     * Per-ad values filled by parseResponse from the reply's JSON keys and emptied by resetBuffers
     * before each parse, so a missing key leaves an empty buffer rather than the previous ad's
     * value.
     */
    protected StringBuffer creativeType;
    protected StringBuffer clickUrl;
    protected StringBuffer rbUrl;
    protected StringBuffer impressionUrl;
    protected StringBuffer clickTrackUrl;
    protected StringBuffer fcValue;
    protected StringBuffer refreshTime;
    /**
     * resetBuffers does not clear adSpaceId and spaceCount, and parseResponse does not fill them,
     * so any value set elsewhere survives across responses.
     */
    protected StringBuffer adSpaceId;
    protected StringBuffer spaceCount;
    protected StringBuffer spaceType;
    protected StringBuffer imageUrl;
    protected StringBuffer text;
    
    /**
     * Filled only from the optional "btn" sub-object of the reply; when it is absent all of these
     * stay empty after resetBuffers.
     */
    protected StringBuffer buttonType;
    protected StringBuffer buttonX;
    protected StringBuffer buttonY;
    protected StringBuffer buttonWidth;
    protected StringBuffer buttonHeight;
    protected StringBuffer clickLinkUrl;
    protected StringBuffer downloadUrl;
    protected StringBuffer smsNumber;
    protected StringBuffer smsContent;
    protected StringBuffer callNumber;
    
    /**
     * Cleared by resetBuffers and written to the debug dump, but parseResponse does not fill them.
     */
    protected StringBuffer fullScreenUrl;
    protected StringBuffer fullScreenClickUrl;
    protected StringBuffer fullScreenImpUrl;
    protected StringBuffer fullScreenClickTrack;
    
    /**
     * Filled from the reply keys vdu, st, et, ct and tsr respectively.
     */
    protected StringBuffer videoUrl;
    protected StringBuffer startTime;
    protected StringBuffer endTime;
    protected StringBuffer clickTime;
    protected StringBuffer timeSpan;
    
    /**
     * startRequest sets running to true; stopRequest sets stopped to true and running to false, so
     * a later startRequest creates a fresh worker.
     */
    protected boolean running;
    protected boolean stopped;

    /**
     * Filled by initDeviceId and sent URL-encoded as muid and ut in the request.
     */
    protected StringBuffer deviceId;
    protected StringBuffer deviceIdType;
    protected StringBuffer userAgent;
    protected StringBuffer phoneModel;
    /**
     * Rebuilt from AdConfig.getSpaceParams by resetSpaceParams at the start of each request build
     * and inserted into sp without URL-encoding.
     */
    protected StringBuffer spaceParams;

    /**
     * Both are cleared by startRequest and stopRequest so a new run never starts with the previous
     * run's outcome.
     */
    protected boolean adReady = false;
    protected boolean adFailed = false;
    /**
     * Raw lists emptied together with the other per-ad buffers in resetBuffers.
     */
    protected LinkedList imageList;
    protected LinkedList eventList;
    protected LinkedList trackList;
    protected AdStorage storage = null;
    /**
     * Set by requestLbsConfig from the "gps" field; reportLocation uses it to pick which location
     * thread to start.
     */
    protected boolean gpsEnabled = false;

    /**
     * Sent as aw and ah; nothing in this class changes them from 0, so requests carry "aw=0&ah=0"
     * unless a subclass assigns them.
     */
    private int adWidth = 0;
    private int adHeight = 0;
    
    /**
     * Sends a form-encoded POST of type, json and lct to a test or production endpoint chosen by
     * AdConfig.isTestServer. It returns the response body stream only on HTTP 200 and null for any
     * other status or any exception, including a null json or lct, so callers treat null as "no
     * data" and own closing the returned stream.
     */
    static InputStream postLbsRequest(int type, String json, String lct) {
        InputStream content = null;
        HttpURLConnection conn;

        try {
            URL url;
            byte[] body;
            
            int responseCode;
            
            if (AdConfig.isTestServer()) {
                url = new URL("http://192.168.27.232:9200/lbs.htm");
            } else {
                url = new URL("https://lbs.example/lbs.htm");
            }

            conn =(HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");

            // json and lct are URL-encoded so '&' or '=' inside them cannot split the form fields;
            // for example type 2 with empty json and lct yields the body "type=2&json=&lct=".
            body = String.format("type=%s&json=%s&lct=%s", 
                    String.valueOf(type), URLEncoder.encode(json, "utf-8"),
                    URLEncoder.encode(lct, "utf-8")).getBytes("utf-8");

            // Asks the server to close the connection after this reply instead of keeping it
            // alive.
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("Charset", "UTF-8");
            OutputStream outStream = conn.getOutputStream();
            outStream.write(body);
            outStream.close();

            // getResponseCode sends the request and blocks until the status arrives; Android
            // rejects such network calls on the main thread.
            responseCode = conn.getResponseCode();
            if (HttpURLConnection.HTTP_OK == responseCode) {
                content = conn.getInputStream();
            } else {
                content = null;
            }
        } catch (Exception e) {
            content = null;
        }

        return content;
    }
    
    /**
     * Returns "" when the object is null, the field is missing or it cannot be read, so
     * parseResponse can append the result directly. org.json's getString turns a number into text,
     * so rt 30 becomes "30".
     */
    private static String getJsonString(JSONObject jsonObj, String fieldName) {
        String str = "";
        try {
            if (jsonObj != null) {
                str = jsonObj.getString(fieldName);
            }
        } catch (Exception e) {
            str = "";
        } 
        return str;
    }

    // 设置设备ID及其类型
    static void initDeviceId(AdLoader loader) {
        String id = AdUtils.getDeviceId(loader.context);
        if (id != null) {
            loader.deviceId.setLength(0);
            loader.deviceId.append(id);
            loader.deviceIdType.setLength(0);
            loader.deviceIdType.append(2);
        } else {
            String fallbackId = AdUtils.getFallbackDeviceId(loader.context);
            if (fallbackId != null) {
                loader.deviceId.setLength(0);
                loader.deviceId.append(fallbackId);
                loader.deviceIdType.setLength(0);
                loader.deviceIdType.append(0);
            } else {
                loader.deviceId.setLength(0);
                loader.deviceIdType.setLength(0);
                loader.deviceIdType.append(0);
            }
        }
    }

    /**
     * With gpsEnabled it starts an LbsLocationThread and also calls requestLbsLocation on the
     * calling thread with the info's JSON, which blocks until the POST completes. Without it, only
     * a LocationThread is started.
     */
    static void reportLocation(AdLoader loader, LocationInfo info) {
        if (loader.gpsEnabled) {
            new LbsLocationThread(loader, info).start();
            String json = info.toJson();
            requestLbsLocation(info.lct, json);
        } else {
            new LocationThread(loader, info).start();
        }
    }
    
    public static void setListener(AdListener l) {
        listener = l;
    }
    
    /**
     * Inflates the whole gzip stream into memory in 1 KB chunks and returns a stream over the
     * bytes, so the network stream is fully consumed and closed here (closing the GZIPInputStream
     * closes the wrapped stream). Input that is not gzip throws an IOException from the
     * GZIPInputStream constructor.
     */
    private static InputStream gunzipStream(InputStream in) throws IOException {

        GZIPInputStream gzIn = new GZIPInputStream(in);
        byte[] buf = new byte[1024];
        int bytes_read = 0;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        while ((bytes_read = gzIn.read(buf)) != -1) {
            byteArrayOutputStream.write(buf, 0, bytes_read);
        }
        
        byte[] out = byteArrayOutputStream.toByteArray();
        ByteArrayInputStream baos = new ByteArrayInputStream(out);
        byteArrayOutputStream.flush();
        byteArrayOutputStream.close();
        gzIn.close();
        
        return new DataInputStream(baos);
    }

    /**
     * Returns null when the field is missing or not an object; parseResponse uses that null to
     * skip the button fields.
     */
    private static JSONObject getJsonObject(JSONObject jsonObj, String fieldName) {
        JSONObject obj = null;
        try {
            obj = jsonObj.getJSONObject(fieldName);
        } catch (JSONException e) {
            obj = null;
        }

        return obj;
    }

    // 向LBS服务器请求刷新时间及GPS设置
    static void requestLbsConfig(AdLoader loader) {
        JSONObject lbsJson = null;
        int defaultRefreshTime = AdConstants.defaultLbsRefreshTime;
        try {
            AdDebugLog.log("requestLbs type = 2");
            InputStream is = postLbsRequest(2, "", "");
            if (is == null) {
                return;
            }
            BufferedReader data = new BufferedReader(new InputStreamReader(is));
            StringBuffer stringBuffer = new StringBuffer();
            // Lines are joined without separators, which keeps JSON valid because line breaks
            // there are only whitespace.
            while (true) {
                String content = data.readLine();
                if (content == null) {
                    data.close();
                    AdDebugLog.log(stringBuffer.toString());
                    lbsJson = new JSONObject(stringBuffer.toString());
                    break;
                }
                stringBuffer.append(content);
            }
        } catch (Exception e) {
            AdDebugLog.log("getLbsRTJson异常，设置默认刷新时间");
            // Any read or parse failure leaves the global refresh time at its default.
            AdConstants.lbsRefreshTime = AdConstants.defaultLbsRefreshTime;
            e.printStackTrace();
        }
        try {
            // org.json's getInt also accepts a numeric string, so "rt":"60" and "rt":60 both give
            // 60.
            if (lbsJson.has("rt")) {
                AdConstants.lbsRefreshTime = lbsJson.getInt("rt");
                AdDebugLog.log("getLbsRTJson rt = " + AdConstants.lbsRefreshTime);
            }
        } catch (Exception e) {
            AdDebugLog.log("getLbsRTJson异常，设置默认刷新时间");
            AdConstants.lbsRefreshTime = AdConstants.defaultLbsRefreshTime;
            e.printStackTrace();
        }
        try {
            if (lbsJson.has("gps")) {
                // A value of 0 enables GPS-based lookup and any other number disables it; a
                // missing field keeps the current setting.
                if (lbsJson.getInt("gps") == 0) {
                    loader.gpsEnabled = true;
                } else {
                    loader.gpsEnabled = false;
                }
            }
            AdDebugLog.log(loader.gpsEnabled ? "是" : "不支持第三方服务");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a type-1 request carrying lct and the location JSON, then parses the reply. Only et 0
     * copies lon and lat into the global AdConstants coordinates that buildRequestUrl later sends.
     * A missing lon or lat keeps the previous value, et 1 is only logged, and other et values are
     * ignored. IO and JSON errors are logged and swallowed.
     */
    static void requestLbsLocation(String lct, String json) {
        InputStream is;
        BufferedReader data;
        StringBuffer stringBuffer;
        
        String content;
        String lbsRet;

        try {
            AdDebugLog.log("requestLbs type = 1");
            is = postLbsRequest(1, json, lct);
            if (is != null) {
                data = new BufferedReader(new InputStreamReader(is));
                stringBuffer = new StringBuffer();
                while (true) {
                    content = data.readLine();
                    if (content == null) {
                        break;
                    }
                    stringBuffer.append(content);
                }
                // Closing the reader also closes the connection stream returned by postLbsRequest.
                data.close();
                lbsRet = stringBuffer.toString();
                AdDebugLog.log(stringBuffer.toString());
                JSONObject lbsJson = new JSONObject(lbsRet);

                if (lbsJson.has("et")) {

                    int et = lbsJson.getInt("et");

                    if (et == 0) {// LBS返回正常返回
                        if (lbsJson.has("lon")) {
                            double longitude = lbsJson.getDouble("lon");
                            AdConstants.longitude = longitude;
                        }
                        if (lbsJson.has("lat")) {
                            double latitude = lbsJson.getDouble("lat");
                            AdConstants.latitude = latitude;
                        }
                    } else if (et == 1) {// LBS返回异常
                        AdDebugLog.log("Lbs getLbsJson 异常");
                    }
                } else {
                    AdDebugLog.log("can't get lbsJson content from server");
                }
            }
        } catch (IOException e) {
            AdDebugLog.log("Lbs getLbsJson 异常");
            e.printStackTrace();
        } catch (JSONException e) {

            AdDebugLog.log("Lbs getLbsJson 异常");
            // JSON异常
            e.printStackTrace();
        }
    }

    public static AdListener getListener() {
        return listener;
    }
    
    /**
     * Starts every per-ad buffer empty, sets state to EReceiveAd and the type to EAdNONE, then
     * stores the MNC in the static AdConfig.mncParam shared by all loaders and initialises the
     * SDK. logger is not assigned here. Subclasses must set it before parseResponse, readFcParams
     * or buildRequestUrl run, because these call it directly.
     */
    public AdLoader(Context _context) {
        state = AdState.EReceiveAd;
        adType = AdType.EAdNONE;
        
        version = new StringBuffer();
        creativeType = new StringBuffer();
        clickUrl = new StringBuffer();
        rbUrl = new StringBuffer();
        impressionUrl = new StringBuffer();
        clickTrackUrl = new StringBuffer();
        fcValue = new StringBuffer();
        refreshTime = new StringBuffer();
        adSpaceId = new StringBuffer();
        spaceCount = new StringBuffer();
        spaceType = new StringBuffer();
        imageUrl = new StringBuffer();
        text = new StringBuffer();

        buttonType = new StringBuffer();
        buttonX = new StringBuffer();
        buttonY = new StringBuffer();
        buttonWidth = new StringBuffer();
        buttonHeight = new StringBuffer();
        clickLinkUrl = new StringBuffer();
        downloadUrl = new StringBuffer();
        smsNumber = new StringBuffer();
        smsContent = new StringBuffer();
        callNumber = new StringBuffer();

        fullScreenUrl = new StringBuffer();
        fullScreenClickUrl = new StringBuffer();
        fullScreenImpUrl = new StringBuffer();
        fullScreenClickTrack = new StringBuffer();

        videoUrl = new StringBuffer();
        startTime = new StringBuffer();
        endTime = new StringBuffer();
        clickTime = new StringBuffer();
        timeSpan = new StringBuffer();

        running = false;
        stopped = false;
        
        //设备ID
        deviceId = new StringBuffer();
        
        //设备ID类型
        deviceIdType = new StringBuffer();
        userAgent = new StringBuffer();
        phoneModel = new StringBuffer();
        spaceParams = new StringBuffer();
        imageList = new LinkedList();
        eventList = new LinkedList();
        trackList = new LinkedList();
        storage = new AdStorage(_context);
        context = _context;

        // Handler(Callback) binds to the current thread's Looper, so the loader must be
        // constructed on a thread that has one, such as the main thread.
        handler = new Handler(this);
        
        AdConfig.mncParam = AdUtils.getMncParam(context);
        IxriLixSdk.init(context);
    }

    @Override
    protected void finalize() {
        if (logger != null) {
            logger.stop();
            logger.release();
        }
    }
    
    // 读取广告请求的配置文件
    public static void loadTestConfig() {
        File file = new File(AdConstants.testConfigPath);
        if (file.exists()) {
            AdConfig.setTestMode(true);

            AdConfig.setDebugMode(true);

            AdConfig.enableLogging();

            try {
                FileInputStream fis = new FileInputStream(file);
                InputStreamReader isReader = new InputStreamReader(fis);
                // The buffer is sized from the file length and filled by a single read call.
                char[] buffer = new char[(int) file.length()];
                isReader.read(buffer);
                isReader.close();

                String lineSpliter, kvSpliter;

                lineSpliter = "\n";
                kvSpliter = ":";

                String str = new String(buffer);
                // Stripping carriage returns lets files with Windows line endings split cleanly on
                // "\n".
                str = str.replace("\r", "");
                
                String[] lines = str.split(lineSpliter);

                for (String line : lines) {
                    String key, value;
                    int kvPos;

                    kvPos = line.indexOf(kvSpliter.charAt(0));
                    if (kvPos < 0 || kvPos >= line.length()) {
                        continue;
                    }
                    
                    key = line.substring(0, kvPos);
                    value = line.substring(kvPos + 1);

                    if (key.equals("testurl")) {
                        AdConstants.testUrl = value.trim();
                    } else if (key.equals("bannerAdSpaceId")) {
                        AdConfig.setBannerAdSpaceId(value.trim());
                    } else if (key.equals("videoPreAdSpaceId")) {
                        AdConfig.setVideoPreAdSpaceId(value.trim());
                    } else if (key.equals("fullScreenAdSpaceId")) {
                        AdConfig.setFullScreenAdSpaceId(value.trim());
                    }
                }
            } catch (FileNotFoundException e) {

            } catch (IOException e) {

            }
        }
    }
    
    /**
     * Queues what and obj on the handler, so worker threads can hand results to handleMessage on
     * the handler's looper thread instead of touching the loader directly.
     */
    public final void postMessage(int msg, Object obj) {
        Message m = new Message();
        m.what = msg;
        m.obj = obj;
        
        handler.sendMessage(m);
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void onPrepare() {
    }

    /**
     * Empty hook for subclasses to override.
     */
    public void onResume() {
    }
    
    // 子类用来线程初始化一些变量和资源
    public void onThreadReady(AdTask t) {
    }
    
    /**
     * Only assigns the field; no handler message or listener call follows.
     */
    public final void setState(AdState s) {
        state = s;
    }
    
    /**
     * Called last by stopRequest, after the worker is flagged and the logger released.
     */
    protected void onStopped() {

    }

    // 获取FC代码段
    protected String getFcCode() {
        // The default sends an empty fc parameter; buildRequestUrl also blanks any code that
        // contains a space.
        return "";
    }

    // 重置成员变量
    protected void resetBuffers() {
        // Empties every per-ad field and list so values from the next reply are not appended to
        // the previous ad's. Device fields, spaceParams, adSpaceId and spaceCount are left alone.
        version.setLength(0);
        creativeType.setLength(0);

        imageUrl.setLength(0);
        clickUrl.setLength(0);
        rbUrl.setLength(0);
        impressionUrl.setLength(0);
        clickTrackUrl.setLength(0);
        fcValue.setLength(0);
        refreshTime.setLength(0);

        text.setLength(0);
        spaceType.setLength(0);

        imageList.clear();
        eventList.clear();
        trackList.clear();

        buttonType.setLength(0);
        buttonX.setLength(0);
        buttonY.setLength(0);
        buttonWidth.setLength(0);
        buttonHeight.setLength(0);
        clickLinkUrl.setLength(0);
        downloadUrl.setLength(0);
        smsNumber.setLength(0);
        smsContent.setLength(0);
        callNumber.setLength(0);

        fullScreenUrl.setLength(0);
        fullScreenClickUrl.setLength(0);
        fullScreenImpUrl.setLength(0);
        fullScreenClickTrack.setLength(0);

        videoUrl.setLength(0);
        startTime.setLength(0);
        endTime.setLength(0);
        clickTime.setLength(0);
        timeSpan.setLength(0);
    }
    
    /**
     * Expects a gzip-compressed UTF-8 JSON body. An empty body only logs and leaves the previous
     * ad's fields and adType as they were. Malformed JSON throws JSONException before resetBuffers
     * runs, which also preserves the old values. Otherwise it clears, refills, dumps the values to
     * the debug log and sets adType.
     */
    protected final void parseResponse(InputStream is) throws IOException, JSONException {
        InputStream isHJs;
        BufferedReader breader;
        String str;

        StringBuffer sb;
        
        JSONObject jobj;

        // 解析服务器返回的gzip压缩的JSON数据
        isHJs = gunzipStream(is);
        breader = new BufferedReader(new InputStreamReader(isHJs, "utf-8"));
        sb = new StringBuffer();

        while (true) {
            str = breader.readLine();
            if (str != null) {
                sb.append(str);
            } else {
                break;
            }
        }

        if (sb.length() == 0) {
            AdDebugLog.log("获得服务器返回模板长度为0");
        } else {

            AdDebugLog.log("获得服务器返回模板长度为" + sb.length());
            jobj = new JSONObject(sb.toString());

            resetBuffers();
            // For "img", "fs" and "html5" (any case) the imgt value replaces the type. For
            // example, type "img" with imgt "png" ends as EAdPNG, and type "html5" with no imgt
            // becomes "" and therefore EAdNONE, while "txt" or "ihtml5" keep their own type.
            creativeType.append(getJsonString(jobj, "type"));

            String imgtype = getJsonString(jobj, "imgt");

            // 类型是img,fs,html5时都采用imgt字段
            if (creativeType.toString().compareToIgnoreCase("img") == 0 || 
                    creativeType.toString().compareToIgnoreCase("fs") == 0 || 
                    creativeType.toString().compareToIgnoreCase("html5") == 0) {
                creativeType.setLength(0);
                creativeType.append(imgtype);
            }
            clickUrl.append(getJsonString(jobj, "cu"));
            rbUrl.append(getJsonString(jobj, "rbu"));
            impressionUrl.append(getJsonString(jobj, "itu"));
            clickTrackUrl.append(getJsonString(jobj, "ctu"));
            fcValue.append(getJsonString(jobj, "fc"));
            refreshTime.append(getJsonString(jobj, "rt"));

            imageUrl.append(getJsonString(jobj, "imgu"));
            AdDebugLog.log("img=" + imageUrl.toString());

            // Button data is optional; null from getJsonObject leaves every button buffer empty.
            JSONObject btnobj = getJsonObject(jobj, "btn");
            if (btnobj != null) {
                buttonType.append(getJsonString(btnobj, "type"));
                buttonX.append(getJsonString(btnobj, "x"));
                buttonY.append(getJsonString(btnobj, "y"));
                buttonWidth.append(getJsonString(btnobj, "w"));
                buttonHeight.append(getJsonString(btnobj, "h"));
                clickLinkUrl.append(getJsonString(btnobj, "curl"));
                downloadUrl.append(getJsonString(btnobj, "down"));
                smsNumber.append(getJsonString(btnobj, "smsn"));
                smsContent.append(getJsonString(btnobj, "smsc"));
                callNumber.append(getJsonString(btnobj, "call"));
            }

            videoUrl.append(getJsonString(jobj, "vdu"));
            startTime.append(getJsonString(jobj, "st"));
            // Here "et" is read from the ad reply, separate from the status field of the same name
            // in the location reply.
            endTime.append(getJsonString(jobj, "et"));
            clickTime.append(getJsonString(jobj, "ct"));
            timeSpan.append(getJsonString(jobj, "tsr"));

            // 以XML格式显示从服务器返回的内容
            logger.debug("Xml from Adserver:");
            logger.debug("<?xml version=\"1.0\"?>");
            logger.debug(AdUtils.concat("<ac ver=\"" ,version, "\">"));

            logger.debug(AdUtils.concat("    <type>" ,creativeType.toString(), "</type>"));
            logger.debug(AdUtils.concat("    <cu>" ,clickUrl.toString(), "</cu>"));
            logger.debug(AdUtils.concat("    <rbu>" ,rbUrl.toString(), "</rbu>"));
            logger.debug(AdUtils.concat("    <itu>" ,impressionUrl.toString(), "</itu>"));
            logger.debug(AdUtils.concat("    <ctu>" ,clickTrackUrl.toString(), "</ctu>"));
            logger.debug(AdUtils.concat("    <fc>" ,fcValue.toString(), "</fc>"));
            logger.debug(AdUtils.concat("    <rt>" ,refreshTime.toString(), "</rt>"));
            logger.debug(AdUtils.concat("    <sa>" ,adSpaceId.toString(), "</sa>"));
            logger.debug(AdUtils.concat("    <sc>" ,spaceCount.toString(), "</sc>"));
            logger.debug(AdUtils.concat("    <sptype>" ,spaceType.toString(), "</sptype>"));
            logger.debug(AdUtils.concat("    <txt>" ,text.toString(), "</txt>"));
            logger.debug(AdUtils.concat("    <img type=\"" ,creativeType.toString(), "\">", imageUrl.toString(), "</img>"));

            logger.debug("    <video type=\"\"></video>");

            logger.debug(AdUtils.concat("    <btn type=\"" ,buttonType + "\" x=\"", buttonX, "\" y=\"", buttonY , "\" w=\"", buttonWidth, "\" h=\"", buttonHeight, "\">"));
            logger.debug(AdUtils.concat("    <curl>" ,clickLinkUrl.toString(), "</curl>"));
            logger.debug(AdUtils.concat("    <down>" ,downloadUrl.toString(), "</down>"));
            logger.debug(AdUtils.concat("    <sms>" ,smsNumber.toString(), ":" + smsContent.toString(), "</sms>"));
            logger.debug(AdUtils.concat("    <call>" ,callNumber.toString(), "</call>"));
            logger.debug("    </btn>");

            logger.debug("    <fsad>");
            logger.debug(AdUtils.concat("    <fsurl>" ,fullScreenUrl.toString(), "</fsurl>"));
            logger.debug(AdUtils.concat("    <fscurl>" ,fullScreenClickUrl.toString(), "</fscurl>"));
            logger.debug(AdUtils.concat("    <fsimp>" ,fullScreenImpUrl.toString(), "</fsimp>"));
            logger.debug(AdUtils.concat("    <fsclk>" ,fullScreenClickTrack.toString(), "</fsclk>"));
            logger.debug("    </fsad>");

            logger.debug("</ac>");

            // 设置广告类型
            if (creativeType.toString().compareToIgnoreCase("txt") == 0) {
                adType = AdType.EAdTXT;
            } else if (creativeType.toString().compareToIgnoreCase("jpg") == 0) {
                adType = AdType.EAdJPG;
            } else if (creativeType.toString().compareToIgnoreCase("png") == 0) {
                adType = AdType.EAdPNG;
            } else if (creativeType.toString().compareToIgnoreCase("gif") == 0) {
                adType = AdType.EAdGIF;
            } else if (creativeType.toString().compareToIgnoreCase("html5") == 0) {
                adType = AdType.EAdHTML5;
            } else if (creativeType.toString().compareToIgnoreCase("ihtml5") == 0) {
                adType = AdType.EAdIHTML5;
            } else {
                adType = AdType.EAdNONE;
            }
        }
    }

    /**
     * Does nothing for an empty url or null context. Otherwise it records config as the current
     * BannerAd and opens AdBrowserView with the url, config.clickable as "istransparent" and
     * "isbanner" set. FLAG_ACTIVITY_NEW_TASK is needed because the context need not be an
     * Activity.
     */
    public final void openBrowser(String url, BannerAd config) {
        Intent intent;
        if (url.length() > 0 && context != null) {
            Uri uri = Uri.parse(url);

            BannerAd.setCurrent(config);

            intent = new Intent();

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("browserurl", uri.toString());
            intent.putExtra("istransparent", config.clickable);
            intent.putExtra("isbanner", true);
            intent.setClass(context, AdBrowserView.class);

            // 客户端跳转到内置的浏览器
            context.startActivity(intent);
        }
    }

    /**
     * Same launch as openBrowser without the banner extras and without changing the current
     * BannerAd.
     */
    public final void openInBrowser(String url) {
        if (url.length() > 0 && context != null) {
            Uri uri = Uri.parse(url);

            Intent intent;

            intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("browserurl", uri.toString());
            intent.setClass(context, AdBrowserView.class);

            // 客户端跳转到内置的浏览器
            context.startActivity(intent);
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user places the call.
     * Failures such as no app handling the intent are logged, not thrown.
     */
    public final void makeCall(String telno) {

        Intent intent;
        Uri uri;
        try {

            uri = Uri.parse("tel:" + telno);
            intent = new Intent(Intent.ACTION_DIAL, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Exception e) {
            String errstr;

            errstr = AdUtils.concat("Failed to makeCall, err = ", e);
            Log.e("BannerSdkError" , errstr);
        }
    }

    public final AdLogger getLogger() {
        return logger;
    }

    /**
     * The smsto: URI with ACTION_SENDTO opens a message composer with the body prefilled; nothing
     * is sent until the user confirms. Launch failures are only logged.
     */
    public final void sendSms(String phone, String content) {
        Intent intent;
        Uri uri;
        try {

            uri = Uri.parse("smsto:" + phone);
            intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("sms_body", content);
            context.startActivity(intent);
        } catch (Exception e) {
            String errstr;

            errstr = AdUtils.concat("Failed to sendSms, err = ", e);
            Log.e("BannerSdkError", errstr);
        }
    }
    
    /**
     * Reads the whole app-private file named fcFilename into a string, using a buffer sized from
     * the file length. A missing file or any read error returns null. Both streams are closed in
     * finally whether or not the read succeeded.
     */
    protected final String readFcParams(String fcFilename) {
        String fcValue = null;
        FileInputStream fis = null;
        InputStreamReader isReader = null;
        char[] buffer = null;
        
        try {
            File file = context.getFileStreamPath(fcFilename);
            buffer = new char[(int)file.length()];
            fis = context.openFileInput(fcFilename);
            isReader = new InputStreamReader(fis);
            
            isReader.read(buffer);
            fcValue = new String(buffer);
        } catch (Exception e) {
            logger.info(AdUtils.concat("Exceptions in getFcParams 1, err = ", e.toString()));
            fcValue = null;
        } finally {
            
            try {
                if (isReader != null) {
                    isReader.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e1) {
                logger.info(AdUtils.concat("Exceptions in getFcParams 2, err = ", e1.toString()));
            }
        }
        
        return fcValue;
    }

    /**
     * Refreshes spaceParams from AdConfig so each request uses the current space settings.
     */
    protected void resetSpaceParams() {
        spaceParams.setLength(0);
        spaceParams.append(AdConfig.getSpaceParams());
    }
    
    /**
     * Joins eight values with commas after URL-encoding each one, so commas inside a value become
     * %2C and cannot be taken as separators. It then encodes the whole list again and prefixes
     * "&ma=": a model "A B" becomes "A+B" and then "A%2BB". Gender EFemale gives "2" and anything
     * else "1". On any exception it returns "", so the request goes out without ma.
     */
    protected final String buildMaParams() {
        String maString = "";
        try {
            String maVersion, uId, uImeid, dcId;

            maVersion = AdUtils.concat("Android ", Build.VERSION.RELEASE);

            uId = URLEncoder.encode(AdConfig.getUserId(), "utf-8");
            uImeid = URLEncoder.encode(AdConfig.getUserImei(), "utf-8");
            dcId = URLEncoder.encode(AdConfig.getDcId(), "utf-8");

            String maParams = String.format("%s,%s,%s,%s,%s,%s,%s,%s",
                    URLEncoder.encode("2.6.2", "utf-8"), // sdk版本
                    URLEncoder.encode(maVersion, "utf-8"), // 手机平台
                    URLEncoder.encode(phoneModel.toString(), "utf-8"), // 手机型号
                    URLEncoder.encode(userAgent.toString(), "utf-8"), // user
                                                                        // agent
                    uId,
                    (AdConfig.getGender() == Gender.EFemale) ? "2" : "1", // 性别
                    uImeid,
                    dcId);
            maString = AdUtils.concat("&ma=", URLEncoder.encode(maParams, "utf-8"));
        } catch (Exception e) {
            String errstr;

            errstr = AdUtils.concat("Failed to getMaParams, err = ", e.toString());
            logger.info(errstr);
            Log.e("BannerSdkError", errstr);
        }

        return maString;
    }
    
    /**
     * Returns only the query string, starting at "pv=1&" and ending with the ma part. The fc code
     * is blanked if it contains a space, and spaceParams is refreshed first. spaceParams and fc
     * are inserted raw, while device, config, location, size, network and MNC values are
     * URL-encoded. For example, coordinates of 0.0 produce "lon=0.0&lat=0.0".
     */
    protected final String buildRequestUrl() throws UnsupportedEncodingException {
        String fcParams, sParams, maParams, url;

        fcParams = getFcCode();
        // A null code skips this check and is written by String.format as the text "null".
        if (fcParams != null) {
            if (fcParams.indexOf(" ") != -1) {
                fcParams = "";
            }
        }

        logger.info(AdUtils.concat("FC:", fcParams));
        resetSpaceParams();

        // 组装请求到服务器
        sParams = String.format("pv=1&"
                + "sp=%s,0,0,0,0,1,1,10&"
                + "ec=utf-8&"
                + "cb=%d&"
                + "fc=%s&"
                + "ts=1262152690.23&"
                + "stt=4&"
                + "mpid=100&"
                + "ut=%s&"
                + "muid=%s&"
                + "g=4&"
                + "an=%s&"
                + "ct=%s&"
                + "bn=%s&"// 手机品牌
                + "pad=0&"
                + "lon=%s&"// 用户所在的经度
                + "lat=%s&"// 用户所在的纬度
                + "aw=%s&"
                + "ah=%s&"
                + "net=%s&"
                + "mnc=%s&"
                + "tl=json", 
                spaceParams, Integer.valueOf(AdUtils.getCbParam()), fcParams,
                URLEncoder.encode(deviceIdType.toString(), "utf-8"), // ut
                URLEncoder.encode(deviceId.toString(), "utf-8"),// muid
                URLEncoder.encode(AdConfig.getAnParam().toString(), "utf-8"), // an
                URLEncoder.encode(AdConfig.getCtParam().toString(), "utf-8"),// ct
                URLEncoder.encode(Build.BRAND, "utf-8"),// bn
                URLEncoder.encode(String.valueOf(AdConstants.longitude).toString(), "utf-8"),// lon
                URLEncoder.encode(String.valueOf(AdConstants.latitude).toString(), "utf-8"),// lat
                URLEncoder.encode(String.valueOf(adWidth).toString(),"utf-8"), // aw
                URLEncoder.encode(String.valueOf(adHeight).toString(),"utf-8"), // ah
                URLEncoder.encode(AdUtils.getNetParam(context), "utf-8"), // net
                URLEncoder.encode(AdConfig.mncParam, "utf-8"));// mnc
        
        maParams = buildMaParams();
        url = AdUtils.concat(sParams, maParams);
        
        return url;
    }

    /**
     * Builds the query with the same parameters, order and encoding as buildRequestUrl, including
     * the fc blanking and the spaceParams refresh.
     */
    protected final String buildRequestUrlAlt() throws UnsupportedEncodingException {
        String fcParams, sParams, maParams, url;

        fcParams = getFcCode();
        if (fcParams != null) {
            if (fcParams.indexOf(" ") != -1) {
                fcParams = "";
            }
        }

        logger.info(AdUtils.concat("FC:", fcParams));
        resetSpaceParams();

        // 组装请求到服务器
        sParams = String.format("pv=1&"
                + "sp=%s,0,0,0,0,1,1,10&"
                + "ec=utf-8&"
                + "cb=%d&"
                + "fc=%s&"
                + "ts=1262152690.23&"
                + "stt=4&"
                + "mpid=100&"
                + "ut=%s&"
                + "muid=%s&"
                + "g=4&"
                + "an=%s&"
                + "ct=%s&"
                + "bn=%s&"// 手机品牌
                + "pad=0&"
                + "lon=%s&"// 用户所在的经度
                + "lat=%s&"// 用户所在的纬度
                + "aw=%s&"
                + "ah=%s&"
                + "net=%s&"
                + "mnc=%s&"
                + "tl=json",
                spaceParams, Integer.valueOf(AdUtils.getCbParam()), fcParams,
                URLEncoder.encode(deviceIdType.toString(), "utf-8"),// ut
                URLEncoder.encode(deviceId.toString(), "utf-8"),// muid
                URLEncoder.encode(AdConfig.getAnParam().toString(), "utf-8"),// an
                URLEncoder.encode(AdConfig.getCtParam().toString(), "utf-8"),// ct
                URLEncoder.encode(Build.BRAND, "utf-8"),// bn
                URLEncoder.encode(String.valueOf(AdConstants.longitude).toString(), "utf-8"),// lon
                URLEncoder.encode(String.valueOf(AdConstants.latitude).toString(), "utf-8"),// lat
                URLEncoder.encode(String.valueOf(adWidth).toString(), "utf-8"),// aw
                URLEncoder.encode(String.valueOf(adHeight).toString(), "utf-8"),// ah
                URLEncoder.encode(AdUtils.getNetParam(context), "utf-8"),// net
                URLEncoder.encode(AdConfig.mncParam, "utf-8"));// mnc

        maParams = buildMaParams();
        url = AdUtils.concat(sParams, maParams);
        
        return url;
    }

    // 以线程方式运行广告请求
    public final void startRequest() {
        long start, end;
        
        AdDebugLog.log(getClass().getSimpleName() + " start");
        start = System.currentTimeMillis();
        Log.v("time", "begin start time = " + start);
        if (running) {
            state = AdState.EReceiveAd;
        } else {
            stopped = false;
            adReady = false;
            adFailed = false;
            requestThread = new AdTask(this);
            requestThread.start();
            running = true;
            if (AdConfig.isDebugMode()) {
                // The debug log thread lives in static AdConstants fields, so one thread serves
                // all loaders and a new one starts only if none exists or it has not started.
                if (AdConstants.debugLogThread == null || !AdConstants.debugLogStarted) {
                    AdConstants.debugLogThread = new DebugLog(this);
                    AdConstants.debugLogThread.start();
                }
            }
            
            end = System.currentTimeMillis();
            Log.v("time", "begin end time = " + end);
            Log.v("time", "betwen time = " + (end-start));
        }
    }

    // 停止广告请求线程
    public final void stopRequest() {
        // Clears the flags and marks a live worker cancelled before dropping the reference; the
        // thread is neither interrupted nor joined. The logger is stopped and released, any
        // exception from this is swallowed, and onStopped always runs. A later startRequest starts
        // a new AdTask because running is now false.
        AdDebugLog.log(getClass().getSimpleName() + " stop");

        stopped = true;
        running = false;

        adReady = false;
        adFailed = false;

        try {
            // A worker that has already finished is left referenced and is not flagged.
            if (requestThread != null && requestThread.isAlive()) {
                requestThread.cancelled = true;
                requestThread = null;
            }
            if (logger != null) {
                logger.stop();
                logger.release();
            }
        } catch (Exception e) {

        }

        onStopped();
    }
}
