/*
 * Holds 53 int constants, each equal to the number spelled in its own name, covering every value
 * from 2130903040 to 2130903092 exactly once. The values are compile-time constants, so the
 * compiler copies them into any class that reads them. Changing a value therefore needs every user
 * to be recompiled.
 */
package de.almenex.TelepromTVBox;

/**
 * The class is final, so it cannot be subclassed, but it keeps Java's default public constructor
 * and can still be instantiated.
 */
public final class AttrIds
{

	/**
	 * The fields are not in numeric order. Look a value up by its name, not by its position in the
	 * list.
	 */
	public static final int attr2130903077 = 2130903077;
	public static final int attr2130903071 = 2130903071;
	public static final int attr2130903085 = 2130903085;
	public static final int attr2130903051 = 2130903051;
	public static final int attr2130903088 = 2130903088;
	public static final int attr2130903053 = 2130903053;
	public static final int attr2130903084 = 2130903084;
	public static final int attr2130903069 = 2130903069;
	public static final int attr2130903042 = 2130903042;
	public static final int attr2130903083 = 2130903083;
	public static final int attr2130903074 = 2130903074;
	public static final int attr2130903072 = 2130903072;
	public static final int attr2130903049 = 2130903049;
	public static final int attr2130903056 = 2130903056;
	public static final int attr2130903081 = 2130903081;
	public static final int attr2130903080 = 2130903080;
	public static final int attr2130903048 = 2130903048;
	public static final int attr2130903086 = 2130903086;
	public static final int attr2130903058 = 2130903058;
	public static final int attr2130903092 = 2130903092;
	public static final int attr2130903078 = 2130903078;
	public static final int attr2130903079 = 2130903079;
	public static final int attr2130903064 = 2130903064;
	public static final int attr2130903065 = 2130903065;
	public static final int attr2130903046 = 2130903046;
	public static final int attr2130903073 = 2130903073;
	public static final int attr2130903040 = 2130903040;
	public static final int attr2130903082 = 2130903082;
	public static final int attr2130903070 = 2130903070;
	public static final int attr2130903087 = 2130903087;
	public static final int attr2130903050 = 2130903050;
	public static final int attr2130903047 = 2130903047;
	public static final int attr2130903063 = 2130903063;
	public static final int attr2130903045 = 2130903045;
	public static final int attr2130903052 = 2130903052;
	public static final int attr2130903076 = 2130903076;
	public static final int attr2130903055 = 2130903055;
	public static final int attr2130903044 = 2130903044;
	public static final int attr2130903041 = 2130903041;
	public static final int attr2130903091 = 2130903091;
	public static final int attr2130903089 = 2130903089;
	public static final int attr2130903068 = 2130903068;
	public static final int attr2130903061 = 2130903061;
	public static final int attr2130903062 = 2130903062;
	public static final int attr2130903066 = 2130903066;
	public static final int attr2130903057 = 2130903057;
	public static final int attr2130903059 = 2130903059;
	public static final int attr2130903043 = 2130903043;
	public static final int attr2130903060 = 2130903060;
	public static final int attr2130903075 = 2130903075;
	public static final int attr2130903054 = 2130903054;
	public static final int attr2130903090 = 2130903090;
	public static final int attr2130903067 = 2130903067;
}
