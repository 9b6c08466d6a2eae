package com.common.lib.listener;

import com.facebook.FacebookException;
import com.facebook.share.Sharer;

/** Stand-in for the SDK's Facebook share callback. */
public interface FbShareListener {
    void onSuccess(Sharer.Result result);

    void onCancel();

    void onError(FacebookException error);
}
