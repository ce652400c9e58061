/*
 * A modal dialog that picks the drop end point of a route as an equipment and facility pair. The
 * equipment combo is filled with photonics equipment. Each change of its selection refills the
 * facility combo with that equipment's available facilities, led by one "ADJ-…-ALL" wildcard
 * entry, with the bay id appended when the product supports it. OK passes the chosen facility's
 * text to the routes controller and closes. Cancel only closes. dispose clears the help ids,
 * removes the combo listener and drops the dialog's references.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.tnui.help.HelpActionAdapter;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * Dialog for selecting the drop end point of a route.
 */
public class RoutesEndPointSelectionDialog extends JDialog {	
    
    private JLabel equipmentLabel;
    private JComboBox equipmentCombo;
    private JLabel facilityLabel;
    private JComboBox facilityCombo;
    private JPanel mainPanel;
    private VikingShelfModel shelfModel;
    private EquipmentModel equipmentModel;    
    /**
     * Cached so that dispose removes the very instance that initView added.
     */
    private ItemListener eqpComboListener;
    private ActionListener okButtonListener;
    private ActionListener cancelButtonListener;
    private ActionListener helpButtonListener;
    private RoutesController routesController;
    /**
     * Used both by the Help button and by setHelpIDForAll for every component of the dialog.
     */
    public static final String ADD_ROUTES_SELECT_END_POINT_HELP_ID = "sm.6500.r1260.addRoutes.endpointselectiondialog";
    private Viking viking;

   
    /**
     * The dialog is always modal because super receives true. _routesController must not be null,
     * since getProduct is called on it.
     */
    public RoutesEndPointSelectionDialog(final Frame parent, final boolean model, VikingShelfModel _shelfModel, EquipmentModel _equipMentModel,RoutesController _routesController) {
        super(parent, true);
        this.shelfModel = _shelfModel;
        this.equipmentModel = _equipMentModel;  
        this.routesController = _routesController;
        // viking may be null. The facility code checks for that before using bay ids.
        this.viking = routesController.getProduct();
        initView();
        pack();
    }
   
    
    
    private void initView() {
    
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Select End Point");
        getContentPane().setLayout(new GridBagLayout());
        mainPanel = new JPanel();
        // The panel is held at 250 by 290 pixels for its minimum, preferred and maximum sizes
        // alike.
        mainPanel.setMaximumSize(new Dimension(250, 290));
        mainPanel.setMinimumSize(new Dimension(250, 290));
        mainPanel.setPreferredSize(new Dimension(250, 290));
        
        equipmentLabel = new JLabel();
        equipmentLabel.setText("Equipment:");
        
        facilityLabel = new JLabel();
        facilityLabel.setText("Facility:");

      
        equipmentCombo = new JComboBox();
        equipmentCombo.setMinimumSize(new Dimension(160, 20));
        equipmentCombo.setPreferredSize(new Dimension(160, 20));
        
        // The listener is added before the equipment items at the end of initView. Adding the
        // first item to an empty JComboBox selects it and fires itemStateChanged, so the facility
        // combo is filled as the dialog opens.
        equipmentCombo.addItemListener(getEquipmentComboItemListener());
        equipmentCombo.setRenderer(getDefaultListCellRendererForCombobox());
        
        facilityCombo = new JComboBox();
        facilityCombo.setMinimumSize(new Dimension(160, 20));
        facilityCombo.setPreferredSize(new Dimension(160, 20));
         
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 5, 10);
        mainPanel.add(equipmentLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 15, 5, 0);
        mainPanel.add(equipmentCombo, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 20, 5, 10);
        mainPanel.add(facilityLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 15, 5, 0);
        mainPanel.add(facilityCombo, gridBagConstraints);

        // These constraints are not used for the button panel. They are the ones passed when
        // mainPanel is added to the content pane below.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 15, 5, 0);
        mainPanel.add(getButtonPanel());
          
        for (EquipmentI equip : SNCHelper.getPhotonicsEquipmentList(equipmentModel)) {
            equipmentCombo.addItem(equip);
        }

        // The content pane uses GridBagLayout, so mainPanel goes in at column 1, row 3, anchored
        // west.
        getContentPane().add(mainPanel, gridBagConstraints);   
       
        setHelpIDs();

    }
    
    public JComboBox getFacilityCombo() {
        return facilityCombo;
    }
    
    /**
     * The listener is removed after super.dispose but before eqpComboListener is set to null.
     * Nulling it first would make getEquipmentComboItemListener build a new listener, and removing
     * that would leave the real one attached.
     */
    @Override
    public void dispose() {
    	HelpSystem.setHelpIDForAll(this, null);
        super.dispose();
        equipmentCombo.removeItemListener(getEquipmentComboItemListener());
        equipmentLabel = null;
        equipmentCombo = null;
        facilityLabel = null;
        facilityCombo = null;
        mainPanel = null;
        shelfModel = null;
        equipmentModel = null;
        eqpComboListener = null;
    }
    
    private JPanel getButtonPanel() {    	
        JPanel btnPanel = new JPanel();
        JButton okButton = new JButton();
         
        okButtonListener = new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent arg0) {
            	// The controller is called only when a facility is selected, but the dialog closes
            	// either way.
            	if ((null != routesController) && (null != facilityCombo.getSelectedItem())) {
            		// The string sent is the combo entry itself, so it already carries the bay id
            		// when one was appended.
            		String dropEndPoint = facilityCombo.getSelectedItem().toString();
					routesController.fillAddRoutesDropEndPoint ( dropEndPoint  );
				}
                RoutesEndPointSelectionDialog.this.dispose();
            }
       };
       okButton.addActionListener(okButtonListener);
       okButton.setText("OK"); 
       JButton cancelButton = new JButton();       
       cancelButtonListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent arg0) {               
                RoutesEndPointSelectionDialog.this.dispose();
            }
       
       };
       cancelButton.addActionListener(cancelButtonListener);
       cancelButton.setText("Cancel"); 
       JButton helpButton = new JButton();
       // gethelpButtonListener builds a new HelpActionAdapter on each call and keeps the latest
       // one in helpButtonListener.
       helpButton.addActionListener(gethelpButtonListener());
       helpButton.setText("Help");
       btnPanel.add(okButton);
       btnPanel.add(cancelButton);
       btnPanel.add(helpButton);
       return btnPanel;      
    }
    
    private void populateFacilityCombo() {
        // Clearing first stops facilities of the previously selected equipment from piling up.
        facilityCombo.removeAllItems();

        initFacilityComboForPhotonic();

    }

    private void initFacilityComboForPhotonic() {
        // With no equipment selected, the facility combo stays empty and keeps its enabled state.
        if (equipmentCombo.getSelectedItem() != null) {
            Collection<String> facList = SNCHelper.getAvaliableISFacilities(null,
                    (EquipmentI) equipmentCombo.getSelectedItem(), equipmentModel, false);
            // Ensures the wildcard is added at most once, taken from the first facility whose name
            // splits on "-" into exactly four tokens. For example, "X-1-2-3" adds "ADJ-1-2-ALL"
            // just before "X-1-2-3".
            boolean isWildCardAdded = false;
            for (String next : facList) { 
                /**
                 * Add one entry for ADJ-site-shelf-ALL
                 * */
                  if (!isWildCardAdded) {
                      // Facilities with any other token count are still listed, but they never
                      // produce the wildcard.
                      String[] tokens = next.split("-");
                      if (tokens.length==4) {
                          isWildCardAdded = true;
                          if (this.viking != null && this.viking.isBayIDSupported()) {
                              facilityCombo.addItem(this.viking.appendBayId("ADJ-"+tokens[1]+"-"+tokens[2]+"-"+"ALL"));
                          }else
                              facilityCombo.addItem("ADJ-"+tokens[1]+"-"+tokens[2]+"-"+"ALL"); 
                      }
                  }
                if (this.viking != null && this.viking.isBayIDSupported()) {
                    facilityCombo.addItem(this.viking.appendBayId(next));
                }else
                    facilityCombo.addItem(next);
            }
            // Empty lists disable the combo. A wildcard can only appear when the list is
            // non-empty, so an enabled combo always has a real facility.
            if (facList.size() != 0) {
                facilityCombo.setEnabled(true);
            } else {
                facilityCombo.setEnabled(false);
            }
        }
    }
    
    /**
     * Created on the first call and then reused, so each call returns the same instance until
     * dispose nulls it.
     */
    ItemListener getEquipmentComboItemListener(){        
        if (eqpComboListener == null) {
            eqpComboListener = new ItemListener() {
                @Override
                public void itemStateChanged(final ItemEvent arg0) {                       
                        populateFacilityCombo();
                }
            };
        }        
        return eqpComboListener;
    }
    
    protected ActionListener gethelpButtonListener(){
     helpButtonListener = new HelpActionAdapter(ADD_ROUTES_SELECT_END_POINT_HELP_ID, this);     
     return helpButtonListener;   
    }

    private void setHelpIDs() {
        HelpSystem.setHelpIDForAll(this, ADD_ROUTES_SELECT_END_POINT_HELP_ID);
    }
    
    /**
     * @return DefaultListCellRenderer which appends the bay/shelf ID to equipment entries
     * **/
    private DefaultListCellRenderer getDefaultListCellRendererForCombobox(){
        // Only VikingEquipment values with non-empty text are relabelled with the bay and shelf
        // id. Other values keep the default text.
        return new DefaultListCellRenderer() {
			
            private static final long serialVersionUID = 1L;

            @Override
            public Component getListCellRendererComponent(
                    JList list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                JComponent comp = (JComponent) super.getListCellRendererComponent(
                        list, value, index, isSelected, cellHasFocus);
                if(null != value && !"".equals(value.toString()) && value instanceof VikingEquipment)
                    setText(viking.checkAndAppendBayShelfID(value.toString()));
                
                return comp;
            }
        };
    }
}
