/*
 * Shows a dialog where the user picks an AID and a network domain for a new in-band interface,
 * then hands that choice back as an IBCData. Construction builds a two-row grid of right-aligned
 * labels beside fixed-width combo boxes, whose items are filled from outside through the public
 * combo getters. The IBCController passed in decides whether the selected AID has its bay ID
 * stripped before use, and cleanup drops that reference. The OK, Cancel, Apply and Help buttons
 * come from the base edit dialog by position.
 */
package com.sellara.optical.viking.inband_comms_services.interfaces;

import com.sellara.optical.viking.inband_comms_services.InBandCommsServicesResourceI;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class IBCAddDialog extends GenericEditDialog implements InBandCommsServicesResourceI{

	private static final long serialVersionUID = 1L;
	private JPanel contentPanel = null;
	
	/**
	 * Preferred widths in pixels, combos 250 and labels 120, both 21 high, so every row lines up.
	 */
	private static final int FIELD_WIDTH      = 250;
	private static final int LABEL_WIDTH      = 120;
	
	private JLabel aidLabel = null;
    private JLabel networkDomainLabel = null;

    private JComboBox<String> aidCombo = null;
    private JComboBox<String> networkDomainCombo = null;
    
    private IBCController ibcController;
	
	public IBCAddDialog(JFrame parent, boolean modal, IBCController ibcController)
	{		
		super(parent, modal);
		this.ibcController = ibcController;
		initialize();
	}
	
	/**
	 * The content is set before initHelpId, so the help ID is applied with the form already inside
	 * the dialog.
	 */
	private void initialize() {
		this.setName("IBCAddDialog");
		this.setTitle(InBandCommsServicesResourceI.bundle.getStringSafely("inbandcommsservices.interfaces.adddialog.title"));
		super.setContent(getContentPanel());
	    initHelpId();
	}
	
	private void initHelpId() {
		HelpSystem.setHelpIDForAll(this, getAddDialogHelpId());
	}
	/**
	 * This method creates the content panel.This is the main panel.
	 */
	private JPanel getContentPanel()
	{
		// Built once; a second call returns the same panel instead of adding the components again.
		if(contentPanel != null)
		{
			return contentPanel;
		}
		contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());		
		// One constraints object is reused for all four cells, so each property is set again
		// before every add; GridBagLayout copies the constraints at add time. Column 0 holds
		// labels with no left inset, column 1 holds combos with a 5-pixel left gap, and each row
		// has a 4-pixel bottom gap.
		GridBagConstraints constraints = new GridBagConstraints();

		constraints.gridx = 0;
		constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0,0,4,0);
        contentPanel.add(this.getAidLabel(), constraints);
        
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0,5,4,0);
        contentPanel.add(this.getAidCombo(), constraints);
        
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0,0,4,0);
        contentPanel.add(this.getNetworkDomainLabel(), constraints);
        
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0,5,4,0);
        contentPanel.add(this.getNetworkDomainCombo(), constraints);
        
        return contentPanel;
	}
	 /**
     * Return the AidLabel property value.
     * @return javax.swing.JLabel
     */
    private JLabel getAidLabel()
    {
    	if (aidLabel == null)
    	{
    		// Any failure while building the label is reported through handleException, and
    		// whatever the field holds by then is returned.
    		try
    		{
    			aidLabel = new JLabel();
    			aidLabel.setName("aidLabel");
    			aidLabel.setText(InBandCommsServicesResourceI.bundle.getString("inbandcommsservices.interfaces.label.aid"));
    			aidLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
    			aidLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
    			aidLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    	
    		} catch (Throwable ivjExc) {
    			handleException(ivjExc);
    		}
    	}
    	return aidLabel;
    }
    
    /**
     * Return the Network Domain Label property value.
     * @return javax.swing.JLabel
     */
    private JLabel getNetworkDomainLabel()
    {
    	if (networkDomainLabel == null)
    	{
    		try
    		{
    			networkDomainLabel = new JLabel();
    			networkDomainLabel.setName("networkDomainLabel");
    			networkDomainLabel.setText(InBandCommsServicesResourceI.bundle.getString("inbandcommsservices.interfaces.label.networkdomain"));
    			networkDomainLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
    			networkDomainLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
    			networkDomainLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    	
    		} catch (Throwable ivjExc) {
    			handleException(ivjExc);
    		}
    	}
    	return networkDomainLabel;
    }
    
    public JComboBox<String> getAidCombo()
    {
    	// No items are added here; the choices must be supplied through this getter before the
    	// dialog is used.
    	if (aidCombo == null)
    	{
    		try
    		{
    			aidCombo = new JComboBox<String>();
    			aidCombo.setName("aidCombo");
    			aidCombo.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
   
    		} catch (Throwable ivjExc) {
    			handleException(ivjExc);
    		}
    	}
    	return aidCombo;
    }
    
    public JComboBox<String> getNetworkDomainCombo()
    {
    	if (networkDomainCombo == null)
    	{
    		try
    		{
    			networkDomainCombo = new JComboBox<String>();
    			networkDomainCombo.setName("networkDomainCombo");
    			networkDomainCombo.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
    			
    		} catch (Throwable ivjExc) {
    			handleException(ivjExc);
    		}
    	}
    	return networkDomainCombo;
    }
    
    protected void handleException(Throwable exception)
    {
    	System.err.println("--------- UNCAUGHT EXCEPTION in ServerDataPanel ---------");
    	exception.printStackTrace(System.out);
    }
    
    /**
     * Expects a selected item, since toString is called on it directly; when the controller
     * reports bay ID support, the AID is passed through suppressBayIdd before it is returned.
     */
    public String getAid()
    {
    	String aid = getAidCombo().getSelectedItem().toString();
    	if(ibcController.isBayIdSupported())
			aid = ibcController.suppressBayIdd(aid);
    	return aid;
    }
    
    public String getAddDialogHelpId()
    {
        return InBandCommsServicesResourceI.bundle.getStringSafely("inbandcommsservices.interfaces.addIBCDialogHelpId");
    }
    
    /**
     * Reads the AID the same way as getAid and the network domain as the selected item's text;
     * status and MAC address go into IBCData as empty strings.
     */
    public IBCData getAddIBCData()
    {
    	String aid = getAidCombo().getSelectedItem().toString();
    	if(ibcController.isBayIdSupported())
			aid = ibcController.suppressBayIdd(aid);
    	String networkDomain = getNetworkDomainCombo().getSelectedItem().toString();
    	String status = "";
    	String macAddress = "";
    	return new IBCData(aid, status, macAddress, networkDomain);
    }
    
    /**
     * Enables or disables OK and Apply together; Cancel and Help keep their state.
     */
    void setButtonState(boolean flag) 
    {
        this.getOkayButton().setEnabled(flag);
        this.getApplyButton().setEnabled(flag);        
    }

    /**
     * Positions 1 to 4 of the base dialog's objects are taken as the OK, Cancel, Apply and Help
     * buttons; each cast assumes that slot holds a JButton.
     */
    public JButton getOkayButton() {
        return (JButton)this.getObject(1);
    }
    
    public JButton getCancelButton() {
        return (JButton)this.getObject(2);
    }
    
    public JButton getApplyButton() {
        return (JButton)this.getObject(3);
    }
    
    public JButton getHelpButton() {
        return (JButton)this.getObject(4);
    }
    
    /**
     * After this the controller reference is null, so getAid and getAddIBCData must not run again.
     */
    public void cleanup()
    {
    	if(ibcController != null)
    		ibcController = null;
    }
}
