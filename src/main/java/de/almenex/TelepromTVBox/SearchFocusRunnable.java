package de.almenex.TelepromTVBox;

class SearchFocusRunnable implements Runnable {
    final ChannelsRefreshRunnable owner;

    SearchFocusRunnable(ChannelsRefreshRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ChannelsActivity.getSearchView(this.owner.activity).requestFocus();
    }
}
