package com.jalnovel.optical.viking.common.app.comms_setting;

import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.selfdescription.util.SDRequest;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Release;

/**
 * What the self-description of a network element says about its communications settings: the
 * features it supports (flags) and the version of the commands it takes.
 * <p>
 * A flag is read from NE_LEVEL_INFO/COMMS/FLAGS/name (false when absent). The version of a
 * command is read from NE_LEVEL_INFO/COMMS/COMMAND_VERSIONS/command; when absent it is the
 * release of the network element times 1000 plus its sub-release times 10 (release 12.0 gives
 * 12000), and 0 when the release is not known either.
 */
public class CommsBaseDescriptionModel {

    /** Where the flags sit in the self-description. */
    public static final String FLAGS_ROOT = "NE_LEVEL_INFO/COMMS/FLAGS/";
    /** Where the command versions sit in the self-description. */
    public static final String COMMAND_VERSIONS_ROOT = "NE_LEVEL_INFO/COMMS/COMMAND_VERSIONS/";

    /**
     * This may be null; then every flag is false and every command version 0.
     */
    private final Product product;

    /**
     * @param product the network element
     */
    public CommsBaseDescriptionModel(Product product) {
        this.product = product;
    }

    public Product getProduct() {
        return product;
    }

    private SDRequest getRequest() {
        // Only a ShelfModel carries the self-description. Any other shelf model, or none, gives no
        // request.
        Object shelfModel = product == null ? null : product.getShelfModel();
        if (!(shelfModel instanceof ShelfModel)) {
            return null;
        }
        NESelfDescription description = ((ShelfModel) shelfModel).getNESelfDescriptionData();
        // A fresh request is built on each call, so each lookup reads the shelf's current
        // description.
        return description == null ? null : new SDRequest(description);
    }

    /**
     * @param flag the name of a feature, such as "LLSDCC_L2_SIDE_EDIT"
     * @return whether the network element supports it; false when the self-description does not say
     */
    public boolean getFlagValue(String flag) {
        SDRequest request = getRequest();
        // With no description or no flag name the flag is false.
        if (request == null || flag == null) {
            return false;
        }
        try {
            Boolean value = request.getBoolean(FLAGS_ROOT + flag);
            return value != null && value.booleanValue();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * @param command a command, such as "ENT-LLSDCC"
     * @return the version of the command the network element takes (see the class comment)
     */
    public int getCommandVersion(String command) {
        SDRequest request = getRequest();
        if (request != null && command != null) {
            try {
                Integer version = request.getInteger(COMMAND_VERSIONS_ROOT + command);
                if (version != null) {
                    return version.intValue();
                }
            } catch (RuntimeException e) {
                // fall back on the release
            }
        }
        // Reached when there is no description or no command name, the version is absent, or the
        // lookup failed.
        Release release = product == null ? null : product.getReleaseObject();
        // Release 11, sub-release 2 gives 11020.
        return release == null ? 0 : release.getRelease() * 1000 + release.getSubRelease() * 10;
    }
}
