/*
 * Provides the abstract base dialog for adding one photonic connection between two endpoints. The
 * connection is either an ordinary one picked through from/to endpoint panels or, when the rate
 * combo reads NMC, one described by two AIDs, a central frequency and a width. A constructor
 * stores the equipment, the product session and optionally the model, then initialize builds the
 * connection, error and button panels once. Key and combo listeners re-check the frequency and
 * width against C-band or L-band limits and enable OK and Apply together. Pressing OK turns the
 * form into PhotonicConnectionData and adds it to the shared PhotonicConnectionModel, while
 * subclasses supply the connection list, type handling, help and rate-change behaviour.
 */
package com.sellara.optical.viking.photonicconnections.photonicconnection.common;

import com.sellara.optical.viking.photonicconnections.photonicconnection.client.EndPointEditNonEditablePayloadPanel;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.EndPointEditPanelForPhotonicConnections;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.EndPointPanelModelForPhotonicConnections;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.NMCAddPanel;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.NMCFromPanel;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.NMCToPanel;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.PhotonicConnectionData;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicEndPoint;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.PhotonicPayloadRate;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.UtilPhotonicConn;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionController;
import com.jalnovel.optical.viking.util.ConnIDSpecialCharLimitFieldExtended;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.widgets.JBusyDialog;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Subclasses fill the connection type combo, react to type, rate and connection-ID changes, and
 * decide what getCrossConnects returns. This class owns the widgets, their listeners and the
 * validation that gates OK and Apply.
 */
abstract public class PhotonicConnectionsDialog extends JBusyDialog implements PhotonicConnectionResourcesI {

	private static final long serialVersionUID = 1L;
	
    protected JPanel dialogContentPane;
    protected JLabel errorLabel;
    protected JButton okButton;
    protected JButton cancelButton;
    protected JButton applyButton;
    protected JButton helpButton;
    protected JPanel connectionDataPanel;

    private JComboBox crossConnectionTypeCombo;
    protected JTextFieldNonEditable crossConnectTypeDisplay; 

    private JComboBox activeComboBox;
    private JPanel activeParamPanel;
    private JLabel activeParamLable;
    protected JPanel  connectionPanel;
    /**
     * Created by a field initializer, so it exists before initialize runs. getConnectionPanel adds
     * it hidden, together with the connection ID field.
     */
    protected JLabel connectionIdLabel = new JLabel(smBundle.getStringSafely("cc.connectionID"));
    protected JPanel       errorPanel;

    /**
     * Built by setFromAndToOchPanel; its model uses endpoint index 1, while the from side uses
     * index 0.
     */
    protected EndPointEditNonEditablePayloadPanel toPanel;
    protected EndPointPanelModelForPhotonicConnections    toPanelModel;

    protected EndPointEditPanelForPhotonicConnections fromPanel;
    protected EndPointPanelModelForPhotonicConnections    fromPanelModel;
    
    /**
     * Created only by getRateComboBox. The OK handler reads its selection, so that getter must
     * have run before OK can be pressed.
     */
    protected JComboBox<String> rateCombo;
    /**
     * Declared as NMCAddPanel but created as NMCFromPanel and NMCToPanel, which
     * getPhotonicConnectionData casts back to reach aidField. Component 1 of each LnCtp panel is
     * used as the MC id combo.
     */
    protected NMCAddPanel nmcFromPanel;
    protected NMCAddPanel nmcToPanel;  
   
    protected NMCPanelModel nmcFromPanelModel; 
    protected NMCPanelModel     nmcToPanelModel;
    /**
     * Children are addressed by index: 1 is the central frequency field and 3 is the width field.
     */
    protected JPanel frequencyWidthPanel;    
    
    protected EquipmentModelI eqp;
    
    /**
     * Cleared by both the cancel and help handlers.
     */
    public boolean isAccepted = false;
    private PhotonicConnectionModel photonicConnectionModel;
    
    protected ApplicationI app;
    /**
     * Index 0 is the lowest allowed value and index 1 the highest; isValidRange treats both ends
     * as inclusive.
     */
    protected final double[] C_BAND_WIDTH_RANGE = {12.5, 4800};
    protected final double[] C_BAND_FREQUENCY_RANGE = {191.325, 196.125};
    protected final double[] L_BAND_WIDTH_RANGE = {12.5,4650};
    protected final double[] L_BAND_FREQUENCY_RANGE = {186.325, 190.975};
    /**
     * Stays null in the first constructor when the application is not a
     * PhotonicConnectionController.
     */
    protected Viking viking = null;
	ItemListener rateComboListener;  
	FieldValidationListener fieldListener;
	
	/**
	 * Not assigned in this class, so it stays false and the C-band limits apply unless something
	 * sets it.
	 */
	protected boolean isLBandEquipmentSelected ; 
	
    public boolean isOkPressed = false;

    /**
     * Created once and shared by the from and to MC id combos.
     */
    private ItemListener mcIdComboListener = null;
    
    /**
     * Takes the product from the application when it is a PhotonicConnectionController. Field
     * initializers, including the listener fields declared further down, run before this body, so
     * initialize can attach them. No model is set here, so the endpoint and NMC panel models built
     * in initialize receive a null model.
     */
    public PhotonicConnectionsDialog(EquipmentModelI eqp, final ApplicationI appI) {
        super(Context.getFrame(appI), true);
        app = appI;
        if (appI instanceof PhotonicConnectionController) {
             viking = ((PhotonicConnectionController)appI).getProduct();
        } 
        
        this.eqp = eqp;  
        // Must run after eqp and viking are stored, because the panel models built here take both.
        initialize();
        setResizable(false);
    }
    
    /**
     * Builds the NMC form of the connection from the type, active and rate combos, the two NMC AID
     * fields, and the frequency and width text. It requires viking to be set, since it asks
     * whether bay IDs are supported.
     */
    protected PhotonicConnectionData getPhotonicConnectionData() {
        CrossConnectType type = (CrossConnectType)getConnectionTypeComboBox().getSelectedItem();
        String active = getActiveComboBox().getSelectedItem().toString();
        PayloadRateI rate = new PhotonicPayloadRate(rateCombo.getSelectedItem().toString());
        String fromAid = ((NMCFromPanel)nmcFromPanel).aidField.getText();
        String toAid = ((NMCToPanel)nmcToPanel).aidField.getText();
        // When bay IDs are supported, the AIDs are passed through supressBayId before use.
        if (viking.isBayIDSupported()) {			
			fromAid = UtilPhotonicConn.supressBayId(fromAid, viking);
			toAid = UtilPhotonicConn.supressBayId(toAid, viking);			
		}			
        // The frequency and width are passed on as raw text. Their range checks happen in the
        // listeners that enable OK, not here.
        String frequency = ((JTextField)getFrequencyWidthPanel().getComponent(1)).getText();
        String width = ((JTextField)getFrequencyWidthPanel().getComponent(3)).getText();
        return new PhotonicConnectionData(rate,type,active,frequency,width,fromAid,toAid);
    }

    public abstract PhotonicConnectionData[] getCrossConnects();
   
    @Override
    public void dispose() {
        // These are the same listener instances added in initialize, because the fields are
        // assigned only once.
        this.okButton.removeActionListener(okActionListener);
        this.cancelButton.removeActionListener(cancelActionListener);
        this.helpButton.removeActionListener(helpActionListener);
        
        if (crossConnectIdentifierTextFieldExtd  != null) {
            crossConnectIdentifierTextFieldExtd.removeKeyListener(connectionIDKeyListenerExtd);
        }
        
        this.fromPanel.dispose();    
        this.toPanel.dispose();
        this.nmcFromPanel.dispose();
        // Drops the GridBagLayout from the content pane before the dialog itself is disposed.
        this.dialogContentPane.setLayout(null);
        super.dispose();
    }
    
    /**
     * Builds the ordinary form of the connection from the two endpoint panels. It returns null
     * unless both panels yield an endpoint, and it takes the rate from the from endpoint.
     */
    public PhotonicConnectionData get() {
        CrossConnectType type = (CrossConnectType)getConnectionTypeComboBox().getSelectedItem();
        PhotonicEndPoint from = this.fromPanel.get();
        PhotonicEndPoint to = this.toPanel.get();
        PhotonicConnectionData xcon = null;
        if (from != null && to != null) {
            xcon = new PhotonicConnectionData(from, to, type, from.getRate());
        }
        return xcon;
    }

    /**
     * Builds a new panel on every call: the label is anchored east in column 0 and the shared type
     * combo west in column 1.
     */
    protected JPanel getConnectionTypePanel () {
    	JPanel theTypepanel = new JPanel(new GridBagLayout());
    	theTypepanel.add(new JLabel(smBundle.getStringSafely("cc.connectionType")), UtilPhotonicConn.getConstraints(0, 0, 1, 1, 0, 0, 0, 0, 0, GridBagConstraints.EAST, 0, 0));
    	theTypepanel.add(getConnectionTypeComboBox(), UtilPhotonicConn.getConstraints(1, 0, 1, 1, 2, 0, 3, 0, 3, GridBagConstraints.WEST, 1, 0));
    	return theTypepanel;
    }
    
   
    /**
     * Cached after the first call. The build order matters, because the frequency/width panel
     * registers listeners on the NMC combos.
     */
    private JPanel getConnectionPanel() {
    	if (connectionPanel != null)  {
    		return connectionPanel;
    	}
        // ********   the schematic panel
        this.connectionPanel = new JPanel(new GridBagLayout());
        
        this.connectionPanel.add(connectionIdLabel, UtilPhotonicConn.getConstraints(0, 0, 1, 1, 0, 0, 0, 0, 0, GridBagConstraints.CENTER, 0, 0));
        this.connectionPanel.add(this.getConnectionIDTextField(), UtilPhotonicConn.getConstraints(1, 0, 0, 1, 0, 0, 0, 0, 0, GridBagConstraints.WEST, 1, 0));
        // The connection ID label and field are laid out in row 0 but start hidden.
        this.connectionIdLabel.setVisible(false);
        this.getConnectionIDTextField().setVisible(false);

        this.connectionPanel.add(this.getActivePanel(), UtilPhotonicConn.getConstraints(0, 1, 1, 1, 1, 0, 0, 0, 0, GridBagConstraints.WEST, 1, 0));
        
        this.connectionPanel.add(getConnectionTypePanel(), UtilPhotonicConn.getConstraints(2, 0, 0, 1, 1, 0, 5, 0, 3, GridBagConstraints.NORTH, 0, 0));
        // Both setters add to the same panel. The NMC panels take the same grid cells as the
        // from/to endpoint panels and start hidden, so the pair that is visible fills those cells.
        setFromAndToOchPanel(connectionPanel);
        setFromAndToNmcPanel(connectionPanel);

        // Must come after setFromAndToNmcPanel. Otherwise setFieldValidationListener would hit a
        // null nmcFromPanel and throw a NullPointerException.
        this.connectionPanel.add(getFrequencyWidthPanel(), UtilPhotonicConn.getConstraints(0, 5, 1, 1, 1, 0, 0, 0, 0, GridBagConstraints.CENTER, 1, 0));

        UtilPhotonicConn.refresh(connectionPanel);
        
        return connectionPanel;
    }

    /**
     * Built once and added hidden. Each child is inserted at an explicit index (labels at 0 and 2,
     * text fields at 1 and 3), and checkValInRange, checkEmptyField and getPhotonicConnectionData
     * rely on those positions.
     */
    protected JPanel getFrequencyWidthPanel() {
    	if(frequencyWidthPanel == null) { 	    	    	
	    	frequencyWidthPanel = new JPanel(new GridBagLayout());	
	    	GridBagConstraints gbc_FrequencyLabel = new GridBagConstraints();
	    	gbc_FrequencyLabel.insets = new Insets(0, 0, 5, 0);
	    	gbc_FrequencyLabel.anchor = GridBagConstraints.WEST;
	    	gbc_FrequencyLabel.gridx = 0;
	    	gbc_FrequencyLabel.gridy = 0;
	    	frequencyWidthPanel.add(new JLabel(smBundle.getStringSafely("cc.add.frequency")), gbc_FrequencyLabel,0);
	    	
	    	GridBagConstraints gbc_FrequencyComboBox = new GridBagConstraints();
	    	gbc_FrequencyComboBox.weightx = 1;
	    	gbc_FrequencyComboBox.anchor = GridBagConstraints.WEST;
	    	gbc_FrequencyComboBox.fill = GridBagConstraints.HORIZONTAL;
	    	gbc_FrequencyComboBox.gridx = 2;
	    	gbc_FrequencyComboBox.gridy = 0;
	    	JTextField centralFreq = new JTextField();
	    	// The field name is what FieldValidationListener compares to decide between the
	    	// frequency and width limits.
	    	centralFreq.setName(smBundle.getStringSafely("cc.add.frequency"));
	    	frequencyWidthPanel.add(centralFreq, gbc_FrequencyComboBox,1);
	    	      
	    	GridBagConstraints gbc_WidthLabel = new GridBagConstraints();
	    	gbc_WidthLabel.insets = new Insets(0, 0, 5, 0);
	    	gbc_WidthLabel.anchor = GridBagConstraints.WEST;
	    	gbc_WidthLabel.gridx = 0;
	    	gbc_WidthLabel.gridy = 1;
	    	frequencyWidthPanel.add(new JLabel(smBundle.getStringSafely("cc.add.width")), gbc_WidthLabel,2);
	    	       
	    	GridBagConstraints gbc_WidthComboBox = new GridBagConstraints();
	    	gbc_WidthComboBox.weightx = 1;
	    	gbc_WidthComboBox.anchor = GridBagConstraints.WEST;
	    	gbc_WidthComboBox.fill = GridBagConstraints.HORIZONTAL;
	    	gbc_WidthComboBox.gridx = 2;
	    	gbc_WidthComboBox.gridy = 1;
	    	JTextField width = new JTextField();
	    	width.setName(smBundle.getStringSafely("cc.add.width"));
	    	// Registered only while the panel is first built, so each field and MC id combo gets
	    	// one validation listener.
	    	setFieldValidationListener(width,centralFreq);
	    	frequencyWidthPanel.add(width, gbc_WidthComboBox,3);
	    	frequencyWidthPanel.setVisible(false);
	    		          
    	}
    	return	frequencyWidthPanel;
		
	}

	/**
	 * Attaches the single shared key listener to both text fields and the single shared item
	 * listener to both MC id combos.
	 */
	private void setFieldValidationListener(JTextField width, JTextField centralFreq) {
		width.addKeyListener(getFldValidationlistnrIns());
	    centralFreq.addKeyListener(getFldValidationlistnrIns());
	    ((JComboBox)nmcFromPanel.getLnCtpPanel().getComponent(1)).addItemListener(getMcIdComboListener());
	    ((JComboBox)nmcToPanel.getLnCtpPanel().getComponent(1)).addItemListener(getMcIdComboListener());
			
	}

	protected FieldValidationListener getFldValidationlistnrIns() {
		if (fieldListener == null) {
			fieldListener = new FieldValidationListener();
		}		
		return fieldListener;
	}

	/**
	 * Only keyReleased does work. By then the field already holds the text that includes the key
	 * just typed.
	 */
	protected class FieldValidationListener  implements KeyListener{
		/**
		 * Reassigned on every event, because the one listener instance serves both the frequency
		 * and the width field.
		 */
		private double[] range;
		
		@Override
		public void keyTyped(KeyEvent e) {
			
		}
		
		@Override
		public void keyPressed(KeyEvent e) {
			
		}
		
		@Override
		public void keyReleased(KeyEvent e) {		
	        JTextField tf = (JTextField) e.getSource();        
	            String newValue = tf.getText();
	            String name = tf.getName();
	            	            
	            // The limits are picked from the band flag and the source field's name: a
	            // frequency field gets the frequency range, and any other field gets the width
	            // range.
	            if (isLBandEquipmentSelected) {  
	            	    if(name.equals("frequency")) {
	            	    	range = L_BAND_FREQUENCY_RANGE;
	            	    } else {
	            	    	range = L_BAND_WIDTH_RANGE;
	            	    }
	            } else {
	                    if(name.equals(smBundle.getStringSafely("cc.add.frequency"))) {
	                    	range = C_BAND_FREQUENCY_RANGE;
	                    } else {
	                    	range = C_BAND_WIDTH_RANGE;
	                    }          	
	            }   
	            // Example in C-band: frequency 190 is below 191.325, so OK is disabled at once.
	            // For 193.1 the full check runs, and it also fails if, say, the width is 5000,
	            // above 4800.
	            try {
	            	Double value = Double.parseDouble(newValue); 	            	
		            if(value < range[0]) { 		            	
		            	setOkApplyButtonState(false);		            	
		            }else {	
		            	// Otherwise OK is enabled only when nothing is empty, both values are
		            	// inside their ranges and the error label is not on screen.
		            	setOkApplyButtonState(!checkEmptyField() && checkValInRange() && !errorLabel.isShowing());	            						            	
		            }
	            }catch (NumberFormatException ex) {
					setOkApplyButtonState(false);
				}				
		}
	}

	private ItemListener getMcIdComboListener() {
		if (mcIdComboListener == null) {
			mcIdComboListener = new ItemListener() {
				
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Unlike the key path, this recheck ignores whether the error label is
					// showing.
					checkMcIdAndSetToolTip();
					// Emptiness and the frequency and width ranges are rechecked here.
					setOkApplyButtonState(!checkEmptyField() && checkValInRange());					
				}
			};
		}
		return mcIdComboListener;
	}

	/**
	 * Puts a tooltip on each MC id combo that has no selection and removes it from a combo that
	 * has one.
	 */
	private void checkMcIdAndSetToolTip() {
		JComboBox<String> mcIdFromCombo = ((JComboBox<String>)nmcFromPanel.getLnCtpPanel().getComponent(1));
		JComboBox<String> mcIdToCombo = ((JComboBox<String>)nmcToPanel.getLnCtpPanel().getComponent(1));
		if (mcIdFromCombo.getSelectedItem() == null ) {
			mcIdFromCombo.setToolTipText(smBundle.getStringSafely("EMPTY_MCID_TOOLTIP_MSG"));
		} else {
			mcIdFromCombo.setToolTipText(null);
		}
		if (mcIdToCombo.getSelectedItem() == null) {
			mcIdToCombo.setToolTipText(smBundle.getStringSafely("EMPTY_MCID_TOOLTIP_MSG"));
		} else {
			mcIdToCombo.setToolTipText(null);
		}
		
	}

	/**
	 * Parses both fields and tests them against the band's limits. If the frequency fails to
	 * parse, the width is never parsed, so both stay null and the result is false.
	 */
	protected boolean checkValInRange() {
		String freqText = ((JTextField) getFrequencyWidthPanel().getComponent(1)).getText();
		String widthText = ((JTextField) getFrequencyWidthPanel().getComponent(3)).getText();
		Double freqValue = null;
    	Double widthValue = null;
    	try {
    	  freqValue = Double.parseDouble(freqText);
    	  widthValue = Double.parseDouble(widthText);
    	} catch (NumberFormatException ex) {
    		ex.printStackTrace();
    	}
    	// Example in L-band: frequency 188.0 and width 50 give true, while width 4700 exceeds 4650
    	// and gives false.
    	if (isLBandEquipmentSelected) {
    		 return isValidRange(freqValue,L_BAND_FREQUENCY_RANGE) && isValidRange(widthValue,L_BAND_WIDTH_RANGE);
    	} else {
    		 return isValidRange(freqValue, C_BAND_FREQUENCY_RANGE) && isValidRange(widthValue, C_BAND_WIDTH_RANGE);
    	}
	}

	/**
	 * True if either text field is empty, a visible MC id combo has no selection, or the visible
	 * idler combo has no selection.
	 */
	protected boolean checkEmptyField() {
		return (((JTextField)getFrequencyWidthPanel().getComponent(1)).getText().isEmpty() 
		   	|| ((JTextField)getFrequencyWidthPanel().getComponent(3)).getText().isEmpty() || isMcIdComboEmpty() || isIdlerFacComboEmpty());
	}

	/**
	 * Only the from panel's idler combo is checked, and only while its panel is visible.
	 */
	private boolean isIdlerFacComboEmpty() {
		if(nmcFromPanel.getIdlerCtpPanel().isVisible() && (((JComboBox)nmcFromPanel.getIdlerCtpPanel().getComponent(1)).getSelectedItem() == null)) {
			return true;
		}
		return false;
	}

	/**
	 * A hidden LnCtp panel never counts as empty, whatever its combo holds.
	 */
	private boolean isMcIdComboEmpty() {
		if(nmcFromPanel.getLnCtpPanel().isVisible() && (((JComboBox)nmcFromPanel.getLnCtpPanel().getComponent(1)).getSelectedItem() == null)
		  || nmcToPanel.getLnCtpPanel().isVisible() && (((JComboBox)nmcToPanel.getLnCtpPanel().getComponent(1)).getSelectedItem() == null)) {
			return true;
		}
		return false;
	}

	// a value that could not be parsed is out of range
	private boolean isValidRange(Double fieldVal, double[] limit) {
    	return (fieldVal != null && fieldVal >= limit[0] && fieldVal <= limit[1]);
	}

	/**
	 * Creates the from (index 0) and to (index 1) endpoint models with the current model, possibly
	 * still null. Each panel then goes into row 3, column 0 or column 2.
	 */
	private JPanel setFromAndToOchPanel(JPanel connectionPanel) {
        this.fromPanelModel = new EndPointPanelModelForPhotonicConnections(eqp,photonicConnectionModel, 0, true, this,viking);
        String theFromFacilityLable = smBundle.getStringSafely("cc.fromFacility");
        this.fromPanel = new EndPointEditPanelForPhotonicConnections(this.fromPanelModel, theFromFacilityLable,viking);
        connectionPanel.add(this.fromPanel, UtilPhotonicConn.getConstraints(0, 3, 1, 2, 1, 5, 5, 0, 5, GridBagConstraints.CENTER, 1, 0.25));

        this.toPanelModel = new EndPointPanelModelForPhotonicConnections(eqp,photonicConnectionModel, 1, true,this,viking);
        String theToFacilityLable = smBundle.getStringSafely("cc.toFacility");
        this.toPanel = new EndPointEditNonEditablePayloadPanel(this.toPanelModel, theToFacilityLable,viking);
        connectionPanel.add(this.toPanel, UtilPhotonicConn.getConstraints(2, 3, 2, 1, 1, 5, 5, 0, 5, GridBagConstraints.CENTER, 1.6, 0.25));
        return connectionPanel;
    }
	 
	/**
	 * Builds the NMC models and panels with the same indices as the endpoint panels, placed in the
	 * same cells and hidden.
	 */
	private JPanel setFromAndToNmcPanel(JPanel connectionPanel) {
        nmcFromPanelModel = new NMCPanelModel(eqp, photonicConnectionModel, 0, true, this,viking);
        nmcToPanelModel = new NMCPanelModel(eqp, photonicConnectionModel, 1, true,this,viking);
        
        nmcFromPanel = new NMCFromPanel(nmcFromPanelModel,viking);
        nmcToPanel = new NMCToPanel(nmcToPanelModel,viking);
        connectionPanel.add(this.nmcFromPanel, UtilPhotonicConn.getConstraints(0, 3, 1, 2, 1, 5, 5, 0, 5, GridBagConstraints.CENTER, 1, 0.25));
        nmcFromPanel.setVisible(false);
        
        connectionPanel.add(this.nmcToPanel, UtilPhotonicConn.getConstraints(2, 3, 2, 1, 1, 5, 5, 0, 5, GridBagConstraints.CENTER, 1.6, 0.25));
        nmcToPanel.setVisible(false);
        return connectionPanel;
    }

    /**
     * Cached; the label sits in column 0 and the combo in column 1 with horizontal fill.
     */
    public Component getActivePanel() {
    	if(activeParamPanel == null) {
    		activeParamPanel = new JPanel(new GridBagLayout());	
		    GridBagConstraints gbc_activeLebel = new GridBagConstraints();
		    gbc_activeLebel.insets = new Insets(0, 0, 5, 0);
		    gbc_activeLebel.anchor = GridBagConstraints.WEST;
		    gbc_activeLebel.gridx = 0;
		    gbc_activeLebel.gridy = 0;
		    activeParamPanel.add(getActiveParamLebel(), gbc_activeLebel);
		    GridBagConstraints gbc_ActivecomboBox = new GridBagConstraints();
		    gbc_ActivecomboBox.weightx = 1;
		    gbc_ActivecomboBox.anchor = GridBagConstraints.WEST;
		    gbc_ActivecomboBox.fill = GridBagConstraints.HORIZONTAL;
		    gbc_ActivecomboBox.gridx = 1;
		    gbc_ActivecomboBox.gridy = 0;
		    gbc_ActivecomboBox.insets = new Insets(0, 0, 0, 5);    
		    activeParamPanel.add(getActiveComboBox(), gbc_ActivecomboBox);    		
    	} 
    	return activeParamPanel;
    }
    
    private JLabel getActiveParamLebel() {
		if (activeParamLable == null) {
			activeParamLable =  new JLabel(smBundle.getStringSafely("cc.active"));
		}
		return activeParamLable;
	}
    
    public JButton getApplyButton() {
        return this.applyButton;
    }
    
    public JButton getOkButton() {
        return this.okButton;
    }

    /**
     * Holds the true and false choices with the first one selected. The listener is added last, so
     * building the combo fires no item event.
     */
    public JComboBox getActiveComboBox () {
        if (activeComboBox == null) {
            activeComboBox = new JComboBox();
            activeComboBox.addItem(smBundle.getStringSafely("cc.active.true") );
            activeComboBox.addItem(smBundle.getStringSafely("cc.active.false"));
            activeComboBox.setEditable(false);
            activeComboBox.setSelectedIndex(0);
            // This listener does nothing, so changing the selection has no effect until the value
            // is read by getPhotonicConnectionData.
            activeComboBox.addItemListener(this.activeParmItemListner);
        }
        return activeComboBox;
    }    

    /**
     * Starts empty and is filled outside this class. Each selection change is forwarded to
     * handleCrossConnectTypeChange.
     */
    protected JComboBox getConnectionTypeComboBox() {
        if ( crossConnectionTypeCombo != null) {
            return crossConnectionTypeCombo;
        }        
        crossConnectionTypeCombo = new JComboBox();
        crossConnectionTypeCombo.setPreferredSize(UtilPhotonicConn.getPreferredSize());
        crossConnectionTypeCombo.setEditable(false);
        crossConnectionTypeCombo.addItemListener(this.connectionTypeListener);
        return crossConnectionTypeCombo;
    }

    /**
     * Created lazily and not added to any panel by this class.
     */
    protected JTextFieldNonEditable getConnectionTypeLabel() {
        if (this.crossConnectTypeDisplay != null) {
            return this.crossConnectTypeDisplay;
        }
        this.crossConnectTypeDisplay = new JTextFieldNonEditable();
        return this.crossConnectTypeDisplay;
    }
    
    protected PhotonicConnectionModel getModel() {
        return photonicConnectionModel;
    }

    protected abstract void handleCrossConnectTypeChange(ItemEvent e);
    public abstract void handleHelpButton();

    /**
     * Sets a fixed 725 by 375 size and stacks the connection panel, error panel and button panel
     * in rows 0 to 2.
     */
    private void initialize() {
        this.setSize( new java.awt.Dimension(725, 375));
        
        // ------------------------------------------------------------
        // content pane holding the connection, error and button panels
        //
        this.dialogContentPane = new JPanel();
        this.dialogContentPane.setLayout(new GridBagLayout());
        
        this.dialogContentPane.add(this.getConnectionPanel(),
                                   UtilPhotonicConn.getConstraints(0,   // Xpos
                                              0,   // Ypos
                                              4,   // Width in cells
                                              1,   // Height in cells
                                              1,
                                              2,
                                              2,
                                              0,
                                              2,
                                              GridBagConstraints.NORTH,
                                              0,   // weight X
                                              0));  // weight y          
                
        this.errorPanel = new JPanel();
        this.errorPanel.setLayout(new GridBagLayout());
        // The error label is red and visible by default. While it is on screen, the key listener
        // keeps OK disabled.
        errorLabel = new JLabel(smBundle.getStringSafely("cc.wlMismatchMessage"));
        errorLabel.setForeground(Color.RED);
        this.errorPanel.add(errorLabel);
        this.errorPanel.setEnabled(false);
        this.dialogContentPane.add(this.errorPanel,
                                   UtilPhotonicConn.getConstraints(0,   // Xpos
                                              1,   // Ypos
                                              4,   // Width in cells
                                              1,   // Height in cells
                                              0,
                                              5,
                                              0,
                                              10,
                                              0,
                                              GridBagConstraints.CENTER,
                                              0,   // weight X
                                              0));  // weight y          

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridBagLayout());
        
        
        okButton = new JButton(smBundle.getStringSafely("cc.ok"));
        okButton.addActionListener(this.okActionListener);
        buttonPanel.add(okButton, 
                        UtilPhotonicConn.getConstraints(0,
                                           0,
                                           1,
                                           1,
                                           0,
                                           0,
                                           5,
                                           5,
                                           0,
                                           GridBagConstraints.CENTER,
                                           1,
                                           0));
        cancelButton = new JButton(smBundle.getStringSafely("cc.cancel"));
        cancelButton.addActionListener(this.cancelActionListener);
        buttonPanel.add(cancelButton, 
                        UtilPhotonicConn.getConstraints(1,
                                           0,
                                           1,
                                           1,
                                           0,
                                           0,
                                           5,
                                           5,
                                           0,
                                           GridBagConstraints.CENTER,
                                           1,
                                           0));
        applyButton = new JButton(smBundle.getStringSafely("cc.apply"));
        // Apply starts hidden and gets no action listener here, but setOkApplyButtonState still
        // enables and disables it.
        applyButton.setVisible(false);
        buttonPanel.add(applyButton, 
                        UtilPhotonicConn.getConstraints(2,
                                           0,
                                           1,
                                           1,
                                           0,
                                           0,
                                           5,
                                           5,
                                           0,
                                           GridBagConstraints.CENTER,
                                           1,
                                           0));   
        helpButton = new JButton(smBundle.getStringSafely("cc.help"));
        helpButton.addActionListener(this.helpActionListener);
        // Help goes to grid column 4, leaving column 3 empty.
        buttonPanel.add(helpButton, 
                        UtilPhotonicConn.getConstraints(4,
                                           0,
                                           1,
                                           1,
                                           0,
                                           0,
                                           5,
                                           5,
                                           0,
                                           GridBagConstraints.CENTER,
                                           1,
                                           0));        
        java.awt.Dimension size = UtilPhotonicConn.getPreferredSize();
         Component[] buttons = {
        		cancelButton,
        		helpButton,
        		okButton,
        		applyButton
        };
         // Gives all four buttons the same size, taken from the shared preferred size.
         WidgetUtilities.matchWidth(buttons, size.width, size.height);
        dialogContentPane.add(buttonPanel, UtilPhotonicConn.getConstraints(0,
                                   2,
                                   4,
                                   1,
                                   0,
                                   8,                                   
                                   0,
                                   10,
                                   0,
                                   GridBagConstraints.CENTER,
                                   0,   // weight X
                                   0));  // weight y          

        setContentPane(dialogContentPane);
        
        UtilPhotonicConn.refresh(dialogContentPane);
    }

    
    /**
     * Centres the dialog on the application frame before showing it, then refreshes the content
     * pane after show returns.
     */
    public void popUp() {
        WidgetUtilities.center(Context.getFrame(app), this);
        show();
        
        UtilPhotonicConn.refresh(this.dialogContentPane);
    }

    /**
     * Panel models created by initialize keep the model they were given earlier; this only changes
     * what OK and getModel use later.
     */
    protected void setModel(PhotonicConnectionModel model) {
        this.photonicConnectionModel = model;
    }

    // *****************************************************************
    // 
    // Anonymous Inner Action Handlers
    //
    private ActionListener okActionListener = new java.awt.event.ActionListener() { 
        // Marks OK as pressed but neither hides the dialog nor sets isAccepted.
        public void actionPerformed(java.awt.event.ActionEvent e) {    
        	isOkPressed  = true;
        	// An NMC selection sends the form's NMC data straight to the model; any other
        	// selection takes connections from the subclass.
        	if (rateCombo.getSelectedItem().equals("NMC")) {	        		
        		photonicConnectionModel.add(getPhotonicConnectionData());
	    	}else {
	    		PhotonicConnectionData[] xcons = getCrossConnects();
		        // create the connection here
		        if (  xcons != null 
		           && xcons.length > 0) {
		            // Only exactly one connection is added. More than one is logged as an error
		            // and nothing is added, and a null or empty array does nothing.
		            if (xcons.length > 1) {
		                Context.logError("Attempt to provision more than one connection : " + xcons.length);
		            } else {
		            	photonicConnectionModel.add(xcons[0]);
		            }
		        }
	    	}       	
        }
    };
    
    private ActionListener cancelActionListener = new java.awt.event.ActionListener() { 
        // Hides the dialog without disposing it, so its widgets keep their state.
        public void actionPerformed(java.awt.event.ActionEvent e) {    
            isAccepted = false;
            setVisible(false);
        }
    };

    private ActionListener helpActionListener = new java.awt.event.ActionListener() { 
        // Clears isAccepted before the subclass handles help.
        public void actionPerformed(java.awt.event.ActionEvent e) {    
            isAccepted = false;
            handleHelpButton();
        }
    };

    protected ItemListener connectionTypeListener = new java.awt.event.ItemListener() {
        public void itemStateChanged(java.awt.event.ItemEvent e) {
            handleCrossConnectTypeChange(e);
        }
    };
    
    protected ItemListener activeParmItemListner = new java.awt.event.ItemListener() {
        public void itemStateChanged(java.awt.event.ItemEvent e) {
        }
    };

    
    /**
     * Forwards to handleConnectionIDChange; this class attaches it to no component.
     */
    protected ActionListener connectionIDListener = new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            handleConnectionIDChange();
        }
    };   
    
    /**
     * Set by getConnectionIDTextField, which getConnectionPanel calls during initialize.
     */
    protected ConnIDSpecialCharLimitFieldExtended crossConnectIdentifierTextFieldExtd = null;
  
   
    /**
     * Uses the active frame as parent and casts the model's current session to Viking. The model
     * is stored before initialize, so the endpoint and NMC panel models receive it.
     */
    public PhotonicConnectionsDialog(EquipmentModelI eqp,PhotonicConnectionModel photonicConnectionModel, final ApplicationI app) {
        super(WidgetUtilities.getActiveFrame(), true);
        this.app = app;
        if (photonicConnectionModel != null) {
             viking = (Viking)photonicConnectionModel.getCurSession();
        } 
        
        this.eqp = eqp;  
        this.setModel(photonicConnectionModel);
        initialize();
        setResizable(false);
    }
    
    /**
     * Created once with the model's session when a model exists, otherwise with viking. It starts
     * empty and editable, with the connection-ID key listener attached.
     */
    protected JTextField  getConnectionIDTextField() {
        if (crossConnectIdentifierTextFieldExtd != null) {
            return crossConnectIdentifierTextFieldExtd;
        }
        // Without a model (the equipment/application constructor) the session is the product.
        crossConnectIdentifierTextFieldExtd = new ConnIDSpecialCharLimitFieldExtended(getModel() != null ? getModel().getCurSession() : viking);
        crossConnectIdentifierTextFieldExtd.setText("");
        crossConnectIdentifierTextFieldExtd.setEditable(true);
        crossConnectIdentifierTextFieldExtd.addKeyListener(this.connectionIDKeyListenerExtd);
        return crossConnectIdentifierTextFieldExtd;
    }
   
    protected abstract void handleConnectionIDChange();
    
    /**
     * Holds the rate and NMC entries. The listener is added after the items, so building the combo
     * fires no rate change.
     */
    public JComboBox<String> getRateComboBox () {
        if (rateCombo == null) {
        	rateCombo = new JComboBox<String>();
        	rateCombo.addItem(smBundle.getStringSafely("cc.Rate") );
        	rateCombo.addItem(smBundle.getStringSafely("cc.NMC"));
        	rateCombo.addItemListener(getRateComboListener());
        }
        return rateCombo;
    }
    
	/**
	 * Created once; each selection change is handed to the subclass through changeAddDialogState.
	 */
	ItemListener getRateComboListener() {
		if (rateComboListener == null) {
			rateComboListener = new ItemListener() {
				
				@Override
				public void itemStateChanged(ItemEvent e) {
					changeAddDialogState(e);
				}
			};
		}
		return rateComboListener;
	}
	
    protected abstract void changeAddDialogState(ItemEvent e);

    /**
     * All three key callbacks do the same work, so one keystroke runs handleConnectionIDChange and
     * keyEntered three times.
     */
    protected KeyListener connectionIDKeyListenerExtd = new java.awt.event.KeyListener() {
    
        public void keyPressed (KeyEvent event) {
            handleConnectionIDChange();
            crossConnectIdentifierTextFieldExtd.keyEntered(event);
        }
        public void keyReleased (KeyEvent event) {
            handleConnectionIDChange();
            crossConnectIdentifierTextFieldExtd.keyEntered(event);
        }
        public void keyTyped (KeyEvent event) {
            handleConnectionIDChange();
            crossConnectIdentifierTextFieldExtd.keyEntered(event);
        }
    };

    /**
     * OK and Apply are always enabled or disabled together; both buttons exist once initialize has
     * run.
     */
    public void setOkApplyButtonState(boolean b) {
		getOkButton().setEnabled(b);
    	getApplyButton().setEnabled(b);
	}	    
}
