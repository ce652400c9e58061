/*
 * Turns one autonomous database-change report into protection group settings held in an FFPInfo.
 * The constructor keeps the report, the model and the caller's FFPInfo. parse() then writes into
 * that same FFPInfo, and getInfo() hands it back. parse() first uses the AIDs to set the group,
 * the two facilities and the primary state. It then walks the key parameters and converts each
 * recognised value through the model adapter's PROTECTION domain. The model's session must be a
 * TL1Product, because its release decides whether SWMODE is read.
 */
package com.jalnovel.optical.viking.protection.provisioning.delegate;

import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.protection.provisioning.FFPInfo;
import com.jalnovel.optical.viking.protection.provisioning.FFPModel;
import com.jalnovel.optical.viking.protection.provisioning.ProtectionProvisioningConstants;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.Domain;
import com.jalnovel.optical.viking.util.SwitchCriteria;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.util.TL1Token;

import java.util.StringTokenizer;

public class TL1AutonomousFFP implements ProtectionProvisioningConstants
{
	// Member Variables
	private FFPInfo info;
	/**
	 * The report is only read here. The first AID decides how the other fields are interpreted.
	 */
	private DBCHGEventReport data;
	private FFPModel model;
		
	/**
	 * Construct a TL1AutonomousFFP data for inventory data
	 * @param data TL1 data from the network
	 * @param model FFP data and adaptors
	 * @param info FFP container object for parsed results
	 */
	public TL1AutonomousFFP (DBCHGEventReport data, FFPModel model, FFPInfo info) 
	{
		this.data = data;
		this.model = model;
		this.info = info;
	}
	
	/**
	 * Parse the data report into an FFPInfo object
	 */
	protected void parse() {		
		//try the aids first - if they contain PROTGRPOPS then the working and protect facilities will
		//be in the keyParams
		if (data.getAids()[0].startsWith("PROTGRPOPS")) {
			// Both of the first two key parameters must be non-empty to set the facilities. Each
			// is taken as key=value, and the facility is the part after the first '=', so "X=ABC"
			// gives "ABC".
			if (data.getKeyParams()[0] != null && !data.getKeyParams()[0].equals("") && 
					data.getKeyParams()[1] != null && !data.getKeyParams()[1].equals("")) {
				info.setWorkingFac(data.getKeyParams()[0].split("\\=")[1]);
				info.setProtFac(data.getKeyParams()[1].split("\\=")[1]);				
			}
			// For a group report, the first AID names the group itself and the first other
			// parameter holds its primary state.
			info.setProtGroup(data.getAids()[0]);
			info.setPrimaryState(data.getOtherParams()[0]);
		} else {
			// For any other report, the first AID is the working facility and the second is the
			// protect facility.
			info.setWorkingFac(data.getAids()[0]);
			info.setProtFac(data.getAids()[1]);
		}
		
		// All key parameters are walked again, so in the group case the two member parameters also
		// reach the loop below.
		String[] attributes = data.getKeyParams();
		TL1Token token = null;
		// Loop over and store the individual properties
		for (int i = 0; i < attributes.length; i++) {
			if (attributes[i] != null && !attributes[i].equals("")) {
				token = new TL1Token(attributes[i]);
				if (token != null) {
					// Each key is wrapped in a Constant and checked against the branches in order.
					// The first match wins, and a key that matches none is ignored.
					if (PS.equals(new Constant(token.key))) {
						this.info.setScheme(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
					} else if (PSDIRN.equals(new Constant(token.key))) {
						this.info.setSwitchMode(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
					} else if (((TL1Product) model.getSession()).getRelease() >= 4 && SWMODE.equals(new Constant(token.key))) {
						this.info.setL2ssSwitchMode(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
					} else if (WR.equals(new Constant(token.key))) {
						this.info.setWaitToRestore(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
					} else if (WRSPAN.equals(new Constant(token.key))) {
						this.info.setWaitToRestoreSpanTime(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
					} else if (PRIO.equals(new Constant(token.key))) {
						this.info.setPriority(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
					} else if (TDG.equals(new Constant(token.key))) {
						this.info.setDetectionGuardTime(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
					} else if (TRG.equals(new Constant(token.key))) {
						this.info.setRecoveryGuardTime(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
					} else if (RVG.equals(new Constant(token.key))) {
						this.info.setVerificationGuardTime(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
					} else if (REMSTANDARD.equals(new Constant(token.key))) {
						this.info.setRemoteStandard(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
					} else if (RD.equals(new Constant(token.key))) {
						this.info.setRouteDiversity(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
					} else if (RVRTV.equals(new Constant(token.key))) {
						this.info.setRevertive(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
					} else if (STDBYTX.equals(new Constant(token.key))) {
						this.info.setStandbyTransmitterMode(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
					} else if (SWCR.equals(new Constant(token.key))) {
						// Switch criteria arrive joined by '&'. The array gets one slot per token,
						// and count advances even for an unknown value. That slot stays null, so
						// "A&B&C" with B unknown gives [A, null, C] and logs B.
						StringTokenizer st = new StringTokenizer(token.value, "&");
						ConstantI[] scArray = new ConstantI[st.countTokens()];
						Domain scDomain = new Domain(switchCriteriaValues);
						int count = 0;
						while (st.hasMoreTokens()) {
							String searchVal = st.nextToken();
							ConstantI currentSc = scDomain.find(searchVal);
							if (currentSc != null) {
								scArray[count] = currentSc;
							} else {
								Context.logError(getClass() + "unknown switch criteria: " + searchVal);
							}
							count++;
						}
						// An empty value yields zero tokens, and then any switch criteria already
						// in the info are left as they were.
						if (scArray.length > 0) {
							this.info.setSwitchCriteria(new SwitchCriteria(scArray));
						}
					} else if (LOSSPWR.equals(new Constant(token.key))) {
						this.info.setlossOfDCPowerMode(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
					} else if (SIGTYPE.equals(new Constant(token.key))) {
						this.info.setSignalType(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
					} else if (LABEL.equals(new Constant(token.key))) {
						// A label value that is not in the domain is kept as the free text received.
						Object labelVal = model.getAdapter().getDomain("PROTECTION", token.key).find(token.value);
						this.info.setLabel(labelVal != null ? labelVal.toString() : token.value);
					} else if (TTOPS.equals(new Constant(token.key))) {
						this.info.setTtops(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
					} else if (LABEL.equals(new Constant(token.key))) {
						this.info.setLabel(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value).toString());
					}
				}
			}
		}
	}
	
	/**
	 * Get the container object for parsed data
	 * @return FFPInfo object
	 */
	public FFPInfo getInfo () {
		// This is the same object given to the constructor, so its contents depend on whether
		// parse() has run.
		return info;
	}
}
