/*
 * Scroll targets: the current entry, the first or the last.
 */
package de.almenex.TelepromTVBox;

enum ScrollMode {
	SCROLL_TO_CURRENT, SCROLL_TO_FIRST, SCROLL_TO_LAST
}
