/*
 * Sets up a TL1 `DLT-<facType>` command and collects the result for each AID. Lines of a partial
 * response that report `COMPLD` add their AID to `aidsDeleted`, and any other line is stored in
 * `errors` unless its code is ignored. `commandCompleted` passes the collected errors to the base
 * class, and `getDeletedAids` gives callers the AIDs that really went away. `commandFailed` treats
 * ignored codes, and a `MERR` whose error map exists but is empty, as success.
 */
package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Collection;

class DeleteFacOperation extends BasicTL1Operation {

    /**
     * In objects built with the protected constructor this stays null.
     */
    protected ArrayList ignoreErrors;
    private OperationErrorHash errors;
    /** This holds the AIDs that are deleted */
    private ArrayList<String> aidsDeleted = new ArrayList<String>();

    /**
     * Used by `parseError` to make placeholder operations that only carry a failing AID as keys in
     * `errors`.
     */
    protected DeleteFacOperation(Session mySession) {
        super(mySession);
    }

    public DeleteFacOperation(Session session,String facType, String aid){
        this(session,facType,aid,new ArrayList(0));
    }

    public DeleteFacOperation(Session session,String facType,
        String aid,ArrayList acceptableErrors)
    {
        super(session);
        this.ignoreErrors = (ArrayList)acceptableErrors.clone();
        this.setCommand("DLT-"+facType);
        if("AD-MANUAL".equals(facType)){
            // AID arrives as "<layer>_<aid>"
            Collection<TL1CommandParameter> parameters = new ArrayList<TL1CommandParameter>();
            // The split limit of 2 keeps any further underscores inside the AID. For example,
            // "OCH_1-5" becomes `LAYER`=OCH with AID 1-5. Without an underscore, the AID stays
            // unchanged and no parameters are set.
            String[] aidParamArray = aid.split("_", 2);
            if(aidParamArray != null && aidParamArray.length>1){
                aid = aidParamArray[1];
                String layerVal = aidParamArray[0];
                TL1CommandParameter tp  = new TL1CommandParameter(6, "LAYER", layerVal);
                parameters.add(tp);
                this.setParameters(parameters);
            }
        }
        this.setAID(aid);

        if(VikingEquipmentConstants.CTAG_UNSUPPORTED_FAC_LIST.contains(facType)) {
			this.setAddCommandToEventQueue(false);
        }
    }

    protected String getLocalizedCommand(){
        return CommandResourceAdapter.resources.getStringSafely("DLT-");
    }

    protected void commandCompleted(){
        // When no partial `COMPLD` lines were seen, the command's own AID is recorded as deleted.
        if(aidsDeleted.size() == 0 )
            this.aidsDeleted.add(getAID());

        super.commandCompleted(errors);
    }

    public ArrayList<String> getDeletedAids()
    {
        return this.aidsDeleted;
    }

    protected void commandFailed(String rawError, String errorDescription) {
        if (ignoreErrors.contains(rawError)||
            ("MERR".equals(rawError)&&(errors!=null && errors.size()==0))) {
            super.commandCompleted();
        } else {
            String userError = getUserError(rawError);
           	// The device description is appended on a new line unless the user message already
           	// contains it.
           	if (errorDescription!=null && !userError.contains(errorDescription)) {
                userError += "\n"+errorDescription;
            }
            OperationError err = new OperationError(rawError, userError);
            super.commandFailed(err, errors);
        }
    }

    protected void parsePartialErrorLine(TL1Line line){
        String errorAid = line.getBlock(0);
        String rawError = line.getBlock(1);
        // Block 0 is the AID and block 1 is the status; a `COMPLD` AID is recorded as deleted
        // instead of as an error.
        if ("COMPLD".equals(rawError)){
            aidsDeleted.add(errorAid);
        }else{
            parseError(errorAid, rawError);
        }

    }

    protected void parseErrorLine(TL1Line line) {
         // Unquoted lines carry no AID/error blocks, so they are skipped.
         if (!line.isQuotedLine()){
            return;
        }
        parseError(line.getBlock(0),line.getBlock(1));
    }

    private void parseError(String errorAid,String rawError){
        if (!ignoreErrors.contains(rawError)) {
            // Each failing AID gets a fresh placeholder operation as its key, so two AIDs with the
            // same error code remain separate entries.
            DeleteFacOperation op = new DeleteFacOperation(
                (Session)this.getSession());
            op.setAID(errorAid);
            if (errors==null){
                errors = new OperationErrorHash();
            }
            errors.put(op,new OperationError(rawError,getUserError(rawError)));
        }

    }

    protected void cleanUp() {
        if (ignoreErrors!=null) {
            ignoreErrors.clear();
            ignoreErrors = null;
        }
        if (errors!=null)  {
            errors.clear();
            errors = null;
        }
        // After cleanup `aidsDeleted` is null, so `getDeletedAids` must be called before this.
        if(aidsDeleted != null){
        	aidsDeleted.clear();
        	aidsDeleted = null;
        }
        super.cleanUp();
    }

}
