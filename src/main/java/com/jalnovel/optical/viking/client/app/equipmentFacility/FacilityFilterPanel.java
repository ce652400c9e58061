/*
 * Builds a facility filter bar with one main row. That row holds a type label, a card showing
 * either a fixed label or a type combo, a slot for auto-refresh components, and a card for a port
 * combo, with provisioned and selected count fields on the right. Callers pass combo models to
 * setPrimaryFacilityComboModel and setSecondaryFacilityComboModel, which also decide what is
 * shown; a primary model with one entry is shown as plain text instead of a combo.
 * createFacilityColumnFilterPanel can add a second row of labelled combos, one per filter
 * constant, reached through getComboBoxMap. removeFacilityColumnFilterPanel returns the panel to
 * one row.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class FacilityFilterPanel extends javax.swing.JPanel implements EquipFacResourcesI {
	private static final long serialVersionUID = 1L;
	protected JLabel facTypeLabel;
    protected JComboBox facTypeCombo;
    /**
     * Swaps facTypePanel between the fixed-text label card and the combo card.
     */
    protected CardLayout facTypeCard;
    protected JPanel facTypePanel;
    protected JLabel facTypeComboLabel;
    /**
     * Card names for facTypePanel; they must match the names used when the cards were added in
     * init.
     */
    protected String facTypeLabelDisplay = "label";
    protected String facTypeComboDisplay = "type combo";
    
    protected JLabel facSubTypeLabel;
    protected JComboBox facSubTypeCombo;
    /**
     * Swaps facSubPanel between an empty placeholder and the port label and combo.
     */
    protected CardLayout facSubCard;
    protected JPanel facSubPanel;
    protected String facSubTypeSpace = "space";
    protected String facSubTypeComboDisplay = "sub combo";
    protected JLabel facProvisionLabel;
    protected JLabel facSelectedLabel;
    protected JTextFieldNonEditable facProvisionText;
    protected JTextFieldNonEditable facSelectedText;
    protected CardLayout facCard;
    protected JCheckBox chkFacAutoRefresh;
    protected JPanel pnlFacAutoRefresh;
    protected JPanel filterPanel;
    /**
     * Filled by createFacilityColumnFilterPanel; null until the first call with a non-empty list,
     * then replaced by a new map on each such call.
     */
    protected Map<ConstantI, JComboBox> comboBoxMap;
    
    public FacilityFilterPanel()
    {
        init();
    }
    
    
    /**
     * The type label, type combo and auto-refresh checkbox start hidden. The checkbox is made here
     * but not placed; callers get it through getFacAutoRefreshComponent and place components with
     * setFacAutoRefreshComponent.
     */
    protected void init()
    {
        
        facTypeLabel = new JLabel( FACILITY_LABEL, SwingConstants.RIGHT );
        facTypeLabel.setVisible( false );
        
        facTypeCombo = new JComboBox();
        facTypeCombo.setVisible( false );
        
        
        chkFacAutoRefresh = new JCheckBox( FACILITY_REFRESH_CHECKBOX );
        chkFacAutoRefresh.setVisible( false );
        
        pnlFacAutoRefresh = new JPanel();
        
        // *** Column 1 Facility Type Label and Combo *********
        facTypeComboLabel = new JLabel();
        
        // Facility Provisioned/Selected Count and Label
        facProvisionLabel = new JLabel(FACILITY_PROVISION, SwingConstants.RIGHT );
        // Count fields are non-editable, shaded grey and three columns wide.
        facProvisionText = new JTextFieldNonEditable();
        facProvisionText.setBackground( Color.lightGray );
        facProvisionText.setColumns( 3 );
        facSelectedLabel = new JLabel(FACILITY_SELECTED, SwingConstants.RIGHT );
        facSelectedText = new JTextFieldNonEditable();
        facSelectedText.setBackground( Color.lightGray );
        facSelectedText.setColumns( 3 );
        
        // *** Column 2 Facility SubType Type Label and Combo *********
        facSubTypeLabel = new JLabel( PORT_LABEL,
                SwingConstants.RIGHT );
        
        facSubTypeCombo = new JComboBox();
        
        GridBagLayout facSubGb = new GridBagLayout();
        GridBagConstraints facSubGbc = new GridBagConstraints();
        
        JPanel subTypePanel = new JPanel( facSubGb );
        
        // Leaves a 4-pixel gap between the port label and its combo.
        facSubGbc.insets = new Insets( 0, 0, 0, 4 );
        facSubGb.setConstraints( facSubTypeLabel, facSubGbc );
        subTypePanel.add( facSubTypeLabel );
        
        facSubGbc.insets = new Insets( 0, 0, 0, 0 );
        facSubGb.setConstraints( facSubTypeCombo, facSubGbc );
        subTypePanel.add( facSubTypeCombo );
        
        facSubCard = new CardLayout();
        facSubPanel = new JPanel( facSubCard );
        
        // The empty placeholder is added first, so it is the card CardLayout shows until
        // setSecondaryFacilityComboVisible(true).
        facSubPanel.add( new JPanel(), facSubTypeSpace );
        facSubPanel.add( subTypePanel, facSubTypeComboDisplay );
        facSubPanel.setVisible( false );
        
        // *** Facility Type Panel ********
        facTypeCard = new CardLayout();
        facTypePanel = new JPanel( facTypeCard );
        
        facTypePanel.add( facTypeComboLabel, facTypeLabelDisplay );
        facTypePanel.add( facTypeCombo, facTypeComboDisplay );
        
        // * put facility type label, type panel, auto refresh and sub type
        // panel into one row
        GridBagLayout facComboGb = new GridBagLayout();
        GridBagConstraints facComboGbc = new GridBagConstraints();
        JPanel mainPanel = new JPanel( facComboGb );
        
        // Insert into GUI
        facComboGbc.fill = GridBagConstraints.HORIZONTAL;
        facComboGbc.anchor = GridBagConstraints.WEST;
        facComboGbc.insets = new Insets( 0, 4, 0, 0 );
        facComboGbc.gridx = 0;
        facComboGbc.gridy = 0;
        facComboGb.setConstraints( facTypeLabel, facComboGbc );
        mainPanel.add( facTypeLabel );
        
        facComboGbc.insets = new Insets( 0, 4, 0, 0 );
        facComboGbc.gridx = 1;
        facComboGbc.gridy = 0;
        facComboGb.setConstraints( facTypePanel, facComboGbc );
        mainPanel.add( facTypePanel );
        
        facComboGbc.insets = new Insets( 0, 4, 0, 0 );
        facComboGbc.gridx = 2;
        facComboGbc.gridy = 0;
        facComboGb.setConstraints( pnlFacAutoRefresh, facComboGbc ); // Auto refresh
        mainPanel.add( pnlFacAutoRefresh );
        
        facComboGbc.insets = new Insets( 0, 4, 0, 0 );
        facComboGbc.gridx = 3;
        facComboGbc.gridy = 0;
        facComboGb.setConstraints( facSubPanel, facComboGbc ); // Port heading
        mainPanel.add( facSubPanel );
        
        JPanel provSelSpace = new JPanel(new BorderLayout());
        JPanel provSel = new JPanel();
        provSel.add(facProvisionLabel);
        provSel.add(facProvisionText);
        provSel.add(facSelectedLabel);
        provSel.add(facSelectedText);
        // A blank label acts as a left spacer, with the count group placed at the line end, which
        // is the right side in left-to-right orientation.
        provSelSpace.add(new JLabel("            "), BorderLayout.BEFORE_LINE_BEGINS);
        provSelSpace.add(provSel, BorderLayout.AFTER_LINE_ENDS);

        JPanel facSelectionPanel = new JPanel();
        facSelectionPanel.setLayout(new BorderLayout());
        facSelectionPanel.add(mainPanel, BorderLayout.BEFORE_LINE_BEGINS);
        facSelectionPanel.add(provSelSpace, BorderLayout.AFTER_LINE_ENDS);
        

        // One row to start with; createFacilityColumnFilterPanel switches this to two rows.
        this.setLayout(new GridLayout(1, 1));
        this.add(facSelectionPanel);
        

    }
    
    public void setPrimaryFacilityComboModel( DefaultComboBoxModel oModel )
    {
        setPrimaryFacilityComboModel( oModel, null );
    }
    
    /**
     * A null model hides the label and type panel. A null label keeps the current label text. An
     * empty model shows the label but hides the type panel.
     */
    public void setPrimaryFacilityComboModel( DefaultComboBoxModel oModel,
            String sLabel )
    {
        if ( oModel == null )
        {
            facTypeLabel.setVisible( false );
            facTypePanel.setVisible( false );
        }
        else
        {
            if(sLabel == null)
                sLabel = getFacTypeLabel().getText();
            facTypeLabel.setText( sLabel );
            facTypeCombo.setModel( oModel );
            facTypeLabel.setVisible( true );
            if( oModel.getSize() == 1 )
            {
                facTypeComboLabel.setText( oModel.getElementAt( 0 ).toString() );
                facTypeCard.show( facTypePanel, facTypeLabelDisplay );
            }
            else
                facTypeCard.show( facTypePanel, facTypeComboDisplay );
            
            facTypePanel.setVisible( oModel.getSize() > 0 );
        }
    }
    
    /**
     * Re-applies the current combo model so that a change between one and several entries toggles
     * the text card and the combo card.
     */
    public void updateView()
    {
        setPrimaryFacilityComboModel( (DefaultComboBoxModel)facTypeCombo.getModel() );
    }
    
    public void setPrimaryFacilityComboEnabled( boolean enable )
    {
        facTypeCombo.setEnabled( enable );
    }
    
    public void setSecondaryFacilityComboEnabled( boolean enable )
    {
        facSubTypeCombo.setEnabled(enable);
    }
    
    public void setSecondaryFacilityComboModel( DefaultComboBoxModel oModel )
    {
        setSecondaryFacilityComboModel( oModel, null );
    }
    
    /**
     * A null model hides the whole port panel; otherwise the label defaults to PORT_LABEL.
     */
    public void setSecondaryFacilityComboModel( DefaultComboBoxModel oModel,
            String sLabel )
    {
        if ( oModel == null )
        {
            facSubPanel.setVisible( false );
        }
        else
        {
            if(sLabel == null)
                sLabel = PORT_LABEL;
            facSubTypeLabel.setText( sLabel );
            facSubTypeCombo.setModel( oModel );
            facSubPanel.setVisible( true );
        }
    }
    
    /**
     * Chooses the card only; whether facSubPanel itself is visible is set by
     * setSecondaryFacilityComboModel.
     */
    public void setSecondaryFacilityComboVisible( boolean bShow )
    {
        if ( bShow ) facSubCard.show( facSubPanel, facSubTypeComboDisplay );
        else facSubCard.show( facSubPanel, facSubTypeSpace );
    }
    
    public JLabel getFacTypeLabel()
    {
        return facTypeLabel;
    }
    
    public void setFacTypeLabel( String aLabel )
    {
        facTypeLabel.setText( aLabel );
        repaint();
    }
    
    public void setNumberOfProvisionedFacilitities( String numberOfProvisionedFacilitities )
    {
        facProvisionText.setText( numberOfProvisionedFacilitities );
    }
    
    public void setNumberOfSelectedFacilitities( String numberOfSelectedFacilitities )
    {
        facSelectedText.setText( numberOfSelectedFacilitities );
    }
    
    public JCheckBox getFacAutoRefreshComponent()
    {
        return chkFacAutoRefresh;
    }
    
    public void setFacAutoRefreshComponent(JComponent comp)
    {
        // Each call adds another component to the slot; nothing already there is removed.
        pnlFacAutoRefresh.add(comp);
    }
    
    /**
     * The filters must be non-null. Any old filter row is removed first; with an empty list no new
     * row is built, and the layout and comboBoxMap keep their previous state.
     */
    public void createFacilityColumnFilterPanel(ArrayList<ConstantI> filters)
    {
       if(filterPanel != null)
           this.remove( filterPanel );
       if( filters.size() > 0 )
       {
          comboBoxMap = new HashMap<ConstantI, JComboBox>();
          GridBagLayout gbl = new GridBagLayout();
          JPanel columnFilterPanel = new JPanel(gbl);
          // The layout is then FlowLayout, so the label and combo for each filter are placed in
          // add order; the GridBag constraints are only recorded on gbl.
          columnFilterPanel.setLayout(new FlowLayout());

          GridBagConstraints gbc = new GridBagConstraints();
          gbc.anchor = GridBagConstraints.WEST;
          gbc.fill = GridBagConstraints.HORIZONTAL;
          
          int x=0;
          for(ConstantI filter : filters)
          {
              // "<br>" breaks become spaces and a colon is appended, e.g. "Rx<br>Power" becomes
              // "Rx Power:".
              String text = filter.toString().replaceAll("<br>", " ") + ":";
              JLabel label = new JLabel(text);
              gbc.gridx = x++;
              gbc.gridy = 0; 
              gbl.setConstraints( label, gbc );
              columnFilterPanel.add( label );

              JComboBox filterCombo = new JComboBox();
              // Combos start empty and are keyed by their filter constant so callers can fill them
              // through getComboBoxMap.
              comboBoxMap.put( filter, filterCombo );
              // The inset is set after the first label, so it applies to every later label and
              // combo too.
              gbc.insets = new Insets(0,8,0,0);
              gbc.gridx = x++;
              gbc.gridy = 0; 
              gbl.setConstraints( filterCombo, gbc );
              columnFilterPanel.add( filterCombo );
              
          }
          
          filterPanel = new JPanel();
          filterPanel.setLayout(new BorderLayout());
          filterPanel.add(columnFilterPanel, BorderLayout.BEFORE_LINE_BEGINS);
                    
          // Two equal-height rows: the main selection row above and the filter row below.
          this.setLayout(new GridLayout(2, 1));
          this.add(filterPanel);
          this.revalidate();
          
       }
    }
    
    public Map<ConstantI, JComboBox> getComboBoxMap()
    {
        return comboBoxMap;
        
    }
    
    public void removeFacilityColumnFilterPanel()
    {
        // Does nothing when no filter row was ever built; the field and comboBoxMap still refer to
        // the removed row's parts afterwards.
        if(filterPanel != null)
        {
            this.remove( filterPanel );
            this.setLayout(new GridLayout(1, 1));
            this.revalidate();
            this.repaint();
            
        }
    }
    
}
