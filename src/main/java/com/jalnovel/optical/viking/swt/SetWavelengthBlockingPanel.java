/*
 * Builds the Swing form for editing a wavelength blocking rule: OTS instance and status combos,
 * two radio buttons choosing range or single mode, a min wavelength combo, and a card panel that
 * swaps the max wavelength row for an empty filler. Each widget is created lazily by its getter
 * and then cached, so the layout code and the controller's calls always reach the same instances.
 * The constructor lays everything out once, groups the radio buttons and selects range mode. The
 * controller later fills the combos, registers listeners, and calls showMaxWl, showFiller and
 * setMinWlLabel as the mode changes.
 */
package com.jalnovel.optical.viking.swt;

import com.jalnovel.common.widgets.WidgetUtilities;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * Displays set wavelength blocking panel
 */

public class SetWavelengthBlockingPanel extends JPanel implements SWTResource
{

    private static final long serialVersionUID = 1L;

    /**
     * Holds header rows 0 to 4; built once by getPanel and then returned as cached.
     */
    private JPanel headerPanel;
    private JComboBox<String> otsInstanceCombo;
    private JComboBox<String> statusCombo;
    private JComboBox<String> minWavelengthCombo;
    private JComboBox<String> maxWavelengthCombo;

    private JLabel minWlLabel;
    private JLabel maxWlLabel;
    private JRadioButton wlRangeRadioButton;

    private JRadioButton singleWlRadioButton;

    private ButtonGroup wavelengthButtonGroup;
    /**
     * Holds the max wavelength label and combo side by side, and serves as one card of
     * maxWlCardPanel.
     */
    private JPanel maxWlPanel;
    // Panel to hold the max wavelength and its associated filler label
    private JPanel maxWlCardPanel;
    // Card layout is used for the card panel
    private CardLayout maxWlCardLayout;
    // Empty label shown in place of the max wavelength panel
    private JLabel fillerLabel;

    /**
     * These card names are used both when the cards are added and when showMaxWl or showFiller
     * select one, so each pair must stay identical.
     */
    private static final String MAX_WL_PANEL = "max wavelength panel";
    private static final String FILLER = "filler object";


    /**
     * Default Constructor
     */
    SetWavelengthBlockingPanel()
    {
        initComponents();

    }

    private void initComponents()
    {
        // The outer panel places the header at cell (0,0) with 12-pixel left and right insets; the
        // card panel is added below it in getPanel.
        setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.fill = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(0, 12, 0, 12);

        add(getPanel(), gridBagConstraints);

    }

    /**
     * Builds the header on the first call. Rows 0 and 1 pair a label in column 0 with a combo in
     * column 1. Rows 2 and 3 put the two radio buttons in column 1, leaving column 0 empty. Row 4
     * holds the min wavelength label and combo. Later calls skip all of this and return the cached
     * panel.
     */
    private Component getPanel()
    {
        if (null == headerPanel)
        {

            headerPanel = new JPanel();
            headerPanel.setLayout(new GridBagLayout());

            // OTS instance label
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            headerPanel.add(
                            getNewLabel(screenProperties.getStringSafely("SWB_OTS_INSTANCE_COMBO_LABEL")),
                            gridBagConstraints);

            // OTS instance combo
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(4,
                                                   4,
                                                   0,
                                                   0);
            headerPanel.add(getOTSInstanceComboBox(), gridBagConstraints);

            // Status label
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            headerPanel.add(
                            getNewLabel(screenProperties.getStringSafely("SWB_STATUS_COMBO_LABEL")),
                            gridBagConstraints);

            // Status combo
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(4,
                                                   4,
                                                   0,
                                                   0);
            headerPanel.add(getStatusComboBox(), gridBagConstraints);

            // WL range radio button
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(4,
                                                   4,
                                                   0,
                                                   0);
            headerPanel.add(getWlRangeRadioButton(), gridBagConstraints);

            // single WL radio button
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(4,
                                                   4,
                                                   0,
                                                   0);
            headerPanel.add(getSingleWlRadioButton(), gridBagConstraints);

            // Min Wavelength label
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            headerPanel.add(getMinWavelengthLabel(), gridBagConstraints);

            // Min Wavelength combo
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 4;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.insets = new Insets(4,
                                                   4,
                                                   0,
                                                   0);
            headerPanel.add(getMinWavelengthComboBox(), gridBagConstraints);

            // The card panel that holds the Max Wavelength panel and the Filler label
            GridBagConstraints maxWlCardConstraints = new GridBagConstraints();
            maxWlCardConstraints.gridx = 0;
            maxWlCardConstraints.gridy = 5;
            maxWlCardConstraints.gridwidth = GridBagConstraints.REMAINDER;
            maxWlCardConstraints.fill = GridBagConstraints.HORIZONTAL;
            maxWlCardConstraints.anchor = GridBagConstraints.NORTH;
            maxWlCardConstraints.weighty = 0;
            maxWlCardConstraints.weightx = 1.0;
            add(getMaxWlCardPanel(), maxWlCardConstraints);
            
            // The two wavelength labels sit in different panels, the header and the max card, and
            // are passed together to WidgetUtilities.matchWidth.
            Component[] compArray = new Component[]
            {
                getMinWavelengthLabel(), getMaxWavelengthLabel()
            };
            WidgetUtilities.matchWidth(compArray, 60, 21);
            
            // Add buttons to their button group
            getWlButtonGroup();
        }

        // Called here only for its side effects, grouping the radio buttons and selecting range
        // mode; it runs once because the whole block is guarded by the headerPanel null check.
        return headerPanel;

    }

    public Component getHeaderPanel()
    {
        return headerPanel;
    }

    /**
     * The visible text is the string as given, while the component name appends the COLON string
     * to it.
     */
    public JLabel getNewLabel(String comboLabel)
    {
        JLabel label = null;

        label = new JLabel(comboLabel);
        label.setName(comboLabel + screenProperties.getStringSafely("COLON"));
        return label;
    }

    /**
     * Return OTS Instance combo box
     */

    JComboBox<String> getOTSInstanceComboBox()
    {

        // Created on first request with a 250 by 20 preferred size and named after its
        // screen-property label; the controller fills it through this same getter.
        if (null == otsInstanceCombo)
        {

            otsInstanceCombo = new JComboBox<String>();
            otsInstanceCombo.setPreferredSize(new Dimension(250, 20));
            otsInstanceCombo.setName(screenProperties.getStringSafely("SWB_OTS_INSTANCE_COMBO_LABEL"));
        }
        return otsInstanceCombo;
    }

    /**
     * Return Status combo box
     */

    JComboBox<String> getStatusComboBox()
    {

        if (null == statusCombo)
        {
            statusCombo = new JComboBox<String>();
            statusCombo.setPreferredSize(new Dimension(250, 20));
            statusCombo.setName(screenProperties.getStringSafely("SWB_STATUS_COMBO_LABEL"));
        }

        return statusCombo;
    }

    /**
     * Return minWavelength combo box
     */

    JComboBox<String> getMinWavelengthComboBox()
    {

        // The controller reaches this combo in displayRadioButton and populateMinWavelengthCombo,
        // and both calls get this cached instance.
        if (null == minWavelengthCombo)
        {
            minWavelengthCombo = new JComboBox<String>();
            minWavelengthCombo.setPreferredSize(new Dimension(250, 20));
            minWavelengthCombo.setName(screenProperties.getStringSafely("SWB_MIN_WAVELENGTH_COMBO_LABEL"));
        }

        return minWavelengthCombo;
    }

    /**
     * Return maxWavelength combo box
     * 
     */

    JComboBox<String> getMaxWavelengthComboBox()
    {

        // Added to maxWlPanel, so it is visible only while the max wavelength card is showing.
        if (null == maxWavelengthCombo)
        {
            maxWavelengthCombo = new JComboBox<String>();
            maxWavelengthCombo.setPreferredSize(new Dimension(250, 20));
            maxWavelengthCombo.setName(screenProperties.getStringSafely("SWB_MAX_WAVELENGTH_COMBO_LABEL"));
        }

        return maxWavelengthCombo;
    }

    JLabel getMinWavelengthLabel()
    {

        if (null == minWlLabel)
        {
            // The initial text is the min wavelength label, and setMinWlLabel later replaces it
            // when the mode changes. The component name is fixed here and does not follow the
            // text.
            minWlLabel = new JLabel(screenProperties.getStringSafely("SWB_MIN_WAVELENGTH_COMBO_LABEL"));
            minWlLabel.setPreferredSize(new Dimension(250, 20));
            minWlLabel.setName(screenProperties.getStringSafely("SWB_MIN_WAVELENGTH_COMBO_LABEL")
                               + screenProperties.getStringSafely("COLON"));
        }

        return minWlLabel;
    }

    JLabel getMaxWavelengthLabel()
    {

        if (null == maxWlLabel)
        {
            maxWlLabel = new JLabel(screenProperties.getStringSafely("SWB_MAX_WAVELENGTH_COMBO_LABEL"));
            maxWlLabel.setPreferredSize(new Dimension(250, 20));
            maxWlLabel.setName(screenProperties.getStringSafely("SWB_MAX_WAVELENGTH_COMBO_LABEL")
                               + screenProperties.getStringSafely("COLON"));
        }

        return maxWlLabel;
    }

    private JPanel getMaxWlCardPanel()
    {
        // Builds once: maxWlPanel with the label in column 0 and the combo in column 1, then a
        // CardLayout panel holding it and the filler. CardLayout shows the first added card, so
        // the max row is visible until showFiller runs. Because CardLayout sizes to its largest
        // card, switching to the filler keeps the row's space.
        if (maxWlCardPanel == null)
        {

            // Setup the panel that contains the the max wavelength label and combo
            maxWlPanel = new JPanel(new GridBagLayout());

            // Max wavelength label
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            maxWlPanel.add(getMaxWavelengthLabel(), gridBagConstraints);

            // Max wavelength combo
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;

            gridBagConstraints.insets = new Insets(4,
                                                   4,
                                                   0,
                                                   0);
            maxWlPanel.add(getMaxWavelengthComboBox(), gridBagConstraints);

            // Create the card layout and use with the max wl panel and fill label
            maxWlCardLayout = new CardLayout();
            maxWlCardPanel = new JPanel(maxWlCardLayout);
            maxWlCardPanel.add(maxWlPanel, MAX_WL_PANEL);
            maxWlCardPanel.add(getFillerLabel(), FILLER);
        }

        return maxWlCardPanel;

    }

    private JRadioButton getWlRangeRadioButton()
    {
        // Created once with a fixed component name and English text that does not come from the
        // screen properties.
        if (wlRangeRadioButton == null)
        {
            wlRangeRadioButton = new JRadioButton();
            wlRangeRadioButton.setName("wlRangeRadioButton");
            wlRangeRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
            wlRangeRadioButton.setText("Wavelength Range");

        }
        return wlRangeRadioButton;
    }

    private JRadioButton getSingleWlRadioButton()
    {
        if (singleWlRadioButton == null)
        {
            singleWlRadioButton = new JRadioButton();
            singleWlRadioButton.setName("singleWlRadioButton");
            singleWlRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
            singleWlRadioButton.setText("Single Wavelength");
        }
        return singleWlRadioButton;
    }

    private ButtonGroup getWlButtonGroup()
    {
        // The ButtonGroup makes the two buttons mutually exclusive. doClick selects range mode and
        // fires action events only to listeners already registered, and during construction there
        // are none.
        if (wavelengthButtonGroup == null)
        {
            wavelengthButtonGroup = new ButtonGroup();
            wavelengthButtonGroup.add(getWlRangeRadioButton());
            wavelengthButtonGroup.add(getSingleWlRadioButton());
            // Set the default selected button to Wavelength Range
            getWlRangeRadioButton().doClick();
        }
        return wavelengthButtonGroup;
    }

    boolean isWlRangeRadioButtonSelected()
    {

        // The controller uses this both to choose range or single data when sending and to pick
        // the card and label when a radio button changes.
        return getWlRangeRadioButton().isSelected();
    }

    void showMaxWl()
    {
        // The receiver maxWlCardLayout is evaluated before the getter argument, so this depends on
        // getMaxWlCardPanel having run during construction, which getPanel guarantees.
        maxWlCardLayout.show(getMaxWlCardPanel(), MAX_WL_PANEL);

    }

    void showFiller()
    {
        // The filler card hides the max wavelength row while keeping its space in the layout.
        maxWlCardLayout.show(getMaxWlCardPanel(), FILLER);
    }

    private JLabel getFillerLabel()
    {
        if (fillerLabel == null)
        {
            // The label carries no text and only fills the card slot when the max wavelength row
            // is hidden.
            fillerLabel = new JLabel();
            fillerLabel.setName("FillerLabel");
            fillerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            fillerLabel.setText("");

        }
        return fillerLabel;
    }

    void setMinWlLabel(String labelString)
    {
        // Only the visible text changes; the label's component name stays as set at creation.
        getMinWavelengthLabel().setText(labelString);
    }

    void addListenerToSingleWlRadioButton(ActionListener listener)
    {
        // Registering the same listener on both buttons lets one handler react to either mode;
        // registering it again would make it run twice per click.
        getSingleWlRadioButton().addActionListener(listener);

    }

    void addListenerToWlRangeRadioButton(ActionListener listener)
    {
        getWlRangeRadioButton().addActionListener(listener);

    }


}
