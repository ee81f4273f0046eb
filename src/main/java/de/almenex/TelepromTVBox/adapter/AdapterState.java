/*
 * One static int shared across the adapter package, starting at 0.
 */
package de.almenex.TelepromTVBox.adapter;

class AdapterState {
	static int level;
}
