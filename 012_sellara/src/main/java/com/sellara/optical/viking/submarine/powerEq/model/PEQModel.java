/*
 * Holds the power-equalization state for logged-in products and turns user requests into work on
 * that state. A single PEQDataRepository created here stores the TIDs, OTSs, WSSs and their
 * channel facilities. Compute-power requests are checked first, then the stored powers of both
 * lines are cleared, then one compute algorithm chosen by the lines' grid type is run.
 * Equalization cycles are routed by grid type to one of two long-lived cycle objects. Custom
 * powers travel as CSV text out of and back into the WSS facilities. Listeners are told of changes
 * only through three shared added/modified/deleted lists, which are emptied after each
 * notification.
 */
package com.sellara.optical.viking.submarine.powerEq.model;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoComputePowersFixedGrid;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoComputePowersFlexGrid;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoEqualizationCycleFixedGrid;
import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQAlgoEqualizationCycleFlexGrid;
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
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.sm.desktop.NavigationServicesI;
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
import java.util.Map.Entry;

import net.jcip.annotations.GuardedBy;

/**
 * Model that owns the data repository, the two equalization-cycle objects and the products
 * listener, and reports changes to its listeners through the lists of added, modified and deleted
 * data.
 */
public class PEQModel extends CommonModel<PEQDataRepoI, Session, PEQChangedType, PEQModelI> implements PEQModelI, PEQConstantsI {

    private NavigationProductsListener listenerNavigationProducts;
    /**
     * Single repository that all lookups below use; getData exposes it as the model's only data
     * element.
     */
    private PEQDataRepository dataRepository;
    /**
     * The three change lists are annotated as guarded by this instance's lock; they are filled
     * through the public getters and emptied only by clearChangedData.
     */
    @GuardedBy("this")
    private final ArrayList<PEQDataI> changedDataAddedObjs = new ArrayList<>();
    @GuardedBy("this")
    private final ArrayList<PEQDataI> changedDataModifiedObjs = new ArrayList<>();
    @GuardedBy("this")
    private final ArrayList<PEQDataI> changedDataDeletedObjs = new ArrayList<>();
    /**
     * Long-lived cycle objects, one per grid type; each public cycle method picks one of them from
     * the grid type of the given line.
     */
    private PEQAlgoEqualizationCycleFlexGrid algoFlexGrid;
    private PEQAlgoEqualizationCycleFixedGrid algoFixedGrid;


    /**
	 * Default constructor
	 */
    public PEQModel() {
	super();
	// The repository is built before the algorithms and the listener, which all receive this
	// model.
	this.dataRepository = new PEQDataRepository(this);
	this.algoFlexGrid = new PEQAlgoEqualizationCycleFlexGrid(this);
	this.algoFixedGrid = new PEQAlgoEqualizationCycleFixedGrid(this);
	this.listenerNavigationProducts = new NavigationProductsListener(this);
	// Loads the logged-in products, announces the repository as a full refresh, then empties the
	// change lists so the next fireModelChanged starts from an empty set.
	this.updateProducts();
	this.fireModelRefreshed(this.getDataRepository());
	this.clearChangedData();
    }

    /**
     * Reloads the products and then notifies listeners; the null argument is ignored because
     * fireModelChanged builds its event from the change lists, and nothing is sent if those lists
     * are empty.
     */
    public void handleProductsPropertyChange() {
	try {
	    this.updateProducts();
	    this.fireModelChanged(null);

	} catch (Exception e) {
	    Context.logError(e);
	}
    }

    /**
     * Update the list of products
     */
    public void updateProducts() {

	try {
	    // Any failure while getting the products is logged and swallowed, so the repository keeps
	    // its previous product list.
	    NavigationServicesI navServices = Context.getNavigationServicesI();
	    List productsLoggedIn = navServices.getLoggedInProducts();
	    // Update products in the repository
	    this.getDataRepository().updateProductsList(productsLoggedIn);
	} catch (Exception e) {
	    Context.logError(e);
	}

    }

    /**
     * Launch the compute power cycle for the given line Tx/Rx and ROADM Top Tx/Rx
     * The line Tx and Rx are compare to update the transmit power feeding a WSS(s)
     * via OTS(s) facilities
     * 
     * @param provFeAddrAdjLineTx provisionedFarEndAddress of the LineTx
     * @param provFeAddrAdjLineRx provisionedFarEndAddress of the LineRx
     * @param topTx power level (in dB) to compute the new transmit power of the
     *              channels
     * @param topRx power level (in dB) to compute the new transmit power of the
     *              muxponder
     */
    @Override
    public void computeSpectrumPowers(String provFeAddrAdjLineTx, String provFeAddrAdjLineRx, String topTx, String topRx) {
	// Runs validation, clears stored powers, defaults topRx, then runs the compute algorithm for
	// the lines' grid type; on a failed check nothing is cleared or computed and the error was
	// already fired by validation.
	try {
	    if (this.validationForComputePowers(provFeAddrAdjLineTx, provFeAddrAdjLineRx, topTx, topRx)) {
		this.clearFlexiblePowers(provFeAddrAdjLineTx, provFeAddrAdjLineRx);

		// A null or blank topRx takes topTx's value; with topTx "2.5" and topRx " ", both
		// algorithms receive 2.5 for Tx and Rx.
		if ((topRx == null) || (topRx.trim().equals(""))) {
		    topRx = topTx;
		}

		// Validation has already rejected a mixed grid; if the pair is neither flexible nor fixed,
		// the powers are cleared but no computation runs.
		if (this.getDataRepository().isFlexibleGrid(provFeAddrAdjLineTx, provFeAddrAdjLineRx)) {
		    PEQAlgoComputePowersFlexGrid algoComputePowers;
		    algoComputePowers = new PEQAlgoComputePowersFlexGrid(this, provFeAddrAdjLineTx, provFeAddrAdjLineRx,
			    Double.parseDouble(topTx), Double.parseDouble(topRx));
		    algoComputePowers.computePowers();

		} else if (this.getDataRepository().isFixedGrid(provFeAddrAdjLineTx, provFeAddrAdjLineRx)) {
		    PEQAlgoComputePowersFixedGrid algoComputePowers;
		    algoComputePowers = new PEQAlgoComputePowersFixedGrid(this, provFeAddrAdjLineTx, provFeAddrAdjLineRx,
			    Double.parseDouble(topTx), Double.parseDouble(topRx));
		    algoComputePowers.computePowers();
		}
	    }

	} catch (NumberFormatException ne) {
	    Context.logError(ne);
	} catch (Exception e) {
	    Context.logError(e);
	}

    }

    /**
     * @param lineTx          Tx facility of the OTS to start the PWR eq algorithm
     * @param setBasePowers   the flag to activate equalization cycle power with base
     *                        powers
     * @param useCustomPowers the flag to use the customized wanted powers
     */
    @Override
    public void startEqCycleAlgo(String lineTx, boolean setBasePowers, boolean useCustomPowers) {
	// Routes to the flexible or fixed cycle object by the line's grid type; any other grid type
	// does nothing. The stop, commit and rollback methods below route the same way.
	TypeGridConfiguration gridConfig = this.getDataRepository().getGridType(lineTx);
	switch (gridConfig) {
	case FLEXIBLE_GRID:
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
     * @param lineTx Tx facility of the OTS to stop the PWR eq algorithm
     */
    @Override
    public void stopEqCycleAlgo(String lineTx) {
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

    /**
     * @param lineTx Tx facility of the OTS to commit the PWR eq algorithm
     */
    @Override
    public void commitEqCycleAlgo(String lineTx) {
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

    /**
     * @param lineTx Tx facility of the OTS to roll back the PWR eq algorithm
     */
    @Override
    public void rollbackEqCycleAlgo(String lineTx) {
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

    @Override
    public List<String> buildExportDataCustomPowersFlexible(String lineTx) {
	List<String> templateNmccData = new ArrayList<>();
	try {
	    PEQDataWSS wss = this.getDataRepository().getWSSForLine(lineTx);
	    templateNmccData.add("NMCC Aid,NMCC Central Frequency,NMCC Width,NMCC Channel Type,NMCC Power Level\n");
	    // With no WSS the result holds only the header; if an exception occurs, the rows built so
	    // far are still returned.
	    if (wss != null) {
		// Fill in the structure with the existing NMCC data
		for (Entry<String, PEQDataFacilityNMCC> nmccEntrySet : wss.getNmccFacilities().entrySet()) {
		    String aid = nmccEntrySet.getValue().getAidNMCC();
		    // Null fields become empty columns, so an NMCC with aid A, frequency 193.1, no width,
		    // no type and power -2.0 gives "A,193.1,,,-2.0\n".
		    String centralFreq = "";
		    if (nmccEntrySet.getValue().getCentralFreqNMCC() != null) {
			centralFreq = nmccEntrySet.getValue().getCentralFreqNMCC().toString();
		    }
		    String width = "";
		    if (nmccEntrySet.getValue().getWidthInGHzNMCC() != null) {
			width = nmccEntrySet.getValue().getWidthInGHzNMCC().toString();
		    }
		    String channelType = "";
		    if (nmccEntrySet.getValue().getChannelTypeNMCC() != null) {
			channelType = nmccEntrySet.getValue().getChannelTypeNMCC().toString();
		    }
		    String wantedPower = "";
		    if (nmccEntrySet.getValue().getCustomWantedPowerNMCC() != null) {
			wantedPower = nmccEntrySet.getValue().getCustomWantedPowerNMCC().toString();
		    }

		    String nmccTemplate = aid + "," + centralFreq + "," + width + "," + channelType + "," + wantedPower
			    + "\n";
		    templateNmccData.add(nmccTemplate);
		}
	    }
	} catch (Exception e) {
	    Context.logError(e);
	}

	return templateNmccData;
    }

    @Override
    public List<String> buildExportDataCustomPowersFixed(String lineTx) {
	List<String> templateChcData = new ArrayList<>();
	try {
	    PEQDataWSS wss = this.getDataRepository().getWSSForLine(lineTx);
	    templateChcData.add("CHC Aid,CHC Wavelength,CHC Opaque,CHC Channel Type,CHC Power Level\n");
	    if (wss != null) {
		// Fill in the structure with the existing CHC data
		for (Entry<String, PEQDataFacilityCHC> chcEntrySet : wss.getChcFacilities().entrySet()) {

		    // Opaque channels are left out, so the opaque column only ever holds "false" or, when
		    // the flag is null, an empty string.
		    if (Boolean.TRUE.equals(chcEntrySet.getValue().isOpaque())) {
			continue;
		    }

		    String aid = chcEntrySet.getValue().getAidCHC();
		    String wavelength = "";
		    if (chcEntrySet.getValue().getWavelengthCHC() != null) {
			wavelength = chcEntrySet.getValue().getWavelengthCHC().toString();
		    }
		    String channelType = "";
		    if (chcEntrySet.getValue().getChannelTypeCHC() != null) {
			channelType = chcEntrySet.getValue().getChannelTypeCHC().toString();
		    }
		    String opaque = "";
		    if (chcEntrySet.getValue().isOpaque() != null) {
			opaque = chcEntrySet.getValue().isOpaque().toString();
		    }
		    String wantedPower = "";
		    if (chcEntrySet.getValue().getCustomWantedPowerCHC() != null) {
			wantedPower = chcEntrySet.getValue().getCustomWantedPowerCHC().toString();
		    }

		    String chcTemplate = aid + "," + wavelength + "," + opaque + "," + channelType + "," + wantedPower
			    + "\n";
		    templateChcData.add(chcTemplate);
		}
	    }
	} catch (Exception e) {
	    Context.logError(e);
	}

	return templateChcData;
    }

    @Override
    public boolean importCustomPowers(String filePath, String lineTx) {

	if (filePath != null) {
	    BufferedReader fileReader = null;
	    String line = "";
	    // Starts at -1 so the first line read becomes 0 and is skipped as the header row.
	    int countLine = -1;
	    PEQDataWSS wss = this.getDataRepository().getWSSForLine(lineTx);
	    Map<String, Double> wantedPowers = new HashMap<String, Double>();

	    if (wss != null) {
		try {
		    fileReader = new BufferedReader(new FileReader(filePath));

		    while ((line = fileReader.readLine()) != null) {
			countLine++;
			if ((countLine == 0) || (line.trim().equals(""))) {
			    continue;
			}
			// String.split drops trailing empty strings, so a row like ",,," yields no tokens and
			// is skipped below, and a row exported with an empty power, "A,193.1,,T,", yields four
			// tokens and so a null power.
			String[] tokens = line.split(",");
			String aid;
			try {
			    aid = tokens[0];
			} catch (ArrayIndexOutOfBoundsException e) {
			    continue;
			}
			// The grid type is read again for each row; rows for a grid type that is neither
			// flexible nor fixed add nothing to the map.
			if (this.getDataRepository().getGridType(lineTx).equals(TypeGridConfiguration.FLEXIBLE_GRID)) {
			    Double wantedFlexPower = null;
			    try {
				if ((tokens[4] != null) && (!tokens[4].isEmpty())) {
				    // A non-numeric power throws NumberFormatException, which reaches the outer
				    // catch, so the method returns false and none of the file is applied.
				    wantedFlexPower = Double.parseDouble(tokens[4]);
				}
			    } catch (ArrayIndexOutOfBoundsException e) {
				wantedFlexPower = null;
			    }

			    // A null power is stored too, which later sets that facility's custom power to
			    // null; a repeated aid keeps the value from its last row.
			    wantedPowers.put(aid, wantedFlexPower);
			} else if (this.getDataRepository().getGridType(lineTx).equals(TypeGridConfiguration.FIXED_GRID)) {
			    Double wantedFixedPower = null;
			    try {
				if ((tokens[4] != null) && (!tokens[4].isEmpty())) {
				    wantedFixedPower = Double.parseDouble(tokens[4]);
				}
			    } catch (ArrayIndexOutOfBoundsException e) {
				wantedFixedPower = null;
			    }

			    wantedPowers.put(aid, wantedFixedPower);
			}
		    }

		    // Powers are applied only after the whole file has been read, so a file that fails
		    // partway changes nothing.
		    if (this.getDataRepository().getGridType(lineTx).equals(TypeGridConfiguration.FLEXIBLE_GRID)) {
			this.setCustomWantedPowersFlexible(lineTx, wantedPowers);
		    } else if (this.getDataRepository().getGridType(lineTx).equals(TypeGridConfiguration.FIXED_GRID)) {
			this.setCustomWantedPowersFixed(lineTx, wantedPowers);
		    }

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
		    // The reader is closed on every path that opened it, including the early false
		    // returns.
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

	return true;

    }

    @Override
    public void setCustomWantedPowersFlexible(String provFeAddrLineTx, Map<String, Double> nmccWantedPowers) {
	try {
	    PEQDataWSS wss = this.getDataRepository().getWSSForLine(provFeAddrLineTx);
	    if (wss != null) {
		wss.setCustomPowersProvisioned(true);
		for (Entry<String, Double> nmccWantedPowerEntry : nmccWantedPowers.entrySet()) {
		    PEQDataFacilityNMCC nmcc = (PEQDataFacilityNMCC) wss.getNmccFacilities()
			    .get(nmccWantedPowerEntry.getKey());
		    if (nmcc != null) {
			nmcc.setCustomWantedPowerNMCC(nmccWantedPowerEntry.getValue());
		    } else {
			Context.logError("Could not set customized wanted power for NMCC:" + nmccWantedPowerEntry.getKey());
		    }
		}
	    }

	} catch (Exception e) {
	    Context.logError(e);
	}

    }

    @Override
    public void setBulkWantedPowersFlexible(String provFeAddrLineTx, Double wantedPowerASE, Double wantedPowerSLIC,
	    Double wantedPowerTraffic) {
	PEQDataWSS wss = this.getDataRepository().getWSSForLine(provFeAddrLineTx);
	if (wss != null) {

	    wss.setBulkPowersProvisioned(true);
	    for (Entry<String, PEQDataFacilityNMCC> nmccEntry : wss.getNmccFacilities().entrySet()) {

		if (nmccEntry.getValue().getChannelTypeNMCC().equals(TypeChannel.ASE)) {
		    nmccEntry.getValue().setBulkWantedPowerNMCC(wantedPowerASE);
		} else if (nmccEntry.getValue().getChannelTypeNMCC().equals(TypeChannel.SLIC10)) {
		    nmccEntry.getValue().setBulkWantedPowerNMCC(wantedPowerSLIC);
		} else if (nmccEntry.getValue().getChannelTypeNMCC().equals(TypeChannel.TRAFFIC)) {
		    nmccEntry.getValue().setBulkWantedPowerNMCC(wantedPowerTraffic);
		}
	    }
	}
    }

    @Override
    public void setCustomWantedPowersFixed(String provFeAddrLineTx, Map<String, Double> chcWantedPowers) {
	try {
	    PEQDataWSS wss = this.getDataRepository().getWSSForLine(provFeAddrLineTx);
	    if (wss != null) {
		wss.setCustomPowersProvisioned(true);
		for (Entry<String, Double> chcWantedPowerEntry : chcWantedPowers.entrySet()) {
		    PEQDataFacilityCHC chc = (PEQDataFacilityCHC) wss.getChcFacilities()
			    .get(chcWantedPowerEntry.getKey());
		    if (chc != null) {
			if (!chc.isOpaque()) {
			    chc.setCustomWantedPowerCHC(chcWantedPowerEntry.getValue());
			}
		    } else {
			Context.logError("Could not set customized wanted power for CHC:" + chcWantedPowerEntry.getKey());
		    }
		}
	    }

	} catch (Exception e) {
	    Context.logError(e);
	}

    }

    @Override
    public void setBulkWantedPowersFixed(String provFeAddrLineTx, Double wantedPowerASE, Double wantedPowerSLIC,
	    Double wantedPowerTraffic) {
	PEQDataWSS wss = this.getDataRepository().getWSSForLine(provFeAddrLineTx);
	// Like the flexible bulk setter, but opaque CHCs are skipped.
	if (wss != null) {
	    wss.setBulkPowersProvisioned(true);
	    for (Entry<String, PEQDataFacilityCHC> chcEntry : wss.getChcFacilities().entrySet()) {
		if (!chcEntry.getValue().isOpaque()) {
		    if (chcEntry.getValue().getChannelTypeCHC().equals(TypeChannel.ASE)) {
			chcEntry.getValue().setBulkWantedPowerCHC(wantedPowerASE);
		    } else if (chcEntry.getValue().getChannelTypeCHC().equals(TypeChannel.SLIC10)) {
			chcEntry.getValue().setBulkWantedPowerCHC(wantedPowerSLIC);
		    } else if (chcEntry.getValue().getChannelTypeCHC().equals(TypeChannel.TRAFFIC)) {
			chcEntry.getValue().setBulkWantedPowerCHC(wantedPowerTraffic);
		    }
		}
	    }
	}

    }

    /********************************************************/
    /********** Private methods **********/
    /********************************************************/

    /**
     * Validate the computer power parameters
     * 
     * @param provFeAddrAdjLineTx provisionedFarEndAddress of the LineTx
     * @param provFeAddrAdjLineRx provisionedFarEndAddress of the LineRx
     * @param topTx               power level (in dB) to compute the new transmit
     *                            power of the channels
     * @param topRx               power level (in dB) to compute the new transmit
     *                            power of the muxponder
     * @return boolean indicating validation of the parameters was successful or not
     */
    private boolean validationForComputePowers(String provFeAddrAdjLineTx, String provFeAddrAdjLineRx, String topTx,
	    String topRx) {

	// Checks run in this order, and the first failure fires one model error and returns false: Tx
	// address, Rx address, same release, WSS at both ends, distinct lines, non-mixed grid, then
	// the power values.
	try {
	    if (provFeAddrAdjLineTx == null) {
		this.fireModelError(new PEQModelError(
			PEQUtils.getValueFromEqResource("power.eq.error.tx.node.not.accessible"),
			PEQUtils.getValueFromEqResource("power.eq.error.header.compute.power.failure")));
		return false;
	    }

	    if (provFeAddrAdjLineRx == null) {
		this.fireModelError(new PEQModelError(
			PEQUtils.getValueFromEqResource("power.eq.error.rx.node.not.accessible"),
			PEQUtils.getValueFromEqResource("power.eq.error.header.compute.power.failure")));
		return false;
	    }

	    if (!this.isValidNeReleaseRxTxNodes(provFeAddrAdjLineTx, provFeAddrAdjLineRx)) {
		this.fireModelError(new PEQModelError(
			PEQUtils.getValueFromEqResource("power.eq.error.nodes.different.release"),
			PEQUtils.getValueFromEqResource("power.eq.error.header.compute.power.failure")));
		return false;
	    }

	    if (!this.isValidWSS(provFeAddrAdjLineTx, provFeAddrAdjLineRx)) {
		this.fireModelError(new PEQModelError(PEQUtils.getValueFromEqResource("power.eq.error.missing.wss"),
			PEQUtils.getValueFromEqResource("power.eq.error.header.compute.power.failure")));
		return false;
	    }

	    if (!this.isValidLinesSelection(provFeAddrAdjLineTx, provFeAddrAdjLineRx)) {
		this.fireModelError(new PEQModelError(
			PEQUtils.getValueFromEqResource("power.eq.error.invalid.lines.selection"),
			PEQUtils.getValueFromEqResource("power.eq.error.header.compute.power.failure")));
		return false;
	    }

	    if (!this.isValidGridConfiguration(provFeAddrAdjLineTx, provFeAddrAdjLineRx)) {
		this.fireModelError(new PEQModelError(
			PEQUtils.getValueFromEqResource("power.eq.error.invalid.grid.configuration"),
			PEQUtils.getValueFromEqResource("power.eq.error.header.compute.power.failure")));
		return false;
	    }

	    // topTx must parse, and topRx must be blank or parse. A blank topRx is replaced by topTx
	    // later in computeSpectrumPowers.
	    if (!this.isValidTOPTx(topTx) || (topRx != null && !topRx.trim().equals("") && !this.isValidTOPRx(topRx))) {
		this.fireModelError(new PEQModelError(PEQUtils.getValueFromEqResource("power.eq.error.invalid.top.tx"),
			PEQUtils.getValueFromEqResource("power.eq.error.header.compute.power.failure")));
		return false;
	    }

	} catch (Exception e) {
	    // Any exception thrown by a check is reported as a generic model error and counted as a
	    // failed validation.
	    this.fireModelError(new PEQModelError(PEQUtils.getValueFromEqResource("power.eq.error.header.model.error"),
		    PEQUtils.getValueFromEqResource("power.eq.error.header.compute.power.failure")));
	    Context.logError(e);
	    return false;
	}
	return true;

    }

    /**
     * Check that the nodes of both lines run the same release and sub-release
     */
    private boolean isValidNeReleaseRxTxNodes(String provFeAddrAdjLineTx, String provFeAddrAdjLineRx) {
	// The TID for each side comes from the node part of its far-end address; because only equality
	// is compared, which TID is held in which variable does not change the result.
	if ((provFeAddrAdjLineRx == null) || (provFeAddrAdjLineTx == null)) {
	    return false;
	} else {

	    PEQDataTID tidRx = this.getDataRepository()
		    .getTID(PEQUtils.parseTidUsingFarEndAddr(provFeAddrAdjLineTx));
	    PEQDataTID tidTx = this.getDataRepository()
		    .getTID(PEQUtils.parseTidUsingFarEndAddr(provFeAddrAdjLineRx));

	    if ((tidRx == null) || (tidTx == null)) {
		return false;
	    } else {
		int releaseTx = tidTx.getProduct().getRelease();
		int subReleaseTx = tidTx.getProduct().getSubRelease();

		int releaseRx = tidRx.getProduct().getRelease();
		int subReleaseRx = tidRx.getProduct().getSubRelease();

		// Both release and sub-release must match; for example, a release of 5.1 on one node and
		// 5.2 on the other fails.
		if ((releaseTx == releaseRx) && (subReleaseTx == subReleaseRx)) {
		    return true;
		} else {
		    return false;
		}
	    }
	}
    }

    /**
     * Validate the WSS to ensure there is WSS on each line end
     * 
     * @param provFeAddrAdjLineTx
     * @param provFeAddrAdjLineRx
     * @return true if the WSS are available, false otherwise
     */
    private boolean isValidWSS(String provFeAddrAdjLineTx, String provFeAddrAdjLineRx) {

	// Get WSS facility of the line Rx
	if (this.getDataRepository().getWSSForLine(provFeAddrAdjLineRx) == null) {
	    return false;
	}

	// Get WSS facility of the line Tx
	if (this.getDataRepository().getWSSForLine(provFeAddrAdjLineTx) == null) {
	    return false;
	}

	return true;
    }

    private void clearFlexiblePowers(String provFeAddrAdjLineTx, String provFeAddrAdjLineRx) {

	// Despite its name, this clears flexible or fixed powers depending on the pair's grid type; a
	// mixed or unknown pair is left untouched.
	if ((provFeAddrAdjLineRx == null) || (provFeAddrAdjLineTx == null)) {
	    return;
	}

	if (this.getDataRepository().isFlexibleGrid(provFeAddrAdjLineTx, provFeAddrAdjLineRx)) {
	    this.clearPowers(provFeAddrAdjLineTx);
	    this.clearPowers(provFeAddrAdjLineRx);
	} else if (this.getDataRepository().isFixedGrid(provFeAddrAdjLineTx, provFeAddrAdjLineRx)) {
	    this.clearFixedPowers(provFeAddrAdjLineTx);
	    this.clearFixedPowers(provFeAddrAdjLineRx);
	}

    }

    /**
     * Flexible clearing resets the CHC, NMCC and SSC power values of the OTS's WSS and empties the
     * LIM's four SDMON collections.
     */
    private void clearPowers(String provFeAddrAdjLine) {

	if (provFeAddrAdjLine != null) {
	    PEQDataOTS ots = this.getDataRepository().getOTSForLine(provFeAddrAdjLine);

	    if (ots != null) {
		PEQDataWSS wss = ots.getWssPowerEq();
		if (wss != null) {
		    for (Entry<String, PEQDataFacilityCHC> chc : wss.getChcFacilities().entrySet()) {
			chc.getValue().clearPowerValues();
		    }
		    for (Entry<String, PEQDataFacilityNMCC> nmcc : wss.getNmccFacilities().entrySet()) {
			nmcc.getValue().clearPowerValues();
		    }
		    for (Entry<String, PEQDataFacilitySSC> ssc : wss.getSscFacilities().entrySet()) {
			ssc.getValue().clearPowerValues();
		    }
		}

		PEQDataLIM lim = ots.getLimPowerEq();
		if (lim != null) {
		    lim.getSdmonRxPowers().clear();
		    lim.getSdmonTxPowers().clear();
		    lim.getSdmonPfib().clear();
		    lim.getSdmonGainEvol().clear();
		}
	    }
	}
    }

    /**
     * Fixed clearing resets only the CHC power values and empties the LIM's four CHMON
     * collections.
     */
    private void clearFixedPowers(String provFeAddrAdjLine) {

	if (provFeAddrAdjLine != null) {
	    PEQDataOTS ots = this.getDataRepository().getOTSForLine(provFeAddrAdjLine);

	    if (ots != null) {
		PEQDataWSS wss = ots.getWssPowerEq();
		if (wss != null) {
		    for (Entry<String, PEQDataFacilityCHC> chc : wss.getChcFacilities().entrySet()) {
			chc.getValue().clearPowerValues();
		    }
		}

		PEQDataLIM lim = ots.getLimPowerEq();
		if (lim != null) {
		    lim.getChmonRxPowers().clear();
		    lim.getChmonTxPowers().clear();
		    lim.getChmonPfib().clear();
		    lim.getChmonGainEvol().clear();
		}
	    }
	}

    }

    /**
     * Validate the lines selection to ensure the line Tx and Rx are different
     * 
     * @param provFeAddrAdjLineTx
     * @param provFeAddrAdjLineRx
     * @return true if the lines, their OTSs and their TIDs are different, false otherwise
     */
    private boolean isValidLinesSelection(String provFeAddrAdjLineTx, String provFeAddrAdjLineRx) {

	// The same address twice, the same OTS or the same TID all fail, so the Tx and Rx lines must
	// be on different nodes.
	if ((provFeAddrAdjLineRx == null) || (provFeAddrAdjLineTx == null)
		|| provFeAddrAdjLineRx.equals(provFeAddrAdjLineTx)) {
	    return false;
	} else {

	    // Compare OTSs
	    PEQDataOTS otsRx = this.getDataRepository().getOTSForLine(provFeAddrAdjLineRx);
	    PEQDataOTS otsTx = this.getDataRepository().getOTSForLine(provFeAddrAdjLineTx);

	    if ((otsRx == null) || (otsTx == null) || otsRx.equals(otsTx)) {
		return false;
	    } else {

		// Compare TIDs
		PEQDataTID tidRx = otsRx.getTidPowerEq();
		PEQDataTID tidTx = otsTx.getTidPowerEq();

		if ((tidRx == null) || (tidTx == null) || tidRx.equals(tidTx)) {
		    return false;
		} else {
		    return true;
		}

	    }
	}
    }

    private boolean isValidTOPTx(String topTx) {
	// Null or blank fails; Double.parseDouble trims leading and trailing whitespace, so " 3.0 "
	// passes.
	if ((topTx == null) || (topTx.trim().equals(""))) {
	    return false;
	}

	try {
	    Double.parseDouble(topTx);
	} catch (NumberFormatException e) {
	    return false;
	}

	return true;
    }

    private boolean isValidTOPRx(String topRx) {
	// Has no null check; the only caller calls it just for a non-blank topRx.
	try {
	    Double.parseDouble(topRx);
	} catch (NumberFormatException e) {
	    return false;
	}

	return true;
    }

    private boolean isValidGridConfiguration(String provFeAddrAdjLineTx, String provFeAddrAdjLineRx) {
	// Only a mixed grid is rejected here; the other grid cases are passed through.
	if (this.getDataRepository().isMixedGrid(provFeAddrAdjLineTx, provFeAddrAdjLineRx)) {
	    return false;
	} else {
	    return true;
	}

    }

    @Override
    public void fireModelChanged(PEQChangedType obj) {
	// The argument is ignored. An event is built from the three change lists only when at least
	// one of them is non-empty, and the lists are cleared right after it is fired.
	try {
	    if (!this.getChangedDataAddedObjs().isEmpty() || !this.getChangedDataDeletedObjs().isEmpty()
		    || !this.getChangedDataModifiedObjs().isEmpty()) {
		super.fireModelChanged(new PEQChangedType(this.getChangedDataAddedObjs(),
			this.getChangedDataModifiedObjs(), this.getChangedDataDeletedObjs()));
		this.clearChangedData();
	    }
	} catch (Exception e) {
	    // A failure while notifying is logged and swallowed, so callers never see it.
	    Context.logError(this.getClass().getName() + " : Exception on fireModelChanged().");
	    Context.logError(e);

	}
    }

    @Override
    public void fireModelRefreshed(Object obj) {
	super.fireModelRefreshed(obj);
    }

    /**
     * Remove all modified objects references
     */
    private void clearChangedData() {
	// Called after each change event and at the end of construction.
	this.changedDataAddedObjs.clear();
	this.changedDataDeletedObjs.clear();
	this.changedDataModifiedObjs.clear();
    }

    /********************************************************/
    /********** Getters/Setters **********/
    /********************************************************/

    @Override
    public Collection<PEQDataRepoI> getData() {
	// Returns a one-element unmodifiable list holding the repository itself.
	return Collections.unmodifiableList(Arrays.asList(this.getDataRepository()));
    }

    /**
     * @return the listenerNavigationProducts
     */
    public NavigationProductsListener getListenerNavigationProducts() {
	return listenerNavigationProducts;
    }

    /**
     * @return the dataRepository
     */
    public PEQDataRepository getDataRepository() {
	return dataRepository;
    }

    /**
     * @return the changedDataAddedObjs
     */
    public ArrayList<PEQDataI> getChangedDataAddedObjs() {
	// Returns the field itself, not a copy, so items added by callers are sent with the next
	// fireModelChanged and then removed.
	return changedDataAddedObjs;
    }

    /**
     * @return the changedDataModifiedObjs
     */
    public ArrayList<PEQDataI> getChangedDataModifiedObjs() {
	return changedDataModifiedObjs;
    }

    /**
     * @return the changedDataDeletedObjs
     */
    public ArrayList<PEQDataI> getChangedDataDeletedObjs() {
	return changedDataDeletedObjs;
    }

    /**
     * @return the algoFlexGrid
     */
    public PEQAlgoEqualizationCycleFlexGrid getAlgoFlexGrid() {
	return algoFlexGrid;
    }

    /**
     * @return the algoFixedGrid
     */
    public PEQAlgoEqualizationCycleFixedGrid getAlgoFixedGrid() {
	return algoFixedGrid;
    }
}
