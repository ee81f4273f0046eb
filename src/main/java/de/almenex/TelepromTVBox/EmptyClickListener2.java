/*
 * Dialog click listener whose onClick does nothing, so a button given it has no effect beyond the
 * dialog's own default behaviour on click.
 */
package de.almenex.TelepromTVBox;

import android.content.DialogInterface;

class EmptyClickListener2 implements DialogInterface.OnClickListener {

    final ChannelsActivity activity;

    EmptyClickListener2(ChannelsActivity channelsActivity) {
        this.activity = channelsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
