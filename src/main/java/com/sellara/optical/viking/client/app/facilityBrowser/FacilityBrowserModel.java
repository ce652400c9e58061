package com.sellara.optical.viking.client.app.facilityBrowser;

import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.sellara.optical.viking.performance.common.PerformanceConstantsI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import javafx.scene.control.TableView;

/**
 * What the facility browser shows: the facility rates of the selected shelves by tab key, the
 * tables built for them, the equipment and parameter domains of their facilities, and the cells
 * edited on each tab.
 */
public class FacilityBrowserModel {

    /** The facility rate of each tab key; OTM4 client facilities have a key of their own. */
    final Map<String, FacilityRateI> ratesMap = new LinkedHashMap<>();
    /**
     * Bulk edit view definitions, kept apart from the built tables in facilitiesTables.
     */
    final Map<String, BulkEditViewDefinition> bulkEditViewDefinitions = new HashMap<>();
    /** The tables built, by tab key. */
    final Map<String, BulkEditViewDefinition> facilitiesTables = new LinkedHashMap<>();
    final Map<String, TableView<FacilityBrowserFacilityEntry>> facilityBrowsers = new HashMap<>();
    /** AID and column of each edited cell, by tab key. */
    final Map<String, Set<String>> editedAidsMap = new ConcurrentHashMap<>();
    /** The equipment of each facility AID, by rate key. */
    final Map<String, Map<String, VikingEquipmentI>> facilitiesVsEqpsMap = new HashMap<>();
    /** The parameter domains read so far, by rate key and column. */
    final Map<String, Map<String, Object>> facilitiesVsParamDomainMAP = new HashMap<>();
    /** Parameters that may change only out of service. */
    final List<String> listOfPrimaryStateDependentFields = new ArrayList<>();
    /**
     * Both C-band maps are the shared maps of PerformanceConstantsI, not copies. Changing them
     * here changes them for every user.
     */
    final Map<String, String> mapOfWavelengthVsFreq = PerformanceConstantsI.CBAND_WAVELENGTH_FREQUENCY_MAPPING;
    final Map<String, String> mapOfFreqVsWavelength = PerformanceConstantsI.CBAND_FREQUENCY_WAVELENGTH_MAPPING;
    /**
     * This is a copy of the frequency keys taken at construction, in the map's order. Later map
     * changes do not reach it.
     */
    final List<String> paramsForFreq = new ArrayList<>(mapOfFreqVsWavelength.keySet());
    /** The OTM4 or OTMC2 tab refreshed along with the other one. */
    String removeAdditionalForOTM4OrOTMC2;
    /**
     * Sorted and free of duplicates, so secondary states come out in natural order.
     */
    final Set<String> secondaryStatesSet = new TreeSet<>();

    /** The set of edited cells of a tab key, made on first use. */
    Set<String> editedAids(String key) {
        // Only the map lookup is atomic: concurrent callers get the same set. The returned set is
        // a plain HashSet.
        return editedAidsMap.computeIfAbsent(key, k -> new HashSet<>());
    }
}
