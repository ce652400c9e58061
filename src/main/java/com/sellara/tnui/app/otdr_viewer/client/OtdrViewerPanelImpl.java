/*
 * Builds a Swing panel for viewing OTDR traces: a chart with a row of buttons under it on the
 * left, and a tabbed pane on the right with one HTML text tab per trace. addTrace passes each
 * trace to the JFreeChartPanel and to addDataPanel. The tab title, which is the trace name, is the
 * key that links a tab to its chart series, to the static sorFileContent map of SOR streams and to
 * the static otdrDataList map. Selecting a tab passes its title to the chart and enables the
 * controls. Save As is enabled only when SOR content is stored under a key derived from that
 * title. Saving copies the stored stream to a file the user chooses, then re-adds the trace under
 * the new name.
 */
package com.sellara.tnui.app.otdr_viewer.client;

import com.sellara.tnui.app.otdr_viewer.common.FixedParameters;
import com.sellara.tnui.app.otdr_viewer.common.GeneralParameters;
import com.sellara.tnui.app.otdr_viewer.common.KeyEvent;
import com.sellara.tnui.app.otdr_viewer.common.KeyEventsBlock;
import com.sellara.tnui.app.otdr_viewer.common.OtdrData;
import com.sellara.tnui.app.otdr_viewer.common.OtdrViewerPanel;
import com.sellara.tnui.app.otdr_viewer.common.SupplierParameters;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;

import org.jfree.chart.ChartPanel;

public class OtdrViewerPanelImpl implements OtdrViewerPanel {
    /**
     * Gap in pixels that assemblePanels uses in GridBag insets: between the chart and the buttons,
     * and around the chart and tab columns.
     */
    private int intBorder = 5;
    
    private int outBorder = 10;
    
    // Different panels and related labels.
    private JPanel viewerPanel = null;
    
    /**
     * Holds the chart panel taken from freeChartPanel. It is cast to ChartPanel for Reset Zoom,
     * and it is the component used to find the owning JFrame.
     */
    private JPanel graphPanel = null;
    private JPanel buttonsPanel = null;
    private JPanel graphAndControlPanel = null;
    
    /**
     * Has one tab per trace, titled with the trace name. Each handler reads the selected tab's
     * title to find the trace it acts on.
     */
    private JTabbedPane tabbedPanel = null;
    private JButton addTraceButton = null;
    /**
     * Chart wrapper. Traces are added to it or removed from it either by OtdrData or by the same
     * name used as the tab title.
     */
    JFreeChartPanel freeChartPanel = null;
    private JButton zoomOutButton = null;
    private JButton eventViewButton = null;
    
    //save trace button
    private JButton saveTraceButton = null;
    /**
     * Toggles event lines for the trace of the selected tab. It is enabled only while the change
     * listener sees a selected tab.
     */
    private JCheckBox disableEventLine = null;
    
    private OtdrEventDialogueModel eventModel;
    /**
     * Set only while the View Event handler is running; the handler clears it again after
     * disposing the dialogue.
     */
    private OtdrEventsDialogue eventDialg;
    
    /**
     * A single chooser is kept for the life of the panel, so its filter and its selected file
     * carry over between saves.
     */
    JFileChooser fileChoser = new JFileChooser();
    //storing trace name pattern
    public static String ASTERIX_TEXT = new String("*");

    //list of file extension used for save trace
    private static final String OTDR_TEXT = "OTDR SOR Files";
    /**
     * Appended to saved file names and used in sorFileContent keys, as in "fiber7" + ".SOR".
     */
    private static final String SOR_CAPS_TEXT = ".SOR";
    /**
     * Lower-case form used by the save filter, which lower-cases file names before it compares
     * them, so "A.SOR" and "a.sor" both match.
     */
    private static final String SOR_SMALL_TEXT = ".sor";
    //map for storing sor content
    private static HashMap<String,InputStream> sorFileContent = new HashMap<String,InputStream>();
    //map for storing chart data content 
    private static HashMap<String,OtdrData> otdrDataList = new HashMap<String,OtdrData>();
    
    /**
     * Opens the HTML of every data tab and gives its body a small verdana font.
     * formatDataPanelText closes the document with "</body></html>".
     */
    private static final String START_HTML = "<html><meta><style type=\"text/css\"> body{font-family: verdana,arial,sans-serif; font-size: 9px;} </style></meta><body>\n";


    /**
     * Constructor.
     */
    public OtdrViewerPanelImpl() {
        super();
        
        // Sub panels must exist before assemblePanels places them, so init creates them first. By
        // the time the constructor returns, getPanel gives a fully assembled panel.
        init();
    }


    /**
     * Initializes the panel.
     */
    private void init() {
        // Create sub panels.
        createSubPanels();
        
        // Assemble panels.
        assemblePanels();
    }


    /**
     * Gets main panel.
     * 
     * @return Main panel.
     */
    public JPanel getPanel() {
        // Outer panel with the chart and buttons in column 0 and the tabs in column 1.
        return viewerPanel;
    }


    /**
     * Adds a trace.
     * 
     * @param otdrData OTDR data related to the trace.
     */
    public void addTrace(OtdrData otdrData) {
        // The chart always receives the trace. addDataPanel skips the tab when a tab with the same
        // name already exists.
        freeChartPanel.addTrace(otdrData);
        addDataPanel(otdrData);
    }


    /**
     * Sets action for the add trace button.
     * 
     * @param action Action command.
     */
    public void setAddTraceButtonAction(Action action) {
        // AbstractButton.setAction reconfigures the button from the action, including its text and
        // enabled state, so the "Add Trace..." label can be replaced.
        addTraceButton.setAction(action);
    }

    /**
    * Create sub panels.
    */
    private void createSubPanels() {
        viewerPanel = new JPanel();
        
        buttonsPanel = new JPanel();
        
        // Graph panel.
        freeChartPanel = new JFreeChartPanel();
        graphPanel = freeChartPanel.getChartPanel();
        graphPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        freeChartPanel.retrieveChartPanel();
        addTraceButton = new JButton("Add Trace...");
        
        graphAndControlPanel = new JPanel();
        
        tabbedPanel = new JTabbedPane();
        
        graphPanel = freeChartPanel.getChartPanel();
        graphPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
        
        // Reset Zoom calls JFreeChart's restoreAutoBounds, which returns both axes to their
        // automatic ranges after a mouse zoom.
        zoomOutButton = new JButton("Reset Zoom");
        zoomOutButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                ((ChartPanel) graphPanel).restoreAutoBounds();
            }
        });
        
        // Each click builds a new dialogue over the chart's event model, centres it on the owning
        // frame, shows it, then disposes it and clears eventDialg. The window holding this panel
        // must be a JFrame for the cast to succeed.
        eventViewButton = new JButton("View Event...");
        eventViewButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                Container parent = graphPanel;
                JFrame topFrame = (JFrame)SwingUtilities.getWindowAncestor(parent);
                eventDialg = new OtdrEventsDialogue(topFrame,
                        freeChartPanel.getEventModel());
                eventDialg.getOkButton()
                        .addActionListener(getEventDialogueOKButtonListener());
                eventDialg.setResizable(true);
                // Centring happens before setVisible so the dialogue first appears at the computed
                // spot. center reads the dialogue's current size.
                center(topFrame, eventDialg);
                eventDialg.setVisible(true);
                eventDialg.getOkButton()
                        .removeActionListener(getEventDialogueOKButtonListener());
                eventDialg.dispose();
                eventDialg = null;
            }
        });
        
        // Save trace button
       saveTraceButton = new JButton("Save As...");
        // Shares saveAs with the right-click "Save As" item, so both act on the selected tab.
        saveTraceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveAs();
            }
        } );
        disableEventLine = new JCheckBox("Disable Event Line");
        disableEventLine.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Events for the tab currently shown are toggled. If no chart data carries the
                // selected tab's title, matchingChartData stays null and is passed on as null.
                freeChartPanel.disableEventLine = disableEventLine.isSelected();
                // The change listener disables this checkbox when no tab is selected, so the index
                // is expected to be zero or more here.
                int ind = tabbedPanel.getSelectedIndex();
                String title = tabbedPanel.getTitleAt(ind);
                List<ChartData> chartDataList = freeChartPanel.getDataList();
                ChartData matchingChartData = null;
                // The loop does not stop at the first match, so if two chart entries share the
                // title, the last one in the list is used.
                for(ChartData c : chartDataList) {
                    if (c.getOtdrData().getTraceName().equals(title)) {
                        matchingChartData = c;
                    }
                }
                // The same selected flag is stored on freeChartPanel just above, before this call.
                freeChartPanel.displayEventLines(matchingChartData,disableEventLine.isSelected());
            }
        });
        
        //
        // Change listener for tabbed pane.
        //
        ChangeListener changeListener = new ChangeListener() {
            // Fires when the selection changes, including the change to -1 when the last tab is
            // removed.
            public void stateChanged(ChangeEvent e) {
                JTabbedPane sourceTabbedPane = (JTabbedPane)e.getSource();
                int index = sourceTabbedPane.getSelectedIndex();
                if (index >= 0) {
                    // The chart finds the series by the tab title, so titles and trace names must
                    // stay identical.
                    freeChartPanel.moveSeriesToTopForTab(sourceTabbedPane.getTitleAt(index));
                    eventViewButton.setEnabled(true);
                    disableEventLine.setEnabled(true);
                    zoomOutButton.setEnabled(true);
                   
                   // Save As depends on stored SOR content, so it is not simply enabled like the
                   // other controls.
                   setSaveAsButtonState (index);
                }
                else {
                     //No tab selected: disable the interactive buttons.
                    eventViewButton.setEnabled(false);
                    disableEventLine.setEnabled(false);
                    zoomOutButton.setEnabled(false);
                    getSaveTraceButton().setEnabled(false);
                }
            }
        };
        tabbedPanel.addChangeListener(changeListener);
        tabbedPanel.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
    }
    

    public ActionListener getEventDialogueOKButtonListener() {
        return new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                
            }
        };
    }


    /**
     * Assemble panels.
     */
    private void assemblePanels() {
        // Assemble button panel.
        buttonsPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        // Controls are added right-aligned in this order: checkbox, Save As, Reset Zoom, View
        // Event, Add Trace. FlowLayout keeps one gap value for the whole row, so the repeated
        // setHgap(10) calls leave every gap at 10 pixels.
        buttonsPanel.add(disableEventLine);
        ((FlowLayout) buttonsPanel.getLayout()).setHgap(10);
        buttonsPanel.add(saveTraceButton);
        ((FlowLayout) buttonsPanel.getLayout()).setHgap(10);
        buttonsPanel.add(zoomOutButton);
        ((FlowLayout) buttonsPanel.getLayout()).setHgap(10);
        buttonsPanel.add(eventViewButton);
        ((FlowLayout) buttonsPanel.getLayout()).setHgap(10);
        buttonsPanel.add(addTraceButton);
        //Initial state of interative buttons
        getSaveTraceButton().setEnabled(false);
        // Until a tab is selected only Add Trace is usable; the change listener turns the others
        // on.
        eventViewButton.setEnabled(false);
        zoomOutButton.setEnabled(false);
        disableEventLine.setEnabled(false);
        
        
        // Assemble main view panel. 
        viewerPanel.setLayout(new GridBagLayout());
        graphAndControlPanel.setLayout(new GridBagLayout());
        
        //Graph panel will take up most of the space
        Dimension tabPrefSize = new Dimension(300, 400);
        // Setting the minimum equal to the preferred 300×400 size stops GridBagLayout from
        // squeezing the tabs below that size when the window shrinks.
        tabbedPanel.setPreferredSize(tabPrefSize);
        tabbedPanel.setMinimumSize(tabPrefSize);
        
        // Graph panel
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.00;
        constraints.weighty = 1.00;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(0, 0, 0, 0);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        // Row 0 has weighty 1 and fill BOTH, so the chart takes all the height not used by the
        // button row.
        graphAndControlPanel.add(graphPanel, constraints);
        
       
        // Button panel
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.00;
        constraints.weighty = 0.00;
        constraints.fill = GridBagConstraints.NONE;
        constraints.insets = new Insets(intBorder, 0, 0, 0);
        constraints.anchor = GridBagConstraints.SOUTHEAST;
        // The button row has weighty 0 and fill NONE, so it keeps its preferred height. The
        // SOUTHEAST anchor keeps it at the lower right, and the top inset of intBorder (5 pixels)
        // separates it from the chart.
        graphAndControlPanel.add(buttonsPanel, constraints);
        
        // Add graph panel.
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 1.00;
        constraints.weighty = 1.00;
        constraints.fill = GridBagConstraints.BOTH;
        // No right inset, because the tab column's left inset already provides the gap between the
        // two columns.
        constraints.insets = new Insets(intBorder, intBorder, intBorder, 0);
        constraints.anchor = GridBagConstraints.NORTHWEST;
        viewerPanel.add(graphAndControlPanel, constraints);

        // Add tabbed panel.
        constraints = new GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.00;
        constraints.weighty = 1.00;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(intBorder, intBorder, intBorder, intBorder);
        constraints.anchor = GridBagConstraints.NORTHEAST;
        viewerPanel.add(tabbedPanel, constraints);
    }
    
    /**
     * Creates and adds a new data panel for the trace.
     * 
     * @param otdrData OTDR data of the trace.
     */
    private void addDataPanel(OtdrData otdrData) {
        // addDataPanel builds a tab for the trace only if no tab already has this title. On a
        // duplicate name nothing at all is added or stored.
        String name = otdrData.getTraceName();
        boolean traceTabExist = false;
        
        // Search for tabs with the same name.
        int count = tabbedPanel.getTabCount();
        
        // Linear scan over every tab title. The flag stays set once any title matches.
        for (int i = 0; i < count; i++)
            if (tabbedPanel.getTitleAt(i).equals(name))
                traceTabExist = true;
        
        if (!traceTabExist) {
            JPanel dataPanel = new JPanel(new BorderLayout());
            JTextPane textPanel = new JTextPane();
            textPanel.setEditable(false);
            String panelText = formatDataPanelText(otdrData);
            
            // The content type is set before the text so setText parses the string as HTML and
            // does not show the tags.
            textPanel.setContentType("text/html");
            textPanel.setText(panelText);
            
            JScrollPane scrollPane = new JScrollPane(textPanel);
            scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            
            dataPanel.add(scrollPane, BorderLayout.CENTER);
            tabbedPanel.add(name, dataPanel);
            // tabbedPanel.add appends, so the new tab is the last index. For example, with 3 tabs
            // before the add, newTabIndex is 3.
            int newTabIndex = tabbedPanel.getTabCount() - 1;
            // The tab header gets the shared right-click adapter, the chart and this panel, and
            // replaces the plain title at newTabIndex.
            CloseableTab tabComponent = new CloseableTab(name, tabbedPanel, freeChartPanel, mouseAd,
                    this);
            // The close box removes this specific OtdrData, whichever tab happens to be selected.
            tabComponent.addCloseBoxListener(new CloseBoxActionListener(otdrData));
            tabbedPanel.setTabComponentAt(newTabIndex, tabComponent);
            // Selecting the new tab fires the change listener, which enables the controls and sets
            // the Save As state for it.
            tabbedPanel.setSelectedIndex(newTabIndex);
            //add the name-otdrData pair to the temporary map
            if (name.endsWith(ASTERIX_TEXT)) {
                otdrDataList.put(name, otdrData);
            }
        }
    }
    
    /**
     * Removes the trace's series from the chart and moves the selection one tab to the left. An
     * otdrDataList entry is dropped under the name with "*" appended.
     */
    private void removeTrace(OtdrData otdrData) {
        String name = otdrData.getTraceName();
        
        // Printed only when the system property designLogging is "true".
        log("Request to close a tab was received: " + otdrData.getTraceName());

        freeChartPanel.removeTrace(otdrData);
        // The selection moves left only when it is past the first tab. At index 0, or with no
        // selection (-1), it is left as it is.
        int selectedIndex = tabbedPanel.getSelectedIndex();
        if (selectedIndex > 0)
            tabbedPanel.setSelectedIndex(selectedIndex - 1);
        // Removing the stored otdrData
        otdrDataList.remove(name + ASTERIX_TEXT);
       
    }
  //inner class for Close Tab button
    private class CloseBoxActionListener implements ActionListener {
        /**
         * Bound when the tab is created, so each close box removes its own trace.
         */
        OtdrData otdrData;
        
        public CloseBoxActionListener(OtdrData otdrData) {
            this.otdrData = otdrData;
        }
        
        public void actionPerformed(ActionEvent e) {
            removeTrace(otdrData);
        }
    }    

    /**
     * Each entry holds exactly one format specifier and matches, by position, the value array
     * built in formatDataPanelText. %d needs an integral value and %f a floating one, or
     * String.format throws IllegalFormatConversionException.
     */
    private static final String[] genParamsFields = {
        "Language code: %s<br>\n",
        "Fiber type: %s<br>\n",
        "Nominal wavelength(nm): %d<br>\n",
        "Originating location: %s<br>\n",
        "Terminating location: %s<br>\n",
        "User offset: %d<br>\n",
        "User offset distance: %d<br>\n",
        "Operator: %s<br>\n",
        "Comment: %s<br>\n"};

    private static final String[] supParamsFields = {
        "Supplier name: %s<br>\n",
        "Optical module id: %s<br>\n",
        "Optical module serial number: %s<br>\n",
        "Software revision: %s<br>\n"};
    
    /**
     * The 22 entries here must match the 22 values built for fixed parameters. The "[0]" lines
     * show only the first pulse width, spacing and point count.
     */
    private static final String[] fixedParamsFields = {
        "Data time stamp: %s<br>\n",
        "Units of distance: %s<br>\n",
        "Actual wavelength(nm): %.1f<br>\n",
        "Acquisition offset: %d<br>\n",
        "Acquisition offset distance: %.1f<br>\n",
        "Total number of pulse widths used: %d<br>\n",
        "Pulse widths used[0](ns): %d<br>\n",
        "Data spacing[0](100 pico-seconds): %d<br>\n",
        "Number of data points for each pulse width[0]: %d<br>\n",
        "Group index: %.5f<br>\n",
        "Backscatter coefficient(dB): %.1f<br>\n",
        "Number of averages: %d<br>\n",
        "Acquisition range(100 pico-seconds): %d<br>\n",
        "Acquisition range distance: %.1f<br>\n",
        "Front panel offset(100 pico-seconds): %d<br>\n",
        "Noise floor level(dB): %.3f<br>\n",
        "Noise floor scale factor: %.3f<br>\n",
        "Power offset first point(dB): %.3f<br>\n",
        "Loss threshold(dB): %.3f<br>\n",
        "Reflectance threshold(dB): %.3f<br>\n",
        "End of fiber threshold(dB): %.3f<br>\n",
        "Trace type: %s<br>\n"};

    /**
     * The key event count uses %s, so it prints whatever type the getter returns. The marker
     * positions arrive already turned into text.
     */
    private static final String[] keyEventBlockFields = {
        "Number of key event: %s<br>\n",
        "End to end loss(dB): %.3f<br>\n",
        "End to end marker positions(100 pico-seconds): %s<br>\n",
        "Optical return loss(dB): %.3f<br>\n",
        "Optical return loss marker positions(100 pico-seconds): %s<br>\n"};

    /**
     * Used once per non-null key event by formatKeyEvent. The event number is bolded to separate
     * consecutive events.
     */
    private static final String[] keyEventFields = {
        "<b>Event number: %d</b><br>\n",
        "Event Distance(meter): %.3f<br>\n",
        "AttenuationCoefficientLeadInFiber(dB): %.3f<br>\n",
        "Event loss(dB): %.3f<br>\n",
        "Event reflectance(dB): %.3f<br>\n",
        "Event code: %s<br>\n",
        "Loss measurement technique: %s<br>\n",
        "Marker locations: %s<br>\n",
        "Comment: %s<br>\n"};

    private static final String[] dataPointFields = {
        "Number of data point: %d<br>\n",
        "Total numberof scale factors used: %d<br>\n"};
    
    /**
     * Formats data panel text.
     * 
     * @param otdrData OTDR data related to the trace.
     * 
     * @return Formatted text of data panel.
     */
    private String formatDataPanelText(OtdrData otdrData) {
        // Initial capacity of 5000 characters; the buffer grows if the text is longer.
        StringBuffer buffer = new StringBuffer(5000);
        buffer.append(START_HTML);
        buffer.append("Trace name: " + otdrData.getTraceName() + "\n");
        
        buffer.append("<h2>General Parameters</h2>\n");
        
        // Getter results are autoboxed into the Object[] so each one can be handed to its
        // String.format pattern.
        GeneralParameters gParams = otdrData.getGeneralParameters();
        Object[] values = {
            gParams.getLanguageCode(),
            gParams.getFiberType(),
            gParams.getNominalWavelength(),
            gParams.getOriginatingLocation(),
            gParams.getTerminatingLocation(),
            gParams.getUserOffset(),
            gParams.getUserOffsetDistance(),
            gParams.getOperator(),
            gParams.getComment()};
        
        formatParameters(buffer, genParamsFields, values);

        
        buffer.append("<h2>Supplier Parameters</h2>\n");
        
        SupplierParameters sParams = otdrData.getSupplierParameters();
        values = new Object[] {
            sParams.getSupplierName(),
            sParams.getOpticalModuleId(),
            sParams.getOpticalModuleSerialNumber(),
            sParams.getSoftwareRevision() };
        
        formatParameters(buffer, supParamsFields, values);

        
        buffer.append("<h2>Fixed Parameters</h2>\n");
        
        FixedParameters fParams = otdrData.getFixedParameters();
        // Indexing [0] needs each of the three arrays to hold at least one element; an empty array
        // throws ArrayIndexOutOfBoundsException.
        values = new Object[] {
            fParams.getDataTimeStamp(),
            fParams.getUnitsOfDistance(),
            fParams.getActualWavelength(),
            fParams.getAcquisitionOffset(),
            fParams.getAcquisitionOffsetDistance(),
            fParams.getTotalNumberOfPulseWidthsUsed(),
            fParams.getPulseWidthsUsed()[0],
            fParams.getDataSpacing()[0],
            fParams.getNumberOfDataPointsForEachPulseWidth()[0],
            fParams.getGroupIndex(),
            fParams.getBackscatterCoefficient(),
            fParams.getNumberOfAverages(),
            fParams.getAcquisitionRange(),
            fParams.getAcquisitionRangeDistance(),
            fParams.getFrontPanelOffset(),
            fParams.getNoiseFloorLevel(),
            fParams.getNoiseFloorScaleFactor(),
            fParams.getPowerOffsetFirstPoint(),
            fParams.getLossThreshold(),
            fParams.getReflectanceThreshold(),
            fParams.getEndOfFiberThreshold(),
            fParams.getTraceType() };
        
        formatParameters(buffer, fixedParamsFields, values);
        
        
        buffer.append("<h2>Key Events</h2>\n");
        
        KeyEventsBlock keyEventBlocks = otdrData.getEventsBlock();
        
        // A trace without an events block gets the section filled from a default-constructed
        // KeyEventsBlock, and no individual events are listed.
        if(keyEventBlocks != null){
        // Arrays.toString turns marker arrays into text such as "[12, 40]" for the %s patterns; a
        // null array becomes "null".
        values = new Object[] {
            keyEventBlocks.getNumberOfKeyEvent(),
            keyEventBlocks.getEndToEndLoss(),
            Arrays.toString(keyEventBlocks.getEndToEndMarkerPositions()),
            keyEventBlocks.getOpticalReturnLoss(),
            Arrays.toString(keyEventBlocks.getOpticalReturnLossMarkerPositions()) };
        
        formatParameters(buffer, keyEventBlockFields, values);

        KeyEvent[] events = keyEventBlocks.getKeyEvents();
        // Each event sits in its own paragraph. A null entry still produces an empty "<p></p>"
        // pair.
        for (KeyEvent event : events) {
            buffer.append("<p>");
            if (event != null)
                formatKeyEvent(buffer, event);
            buffer.append("</p>");
        }
        
        }else{
            
            //if event block is null, default value will show...
            KeyEventsBlock defaultKeyEventBlocks = new KeyEventsBlock();
            // Same five values and patterns as the non-null branch, so the section keeps the same
            // layout.
            values = new Object[] {
                    defaultKeyEventBlocks.getNumberOfKeyEvent(),
                    defaultKeyEventBlocks.getEndToEndLoss(),
                    Arrays.toString(defaultKeyEventBlocks.getEndToEndMarkerPositions()),
                    defaultKeyEventBlocks.getOpticalReturnLoss(),
                    Arrays.toString(defaultKeyEventBlocks.getOpticalReturnLossMarkerPositions()) };
                
                formatParameters(buffer, keyEventBlockFields, values);
                
            }
           
        

        // Closes the document opened by START_HTML.
        buffer.append("</body></html>");
        
        return buffer.toString();
    }
    

    /**
     * Formats parameters.
     * 
     * @param buffer Buffer used to format text.
     * @param paramPatterns Array of parameter patterns.
     * @param paramValues Array of parameter values.
     */
    private static void formatParameters(StringBuffer buffer,
                                         String[] paramPatterns,
                                         Object[] paramValues) {
        // Nothing is written when either array is null or their lengths differ. For example, 9
        // patterns with 8 values drop that whole section without any error.
        if (paramPatterns == null || paramValues == null ||
                paramPatterns.length != paramValues.length)
            return;
        
        // Each pattern gets exactly one value, the one at the same index.
        for (int idx = 0; idx < paramPatterns.length; idx++)
            buffer.append(String.format(paramPatterns[idx], paramValues[idx]));
    }
    
    
    /**
     * Formats a key event.
     * 
     * @param buffer Buffer used to format.
     * @param event key event to be formatted.
     */
    public static void formatKeyEvent(StringBuffer buffer, KeyEvent event) {
        // Nine values in the order of keyEventFields. The marker locations are made into text
        // first, so the %s pattern shows the elements rather than an array reference.
        Object[] values = {
            event.getEventNumber(),
            event.getEventDistance(),
            event.getAttenuationCoefficientLeadInFiber(),
            event.getEventLoss(),
            event.getEventReflectance(),
            event.getEventCode(),
            event.getLossMeasurementTechnique(),
            Arrays.toString(event.getMakerLocations()),
            event.getComment() };
        
        formatParameters(buffer, keyEventFields, values);
    }


    /**
    * Logs message.
    * 
    * @param msg Log message.
    */
   private static void log(String msg) {
       // A missing property gives null, and "true".equals(null) is false, so logging stays off by
       // default.
       if ("true".equals(System.getProperty("designLogging")))
           System.out.println(msg);
   }
   
    /**
    * Saves the name of the trace and its content.
    * 
    * @param in InputStream of the trace (which contains the sor content)
    * @param fileName File name of the trace
     */
    public void addTraceContent (InputStream in, String fileName) {
        //adding the name and content to map list
        sorFileContent.put(fileName, in);
        //setting the save button status to true when a trace has been added to the list
        saveTraceButton.setEnabled(true);        
    }

    public JButton getSaveTraceButton() {
        return saveTraceButton;
    }

    /**
     * Only the field is replaced; the new button is not placed in buttonsPanel. Every later enable
     * or disable through getSaveTraceButton acts on whichever button is stored.
     */
    public void setSaveTraceButton(JButton saveTraceButton) {
        this.saveTraceButton = saveTraceButton;
    }
    
    /**
     * Shared popup handler. The menu is rebuilt on each mouse release and shown only when the
     * event is the platform's popup trigger and at least one tab exists.
     */
    private MouseAdapter mouseAd = new MouseAdapter() {
        public void mouseReleased(MouseEvent e) {
            JPopupMenu pop = getRightClickMenu();
            if (pop != null && e.isPopupTrigger())  
                pop.show(e.getComponent(), e.getX(), e.getY());  
            }  
    };
    private JPopupMenu getRightClickMenu() {
        // No tabs means no menu, so the handler shows nothing.
        if (tabbedPanel.getTabCount() > 0) {
            JPopupMenu otdrRightClickMenu = new JPopupMenu("OTDR");
            ActionListener closeTabListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Close acts on the selected tab, not on the tab that was clicked. The chart
                    // series is removed by the same title.
                    int index = tabbedPanel.getSelectedIndex();
                    if (index >= 0) {
                        String traceName = tabbedPanel.getTitleAt(index);
                        tabbedPanel.remove(index);
                        freeChartPanel.removeTrace(traceName);
                    }
                }
            };
            
            ActionListener closeAllTabListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    int size = tabbedPanel.getTabCount();
                    // Tabs are removed from the last to the first, so the lower indices still to
                    // be visited keep their place. For 3 tabs the order is 2, 1, 0.
                    for (int i = size - 1; i >= 0; i--) {
                        String traceName = tabbedPanel.getTitleAt(i);
                        tabbedPanel.remove(i);
                        freeChartPanel.removeTrace(traceName);
                   }
                }
            };
            
            ActionListener saveAsListener = new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    saveAs();
                }   
            };
            JMenuItem closeMenuItem = addMenuItem("Close",otdrRightClickMenu);
            closeMenuItem.addActionListener(closeTabListener);
            JMenuItem closeAllMenuItem = addMenuItem("Close All", otdrRightClickMenu);
            closeAllMenuItem.addActionListener(closeAllTabListener);
            
            /* Adding a new element on a right click event Save As...
             * Element gets displayed only when the trace's sor content exist
             */
            int ind = tabbedPanel.getSelectedIndex();
            String title = tabbedPanel.getTitleAt(ind);
            if (title != null 
                    && sorFileContent.containsKey(title.replace(ASTERIX_TEXT, ""
                                                               ) + SOR_CAPS_TEXT)) {
                JMenuItem saveAsMenuItem = addMenuItem("Save As", otdrRightClickMenu);
                saveAsMenuItem.addActionListener(saveAsListener);
            }
            return otdrRightClickMenu;
         }
         return null;    
    }
    
    /**
     * Creates the item, appends it to the popup and returns it so the caller can attach a
     * listener.
     */
    private JMenuItem addMenuItem(String name, JPopupMenu popup) {
        JMenuItem item = new JMenuItem(name);
        popup.add(item);
        return item;
    }
    
  
    /**
    * Implements save as functionality
     * Appends the .SOR extension when the user given file name has none
    */
    private void saveAs() {
        //Read the trace from SOR file and save it with the user given file name
         Container parent = graphPanel;
         // As in View Event, the window holding this panel must be a JFrame for the cast.
         JFrame topFrame = (JFrame) SwingUtilities.getWindowAncestor(parent);
         int ind = tabbedPanel.getSelectedIndex();
         String title = tabbedPanel.getTitleAt(ind);
         // This one value is both the name suggested in the chooser and the sorFileContent key.
         // For example, the title "fiber7*" gives "fiber7.SOR".
         String fileName = title.replace(ASTERIX_TEXT, "") + SOR_CAPS_TEXT;
         File f = new File(fileName);
         fileChoser.setSelectedFile(f);
         // Assumes each tab's component is a JPanel, which addDataPanel always creates.
         JPanel selectedPanel = (JPanel) tabbedPanel.getComponentAt(ind);
         selectedPanel.setName(fileName);
         // Accepts directories so the user can move between folders, plus any file whose
         // lower-cased name ends in ".sor".
         FileFilter filter = new FileFilter() {
             //accepts directories and files whose extension is ".sor" in any case
             public boolean accept(File f) { 
                 if (f == null) {
                     return false;
                 }

                 String fName = f.getName();
                 if (fName == null) {
                     return false;
                 }

             boolean isASorFile = 
                     fName.toLowerCase().endsWith(SOR_SMALL_TEXT) 
                     || f.isDirectory();
             return isASorFile;
         }
             public String getDescription() {
                 return OTDR_TEXT;
             }
         };
         // With accept-all removed, the chooser has no filter on the first call, so this filter is
         // installed then. Later calls find a filter already set and keep it.
         fileChoser.setAcceptAllFileFilterUsed(false);
         if (fileChoser.getFileFilter() == null) {
             fileChoser.setFileFilter(filter);
         }
         int returnVal = fileChoser.showSaveDialog(topFrame);
         
         if (JFileChooser.APPROVE_OPTION == returnVal) {
             try {
                 // If no stream is stored under the key, approving the dialogue writes nothing and
                 // changes nothing.
                 InputStream sorFileData = sorFileContent.get(fileName);
                 if (sorFileData != null) {
                     // reset rewinds the stream to its mark so it can be copied from the start. A
                     // stream without mark support throws IOException, which the catch below
                     // reports.
                     sorFileData.reset();
                     // newFileName is the bare name and becomes the new trace name, while
                     // fileExtension is the full path used for writing. Choosing "dir/a" writes
                     // "dir/a.SOR" but renames the trace to "a".
                     String newFileName = fileChoser.getSelectedFile().getName();
                     String fileExtension = fileChoser.getSelectedFile().toString();
                     // Only ".sor" and ".SOR" count as present, so a mixed-case name such as
                     // "a.Sor" becomes "a.Sor.SOR".
                     if (!(fileExtension.endsWith(SOR_SMALL_TEXT) || fileExtension.endsWith(SOR_CAPS_TEXT))) {
                         fileExtension = fileExtension + SOR_CAPS_TEXT;
                     }
                     File f1 = new File(fileExtension);
                     OutputStream out = new FileOutputStream(f1);
                     //File Buffer array
                     byte buf[] = new byte[4 * 1024];
                     int len;
                     while ((len = sorFileData.read(buf)) != -1) {
                         out.write(buf, 0, len);
                     }
                     // After the copy the stream is closed and its map entry removed, so each
                     // stored trace can be saved only once.
                     out.close();
                     sorFileData.close();
                     //Once file content has been saved, the save button and tabs needs to be closed
                     //removing the trace entry from the map list
                     sorFileContent.remove(fileName);
                     //disable the save button
                     getSaveTraceButton().setEnabled(false);
                     //removing the tab with the old file name
                     tabbedPanel.remove(ind);
                     //removing the chart panel with old file name
                     OtdrData otdrData = otdrDataList.get(title);
                     // The trace leaves the chart under its old name, is renamed, then re-added to
                     // the chart and given a new tab. The new name has no "*", so addDataPanel
                     // does not store it in otdrDataList.
                     freeChartPanel.removeTrace(otdrData);
                     //setting the new trace name to the chart data object
                     otdrData.setTraceName(newFileName);
                     //Add new trace name to the freechartpanel object and create a new tab
                     freeChartPanel.addTrace(otdrData);
                     // The new tab is selected, which fires the change listener. No SOR content is
                     // stored under the new name, so Save As stays disabled.
                     addDataPanel(otdrData);
                     otdrDataList.remove(title);
                     //Now add trace on the top
                     freeChartPanel.moveSeriesToTopForTab(newFileName);
                 }
             } catch (Exception e1) {
                 // Any failure, including I/O errors while copying, is only printed. The dialogue
                 // closes without further notice.
                 e1.printStackTrace();
             }
         } else if (returnVal == 1) {
             // 1 is JFileChooser.CANCEL_OPTION. On cancel the remembered selection is cleared,
             // while an ERROR_OPTION result leaves it as it is.
             fileChoser.setSelectedFile(null);
         }
     }
    
    private void center(Window source, Window target) {
        Dimension background = source.getSize();
        Dimension size = target.getSize();
        // Horizontally centred, vertically one third down the spare height. For an 800×600 frame
        // and a 400×300 dialogue: x = 200, y = 100 from the frame's origin.
        int centeredX = (background.width - size.width) / 2;
        int centeredY = (background.height - size.height) / 3;
        // A dialogue larger than the frame gets a negative offset, which is clamped to 0 so it
        // aligns with the frame's top-left corner.
        if (centeredX < 0) {
            centeredX = 0;
        }
        if (centeredY < 0) {
            centeredY = 0;
        }
        Point origin = source.getLocation();
        target.setLocation(origin.x + centeredX, origin.y + centeredY);
    }
    //Enables the save button only when sor content is stored for the trace of the given tab
    public void setSaveAsButtonState (int index) {
        // Uses the same key as the popup menu: "trace1*" becomes "trace1.SOR". A tab renamed by
        // saveAs never matches a key, because its stream has been removed.
        if (sorFileContent.containsKey(tabbedPanel.getTitleAt(index).replace(ASTERIX_TEXT, "") + SOR_CAPS_TEXT)) {
            getSaveTraceButton().setEnabled(true);
        }
        else {
        getSaveTraceButton().setEnabled(false);
        }
    }

}
