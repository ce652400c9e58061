/*
 * Lays out six check boxes in one left-aligned row, each labelled from a resource text.
 * getCheckBoxGroup gives them in the order they are added, so callers can loop over all of them,
 * and each box also has its own getter.
 */
package com.jalnovel.optical.viking.infoscreen.information;

import java.awt.FlowLayout;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * The conditions that switch a protected path, one box each: TIM, UNEQ, PLM, SD, EBER and ODU SD.
 */
public class PathSwitchCriteriaWidget extends JPanel implements InformationAdapter {

    private static final long serialVersionUID = 1L;

    private final JCheckBox tim = new JCheckBox(nib.getStringSafely("TIM"));
    private final JCheckBox uneq = new JCheckBox(nib.getStringSafely("UNEQ"));
    private final JCheckBox plm = new JCheckBox(nib.getStringSafely("PLM"));
    private final JCheckBox sd = new JCheckBox(nib.getStringSafely("SD"));
    private final JCheckBox eber = new JCheckBox(nib.getStringSafely("EBER"));
    private final JCheckBox oduSd = new JCheckBox(nib.getStringSafely("ODUSD"));

    public PathSwitchCriteriaWidget() {
        // Left alignment with a horizontal gap of 4 and a vertical gap of 0 keeps all six boxes
        // close together on a single row.
        super(new FlowLayout(FlowLayout.LEFT, 4, 0));
        for (JCheckBox box : getCheckBoxGroup()) {
            add(box);
        }
    }

    /**
     * Builds a new fixed-size list on each call, in the order TIM, UNEQ, PLM, SD, EBER, ODU SD.
     * The constructor adds the boxes in this order, so this list also sets their left-to-right
     * order on screen.
     */
    public List<JCheckBox> getCheckBoxGroup() {
        return Arrays.asList(tim, uneq, plm, sd, eber, oduSd);
    }

    public JCheckBox getTIMlCheckBox() {
        return tim;
    }

    public JCheckBox getUNEQCheckBox() {
        return uneq;
    }

    public JCheckBox getPLMCheckBox() {
        return plm;
    }

    public JCheckBox getSDlCheckBox() {
        return sd;
    }

    public JCheckBox getEBERCheckBox() {
        return eber;
    }

    public JCheckBox getODUSDCheckBox() {
        return oduSd;
    }
}
