/*
 * Modes a GroupPicker can be put in through its setListMode accessor.
 */
package de.almenex.TelepromTVBox;

enum ListMode {
	eGroups, eShowMainMenu
}
