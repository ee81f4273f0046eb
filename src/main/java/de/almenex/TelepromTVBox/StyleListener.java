/*
 * Callback that receives one StyleData through onStyleLoaded.
 */
package de.almenex.TelepromTVBox;

interface StyleListener {
	void onStyleLoaded(StyleData style);
}
