/*
 * Lays out the TACACS page on a two-column GridBagLayout: labels in column 0, read-only text
 * fields in column 1, one row each. Below those are the attribute edit button, the gateway choice,
 * the server table across both columns, and the server edit button. The view holds no behaviour of
 * its own. A controller attaches listeners through the add*Listener methods and fills or reads the
 * widgets through the getters.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.view;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.CSAResourceAdapter;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.controller.TACACSController;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.model.TACACSServerTableModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionListener;

/**
 * The TACACS+ page: the client attributes of the shelf (read only, with an edit button) and the
 * table of servers (with an edit button and the choice to show their counters).
 */
public class TACACSView extends JPanel implements CSAResourceAdapter {

    private static final long serialVersionUID = 1L;

    /**
     * Each field comes from field(), so the user cannot type in it; the text is set in code
     * through the getters.
     */
    private final JTextField clientStatus = field();
    private final JTextField accountingStatus = field();
    private final JTextField authorizationStatus = field();
    /**
     * Five UPC fields. Entry i gets the label key TACACS_ATTR_UPC(i+1)_LABEL, and the getters UPC1
     * to UPC5 return indexes 0 to 4.
     */
    private final JTextField[] upcPrivilege = { field(), field(), field(), field(), field() };
    private final JTextField proxy = field();
    private final JTextField clientIP = field();
    private final JButton attrEditButton = new JButton(CSAResourceBundle.getStringSafely("CSA_EDIT_ATTR_TACACS"));
    /**
     * Index 0 holds the text for key N and index 1 the text for key Y; listeners added through
     * addTacacsGatewayExtraInfoComboBoxListener hear each change of choice.
     */
    private final JComboBox gatewayExtraInfo = new JComboBox(new String[] { CSAResourceBundle.getStringSafely("N"),
            CSAResourceBundle.getStringSafely("Y") });
    private final BasicTable serverTable = new BasicTable(new TACACSServerTableModel());
    private final JButton serverEditButton = new JButton(CSAResourceBundle.getStringSafely("CSA_EDIT_PROXY_SERVERS"));

    public TACACSView(TACACSController controller) {
        super(new GridBagLayout());
        // addRow returns the next free row. Traced through: status 0, accounting 1, authorization
        // 2, UPC fields 3 to 7, proxy 8, client IP 9, attribute button 10, gateway 11, table 12
        // and server button 13.
        int row = 0;
        row = addRow(row, "TACACS_ATTR_STATUS_LABEL", clientStatus);
        row = addRow(row, "TACACS_SERVER_ACCOUNTING_LABEL", accountingStatus);
        row = addRow(row, "TACACS_ATTR_AUTHORIZATION_LABEL", authorizationStatus);
        for (int i = 0; i < upcPrivilege.length; i++) {
            row = addRow(row, "TACACS_ATTR_UPC" + (i + 1) + "_LABEL", upcPrivilege[i]);
        }
        row = addRow(row, "TACACS_ATTR_PROXY_LABEL", proxy);
        row = addRow(row, "TACACS_ATTR_CLIENT_IP_LABEL", clientIP);
        add(attrEditButton, constraints(1, row++, GridBagConstraints.EAST));
        row = addRow(row, "EDIT_PROXY_STATUS_LABEL", gatewayExtraInfo);
        // Only this cell has weights, so the table takes all extra space when the panel grows and
        // the other rows keep their preferred size.
        GridBagConstraints table = constraints(0, row++, GridBagConstraints.CENTER);
        table.gridwidth = 2;
        table.fill = GridBagConstraints.BOTH;
        table.weightx = 1;
        table.weighty = 1;
        add(new JScrollPane(serverTable), table);
        // row is not advanced here because nothing follows the server edit button.
        add(serverEditButton, constraints(1, row, GridBagConstraints.EAST));
    }

    /**
     * Twenty columns set the preferred width; setEditable(false) blocks typing but not setText.
     */
    private static JTextField field() {
        JTextField field = new JTextField(20);
        field.setEditable(false);
        return field;
    }

    /**
     * Places a localized label in column 0 and the given component in column 1 on the same row,
     * both anchored west.
     */
    private int addRow(int row, String labelKey, java.awt.Component value) {
        add(new JLabel(CSAResourceBundle.getStringSafely(labelKey)), constraints(0, row, GridBagConstraints.WEST));
        add(value, constraints(1, row, GridBagConstraints.WEST));
        return row + 1;
    }

    /**
     * Every cell shares the same insets, 2 pixels top and bottom and 4 left and right, with no
     * fill or weight unless the caller adds them.
     */
    private static GridBagConstraints constraints(int x, int y, int anchor) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.anchor = anchor;
        c.insets = new Insets(2, 4, 2, 4);
        return c;
    }

    public void addAttributeEditButtonListener(ActionListener l) {
        attrEditButton.addActionListener(l);
    }

    public void addServerEditButtonListener(ActionListener l) {
        serverEditButton.addActionListener(l);
    }

    /**
     * The listener goes on the table's selection model, so it also gets the adjusting events of a
     * drag.
     */
    public void addServerTableSelectionListener(ListSelectionListener l) {
        serverTable.getSelectionModel().addListSelectionListener(l);
    }

    public void addTacacsGatewayExtraInfoComboBoxListener(ActionListener l) {
        gatewayExtraInfo.addActionListener(l);
    }

    public BasicTable getServerTable() {
        return serverTable;
    }

    public JTextField getTacacsClientStatusTextField() {
        return clientStatus;
    }

    public JTextField getTacacsAccountingStatusTextField() {
        return accountingStatus;
    }

    public JTextField getTacacsAuthorizationStatusTextField() {
        return authorizationStatus;
    }

    public JTextField getUPC1PrivilegeTextField() {
        return upcPrivilege[0];
    }

    public JTextField getUPC2PrivilegeTextField() {
        return upcPrivilege[1];
    }

    public JTextField getUPC3PrivilegeTextField() {
        return upcPrivilege[2];
    }

    public JTextField getUPC4PrivilegeTextField() {
        return upcPrivilege[3];
    }

    public JTextField getUPC5PrivilegeTextField() {
        return upcPrivilege[4];
    }

    public JTextField getTacacsProxyTextField() {
        return proxy;
    }

    public JTextField getTacacsClientIPTextField() {
        return clientIP;
    }

    public JButton getTacacsAttrEditButton() {
        return attrEditButton;
    }

    public JButton getTacacsServerEditButton() {
        return serverEditButton;
    }

    public JComboBox getTacacsGatewayExtraInfoComboBox() {
        return gatewayExtraInfo;
    }
}
