/*
 * Orders channels by ascending number, returning -1, 0 or 1 from direct comparisons so no
 * subtraction can overflow.
 */
package de.almenex.TelepromTVBox.service;

import java.util.Comparator;

class ChannelComparator implements Comparator<Channel> {
	ChannelComparator(ChannelGroup g) {		
	}
	
	@Override
	public int compare(Channel lhs, Channel rhs) {		
		
			return lhs.getNumber() == rhs.getNumber() ? 0 : lhs.getNumber() < rhs.getNumber() ? -1 : 1;
	
	}	
}
