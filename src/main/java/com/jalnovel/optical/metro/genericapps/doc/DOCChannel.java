/*
 * Parses one DOC channel's property strings into typed identifiers once, in the constructor, and
 * keeps the results in final fields. Subclasses supply the property key for each part through
 * abstract getters. They may also override the create methods that turn a string into an Id, a
 * source identifier, or comma-separated lists of NE and DOC identifiers. A parsing failure is
 * printed and replaced by null or an empty list, except for an AID of "-", which rejects the whole
 * channel. Equality and hashing combine the parsed AID with the superclass's result.
 */
package com.jalnovel.optical.metro.genericapps.doc;

import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.sm.utils.Id;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

import net.jcip.annotations.Immutable;

@Immutable
public abstract class DOCChannel extends DataInstance {

	private static final String EMPTY_STRING = "";

	/**
	 * Null when the AID text could not be parsed; equals and hashCode handle the null case
	 * explicitly.
	 */
	private final Id aid;

	private final List<PhotonicNEIdentifier> destinations;

	private final Id docAidXref;

	private final List<DOCIdentifier> docTrail;

	/**
	 * This flag and docAidXref come straight from constructor arguments, not from the property
	 * data.
	 */
	private final boolean docTrailComplete;

	private final List<PhotonicNEIdentifier> neTrail;

	private final PhotonicNEIdentifier source;

	/**
	 * @param data
	 */
	public DOCChannel(PropertiesI data, boolean isDocTrailComplete,
			Id aDocAidXref) throws IllegalArgumentException {
		// The abstract key getters are called from this constructor, before a subclass's own
		// fields are initialized, so an override must not depend on subclass instance fields.
		super(data);
		// AID processing
		String aidString = getProperty(getAIDKey());
		// A literal "-" AID is rejected outright, while an AID that fails to parse is kept as
		// null. In the other properties, "-" is treated as empty text.
		if ("-".equals(aidString)) {
			throw new IllegalArgumentException("DOCChannel created - no AID"); //$NON-NLS-1$
		}
		Id localAid;
		try {
			localAid = createId(aidString);
		} catch (RuntimeException e) {
			e.printStackTrace();
			localAid = null;
		}
		aid = localAid;
		// Source Processing
		PhotonicNEIdentifier localSource = null;
		try {
			String src = getProperty(getSourceKey());
			// Turning "-" into an empty string still calls createSource, so the channel gets
			// whatever identifier that text produces, or null if creation throws.
			if ("-".equals(src)) {
				src = EMPTY_STRING;
			}
			localSource = createSource(src);
		} catch (RuntimeException e) {
			e.printStackTrace();
			localSource = null;
		}
		source = localSource;
		// Destinations processing
		List<PhotonicNEIdentifier> localDestinations = new ArrayList<PhotonicNEIdentifier>(
				0);
		try {
			// A null property text makes StringTokenizer throw, and the catch below turns that
			// into an empty list.
			String dests = getProperty(getDestinationsKey());
			if ("-".equals(dests)) {
				dests = EMPTY_STRING;
			}
			localDestinations = createDestinations(dests);
		} catch (RuntimeException e) {
			e.printStackTrace();
			localDestinations = new ArrayList<PhotonicNEIdentifier>(0);
		}
		destinations = localDestinations;
		// NE Trail processing
		List<PhotonicNEIdentifier> localNeTrail = new ArrayList<PhotonicNEIdentifier>(
				0);
		try {
			String trail = getProperty(getNETrailKey());
			if ("-".equals(trail)) {
				trail = EMPTY_STRING;
			}
			localNeTrail = createNeTrail(trail);
		} catch (RuntimeException e) {
			e.printStackTrace();
			localNeTrail = new ArrayList<PhotonicNEIdentifier>(0);
		}
		neTrail = localNeTrail;
		// DOC Trail processing
		List<DOCIdentifier> localDocTrail = new ArrayList<DOCIdentifier>(0);
		try {
			String trail = getProperty(getDOCTrailKey());
			if ("-".equals(trail)) {
				trail = EMPTY_STRING;
			}
			localDocTrail = createDocTrail(trail);
		} catch (RuntimeException e) {
			e.printStackTrace();
			localDocTrail = new ArrayList<DOCIdentifier>(0);
		}
		docTrail = localDocTrail;
		// DOC Trail Complete processing
		docTrailComplete = isDocTrailComplete;
		docAidXref = aDocAidXref;
	}

	/**
	 * @param destinationsString
	 * @return
	 */
	protected List<PhotonicNEIdentifier> createDestinations(
			String destinationsString) {
		List<PhotonicNEIdentifier> localData = new ArrayList<PhotonicNEIdentifier>(
				3);
		// StringTokenizer skips empty tokens and does not trim, so "A,,B" yields two identifiers,
		// "A, B" passes " B", and empty text yields none. A token that fails to parse is dropped
		// on its own instead of failing the whole list.
		StringTokenizer tokenizer = new StringTokenizer(destinationsString, ","); //$NON-NLS-1$
		while (tokenizer.hasMoreTokens()) {
			try {
				localData.add(new PhotonicNEIdentifier(tokenizer.nextToken()));
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		return Collections.unmodifiableList(localData);
	}

	/**
	 * @param aidString
	 * @return Id
	 */
	protected Id createDocId(final String aidString) {
		// Builds the Id the same way createId does, with shelf ID display turned on.
		Id id = new Id(aidString, true);
		id.setDisplayShelfID(true);
		return id;
	}

	/**
	 * @param docTrailString
	 * @return
	 */
	protected List<DOCIdentifier> createDocTrail(String docTrailString) {
		List<DOCIdentifier> localData = new ArrayList<DOCIdentifier>();
		StringTokenizer tokenizer = new StringTokenizer(docTrailString, ","); //$NON-NLS-1$
		while (tokenizer.hasMoreTokens()) {
			try {
				localData.add(new DOCIdentifier(tokenizer.nextToken()));
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		return Collections.unmodifiableList(localData);
	}

	/**
	 * @param aidString
	 * @return Id
	 */
	protected Id createId(final String aidString) {
		Id id = new Id(aidString, true);
		id.setDisplayShelfID(true);
		return id;
	}

	/**
	 * @param neTrailString
	 * @return
	 */
	protected List<PhotonicNEIdentifier> createNeTrail(String neTrailString) {
		List<PhotonicNEIdentifier> localData = new ArrayList<PhotonicNEIdentifier>();
		StringTokenizer tokenizer = new StringTokenizer(neTrailString, ","); //$NON-NLS-1$
		while (tokenizer.hasMoreTokens()) {
			try {
				localData.add(new PhotonicNEIdentifier(tokenizer.nextToken()));
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		return Collections.unmodifiableList(localData);
	}

	/**
	 * @param sourceString
	 * @return
	 */
	protected PhotonicNEIdentifier createSource(String sourceString) {
		return new PhotonicNEIdentifier(sourceString);
	}

	/**
	 * @see com.jalnovel.optical.metro.genericapps.doc.DataInstance#equals(
	 *      java.lang.Object)
	 */
	@Override
	public boolean equals(final Object aObj) {
		// A null or non-DOCChannel argument fails the instanceof test and returns false. Two
		// channels match when their AIDs are equal (two null AIDs count as equal) and the
		// superclass also reports them equal.
		if (aObj instanceof DOCChannel) {
			if (aObj == this) {
				return true;
			}
			Id otherAid = ((DOCChannel) aObj).aid;
			return ((this.aid == null ? otherAid == null : this.aid
					.equals(otherAid)) && super.equals(aObj));
		}
		return false;
	}

	/**
	 * @return the aid
	 */
	public Id getAID() {
		return aid;
	}

	/**
	 * @return the key to the property data
	 */
	protected abstract String getAIDKey();

	/**
	 * @return the destinations
	 */
	public List<PhotonicNEIdentifier> getDestinations() {
		return destinations;
	}

	/**
	 * @return the key to the property data
	 */
	protected abstract String getDestinationsKey();

	/**
	 * @return the docAidXref
	 */
	public Id getDocAidXref() {
		return docAidXref;
	}

	/**
	 * @return the docTrail
	 */
	public List<DOCIdentifier> getDocTrail() {
		return docTrail;
	}

	/**
	 * @return the key to the property data
	 */
	protected abstract String getDOCTrailKey();

	/**
	 * @return the trail
	 */
	public List<PhotonicNEIdentifier> getNeTrail() {
		return neTrail;
	}

	/**
	 * @return the key to the property data
	 */
	protected abstract String getNETrailKey();

	/**
	 * @return the sourceNE
	 */
	public PhotonicNEIdentifier getSource() {
		return source;
	}

	/**
	 * @return the key to the property data
	 */
	protected abstract String getSourceKey();

	/**
	 * @see com.jalnovel.optical.metro.genericapps.doc.DataInstance#hashCode()
	 */
	@Override
	public int hashCode() {
		// A null AID adds 0, matching equals, which treats two null AIDs as equal. Channels that
		// are equal therefore get equal hashes as long as the superclass's hashCode agrees with
		// its equals.
		return (this.aid == null ? 0 : this.aid.hashCode()) + super.hashCode();
	}

	/**
	 * @return the docTrailComplete
	 */
	public boolean isDOCTrailComplete() {
		return docTrailComplete;
	}

}
