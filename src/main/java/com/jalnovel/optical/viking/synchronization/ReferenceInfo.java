package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.viking.util.Constant;

/**
 * This class is for compartmentalizing a set of commonly used 
 * reference data. The use <code>ReferenceInfo</code> implies that 
 * the caller is communicating with a sub-system that expects several
 * reference number<>string mapping data.
 * 
 *
 */
public class ReferenceInfo {
	
    /**
     * Fields stay null until the five-argument constructor or setReferenceInfo assigns them.
     */
    protected Constant source;
    protected Constant state;
    protected Constant ssm;
    protected Constant provSSM;
    protected Constant incomingSSM;
	
	/** Creates a <code>ReferenceInfo</code> without data.
	 */
	public ReferenceInfo(){
		
	}
	
	/**
	 * Creates a <code>ReferenceInfo</code> holding all data items.
	 * @param pSource 
	 * @param pSst 
	 * @param pSsm 
	 * @param pSsmP 
	 * @param pIncomingSSM 
	 */
	public ReferenceInfo(Constant pSource, 
						 Constant pSst, 
						 Constant pSsm, 
						 Constant pSsmP,
						 Constant pIncomingSSM)
	{
		setReferenceInfo(pSource, pSst, pSsm, pSsmP,pIncomingSSM);
	}

	/** 
	 *  Method stores data inside of <code>ReferenceInfo</code>.
	 * @param pSource 
	 * @param pSst 
	 * @param pSsm 
	 * @param pSsmP 
	 * @param pIncomingSSM 
	 */
	protected void setReferenceInfo(Constant pSource, 
			 						Constant pSst, 
			 						Constant pSsm, 
			 						Constant pSsmP,
			 						Constant pIncomingSSM)
	{
		// All five fields are overwritten together; a null argument replaces any earlier value,
		// and the references are stored as passed.
		this.source = pSource;
		this.state = pSst;
		this.ssm = pSsm;
		this.provSSM = pSsmP;
		this.incomingSSM = pIncomingSSM;
	}
}
