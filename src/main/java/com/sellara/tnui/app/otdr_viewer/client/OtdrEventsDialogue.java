/*
 * A modal, non-resizable Swing dialog that lists trace events from an OtdrEventDialogueModel. The
 * model constructor calls initialize(model), which first runs initialize() to build the whole
 * component tree. It then fills four header fields and loads one table row per event into the same
 * model the table shows. Every component is created lazily by its getter and kept in a field, so
 * later calls return the same instance. Help registration goes through a class looked up by name
 * at run time, and failures there are printed, not thrown, so the dialog still opens.
 */
package com.sellara.tnui.app.otdr_viewer.client;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class OtdrEventsDialogue extends javax.swing.JDialog {
    /**
     * Each component field stays null until its getter first runs, then holds the one instance the
     * layout uses.
     */
    private JLabel fileNameLabel = null;
    private JLabel traceTypeLabel = null;
    private JPanel traceDetailPanel = null;
    private JPanel buttonPanel = null;
    private JButton okButton = null;
    private JTextField fileNameField = null;
    private JTextField traceTypeField = null;
    private WindowAdapter windowAdapter = null;
    private JScrollPane eventDetailScrollPane1 = null;
    private JTable eventDetailTable = null;
    private JPanel eventDialogContentPane = null;
    private JLabel traceDateLabel = null;
    private JLabel traceTimeLabel = null;
    private JTextField traceDateField = null;
    private JTextField traceTimeField = null;


    /**
     * Help page reference id for this screen.
     */
    public static final String OTDR_EVENT_DIALOG_HELP_REFERENCE_ID = "sm.ome.r1010.otdrgraph.eventdialog";

    /**
     * Used by main; without a model, the header fields and table stay empty, the OK button gets no
     * listener and the focus adapter is not attached.
     */
    public OtdrEventsDialogue() {
        super();
        initialize();
    }

    /**
     * @param aFrame
     * @param model
     */
    public OtdrEventsDialogue(Frame aFrame, OtdrEventDialogueModel model) {
        // The third argument makes the dialog modal; the blank title is replaced inside
        // initialize(model).
        super(aFrame, "", true); //$NON-NLS-1$
        initialize(model);
        // The listener is attached after initialize(model), so the windowOpened handler finds the
        // OK button already built.
        this.addWindowListener(getWindowAdapter());
    }

    private void initialize() {
        this.setName("OTDREventDialog"); //$NON-NLS-1$
        // Closing by the window's close box only hides the dialog, while the OK button disposes
        // it.
        this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        this.setTitle("OTDR Events"); //$NON-NLS-1$
        this.setModal(true);
        this.setSize(740, 350);
        this.setResizable(false);
        // Building the content pane here creates every child through its getter, including
        // okButton, which initialize(model) later uses directly.
        this.setContentPane(getEventDialogContentPane());
        try {
            // Any reflective failure, such as the help class being absent at run time, is printed
            // and ignored, so construction goes on.
            showHelp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the help id for this dialog through the help system, which is
     * looked up reflectively.
     */
    private void showHelp() throws ClassNotFoundException,
            NoSuchMethodException, SecurityException,
            IllegalAccessException, IllegalArgumentException,
            InvocationTargetException {
        Class helpClass = null;
        // Class.forName throws ClassNotFoundException when the help class is not on the class
        // path; initialize() catches it.
        helpClass = Class.forName("com.jalnovel.tnui.help.HelpSystem");
        Class[] argTypes = new Class[2];
        argTypes[0] = Component.class;
        argTypes[1] = String.class;
        // The lookup needs an exact (Component, String) signature, matched by getDeclaredMethod on
        // that class only, not on its superclasses.
        Method setHelpIDForAll = helpClass.getDeclaredMethod(
                "setHelpIDForAll", argTypes);
        // The null receiver means setHelpIDForAll must be static; the dialog itself is passed as
        // the component and the constant as the help id.
        setHelpIDForAll.invoke(null, this, OTDR_EVENT_DIALOG_HELP_REFERENCE_ID);
    }

    private void initialize(OtdrEventDialogueModel model) {
        // Must run first, since it creates the fields and table filled below and the okButton used
        // at the end.
        initialize();
        setTitle("Event Detail");
        // FILE_NAME_KEY and TRACE_TYPE_KEY are read as fields of the model, while date and time
        // come from its getters.
        getFileNameField().setText(model.FILE_NAME_KEY);
        // Moves the caret to the start so a long file name shows its beginning rather than its
        // end.
        getFileNameField().setCaretPosition(0);
        getTraceTypeField().setText(model.TRACE_TYPE_KEY);
        getTraceDateField().setText(model.getTraceDate());
        getTraceTimeField().setText(model.getTraceTime());
        // Empties the model before the loop, so the table holds exactly one row per entry in
        // getEventData().
        model.setRowCount(0);
        getEventDetailTable().setModel(model);
        // Assumes the model has at least six columns; with fewer, getColumn(5) throws. Index 5 is
        // the sixth column, which receives getRelativeDistance below.
        getEventDetailTable().getColumnModel().getColumn(5).setPreferredWidth(90);
        for (OtdrEventsModel data : model.getEventData()) {
            // The six values go in by position, so their order here fixes which column each lands
            // in: 0 number, 1 distance, 2 reflectance, 3 type, 4 dB value, 5 relative distance.
            Vector<String> v = new Vector<String>();
            v.addElement(data.getEventNumber());
            v.addElement(data.getDistance());
            v.addElement(data.getReflectence());
            v.addElement(data.getEventType());
            v.addElement(data.getdBValue());
            v.addElement(data.getRelativeDistance());
            model.addRow(v);
        }
        model.fireRowData();
        // okButton is referenced as a field, not through getOkButton, which works only because
        // initialize() already created it. The listener disposes the dialog, which ends the modal
        // wait of setVisible(true).
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                OtdrEventsDialogue.this.dispose();
            }
        });
    }

    /**
     * @return JTextField
     */
    protected JTextField getTraceTypeField() {
        // Same lazy pattern as every getter below: build once inside try, report any Throwable
        // through handleException, then return the field, which stays null if the constructor
        // itself threw.
        if (traceTypeField == null) {
            try {
                traceTypeField = new JTextField();
                traceTypeField.setName("TraceTypeTextField"); //$NON-NLS-1$
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return traceTypeField;
    }

    /**
     * @return JTextField
     */
    protected JTextField getFileNameField() {
        if (fileNameField == null) {
            try {
                fileNameField = new JTextField();
                fileNameField.setName("FileNameTextField"); //$NON-NLS-1$
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return fileNameField;
    }

    /**
     * @return JLabel
     */
    private JLabel getFileNameLabel() {
        if (fileNameLabel == null) {
            try {
                fileNameLabel = new JLabel();
                fileNameLabel.setName("FileNameLabel"); //$NON-NLS-1$
                fileNameLabel.setText("File Name:");
                fileNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return fileNameLabel;
    }

    /**
     * @return JLabel
     */
    private JLabel getTraceTypeLabel() {
        if (traceTypeLabel == null) {
            try {
                traceTypeLabel = new JLabel();
                traceTypeLabel.setName("TraceTypeLabel"); //$NON-NLS-1$
                traceTypeLabel.setText("Trace Type:");
                traceTypeLabel.setHorizontalAlignment(SwingConstants.LEFT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return traceTypeLabel;
    }

    /**
     * @return JLabel
     */
    private JLabel getTraceDateLabel() {
        if (traceDateLabel == null) {
            try {
                traceDateLabel = new JLabel();
                traceDateLabel.setName("traceDateLabel"); //$NON-NLS-1$
                traceDateLabel.setText("Trace Date:");
                // The date label is right-aligned, unlike the other three labels, which are
                // left-aligned.
                traceDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return traceDateLabel;
    }

    /**
     * @return JLabel
     */
    private JLabel getTraceTimeLabel() {
        if (traceTimeLabel == null) {
            try {
                traceTimeLabel = new JLabel();
                traceTimeLabel.setName("traceTimeLabel"); //$NON-NLS-1$
                traceTimeLabel.setText("Trace Time:");
                traceTimeLabel.setHorizontalAlignment(SwingConstants.LEFT);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return traceTimeLabel;
    }

    /**
     * @return JTextField
     */
    protected JTextField getTraceDateField() {
        if (traceDateField == null) {
            try {
                traceDateField = new JTextField();
                traceDateField.setName("TraceDateTextField"); //$NON-NLS-1$
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return traceDateField;
    }

    /**
     * @return JTextField
     */
    protected JTextField getTraceTimeField() {
        if (traceTimeField == null) {
            try {
                traceTimeField = new JTextField();
                traceTimeField.setName("TraceTimeTextField"); //$NON-NLS-1$
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return traceTimeField;
    }

    /**
     * @param exception
     */
    private void handleException(java.lang.Throwable exception) {

        // Prints to standard output and returns, so a failed build of one component does not stop
        // the rest of the dialog from being assembled.
        System.out
                .println("--------- UNCAUGHT EXCEPTION ---------");
        exception.printStackTrace(System.out);
    }

    /**
     * @return JButton
     */
    public JButton getOkButton() {
        if (okButton == null) {
            try {
                okButton = new JButton();
                okButton.setName("OkButton"); //$NON-NLS-1$
                okButton.setText("OK"); //$NON-NLS-1$
                // Min, preferred and max are all 75 by 21, so the button keeps that size whatever
                // the layout offers.
                okButton.setMaximumSize(new java.awt.Dimension(75, 21));
                okButton.setPreferredSize(new java.awt.Dimension(75, 21));
                okButton.setMinimumSize(new java.awt.Dimension(75, 21));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return okButton;
    }

    /**
     * @return WindowAdapter
     */
    private WindowAdapter getWindowAdapter() {
        // Created once so that repeated calls never add a second adapter.
        if (windowAdapter == null) {
            windowAdapter = new WindowAdapter() {
                public void windowOpened(WindowEvent event) {
                    // Requested on windowOpened because focus can only move to a component that is
                    // shown, so keyboard focus starts on OK instead of a text field.
                    getOkButton().requestFocus();
                }
            };
        }
        return windowAdapter;
    }

    /**
     * @return JTable
     */
    public JTable getEventDetailTable() {
        if (eventDetailTable == null) {
            try {
                eventDetailTable = new JTable();
                eventDetailTable.setName("Event Detail Table"); //$NON-NLS-1$
                eventDetailTable.setShowHorizontalLines(true);
                eventDetailTable.setShowVerticalLines(true);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return eventDetailTable;
    }

    /**
     * @return JScrollPane
     */
    private JScrollPane getEventDetailScrollPane1() {
        if (eventDetailScrollPane1 == null) {
            try {
                eventDetailScrollPane1 = new JScrollPane();
                eventDetailScrollPane1.setName("JScrollPane1"); //$NON-NLS-1$
                // The self-calls are safe because the field was assigned two lines up; if they
                // came before that assignment, the getter would recurse without end.
                getEventDetailScrollPane1().setViewportView(
                        getEventDetailTable());
                // Puts the table header in the column-header area so it stays visible while rows
                // scroll.
                getEventDetailScrollPane1().setColumnHeaderView(
                        getEventDetailTable().getTableHeader());
                getEventDetailScrollPane1().getViewport().setBackingStoreEnabled(
                        true);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return eventDetailScrollPane1;
    }

    /**
     * @return JPanel
     */
    private JPanel getEventDialogContentPane() {
        // The three constraint objects are allocated on every call but used only the first time,
        // while the pane is still null.
        java.awt.GridBagConstraints constraintsJPanel1 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsJScrollPane1 = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsJPanel3 = new java.awt.GridBagConstraints();
        if (eventDialogContentPane == null) {
            try {
                eventDialogContentPane = new JPanel();
                eventDialogContentPane.setName("EventDialogContentPane"); //$NON-NLS-1$
                eventDialogContentPane.setLayout(new GridBagLayout());
                constraintsJPanel1.gridx = 0;
                constraintsJPanel1.gridy = 0;
                constraintsJPanel1.gridwidth = 1;
                constraintsJPanel1.gridheight = 1;
                // Row 0 holds the trace header panel; it has no weight, so it keeps its preferred
                // height.
                constraintsJPanel1.fill = GridBagConstraints.BOTH;
                constraintsJPanel1.anchor = GridBagConstraints.WEST;
                eventDialogContentPane.add(getTraceDetailPanel(),
                        constraintsJPanel1);
                constraintsJScrollPane1.gridx = 0;
                constraintsJScrollPane1.gridy = 1;
                constraintsJScrollPane1.gridwidth = 1;
                constraintsJScrollPane1.gridheight = 1;
                constraintsJScrollPane1.fill = GridBagConstraints.BOTH;
                // Weight 1.0 both ways makes the table's scroll pane take all spare space in the
                // 740 by 350 dialog.
                constraintsJScrollPane1.weightx = 1.0;
                constraintsJScrollPane1.weighty = 1.0;
                constraintsJScrollPane1.insets = new java.awt.Insets(4, 15, 0,
                        15);
                // Calling the getter inside its own build returns the field assigned above, the
                // same as using eventDialogContentPane directly.
                getEventDialogContentPane().add(getEventDetailScrollPane1(),
                        constraintsJScrollPane1);
                constraintsJPanel3.gridx = 0;
                // Row 2 is left empty; GridBagLayout gives an empty row no height, so the button
                // panel sits just below the table with its 12-pixel top inset.
                constraintsJPanel3.gridy = 3;
                constraintsJPanel3.gridwidth = 1;
                constraintsJPanel3.gridheight = 1;
                constraintsJPanel3.anchor = GridBagConstraints.CENTER;
                constraintsJPanel3.insets = new java.awt.Insets(12, 15, 6, 15);
                getEventDialogContentPane().add(getButtonPanel(),
                        constraintsJPanel3);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return eventDialogContentPane;
    }

    /**
     * @return JPanel
     */
    private JPanel getTraceDetailPanel() {
        if (traceDetailPanel == null) {
            try {
                traceDetailPanel = new JPanel();
                traceDetailPanel.setName("JPanel1"); //$NON-NLS-1$
                // Lays out a 2 by 4 grid: labels in columns 0 and 2, text fields in columns 1 and
                // 3, with file name and date on row 0 and trace type and time on row 1.
                traceDetailPanel.setLayout(new GridBagLayout());
                java.awt.GridBagConstraints constraintsivjFacLabel = new java.awt.GridBagConstraints();
                constraintsivjFacLabel.gridx = 0;
                constraintsivjFacLabel.gridy = 0;
                constraintsivjFacLabel.ipadx = 3;
                constraintsivjFacLabel.ipady = 7;
                constraintsivjFacLabel.insets = new java.awt.Insets(12, 30, 1,
                        0);
                traceDetailPanel.add(getFileNameLabel(),
                        constraintsivjFacLabel);
                java.awt.GridBagConstraints constraintsJFacTextField = new java.awt.GridBagConstraints();
                constraintsJFacTextField.gridx = 1;
                constraintsJFacTextField.gridy = 0;
                constraintsJFacTextField.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsJFacTextField.weightx = 1.0;
                constraintsJFacTextField.anchor = GridBagConstraints.WEST;
                // ipadx widens the field's minimum width by 156 pixels beyond its default size,
                // and weightx 1.0 lets the fields share any extra width.
                constraintsJFacTextField.ipadx = 156;
                constraintsJFacTextField.ipady = 1;
                constraintsJFacTextField.insets = new java.awt.Insets(12, 1, 1,
                        20);
                traceDetailPanel.add(getFileNameField(),
                        constraintsJFacTextField);
                java.awt.GridBagConstraints constraintsivjTraceDateLabel = new java.awt.GridBagConstraints();
                constraintsivjTraceDateLabel.gridx = 2;
                constraintsivjTraceDateLabel.gridy = 0;
                constraintsivjTraceDateLabel.ipadx = 3;
                constraintsivjTraceDateLabel.ipady = 7;
                constraintsivjTraceDateLabel.insets = new java.awt.Insets(12,
                        30, 1, 0);
                traceDetailPanel.add(getTraceDateLabel(),
                        constraintsivjTraceDateLabel);

                java.awt.GridBagConstraints constraintsJTraceDateField = new java.awt.GridBagConstraints();
                constraintsJTraceDateField.gridx = 3;
                constraintsJTraceDateField.gridy = 0;
                constraintsJTraceDateField.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsJTraceDateField.weightx = 1.0;
                constraintsJTraceDateField.anchor = GridBagConstraints.WEST;
                // The date field gets 200 pixels of internal padding, against 156 for the other
                // three fields, so it is the widest field.
                constraintsJTraceDateField.ipadx = 200;
                constraintsJTraceDateField.ipady = 1;
                constraintsJTraceDateField.insets = new java.awt.Insets(12, 1,
                        1, 20);
                traceDetailPanel.add(getTraceDateField(),
                        constraintsJTraceDateField);
                java.awt.GridBagConstraints constraintTraceTypeTypeLabel = new java.awt.GridBagConstraints();
                constraintTraceTypeTypeLabel.gridx = 0;
                constraintTraceTypeTypeLabel.gridy = 1;
                constraintTraceTypeTypeLabel.ipadx = 3;
                constraintTraceTypeTypeLabel.ipady = 7;
                constraintTraceTypeTypeLabel.insets = new java.awt.Insets(12,
                        30, 1, 0);
                traceDetailPanel.add(getTraceTypeLabel(),
                        constraintTraceTypeTypeLabel);
                java.awt.GridBagConstraints constraintsTraceTypeTypeTextField = new java.awt.GridBagConstraints();
                constraintsTraceTypeTypeTextField.gridx = 1;
                constraintsTraceTypeTypeTextField.gridy = 1;
                constraintsTraceTypeTypeTextField.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsTraceTypeTypeTextField.anchor = GridBagConstraints.WEST;
                constraintsTraceTypeTypeTextField.weightx = 1.0;
                constraintsTraceTypeTypeTextField.ipadx = 156;
                constraintsTraceTypeTypeTextField.ipady = 1;
                constraintsTraceTypeTypeTextField.insets = new java.awt.Insets(
                        12, 1, 1, 20);
                // Uses the getter rather than the field; this returns the panel being built
                // because traceDetailPanel was assigned at the top of the try.
                getTraceDetailPanel().add(getTraceTypeField(),
                        constraintsTraceTypeTypeTextField);
                java.awt.GridBagConstraints constraintsivjTraceTimeLabel = new java.awt.GridBagConstraints();
                constraintsivjTraceTimeLabel.gridx = 2;
                constraintsivjTraceTimeLabel.gridy = 1;
                constraintsivjTraceTimeLabel.ipadx = 3;
                constraintsivjTraceTimeLabel.ipady = 7;
                constraintsivjTraceTimeLabel.insets = new java.awt.Insets(12,
                        30, 1, 0);
                traceDetailPanel.add(getTraceTimeLabel(),
                        constraintsivjTraceTimeLabel);
                java.awt.GridBagConstraints constraintsJTraceTimeField = new java.awt.GridBagConstraints();
                constraintsJTraceTimeField.gridx = 3;
                constraintsJTraceTimeField.gridy = 1;
                constraintsJTraceTimeField.fill = java.awt.GridBagConstraints.HORIZONTAL;
                constraintsJTraceTimeField.weightx = 1.0;
                constraintsJTraceTimeField.anchor = GridBagConstraints.WEST;
                constraintsJTraceTimeField.ipadx = 156;
                constraintsJTraceTimeField.ipady = 1;
                constraintsJTraceTimeField.insets = new java.awt.Insets(12, 1,
                        1, 20);
                traceDetailPanel.add(getTraceTimeField(),
                        constraintsJTraceTimeField);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return traceDetailPanel;
    }

    /**
     * @return JPanel
     */
    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            try {
                buttonPanel = new JPanel();
                buttonPanel.setName("JPanel3"); //$NON-NLS-1$
                buttonPanel.setLayout(getJPanel3FlowLayout());
                // The button's name is passed as the constraint object.
                getButtonPanel().add(getOkButton(), getOkButton().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return buttonPanel;
    }

    /**
     * @return java.awt.FlowLayout
     */
    private java.awt.FlowLayout getJPanel3FlowLayout() {
        // Builds a new FlowLayout on every call; only getButtonPanel calls it, and only once.
        java.awt.FlowLayout ivjJPanel3FlowLayout = null;
        try {
            ivjJPanel3FlowLayout = new java.awt.FlowLayout();
            // 4-pixel gaps on both axes around the single OK button.
            ivjJPanel3FlowLayout.setVgap(4);
            ivjJPanel3FlowLayout.setHgap(4);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        return ivjJPanel3FlowLayout;
    }

    /**
     * @param args
     */
    public static void main(String[] args) {
        try {
            // Uses the no-argument constructor, so the dialog opens with empty fields, an empty
            // table and an inert OK button.
            OtdrEventsDialogue aFacilityHistoryDialg = new OtdrEventsDialogue();
            aFacilityHistoryDialg.setModal(true);
            try {
                // Tries to attach a window-closing helper found by name at run time; any failure
                // is swallowed without output so the dialog still shows.
                Class aCloserClass = Class
                        .forName("com.ibm.uvm.abt.edit.WindowCloser");
                Class[] parmTypes = { Window.class};
                Object[] parms = { aFacilityHistoryDialg};
                Constructor aCtor = aCloserClass.getConstructor(parmTypes);
                aCtor.newInstance(parms);
            } catch (Throwable e) {
            }
            // The dialog is modal, so this call blocks until the dialog is hidden or disposed.
            aFacilityHistoryDialg.setVisible(true);
        } catch (java.lang.Throwable exception) {
            // The message names the superclass, not this class.
            System.err.println("Exception occurred in main() of "
                    + "javax.swing.JDialog");
            exception.printStackTrace(System.out);
        }
    }
}
