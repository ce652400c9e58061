/*
 * Lays out ten check boxes, one per criterion, two to a row, in the order of getCheckBoxGroup.
 * Each label comes from nib by criterion. The widget only shows the boxes: it adds no listeners
 * and does not link DISABLED to the others. Reading and setting the boxes is left to callers
 * through the getters.
 */
package com.sellara.optical.viking.infoscreen.information;

import com.jalnovel.optical.viking.infoscreen.NodeInfoAdapter;

import java.awt.GridLayout;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * What alarms show of the equipment they are raised on, one box each, or none at all (disabled).
 */
public class AlarmInfoCriteriaWidget extends JPanel implements NodeInfoAdapter {

    private static final long serialVersionUID = 1L;

    private final JCheckBox disabled = box("DISABLED");
    private final JCheckBox name = box("NAME");
    private final JCheckBox label = box("LABEL");
    private final JCheckBox clfi = box("CLFI");
    private final JCheckBox fic = box("FIC");
    private final JCheckBox subnetName = box("SUBNETNAME");
    private final JCheckBox bayNumber = box("BAYNUMBER");
    private final JCheckBox physicalShelfId = box("PHYSICALSHELFID");
    private final JCheckBox cardType = box("CARDTYPE");
    private final JCheckBox waveLength = box("WAVELENGTH");

    public AlarmInfoCriteriaWidget() {
        // Zero rows means any number of rows with two columns, so the ten boxes fill five rows.
        super(new GridLayout(0, 2));
        for (JCheckBox box : getCheckBoxGroup()) {
            add(box);
        }
    }

    private static JCheckBox box(String criterion) {
        // The key is InfoScr.ALARMINFO. followed by the criterion, for example
        // InfoScr.ALARMINFO.CLFI.
        return new JCheckBox(nib.getStringSafely("InfoScr.ALARMINFO." + criterion));
    }

    /**
     * Builds a new fixed-size list on each call; the constructor adds the boxes in this order. A
     * new box must be listed here to appear in the panel.
     */
    public List<JCheckBox> getCheckBoxGroup() {
        return Arrays.asList(disabled, name, label, clfi, fic, subnetName, bayNumber, physicalShelfId, cardType,
                waveLength);
    }

    public JCheckBox getDisabledCheckBox() {
        return disabled;
    }

    public JCheckBox getNameCheckBox() {
        return name;
    }

    public JCheckBox getLabelCheckBox() {
        return label;
    }

    public JCheckBox getCLFICheckBox() {
        return clfi;
    }

    public JCheckBox getFICCheckBox() {
        return fic;
    }

    public JCheckBox getSubnetNameCheckBox() {
        return subnetName;
    }

    public JCheckBox getBayNumberCheckBox() {
        return bayNumber;
    }

    public JCheckBox getPhysicalShelfIdCheckBox() {
        return physicalShelfId;
    }

    public JCheckBox getCardTypeCheckBox() {
        return cardType;
    }

    public JCheckBox getWaveLengthCheckBox() {
        return waveLength;
    }
}
