/*
 * Builds an edit dialog with three right-aligned labels beside three combo boxes: AID, circuit and
 * plain RA. Each widget is created lazily on its first getter call and cached, so the grid and any
 * caller share the same instances. Callers reach the combos through the public getters, then read
 * the results back through getAid and getENTTL1Properties. When the controller reports bay ID
 * support, both the AID and the circuit pass through suppressBayIdd before they are returned.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.dhcp_ra_interfaces;

import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DHCPRAInterfacesParameterSettingDialog extends GenericEditDialog
		implements DCNClientResource {
	
	private static final long serialVersionUID = 1L;
		
	/**
	 * Built once by getContentPanel; later calls return this same panel.
	 */
	private JPanel contentPanel = null; 
	/**
	 * Preferred pixel width of each combo; with LABEL_WIDTH it sets the width of the two columns.
	 */
	private static final int FIELD_WIDTH = 200;
	private static final int LABEL_WIDTH = 150;

	private JLabel aidLabel = null;
	private JLabel circuitLabel = null;
	private JLabel plainRALabel = null;
	
	private JComboBox<String> aidCombo = null;
	private JComboBox<String> circuitCombo = null;
	private JComboBox<Object> plainRACombo = null;

	/**
	 * Consulted only when values are read back, to decide whether bay IDs are stripped.
	 */
	DHCPRAInterfacesController dhcpraInterfacesController = null; 
	
	/**
	 * Builds the full component tree straight away, so the getters return ready widgets as soon as
	 * the dialog exists.
	 */
	public DHCPRAInterfacesParameterSettingDialog(DHCPRAInterfacesController dhcpraInterfacesController){
		super(Context.getFrame(), true);
		this.dhcpraInterfacesController = dhcpraInterfacesController;
		initialize();
	}
	
	private void initialize(){
		setName("DHCPRAInterfacesDialog");
		// The content panel is installed before the help ID is assigned.
		super.setContent(getContentPanel());
		initHelpId();
	}
	
	private void initHelpId(){
		HelpSystem.setHelpIDForAll(this, getAddDialogHelpId());
	}

	/**
	 * Lays the widgets out in a two-column grid, with labels in column 0 and combos in column 1,
	 * on rows 0 to 2. One constraints object is reused for every cell, so each cell resets every
	 * field it depends on. Combos get a 5 px left gap from their label, and every row has a 4 px
	 * bottom gap.
	 */
	private JPanel getContentPanel(){
		if(contentPanel != null)
			return contentPanel;
		
		contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(0, 0, 4, 0);
		contentPanel.add(getAidLabel(), constraints);

		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(0, 5, 4, 0);
		contentPanel.add(getAidCombo(), constraints);
		
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(0, 0, 4, 0);
		contentPanel.add(getCircuitLabel(), constraints);

		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(0, 5, 4, 0);
		contentPanel.add(getCircuitCombo(), constraints);
		
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(0, 0, 4, 0);
		contentPanel.add(getPlainRALabel(), constraints);

		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(0, 5, 4, 0);
		contentPanel.add(getPlainRACombo(), constraints);
		
		return contentPanel;
	}
	
	/**
	 * Fixed 150x21 size with right alignment, so the label text sits flush against its combo. If
	 * an exception is raised after construction, the label is kept with whatever settings were
	 * applied. If the constructor itself fails, null is returned.
	 */
	private JLabel getAidLabel(){
		if(aidLabel == null){
			try{
				aidLabel = new javax.swing.JLabel();
				aidLabel.setName("aidLabel");
				aidLabel.setText(clientBundle.getString("Label.dhcpraInterfaces.Aid"));
				aidLabel.setPreferredSize(new Dimension(LABEL_WIDTH,21));
				aidLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				aidLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch(java.lang.Throwable ivjExc){
				handleException(ivjExc);
			}
		}
		return aidLabel;
	}
	
	private JLabel getCircuitLabel(){
		if(circuitLabel == null){
			try{
				circuitLabel = new javax.swing.JLabel();
				circuitLabel.setName("circuitLabel");
				circuitLabel.setText(clientBundle.getString("Label.dhcpraInterfaces.Circuit"));
				circuitLabel.setPreferredSize(new Dimension(LABEL_WIDTH,21));
				circuitLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				circuitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch(java.lang.Throwable ivjExc){
				handleException(ivjExc);
			}
		}
		return circuitLabel;
	}
	
	private JLabel getPlainRALabel(){
		if(plainRALabel == null){
			try{
				plainRALabel = new javax.swing.JLabel();
				plainRALabel.setName("plainRALabel");
				plainRALabel.setText(clientBundle.getString("Label.dhcpraInterfaces.PlainRA"));
				plainRALabel.setPreferredSize(new Dimension(LABEL_WIDTH,21));
				plainRALabel.setHorizontalTextPosition(SwingConstants.RIGHT);
				plainRALabel.setHorizontalAlignment(SwingConstants.RIGHT);
			} catch(java.lang.Throwable ivjExc){
				handleException(ivjExc);
			}
		}
		return plainRALabel;
	}
	
	/**
	 * Created empty; items must be added by the caller. The getters for the circuit and plain RA
	 * combos follow the same pattern.
	 */
	public JComboBox<String> getAidCombo(){
		if(aidCombo == null){
			try{
				aidCombo = new javax.swing.JComboBox<String>();
				aidCombo.setName("AID COMBO");
				aidCombo.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
			} catch (java.lang.Throwable ivjExc){
				handleException(ivjExc);
			}
		}
		return aidCombo;
	}

	public JComboBox<String> getCircuitCombo(){
		if(circuitCombo == null){
			try{
				circuitCombo = new javax.swing.JComboBox<String>();
				circuitCombo.setName("CIRCUIT COMBO");
				circuitCombo.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
			} catch (java.lang.Throwable ivjExc){
				handleException(ivjExc);
			}
		}
		return circuitCombo;
	}
	
	/**
	 * Typed to Object, so any item type is accepted; only its toString value is read back.
	 */
	public JComboBox<Object> getPlainRACombo(){
		if(plainRACombo == null){
			try{
				plainRACombo = new javax.swing.JComboBox<Object>();
				plainRACombo.setName("PLAIN RA COMBO");
				plainRACombo.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
			} catch (java.lang.Throwable ivjExc){
				handleException(ivjExc);
			}
		}
		return plainRACombo;
	}
	
	/**
	 * Reports an exception raised while building the components.
	 * 
	 * @param exception
	 *            the exception raised
	 */
	protected void handleException(Throwable exception) {
		System.err.println("--------- UNCAUGHT EXCEPTION in ServerDataPanel ---------");
		exception.printStackTrace(System.out);
	}
	
	/**
	 * Get an instance of ENT-TL1 properties containing all the property values
	 * 
	 * @return VikingProperties
	 */
	public VikingProperties getENTTL1Properties() {
		// Each key is added only when its combo has a selection, so with nothing selected the
		// result is empty. The AID is not included here and is read separately through getAid.
		VikingProperties props = new VikingProperties();
		String circuitValue = null;
		String plainRAValue = null;
		
		if(getCircuitCombo().getSelectedItem() != null){
			circuitValue = getCircuitCombo().getSelectedItem().toString();
			// For example, a selected circuit goes into CIRCUIT only after suppressBayIdd when bay
			// IDs are supported, and as its plain toString otherwise.
			if( dhcpraInterfacesController.isBayIdSupported() )
				circuitValue = dhcpraInterfacesController.suppressBayIdd(circuitValue);
			props.put("CIRCUIT", circuitValue);
		}
		
		if(getPlainRACombo().getSelectedItem() != null){
			plainRAValue = getPlainRACombo().getSelectedItem().toString();
			props.put("PLAINRA", plainRAValue);
		}
		
		return props;
	}

	/**
	 * Precondition: the AID combo has a selection. With none, getSelectedItem returns null and the
	 * toString call throws a NullPointerException.
	 */
	public String getAid(){
		String aid = getAidCombo().getSelectedItem().toString();
		
		if( dhcpraInterfacesController.isBayIdSupported() )
			aid = dhcpraInterfacesController.suppressBayIdd(aid);
		
		return aid;
	}
	
	/**
	 * The same ID is applied to every component in initHelpId.
	 */
	public String getAddDialogHelpId() {
		return "sm.ome.r123.DHCPRA.DHCPRAInterfaces.AddDialog";
	}

	
}
