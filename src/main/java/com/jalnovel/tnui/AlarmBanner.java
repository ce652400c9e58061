package com.jalnovel.tnui;

import com.jalnovel.tnui.app.alarms.AlarmCountsListener;
import com.jalnovel.tnui.app.alarms.AlarmCountsModel;
import com.jalnovel.tnui.app.alarms.CountInfo;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class implements the AlarmBanner. The AlarmBanner displays the alarm counts for each severity
 * (Critical, Major, Minor, Warning and, if supported, performance alerts).
 */
public class AlarmBanner extends JPanel implements AlarmCountsListener, AlarmConstants {

    private static final long serialVersionUID = 1L;
    private static AlarmBanner alarmBanner;
    private final AlarmSeverity[] severities;
    private final AlarmCountsModel provider;
    private JTextField[] cells;
    private JButton clearButton;
    private JLabel inaccuracyIndicator;

    /**
     * Constructor for AlarmBanner
     * 
     * @param source
     *            the alarm counts model providing the severities and counts
     * @param minWidth
     *            the minimum width of the alarm banner
     */

    public AlarmBanner(AlarmCountsModel source, int minWidth) {
        // Only the most recently constructed banner is kept here; getAlarmBanner() returns null
        // until one has been built.
        alarmBanner = this;
        String types[] = source.getSeverities();

        // With PM alerts the alert severity is appended after the model's own severities, so it
        // always occupies the last cell; updateBanner relies on that position.
        if (source.supportsPMAlerts) {
            String typesWithAlerts[] = new String[types.length + 1];
            System.arraycopy(types, 0, typesWithAlerts, 0, types.length);
            typesWithAlerts[types.length] = ALERT;
            types = typesWithAlerts;
        }

        severities = AlarmSeverity.getSeverities(types);
        provider = source;
        // The cells must exist before registering as a listener, because setCounts writes to them
        // and may be called as soon as the listener is added.
        initialize(severities.length, minWidth, getHelpTag());
        source.addCountsListener(this);
        // Fills the banner with the current counts at once rather than waiting for the first
        // change notification.
        setCounts(source.getCounts());
        addMouseListener(mouseListener);
    }

    /**
     * Get AlarmBanner Object
     */
    public static AlarmBanner getAlarmBanner() {
        return alarmBanner;
    }

    /**
     * Clears any coloring done in alarm counts banner.
     */
    @Override
    public void clearHighlighting() {
        for (int i = 0; i < cells.length; i++) {
            cells[i].setForeground(AlarmConstants.CLEAR_FOREGROUND);
            cells[i].setBackground(AlarmConstants.CLEAR_BACKGROUND);
        }
        repaint();
    }

    private String getHelpTag() {
        return "sm.base.r2.alarmbanner.window";
    }

    /**
     * Get the text to be displayed for the given alarm count.
     */
    private String convertForDisplay(int value) {
        // A negative count marks that count as unknown and is shown as the inaccurate text rather
        // than a number.
        if (value < 0) {
            return AlarmConstants.INACCURATE_TEXT;
        }

        // Zero is shown as the "no alarms" text; for example, 0 gives NO_ALARMS_TEXT and 12 gives
        // "12".
        return (value == 0) ? AlarmConstants.NO_ALARMS_TEXT : Integer.toString(value);
    }

    /**
     * Request destruction of this object.
     */

    public void destroy() {
        // Detaches from the model so that later count changes stop reaching this panel.
        provider.removeCountsListener(this);
        HelpSystem.setHelpID(this, null);
    }

    /**
     * Builds the severity labels, the count cells and the clear button.
     * 
     * @param noOfItems
     *            the number of severities to display
     * @param minWidth
     *            the minimum width of the alarm banner
     * @param strHelpTag
     *            the help tag of the banner
     */
    private void initialize(int noOfItems, int minWidth, String strHelpTag) {
        this.setLayout(new GridBagLayout());

        cells = new JTextField[severities.length];
        /*
         * Row 1 - Alarm severity labels
         */
        int cellWidth = (minWidth - 5) / (severities.length + 1);

        GridBagConstraints constraintsLabel = new GridBagConstraints();

        for (int i = 0; i < noOfItems; i++) {

            constraintsLabel.gridx = i;
            constraintsLabel.gridy = 0;
            constraintsLabel.gridwidth = 1;
            constraintsLabel.gridheight = 1;
            constraintsLabel.anchor = GridBagConstraints.CENTER;
            constraintsLabel.weightx = 1.0;
            constraintsLabel.weighty = 1.0;
            constraintsLabel.fill = GridBagConstraints.BOTH;

            JLabel label = new JLabel(severities[i].toString());
            label.setHorizontalAlignment(JLabel.CENTER);
            label.setMinimumSize(new Dimension(cellWidth, 18));
            label.setPreferredSize(new Dimension(cellWidth, 18));
            // The maximum width is set far above the preferred width so that GridBagLayout can
            // stretch the label when the panel grows; the height stays fixed at 18.
            label.setMaximumSize(new Dimension(cellWidth * 100, 18));
            label.setToolTipText(TnuiResource.bundle.getStringSafely(severities[i].toString()));
            this.add(label, constraintsLabel);
        }
        /*
         * Row 2 - Alarm counts
         */
        GridBagConstraints constraintsCells = new GridBagConstraints();

        for (int i = 0; i < noOfItems; i++) {

            // The three spaces always differ from any count text, so the first update always
            // replaces them.
            cells[i] = new JTextField("   ");
            cells[i].setHorizontalAlignment(JTextField.CENTER);
            cells[i].setEditable(false);
            cells[i].setMinimumSize(new Dimension(cellWidth, 18));
            cells[i].setPreferredSize(new Dimension(cellWidth, 18));
            cells[i].setMaximumSize(new Dimension(cellWidth * 100, 18));
            cells[i].setBackground(Color.white);
            cells[i].setOpaque(true);
            cells[i].setForeground(Color.black);
        }
        inaccuracyIndicator = new JLabel("", JLabel.CENTER);
        inaccuracyIndicator.setForeground(AlarmConstants.INACCURATE_FOREGROUND);
        inaccuracyIndicator.setBackground(AlarmConstants.INACCURATE_BACKGROUND);
        // The indicator is added with no constraints, so GridBagLayout places it using default
        // constraints.
        this.add(inaccuracyIndicator);

        for (int i = 0; i < noOfItems; i++) {
            constraintsCells.gridx = i;
            constraintsCells.gridy = 1;
            constraintsCells.gridwidth = 1;
            constraintsCells.gridheight = 1;
            constraintsCells.anchor = GridBagConstraints.CENTER;
            constraintsCells.weightx = 1.0;
            constraintsCells.weighty = 1.0;
            constraintsCells.fill = GridBagConstraints.BOTH;
            this.add(cells[i], constraintsCells);
        }

        /*
         * Row 2 - Clear button
         */
        GridBagConstraints constraintsButton = new GridBagConstraints();
        // The button sits in the column just after the last severity, on the counts row.
        constraintsButton.gridx = severities.length;
        constraintsButton.gridy = 1;
        constraintsButton.gridwidth = 1;
        constraintsButton.gridheight = 1;
        constraintsButton.anchor = GridBagConstraints.CENTER;
        constraintsButton.insets = new Insets(0, 2, 0, 0);

        clearButton = new JButton(TnuiResource.bundle.getIcon("AlarmBanner.clear button image"));
        clearButton.setToolTipText(TnuiResource.bundle.getString("AlarmBanner.clear button tooltip"));
        clearButton.setFocusPainted(false);
        clearButton.setMinimumSize(new Dimension(cellWidth, 18));
        clearButton.setPreferredSize(new Dimension(cellWidth, 18));
        clearButton.setMaximumSize(new Dimension(cellWidth * 100, 18));
        clearButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                clearButtonActionPerformed();
            }
        });

        this.add(clearButton, constraintsButton);

        /*
         * initialize help
         */
        initHelp();
    }

    /**
     * The Clear button has been clicked on.
     */
    protected void clearButtonActionPerformed() {
        // The clear request goes to the model, which is then expected to report new counts with
        // highlighting removed, instead of this panel recolouring its own cells.
        provider.clearHighlighting();
    }

    /**
     * Initialize the target-sensitive help IDs on this panel and its children.
     */
    public void initHelp() {
        // Each help ID is reset to null before being set, so any previously assigned ID is
        // replaced.
        HelpSystem.setHelpIDForAll(this, null);
        HelpSystem.setHelpIDForAll(this, getHelpTag());

        // The button is given its own help ID, which overrides the panel-wide tag that was just
        // set on all children.
        if (clearButton != null) {
            HelpSystem.setHelpID(clearButton, null);
            HelpSystem.setHelpID(clearButton, "tnui.express.r81.colorhighlightingarea.window");
        }

    }

    /**
     * Clear the target-sensitive help IDs on this panel and its children.
     */
    public void clearHelp() {
        HelpSystem.setHelpIDForAll(this, null);

        if (clearButton != null) {
            HelpSystem.setHelpID(clearButton, null);
        }
    }

    /**
     * Receive new alarm counts and update the banner.
     * 
     * @param newCounts
     *            the new alarm counts
     */
    @Override
    public void setCounts(CountInfo newCounts) {
        // Null counts leave the cells unchanged, but the accuracy flag is still applied whenever
        // the CountInfo itself is present.
        if (newCounts != null) {
            if (newCounts.getCounts() != null) {
                updateBanner(newCounts);
            }
            setInaccurate(newCounts.getAccurate());
        }
    }

    /**
     * Set whether the numbers displayed in the alarm banner are inaccurate.
     */
    private void setInaccurate(boolean flag) {
        // When the counts are accurate the indicator shows empty text and is not opaque, so it
        // disappears from view.
        inaccuracyIndicator.setText(flag ? "" : INACCURATE_TEXT);
        inaccuracyIndicator.setOpaque(!flag);
        inaccuracyIndicator.invalidate();
    }

    /**
     * Update the alarm banner with new counts. This may invoke setInaccurate() to change the state of the "inaccurate" indicator.
     * 
     * @param newCounts
     *            the new alarm counts
     */
    private void updateBanner(CountInfo newCounts) {
        int value[] = newCounts.getCounts();
        boolean highlight[] = newCounts.getHighlight();
        boolean alertHighlight = newCounts.getAlertHighlight();

        // The loop stops at whichever is shorter, the counts or the cells, so a mismatch in length
        // never goes out of bounds. The highlight array is assumed to be at least as long as the
        // counts array.
        for (int i = 0; i < value.length && i < cells.length; i++) {
            String newDisplayText = convertForDisplay(value[i]);
            // Colours change only when the text changes, so a change in highlight alone leaves the
            // old colours showing.
            if (!newDisplayText.equals(cells[i].getText())) {
                cells[i].setText(newDisplayText);
                cells[i].setToolTipText(newDisplayText);
                cells[i].setBackground(highlight[i] ? severities[i].background : AlarmConstants.CLEAR_BACKGROUND);
                cells[i].setForeground(highlight[i] ? severities[i].foreground : AlarmConstants.CLEAR_FOREGROUND);
            }
        }

        // The alert cell shows alert or no-alarm text based on the performance alert flag,
        // overwriting whatever the loop above wrote. Its colours are reapplied on every update.
        if (provider.supportsPMAlerts) {
            int lastIndex = cells.length - 1;
            String newDisplayText = newCounts.getPerformanceAlert() ? AlarmConstants.ALERT_TEXT : AlarmConstants.NO_ALARMS_TEXT;
            if (!newDisplayText.equals(cells[lastIndex].getText())) {
                cells[lastIndex].setText(newDisplayText);
                cells[lastIndex].setToolTipText(newDisplayText);
            }

            cells[lastIndex].setBackground(alertHighlight ? severities[lastIndex].background : AlarmConstants.CLEAR_BACKGROUND);
            cells[lastIndex].setForeground(alertHighlight ? severities[lastIndex].foreground : AlarmConstants.CLEAR_FOREGROUND);
        }
        setInaccurate(newCounts.getAccurate());
    }

    /**
     * Mouse listener that gives the Alarm Banner panel the focus when it is clicked.
     */
    class MouseListener extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent e) {
            AlarmBanner.this.grabFocus();
        }
    }
    private final MouseListener mouseListener = new MouseListener();
}
