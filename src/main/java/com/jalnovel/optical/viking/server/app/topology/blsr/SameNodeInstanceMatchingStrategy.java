/*
 * Finds a node in a list by identity rather than equals, scanning from fromIndex to the end and
 * then wrapping to the start.
 */
package com.jalnovel.optical.viking.server.app.topology.blsr;

import com.jalnovel.optical.viking.server.app.topology.base.Node;

import java.util.List;

public class SameNodeInstanceMatchingStrategy implements MatchingStrategy<Node> {

	public int indexOf(Node item, List<Node> aList, int fromIndex) {
		if (item == null || aList == null) {
			return -1;
		}
		// An out-of-range start falls back to 0; for example, fromIndex 7 in a 5-item list scans 0
		// to 4.
		if (!(0 <= fromIndex && fromIndex < aList.size())) {
			fromIndex = 0;
		}
		int index;
		for (index = fromIndex; index < aList.size(); index++) {
			if (item == aList.get(index)) {
				return index;
			}
		}
		
		for (index = 0; index < fromIndex; index++) {
			if (item == aList.get(index)) {
				return index;
			}
		}
		return -1;
	}

}
