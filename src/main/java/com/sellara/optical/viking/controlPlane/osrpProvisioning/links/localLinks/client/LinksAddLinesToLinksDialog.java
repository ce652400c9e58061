/*
 * Lays out a Swing dialog for choosing which OSRP lines a link includes. An upper table of
 * available lines and a lower table of included lines each have their own LinksLinesTableModel and
 * the LINKSLINES1. column definitions, with Add, Add All and Remove buttons between them. The
 * constructor only builds the layout and attaches no listeners. Button behaviour and the available
 * lines therefore come from code that uses the getters. setDialogType sets the title and loads the
 * included lines, and its three-argument form also shows the link's ID and label.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Dialog that moves OSRP lines between the available lines and the lines included in a link.
 */
public class LinksAddLinesToLinksDialog extends JBusyDialog {

    /**
     * Each table has its own model instance, so filling one table never changes the other.
     */
    private final LinksLinesTableModel availLinesTabelModel = new LinksLinesTableModel();
    private final LinksLinesTableModel includedLinesTabelModel = new LinksLinesTableModel();
    /**
     * getViewDefinition runs once per table during field initialization; if it fails, the table is
     * built with a null definition.
     */
    private final SiteManagerTable availLinesTable = new SiteManagerTable(getViewDefinition(), availLinesTabelModel, null);
    private final SiteManagerTable includedLinesTable = new SiteManagerTable(getViewDefinition(), includedLinesTabelModel, null);
    /**
     * The ID and label fields are display-only, because the constructor makes both non-editable.
     */
    private final JTextField idTextField = new JTextField(10);
    private final JTextField labelTextField = new JTextField(20);
    /**
     * The combo starts with the single choice ALL; any other choice has to be added through
     * getSelectFromCombo.
     */
    private final JComboBox selectFromCombo = new JComboBox(new String[] {"ALL"});
    private final JButton addDownButton = new JButton("Add");
    private final JButton addAllDownButton = new JButton("Add All");
    private final JButton removeUpButton = new JButton("Remove");
    private final JButton okButton = new JButton("OK");
    private final JButton applyButton = new JButton("Apply");
    private final JButton cancelButton = new JButton("Cancel");
    private final JButton helpButton = new JButton("Help");

    public LinksAddLinesToLinksDialog(JFrame parent, boolean modal) {
        super(parent, modal);
        idTextField.setEditable(false);
        labelTextField.setEditable(false);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("Link ID:"));
        top.add(idTextField);
        top.add(new JLabel("Label:"));
        top.add(labelTextField);
        top.add(new JLabel("Select from:"));
        top.add(selectFromCombo);
        JPanel movers = new JPanel(new FlowLayout());
        movers.add(addDownButton);
        movers.add(addAllDownButton);
        movers.add(removeUpButton);
        // GridLayout(3, 1) gives the available table, the button row and the included table equal
        // heights, from top to bottom.
        JPanel tables = new JPanel(new GridLayout(3, 1));
        tables.add(new JScrollPane(availLinesTable.getComponent()));
        tables.add(movers);
        tables.add(new JScrollPane(includedLinesTable.getComponent()));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(applyButton);
        buttons.add(cancelButton);
        buttons.add(helpButton);
        // The header row goes north, the tables in the centre and the action buttons south. pack
        // sizes the dialog to these parts, so it must come after every add.
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(tables, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    private static TableViewDefinition getViewDefinition() {
        try {
            // Column layout is built from the controlPlane.osrpProvisioning.general resources,
            // loaded through this class's class loader, with LINKSLINES1. passed to
            // PropertiesTableView.
            return new PropertiesTableView(new ResourceAdapter("controlPlane.osrpProvisioning.general",
                    LinksAddLinesToLinksDialog.class.getClassLoader()), "LINKSLINES1.");
        } catch (Exception e) {
            // Any exception is printed and swallowed, and null is returned, so building the dialog
            // carries on.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Titles the dialog for adding ("ADD") or editing a link and shows the lines the link
     * already includes.
     */
    public void setDialogType(String dialogType, List<LineData> includedLines) {
        // Any type other than ADD, compared ignoring case, gives the edit title.
        setTitle("ADD".equalsIgnoreCase(dialogType) ? "Add Lines to Link" : "Edit Lines of Link");
        // A null list leaves the included table as it was, so earlier rows stay.
        if (includedLines != null) {
            includedLinesTabelModel.populateLinksLinesTable(includedLines);
        }
    }

    public void setDialogType(String dialogType, List<LineData> includedLines, LinksData link) {
        setDialogType(dialogType, includedLines);
        if (link != null) {
            // Shows getOrigLinkId, which falls back to the ID taken from the AID when no original
            // link ID was set.
            idTextField.setText(link.getOrigLinkId());
            // Shows the link's LABEL property, or an empty field if the link does not report one.
            labelTextField.setText(link.getLinkTPLabel());
        }
    }

    /**
     * The getters return the live models and components, so callers change the dialog directly
     * through them.
     */
    public LinksLinesTableModel getAvailLinesTabelModel() {
        return availLinesTabelModel;
    }

    public LinksLinesTableModel getIncludedLinesTabelModel() {
        return includedLinesTabelModel;
    }

    public SiteManagerTable getAvailLinesTable() {
        return availLinesTable;
    }

    public SiteManagerTable getIncludedLinesTable() {
        return includedLinesTable;
    }

    public JTextField getIdTextField() {
        return idTextField;
    }

    public JTextField getLabelTextField() {
        return labelTextField;
    }

    public JComboBox getSelectFromCombo() {
        return selectFromCombo;
    }

    public JButton getAddDownButton() {
        return addDownButton;
    }

    public JButton getAddAllDownButton() {
        return addAllDownButton;
    }

    public JButton getRemoveUpButton() {
        return removeUpButton;
    }

    public JButton getOkButton() {
        return okButton;
    }

    public JButton getApplyButton() {
        return applyButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    public JButton getHelpButton() {
        return helpButton;
    }
}
