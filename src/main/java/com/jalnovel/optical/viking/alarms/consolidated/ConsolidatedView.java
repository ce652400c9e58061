package com.jalnovel.optical.viking.alarms.consolidated;

import com.jalnovel.optical.viking.alarms.active.VikingActiveAlarmsView;
import com.jalnovel.optical.viking.alarms.active.VikingAlarmAdvisorPanel;
import com.jalnovel.optical.viking.alarms.active.VikingAlarmsAdapter;
import com.jalnovel.tnui.app.alarms.AlarmDetail;
import com.jalnovel.tnui.app.alarms.FilterPanel;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

public class ConsolidatedView extends VikingActiveAlarmsView {
    private JSplitPane splitPane;

    /**
     * Method to setup the view's GUI by creating it as a set of AWT
     * components.
     */
    protected void createView()
    {
        // The layout constraints set below are kept on the original GridBagLayout, but the panel
        // ends up in a BorderLayout holding only the split pane.
        GridBagLayout layout = new GridBagLayout();
        this.setLayout(layout);
        filter = new ConsolidatedFilterPanel(controller.getModel(), layout);
        layout.setConstraints(filter, filter.getFilterPanelConstraints());

        list = new ConsolidatedList(this, controller);

        layout.setConstraints(list.getAlarmTableScrollPane(), list.getAlarmTableScrollPaneConstraints());
        JScrollPane sp = list.getAlarmTableScrollPane();

        JPanel upperPanel = new JPanel(new BorderLayout(0,0));
        JPanel lowerPanel = new JPanel(new BorderLayout(0,0));
        upperPanel.add(filter, BorderLayout.NORTH);
        upperPanel.add(sp, BorderLayout.CENTER);

        // Listen to changes to the selection model in the table:
        list.getAlarmTable().getSelectionModel().addListSelectionListener(this);

        list.setColumnsWidth();
        // Initial sort is severity (column 3) descending, then column 6.
        list.initializeSortByColumns(3/*Severity*/, 6, true/*Descending*/, false/*Clear all other highlights*/);

        // Column 7 gets the date/time tooltip, so a change to column order needs this index
        // changed too.
        list.setHeaderToolTip(7, VikingAlarmsAdapter.resources.getString("Alarms.alarmTable.dateTimeToolTip"));

        layout.setConstraints(list.getUpdatePanel(), list.getUpdatePanelConstraints());

        // Insert a small gap between the table and the updating panel.
        list.getUpdatePanel().setBorder(new EmptyBorder(4, 0, 0, 0));
        upperPanel.setBorder(new EmptyBorder(0, 6,4,6));
        upperPanel.add(list.getUpdatePanel(), BorderLayout.SOUTH);
        ((ConsolidatedList) list).setEnabled(false);
        detail = new AlarmDetail();
        detail.getAlarmDetailsAreaScrollPaneConstraints().ipady = 100;// fix the details panel to ~100 pixels high

        layout.setConstraints(detail.getAlarmDetailsAreaScrollPane(), detail.getAlarmDetailsAreaScrollPaneConstraints());
        lowerPanel.setBorder(new EmptyBorder(4,6,0,6));
        lowerPanel.add(detail.getAlarmDetailsAreaScrollPane(), BorderLayout.CENTER);

        // Add the advisor panel for alarm clear if clear is supported
        if (((ConsolidatedController)this.controller).supportsClear()) {
            advisorPanel = new VikingAlarmAdvisorPanel(list.getAlarmTable(), controller.getModel(), filter);
            layout.setConstraints(advisorPanel, advisorPanel.getAlarmAdvisorPanelConstraints());
            advisorPanel.setBorder(new EmptyBorder(14,6,12,6));
            lowerPanel.add(advisorPanel,BorderLayout.SOUTH);
        }
        // Build the split pane and add it
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true,
                upperPanel, lowerPanel);
        // Set the border to be small so it looks like there's no border
        // but so that there's a small gap between the split and
        // the "edge" of everything else.
        splitPane.setBorder(new EmptyBorder(1, 1, 1, 1));
        // A weight of 0.5 gives both panes an equal share of any resize.
        splitPane.setResizeWeight(0.5);// split should resize both panels eq
        splitPane.setOneTouchExpandable(false);
        this.setLayout(new BorderLayout(0, 0));
        this.add(splitPane, BorderLayout.CENTER);

        this.setHelpIDs(
                "tnui.express.r1.activealarms.window");
    }

    public ConsolidatedView(ConsolidatedController cont) {
        super(cont);
    }
    
    protected FilterPanel getFilterPanel() {
    	return filter;
    }

    protected boolean isSelectedAutoCheckBox() {
        return list.getAutoCheckBox().isSelected();
    }
}
