/*
 * A Swing panel showing AINS, TS and MT checkboxes in one row, each disabled until its name
 * appears in the supported-states list, with AINS checked from the start. getSecondaryStates turns
 * the enabled boxes into an '&'-joined state string, and isValidForCollection reports whether any
 * box is enabled at all. The no-argument constructor supports only AINS.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class SecondaryStatePanel extends JPanel implements EquipFacResourcesI {

    private JCheckBox ainsCheckBox;
    private JCheckBox tsCheckBox;
    private JCheckBox mtCheckBox;

    public JCheckBox getAinsCheckBox() {
        return ainsCheckBox;
    }

    public JCheckBox getTsCheckBox() {
        return tsCheckBox;
    }

    public JCheckBox getMtCheckBox() {
        return mtCheckBox;
    }

    /**
     * Field initializers run before the constructor body, so the no-argument constructor sees this
     * one-entry list.
     */
    private String[] supportedSecondaryStates = { "AINS" };

    public SecondaryStatePanel(){
        initiate(this.supportedSecondaryStates);
    }

    public SecondaryStatePanel(String[] supportedSecondaryStates) {
        initiate(supportedSecondaryStates);
    }

    private void initiate(final String[] secParams) {
        setLayout(new GridBagLayout());

        EtchedBorder etc = new EtchedBorder();
        setBorder(new TitledBorder(etc, "", TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, null, Color.black));

        GridBagConstraints oGBC = new GridBagConstraints();
        Insets oLabelInset = new Insets(4, 0, 0, 4);
        oGBC.insets = oLabelInset;
        oGBC.anchor = GridBagConstraints.WEST;
        oGBC.fill = GridBagConstraints.HORIZONTAL;

        final GridBagLayout sec = new GridBagLayout();
        setLayout(sec);
        // The AINS, TS and MT labels are constants inherited from EquipFacResourcesI.
        ainsCheckBox = new JCheckBox(AINS);

        oGBC.gridx = 0;
        oGBC.gridy = 0;
        oGBC.gridwidth = 1;
        sec.setConstraints(ainsCheckBox, oGBC);
        add(ainsCheckBox);
        // Each box starts disabled; only setSecondaryStates enables it.
        ainsCheckBox.setEnabled(false);

        tsCheckBox = new JCheckBox(TS);

        oGBC.gridx = 1;
        oGBC.gridy = 0;
        oGBC.gridwidth = 1;
        sec.setConstraints(tsCheckBox, oGBC);
        add(tsCheckBox);
        tsCheckBox.setEnabled(false);

        mtCheckBox = new JCheckBox(MT);

        oGBC.gridx = 2;
        oGBC.gridy = 0;
        oGBC.gridwidth = 1;
        sec.setConstraints(mtCheckBox, oGBC);
        add(mtCheckBox);
        mtCheckBox.setEnabled(false);

        // Must come after all three checkboxes are built, since setSecondaryStates dereferences
        // them.
        setSecondaryStates(secParams);
        ainsCheckBox.setSelected(true);
        setVisible(true);
    }

    /**
     * Only enables boxes, never disables them; unknown names are ignored, duplicates are harmless,
     * and a null array throws NullPointerException.
     */
    protected void setSecondaryStates(final String[] secParams) {
        final Iterator<String> domainIter = Arrays.asList(secParams).iterator();

        while (domainIter.hasNext()) {
            final String par = domainIter.next();

            if ("AINS".equals(par)) {
                ainsCheckBox.setEnabled(true);
            } else if ("TS".equals(par)) {
                tsCheckBox.setEnabled(true);
            } else if ("MT".equals(par)) {
                mtCheckBox.setEnabled(true);
            }
        }
    }

    /**
     * An enabled AINS gives "AINS" or "AINS-DEA" by its check state, and MT wins over TS when both
     * are checked. E.g. AINS enabled but unchecked with MT checked gives "AINS-DEA&MT". With
     * nothing enabled the result is empty.
     */
    public String getSecondaryStates() {
        String secondaryStates = new String();

        if (ainsCheckBox.isEnabled()) {
            if (ainsCheckBox.isSelected()) {
                secondaryStates = "AINS";
            } else {
                secondaryStates = "AINS-DEA";
            }
        }

        if (mtCheckBox.isEnabled() && mtCheckBox.isSelected()) {
            if (secondaryStates.length() > 0) {
                secondaryStates = secondaryStates + "&";
            }
            secondaryStates = secondaryStates + "MT";
        } else if (tsCheckBox.isEnabled() && tsCheckBox.isSelected()) {
            if (secondaryStates.length() > 0) {
                secondaryStates = secondaryStates + "&";
            }
            secondaryStates = secondaryStates + "TS";
        }

        return secondaryStates;
    }
    /**
     * Since setSecondaryStates never disables, switching to a narrower list leaves previously
     * enabled boxes enabled.
     */
    public void setSupportedSecondaryStates(final String[] supportedSecondaryStates) {
        this.supportedSecondaryStates = supportedSecondaryStates;
        setSecondaryStates(supportedSecondaryStates);
    }

    /**
     * Resets the selection to the constructor's default: AINS on, TS and MT off, without changing
     * which boxes are enabled.
     */
    public void initalizeSecondaryStateSelection() {
        if (ainsCheckBox != null)
            ainsCheckBox.setSelected(true);
        if (tsCheckBox != null)
            tsCheckBox.setSelected(false);
        if (mtCheckBox != null)
            mtCheckBox.setSelected(false);
    }

    public boolean isAINSSelected() {
        return ainsCheckBox.isSelected();
    }
    public boolean isMTSelected() {
        return mtCheckBox.isSelected();
    }
    /**
     * True when at least one box is enabled, whatever its selection.
     */
    public boolean isValidForCollection() {
        boolean result = false;

        if ((ainsCheckBox != null && ainsCheckBox.isEnabled())
                || (tsCheckBox != null && tsCheckBox.isEnabled()) || (
                mtCheckBox != null && mtCheckBox.isEnabled()
        )) {
            result = true;
        }

        return result;
    }
}
