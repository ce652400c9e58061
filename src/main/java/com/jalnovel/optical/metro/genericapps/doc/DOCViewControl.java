package com.jalnovel.optical.metro.genericapps.doc;

import com.jalnovel.common.selfdescription.util.FieldParameter;
import com.jalnovel.optical.metro.genericapps.tablebrowser.TableBrowserControllerExpI;
import com.jalnovel.tnui.util.Constant;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionListener;

public abstract class DOCViewControl implements TableBrowserControllerExpI
{
	private final AppControlI control;

	private ControlSummaryButtons controlSummaryButtons;
	private ControlMonitoringPanel controlMonitoringPanel;
	private ControlChannelPanel controlChannelPanel;
	private ControlSettingsPanel controlSettingsPanel;

	private JPanel[] propertyPanels;
	private ChangeListener panelChangeListener;
	private Action refreshAction;
	private ListSelectionListener summaryTableSelectionListener;
	private ListSelectionModel summaryTableSelectionModel;

	private GenericTableModel<DOCInstance> summaryTableModel;

	public DOCViewControl(AppControlI aControl)
	{
		control = aControl;
	}

	@Override
	public void addShowDescriptionListener(ChangeListener aListener)
	{
		// NOT THE BASIC APPROACH
	}

	/**
	 * Destroy all the local data members.
	 */
	public void clean()
	{
		// Each panel is cleaned and dropped so the next getter builds a new one.
		if(controlMonitoringPanel != null)
		{
			controlMonitoringPanel.clean();
			controlMonitoringPanel = null;
		}
		if(controlSummaryButtons != null)
		{
			controlSummaryButtons.clean();
			controlSummaryButtons = null;
		}
		if(controlChannelPanel != null)
		{
			controlChannelPanel.clean();
			controlChannelPanel = null;
		}
		if(controlSettingsPanel != null)
		{
			controlSettingsPanel.clean();
			controlSettingsPanel = null;
		}
		propertyPanels = null;
	}

	protected abstract List<Constant> createChannelFilterContents();

	protected abstract ViewFilterI<Constant, DOCChannel> createChannelViewFilter();

	protected abstract List<TableColumnInfo> createChannelTableColumns();

	protected abstract ControlChannelPanel createControlChannelPanel();

	protected abstract ControlMonitoringPanel createControlMonitoringPanel();

	protected abstract ControlSettingsPanel createControlSettingsPanel();

	protected abstract ControlSummaryButtons createControlSummaryButtons();

	protected abstract ChangeListener createPanelChangeListener();

	/**
	 * Default implementation of adding both channelPanel and settingsPanel to the summary panel property area
	 * Override this if need to change its behaviour
	 * 
	 * @return the property panels to show; may be empty.
	 */
	protected JPanel[] createPropertyPanels()
	{
		List<JPanel> panels = new ArrayList<JPanel>(2);
		if(getControlChannelPanel() != null && getControlChannelPanel().getView() != null)
		{
			panels.add(getControlChannelPanel().getView());
		}
		if(getControlSettingsPanel() != null && getControlSettingsPanel().getView() != null)
		{
			panels.add(getControlSettingsPanel().getView());
		}
		// Only panels that exist and have a view are included, so the array may be empty but holds
		// no nulls.
		return panels.toArray(new JPanel[panels.size()]);
	}

	protected abstract Action createRefreshAction();

	protected abstract List<FieldParameter> createSettingsContents();

	protected abstract List<FieldParameter> createSettingsEditContents();

	protected abstract List<TableColumnInfo> createSummaryTableColumns();

	protected abstract GenericTableModel<DOCInstance> createSummaryTableModel();

	protected abstract ListSelectionListener createSummaryTableSelectionListener();

	@Override
	public Action getAddAction()
	{
		return null;
	}

	/**
	 * Get the control that is managing this view.
	 * 
	 * @return the control that is managing this view. null if unknown or
	 *         not-determined.
	 */
	protected final AppControlI getControl()
	{
		return control;
	}

	@Override
	public JPanel getAlternateButtonPanel()
	{
		if(getControlSummaryButtons() != null)
		{
			return getControlSummaryButtons().getView();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Get the channel panel used for this view.
	 * The channel panel is used to show the DOCChannel belonging to
	 * a DOCInstance.
	 * 
	 * @return the channel panel used for this view. May be null.
	 */
	public final ControlChannelPanel getControlChannelPanel()
	{
		// A RuntimeException while building the panel is printed and null is returned; the next
		// call tries again.
		if(controlChannelPanel == null)
		{
			try
			{
				controlChannelPanel = createControlChannelPanel();
			}
			catch(RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		return controlChannelPanel;
	}

	/**
	 * Get the monitoring panel used for this view.
	 * The monitoring panel is used to show the DOCMonitoringInfo and
	 * channels belonging to one DOCInstance.
	 * 
	 * @return the monitoring panel used for this view. May be null.
	 */
	public final ControlMonitoringPanel getControlMonitoringPanel()
	{
		// Returns null on failure, so getShowPanel then gives null too.
		if(controlMonitoringPanel == null)
		{
			try
			{


				controlMonitoringPanel = createControlMonitoringPanel();
			}
			catch(RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		return controlMonitoringPanel;
	}

	/**
	 * Get the settings panel used for this view.
	 * The settings panel is used to show the DOCSettings belonging to
	 * a DOCInstance.
	 * 
	 * @return the settings panel used for this view. May be null.
	 */
	public final ControlSettingsPanel getControlSettingsPanel()
	{
		if(controlSettingsPanel == null)
		{
			try
			{

				controlSettingsPanel = createControlSettingsPanel();
			}
			catch(RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		return controlSettingsPanel;
	}

	/**
	 * Returns null if building the buttons throws; getAlternateButtonPanel then returns null.
	 */
	public final ControlSummaryButtons getControlSummaryButtons()
	{
		if(controlSummaryButtons == null)
		{
			try
			{
				controlSummaryButtons = createControlSummaryButtons();
			}
			catch(RuntimeException e)
			{
				e.printStackTrace();
			}
		}
		return controlSummaryButtons;
	}

	@Override
	public Action getDeleteAction()
	{
		return null;
	}

	@Override
	public Action getEditAction()
	{
		return null;
	}

	@Override
	public ChangeListener getPanelChangeListener()
	{
		if(panelChangeListener == null)
		{
			panelChangeListener = createPanelChangeListener();
		}
		return panelChangeListener;
	}

	@Override
	public Action getPartialRefreshAction()
	{
		return null;
	}

	@Override
	public JPanel[] getPropertyPanels()
	{
		// Built once and kept until clean resets it, so later calls rebuild from the new panels.
		if(propertyPanels == null)
		{
			propertyPanels = createPropertyPanels();
		}
		return propertyPanels;
	}

	@Override
	public Action getRefreshAction()
	{
		if(refreshAction == null)
		{
			refreshAction = createRefreshAction();
		}
		return refreshAction;
	}

	@Override
	public String getShowDescription()
	{
		return null;
	}

	@Override
	public JPanel getShowPanel()
	{
		if(getControlMonitoringPanel() != null)
		{
			return getControlMonitoringPanel().getView();
		}
		else
		{
			return null;
		}
	}

	@Override
	public String getShowPanelTitle()
	{
		return null;
	}

	/**
	 * Get the listener to capture summary table selection events.
	 * 
	 * @return the listener used to capture summary table selection events.
	 */
	protected ListSelectionListener getSummaryTableSelectionListener()
	{
		if(summaryTableSelectionListener == null)
		{
			summaryTableSelectionListener = createSummaryTableSelectionListener();
		}
		return summaryTableSelectionListener;
	}

	@Override
	public String getTableDescription()
	{
		return null;
	}

	@Override
	public GenericTableModel<DOCInstance> getTableModel()
	{
		if(summaryTableModel == null)
		{
			summaryTableModel = createSummaryTableModel();
		}
		return summaryTableModel;
	}

	/**
	 * Common implementation for tables using DOC instances.
	 */
	@Override
	public ListSelectionModel getTableSelectionModel()
	{
		// The selection listener is attached only when the model is first built, so it is built
		// together with the selection model.
		if(summaryTableSelectionModel == null)
		{
			summaryTableSelectionModel = new DefaultListSelectionModel();
			summaryTableSelectionModel.addListSelectionListener(getSummaryTableSelectionListener());
		}
		return summaryTableSelectionModel;
	}


	@Override
	public boolean isNETimestampUsed()
	{
		return true;
	}

	@Override
	public void removeShowDescriptionListener(ChangeListener aListener)
	{
		// NOT THE BASIC APPROACH
	}
}
