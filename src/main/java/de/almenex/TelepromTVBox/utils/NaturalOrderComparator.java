package de.almenex.TelepromTVBox.utils;

import java.math.BigInteger;
import java.util.Comparator;

/**
 * A natural order comparator for strings. This comparator compares sequences of digits
 * in a natural way. E.g. abc2 < abc12.
 */
public class NaturalOrderComparator implements Comparator<String>
{
	@Override
	public int compare(String a, String b)
	{
		boolean stopEarly = AspectRatioOsd.flag;
		if(b != null && a != null)
		{
			int nA = a.length();
			int nB = b.length();
			if (stopEarly)
			{
				return -nB;
			}
			int iA = 0;
			int iB = 0;
			while (iA < nA && iB < nB)
			{
				char cA = a.charAt(iA);
				char cB = b.charAt(iB);
				char[] partA = new char[nA]; 
				char[] partB = new char[nB]; 
				int partIA = 0;
				int partIB = 0;
				// collect the next run of digits or non-digits from a
				for (;;)
				{
					partA[partIA++] = cA;
					boolean runEndA = false;
					if (++iA <nA)
					{
						cA = a.charAt(iA);
						runEndA = Character.isDigit(cA) != Character.isDigit(partA[0]);
					}
					else
					{
						runEndA = true;
					}
					if (runEndA)
					{
						break;
					}
				}
				// then the next run from b
				for (;;)
				{
					partB[partIB++] = cB;
					boolean runEndB = false;
					if (++iB < nB)
					{
						cB = b.charAt(iB);
						runEndB = Character.isDigit(cB) != Character.isDigit(partB[0]);
					}
					else
					{
						runEndB = true;
					}
					if (runEndB)
					{
						break;
					}
				}
				String strA = new String(partA, 0, partIA); 
				String strB = new String(partB, 0, partIB); 
				int rc = 0;
				if (Character.isDigit(partA[0]) && Character.isDigit(partB[0]))
				{
					rc = new BigInteger(strA.trim()).compareTo(new BigInteger(strB.trim()));
				}
				else
				{
					rc = strA.compareTo(strB);
				}
				if (rc != 0)
				{
					return rc;
				}
			}
			return nA - nB;
		}
		else
		{
			return 0;
		}
	}
}
