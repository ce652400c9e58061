/*
 * Shows NCCI details for an SNC in a busy dialog, taking all of its data from the SNCController it
 * is given. The constructor sets the title, builds the content and then assigns help IDs to every
 * component. The layout puts the panel built by SNCNCCIDialogPanel in row 0 of one GridBag pane,
 * with a Close/Help button row under it. The panel reads the controller's innerData map. For OTN
 * and photonic layers the selected table row is first handed to the controller, and the Close
 * button clears innerData on exit.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCRetrieveNCCIOperation;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.ResourceAdapter;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Dialog to display detailed CC status information (NCCI).
 *
 */
public class SNCNCCIDialog   extends JBusyDialog  implements ResourceAdapter
{
    private static final long serialVersionUID = 1L;

    SNCRetrieveNCCIOperation rtrvNCCIOp;
    /** help window identifier */
    
    private String[] helpReference;
	
	private JButton okButton;
	
	private JButton helpButton;
	
	/** holds a reference to the SNC controller */
	private SNCController sncController;
	
	/** help button identifier */
	public static final String myHelpID_SNCNCCIDIALOG = "sm.6500.r9.ncci.dialog";
	

	/**
     * Create the SNCNCCIDialog
     *
     * @param parent         Parent frame
     * @param modal          boolean to indicates if the dialog is modal
     */
    public SNCNCCIDialog(Frame parent, boolean modal, SNCController sncController)

    {
        super(parent, modal);
        this.sncController = sncController;
        setTitle(bundle.getStringSafely("cc.ncci.title"));
        initialize(sncController);
        setHelpIDs();
    }
    
    /**
     * Sets the help IDs on dialog components.
     */
    void setHelpIDs() {
        
        // Set default help.
        HelpSystem.setHelpIDForAll(this, myHelpID_SNCNCCIDIALOG);

    }

    /**
     * 
     * Init the dialog
     * 
     *
     *@param sncController
     */
    @SuppressWarnings("deprecation")
    private void initialize(SNCController sncController)
    {
        // This is the default size. initNCCIPanel shrinks it to 350 by 250 for OTN and photonic
        // layers, so this call must come before that one.
        setSize(450, 350);
        JPanel bigPane = new JPanel();
        bigPane.setLayout(new GridBagLayout());

        GridBagConstraints constraints;
        constraints = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                            GridBagConstraints.EAST,
                                            GridBagConstraints.NONE,
                                            new Insets(0, 6, 12, 0), 0, 0);
        
       
       
        // Starts from the shelf's own mode. A local payload value L1PLD in innerData replaces it
        // with the mode SNCHelper derives for that payload.
        ShelfOperationMode sncOperationMode = ((VikingShelfModel) sncController.getProduct().getShelfModel()).getShelfMode();
        
        // When innerData is null or has no L1PLD, the shelf mode is kept.
        if (sncController.innerData != null) {
        	
	    	String localPayload1 = sncController.innerData.get("L1PLD");
	    	
	    	if (localPayload1 != null ) {
	    		sncOperationMode = SNCHelper.getOperatingSNCMode((VikingShelfModel)sncController.getProduct().getShelfModel(), sncController.getEqptModel(), sncController.getCPTypeInfo(), localPayload1);
	    	} 
	    	
		}
        
        
        initNCCIPanel(sncOperationMode, bigPane, constraints);
        
        
        
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridBagLayout());

        constraints = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
    			GridBagConstraints.EAST,
    			GridBagConstraints.NONE,
    			new Insets(0, 6, 12, 0), 0, 0);
        
        buttonPanel.add(getOKButton(), constraints);
        constraints = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
    			GridBagConstraints.WEST,
    			GridBagConstraints.NONE,
    			new Insets(0, 6, 12, 0), 0, 0);
        buttonPanel.add(getHELPButton(), constraints);
        Dimension size = new Dimension(75, 21);
        // Both buttons are passed to matchWidth with 75 by 21, so Close and Help get matched
        // sizes.
        Component[] buttons = {getHELPButton(), getOKButton()};
		WidgetUtilities.matchWidth(buttons, size.width, size.height);
	    // Row 1 of the outer pane, directly under the NCCI panel added at row 0 with the
	    // constraints built at the start of initialize.
	    constraints = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
    			GridBagConstraints.CENTER,
    			GridBagConstraints.HORIZONTAL,
    			new Insets(12, 6, 12, 6), 0, 0);
        
       
        bigPane.add(buttonPanel,constraints);
        
        setContentPane(bigPane);    
    }
    
    
    /**
     * Initializes the NCCI panel for the given operation mode.
     * 
     * @param sncOperationMode  
     * @param bigPane
     * @param constraints
     */
	@SuppressWarnings("deprecation")
	private void initNCCIPanel(ShelfOperationMode sncOperationMode, JPanel bigPane, GridBagConstraints constraints) {
		
		// The layer comparison ignores case. For OTN and photonic controllers, the selected row's
		// data goes to the controller before the panel is built.
		if (sncController.getCPTypeInfo().getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.OTN.getLayer())
    			|| sncController.getCPTypeInfo().getCPLayer().equalsIgnoreCase(ControlPlaneHelper.CPShelfType.PHOTONIC.getLayer())) {

			
			// Looks up the selected row's SNCData in the controller's table model and passes it to
			// initializeNCCIDataOTN ahead of reading innerData.
			SNCData sncData = sncController.getTableModel().getData().get(sncController.getSelectedRows());
			sncController.initializeNCCIDataOTN(sncData);
			
			SNCNCCIDialogPanel diagPanel = new SNCNCCIDialogPanel();
			// The second argument is true for every operation mode except SONET. The shelf's
			// translator is also passed to the panel.
			bigPane.add(diagPanel.intialize(sncController.innerData, !((Object) ShelfOperationMode.SONET).equals(sncOperationMode), ((VikingShelfModel) sncController.getProduct().getShelfModel()).getTranslator()), constraints);
			
			// Calls setVisibilityForOTNShelf with false and reduces the dialog to 350 by 250,
			// replacing the size set in initialize.
			diagPanel.setVisibilityForOTNShelf(false);
			this.setSize(350, 250);
			
		} else {
			
		// Other layers build the panel from innerData as the controller already holds it, with no
		// row lookup.
		bigPane.add(new SNCNCCIDialogPanel().intialize(sncController.innerData, !((Object) ShelfOperationMode.SONET).equals(sncOperationMode), ((VikingShelfModel) sncController.getProduct().getShelfModel()).getTranslator()),constraints);
		
		}
			
	
	}

    
    /* 
     * help button
     */
    private Component getHELPButton() {
    	
		if (helpButton == null) {
			// The label comes from getString, while the dialog title uses getStringSafely.
			helpButton = new JButton(bundle.getString("nc.help"));
			helpButton.addActionListener(helpActionListener);
		}
		
		return helpButton;
	}
    
    /* 
     * OK button
     */
    private JButton getOKButton() {
		
		if (okButton  == null) {
			// The OK button carries the Close label. Because the button is created lazily, its
			// listener is attached only once.
			okButton  = new JButton(SNCConstants.LABEL_CLOSE);
			okButton.addActionListener(okActionListener);
		}
		return okButton ;
	}
    
    /*
     *  Ok button clears the retained data and hides the dialog
     */
    private ActionListener okActionListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			 // First clear retained data from [sncController]
			sncController.innerData.clear();
			// Hides rather than disposes, so this same dialog instance can be shown again.
			setVisible(false);
		}
	};
   
	/*
	 *  listener for help button
	 */
	 private ActionListener helpActionListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				handleHelpButton();
			}
		};
		public void handleHelpButton() {
			// Opens help for this dialog's help ID, passing helpReference as the reference array.
			HelpSystem.showHelpFor(helpReference, myHelpID_SNCNCCIDIALOG, this);
		}
}
