package de.almenex.TelepromTVBox;

class ViewFocusRunnable implements Runnable {
    final ChannelsRefreshRunnable owner;

    ViewFocusRunnable(ChannelsRefreshRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ChannelsActivity.getSearchView(this.owner.activity).requestFocus();
    }
}
