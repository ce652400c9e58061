/*
 * Lays out the port choice and three distribution choices of an end point as label and combo box
 * pairs in a grid. The boxes start empty: EndPointSetupView fills the port box and EndPointDialog
 * listens on it, while the getters give callers each box and each distribution label.
 */
package com.jalnovel.optical.viking.client.app.layer2Service.util;

import com.jalnovel.optical.viking.client.app.layer2Service.endPoint.EndpointResourcesI;

import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Where an end point is: its port (a facility, or a card whose port is still to be mapped), and
 * for a tunnel end point its traffic distribution.
 */
public class EndPointAidPanel extends JPanel implements EndpointResourcesI {

    private static final long serialVersionUID = 1L;

    /**
     * Holds what EndPointSetupView offers, facilities or cards without facilities; EndPointDialog
     * enables OK and Apply from its selection.
     */
    private final JComboBox portComboBox = new JComboBox();

    /**
     * The distribution labels are kept as fields so that callers can reach them through their
     * getters; the port label is not.
     */
    private final JLabel disAlgLabel = new JLabel(layer2Bundle.getStringSafely("DISTRIBUTION_ALGORITHM"));

    private final JComboBox distAlgComboBox = new JComboBox();

    private final JLabel disParameterLabel = new JLabel(layer2Bundle.getStringSafely("DISTRIBUTION_PARAMETER"));

    private final JComboBox distParameterComboBox = new JComboBox();

    private final JLabel distProtectionLabel = new JLabel(layer2Bundle.getStringSafely("DISTRIBUTION_PROTECTION"));

    private final JComboBox distProtectionComboBox = new JComboBox();

    public EndPointAidPanel() {
        // Four rows of label and box in two columns, with gaps of 6 pixels across and 4 down; the
        // adds below fill the rows in order.
        super(new GridLayout(4, 2, 6, 4));
        add(new JLabel(layer2Bundle.getStringSafely("PORT")));
        add(portComboBox);
        add(disAlgLabel);
        add(distAlgComboBox);
        add(disParameterLabel);
        add(distParameterComboBox);
        add(distProtectionLabel);
        add(distProtectionComboBox);
    }

    public JComboBox getPortComboBox() {
        return portComboBox;
    }

    public JLabel getDisAlgLabel() {
        return disAlgLabel;
    }

    public JComboBox getDistAlgComboBox() {
        return distAlgComboBox;
    }

    public JLabel getDisParameterLabel() {
        return disParameterLabel;
    }

    public JComboBox getDistParameterComboBox() {
        return distParameterComboBox;
    }

    public JLabel getDistProtectionLabel() {
        return distProtectionLabel;
    }

    public JComboBox getDistProtectionComboBox() {
        return distProtectionComboBox;
    }
}
