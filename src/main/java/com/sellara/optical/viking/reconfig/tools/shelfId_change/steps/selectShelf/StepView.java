/*
 * A Swing step panel in a shelf ID change wizard where the user picks a source shelf from a combo
 * box and a new shelf ID from a list of 0–254, then saves the choice. The constructor builds a
 * StepModel that is given this view; the model supplies the source shelves, holds the saved source
 * shelf and destination ID, and handles the save click. Components exist only after initializeStep
 * has run initComponents, so refreshScreen and validateScreen need that call first. Saving is
 * allowed only while the shared ReconfigToolCommon holds no source shelf and a non-empty source is
 * selected.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.selectShelf;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.Utils;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * View for selecting the source shelf and the new shelf ID.
 */

public class StepView extends JPanel implements ReconfigInterface {

    private static final long serialVersionUID = 1L;

    private ReconfigController reconfigController = null;
    private StepModel stepModel = null;
    private JScrollPane instrScrollPane;
    private JEditorPane instrTextPane;
    private JButton saveButton;
    private JComboBox sourceComboBox;
    private JLabel sourceLabel;
    private JScrollPane toShelfIdScrollPane;
    private JList toShelfIdSelectionList;
    private JLabel toShelfIdLabel;

    /**
     * Changing a combo selection fires a DESELECTED event followed by a SELECTED event, so
     * validation runs once per change.
     */
    ItemListener shelfSelectionListener = new ItemListener() {
        @SuppressWarnings("synthetic-access")
        @Override
        public void itemStateChanged(final ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                validateScreen();
            }
        }
    };

    /**
     * Constructor for the StepView class.
     * 
     * @param controller
     *            The ReconfigController.
     */

    public StepView(final ReconfigController controller) {
        this.reconfigController = controller;
        // The model receives this view so it can read the widgets and call back into it.
        this.stepModel = new StepModel(controller, this);
    }

    /**
     * Initializes the Components on the panel.
     * 
     */
    private void initComponents() {
        // removeAll keeps a repeated initialization from adding components twice. The lazily built
        // button, label, instructions and combo box are reused, but the To Shelf ID list, its
        // scroll pane and its label are rebuilt every time.
        removeAll();
        setPreferredSize(new Dimension(600, 400));

        getSaveButton();

        getSourceLabel();
        getInstrScrollPane();
        getSourceComboBox();

        toShelfIdScrollPane = new JScrollPane();
        toShelfIdSelectionList = new JList();
        toShelfIdLabel = new JLabel();

        toShelfIdLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        toShelfIdLabel.setText("To Shelf ID:");

        toShelfIdSelectionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        toShelfIdSelectionList.setToolTipText("Select To Shelf ID from List");

        // Holds 255 entries, "0" through "254", so each row index equals the ID it shows.
        // refreshScreen relies on this when it selects a saved ID by index.
        String[] shelfIds = new String[255];
        for (int i = 0; i < 255; i++) {
            shelfIds[i] = Integer.toString(i);
        }

        // DefaultComboBoxModel also implements ListModel, so the JList can use it directly.
        final DefaultComboBoxModel shelfIdModel = new DefaultComboBoxModel(shelfIds);

        toShelfIdSelectionList.setModel(shelfIdModel);
        toShelfIdScrollPane.setViewportView(toShelfIdSelectionList);

        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The instructions sit on their own full-width row. The row below it holds the source
        // label, combo box, To Shelf ID label and list, spaced with fixed gaps of 77 and 137.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(77, 77, 77)
                                .addComponent(sourceLabel, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(sourceComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(137, 137, 137)
                                .addComponent(toShelfIdLabel, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(toShelfIdScrollPane, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE).addGap(0, 224, Short.MAX_VALUE))
                        .addGroup(layout.createSequentialGroup().addContainerGap().addComponent(instrScrollPane)))
                .addContainerGap()));
        // From top to bottom: the instructions at 106 pixels high, a 63-pixel gap, then the source
        // controls aligned with the list, which is 76 pixels high.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap()
                        .addComponent(instrScrollPane, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE).addGap(63, 63, 63)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE, false).addComponent(sourceComboBox).addComponent(sourceLabel))
                                .addComponent(toShelfIdScrollPane, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE).addComponent(toShelfIdLabel)).addContainerGap(111, Short.MAX_VALUE)));
    }

    @Override
    public void refreshScreen() {
        // Reloads the combo box from the model so that newly available shelves appear.
        sourceComboBox.setModel(new DefaultComboBoxModel(stepModel.getSourceShelves()));

        // With nothing saved, the list is scrolled to the top and cleared. Otherwise both widgets
        // show the saved choice again.
        if (stepModel.getSourceShelf() == null) {
            final JViewport jv = toShelfIdScrollPane.getViewport();
            jv.setViewPosition(new Point(0, 0));
            toShelfIdSelectionList.clearSelection();
        } else {
            sourceComboBox.setSelectedItem(stepModel.getSourceShelf().getTidShelfIdStr());
            // The destination ID string becomes the row index; for example, "17" selects row 17,
            // which displays "17".
            toShelfIdSelectionList.setSelectedIndex(Integer.parseInt(stepModel.getDestinationShelfId()));
        }

        final Date date = Calendar.getInstance().getTime();
        // Stamps the controller's refresh panel with the current time.
        reconfigController.getRefreshPanel().setDate(date);
        validateScreen();
    }

    @Override
    public void refreshButtons() {
        // The save button is handed to the controller, which places it among the step's buttons.
        reconfigController.addButton(saveButton);
    }

    /**
     * Initialize the step.
     */
    @Override
    public void initializeStep(final ReconfigController aReconfigContainer) {
        initComponents();
        // On the first initialization, getSourceComboBox has already loaded this model. On later
        // initializations, the reused combo box needs the current shelves loaded again.
        sourceComboBox.setModel(new DefaultComboBoxModel(stepModel.getSourceShelves()));
        validateScreen();
    }

    @Override
    public void closeDialogs() {
    }

    @Override
    public void validateScreen() {

        // The controller's common object must be a ReconfigToolCommon or this cast fails.
        final ReconfigToolCommon toolCommon = (ReconfigToolCommon) reconfigController.getReconfigCommon();

        String toolTipText = null;

        // Once a source shelf has been saved, the button stays disabled no matter what the combo
        // box shows.
        if (toolCommon.getSourceShelf() != null) {
            toolTipText = "Source shelf already saved";
        }

        if (toolTipText != null) {
            saveButton.setEnabled(false);
            saveButton.setToolTipText(toolTipText);
        } else {
            // An empty-string selection counts as having no source chosen.
            if (sourceComboBox == null || sourceComboBox.getSelectedItem().equals("")) {
                toolTipText = "Source shelf unavailable or not selected";
                saveButton.setEnabled(false);
                saveButton.setToolTipText(toolTipText);
            } else {
                saveButton.setEnabled(true);
                saveButton.setToolTipText(null);
            }

        }
    }

    private JButton getSaveButton() {
        if (saveButton == null) {
            // The label is also passed to the click log, so the log and the button text match.
            final String label = "Save shelf";
            saveButton = new JButton();
            saveButton.setText("Save shelf");
            saveButton.addActionListener(new java.awt.event.ActionListener() {
                @SuppressWarnings("synthetic-access")
                @Override
                public void actionPerformed(final java.awt.event.ActionEvent evt) {
                    // Logs the click, then leaves the save itself to the model.
                    reconfigController.logButtonClickedMsg(label);
                    stepModel.processSaveButton();
                }
            });
        }
        return saveButton;

    }

    private JLabel getSourceLabel() {
        if (sourceLabel == null) {
            sourceLabel = new JLabel();
            sourceLabel.setFont(new Font("Tahoma", 0, 12));
            sourceLabel.setText("Source:");
            sourceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return sourceLabel;

    }

    /**
     * Because the combo box is created only once, the selection listener is attached only once.
     */
    JComboBox getSourceComboBox() {
        if (sourceComboBox == null) {
            sourceComboBox = new JComboBox();
            sourceComboBox.addItemListener(shelfSelectionListener);
            sourceComboBox.setModel(new DefaultComboBoxModel(stepModel.getSourceShelves()));
        }
        return sourceComboBox;
    }

    /**
     * Setup the instruction pane
     * 
     * @return the scroll pane that contains the instructions.
     */
    private JScrollPane getInstrScrollPane() {
        if (instrScrollPane == null) {
            instrScrollPane = new JScrollPane();
            instrScrollPane.setBorder(null);
            // The instruction text pane is also built lazily, the first time the scroll pane is
            // created.
            if (instrTextPane == null) {
                // The instructions are built as an HTML bullet list with no top or bottom margin.
                final StringBuffer tempStringBuffer = new StringBuffer();
                tempStringBuffer.append("<ul style=\"margin-top:0.0pt; margin-bottom:0.0pt\">").append("<li>").append("Site Manager must be logged into shelf to be selected.").append("</li>").append("<li>")
                .append("Select a shelf from the Source drop-down list.").append("</li>").append("<li>")
                .append("Select a new Shelf ID to apply from the To ShelfID list.").append("</li>").append("<li>")
                .append("Click on the 'Save shelf' button to save your selection.").append("</li>").append("<li>")
                .append("Once you leave this screen you will not be allowed to resave the shelf ")
                .append("unless you relaunch the tool and restart the procedure from step 1.").append("</li>").append("</ul>");
                instrTextPane = Utils.getInstructionPane(tempStringBuffer.toString());
                instrTextPane.setText(tempStringBuffer.toString());

            }
            instrScrollPane.setViewportView(instrTextPane);
        }
        return instrScrollPane;
    }

    /**
     * Returns null until initializeStep has run, and after each re-initialization it returns the
     * newly built list.
     */
    JList getToShelfIdSelectionList() {
        return toShelfIdSelectionList;
    }

}
