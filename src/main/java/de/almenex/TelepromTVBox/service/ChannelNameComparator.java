/*
 * Orders channels alphabetically by their info text, ignoring letter case.
 */
package de.almenex.TelepromTVBox.service;

import java.util.Comparator;

class ChannelNameComparator implements Comparator<Channel> {
    final ContentLibrary owner;

    private ChannelNameComparator(final ContentLibrary library) {
        this.owner = library;
    }

    @Override
    public int compare(final Channel channel1, final Channel channel2) {
        // Infos that differ only in letter case compare as 0.
        return channel1.getInfo().compareToIgnoreCase(channel2.getInfo());
    }
}
