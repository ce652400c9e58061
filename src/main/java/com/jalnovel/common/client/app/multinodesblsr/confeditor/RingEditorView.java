package com.jalnovel.common.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.client.app.multinodesblsr.shared.FourFiberLinkedNodesTableModel;
import com.jalnovel.common.client.app.multinodesblsr.shared.LinkedNodesTableModel;
import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.client.app.multinodesblsr.shared.RingNameValidatingDocument;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.SelectableLabel;
import com.jalnovel.common.widgets.table.BasicTable;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;

/**
 * The view class for the ring editor panel, used together with RingEditorController, which supplies the actions behind its
 * buttons.
 * <p>
 * The view places a tool bar above an editor panel. The editor panel holds, from top to bottom:
 * <ul>
 * <li>the configuration name, ring name and ring type fields,</li>
 * <li>the viewpoint combo, the node table and the order warning,</li>
 * <li>the Save and Apply buttons.</li>
 * </ul>
 */
public class RingEditorView extends JPanel implements MultiNodesBLSRResource {
    private static final long serialVersionUID = 1;

    private static final boolean TIP_ON_EMPTY_TABLE = true;

    /**
     * Size of the tool bar buttons.
     */
    private static final Dimension iconButtonSize = new Dimension(28, 28);

    /**
     * Controlling application controller.
     */
    private RingEditorController controller;

    /**
     * Primary panel, content pane of this RingEditorView, holds the tool bar above the editor panel.
     */
    private JPanel borderLayoutPanel;

    /**
     * Panel holding the naming fields panel, node table panel, and button bar panel.
     */
    private JPanel editorPanel;

    /**
     * Sub-panel of the editor panel listing the configuration name, ring name and ring type in a GridBagLayout.
     */
    private JPanel namesPanel;

    /**
     * Sub-panel of the editor panel containing the viewpoint panel, the node table and the order warning panel.
     */
    private JPanel tablePanel;

    /**
     * Sub-panel of the editor panel holding the Save and Apply buttons.
     */
    private JPanel buttonsPanel;

    /**
     * The tool bar.
     */
    private JToolBar toolBar;

    // View Point Panel sub-components ...

    /**
     * Sub-panel of the table panel holding the Viewpoint label and combo.
     */
    private JPanel viewpointPanel;

    /** Viewpoint label. */
    private JLabel viewpointLabel;

    /** Viewpoint combo-box. */
    private JComboBox viewpointCombo;

    /**
     * The table.
     */
    private BasicTable table;

    // ORDER WARNING PANEL ...

    private static final String DUMMY_PANEL = "dummy";

    private static final String ORDER_WARNING_PANEL = "order_warning";

    private JPanel orderWarningPanel;

    private JLabel orderWarningLabel;

    // NAME FIELDS ...
    private JLabel configurationNameLabel;

    private SelectableLabel configurationNameField;

    private JLabel ringNameLabel;

    private JMarginTextField ringNameField;

    private JLabel ringTypeLabel;

    private JComboBox ringTypeComboBox;

    // button bar
    private JButton saveButton;

    private JButton applyButton;

    private JButton tbLoadNeDataButton;

    private JButton tbLoadConfButton;

    private JButton tbImportConfButton;

    private JButton tbDeleteButton;

    private JButton tbSaveConfButton;

    private JButton tbExportConfButton;

    private JButton tbInsertButton;

    private JButton tbEditButton;

    private JButton tbClearButton;

    private static final String MAX_VIEWPOINT_STR = "5 - WWWWWWWWWWWWWWWWWWWW";

    /**
     * Package-private constructor, sets a reference to this RingEditorView's controller then builds the view.
     *
     * @param theController
     *        controlling RingEditorController
     */
    RingEditorView(RingEditorController theController) {
        // The controller is stored before initialize() because building the buttons calls back
        // into the controller for their actions; reversing these two lines would make every button
        // getter fail on a null controller.
        controller = theController;
        // initialize() builds the whole component tree eagerly, so every lazy getter below has
        // already run once by the time the constructor returns.
        initialize();
    }

    // <<<<<<<<<<<<<<<<<<<<<<<<<<<< Selection & Listener Support >>>>>>>>>>>>>>>>>>>>>>>>>>>>

    /**
     * Adds a selection listener to the table.
     *
     * @param selectionListener
     *        selection listener
     */
    void registerSelectionListener(ListSelectionListener selectionListener) {
        getTable().getSelectionModel().addListSelectionListener(selectionListener);
    }

    /**
     * Removes the <code>selectionListener</code> from the list of table selection listeners.
     *
     * @param selectionListener
     *        selection listener
     */
    void deregisterSelectionListener(ListSelectionListener selectionListener) {
        getTable().getSelectionModel().removeListSelectionListener(selectionListener);
    }

    /**
     * Registers the <code>mouseListener</code> passed in with the table.
     *
     * @param mouseListener
     *        mouse listener
     */
    void registerMouseListener(MouseListener mouseListener) {
        getTable().addMouseListener(mouseListener);
    }

    /**
     * Removes the <code>mouseListener</code> from the list of table listeners.
     *
     * @param mouseListener
     *        mouse listener
     */
    void deregisterMouseListener(MouseListener mouseListener) {
        getTable().removeMouseListener(mouseListener);
    }

    /**
     * Adds the <code>listener</code> to the list of table mouse motion listeners.
     */
    void registerMouseMotionListener(MouseMotionListener listener) {
        getTable().addMouseMotionListener(listener);
    }

    /**
     * Removes the <code>listener</code> from the list of table mouse motion listeners.
     *
     * @param listener
     *        mouse motion listener
     */
    void deregisterMouseMotionListener(MouseMotionListener listener) {
        getTable().removeMouseMotionListener(listener);
    }

    // <<<<<<<<<<<<<<<<<<<<<<<<<<<< Fields Support >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

    /**
     * Registers the <code>selectionListener</code> passed in with the ring type combo box.
     *
     * @param selectionListener
     *        action listener for ring type comb box
     */
    void registerRingTypeComboListener(ActionListener selectionListener) {
        getRingTypeComboBox().addActionListener(selectionListener);
    }

    /**
     * Removes the <code>selectionListener</code> from the list of ring type combo box listener(s).
     *
     * @param selectionListener
     *        action listener for ring type comb box
     */
    void deregisterRingTypeComboListener(ActionListener selectionListener) {
        getRingTypeComboBox().removeActionListener(selectionListener);
    }

    /**
     * Registers the <code>selectionListener</code> passed in with the viewpoint combo.
     */
    void registerViewpointComboListener(ActionListener selectionListener) {
        getViewpointCombo().addActionListener(selectionListener);
    }

    /**
     * De-registers the viewpoint selection listener registered via <code>registerViewpointComboListener()</code>.
     *
     * @param selectionListener
     *        action listener for viewpoint combo box
     */
    void deregisterViewpointComboListener(ActionListener selectionListener) {
        getViewpointCombo().removeActionListener(selectionListener);
    }

    /**
     * Returns the text of the ring name field.
     *
     * @return ring name field String text
     */
    String getRingNameFieldText() {
        return getRingNameField().getText();
    }

    /**
     * Replaces the text in the ring name field with the <code>text</code> argument.
     *
     * @param text
     *        new text
     */
    void setRingNameFieldText(String text) {
        getRingNameField().setText(text);
    }

    /**
     * Adds the <code>DocumentListener</code> to the ring name field.
     */
    void setRingNameDocumentListener(DocumentListener listener) {
        getRingNameField().getDocument().addDocumentListener(listener);
    }

    // <<<<<<<<<<<<<<<<<<<<<<<<<<< Table Manipulation >>>>>>>>>>>>>>>>>>>>>>>>>>>>

    /**
     * Sets the underlying TableModel of the table with the <code>tableModel</code> argument; null is ignored.
     *
     * @param tableModel
     *        underlying TableModel
     */
    void setTableModel(LinkedNodesTableModel tableModel) {
        if (tableModel != null) {
            table.setModel(tableModel);
        }
    }

    /**
     * Identical functionality to setTableModel(LinkedNodesTableModel), except it accepts a FourFiberLinkedNodesTableModel
     *
     * @param tableModel
     *        underlying TableModel
     */
    void setTableModel(FourFiberLinkedNodesTableModel tableModel) {
        if (tableModel != null) {
            table.setModel(tableModel);
        }
    }

    // <<<<<<<<<<<<<<<<<<<<<<<<< View Initialization Helpers >>>>>>>>>>>>>>>>>>>>>>>>>>>>

    /**
     * Completes initialization of this view by adding the BorderLayout panel as its single component.
     */
    private void initialize() {
        // The view itself holds one cell that fills all available space, with a 4 pixel margin on
        // every side around the border layout panel.
        setLayout(new GridBagLayout());
        GridBagConstraints tabbedPaneConstraints = new GridBagConstraints();
        tabbedPaneConstraints.gridx = 0;
        tabbedPaneConstraints.gridy = 0;
        tabbedPaneConstraints.fill = GridBagConstraints.BOTH;
        tabbedPaneConstraints.anchor = GridBagConstraints.NORTHWEST;
        tabbedPaneConstraints.weighty = 1.0;
        tabbedPaneConstraints.weightx = 1.0;
        tabbedPaneConstraints.insets = new Insets(4, 4, 4, 4);
        add(getBorderLayoutPanel(), tabbedPaneConstraints);
    }

    /** Nothing to clean up. */
    void cleanup() {
    }

    /**
     * This class's primary panel, content pane of this RingEditorView, holds the tool bar above the editor panel.
     *
     * @return primary pane
     */
    private JPanel getBorderLayoutPanel() {
        // Lazy creation: the panel is built on the first call and the same instance is returned
        // afterwards, so adding it to a parent more than once would move it rather than copy it.
        if (borderLayoutPanel == null) {
            borderLayoutPanel = new JPanel(new BorderLayout());
            // The tool bar sits in the north slot and the editor panel in the center slot, so only
            // the editor panel grows when the view is resized.
            borderLayoutPanel.add(getToolBar(), BorderLayout.NORTH);
            borderLayoutPanel.add(getEditorPanel(), BorderLayout.CENTER);
        }
        return borderLayoutPanel;
    }

    // <<<<<<<<<<<<<<<<<<<<<<<<<< Editor Panel: Edit Panels >>>>>>>>>>>>>>>>>>>>>>>>>>>>>

    /**
     * Panel holding the naming fields panel, node table panel, and button bar panel.
     *
     * @return editor panel
     */
    private JPanel getEditorPanel() {
        // The three rows stack in grid column 0. Only the table row (gridy 1) has a nonzero
        // weighty, so any extra vertical space goes to the table, while the names and buttons rows
        // keep their preferred heights.
        if (editorPanel == null) {
            editorPanel = new JPanel(new GridBagLayout());

            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0.0;
            constraints.weightx = 1.0;
            // The 20 pixel top and 14 pixel bottom insets separate the name fields from the border
            // and from the table below.
            constraints.insets = new Insets(20, 4, 14, 4);
            editorPanel.add(getNamesPanel(), constraints);

            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 1.0;
            constraints.weightx = 1.0;
            // No vertical inset here; the surrounding rows supply the spacing above and below the
            // table.
            constraints.insets = new Insets(0, 4, 0, 4);
            editorPanel.add(getTablePanel(), constraints);

            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 2;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0.0;
            constraints.weightx = 1.0;
            // Equal 12 pixel top and bottom insets keep the Save and Apply buttons clear of the
            // table and of the border.
            constraints.insets = new Insets(12, 4, 12, 4);
            editorPanel.add(getButtonsPanel(), constraints);

            // The etched outer border is drawn first, and the 3 pixel empty inner border keeps the
            // content from touching it.
            CompoundBorder border = new CompoundBorder(BorderFactory.createEtchedBorder(),
                    BorderFactory.createEmptyBorder(3, 3, 3, 3));

            editorPanel.setBorder(border);
        }
        return editorPanel;
    }

    // <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<< Name Fields Panel >>>>>>>>>>>>>>>>>>>>>>>>>>>>>

    /**
     * Sub-panel of the editor panel listing the configuration name, ring name and ring type in a GridBagLayout.
     *
     * @return name panel
     */
    private JPanel getNamesPanel() {
        // The name rows form a two-column grid. Labels sit in column 0, right-aligned with no
        // horizontal weight; fields sit in column 1 and take all extra width, so the fields line
        // up at a common left edge.
        if (namesPanel == null) {
            namesPanel = new JPanel(new GridBagLayout());

            // Name-1: Configuration Name ...
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.weighty = 1.0;
            constraints.weightx = 0.0;
            constraints.insets = new Insets(0, 0, 0, 0);
            namesPanel.add(getConfigurationNameLabel(), constraints);

            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 1.0;
            constraints.weightx = 1.0;
            constraints.insets = new Insets(0, 4, 0, 0);
            namesPanel.add(getConfigurationNameField(), constraints);

            // Name-2: Ring Name ...
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.weighty = 1.0;
            constraints.weightx = 0.0;
            // Rows after the first get a 4 pixel top inset to space them apart; the first row gets
            // none because the editor panel's insets already provide the gap.
            constraints.insets = new Insets(4, 0, 0, 0);
            namesPanel.add(getRingNameLabel(), constraints);

            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 1;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 1.0;
            constraints.weightx = 1.0;
            constraints.insets = new Insets(4, 4, 0, 0);
            namesPanel.add(getRingNameField(), constraints);

            // Name-3: Ring Type ...
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 2;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.weighty = 1.0;
            constraints.weightx = 0.0;
            constraints.insets = new Insets(4, 0, 0, 0);
            namesPanel.add(getRingTypeLabel(), constraints);

            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 2;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 1.0;
            constraints.weightx = 1.0;
            constraints.insets = new Insets(4, 4, 0, 0);
            namesPanel.add(getRingTypeComboBox(), constraints);
        }
        return namesPanel;
    }

    /**
     * Returns the configuration name label.
     *
     * @return configuration name label
     */
    private JLabel getConfigurationNameLabel() {
        if (configurationNameLabel == null) {
            configurationNameLabel = new JLabel(bundle.getStringSafely("LABEL.CONF_NAME"));
        }
        return configurationNameLabel;
    }

    /**
     * Returns the configuration name field.
     *
     * @return configuration name field
     */
    SelectableLabel getConfigurationNameField() {
        if (configurationNameField == null) {
            configurationNameField = new SelectableLabel();
        }
        return configurationNameField;
    }

    /**
     * Returns the ring name label.
     *
     * @return ring name label
     */
    private JLabel getRingNameLabel() {
        if (ringNameLabel == null) {
            ringNameLabel = new JLabel(bundle.getStringSafely("LABEL.RING_NAME"));
        }
        return ringNameLabel;
    }

    /**
     * Returns the ring name field.
     *
     * @return ring name field
     */
    private JTextField getRingNameField() {
        if (ringNameField == null) {
            ringNameField = new JMarginTextField();
            // The validating document is installed before any text is set, so every later setText
            // and every user edit passes through its checks. Document listeners must be added
            // after this line, which setRingNameDocumentListener does by asking for the current
            // document.
            ringNameField.setDocument(new RingNameValidatingDocument());
            // 40 columns sets the field's preferred width; the horizontal fill can still widen it.
            ringNameField.setColumns(40);
        }
        return ringNameField;
    }

    /**
     * Returns the ring type label.
     *
     * @return ring type label
     */
    private JLabel getRingTypeLabel() {
        if (ringTypeLabel == null) {
            ringTypeLabel = new JLabel(bundle.getStringSafely("LABEL.RING_TYPE"));
        }
        return ringTypeLabel;
    }

    /**
     * Returns the ring type combo box.
     *
     * @return ring type combo box
     */
    @SuppressWarnings("unchecked")
    JComboBox getRingTypeComboBox() {
        if (ringTypeComboBox == null) {
            // The combo is seeded with the two display strings and starts on the two-fiber entry,
            // so getSelectedRingType has a selection to read right after construction.
            ringTypeComboBox = new JComboBox<>();
            ringTypeComboBox.setName("ringTypeComboBox");
            // The items are the display constants, not the VAL_ constants; setSelectedRingType
            // must be passed one of these display strings for the selection to change.
            ringTypeComboBox.setModel(new DefaultComboBoxModel<>(new String[] { DIS_2FBLSR, DIS_4FBLSR }));
            ringTypeComboBox.setSelectedItem(DIS_2FBLSR);
        }
        return ringTypeComboBox;
    }

    /**
     * Returns the selected ring type.
     *
     * @return VAL_4FBLSR if the four fiber entry is selected, VAL_2FBLSR otherwise
     * @see MultiNodesBLSRResource#VAL_2FBLSR
     * @see MultiNodesBLSRResource#VAL_4FBLSR
     */
    public String getSelectedRingType() {
        // Maps the displayed selection back to its value constant. Any item other than the
        // four-fiber display string yields VAL_2FBLSR.
        return getRingTypeComboBox().getSelectedItem().toString() == DIS_4FBLSR ? VAL_4FBLSR : VAL_2FBLSR;
    }

    /**
     * Selects the <code>rType</code> argument in the ring type combo box. This expects one of the displayed ring types,
     * MultiNodesBLSRResource.DIS_2FBLSR or MultiNodesBLSRResource.DIS_4FBLSR.
     *
     * @see MultiNodesBLSRResource#DIS_2FBLSR
     * @see MultiNodesBLSRResource#DIS_4FBLSR
     */
    public void setSelectedRingType(String rType) {
        // An argument that matches neither combo item leaves the current selection as it is, which
        // is how JComboBox handles unknown items with a non-editable model.
        getRingTypeComboBox().setSelectedItem(rType);
    }

    // <<<<<<<<<<<<<<<<<<<<<<<<<<<< Table Panel >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

    /**
     * Repaints the table panel.
     */
    void repaintTable() {
        // Only the table panel is repainted; no layout pass is triggered.
        getTablePanel().repaint();
    }

    /**
     * Sub-panel of the editor panel containing the viewpoint panel, the node table and the order warning panel.
     *
     * @return table panel
     */
    private JPanel getTablePanel() {
        if (tablePanel == null) {
            tablePanel = new JPanel(new GridBagLayout());

            // sub-tablePanel 1) View Point panel ...
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.weighty = 0.0;
            constraints.weightx = 1.0;
            constraints.insets = new Insets(0, 0, 0, 0);
            // The table panel has three rows: the viewpoint strip, the scrolling table, and the
            // warning strip. Only the table row has weighty, so it absorbs all extra height.
            tablePanel.add(getViewpointPanel(), constraints);

            // sub-tablePanel 2) the table ...
            table = getTable();
            // With auto resize off, columns keep their own widths and a horizontal scroll bar
            // appears when they exceed the viewport, instead of being squeezed to fit.
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

            JScrollPane tableScrollPane = new JScrollPane();
            tableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            tableScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            tableScrollPane.setAutoscrolls(true);

            MyViewPort myPort = new MyViewPort();
            // The custom viewport has to be installed before setViewportView; a viewport set
            // afterwards would replace the one holding the table.
            tableScrollPane.setViewport(myPort);
            tableScrollPane.setViewportView(table);
            // The viewport background is matched to the table so the area below the last row looks
            // like part of the table and not a gray gap.
            tableScrollPane.getViewport().setBackground(getTable().getBackground());

            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.weighty = 1.0;
            constraints.weightx = 1.0;
            constraints.insets = new Insets(4, 0, 0, 0);
            tablePanel.add(tableScrollPane, constraints);

            // sub-tablePanel 3) order warning panel ...
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 2;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.weighty = 0.0;
            constraints.weightx = 1.0;
            constraints.insets = new Insets(4, 0, 0, 0);
            tablePanel.add(getOrderWarningPanel(), constraints);
        }
        return tablePanel;
    }

    /**
     * Builds the warning label lazily. Its text comes from the resource bundle, and the label is
     * only ever shown through the card layout.
     */
    private JLabel getOrderWarningLabel() {
        if (orderWarningLabel == null) {
            orderWarningLabel = new JLabel(bundle.getStringSafely("LABEL.ORDER_WARNING"));
        }
        return orderWarningLabel;
    }

    /**
     * Returns the card panel that shows either an empty panel or the order warning label.
     *
     * @return order warning panel
     */
    private JPanel getOrderWarningPanel() {
        // Card order matters: the first card added, the empty panel, is the one shown at first, so
        // the warning stays hidden until setVisibleOrderWarningLabel(true) is called. Because the
        // card layout sizes itself to the largest card, the strip keeps the label's height even
        // while it is hidden, and the table does not jump when the warning appears.
        if (orderWarningPanel == null) {
            orderWarningPanel = new JPanel(new CardLayout());
            orderWarningPanel.add(new JPanel(), DUMMY_PANEL);
            orderWarningPanel.add(getOrderWarningLabel(), ORDER_WARNING_PANEL);
        }
        return orderWarningPanel;
    }

    /**
     * Sets the order warning label visible or invisible.
     *
     * @param flag
     *        state of the order warning label.
     */
    void setVisibleOrderWarningLabel(boolean flag) {
        // Switches cards rather than changing visibility so the layout height stays fixed in both
        // states.
        if (flag) {
            ((CardLayout) getOrderWarningPanel().getLayout()).show(getOrderWarningPanel(), ORDER_WARNING_PANEL);
        } else {
            ((CardLayout) getOrderWarningPanel().getLayout()).show(getOrderWarningPanel(), DUMMY_PANEL);
        }
    }

    /**
     * Returns the table.
     *
     * @return the table
     */
    public BasicTable getTable() {
        // Created on first use by any caller, including the listener registration methods, so
        // listeners can be attached before or after the panel is built and always reach the same
        // table.
        if (table == null) {
            table = new BasicTable();
            // The component name comes from the localized title, so it changes with the locale.
            table.setName(bundle.getStringSafely("TITLE.RING_EDIT"));
            // Multiple interval selection allows disjoint rows to be selected together, and
            // selection listeners must be ready to handle more than one selected row.
            table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        }
        return table;
    }

    // View Point Panel sub-components ...

    private JPanel getViewpointPanel() {
        // Same label and field pattern as the names panel. The combo gets all the horizontal
        // weight but uses no fill, so it keeps its fixed width and stays left-aligned.
        if (viewpointPanel == null) {
            viewpointPanel = new JPanel(new GridBagLayout());

            // Sub-sub-panel 1: Viewpoint label...
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.weighty = 1.0;
            constraints.weightx = 0.0;
            constraints.insets = new Insets(0, 0, 0, 0);
            viewpointPanel.add(getViewpointLabel(), constraints);

            // Sub-sub-panel 2: Viewpoint combo...
            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 1.0;
            constraints.weightx = 1.0;
            constraints.insets = new Insets(0, 4, 0, 0);
            viewpointPanel.add(getViewpointCombo(), constraints);
        }
        return viewpointPanel;
    }

    private JLabel getViewpointLabel() {
        if (viewpointLabel == null) {
            viewpointLabel = new JLabel(bundle.getStringSafely("LABEL.VIEWPOINT"));
        }
        return viewpointLabel;
    }

    private JComboBox getViewpointCombo() {
        if (viewpointCombo == null) {
            viewpointCombo = new JComboBox<>();
            // wide enough for the longest expected viewpoint text plus the arrow button
            int max_width = 30 + viewpointCombo.getFontMetrics(viewpointCombo.getFont()).stringWidth(MAX_VIEWPOINT_STR);
            Dimension dim = new Dimension(max_width, 21);
            viewpointCombo.setPreferredSize(dim);
            // The minimum size is set as well as the preferred size, so a tight layout does not
            // shrink the combo below the sample width.
            viewpointCombo.setMinimumSize(dim);
            viewpointCombo.setToolTipText(bundle.getStringSafely("TOOL_TIP.VIEWPOINT_COMBO"));
        }
        return viewpointCombo;
    }

    /**
     * Returns null when the combo is empty, for example after setViewpointList was given a null or
     * empty list.
     */
    Viewpoint getSelectedViewpoint() {
        return (Viewpoint) getViewpointCombo().getSelectedItem();
    }

    /**
     * Rebuilds the combo from the list. The old selection is captured before removeAllItems,
     * because removing the items clears it.
     */
    @SuppressWarnings("unchecked")
    void setViewpointList(List<Viewpoint> viewpoints) {
        @SuppressWarnings("rawtypes")
        JComboBox combo = getViewpointCombo();
        Object oldSelection = combo.getSelectedItem();
        // removeAllItems and addItem both fire action events, so registered viewpoint listeners
        // run during a rebuild and may see an empty or changing selection.
        combo.removeAllItems();

        // A null or empty list leaves the combo empty with no selection.
        if (viewpoints == null || viewpoints.size() == 0) {
            return;
        }

        // The list is sorted in place using Viewpoint's natural ordering, so the caller's list is
        // reordered as a side effect. An unmodifiable list would throw here.
        Collections.sort(viewpoints);
        for (Viewpoint vp : viewpoints) {
            combo.addItem(vp);
        }
        // keep the previous selection if it is still in the list
        if (oldSelection instanceof Viewpoint) {
            Viewpoint oldView = (Viewpoint) oldSelection;
            int count = viewpoints.size();
            // The loop bound uses the list size, which equals the combo's item count because the
            // combo was emptied and then filled from this same list.
            for (int idx = 0; idx < count; idx++) {
                Object obj = combo.getItemAt(idx);
                if (obj != null && (oldView.toString().equals(obj.toString()))) {
                    combo.setSelectedIndex(idx);
                    break;
                }
            }
        }
    }

    // <<<<<<<<<<<<<<<<<<<<<<<<<< Buttons at Bottom >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

    /**
     * Sub-panel of the editor panel containing the Save and Apply buttons.
     *
     * @return bottom button bar panel
     */
    private JPanel getButtonsPanel() {
        if (buttonsPanel == null) {
            buttonsPanel = new JPanel(new GridBagLayout());

            // 1. Save button ...
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.weighty = 1.0;
            constraints.weightx = 0.5;
            constraints.insets = new Insets(0, 0, 0, 0);
            buttonsPanel.add(getSaveButton(), constraints);

            // 2. Apply button ...
            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 1.0;
            constraints.weightx = 0.5;
            constraints.insets = new Insets(0, 4, 0, 0);
            buttonsPanel.add(getApplyButton(), constraints);

            // Give both buttons matching dimensions ...
            JButton[] buttons = { saveButton, applyButton };
            // Both buttons are given the same width so they look identical whatever the lengths of
            // their localized labels.
            WidgetUtilities.matchBothWidth(buttons, 50, 21);
        }
        return buttonsPanel;
    }

    /**
     * Returns the Save button.
     *
     * @return Save button
     */
    JButton getSaveButton() {
        if (saveButton == null) {
            // The bottom Save button shares its action with the tool bar Save button, so enabling
            // or disabling that action affects both buttons.
            AbstractAction action = controller.getSaveConfigurationAction();
            saveButton = new JButton(action);
            // The icon and mnemonic from the shared action are cleared so this button shows only
            // text; the tool bar copy keeps the icon.
            saveButton.setIcon(null);
            saveButton.setMnemonic('\0');
        }
        return saveButton;
    }

    /**
     * Returns the Apply button.
     *
     * @return Apply button
     */
    JButton getApplyButton() {
        if (applyButton == null) {
            AbstractAction action = controller.getApplyAction();
            applyButton = new JButton(action);

            // default icons and text ...
        }
        return applyButton;
    }

    // <<<<<<<<<<<<<<<<<<<<<<<<<< Tool Bar >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

    /**
     * Returns the Tool-bar.
     *
     * @return Tool-bar
     */
    private JToolBar getToolBar() {
        if (toolBar == null) {
            // The bundle string becomes the tool bar title, which is shown when the tool bar is
            // floated.
            toolBar = new JToolBar(bundle.getStringSafely("TITLE.TOOL_BAR"));

            // The button order here sets the on-screen order: data and configuration loading,
            // clear, save and export, then the node edits.
            toolBar.add(getTbLoadNeDataButton());
            toolBar.add(getTbLoadConfigurationButton());
            toolBar.add(getTbImportConfigurationButton());
            toolBar.addSeparator();
            toolBar.add(getTbClearButton());
            toolBar.addSeparator();
            toolBar.add(getTbSaveConfigurationButton());
            toolBar.add(getTbExportConfigurationButton());
            toolBar.addSeparator();

            toolBar.add(getTbInsertNodeButton());
            toolBar.add(getTbEditNodeButton());
            toolBar.add(getTbDeleteNodeButton());
            toolBar.addSeparator();

            // Rollover makes the buttons show their borders only when the mouse is over them.
            toolBar.setRollover(true);
        }
        return toolBar;
    }

    /**
     * Returns the load NE-data button.
     *
     * @return load NE-data button
     */
    JButton getTbLoadNeDataButton() {
        if (tbLoadNeDataButton == null) {
            AbstractAction action = controller.getLoadNeDataAction();
            tbLoadNeDataButton = createButton(action);
        }
        return tbLoadNeDataButton;
    }

    /**
     * Returns the tool-bar's <b>Load ... </b>button.
     *
     * @return tool-bar's <b>Load ... </b>button
     * @see com.jalnovel.common.client.app.multinodesblsr.confeditor.RingEditorController#getLoadConfigurationAction()
     */
    JButton getTbLoadConfigurationButton() {
        if (tbLoadConfButton == null) {
            AbstractAction action = controller.getLoadConfigurationAction();
            tbLoadConfButton = createButton(action);
        }
        return tbLoadConfButton;
    }

    /**
     * Returns the tool-bar's <b>Save </b> button.
     *
     * @return tool-bar's <b>Save ... </b>button
     * @see com.jalnovel.common.client.app.multinodesblsr.confeditor.RingEditorController#getSaveConfigurationAction()
     */
    JButton getTbSaveConfigurationButton() {
        if (tbSaveConfButton == null) {
            AbstractAction action = controller.getSaveConfigurationAction();
            tbSaveConfButton = createButton(action);
        }
        return tbSaveConfButton;
    }

    /**
     * Returns the tool-bar's <b>Import ...</b> button.
     *
     * @return tool-bar's <b>Import ...</b> button
     * @see com.jalnovel.common.client.app.multinodesblsr.confeditor.RingEditorController#getImportConfigurationAction()
     */
    JButton getTbImportConfigurationButton() {
        if (tbImportConfButton == null) {
            AbstractAction action = controller.getImportConfigurationAction();
            tbImportConfButton = createButton(action);
        }
        return tbImportConfButton;
    }

    /**
     * Returns the tool-bar's <b>Export ... </b> button.
     *
     * @return tool-bar's <b>Export ...</b> button
     * @see com.jalnovel.common.client.app.multinodesblsr.confeditor.RingEditorController#getExportConfigurationAction()
     */
    JButton getTbExportConfigurationButton() {
        if (tbExportConfButton == null) {
            AbstractAction action = controller.getExportConfigurationAction();
            tbExportConfButton = createButton(action);
        }
        return tbExportConfButton;
    }

    /**
     * Returns the tool-bar's <b>Clear</b> button.
     *
     * @return tool-bar's <b>Clear</b> button
     * @see com.jalnovel.common.client.app.multinodesblsr.confeditor.RingEditorController#getClearAction()
     */
    JButton getTbClearButton() {
        if (tbClearButton == null) {
            AbstractAction action = controller.getClearAction();
            tbClearButton = createButton(action);
        }
        return tbClearButton;
    }

    /**
     * Returns the tool-bar <b>Delete Node</b> button.
     *
     * @return tool-bar <b>Delete Node</b> button
     * @see com.jalnovel.common.client.app.multinodesblsr.confeditor.RingEditorController#getDeleteNodeAction()
     */
    JButton getTbDeleteNodeButton() {
        if (tbDeleteButton == null) {
            AbstractAction action = controller.getDeleteNodeAction();
            tbDeleteButton = createButton(action);
        }
        return tbDeleteButton;
    }

    /**
     * Returns the tool-bar <b>Edit Node</b> button.
     *
     * @return tool-bar <b>Edit Node</b> button
     * @see com.jalnovel.common.client.app.multinodesblsr.confeditor.RingEditorController#getEditNodeAction()
     */
    JButton getTbEditNodeButton() {
        if (tbEditButton == null) {
            AbstractAction action = controller.getEditNodeAction();
            tbEditButton = createButton(action);
        }
        return tbEditButton;
    }

    /**
     * Returns the tool-bar's <b>Insert Node</b> button.
     *
     * @return tool-bar's <b>Insert Node</b> button
     * @see com.jalnovel.common.client.app.multinodesblsr.confeditor.RingEditorController#getInsertNodeAction()
     */
    JButton getTbInsertNodeButton() {
        if (tbInsertButton == null) {
            AbstractAction action = controller.getInsertNodeAction();
            tbInsertButton = createButton(action);
        }
        return tbInsertButton;
    }

    /**
     * Creates an icon-only tool bar button; a "?" is shown when the action has no icon.
     */
    private JButton createButton(AbstractAction action) {
        // Creates the button from the action, so its enabled state, tooltip and icon follow the
        // action, and every tool bar button ends up the same fixed square size.
        JButton button = new JButton(action);
        if (button.getIcon() != null) {
            // Blanking the text leaves an icon-only button. The "?" keeps a button with no icon
            // visible and clickable.
            button.setText("");
        } else {
            button.setText("?");
        }
        // The mnemonic is cleared so tool bar buttons do not take keyboard shortcuts away from
        // other controls.
        button.setMnemonic('\0');
        // 28 by 28 is applied as both the minimum and the preferred size, so the tool bar cannot
        // shrink the buttons.
        button.setMinimumSize(iconButtonSize);
        button.setPreferredSize(iconButtonSize);
        return button;
    }

}
