package com.jalnovel.common.widgets.table;

import com.jalnovel.optical.sm.utils.Id;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Orders slot identifiers. Nulls sort first. Parsed results are cached by the string form of each
 * value, so the cache grows with every distinct value compared.
 */
public class SlotComparator implements Comparator<Object> {

	private final Map<String, SlotID> cachedSlotIDs = new HashMap<String, SlotID>();
	
	public class SlotID extends Identifier {
		private Id parseId;
		
		private final boolean hlink;
		
		/**
		 * A null source is never parsed, which leaves parseId null.
		 */
		protected SlotID(final Object src, final boolean h) {
			super();
			
			if(src == null) {
				hlink = false;
				return;
			}
			
			hlink = h;
			parse( src.toString() );
		}
		
		@Override
		protected void parse(final String source) {
			parseId = new Id(source);
			String idNumbers = parseId.getRootId();

			// When h is true and the id has an hlink, the hlink's root id is compared instead of
			// the id's own root id.
			if (parseId.getHLinkId() != null && hlink) {
				idNumbers = ((Id) parseId.getHLinkId()).getRootId();
			}

			// When no root id can be extracted, the raw string is compared instead.
			if (idNumbers.length() == 0) {
				idNumbers = source;
            }
			super.parse( idNumbers );
		}
		
		public Id getParseId() {
			return parseId;
		}
	}

	public int compare(final Object o1, final Object o2) {
		
		if ( o1 == null && o2 == null ) {
			return 0;
		} else if ( o1 == null ) {
			return -1;
		} else if ( o2 == null ) {
			return 1;
		}
		final SlotID first = getCachedSlotID(o1.toString());
		final SlotID second = getCachedSlotID(o2.toString());
		
		final int comp = first.compareTo(second);
		// Tie-breaking: an id without an hlink sorts before one with an hlink. If both or neither
		// have one, the ids are reparsed without following the hlink. If they still tie, the raw
		// strings are compared, so only equal strings return 0.
		if ( comp == 0 ) {
			// their entries are identical
			// test if one is a hlink
			// order false ( < ) true
			final Id id1 = first.getParseId();
			final Id id2 = second.getParseId();
			if ( id1.getHLinkId() == null && id2.getHLinkId() != null ) {
				return -1;
			} else if ( id1.getHLinkId() != null && id2.getHLinkId() == null ) {
				return 1;
			} else {
				// they are both false or true
				// we'll build the slot ids without hlinks, and test again
				final SlotID f = new SlotID(o1, false);
				final SlotID s = new SlotID(o2, false);
				
				final int comp2 = f.compareTo(s);
				if(comp2 == 0) {
					// their links are identical
					// just return them in a sorted manner based on their asci representations
					return o1.toString().compareTo(o2.toString());
				}
				return comp2;
			}
		}
		return comp;
	}
	
	private SlotID getCachedSlotID( final String value ) {
		SlotID id = cachedSlotIDs.get( value );
		
		if ( id == null ) {
			id = new SlotID( value, true );
			cachedSlotIDs.put( value, id );
		}
		return id;
	}
}
