/*
 * Lays out the flexible grid spectrum and routing part of the SNC dialogs as four stacked rows.
 * The rows are the grouped and frequency checkboxes, the centre frequency field, the minimum and
 * maximum frequency fields, and the routing information panel. The routing panel is built in the
 * constructor; every other widget is created lazily by its getter, and initialize() triggers the
 * getters of the rows it adds. Dialogs reach the same instances through the getters to read values
 * or rearrange the panels. The in-service takeover checkbox is created only on demand and is not
 * placed by this class.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.client;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.JMarginTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * The routing and spectrum part of the add and edit SNC dialogs of flexible grid (photonic) control
 * planes: whether the SNC is grouped, whether its spectrum is given as a centre frequency and a
 * frequency range (else as the wavelength grid of the connection parameters), whether it takes an
 * in-service connection over, and its routing information ({@link SNCRouteInformationPanel}).
 * The dialogs rearrange the parts they need through the getters.
 */
public class SNCFlexGridPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Text bundle used for every label and title here; it must be non-null, since the constructor
     * reads the routing panel title from it.
     */
    private final ResourceAdapter bundle;
    private final String title;

    /**
     * Built once in the constructor with the routing information title from the bundle and the
     * exclusive flag. It is never rebuilt.
     */
    private final SNCRouteInformationPanel routingListPanel;

    private JPanel groupAndFrequencyPanel;
    private JCheckBox groupedCheckBox;
    private JCheckBox frequencyCheckBox;
    private JCheckBox inServiceTakeoverCheckBox;

    private JPanel centerFrequencyPanel;
    private JLabel freqFieldLabel;
    private JMarginTextField freqTextField;

    private JPanel frequencyRangePanel;
    private JMarginTextField minFreqTextField;
    private JMarginTextField maxFreqTextField;

    /**
     * @param exclusiveEnabled whether the routing information offers the exclusive choice
     */
    public SNCFlexGridPanel(String title, ResourceAdapter bundle, boolean exclusiveEnabled) {
        // title and bundle are set before initialize(), which reads both.
        this.title = title;
        this.bundle = bundle;
        this.routingListPanel = new SNCRouteInformationPanel(bundle.getStringSafely("route.information.panel.title"),
                bundle, exclusiveEnabled);
        initialize();
    }

    private void initialize() {
        // The titled border is added only for a non-null, non-empty title; otherwise the panel has
        // no border.
        if (title != null && !title.isEmpty()) {
            setBorder(new TitledBorder(null, title, TitledBorder.LEADING, TitledBorder.TOP, null, null));
        }
        setLayout(new GridBagLayout());
        // Rows 0 to 3 follow this order of calls. Each getter creates its panel here, so later
        // getter calls return the placed instances.
        add(getGroupAndFrequenyPanel(), row(0));
        add(getCenterFrequencyPanel(), row(1));
        add(getFrequencyRangePanel(), row(2));
        add(routingListPanel, row(3));
    }

    /**
     * Builds the constraints for one full row: column 0, horizontal fill, weightx 1.0 and a
     * 5-pixel inset on each side.
     */
    private static GridBagConstraints row(int y) {
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = y;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.weightx = 1.0;
        gc.anchor = GridBagConstraints.WEST;
        gc.insets = new Insets(5, 5, 5, 5);
        return gc;
    }

    /**
     * Builds the constraints for a cell. A field cell (fill true) stretches horizontally with
     * weightx 1.0; a label or checkbox cell keeps its size and sits on the east side. The left
     * inset is 0 for both.
     */
    private static GridBagConstraints cell(int x, int y, boolean fill) {
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = x;
        gc.gridy = y;
        gc.insets = new Insets(5, 0, 5, 5);
        if (fill) {
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.weightx = 1.0;
        } else {
            gc.anchor = GridBagConstraints.EAST;
        }
        return gc;
    }

    /** The row of the grouped and frequency choices (the edit dialog adds the takeover choice). */
    public JPanel getGroupAndFrequenyPanel() {
        if (groupAndFrequencyPanel == null) {
            groupAndFrequencyPanel = new JPanel(new GridBagLayout());
            // The grouped checkbox takes column 0 and the frequency checkbox takes column 1.
            // Neither stretches.
            groupAndFrequencyPanel.add(getGroupedCheckBox(), cell(0, 0, false));
            groupAndFrequencyPanel.add(getFrequencyCheckBox(), cell(1, 0, false));
        }
        return groupAndFrequencyPanel;
    }

    public JCheckBox getGroupedCheckBox() {
        if (groupedCheckBox == null) {
            groupedCheckBox = new JCheckBox(bundle.getStringSafely("sncFlexGridPanel.grouped"));
        }
        return groupedCheckBox;
    }

    public JCheckBox getFrequencyCheckBox() {
        if (frequencyCheckBox == null) {
            frequencyCheckBox = new JCheckBox(bundle.getStringSafely("sncFlexGridPanel.frequency"));
        }
        return frequencyCheckBox;
    }

    public JCheckBox getInServiceTakeoverCheckBox() {
        // Created on first call, and not added to any panel here.
        if (inServiceTakeoverCheckBox == null) {
            inServiceTakeoverCheckBox = new JCheckBox(bundle.getStringSafely("sncFlexGridPanel.inServiceTakeover"));
        }
        return inServiceTakeoverCheckBox;
    }

    /** The centre frequency (THz) of the SNC's spectrum. */
    public JPanel getCenterFrequencyPanel() {
        if (centerFrequencyPanel == null) {
            centerFrequencyPanel = new JPanel(new GridBagLayout());
            // Label in column 0 and field in column 1. Only the field takes extra width.
            centerFrequencyPanel.add(getFreqFieldLabel(), cell(0, 0, false));
            centerFrequencyPanel.add(getFreqTextField(), cell(1, 0, true));
        }
        return centerFrequencyPanel;
    }

    public JLabel getFreqFieldLabel() {
        if (freqFieldLabel == null) {
            freqFieldLabel = new JLabel(bundle.getStringSafely("sncFlexGridPanel.centerFrequency"));
        }
        return freqFieldLabel;
    }

    public JMarginTextField getFreqTextField() {
        if (freqTextField == null) {
            freqTextField = new JMarginTextField(12);
        }
        return freqTextField;
    }

    /** The lowest and highest frequency (THz) of the SNC's spectrum. */
    public JPanel getFrequencyRangePanel() {
        if (frequencyRangePanel == null) {
            frequencyRangePanel = new JPanel(new GridBagLayout());
            // Titled with the bundle's frequency range text. The two labels are created inline, so
            // they are not reachable through getters.
            frequencyRangePanel.setBorder(new TitledBorder(null, bundle.getStringSafely("sncFlexGridPanel.frequencyRange"),
                    TitledBorder.LEADING, TitledBorder.TOP, null, null));
            // Uses columns 0 to 3: minimum label, minimum field, maximum label, maximum field.
            // Both fields have weightx 1.0, so they split the extra width equally.
            frequencyRangePanel.add(new JLabel(bundle.getStringSafely("sncFlexGridPanel.minFrequency")), cell(0, 0, false));
            frequencyRangePanel.add(getMinFreqTextField(), cell(1, 0, true));
            frequencyRangePanel.add(new JLabel(bundle.getStringSafely("sncFlexGridPanel.maxFrequency")), cell(2, 0, false));
            frequencyRangePanel.add(getMaxFreqTextField(), cell(3, 0, true));
        }
        return frequencyRangePanel;
    }

    public JMarginTextField getMinFreqTextField() {
        if (minFreqTextField == null) {
            minFreqTextField = new JMarginTextField(12);
        }
        return minFreqTextField;
    }

    public JMarginTextField getMaxFreqTextField() {
        if (maxFreqTextField == null) {
            maxFreqTextField = new JMarginTextField(12);
        }
        return maxFreqTextField;
    }

    public SNCRouteInformationPanel getRoutingListPanel() {
        // Returns the routing panel built in the constructor.
        return routingListPanel;
    }
}
