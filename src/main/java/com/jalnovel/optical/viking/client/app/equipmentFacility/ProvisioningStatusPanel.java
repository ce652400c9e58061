/*
 * Lays out each PanelObjectInfo as one GridBag row: a right-aligned label, then a cell panel. The
 * cell holds the primary display component at the line start, the second in the centre and the
 * third at the line end. In modes 1 and 2, rows that are neither editable nor edit-present are
 * left out. Mode 0 alone sets the horizontal weights. Each cell is recorded in the edit component
 * map under its label text.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.tnui.widgets.ASCIIEntryField;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;
import com.jalnovel.tnui.widgets.MarginTextField;
import com.jalnovel.tnui.widgets.PanelObjectInfo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ProvisioningStatusPanel extends FacProvPanel {
    
    @Override
    public void layoutPanel() {

        setComponentMap(new HashMap<>());
        // moPanelData must use a GridBagLayout, or this cast throws ClassCastException.
        GridBagLayout oGB = (GridBagLayout) moPanelData.getLayout();
        GridBagConstraints oGBC = new GridBagConstraints();
        oGBC.fill = GridBagConstraints.HORIZONTAL;
        Insets oLabelInset = new Insets(4, 4, 0, 4);
        Insets oOtherInset = new Insets(4, 0, 0, 4);
        int iSize = moPanelObjects.size();
        JLabel oLabel;
        Component oViewEditObj = null;
        Component oViewEditObj2 = null;
        Component oViewEditObj3 = null;
        for (int i = 0; i < iSize; i++) {
            PanelObjectInfo oObjInfo = (PanelObjectInfo) moPanelObjects.elementAt(i);
            // In modes 1 and 2, skip those parameters that are not editable
            if (miMode != 1 && miMode != 2 || oObjInfo.mbEditable || oObjInfo.mbEditPresent) {
                    if (oObjInfo.mbEditLabelAbsent) {
                        oLabel = new JLabel("");
                    } else {
                        oLabel = new JLabel(oObjInfo.msLabel, SwingConstants.RIGHT);
                    }
                    oObjInfo.moDisplayLabel = oLabel;
                    oGBC.gridwidth = 1;
                    oGBC.anchor = GridBagConstraints.EAST;
                    if (oObjInfo.moLabelInsets == null) {
                        oGBC.insets = oLabelInset;
                    } else {
                        oGBC.insets = oObjInfo.moLabelInsets;
                    }
                    // Only mode 0 sets weightx. When isMbLabelExtra is true the labels take the
                    // spare width; otherwise the values take it.
                    if (miMode == 0) {
                        if (isMbLabelExtra()) {
                            oGBC.weightx = 1.0;
                        } else {
                            oGBC.weightx = 0.0;
                        }
                    }
                    oGB.setConstraints(oLabel, oGBC);
                    moPanelData.add(oLabel);
                    // Decides the default component when none was supplied: a MarginTextField when
                    // the mode is not 0 and not mode 1 with mbEditPresent, else a
                    // JTextFieldNonEditable. For example, mode 2 gets a MarginTextField, while
                    // mode 0 gets a JTextFieldNonEditable.
                    if (miMode != 0 && (miMode != 1 || !(oObjInfo.mbEditPresent))) {
                        if (oObjInfo.moDisplayObject == null) {
                            oViewEditObj = new MarginTextField();
                            oObjInfo.moDisplayObject = oViewEditObj;
                        }else {
                            oViewEditObj = oObjInfo.moDisplayObject;
                            oViewEditObj2 = oObjInfo.moDisplayObject2;
                            oViewEditObj3 = oObjInfo.moDisplayObject3;
                        }
                    } else {
                        if (oObjInfo.moDisplayObject == null) {
                            oViewEditObj = new JTextFieldNonEditable();
                            oObjInfo.moDisplayObject = oViewEditObj;
                        } else {
                            oViewEditObj = oObjInfo.moDisplayObject;
                            oViewEditObj2 = oObjInfo.moDisplayObject2;
                            oViewEditObj3 = oObjInfo.moDisplayObject3;
                        }
                    }
                    // REMAINDER ends the grid row after the cell, so each object takes exactly one
                    // label column and one value column.
                    oGBC.gridwidth = GridBagConstraints.REMAINDER; // end row
                    oGBC.anchor = GridBagConstraints.WEST;
                    if (oObjInfo.moDisplayObjInsets == null) {
                        oGBC.insets = oOtherInset;
                    } else {
                        oGBC.insets = oObjInfo.moDisplayObjInsets;
                    }
                    if (miMode == 0) {
                        if (isMbLabelExtra()) {
                            oGBC.weightx = 0.0;
                        } else {
                            oGBC.weightx = 1.0;
                        }
                    }
                    // BorderLayout with a 3-pixel horizontal gap, so the up to three values in a
                    // row sit side by side.
                    JPanel cell = new JPanel(new BorderLayout(3, 0));
                    // Only combo boxes and ASCIIEntryField components are given the label text as
                    // their component name.
                    if ((oViewEditObj instanceof JComboBox)
                            || (oViewEditObj instanceof ASCIIEntryField)) {
                        oViewEditObj.setName(oObjInfo.msLabel);
                    }
                    // BEFORE_LINE_BEGINS and AFTER_LINE_ENDS are BorderLayout's line-start and
                    // line-end positions, so in left-to-right orientation the three values sit
                    // left, middle and right.
                    cell.add(oViewEditObj, BorderLayout.BEFORE_LINE_BEGINS);
                    cell.add(oViewEditObj2, BorderLayout.CENTER);
                    cell.add(oViewEditObj3, BorderLayout.AFTER_LINE_ENDS);
                    oGB.setConstraints(cell, oGBC);
                    moPanelData.add(cell);
                    // Keyed by label text, so a later row with the same label replaces the earlier
                    // cell in the map.
                    getEditComponentMap().put(oObjInfo.msLabel, cell);
            }
        }
    }

}
