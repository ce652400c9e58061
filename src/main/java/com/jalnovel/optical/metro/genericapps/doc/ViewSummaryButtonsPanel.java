/*
 * Builds a two-row grid of seven action buttons. The constructor reads each caption from the
 * resource bundle. It then sizes the buttons, which creates them through lazy getters. Last,
 * addButtons lays out the same cached instances, which it gets from getAllButtons. Six buttons are
 * OperationButtons given the write flag, and the logs button is a plain JButton. The order
 * matters: the captions and the write flag must be set before any getter runs, because each getter
 * builds its button once and keeps it.
 */
package com.jalnovel.optical.metro.genericapps.doc;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * ViewSummaryButtonsPanel
 * 
 * Holds the buttons in the DOCViewSummary screen
 * 
 */
public class ViewSummaryButtonsPanel extends JPanel
{
    private static final long serialVersionUID = 7567176579037034981L;

    // Flag for whether write functionality is allowed
    private final boolean writeAllowed;

    private JButton clearAlarmButton;
    /**
     * Captions start empty and are filled by initializeButtonText; a getter called before that
     * would build its button with an empty caption and keep it.
     */
    private String clearAlarmButtonText = "";

    private JButton clearLogsButton;
    private String clearLogsButtonText = "";

    private JButton logsButton;
    private String logsButtonText = "";

    private JButton reoptimizeButton;
    private String reoptimizeButtonText = "";

    private JButton resetTCAButton;
    private String resetTCAButtonText = "";

    private JButton powerAuditButton;
    private String powerAuditButtonText = "";

    private JButton stopDOCButton;
    private String stopDOCButtonText = "";

    protected ViewSummaryButtonsPanel(ResourceAdapter bundle, boolean isWriteAllowed)
    {
        super();
        // Stored first because every getter except the logs one passes this flag into the
        // OperationButton it creates.
        this.writeAllowed = isWriteAllowed;
        this.initializeButtonText(bundle);
        // This is the first call to the getters, so it creates all seven buttons; addButtons below
        // receives these same instances from the cache.
        this.initializeAllButtonHeights();

        this.setName("DOCView:ButtonPanel");
        this.addButtons(this, this.getAllButtons());
    }

    private void addButtons(JPanel panel, JButton[][] buttons)
    {
        // With nothing to lay out, the panel keeps its default layout and stays empty.
        if (panel == null || buttons == null)
            return;

        panel.setLayout(new GridBagLayout());

        // Iterate over all sub-arrays
        int insetsBottom = 4;
        for (int i = 0; i < buttons.length; i++)
        {
            double insetsWeightY = 0.0;

            // Make alignment portion
            if (i == buttons.length - 1)
            {
                // The last row takes all extra vertical space, so with the NORTHWEST anchor both
                // rows stay packed at the top; its bottom gap is dropped since nothing follows it.
                insetsWeightY = 1.0;
                insetsBottom = 0;
            }

            // Iterate over single sub-array
            for (int j = 0; j < buttons[i].length; j++)
            {
                // An empty label fills each null slot so the column still exists; with the current
                // table, row 1 gets labels at columns 3 and 4.
                Component comp = buttons[i][j];

                // Put label in for 'null' spaces
                if (comp == null)
                    comp = new JLabel("");

                // Setup weights according to horizontal component
                double insetsWeightX = 0.0;
                // Only the last cell of each row gets horizontal weight: column 3 in row 0 (the
                // stop button) and column 4 in row 1 (an empty label), so spare width lands to the
                // right of the buttons.
                if (j == buttons[i].length - 1)
                    insetsWeightX = 1.0;

                // Figure out constraints and add component
                GridBagConstraints constraints = new GridBagConstraints(j, i, 1, 1, insetsWeightX,
                        insetsWeightY, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 0, insetsBottom, 4), 0, 0);
                // Every cell keeps a 4 px gap on its right, and a 4 px gap below it except in the
                // last row.
                panel.add(comp, constraints);
            }
        }
    }

    /**
     * Builds a new array on each call but fills it from the lazy getters, so every call yields the
     * same buttons: four in row 0, and three plus two null slots in row 1.
     */
    protected JButton[][] getAllButtons()
    {
        // Puts each button in the appropriate table position
        return new JButton[][]
        {
                { this.getLogsButton(), this.getReoptimizeButton(), this.getResetTCAButton(),
                        this.getStopDOCButton() },
                { this.getClearLogsButton(), this.getClearAlarmButton(), this.getPowerAuditButton(), null, null } };
    }

    protected JButton getClearAlarmButton()
    {
        // Created on the first call only; later calls return this same instance.
        if (this.clearAlarmButton == null)
            this.clearAlarmButton = new OperationButton(this.clearAlarmButtonText, writeAllowed);
        return this.clearAlarmButton;
    }

    protected JButton getClearLogsButton()
    {
        if (this.clearLogsButton == null)
            this.clearLogsButton = new OperationButton(this.clearLogsButtonText, writeAllowed);
        return this.clearLogsButton;
    }

    protected JButton getLogsButton()
    {
        // The only button built as a plain JButton, without the write flag.
        if (this.logsButton == null)
            this.logsButton = new JButton(this.logsButtonText);
        return this.logsButton;
    }

    protected JButton getReoptimizeButton()
    {
        if (this.reoptimizeButton == null)
            this.reoptimizeButton = new OperationButton(this.reoptimizeButtonText, writeAllowed);
        return this.reoptimizeButton;
    }

    protected JButton getResetTCAButton()
    {
        if (this.resetTCAButton == null)
            this.resetTCAButton = new OperationButton(this.resetTCAButtonText, writeAllowed);
        return this.resetTCAButton;
    }

    protected JButton getPowerAuditButton()
    {
        if (this.powerAuditButton == null)
            this.powerAuditButton = new OperationButton(this.powerAuditButtonText, writeAllowed);
        return this.powerAuditButton;
    }

    protected JButton getStopDOCButton()
    {
        if (this.stopDOCButton == null)
            this.stopDOCButton = new OperationButton(this.stopDOCButtonText, writeAllowed);
        return this.stopDOCButton;
    }

    protected void initializeAllButtonHeights()
    {
        // Gets rid of all 'null's & puts the buttons - so they are uniform
        JButton[][] buttons = this.getAllButtons();
        ArrayList<JButton> data = new ArrayList<JButton>();

        // Get rid of all possible 'null's - and put buttons in list
        for (int i = 0; i < buttons.length; i++)
            for (int j = 0; j < buttons[i].length; j++)
                if (buttons[i][j] != null)
                    data.add(buttons[i][j]);

        // Set all buttons - so they are aligned
        JButton[] flat = data.toArray(new JButton[data.size()]);
        // The null slots were dropped above, so only the seven real buttons are passed, together
        // with 75 and 21, in a single call.
        WidgetUtilities.matchBothWidth(flat, 75, 21);
    }

    private void initializeButtonText(ResourceAdapter bundle)
    {
        // Must run before any getter, since a caption is read only when its button is first built.
        this.logsButtonText = bundle.getStringSafely("DOC_SUMMARY_BUTTON_LOGS");
        this.clearAlarmButtonText = bundle.getStringSafely("DOC_SUMMARY_BUTTON_CLEARALARM");
        this.reoptimizeButtonText = bundle.getStringSafely("DOC_SUMMARY_BUTTON_REOPTIMIZE");
        this.resetTCAButtonText = bundle.getStringSafely("DOC_SUMMARY_BUTTON_RESETTCA");
        this.powerAuditButtonText = bundle.getStringSafely("DOC_SUMMARY_BUTTON_POWERAUDIT");
        this.stopDOCButtonText = bundle.getStringSafely("DOC_SUMMARY_BUTTON_STOPDOC");
        this.clearLogsButtonText = bundle.getStringSafely("DOC_SUMMARY_BUTTON_CLRLOG");
    }

}
