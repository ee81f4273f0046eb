/*
 * Sort choices: unsorted, or by id, time, name or channel, each descending or ascending.
 */
package de.almenex.TelepromTVBox;

enum SortOrder {
	Unsorted, IdDesc, IdAsc, TimeDesc, TimeAsc, NameDesc, NameAsc, ChannelDesc, ChannelAsc
}
