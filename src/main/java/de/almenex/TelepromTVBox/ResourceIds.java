/*
 * Holds int constants, each equal to the number in its own name. There are fifty-four of them,
 * covering every integer from 2131361792 through 2131361845 exactly once, declared out of numeric
 * order. Being static final and initialised with literals, they are compile-time constants that
 * javac copies into every class that reads them. A value changed here therefore takes effect in
 * those classes only after they are recompiled too. The class is final and has only these fields,
 * but its implicit public constructor still allows instances.
 */
package de.almenex.TelepromTVBox;

public final class ResourceIds {

	/**
	 * Name and value repeat the same number, so changing one without the other leaves a misleading
	 * name.
	 */
	public static final int resource2131361828 = 2131361828;

	public static final int resource2131361840 = 2131361840;

	public static final int resource2131361806 = 2131361806;

	public static final int resource2131361815 = 2131361815;

	public static final int resource2131361830 = 2131361830;

	public static final int resource2131361805 = 2131361805;

	public static final int resource2131361833 = 2131361833;

	public static final int resource2131361795 = 2131361795;

	public static final int resource2131361824 = 2131361824;

	public static final int resource2131361798 = 2131361798;

	public static final int resource2131361818 = 2131361818;

	public static final int resource2131361817 = 2131361817;

	public static final int resource2131361816 = 2131361816;

	public static final int resource2131361813 = 2131361813;

	public static final int resource2131361826 = 2131361826;

	/**
	 * Lowest value in the set.
	 */
	public static final int resource2131361792 = 2131361792;

	public static final int resource2131361807 = 2131361807;

	public static final int resource2131361793 = 2131361793;

	public static final int resource2131361839 = 2131361839;

	public static final int resource2131361794 = 2131361794;

	public static final int resource2131361799 = 2131361799;

	public static final int resource2131361841 = 2131361841;

	public static final int resource2131361838 = 2131361838;

	/**
	 * Highest value in the set.
	 */
	public static final int resource2131361845 = 2131361845;

	public static final int resource2131361831 = 2131361831;

	public static final int resource2131361832 = 2131361832;

	public static final int resource2131361820 = 2131361820;

	public static final int resource2131361812 = 2131361812;

	public static final int resource2131361825 = 2131361825;

	public static final int resource2131361842 = 2131361842;

	public static final int resource2131361829 = 2131361829;

	public static final int resource2131361803 = 2131361803;

	public static final int resource2131361796 = 2131361796;

	public static final int resource2131361821 = 2131361821;

	public static final int resource2131361823 = 2131361823;

	public static final int resource2131361809 = 2131361809;

	public static final int resource2131361836 = 2131361836;

	public static final int resource2131361808 = 2131361808;

	public static final int resource2131361844 = 2131361844;

	public static final int resource2131361804 = 2131361804;

	public static final int resource2131361843 = 2131361843;

	public static final int resource2131361834 = 2131361834;

	public static final int resource2131361797 = 2131361797;

	public static final int resource2131361810 = 2131361810;

	public static final int resource2131361827 = 2131361827;

	public static final int resource2131361811 = 2131361811;

	public static final int resource2131361814 = 2131361814;

	public static final int resource2131361802 = 2131361802;

	public static final int resource2131361800 = 2131361800;

	public static final int resource2131361801 = 2131361801;

	public static final int resource2131361819 = 2131361819;

	public static final int resource2131361837 = 2131361837;

	public static final int resource2131361822 = 2131361822;

	public static final int resource2131361835 = 2131361835;

}
