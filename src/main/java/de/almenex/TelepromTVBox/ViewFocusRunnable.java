/*
 * When run, moves focus to the activity's channel list, reached through the owning poster's
 * activity.
 */
package de.almenex.TelepromTVBox;

class ViewFocusRunnable implements Runnable {
    final ChannelListFocusPoster owner;

    ViewFocusRunnable(ChannelListFocusPoster owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ChannelsActivity.getChannelsList(this.owner.activity).requestFocus();
    }
}
