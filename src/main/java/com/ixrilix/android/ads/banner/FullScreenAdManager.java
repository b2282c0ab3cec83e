/*
 * Runs a full-screen ad as a singleton state machine. A worker loop in onThreadReady polls the
 * inherited state every 50 ms: it requests an ad, caches image creatives on disk or probes HTML5
 * URLs, then waits before the next request. Results come back as handler messages: 19 reports a
 * received ad, 18 a failure, 17 a display and 3 a refresh, and handleMessage turns 18 and 3 into
 * the ERefreshAd state. showFullScreenAd starts FullScreenAdActivity for a live ad, and the close,
 * end and click callbacks send tracking reports and mark the ad finished so the loop fetches a new
 * one.
 */
package com.ixrilix.android.ads.banner;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.ixrilix.android.ads.AdCallback;
import com.ixrilix.android.ads.AdConfig;
import com.ixrilix.android.ads.AdConstants;
import com.ixrilix.android.ads.AdDebugLog;
import com.ixrilix.android.ads.AdState;
import com.ixrilix.android.ads.AdType;
import com.ixrilix.android.ads.AdUtils;
import com.ixrilix.android.ads.TaskRunner;
import com.ixrilix.android.ads.TrackReporter;
import com.ixrilix.android.ads.views.FullScreenAdActivity;
import com.ixrilix.android.ads.views.FullScreenCallback;
import com.ixrilix.android.ads.views.WebAdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

public final class FullScreenAdManager extends AdLoader {
	/**
	 * Holds the current ad's URL and its finished flag. While it is non-null, unfinished and
	 * non-empty, EReceiveAd skips new requests and showFullScreenAd treats the ad as ready.
	 */
	ResponseBuffer adRequest;

	AdCallback adCallback;

	/**
	 * Maps a remote image URL to the absolute path of its downloaded copy. It is persisted to the
	 * private file "ixrilixFSImgs.fc" and any file in the image directory not listed here is
	 * deleted.
	 */
	private HashMap localImgPaths;

	/**
	 * Seconds ERefreshAd sleeps before requesting again: 1 after construction or a successful
	 * response, 30 after a failure message.
	 */
	private int refreshIntervalSec;

	/**
	 * Parameters keyed by argument name that loadAd takes out once, so a second call with the same
	 * name gets null.
	 */
	private HashMap pendingParams;

	/**
	 * Reset for each new response so that the started and impression tracks go out at most once
	 * per received ad, however often message 17 arrives.
	 */
	private boolean startedTrackSent;

	private boolean refreshPaused;

	private static FullScreenAdManager instance = null;

	private FullScreenAdManager(Context context) {
		super(context);
		this.localImgPaths = new HashMap();
		this.refreshIntervalSec = 1; // 刷新间隔1秒
		this.pendingParams = new HashMap();
		this.startedTrackSent = false;
		this.refreshPaused = false;
	}

	public static FullScreenAdManager getInstance() {
		return instance;
	}

	/**
	 * Only the first caller's context is kept; later calls return the same instance and ignore
	 * their argument, and the no-argument overload returns null until this has run.
	 */
	public static FullScreenAdManager getInstance(Context context) {
		if (instance == null)
			instance = new FullScreenAdManager(context);
		return instance;
	}

	/**
	 * Runs in the EGetImgMaterial state. The state is set back to EIdle first so the worker loop
	 * does not start the download again while this call runs.
	 */
	private void downloadFullScreenImg() {
		logger.log("++ onGetImgMaterial");
		setState(AdState.EIdle);
		InputStream input = null;
		FileOutputStream output = null;
		try {
			String urlStr = imageUrl.toString();
			// A URL already in the cache map skips the download and goes straight to the received
			// message below.
			if ((AdType.EAdNONE != this.adType)
					&& (!localImgPaths.containsKey(urlStr))) {
				try {
					logger
							.log(AdUtils.concat(
									"++ start to download FullScreen Img file",
									urlStr));
					File _file = new File(AdConstants.IMG_DIR);
					if (!_file.exists())
						_file.mkdirs();
					if (_file.exists()) {
						// download image
						input = this.storage.openStream(urlStr);
						// The copy goes to a new file named after the current time, e.g. a name
						// like "20240101120000fsImg.tmp", so an older cached image is not
						// overwritten.
						File temp = new File(_file, AdUtils.concat(AdUtils
								.timestamp("yyyyMMddHHmmss"), "fsImg.tmp"));
						if (temp.exists())
							temp.delete();
						try {
							output = new FileOutputStream(temp);
							byte[] buffer = new byte[16384];
							int len = 0;
							// Copies in 16 KB chunks until read returns -1 at end of stream.
							while ((len = input.read(buffer)) > 0) {
								output.write(buffer, 0, len);
							}
						} catch (Exception e) {
							// A partial file is deleted and the exception rethrown, so the failed
							// URL is never put into the cache map.
							if (temp.exists())
								temp.delete();
							throw e;
						} finally {
							storage.closeStream(input);
							AdUtils.closeQuietly(output);
						}
						// The mapping is written to disk straight away so a later load of the list
						// finds this file and deleteUnusedImgs keeps it.
						localImgPaths.put(urlStr, temp
								.getAbsolutePath());
						// 存到本地里去
						saveLocalFullScreenImgList();
					}
				} catch (Exception e) {
					String err = AdUtils.concat(
							"Failed to download FullScreen Img file, err = ",
							e.toString());
					logger.log(err); // 记录错误信息
					Log.e("IxriLixError", err);
					// no local image: the ad is not ready
					this.postMessage(18, err);
					return;
				}
				logger.log("++ load remote fullscreen img");
			}
			this.postMessage(19, "Received FullScreen Ad"); // 发送广告已下载
		} catch (Exception e) {
			String err = AdUtils.concat(
					"Failed to get fullscreen ad material, err = ",
					e.toString());
			this.postMessage(18, err);
			logger.log(err);
			Log.e("IxriLixError", err);
		} finally {
			logger.log(AdUtils.concat("-- onGetImgMaterial, AdModel = ",
					this.adType));
		}
	}

	/**
	 * Sends the impression report with event code "2" and the built parameters. The concatenated
	 * URL is only built for the log line, with ",0,0,0" inserted.
	 */
	private void sendFullScreenImpTrack() {
		logger.log("++ onSendFullScreenImpTrack");
		try {
			// send Impression Event report
			TrackReporter.send(rbUrl.toString(), "2", buildMaParams());
			String url = AdUtils.concat(rbUrl.toString(), "2", ",0,0,0",
					buildMaParams());
			logger.log(AdUtils.concat("send FullScreenImpTrack to ", url)); // 记录信息
		} catch (Exception e) {
			String err = AdUtils.concat(
					"Exceptions in onSendFullScreenImpTrack, err = ",
					e.toString());
			logger.log(err); // 记录错误信息
			Log.e("IxriLixError", err);
		} finally {
			// Runs in finally so the third-party impression URLs are sent even when the main
			// report fails.
			this.sendFullScreenThdImpTrack();
			logger.log("-- onSendFullScreenImpTrack");
		}
	}

	/**
	 * Drains eventList recursively from its last element. It replaces the ".time_span."
	 * placeholder with the current milliseconds, removes the URL and sends it, then calls itself
	 * in finally. For example, 3 URLs give 3 sends and a fourth call that finds the list empty.
	 * Recursion depth grows with the list size.
	 */
	private void sendFullScreenThdImpTrack() {
		setState(AdState.EIdle);
		int _len = eventList.size();
		logger.log(AdUtils.concat("++ onSendFullScreenThdImpTrack, Size of list is ",
				_len));
		if (_len > 0) {
			try {
				String url = (String) eventList.get(_len - 1);
				url = url.replace(".time_span.", String.valueOf(System.currentTimeMillis()));
				// Removing before sending means a URL whose send fails is still dropped, and the
				// recursion always ends.
				eventList.removeLast();
				TrackReporter.send(url);
				logger.log(AdUtils.concat("send FullScreenThdImpTrack to ", url)); // 记录信息
			} catch (Exception e) {
				String err = AdUtils.concat(
						"Failed to onSendFullScreenThdImpTrack, err = ",
						e.toString());
				logger.log(err); // 记录错误信息
				Log.e("IxriLixError", err);
			} finally {
				this.sendFullScreenThdImpTrack();
			}
		}
		logger.log("-- onSendFullScreenThdImpTrack");
	}

	/**
	 * Same last-to-first recursive drain as the impression sender, but over imageList, which holds
	 * the click tracking URLs saved from clickTrackUrl.
	 */
	private void sendFullScreenThdClkTrack() {
		int _len = imageList.size();
		logger.log(AdUtils.concat("++ onSendFullScreenThdClkTrack, Size of list is ",
				_len));
		if (_len > 0) {
			try {
				String url = (String) imageList.get(_len - 1);
				url = url.replace(".time_span.", String.valueOf(System.currentTimeMillis()));
				imageList.removeLast();
				TrackReporter.send(url);
				logger.log(AdUtils
						.concat("send FullScreenThdClkTrack to ", url)); // 记录信息
			} catch (Exception e) {
				String err = AdUtils.concat(
						"Failed to onSendFullScreenThdClkTrack, err = ",
						e.toString());
				logger.log(err); // 记录错误信息
				Log.e("IxriLixError", err);
			} finally {
				this.sendFullScreenThdClkTrack();
				logger.log("-- onSendFullScreenThdClkTrack");
			}
		}
	}

	/**
	 * Deletes every file in the image directory whose absolute path is not a value in the cache
	 * map. It must run only after the map has been loaded, or valid cached images would be
	 * removed.
	 */
	private void deleteUnusedImgs() {
		File f = new File(AdConstants.IMG_DIR);
		if (f.exists()) {
			File[] files = f.listFiles();
			for (int i = 0; i < files.length; ++i)
				if (!this.localImgPaths.containsValue(files[i].getAbsolutePath()))
					files[i].delete();
		}
	}

	/**
	 * Writes each entry as "url|||path" on its own line. This is the format the loader in
	 * EReceiveAd splits on "\n" and "|||". MODE_PRIVATE replaces the previous contents of the
	 * file.
	 */
	private void saveLocalFullScreenImgList() {
		logger.log("saveLocalFullScreenImgList");
		FileOutputStream fos = null;
		OutputStreamWriter osWriter = null;
		try {
			fos = this.context.openFileOutput("ixrilixFSImgs.fc",
					Context.MODE_PRIVATE);
			osWriter = new OutputStreamWriter(fos);
			Set set = this.localImgPaths.keySet();
			Iterator iter = set.iterator();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				String vle = (String) this.localImgPaths.get(key);
				osWriter.write(key);
				osWriter.write("|||");
				osWriter.write(vle);
				osWriter.write("\n");
			}
			osWriter.flush();
		} catch (Exception e) {
			logger.log(AdUtils.concat(
					"Exceptions in saveLocalFullScreenImgList, err = ",
					e.toString()));
		} finally {
			try {
				if (osWriter != null)
					osWriter.close();
				if (fos != null)
					fos.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Runs DelayTask and then ContextCallback through TaskRunner, and only when an ad callback is
	 * set.
	 */
	public final void loadAd(Context context, String argName) {
		Object params = null;
		if (this.pendingParams.containsKey(argName)) {
			params = this.pendingParams.get(argName);
			this.pendingParams.remove(argName);
		}
		if (this.adCallback != null)
			TaskRunner.execute(new DelayTask(this), new ContextCallback(this, context,
					params));
	}

	public final void showFullScreenAdImg(View parent, FullScreenCallback callback) {
		logger.log("++ showFullScreenAdImg");
		InputStream input = null;
		OutputStream output = null;
		// The cached file path is looked up by the current ad URL. It is null when the image was
		// never downloaded.
		String file_path = (String) this.localImgPaths.get(adRequest.getBuffer().toString());
		try {
			if (AdType.EAdJPG == this.adType)
				TaskRunner.execute(new TrackSender(this, file_path), new JpgShowTask(this, parent, callback));
			else if (AdType.EAdPNG == this.adType)
				TaskRunner.execute(new PngLoadTask(this, file_path), new PngShowTask(this, parent, callback));
			else if (AdType.EAdGIF == this.adType)
				TaskRunner.execute(new GifLoadTask(this, file_path), new GifShowTask(this, parent, callback));
			else if ((AdType.EAdHTML5 == this.adType) || (AdType.EAdIHTML5 == this.adType)) {
				WebAdView wb = (WebAdView) parent;
				String url = adRequest.getBuffer().toString();
				if (url.length() > 0) {
					// A "?1=1" dummy query is added when the URL has none, so the appended "&"
					// parameters stay valid. For example, "page.html" becomes
					// "page.html?1=1&sensor=1&display=android", and "page.html?id=5" becomes
					// "page.html?id=5&sensor=1&display=android". An empty URL is loaded unchanged.
					if (url.indexOf("?") == -1)
						url = url + "?1=1";

					url = url + "&sensor=1&display=android";
				}
				wb.loadUrl(url);
			} else {
				this.postMessage(18, "Invalidate mAdModel");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			AdUtils.closeInputQuietly(input);
			AdUtils.closeQuietly(output);
		}
		logger.log("-- showFullScreenAdImg");
	}

	@Override
	public final void onThreadReady(AdTask task) {
		while ((!this.stopped) && (!task.cancelled)) {
			InputStream is = null;
			switch (this.state) {
			case EIdle: {
				break;
			}
			case EReceiveAd: {
				logger.log("++ onReceiveFullScreenAd");
				// 只有当上一个广告已经过期了，才去请求新广告
				if ((adRequest == null) || (adRequest.isFinished())
						|| (adRequest.getBuffer().length() <= 0)) {
					// Leaves EReceiveAd before the network call so the loop does not send a second
					// request. Later steps or messages set the next state.
					setState(AdState.EIdle);
					try {
						String s;
						if (AdConfig.useCustomServer()) {
							s = this.buildRequestUrlAlt();
							if (s != null) {
								logger.log(AdUtils.concat("AdserverUrl:", s)); // 显示请求的adserver地址
								this.requestBuffer.toString();
								is = this.storage.requestStream(AdConstants.SERVER_URL, s);
							}
						} else {
							s = buildRequestUrl();
							logger.log(AdUtils.concat("AdserverUrl:", s)); // 显示请求的adserver地址
							this.requestBuffer.toString();
							is = this.storage.requestStream(
									"http://amob.acs86.com/a.htm", s);
						}
						parseResponse(is);
						if (imageUrl.length() > 0) {
							adRequest = new ResponseBuffer(this);
							adRequest.setBuffer(imageUrl);
						}
						// Image types go to the disk-cache path, and HTML5 types are probed with
						// an HTTP request. Any other type throws and ends up as failure message
						// 18.
						if ((AdType.EAdJPG != this.adType)
								&& (AdType.EAdPNG != this.adType)
								&& (AdType.EAdGIF != this.adType)) {
							if ((AdType.EAdHTML5 == this.adType)
									|| (AdType.EAdIHTML5 == this.adType)) {
								String url = imageUrl.toString();
								if ((url != null) && (!url.equals(""))) {
									try {
										URL adUrl = new URL(url);
										HttpURLConnection conn = (HttpURLConnection) adUrl.openConnection();
										int responseCode = conn.getResponseCode();
										conn.disconnect();
										// Only a 200 response counts as a received ad. Any other
										// code, or an exception while connecting, posts failure
										// message 18.
										if (responseCode != HttpURLConnection.HTTP_OK) {
											AdDebugLog.print("webView url is error");
											this.postMessage(18,
													"url is wrong");
										} else {
											this.postMessage(19, adUrl);
										}
									} catch (Exception e) {
										this.postMessage(18,
												"url is wrong");
									}
								} else {
									AdDebugLog.print("webView url is null");
									this.postMessage(18, "url is null");
								}
							} else {
								throw new Exception(
										"No ads meet the needs of targeting condition");
							}
						} else {
							logger.log("loadLocalFullScreenImgList");
							FileInputStream fis = null;
							InputStreamReader in = null;
							try {
								File file = this.context.getFileStreamPath("ixrilixFSImgs.fc");
								// The whole list file is read in one call into a buffer sized from
								// the file length.
								int length = (int) file.length();
								char[] contents = new char[length];
								fis = this.context.openFileInput("ixrilixFSImgs.fc");
								in = new InputStreamReader(fis);
								in.read(contents);
								String record = new String(contents);
								// The map is cleared only after the read succeeds, so a read
								// failure keeps the previous in-memory entries.
								this.localImgPaths.clear();
								String[] records = record.split("\n");
								for (String r : records) {
									int tag = r.indexOf("|||");
									String key = r.substring(0, tag);
									String value = r.substring(tag + 3);
									File f = new File(value);
									// Entries whose file is gone or whose name AdUtils marks as
									// ignored are dropped. The next download for that URL then
									// fetches it again.
									if ((f.exists())
											&& (!AdUtils.isIgnoredFile(f
													.getName())))
										this.localImgPaths.put(key, value);
								}
							} catch (Exception e) {
								logger.log(AdUtils
										.concat("Exceptions in loadLocalFullScreenImgList , err = ",
												e.toString()));
							} finally {
								try {
									if (in != null)
										in.close();
									if (fis != null)
										fis.close();
									// Runs in finally, after the map is rebuilt or kept, so
									// unlisted files are removed even when loading failed.
									this.deleteUnusedImgs();
								} catch (IOException e) {
									logger.log(AdUtils
											.concat("Exceptions in loadLocalBannerImgList , err = ",
													e.toString()));
								}
							}
							setState(AdState.EGetImgMaterial);
						}
						// Stores the click and impression tracking URLs in the lists that the
						// third-party click and impression senders later drain.
						AdUtils.saveList(this.clickTrackUrl.toString(), this.imageList);
						AdUtils.saveList(this.impressionUrl.toString(), this.eventList);
						this.refreshIntervalSec = 1;
						this.startedTrackSent = false;
					} catch (Exception e) {
						String err = AdUtils.concat("Exceptions in onReceiveFullScreenAd, err = " + "No ads meet the needs of targeting condition");
						this.postMessage(18, err);
						logger.log(err + "=" + e.toString());
						AdDebugLog.print("onReceiveAd error =" + e.toString());
						Log.e("IxriLixError", err);
						// Leaves the switch after a failure. Message 18 then sets a 30-second
						// interval and the ERefreshAd state.
						break;
					} finally {
						this.storage.closeStream(is); // 关闭返回数据流
						logger.log("-- onReceiveFullScreenAd");
					}
				}
				break;
			}
			case EGetImgMaterial: {
				this.downloadFullScreenImg();
				break;
			}
			case ERefreshAd: {
				if (!this.refreshPaused)
					this.stopRequest();
				logger.log("++ onRefreshAd");
				try {
					long delay = this.refreshIntervalSec;
					delay *= 1000;
					// Waits refreshIntervalSec seconds, e.g. 1 s gives 1000 ms and 30 s gives
					// 30000 ms. Then EReceiveAd is set in finally even if the sleep is
					// interrupted.
					Thread.sleep(delay);
				} catch (InterruptedException e) {
				} finally {
					setState(AdState.EReceiveAd);
				}
				logger.log("-- onRefreshAd");
				break;
			}
			default:
				break;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}

	public final void resumeAdRefresh() {
		this.refreshPaused = false;
		this.startRequest();
	}

	public final void showFullScreenAd() {
		if (this.logger != null) {
			logger.log(AdUtils.concat("++ showFullScreenAd arg =", ""));
		}
		// A fresh random name is used both as the activity extra and for loadAd, so in practice
		// loadAd finds no pending params for it and passes null.
		String str = UUID.randomUUID().toString();
		try {
			if ((this.adRequest != null) && (!this.adRequest.isFinished())
					&& (this.adRequest.getBuffer().toString().length() > 0)) {
				if ((this.adType == AdType.EAdHTML5) || (this.adType == AdType.EAdIHTML5)) {
					Intent intent = new Intent();
					// The activity is started from a stored context that may not be an Activity,
					// which Android only allows with FLAG_ACTIVITY_NEW_TASK.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("ArgName", str);
					intent.putExtra("mAdType", this.creativeType.toString());
					intent.setClass(this.context, FullScreenAdActivity.class);
					this.context.startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("ArgName", str);
					intent.putExtra("mAdType", this.creativeType.toString());
					intent.setClass(this.context, FullScreenAdActivity.class);
					this.context.startActivity(intent);
				}
			} else {
				loadAd(this.context, str);
			}
		} catch (Exception e) {
			String err = AdUtils.concat("Exceptions in onReceiveFullScreenAd, err = ", e.toString());
			this.postMessage(18, err);
			logger.log(err);
			Log.e("IxriLixError", err);
		}
		if (this.logger != null)
			logger.log(AdUtils.concat("-- showFullScreenAd arg =", ""));
	}

	public final void onFullScreenAdEnded() {
		logger.log("++ onFullScreenAdEnded");

		logger.log("++ onSendFullScreenEndedTrack");
		// The state is set to EIdle before the end report and stays there until message 3 sets
		// ERefreshAd.
		setState(AdState.EIdle);
		try {
			// Sends the end report with event code "212".
			TrackReporter.send(rbUrl.toString(), "212", buildMaParams());
			String url = AdUtils.concat(rbUrl.toString(), "212", ",0,0,0",
					buildMaParams());

			logger
					.log(AdUtils.concat("send FullScreenEndedTrack to ", url));
		} catch (Exception e) {
			String err = AdUtils.concat(
					"Exceptions in onSendFullScreenEndedTrack, err = ",
					e.toString());
			logger.log(err); // 记录错误信息
			Log.e("IxriLixError", err);
		} finally {
			logger.log("-- onSendFullScreenEndedTrack");
		}

		// Marking the ad finished is what lets the next EReceiveAd pass request a new ad.
		if (this.adRequest != null)
			this.adRequest.markFinished();

		this.postMessage(3, "RefreshAd");
		logger.log("-- onFullScreenAdEnded");
	}

	@Override
	protected final void resetSpaceParams() {
		this.requestBuffer.setLength(0);
		this.requestBuffer.append(AdConfig.getBaseParams());
	}

	@Override
	protected final String getFcCode() {
		return this.readFcParams("ixrilixFSFC.fc");
	}

	@Override
	public final void onPrepare() {
		this.postMessage(17, "Displayd FullScreen Ad");
	}

	@Override
	public final void onResume() {
		logger.log("++ onClickFullScreenAd");
		logger.log("++ open " + this.clickUrl + " with browser");
		// 打开超链接
		this.openInBrowser(this.clickUrl.toString());
		logger.log("-- open browser");
		this.sendFullScreenThdClkTrack();
		logger.log("-- onClickFullScreenAd");
	}

	@Override
	public final boolean handleMessage(Message message) {
		switch (message.what) {
		case 18: {
			if (listener != null)
				try {
					this.listener.onFailedToReceiveFullScreenAd();
				} catch (Exception e) {
					logger.log(e.toString());
				}
			this.adReady = false;
			// Failure case: clears the ready flag, sets a 30-second refresh wait, then falls into
			// the refresh case.
			this.refreshIntervalSec = 30;
		}
		// falls through to schedule a refresh
		case 3: {
			this.setState(AdState.ERefreshAd);
			break;
		}
		case 17: {
			if (listener != null)
				try {
					listener.onDisplayFullScreenAd();
				} catch (Exception e) {
					logger.log(e.toString());
				}

			// The started report (code "210"), the main impression report and the queued
			// third-party impressions are sent only for the first display after each response.
			if (!startedTrackSent) {
				logger.log("++ onSendFullScreenStartedTrack");
				try {
					TrackReporter.send(rbUrl.toString(), "210",
							buildMaParams());
					String url = AdUtils.concat(rbUrl.toString(), "210",
							",0,0,0", buildMaParams());
					logger.log(AdUtils.concat(
							"send FullScreenStartedTrack to ", url));
				} catch (Exception e) {
					String err = AdUtils
							.concat("Exceptions in onSendFullScreenStartedTrack, err = ",
									e.toString());
					logger.log(err); // 记录错误信息
					Log.e("IxriLixError", err);
				} finally {
					this.sendFullScreenImpTrack();
					logger.log("-- onSendFullScreenStartedTrack");
				}
			}
			startedTrackSent = true;
			break;
		}
		case 19: {
			if (this.listener != null)
				try {
					this.listener.onReceiveFullScreenAd();
				} catch (Exception e) {
					logger.log(e.toString());
				}
			break;
		}
		default:
			break;
		}
		// Drops any other queued messages with the same code, so repeated posts of one event
		// collapse into this single handling.
		if (message != null)
			this.handler.removeMessages(message.what);
		return true;
	}

	public final void onClickCloseButton() {
		logger.log("++ onClickCloseButton");

		logger.log("++ onSendFullScreenCloseTrack");
		try {
			// Sends the close report with event code "211". The ad is then marked finished and a
			// refresh is posted, as when the ad ends.
			TrackReporter.send(rbUrl.toString(), "211", buildMaParams());
			String url = AdUtils.concat(rbUrl.toString(), "211", ",0,0,0",
					buildMaParams());
			logger.log(AdUtils.concat("send BtnClkTrack to ", url)); // 记录信息
		} catch (Exception e) {
			String err = AdUtils.concat(
					"Exceptions in onSendFullScreenCloseTrack, err = ",
					e.toString());
			logger.log(err); // 记录错误信息
			Log.e("IxriLixError", err);
		} finally {
			logger.log("-- onSendFullScreenCloseTrack");
		}

		if (this.adRequest != null)
			this.adRequest.markFinished();

		this.postMessage(3, "RefreshAd");
		logger.log("-- onClickCloseButton");
	}

	/**
	 * Parses the text in refreshTime as an integer. For example, "15" gives 15, while text that is
	 * not a number, or a parse exception, gives 0.
	 */
	public final int getStatusCode() {
		int code = 0;
		try {
			code = Integer.valueOf(this.refreshTime.toString());
		} catch (Exception e) {
			code = 0;
		}
		return code;
	}
}
