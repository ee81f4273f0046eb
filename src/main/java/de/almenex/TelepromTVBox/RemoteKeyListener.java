/*
 * Handles remote keys on the date list. On key-down of D-pad left, center or Enter, it sets the
 * activity's navigation mode to 2 and hides the date list. It then starts a thread that posts the
 * channel-focus runnable back to a Handler on this thread. Center and Enter also make the program
 * guide show the date selected in the list.
 */
package de.almenex.TelepromTVBox;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import java.util.Date;

class RemoteKeyListener implements View.OnKeyListener {
    final ChannelsActivity activity;

    RemoteKeyListener(ChannelsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-down events act; key-up events fall through to the final return.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT: {
                    this.activity.navigationMode = 2;
                    ChannelsActivity.getDateList(this.activity).setVisibility(View.GONE);
                    // The Handler is created on the calling thread, so the focus runnable posted
                    // from the worker thread runs back on this thread.
                    new Thread(new HandlerPostRunnable(this, new Handler())).start();
                    if (AppUtils.debugFlag) {
                        break;
                    }
                    return false;
                }
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    break;
                default:
                    return false;
            }

            // The selected item is cast to Date, so the date list's adapter must hold Date items.
            Date date = (Date) ChannelsActivity.getDateList(this.activity).getSelectedItem();
            this.activity.navigationMode = 2;
            ChannelsActivity.getDateList(this.activity).setVisibility(View.GONE);
            new Thread(new HandlerPostRunnable(this, new Handler())).start();
            ChannelsActivity.getProgramGuide(this.activity).showDate(date.getTime());
        }

        // Every path returns false, so the key event is never consumed and continues to other
        // handlers.
        return false;
    }
}
