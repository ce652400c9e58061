package com.jalnovel.optical.metro.genericapps.doc;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.tnui.util.Constant;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The sub controller for the channel table panel. This sub controller 
 * requires that the view be created explicitly after creation of this object 
 * and called through its view getter. The view will call into controllers to 
 * answer basic questions about what is valid to control, so this controller 
 * should never touch any view component. But if it does, then it must expect that 
 * the getter could return uninitialized data, or just <code>null</code> and 
 * not values filled by the view.
 */
public abstract class ControlChannelPanel extends ControlBase<List<DOCChannel>>
{
	private ViewChannelPanel view;
	private ResourceAdapter bundle;
	private List<Constant> filterContents;
	
	/**
	 * The filter applied to the channel data before it is displayed.
	 */
	private ViewFilterI<Constant, DOCChannel> tableFilter;
	private List<TableColumnInfo> channelTableColumns;
	private String invalidTableCellDisplay;
	private ItemListener filterItemListener;
	
	private ItemListener filterListener;
	private ActionListener channelPrecheckActionListener;
	private ActionListener channelAddActionListener;
	private ActionListener channelDeleteActionListener;
	private ActionListener channelForceDeleteActionListener;
	private ActionListener neTrailActionListener;
	private ActionListener docTrailActionListener;
	private ListSelectionListener channelTableSelectionListener;

	/**
	 * This holds the full unfiltered data, and the table model only ever gets the subset that
	 * passes tableFilter. It becomes null after cleanUp.
	 */
	private List<DOCChannel> allChannelData = new ArrayList<DOCChannel>();
	/**
	 * Stays null until the first selection event. It is then always an unmodifiable list, which
	 * may be empty, and is handed as it is to the channel action methods.
	 */
	private List<DOCChannel> currentSelections;
	

	/**
	 * The default controller for this object; this can be tailored by providing 
	 * the necessary fields such as column information, the filter values, 
	 * and other data not available from parent to construct this view.
	 * 
	 * @param appControl the main application controller
 	 * @param aBundle the resource bundle to use within the view
	 * @param aFilterContents the items to be added to the filter combo box; 
	 *                        if this is <code>null</code> or empty, no 
	 *                        items are added. 
	 * @param aTableFilter the table filter; if this is <code>null</code>, 
	 *                     all channels are displayed
	 * @param iListener the listener for the filter combo box. This may
	 *                  be null if no specific action needs to be taken when 
	 *                  the filter changes. This takes precedence over the 
	 *                  implementation, {@link #updateView()}, if this is 
	 *                  not <code>null</code>.
	 * @param tableColumns the table information, which allows this function 
	 *                     to define the table model
	 * @param invalidCellDisplay the text to display for a cell if the 
	 *                           cell's value is null or when the text cannot 
	 *                           be obtained from the values of the constants; 
	 *                           this informs the user that there is no valid 
	 *                           data, as opposed to a blank string value.
	 */
	protected ControlChannelPanel(	AppControlI appControl,
									ResourceAdapter aBundle,
									List<Constant> aFilterContents,
									ViewFilterI<Constant, DOCChannel> aTableFilter,
									ItemListener iListener,
									List<TableColumnInfo> tableColumns,
									String invalidCellDisplay)
	{
		super(appControl);
		bundle = aBundle;
		channelTableColumns = tableColumns;
		invalidTableCellDisplay = invalidCellDisplay;
		filterContents = aFilterContents;
		tableFilter = aTableFilter;
		// The default filter accepts every channel, so createFilteredData can call isIncluded
		// without a null check.
		if ( tableFilter == null )
		{
			tableFilter = new ViewFilterI<Constant, DOCChannel>()
			{
				@Override
				public boolean isIncluded(Constant aFilter, DOCChannel aData)
				{
					return true;
				}
			};
		}
		filterItemListener = iListener;
	}
	
	@Override
	protected void cleanUp()
	{
		// The listeners were only ever attached in getView, so with no view there is nothing to
		// detach. Note that in that case the fields below are also kept.
		if ( null != this.view)
		{
			checkAndRemoveActionListener(this.view.getChannelPrecheckButton(), getChannelPrecheckActionListener());
			checkAndRemoveActionListener(this.view.getChannelAddButton(), getChannelAddActionListener());
			checkAndRemoveActionListener(this.view.getChannelDeleteButton(), getChannelDeleteActionListener());
			checkAndRemoveActionListener(this.view.getChannelForceDeleteButton(), getChannelForceDeleteActionListener());
			checkAndRemoveActionListener(this.view.getDocTrailButton(), getDocTrailActionListener());
			checkAndRemoveActionListener(this.view.getNeTrailButton(), getNeTrailActionListener());
			
			JComboBox cb = this.view.getFilterComboBox();
			if ( cb != null )
			{
				// The listener is removed before the items, so that emptying the combo box does
				// not fire a filter update on a view that is being torn down.
				cb.removeItemListener(getFilterListener());
				cb.removeAllItems();
			}
			if ( null != this.view.getTable() )
			{
				this.view.getTable().getSelectionModel().removeListSelectionListener(getChannelTableSelectionListener());
			}
			
			this.channelPrecheckActionListener = null;
			this.channelAddActionListener = null;
			this.channelDeleteActionListener = null;
			this.channelForceDeleteActionListener = null;
			this.neTrailActionListener = null;
			this.docTrailActionListener = null;
			this.filterListener = null;
			this.filterItemListener = null;
			this.channelTableSelectionListener = null;
			this.bundle = null;
			this.filterContents = null;
			this.tableFilter = null;
			this.invalidTableCellDisplay = null;
			// After this, setViewData would throw; any late callers are expected to stop at the
			// view == null guards.
			this.allChannelData = null;
			this.view = null;
		}
	}
	
	/**
	 * Creates the view; subclasses may override this to provide their own 
	 * view. This is called in the getter method, {@link #getView()}. 
	 * 
	 * @param aBundle the resource bundle to use within the view
	 * @param tableColumns the table column information
	 * @param invalidCellDisplay the text to display for an invalid cell
	 * @param isWriteAllowed whether writes to the NE are allowed
	 * @return the newly created view
	 */
	protected ViewChannelPanel createView(	ResourceAdapter aBundle,
											List<TableColumnInfo> tableColumns,
											String invalidCellDisplay,
											boolean isWriteAllowed)
	{
		return new ViewChannelPanel(aBundle, tableColumns, invalidCellDisplay, isWriteAllowed);
	}
	
	/**
	 * @return the add action listener that calls the method 
	 *         {@link #channelAdd(ActionEvent, List)}.
	 */
	protected final ActionListener getChannelAddActionListener()
	{
		if (channelAddActionListener == null)
		{
			channelAddActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent aE)
				{
					// Once cleanUp has nulled the view, a click that is still queued does nothing.
					if ( view == null )  return;
					try
					{
						channelAdd(aE, currentSelections);
					}
					catch(RuntimeException e)
					{
						e.printStackTrace();
						// If the handler throws, the busy state is released and the clicked button
						// is enabled again, so the UI does not stay locked.
						setBusy(false);
						if ( aE.getSource() instanceof JButton )
						{
							((JButton)aE.getSource()).setEnabled(true);
						}
					}
				}
			};
		}
		return channelAddActionListener;
	}

	/**
	 * The deletion action listener bound to the deletion button 
	 * and calls the method {@link #channelDelete(ActionEvent, List)}.
	 */
	protected final ActionListener getChannelDeleteActionListener()
	{
		if ( channelDeleteActionListener == null )
		{
			channelDeleteActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent aE)
				{
					if ( view == null )  return;
					try
					{
						channelDelete(aE, currentSelections);
					}
					catch(RuntimeException e)
					{
						e.printStackTrace();
						setBusy(false);
						if ( aE.getSource() instanceof JButton )
						{
							((JButton)aE.getSource()).setEnabled(true);
						}
					}
				}
			};
		}
		return channelDeleteActionListener;
	}

	/**
	 * The force deletion action listener bound to the force deletion button 
	 * and calls the method {@link #channelForceDelete(ActionEvent, List)}.
	 */
	protected final ActionListener getChannelForceDeleteActionListener()
	{
		if ( channelForceDeleteActionListener == null )
		{
			channelForceDeleteActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent aE)
				{
					if ( view == null )  return;
					try
					{
						channelForceDelete(aE,currentSelections);
					}
					catch(RuntimeException e)
					{
						e.printStackTrace();
						setBusy(false);
						if ( aE.getSource() instanceof JButton )
						{
							((JButton)aE.getSource()).setEnabled(true);
						}
					}
				}
			};
		}
		return channelForceDeleteActionListener;
	}
	
	/**
	 * The precheck action listener bound to the precheck button 
	 * and calls the method {@link #channelPrecheck(ActionEvent, List)}.
	 */
	protected final ActionListener getChannelPrecheckActionListener()
	{
		if ( channelPrecheckActionListener == null )
		{
			channelPrecheckActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent aE)
				{
					if ( view == null )  return;
					try
					{
						channelPrecheck(aE, currentSelections);
					}
					catch(RuntimeException e)
					{
						e.printStackTrace();
						setBusy(false);
						if ( aE.getSource() instanceof JButton )
						{
							((JButton)aE.getSource()).setEnabled(true);
						}
					}
				}
			};
		}
		return channelPrecheckActionListener;
	}

	/**
	 * The action listener bound to the docTrail button 
	 * and calls the method {@link #docTrail(ActionEvent, List)}.
	 */
	protected final ActionListener getDocTrailActionListener()
	{
		if ( docTrailActionListener == null )
		{
			docTrailActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent aE)
				{
					if ( view == null )  return;
					try
					{
						docTrail(aE,currentSelections);
					}
					catch(RuntimeException e)
					{
						e.printStackTrace();
						setBusy(false);
						if ( aE.getSource() instanceof JButton )
						{
							((JButton)aE.getSource()).setEnabled(true);
						}
					}
				}
			};
		}
		return docTrailActionListener;
	}
	
	/**
	 * The action listener bound to the neTrail button 
	 * and calls the method {@link #neTrail(ActionEvent, List)}.
	 */
	protected final ActionListener getNeTrailActionListener()
	{
		if ( neTrailActionListener == null )
		{
			neTrailActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent aE)
				{
					if ( view == null )  return;
					try
					{
						neTrail(aE,currentSelections);
					}
					catch(RuntimeException e)
					{
						e.printStackTrace();
						setBusy(false);
						if ( aE.getSource() instanceof JButton )
						{
							((JButton)aE.getSource()).setEnabled(true);
						}
					}
				}
			};
		}
		return neTrailActionListener;
	}

	/**
	 * The view panel that is calls the sub class implementation 
	 * once and maintains the same pointer thereafter.
	 * 
	 * @return the panel that represents the view
	 */
	protected final JPanel getView()
	{
		// The view is built lazily and only once. Listeners are attached here a single time, which
		// keeps them from being registered twice.
		if ( view == null )	
		{
			// build the view and process it
			view = createView(	bundle, 
								channelTableColumns, 
								invalidTableCellDisplay, 
								getControl().isWriteAllowed());

			checkAndAddActionListener(view.getChannelPrecheckButton(), getChannelPrecheckActionListener());
			checkAndAddActionListener(view.getChannelAddButton(), getChannelAddActionListener());
			checkAndAddActionListener(view.getChannelDeleteButton(), getChannelDeleteActionListener());
			checkAndAddActionListener(view.getChannelForceDeleteButton(), getChannelForceDeleteActionListener());
			checkAndAddActionListener(view.getDocTrailButton(), getDocTrailActionListener());
			checkAndAddActionListener(view.getNeTrailButton(), getNeTrailActionListener());
			
			JComboBox cb = view.getFilterComboBox();
			if ( cb != null )
			{
				// The listener goes on before the items are added. Adding the first item selects
				// it, so the filter callback can already run during this setup.
				cb.addItemListener(getFilterListener());

				if ( (filterContents != null) && (!filterContents.isEmpty()) )
				{
					for (Constant constant : filterContents)
					{
						cb.addItem(constant);
					}
					// An empty or null filter list leaves nothing selected. createFilteredData
					// then passes a null filter to tableFilter.
					cb.setSelectedIndex(0);
				}
			}
			if ( null != view.getTable() )
			{
				view.getTable().getSelectionModel().addListSelectionListener(getChannelTableSelectionListener());
			}
		}
		return view;
	}
	
	/**
	 * This is the filter listener to apply to the filter 
	 * combo box present in the view.
	 * 
	 * @return the filter listener 
	 */
	protected final ItemListener getFilterListener()
	{
		if ( filterListener == null )
		{
			filterListener = new ItemListener()
			{
				public void itemStateChanged(ItemEvent aE)
				{
					try
					{
						if ( filterItemListener != null )
						{
							filterItemListener.itemStateChanged(aE);
						}
						else
						{
							updateView();
						}
					}
					catch(RuntimeException e)
					{
						e.printStackTrace();
					}
				}
			};
		}
		return filterListener;
	}
	
	/**
	 * Returns the channel table selection listener, creating it once.
	 */
	protected final ListSelectionListener getChannelTableSelectionListener()
	{
		if ( channelTableSelectionListener == null )
		{
			channelTableSelectionListener = createChannelTableSelectionListener();
		}
		return channelTableSelectionListener;
	}
	
	/**
	 * This is the table selection listener bound to the table within the view 
	 * once.
	 * 
	 */
	protected ListSelectionListener createChannelTableSelectionListener()
	{
		return new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent aE)
			{
				try
				{
					// Intermediate events fired during a drag are skipped; only the final
					// selection is acted on.
					if ( !aE.getValueIsAdjusting() )
					{
						int[] modelRowsSelected = view.getTable().getSelectedModelRows();
						// Rows whose model value is null are dropped, so the list can be shorter
						// than the number of selected rows.
						currentSelections = Collections.emptyList();

						if ( (modelRowsSelected != null) && (modelRowsSelected.length > 0) )
						{
							ArrayList<DOCChannel> data = new ArrayList<DOCChannel>(modelRowsSelected.length);
							GenericTableModel<DOCChannel> tModel = view.getTableModel();
							for (int i = 0; i < modelRowsSelected.length; i++)
							{
								DOCChannel selected = tModel.getValue(modelRowsSelected[i]);
								if ( (selected != null) )
								{
									data.add(selected);
								}
							}
							currentSelections = Collections.unmodifiableList(data);
						}
						// The buttons follow the enabled state of the view, so a selection change
						// in a disabled view leaves them off.
						setButtonsEnabled(view.isEnabled());
					}
				}
				catch(RuntimeException e)
				{
					e.printStackTrace();
				}
			}
		};
	}
	
	/**
	 * Enables or disables the filter, the table and the buttons of this panel.
	 * 
	 * @param aEnable <code>true</code> if this component should be made 
	 *               enabled (fully editable), and <code>false</code>
	 *               if the component should be in a disabled state (read only)
	 */
	public void setViewEnable(boolean aEnable)
	{
		if ( this.view == null )  return;
		this.checkAndEnable(view.getFilterLabel(), aEnable);
		this.checkAndEnable(view.getFilterComboBox(), aEnable);
		this.checkAndEnable(view.getTable(), aEnable);
		setButtonsEnabled(aEnable);
		view.setEnabled(aEnable);
	}

	/**
	 * Enables or disables the buttons based on the value passed in; it also 
	 * relies on this class's internal table selection.
	 * 
	 * @param aEnable <code>false</code> to disable all buttons; 
	 *                <code>true</code> to enable them according to the selection
	 */
	protected void setButtonsEnabled(boolean aEnable)
	{
		if ( this.view == null )  return;
		// Precheck and force delete need at least one selected row, while the trail buttons need
		// exactly one. For example, 2 selected rows enable precheck but not neTrail.
		boolean multiSelectEnable = (aEnable && (this.view != null) && (this.view.getTable() != null) && ( this.view.getTable().getSelectedModelRows().length >= 1  ));
		boolean singleSelectEnable = (aEnable && (this.view != null) && (this.view.getTable() != null) && ( this.view.getTable().getSelectedModelRows().length == 1  ));
		boolean addDelButtonEnabled = false;
		// Add and delete also depend on addDelButtonEnabled, which needs a non-empty
		// currentSelections list. The tooltip is shown only while those buttons are blocked.
		if ( this.currentSelections != null && this.currentSelections.size() > 0 )
		{
			addDelButtonEnabled = addDelButtonEnabled();
			addTooltipForAddDelButton (!addDelButtonEnabled);
		} else
		{
			addTooltipForAddDelButton(false);
		}
		checkAndEnable(view.getChannelPrecheckButton(), 	multiSelectEnable);
		checkAndEnable(view.getChannelAddButton(), 			multiSelectEnable && addDelButtonEnabled);
		checkAndEnable(view.getChannelDeleteButton(), 		multiSelectEnable && addDelButtonEnabled );
		checkAndEnable(view.getChannelForceDeleteButton(), 	multiSelectEnable);
		checkAndEnable(view.getNeTrailButton(), 			singleSelectEnable);
		checkAndEnable(view.getDocTrailButton(), 			singleSelectEnable);
	}
	
	private void addTooltipForAddDelButton (boolean addDelButtonEnabled)
	{
		// Despite its name, the parameter is true when add and delete are disabled. In that case
		// the tooltip explains why.
		if ( addDelButtonEnabled )
		{
			view.getChannelAddButton().setToolTipText( bundle.getStringSafely("DOC_CHANNEL_BUTTON_ADD_TOOLTIP"));
			view.getChannelDeleteButton().setToolTipText( bundle.getStringSafely("DOC_CHANNEL_BUTTON_DELETE_TOOLTIP") );
		} else
		{
			view.getChannelAddButton().setToolTipText(null);
			view.getChannelDeleteButton().setToolTipText(null);
		}
	}
	private boolean addDelButtonEnabled()
	{
		List<DOCChannel> selections = this.currentSelections;
		// Only the first selection's DOC AID is tested.
        DOCChannel idxAidChan = selections.iterator().next();
        String idxAidStr = idxAidChan.getDocAidXref().getIdWithType();     
		return enableButtonStateForAutorouteValue(idxAidStr);
	}
	
	/**
	 * Subclasses override this to block add and delete for a DOC AID; the base version always
	 * allows them.
	 */
	protected boolean enableButtonStateForAutorouteValue(String docAid)
	{
		return true;
	}
	

	/**
	 * Sets the data for the table, which is then filtered. 
	 */
	public void setViewData(List<DOCChannel> aData)
	{
		if ( this.view == null )  return;
		
		// Null data clears the table directly without running the filter, and the existing
		// selection is not carried over.
		this.allChannelData.clear();
		if ( aData == null )
		{
			this.view.getTableModel().clear();
		}
		else
		{
			this.allChannelData.addAll(aData);
			updateView();
		}
	}
	
	/**
	 * Applies a filter and updating of both the table model and 
	 * the selections in the view of the table to match the same objects 
	 * as before applying the filter. This method relies on this class's 
	 * filter function to be able to apply and properly map the model's 
	 * selections with the indices of the sorted model rows.
	 */
	private void updateView()
	{
		BasicTable table = this.view.getTable();
		GenericTableModel<DOCChannel> tableModel = this.view.getTableModel();
		// The selection is captured as objects before the model is rebuilt, because the row
		// indices no longer hold once the data is filtered again.
		int[] selectedModelRows = table.getSelectedModelRows();
		
		ArrayList<DOCChannel> selections;
		if ( selectedModelRows == null )
		{
			selections = new ArrayList<DOCChannel>(0);
		}
		else
		{
			selections = new ArrayList<DOCChannel>(selectedModelRows.length);
			for (int modelRow : selectedModelRows)
			{
				selections.add(tableModel.getValue(modelRow));
			}
		}

		// apply the filter by setting the data into the table 
		// model
		tableModel.clear();
		tableModel.add(createFilteredData());
		
		// map all the previous selections to their new rows
		int[] viewRowIndices = new int[selections.size()];
		Arrays.fill(viewRowIndices, -1);
		int modelSize = tableModel.getRowCount();
		int count = 0;
		for (DOCChannel selection : selections)
		{
			if ( selection == null )
			{
				continue;
			}

			for (int modelRow = 0; modelRow < modelSize; ++modelRow)
			{
				DOCChannel modelRowChannel = tableModel.getValue(modelRow);
				
				// Rows are matched by AID rather than by identity, so a selection survives when
				// the data is replaced with new objects that have the same AIDs.
				if ( selection.getAID().equals(modelRowChannel.getAID()) )
				{
					// A selection that is filtered out keeps -1 and is skipped below. Model rows
					// are converted to view rows because the table may be sorted.
					viewRowIndices[count++] = table.convertRowIndexToView(modelRow);
				}
			}
		}
		
		// now set those selections 
		ListSelectionModel sModel = this.view.getTable().getSelectionModel();
		// The adjusting flag makes the selection listener ignore the intermediate additions and
		// update the buttons just once, when it is cleared.
		sModel.setValueIsAdjusting(true);
		for (int rowIndex : viewRowIndices)
		{
			if (rowIndex != -1)
			{
				sModel.addSelectionInterval(rowIndex, rowIndex);
			}
		}
		sModel.setValueIsAdjusting(false);
	}
	
	private List<DOCChannel> createFilteredData()
	{
		ArrayList<DOCChannel> filteredData = new ArrayList<DOCChannel>(this.allChannelData.size());
		Constant filter = null;
		if ( this.view.getFilterComboBox() != null )
		{
			// This cast assumes that the combo box only holds Constant items, which getView is the
			// one to add.
			filter = (Constant) this.view.getFilterComboBox().getSelectedItem();
		}
		for (DOCChannel channel : this.allChannelData)
		{
			if ( this.tableFilter.isIncluded(filter, channel) )
			{
				filteredData.add(channel);
			}
		}
		return filteredData;
	}
	
	protected abstract void channelPrecheck(ActionEvent e, List<DOCChannel> selections);
	protected abstract void channelAdd(ActionEvent e, List<DOCChannel> selections);
	/**
	 * Deletes the given selected channels.
	 */
	protected abstract void channelDelete(ActionEvent e, List<DOCChannel> selections);
	protected abstract void channelForceDelete(ActionEvent e, List<DOCChannel> selections);
	protected abstract void neTrail(ActionEvent e, List<DOCChannel> selections);
	protected abstract void docTrail(ActionEvent e, List<DOCChannel> selections);

	/**
	 * Sets the table background to the edit colour when monitoring and to 
	 * the non-edit colour otherwise.
	 * @param monitoring <code>true</code> if the data is being monitored
	 */
	public void setMonitorDisplay(boolean monitoring)
	{
		if (this.view == null)
		{
			return;
		}
		
		Color background = WidgetConstantsI.NON_EDIT_COLOUR;
		if ( monitoring )
		{
			background = WidgetConstantsI.EDIT_COLOUR;
		}
		this.view.setTableBackgroundColour(background);
	}
	
	/**
	 * @return the number of channels that pass the current filter
	 */
	public int setChannelDataSize()
	{
		// Despite its name, this only counts the rows that pass the current filter and changes no
		// state.
		return createFilteredData().size();
	}

}
