package com.sellara.optical.viking.photonicconnections.photonicconnection.client;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.equipment.EquipmentAdapter;
import com.jalnovel.optical.viking.util.Constant;
import com.sellara.optical.viking.photonicconnections.photonicconnection.common.PhotonicConnectionModel;
import com.sellara.optical.viking.photonicconnections.photonicconnection.common.PhotonicConnectionResourcesI;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Helpers of the photonic connection and media channel dialogs: grid bag layout, sizes, value
 * ranges, the bay ids of AIDs and the wavelengths of the ports of a channel mux card.
 */
public final class UtilPhotonicConn {

    /**
     * This Dimension is mutable and shared, so it is never handed out directly.
     */
    private static final Dimension PREFERRED_SIZE = new Dimension(75, 21);

    /**
     * Only static helpers are offered, so no instance is ever made.
     */
    private UtilPhotonicConn() {
    }

    /**
     * @return constraints for a cell at (x, y) spanning width by height cells, with the fill, the
     *         insets top, left, bottom and right, the anchor and the weights
     */
    public static GridBagConstraints getConstraints(int x, int y, int width, int height, int fill, int top, int left,
            int bottom, int right, int anchor, double weightX, double weightY) {
        // GridBagConstraints takes the weights before the anchor and fill, so the arguments are
        // reordered here. The internal padding is always 0 by 0.
        return new GridBagConstraints(x, y, width, height, weightX, weightY, anchor, fill,
                new Insets(top, left, bottom, right), 0, 0);
    }

    /**
     * @return the size of the small widgets of the dialogs
     */
    public static Dimension getPreferredSize() {
        // A copy is returned, so a caller that changes the width or height of the 75 by 21 size
        // leaves the shared value unchanged.
        return new Dimension(PREFERRED_SIZE);
    }

    /**
     * Lays out and paints the container again after its content changed.
     */
    public static void refresh(Container container) {
        // A null container is ignored.
        if (container == null) {
            return;
        }
        // A JComponent revalidates through the Swing repaint manager. Other containers are
        // validated at once.
        if (container instanceof JComponent) {
            ((JComponent) container).revalidate();
        } else {
            container.validate();
        }
        // Repainting follows the layout pass, so the new layout is what gets painted.
        container.repaint();
    }

    /**
     * Limits the number the field takes to the range, with the decimal places given, and may put
     * the default value in it.
     */
    public static void setRangeParamValues(JTextField field, Double minValue, Double maxValue, Double defaultValue,
            boolean supportNegative, int decimalPlaces, boolean setDefaultValue) {
        EquipmentAndFacilityUtil.setRangeParamValues(field, minValue, maxValue, defaultValue, supportNegative,
                decimalPlaces, setDefaultValue);
    }

    /**
     * @return the AID with the bay id of its shelf, when the network element shows bay ids
     */
    public static String appendBayId(String aid, Viking viking) {
        // A null AID, a null element or an element without bay ID support returns the AID
        // unchanged.
        if (aid == null || viking == null || !viking.isBayIDSupported()) {
            return aid;
        }
        return viking.appendBayId(aid);
    }

    /**
     * @return the AID without the bay id, as the TL1 commands take it
     */
    public static String supressBayId(String aid, Viking viking) {
        // Same guard as appendBayId, so the two calls are each other's reverse only on elements
        // that support bay ids.
        if (aid == null || viking == null || !viking.isBayIDSupported()) {
            return aid;
        }
        return viking.suppressBayId(aid);
    }

    /**
     * @return the wavelengths of the ports of the card, by port pair, as the self-description
     *         gives them for its provisioned PEC (EQUIPMENT/&lt;card&gt;/EQUIPMENT_LEVEL/PARAMETERS/WAVELENGTH/&lt;PEC&gt;)
     */
    public static Constant[] getWaveLength(EquipmentI eqp, int facilityIndex, PhotonicConnectionModel model) {
        // facilityIndex is not used. Only the model's adapter selects the self-description.
        return getWaveLength(eqp, model.getAdapter());
    }

    /**
     * @return the wavelengths of the ports of the card, as the other getWaveLength gives them, for
     *         the photonic connections' model
     */
    public static Constant[] getWaveLength(EquipmentI eqp, int facilityIndex,
            com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel model) {
        return getWaveLength(eqp, model.getAdapter());
    }

    private static Constant[] getWaveLength(EquipmentI eqp, EquipmentAdapter adapter) {
        // The PROVPEC attribute must hold a Constant. Its key is the PEC that ends the
        // self-description path.
        String pec = ((Constant) eqp.getAttributes().getPropertyValue("PROVPEC")).getKey();
        List wavelengthList = adapter.getList(
                "EQUIPMENT/" + eqp.getEqpBaseString() + "/EQUIPMENT_LEVEL/PARAMETERS/WAVELENGTH/" + pec);
        // A missing list gives an empty array, not null.
        Constant[] wavelengths = new Constant[wavelengthList == null ? 0 : wavelengthList.size()];
        for (int i = 0; i < wavelengths.length; i++) {
            // Each entry is looked up twice: first for its wavelength text without a channel id,
            // then that trimmed text is looked up again for the wavelength shown.
            String value = PhotonicConnectionResourcesI.smBundle_wavelength_withoutChannelID
                    .getStringSafely(wavelengthList.get(i).toString());
            wavelengths[i] = new Constant(PhotonicConnectionResourcesI.smBundle_wavelength.getStringSafely(value.trim()).trim());
        }
        return wavelengths;
    }
}
