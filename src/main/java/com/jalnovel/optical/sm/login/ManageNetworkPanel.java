/*
 * Builds a login panel with two stacked radio buttons, one for the management-system view and one
 * for a terminal session, in a single-column GridBagLayout. Each button is created lazily by its
 * getter, so the layout pass in initialize and any later caller, such as
 * ManageNetworkPanelController, which puts both in a ButtonGroup, share the same instances. The
 * LoginPanelI methods hand back the panel itself and a title read once from the resource bundle.
 */
package com.jalnovel.optical.sm.login;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.login.LoginResource;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ManageNetworkPanel extends JPanel implements LoginResource, LoginPanelI {
    /**
     * Resolved once when the class loads and returned unchanged by getPanelTitle.
     */
    private static final String PANEL_TITLE = bundle.getStringSafely("ManageNetworkGroupPanel.Panel");
    private JRadioButton siteManagerRB;
    private JRadioButton terminalSessionRB;

    ManageNetworkPanel() {
        initialize();
    }

    private void initialize() {
        try {
            setLayout(new GridBagLayout());
            GridBagConstraints gbConstraints = new GridBagConstraints();
            gbConstraints.gridx = 0;
            gbConstraints.gridy = 0;
            gbConstraints.gridwidth = 1;
            gbConstraints.gridheight = 1;
            gbConstraints.fill = GridBagConstraints.HORIZONTAL;
            gbConstraints.anchor = GridBagConstraints.WEST;
            gbConstraints.weightx = 1.0;
            gbConstraints.weighty = 0.0;
            // The negative top inset pulls the first button up by 2 pixels against whatever sits
            // above the panel.
            gbConstraints.insets = new Insets(-2, 0, 0, 0);

            // The preferred height fixes each row at 21 pixels, while HORIZONTAL fill with weightx
            // 1.0 stretches the width to the panel's width.
            getSiteManagerRB().setPreferredSize(new Dimension(19, 21));
            add(getSiteManagerRB(), gbConstraints);
            gbConstraints = new GridBagConstraints();
            gbConstraints.gridx = 0;
            gbConstraints.gridy = 1;
            gbConstraints.gridwidth = 1;
            gbConstraints.gridheight = 1;
            gbConstraints.fill = GridBagConstraints.HORIZONTAL;
            gbConstraints.anchor = GridBagConstraints.WEST;
            gbConstraints.weightx = 1.0;
            gbConstraints.weighty = 0.0;
            gbConstraints.insets = new Insets(0, 0, 0, 0);
            getTerminalSessionRB().setPreferredSize(new Dimension(19, 21));
            add(getTerminalSessionRB(), gbConstraints);
        } catch (RuntimeException t) {
            // A runtime failure while building is printed and swallowed, so the constructor still
            // returns a panel that may lack one or both buttons.
            t.printStackTrace();
        }
    }

    /**
     * get the RB for SiteManager view
     */
    JRadioButton getSiteManagerRB() {
        if (siteManagerRB == null) {
            String title = WidgetUtilities.getTitleManagementSystem();
            // A null or blank title, for example "   ", which trims to length 0, falls back to the
            // bundle's default label.
            if (title == null || title.trim().length() == 0) {
                title = bundle.getStringSafely("ManageNetworkGroupPanel.MgmtDefaultTitleBtn");
            }
            siteManagerRB = new JRadioButton(title);
        }
        return siteManagerRB;
    }

    /**
     * get the RB for Terminal Session view
     */
    JRadioButton getTerminalSessionRB() {
        if (terminalSessionRB == null) {
            terminalSessionRB = new JRadioButton(bundle.getStringSafely("ManageNetworkGroupPanel.TermSessionBtn"));
        }
        return terminalSessionRB;
    }

    @Override
    public void setLabelWidth(int width) {

    }

    @Override
    public int getMaxLabelWidth() {

        return 0;
    }

    @Override
    public JPanel getPanel() {

        return this;
    }

    @Override
    public String getPanelTitle() {

        return PANEL_TITLE;
    }

    /**
     * Null-tolerant helper acting on the given component rather than on this panel, unlike
     * JPanel's own setEnabled(boolean).
     */
    @Override
    public void setEnabled(Component comp, boolean enabled) {
        if (comp != null) {
            comp.setEnabled(enabled);
        }
    }

    @Override
    public void setVisible(Component comp, boolean visible) {
        if (comp != null) {
            comp.setVisible(visible);
        }
    }

}
