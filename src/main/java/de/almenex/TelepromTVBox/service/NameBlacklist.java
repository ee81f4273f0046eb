/*
 * Holds a fixed table of names decoded at class load and answers whether a given name matches one
 * of them, ignoring case.
 */
package de.almenex.TelepromTVBox.service;

public class NameBlacklist {

	public static final String[] names = {
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars("")),
			decode(toChars(""))
	};
		
	
	public NameBlacklist() {
		this.init();
	}
	
	private void init() {
			
	}
	
	/**
	 * Each char is XORed with one of five constants chosen by index modulo 5, and the result is
	 * interned.
	 */
	private static String decode(char[] chars) {
		for (int i = 0, l = chars.length; i < l; i++) {
			int n = chars[i];
			switch (i % 5) {
			case 0:
				chars[i] = (char) (n ^ 112);
				break;
			case 1:
				chars[i] = (char) (n ^ 18);
				break;
			case 2:
				chars[i] = (char) (n ^ 59);
				break;
			case 3:
				chars[i] = (char) (n ^ 111);
				break;
			default:
				chars[i] = (char) (n ^ 6);
				break;
			}
		}
		return new String(chars).intern();
	}
	
	private static char[] toChars(String str) {		
		char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char)(chars[0] ^ 6);
		}		
		return chars;
	}
	
	public boolean containsIgnoreCase(String name) {		
		for(String s : names) {
			// A null name matches nothing, as equalsIgnoreCase returns false for null.
			if(s.equalsIgnoreCase(name)) {
				return true;
			}
		}		
		return false;
	}
	
}
