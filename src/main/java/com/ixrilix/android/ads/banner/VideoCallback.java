/*
 * Completion callback that requestAd hands to TaskRunner with the manager, the caller's context
 * and the tag's pending argument, which is null when the tag had none.
 */
package com.ixrilix.android.ads.banner;

import android.content.Context;

import com.ixrilix.android.ads.AdRequester;
import com.ixrilix.android.ads.TaskCallback;

final class VideoCallback implements TaskCallback
{
    final VideoAdManager owner;
    private final Context context;
    private final Object data;

    VideoCallback(VideoAdManager videoadmanager, Context context, Object data)
    {
        owner = videoadmanager;
        this.context = context;
        this.data = data;
    }

    /**
     * Copies the requester, context and data into locals and returns.
     */
    @Override
    public final void onResult(Object result)
    {
        AdRequester requester = owner.adRequester;
        Context callbackContext = context;
        Object callbackData = data;
    }
}
