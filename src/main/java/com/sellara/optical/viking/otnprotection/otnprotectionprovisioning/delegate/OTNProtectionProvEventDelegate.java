/*
 * Applies database-change autonomous event reports to the OTN protection provisioning model, then
 * tells the model's listeners what changed. The caller (the model), the report and the product are
 * injected through setters, and update() reads the stored report, so setData must come before it.
 * update() drops reports flagged as same-session and reports whose first AID starts with
 * PROTGRPOPS, then dispatches on the command code: ENT adds, ED, RST and STCHG edit, and DLT
 * deletes. parseReport either builds a new OTNProtData from the report or patches the existing
 * model entry, and returns null when that entry is not found, which suppresses the change.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.delegate;

import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client.OTNProtData;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtChangeDataI;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtProvResources;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtectionProvModel;
import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.util.TL1Token;

import java.util.HashMap;
import java.util.Map;

/**
 * Provide support for consuming Autonomous events and
 * updating OTN Protection Provisioning model as needed
 *
 */
public class OTNProtectionProvEventDelegate implements ModelEventDelegateI, OTNProtProvResources {
    private Product product = null;
    /**
     * Model that receives add, edit and delete calls and fires change events; it is set only when
     * the caller is an OTNProtectionProvModel, and while it stays null update() changes nothing.
     */
    private OTNProtectionProvModel protModel = null;
    /**
     * Report stored by setData; a report of any other type is ignored, so this keeps its earlier
     * value.
     */
    private DBCHGEventReport data = null;

    @Override
    public void setCaller(Object caller) {
        // A caller of any other type is silently ignored rather than clearing an earlier model.
        if (caller instanceof OTNProtectionProvModel)
            protModel = (OTNProtectionProvModel)caller;
    }

    @Override
    public void setData(AutoEventReport data) {
        if (data instanceof DBCHGEventReport) {
            this.data = (DBCHGEventReport)data;
        }
    }

    @Override
    public void setProduct(Product product) {
        this.product = product;
    }

    @Override
    public void update() {
        String shelfId = null;
        String groupId = null;
        boolean isUserInitiatedEvent=false;
        // No-op operation that only carries the user-initiated flag (always false here) as its
        // user object; of the four change descriptors, only the ED/RST one returns it from
        // getOperation, and the others return null.
        Operation operation = new Operation() {
            public void undo() { }
            @Override
            public void execute() { }
            @Override
            public void cancel() {}
        };
        operation.setUserObject(isUserInitiatedEvent);

        // Reports flagged as same-session are dropped before any AID is read or parsed.
        if (data.isSameSession())
            return;

        /**
         * Ignore the events such as PROTGRPOPSACCT etc since these events are
         * not needed for provisioning features
         */

        if ((protModel != null) && !data.getAids()[0].toString().startsWith("PROTGRPOPS")) {
            // The first AID is split on '-', so "PROTGRP-1-5" gives ids {"PROTGRP","1","5"} and
            // shelf "1"; an AID without a '-' throws here.
            String unit = data.getAids()[0].toString();
            String[] ids = unit.split("-");
            shelfId = ids[1];

            // Only the ENT branch builds its data from the report itself; ED, RST and STCHG patch
            // an entry already held by the model.
            if ("ENT-FFP-PROTGRP".equals(data.getCmdCode())) {
                // Add new protection group
                final OTNProtData protData = parseReport();


                if (protData != null) {
                    // The model is updated before the event fires, so listeners already see the
                    // new group when they query the model.
                    protModel.addOTNData(protData);
                    protModel.fireModelChanged(new OTNProtChangeDataI () {
                        @Override
                        public ChangeType getChangeTye() {
                            return ChangeType.ADD;
                        }
                        @Override
                        public OTNProtData getChangeData() {
                            return protData;
                        }
                        @Override
                        public String getCmdCode() {
                            return data.getCmdCode();
                        }
                        @Override
                        public Object getDetailedMsg() {
                            return null;
                        }
                        @Override
                        public Operation getOperation() {
                            return null;
                        }
                        @Override
                        public OperationError getOperationError() {
                            return null;
                        }

                    });
                }
            }else if ("ED-FFP-PROTGRP".equals(data.getCmdCode()) || "RST-FFP-PROTGRP".equals(data.getCmdCode())) {
                // Edit Existing Protection group
                final OTNProtData protData = parseReport();

                // ED and RST share this branch; parseReport falls into its generic name=value path
                // for both.
                if (protData != null) {
                    protModel.editOTNData(protData);
                    // The descriptor's getCmdCode reads the stored report when called, so it
                    // reflects whatever report the delegate holds at that moment.
                    protModel.fireModelChanged(new OTNProtChangeDataI () {
                        @Override
                        public ChangeType getChangeTye() {
                            return ChangeType.EDIT;
                        }
                        @Override
                        public OTNProtData getChangeData() {
                            return protData;
                        }
                        @Override
                        public String getCmdCode() {
                            return data.getCmdCode();
                        }
                        @Override
                        public Object getDetailedMsg() {
                            return null;
                        }
                        @Override
                        public Operation getOperation() {
                            return operation;
                        }
                        @Override
                        public OperationError getOperationError() {
                            return null;
                        }

                    });
                }
            }else if ("STCHG-PROTGRP".equals(data.getCmdCode())) {
                // State change of an existing protection group
                final OTNProtData protData = parseReport();


                // STCHG carries states in positional fields rather than named ones; parseReport
                // copies them onto the existing entry.
                if (protData != null) {
                    protModel.editOTNData(protData);
                    protModel.fireModelChanged(new OTNProtChangeDataI () {
                        @Override
                        public ChangeType getChangeTye() {
                            return ChangeType.EDIT;
                        }
                        @Override
                        public OTNProtData getChangeData() {
                            return protData;
                        }
                        @Override
                        public String getCmdCode() {
                            return data.getCmdCode();
                        }
                        @Override
                        public Object getDetailedMsg() {
                            return null;
                        }
                        @Override
                        public Operation getOperation() {
                            return null;
                        }
                        @Override
                        public OperationError getOperationError() {
                            return null;
                        }

                    });
                }
            }else if ("DLT-FFP-PROTGRP".equals(data.getCmdCode())) {
                // Delete protection group
                final OTNProtData protData = protModel.getProtDataUnit(Integer.parseInt(ids[1]), unit);

                // DLT does not parse the report; the entry is looked up by numeric shelf and full
                // AID, and if none exists, nothing is deleted or fired. A non-numeric shelf field
                // throws NumberFormatException.
                if ( protData != null) {
                    protModel.deleteOTNData(protData);
                    protModel.fireModelChanged(new OTNProtChangeDataI () {
                        @Override
                        public ChangeType getChangeTye() {
                            return ChangeType.DELETE;
                        }
                        @Override
                        public OTNProtData getChangeData() {
                            return protData;
                        }
                        @Override
                        public String getCmdCode() {
                            return data.getCmdCode();
                        }
                        @Override
                        public Object getDetailedMsg() {
                            return null;
                        }
                        @Override
                        public Operation getOperation() {
                            return null;
                        }
                        @Override
                        public OperationError getOperationError() {
                            return null;
                        }

                    });
                }
            }
        }
    }

    /**
     * Returns the data for the current report: a new object for ENT, the patched model entry for
     * STCHG and every other command, or null when the model has no entry for the AID.
     */
    private OTNProtData parseReport() {
        Map <String, String> attributes = null;
        TL1Token token        = null;
        OTNProtData otnProtData = null;

        // Key params are name=value strings parsed with TL1Token; the other params are positional,
        // and the first one holds the primary state for ENT.
        String[] parameters = data.getKeyParams();
        String[] posParams  = data.getOtherParams();

        if ("ENT-FFP-PROTGRP".equals(data.getCmdCode())) {

            attributes = new HashMap<String, String>();
            for(int i=0; i< parameters.length;i++) {
                // Empty entries are skipped; a repeated key keeps the last value.
                if(!parameters[i].isEmpty()) {
                    token = new TL1Token(parameters[i]);
                    attributes.put(token.key, token.value);
                }
            }
            // UNIT and PRIMARYSTATE are put after the tokens, so they override any same-named key
            // in the report.
            attributes.put("UNIT", data.getAids()[0]);
            attributes.put("PRIMARYSTATE", posParams[0]);

            otnProtData = new OTNProtData (attributes, protModel);

        }else if ("STCHG-PROTGRP".equals(data.getCmdCode())) {

            String unit = data.getAids()[0].toString();
            String[] positionParams        = data.getPositionParams();
            String[] ids = unit.split("-");

            // The states below are written into the map returned by getOTNData of the entry found
            // by shelf and AID.
            otnProtData = protModel.getProtDataUnit(Integer.parseInt(ids[1]), unit);

            if ( otnProtData != null) {
                // Position 0 is the primary state and position 1 the secondary state, which is
                // normalised through SEC_STATE.find; an empty field leaves the stored value
                // unchanged, and at least two positional fields must be present.
                if(!positionParams[0].equalsIgnoreCase("")) {
                    otnProtData.getOTNData().put("PRIMARYSTATE", positionParams[0]);
                }
                if(!positionParams[1].equalsIgnoreCase("")) {
                    otnProtData.getOTNData().put("SECONDARYSTATE", SEC_STATE.find(positionParams[1]).toString());
                }
            }
        }else {
            // This branch serves ED and RST: each non-empty token overwrites its key in the
            // existing entry's data map.
            String unit = data.getAids()[0].toString();
            String[] ids = unit.split("-");

            otnProtData = protModel.getProtDataUnit(Integer.parseInt(ids[1]), unit);

            if ( otnProtData != null) {
                for(int i=0; i< parameters.length;i++) {

                    if(!parameters[i].equalsIgnoreCase("")) {
                        token = new TL1Token(parameters[i]);
                        if( token.key.equals( "WR" ) ) {
                            // WR keeps only the text before its first '-', so "A-B" is stored as
                            // "A".
                            String WrValue = token.value.toString().split( "-" )[ 0 ];
                            otnProtData.getOTNData().put(token.key, WrValue);
                        }else if ( ( token.key.equals( "WRKMBR" ) ) || ( token.key.equals( "PROTMBR" ) ) ) {
                            Id id = null;
                            // A non-blank member AID is stored in VikingId display form; a null or
                            // blank value is stored as received.
                            if( null != token.value && ! token.value.trim().isEmpty() ) {
                                id = new VikingId( token.value, false, true );
                            }
                            if( id != null ) {
                                otnProtData.getOTNData().put(token.key, id.getDisplay());

                            }
                            else {
                                otnProtData.getOTNData().put(token.key, token.value);
                            }
                        }else {
                            otnProtData.getOTNData().put(token.key, token.value);
                        }

                    }
                }
            }
        }
        // A null result makes update() skip both the model change and the event.
        return otnProtData;
    }


    /**
     * Access to Models
     */
    public OTNProtectionProvModel getOTNProtProvModel() {
        // Gives access to the model set through setCaller; null if no suitable caller was set.
        return protModel;
    }

}
