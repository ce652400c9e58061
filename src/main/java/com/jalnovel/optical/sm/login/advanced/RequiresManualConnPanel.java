/*
 * Wraps a single manual-connect check box in its own GridBag panel so it can be placed and toggled
 * as one LoginPanelI unit; the constructor's initialize creates the check box through
 * getManualCkB. It has no labels, so the label-width methods do nothing and report 0.
 */
package com.jalnovel.optical.sm.login.advanced;

import com.jalnovel.optical.sm.login.LoginPanelI;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

class RequiresManualConnPanel extends JPanel implements LoginPanelI
{
    private JCheckBox manualConnectBn;

    RequiresManualConnPanel()
    {
        initialize();
    }

    private void initialize()
    {
        try
        {
            setLayout(new GridBagLayout());
            GridBagConstraints gbConstraints = new GridBagConstraints();
            gbConstraints = new GridBagConstraints();
            gbConstraints.gridx = 0;
            gbConstraints.gridy = 0;
            gbConstraints.gridwidth = 1;
            gbConstraints.gridheight = 1;
            // Horizontal fill with weightx 1 stretches the check box across the panel's width,
            // anchored at the bottom-left.
            gbConstraints.fill = GridBagConstraints.HORIZONTAL;
            gbConstraints.anchor = GridBagConstraints.SOUTHWEST;
            gbConstraints.weightx = 1.0;
            gbConstraints.weighty = 1.0;
            gbConstraints.insets = new Insets(0, 0, 0, 0);
            add(getManualCkB(), gbConstraints);
        }
        catch(RuntimeException t)
        {
            // A construction failure only prints its trace, which leaves the panel without its
            // check box.
            handleException(t);
        }
    }

    private void handleException(final RuntimeException exception)
    {
        exception.printStackTrace();
    }

    public JCheckBox getManualCkB()
    {
        if (manualConnectBn == null)
        {
            manualConnectBn = new JCheckBox(bundle.getStringSafely("GatewayConnPanel.ManualConnBtn"));
        }
        return manualConnectBn;
    }

    @Override
    public void setLabelWidth(final int width)
    {
        // Do Nothing...nothing present that needs setting
    }
    @Override
    public int getMaxLabelWidth()
    {
        // nothing present that has a label
        return 0;
    }
    @Override
    public JPanel getPanel()
    {
        return this;
    }
    @Override
    public String getPanelTitle()
    {
        return null;
    }
    @Override
    public void setEnabled(final Component comp, final boolean enabled)
    {
        // Only this panel's own check box, matched by identity, is changed; any other component
        // passed in is ignored, so the parent can forward components it does not match without
        // side effects.
        if (comp == manualConnectBn)
        {
            comp.setEnabled(enabled);
        }
    }

    @Override
    public void setVisible(final Component comp, final boolean visible)
    {
        if (comp == manualConnectBn)
        {
            comp.setVisible(visible);
        }
    }

}
