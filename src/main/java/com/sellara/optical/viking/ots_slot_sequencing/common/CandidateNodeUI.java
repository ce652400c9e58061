/*
 * Wraps one card as a sequencing candidate and tracks its directionality, whether its previous and
 * next neighbours are valid, and a role string. Further observations merge in through update,
 * which only turns the flags on and widens direction to both. The validity verdict comes from the
 * two flags and is set only inside update. Ordering, equality and hashing all go by the card's
 * AID.
 */
package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.sellara.sm.viking.sm_optnet_data_model.roles.Directionality;
import com.jalnovel.optical.equipment.EquipmentI;

public class CandidateNodeUI implements Comparable<CandidateNodeUI> {

	private final EquipmentI card;
	private Directionality directionality;
	private boolean prevValid;
	private boolean nextValid;
	/**
	 * Stays null until update runs, because neither constructor sets it, so getValidity returns
	 * null for a fresh candidate.
	 */
	private Validity validity;
	private String role = "UNKNOWN";

	public CandidateNodeUI(final EquipmentI card,
			 Directionality directionality, boolean prev,
			boolean next, String role) {
		this(card, directionality, prev, next);
		this.role = role;
	}

	public CandidateNodeUI(final EquipmentI card,
			 Directionality directionality, boolean prev,
			boolean next) {
		
		if (card == null) {
			throw new IllegalArgumentException(
					"The card argument cannot be null.");
		}
		if (directionality == null) {
			directionality = Directionality.BOTH_DIR;
		}
		
		this.card = card;
		this.directionality = directionality;
		this.prevValid = prev;
		this.nextValid = next;
	}
	
	public void update(final Directionality directionality,
			final boolean prev,
			final boolean next, final String role) {
		this.prevValid |= prev;
		this.nextValid |= next;
		// Two different directions merge into BOTH_DIR; for example, a candidate built with one
		// direction and then updated with another ends up with both.
		if(this.directionality != directionality) {
			this.directionality = Directionality.BOTH_DIR;
		}
		setValidity();
		// The role is replaced only when the marker appears after index zero, so a role that
		// starts with it or lacks it keeps the old role; a null role throws.
		if(role.indexOf("_INTERSECTING") > 0) {
			this.role = role;
		}
	}
	
	private void setValidity() {
		if(this.prevValid && this.nextValid) {
			this.validity = Validity.VALID;
		}
		else if(this.prevValid && !this.nextValid) {
			this.validity = Validity.CONF_NEXT;
		}
		else if(!this.prevValid && this.nextValid) {
			this.validity = Validity.CONF_PREV;
		}
		else {
			this.validity = Validity.CONF_BOTH;
		}
	}
	
	public Validity getValidity() {
		return this.validity;
	}

	public EquipmentI getCard() {
		return card;
	}

	public Directionality getDirectionality() {
		return directionality;
	}

	public boolean isPrevValid() {
		return prevValid;
	}

	public boolean isNextValid() {
		return nextValid;
	}

	public String getRole() {
		return role;
	}
	
	@Override
	public String toString() {
		return this.card.toString();
	}

	public String dumpContent() {
		return "CandidateNodeUI [card=" + card + ", directionality="
				+ directionality + ", prevValid=" + prevValid + ", nextValid="
				+ nextValid + ", currentRole=" + role + "]";
	}

	@Override
	public int compareTo(final CandidateNodeUI other) {
		return this.card.getAID().compareTo(other.getCard().getAID());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof CandidateNodeUI)) {
			return false;
		}
		// The equality of this class depends only on the AID. If both objects refer to the same
		// card then it is inferred that they should be the same.
		return this.card.getAID().equals(((CandidateNodeUI) obj).getCard().getAID());
	}
	
	@Override
	public int hashCode() {
		return this.card.getAID().hashCode();
	}

}
