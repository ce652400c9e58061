/*
 * Builds the manual validation panel: a vertical split pane with available adjacencies on top and
 * loopback photonic connections below, a row of start, stop and cancel buttons, and a refresh
 * panel. Each getter creates its widget lazily, and the constructor builds them all at once
 * through createView, using the controller's table models and row listeners.
 * updateManualValidationPanel fetches adjacency rows from the controller's model.
 * updateAvailableAdjForLopback then sorts them by test status and selected equipment into the two
 * tables and sets each row's degree combo and which table accepts selection.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.equipment.EquipmentModelI;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class ManualValidationView
{
    JPanel manualValidationPanel = null;
    SMTable manualValidationADJTable = null;
    JPanel buttonMVLeftPanel = null;
    private JButton startMVTestButton;
    private JButton stopMVTestButton;
    private JButton cancelMVTestButton;
    private  JPanel activeCrsAdjPanel = null;
    private  JPanel mvAdjpanel = null;
    
    private ManualValidationController controller = null;
    /**
     * Adjacency rows as returned by the controller's model; null until updateManualValidationPanel
     * runs, and updateAvailableAdjForLopback does nothing while it is null.
     */
    private HashMap<String,ManualValidationData> manualValidationTableData= null;
    /**
     * Rows shown in the upper available table; updateManualValidationPanel replaces it with a new
     * list, so a reference handed out earlier by the getter stops reflecting the table.
     */
    private List<ManualValidationData> availableMVADJRowVector = new ArrayList<ManualValidationData>();
    /**
     * Rows with an active test status, shown in the lower table; this same list object is cleared
     * and refilled on each rebuild.
     */
    private List<ManualValidationData> activeCrsMVADJRowVector = new ArrayList<ManualValidationData>();    
    private JSplitPane jsp ;
  
    public List<ManualValidationData> getActiveCrsMVADJRowVector()
    {
    
        return activeCrsMVADJRowVector;
    }

    private JRefreshPanel refreshPanel = null;
    private SMTable activeCrsTable;
    
    /**
     * Equipment name chosen by the caller; its dash-separated parts drive the row filter in
     * updateAvailableAdjForLopback.
     */
    private String selectedEquipment = null;
    private String selectedDeafualtDegree = "";
    

    public String getSelectedDeafualtDegree()
    {
        return selectedDeafualtDegree;
    }

    public void setSelectedDeafualtDegree(String selectedDeafualtDegree)
    {
        this.selectedDeafualtDegree = selectedDeafualtDegree;
    }

    public String getSelectedEquipment()
    {
                
        return selectedEquipment;
    }

    public void setSelectedEquipment(String selectedEquipment)
    {
        this.selectedEquipment = selectedEquipment;
    }

    
    public List<ManualValidationData> getAvailableMVADJRowVector()
    {
        return availableMVADJRowVector;
    }
    
    /**
     * Builds the whole component tree during construction, so the controller must already supply
     * both table models and both row listeners.
     */
    ManualValidationView(ManualValidationController controller){
        this.controller= controller;
        createView();
    }

    /**
     * Lazily builds the upper panel: the label in row 0 and the available-adjacency table placed
     * below it, taking all spare width and height.
     */
    private JPanel getMvAdjPanel()
    {
        if (mvAdjpanel == null)
        {
            try
            {
                mvAdjpanel = new JPanel();
                mvAdjpanel.setName("AdjacencyPanel");
                mvAdjpanel.setLayout(new GridBagLayout());

                JLabel availableAdjLabel = new JLabel();
                availableAdjLabel.setText("Available Adjacency");
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(5, 3, 0, 0);
                mvAdjpanel.add(availableAdjLabel, gridBagConstraints);

                GridBagConstraints constraintsAdjacenyScrollPane = new GridBagConstraints();
                constraintsAdjacenyScrollPane.gridx = 0;
                constraintsAdjacenyScrollPane.fill = GridBagConstraints.BOTH;
                constraintsAdjacenyScrollPane.anchor = GridBagConstraints.NORTHWEST;
                constraintsAdjacenyScrollPane.weightx = 1.0;
                constraintsAdjacenyScrollPane.weighty = 1.0;
                mvAdjpanel.add(getManualValidationAdjTable().getComponent(),
                        constraintsAdjacenyScrollPane);
            }
            catch (java.lang.RuntimeException ivjExc)
            {
            }
        }
        return mvAdjpanel;
    }    
    
    /**
     * Lazily builds the lower panel the same way, with the loopback connection table explicitly in
     * row 1.
     */
    private JPanel getActiveCrsAdjPanel()
    {
        if(activeCrsAdjPanel == null)
        {
            try
            {
                activeCrsAdjPanel = new JPanel();
                activeCrsAdjPanel.setName("AdjacencyPanel");
                activeCrsAdjPanel.setLayout(new GridBagLayout());
                JLabel fimSeqLabel = new JLabel();
                fimSeqLabel.setText("Loopback Photonic Connection");
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.anchor = GridBagConstraints.WEST;
                gridBagConstraints.insets = new Insets(5, 3, 0, 0);
                activeCrsAdjPanel.add(fimSeqLabel, gridBagConstraints);
                
                GridBagConstraints constraintsAdjacenyScrollPane = new GridBagConstraints();
                constraintsAdjacenyScrollPane.gridx = 0;
                constraintsAdjacenyScrollPane.gridy = 1;
                constraintsAdjacenyScrollPane.fill = GridBagConstraints.BOTH;
                constraintsAdjacenyScrollPane.anchor = GridBagConstraints.WEST;
                constraintsAdjacenyScrollPane.weightx = 1.0;
                constraintsAdjacenyScrollPane.weighty = 1.0;
                activeCrsAdjPanel.add(getActiveCrsAdjTable().getComponent(), constraintsAdjacenyScrollPane);
 
            }
            catch (java.lang.RuntimeException ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return activeCrsAdjPanel;
    }

    /**
     * Lays out three rows in one GridBagLayout: the split pane growing in both directions, the
     * button row centered at its natural size, and the refresh panel pinned to the bottom right
     * with an 8 pixel bottom inset. The tables are created here through the lazy getters, and
     * updateAvailableAdjForLopback and clearSelection dereference them, so they depend on this
     * having succeeded.
     */
    private void createView()
    {
        if (manualValidationPanel == null)
        {
            try
            {
                manualValidationPanel = new JPanel();
                manualValidationPanel.setName("ManualValPanel");
                manualValidationPanel.setLayout(new GridBagLayout());
                
                
                GridBagConstraints splitPanePanel = new GridBagConstraints();
                splitPanePanel.gridx = 0;
                splitPanePanel.gridy = 0;
                splitPanePanel.fill = GridBagConstraints.BOTH;
                splitPanePanel.anchor = GridBagConstraints.WEST;
                splitPanePanel.weightx = 1.0;
                splitPanePanel.weighty = 1.0;
                
               
                        
                // The true argument turns on continuous layout while the divider is dragged; the
                // divider then starts 250 pixels from the top.
                jsp = new JSplitPane(JSplitPane.VERTICAL_SPLIT,true,getMvAdjPanel(),getActiveCrsAdjPanel());

                    
                jsp.setOneTouchExpandable(true);
                jsp.setDividerLocation(250);
                jsp.setOneTouchExpandable(true);
                manualValidationPanel.add(jsp,splitPanePanel);
                
                GridBagConstraints constraintsButtonLeftPanel = new GridBagConstraints();
                constraintsButtonLeftPanel.gridx = 0;
                constraintsButtonLeftPanel.gridy = 1;
                manualValidationPanel.add(getMVButtonPanel(), constraintsButtonLeftPanel);
               
                // Goes through the getter so later getRefreshPanel calls return this same
                // instance.
                refreshPanel = getRefreshPanel();
                
                GridBagConstraints gbc_contraint = new GridBagConstraints() ;
                gbc_contraint.gridx = 0;
                gbc_contraint.gridy = 2;
                gbc_contraint.fill = GridBagConstraints.NONE ;
                gbc_contraint.anchor = GridBagConstraints.SOUTHEAST;
                gbc_contraint.insets.bottom = 8;                
                manualValidationPanel.add(refreshPanel,gbc_contraint);
            }
            catch (java.lang.RuntimeException ivjExc)
            {
                handleException(ivjExc);
            }
        }
    }
    /**
     * Lazily creates the refresh panel; if creation throws, the trace is printed and the field
     * stays null.
     */
    public JRefreshPanel getRefreshPanel()
    {
        if (refreshPanel == null)
        {
            try
            {
                refreshPanel = new JRefreshPanel();
                refreshPanel.setName("ManualValidation.updatePanel");
            }
            catch (RuntimeException ex)
            {
                ex.printStackTrace();
            }
        }
        return refreshPanel;
    }

    /**
     * Lazily builds the loopback connection table from the opticalLoopBack.general bundle with the
     * ManualValidation. key prefix, the same definition the available table uses, so both show the
     * same columns. If the definition cannot be built, viewDefinition stays null and is still
     * passed to the table.
     */
    public SMTable getActiveCrsAdjTable()
    {
        if (activeCrsTable == null)
        {
            final ResourceAdapter bundle = new ResourceAdapter("opticalLoopBack.general",
                    AutomatedLoopbackView.class.getClassLoader());
                
            TableViewDefinition viewDefinition = null;
            
            try{
                viewDefinition = new PropertiesTableView(bundle, "ManualValidation."); 
            }catch(Exception e){
                e.printStackTrace();
            }
            
            try
            {
                 activeCrsTable= new SiteManagerTable(viewDefinition, controller.getMvActiveCRSAdjTableModle(), null);
                 activeCrsTable.getTable().setShowGrid(false);
                 activeCrsTable.getTable().getTableHeader().setReorderingAllowed(true);
                 activeCrsTable.addTableRowListener(controller.getActiveCrsTableRowListener());        
                 // 0 is ListSelectionModel.SINGLE_SELECTION, so only one active connection row can
                 // be selected at a time.
                 activeCrsTable.getTable().setSelectionMode(0);
                 activeCrsTable.getTable().getColumnModel().getColumn(0).setMinWidth(80);       

            }
            catch (java.lang.RuntimeException ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return activeCrsTable;

    }
    
    public JPanel getManualValidationAdjacenyPanel()
    {
        return manualValidationPanel;
    }

    /**
     * Prints the trace to standard error; construction carries on with whatever parts were already
     * built.
     */
    private void handleException(java.lang.RuntimeException exception)
    {
        exception.printStackTrace(System.err);
    }
    
    /**
     * Lazily lays out the three buttons side by side in row 0, each with 15 pixels above and 6 to
     * the right.
     */
    public JPanel getMVButtonPanel()
    {

        if (buttonMVLeftPanel == null)
        {
            try
            {
                buttonMVLeftPanel = new JPanel();
                buttonMVLeftPanel.setName("ButtonLeftPanel");
                buttonMVLeftPanel.setLayout(new GridBagLayout());

                GridBagConstraints constraintsStartButton = new GridBagConstraints();
                constraintsStartButton.gridx = 0;
                constraintsStartButton.gridy = 0;
                constraintsStartButton.anchor = GridBagConstraints.CENTER;
                constraintsStartButton.insets = new Insets(15, 0, 0, 6);
                buttonMVLeftPanel.add(getStartMVTestButton(), constraintsStartButton);

                GridBagConstraints constraintsStopButton = new GridBagConstraints();
                constraintsStopButton.gridx = 1;
                constraintsStopButton.gridy = 0;
                constraintsStopButton.anchor = GridBagConstraints.CENTER;
                constraintsStopButton.insets = new Insets(15, 0, 0, 6);
                buttonMVLeftPanel.add(getStopMVTestButton(), constraintsStopButton);

                GridBagConstraints constraintsCancelAllButton = new GridBagConstraints();
                constraintsCancelAllButton.gridx = 2;
                constraintsCancelAllButton.gridy = 0;
                constraintsCancelAllButton.anchor = GridBagConstraints.CENTER;
                constraintsCancelAllButton.insets = new Insets(15, 0, 0, 6);
                buttonMVLeftPanel.add(getCancelMVTestButton(), constraintsCancelAllButton);
            }
            catch (RuntimeException ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return buttonMVLeftPanel;
    }
    
    /**
     * Same construction as the loopback table but bound to the controller's available-adjacency
     * model and MV row listener; this table keeps the widget's default selection mode.
     */
    public SMTable getManualValidationAdjTable()
    {
        
        if (manualValidationADJTable == null)
        {
            final ResourceAdapter bundle = new ResourceAdapter("opticalLoopBack.general",
                    AutomatedLoopbackView.class.getClassLoader());
                
            TableViewDefinition viewDefinition = null;
            
            try{
                viewDefinition = new PropertiesTableView(bundle, "ManualValidation."); 
            }catch(Exception e){
                e.printStackTrace();
            }
            
            try
            {
                manualValidationADJTable = new SiteManagerTable(viewDefinition, controller.getManualValidationAdjTableModle(), null); 
                
                manualValidationADJTable.getTable().setShowGrid(false);
                manualValidationADJTable.getTable().getTableHeader().setReorderingAllowed(true);
                manualValidationADJTable.addTableRowListener(controller.getMVTableRowListener());
                manualValidationADJTable.getTable().getColumnModel().getColumn(0).setMinWidth(80);
                
            }
            
            catch (java.lang.RuntimeException ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return manualValidationADJTable;
    }
    
    /**
     * Asks the model for rows with the fixed card name CCMD8X16-All and the given default degree,
     * whatever selectedEquipment is; the equipment string only drives the filtering that follows.
     */
    public void updateManualValidationPanel(String selectedEquipment,EquipmentModelI equipModle, String selectedDeafualtDegree)
    {
        availableMVADJRowVector = new ArrayList<ManualValidationData>();
        manualValidationTableData= controller.getModel().getAvailableADJ4MV("CCMD8X16-All",equipModle,selectedDeafualtDegree);
        this.selectedEquipment = selectedEquipment;
        this.selectedDeafualtDegree = selectedDeafualtDegree;
        updateAvailableAdjForLopback();
    }
    
    /**
     * Rebuilds both tables from manualValidationTableData. Rows whose status is Active or
     * Active(In Progress) go to the loopback table; the rest go to the available table if they
     * match selectedEquipment. Rows appear in the HashMap's iteration order, which is unsorted.
     */
    public void updateAvailableAdjForLopback()
    {
        activeCrsMVADJRowVector.clear();
        availableMVADJRowVector.clear();
        ManualValidationComboBoxEditor celleditor;
        ManualValidationComboBoxCellRenderer cellrendrer;


        if(manualValidationTableData !=null )
        {
            Set<String> keySet = manualValidationTableData.keySet();
            // Expects selectedEquipment and each facility name to be dash-separated with enough
            // parts for the indexes used below.
            String[] cardTokens = selectedEquipment.split("-");
            Iterator<String> keyIterator = keySet.iterator();

            while(keyIterator.hasNext()) {

                ManualValidationData availableRow = manualValidationTableData.get(keyIterator.next());
                String[] tokens = availableRow.getAdjFacilityName().split("-");
                if(!availableRow.getTestStatus().equals("Active") && !availableRow.getTestStatus().equals("Active(In Progress)"))
                {
                    // Equipment starting with CCMD8X16-All or WSSOPM shows every non-active row.
                    // Otherwise the facility's second dash part must be a prefix of the
                    // equipment's second part, and unless the equipment is a CCMD8X16 name ending
                    // in -All the third parts must match the same way. Example: equipment OSC-2-5
                    // keeps ADJ-2-5 but drops ADJ-2-6 and ADJ-3-5.
                    if(selectedEquipment.startsWith("CCMD8X16-All") || selectedEquipment.startsWith("WSSOPM") )
                    {
                        availableMVADJRowVector.add(availableRow); 
                    }
                    else if(selectedEquipment.startsWith("CCMD8X16") && cardTokens[1].startsWith(tokens[1]) && selectedEquipment.endsWith("-All") )
                    {
                        availableMVADJRowVector.add(availableRow);
                    }
                    else if(cardTokens[1].startsWith(tokens[1]) && cardTokens[2].startsWith(tokens[2]))
                    {
                        availableMVADJRowVector.add(availableRow);
                    }
                }
                else
                {
                    activeCrsMVADJRowVector.add(availableRow);
                }
            }
            
            // While any connection is active, the available table has its selection cleared and
            // locked and only the loopback table accepts selection; with none active it is the
            // other way round.
            if(activeCrsMVADJRowVector.size() == 0)
            {
                activeCrsTable.getTable().setRowSelectionAllowed(false);
                manualValidationADJTable.getTable().setRowSelectionAllowed(true);
            }
            else
            {
                activeCrsTable.getTable().setRowSelectionAllowed(true);
                manualValidationADJTable.getTable().clearSelection();
                manualValidationADJTable.getTable().setRowSelectionAllowed(false);
            }

            //  update Active Photonic connection table
            controller.getMvActiveCRSAdjTableModle().replaceAll(activeCrsMVADJRowVector);
            // Sets each model to its own list after replaceAll, which leaves the rows unchanged
            // and fires modelChanged a second time.
            controller.getMvActiveCRSAdjTableModle().populateTable(controller.getMvActiveCRSAdjTableModle().getData());
            //  update Available adj Table
            controller.getManualValidationAdjTableModle().replaceAll(availableMVADJRowVector);
            controller.getManualValidationAdjTableModle().populateTable(controller.getManualValidationAdjTableModle().getData());

            // Column 1 of each available row gets a combo editor and renderer holding that row's
            // degree list. Degree choice is enabled only when no connection is active, set both on
            // the row flag that isCellEditable reads and on the renderer.
            for(int i=0;i<availableMVADJRowVector.size();i++){
                celleditor = controller.getColumnCellEditor(i, 1,"AvailableAdjacencyTable");
                celleditor.setComboValues(availableMVADJRowVector.get(i).getDegree());
                cellrendrer = controller.getColumnCellRenderer(i,1,"AvailableAdjacencyTable");
                cellrendrer.setComboValues(availableMVADJRowVector.get(i).getDegree());
                if(activeCrsMVADJRowVector.size() > 0)
                {
                    availableMVADJRowVector.get(i).setDegreeSelectionEnabled(false);
                    cellrendrer.setComboSelectionEnabled(false);
                }
                else
                {
                    availableMVADJRowVector.get(i).setDegreeSelectionEnabled(true);
                    cellrendrer.setComboSelectionEnabled(true);
                }
            }
            // Each active row first has its selected degree updated by the controller, then gets
            // the same combo setup with degree selection always disabled.
            for(int i=0;i<activeCrsMVADJRowVector.size();i++)
            {
                controller.updateSelectedDegree(activeCrsMVADJRowVector.get(i));
                celleditor = controller.getColumnCellEditor(i, 1,"LoopbackPhotonicConnectionTable");
                celleditor.setComboValues(activeCrsMVADJRowVector.get(i).getDegree());
                cellrendrer =controller.getColumnCellRenderer(i,1,"LoopbackPhotonicConnectionTable");
                cellrendrer.setComboValues(activeCrsMVADJRowVector.get(i).getDegree());
                activeCrsMVADJRowVector.get(i).setDegreeSelectionEnabled(false);
                cellrendrer.setComboSelectionEnabled(false);	
            }
        }
    }
    
    /**
     * Each button is created on the first call with a fixed label, and later calls return the same
     * instance.
     */
    public JButton getStartMVTestButton()
    {

        if (startMVTestButton == null)
        {
            startMVTestButton = new JButton("Start Test");
        }
        return startMVTestButton;

    }

    public JButton getStopMVTestButton()
    {
        if (stopMVTestButton == null)
        {
            stopMVTestButton = new JButton("Stop Test");
        }
        return stopMVTestButton;

    }

    public JButton getCancelMVTestButton()
    {
        if (cancelMVTestButton == null)
        {
            cancelMVTestButton = new JButton("Cancel All Test");
        }
        return cancelMVTestButton;
    }
    
    
    /**
     * Clears the selection in both tables, which createView must already have built.
     */
    public void clearSelection()
    {
        activeCrsTable.getTable().getSelectionModel().clearSelection();
        manualValidationADJTable.getTable().getSelectionModel().clearSelection();
    }
}
