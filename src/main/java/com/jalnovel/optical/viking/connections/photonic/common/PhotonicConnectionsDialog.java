/*
 * Provides the shared modal dialog for creating a photonic connection between a "from" and a "to"
 * endpoint. The constructor runs initialize, which stacks the connection panel, a hidden red
 * wavelength-mismatch error panel and a button row. The connection panel holds the active
 * selector, the connection-type combo (with a broadcast checkbox on non-CPL primary shelves) and
 * the two endpoint edit panels, whose models get index 0 and 1. Subclasses fill the type combo and
 * react to type changes, connection-ID keystrokes and help. After popUp returns, callers read
 * isAccepted and call get to build the PhotonicConnectionData.
 */
package com.jalnovel.optical.viking.connections.photonic.common;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;
import com.jalnovel.optical.viking.connections.photonic.client.EndPointEditNonEditablePayloadPanel;
import com.jalnovel.optical.viking.connections.photonic.client.EndPointEditPanelForPhotonicConnections;
import com.jalnovel.optical.viking.connections.photonic.client.EndPointPanelModelForPhotonicConnections;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionData;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicEndPoint;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.UtilPhotonicConn;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ConnIDSpecialCharLimitFieldExtended;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.widgets.JBusyDialog;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public abstract class PhotonicConnectionsDialog extends JBusyDialog implements PhotonicConnectionResourcesI  {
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
	private JCheckBox broadcastChkBox;
	protected JPanel connectionPanel;
	/**
	 * Added to the connection panel but hidden in getConnectionPanel, together with the connection
	 * ID text field.
	 */
	protected JLabel connectionIdLabel = new JLabel(smBundle.getStringSafely("cc.connectionID"));
	protected JPanel errorPanel;
	
	protected EndPointEditNonEditablePayloadPanel toPanel;
	protected EndPointPanelModelForPhotonicConnections toPanelModel;
	protected EndPointEditPanelForPhotonicConnections fromPanel;
	protected EndPointPanelModelForPhotonicConnections  fromPanelModel;
	protected EquipmentModelI eqp;
	/**
	 * Set true only by the OK listener; Cancel and Help set it false, so callers check it after
	 * popUp returns to learn whether the user confirmed.
	 */
	public boolean isAccepted = false;
	private PhotonicConnectionModel photonicConnectionModel;
	protected ApplicationI app;
	/**
	 * Shelf context read by getConnectionTypePanel and passed to both endpoint panels, so each
	 * constructor must set it before calling initialize.
	 */
	protected Viking viking=null;


	/**
	 * Builds the dialog modal on the application's frame; the Viking product comes from the
	 * application only when it is a PhotonicConnectionController, and no connection model is set
	 * on this path.
	 */
	public PhotonicConnectionsDialog(EquipmentModelI eqp,ApplicationI appI) {
		super(Context.getFrame(appI), true);
		app=appI;
		if(appI instanceof PhotonicConnectionController){
		 viking=((PhotonicConnectionController) appI).getProduct();
		}
		this.eqp=eqp;
		initialize();
		setResizable(false);
	}
	
	@Override
	public void dispose() {
		// Detaches the listeners registered in initialize and getConnectionIDTextField before the
		// endpoint panels are disposed and the window released.
		okButton.removeActionListener(okActionListener);
		cancelButton.removeActionListener(cancelActionListener);
		helpButton.removeActionListener(helpActionListener);
		if(crossConnectIdentifierTextFieldExtd != null){
			crossConnectIdentifierTextFieldExtd.removeKeyListener(connectionIDKeyListenerExtd);
		}

		fromPanel.dispose();
		toPanel.dispose();
		
		// Clearing the layout drops the content pane's GridBagLayout before super.dispose releases
		// the window.
		dialogContentPane.setLayout(null);
		super.dispose();
	}

	/**
	 * Build the connection from the endpoints selected in this dialog.
	 * 
	 * @return a <code>PhotonicConnectionData</code> representing the connection
	 *         created by the dialog, or null if either endpoint is missing
	 */
	public PhotonicConnectionData get() {

		String connid = null ;
		connid = getConnectionIDTextField().getText().toString();
		// The selected type can be null while the combo has no items, since
		// getConnectionTypeComboBox creates it empty.
		CrossConnectType type = (CrossConnectType) getConnectionTypeComboBox().getSelectedItem();

		PhotonicEndPoint from = fromPanel.get();
		PhotonicEndPoint to = toPanel.get();
		PhotonicConnectionData xcon = null;
		
		// Both endpoints are required; the connection rate is always taken from the "from"
		// endpoint, so a to-endpoint rate is never consulted here.
		if (from != null && to != null) {
			xcon = new PhotonicConnectionData(from, to, type, from.getRate());
		}

		return xcon;
	}

	/**
	 * get the panel with the label and the combo box for selecting the type of
	 * connection
	 * 
	 * @return a <code>JPanel</code> with lable and combo box
	 */
	protected JPanel getConnectionTypePanel() {
		// A new panel is built on every call, unlike the cached panels; getConnectionPanel calls
		// this once while its own panel is uncached.
		JPanel theTypepanel = new JPanel(new GridBagLayout());
		theTypepanel.add(new JLabel(smBundle.getStringSafely("cc.connectionType")),
				UtilPhotonicConn.getConstraints(0, 0, 1, 1, 0, 0, 0, 0, 0,
						GridBagConstraints.EAST, 0.0, 0.0));
		theTypepanel.add(getConnectionTypeComboBox(), UtilPhotonicConn
				.getConstraints(1, 0, 1, 1, GridBagConstraints.HORIZONTAL, 0, 3,
						0, 3, GridBagConstraints.WEST, 1.0, 0.0));
		// Broadcast Checkbox

		MemberShelf primaryShelf = ((VikingShelfModel) viking.getShelfModel())
				.getMemberShelfModel().getMemberShelf(viking.getShelfID());
		// On a CPL shelf the broadcast checkbox is never added, so it stays out of the layout even
		// though getbroadcastCheckbox can still create it.
		if(!primaryShelf.isCPLShelf()){
			theTypepanel.add(getbroadcastCheckbox(), UtilPhotonicConn.getConstraints(
					1, 1, 1, 1, GridBagConstraints.HORIZONTAL,
					1, 0, 0, 3, GridBagConstraints.WEST, 1.0,
					0.0));
		}
		return theTypepanel;
	}

	
	
	/**
	 * 
	 * Get the the from and to panels.
	 * 
	 * @return a <code>JPanel</code> with from and to panels
	 */
	private JPanel getConnectionPanel()  {
		// Cached after the first build, so the endpoint models and panels are created only once
		// per dialog.
		if (connectionPanel != null) {
			return connectionPanel;
		}

		connectionPanel = new JPanel(new GridBagLayout());
		connectionPanel.add(connectionIdLabel, UtilPhotonicConn
				.getConstraints(0, 0, 1, 1, 0, 0, 0, 0, 0,
						GridBagConstraints.CENTER, 0.0, 0.0));
		connectionPanel.add(getConnectionIDTextField(), UtilPhotonicConn
				.getConstraints(1, 0, 0, 1, 0, 0, 0, 0, 0,
						GridBagConstraints.WEST, 1.0, 0.0));
		
		// Hidden rather than omitted so subclasses can reveal the connection ID row without
		// changing the layout.
		connectionIdLabel.setVisible(false);
		getConnectionIDTextField().setVisible(false);

		
		// Adding Active Panel
		connectionPanel.add(getActivePanel(), UtilPhotonicConn
				.getConstraints(0, 1, 1, 1, GridBagConstraints.BOTH, 0, 0,
						0, 0, GridBagConstraints.WEST, 1.0, 0.0));
		// Adding Connection type
		connectionPanel.add(getConnectionTypePanel(), UtilPhotonicConn
				.getConstraints(2, 0, 0, 1, GridBagConstraints.BOTH, 0, 5,
						0, 3, GridBagConstraints.NORTH, 0.0, 0.0));
		// Adding from
		
			fromPanelModel = new EndPointPanelModelForPhotonicConnections(eqp,photonicConnectionModel, 0,true, this,viking);
	
		
		// The from model is built with index 0 and the to model with index 1, both sharing the
		// same connection model, equipment and session, and both receiving this dialog.
		String theFromFacilityLable = smBundle.getStringSafely("cc.fromFacility");
		fromPanel = new EndPointEditPanelForPhotonicConnections(fromPanelModel,theFromFacilityLable,viking);

		connectionPanel.add(fromPanel, UtilPhotonicConn.getConstraints(0, 3, 1,
				2, GridBagConstraints.BOTH, 5, 5, 0,
				5, GridBagConstraints.CENTER, 1.0, 0.25));

		// Adding to
		toPanelModel = new EndPointPanelModelForPhotonicConnections(
				eqp,photonicConnectionModel, 1,true, this,viking);
		String theToFacilityLable = smBundle.getStringSafely("cc.toFacility");
		// The "to" side uses the non-editable-payload panel variant, while the "from" side uses
		// the full edit panel.
		toPanel = new EndPointEditNonEditablePayloadPanel(toPanelModel,theToFacilityLable,viking);
		
		connectionPanel.add(toPanel, UtilPhotonicConn.getConstraints(2, 3, 2, 1,
				GridBagConstraints.BOTH, 5, 5, 0, 5,
				GridBagConstraints.CENTER, 1.6, 0.25));
		
		// Refreshes the panel after all children are added so the layout reflects the endpoint
		// panels' sizes.
		UtilPhotonicConn.refresh(connectionPanel);
		return connectionPanel;
	}

      
	
	
	/**
	 * Lazily builds a two-column row: the label in column 0 and the combo in column 1, which takes
	 * all extra width through weightx 1.0 and horizontal fill.
	 */
	public Component getActivePanel(){
		if (activeParamPanel == null) {
			activeParamPanel = new JPanel(new GridBagLayout());
			GridBagConstraints gbc_activeLebel = new GridBagConstraints();
			gbc_activeLebel.insets = new Insets(0, 0, 5, 0);
			gbc_activeLebel.anchor = GridBagConstraints.WEST;
			gbc_activeLebel.gridx = 0;
			gbc_activeLebel.gridy = 0;
			activeParamPanel.add(getActiveParamLebel(), gbc_activeLebel);
			GridBagConstraints gbc_ActivecomboBox = new GridBagConstraints();
			gbc_ActivecomboBox.weightx = 1.0;
			gbc_ActivecomboBox.anchor = GridBagConstraints.WEST;
			gbc_ActivecomboBox.fill = GridBagConstraints.HORIZONTAL;
			gbc_ActivecomboBox.gridx = 1;
			gbc_ActivecomboBox.gridy = 0;
			gbc_ActivecomboBox.insets  = new Insets(0, 0, 0, 5);
			activeParamPanel.add(getActiveComboBox(), gbc_ActivecomboBox);
		}
		return activeParamPanel;
	}
	
	private JLabel getActiveParamLebel() {
		if (activeParamLable == null) {
			activeParamLable = new JLabel(smBundle.getStringSafely("cc.active"));
		}
		return activeParamLable;
	}
	
	public JButton getApplyButton() {
		return applyButton;
	}
	
	public JButton getOkButton() {
		return okButton;
	}

	/**
	 * Created unselected; it is placed in the layout only by getConnectionTypePanel and only for
	 * non-CPL primary shelves.
	 */
	protected JCheckBox getbroadcastCheckbox(){
		if(broadcastChkBox == null){
			broadcastChkBox = new JCheckBox();
			broadcastChkBox.setText(smBundle.getStringSafely("cc.broadcast"));
			broadcastChkBox.setPreferredSize(UtilPhotonicConn.getPreferredSize());
			broadcastChkBox.setSelected(false);
			broadcastChkBox.setVisible(true);
		}
		return broadcastChkBox;
	}

	/**
	 * Holds two localized entries, the "true" text first, and starts on index 0; the item listener
	 * is attached after the initial selection, so that selection raises no event.
	 */
	public JComboBox getActiveComboBox() {
		if (activeComboBox == null) {
			activeComboBox = new JComboBox<String>();
			activeComboBox.addItem(smBundle.getStringSafely("cc.active.true"));
			activeComboBox.addItem(smBundle.getStringSafely("cc.active.false"));
			activeComboBox.setEditable(false);
			activeComboBox.setSelectedIndex(0);
			activeComboBox.addItemListener(activeParmItemListner);
		}
		return activeComboBox;
	}

	/**
	 * Lazy instantiation for the reference <code>crossConnectionTypeCombo</code>
	 * 
	 * @return a <code>JComboBOx</code> for choose the Connection Type
	 */
	protected JComboBox getConnectionTypeComboBox()
	{
		if (crossConnectionTypeCombo != null)
			return crossConnectionTypeCombo;

		// Created with no items; subclasses add the types, and each selection change is routed to
		// handleCrossConnectTypeChange through connectionTypeListener.
		crossConnectionTypeCombo = new JComboBox<CrossConnectType>();
		crossConnectionTypeCombo.setPreferredSize(UtilPhotonicConn.getPreferredSize());
		crossConnectionTypeCombo.setEditable(false);
		crossConnectionTypeCombo.addItemListener(connectionTypeListener);
		return crossConnectionTypeCombo;
	}
	
	
	/**
	 * Lazily creates a read-only field that subclasses can use to display the connection type as
	 * text instead of the combo.
	 */
	protected JTextFieldNonEditable getConnectionTypeLabel()
	{
		if (crossConnectTypeDisplay != null)
			return crossConnectTypeDisplay;

		crossConnectTypeDisplay = new JTextFieldNonEditable();
		return crossConnectTypeDisplay;
	}
	/**
	 * 
	 * @return the PhotonicConnectionModel 
	 */
	protected PhotonicConnectionModel getModel(){
		return photonicConnectionModel;
	}

    private ActionListener okActionListener = 
        new ActionListener() {
        	@Override
			public void actionPerformed(ActionEvent e) {
				isAccepted = true;
				PhotonicConnectionsDialog.this.setVisible(false);
			}
        };
    

    private ActionListener cancelActionListener = 
        new ActionListener() {
        	@Override
			public void actionPerformed(ActionEvent e) {
				isAccepted = false;
				PhotonicConnectionsDialog.this.setVisible(false);
			}
        };

        private ActionListener helpActionListener = new ActionListener()
        {

			@Override
			public void actionPerformed(ActionEvent e) {
                isAccepted = false;
				handleHelpButton();
				
			}};
    protected  ItemListener connectionTypeListener =
		new ItemListener()
	{
        @Override
        public void itemStateChanged(ItemEvent e)
        {
            handleCrossConnectTypeChange(e);

        }
    };
    
    /**
     * Registered on the active combo; its body does nothing, so selection changes there trigger no
     * action in this class.
     */
    protected ItemListener activeParmItemListner = new ItemListener() {
		
		@Override
		public void itemStateChanged(ItemEvent e) {
			
		}
	};
	
	/**
	 * Handle cross connect type change.
	 * @param e the item event that was was the trigger
	 */
	protected abstract void handleCrossConnectTypeChange(ItemEvent e);
	
	/**
	 * Handle the pressing of the help button. This is called from an action
	 * listener. Subclasses should implement this.
	 */
	public abstract void handleHelpButton();
	  
		protected void setModel(PhotonicConnectionModel model)
		{
			photonicConnectionModel = model;
		}

    /**
     * Builds the fixed 725 by 375 layout in three rows: connection panel at row 0, error panel at
     * row 1, buttons at row 2, each spanning four columns.
     */
    private void initialize()
    {
    

      setSize(new Dimension(725,375));
      dialogContentPane = new JPanel();
      dialogContentPane.setLayout(new GridBagLayout());
      // Building the connection panel here runs getConnectionPanel, which needs viking and the
      // connection model already assigned by the constructor.
      dialogContentPane.add(getConnectionPanel(),UtilPhotonicConn.getConstraints(0,0,4,1,1,2,2,0,2,GridBagConstraints.NORTH,0.0,0.0));
      errorPanel = new JPanel();
      errorPanel.setLayout (new GridBagLayout());
      String errorText =  "* Wavelength mismatch observed bethween selected endpoints."+
      				        "Please correct the equipment/port selection.";
      errorLabel = new JLabel (errorText);
      errorLabel.setForeground(Color.RED);
      errorPanel.add(errorLabel);
      
      // The panel starts hidden, so the red mismatch text is not shown by default.
      errorPanel.setVisible(false);
      dialogContentPane.add(errorPanel, UtilPhotonicConn.getConstraints
              (0,1,4,1,0,5,0,10,0,10,0.0,0.0));
      
      
      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new GridBagLayout());
      okButton = new JButton(smBundle.getStringSafely("cc.ok"));
      
      okButton.addActionListener(okActionListener);
      
      buttonPanel.add(okButton,UtilPhotonicConn.getConstraints(0,0,1,1,0,0,5,5,0,GridBagConstraints.CENTER,1.0,0.0));
      cancelButton = new JButton(smBundle.getStringSafely("cc.cancel"));
      cancelButton.addActionListener(cancelActionListener);
      buttonPanel.add(cancelButton,UtilPhotonicConn.getConstraints(1,0,1,1,0,0,5,5,0,GridBagConstraints.CENTER,1.0,0.0));
      applyButton = new JButton(smBundle.getStringSafely("cc.apply"));
      // Apply stays in the layout and in the width matching but is hidden; subclasses reach it
      // through getApplyButton.
      applyButton.setVisible(false); //Make Apply button invisible
      buttonPanel.add(applyButton,UtilPhotonicConn.getConstraints(2,0,1,1,0,0,5,5,0,GridBagConstraints.CENTER,1.0,0.0));
      helpButton = new JButton(smBundle.getStringSafely("cc.help"));
      helpButton.addActionListener(helpActionListener);
      // Help sits at column 4, leaving column 3 of the button row empty.
      buttonPanel.add(helpButton,UtilPhotonicConn.getConstraints(4,0,1,1,0,0,5,5,0,GridBagConstraints.CENTER,1.0,0.0));
      
      // The ok and cancel buttons should all be the same size so the look better.
		Dimension size = UtilPhotonicConn.getPreferredSize();
		Component[] buttons = {cancelButton, helpButton, okButton, applyButton};
		// Gives the four buttons a common width based on the shared preferred size, including the
		// hidden Apply button.
		WidgetUtilities.matchWidth(buttons, size.width, size.height);
      
      dialogContentPane.add(buttonPanel,UtilPhotonicConn.getConstraints(0,2,4,1,0,8,0,10,0,10,0.0,0.0));
      setContentPane(dialogContentPane);
      
      UtilPhotonicConn.refresh(dialogContentPane);
    }
    
    
    /**
	 * Center this dialog over the application frame and show it.
	 */
	public void popUp() {
		WidgetUtilities.center(Context.getFrame(app), this);
		// For a modal dialog show blocks until the dialog is hidden by OK or Cancel, so the
		// refresh below runs after the user has closed it.
		show();
		UtilPhotonicConn.refresh(dialogContentPane);
	}
	
    /**
     * Forwards an action event from any component it is registered on to handleConnectionIDChange.
     */
    protected ActionListener connectionIDListener = new ActionListener() {
 
        @Override
        public void actionPerformed(ActionEvent e) {
        	handleConnectionIDChange();
        }
    };
	
	 /**
	  * Created lazily by getConnectionIDTextField; dispose checks it for null because the field
	  * may never have been built.
	  */
	 protected ConnIDSpecialCharLimitFieldExtended crossConnectIdentifierTextFieldExtd;

	/**
	 * Builds the dialog modal on the active frame; the session comes from the model when one is
	 * given, and the model is stored before initialize because the endpoint panels and the ID
	 * field read it during layout.
	 */
	public PhotonicConnectionsDialog(EquipmentModelI eqp,PhotonicConnectionModel model,ApplicationI app) {
			super(WidgetUtilities.getActiveFrame(), true);
			this.app = app;
			if(model != null)
				viking=(Viking) model.getCurSession();
			this.eqp = eqp;
			setModel(model);
			initialize();
			setResizable(false);
		}
	
	/**
	 * Lazy instantiation for reference <code>crossConnectIdentifierTextFieldExtd</code>
	 * 
	 * @return A<code>JTextField</code> for connection id
	 */
	protected JTextField getConnectionIDTextField() {
		if (crossConnectIdentifierTextFieldExtd != null) {

			return crossConnectIdentifierTextFieldExtd;
		}

		// The field is bound to the model's session when a model exists, otherwise to the Viking
		// product obtained in the constructor.
		crossConnectIdentifierTextFieldExtd = new ConnIDSpecialCharLimitFieldExtended(getModel() != null ? getModel().getCurSession() : viking);
		crossConnectIdentifierTextFieldExtd.setText("");
		crossConnectIdentifierTextFieldExtd.setEditable(true);
		crossConnectIdentifierTextFieldExtd.addKeyListener(connectionIDKeyListenerExtd);

		return crossConnectIdentifierTextFieldExtd;

	}
	
	protected abstract void handleConnectionIDChange();

	 /**
	  * Each keystroke produces press, typed and release events, so handleConnectionIDChange and
	  * keyEntered run up to three times per key; the change handler runs before the field
	  * processes the event.
	  */
	 protected KeyListener connectionIDKeyListenerExtd = new KeyListener() {

			@Override
			public void keyPressed(KeyEvent event) {
				handleConnectionIDChange();
				crossConnectIdentifierTextFieldExtd
						.keyEntered(event);
			}

			@Override
			public void keyReleased(KeyEvent event) {
				handleConnectionIDChange();
				crossConnectIdentifierTextFieldExtd
						.keyEntered(event);
			}

			@Override
			public void keyTyped(KeyEvent event) {
				handleConnectionIDChange();
				crossConnectIdentifierTextFieldExtd
						.keyEntered(event);
			}
		};

	
}
