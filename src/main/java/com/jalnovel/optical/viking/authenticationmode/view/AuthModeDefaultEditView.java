package com.jalnovel.optical.viking.authenticationmode.view;

import com.jalnovel.optical.viking.authenticationmode.AMResourceI;
import com.jalnovel.tnui.widgets.DefaultComboBoxModel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AuthModeDefaultEditView extends JPanel implements AMResourceI{
    private static final long serialVersionUID = 1L;
    /** JComboBox component for listing all default authentication mode */
    private JComboBox           comboDefaultAuthMode    = null;

    private String              selectedValue           = null;

    /**
     * Default constructor
     */
    public AuthModeDefaultEditView()
    {
        this.init();
    }

    /** This method initializes this */
    private void init()
    {
        this.createUI();
    }
    /**
     * Create and display view components
     */
    private void createUI()
    {
        // Items are centered with a 3 pixel horizontal and 4 pixel vertical gap.
        setLayout(new FlowLayout(FlowLayout.CENTER, 3, 4 ));

        JLabel lblComboDfltAuthMode = null;
        String ddltAuthModeLblText = AMResourceBundle.getStringSafely("label.default.AM");

        lblComboDfltAuthMode = new JLabel(ddltAuthModeLblText);

        comboDefaultAuthMode = new JComboBox();
        comboDefaultAuthMode.setPreferredSize(new Dimension(200, 30));

        this.add(lblComboDfltAuthMode);
        this.add(comboDefaultAuthMode);
    }

    /**
     * Loads the given items into the default authentication mode combo box
     * and selects the item matching the current mode
     * 
     * @param ugs items to list (Local, RADIUS, TACACS+ in this order)
     * @param model current default authentication mode
     */
    public void loadData(Object[] ugs, String model)
    {
        // The array is used as given, so ugs must hold at least three items in the order Local,
        // RADIUS, TACACS+; a shorter array throws ArrayIndexOutOfBoundsException when the mode
        // points past its end.
        DefaultComboBoxModel loginsModel = new DefaultComboBoxModel(ugs);

        comboDefaultAuthMode.setModel(loginsModel);
        
        // Both spellings of each mode are accepted, so "LOCAL" and "Local" select the same entry.
        // The comparison is case-sensitive, and a null or unmatched model leaves the selection the
        // combo box model chose.
        if (AMResourceBundle.getStringSafely("Local").equals(model) || AMResourceBundle.getStringSafely("LOCAL").equals(model)) {
            comboDefaultAuthMode.setSelectedItem(ugs[0]); 
        } else if (AMResourceBundle.getStringSafely("RADIUS").equals(model)) {
            comboDefaultAuthMode.setSelectedItem(ugs[1]); 
        } else if ((AMResourceBundle.getStringSafely("TACACS+")).equals(model) || AMResourceBundle.getStringSafely("TACACS").equals(model)) {
            comboDefaultAuthMode.setSelectedItem(ugs[2]); 
        }   
        
        // This records the mode passed in, not what the combo box shows, so it keeps the value
        // loaded even after the user picks another entry; use getCurrentSelectedinCombobox for the
        // live choice.
        selectedValue = model;
    }
    
    public String getSelectedValue()
    {
        return selectedValue;
    }
    /**
     * Get current selected value in combo box
     * 
     * @return
     */
    public String getCurrentSelectedinCombobox()
    {        
        // The cast assumes the items loaded through loadData are Strings; any other item type
        // throws ClassCastException here.
        String ret = (String) comboDefaultAuthMode.getSelectedItem();

        return ret;
    }

    public void addDfltAuthModeComboBoxListener(ActionListener listener)
    {
        comboDefaultAuthMode.addActionListener(listener);
    }

    public void removeDfltAuthModeComboBoxListener(ActionListener listener)
    {
        comboDefaultAuthMode.removeActionListener(listener);
    }

    /**
     * This helper is not called anywhere in this class.
     */
    private void handleException(RuntimeException exception)
    {
        exception.printStackTrace(System.err);
    }
}
