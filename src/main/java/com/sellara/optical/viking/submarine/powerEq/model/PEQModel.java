/*
 * Acts as the model layer of the power-equalization tool. It owns one data repository of TID, OTS,
 * WSS and LIM data, a set of equalization and ASE algorithm objects, and three lists of added,
 * modified and deleted data objects that fireModelChanged sends to listeners and then empties. A
 * compute-powers request runs a chain of validations, including a cached per-line license check,
 * then clears the old powers and hands off to a flexible or fixed grid algorithm.
 * Equalization-cycle start, stop, commit and rollback pick their algorithm the same way, from the
 * line's grid type. CSV export writes a header plus one line per SSC or NMCC facility, and the
 * import methods read those layouts back into the WSS facilities or the SSC parameter table.
 */
package com.sellara.optical.viking.submarine.powerEq.model;

import com.sellara.optical.viking.submarine.powerEq.common.LineAddressUtil;
import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoASEFaultMgmt;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoASEInstantiation;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoComputePowersFixedGrid;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoComputePowersFlexGrid;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoEqualizationCycleFixedGrid;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoEqualizationCycleFlexGrid;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoUpdateSSCParameters;
import com.sellara.optical.viking.submarine.powerEq.model.common.NavigationProductsListener;
import com.sellara.optical.viking.submarine.powerEq.model.common.PEQChangedType;
import com.sellara.optical.viking.submarine.powerEq.model.common.PEQModelI;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityCHC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilitySSC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataI;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataLIM;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataOTS;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataRepoI;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataRepository;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataTID;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeChannel;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeGridConfiguration;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.fault.mgmt.ASEFaultMgmtDataFacilityCHC;
import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.SSCParameterTemporaryStorageMap;
import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.SSCParameterUpdatesControl;
import com.sellara.optical.viking.submarine.powerEq.view.model.configuration.SSCParameterUpdatesTableRowEntry;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.sm.desktop.NavigationServicesI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jcip.annotations.GuardedBy;

/**
 * The Class PEQModel.
 * PEQModel: Model of the Data Repository. Contains the logic to manipulate data.
 * 
 */
public class PEQModel extends CommonModel<PEQDataRepoI, Session, PEQChangedType, PEQModelI> implements PEQModelI, PEQConstantsI {
    
    /** The listener. */
    private NavigationProductsListener listenerNavigationProducts;
    
    /** The data repository. */
    private PEQDataRepository dataRepository = new PEQDataRepository(this);
    
    /** The changed data added objects. */
    @GuardedBy("this")
    private final ArrayList<PEQDataI> changedDataAddedObjs = new ArrayList<PEQDataI>();
    
    /** The changed data modified objects. */
    @GuardedBy("this")
    private final ArrayList<PEQDataI> changedDataModifiedObjs = new ArrayList<PEQDataI>();
    
    /** The changed data deleted objects. */
    @GuardedBy("this")
    private final ArrayList<PEQDataI> changedDataDeletedObjs = new ArrayList<PEQDataI>();
    
    /** The algo flex grid. */
    private PEQAlgoEqualizationCycleFlexGrid algoFlexGrid = new PEQAlgoEqualizationCycleFlexGrid(this);
    
    /** The algo fixed grid. */
    private PEQAlgoEqualizationCycleFixedGrid algoFixedGrid = new PEQAlgoEqualizationCycleFixedGrid(this);
    
    /** The algo apply SSC Parameters */
    private PEQAlgoUpdateSSCParameters algoApplySSCParameters = new PEQAlgoUpdateSSCParameters(this);
    
    /** The algo ASE instantiation. */
    private PEQAlgoASEInstantiation algoASEInstantiation = new PEQAlgoASEInstantiation(this);
    
    /** The algo ASE Fault Management */
    private PEQAlgoASEFaultMgmt algoASEFaultMgmt = new PEQAlgoASEFaultMgmt(this);

    /** The license valid map. */
    private Map<String, Boolean> licenseMap = new HashMap<String, Boolean>();

    /**
     * Gets the product.
     * 
     * @return the product
     */
    public Viking getProduct() {
        // Returns the product injected through setProduct. The field stays null until that call,
        // and importCustomPowers relies on it for bay id handling.
        return product;
    }

    /**
     * Sets the product.
     * 
     * @param product the product
     */
    public void setProduct(Viking product) {
        // Stores the product used by importCustomPowers; the other methods take the product from
        // the WSS's OTS and TID instead.
        this.product = product;
    }

    /** The product. */
    private Viking product;

    /**
     * Instantiates a new PowerEQ model.
     */
    public PEQModel() {
        // Field initializers have already run by this point, so the repository and every algorithm
        // object were built with a reference to this model before the constructor body. Only the
        // listener is created here.
        this.listenerNavigationProducts = new NavigationProductsListener(this);
        // Loads the logged-in products into the repository before the first refresh is fired, so
        // listeners receive a repository that already holds them.
        this.updateProducts();
        this.fireModelRefreshed(getDataRepository());
        // Discards change records gathered during the initial load, so the first fireModelChanged
        // call reports only later changes.
        this.clearChangedData();
    }

    /**
     * Handles a change of the logged in products.
     */
    public void handleProductsPropertyChange() {
        try {
            // Reloads the product list and then flushes pending change records. Passing null is
            // enough because fireModelChanged ignores its argument and builds its own change
            // object from the three lists.
            this.updateProducts();
            this.fireModelChanged(null);
        } catch (Exception e) {
            // Failures are logged rather than rethrown, so a product change never passes an
            // exception back to the caller.
            Context.logError(e);
        }
    }

    /**
     * Updates the products logged into Product Manager.
     */
    public void updateProducts() {
        try {
            // Asks the navigation services for the products currently logged in and hands the raw
            // list to the repository. Any failure is only logged.
            NavigationServicesI navServices = Context.getNavigationServicesI();
            List productsLoggedIn = navServices.getLoggedInProducts();
            getDataRepository().updateProductsList(productsLoggedIn);
        } catch (Exception e) {
            Context.logError(e);
        }
    }

    /* (non-Javadoc)
     * @see com.sellara.optical.viking.submarine.powerEq.model.common.PEQModelI#computeSpectrumPowers(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void computeSpectrumPowers(String provFeAddrAdjLineTx, String provFeAddrAdjLineRx, String topTx, String topRx) {
        try {
            // On the first failed check, validation fires its own model error and returns false,
            // so nothing is cleared or computed for an invalid request.
            if (this.validationForComputePowers(provFeAddrAdjLineTx, provFeAddrAdjLineRx, topTx, topRx)) {
                // Old computed powers of both lines are cleared before the new algorithm runs. The
                // grid type decides which facilities and monitor maps get cleared.
                this.clearFlexiblePowers(provFeAddrAdjLineTx, provFeAddrAdjLineRx);
                // A blank or missing Rx TOP falls back to the Tx TOP. Validation accepts a blank
                // Rx value, so this fallback is what lets the parse below succeed when Rx
                // is left empty.
                if (topRx == null || topRx.trim().equals("")) {
                    topRx = topTx;
                }
                // Grid type selects the algorithm. A mixed grid was already rejected by
                // validation, and a pair that is neither flexible nor fixed falls through both
                // branches, so nothing is cleared or computed for it.
                if (this.getDataRepository().isFlexibleGrid(provFeAddrAdjLineTx, provFeAddrAdjLineRx)) {
                    // Both TOP strings have already passed Double.parseDouble in validation (Rx
                    // only when non-blank). For example, topTx "2.5" with a blank topRx becomes
                    // 2.5 for both arguments.
                    PEQAlgoComputePowersFlexGrid algoComputePowers = new PEQAlgoComputePowersFlexGrid(this, provFeAddrAdjLineTx, provFeAddrAdjLineRx,
                            Double.parseDouble(topTx), Double.parseDouble(topRx));
                    algoComputePowers.computePowers();
                } else if (this.getDataRepository().isFixedGrid(provFeAddrAdjLineTx, provFeAddrAdjLineRx)) {
                    PEQAlgoComputePowersFixedGrid algoComputePowers = new PEQAlgoComputePowersFixedGrid(this, provFeAddrAdjLineTx, provFeAddrAdjLineRx,
                            Double.parseDouble(topTx), Double.parseDouble(topRx));
                    algoComputePowers.computePowers();
                }
            }
        } catch (NumberFormatException e) {
            // Kept separate from the general catch but handled the same way: the error is only
            // logged and no model error is fired.
            Context.logError(e);
        } catch (Exception e) {
            Context.logError(e);
        }
    }

    /* (non-Javadoc)
     * @see com.sellara.optical.viking.submarine.powerEq.model.common.PEQModelI#startEqCycleAlgo(java.lang.String, boolean, boolean)
     */
    @Override
    public void startEqCycleAlgo(String lineTx, boolean setBasePowers, boolean useCustomPowers) {
        // The grid type is read on every call, so routing always follows the repository's current
        // view of the line. Values other than flexible and fixed reach the default branch and
        // start nothing.
        TypeGridConfiguration gridConfig = this.getDataRepository().getGridType(lineTx);
        switch (gridConfig) {
        case FLEXIBLE_GRID:
            // The flex and fixed cycle objects are single instances created with the model, so
            // start, stop, commit and rollback for a line all reach the same instance.
            this.getAlgoFlexGrid().start(lineTx, setBasePowers, useCustomPowers);
            break;
        case FIXED_GRID:
            this.getAlgoFixedGrid().start(lineTx, setBasePowers, useCustomPowers);
            break;
        default:
            break;
        }
    }
    
    /**
     * Creates the CHC and NMCC facilities for the selected WSSOPM.
     *
     * @param selectedTid Selected TID
     * @param selectedWssopm the selected WSSOPM aid
     */
    public void createChcNmccAlgo(String selectedTid, String selectedWssopm) {
        // Delegates to the shared ASE instantiation object; applyAseCreationAlgo uses the same
        // instance for its apply step.
        this.getAlgoASEInstantiation().create(selectedTid, selectedWssopm);
    }
    
    /**
     * Applies the PowerEq parameters for the provided ASE table entry.
     *
     * @param selectedTid Selected TID
     * @param selectedWssopm the selected WSSOPM aid
     */
    public void applyAseCreationAlgo(String selectedTid, String selectedWssopm) {
        // Reaches the same ASE instantiation object as createChcNmccAlgo, with the same TID and
        // WSSOPM aid arguments.
        this.getAlgoASEInstantiation().apply(selectedTid, selectedWssopm);
    }

    /**
     * Switch to traffic algo.
     *
     * @param selectedTid the selected tid
     * @param selectedWssopm the selected wssopm
     * @param trafficSelector the traffic selector
     * @param selectedChcEntry the selected chc entry
     */
    public void switchToTrafficAlgo(String selectedTid, String selectedWssopm, String trafficSelector, 
            ASEFaultMgmtDataFacilityCHC selectedChcEntry) {
        // Forwards to the single ASE fault management object, which also serves switchToASEAlgo
        // and aseReOptimizationAlgo.
        this.getAlgoASEFaultMgmt().switchToTraffic(selectedTid, selectedWssopm, trafficSelector, selectedChcEntry);
    }
    
    /**
     * Switch to ASE.
     *
     * @param selectedTid Selected TID
     * @param selectedWssopm Selected WSS OPM
     * @param selectedChcEntry New selected CHC Entry
     */
    public void switchToASEAlgo(String selectedTid, String selectedWssopm, 
            ASEFaultMgmtDataFacilityCHC selectedChcEntry) {
        // Uses the same fault management object as the traffic switch; unlike that call, no
        // traffic selector is passed.
        this.getAlgoASEFaultMgmt().switchToASE(selectedTid, selectedWssopm, selectedChcEntry);
    }
    
    /**
     * ASE re-optimization is used to adjust the power levels of
     * ASE channels.
     *
     * @param selectedTid Selected TID
     * @param selectedWssopm Selected Line 
     * @param selectedChcEntry Selected Chc Entry
     */
    public void aseReOptimizationAlgo(String selectedTid, String selectedWssopm, 
            ASEFaultMgmtDataFacilityCHC selectedChcEntry) {
        // Delegates with the same TID, WSSOPM and CHC entry arguments that the two switch methods
        // use.
        this.getAlgoASEFaultMgmt().aseReOptimization(selectedTid, selectedWssopm, selectedChcEntry);
    }
    
    /* (non-Javadoc)
     * @see com.sellara.optical.viking.submarine.powerEq.model.common.PEQModelI#stopEqCycleAlgo(java.lang.String)
     */
    @Override
    public void stopEqCycleAlgo(String lineTx) {
        // Mirrors the grid-type dispatch in startEqCycleAlgo, so the stop reaches the instance
        // that serves this grid type.
        TypeGridConfiguration gridConfig = this.getDataRepository().getGridType(lineTx);
        switch (gridConfig) {
        case FLEXIBLE_GRID:
            this.getAlgoFlexGrid().stop(lineTx);
            break;
        case FIXED_GRID:
            this.getAlgoFixedGrid().stop(lineTx);
            break;
        default:
            break;
        }
    }
    
    /* (non-Javadoc)
     * @see com.sellara.optical.viking.submarine.powerEq.model.common.PEQModelI#commitEqCycleAlgo(java.lang.String)
     */
    @Override
    public void commitEqCycleAlgo(String lineTx) {
        // Commit follows the same grid-type dispatch as start and stop; other grid values do
        // nothing.
        TypeGridConfiguration gridConfig = this.getDataRepository().getGridType(lineTx);
        switch (gridConfig) {
        case FLEXIBLE_GRID:
            this.getAlgoFlexGrid().commit(lineTx);
            break;
        case FIXED_GRID:
            this.getAlgoFixedGrid().commit(lineTx);
            break;
        default:
            break;
        }
    }
    
    /* (non-Javadoc)
     * @see com.sellara.optical.viking.submarine.powerEq.model.common.PEQModelI#rollbackEqCycleAlgo(java.lang.String)
     */
    @Override
    public void rollbackEqCycleAlgo(String lineTx) {
        // Rollback uses the same dispatch. The grid type is looked up again here, not remembered
        // from the start call.
        TypeGridConfiguration gridConfig = this.getDataRepository().getGridType(lineTx);
        switch (gridConfig) {
        case FLEXIBLE_GRID:
            this.getAlgoFlexGrid().rollback(lineTx);
            break;
        case FIXED_GRID:
            this.getAlgoFixedGrid().rollback(lineTx);
            break;
        default:
            break;
        }
    }
    
    /* (non-Javadoc)
     * @see com.sellara.optical.viking.submarine.powerEq.model.common.PEQModelI#buildExportSSCParameters(java.lang.String)
     */
    @Override
    public List<String> buildExportSSCParameters(String lineTx) {
        // Produces one CSV line per SSC facility after a fixed header, each line ending in a
        // newline. The column order (aid, base target power, reference bandwidth) is what
        // importSSCParameters reads back.
        List<String> templateSscData = new ArrayList<String>();
        try {
            // A line with no WSS yields a list holding only the header. A failure mid-loop is
            // logged, and the rows built so far are still returned.
            PEQDataWSS wss = this.getDataRepository().getWSSForLine(lineTx);
            //Header data.
            templateSscData.add("SSC Aid, Base Target Power, Reference Bandwidth\n");
            if (wss != null) {
                //SSC data.
                for (Map.Entry<String, PEQDataFacilitySSC> sscEntrySet : wss.getSscFacilities().entrySet()) {
                    String aid = sscEntrySet.getValue().getAidSSC();
                    
                    String baseTargetPower = "";
                    // A missing base target power, or one already equal to "N/A", is written as
                    // the literal N/A, which importSSCParameters also maps to N/A.
                    if(sscEntrySet.getValue().getBaseTargetPowerSSC() != null && !sscEntrySet.getValue().getBaseTargetPowerSSC().equals("N/A")) {
                        baseTargetPower = sscEntrySet.getValue().getBaseTargetPowerSSC().toString();
                    } else {
                        baseTargetPower = "N/A";
                    }
                                           
                    String referenceBandwidth = "";
                    // A missing reference bandwidth becomes an empty field. For example, aid A
                    // with power -3.0 gives "A,-3.0," plus a newline, which importSSCParameters
                    // reads back with a null reference bandwidth.
                    if(sscEntrySet.getValue().getReferenceBwSSC() != null) {
                        referenceBandwidth = sscEntrySet.getValue().getReferenceBwSSC().toString();
                    }
                    
                    String nmccTemplate = aid + "," + baseTargetPower + "," + referenceBandwidth + "\n";
                    templateSscData.add(nmccTemplate);
                }
            }
        } catch (Exception e) {
            Context.logError(e);
        }
    
        return templateSscData;
    }
    
    /* (non-Javadoc)
     * @see com.sellara.optical.viking.submarine.powerEq.model.common.PEQModelI#buildExportDataCustomPowersFlexible(java.lang.String)
     */
    @Override
    public List<String> buildExportDataCustomPowersFlexible(String lineTx) {
        // Builds the six-column NMCC CSV for a flexible grid line. The last column holds the
        // custom wanted power, which importCustomPowers reads back from index 5.
        List<String> templateNmccData = new ArrayList<String>();
        try {
            // A line with no WSS returns just the header. Exceptions are logged, and the partial
            // list is returned.
            PEQDataWSS wss = this.getDataRepository().getWSSForLine(lineTx);
            //Header data.
            templateNmccData.add("NMCC Aid,NMCC Central Frequency,NMCC Width,NMCC Channel Type,NMCC Pfib,NMCC Power Level\n");
            if (wss != null) {
                //NMCC data.
                for (Map.Entry<String, PEQDataFacilityNMCC> nmccEntrySet : wss.getNmccFacilities().entrySet()) {
                    String aid = nmccEntrySet.getValue().getAidNMCC();
                    
                    String centralFreq = "";
                    if(nmccEntrySet.getValue().getCentralFreqNMCC() != null) {
                        centralFreq = nmccEntrySet.getValue().getCentralFreqNMCC().toString();
                    }
                    
                    String width = "";
                    if(nmccEntrySet.getValue().getWidthInGHzNMCC() != null) {
                        width = nmccEntrySet.getValue().getWidthInGHzNMCC().toString();
                    }
                    
                    String channelType = "";
                    if(nmccEntrySet.getValue().getChannelTypeNMCC() != null) {
                        channelType = nmccEntrySet.getValue().getChannelTypeNMCC().toString();
                    }
                                                            
                    String pfib = "";
                    if(nmccEntrySet.getValue().getPfibNormNMCC() != null) {
                        // Pfib and wanted power are formatted with the English decimal format from
                        // the constants, while the fixed grid export writes them with toString.
                        pfib = PEQConstantsI.Formatter.ENGLISH_FORMATTER.getDecimalFormatEN()
                                .format(nmccEntrySet.getValue().getPfibNormNMCC()
                                        .doubleValue());     
                    }
                    
                    String wantedPower = "";
                    if(nmccEntrySet.getValue().getCustomWantedPowerNMCC() != null) {
                        // A null custom wanted power leaves the last column empty. On import,
                        // split drops that trailing empty token, so the row yields a null wanted
                        // power.
                        wantedPower = PEQConstantsI.Formatter.ENGLISH_FORMATTER.getDecimalFormatEN()
                                .format(nmccEntrySet.getValue().getCustomWantedPowerNMCC()
                                        .doubleValue());
                    }
                    
                    // Null fields become empty strings, so every row keeps six comma-separated
                    // positions before the newline.
                    String nmccTemplate = aid + "," + centralFreq + "," + width 
                            + "," + channelType + "," + pfib + "," + wantedPower + "\n";

                    templateNmccData.add(nmccTemplate);
                }
            }
        } catch (Exception e) {
            Context.logError(e);
        }
    
        return templateNmccData;
    }

    /* (non-Javadoc)
     * @see com.sellara.optical.viking.submarine.powerEq.model.common.PEQModelI#buildExportDataCustomPowersFixed(java.lang.String)
     */
    @Override
    public List<String> buildExportDataCustomPowersFixed(String lineTx) {
        // Same layout and header as the flexible export, but opaque NMCCs are left out and numbers
        // are written with plain toString.
        List<String> templateNmccData = new ArrayList<String>();
        try {
            PEQDataWSS wss = this.getDataRepository().getWSSForLine(lineTx);
            //Header data.
            templateNmccData.add("NMCC Aid,NMCC Central Frequency,NMCC Width,NMCC Channel Type,NMCC Pfib,NMCC Power Level\n");
            if (wss != null) {
                //NMCC data. Do not export if isOpaque == true.
                for (Map.Entry<String, PEQDataFacilityNMCC> nmccEntrySet : wss.getNmccFacilities().entrySet()) {
                    // Boolean.TRUE.equals treats a null opaque flag as not opaque, so NMCCs
                    // without the flag are still exported.
                    if (!Boolean.TRUE.equals(nmccEntrySet.getValue().getIsOpaque())) {
                        String aid = nmccEntrySet.getValue().getAidNMCC();
                        
                        String centralFreq = "";
                        if(nmccEntrySet.getValue().getCentralFreqNMCC() != null) {
                            centralFreq = nmccEntrySet.getValue().getCentralFreqNMCC().toString();
                        }
                        
                        String width = "";
                        if(nmccEntrySet.getValue().getWidthInGHzNMCC() != null) {
                            width = nmccEntrySet.getValue().getWidthInGHzNMCC().toString();
                        }
                        
                        String channelType = "";
                        if(nmccEntrySet.getValue().getChannelTypeNMCC() != null) {
                            channelType = nmccEntrySet.getValue().getChannelTypeNMCC().toString();
                        }
                                                                
                        String pfib = "";
                        if(nmccEntrySet.getValue().getPfibNormNMCC() != null) {
                            pfib = nmccEntrySet.getValue().getPfibNormNMCC().toString();
                        }
                        
                        String wantedPower = "";
                        if(nmccEntrySet.getValue().getCustomWantedPowerNMCC() != null) {
                            wantedPower = nmccEntrySet.getValue().getCustomWantedPowerNMCC().toString();
                        }
                        
                        // Rows keep six positions, so importCustomPowers finds the wanted power at
                        // index 5 whenever the last field is set.
                        String nmccTemplate = aid + "," + centralFreq + "," + width 
                                + "," + channelType + "," + pfib + "," + wantedPower + "\n";
    
                        templateNmccData.add(nmccTemplate);
                    }
                }
            }
        } catch (Exception e) {
            Context.logError(e);
        }
    
        return templateNmccData;
    }
    
    /* (non-Javadoc)
     * @see com.sellara.optical.viking.submarine.powerEq.model.common.PEQModelI#importSSCParameters(java.lang.String, java.lang.String, com.sellara.optical.viking.submarine.powerEq.view.control.configuration.SSCParameterUpdatesControl)
     */
    @Override
    public boolean importSSCParameters(String filePath, String lineTx, SSCParameterUpdatesControl sscParameterUpdatesControl) {
        // A null path, or a line without a WSS, skips all reading and still returns true. False is
        // returned only for a rejected row or an exception while reading.
        if (filePath != null) {
            BufferedReader fileReader = null;
            PEQDataWSS wss = this.getDataRepository().getWSSForLine(lineTx);
            Map<String, SSCParameterTemporaryStorageMap> wantedBandWidthAndRefBWMap = new HashMap<String, SSCParameterTemporaryStorageMap>();
            if (wss != null) {
                // The product comes from the WSS's OTS and TID, so bay id handling follows the
                // node that owns this line.
                Viking product = wss.getOtsPowerEq().getTidPowerEq().getProduct();
                try {
                    String line = "";
                    // The reader is opened inside the try so the finally block can close it on
                    // every path, including the early returns for invalid rows.
                    fileReader = new BufferedReader(new FileReader(filePath));
                    // Starting at -1 makes the first line read count as 0, which is skipped as the
                    // header row. Blank lines are skipped too but still counted.
                    int countLine = -1;
    
                    // Each non-header, non-blank line is parsed on its own. Only when the loop
                    // finishes without a rejection are the collected rows written to the table
                    // through setCustomSSCParameters.
                    while ((line = fileReader.readLine()) != null) {
                        countLine++;
                        if(countLine == 0 || line.trim().equals("")) {
                            continue;
                        }
                        SSCParameterTemporaryStorageMap sscEntryRow = new SSCParameterTemporaryStorageMap();
    
                        // String.split drops trailing empty tokens, so "A,-3.0," gives two tokens
                        // and ",,," gives none. Missing indexes are caught below as
                        // ArrayIndexOutOfBoundsException.
                        String[] tokens = line.split(",");
                        String aid;
                        try {
                            // A row with no tokens at all, for example one made only of commas,
                            // throws here and is skipped without an error.
                            aid = tokens[0];
                            if (product.isBayIDSupported()) {
                                // When the product supports bay ids, the aid read from the file is
                                // extended with the bay id before it becomes the table and map
                                // key.
                                aid = product.appendBayId(aid);
                            }                            
                            sscEntryRow.setTableColumnSSCAID(aid);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            continue;
                        }
                        
                        // An absent, empty or N/A second column all end up as the literal N/A
                        // before validation. For example, "A,,50" yields N/A with reference
                        // bandwidth 50.
                        String baseTargetPower = "N/A";
                        try {
                            if(tokens[1] != null && !tokens[1].isEmpty() && !tokens[1].equals("N/A")) {
                                baseTargetPower = tokens[1];
                            }
                        } catch (ArrayIndexOutOfBoundsException e) {
                            baseTargetPower = "N/A";
                        }
                        
                        // A row that fails base target power validation aborts the whole import
                        // with an error. Rows accepted earlier have already been handed to
                        // sscParameterUpdatesControl, but the table is not rebuilt.
                        if(PEQUtils.validationForBaseTargetPower(baseTargetPower)) {
                            sscEntryRow.setTableColumnBaseTarPwr(baseTargetPower.toString());
                        
                            String referenceBandwidth = null;
                            try {
                                // A missing or empty third column leaves the reference bandwidth
                                // null, and validationForImportSSCParameters judges that null
                                // value.
                                if(tokens[2] != null && !tokens[2].isEmpty()) {
                                    referenceBandwidth = tokens[2];
                                } 
                            } catch (ArrayIndexOutOfBoundsException e) {
                                referenceBandwidth = null;
                            } 
                        
                            if(PEQUtils.validationForImportSSCParameters(referenceBandwidth)) {
                                sscEntryRow.setTableColumnRefBW(referenceBandwidth);
                                // Each accepted row is stored both in the control's map and in the
                                // local map that later rebuilds the table. A repeated aid replaces
                                // the earlier row in the local map.
                                sscParameterUpdatesControl.setMapForSscWantedPowers(aid, sscEntryRow);
                                wantedBandWidthAndRefBWMap.put(aid, sscEntryRow);
                                continue;
                            } else {
                                // The first row with a rejected reference bandwidth fires a model
                                // error and returns false, so later rows are never read.
                                this.fireModelError(new PEQModelError(PEQUtils.getValueFromEqResource("power.eq.error.message.import.ssc.parameters.csv.invalid"), 
                                        PEQUtils.getValueFromEqResource("power.eq.error.header.import.ssc.parameters.csv.invalid")));
                                return false;
                            }
                        } else {
                            this.fireModelError(new PEQModelError(PEQUtils.getValueFromEqResource("power.eq.error.message.base.target.power.and.ref.band.data.invalid"), 
                                    PEQUtils.getValueFromEqResource("power.eq.error.message.base.target.power.and.ref.band.data.invalid")));
                            return false;
                        } 
                    }
                    //Set values in the model.
                    this.setCustomSSCParameters(sscParameterUpdatesControl, wantedBandWidthAndRefBWMap);
                } catch (FileNotFoundException e) {
                    Context.logError(e);
                    return false;
                } catch (IOException e) {
                    Context.logError(e);
                    return false;
                } catch (Exception e) {
                    Context.logError(e);
                    return false;
                } finally {
                    try {
                        if (fileReader != null) {
                            // Close is attempted in finally on both success and failure paths. A
                            // failing close is only logged and does not change the return value.
                            fileReader.close();
                        }
                    } catch (IOException e) {
                        Context.logError(e);
                    }
                }
            }
        }
    // Also reached when filePath is null or the line has no WSS, so true does not by itself mean
    // any rows were imported.
    return true;
    }
    
    /* (non-Javadoc)
     * @see com.sellara.optical.viking.submarine.powerEq.model.common.PEQModelI#importCustomPowers(java.lang.String, java.lang.String)
     */
    @Override
    public boolean importCustomPowers(String filePath, String lineTx) {
        // Reads the six-column NMCC CSV written by the export methods into an aid-to-wanted-power
        // map, then applies the whole map at once through setCustomWantedPowers.
        if(filePath != null) {
            BufferedReader fileReader = null;
            // Only the presence of a WSS is checked here; setCustomWantedPowers looks up the WSS
            // again itself.
            PEQDataWSS wss = this.getDataRepository().getWSSForLine(lineTx);
            Map<String,Double> wantedPowers = new HashMap<String, Double>();
            if (wss != null) {
                try {
                    String line = "";
                    fileReader = new BufferedReader(new FileReader(filePath));
                    // Header handling matches the SSC import: the counter reaches 0 on the first
                    // line, which is skipped.
                    int countLine = -1;
        
                    while((line = fileReader.readLine()) != null) {
                        countLine++;
                        if(countLine == 0 || line.trim().equals("")) {
                            continue;
                        }
        
                        String[] tokens = line.split(",");
                        try {
                            String aid = tokens[0];
                            // Requires setProduct to have been called first. This uses the product
                            // field, not the WSS's product; an exception here falls to the general
                            // catch, and the import returns false.
                            if (this.product.isBayIDSupported()) {
                                aid = this.product.appendBayId(aid);
                            }
                        
                            Double wantedFlexPower = null;
                            try {
                                // Only the sixth column is read. A row with fewer columns, such as
                                // "A,193.1,50,TRAFFIC,-1.2" or an exported row with an empty last
                                // field, stores a null wanted power for its aid.
                                if (tokens[5] != null && !tokens[5].isEmpty()) {
                                    // A non-numeric sixth column throws NumberFormatException,
                                    // which the inner catch does not handle. The whole import then
                                    // returns false and nothing is applied.
                                    wantedFlexPower = Double.parseDouble(tokens[5]);
                                }
                            } catch (ArrayIndexOutOfBoundsException e) {
                                wantedFlexPower = null;
                            }
                            // A repeated aid overwrites the earlier value, so the last row for an
                            // aid wins.
                            wantedPowers.put(aid, wantedFlexPower);
                         
                        } catch(ArrayIndexOutOfBoundsException e) {
                            // Only a row with no tokens reaches this catch, since tokens[5] has
                            // its own; such rows are skipped.
                            continue;
                        }
                    }
                    //Set values in the model.
                    setCustomWantedPowers(lineTx, wantedPowers);
                } catch (FileNotFoundException e) {
                    Context.logError(e);
                    return false;
                } catch(IOException e) {
                    Context.logError(e);
                    return false;
                } catch (Exception e) {
                    Context.logError(e);
                    return false;
                } finally {
                    try {
                        if (fileReader != null) {
                            fileReader.close();
                        }
                    } catch (IOException e) {
                        Context.logError(e);
                    }
                }
            }
        }
    // Returns true also when filePath is null or the line has no WSS.
    return true;
    }
    
    /* (non-Javadoc)
     * @see com.sellara.optical.viking.submarine.powerEq.model.common.PEQModelI#setCustomSSCParameters(com.sellara.optical.viking.submarine.powerEq.view.control.configuration.SSCParameterUpdatesControl, java.util.Map)
     */
    @Override
    public void setCustomSSCParameters(SSCParameterUpdatesControl sscParameterUpdatesControl, 
            Map<String, SSCParameterTemporaryStorageMap> wantedBandWidthAndRefBWMap) {
        try {
            // Rows are built into a fresh list first, and the table is cleared only once every row
            // is built. An exception while building therefore leaves the old table content in
            // place.
            List<SSCParameterUpdatesTableRowEntry> tableRowEntries = new ArrayList<SSCParameterUpdatesTableRowEntry>();
            for (Map.Entry<String, SSCParameterTemporaryStorageMap> sscBaseTargetPowersEntry : wantedBandWidthAndRefBWMap.entrySet()) {
                SSCParameterUpdatesTableRowEntry sscTableRow = new SSCParameterUpdatesTableRowEntry();
                String aid = sscBaseTargetPowersEntry.getKey();
                sscTableRow.setAidSSC(aid);
                
                // A null or N/A base target power both become the N/A text in the table row.
                if(sscBaseTargetPowersEntry.getValue().getTableColumnBaseTarPwr() != null && 
                        !sscBaseTargetPowersEntry.getValue().getTableColumnBaseTarPwr().equals("N/A")) {
                    sscTableRow.setBaseTargetPower(sscBaseTargetPowersEntry.getValue().getTableColumnBaseTarPwr());
                } else {
                    sscTableRow.setBaseTargetPower("N/A");
                }
                
                // A null reference bandwidth is simply not set, so the new row keeps its own
                // default for that column.
                if(sscBaseTargetPowersEntry.getValue().getTableColumnRefBW() != null) {
                    sscTableRow.setReferenceBandwidth(sscBaseTargetPowersEntry.getValue().getTableColumnRefBW());
                }
                tableRowEntries.add(sscTableRow);
            }
            // Clear followed by addAll replaces the whole table with exactly the rows in the map.
            // Rows absent from the imported file disappear from the table.
            sscParameterUpdatesControl.getModelSSCTable().getSSCParameterTableData().clear();
            sscParameterUpdatesControl.getModelSSCTable().getSSCParameterTableData().addAll(tableRowEntries);
        } catch(Exception e) {
            Context.logError(e);
        }
    }

    /* (non-Javadoc)
     * @see com.sellara.optical.viking.submarine.powerEq.model.common.PEQModelI#applySSCParameters(java.lang.String, com.sellara.optical.viking.submarine.powerEq.view.control.configuration.SSCParameterUpdatesControl)
     */
    @Override
    public void applySSCParameters(String lineTx, SSCParameterUpdatesControl sscParameterUpdatesControl) {
        // Delegates to the shared SSC parameter update object, passing the line and the control
        // that holds the edited table.
        this.getAlgoApplySSCParameters().applySSCParameters(lineTx,sscParameterUpdatesControl);
    }
    
    /* (non-Javadoc)
     * @see com.sellara.optical.viking.submarine.powerEq.model.common.PEQModelI#setCustomWantedPowers(java.lang.String, java.util.Map)
     */
    @Override
    public void setCustomWantedPowers(String provFeAddrLineTx, Map<String, Double> nmccWantedPowers) {
        try {
            // Keys are expected with the bay id appended when the product supports it, as
            // importCustomPowers produces them. They are matched against the NMCC map after the
            // bay id is suppressed.
            PEQDataWSS wss = this.getDataRepository().getWSSForLine(provFeAddrLineTx);
            if(wss != null) {
                // The flag is set as soon as a WSS exists, even if the map is empty or no key
                // matches.
                wss.setCustomPowersProvisioned(true);
                Viking product = wss.getOtsPowerEq().getTidPowerEq().getProduct();
                for (Map.Entry<String,Double> nmccWantedPowerEntry : nmccWantedPowers.entrySet()) {
                    String aid = nmccWantedPowerEntry.getKey();
                    if(product.isBayIDSupported()) { 
                        aid = product.suppressBayId(nmccWantedPowerEntry.getKey()) ;
                    }
                    PEQDataFacilityNMCC nmcc = wss.getNmccFacilities().get(aid);
                    if(nmcc != null) {
                        // A null value in the map is stored as is, so a row imported without a
                        // power sets that NMCC's custom wanted power to null.
                        nmcc.setCustomWantedPowerNMCC(nmccWantedPowerEntry.getValue());
                    } else {
                        // Unknown aids are logged one at a time, and the loop continues with the
                        // remaining entries.
                        Context.logError("Could not set customized wanted power for NMCC:" + aid);
                    }
                }
            }
        } catch(Exception e) {
            Context.logError(e);
        }
    }
    
    /**
     * Sets the custom wanted powers of the CHCs of a fixed grid line; opaque CHCs keep theirs.
     */
    public void setCustomWantedPowersFixed(String provFeAddrLineTx, Map<String, Double> chcWantedPowers) {
        try {
            // Fixed grid counterpart of setCustomWantedPowers, working on CHC facilities instead
            // of NMCCs; it also marks custom powers provisioned once a WSS exists.
            PEQDataWSS wss = this.getDataRepository().getWSSForLine(provFeAddrLineTx);
            if (wss != null) {
                wss.setCustomPowersProvisioned(true);
                Viking product = wss.getOtsPowerEq().getTidPowerEq().getProduct();
                for (Map.Entry<String, Double> chcWantedPowerEntry : chcWantedPowers.entrySet()) {
                    // Applies the same bay id suppression as the NMCC version: a key with the bay
                    // id appended is looked up in the CHC map without it.
                    String aid = product.isBayIDSupported() ? product.suppressBayId(chcWantedPowerEntry.getKey())
                            : chcWantedPowerEntry.getKey();
                    PEQDataFacilityCHC chc = wss.getChcFacilities().get(aid);
                    if (chc == null) {
                        Context.logError("Could not set customized wanted power for CHC:" + aid);
                    } else if (!chc.isOpaque()) {
                        chc.setCustomWantedPowerCHC(chcWantedPowerEntry.getValue());
                    }
                }
            }
        } catch (Exception e) {
            Context.logError(e);
        }
    }

    /* (non-Javadoc)
     * @see com.sellara.optical.viking.submarine.powerEq.model.common.PEQModelI#setBulkWantedPowers(java.lang.String, java.lang.Double, java.lang.Double, java.lang.Double)
     */
    @Override
    public void setBulkWantedPowers(String provFeAddrLineTx, Double wantedPowerASE, Double wantedPowerSLIC, Double wantedPowerTraffic) {
        // Not wrapped in a try, so exceptions from the repository or facilities reach the caller,
        // unlike in the custom power setters.
        PEQDataWSS wss = this.getDataRepository().getWSSForLine(provFeAddrLineTx);
        if(wss != null) {
            // Marks bulk powers as provisioned before assigning any values, even when the WSS has
            // no NMCCs.
            wss.setBulkPowersProvisioned(true);
            for (Map.Entry<String, PEQDataFacilityNMCC> nmccEntry : wss.getNmccFacilities().entrySet()) {
                // The channel type decides which of the three values an NMCC gets. NMCCs of any
                // other type keep their bulk wanted power, and a null argument is passed on as
                // null.
                if(nmccEntry.getValue().getChannelTypeNMCC().equals(TypeChannel.ASE)) {
                    nmccEntry.getValue().setBulkWantedPowerNMCC(wantedPowerASE);
                } else if(nmccEntry.getValue().getChannelTypeNMCC().equals(TypeChannel.SLIC10)) {
                    nmccEntry.getValue().setBulkWantedPowerNMCC(wantedPowerSLIC);
                } else if(nmccEntry.getValue().getChannelTypeNMCC().equals(TypeChannel.TRAFFIC)) {
                    nmccEntry.getValue().setBulkWantedPowerNMCC(wantedPowerTraffic);
                }
            }
        }
    }
    
    /**
     * Validation for compute powers.
     * 
     * @param provFeAddrAdjLineTx Provisioned Far End Address of Adjacent Line Out
     * @param provFeAddrAdjLineRx Provisioned Far End Address of Adjacent Line Rx
     * @param topTx the top tx
     * @param topRx the top rx
     * @return true if no validation failures, else false
     */
    private boolean validationForComputePowers(String provFeAddrAdjLineTx, String provFeAddrAdjLineRx, String topTx, String topRx) {
        // Checks run in a fixed order: null addresses, NE release, WSS presence, line selection,
        // grid type, Tx TOP, Rx TOP, then license. The first failure fires one model error with
        // the compute-power failure header and returns false.
        try {
            if(provFeAddrAdjLineTx == null) {
                this.fireModelError(new PEQModelError(PEQUtils.getValueFromEqResource("power.eq.error.tx.node.not.accessible"), 
                        PEQUtils.getValueFromEqResource("power.eq.error.header.compute.power.failure")));
                return false;
            }
            if(provFeAddrAdjLineRx == null) {
                this.fireModelError(new PEQModelError(PEQUtils.getValueFromEqResource("power.eq.error.rx.node.not.accessible"), 
                        PEQUtils.getValueFromEqResource("power.eq.error.header.compute.power.failure")));
                return false;
            }
            // The release check runs before the WSS and OTS lookups and needs both TIDs to be
            // found in the repository.
            if(!isValidNeReleaseRxTxNodes(provFeAddrAdjLineTx, provFeAddrAdjLineRx)) {
                this.fireModelError(new PEQModelError(PEQUtils.getValueFromEqResource("power.eq.error.nodes.different.release"),
                        PEQUtils.getValueFromEqResource("power.eq.error.header.compute.power.failure")));
                return false;
            }
            if(!isValidWSS(provFeAddrAdjLineTx, provFeAddrAdjLineRx)) {
                this.fireModelError(new PEQModelError(PEQUtils.getValueFromEqResource("power.eq.error.missing.wss"), 
                        PEQUtils.getValueFromEqResource("power.eq.error.header.compute.power.failure")));
                return false;
            }
            if(!isValidLinesSelection(provFeAddrAdjLineTx, provFeAddrAdjLineRx)) {
                this.fireModelError(new PEQModelError(PEQUtils.getValueFromEqResource("power.eq.error.invalid.lines.selection"), 
                        PEQUtils.getValueFromEqResource("power.eq.error.header.compute.power.failure")));
                return false;
            }
            if(!isValidGridConfiguration(provFeAddrAdjLineTx, provFeAddrAdjLineRx)) {
                this.fireModelError(new PEQModelError(PEQUtils.getValueFromEqResource("power.eq.error.invalid.grid.configuration"), 
                        PEQUtils.getValueFromEqResource("power.eq.error.header.compute.power.failure")));
                return false;
            }
            if(!isValidTOPTx(topTx)) {
                this.fireModelError(new PEQModelError(PEQUtils.getValueFromEqResource("power.eq.error.invalid.top.tx"), 
                        PEQUtils.getValueFromEqResource("power.eq.error.header.compute.power.failure")));
                return false;
            }
            // Rx TOP is optional: null or blank passes here, and computeSpectrumPowers later
            // substitutes the Tx TOP.
            if(topRx != null && !topRx.trim().equals("") && !isValidTOPRx(topRx)) {
                this.fireModelError(new PEQModelError(PEQUtils.getValueFromEqResource("power.eq.error.invalid.top.tx"), 
                        PEQUtils.getValueFromEqResource("power.eq.error.header.compute.power.failure")));
                return false;
            }
            
            // The license check fires its own, more specific error messages, so nothing more is
            // fired here when it fails.
            final boolean licenseCheckOperation =  licenseCheckOperation(provFeAddrAdjLineRx, provFeAddrAdjLineTx);
            if(licenseCheckOperation) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // Any exception during validation is reported as a generic model error and treated as
            // a failed validation. One example is a shelf field that Integer.parseInt rejects in
            // the license check.
            this.fireModelError(new PEQModelError(PEQUtils.getValueFromEqResource("power.eq.error.header.model.error"), 
                    PEQUtils.getValueFromEqResource("power.eq.error.header.compute.power.failure")));
            Context.logError(e);
            return false;
        }
    }
    
    /**
     * Checks if the required licence is installed on the shelves of both lines.
     *
     * @param lineTx Provisioned Far End Address of Adjacent Line Out
     * @param lineRx Provisioned Far End Address of Adjacent Line Rx
     * @return true, if is valid licence
     */
    public boolean licenseCheckOperation(final String lineTx, final String lineRx) {
        // Starts from a default address format and replaces it with the format stored on the ADJ
        // line for this address, or on the ADJ peer when no ADJ line matches.
        String addressFormat = "TID-SH-SL-PRT";
        
        if (getDataRepository().getADJLinePEQForFEAddr(lineTx) != null) {
            addressFormat = getDataRepository().getADJLinePEQForFEAddr(lineTx).getLineOutProvFarEndAddrFormat();
        } else {
            // Assumes an ADJ peer exists when no ADJ line does. A missing peer throws here, and
            // validationForComputePowers turns that into a generic error.
            addressFormat = getDataRepository().getADJPeerPEQForFEAddr(lineTx).getLineOutProvFarEndAddrFormat();
        }

        // The address is split with that format into TID and shelf. The shelf must be integer text
        // for Integer.parseInt.
        final LineAddressUtil lineUtilTx = new LineAddressUtil(addressFormat, lineTx);
        final String tidTx = lineUtilTx.getTID();
        final int shelfNumberTx = Integer.parseInt(lineUtilTx.getShelf());                
        // The license query runs against the session of this TID's product.
        final Session sessionTx = getDataRepository().getTID(lineUtilTx.getTID()).getProduct();
        // Populates or refreshes the cached license flag for this address. The result is read back
        // from the map below rather than returned.
        licenseValidation(lineTx, shelfNumberTx, sessionTx);

        if (getDataRepository().getADJLinePEQForFEAddr(lineRx) != null) {
            addressFormat = getDataRepository().getADJLinePEQForFEAddr(lineRx).getLineOutProvFarEndAddrFormat();
        } else {
            addressFormat = getDataRepository().getADJPeerPEQForFEAddr(lineRx).getLineOutProvFarEndAddrFormat();
        }
        final LineAddressUtil lineUtilRx = new LineAddressUtil(addressFormat, lineRx);
        final String tidRx = lineUtilRx.getTID();
        final int shelfNumberRx = Integer.parseInt(lineUtilRx.getShelf());
        final Session sessionRx = getDataRepository().getTID(lineUtilRx.getTID()).getProduct();
        // The same steps run for the second address. Both lookups finish before either result is
        // checked, so both flags are in the map when errors are reported.
        licenseValidation(lineRx, shelfNumberRx, sessionRx);

        // LicenseMap contains True, then the license validation successful
        if (getLicenseMap().get(lineTx) && getLicenseMap().get(lineRx)) {
            // Both cached flags must be true. For example, Tx true and Rx false goes to the error
            // path, which then reports only the receive side.
            return true;
        } else {
            // The messages are built from the TID and shelf parsed above, so the user sees which
            // node lacks the license.
            licenseNotAvailableErrors(lineTx, tidTx, shelfNumberTx, lineRx, tidRx, shelfNumberRx);
            return false;
        }
    }
    
    /**
     * License availability check; stores the result in the license map
     * unless the line is already known to be licensed.
     * 
     * @param line Provisioned Far End Address of the line
     * @param shelf the shelf number
     * @param session the session
     */
    private void licenseValidation(final String line, final int shelf, final Session session) {
        // A true result is cached for the life of the model and is never queried again for that
        // address. A missing or false entry is queried on every call, so a license installed later
        // is picked up on the next compute.
        if ((getLicenseMap().get(line) == null) || (!getLicenseMap().get(line))) {
            boolean licenseFlag = EquipmentAndFacilityUtil.isLicenceAvailable(shelf, "1", session);
            getLicenseMap().put(line, licenseFlag);
        }
    }
    
    /**
     * License Not Available Error cases.
     * 
     * @param lineTx Provisioned Far End Address of Adjacent Line Out
     * @param tidTx the tid tx
     * @param shelfNumberTx the shelf number tx
     * @param lineRx Provisioned Far End Address of Adjacent Line Rx
     * @param tidRx the tid rx
     * @param shelfNumberRx the shelf number rx
     */
    private void licenseNotAvailableErrors(final String lineTx, final String tidTx, final int shelfNumberTx, final String lineRx, final String tidRx, final int shelfNumberRx) {
        // At most one error is fired. Both flags false gives a generic error; otherwise a
        // side-specific error is formatted with shelf number and TID. When both are true, nothing
        // is fired.
        if(!getLicenseMap().get(lineTx) && !getLicenseMap().get(lineRx)) {
            this.fireModelError(new PEQModelError(PEQUtils.getValueFromEqResource("power.eq.error.message.license.not.available"),
                    PEQUtils.getValueFromEqResource("power.eq.error.header.compute.power.failure")));
        } else if(!getLicenseMap().get(lineTx)) {
            this.fireModelError(new PEQModelError(String.format(PEQUtils.getValueFromEqResource("power.eq.error.message.license.not.available.transmit"), shelfNumberTx, tidTx),
                    PEQUtils.getValueFromEqResource("power.eq.error.header.compute.power.failure")));
        } else if(!getLicenseMap().get(lineRx)) {
            this.fireModelError(new PEQModelError(String.format(PEQUtils.getValueFromEqResource("power.eq.error.message.license.not.available.receive"), shelfNumberRx, tidRx),
                    PEQUtils.getValueFromEqResource("power.eq.error.header.compute.power.failure")));
        }
    }
    
    /**
     * Checks if the NE release for Rx and TX nodes are same.
     *
     * @param provFeAddrAdjLineTx Provisioned Far End Address of Adjacent Peer TX
     * @param provFeAddrAdjLineRx Provisioned Far End Address of Adjacent Peer RX
     * @return true, if valid
     */
    private boolean isValidNeReleaseRxTxNodes(String provFeAddrAdjLineTx, String provFeAddrAdjLineRx) {
        // Returns true only when both TIDs are found and both release and sub-release match. For
        // example, 12.1 against 12.1 passes, while 12.1 against 12.2 fails.
        if(provFeAddrAdjLineRx != null && provFeAddrAdjLineTx != null) {
            PEQDataTID tidRx = this.getDataRepository().getTID(PEQUtils.parseTidUsingFarEndAddr(provFeAddrAdjLineTx));
            PEQDataTID tidTx = this.getDataRepository().getTID(PEQUtils.parseTidUsingFarEndAddr(provFeAddrAdjLineRx));
            // If either address does not resolve to a known TID when parsed as an ADJ line
            // address, both are parsed again as ADJ peer addresses.
            if(tidRx == null || tidTx == null) {
                tidRx = this.getDataRepository().getTID(PEQUtils.parseTidUsingFarEndAddrOfAdjPeer(provFeAddrAdjLineTx));
                tidTx = this.getDataRepository().getTID(PEQUtils.parseTidUsingFarEndAddrOfAdjPeer(provFeAddrAdjLineRx));
            }
            if(tidRx != null && tidTx != null) {
                int releaseTx = tidTx.getProduct().getRelease();
                int subReleaseTx = tidTx.getProduct().getSubRelease();
                int releaseRx = tidRx.getProduct().getRelease();
                int subReleaseRx = tidRx.getProduct().getSubRelease();
                if(releaseTx == releaseRx && subReleaseTx == subReleaseRx) {
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
        return false;
    }
    
    /**
     * Checks if the NE release for Rx and TX nodes are same for ADJPeer Lines.
     *
     * @param provFeAddrAdjLineTx Provisioned Far End Address of Adjacent Peer TX
     * @param provFeAddrAdjLineRx Provisioned Far End Address of Adjacent Peer RX
     * @return true, if valid
     */
    private boolean isValidNeReleaseRxTxNodesForADJPeer(String provFeAddrAdjLineTx, String provFeAddrAdjLineRx) {
        // Same release and sub-release comparison as isValidNeReleaseRxTxNodes, but both addresses
        // are parsed only as ADJ peer addresses, with no first attempt as ADJ line addresses.
        if(provFeAddrAdjLineRx != null && provFeAddrAdjLineTx != null) {
            PEQDataTID tidRx = this.getDataRepository().getTID(PEQUtils.parseTidUsingFarEndAddrOfAdjPeer(provFeAddrAdjLineTx));
            PEQDataTID tidTx = this.getDataRepository().getTID(PEQUtils.parseTidUsingFarEndAddrOfAdjPeer(provFeAddrAdjLineRx));
            if(tidRx != null && tidTx != null) {
                int releaseTx = tidTx.getProduct().getRelease();
                int subReleaseTx = tidTx.getProduct().getSubRelease();
                int releaseRx = tidRx.getProduct().getRelease();
                int subReleaseRx = tidRx.getProduct().getSubRelease();
                if(releaseTx == releaseRx && subReleaseTx == subReleaseRx) {
                    return true;
                }
            } else {
                return false;
            } 
        } else {
            return false;
        }
        return false;
    }
    
    /**
     * Checks if is valid wss on the line.
     *
     * @param provFeAddrAdjLineTx Provisioned Far End Address of Adjacent Peer TX
     * @param provFeAddrAdjLineRx Provisioned Far End Address of Adjacent Peer RX
     * @return true, if both Sides of the Line have WSS
     */
    private boolean isValidWSS(String provFeAddrAdjLineTx, String provFeAddrAdjLineRx) {
        // Both addresses must resolve to a WSS. The Rx side is checked first, but the order does
        // not change the result.
        if(this.getDataRepository().getWSSForLine(provFeAddrAdjLineRx) == null) {
            return false;
        }
        if(this.getDataRepository().getWSSForLine(provFeAddrAdjLineTx) == null) {
            return false;
        }
        return true;    
    }
    
    /**
     * Clears the powers of both lines according to their grid type.
     * 
     * @param provFeAddrAdjLineTx Provisioned Far End Address of Adjacent Line Out
     * @param provFeAddrAdjLineRx Provisioned Far End Address of Adjacent Line Rx
     */
    private void clearFlexiblePowers(String provFeAddrAdjLineTx, String provFeAddrAdjLineRx) {
        // Flexible pairs clear CHC, NMCC and SSC values plus the SDMON maps. Fixed pairs clear
        // only CHC values and the CHMON maps. Any other pair clears nothing.
        if(provFeAddrAdjLineRx != null && provFeAddrAdjLineTx != null) {
            if(this.getDataRepository().isFlexibleGrid(provFeAddrAdjLineTx, provFeAddrAdjLineRx)) {
                this.clearPowers(provFeAddrAdjLineTx);
                this.clearPowers(provFeAddrAdjLineRx);
            } else if (this.getDataRepository().isFixedGrid(provFeAddrAdjLineTx, provFeAddrAdjLineRx)) {
                this.clearFixedPowers(provFeAddrAdjLineTx);
                this.clearFixedPowers(provFeAddrAdjLineRx);
            }
        }
    }
    
    /**
     * Clear NMCC, SSC and CHC powers.
     * 
     * @param provFeAddrAdjLine Provisioned Far End Address of Adjacent Line
     * whose power values are cleared upon a COMPUTE POWERS operation.
     */
    private void clearPowers(String provFeAddrAdjLine) {
        if(provFeAddrAdjLine != null) {
            // A missing OTS, WSS or LIM is skipped on its own, so a line with a WSS but no LIM
            // still has its facility powers cleared.
            PEQDataOTS ots = this.getDataRepository().getOTSForLine(provFeAddrAdjLine);
            if (ots != null) {
	            PEQDataWSS wss = ots.getWssPowerEq();
	            if (wss != null) {
	                for (Map.Entry<String, PEQDataFacilityCHC> chc : wss.getChcFacilities().entrySet()) {
	                    chc.getValue().clearPowerValues();
	                }
	                for (Map.Entry<String, PEQDataFacilityNMCC> nmcc : wss.getNmccFacilities().entrySet()) {
	                    nmcc.getValue().clearPowerValues();
	                }
	                for (Map.Entry<String, PEQDataFacilitySSC> ssc : wss.getSscFacilities().entrySet()) {
	                    ssc.getValue().clearPowerValues();
	                }
	            }
	            PEQDataLIM lim = ots.getLimPowerEq();
	            if (lim != null) {
		            // The four SDMON maps are emptied in place, so anything holding these same map
		            // objects sees them empty.
		            lim.getSdmonRxPowers().clear();
		            lim.getSdmonTxPowers().clear();
		            lim.getSdmonPfib().clear();
		            lim.getSdmonGainEvol().clear();
	            }
            }
        }
    }
    
    /**
     * Clear fixed powers only on chc level of wss and chmon level of lim.
     * 
     * @param provFeAddrAdjLine Provisioned Far End Address of Adjacent Line
     * whose power values are cleared upon a COMPUTE POWERS operation.
     */
    private void clearFixedPowers(String provFeAddrAdjLine) {
        if(provFeAddrAdjLine != null) {
            PEQDataOTS ots = this.getDataRepository().getOTSForLine(provFeAddrAdjLine);
            if (ots != null) {
                PEQDataWSS wss = ots.getWssPowerEq();
                if (wss != null) {
                    for (Map.Entry<String, PEQDataFacilityCHC> chc : wss.getChcFacilities().entrySet()) {
                        chc.getValue().clearPowerValues();
                    }
                }
                PEQDataLIM lim = ots.getLimPowerEq();
                if (lim != null) {
                    // Only the CHMON maps are cleared here; the SDMON maps on the LIM keep their
                    // values for a fixed grid line.
                    lim.getChmonRxPowers().clear();
                    lim.getChmonTxPowers().clear();
                    lim.getChmonPfib().clear();
                    lim.getChmonGainEvol().clear();
                }
            }
        }
    }
    
    /**
     * Checks if is valid lines selection.
     * 
     * @param provFeAddrAdjLineTx Provisioned Far End Address of Adjacent Line Out
     * @param provFeAddrAdjLineRx Provisioned Far End Address of Adjacent Line Rx
     * @return true, if is valid lines selection
     */
    private boolean isValidLinesSelection(String provFeAddrAdjLineTx, String provFeAddrAdjLineRx) {
        // Valid only for two different addresses whose OTS entries exist, differ, and belong to
        // two different known TIDs. For example, two lines on the same node are rejected even when
        // their OTS differ.
        if(provFeAddrAdjLineRx != null && provFeAddrAdjLineTx != null) {
            if(provFeAddrAdjLineRx.equals(provFeAddrAdjLineTx)) {
                return false;
            } else {
                PEQDataOTS otsRx = this.getDataRepository().getOTSForLine(provFeAddrAdjLineRx);
                PEQDataOTS otsTx = this.getDataRepository().getOTSForLine(provFeAddrAdjLineTx);
                if(otsRx != null && otsTx != null) {
                    if(otsRx.equals(otsTx)) {
                        return false;
                    } else {
                        PEQDataTID tidRx = otsRx.getTidPowerEq();
                        PEQDataTID tidTx = otsTx.getTidPowerEq();
                        if(tidRx!=null && tidTx!=null) {
                            if(tidRx.equals(tidTx)) {
                                return false;
                            } else {
                                return true;
                            }
                        } else {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }
    
    /**
     * Checks if is valid top tx.
     * 
     * @param topTx the top tx
     * @return true, if is valid top tx
     */
    private boolean isValidTOPTx(String topTx) {
     // Accepts non-blank text that Double.parseDouble accepts: "-1.5" passes, while "abc" or "  "
     // fail. Leading and trailing spaces are tolerated because parseDouble ignores them.
     if(topTx != null && !topTx.trim().equals("")) {
            try {
                Double.parseDouble(topTx);
            } catch (NumberFormatException e) {
                return false;
            }    
        } else {
            return false;
        }
        return true;
    }
    
    /**
     * Checks if is valid top rx.
     * 
     * @param topRx the top rx
     * @return true, if is valid top rx
     */
    private boolean isValidTOPRx(String topRx) {
        // No blank check here; the caller only calls this for non-blank text, and blank text would
        // fail parseDouble anyway.
        try {
            Double.parseDouble(topRx);
        } catch (NumberFormatException e) {
            return false;
        }   
        return true;
    }
    
    
    /**
     * Checks if is valid grid configuration.
     * 
     * @param provFeAddrAdjLineTx Provisioned Far End Address of Adjacent Line Out
     * @param provFeAddrAdjLineRx Provisioned Far End Address of Adjacent Line Rx
     * @return true, if is valid grid configuration. Fixed, Flexible or none at all.
     */
    private boolean isValidGridConfiguration(String provFeAddrAdjLineTx, String provFeAddrAdjLineRx) {
        // Only a mixed grid is rejected. A pair that is purely flexible, purely fixed, or has no
        // grid at all passes.
        if(this.getDataRepository().isMixedGrid(provFeAddrAdjLineTx, provFeAddrAdjLineRx)) {
            return false;
        } else {
            return true;
        }
    }
    
    /* (non-Javadoc)
     * @see com.jalnovel.common.model.CommonModel#fireModelChanged(java.lang.Object)
     */
    @Override
    public void fireModelChanged(PEQChangedType obj) {
        // The argument is ignored. The change object is built from the three pending lists, and
        // nothing is fired when all three are empty.
        try {
            if (!this.getChangedDataAddedObjs().isEmpty() || !this.getChangedDataDeletedObjs().isEmpty() 
                    || !this.getChangedDataModifiedObjs().isEmpty()) {
                // Listeners are notified before the lists are cleared. An exception during
                // notification skips the clear, so the same records are fired again on the next
                // call.
                super.fireModelChanged(new PEQChangedType(this.getChangedDataAddedObjs(), this.getChangedDataModifiedObjs(),
                        this.getChangedDataDeletedObjs()));
                // After firing changes to listeners, clear changed data
                // internally from Model.
                this.clearChangedData();
            }
        } catch (Exception e) {
            Context.logError(this.getClass().getName() + " : Exception on fireModelChanged().");
            Context.logError(e);
        }
    }

    /* (non-Javadoc)
     * @see com.jalnovel.common.model.CommonModel#fireModelRefreshed(java.lang.Object)
     */
    @Override
    public void fireModelRefreshed(Object arg) {
        // Passes the argument straight to the base class. Unlike fireModelChanged, it neither
        // reads nor clears the pending change lists.
        super.fireModelRefreshed(arg);
    }

    /**
     * Clears the added, deleted and modified changed data lists of this Model.
     */
    private void clearChangedData() {
        // Empties all three lists in place; the getters return these same list objects.
        this.changedDataAddedObjs.clear();
        this.changedDataDeletedObjs.clear();
        this.changedDataModifiedObjs.clear();
    }

    /* (non-Javadoc)
     * @see com.jalnovel.common.model.CommonModel#getData()
     */
    @Override
    public Collection<PEQDataRepoI> getData() {
        // Wraps the single repository in a one-element read-only list. The repository itself can
        // still be modified through the element.
        return Collections.unmodifiableList(Arrays.asList(getDataRepository()));
    }
    
    /**
     * Gets the listener for changes done to the NavigationServices.
     * return Listener used to listen to any changes done to the NavigationServices
     */
    public NavigationProductsListener getListenerNavigationProducts() {
        // Returns the listener created in the constructor, the only place the field is assigned.
        return listenerNavigationProducts;
    }

    /**
     * Gets the data repository. returns The main data DataRepoClass containing
     * all the PowerEQ data objects.
     * 
     * @return the dataRepository
     */
    public PEQDataRepository getDataRepository() {
        // Returns the repository created at field initialization. The field is never reassigned in
        // this class, so every method works on the same repository.
        return dataRepository;
    }

    /**
     * Gets the changed data added objects.
     * 
     * @return Changed data for the Added PEQDataI objects
     */
    public ArrayList<PEQDataI> getChangedDataAddedObjs() {
        // Returns the live list, not a copy. Objects added here are reported by the next
        // fireModelChanged and then cleared.
        return changedDataAddedObjs;
    }

    /**
     * Gets the changed data modified objects.
     * 
     * @return Changed data for the Modified PEQDataI objects
     */
    public ArrayList<PEQDataI> getChangedDataModifiedObjs() {
        // Live list of modified objects, flushed and emptied by fireModelChanged together with the
        // other two.
        return changedDataModifiedObjs;
    }

    /**
     * Gets the changed data deleted objects.
     * 
     * @return Changed data for the Deleted PEQDataI objects
     */
    public ArrayList<PEQDataI> getChangedDataDeletedObjs() {
        // Live list of deleted objects, flushed and emptied by fireModelChanged together with the
        // other two.
        return changedDataDeletedObjs;
    }

    /**
     * Gets the algo flex grid.
     * 
     * @return the algo flex grid
     */
    public PEQAlgoEqualizationCycleFlexGrid getAlgoFlexGrid() {
        // Single flexible grid cycle instance, shared by start, stop, commit and rollback.
        return algoFlexGrid;
    }

    /**
     * Gets the algo fixed grid.
     * 
     * @return the algo fixed grid
     */
    public PEQAlgoEqualizationCycleFixedGrid getAlgoFixedGrid() {
        // Single fixed grid cycle instance, reached through the same grid-type dispatch.
        return algoFixedGrid;
    }    
    
    /**
     * Gets the algo apply SSC parameters.
     * 
     * @return PEQAlgoUpdateSSCParameters object.
     */
    public PEQAlgoUpdateSSCParameters getAlgoApplySSCParameters() {
        // Shared instance used by applySSCParameters.
        return this.algoApplySSCParameters;
    }
    
    /**
     * Gets the algo ASE Fault Management.
     * 
     * @return the algo ASE Fault Management
     */
    public PEQAlgoASEFaultMgmt getAlgoASEFaultMgmt() {
        // Shared instance behind the three ASE fault management methods.
        return algoASEFaultMgmt;
    }
    
    /**
     * Gets the algo ASE instantiation.
     * 
     * @return the algo ASE instantiation
     */
    public PEQAlgoASEInstantiation getAlgoASEInstantiation() {
        // Shared instance behind createChcNmccAlgo and applyAseCreationAlgo.
        return algoASEInstantiation;
    }

	/**
	 * Gets the license.
	 * @return returns license info.
	 */
	public Map<String, Boolean> getLicenseMap() {
		// Live map keyed by far end address string. License checks write into it and read the
		// results back, and cached true entries persist across calls.
		return licenseMap;
	}
}
