/*
 * Extends Pair with a third value, passing the first two to Pair's constructor.
 */
package com.jalnovel.tnui.login;

import java.util.Vector;

class Triplet extends Pair
{
	private Object m_oObj3rd = null;

	Triplet(Object obj1, Object obj2, Object obj3)
	{
		super(obj1,obj2);

		m_oObj3rd = obj3;
	}

	static final Vector getVectorThirdBased(Vector oVec)
	{
		Vector oFirst = new Vector();

		if (oVec != null)
		{
			int nCnt = oVec.size();

			for (int nIter = 0; nIter < nCnt; nIter++)
			{
				Object oEntry = oVec.elementAt(nIter);

				// Non-Triplet elements are skipped; a null vector gives an empty one.
				if (oEntry instanceof Triplet)
					oFirst.addElement(((Triplet) oEntry).third());
			}
		}

		return oFirst;
	}

	Object third()
	{
		return m_oObj3rd;
	}
}
