/*
 * Loads banner ads on a worker thread and shows them on the registered AdViews, switching on a
 * shared state field. onThreadReady polls that state every 50 ms. EReceiveAd requests and parses
 * an ad, EGetImgMaterial fetches and decodes the image, and ERefreshAd sleeps for the refresh
 * interval and then returns to EReceiveAd. Results go out through postMessage and come back in
 * handleMessage: 1 carries content to display, 2 a failure text, and 3 a refresh request.
 * Downloaded images are cached on disk under a URL-to-path map that is kept in a private file, and
 * third-party tracking URLs are split into lists and drained one entry at a time.
 */
package com.ixrilix.android.ads.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ixrilix.android.ads.AdConfig;
import com.ixrilix.android.ads.AdConstants;
import com.ixrilix.android.ads.AdDebugLog;
import com.ixrilix.android.ads.AdGifImage;
import com.ixrilix.android.ads.AdState;
import com.ixrilix.android.ads.AdStorage;
import com.ixrilix.android.ads.AdTracker;
import com.ixrilix.android.ads.AdType;
import com.ixrilix.android.ads.AdUtils;
import com.ixrilix.android.ads.views.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;

public final class BannerAd extends AdLoader
{
	/**
	 * Static reference set by setInstance and cleared to null by release.
	 */
	public static BannerAd instance = null;

	private long lastRefreshTime;
	/**
	 * Views that receive every displayed ad and listener callback; addView keeps out duplicates,
	 * and removing the last one stops requests.
	 */
	private LinkedList<AdView> adViews;
	/**
	 * Maps an image URL to the absolute path of its downloaded copy; written as "url|||path" lines
	 * by saveLocalImageList and read back, filtered, by loadLocalImageList.
	 */
	private HashMap<String, String> localImageCache;
	/**
	 * Pixel size of the last decoded image; while either value is 0, onTouchEvent uses an empty
	 * button rectangle.
	 */
	private int imageWidth;
	private int imageHeight;
	/**
	 * EReceiveAd sends a request only while enabled is true and paused, detached and bannerStopped
	 * are all false; otherwise the state is left unchanged and the check repeats on each poll.
	 */
	private boolean enabled;
	private boolean paused;
	private boolean bannerStopped;
	private boolean detached;
	/**
	 * Copied into paramBuilder by resetSpaceParams.
	 */
	private String adParams;
	/**
	 * Set after each parsed response: false when the space type is "0", true otherwise.
	 */
	public boolean clickable;

	/**
	 * Leaves adParams unset until setAdParams is called.
	 */
	public BannerAd(Context context)
	{
		super(context);

		lastRefreshTime = 0;
		adViews = new LinkedList<AdView>();
		localImageCache = new HashMap<String, String>();
		imageWidth = 0;
		imageHeight = 0;

		enabled = true;
		paused = false;
		bannerStopped = false;
		detached = false;

		clickable = true;
	}

	public BannerAd(Context context, String adParams)
	{
		super(context);

		lastRefreshTime = 0;
		adViews = new LinkedList<AdView>();
		localImageCache = new HashMap<String, String>();
		imageWidth = 0;
		imageHeight = 0;

		enabled = true;
		paused = false;
		bannerStopped = false;
		detached = false;

		this.adParams = adParams;

		clickable = true;
	}

	private void setImageSize(int width, int height)
	{
		this.imageWidth = width;
		this.imageHeight = height;
	}

	public static void setInstance(BannerAd bannerad)
	{
		instance = bannerad;
	}

	/**
	 * Copies the image at url into a timestamped file in the image cache directory, records and
	 * saves the URL-to-path entry, and returns a FileInputStream on that file so the caller reads
	 * from disk. If the directory still does not exist after mkdirs, the open network stream is
	 * returned as it is. On an exception it returns the network stream when nothing was written,
	 * otherwise it opens a new one.
	 */
	private InputStream downloadImage(String url)
	{
		InputStream objImgStream = null;

		boolean isSuccess = false;

		try
		{
			AdDebugLog.log("开始下载素材 ");
			AdLog.debug(AdUtils.concat("++ start to download Banner Img file", url));
			File fileDir = new File(AdConstants.imageCacheDir);
			if (!fileDir.exists())
			{
				fileDir.mkdirs();
			}
			objImgStream = storage.openUrlStream(url);

			if (fileDir.exists())
			{
				// The name is the current time to the second plus "bnImg.tmp"; any file already
				// holding that name is deleted first.
				File fileTemp = new File(fileDir, AdUtils.concat(AdUtils.formatCurrentTime("yyyyMMddHHmmss"), "bnImg.tmp"));
				if (fileTemp.exists())
				{
					fileTemp.delete();
				}

				FileOutputStream objOutputStream = null;
				try
				{
					objOutputStream = new FileOutputStream(fileTemp);
					byte[] objByteArray = new byte[16384];
					// Becomes true once at least one chunk is written; it decides whether the
					// network stream is closed in the finally block or after it.
					isSuccess = false;

					while (true)
					{
						int i = objImgStream.read(objByteArray);
						if (i <= 0)
						{
							break;
						}
						objOutputStream.write(objByteArray, 0, i);
						isSuccess = true;
					}
				}
				catch (Exception e)
				{
					AdDebugLog.log("异常1  downLoadAndSaveImg------------------>");
					e.printStackTrace();
					if (fileTemp.exists())
					{
						fileTemp.delete();
					}
					// Rethrown so the outer catch can fall back to returning a network stream.
					throw e;
				}
				finally
				{
					if (isSuccess)
					{
						storage.closeStream(objImgStream);
					}
					AdUtils.closeOutputStream(objOutputStream);
				}

				if (!isSuccess)
				{
					// an empty download: the network stream was left open above
					storage.closeStream(objImgStream);
				}
				// Recording the path and rewriting the list file let a later request for the same
				// URL read the disk copy instead of downloading.
				this.localImageCache.put(url, fileTemp.getAbsolutePath());
				saveLocalImageList();

				objImgStream = new FileInputStream(fileTemp.getAbsolutePath());
			}
		}

		catch (Exception e)
		{
			AdDebugLog.log("异常2 downLoadAndSaveImg------------------>");

			String err = AdUtils.concat("Failed to download Banner Img file, err = ", e.toString());
			AdLog.debug(err);

			Log.e("IxriLixError", err);

			// 未保存成功时直接返回已打开的网络流，否则重新下载
			if (!isSuccess && objImgStream != null)
			{
				return objImgStream;
			}
			return storage.openUrlStream(url);
		}

		catch (Error err)
		{
			if (isSuccess || objImgStream == null)
			{
				storage.openUrlStream(url);
			}
			throw err;
		}

		// A null stream at this point gets one more open attempt before it is returned.
		if (objImgStream == null)
		{
			objImgStream = storage.openUrlStream(url);
		}

		return objImgStream;
	}

	/**
	 * Gets the stream from the disk cache or from downloadImage. JPG and PNG are decoded to a
	 * Bitmap and GIF to an AdGifImage; the image size is stored for touch mapping, and message 1
	 * is posted with the object, or message 2 with a reason. TXT and NONE types read nothing.
	 */
	private void loadImageMaterial()
	{
		AdDebugLog.log("开始  得到素材onGetImgMaterial");
		AdLog.debug("++ onGetImgMaterial");
		// Moving to EIdle first stops the polling loop from calling this method again while the
		// image is being fetched.
		setState(AdState.EIdle);
		String url = null;
		InputStream stream = null;
		try
		{
			url = imageUrl.toString();

			if ((AdType.EAdNONE != adType) && (AdType.EAdTXT != adType))
			{
				if (!this.localImageCache.containsKey(url))
				{
					stream = downloadImage(url);
					AdLog.debug("++ load remote banner img");
				}
				else
				{
					stream = new FileInputStream(this.localImageCache.get(url));
					AdLog.debug("++ load local banner img");
				}
				// 设置图片大小
				if (AdType.EAdJPG == adType)
				{
					Bitmap bitmap = AdUtils.decodeBitmap(stream);
					if (bitmap != null)
					{
						setImageSize(bitmap.getWidth(), bitmap.getHeight());
						postMessage(1, bitmap);
					}
					else
					{
						postMessage(2, "JPG AdMaterial is null");
					}
				}
				else if (AdType.EAdPNG == adType)
				{
					Bitmap bitmap = AdUtils.decodeBitmap(stream);
					if (bitmap != null)
					{
						setImageSize(bitmap.getWidth(), bitmap.getHeight());
						postMessage(1, bitmap);
					}
					else
					{
						postMessage(2, "PNG AdMaterial is null");
					}
				}
				else if (AdType.EAdGIF == adType)
				{
					// A GIF is read fully into memory one byte at a time because AdGifImage.decode
					// takes the whole byte array.
					ByteArrayOutputStream os = new ByteArrayOutputStream();
					byte[] value = null;

					for (;;)
					{
						int data = stream.read();
						if (data == -1)
						{
							break;
						}
						os.write(data);
					}

					value = os.toByteArray();
					if (value != null)
					{
						AdGifImage gifImg = AdGifImage.decode(value);
						setImageSize(gifImg.getWidth(), gifImg.getHeight());
						postMessage(1, gifImg);
					}
					os.close();
				}
			}
		}
		catch (Exception e)
		{
			AdDebugLog.log("异常  onGetImgMaterial------------------>");

			String err = AdUtils.concat("Failed to get ad material, err = ", e.toString());
			if (err.contains("Null"))
			{
				err += 1;
			}
			postMessage(2, err);
			AdLog.debug(err);

			Log.e("IxriLixError", err);
		}
		finally
		{
			// The stream is closed on every path, whether it came from the network or the disk.
			storage.closeStream(stream);
			AdDebugLog.log("结束  得到素材onGetImgMaterial");
			AdLog.debug(AdUtils.concat("-- onGetImgMaterial, AdModel = ", adType));
		}
	}

	/**
	 * Sends the impression track (type "2") to rbUrl. The finally block always drains the
	 * third-party impression list, and that step can post the refresh message.
	 */
	private void sendImpressionTrack()
	{
		AdLog.debug("++ onSendImpTrack");
		try
		{
			AdTracker.sendTrack(rbUrl.toString(), "2", buildMaParams());
			AdLog.debug(AdUtils.concat("send ImpTrack to ", rbUrl.toString()));
		}
		catch (Exception e)
		{
			String err = AdUtils.concat("Exceptions in onSendImpTrack, err = ", e.toString());
			AdLog.debug(err);

			Log.e("IxriLixError", err);
		}
		finally
		{
			sendThirdImpTrack();
			AdLog.debug("-- onSendImpTrack");
		}
	}

	/**
	 * Takes the last URL, replaces ".time_span." with the current time in milliseconds, removes it
	 * and sends it. The method then recurses in finally, so every entry is attempted even if one
	 * fails. Only the call that finds the list empty posts message 3, and only when refresh is
	 * enabled; a list of two URLs gives three calls, and the third posts the refresh.
	 */
	private void sendThirdImpTrack()
	{
		int size = eventList.size();

		AdLog.debug(AdUtils.concat("++ onSendThdImpTrack, Size of list is ", size));

		if (size > 0)
		{
			try
			{
				String trackUrl = eventList.get(size - 1);
				trackUrl = trackUrl.replace(".time_span.", String.valueOf(System.currentTimeMillis()));
				// Removing the entry before sending keeps the list shrinking when the send throws,
				// so the recursion ends.
				eventList.removeLast();

				AdTracker.sendThirdPartyTrack(trackUrl);
				AdLog.debug(AdUtils.concat("send ThdImpTrack to ", trackUrl));
			}
			catch (Exception e)
			{
				String err = AdUtils.concat("Failed to onSendThdImpTrack, err = ", e.toString());
				AdLog.debug(err);

				Log.e("IxriLixError", err);
				AdDebugLog.log("异常 发送第三方印象数");
			}
			finally
			{
				sendThirdImpTrack();
			}
		}
		else if (AdConfig.refreshInterval != AdConfig.noRefreshInterval)
		{
			postMessage(3, "RefreshAd");
		}

		AdLog.debug("-- onSendThdImpTrack");
	}

	/**
	 * Drains imageList of click trackers from last to first with the same time substitution and
	 * recursion; unlike the impression drain it never posts a refresh.
	 */
	private void sendThirdClickTrack()
	{
		int size = imageList.size();

		AdLog.debug(AdUtils.concat("++ onSendThdClkTrack, Size of list is ", size));

		if (size > 0)
		{
			try
			{
				String trackUrl = imageList.get(size - 1);
				trackUrl = trackUrl.replace(".time_span.", String.valueOf(System.currentTimeMillis()));
				imageList.removeLast();

				AdTracker.sendThirdPartyTrack(trackUrl);
				AdLog.debug(AdUtils.concat("send ThdClkTrack to ", trackUrl));
			}
			catch (Exception e)
			{
				String err = AdUtils.concat("Failed to onSendThdClkTrack, err = ", e.toString());
				AdLog.debug(err);

				Log.e("IxriLixError", err);
			}
			finally
			{
				sendThirdClickTrack();
				AdLog.debug("-- onSendThdClkTrack");
			}
		}
	}

	/**
	 * Drains trackList of button-click trackers in the same way but sends each URL through
	 * AdStorage.requestUrl.
	 */
	private void sendBtnThirdClickTrack()
	{
		int size = trackList.size();

		AdLog.debug(AdUtils.concat("++ onSendBtnThdClkTrack, Size of list is ", size));
		if (size > 0)
		{
			try
			{
				String trackUrl = trackList.get(size - 1);
				trackUrl = trackUrl.replace(".time_span.", String.valueOf(System.currentTimeMillis()));
				trackList.removeLast();

				AdStorage.requestUrl(trackUrl);
				AdLog.debug(AdUtils.concat("send btnthdclktrack to ", trackUrl));
			}
			catch (Exception e)
			{
				String err = AdUtils.concat("Failed to onSendBtnThdClkTrack, err = ", e.toString());
				AdLog.debug(err);

				Log.e("IxriLixError", err);
			}
			finally
			{
				sendBtnThirdClickTrack();
				AdLog.debug("-- onSendBtnThdClkTrack");
			}
		}
	}

	/**
	 * 删除暂无用的图片文件
	 * 
	 */
	private void deleteUnusedImages()
	{
		// Any file in the cache directory whose absolute path is not a map value is deleted. It
		// runs from loadLocalImageList's finally block, so when the list file cannot be read, the
		// map as it stood decides what is kept.
		File fileDir = new File(AdConstants.imageCacheDir);
		if (fileDir.exists())
		{
			for (File file : fileDir.listFiles())
			{
				if (!this.localImageCache.containsValue(file.getAbsolutePath()))
				{
					file.delete();
				}
			}
		}
	}

	/**
	 * Reads the whole list file into a char buffer sized from the file length and splits it into
	 * lines. Each line is separated at "|||", and the map is rebuilt with only the entries whose
	 * file exists and is not judged stale by AdUtils.isStaleFile. Unlisted files are then deleted.
	 */
	private void loadLocalImageList()
	{
		AdLog.debug("loadLocalBannerImgList");
		FileInputStream fis = null;
		InputStreamReader isr = null;

		try
		{
			String fileName = "ixrilixBNImgs.fc";
			char[] buffer = new char[(int) context.getFileStreamPath(fileName).length()];
			fis = context.openFileInput(fileName);
			isr = new InputStreamReader(fis);
			isr.read(buffer);

			String result = new String(buffer);
			String[] items = null;

			// Cleared only after the file was opened and read, so a missing list file leaves the
			// previous entries in place.
			this.localImageCache.clear();
			items = result.split("\n");
			for (String item : items)
			{
				// For "u|||/c/a.tmp", index is 1, url is "u" and index + 3 skips the separator,
				// giving "/c/a.tmp"; split drops the trailing empty item left by the final
				// newline.
				int index = item.indexOf("|||");
				String url = item.substring(0, index);
				String filePath = item.substring(index + 3);

				File file = new File(filePath);
				if (file.exists() && !AdUtils.isStaleFile(file.getName()))
				{
					this.localImageCache.put(url, filePath);
				}
			}
		}
		catch (Exception e)
		{
			AdLog.debug(AdUtils.concat("Exceptions in loadLocalBannerImgList , err = ", e.toString()));
		}
		finally
		{
			try
			{
				if (isr != null)
				{
					isr.close();
				}
				if (fis != null)
				{
					fis.close();
				}

				// 删除未使用的图片
				deleteUnusedImages();
			}
			catch (IOException ioe)
			{
				AdLog.debug(AdUtils.concat("Exceptions in loadLocalBannerImgList , err = ", ioe.toString()));
			}
		}
	}

	/**
	 * Overwrites the list file in private mode with one "url|||path" line per map entry, the
	 * format loadLocalImageList parses; failures are only logged.
	 */
	private void saveLocalImageList()
	{
		AdLog.debug("saveLocalBannerImgList");
		FileOutputStream fos = null;
		OutputStreamWriter osr = null;

		try
		{
			String fileName = "ixrilixBNImgs.fc";
			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			osr = new OutputStreamWriter(fos);

			for (String key : this.localImageCache.keySet())
			{
				osr.write(key);
				osr.write("|||");
				osr.write(this.localImageCache.get(key));
				osr.write("\n");
			}
			osr.flush();
		}
		catch (Exception e)
		{
			AdLog.debug(AdUtils.concat("Exceptions in saveLocalBannerImgList, err = ", e.toString()));
		}
		finally
		{
			try
			{
				if (osr != null)
				{
					osr.close();
				}
				if (fos != null)
				{
					fos.close();
				}
			}
			catch (IOException ioe)
			{

			}
		}
	}

	/**
	 * Pauses only when none of the registered views is VISIBLE; an empty view list counts as zero
	 * and pauses. It never clears the flag; tryResume does that.
	 */
	public final void tryPause()
	{

		int count = 0;
		for (int i = 0; i < this.adViews.size(); i++)
		{
			if (this.adViews.get(i).getVisibility() == View.VISIBLE)
			{
				count++;
			}
		}
		if (count <= 0)
		{
			this.paused = true;
		}
		AdDebugLog.log("tryPause  mIsPaused-->" + this.paused);
	}

	@Override
	public final void onThreadReady(AdTask task)
	{
		while (!this.stopped && !task.cancelled)
		{
			switch (state)
			{
			case EReceiveAd:
				if (enabled && !paused && !detached && !bannerStopped)
				{
					InputStream objInputStream = null;
					AdDebugLog.log("开始接收 Time: " + AdDebugLog.currentTime());
					String targetUrl;

					AdDebugLog.log("开始 banner onReceiveAd ,本SDK版本号为2.6.2");

					AdLog.debug("++ onReceiveAd");
					// EIdle is set before the network work so the next poll does not start a
					// second request; the next state is set further down or by handleMessage.
					setState(AdState.EIdle);

					try
					{
						String params;

						// When buildRequestUrlAlt returns null, no request is posted and
						// parseResponse receives a null stream.
						if (AdConfig.useCustomServer())
						{
							params = buildRequestUrlAlt();
							targetUrl = AdConstants.adServerUrl;

							if (params != null)
							{
								AdDebugLog.log("请求地址-->" + targetUrl);
								AdLog.debug(AdUtils.concat("AdserverUrl:", targetUrl + "?" + params));

								// Refills paramBuilder with adParams after this request's
								// parameters have been built.
								resetSpaceParams();
								objInputStream = storage.postRequest(targetUrl, params);
							}
						}
						else
						{
							AdDebugLog.log("请求地址-->http://ads.example/a.htm");

							params = buildRequestUrl();
							targetUrl = "http://ads.example/a.htm";
							AdLog.debug(AdUtils.concat("AdserverUrl:", targetUrl + "?" + params));

							objInputStream = storage.postRequest(targetUrl, params);
						}

						parseResponse(objInputStream);

						if (this.spaceType.toString().equalsIgnoreCase("0"))
						{
							this.clickable = false;
						}
						else
						{
							this.clickable = true;
						}

						// The shared AdConfig.refreshInterval follows the response's refreshTime
						// unless it is fixed; a non-integer value falls back to the default.
						if (!AdConfig.refreshIntervalFixed)
						{
							try
							{
								AdConfig.refreshInterval = Integer.valueOf(this.refreshTime.toString());
							}
							catch (NumberFormatException e)
							{
								AdConfig.refreshInterval = AdConfig.defaultRefreshInterval;
							}
						}
						AdDebugLog.log("刷新时间为-->" + AdConfig.refreshInterval);

						// The trackers are listed before the ad is posted for display, which drains them
						AdUtils.splitToList(clickTrackUrl.toString(), imageList);
						AdUtils.splitToList(impressionUrl.toString(), eventList);
						AdUtils.splitToList(clickLinkUrl.toString(), trackList);

						// TXT posts its text at once, HTML5 types post their URL only after a
						// status check, and image types go on to EGetImgMaterial; any other type
						// throws into the catch, which posts a failure.
						if (AdType.EAdTXT == adType)
						{
							postMessage(1, this.text.toString());
						}
						else if ((AdType.EAdJPG != adType) && (AdType.EAdPNG != adType) && (AdType.EAdGIF != adType))
						{
							if ((AdType.EAdHTML5 == adType) || (AdType.EAdIHTML5 == adType))
							{

								targetUrl = this.imageUrl.toString();
								if ((targetUrl != null) && (!targetUrl.equals("")))
								{
									try
									{
										// The connection is opened only to read the status code;
										// any code but 200, a redirect for example, posts failure
										// message 2.
										URL url = new URL(targetUrl);
										HttpURLConnection conn = (HttpURLConnection) url.openConnection();
										int responseCode = conn.getResponseCode();
										conn.disconnect();

										if (responseCode != 200)
										{
											AdDebugLog.log("webView url is error");
											postMessage(2, "url is wrong");
										}
										else
										{
											postMessage(1, url);
										}
									}
									catch (Exception e)
									{
										postMessage(2, "url is wrong");
									}
								}
								else
								{
									AdDebugLog.log("webView url is null");
									postMessage(2, "url is null");
								}
							}
							else
							{
								String err = "No ads meet the needs of targeting condition";
								throw new Exception(err);
							}
						}
						else
						{
							// Reloading the list and pruning the cache directory before
							// EGetImgMaterial lets loadImageMaterial reuse a still-valid local
							// copy.
							loadLocalImageList();
							setState(AdState.EGetImgMaterial);
						}
					}
					catch (Exception e)
					{
						// The posted text is the same whatever the cause; the real exception goes
						// only to the debug logs.
						String err = AdUtils.concat("Exceptions in onReceiveAd, err = No ads meet the needs of targeting condition");
						postMessage(2, err);

						AdLog.debug(err + "=" + e.toString());

						Log.e("IxriLixError", err);
						AdDebugLog.log("onReceiveAd error =" + e.toString());
						resetBuffers();
					}
					finally
					{
						storage.closeStream(objInputStream);
						AdLog.debug("-- onReceiveAd");
						AdDebugLog.log("结束 banner onReceiveAd");
					}
				}
				break;
			case EGetImgMaterial:
				loadImageMaterial();
				break;
			case ERefreshAd:
				AdLog.debug("++ onRefreshAd");
				AdDebugLog.log("开始准备刷新banner");
				// 刷新间隔，单位为秒
				int delay = 30;
				try
				{
					try
					{
						delay = AdConfig.refreshInterval;
					}
					catch (Exception e)
					{
						delay = AdConfig.defaultRefreshInterval;
					}
					finally
					{
						// Sleeping in finally means the wait happens whichever value was chosen,
						// and an interruption simply ends it early.
						Thread.sleep(delay * 1000);
					}
				}
				catch (Exception e)
				{

				}
				finally
				{
					// Always returns to EReceiveAd, so the next poll asks for a new ad.
					setState(AdState.EReceiveAd);
					AdLog.debug(AdUtils.concat("-- onRefreshAd, delay = ", delay));
					AdDebugLog.log("结束准备刷新banner");
				}
				break;
			default:
				break;
			}

			try
			{
				// The 50 ms pause keeps the loop from spinning while the state is idle or the
				// request is gated.
				Thread.sleep(50L);
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	/*
	 * 将AdView加入轮播列表
	 */
	public final void addView(AdView adView)
	{
		// Null is ignored, and a view already in the list is not added twice, but it is still
		// bound back to this loader.
		if (adView == null)
		{
			return;
		}
		if (!this.adViews.contains(adView))
		{
			this.adViews.add(adView);
		}

		adView.setBannerAd(this);
	}

	/*
	 * 处理AdView上的触摸事件
	 */
	public final void onTouchEvent(AdView adview, MotionEvent motionevent)
	{
		// Button coordinates are percentages of the image, and the image is fitted into the view
		// keeping its aspect ratio. A tap inside the button rectangle sends the button track and
		// runs its action; a tap elsewhere, or on an ad with no button, goes to onClick.
		float sx = motionevent.getX();
		float sy = motionevent.getY();

		try
		{
			if (buttonType.length() > 0)
			{
				float bx = Float.valueOf(buttonX.toString()) / 100;
				float by = Float.valueOf(buttonY.toString()) / 100;
				float bw = Float.valueOf(buttonWidth.toString()) / 100;
				float bh = Float.valueOf(buttonHeight.toString()) / 100;

				Rect rect = null;

				if ((adview.getWidth() != 0) && (adview.getHeight() != 0) && (imageWidth != 0) && (imageHeight != 0))
				{
					int x = 0;
					int y = 0;
					int w = 0;
					int h = 0;

					// View 400x100 and image 200x100: 4.0 > 2.0, so h = 100, w = 200, x = 100 and
					// y = 0; with buttonX 50, left = 100 + 200 * 0.5 = 200.
					if ((adview.getWidth() * 1.0 / adview.getHeight()) > (imageWidth * 1.0 / imageHeight))
					{
						h = adview.getHeight();
						w = (int) Math.round(h * 1.0 / imageHeight * imageWidth);
						x = (int) Math.round((adview.getWidth() - w) / 2.0);
						y = 0;
					}
					else
					{
						w = adview.getWidth();
						h = (int) Math.round(w * 1.0 / imageWidth * imageHeight);
						x = 0;
						y = (int) Math.round((adview.getHeight() - h) / 2.0);
					}

					int left = x + Math.round(w * bx);
					int top = y + Math.round(h * by);
					int width = Math.round(w * bw);
					int heigth = Math.round(h * bh);

					rect = new Rect(left, top, (left + width), (top + heigth));
				}
				else
				{
					// An empty rectangle contains no point, so until the view and image sizes are
					// known every tap goes to onClick.
					rect = new Rect(0, 0, 0, 0);
				}

				if (rect.contains((int) sx, (int) sy))
				{
					AdLog.debug("++ onSendBtnClkTrack");
					try
					{
						AdTracker.sendTrack(this.rbUrl.toString(), "200", buildMaParams());
						String logUrl = AdUtils.concat(this.rbUrl, "200", ",0,0,0", buildMaParams());
						AdLog.debug(AdUtils.concat("send BtnClkTrack to ", logUrl));
					}
					catch (Exception e)
					{
						String err = AdUtils.concat("Exceptions in onSendBtnClkTrack, err = ", e.toString());
						AdLog.debug(err);

						Log.e("IxriLixError", err);
					}
					finally
					{
						// clickLinkUrl is split again because the earlier drain emptied trackList.
						AdUtils.splitToList(this.clickLinkUrl.toString(), trackList);
						sendBtnThirdClickTrack();
						AdLog.debug("-- onSendBtnClkTrack");
					}

					if (buttonType.toString().equalsIgnoreCase("down"))
					{
						AdLog.debug(AdUtils.concat("++ open ", this.downloadUrl, " with browser"));
						openInBrowser(this.downloadUrl.toString());
						AdLog.debug("-- open browser");
					}
					else if (buttonType.toString().equalsIgnoreCase("sms"))
					{
						// The SMS is sent only when the listener returns true; a missing listener
						// or a thrown exception leaves this false.
						boolean smsAllowed = false;
						try
						{
							smsAllowed = listener.OnRecvSms(adview, AdUtils.concat("SMS:", smsContent, " To:", smsNumber));
						}
						catch (Exception e)
						{
							AdLog.debug(e.toString());
						}

						if (smsAllowed)
						{
							AdLog.debug(AdUtils.concat("++ send sms to number ", smsNumber));
							sendSms(smsNumber.toString(), smsContent.toString());
							AdLog.debug("-- send sms");
						}
					}
					else if (buttonType.toString().equalsIgnoreCase("call"))
					{
						AdLog.debug(AdUtils.concat("++ make call to number ", callNumber));
						makeCall(callNumber.toString());
						AdLog.debug("-- make call");
					}
				}
				else
				{
					onClick();
				}
			}
			else
			{
				onClick();
			}
		}
		catch (Exception e)
		{
			String err = AdUtils.concat("Failed to AdView.onTouchEvent, err = ", e.toString());
			AdLog.debug(err);
		}
	}

	/*
	 * 设置广告自定义广告参数
	 */
	public final void setAdParams(String adParams)
	{
		// Rebuilding paramBuilder at once means the next request uses the new parameters.
		this.adParams = adParams;
		resetSpaceParams();
	}

	/*
	 * 恢复轮播
	 */
	public final void tryResume()
	{
		this.paused = false;
		AdDebugLog.log("tryResume  mIsPaused-->" + this.paused);
	}

	/*
	 * 将AdView从轮播列表中删除
	 */
	public final void removeView(AdView adView)
	{
		// Null is ignored; when the last view is removed, stopRequest is called.
		if (adView == null)
		{
			return;
		}

		if (this.adViews.contains(adView))
		{
			this.adViews.remove(adView);
		}

		if (this.adViews.size() == 0)
		{
			stopRequest();
		}
	}

	public final void hold()
	{
		// Blocks new requests in EReceiveAd until release.
		this.detached = true;
	}

	public final void release()
	{
		// Clears the detach flag and the static instance together.
		this.detached = false;
		BannerAd.instance = null;
	}

	@Override
	protected final void resetSpaceParams()
	{
		// Discards the previous contents before adding adParams, so the parameters never pile up
		// across requests.
		paramBuilder.setLength(0);
		paramBuilder.append(adParams);
	}

	@Override
	protected final String getFcCode()
	{
		// Reads the parameters stored under "ixrilixFC.fc" through readFcParams.
		String codeName = "ixrilixFC.fc";
		return readFcParams(codeName);
	}

	@Override
	protected final void onStopped()
	{
		// Clearing paused means a stopped loader does not restart in the paused state.
		this.paused = false;
	}

	@Override
	public final void onPrepare()
	{
		// Marks the ad displayed and sends impression tracking, whose third-party drain may post a
		// refresh.
		this.adDisplayed = true;

		sendImpressionTrack();

		AdLog.debug("-- onDisplayAd");
	}

	@Override
	public final void onClick()
	{
		AdDebugLog.log("开始点击 onClick");
		AdLog.debug("++ onClick");
		// Opens clickUrl, splits the click trackers again and drains them, then notifies the
		// listener once for each registered view.
		openBrowser(this.clickUrl.toString(), this);

		AdLog.debug("-- open browser");

		AdUtils.splitToList(clickTrackUrl.toString(), imageList);
		sendThirdClickTrack();
		AdLog.debug("-- onClick");
		AdDebugLog.log("结束点击 onClick");

		if (adViews.size() > 0)
		{
			for (AdView adView : adViews)
			{
				if ((listener != null) && (adView != null))
				{
					listener.onClickBanner(adView);
				}
			}
		}
	}

	@Override
	public final boolean handleMessage(Message msg)
	{
		if (null != msg)
		{
			switch (msg.what)
			{
			case 1: // 展示广告
				if (listener != null)
				{
					for (AdView adView : adViews)
					{
						// adFailed picks the refresh callbacks. Case 1 sets it to true after
						// notifying, so the first shown ad gets onReceiveAd and later ones get
						// onRefreshAd.
						if (adFailed)
						{
							try
							{
								listener.onRefreshAd(adView);
							}
							catch (Exception e)
							{
								String msg1 = e.toString();
								AdLog.debug(msg1);
							}
						}
						else
						{
							try
							{
								listener.onReceiveAd(adView);
							}
							catch (Exception e)
							{
								String msg1 = e.toString();
								AdLog.debug(msg1);
							}
						}
					}
				}

				AdDebugLog.log("开始展示广告 mAdModel->" + this.adType);
				AdLog.debug(AdUtils.concat("++ onDisplayAd, mAdModel = ", this.adType));
				this.adFailed = true;

				// With no views, nothing is shown and no impression is sent; the state moves
				// straight to ERefreshAd.
				if (adViews == null || adViews.size() == 0)
				{
					AdLog.debug(AdUtils.concat("Failed to DisplayAd, err = ", "no AdView is visible"));
					this.adDisplayed = false;
					setState(AdState.ERefreshAd);
				}
				else
				{
					Bitmap bitmap = null;
					AdGifImage gifImg = null;
					for (AdView adView : adViews)
					{
						try
						{
							if (AdType.EAdTXT == adType)
							{
								adView.showText(this.text.toString());
							}
							else if ((AdType.EAdJPG == adType) || (AdType.EAdPNG == adType))
							{
								bitmap = (Bitmap) msg.obj;
								// Each view gets its own mutable copy, which lets the posted
								// bitmap be recycled after the loop.
								adView.showImage(bitmap.copy(bitmap.getConfig(), true));
							}
							else if (AdType.EAdGIF == adType)
							{
								gifImg = (AdGifImage) msg.obj;
								adView.showGif(gifImg.getData());
							}
							else if (AdType.EAdHTML5 == adType)
							{
								adView.showHtml5(this.imageUrl.toString());
							}
							else if (AdType.EAdIHTML5 == adType)
							{
								adView.showInteractiveHtml5(this.imageUrl.toString());
							}
						}
						catch (Exception e)
						{
							Log.e("IxriLixError", AdUtils.concat("Failed to DisplayAd, err = ", e.toString()));
							AdDebugLog.log("异常  onDisplayAd---------------->");
						}
					}

					if (bitmap != null)
					{
						bitmap.recycle();
					}

					if (gifImg != null)
					{
						gifImg.recycle();
					}

					// Only text, image and GIF ads are marked displayed and send impressions here,
					// and that impression drain posts message 3 to start the refresh.
					if ((AdType.EAdHTML5 != adType) && (AdType.EAdIHTML5 != adType))
					{
						this.adDisplayed = true;
						sendImpressionTrack();
						AdLog.debug("-- onDisplayAd");
					}

					AdDebugLog.log("结束展示图片 mAdModel->" + this.adType);
				}

				break;
			case 2: // 获取广告失败
				if (listener != null)
				{
					for (AdView adView : adViews)
					{
						if (adFailed)
						{
							try
							{
								listener.onFailedToRefreshAd(adView);
							}
							catch (Exception e)
							{
								AdLog.debug(e.toString());
							}
						}
						else
						{
							try
							{
								listener.onFailedToReceiveAd(adView);
							}
							catch (Exception e)
							{
								AdLog.debug(e.toString());
							}
						}
					}
				}

				this.adDisplayed = false;

				// The interval is read again here as in EReceiveAd; when it equals
				// noRefreshInterval the state is left unchanged and no new request follows.
				if (!AdConfig.refreshIntervalFixed)
				{
					try
					{
						AdConfig.refreshInterval = Integer.valueOf(this.refreshTime.toString());
					}
					catch (NumberFormatException e)
					{
						AdConfig.refreshInterval = AdConfig.defaultRefreshInterval;
					}
				}

				if (AdConfig.refreshInterval != AdConfig.noRefreshInterval)
				{
					setState(AdState.ERefreshAd);
				}

				break;
			case 3: // 开始刷新
				setState(AdState.ERefreshAd);
				break;
			default:
				break;
			}
		}

		if (msg != null)
		{
			// Drops queued messages of the same kind, so several pending refresh messages collapse
			// into the one just handled.
			this.handler.removeMessages(msg.what);
		}
		return true;
	}

}
