/*
 * A Handler that reacts to HIDE_MESSAGE by calling AspectRatioOsd.hideNow and ignores every other
 * message code.
 */
package de.almenex.TelepromTVBox.utils;

import android.os.Handler;
import android.os.Message;

/*********************   Refresh Handler ****************************/
class RefreshHandler extends Handler
{
    private final AspectRatioOsd owner;

    RefreshHandler(AspectRatioOsd owner)
    {
        // The no-argument Handler constructor binds to the calling thread's Looper, so that thread
        // must have one and messages are handled there.
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            default:
                break;
            case AspectRatioOsd.HIDE_MESSAGE:
                AspectRatioOsd.hideNow();
                break;
        }
    }
}
