/*
 * Turns database-change event reports into calls on a facility group model. The caller sets the
 * model with setCaller and the report with setData, then calls update. update skips reports that
 * come from this session or have no command code, takes the first AID, and dispatches on the
 * trimmed command code to one of five handlers. Each handler posts a Runnable to the Swing event
 * thread. The Runnable turns the report's key parameters into VikingProperties and calls the
 * matching handleAO method on the model.
 */
package com.sellara.optical.viking.facilityGroup.server;

import com.sellara.optical.viking.facilityGroup.common.AbstractFacGroupModel;
import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.product.Product;

import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

public class FacGroupEventDelegate implements ModelEventDelegateI {

	private DBCHGEventReport _eventReport = null;
	private AbstractFacGroupModel _callingModel = null;
	private Product _callingProduct = null;

	public FacGroupEventDelegate() {
	}

	/**
	 * If the caller is not an AbstractFacGroupModel, the model stays null and every later update
	 * returns at once.
	 */
	public void setCaller(final Object caller) {
		try {
			this._callingModel = (AbstractFacGroupModel) caller;
		} catch (final ClassCastException e) {
			e.printStackTrace();
			this._callingModel = null;
		}
	}

	/**
	 * Reports of any other type are ignored, and the earlier report stays in place.
	 */
	public void setData(final AutoEventReport aoData) {
		if (aoData instanceof DBCHGEventReport) {
			this._eventReport = (DBCHGEventReport) aoData;
		}
	}

	public void setProduct(final Product product) {
		this._callingProduct = product;
	}

	/**
	 * setData must have been called first, because _eventReport is read here with no null check.
	 */
	public void update() {
		if (this._callingModel == null) {
			return;
		}
		String cmdCode = this._eventReport.getCmdCode();
		if (cmdCode == null) {
			return;
		}
		// Trimming lets padded codes match; for example " ED-FACGRP " becomes "ED-FACGRP" and goes
		// to aoEditFACGRP.
		cmdCode = cmdCode.trim();
		// ignore updates that originate from this session
		if (this._eventReport.isSameSession()) {
			return;
		}

		final String aid = extractAid();

		// A command code that is not listed falls through and has no effect.
		if (cmdCode.equals("ENT-FACGRP")) {
			aoAddFACGRP(aid);
		} else if (cmdCode.equals("ED-FACGRP")) {
			aoEditFACGRP(aid);
		} else if (cmdCode.equals("ENT-MBR-FACGRP")) {
			aoAddMemberToGrp(aid);
		} else if (cmdCode.equals("DLT-MBR-FACGRP")) {
			aoRemoveMemverFromGrp(aid);
		} else if (cmdCode.equals("DLT-FACGRP")) {
			aoDltFACGRP(aid);
		}
	}

	/**
	 * Only the first AID is used, so the report must carry at least one, or the array access
	 * throws.
	 */
	String extractAid() {
		return this._eventReport.getAids()[0];
	}

	private void aoAddFACGRP(final String aid) {

		// The report and model are captured before the Runnable is posted, so a later setData call
		// does not change what it sees.
		final DBCHGEventReport report = this._eventReport;
		final AbstractFacGroupModel model = this._callingModel;
		final Runnable r = new Runnable() {
			public void run() {
				// Key-value pairs are read when the Runnable runs on the Swing thread, not when it
				// is posted.
				final Map<String, String> dbchgData = report
						.getKeyValuePairs(report
								.getKeyParams());

				model
						.handleAOAddFacGroup(aid,
								mapToProperties(dbchgData));
			}
		};
		SwingUtilities.invokeLater(r);
	}

	/**
	 * Same pattern as aoAddFACGRP, routed to handleAOEditFacGroup.
	 */
	private void aoEditFACGRP(final String aid) {
		final DBCHGEventReport report = this._eventReport;
		final AbstractFacGroupModel model = this._callingModel;
		final Runnable r = new Runnable() {
			public void run() {
				final Map<String, String> dbchgData = report
						.getKeyValuePairs(report
								.getKeyParams());
				model
						.handleAOEditFacGroup(aid,
								mapToProperties(dbchgData));
			}
		};
		SwingUtilities.invokeLater(r);
	}
	
	/**
	 * Same pattern, routed to handleAODltFacGroup.
	 */
	private void aoDltFACGRP(final String aid) {
		final DBCHGEventReport report = this._eventReport;
		final AbstractFacGroupModel model = this._callingModel;
		final Runnable r = new Runnable() {
			public void run() {
				final Map<String, String> dbchgData = report
						.getKeyValuePairs(report
								.getKeyParams());
				model
						.handleAODltFacGroup(aid,
								mapToProperties(dbchgData));
			}
		};
		SwingUtilities.invokeLater(r);
	}
	/**
	 * Same pattern, routed to handleAOAddFacilityToGroup.
	 */
	private void aoAddMemberToGrp(final String aid) {
		final DBCHGEventReport report = this._eventReport;
		final AbstractFacGroupModel model = this._callingModel;
		final Runnable r = new Runnable() {
			public void run() {
				final Map<String, String> dbchgData = report
						.getKeyValuePairs(report
								.getKeyParams());
				model
						.handleAOAddFacilityToGroup(aid,
								mapToProperties(dbchgData));
			}
		};
		SwingUtilities.invokeLater(r);
	}
	
	/**
	 * Same pattern, routed to handleAORmvFacilityFromGroup.
	 */
	private void aoRemoveMemverFromGrp(final String aid) {
		final DBCHGEventReport report = this._eventReport;
		final AbstractFacGroupModel model = this._callingModel;
		final Runnable r = new Runnable() {
			public void run() {
				final Map<String, String> dbchgData = report
						.getKeyValuePairs(report
								.getKeyParams());
				model
						.handleAORmvFacilityFromGroup(aid,
								mapToProperties(dbchgData));
			}
		};
		SwingUtilities.invokeLater(r);
	}

	/**
	 * Takes a map of values and creates a Viking properties object.
	 */
	private VikingProperties mapToProperties(final Map<String, String> aMap) {
		// Copies every entry as a property value; an empty map gives empty properties.
		final VikingProperties newValues = new VikingProperties();
		final Set<Map.Entry<String, String>> entrySet = aMap.entrySet();
		for (final Map.Entry<String, String> entry : entrySet) {
			newValues.setPropertyValue(entry.getKey(), entry.getValue());
		}
		return newValues;
	}
}
