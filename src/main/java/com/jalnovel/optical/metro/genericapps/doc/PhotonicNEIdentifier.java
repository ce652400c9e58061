package com.jalnovel.optical.metro.genericapps.doc;

import net.jcip.annotations.Immutable;

/**
 * Decomposes a photonic NE identifier to it's a.b.c form (usually comprised of
 * {@code <tid>-<shelf>-<path id>}). Items are treated as follows:
 * <UL>
 * <LI>tid - not tested for validity, but is anything before the second to last
 * '-' sign (empty string if there is no such sign)</LI>
 * <LI>shelf - not tested for validity, but is the string in between the last
 * two '-' signs (empty string if not there)</LI>
 * <LI>path id - not validated for but is the string after the last '-' sign
 * (empty string if not there)
 * </UL>
 * </p>
 * 
 * <p>Examples of how input identifiers is split up into it's parts:
 * <table>
 * <tr><td><b>Identifier In</b></td><td><b>TID</b></td><td><b>Shelf</b></td><td><b>Path Id</b></td></tr>
 * <tr><td>test-1-A</td><td>test</td><td>1</td><td>A</td></tr>
 * <tr><td>test-A</td><td></td><td></td><td>A</td></tr>
 * <tr><td>test1-2-</td><td>test1</td><td>2</td><td></td></tr>
 * <tr><td>SAMPLENODE-3-Photon</td><td>SAMPLENODE</td><td>3</td><td>Photon</td></tr>
 * </table>
 * </p>
 */
@Immutable
public class PhotonicNEIdentifier {

	/**
	 * Converts the given string to an object that can be differenciated and
	 * quickly accessed by the TID/Shelf/Path-Id format.
	 * 
	 * @param aPhotonicNEIdentifierString
	 *            photonic NE identifier
	 * @throws IllegalArgumentException
	 *             null input is not allowed
	 */
	public PhotonicNEIdentifier(String aPhotonicNEIdentifierString)
			throws IllegalArgumentException {

		if (aPhotonicNEIdentifierString == null) {
			throw new IllegalArgumentException("Null input is not accepted.");
		}

		// The input is trimmed before splitting, and equality and hashing use the trimmed string.
		originalIdentifier = aPhotonicNEIdentifierString.trim();
		pieces = new String[NUM_TOKENS];

		int pathIndex = originalIdentifier.lastIndexOf('-');
		// Text with no '-' leaves all three parts empty; for example "test" gives empty TID, shelf
		// and path. The second check can never be true, since lastIndexOf is always below the
		// length.
		if (pathIndex == -1 || pathIndex >= originalIdentifier.length()) {
			// path does not exist
			pieces[2] = pieces[1] = pieces[0] = "";
			return;
		}

		// A trailing '-' gives an empty path id, for example "test1-2-".
		pieces[INDEX_PATH] = originalIdentifier.substring(pathIndex + 1,
				originalIdentifier.length());

		String firstTwoItems = originalIdentifier.substring(0, pathIndex);
		int shelfIndex = firstTwoItems.lastIndexOf('-');
		// With only one '-', for example "test-A", the text before it is not kept as the TID; both
		// TID and shelf are empty.
		if (shelfIndex == -1 || shelfIndex >= firstTwoItems.length()) {
			// shelf does not exist
			pieces[INDEX_TID] = pieces[INDEX_SHELF] = "";

		} else {
			pieces[INDEX_SHELF] = firstTwoItems.substring(shelfIndex + 1,
					firstTwoItems.length());
			pieces[INDEX_TID] = firstTwoItems.substring(0, shelfIndex);
		}
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * Compares the equality of the original identifiers, thus is case
	 * sensitive.
	 * </p>
	 */
	@Override
	public boolean equals(Object aObj) {
		if (aObj instanceof PhotonicNEIdentifier) {
			if (aObj == this) {
				return true;
			}

			return originalIdentifier
					.equals(((PhotonicNEIdentifier)aObj).originalIdentifier);
		}

		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		return originalIdentifier.hashCode();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		return originalIdentifier;
	}

	/**
	 * Obtains the TID.
	 * 
	 * @return TID or an empty string if not available
	 */
	public String getTID() {
		// The pieces array always has NUM_TOKENS entries, so these length checks never return
		// early.
		if (pieces.length <= INDEX_TID) {
			return "";
		}

		return pieces[INDEX_TID];
	}

	/**
	 * Obtains the shelf string.
	 * 
	 * @return shelf string or an empty string if not available
	 */
	public String getShelf() {
		if (pieces.length <= INDEX_SHELF) {
			return "";
		}

		return pieces[INDEX_SHELF];
	}

	/**
	 * Obtains the path identifier.
	 * 
	 * @return path identifier or an empty string if not available
	 */
	public String getPathId() {
		if (pieces.length <= INDEX_PATH) {
			return "";
		}

		return pieces[INDEX_PATH];
	}

	private static final int NUM_TOKENS = 3;
	private static final int INDEX_TID = 0;
	private static final int INDEX_SHELF = 1;
	private static final int INDEX_PATH = 2;

	private final String originalIdentifier;

	/**
	 * Components of the photonic NE identifier. Number of items is assumed to be
	 * {@link #NUM_TOKENS}.
	 */
	private final String[] pieces;
}
