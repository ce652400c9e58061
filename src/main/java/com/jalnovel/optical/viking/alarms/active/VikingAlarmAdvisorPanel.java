package com.jalnovel.optical.viking.alarms.active;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.cpl.CPL;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.tnui.app.alarms.FilterPanel;
import com.jalnovel.tnui.app.alarms.TL1EventModel;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Product;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.TableColumnModel;

/**
 * This panel holds the alarm advisor button, which opens help for the selected alarm or the
 * general advisor index.
 */
public class VikingAlarmAdvisorPanel extends JPanel implements ActionListener
{
	private static final long serialVersionUID = -2976785636729409205L;

    /* the button for invoking the advisory page */
    private JButton advisorButton = null;

    private MemberShelf membershelf = null;

    /**
     * Creates the advisor panel.
     */
    @Deprecated
    public VikingAlarmAdvisorPanel()
    {
        super();
        GridBagLayout layout = new GridBagLayout();
        setLayout(layout);
        GridBagConstraints alarmAdvisorButtonConstraints = new GridBagConstraints();
        alarmAdvisorButtonConstraints.weightx = 0.0;
        alarmAdvisorButtonConstraints.anchor = GridBagConstraints.CENTER;
        add(getAlarmAdvisorButton(), alarmAdvisorButtonConstraints);

        // add a blank label so the button gets put on the left side
        JLabel spacer = new JLabel();
        alarmAdvisorButtonConstraints.weightx = 1.0;
        alarmAdvisorButtonConstraints.anchor = GridBagConstraints.WEST;
        add(spacer, alarmAdvisorButtonConstraints);
    }

    /**
     * Creates the advisor panel for the given alarm table and model.
     */
    public VikingAlarmAdvisorPanel(BasicTable table, TL1EventModel model)
    {
        super();
        alarmTable = table;
        alarmModel = model;
        GridBagLayout layout = new GridBagLayout();
        setLayout(layout);
        GridBagConstraints alarmAdvisorButtonConstraints = new GridBagConstraints();
        alarmAdvisorButtonConstraints.weightx = 0.0;
        alarmAdvisorButtonConstraints.anchor = GridBagConstraints.CENTER;
        add(getAlarmAdvisorButton(), alarmAdvisorButtonConstraints);

        // add a blank label so the button gets put on the left side
        JLabel spacer = new JLabel();
        alarmAdvisorButtonConstraints.weightx = 1.0;
        alarmAdvisorButtonConstraints.anchor = GridBagConstraints.WEST;
        add(spacer, alarmAdvisorButtonConstraints);
    }
    
    /**
     * Creates the advisor panel for the given alarm table, model and filter panel.
     */
    public VikingAlarmAdvisorPanel(BasicTable table, TL1EventModel model, FilterPanel filter)
    {
        super();
        alarmTable = table;
        alarmModel = model;
        this.filter = filter;
        GridBagLayout layout = new GridBagLayout();
        setLayout(layout);
        GridBagConstraints alarmAdvisorButtonConstraints = new GridBagConstraints();
        alarmAdvisorButtonConstraints.weightx = 0.0;
        alarmAdvisorButtonConstraints.anchor = GridBagConstraints.CENTER;
        add(getAlarmAdvisorButton(), alarmAdvisorButtonConstraints);

        // add a blank label so the button gets put on the left side
        JLabel spacer = new JLabel();
        alarmAdvisorButtonConstraints.weightx = 1.0;
        alarmAdvisorButtonConstraints.anchor = GridBagConstraints.WEST;
        add(spacer, alarmAdvisorButtonConstraints);
    }
    
    public static final String CPL_ALARM_TAG_PREFIX = "sm.cpl.alarms.";

    public static final String OME_ALARM_TAG_PREFIX = "sm.ome.alarms.";
    
    /**
     * This prefix is shared by all instances and is rewritten on every button press, so it
     * reflects only the most recent lookup.
     */
    public static String ALARM_TAG_PREFIX = null;
    
    private FilterPanel filter = null;

    /**
     * Method actionPerformed Brings up the help screen for the specific selected alarm or invokes
     * the generic "Alarm Advisor" overview help.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // This will set the ALARM_TAG_PREFIX whether it is for a CPL shelf or
        // an OME shelf
        setAlarmTagPrefixByShelf(filter);
        // This is the fallback topic when no alarm is selected or the alarm cannot be resolved,
        // for example "sm.ome.alarms.index".
        String alarmTag = ALARM_TAG_PREFIX + "index";

        if (alarmTable != null && alarmModel != null)
        {
            int selectedRow = alarmTable.getSelectionModel().getMaxSelectionIndex();
            // -1 means no row is selected, so the general index topic is shown.
            if (selectedRow != -1)
            {
                // find out which column has the Key in it
                TableColumnModel m = alarmTable.getColumnModel();
                int keyIndex = m.getColumnIndex(VikingAlarmsAdapter.resources
                    .getString("Alarms.alarmTable.key"));
                String key = alarmTable.getValueAt(selectedRow, keyIndex).toString();

                // Only VikingAlarm events carry a shelf id and alarm id, so other event types fall
                // back to the index topic.
                if (key != null && alarmModel.getEvent(key) instanceof VikingAlarm)
                {
                    VikingAlarm selectedAlarm = ((VikingAlarm)alarmModel.getEvent(key));
                    int shelf = selectedAlarm.getShelfId();
                    if (alarmModel.getSession() instanceof Product)
                    {
                        MemberShelfModel myMemberShelfModel = (((ShelfModel)(((Product)alarmModel
                            .getSession()).getShelfModel())).getMemberShelfModel());

                        MemberShelf membershelf = myMemberShelfModel.getMemberShelf(shelf);

                        // An unknown shelf (null) is treated as OME.
                        if (membershelf != null && membershelf.isCPLShelf())
                        {
                            ALARM_TAG_PREFIX = CPL_ALARM_TAG_PREFIX;
                        }
                        else
                        {
                            ALARM_TAG_PREFIX = OME_ALARM_TAG_PREFIX;
                        }
                        // For example, an alarm id of 123 on a CPL shelf gives
                        // "sm.cpl.alarms.123".
                        alarmTag = ALARM_TAG_PREFIX + selectedAlarm.getAlarmId();
                    }
                }
            }
        }
        HelpSystem.showHelpFor(alarmTag, null);
    }

    private void setAlarmTagPrefixByProduct()
    {
        if (alarmModel.getSession() instanceof CPL)
        {
            ALARM_TAG_PREFIX = CPL_ALARM_TAG_PREFIX;
        }
        else
        {
            ALARM_TAG_PREFIX = OME_ALARM_TAG_PREFIX;
        }
    }

    private void setAlarmTagPrefixByShelf(FilterPanel fPanel)
    {
        // without a filter panel there is no shelf selector to consult
        if (fPanel == null)
        {
            if (alarmModel != null)
            {
                setAlarmTagPrefixByProduct();
            }
            return;
        }
        // A non-null filter must be a VikingActiveAlarmsFilterPanel; any other type throws
        // ClassCastException.
        VikingActiveAlarmsFilterPanel vPanel = (VikingActiveAlarmsFilterPanel)fPanel;
        ShelfSelectorPanel jPanel = (ShelfSelectorPanel)vPanel.getShelfSelectorPanel();

        MemberShelf selectedShelf = jPanel.getShelfSelector().getSelectedItem();
        // This assumes the shelf selector always has a selected item; a null item would throw
        // here.
        if (selectedShelf.isCPLShelf())
        {
            ALARM_TAG_PREFIX = CPL_ALARM_TAG_PREFIX;
        }
        else
        {
            ALARM_TAG_PREFIX = OME_ALARM_TAG_PREFIX;
        }
    }

    /**
     * Method getAdvisorButtonTitle Get the title of the advisor button from the resource bundle.
     * 
     * @return String
     */
    public String getAdvisorButtonTitle()
    {
        return VikingAlarmsAdapter.resources.getString("Alarms.advisorButton");
    }

    public JButton getAlarmAdvisorButton()
    {
        if (advisorButton == null)
        {
            advisorButton = new JButton();

            // set the title
            advisorButton.setText(getAdvisorButtonTitle());

            // setup our action listener
            advisorButton.addActionListener(this);
        }
        return advisorButton;
    }

    /**
     * Method getAlarmAdvisorPanelConstraints Defines the layout constraints for the AdvisorPanel
     * 
     * @return GridBagConstraints
     */
    public GridBagConstraints getAlarmAdvisorPanelConstraints()
    {
        // If building the constraints throws, null is returned and the panel is laid out with
        // default constraints.
        GridBagConstraints advisorPanelConstraints = null;
        try
        {
            advisorPanelConstraints = new GridBagConstraints();
            advisorPanelConstraints.gridx = 0;
            // Row 5 places the advisor panel below the filter, alarm table, update panel and
            // detail area in the same grid.
            advisorPanelConstraints.gridy = 5;
            advisorPanelConstraints.fill = GridBagConstraints.BOTH;
            advisorPanelConstraints.anchor = GridBagConstraints.WEST;
            advisorPanelConstraints.gridheight = 1;
            advisorPanelConstraints.weightx = 1.0;

            advisorPanelConstraints.insets = new Insets(0, 13, 12, 12);
        }
        catch (Throwable exception)
        {
            exception.printStackTrace(System.out);
        }
        return advisorPanelConstraints;
    }

    private BasicTable alarmTable = null;

    private TL1EventModel alarmModel = null;
}
