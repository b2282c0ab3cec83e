package com.ixrilix.android.ads.banner;

import com.ixrilix.android.ads.BackgroundTask;

/**
 * Background step that only waits 100 ms. An interrupt ends the wait early and stays set on the
 * thread. The result is always null.
 */
final class DelayTask implements BackgroundTask {
	final FullScreenAdManager owner;

	DelayTask(FullScreenAdManager fullscreenadmanager) {
		this.owner = fullscreenadmanager;
	}

	@Override
	public final Object call() {
		try {
			Thread.sleep(100L);
		} catch (InterruptedException _ex) {
			// keeps the interrupt for the thread's owner
			Thread.currentThread().interrupt();
		}
		return null;
	}
}
