/*
 * Copies a TL1 database-change report about FFP protection into the FFPInfo it was given, changing
 * that object in place. The constructor only stores the report, the model and the info. The caller
 * must call parse before reading the result through getInfo. parse first sets the working and
 * protection facilities, reading them from the key parameters for a protection-group AID or from
 * the two AIDs otherwise. It then matches every non-empty key parameter by key against the
 * protection constants. Most values are resolved in the model adapter's PROTECTION domain for that
 * key. Switch criteria are split on '&' and resolved against a local domain.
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

/**
 * Fills an FFPInfo from an autonomous FFP message, checking for null.
 */
public class TL1AutonomousFFP implements ProtectionProvisioningConstants
{
	
	/**
	 * FFP object to be updated with the contents of TL1
	 */
	private FFPInfo info = null;
	
	/**
	 * Autonomous message for FFP.
	 */
	private DBCHGEventReport data = null;
	
	/**
	 * FFPModel for resource adapter
	 */
	private FFPModel model = null;

    /**
     * Constructor with required data.
     * 
     * @param data message
     * @param model FFPModel for resource adapter
     * @param info FFP object to be updated with the contents of TL1
     */
	public TL1AutonomousFFP(DBCHGEventReport data, FFPModel model, FFPInfo info) 
	{
		// Nothing is parsed here; all work waits for parse.
		this.data = data;
		this.model = model;
		this.info = info;
	}

	/**
	 * Parse the message, checking for nulls
	 */
	protected void parse()
	{
	    // The report must carry at least one AID. The branch without a protection group also reads
	    // a second AID.
	    if(data.getAids()[0].startsWith("PROTGRPOPS"))
	    {	    	
	    	// Both of the first two key parameters must be present and non-empty before either
	    	// facility is set; otherwise the facilities already on the info are kept.
	    	if( data.getKeyParams()[0] != null &&
	    		!data.getKeyParams()[0].equals("") &&
	    		data.getKeyParams()[1] != null &&
	    			!data.getKeyParams()[1].equals(""))
	    	{
	    		// The facility is the text after the first '=': "K=V" yields "V". A parameter with
	    		// no '=' makes index 1 throw ArrayIndexOutOfBoundsException.
	    		info.setWorkingFac(data.getKeyParams()[0].split("\\=")[1]);
	    		info.setProtFac(data.getKeyParams()[1].split("\\=")[1]);
	    	}
	    	
	    	// The whole AID becomes the group name, and the first non-key parameter becomes the
	    	// primary state, so at least one must be present.
	    	info.setProtGroup(data.getAids()[0]);
	    	info.setPrimaryState(data.getOtherParams()[0]);
	    }
	    else
	    {
	    	info.setWorkingFac(data.getAids()[0]);
	    	info.setProtFac(data.getAids()[1]);
	    }
	    // This loop goes over every key parameter, including the two already read as facilities in
	    // the group branch.
	    String[] attributes = data.getKeyParams();
	    TL1Token token = null;
	    for (int i=0; i<attributes.length; i++) 
	    {
	        // Null or empty parameters are skipped before tokenizing.
	        if (attributes[i] == null || attributes[i].equals("")) {continue;}
	        token = new TL1Token(attributes[i]);
	        if (token != null) 
	        {
	            // The branches are tested in order and only the first one whose constant equals
	            // the key applies.
	            if (PS.equals(new Constant(token.key))) 
	            {
	                // The token's key picks the domain and its value is looked up there. The
	                // setter receives whatever find returns, without a check.
	                info.setScheme(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
	            } 
	            else if (PSDIRN.equals(new Constant(token.key))) 
	            {
	                info.setSwitchMode(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
	            } 
	            else if ((((TL1Product)this.model.getSession()).getRelease() >= 4) && SWMODE.equals(new Constant(token.key))) 
	            {
	                info.setL2ssSwitchMode(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
	            } 
	            else if (WR.equals(new Constant(token.key))) 
	            {
	                info.setWaitToRestore(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
	            } 
	            else if (WRSPAN.equals(new Constant(token.key))) 
	            {
	                info.setWaitToRestoreSpanTime(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
	            } 
	            else if (PRIO.equals(new Constant(token.key))) 
	            {
	                info.setPriority(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
	            } 
	            else if (TDG.equals(new Constant(token.key))) 
	            {
	                info.setDetectionGuardTime(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
	            } 
	            else if (TRG.equals(new Constant(token.key))) 
	            {
	                info.setRecoveryGuardTime(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
	            } 
	            else if (RVG.equals(new Constant(token.key))) 
	            {
	                info.setVerificationGuardTime(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
	            } 
	            else if (REMSTANDARD.equals(new Constant(token.key))) 
	            {
	                info.setRemoteStandard(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
	            } 
	            else if (RD.equals(new Constant(token.key))) 
	            {
	                info.setRouteDiversity(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
	            } 
	            else if (RVRTV.equals(new Constant(token.key))) 
	            {
	                info.setRevertive(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
	            } 
	            else if (STDBYTX.equals(new Constant(token.key))) 
	            {
	                info.setStandbyTransmitterMode(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
	            } 
	            else if (SWCR.equals(new Constant(token.key))) 
	            {
	                // A value such as "A&B" gives two tokens, so the array is sized to two.
	                StringTokenizer st = new StringTokenizer(token.value, "&");
	                ConstantI[] scArray = new ConstantI[st.countTokens()];
	                // These values are resolved against switchCriteriaValues, not against the
	                // adapter's PROTECTION domain.
	                Domain scDomain = new Domain(this.switchCriteriaValues);
	                int count=0;
	                while (st.hasMoreTokens()) 
	                {
	                    String searchVal = st.nextToken();
	                    ConstantI currentSc = scDomain.find(searchVal);
	                    if (currentSc != null) 
	                    {
	                        scArray[count] = currentSc;
	                    } 
	                    else 
	                    {
	                        Context.logError(this.getClass() + "unknown switch criteria: "
	                                         + searchVal);
	                    }
	                    // count advances even for an unknown value, so each position matches its
	                    // token and an unknown one leaves that position null.
	                    count++;
	                }
	                // A value with no tokens builds no SwitchCriteria, and any switch criteria
	                // already set on the info stay.
	                if (scArray.length > 0) 
	                {
	                    info.setSwitchCriteria(new SwitchCriteria(scArray));
	                }
	            } 
	            else if (LOSSPWR.equals(new Constant(token.key))) 
	            {
	                info.setlossOfDCPowerMode(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
	            } 
	            else if (SIGTYPE.equals(new Constant(token.key))) 
	            {
	                info.setSignalType(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
	            } 
	            else if(LABEL.equals(new Constant(token.key)))
	            {
	                // A label value that is not in the domain is kept as the free text received.
	                Object labelVal = model.getAdapter().getDomain("PROTECTION", token.key).find(token.value);
	                info.setLabel(labelVal != null ? labelVal.toString() : token.value);
	            }
	            else if(TTOPS.equals(new Constant(token.key)))
	            {
	                info.setTtops(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
	            }
	            else if(LABEL.equals(new Constant(token.key)))
	            {
	                info.setLabel(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value).toString());
	            }
	            else if(SWITCH_HOLD_OFF_TIME.equals(new Constant(token.key)))
	            {
	            	info.setSwitchHoldOffTime(model.getAdapter().getDomain("PROTECTION", token.key).find(token.value));
	            }
	        }
	    }
	}		
	/**
	 * Returns the same FFPInfo passed to the constructor, filled only after parse has run.
	 */
	public FFPInfo getInfo() {
		return info;
	}

}
