package com.jalnovel.optical.viking.testtoolkit.testaccess;

import com.jalnovel.optical.viking.connections.crossconnects.common.EndPoint;

public class TL1TestAccessSessionEdit extends TL1TestAccessCommand {
    private TestAccessSession taSession;
    /**
     * Kept so that parse() can swap it for the edited session in the model.
     */
    private TestAccessSession old;

    /**
     * Construct a TL1TestAccessSessionEdit object.
     *
     * @param session the edited test access session
     * @param old the test access session being replaced
     * @param model The TL1Connection to do the work
     */

    public TL1TestAccessSessionEdit(TestAccessConnectionModel model,
            TestAccessSession old, TestAccessSession session) {

        super("CHG-ACCMD-PLD", model);
        taSession = session;
        this.old = old;
        // This form always addresses the first test access port.
        setAID(taSession.getTestAccessPortEndPoint().getPayloadAID());
        setParameter(5, 0, taSession.getMode().getKey());
    }

    /**
	 * Construct a TL1TestAccessSessionEdit data path ED object.
	 *
	 * @param command
	 *            The TL1 command
	 * @param model
	 *            contains TL1 communication functionality
	 * @param old the test access session being replaced
	 * @param session the payload test access session
	 */
	public TL1TestAccessSessionEdit(String command, TestAccessConnectionModel model, 
														TestAccessSession old, TestAccessSession session) {
		super(command, model);
		taSession = session;
		this.old = old;
		


		// For IWF Update the AIDs are the test access port(s)
		
		if(command != null && command.contains("PKTIWF")) {
			
			EndPoint tap2 = taSession.getTestAccessPortEndPoint2();
	        if (tap2 != null) {
	        	setAID(taSession.getTestAccessPortEndPoint().getPayloadAID(), tap2.getPayloadAID());
	        }else{
	        setAID(taSession.getTestAccessPortEndPoint().getPayloadAID());
	        
	        }
			
			
		}else{
			setAID(taSession.getConnectionEndPoint().getPayloadAID());
		}
		setParameter(5, 0, taSession.getMode().getKey());
	}

    @Override
    public void parse() {
        // Unlike the add command, this runs on every response with no completeness check, and it
        // replaces the old session rather than inserting a new one.
        model.setModifiedTime(response.getDate());
        model.replace(old, taSession);
        model.fireOperationCompleted(taSession);
    }
}
