package com.jalnovel.optical.equipment;

import java.util.List;

/*
 * Defines the capabilities of a specified facility rate. This is used in conjuntion with the EquipmentTypeI, which
 * defines what the equipment supports rate wise. That is, the Equipment Type may support STM1/STM4/STM16. The FacilityI
 * and FacilityRateI define the capabilities of a specific rate
 */

public interface FacilityRateI extends ConstantI
{
    /**
     * The rate carried natively, next to the VCAT rate below.
     */
    PayloadRateI getNativeRate();

    PayloadRateI getNativeVCATRate();

    boolean getSupportsTimingReference();

    PayloadRateI[] getSupportedPayloads();

    /**
     * The flag picks the decomposed path list over the native one.
     */
    PayloadRateI[] getSupportedPayloads(boolean decomposedPath);

    /* does this facility type support loopback */
    boolean getSupportsLoopback();

    boolean getSupportsSectionTrace();

    boolean getSupportsTrailTrace();

    /*
     * does this facility type allow for adding and removing section/truil trace or is it permanently there?
     */
    boolean getEnablesTrailTrace();

    boolean getSupportsPathTrace();

    boolean getSupportsCLIProvisioning();
    
    boolean getSupportsVcatStatus();

    /* does this facility type allow for provisioning */
    boolean getSupportsAdd();

    boolean getSupportsEdit();

    boolean getSupportsDelete();

    boolean getSupportsSDCC();

    boolean getSupportsGCC();
    
    boolean getSupportsMSI();

    /**
     * Same family codes as FacilityI.
     */
    int getFamily();

    boolean isPayloadRateSupported(PayloadRateI payloadRate);

    boolean isPayloadRateSupported(PayloadRateI payloadRate, boolean decomposedPath);

    /**
     * Tells whether edits are allowed in service; the list below gives the attributes that may be
     * edited.
     */
    boolean getInserviceEditable();

    List getInserviceEditableList();

    String getPMTemplate();

    Object clone();

    String getCommandVerb();

    List getRemoteCardTypes();

    boolean getSupportsTRControl();

    boolean getSupportsRanges();

    List getAssociatedFacTypes();
}
