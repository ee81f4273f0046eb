/*
 * When run, moves focus to the activity's channel list, reached through the owning poster's
 * activity.
 */
package de.almenex.TelepromTVBox;

class SearchFocusRunnable implements Runnable {
    final ChannelListFocusPoster owner;

    SearchFocusRunnable(ChannelListFocusPoster owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ChannelsActivity.getChannelsList(this.owner.activity).requestFocus();
    }
}
