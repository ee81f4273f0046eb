/*
 * Orders channels by ascending channel number.
 */
package de.almenex.TelepromTVBox.service;

import java.util.Comparator;

class ChannelNumberComparator implements Comparator<Channel> {
    final ContentLibrary owner;

    ChannelNumberComparator(final ContentLibrary library) {
        this.owner = library;
    }

    @Override
    public int compare(final Channel channel1, final Channel channel2) {
        // Channel numbers are compared explicitly instead of subtracted, so the result is always
        // -1, 0 or 1; for example, numbers 5 and 12 give -1.
        int number;
        if (channel1.getNumber() == channel2.getNumber()) {
            number = 0;
        } else if (channel1.getNumber() < channel2.getNumber()) {
            number = -1;
        } else {
            number = 1;
        }
        return number;
    }
}
