/*
 * Forwards Android view clicks to one shared Listener and tags each click with the source id fixed
 * at construction.
 */
package com.belraren.zingpoll.generated.callback;

import android.view.View;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;
    public interface Listener {
        void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0);
    }
    public OnClickListener(Listener listener, int sourceId) {
        this.mListener = listener;
        this.mSourceId = sourceId;
    }
    @Override
    public void onClick(android.view.View view) {
        // Passing the id lets one Listener tell several clicked views apart.
        this.mListener._internalCallbackOnClick(this.mSourceId, view);
    }
}
