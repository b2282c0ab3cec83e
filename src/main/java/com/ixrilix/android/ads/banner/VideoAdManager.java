/*
 * Runs a singleton video ad cycle in which a worker thread's loop in onThreadReady requests an ad
 * and parses the response. It loads the cached-video list from ixrilixVideos.fc and starts a
 * download when the video is not cached, then posts message codes that handleMessage turns into
 * listener callbacks and state changes on the handler. The shared state drives the loop:
 * EReceiveAd fetches, ERefreshAd waits refreshDelaySeconds and switches back to EReceiveAd, and
 * EIdle does nothing until a message sets ERefreshAd. Display, end and close send first-party
 * tracking (207, 208, 209), and these events and clicks each drain a third-party URL list filled
 * from the response. Emptying the end or close list posts code 3 to start the next refresh.
 */
package com.ixrilix.android.ads.banner;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.ixrilix.android.ads.AdConfig;
import com.ixrilix.android.ads.AdConstants;
import com.ixrilix.android.ads.AdDebugLog;
import com.ixrilix.android.ads.AdRequester;
import com.ixrilix.android.ads.AdState;
import com.ixrilix.android.ads.AdStorage;
import com.ixrilix.android.ads.AdUtils;
import com.ixrilix.android.ads.TaskRunner;
import com.ixrilix.android.ads.TrackSender;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class VideoAdManager extends AdLoader {

	private static VideoAdManager instance;

	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static VideoAdManager getInstance() {
		if (instance == null)
			instance = new VideoAdManager();
		return instance;
	}

	/**
	 * requestAd schedules its task only when this is non-null, and VideoCallback reads it.
	 */
	AdRequester adRequester;
	/**
	 * While this exists, is not finished and has a non-empty buffer, the EReceiveAd step skips a
	 * new request.
	 */
	private VideoLoader videoLoader;
	// read and written by the worker and the handler thread
	private Map localVideos;
	/**
	 * Third-party URLs for video start, end and close, filled from the response and sent last
	 * element first by the send methods.
	 */
	private LinkedList videoStartedTracks;
	private LinkedList videoEndedTracks;
	private LinkedList videoCloseTracks;
	/**
	 * Seconds the ERefreshAd step sleeps: 1 after a received video, 30 after a failed request
	 * (code 16), and 0 until either happens.
	 */
	private int refreshDelaySeconds;
	/**
	 * Per-tag arguments that requestAd takes out and removes, so each stored entry reaches one
	 * callback at most.
	 */
	private HashMap pendingArgs;
	/**
	 * While false, the ERefreshAd step calls stopRequest before waiting.
	 */
	private boolean refreshPending;

	/**
	 * Clears the request parameters and fills them with the configured video space parameters.
	 */
	@Override
	protected final void resetSpaceParams() {
		spaceParams.setLength(0);
		spaceParams.append(AdConfig.getVideoSpaceParams());
	}

	@Override
	protected final String getFcCode() {
		return this.readFcParams("ixrilixVideoFC.fc");
	}

	/**
	 * Loops until the manager stops or the thread is cancelled; each pass acts on the current
	 * state and then pauses.
	 */
	@Override
	public final void onThreadReady(WorkerThread thread) {
		do {
			if (stopped || thread.cancelled)
				break;

			switch (state) {
			default:
				break;

			case EReceiveAd:
				// Skip while a received video is still waiting to be handled
				if (videoLoader == null || videoLoader.isFinished()
						|| videoLoader.getBuffer().length() <= 0) {
					Logger.debug("++ onReceiveAd");
					// Switching to EIdle first keeps later passes from starting a second request;
					// only a posted message moves the state on, apart from the no-ad branch below.
					setState(AdState.EIdle);

					InputStream inputstream = null;
					try {
						String adUrl;

						// The alternative path may build no URL, in which case the stream stays
						// null and parseResponse is called with null.
						if (AdConfig.isAltServerEnabled()) {
							adUrl = buildRequestUrlAlt();
							if (adUrl != null) {
								Logger.debug(AdUtils.concat("AdserverUrl:", adUrl));
								AdStorage storageRef = storage;
								String serverUrl = AdConstants.adServerUrl;
								spaceParams.toString();
								inputstream = AdStorage.openStream(serverUrl, adUrl);
							}
						} else {
							adUrl = buildRequestUrl();
							Logger.debug(AdUtils.concat("AdserverUrl:", adUrl));
							AdStorage storageRef = storage;
							spaceParams.toString();
							inputstream = AdStorage.openStream(
									"http://adserver.example/a.htm", adUrl);
						}
						
						parseResponse(inputstream);
						// A non-empty video URL from the response means an ad was received;
						// otherwise the else branch posts code 16 and moves to refresh.
						if (videoUrl.length() > 0) {
							videoLoader = new VideoLoader(this);
							videoLoader.setBuffer(videoUrl);

							Logger.debug("loadLocalVideoList");
							InputStreamReader _inputStreamReader = null;
							FileInputStream _fileInputStream = null;
							try {
								// The buffer is sized by the cache file's length in bytes; when
								// the file is absent that length is 0 and openFileInput throws,
								// which the catch below logs.
								char[] _input = new char[(int) context.getFileStreamPath(
										"ixrilixVideos.fc").length()];
								_fileInputStream = context
										.openFileInput("ixrilixVideos.fc");
								_inputStreamReader = new InputStreamReader(_fileInputStream);
								_inputStreamReader.read(_input);
								String s = new String(_input);
								
								// Clearing before parsing means a failed read leaves the map empty
								// or holding only the lines read so far.
								localVideos.clear();
								// Each line holds "<video url>|||<local file path>"
								for (String lineStr : s.split("\n")) {
									int pos = lineStr.indexOf("|||");
									// A line without the separator gives pos -1, so substring
									// throws and the remaining lines are skipped; an empty file
									// hits this at once because split yields one empty string.
									String k = lineStr.substring(0, pos);
									String v = lineStr.substring(pos + 3);
									File file = new File(v);
									// Only entries whose file still exists and whose name AdUtils
									// does not mark as incomplete are kept.
									if (file.exists() && !AdUtils.isIncompleteFile(file.getName()))
										localVideos.put(k, v);
								}
							} catch (Exception ex) {
								Logger.debug(AdUtils.concat("Exceptions in loadLocalVideoList 1, err = ", ex.toString()));
							} finally {
								try {
									if (_inputStreamReader != null) {
										_inputStreamReader.close();
									}

									if (_fileInputStream != null) {
										_fileInputStream.close();
									}
									
									// Runs even after a failed load, so any file in the video
									// directory missing from the map as it stands then is deleted.
									deleteUnusedVideos();
									
								} catch (IOException ex) {
									Logger.debug(AdUtils.concat("Exceptions in loadLocalVideoList 2, err = ", ex.toString()));
								}
							}

							// A download starts only when the URL is not already cached and a
							// network is available; code 20 is posted in both cases.
							if (!localVideos.containsKey(videoUrl.toString())
									&& AdUtils.isNetworkAvailable(context))
								new VideoDownloadThread(this,
										videoLoader.getBuffer().toString()).start();

							postMessage(20, "ReceivedVideo");

							// The response's tracking fields are split into the lists the playback
							// events later drain; imageList receives the click tracking URLs.
							AdUtils.splitToList(clickTrackUrl.toString(), imageList);
							AdUtils.splitToList(startTime.toString(), videoStartedTracks);
							AdUtils.splitToList(endTime.toString(), videoEndedTracks);
							AdUtils.splitToList(clickTime.toString(), videoCloseTracks);
							refreshDelaySeconds = 1;
						} else {
							postMessage(16, "");
							setState(AdState.ERefreshAd);
						}
					} catch (Exception _ex) {
						// Any failure in the request, parse or cache steps ends here; code 16
						// carries the message, and its handler sets a 30 s delay and moves to
						// refresh.
						String errorMessage = AdUtils.concat(
								"Exceptions in onReceiveAd, err = No ads meet the needs of targeting condition");
						postMessage(16, errorMessage);
						Logger.debug((new StringBuilder(String.valueOf(errorMessage)))
								.append("=").append(
										_ex.toString()).toString());
						AdDebugLog.log((new StringBuilder(
								"onReceiveAd error ="))
								.append(_ex.toString()).toString());
						Log.e("IxriLixError", errorMessage);
					} finally {
						AdStorage storageRef = storage;
						// The stream is closed on each path out of the request, success or
						// failure.
						AdStorage.closeStream(inputstream);
						Logger.debug("-- onReceiveAd");
					}
				}
				break;

			case ERefreshAd:
				if (!refreshPending) {
					stopRequest();
				}

				Logger.debug("++ onRefreshAd");
				try {
					// With the delay still 0 the sleep returns at once; the finally block switches
					// to EReceiveAd even when the sleep is interrupted.
					Thread.sleep(refreshDelaySeconds * 1000);
				} catch (InterruptedException ex) {
				} finally {
					// Request another Ad from thread
					setState(AdState.EReceiveAd);
				}
				Logger.debug("-- onRefreshAd");

				break;
			}

			try {
				// The pause keeps the loop from spinning while idle; an interrupt only cuts one
				// pause short and does not end the loop.
				Thread.sleep(50L);

			} catch (InterruptedException ex) {
			}
		} while (true);
	}

	/**
	 * Runs on the handler thread: 3 starts a refresh, 6 records a downloaded video, 7, 16 and 20
	 * call the listener, 8 handles a play failure and 9 sends end-of-video tracking.
	 */
	@Override
	public final boolean handleMessage(Message message) {
		switch (message.what) {
		case 3:
			setState(AdState.ERefreshAd);
			break;

		case 6:
			// obj carries { video url, local file path }
			String objparam[] = (String[]) message.obj;
			// A URL already in the map keeps its old path and the list file is not rewritten.
			if (!localVideos.containsKey(objparam[0])) {
				localVideos.put(objparam[0], objparam[1]);
				this.saveLocalVideoList();
			}
			break;

		case 7:
			if (this.listener != null) {
				// Listener exceptions are logged and dropped, so a failing callback does not stop
				// the rest of the message handling.
				try {
					this.listener.onPlayVideoAd();
				} catch (Exception _ex) {
					Logger.debug(_ex.toString());
				}
			}

			break;

		case 8:
			if (this.listener != null) {
				try {
					this.listener.onFailedToPlayVideoAd();
				} catch (Exception _ex) {
					Logger.debug(_ex.toString());
				}
			}
			// set the adready to false
			this.adReady = false;
			// Marking the loader finished lets the next EReceiveAd pass request a new ad instead
			// of skipping.
			videoLoader.markFinished();
			// refresh the Ad
			this.setState(AdState.ERefreshAd);
			break;

		case 9:
			Logger.debug("++ onSendVideoEndedImpTrack");
			try {
				String impTrack;
				// Sends the first-party end event with code 208, the ma parameters and a
				// yyyyMMddHHmmss time stamp; the string built next only goes to the log.
				TrackSender.send(
						rbUrl.toString(),
						"208",
						new StringBuilder(String
								.valueOf(this.buildMaParams())).append(
								"&tm=")
								.append(AdUtils
										.formatDate("yyyyMMddHHmmss")).toString());
				impTrack = AdUtils.concat(
						rbUrl.toString(),
						"208",
						",0,0,0",
						this.buildMaParams(),
						"&tm=",
						AdUtils.formatDate("yyyyMMddHHmmss"));
				Logger.debug(AdUtils.concat("send VideoEndedImpTrack to ", impTrack));
			} catch (Exception _ex) {
				String errorMessage = AdUtils.concat("Exceptions in onSendVideoEndedImpTrack, err = ", _ex.toString());
				Logger.debug(errorMessage);
				Log.e("IxriLixError", errorMessage);
			} finally {
				// Third-party end tracks are sent even when the first-party send fails.
				sendVideoEndedTracks();
				Logger.debug("-- onSendVideoEndedImpTrack");
			}
			break;

		case 16:
			if (this.listener != null) {
				try {
					this.listener.onFailedToReceiveVideoAd();
				} catch (Exception _ex) {
					Logger.debug(_ex.toString());
				}
			}
			// After a failed request the next refresh waits 30 s instead of 1 s.
			refreshDelaySeconds = 30;
			setState(AdState.ERefreshAd);
			break;

		case 20:
			if (this.listener != null) {
				try {
					this.listener.onReceiveVideoAd();
				} catch (Exception _ex) {
					Logger.debug(_ex.toString());
				}
			}

			break;

		default:
			break;
		}
		if (message != null) {
			// Drops queued duplicates of this message (same code and payload) so a burst is handled
			// once; another payload, such as a second cached video, is still handled.
			handler.removeMessages(message.what, message.obj);
		}
		return true;
	}

	@Override
	protected final void resetBuffers() {
		// After the base buffers, clears the start and end track lists; the close track list is
		// left as it is.
		super.resetBuffers();
		videoStartedTracks.clear();
		videoEndedTracks.clear();
	}

	private void sendVideoStartedTracks() {
		// Each call sets EIdle, sends the last URL in the list and recurses, so n URLs go out in
		// reverse order over n + 1 calls.
		setState(AdState.EIdle);
		int size = videoStartedTracks.size();
		Logger.debug(AdUtils.concat("++ onSendVideoStartedThdImpTrack, Size of list is ", Integer.valueOf(size)));
		if (size > 0) {
			try {
				String trackUrl = ((String) this.videoStartedTracks.get(size - 1));
				// The .time_span. placeholder becomes the current System.currentTimeMillis() value
				// written as decimal digits.
				String trackUrlTime = trackUrl.replace(".time_span.", String.valueOf(System.currentTimeMillis()));
				videoStartedTracks.removeLast();
				TrackSender.send(trackUrlTime);
				Logger.debug(AdUtils.concat("send VideoStartedThdImpTrack to ", trackUrlTime));
			} catch (Exception ex) {
				String exString = AdUtils.concat("Failed to onSendVideoStartedThdImpTrack, err = ", ex.toString());
				Logger.debug(exString);
				Log.e("IxriLixError", exString);
			} finally {
				// The recursion runs from finally, and the URL is removed before the send, so a
				// failed send still moves on to the next URL.
				sendVideoStartedTracks();
			}
		}
		Logger.debug("-- onSendVideoStartedThdImpTrack");
	}

	private void sendVideoEndedTracks() {
		// Works like sendVideoStartedTracks, but the innermost call, which finds the list empty,
		// posts code 3 and marks the loader finished; with two URLs the calls see sizes 2, 1 and
		// 0, and only the last does both.
		setState(AdState.EIdle);
		int size = videoEndedTracks.size();
		Logger.debug(AdUtils.concat("++ onSendVideoEndedThdImpTrack, Size of list is ", Integer.valueOf(size)));
		if (size > 0) {
			try {
				String trackUrl = ((String) this.videoEndedTracks.get(size - 1));
				String trackUrlTime = trackUrl.replace(".time_span.", String.valueOf(System.currentTimeMillis()));
				videoEndedTracks.removeLast();
				TrackSender.send(trackUrlTime);
				Logger.debug(AdUtils.concat(
						"send VideoEndedThdImpTrack to ", trackUrlTime));
			} catch (Exception ex) {
				String exString = AdUtils.concat("Failed to onSendVideoEndedThdImpTrack, err = ", ex.toString());
				Logger.debug(exString);
				Log.e("IxriLixError", exString);
			} finally {
				sendVideoEndedTracks();
			}
		} else {
			postMessage(3, "RefreshAd");
		}

		if (size == 0) {
			videoLoader.markFinished();
		}
		Logger.debug("-- onSendVideoEndedThdImpTrack");
	}

	/**
	 * Takes out the argument stored under tag, or null when there is none, and if a requester is
	 * set runs a 100 ms delay task whose callback gets the context and that argument.
	 */
	public final void requestAd(Context context, String tag) {
		Object map = null;
		if (pendingArgs.containsKey(tag)) {
			map = pendingArgs.get(tag);
			pendingArgs.remove(tag);
		}
		if (adRequester != null) {
			TaskRunner.run(new VideoDelayTask(this), new VideoCallback(this, context, map));
		}
	}

	/**
	 * Posts code 7 for the listener's play callback, sends the first-party start event with code
	 * 207, then drains the third-party start list, which also sets the state to EIdle.
	 */
	public final void onDisplayAd() {
		String impTrack;
		Logger.debug(AdUtils.concat("++ onDisplayAd, mAdModel = ", adType));
		postMessage(7, "PlayVideo");
		Logger.debug("++ onSendVideoStartedImpTrack");
		try {
			TrackSender.send(
					rbUrl.toString(),
					"207",
					new StringBuilder(String.valueOf(buildMaParams()))
							.append("&tm=")
							.append(AdUtils.formatDate("yyyyMMddHHmmss")).toString());
			impTrack = AdUtils.concat(rbUrl.toString(), "207", ",0,0,0", buildMaParams(),
					"&tm=", AdUtils.formatDate("yyyyMMddHHmmss"));
			Logger.debug(AdUtils.concat("send VideoStartedImpTrack to ", impTrack));
		} catch (Exception ex) {
			String thdImpTrack = AdUtils.concat("Exceptions in onSendVideoStartedImpTrack, err = ", ex.toString());
			Logger.debug(thdImpTrack);
			Log.e("IxriLixError", thdImpTrack);
		} finally {
			sendVideoStartedTracks();
			Logger.debug("-- onSendVideoStartedImpTrack");
		}
		Logger.debug("-- onDisplayAd");
	}

	/**
	 * Both only post a code, so the work runs later in handleMessage on the handler thread: 8 for
	 * a failed play, 9 for the end of play.
	 */
	public final void onPlayFailed() {
		postMessage(8, "FailedToPlayVideo");
	}

	public final void onVideoPlayEnded() {
		postMessage(9, "VideoPlayEnded");
	}

	/**
	 * Opens the click URL in a browser, then sends the click tracking URLs from imageList.
	 */
	public final void onVideoClick() {
		Logger.debug("++ onVideoClick");
		Logger.debug(AdUtils.concat("++ open ", clickUrl, " with browser"));
		openInBrowser(clickUrl.toString());
		Logger.debug("-- open browser");
		sendVideoClickTracks();
		Logger.debug("-- onVideoClick");
	}

	private void sendVideoClickTracks() {
		// Same last-first recursive drain as the start and end lists, but it leaves the state and
		// the loader untouched and posts nothing when empty.
		int size = imageList.size();
		Logger.debug(AdUtils.concat("++ onSendVideoThdClkTrack, Size of list is ", Integer.valueOf(size)));
		if (size > 0) {
			try {
				String trackUrl = ((String) imageList.get(size - 1))
						.replace(
								".time_span.",
								String.valueOf(System
										.currentTimeMillis()));
				imageList.removeLast();
				TrackSender.send(trackUrl);
				Logger.debug(AdUtils.concat("send VideoThdClkTrack to ", trackUrl));
			} catch (Exception ex) {
				String thdClkTrack = AdUtils.concat("Failed to onSendVideoThdClkTrack, err = ", ex.toString());
				Logger.debug(thdClkTrack);
				Log.e("IxriLixError", thdClkTrack);
			} finally {
				sendVideoClickTracks();
				Logger.debug("-- onSendVideoThdClkTrack");
			}
		}
	}

	/**
	 * Sends the first-party close event with code 209 and no time stamp, then drains the close
	 * list.
	 */
	public final void onClosedVideo() {
		Logger.debug("++ onClosedVideo");
		Logger.debug("++ onSendVideoCloseClkTrack");
		try {
			TrackSender.send(rbUrl.toString(), "209", buildMaParams());
			String closeTrack = AdUtils.concat(rbUrl.toString(), "209", ",0,0,0", buildMaParams());
			Logger.debug(AdUtils.concat("send VideoCloseClkTrack to ", closeTrack));
		} catch (Exception ex) {
			String exString = AdUtils.concat("Exceptions in onSendVideoCloseClkTrack, err = ", ex.toString());
			Logger.debug(exString);
			Log.e("IxriLixError", exString);
		} finally {
			sendVideoCloseTracks();
			Logger.debug("-- onSendVideoCloseClkTrack");
		}
		Logger.debug("-- onClosedVideo");
	}

	private void sendVideoCloseTracks() {
		// When the list is empty this posts code 3 and marks the loader finished, so closing an ad
		// with no close URLs still starts the next refresh.
		int size = videoCloseTracks.size();
		Logger.debug(AdUtils.concat("++ onSendVideoCloseThdClkTrack, Size of list is ", Integer.valueOf(size)));
		if (size > 0) {
			try {
				String trackUrl = ((String) videoCloseTracks.get(size - 1));
				String trackUrlTime = trackUrl.replace(
								".time_span.",
								String.valueOf(System
										.currentTimeMillis()));
				videoCloseTracks.removeLast();
				TrackSender.send(trackUrlTime);
				Logger.debug(AdUtils.concat(
						"send VideoCloseThdClkTrack to ", trackUrlTime));
			} catch (Exception ex) {
				String exString = AdUtils.concat("Failed to SendVideoCloseThdClkTrack, err = ", ex.toString());
				Logger.debug(exString);
				Log.e("IxriLixError", exString);
			} finally {
				sendVideoCloseTracks();
				Logger.debug("-- onSendVideoCloseThdClkTrack");
			}
		} else {
			postMessage(3, "RefreshAd");
		}

		if (size == 0) {
			videoLoader.markFinished();
		}
	}

	protected VideoAdManager() {
		// Passes null to the AdLoader constructor and creates empty collections; only localVideos
		// is a concurrent map.
		super(null);
		this.localVideos = new ConcurrentHashMap();
		this.videoStartedTracks = new LinkedList();
		this.videoEndedTracks = new LinkedList();
		this.videoCloseTracks = new LinkedList();
		this.pendingArgs = new HashMap();
	}

	/**
	 * Deletes each file in the video directory whose absolute path is not among the cached paths,
	 * and returns at once if the directory does not exist.
	 */
	private void deleteUnusedVideos() {
		File dir = new File(AdConstants.videoDir);
		if (!dir.exists()) {
			return;
		}
		
		File files[] = dir.listFiles();
		for (File path : files) {
			if (!localVideos.containsValue(path.getAbsolutePath())) {
				path.delete();
			}
		}
	}

	/**
	 * Rewrites the cache file in private mode (0) with one url|||path line per entry, the format
	 * the EReceiveAd step reads back; write errors are logged and close errors ignored.
	 */
	private void saveLocalVideoList() {
		Logger.debug("saveLocalVideoList");
		FileOutputStream _fileOutputStream = null;
		OutputStreamWriter _outputStreamWriter = null;
		try {
			_fileOutputStream = context.openFileOutput("ixrilixVideos.fc", 0);
			_outputStreamWriter = new OutputStreamWriter(_fileOutputStream);
			for (String key : (Set<String>) localVideos.keySet()) {
				_outputStreamWriter.write(key);
				_outputStreamWriter.write("|||");
				_outputStreamWriter.write((String) localVideos.get(key));
				_outputStreamWriter.write("\n");
			}
			_outputStreamWriter.flush();
		} catch (Exception ex) {
			Logger.debug(AdUtils.concat("Exceptions in saveLocalVideoList, err = ", ex.toString()));
		} finally {
			try {
				if (_outputStreamWriter != null) {
					_outputStreamWriter.close();
				}

				if (_fileOutputStream != null) {
					_fileOutputStream.close();
				}
			} catch (IOException ex) {
				// Empty.
			}
		}
	}
}
