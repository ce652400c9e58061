/*
 * Keeps the state behind a PM attribute screen for one Viking session: the PM type templates, the
 * facilities that can carry PM attributes, the user's current selections and the PM data received
 * from commands. refreshFacilityTypes walks the equipment of the selected member shelf and filters
 * each facility through isFacilityValidForPM. It stores the survivors and their templates in
 * static hashtables keyed by the session, which getFacilities, getFacilitiesSlot,
 * getFacilitiesPort and getFacilityTypes later read. Template lookups pick a CPL or non-CPL table
 * from the selected member shelf, so setSelectedMemberShelf must run before them. retrievePMConfig
 * and setAttribute send bulk commands whose results reach the registered listeners, and
 * addPMDataToModel loads that data unless the data protection flag is set.
 */
package com.jalnovel.optical.viking.pmQuery.pmAttributes;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.ProtectionProvisioningI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.sellara.optical.viking.performance.common.SONETSDHTranslatorWrap;
import com.jalnovel.optical.viking.pm.selfdescription.PMAdapter;
import com.jalnovel.optical.viking.pm.selfdescription.PMTypeTemplate;
import com.jalnovel.optical.viking.pm.util.OME_r5_PMConstants;
import com.jalnovel.optical.viking.pm.util.OME_r5_PMResourceAdapter;
import com.jalnovel.optical.viking.pmQuery.commands.PMQueryCommandListener;
import com.jalnovel.optical.viking.pmQuery.commands.RtrvBulkPMConfigCmd;
import com.jalnovel.optical.viking.pmQuery.commands.SetBulkPMAttributeCmd;
import com.jalnovel.optical.viking.pmQuery.common.FacilityQueryTypeSorter;
import com.jalnovel.optical.viking.pmQuery.common.PMQueryDataReadyListener;
import com.jalnovel.optical.viking.pmQuery.common.PMQueryFacility;
import com.jalnovel.optical.viking.pmQuery.common.PMQueryFacilityPort;
import com.jalnovel.optical.viking.pmQuery.common.PMQueryFacilitySlot;
import com.jalnovel.optical.viking.pmQuery.common.PMQueryUnknownTypeException;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.util.Domain;
import com.jalnovel.tnui.util.SortedList;

import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Model class of PM Attribute Application. Provides core business logic and
 * facts associated with PM Attribute
 */
@SuppressWarnings ({"unchecked", "rawtypes", "serial"})
public class PMAttributeModel implements OME_r5_PMConstants {

    /**
     * Batch command to retrieve the bulk PM configuration for the given type and AID.
     */
    public void retrievePMConfig(PMQueryCommandListener cmdListener,
            PMQueryDataReadyListener[] listeners, PMAttributeModel pmModel,
            String type, String aid, boolean inAWT) {
        // The command is given the pmModel argument rather than this model, together with the
        // inAWT flag, the type and the AID.
        RtrvBulkPMConfigCmd rtrvConfigCmd = new RtrvBulkPMConfigCmd(getSession(), pmModel, inAWT, type, aid);
        rtrvConfigCmd.addCommandListener(cmdListener);
        // The completion message joins two resource strings: the operation text followed by the
        // shared command-complete text.
        rtrvConfigCmd.setCompletionMsg(PMAttributeController
                .getResourceString("RETRIEVE_BASELINE_POWER_LEVEL_VALUES")
                + PMAttributeController.getResourceString("TL1_COMMAND_COMPLETE"));
        // A null listener array skips registration, but the command is still sent.
        if (listeners != null) {
            for (int i = 0; i < listeners.length; i++) {
                rtrvConfigCmd.addDataReadyListener(listeners[i]);
            }
        }
        // Sending comes last, so every listener is already attached when the command runs.
        rtrvConfigCmd.send();
    }

    /**
     * Batch command to set PM attribute on selected AID.
     */
    public void setAttribute(PMQueryCommandListener listener, PMQueryDataReadyListener[] listeners, String type, String facility,
            String paramType, String setParamVal) {

        // send command
        SetBulkPMAttributeCmd setAttrib = new SetBulkPMAttributeCmd(
                getSession(), this, type, facility,
                paramType, setParamVal);
        // Unlike retrievePMConfig, this command is always built with this model, and it is
        // registered and sent in the same order.
        setAttrib.addCommandListener(listener);
        setAttrib.setCompletionMsg(PMAttributeController
                .getResourceString("SETTING_ATTRIBUTE")
                + PMAttributeController.getResourceString("TL1_COMMAND_COMPLETE"));
        if (listeners != null) {
            for (int i = 0; i < listeners.length; i++) {
                setAttrib.addDataReadyListener(listeners[i]);
            }
        }
        setAttrib.send();
    }

    /**
     * Generates the facility profile types from the facility types supported
     * by the PM adapter.
     */
    public void refreshFacilityTypesProfile() {
        // The adapter loads its templates before the type group is read; the return value is not
        // used.
        pmAdapter.getPMDataTemplates();
        List pmSupportedFacs = pmAdapter.getFacilityTypesGroup();
        // A null list returns early, leaving both vectors and this session's profile entry as they
        // were.
        if (pmSupportedFacs == null)
            return;
        // The list is only cleared when it is non-null, but the loop below adds to it without a
        // check. facilityTypeProfileVector is cleared here as well, so repeated calls rebuild it.
        if (xmlProfilefacTypeForProfiles != null)
            xmlProfilefacTypeForProfiles.removeAllElements();
        facilityTypeProfileVector.removeAllElements();
        // Each supported type is added in display form to both vectors, so the two lists stay in
        // the same order.
        for (int i = 0; i < pmSupportedFacs.size(); i++) {
            xmlProfilefacTypeForProfiles.addElement(getDisplayTranslation(pmSupportedFacs
                    .get(i).toString()));
            facilityTypeProfileVector.addElement(getDisplayTranslation(pmSupportedFacs
                    .get(i).toString()));
            // On a match the whole profile vector is scanned by addFacilityTypeProfile, which
            // appends templates whose string form is not yet present.
            if (dynamicFacTypeForProfiles.contains(getDisplayTranslation(pmSupportedFacs
                    .get(i).toString())))
                addFacilityTypeProfile(facilityTypeProfileVector);
        }
        // The old entry is removed and the same vector object is put back, so later changes to
        // facilityTypeProfileVector show up in the shared table.
        facilityTypesProfile.remove(getSession());
        facilityTypesProfile.put(getSession(), facilityTypeProfileVector);
    }

    // Keys for the location and direction domain; the last key is the empty string.
    private static final String[] locnDirnStrs = { "NEND", "FEND", "RCV",
            "TRMT", "" };

    // Shared by all instances; the Domain pairs each key with the resource adapter's resources.
    public static final Domain locnDirnDomain = new Domain(
            PMAttributeModel.locnDirnStrs, OME_r5_PMResourceAdapter.resources);

    // Keys for the PM bin type domain, in the order the Domain receives them.
    private static final String[] binTypes = { "15-MIN", "1-DAY", "1-UNT",
            "BASLN" };

    public static final Domain binTypeDomain = new Domain(
            PMAttributeModel.binTypes, OME_r5_PMResourceAdapter.resources);

    Hashtable xmlTypes;

    // Holds PMAttributeData entries keyed by getKey(); it is replaced as a whole by
    // addPMDataToModel and set to null by cleanUp.
    public Hashtable pmData = new Hashtable(1);

    // The constructor casts the given model to EquipmentModel, so every use here can rely on that
    // type.
    EquipmentModel equipmentModel = null;

    ProtectionProvisioningI aProtectProv = null;

    // Supplies the facility type group and the templates; it may be null, which
    // getPMTypesHashtable and cleanUp allow for.
    PMAdapter pmAdapter = null;

    CrossConnectModel crossConnectModel = null;

    // Used as the key of the three static tables, so each session keeps its own entries there.
    Viking session = null;

    // Listeners for PM Query
    PMQueryDataReadyListener dataListener = null;

    // Static and shared by every model instance: maps a session to the template vector that
    // refreshFacilityTypes built.
    private static Hashtable facilityTypes = new Hashtable(1);

    // Static and shared: maps a session to the profile vector that refreshFacilityTypesProfile
    // built.
    private static Hashtable facilityTypesProfile = new Hashtable(1);

    // The same object is stored in facilityTypes, so clearing or sorting it changes this session's
    // shared entry in place.
    private Vector facilityTypeVector = new Vector();

    // Stored by reference in facilityTypesProfile; refreshFacilityTypesProfile clears and refills
    // it in place.
    private Vector facilityTypeProfileVector = new Vector();

    // Static and shared: maps a session to the facilities that passed isFacilityValidForPM; every
    // getFacilities variant reads this entry.
    private static Hashtable<Viking, Vector> facilities = new Hashtable<Viking, Vector>(
            20);

    // used to track data protection for concurrent transactions
    // i.e. while receiving transactions, do not allow any others.
    private boolean dataProtection = false;

    // Returned by getCurrFacType; while it is null, that method falls back to the
    // "Unknown-facility" template.
    private PMTypeTemplate currFacilityType = null;

    private boolean creationSuccessful = true;

    // member variables tracking user selections
    private Object[] selectedItems = { null, null, null, null, null, null,
            null, null, null, null, null };

    // Indexes into selectedItems; of its eleven slots, slots 5, 6, 8 and 9 have no constant here.
    public static final int TYPE_INDEX = 0;

    public static final int SHELF_INDEX = 1;

    public static final int SLOT_INDEX = 2;

    public static final int PORT_INDEX = 3;

    public static final int Parameter_INDEX = 4;

    public static final int STS_NUM_INDEX = 7;

    public static final int FACILITY_INDEX = 10;

    private Object selectedItemsProfile[] = { null };

    private boolean isPortModeSupported = false;

    boolean isUntimedRestartTimeSupported = false;

    // Static, so every instance checks the same display names when it builds the profile vector.
    private static Vector dynamicFacTypeForProfiles = new Vector();

    /*
     * Display forms of the facility types supported by the PM adapter.
     */
    private Vector xmlProfilefacTypeForProfiles = new Vector();

    // Points at pmTypes_CPL or pmTypes_OME, whichever the selected member shelf's kind picks;
    // getPMTypesHashtable writes the result back to that field.
    Hashtable pmTypes;

    Hashtable pmTypes_CPL;

    Hashtable pmTypes_OME;

    Date dateTime;

    Vector displayTranslatedSTSAids = new Vector();

    public String curr_HCCSREF_attribute_Value;

    // Must be set before getPMTypeTemplate or getPMTypesHashtable is called, because both call
    // isCPLShelf on it without a null check.
    private MemberShelf currentShelf = null;

    public void addDataListener(PMQueryDataReadyListener listener) {
        // Replaces the single stored listener rather than adding one.
        dataListener = listener;
    }

    // Adds a template for the facility's rate only when the template exists, supports PM
    // attributes and has no string-equal entry in v yet.
    private void addFacilityType(Vector v, FacilityI fac) {
        PMTypeTemplate pmTypeTemplate = null;
        String payloadRate = null;
        payloadRate = getDisplayTranslation(fac.getRate().getKey());
        try {
            // The display-form rate is passed in; getPMTypeTemplate turns it into management form
            // itself before the lookup.
            pmTypeTemplate = getPMTypeTemplate(payloadRate);
        }
        catch (PMQueryUnknownTypeException e) {
            logError(getDisplayTranslation(payloadRate));
        }
        // When the template lookup fails, pmTypeTemplate stays null and the facility is not added.
        if (pmTypeTemplate != null && !findFacilityType(v, pmTypeTemplate)) {
            if (pmTypeTemplate.supportsPMAttribute()) {
                v.addElement(pmTypeTemplate);
            }
        }
    }

    // The loop reads v.size() on every pass, so templates appended during the scan are scanned as
    // well; duplicates are judged by toString equality.
    private void addFacilityTypeProfile(Vector v) {
        PMTypeTemplate pmTypeTemplate = null;
        for (int i = 0; i < v.size(); i++) {
            try {
                pmTypeTemplate = getPMTypeTemplate(v.elementAt(i).toString());
            }
            catch (PMQueryUnknownTypeException e) {
                logError(getDisplayTranslation(v.elementAt(i).toString()));
            }
            if (!findFacilityTypeProfile(v, pmTypeTemplate)) {
                v.addElement(pmTypeTemplate);
            }
        }
    }

    public void addModelListeners(PMAttributeController listener) {
        equipmentModel.addModelListener(listener);
    }

    // Each element is cast to PMAttributeData, so any other element type throws
    // ClassCastException; an entry with a key already present replaces the older one.
    public void addPMData(Enumeration data) {
        PMAttributeData newCount = null;
        while (data.hasMoreElements()) {
            newCount = (PMAttributeData) data.nextElement();
            pmData.put(newCount.getKey(), newCount);
        }
    }

    // While the protection flag is set, the data stays as it was, the enumeration is not read and
    // false is returned; otherwise the old data is replaced entirely.
    public boolean addPMDataToModel(Enumeration data) {
        if (!getDataProtectionFlag()) {
            pmData.clear();
            addPMData(data);
            return true;
        }
        return false;
    }

    // Returns its argument, so a caller can store the time and use it in one expression.
    public Date setDateTime(Date dateTime) {
        this.dateTime = dateTime;
        return dateTime;
    }

    public Date getDateTime() {
        return dateTime;
    }

    // Returns the refreshTime when EqptFacRefresh was done
    public Date getEqptFacRefreshTime() {
        return equipmentModel.getRefreshTime();
    }

    /**
     * releases held data and references that are not expressly managed
     */
    public void cleanUp() {
        // The static entries are removed while session is still set; if session were nulled first,
        // getSession() would return null and these entries would stay in the shared tables.
        facilityTypes.remove(getSession());
        facilityTypesProfile.remove(getSession());
        facilities.remove(getSession());
        facilityTypeVector.removeAllElements();
        facilityTypeProfileVector.removeAllElements();
        facilityTypeVector = null;
        facilityTypeProfileVector = null;
        // clearData runs before pmData is nulled, because it calls pmData.clear().
        clearData();
        // After cleanUp, any method that uses pmData, the vectors, the selections or
        // equipmentModel throws NullPointerException, so the instance cannot be used again.
        pmData = null;
        equipmentModel = null;
        crossConnectModel = null;
        session = null;
        currFacilityType = null;
        for (int i = 0; i < selectedItems.length; i++) {
            selectedItems[i] = null;
        }
        selectedItems = null;
        for (int i = 0; i < selectedItemsProfile.length; i++) {
            selectedItemsProfile[i] = null;
        }
        selectedItemsProfile = null;
        dataListener = null;
        // The adapter may be null, so it is released only when present.
        if (pmAdapter != null) {
            pmAdapter.cleanUp();
            pmAdapter = null;
        }
    }

    public void clearData() {
        pmData.clear();
    }

    // A null argument logs a generic message; any other value is logged as the name of an unknown
    // facility.
    public void logError(String error) {
        if (error != null) {
            PMAttributeController
                    .logError("Unknown facility for PM Attributes - " + error
                            + " was encountered.");
        }
        else {
            PMAttributeController
                    .logError("Error occured in PM Attributes application");
        }
    }

    // A linear scan comparing string forms, so its cost grows with the size of v.
    private boolean findFacilityType(Vector v, PMTypeTemplate pmTypeTemplate) {
        for (int i = 0; i < v.size(); i++) {
            if (v.elementAt(i).toString().equals(pmTypeTemplate.toString())) {
                return true;
            }
        }
        return false;
    }

    // Works exactly like findFacilityType and is used by the profile path.
    private boolean findFacilityTypeProfile(Vector v, PMTypeTemplate pmTypeTemplate) {
        for (int i = 0; i < v.size(); i++) {
            if (v.elementAt(i).toString().equals(pmTypeTemplate.toString())) {
                return true;
            }
        }
        return false;
    }

    // Replaces the first "-" separated token of Facility with Rate and keeps the rest. For
    // example, Facility "OC3-1-2" with Rate "STS1" tokenizes to "OC3", "-", "1", "-", "2";
    // dropping "OC3" leaves "-1-2", so the result is "STS1-1-2". "ALL" comes back unchanged, and
    // an empty Facility throws NoSuchElementException.
    public String getPayloadAID(String Facility, String Rate) {
        StringBuilder strBldr = new StringBuilder();
        if (!Facility.equals("ALL")) {
            StringTokenizer token = new StringTokenizer(Facility, "-", true);
            token.nextToken();
            while (token.hasMoreTokens())
                strBldr.append(token.nextToken());
            String tempAid = strBldr.toString();
            return Rate + tempAid.trim();
        }
        else
            return Facility;
    }

    // Returns null when the template lookup fails, or when a required mapping key is missing. The
    // selected type and the selected facility must be set, because both are read through toString
    // without null checks.
    public String getDisplayTranslatedMonType(String monType) {
        String translatedMonType = null;
        PMTypeTemplate pmTypeTemplate = null;
        try {
            pmTypeTemplate = getPMTypeTemplate(getSelectedType().toString());
        }
        catch (PMQueryUnknownTypeException e) {
            logError(getDisplayTranslation(getSelectedType().toString()));
        }
        if (pmTypeTemplate != null) {
            Map monTypeSonetSdhMapping = pmTypeTemplate
                    .getMonTypeSonetSdhMapping();
            // In SDH port mode a monitored type that is a mapping key A with value B comes back as
            // B; a type C that is not a key gives null.
            if ("SDH".equalsIgnoreCase(getFacilityPortMode())) {
                if (monTypeSonetSdhMapping.containsKey(monType))
                    translatedMonType = monTypeSonetSdhMapping
                            .get(monType).toString();
            }
            else if ("SONET".equalsIgnoreCase(getFacilityPortMode())) {
                if (monTypeSonetSdhMapping.containsKey(monType))
                    translatedMonType = monType;
            }
            else if ("UNKNOWN".equalsIgnoreCase(getFacilityPortMode())
                    || "NONE".equalsIgnoreCase(getFacilityPortMode())) {
                // When the port mode is undecided, the shelf's operation mode chooses between the
                // SDH mapping and the unchanged name.
                if (("SDH".equalsIgnoreCase(getShelfMode()))) {
                    if (monTypeSonetSdhMapping.containsKey(monType))
                        translatedMonType = monTypeSonetSdhMapping
                                .get(monType).toString();
                }
                else {
                    translatedMonType = monType;
                }

            }
            else
                translatedMonType = monType;
        }
        return translatedMonType;
    }

    // Returns everything after the first "=". For example, "KEY=-3.5" tokenizes to "KEY", "=",
    // "-3.5" and gives "-3.5", and "A=B=C" gives "B=C". A value with no "=" throws
    // NoSuchElementException at the second nextToken.
    public String getTrimedBaseLineValue(String Value) {
        StringBuilder strBldr = new StringBuilder();
        StringTokenizer token = new StringTokenizer(Value, "=", true);
        token.nextToken();
        token.nextToken();
        while (token.hasMoreTokens())
            strBldr.append(token.nextToken());
        return strBldr.toString();
    }

    public PMTypeTemplate getCurrFacType() {
        // With no current type set, the template stored under "Unknown-facility" (after aliasing
        // and management translation) is returned instead.
        if (currFacilityType == null) {
            try {
                return getPMTypeTemplate("Unknown-facility");
            }
            catch (PMQueryUnknownTypeException e) {
                logError(currFacilityType.toString());
            }
        }
        return currFacilityType;
    }

    /**
     * used for concurrent transactions locking
     */
    public synchronized boolean getDataProtectionFlag() {
        return dataProtection;
    }

    // Keeps only facilities on port 0 or 1 whose rate, as a string or as its key, matches the
    // template name once both sides are in management form. refreshFacilityTypes must have stored
    // this session's facilities first; otherwise facs is null.
    protected Vector getFacilities(PMTypeTemplate pmTypeTemplate) {
        Vector facs = facilities.get(getSession());
        Vector v = new Vector();
        FacilityI facility = null;
        for (int i = 0; i < facs.size(); i++) {
            facility = (FacilityI) facs.elementAt(i);
            if (facility.getId().getPort() <= 1) {
                if (getManagementTranslation(facility.getRate().toString())
                        .equals(
                                getManagementTranslation(pmTypeTemplate
                                        .toString()))
                        || getManagementTranslation(
                                facility.getRate().getKey()).equals(
                                getManagementTranslation(pmTypeTemplate
                                        .toString()))) {
                    try {
                        v.addElement(new PMQueryFacility(this, pmTypeTemplate,
                                facility));
                    }
                    catch (PMQueryUnknownTypeException e) {
                        // A facility whose wrapper cannot be built is logged and left out, and the
                        // scan continues.
                        logError(getDisplayTranslation(facility.toString()));
                    }
                }
            }
        }
        return v;
    }

    // A template named "All" gives an empty vector; otherwise matching facilities on any port are
    // wrapped in PMQueryFacilitySlot.
    protected Vector getFacilitiesSlot(PMTypeTemplate pmTypeTemplate) {
        Vector facs = facilities.get(getSession());
        Vector v = new Vector();
        FacilityI facility = null;
        for (int i = 0; i < facs.size(); i++) {
            if (!(facs.elementAt(i).toString()).equalsIgnoreCase("All-1-1")) {
                facility = (FacilityI) facs.elementAt(i);
            }
            if (!pmTypeTemplate.toString().equals("All")) {
                if (getManagementTranslation(facility.getRate().toString())
                        .equals(
                                getManagementTranslation(pmTypeTemplate
                                        .toString()))
                        || getManagementTranslation(
                                facility.getRate().getKey()).equals(
                                getManagementTranslation(pmTypeTemplate
                                        .toString()))) {
                    try {
                        v.addElement(new PMQueryFacilitySlot(this,
                                pmTypeTemplate, facility));
                    }
                    catch (PMQueryUnknownTypeException e) {
                        logError(getDisplayTranslation(facility.toString()));
                    }
                }
            }
        }
        return v;
    }

    // Works like getFacilitiesSlot, except that every element is cast and the facilities are
    // wrapped in PMQueryFacilityPort.
    protected Vector getFacilitiesPort(PMTypeTemplate pmTypeTemplate) {
        Vector facs = facilities.get(getSession());
        Vector v = new Vector();
        FacilityI facility = null;
        for (int i = 0; i < facs.size(); i++) {
            facility = (FacilityI) facs.elementAt(i);
            if (!pmTypeTemplate.toString().equals("All")) {
                if (getManagementTranslation(facility.getRate().toString())
                        .equals(
                                getManagementTranslation(pmTypeTemplate
                                        .toString()))
                        || getManagementTranslation(
                                facility.getRate().getKey()).equals(
                                getManagementTranslation(pmTypeTemplate
                                        .toString()))) {
                    try {
                        v.addElement(new PMQueryFacilityPort(this,
                                pmTypeTemplate, facility));
                    }
                    catch (PMQueryUnknownTypeException e) {
                        logError(getDisplayTranslation(facility.toString()));
                    }
                }
            }
        }
        return v;
    }

    // Parses the first "-" separated token of the facility id; an id string starting "3-" gives 3.
    // A non-numeric token is logged and gives -1, while an empty id string throws
    // NoSuchElementException, which this method does not catch.
    protected int getFacilitySlotNumber(FacilityI fac) {
        StringTokenizer st = new StringTokenizer(fac.getId().toString(), "-");
        try {
            return Integer.parseInt(st.nextToken());
        }
        catch (NumberFormatException e) {
            PMAttributeController.logError("Invalid slot. "
                    + "It should be a number");
            return -1;
        }
    }

    public Vector getProfileFacilityTypes() {
        return xmlProfilefacTypeForProfiles;
    }

    // Returns a new vector with all other types first and the six Ethernet, FC and WAN names last,
    // each group sorted on its own. For example, [ETH, OC3, FC] becomes OC3 followed by ETH and FC
    // in sorter order. With no entry for this session the result is empty.
    public Vector getFacilityTypes() {
        Vector facTypes = new Vector();
        Vector GEfacTypes = new Vector();
        Vector facilityVector = (Vector) facilityTypes.get(getSession());
        if (facilityVector != null) {
            for (int i = 0; i < facilityVector.size(); i++) {
                final String tmpStr = facilityVector.elementAt(i).toString();
                if (!(tmpStr.equals("ETH") || tmpStr.equals("ETH10G")
                        || tmpStr.equals("ETH40G") || tmpStr.equals("ETH100G")
                        || tmpStr.equals("FC") || tmpStr.equals("WAN")))
                    facTypes.addElement(facilityVector.elementAt(i));
                else
                    GEfacTypes.addElement(facilityVector.elementAt(i));
            }
        }
        FacilityQueryTypeSorter.sort(facTypes);
        FacilityQueryTypeSorter.sort(GEfacTypes);
        for (int j = 0; j < GEfacTypes.size(); j++) {
            facTypes.addElement(GEfacTypes.elementAt(j));

        }
        return facTypes;
    }

    // A copy of this session's profile vector, so a caller can change the result without touching
    // the shared table.
    public Vector getFacilityTypesProfile() {
        Vector facTypesProfile = new Vector();
        Vector facilityVectorProfile = (Vector) facilityTypesProfile
                .get(getSession());
        if (facilityVectorProfile != null) {
            for (int i = 0; i < facilityVectorProfile.size(); i++) {
                facTypesProfile.addElement(facilityVectorProfile.elementAt(i));
            }
        }
        return facTypesProfile;
    }

    public Object[] getFacType3(PMTypeTemplate selectedType2) {
        return null;
    }

    // Converts to display form through this session's translator; getManagementTranslation goes
    // the other way.
    public String getDisplayTranslation(String sStr) {
        sStr = SONETSDHTranslatorWrap.translateToDisplayMode(getSession(), sStr);
        return sStr;
    }

    // Builds type-slot-port from the current selections, converts it to management form and looks
    // up the facility.
    public FacilityI getFacilityObject() {
        String aid = getManagementTranslation(buildAid());
        return equipmentModel.getFacilityModel().getFacility(aid);
    }

    public FacilityI getFacilityObjectFaked(String aAID) {
        String aid = getManagementTranslation(aAID);
        return equipmentModel.getFacilityModel().getFacility(aid);
    }

    // The selected facility must be non-null, and any value other than "ALL" must be a
    // PMQueryFacilityPort, or the cast throws. The fallback checks whether this session's
    // translator leaves "OC3" unchanged in display form.
    public String getFacilityPortMode() {
        Object oTmp = getSelectedFacility();
        String portStr = getSelectedFacility().toString();
        if (!"ALL".equalsIgnoreCase(portStr)) {
            PMQueryFacilityPort ePMFacility = (PMQueryFacilityPort) oTmp;
            if (ePMFacility.getPortMode() != null) {
                return ePMFacility.getPortMode().toString();
            }
        }
        // in case the Facility is ALL or the port mode is null
        // set to SONET if OC3 is displayed else set to SDH
        if (getDisplayTranslation("OC3").equals("OC3")) {
            return "SONET";
        }
        else {
            return "SDH";
        }
    }

    /*
     * Function returns a vector of the Locations found in the map, sorted in
     * the given sort order.
     */
    public Vector getSortedLocationsList(Map locationMap,
            List locationSortOrderList) {
        // The order comes from the list, and only entries that are keys of the map are kept. For
        // example, a list [NEND, FEND, RCV] with map keys {RCV, NEND} gives [NEND, RCV]. An entry
        // listed twice appears twice.
        Vector locationVec = new Vector();
        for (int i = 0; i < locationSortOrderList.size(); i++) {
            if (locationMap.containsKey(locationSortOrderList.get(i)))
                locationVec.addElement(locationSortOrderList.get(i));
        }
        return locationVec;
    }

    /*
     * Function returns a vector of the Directions found in the map, sorted in
     * the given sort order.
     */
    public Vector getSortedDirectionsList(Map directionMap,
            List directionSortOrderList) {
        // Same filter as getSortedLocationsList: the list gives the order and the map decides
        // membership.
        Vector directionVec = new Vector();
        for (int i = 0; i < directionSortOrderList.size(); i++) {
            if (directionMap.containsKey(directionSortOrderList.get(i)))
                directionVec.addElement(directionSortOrderList.get(i));
        }
        return directionVec;
    }

    public Hashtable getLocationHashtable(String pmType) {
        return new Hashtable();
    }

    // Looks up a display name in reverse, finding the key whose value it is. With a mapping A to
    // B, "B" gives "A" and "C" gives "C". containsValue is case-sensitive, so an exact value must
    // exist before the case-insensitive key search runs. If several keys share that value, the
    // first key the key set's iterator returns wins. A failed template lookup leaves the name
    // unchanged.
    public String getManagementTranslatedMonType(String monType) {
        String managementTranslatedMonType = null;
        PMTypeTemplate pmTypeTemplate = null;
        Set keySet = null;
        String tmpKey = null;
        try {
            pmTypeTemplate = getPMTypeTemplate(getSelectedType().toString());
        }
        catch (PMQueryUnknownTypeException e) {
            logError(getDisplayTranslation(getSelectedType().toString()));
        }
        if (pmTypeTemplate != null) {
            Map monTypeSonetSdhMapping = pmTypeTemplate
                    .getMonTypeSonetSdhMapping();
            if (monTypeSonetSdhMapping.containsValue(monType)) {
                keySet = monTypeSonetSdhMapping.keySet();
                for (Iterator e = keySet.iterator(); e.hasNext();) {
                    tmpKey = e.next().toString();
                    if (monType.equalsIgnoreCase(monTypeSonetSdhMapping
                            .get(tmpKey).toString())) {
                        managementTranslatedMonType = tmpKey;
                        break;
                    }
                }
            }
            else
                managementTranslatedMonType = monType;
        }
        else {
            managementTranslatedMonType = monType;
        }
        return managementTranslatedMonType;
    }

    public String getManagementTranslation(String sStr) {
        return SONETSDHTranslatorWrap.translateToManagementMode(getSession(),
                sStr);
    }

    public boolean isReleaseOME15() {
        // True only for release exactly 2.0f with sub-release 0; any other pair gives false.
        float rel = session.getRelease();
        int subRel = session.getSubRelease();
        if (rel == 2.0f && subRel == 0) {
            return true;
        }
        return false;
    }

    // Aliases are applied first: DS1DS3 and DS1WAN become DS1, DS3WAN becomes DS3, E1WAN, E1DS3
    // and E1E3 become E1, and E3WAN becomes E3. The key is then put into management form and
    // looked up in the table for the shelf kind. A missing template throws
    // PMQueryUnknownTypeException instead of returning null.
    public PMTypeTemplate getPMTypeTemplate(String key)
            throws PMQueryUnknownTypeException {
        PMTypeTemplate type = null;

        if (getSelectedMemberShelf().isCPLShelf()) {
            pmTypes = pmTypes_CPL;
        }
        else {
            pmTypes = pmTypes_OME;
        }
        // getPMTypesHashtable assigns the pmTypes field itself, so the lookup below uses the table
        // it built.
        if (pmTypes == null) {
            getPMTypesHashtable();
        }
        if ((key.equals("DS1DS3") || key.equals("DS1WAN")))
            key = "DS1";
        else if (key.equals("DS3WAN"))
            key = "DS3";
        else if (key.equals("E1WAN") || key.equals("E1DS3")
                || key.equals("E1E3"))
            key = "E1";
        else if (key.equals("E3WAN"))
            key = "E3";
        key = getManagementTranslation(key);

        if (type == null) {
            type = (PMTypeTemplate) pmTypes.get(key);
        }
        if (type != null){
            return type;
        }
        else {
            throw new PMQueryUnknownTypeException();
        }
    }

    // Adds a template for each supported type that is not yet a key and never overwrites existing
    // entries, so repeated calls only add new types. With no adapter, an empty table is stored and
    // returned.
    public Hashtable getPMTypesHashtable() {
        if (getSelectedMemberShelf().isCPLShelf()) {
            pmTypes = pmTypes_CPL;
        }
        else {
            pmTypes = pmTypes_OME;
        }
        if (pmTypes == null) {
            pmTypes = new Hashtable(10);
        }
        if (pmAdapter != null) {
            pmAdapter.getPMDataTemplates();
            String pmRoot = "NE_LEVEL_INFO/PM/PM_FACILITY_TYPES/";
            List pmSupportedFacs = pmAdapter.getFacilityTypesGroup();
            // When the adapter has no facility list, the profile types are refreshed and the list
            // is read again; a list that is still missing adds no templates.
            if (pmSupportedFacs == null) {
                refreshFacilityTypesProfile();
                pmSupportedFacs = pmAdapter.getFacilityTypesGroup();
            }
            PMTypeTemplate pmTypeTemplate;
            List list = pmSupportedFacs != null ? pmSupportedFacs : new Vector();
            Iterator iterate = list.iterator();
            String currPMType = list.toString();
            while (iterate.hasNext()) {
                currPMType = (String) iterate.next();
                // A template is requested for every supported type, but it is stored only when the
                // key is new.
                pmTypeTemplate = pmAdapter.getModelRequestPMType(pmRoot,
                        currPMType, false);
                if (!pmTypes.containsKey(currPMType)) {
                    pmTypes.put(currPMType, pmTypeTemplate);
                }
            }
        }
        // The table is written back to the slot for the current shelf kind, so CPL and non-CPL
        // shelves keep separate caches.
        if (getSelectedMemberShelf().isCPLShelf()) {
            pmTypes_CPL = pmTypes;
        }
        else {
            pmTypes_OME = pmTypes;
        }
        return pmTypes;
    }

    public Vector getPayloadRates(EquipmentModelI eqp) {
        Vector payloadRates = new Vector();
        // Copies the payload rates into a new vector, so the caller can change it without touching
        // the facility model.
        payloadRates.addAll(eqp.getFacilityModel().getCurrentPayloadRates());
        return payloadRates;
    }

    public Enumeration getPMData() {
        return pmData.elements();
    }

    public Object getPMData(String key) {
        return pmData.get(key);
    }

    public Object getSelectedFacility() {
        return selectedItems[3];
    }

    public Object getSelectedSTSNumber() {
        return selectedItems[STS_NUM_INDEX];
    }

    public Object getSelectedType() {
        return selectedItems[TYPE_INDEX];
    }

    public Object getSelectedParameter() {
        return selectedItems[Parameter_INDEX];
    }

    public Object getSelectedShelf() {
        return selectedItems[SHELF_INDEX];
    }

    public Object getSelectedSlot() {
        return selectedItems[SLOT_INDEX];
    }

    public Object getSelectedPort() {
        return selectedItems[PORT_INDEX];
    }

    public Viking getSession() {
        return session;
    }

    public String getShelfMode() {
        // The session's shelf model must be a VikingShelfModel, or the cast throws.
        ShelfOperationMode shelfMode = ((VikingShelfModel) getSession().getShelfModel()).getShelfMode();
        return shelfMode.toString();
    }

    public boolean isPortModeSupported() {
        return isPortModeSupported;
    }

    public void refreshFacilityTypes() {
        // Uses the equipment model given to the constructor.
        refreshFacilityTypes(equipmentModel);
    }

    /* Refresh the facility types supported for PM. */
    public void refreshFacilityTypes(EquipmentModelI model) {
        VikingEquipment cp;
        Vector<FacilityI> facilityVector = new Vector();
        // The cleared vector is the one stored in facilityTypes, so this session's shared type
        // list is already empty if the method returns early just below.
        facilityTypeVector.removeAllElements();
        if (getSelectedMemberShelf() == null) {
            return;
        }
        // The model must be an EquipmentModel, or the cast throws; only equipment on the selected
        // member shelf's number is scanned.
        Collection<VikingEquipmentI> equipment = ((EquipmentModel) model)
                .getData(getSelectedMemberShelf().getShelfNumber());
        SortedList sorter = new SortedList(equipment);
        Enumeration data = sorter.getList();
        while (data.hasMoreElements()) {
            cp = (VikingEquipment) data.nextElement();
            try {
                // Check to see if the card has facilities
                if (cp.hasFacilities()) {
                    // get all the facilities for the card
                    for (FacilityI aFacility : cp.getFacilities()) {
                        // The contains check keeps a facility reported by more than one card from
                        // being stored or counted twice.
                        if (isFacilityValidForPM(cp, aFacility)
                                && !facilityVector.contains(aFacility)) {
                            facilityVector.addElement(aFacility);
                            addFacilityType(facilityTypeVector, aFacility);
                        }
                    }
                }
            }
            catch (RuntimeException e) {
                Context.logError(e);
            }
        }
        // The facilities entry gets a new vector on each call, while the type entry below reuses
        // the same instance vector.
        facilities.remove(getSession());
        facilities.put(getSession(), facilityVector);
        facilityTypes.remove(getSession());
        // Sorting happens only when there are templates, but the entry is stored even when it is
        // empty.
        if (facilityTypeVector != null && !facilityTypeVector.isEmpty()) {
            FacilityQueryTypeSorter.sort(facilityTypeVector);
        }
        facilityTypes.put(getSession(), facilityTypeVector);
    }

    public void removeModelListeners(PMAttributeController listener) {
        equipmentModel.removeModelListener(listener);
    }

    public boolean thresholdCrossingAlarmSupported() {
        return false;
    }

    public void setCurrFacType(PMTypeTemplate currFacilityType) {
        this.currFacilityType = currFacilityType;
    }

    /**
     * used for concurrent transactions locking
     */
    public synchronized void setDataProtectionFlag(boolean beProtected) {
        // Callers set this while data is arriving, so addPMDataToModel refuses other data until it
        // is cleared.
        dataProtection = beProtected;
    }

    public void setSelectedFacility(Object facility) {
        selectedItems[FACILITY_INDEX] = facility;
    }

    public void setSelectedStsNumber(Object stsNum) {
        selectedItems[STS_NUM_INDEX] = stsNum;
    }

    public void setSelectedType(Object type) {
        selectedItems[TYPE_INDEX] = type;
    }

    public void setSelectedShelf(Object shelf) {
        selectedItems[SHELF_INDEX] = shelf;
    }

    public void setSelectedSlot(Object slot) {
        selectedItems[SLOT_INDEX] = slot;
    }

    public void setSelectedPort(Object port) {
        selectedItems[PORT_INDEX] = port;
    }

    /**
     * sets the parameter selected for configuring PM attributes
     */
    public void setSelectedParameter(Object parameter) {
        selectedItems[Parameter_INDEX] = parameter;
    }

    public boolean isCreationSuccessful() {
        return creationSuccessful;
    }

    /*
     * Always reports that the given card has no protection mate.
     */
    public boolean determineProtMateExists(VikingEquipment cp) {
        return false;
    }

    /**
     * Constructor
     */
    public PMAttributeModel(PMAdapter pmAdapter, EquipmentModelI equipmentModel,
            Viking session) {

        this.pmAdapter = pmAdapter;
        // A model that is not an EquipmentModel throws ClassCastException here, at construction.
        this.equipmentModel = (EquipmentModel) equipmentModel;
        this.session = session;
    }

    /* This will validate fac for PM Attributes. */
    private boolean isFacilityValidForPM(VikingEquipment cp, FacilityI fac) {
        if (fac == null)
            return false;

        // Do not put mapper payload types
        if (((VikingFacilityRate) fac.getRate()).isMapperFacility()) {
            return false;
        }

        PMTypeTemplate pmTypeTemplate = null;
        String payloadRate = getDisplayTranslation(fac.getRate().getKey());
        if ("OTM3".equalsIgnoreCase(fac.getId().getType())) {
            return isOTM3ValidforMonitoring(fac);
        }
        else if ("OTM2".equalsIgnoreCase(fac.getId().getType())) {
            EquipmentI eqpt = equipmentModel
                    .getCarrierEquipment(equipmentModel.findEquipment(fac)
                            .getId());
            String equipment11 = eqpt.getEqpBaseString();
            return isOTM2ValidforMonitoring(equipment11, fac);
        }
        else if ("OTM0".equalsIgnoreCase(fac.getId().getType())
            || "OTMFLEX".equalsIgnoreCase(fac.getId().getType())) {
            return false;
        }
        else if ("OTM1".equalsIgnoreCase(fac.getId().getType())
                || "OTM1X".equalsIgnoreCase(fac.getId().getType())) {
            return isOTM1_1XValidforMonitoring(fac);
        }
        else if ("OTM4".equalsIgnoreCase(fac.getId().getType())) {
            return isOTM4ValidforMonitoring(fac);
        }
        else if ("PTP".equalsIgnoreCase(fac.getId().getType())) {
            return isPTPValidForMonitoring(fac);
        }
        else if ("ETTP".equalsIgnoreCase(fac.getId().getType())) {
            // The ETTP rate must appear in ETTP_PEC_k, which this class takes from the constants
            // interface it implements.
            if (ETTP_PEC_k.contains(fac.getAttributes()
                    .getPropertyValue("RATE").toString()) == false) {
                return false;
            }

            EquipmentI eqptFac = null;
            eqptFac = equipmentModel.getCarrierEquipment(fac.getId());
            // When the carrier equipment's AID contains "TRM", the facility also needs a FECFRMT
            // value that is present and not "Off".
            if (eqptFac.getAID().indexOf("TRM") != -1) {

                if ((fac.getAttributes().getPropertyValue("FECFRMT") == null)
                        || ((fac.getAttributes().getPropertyValue("FECFRMT")
                                .toString()).equalsIgnoreCase("Off"))) {
                    return false;
                }
            }
        }
        else if ("OTUTTP".equalsIgnoreCase(fac.getId().getType())) {
            // OTUTTP facilities on this one PEC are rejected outright; otherwise both FEC formats
            // must be present, and the facility is rejected only when both are "Off".
            String equipmentPEC=equipmentModel.findEquipment(fac).getEquipmentPEC();
            if ("NTK538DZ".equalsIgnoreCase(equipmentPEC)) {
                return false;
            }
            if (fac.getAttributes().getPropertyValue("RXFECFRMT") == null
                    || fac.getAttributes().getPropertyValue("TXFECFRMT") == null) {
               return false;
            }
            if ( (fac.getAttributes().getPropertyValue("RXFECFRMT").toString()
                    .equalsIgnoreCase("Off"))
                    && (fac.getAttributes().getPropertyValue("TXFECFRMT")
                            .toString().equalsIgnoreCase("Off"))) {
                return false;
            }
        }

        if ("LAG".equals(payloadRate)) {
            return false;
        }

        else if ("CBRTTP".equalsIgnoreCase(fac.getId().getType())) {
            return isCBRTTPValidForMonitoring(fac);
        }

        // A type group that exists but lacks this rate key rejects the facility at once; a missing
        // group makes the adapter load its templates before the group is read again.
        List pmSupportedFacs = pmAdapter.getFacilityTypesGroup();
        if (pmSupportedFacs != null
                && !pmSupportedFacs.contains(fac.getRate().getKey())) {
            return false;
        }

        if (pmSupportedFacs == null) {
            pmAdapter.getPMDataTemplates();
        }
        pmSupportedFacs = pmAdapter.getFacilityTypesGroup();
        try {
            pmTypeTemplate = getPMTypeTemplate(payloadRate);
        }
        catch (PMQueryUnknownTypeException e) {
            logError(getDisplayTranslation(fac.getRate().toString()));
        }

        if (pmSupportedFacs.contains(fac.getRate().getKey())
                && pmTypeTemplate != null && pmTypeTemplate.supportsPMAttribute()) {
            // A slot of 0 or -1 means the facility id did not give a usable slot, so the facility
            // is logged as badly initialized and rejected.
            if (getFacilitySlotNumber(fac) != 0
                    && getFacilitySlotNumber(fac) != -1)
                return true;
            else {
                PMAttributeController
                        .logError(getDisplayTranslation(fac.getRate().toString())
                                + " facility type for PM Attribute is not initialized properly.");
                return false;
            }
        }
        return false;
    }

    public String buildAid() {
        // For example, type "OC3", slot 1 and port 2 give "OC3-1-2"; an unset selection appears as
        // "null" in the string.
        String aid = getSelectedType() + "-" + getSelectedSlot() + "-"
                + getSelectedPort();
        return aid;
    }

    protected void setSelectedMemberShelf(MemberShelf shelf) {
        currentShelf = shelf;
    }

    protected MemberShelf getSelectedMemberShelf() {
        return currentShelf;
    }

    public boolean isOTM3ValidforMonitoring(FacilityI fac) {
        if (fac != null) {
            EquipmentI equipment = null;
            if (fac != null) {
                equipment = equipmentModel.findEquipment(fac);
                try {
                    // PROVPEC is read before the type checks, so any exception there rejects the
                    // facility whatever its equipment type.
                    String pec = equipment.getAttributes()
                            .getPropertyValue("PROVPEC").toString();
                    // On 40GOCI, only that one PEC with exactly two facilities, OTM3 then ADJ, is
                    // accepted; other 40GOCI PECs, 40GMUX and 40GXCIF are rejected, and all other
                    // equipment types are accepted.
                    if ("40GOCI".equalsIgnoreCase(equipment.getType().getKey())) {
                        if ("NTK529SD".equals(pec)) {
                            FacilityI[] facilities = equipmentModel
                                    .getFacilityModel().getFacilities(
                                            equipment.getId());
                            if (facilities.length == 2
                                    && facilities[0].getRate().toString()
                                            .equals("OTM3")
                                    && facilities[1].getRate().toString()
                                            .equals("ADJ")) {
                                return true;
                            }
                            else
                                return false;
                        }
                        else {
                            return false;
                        }
                    }
                    else if ("40GMUX".equalsIgnoreCase(equipmentModel.findEquipment(fac).getType().getKey())
                            || "40GXCIF".equalsIgnoreCase(equipmentModel.findEquipment(fac).getType().getKey())) {
                        return false;
                    }
                    return true;
                }
                catch (Exception e) {
                    Context.logError(e);
                    return false;
                }
            }
        }
        return false;
    }

    public boolean isOTM1_1XValidforMonitoring(FacilityI fac) {
        if (fac != null) {
            EquipmentI equipment = null;
            equipment = equipmentModel.findEquipment(fac);
            try {
                // Accepted only for PSFP equipment whose carrier is OTNFMOTR or SPOTNFMOTR and
                // that has exactly two facilities. The first must be OTM1 with any second, or
                // OTM1X with ADJ second. Any exception is logged and rejects the facility.
                if ((equipmentModel.getCarrierEquipment(equipment.getId())
                        .getType()
                        .getKey()
                        .equals("OTNFMOTR") || equipmentModel
                        .getCarrierEquipment(equipment.getId()).getType()
                        .getKey().equals("SPOTNFMOTR"))
                        && "PSFP".equalsIgnoreCase(equipment.getType()
                                .getKey())) {
                    FacilityI[] facilities = equipmentModel
                            .getFacilityModel().getFacilities(equipment.getId());
                    if (facilities.length == 2
                            && (facilities[0].getRate().toString()
                                    .equals("OTM1") || (facilities[0].getRate().toString()
                                            .equals("OTM1X") && facilities[1].getRate().toString()
                                            .equals("ADJ")))) {
                        return true;
                    }
                    else
                        return false;
                }
                else
                    return false;
            }
            catch (Exception e) {
                Context.logError(e);
                return false;
            }
        }
        return false;
    }

    public boolean isOTM2ValidforMonitoring(String carrierEqpt, FacilityI fac) {
        // For a VikingFacilityRate the line-facility flag decides; any other rate type is
        // accepted.
        if (fac.getRate() instanceof VikingFacilityRate) {
            VikingFacilityRate rate = (VikingFacilityRate) fac.getRate();
            return rate.isLineFacility();
        }
        else
            return true;
    }

    public boolean isOTM4ValidforMonitoring(FacilityI fac) {
        if (fac != null) {
            // Only port 100 on 100GMUX equipment is rejected; every other case returns true.
            if ("100GMUX"
                    .equalsIgnoreCase(equipmentModel.findEquipment(fac)
                            .getType().getKey())) {
                if ("100".equalsIgnoreCase((Integer.toString(fac.getId()
                        .getPort())))) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isPTPValidForMonitoring(FacilityI fac) {
        // PTP acceptance depends on the equipment PEC. The first seven PECs accept only a PTP
        // facility on port 1. The next six need a PTP facility on an IOPS port whose TL1 port is
        // "1P1". Any other PEC accepts when a FECFRMT attribute is present. A first-group facility
        // on another port is rejected without the FECFRMT test.
        if (fac != null
                && ("NTK538DZ".equalsIgnoreCase(equipmentModel.findEquipment(
                        fac).getEquipmentPEC())
                        || "NTK538DR".equalsIgnoreCase(equipmentModel
                                .findEquipment(fac).getEquipmentPEC())
                        || "NTK538DT".equalsIgnoreCase(equipmentModel
                                .findEquipment(fac).getEquipmentPEC())
                        || "NTK538DV".equalsIgnoreCase(equipmentModel
                                .findEquipment(fac).getEquipmentPEC())
                        || "NTK538FR".equalsIgnoreCase(equipmentModel
                                .findEquipment(fac).getEquipmentPEC())
                        || "NTK538FT".equalsIgnoreCase(equipmentModel
                                .findEquipment(fac).getEquipmentPEC())
                        || "NTK538FV".equalsIgnoreCase(equipmentModel
                                .findEquipment(fac).getEquipmentPEC()))) {
            if ("PTP".equalsIgnoreCase(fac.getId().getType())
                    && 1 == (fac.getId().getPort())) {
                return true;
            }
        }
        else if (fac != null
                && ("NTK538DS".equalsIgnoreCase(equipmentModel.findEquipment(
                        fac).getEquipmentPEC())
                        || "NTK538DU".equalsIgnoreCase(equipmentModel
                                .findEquipment(fac).getEquipmentPEC())
                        || "NTK538DW".equalsIgnoreCase(equipmentModel
                                .findEquipment(fac).getEquipmentPEC())
                        || "NTK538FS".equalsIgnoreCase(equipmentModel
                                .findEquipment(fac).getEquipmentPEC())
                        || "NTK538FU".equalsIgnoreCase(equipmentModel
                                .findEquipment(fac).getEquipmentPEC())
                        || "NTK538FW"
                                .equalsIgnoreCase(equipmentModel.findEquipment(fac)
                                        .getEquipmentPEC()))
                && "PTP".equalsIgnoreCase(fac.getId().getType() )) {
            IdI aid = fac.getId();
            // The id must be a VikingId for the IOPS check, or the cast throws.
            if (((VikingId) aid).isIOPSPort()) {
                if ("1P1".equals(fac.getId().getTL1Port())) {
                    return true;
                }
            }
        }
        else if (fac.getAttributes().getPropertyValue("FECFRMT") != null)
            return true;
        return false;
    }

    public boolean isCBRTTPValidForMonitoring(FacilityI fac) {
        // The RATE attribute must be a ConstantI; a missing rate, or any string other than "28050"
        // (compared ignoring case), rejects the facility.
        final ConstantI basicRate = (ConstantI) fac.getAttributes().getPropertyValue("RATE");
        if (basicRate != null && basicRate.toString().equalsIgnoreCase("28050"))
            return true;
        return false;
    }

}
