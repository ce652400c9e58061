/*
 * Shows a modal dialog listing per-lane transmit and receive power for one facility. The tables
 * read four value lists that are only appended to through the public setters, and the model is
 * handed this controller before each table is built. When the carrier supports lane range power, a
 * second table of range values sits below the lane table and the dialog is enlarged. Otherwise
 * only the lane table is shown. If no lane values arrive, an error dialog appears instead; the
 * inner DialogListener closes the dialog or opens the help topic that fits the range case.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.lanePower;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.metro.genericapps.slg.view.ErrorDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.server.app.equipmentFacility.lanePower.LanePowerModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.lanePower.LanePowerTableModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.lanePower.LaneRangePowerTableModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.WidgetConstants;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;

public class LanePowerController implements EquipFacResourcesI
{
    /**
     * Lane power table built by loadLanePowerView; it stays null until showDialog runs.
     */
    private SMTable table = null;
    /**
     * Range power table, built only when isLaneRangePowerSupported is true.
     */
    private SMTable table1 = null;
    private VikingFacilityI moFacility = null;
    private Application myApp = null;
    /**
     * Lane values feeding the lane table; txPWRValues and rxPWRValues feed the range table
     * instead.
     */
    public List txPowerValues = null;
    public List rxPowerValues = null;
    public List txPWRValues = null;
    public List rxPWRValues = null;
    private JPanel parentPanel = null;
    private JPanel childLanePanel = null;
    private JPanel childPowerPanel = null;
    public LanePowerModel moModel = null;
    /**
     * Shared with DialogListener, which identifies clicked buttons by comparing against this
     * dialog's buttons by index.
     */
    private GenericEditDialog provDialog = null;
    private DialogListener dialogButtonListener = null;
    private EquipmentFacilityModelI eqpFacModel = null;

    public static final String LANEPOWER_HELP = "sm.6500.r9.efp.lanepower.dialog";
    public static final String LANERANGEPOWER_HELP = "sm.6500.r9.efp.lanerangepower.dialog";

    //Lane Power Properties Resource
    ResourceAdapter bundle = new ResourceAdapter( "client.app.equipmentFacility.lanepower.general", LanePowerController.class.getClassLoader() );

    //Lane Range Power Properties Resource
    ResourceAdapter bundle2 = new ResourceAdapter( "client.app.equipmentFacility.laneRangepower.general", LanePowerController.class.getClassLoader() );

    /**
     * All four lists start empty, so the setters can append at once and loadLanePowerView sees
     * size zero until values are added.
     */
    public LanePowerController( Application app, LanePowerModel oModel, VikingFacilityI oFac, EquipmentFacilityModelI eqpFacModel )
    {
        myApp = app;
        this.moModel = oModel;
        this.moFacility = oFac;
        this.eqpFacModel = eqpFacModel;
        txPowerValues = new ArrayList();
        rxPowerValues = new ArrayList();

        txPWRValues = new ArrayList();
        rxPWRValues = new ArrayList();
    }
    /**
     * Despite the set prefix, each call appends rather than replaces: calling it with "-1.5" then
     * "-2.0" leaves two entries in that order.
     */
    public void setTxPowerValues( String pwrVal )
    {
        this.txPowerValues.add( pwrVal );
    }
    public void setRxPowerValues( String pwrVal )
    {
        this.rxPowerValues.add( pwrVal );
    }

    public void setTxPWRValues( String pwrVal )
    {
        this.txPWRValues.add( pwrVal );
    }
    public void setRxPWRValues( String pwrVal )
    {
        this.rxPWRValues.add( pwrVal );
    }


    /**
     * Builds and opens the dialog; any Throwable raised along the way is logged and not rethrown
     * to the caller.
     */
    public void showDialog( Frame oParent )
    {
        try
        {
            // Clears the application status line before loading.
            Context.showStatus( myApp, "" );
            String dialogTitle = "";
            this.dialogButtonListener = new DialogListener();
            // The title is the title constant, two spaces and the facility's display id; the cast
            // requires the id to be a VikingId.
            dialogTitle = TXRXLANEPWR_DIALOG_TITLE+"  " + ( (VikingId) moFacility.getId() ).toDisplayString();

            parentPanel = new JPanel( new BorderLayout() );
            childLanePanel = new JPanel(new BorderLayout());
            childPowerPanel = new JPanel(new BorderLayout());


            // In the range case the parent is 450x180 and the child panels take heights 90 and 60.
            // Range values are retrieved and their table built before the dialog exists.
            if (isLaneRangePowerSupported()) {
                parentPanel.setPreferredSize(new Dimension(450, 180));
                childLanePanel.setPreferredSize(new Dimension(150,90));
                childPowerPanel.setPreferredSize(new Dimension(150,60));
                moModel.retrieveRangePower(moFacility, this);
                this.table1 = loadRangePowerView();
            } else {
                parentPanel.setPreferredSize(new Dimension(150,90));
            }

            // The dialog is modal and parented on the application frame. Its size is the panel's
            // plus 300 wide and 100 high: 750x280 with range power, 450x190 without.
            provDialog = new GenericEditDialog( Context.getFrame( myApp ), dialogTitle.toString(),
                                               true, parentPanel );

            provDialog.setPreferredSize( new Dimension( parentPanel.getPreferredSize().width + 300,
                                                        parentPanel.getPreferredSize().height + 100));
            ((JButton) provDialog.getObject( 1 )).setText(WidgetConstants.CLOSE);
            ((JButton) provDialog.getObject( 2 )).addActionListener( this.dialogButtonListener );


            ( (JButton) provDialog.getObject( 2 ) ).setVisible( false );
            (  (JButton) provDialog.getObject( 3 ) ).setVisible( false );

            // Buttons are addressed by index: 1 is relabelled Close, 2 and 3 are hidden, and 1, 2
            // and 4 get the listener. Lane values are retrieved here, after the dialog is set up
            // and before loadLanePowerView reads the lists.
            moModel.retrieveLanePower( moFacility, this );


            ((JButton) provDialog.getObject( 4 )).addActionListener( this.dialogButtonListener );
            ((JButton) provDialog.getObject( 1 )).addActionListener( this.dialogButtonListener );
            // A null result means both lane lists were empty, which leads to the error dialog
            // below.
            this.table = loadLanePowerView();

            if ( this.table != null )
            {

                // The lane table goes NORTH and the range table SOUTH of the parent panel.
                if (isLaneRangePowerSupported()) {
                    childLanePanel.add(this.table.getComponent());
                    childPowerPanel.add(this.table1.getComponent());
                    parentPanel.add(this.childLanePanel,BorderLayout.NORTH);
                    parentPanel.add(this.childPowerPanel,BorderLayout.SOUTH);
                } else {
                    parentPanel.add(this.table.getComponent());
                }
                provDialog.add(parentPanel);

                // The context-help id set on every component is always the lane power topic; only
                // the Help button in DialogListener switches to the range topic.
                HelpSystem.setHelpIDForAll( provDialog, ((ProductI)
                                                         this.moModel.getSession())
                                                             .getHelpReference(), LANEPOWER_HELP );

                // Minimum width is the preferred width plus 80, while the minimum height is fixed
                // at 138.
                provDialog.setMinimumSize( new Dimension( provDialog.getPreferredSize().width+80, 138 ) );
                // The lane table's component is a scroll pane here, and horizontal scrolling is
                // turned off, so the columns are fitted to the visible width.
                JScrollPane sp = ((JScrollPane) table.getComponent() );
                sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                provDialog.pack();
                provDialog.setVisible( true );
            }
            else
            {
                // The error dialog is parented on the frame passed in, not the application frame
                // used for the main dialog.
                ErrorDialog errorDialog = new ErrorDialog(oParent, "ERROR" , ERROR_LANEPOWER_DIALOG_MESSAGE);
                errorDialog.setVisible(true);
            }
        }
        catch ( Throwable exception )
        {
            Context.logError( "Error Launching Lane Power Dialog", exception );
        }
    }

    /**
     * Returns null without building anything when either list is null or both are empty; one
     * non-empty list is enough to build the table. Column 0 is looked up through its view index,
     * so it stays fixed in size even if columns were reordered.
     */
    private SMTable loadLanePowerView()
    {
        try
        {
            if ( txPowerValues == null || rxPowerValues == null
                 || txPowerValues.size() ==  0 && rxPowerValues.size() == 0 )
            {
                return null;
            }
            TableViewDefinition viewDefinition = new PropertiesTableView( bundle, "LANEPOWER." );
            LanePowerTableModel lanePowerTableModel = new LanePowerTableModel( this.txPowerValues,this.rxPowerValues);
           	table = new SiteManagerTable( viewDefinition, lanePowerTableModel, null );
            TableColumn c = table.getTable().getColumnModel().getColumn( table.getTable().convertColumnIndexToView( 0 ) );
            c.setResizable( false );
        }
        catch ( Throwable exception )
        {
            Context.logError( "Error launching lane power table", exception );
        }
        return this.table;
    }


    /**
     * Builds the range table unconditionally, even from empty lists; showDialog calls it only when
     * range power is supported.
     */
    private SMTable loadRangePowerView()
    {
        try
        {

            TableViewDefinition viewDefinition = new PropertiesTableView( bundle2, "LANEPOWERRANGE." );
            LaneRangePowerTableModel laneRangePowerTableModel = new LaneRangePowerTableModel( this.txPWRValues,this.rxPWRValues);
            table1 = new SiteManagerTable( viewDefinition, laneRangePowerTableModel, null );
            TableColumn c = table1.getTable().getColumnModel().getColumn( table1.getTable().convertColumnIndexToView( 0 ) );
            c.setResizable( false );
        }
        catch ( Throwable exception )
        {
            Context.logError( "Error launching lane power table", exception );
        }
        return table1;

    }


    /**
     * Button 1 (Close) disposes the dialog, and button 4 shows help. Any other source disposes it
     * too, which covers button 2 from showDialog. Events arriving while provDialog is null are
     * ignored.
     */
    public class DialogListener implements ActionListener
    {
        @Override
        public void actionPerformed( ActionEvent e )
        {
            if ( provDialog != null )
            {
                JButton button = (JButton) e.getSource();
                if ( button == provDialog.getObject( 1 ) )
                {
                    provDialog.dispose();
                }
                else if ( button == provDialog.getObject( 4 ) )
                {
                    if (isLaneRangePowerSupported()) {
                        HelpSystem.showHelpFor( ((Product) moModel.getSession())
                                                .getHelpReference(), LANERANGEPOWER_HELP, provDialog );
                    } else {
                        HelpSystem.showHelpFor( ((Product) moModel.getSession())
                                                .getHelpReference(), LANEPOWER_HELP, provDialog );
                    }

                }
                else
                {
                    provDialog.dispose();
                }
            }
        }
    }


    /**
     * Because && binds tighter than ||, four cases return true: OTR with CTYPE containing "100G
     * OTR"; any 100GOCI; 100GMUX with CTYPE containing "10x10G MUX"; TRM whose type from
     * EquipmentAndFacilityUtil is TYPE5. The carrier is fetched from the model again on every
     * call, including from DialogListener.
     */
    private boolean isLaneRangePowerSupported() {
        VikingEquipmentI carrierEquipment = eqpFacModel.getCarrierEquipment(moFacility.getId());
        if (carrierEquipment.getType().toString().equals("OTR") &&
                carrierEquipment.getAttributes().getPropertyValue("CTYPE").toString().contains("100G OTR")||
                carrierEquipment.getType().toString().equals("100GOCI") ||
                carrierEquipment.getType().toString().equals("100GMUX") &&
                carrierEquipment.getAttributes().getPropertyValue("CTYPE").toString().contains("10x10G MUX")||
                carrierEquipment.getType().toString().equals("TRM") &&
                "TYPE5".equals(EquipmentAndFacilityUtil.getType(carrierEquipment))) {
            return true;
        }
        return false;
    }
}
