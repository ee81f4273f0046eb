/*
 * Holds 147 public int constants used as numeric view ids, each named after its own hex value.
 * Together they cover 0x7f0b0000 through 0x7f0b0092 with each value appearing exactly once, but
 * the file lists them out of numeric order, so finding a value means searching the whole class
 * rather than nearby lines.
 */
package de.almenex.TelepromTVBox;

/**
 * Numeric view ids.
 */

public final class ViewIds2 {

	/**
	 * In the standard Android resource id layout, 0x7f0b0042 splits into package byte 0x7f, type
	 * byte 0x0b and the low 16-bit entry 0x0042, which is entry 66 of that type.
	 */
	public static final int ID_7F0B0042 = 0x7f0b0042;

	/**
	 * Each constant is a compile-time constant, so javac copies its value into every class that
	 * reads it; after a value here is changed, those classes must be recompiled before they see
	 * the new number.
	 */
	public static final int ID_7F0B0033 = 0x7f0b0033;

	public static final int ID_7F0B0077 = 0x7f0b0077;

	public static final int ID_7F0B0012 = 0x7f0b0012;

	public static final int ID_7F0B0026 = 0x7f0b0026;

	public static final int ID_7F0B002D = 0x7f0b002d;

	public static final int ID_7F0B002F = 0x7f0b002f;

	public static final int ID_7F0B0085 = 0x7f0b0085;

	public static final int ID_7F0B0045 = 0x7f0b0045;

	public static final int ID_7F0B004B = 0x7f0b004b;

	public static final int ID_7F0B0083 = 0x7f0b0083;

	public static final int ID_7F0B0084 = 0x7f0b0084;

	public static final int ID_7F0B006D = 0x7f0b006d;

	public static final int ID_7F0B0024 = 0x7f0b0024;

	public static final int ID_7F0B0029 = 0x7f0b0029;

	public static final int ID_7F0B004C = 0x7f0b004c;

	public static final int ID_7F0B0027 = 0x7f0b0027;

	public static final int ID_7F0B0067 = 0x7f0b0067;

	public static final int ID_7F0B0046 = 0x7f0b0046;

	public static final int ID_7F0B006F = 0x7f0b006f;

	public static final int ID_7F0B0087 = 0x7f0b0087;

	public static final int ID_7F0B0007 = 0x7f0b0007;

	public static final int ID_7F0B004F = 0x7f0b004f;

	public static final int ID_7F0B005D = 0x7f0b005d;

	public static final int ID_7F0B0032 = 0x7f0b0032;

	public static final int ID_7F0B007F = 0x7f0b007f;

	public static final int ID_7F0B0021 = 0x7f0b0021;

	public static final int ID_7F0B0070 = 0x7f0b0070;

	public static final int ID_7F0B0054 = 0x7f0b0054;

	public static final int ID_7F0B003A = 0x7f0b003a;

	public static final int ID_7F0B0003 = 0x7f0b0003;

	public static final int ID_7F0B0011 = 0x7f0b0011;

	public static final int ID_7F0B005A = 0x7f0b005a;

	public static final int ID_7F0B008C = 0x7f0b008c;

	public static final int ID_7F0B0036 = 0x7f0b0036;

	public static final int ID_7F0B0089 = 0x7f0b0089;

	public static final int ID_7F0B0090 = 0x7f0b0090;

	public static final int ID_7F0B002B = 0x7f0b002b;

	public static final int ID_7F0B0030 = 0x7f0b0030;

	public static final int ID_7F0B0053 = 0x7f0b0053;

	public static final int ID_7F0B0016 = 0x7f0b0016;

	public static final int ID_7F0B006B = 0x7f0b006b;

	public static final int ID_7F0B0005 = 0x7f0b0005;

	public static final int ID_7F0B0060 = 0x7f0b0060;

	public static final int ID_7F0B0037 = 0x7f0b0037;

	public static final int ID_7F0B001D = 0x7f0b001d;

	public static final int ID_7F0B0081 = 0x7f0b0081;

	/**
	 * 0x0092 is 146 in decimal, the highest entry in this class; since entries 0 through 146 are
	 * all taken, 147 values occupy that range with no gaps.
	 */
	public static final int ID_7F0B0092 = 0x7f0b0092;

	public static final int ID_7F0B0080 = 0x7f0b0080;

	public static final int ID_7F0B008D = 0x7f0b008d;

	public static final int ID_7F0B0051 = 0x7f0b0051;

	public static final int ID_7F0B008F = 0x7f0b008f;

	/**
	 * Its low part is 0x0000, so under the same layout this is entry 0 of type 0x0b, the lowest
	 * value in the class.
	 */
	public static final int ID_7F0B0000 = 0x7f0b0000;

	public static final int ID_7F0B007E = 0x7f0b007e;

	public static final int ID_7F0B005F = 0x7f0b005f;

	public static final int ID_7F0B0039 = 0x7f0b0039;

	public static final int ID_7F0B000A = 0x7f0b000a;

	public static final int ID_7F0B005E = 0x7f0b005e;

	public static final int ID_7F0B0025 = 0x7f0b0025;

	public static final int ID_7F0B0013 = 0x7f0b0013;

	public static final int ID_7F0B0079 = 0x7f0b0079;

	public static final int ID_7F0B0088 = 0x7f0b0088;

	public static final int ID_7F0B004A = 0x7f0b004a;

	public static final int ID_7F0B0044 = 0x7f0b0044;

	public static final int ID_7F0B008B = 0x7f0b008b;

	public static final int ID_7F0B0049 = 0x7f0b0049;

	public static final int ID_7F0B0063 = 0x7f0b0063;

	public static final int ID_7F0B0069 = 0x7f0b0069;

	public static final int ID_7F0B008A = 0x7f0b008a;

	public static final int ID_7F0B0075 = 0x7f0b0075;

	public static final int ID_7F0B001C = 0x7f0b001c;

	public static final int ID_7F0B0043 = 0x7f0b0043;

	public static final int ID_7F0B0073 = 0x7f0b0073;

	public static final int ID_7F0B007C = 0x7f0b007c;

	public static final int ID_7F0B003F = 0x7f0b003f;

	public static final int ID_7F0B0008 = 0x7f0b0008;

	public static final int ID_7F0B0022 = 0x7f0b0022;

	public static final int ID_7F0B0031 = 0x7f0b0031;

	public static final int ID_7F0B0061 = 0x7f0b0061;

	public static final int ID_7F0B004E = 0x7f0b004e;

	public static final int ID_7F0B006E = 0x7f0b006e;

	public static final int ID_7F0B007A = 0x7f0b007a;

	public static final int ID_7F0B0066 = 0x7f0b0066;

	public static final int ID_7F0B001A = 0x7f0b001a;

	public static final int ID_7F0B0074 = 0x7f0b0074;

	public static final int ID_7F0B006C = 0x7f0b006c;

	public static final int ID_7F0B0034 = 0x7f0b0034;

	public static final int ID_7F0B0091 = 0x7f0b0091;

	public static final int ID_7F0B005B = 0x7f0b005b;

	public static final int ID_7F0B002E = 0x7f0b002e;

	public static final int ID_7F0B0076 = 0x7f0b0076;

	public static final int ID_7F0B0065 = 0x7f0b0065;

	public static final int ID_7F0B0023 = 0x7f0b0023;

	public static final int ID_7F0B0052 = 0x7f0b0052;

	public static final int ID_7F0B0009 = 0x7f0b0009;

	public static final int ID_7F0B0050 = 0x7f0b0050;

	/**
	 * The name keeps the value's hex digits in upper case; if a value is edited, its name has to
	 * change with it, or readers of the name will assume a number other than the one it holds.
	 */
	public static final int ID_7F0B002A = 0x7f0b002a;

	public static final int ID_7F0B007B = 0x7f0b007b;

	public static final int ID_7F0B0001 = 0x7f0b0001;

	public static final int ID_7F0B0086 = 0x7f0b0086;

	public static final int ID_7F0B0018 = 0x7f0b0018;

	public static final int ID_7F0B0078 = 0x7f0b0078;

	public static final int ID_7F0B000F = 0x7f0b000f;

	public static final int ID_7F0B0040 = 0x7f0b0040;

	public static final int ID_7F0B0055 = 0x7f0b0055;

	public static final int ID_7F0B0035 = 0x7f0b0035;

	public static final int ID_7F0B0071 = 0x7f0b0071;

	public static final int ID_7F0B0038 = 0x7f0b0038;

	public static final int ID_7F0B0002 = 0x7f0b0002;

	public static final int ID_7F0B0068 = 0x7f0b0068;

	public static final int ID_7F0B0014 = 0x7f0b0014;

	public static final int ID_7F0B0019 = 0x7f0b0019;

	public static final int ID_7F0B004D = 0x7f0b004d;

	public static final int ID_7F0B0048 = 0x7f0b0048;

	public static final int ID_7F0B0059 = 0x7f0b0059;

	public static final int ID_7F0B003C = 0x7f0b003c;

	public static final int ID_7F0B001E = 0x7f0b001e;

	public static final int ID_7F0B0072 = 0x7f0b0072;

	public static final int ID_7F0B0057 = 0x7f0b0057;

	public static final int ID_7F0B000B = 0x7f0b000b;

	public static final int ID_7F0B0028 = 0x7f0b0028;

	public static final int ID_7F0B0006 = 0x7f0b0006;

	public static final int ID_7F0B0015 = 0x7f0b0015;

	public static final int ID_7F0B0010 = 0x7f0b0010;

	public static final int ID_7F0B0020 = 0x7f0b0020;

	public static final int ID_7F0B0058 = 0x7f0b0058;

	public static final int ID_7F0B005C = 0x7f0b005c;

	public static final int ID_7F0B0004 = 0x7f0b0004;

	public static final int ID_7F0B0064 = 0x7f0b0064;

	public static final int ID_7F0B001B = 0x7f0b001b;

	public static final int ID_7F0B000E = 0x7f0b000e;

	public static final int ID_7F0B0047 = 0x7f0b0047;

	public static final int ID_7F0B000D = 0x7f0b000d;

	public static final int ID_7F0B006A = 0x7f0b006a;

	public static final int ID_7F0B001F = 0x7f0b001f;

	public static final int ID_7F0B0082 = 0x7f0b0082;

	public static final int ID_7F0B008E = 0x7f0b008e;

	public static final int ID_7F0B003B = 0x7f0b003b;

	public static final int ID_7F0B007D = 0x7f0b007d;

	public static final int ID_7F0B002C = 0x7f0b002c;

	public static final int ID_7F0B000C = 0x7f0b000c;

	public static final int ID_7F0B0056 = 0x7f0b0056;

	public static final int ID_7F0B0062 = 0x7f0b0062;

	public static final int ID_7F0B003E = 0x7f0b003e;

	public static final int ID_7F0B003D = 0x7f0b003d;

	public static final int ID_7F0B0017 = 0x7f0b0017;

	/**
	 * Like the others, this one is public static final, so it can be read without creating an
	 * instance and cannot be reassigned at run time.
	 */
	public static final int ID_7F0B0041 = 0x7f0b0041;
}
