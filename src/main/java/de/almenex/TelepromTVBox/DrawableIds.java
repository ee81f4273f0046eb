/*
 * Holds twelve int constants for resource ids, 0x7f070000 through 0x7f07000b, each value appearing
 * once but listed out of numeric order; each name repeats its own hex value.
 */
package de.almenex.TelepromTVBox;

/**
* Numeric resource ids.
*/

public final class DrawableIds {

	/**
	 * As static final ints with constant initialisers, these values are copied into calling
	 * classes at compile time.
	 */
	public final static int ID_7F07000B = 0x7f07000b;

	public final static int ID_7F070008 = 0x7f070008;

	public final static int ID_7F070000 = 0x7f070000;

	public final static int ID_7F070004 = 0x7f070004;

	public final static int ID_7F070001 = 0x7f070001;

	public final static int ID_7F070002 = 0x7f070002;

	public final static int ID_7F070006 = 0x7f070006;

	public final static int ID_7F070007 = 0x7f070007;

	public final static int ID_7F070003 = 0x7f070003;

	public final static int ID_7F070005 = 0x7f070005;

	public final static int ID_7F070009 = 0x7f070009;

	public final static int ID_7F07000A = 0x7f07000a;
}
