package com.ixrilix.android.ads.banner;

import com.ixrilix.android.ads.BackgroundTask;

/**
 * Background step that only waits 100 ms before the callback runs. An interrupt ends the wait and
 * stays set on the thread, and the result is always null.
 */
final class VideoDelayTask implements BackgroundTask
{
    final VideoAdManager owner;

    VideoDelayTask(VideoAdManager videoadmanager)
    {
        owner = videoadmanager;
    }

    @Override
    public final Object call()
    {
        try
        {
            Thread.sleep(100L);
        }
        catch(InterruptedException interruptedexception)
        {
            // keeps the interrupt for the thread's owner
            Thread.currentThread().interrupt();
        }
        return null;
    }
}
