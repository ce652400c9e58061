package com.jalnovel.optical.viking.protection.status;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.protection.provisioning.ProtectionProvisioningConstants;
import com.jalnovel.optical.viking.util.Constant;

/**
 * The texts of the protection status screens and the protection schemes that they tell apart.
 */
public interface StatusConstants extends ProtectionProvisioningConstants {

    /**
     * A single instance, shared by every implementer.
     */
    ResourceAdapter bundle = new ResourceAdapter(OME_r5_StatusResources.class.getName(),
            StatusConstants.class.getClassLoader());

    /** The channel type of a count that merges the channels of every type. */
    ConstantI ALL_DATA = new Constant("ALL");

    ConstantI ONE_FOR_MANY = ONEFORN;

    ConstantI BLSR_4F = fourFBLSR;

    /**
     * This is declared after bundle, because interface fields initialize in textual order and its
     * display text comes from bundle.
     */
    ConstantI RPR_PROT = new Constant("RPR", bundle.getString("RPR"));

    /** The schemes a channel reports as these very instances. */
    ConstantI[] SCHEMES = { UNPROTECTED, LINEAR, LINEAR_INTRA, ONEPLUSONETPT, ONEPLUSONEPTPT, ASNCP, BLSR,
            BLSR_4F, ONE_FOR_MANY, RPR_PROT };
}
