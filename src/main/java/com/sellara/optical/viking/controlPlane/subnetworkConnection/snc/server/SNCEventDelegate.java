/*
 * Applies database-change event reports to the in-memory SNC model. The host supplies the caller
 * model, the report and the product through the setters, then calls update(), which dispatches on
 * the report's command code: ENT-SNC builds a new row from the report's key parameters, ED-SNC
 * patches the row already in the model, DLT-SNC deletes it, and STCHG-SNC refreshes its primary
 * and secondary state. After each of these the model's listeners get a DBCHANGE notification
 * carrying the affected row. A report is ignored when it is missing, when it is flagged as
 * same-session, or when the model is absent or not yet populated.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.RemoteEPType;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements SNCConstants, so the constants it declares can be used here without qualification.
 */
public class SNCEventDelegate implements ModelEventDelegateI, SNCConstants {

    /**
     * Set only when setCaller receives an SNCModel; update() does nothing while this is null.
     */
    private SNCModel               model;
    private DBCHGEventReport       report       = null;
    private VikingShelfModel       shelfModel;
    private Product        product      = null;

    @Override
    public void setCaller ( final Object caller ) {
        if ( caller instanceof SNCModel ) {
            model = (SNCModel) caller;
        }
    }

    /**
     * When no caller model was set, this resolves the model lazily through the product's shelf
     * model, so setProduct must first have supplied a Viking product.
     */
    public SNCModel getSNCModel () {
        if ( model == null ) {
            shelfModel = (VikingShelfModel) ((Viking) product).getShelfModel ();
            model = shelfModel.getSNCModel ();
        }
        return model;
    }

    @Override
    public void setData ( final AutoEventReport report ) {
        // Reports of any other type are ignored, and the previously stored report stays in place.
        if ( report instanceof DBCHGEventReport ) {
            this.report = (DBCHGEventReport) report;
        }
    }
    @Override
    public void setProduct ( final Product product ) {
        this.product = product;
    }

    /**
     * Returns the row for ENT-SNC or ED-SNC; for any other command code, or when the ED-SNC row
     * cannot be found, it returns null.
     */
    private SNCData parse () {
        TL1Token token = null;
        SNCData rowData = null;
        Map<String, String> attributes = null;
        final String[] parameters = report.getKeyParams ();
        String[] posParams = report.getOtherParams ();
        if ( "ENT-SNC".equalsIgnoreCase ( report.getCmdCode () ) ) {
            attributes = new HashMap<String, String> ();
            // Each non-empty key parameter is split by TL1Token into a key and a value; when a key
            // repeats, the last value wins.
            for ( int i = 0; i < parameters.length; i++ ) {
                if ( !parameters[ i ].isEmpty () ) {
                    token = new TL1Token ( parameters[ i ] );
                    attributes.put ( token.key, token.value );
                }
            }

            // The first AID of the report identifies the new SNC, and the parsed attributes become
            // its row.
            rowData = new SNCData ( report.getAids ()[ 0 ], attributes );
            posParams = report.getOtherParams ();
            setPrimaryState ( rowData, posParams );

        }
        else if ( "ED-SNC".equalsIgnoreCase ( report.getCmdCode () ) ) {
            // The AID is split on hyphens, and fields 1 and 2 plus the full AID locate the
            // existing row; for example "A-B-C" looks up "B" and "C", so the AID needs at least
            // three fields.
            final String[] ids = report.getAids ()[ 0 ].toString ().split ( "-" );
            rowData = model.getsncDatafinal ( ids[ 1 ], ids[ 2 ], report.getAids ()[ 0 ].toString () );
            for ( int i = 0; i < parameters.length; i++ ) {
                if ( !parameters[ i ].isEmpty () ) {
                    token = new TL1Token ( parameters[ i ] );
                    // If no row matches, the edited parameters are dropped and parse returns null.
                    if ( rowData != null ) {
                        rowData.getSncRow ().put ( token.key, token.value );
                    }
                }
            }
        }
        // For a GEP remote endpoint, the remote timeslot and tributary port are blanked.
        if ( (rowData != null) && (report.getData ().getNamedItemValue ( "RMTEPTYPE" ) != null) && RemoteEPType.GEP.toString ().equals ( report.getData ().getNamedItemValue ( "RMTEPTYPE" ) ) ) {
            rowData.getSncRow ().put ( "RMTTIMESLOT", "" );
            rowData.getSncRow ().put ( "TRIBPORT", "" );
        }
        posParams = report.getOtherParams ();
        // set the wavelength here if the wavelength grid is not null
        if ( rowData != null ) {
            final String wavelengthGrid = rowData.getWavelengthGrid ();
            // The wavelength is recomputed from the local endpoint's equipment only when a grid is
            // set, and the channel number is derived from that new wavelength.
            if ( (wavelengthGrid != null) && !"".equals ( wavelengthGrid ) ) {
                rowData.setWavelength ( SNCHelper.getFacilityWavelength ( rowData.getLEP (), model.getEquipmentModel () ) );
                rowData.setWavelengthNo ( SNCHelper.getChannelfromWavelength ( rowData.getWavelength () ) );
            }
            // The current frequency is refreshed from the equipment only when the row already
            // carries a frequency.
            if ( (rowData.getFreq () != null) && !"".equals ( rowData.getFreq () ) ) {
                rowData.setCurrentFrequency ( SNCHelper.getFacilityFrequency ( rowData.getLEP (), model.getEquipmentModel () ) );
            }
        }
        // The primary state from the positional parameters is applied last, after the attribute
        // updates.
        setPrimaryState ( rowData, posParams );
        return rowData;
    }

    private void setPrimaryState ( final SNCData rowData, final String[] posParams ) {

        if ( rowData == null ) {
            return;
        }
        // The control plane type, looked up by the row's AID, decides how the positional
        // parameters are read.
        final CPTypeInfo cpInfo = getSNCModel ().getControlPlaneFSMModel ().getCPTypeInfofromAid ( rowData.getAid () );
        // For these four types the first positional value sets pst whenever it is non-empty,
        // whatever the array length; for example ["IS","ANR"] sets pst to IS. Other types need
        // exactly one non-null, non-empty value, so the same array leaves pst unchanged.
        if ( ControlPlaneType.PHOTONIC.equals ( cpInfo.getCpType () ) || ControlPlaneType.PROV_T.equals ( cpInfo.getCpType () ) || ControlPlaneType.PROV_S.equals ( cpInfo.getCpType () )
                || ControlPlaneType.PROV_CS.equals ( cpInfo.getCpType () ) ) {
            // set only the PST value and ignore the SST values for
            // photonic layer SNCs
            if ( (rowData != null) && !"".equals ( posParams[ 0 ] ) ) {
                rowData.getSncRow ().put ( "pst", posParams[ 0 ] );
            }
        }
        else {
            if ( (rowData != null) && (posParams.length == 1) && (posParams[ 0 ] != null) && !"".equals ( posParams[ 0 ] ) ) {
                rowData.getSncRow ().put ( "pst", posParams[ 0 ] );
            }
        }

    }

    private void setSecondaryState ( final SNCData rowData, final String[] posParams ) {
        if ( rowData == null ) {
            return;
        }
        final CPTypeInfo cpInfo = getSNCModel ().getControlPlaneFSMModel ().getCPTypeInfofromAid ( rowData.getAid () );
        if ( ControlPlaneType.PHOTONIC.equals ( cpInfo.getCpType () ) || ControlPlaneType.PROV_T.equals ( cpInfo.getCpType () ) || ControlPlaneType.PROV_S.equals ( cpInfo.getCpType () )
                || ControlPlaneType.PROV_CS.equals ( cpInfo.getCpType () ) ) {
            // sst is taken from the second positional value only for these four types and only
            // when exactly two values are present.
            if ( (rowData != null) && (posParams != null) && (posParams.length == 2) ) {
                rowData.getSncRow ().put ( "sst", posParams[ 1 ] );
            }

        }
    }

    /**
     * Copies every remaining named item of the TL1 line into a new map, keyed by token key.
     */
    private Map<String, String> getDataRow ( final TL1Line line ) {
        final Map<String, String> dataMap = new HashMap<String, String> ();
        while ( line.hasMoreNameItems () ) {
            final TL1Token token = line.getNextNameItem ();
            dataMap.put ( token.key, token.value );
        }
        return dataMap;
    }

    @Override
    public void update () {
        if ( (report == null) || report.isSameSession () ) {
            return;
        }
        // skip the update while the model is not populated
        if ( (model == null) || !model.isPopulated () ) {
            return;
        }

        if ( model != null ) {
            // Command codes are matched case-sensitively here, unlike the case-insensitive checks
            // in parse.
            if ( "ENT-SNC".equals ( report.getCmdCode () ) ) {
                final SNCData sncData = parse ();
                model.addSNC ( sncData );
                fireSNCModelChanged ( sncData );
            }
            if ( "ED-SNC".equals ( report.getCmdCode () ) ) {
                // When the endpoint state is ORIG_WORKING, the copied route entry for this AID is
                // removed before the row is reparsed.
                if ( "ORIG_WORKING".equals ( report.getData ().getNamedItemValue ( "SNCEPSTATE" ) ) ) {
                    model.getRoutesModel ().removeCopyDTLSNC ( report.getAids ()[ 0 ] );
                }
                final SNCData sncData = parse ();
                if ( sncData != null ) {
                    // The old entry is removed by AID before the edited row is added back, so the
                    // model keeps one row per AID.
                    model.removeDataFromModelData ( sncData.getAid () );
                    model.addSNC ( sncData );
                    fireSNCModelChanged ( sncData );
                }
            }
            if ( "DLT-SNC".equals ( report.getCmdCode () ) ) {
                // The route copy is removed, then the row is looked up by the same AID fields and
                // deleted, and listeners receive the deleted row.
                model.getRoutesModel ().removeCopyDTLSNC ( report.getAids ()[ 0 ] );
                final String[] ids = report.getAids ()[ 0 ].toString ().split ( "-" );
                final SNCData sncData = model.getsncDatafinal ( ids[ 1 ], ids[ 2 ], report.getAids ()[ 0 ].toString () );
                model.deleteSNC ( sncData );
                fireSNCModelChanged ( sncData );
            }
            if ( "STCHG-SNC".equals ( report.getCmdCode () ) ) {
                final String[] ids = report.getAids ()[ 0 ].toString ().split ( "-" );
                final SNCData sData = model.getsncDatafinal ( ids[ 1 ], ids[ 2 ], report.getAids ()[ 0 ].toString () );
                String[] paramsToCheck = report.getPositionParams ();
                // When the positional parameters are a single empty string, the key parameters are
                // used as the state source instead.
                if ( (paramsToCheck.length == 1) && paramsToCheck[ 0 ].isEmpty () ) {
                    paramsToCheck = report.getKeyParams ();
                }

                setPrimaryState ( sData, paramsToCheck );
                setSecondaryState ( sData, paramsToCheck );
                fireSNCModelChanged ( sData );
            }
        }

    }

    /**
     * Listeners receive an anonymous change info of type DBCHANGE that carries the row and has no
     * message, operation or error.
     */
    private void fireSNCModelChanged ( final SNCData sncData ) {
        model.fireModelChanged ( new SNCDataChangeInfoI () {

            @Override
            public ChangeType getChangeTye () {
                return ChangeType.DBCHANGE;
            }

            @Override
            public SNCData getChangeData () {
                return sncData;
            }

            @Override
            public Object getDetailedMsg () {
                return null;
            }

            @Override
            public Operation getOperation () {
                return null;
            }

            @Override
            public OperationError getOperationError () {
                return null;
            }
        } );
    }
}
