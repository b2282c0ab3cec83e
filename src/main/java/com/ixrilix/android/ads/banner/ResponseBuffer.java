/*
 * Holds a StringBuffer and a finished flag that starts false; markFinished sets the flag and
 * nothing here clears it, while setBuffer swaps in another buffer object.
 */
package com.ixrilix.android.ads.banner;

final class ResponseBuffer {
	final FullScreenAdManager owner;
	private StringBuffer buffer;
	private boolean finished;

	ResponseBuffer(FullScreenAdManager fullscreenadmanager) {
		this.owner = fullscreenadmanager;
		buffer = new StringBuffer();
		finished = false;
	}

	public final StringBuffer getBuffer() {
		return buffer;
	}

	public final void setBuffer(StringBuffer stringbuffer) {
		buffer = stringbuffer;
	}

	public final boolean isFinished() {
		return finished;
	}

	public final void markFinished() {
		finished = true;
	}
}
