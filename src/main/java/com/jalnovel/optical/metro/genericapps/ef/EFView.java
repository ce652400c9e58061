package com.jalnovel.optical.metro.genericapps.ef;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.table.BasicTablePanel;
import com.jalnovel.common.widgets.table.SelectionTableModel;
import com.jalnovel.common.widgets.view.doubleTable.ButtonFlowLayout;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;

/** This class is the top-level user interface panel for the Equipment & Facility
 *  interface.  It will display the general equipment information and a facility
 *  area for specific facility information.
 */
public class EFView extends JPanel
{
	/** Equip table panel. */
	private BasicTablePanel	moEqpTablePanel				= null;
	/** Equip default buttons panel. */
	private JPanel				moEqpDefButtonPanel		= null;
	/** Equip specific buttons panel. */
	private JPanel				moEqpSpecButtonPanel 	= null;
	/** All the specific equip buttons. */
	private ArrayList			maSpecEqpButtons			= null;
	/** Facility type label. */
	private JLabel				moFacTypeLabel				= null;
	/** Facility sub-type label. */
	private JLabel				moFacSubTypeLabel			= null;
	/** Facility type combo box. */
	private JComboBox 		moFacTypeCombo				= null;
	/** Facility sub-type combo box. */
	private JComboBox			moFacSubTypeCombo			= null;
	/** Facility side panel - so the whole facility side can be hidden. */
	private JPanel				moFacSidePanel				= null;
	/** Facility table panel. */
	private BasicTablePanel	moFacTablePanel				= null;
	/** Facility default buttons panel. */
	private JPanel				moFacDefButtonPanel		= null;
	/** Facility specific buttons panel. */
	private JPanel				moFacSpecButtonPanel		= null;
	/** Facility panel card layout - so we can make the sub-panel "Space" or "SubCombo". */
	private CardLayout		moFacSubCard				= null;
	/** Facility sub-panel - to hold the subtype label and combo or just the space. */
	private JPanel				moFacSubPanel				= null;
	/** All the specific facility buttons. */
	private ArrayList 		maSpecFacButtons			= null;
	/** Split pane for equipment and facility. */
	private JSplitPane		moSplitPane					= null;
	/** The refresh panel. */
	private JRefreshPanel	moRefreshPanel   			= null;
	/** Space for port. */
	private JPanel				moPortSpace					= null;
	/** Button panel on the facility side. */
	private JPanel				moFacBut						= null;
	

	/** The resource bundle for this dialog - for localization */
	public static final ResourceAdapter resources = new ResourceAdapter
															("com.jalnovel.optical.metro.genericapps.ef.EFResources", EFView.class.getClassLoader());
															
	/** Creates the equipment and facility view. */
	public EFView(boolean bPartialRefresh) 
	{
		// Create the layouts
		GridBagLayout oEqpButGb = null;
		// All the layout pieces are built here and only the fields are kept, so later setters can
		// fill and show them.
		GridBagConstraints oEqpButGbc = null;
		JPanel oEqpButtons = null;
		GridBagLayout oFacButGb = null;
		GridBagConstraints oFacButGbc = null;
		JPanel oFacButtons = null;
		GridBagLayout oFacComboGb = null;
		GridBagConstraints oFacComboGbc = null;
		JPanel oFacComboPanel = null;
		JPanel oTemp = null;
		GridBagLayout oFacSubGb = null;
		GridBagConstraints oFacSubGbc = null;
		JPanel oSubTypePanel = null;
		
		JLabel oEqpLabel = null;
		JLabel oFacLabel = null;
		JPanel oEqpSidePanel = null;
		JPanel oFacSpacePanel = null;

		oEqpLabel = new JLabel(resources.getStringSafely("EQUIPMENT"),SwingConstants.LEFT);
		moEqpTablePanel = new BasicTablePanel();
		// Auto-resize is turned off so wide tables scroll horizontally instead of squeezing their
		// columns.
		moEqpTablePanel.getTable().setPreferredScrollableViewportSize(new Dimension(500, 80));
		moEqpTablePanel.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		moEqpDefButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,4,4));
		moEqpSpecButtonPanel = new JPanel(new ButtonFlowLayout(FlowLayout.LEFT,4,4));

		// Setup the default and specific button panels
		oEqpButGb = new GridBagLayout();
		oEqpButGbc = new GridBagConstraints();
		oEqpButtons = new JPanel(oEqpButGb);
		oEqpButGbc.anchor = GridBagConstraints.NORTHWEST;
		oEqpButGb.setConstraints(moEqpDefButtonPanel,oEqpButGbc);
		oEqpButtons.add(moEqpDefButtonPanel);
		// The specific-button panel takes all the spare width so its ButtonFlowLayout can wrap,
		// while the default panel keeps its preferred size.
		oEqpButGbc.weightx = 1.0;
		oEqpButGbc.fill = GridBagConstraints.HORIZONTAL;
		oEqpButGb.setConstraints(moEqpSpecButtonPanel,oEqpButGbc);
		oEqpButtons.add(moEqpSpecButtonPanel);

		// Set the borders and package things up
		oEqpLabel.setBorder(new EmptyBorder(14,6,00,6));
		moEqpTablePanel.setBorder(new EmptyBorder(12,6,0,6));
		oEqpButtons.setBorder(new EmptyBorder(8,2,8,2));
		oEqpSidePanel = new JPanel(new BorderLayout(0,0));
		oEqpSidePanel.add(oEqpLabel,BorderLayout.NORTH);
		oEqpSidePanel.add(moEqpTablePanel,BorderLayout.CENTER);
		oEqpSidePanel.add(oEqpButtons,BorderLayout.SOUTH);
		// The minimum height of 65 lets the split pane divider squeeze this side well below its
		// preferred height.
		oEqpSidePanel.setMinimumSize(new Dimension(oEqpSidePanel.getPreferredSize().width, 65));
		// ========== Facility ===========
		// Set the facility stuff
		oFacLabel = new JLabel(resources.getStringSafely("FACILITY"),SwingConstants.LEFT);
		oFacLabel.setPreferredSize(new Dimension(oFacLabel.getPreferredSize().width,21));
		moFacTypeLabel = new JLabel(resources.getStringSafely("FACILITY_TYPE"),SwingConstants.RIGHT);
		// The type label and combo start hidden and appear only once setPrimaryFacilityComboModel
		// gets a non-null model.
		moFacTypeLabel.setVisible(false);
		moFacTypeCombo = new JComboBox();
		moFacTypeCombo.setVisible(false);
		moFacSubTypeLabel = new JLabel(resources.getStringSafely("FACILITY_PORT"),SwingConstants.RIGHT);
		moFacSubTypeCombo = new JComboBox();
		moFacTablePanel = new BasicTablePanel();
		moFacTablePanel.getTable().setPreferredScrollableViewportSize(new Dimension(500, 150));
		moFacTablePanel.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		moFacDefButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT,4,4));
		moFacSpecButtonPanel = new JPanel(new ButtonFlowLayout(FlowLayout.LEFT,4,4));
		oFacButGb = new GridBagLayout();
		oFacButGbc = new GridBagConstraints();
		oFacComboGb = new GridBagLayout();
		oFacComboGbc = new GridBagConstraints();
		oFacComboPanel = new JPanel(oFacComboGb);
		oFacSubGb = new GridBagLayout();
		oFacSubGbc = new GridBagConstraints();
		oSubTypePanel =  new JPanel(oFacSubGb);
		oFacSubGbc.insets = new Insets(0,0,0,4);
		oFacSubGb.setConstraints(moFacSubTypeLabel,oFacSubGbc);
		oSubTypePanel.add(moFacSubTypeLabel);
		oFacSubGbc.insets = new Insets(0,0,0,0);
		oFacSubGb.setConstraints(moFacSubTypeCombo,oFacSubGbc);
		oSubTypePanel.add(moFacSubTypeCombo);
		moFacSubCard = new CardLayout();
		moFacSubPanel = new JPanel(moFacSubCard);
		// Card "Space" keeps the spot empty while "SubCombo" shows the port label and combo;
		// setSecondaryFacilityComboVisible switches between them.
		moFacSubPanel.add(new JPanel(),"Space");
		moFacSubPanel.add(oSubTypePanel,"SubCombo");
		// The whole sub-panel stays hidden until a secondary model is set.
		moFacSubPanel.setVisible(false);
		
		// Package the default facility combo panel
		oFacComboGbc.anchor = GridBagConstraints.EAST;
		oFacComboGbc.insets = new Insets(0,0,0,4);
		oFacComboGbc.gridwidth = 1;
		// The facility title label takes the spare width, pushing the type and port controls to
		// the right edge.
		oFacComboGbc.weightx = 1.0;
		oFacComboGbc.fill = GridBagConstraints.HORIZONTAL;
		oFacComboGb.setConstraints(oFacLabel,oFacComboGbc);
		oFacComboPanel.add(oFacLabel);
		oFacComboGbc.weightx = 0.0;
		oFacComboGbc.fill = GridBagConstraints.NONE;
		oFacComboGbc.anchor = GridBagConstraints.EAST;
		oFacComboGbc.insets = new Insets(0,0,0,4);
		oFacComboGb.setConstraints(moFacTypeLabel,oFacComboGbc);
		oFacComboPanel.add(moFacTypeLabel);
		oFacComboGbc.insets = new Insets(0,0,0,0);
		oFacComboGb.setConstraints(moFacTypeCombo,oFacComboGbc);
		oFacComboPanel.add(moFacTypeCombo);
		oFacComboGbc.insets = new Insets(0,4,0,0);
		oFacComboGb.setConstraints(moFacSubPanel,oFacComboGbc);
		oFacComboPanel.add(moFacSubPanel);

		// Setup the default and specific button panels
		oFacButtons = new JPanel(oFacButGb);
		oFacButGbc.anchor = GridBagConstraints.NORTHWEST;
		oFacButGb.setConstraints(moFacDefButtonPanel,oFacButGbc);
		oFacButtons.add(moFacDefButtonPanel);
		oFacButGbc.weightx = 1.0;
		oFacButGbc.fill = GridBagConstraints.HORIZONTAL;
		oFacButGb.setConstraints(moFacSpecButtonPanel,oFacButGbc);
		oFacButtons.add(moFacSpecButtonPanel);

		// Set the borders and package things up
		oFacComboPanel.setBorder(new EmptyBorder(14,6,00,6));
		moFacTablePanel.setBorder(new EmptyBorder(12,6,0,6));
		oFacButtons.setBorder(new EmptyBorder(8,2,4,2));
		moFacBut = oFacButtons;
		moFacSidePanel = new JPanel(new BorderLayout(0,0));
		moFacSidePanel.add(oFacComboPanel,BorderLayout.NORTH);
		moFacSidePanel.add(moFacTablePanel,BorderLayout.CENTER);
		moFacSidePanel.add(oFacButtons,BorderLayout.SOUTH);
		moFacSidePanel.setMinimumSize(new Dimension(moFacSidePanel.getPreferredSize().width,65));

		// Create the split pane
		oFacSpacePanel = new JPanel(new GridLayout(1,1,0,0));
		oFacSpacePanel.add("Center",moFacSidePanel);
		// The wrapper copies the facility side's preferred size so the split pane still has room
		// for it when the facility side is hidden.
		oFacSpacePanel.setPreferredSize(moFacSidePanel.getPreferredSize());
		moSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,true,oEqpSidePanel,oFacSpacePanel);
		moSplitPane.setBorder(new EmptyBorder(0,0,0,0));
		// Extra height is divided evenly between the equipment and facility sides.
		moSplitPane.setResizeWeight(.5);
		
		// Create the refresh panel and put in a panel so it isn't stretched
		moRefreshPanel = new JRefreshPanel(bPartialRefresh);
		oTemp = new JPanel(new FlowLayout(FlowLayout.RIGHT,4,4));
		oTemp.add(moRefreshPanel);
		
		// Layout the overall panel
		setLayout(new BorderLayout(0,0));
		add("Center",moSplitPane);
		add("South",oTemp);
				
	}
	
	/** Set the default equipment buttons. */
	public void setDefaultEquipmentButtons(ArrayList aoButtons)
	{
		// Default buttons are only added, never removed, so calling this again appends a second
		// set. A null or empty list does nothing.
		if (aoButtons == null || aoButtons.size() == 0)
			return;
		
		// Put the buttons in the default equip panel
		int iButtons = aoButtons.size();
		for (int i=0;i<iButtons;i++)
			moEqpDefButtonPanel.add((Component)aoButtons.get(i));
	}
	
	/** Set the specific equipment buttons. */
	public void setSpecificEquipmentButtons(ArrayList aoButtons)
	{
		// Remove the old buttons and put in the new ones
		// AND HOPE THEY ARE ALL THE SAME SIZE !!!!!!!!!!!!!!!!
		moEqpSpecButtonPanel.removeAll();
		// Old buttons are removed first, so a null or empty list clears the panel; revalidate
		// relays it out either way.
		if (aoButtons == null || aoButtons.size() == 0)
		{
			moEqpSpecButtonPanel.revalidate();
			return;
		}
		
		// Put the buttons in the specific equip panel
		int iButtons = aoButtons.size();
		for (int i=0;i<iButtons;i++)
			moEqpSpecButtonPanel.add((Component)aoButtons.get(i));
		moEqpSpecButtonPanel.revalidate();
	}
	
	/** Set the default facility buttons. */
	public void setDefaultFacilityButtons(ArrayList aoButtons)
	{
		// As with the equipment defaults, this only adds and repeated calls build up buttons.
		if (aoButtons == null || aoButtons.size() == 0)
			return;
		
		// Put the buttons in the default facility panel
		int iButtons = aoButtons.size();
		for (int i=0;i<iButtons;i++)
			moFacDefButtonPanel.add((Component)aoButtons.get(i));
	}
	
	/** Set the specific facility buttons. */
	public void setSpecificFacilityButtons(ArrayList aoButtons)
	{
		// Remove the old buttons and put in the new ones
		// AND HOPE THEY ARE ALL THE SAME SIZE !!!!!!!!!!!!!!!!
		moFacSpecButtonPanel.removeAll();
		if (aoButtons == null || aoButtons.size() == 0)
		{
			moFacSpecButtonPanel.revalidate();
			return;
		}
		
		// Put the buttons in the specific facility panel
		int iButtons = aoButtons.size();
		for (int i=0;i<iButtons;i++)
			moFacSpecButtonPanel.add((Component)aoButtons.get(i));
		moFacSpecButtonPanel.revalidate();
	}
	
	/** Set the equipment table model. */
	public void setEquipmentTableModel(AbstractTableModel oTableModel)
	{
		// A SelectionTableModel supplies its own row selection model, so table and model share the
		// same selection. The selection model is set before the data model.
		if (oTableModel instanceof SelectionTableModel)
			moEqpTablePanel.getTable().setSelectionModel(
							((SelectionTableModel)oTableModel).getRowSelectionModel());
		moEqpTablePanel.getTable().setModel(oTableModel);
	}
	
	/** Set the facility table model. */
	public void setFacilityTableModel(AbstractTableModel oTableModel)
	{
		if (oTableModel instanceof SelectionTableModel)
			moFacTablePanel.getTable().setSelectionModel(
							((SelectionTableModel)oTableModel).getRowSelectionModel());
		moFacTablePanel.getTable().setModel(oTableModel);
	}
	
	/** Set the primary facility combo box model (facility type). */
	public void setPrimaryFacilityComboModel(DefaultComboBoxModel oModel)
	{
		setPrimaryFacilityComboModel(oModel,null);
	}
	
	/** Set the primary facility combo box model (facility type). */
	public void setPrimaryFacilityComboModel(DefaultComboBoxModel oModel,String sLabel)
	{
		// A null model hides the type controls and leaves the old combo model as it was.
		if (oModel == null)
		{
			moFacTypeLabel.setVisible(false);
			moFacTypeCombo.setVisible(false);
			return;
		}
		if (sLabel == null)
			sLabel = resources.getStringSafely("FACILITY_TYPE");
		moFacTypeLabel.setText(sLabel);
		moFacTypeCombo.setModel(oModel);
		moFacTypeLabel.setVisible(true);
		moFacTypeCombo.setVisible(true);
	}
	
	/** Set the secondary facility combo box model (facility sub-type). */
	public void setSecondaryFacilityComboModel(DefaultComboBoxModel oModel)
	{
		setSecondaryFacilityComboModel(oModel,null);
	}
	
	/** Set the secondary facility combo box model (facility sub-type). */
	public void setSecondaryFacilityComboModel(DefaultComboBoxModel oModel,String sLabel)
	{
		// A null model hides the whole sub-panel, whichever card is showing.
		if (oModel == null)
		{
			moFacSubPanel.setVisible(false);
			return;
		}
		if (sLabel == null)
			sLabel = resources.getStringSafely("FACILITY_PORT");
		moFacSubTypeLabel.setText(sLabel);
		moFacSubTypeCombo.setModel(oModel);
		moFacSubPanel.setVisible(true);
	}
	
	/** Set the secondary facility combo box visibility (facility sub-type). */
	public void setSecondaryFacilityComboVisible(boolean bShow)
	{
		// This only switches cards; the panel also needs a non-null secondary model before
		// anything is seen.
		if (bShow)
			moFacSubCard.show(moFacSubPanel,"SubCombo");
		else
			moFacSubCard.show(moFacSubPanel,"Space");
	}
	
	/** Set the entire facility side visibility. */
	public void setFacilitySideVisible(boolean bShow)
	{
		moFacSidePanel.setVisible(bShow);
		// Resetting the divider when shown gives the restored facility side its preferred share
		// again.
		if (bShow)
			moSplitPane.resetToPreferredSizes();
	}
	
	/** Get the refresh panel. */
	public JRefreshPanel getRefreshPanel()
	{
		return (moRefreshPanel);
	}
}
