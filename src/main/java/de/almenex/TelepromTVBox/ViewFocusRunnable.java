package de.almenex.TelepromTVBox;

class ViewFocusRunnable implements Runnable {
    final FocusHolder owner;

    ViewFocusRunnable(FocusHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ChannelsActivity.getSearchView(this.owner.activity).requestFocus();
    }
}
