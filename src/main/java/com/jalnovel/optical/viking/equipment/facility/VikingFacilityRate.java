/*
 * Describes one facility rate and what facilities of that rate support. It is built by one of
 * three constructors. The first takes only the names and derives the family code by reflection and
 * the ODU flag from the key. The other two take full capability lists, and the longer one
 * delegates to the shorter and drops its extra values. Most methods return stored values, while
 * the payload lookups filter the raw payload lists into typed arrays. Setters for the
 * provisionable payloads, the mapper flag, the supported ports and the display strings change an
 * instance after construction.
 */
package com.jalnovel.optical.viking.equipment.facility;

import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityRateI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One facility rate (the AID type of a facility, e.g. OTM2 or ETH10G) and what facilities of that
 * rate support. The family is the code that VikingFacilityI or FacilityI gives the rate's name.
 * Equipment types hold one instance per rate; each facility gets a clone, so that its display
 * mode and mapper flag are its own.
 */
public class VikingFacilityRate extends Constant implements VikingFacilityRateI, Cloneable {

    /** Domains of the facility attributes of this rate, by attribute name, as looked up once. */
    public Map<String, Object> facDomainCache = Collections.synchronizedMap(new HashMap<String, Object>());

    private PayloadRateI nativeRate;
    private PayloadRateI nativeVCATRate;
    private boolean supportsTimingReference;
    private boolean supportsLoopback;
    private boolean supportsSectionTrace;
    private boolean supportsTrailTrace;
    private boolean enablesTrailTrace;
    private boolean supportsPathTrace;
    private boolean supportsCLIProvisioning;
    private boolean supportsVcatStatus;
    private boolean supportsAdd;
    private boolean supportsEdit;
    private boolean supportsDelete;
    private boolean supportsSDCC;
    private boolean supportsGCC;
    private boolean supportsMSI;
    private boolean supportsTRControl;
    private boolean supportsRanges;
    private boolean supportsIts;
    private boolean supportsStorm;
    private boolean supportsAddChild;
    private boolean supportsLanePower;
    private boolean supportsLinkData;
    private boolean supportsGCC0;
    private boolean supportsGCC1;
    private boolean supportsGCC2;
    private boolean supports1Plus1;
    private boolean supports1Plus1Intra;
    private boolean supports1PLUS1PortTPT;
    private boolean supportsQBasedScan;
    /**
     * A raw list: the constructor fills it from an array, but setProvisionablePayloads can replace
     * it with any list, which is why getSupportedPayloads checks the type of each element.
     */
    private List supportedPayloads;
    /**
     * Used in place of supportedPayloads only for decomposed paths, and only when it is not null.
     */
    private List decomposedPayloads;
    private boolean inserviceEditable;
    /**
     * Mutable through setMapperFacility, so one instance can be marked as a mapper while another
     * instance of the same rate is not.
     */
    private boolean mapperFacility;
    /**
     * -1 when the name-only constructor cannot resolve the key to a family code.
     */
    private int family;
    private String pmTemplate;
    private String commandVerb;
    private List inserviceEditableList;
    private List remoteCardTypes;
    private List associatedFacTypes;
    /**
     * The name-only constructor sets -1, meaning not limited; the full constructors store whatever
     * the caller passes.
     */
    private int supportedPorts;
    /**
     * Kept as the caller's array; getSupportedODUPayloads returns it directly, not a copy.
     */
    private PayloadRateI[] supportedODUPayloads;
    private ArrayList facilitiesToLookForToFindOutMapper;
    private boolean lineFacility;
    private boolean oduFlagSupported;

    /** A rate known by name only: no capabilities, its family found from its name. */
    public VikingFacilityRate(String key, String sonet, String sdh, String sdhj) {
        // Only the names are given here, so every capability flag stays false and every list and
        // array stays null.
        super(key, sonet, sdh, sdhj);
        // The family code is looked up from the key instead of being passed in, as familyOf shows.
        family = familyOf(key);
        supportedPorts = -1;
        // The flag depends only on the key's prefix and is case-sensitive. For example, "ODU2"
        // gives true, while "OTM2" and "odu2" give false, and a null key gives false.
        oduFlagSupported = key != null && key.startsWith("ODU");
    }

    /**
     * A rate with all its capabilities given. The two lists after the mapper rates and the last
     * flag are taken for the argument order of the callers and not kept.
     */
    public VikingFacilityRate(String key, String sonet, String sdh, String sdhj, PayloadRateI nativeRate,
            PayloadRateI nativeVCATRate, boolean supportsTimingReference, boolean supportsLoopback,
            boolean supportsSectionTrace, boolean supportsTrailTrace, boolean enablesTrailTrace,
            boolean supportsPathTrace, boolean supportsCLIProvisioning, boolean supportsVcatStatus,
            boolean supportsAdd, boolean supportsEdit, boolean supportsDelete, boolean supportsSDCC,
            boolean supportsGCC, boolean supportsMSI, boolean supportsTRControl, boolean supportsRanges,
            boolean supportsIts, boolean supportsStorm, boolean supportsAddChild, boolean supportsLanePower,
            boolean supportsLinkData, boolean supportsGCC0, boolean supportsGCC1, boolean supportsGCC2,
            boolean supports1Plus1, boolean supports1Plus1Intra, boolean supports1PLUS1PortTPT,
            boolean supportsQBasedScan, PayloadRateI[] supportedPayloads, boolean inserviceEditable,
            boolean mapperFacility, int family, String pmTemplate, String commandVerb, List inserviceEditableList,
            List remoteCardTypes, List associatedFacTypes, int supportedPorts, PayloadRateI[] decomposedPayloads,
            PayloadRateI[] supportedODUPayloads, ArrayList facilitiesToLookForToFindOutMapper, List notKept1,
            List notKept2, boolean lineFacility, boolean oduFlagSupported, boolean notKept3) {
        // The fields are assigned in parameter order, and the three not-kept arguments are
        // ignored.
        super(key, sonet, sdh, sdhj);
        this.nativeRate = nativeRate;
        this.nativeVCATRate = nativeVCATRate;
        this.supportsTimingReference = supportsTimingReference;
        this.supportsLoopback = supportsLoopback;
        this.supportsSectionTrace = supportsSectionTrace;
        this.supportsTrailTrace = supportsTrailTrace;
        this.enablesTrailTrace = enablesTrailTrace;
        this.supportsPathTrace = supportsPathTrace;
        this.supportsCLIProvisioning = supportsCLIProvisioning;
        this.supportsVcatStatus = supportsVcatStatus;
        this.supportsAdd = supportsAdd;
        this.supportsEdit = supportsEdit;
        this.supportsDelete = supportsDelete;
        this.supportsSDCC = supportsSDCC;
        this.supportsGCC = supportsGCC;
        this.supportsMSI = supportsMSI;
        this.supportsTRControl = supportsTRControl;
        this.supportsRanges = supportsRanges;
        this.supportsIts = supportsIts;
        this.supportsStorm = supportsStorm;
        this.supportsAddChild = supportsAddChild;
        this.supportsLanePower = supportsLanePower;
        this.supportsLinkData = supportsLinkData;
        this.supportsGCC0 = supportsGCC0;
        this.supportsGCC1 = supportsGCC1;
        this.supportsGCC2 = supportsGCC2;
        this.supports1Plus1 = supports1Plus1;
        this.supports1Plus1Intra = supports1Plus1Intra;
        this.supports1PLUS1PortTPT = supports1PLUS1PortTPT;
        this.supportsQBasedScan = supportsQBasedScan;
        // Arrays.asList gives a fixed-size list backed by the caller's array, so later changes to
        // that array show through getSupportedPayloads. A null array stays null, which that method
        // reads as no payloads.
        this.supportedPayloads = supportedPayloads == null ? null : Arrays.asList(supportedPayloads);
        this.inserviceEditable = inserviceEditable;
        this.mapperFacility = mapperFacility;
        this.family = family;
        this.pmTemplate = pmTemplate;
        this.commandVerb = commandVerb;
        this.inserviceEditableList = inserviceEditableList;
        this.remoteCardTypes = remoteCardTypes;
        this.associatedFacTypes = associatedFacTypes;
        this.supportedPorts = supportedPorts;
        // Same handling as supportedPayloads: a null array stays null, and getSupportedPayloads
        // then falls back to the native list even for decomposed paths.
        this.decomposedPayloads = decomposedPayloads == null ? null : Arrays.asList(decomposedPayloads);
        this.supportedODUPayloads = supportedODUPayloads;
        this.facilitiesToLookForToFindOutMapper = facilitiesToLookForToFindOutMapper;
        this.lineFacility = lineFacility;
        this.oduFlagSupported = oduFlagSupported;
    }

    /**
     * The same with the longer argument list of a later release: its four extra capabilities after
     * the first twenty-eight, its extra list and its twelve trailing values are not kept.
     */
    public VikingFacilityRate(String key, String sonet, String sdh, String sdhj, PayloadRateI nativeRate,
            PayloadRateI nativeVCATRate, boolean supportsTimingReference, boolean supportsLoopback,
            boolean supportsSectionTrace, boolean supportsTrailTrace, boolean enablesTrailTrace,
            boolean supportsPathTrace, boolean supportsCLIProvisioning, boolean supportsVcatStatus, boolean supportsAdd,
            boolean supportsEdit, boolean supportsDelete, boolean supportsSDCC, boolean supportsGCC,
            boolean supportsMSI, boolean supportsTRControl, boolean supportsRanges, boolean supportsIts,
            boolean supportsStorm, boolean supportsAddChild, boolean supportsLanePower, boolean supportsLinkData,
            boolean supportsGCC0, boolean supportsGCC1, boolean supportsGCC2, boolean supports1Plus1,
            boolean supports1Plus1Intra, boolean supports1PLUS1PortTPT, boolean supportsQBasedScan, boolean b28,
            boolean b29, boolean b30, boolean b31, PayloadRateI[] supportedPayloads, List notKept1,
            boolean inserviceEditable, boolean mapperFacility, int family, String pmTemplate, String commandVerb,
            List inserviceEditableList, List remoteCardTypes, List associatedFacTypes, int supportedPorts,
            PayloadRateI[] decomposedPayloads, PayloadRateI[] supportedODUPayloads,
            ArrayList facilitiesToLookForToFindOutMapper, List notKept2, List notKept3, boolean lineFacility,
            boolean oduFlagSupported, boolean notKept4, List notKept5, List notKept6, boolean n0, boolean n1,
            boolean n2, boolean n3, boolean n4, boolean n5, boolean n6, boolean n7, boolean n8, boolean n9) {
        // Only the shared values are forwarded. b28 to b31, notKept1, notKept5, notKept6 and n0 to
        // n9 are dropped here. notKept2, notKept3 and notKept4 are passed on into the shorter
        // constructor's ignored slots.
        this(key, sonet, sdh, sdhj, nativeRate, nativeVCATRate, supportsTimingReference, supportsLoopback,
                supportsSectionTrace, supportsTrailTrace, enablesTrailTrace, supportsPathTrace, supportsCLIProvisioning,
                supportsVcatStatus, supportsAdd, supportsEdit, supportsDelete, supportsSDCC, supportsGCC, supportsMSI,
                supportsTRControl, supportsRanges, supportsIts, supportsStorm, supportsAddChild, supportsLanePower,
                supportsLinkData, supportsGCC0, supportsGCC1, supportsGCC2, supports1Plus1, supports1Plus1Intra,
                supports1PLUS1PortTPT, supportsQBasedScan, supportedPayloads, inserviceEditable, mapperFacility, family,
                pmTemplate, commandVerb, inserviceEditableList, remoteCardTypes, associatedFacTypes, supportedPorts,
                decomposedPayloads, supportedODUPayloads, facilitiesToLookForToFindOutMapper, notKept2, notKept3,
                lineFacility, oduFlagSupported, notKept4);
    }

    /** The family code of a rate name: the VikingFacilityI or FacilityI code of that name; OCn and STMn are OCN. */
    private static int familyOf(String key) {
        if (key == null) {
            return -1;
        }
        // OCn and STMn names collapse to "OCN"; any other key is cut at its first hyphen. For
        // example, "OC192" and "STM64" give "OCN", "ADJ-TX" gives "ADJ", and "ETH10G" is kept
        // whole.
        String name = key.matches("(OC|STM)\\d.*") ? "OCN" : key.split("-")[0];
        try {
            // Reads a static field of that name through the interface; getField also finds public
            // fields that VikingFacilityI inherits from its super-interfaces.
            return VikingFacilityI.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            // Any name with no matching field, and any other reflection failure, maps to -1
            // instead of failing construction.
            return -1;
        }
    }

    public PayloadRateI getNativeRate() {
        return nativeRate;
    }

    public PayloadRateI getNativeVCATRate() {
        return nativeVCATRate;
    }

    public boolean getSupportsTimingReference() {
        return supportsTimingReference;
    }

    public PayloadRateI[] getSupportedPayloads() {
        // Without the decomposed flag, only the native payload list is consulted.
        return getSupportedPayloads(false);
    }

    /** The payloads of a decomposed path when asked for and known, else the native ones. */
    public PayloadRateI[] getSupportedPayloads(boolean decomposedPath) {
        // The decomposed list is used only when it is both asked for and present. For example,
        // with decomposedPath true and decomposedPayloads null, the supported payloads are
        // returned.
        List payloads = decomposedPath && decomposedPayloads != null ? decomposedPayloads : supportedPayloads;
        List<PayloadRateI> result = new ArrayList<PayloadRateI>();
        if (payloads != null) {
            for (Object rate : payloads) {
                // Drops any element that is not a PayloadRateI, since the raw lists may hold other
                // objects after setProvisionablePayloads.
                if (rate instanceof PayloadRateI) {
                    result.add((PayloadRateI) rate);
                }
            }
        }
        // A new array is built on every call. A null list therefore yields an empty array, never
        // null, and changes to the result do not reach this instance.
        return result.toArray(new PayloadRateI[result.size()]);
    }

    /** The payload rates that facilities of this rate can be provisioned with. */
    public void setProvisionablePayloads(List payloads) {
        // Replaces the list that getSupportedPayloads and isPayloadRateSupported read, without
        // touching decomposedPayloads.
        supportedPayloads = payloads;
    }

    public boolean getSupportsLoopback() {
        return supportsLoopback;
    }

    public boolean getSupportsSectionTrace() {
        return supportsSectionTrace;
    }

    public boolean getSupportsTrailTrace() {
        return supportsTrailTrace;
    }

    public boolean getEnablesTrailTrace() {
        return enablesTrailTrace;
    }

    public boolean getSupportsPathTrace() {
        return supportsPathTrace;
    }

    public boolean getSupportsCLIProvisioning() {
        return supportsCLIProvisioning;
    }

    public boolean getSupportsVcatStatus() {
        return supportsVcatStatus;
    }

    public boolean getSupportsAdd() {
        return supportsAdd;
    }

    public boolean getSupportsEdit() {
        return supportsEdit;
    }

    public boolean getSupportsDelete() {
        return supportsDelete;
    }

    public boolean getSupportsSDCC() {
        return supportsSDCC;
    }

    public boolean getSupportsGCC() {
        return supportsGCC;
    }

    public boolean getSupportsMSI() {
        return supportsMSI;
    }

    public int getFamily() {
        return family;
    }

    public boolean isPayloadRateSupported(PayloadRateI payloadRate) {
        return isPayloadRateSupported(payloadRate, false);
    }

    public boolean isPayloadRateSupported(PayloadRateI payloadRate, boolean decomposedPath) {
        // Relies on equals of the payload rates. Because getSupportedPayloads never returns null,
        // a rate with no payloads simply answers false.
        for (PayloadRateI rate : getSupportedPayloads(decomposedPath)) {
            if (rate.equals(payloadRate)) {
                return true;
            }
        }
        return false;
    }

    public boolean getInserviceEditable() {
        return inserviceEditable;
    }

    public List getInserviceEditableList() {
        // When the list is null, a fresh empty list is returned and not stored, so additions to it
        // are lost. The same holds for the remote card types, associated facility types and mapper
        // look-up lists below.
        return inserviceEditableList == null ? new ArrayList() : inserviceEditableList;
    }

    public String getPMTemplate() {
        return pmTemplate;
    }

    public Object clone() {
        try {
            // Each facility gets a clone so that its display mode and mapper flag can differ from
            // the rate held by the equipment type.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so the checked exception is wrapped as an unchecked
            // one instead of being declared.
            throw new IllegalStateException(e);
        }
    }

    public String getCommandVerb() {
        // Falls back to the key when no verb was given. For example, a rate keyed "OTM2" with a
        // null verb gives "OTM2".
        return commandVerb == null ? getKey() : commandVerb;
    }

    public List getRemoteCardTypes() {
        return remoteCardTypes == null ? new ArrayList() : remoteCardTypes;
    }

    public boolean getSupportsTRControl() {
        return supportsTRControl;
    }

    public boolean getSupportsRanges() {
        return supportsRanges;
    }

    public List getAssociatedFacTypes() {
        return associatedFacTypes == null ? new ArrayList() : associatedFacTypes;
    }

    public boolean getSupportsIts() {
        return supportsIts;
    }

    public boolean isMapperFacility() {
        return mapperFacility;
    }

    public void setMapperFacility(boolean mapper) {
        mapperFacility = mapper;
    }

    public boolean getSupportsStorm() {
        return supportsStorm;
    }

    public boolean getSupportsAddChild() {
        return supportsAddChild;
    }

    public boolean getSupportsLanePower() {
        return supportsLanePower;
    }

    public boolean getSupportsLinkData() {
        return supportsLinkData;
    }

    public boolean getSupportsGCC0() {
        return supportsGCC0;
    }

    public boolean getSupportsGCC1() {
        return supportsGCC1;
    }

    public boolean getSupportsGCC2() {
        return supportsGCC2;
    }

    public PayloadRateI[] getSupportedODUPayloads() {
        // When the array is null, a new empty array is returned; otherwise the stored array itself
        // is returned.
        return supportedODUPayloads == null ? new PayloadRateI[0] : supportedODUPayloads;
    }

    public boolean getSupports1Plus1() {
        return supports1Plus1;
    }

    public boolean getSupports1Plus1Intra() {
        return supports1Plus1Intra;
    }

    public boolean getSupports1PLUS1PortTPT() {
        return supports1PLUS1PortTPT;
    }

    public boolean getSupportsQBasedScan() {
        return supportsQBasedScan;
    }

    public boolean isLineFacility() {
        return lineFacility;
    }

    /** Whether an end point on a facility of this rate takes an ODU payload index in its AID. */
    public boolean isODUFlagSupported() {
        // Set from the key's "ODU" prefix by the name-only constructor, or taken as given by the
        // full constructors.
        return oduFlagSupported;
    }

    /** The rates of the facilities on the same port whose presence tells that this one is a mapper. */
    public ArrayList getFacilitiesToLookForToFindOutMapper() {
        // The stored list is returned itself when present, so changes a caller makes to it reach
        // this instance.
        return facilitiesToLookForToFindOutMapper == null ? new ArrayList() : facilitiesToLookForToFindOutMapper;
    }

    /** The number of ports that can carry facilities of this rate, -1 when not limited. */
    public int getSupportedPorts() {
        return supportedPorts;
    }

    public void setSupportedPorts(int ports) {
        // Lets the port limit be set after construction, for example to replace the -1 of a rate
        // built from its name only.
        supportedPorts = ports;
    }

    public void setDisplayStrings(String sonet, String sdh, String sdhj) {
        // Writes the display fields inherited from Constant directly, changing only this
        // instance's names for the three shelf modes, so a clone keeps its own.
        sonetDisplay = sonet;
        sdhDisplay = sdh;
        sdhjDisplay = sdhj;
    }
}
