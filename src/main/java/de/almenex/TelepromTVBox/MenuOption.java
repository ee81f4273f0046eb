/*
 * Menu entries; the menu click listeners pass one of them to MenuDialog.setSelection.
 */
package de.almenex.TelepromTVBox;

enum MenuOption {
	eTV, eVOD, eAspectRatio, eSettings, eFontSize, eExit, eInformation, eFavorites, eAudioTrack
}
