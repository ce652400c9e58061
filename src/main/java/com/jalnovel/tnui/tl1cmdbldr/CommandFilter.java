/*
 * Offers four filter labels (all, group, verb, string) in a fixed-size combo box and turns the
 * chosen label into a numeric filter mode on the controller. The comboSelectionChanged callback
 * ignores its argument and refills the labels only when the view reports the NE type and release
 * as valid. Otherwise the combo and the search menu item are disabled and the combo stays empty.
 * Every filter change, whether from the user, setSelectedItem or a refill, ends in
 * fireFilterSelectionChanged, which sets the mode first and then hands the label to each
 * registered listener.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

public class CommandFilter extends TL1CmdBldrComboBox implements TL1CmdBldrResource
{

    public static final String FILTER_ALL = tl1CmdBldrResources.getString("Filter.All");

    public static final String FILTER_GROUP = tl1CmdBldrResources.getString("Filter.Group");

    public static final String FILTER_VERB = tl1CmdBldrResources.getString("Filter.Verb");

    public static final String FILTER_STRING = tl1CmdBldrResources.getString("Filter.String");

    private TL1CmdBldrController controller;

    public CommandFilter(TL1CmdBldrController ctrl)
    {
        controller = ctrl;
        initialize();
    }

    public CommandFilter(String label, TL1CmdBldrController ctrl)
    {
        super(tl1CmdBldrResources.getString(label));
        controller = ctrl;
        initialize();
    }

    @Override
    public void cleanUp()
    {
        controller = null;
        super.cleanUp();
    }

    @Override
    public void comboSelectionChanged(Object selection)
    {
        // Rebuilt from scratch on each call so labels are never duplicated; in the valid case the
        // selection is reset to FILTER_ALL.
        getComboBox().removeAllItems();
        controller.getView().getNETypeSelector().getSelectedItem();
        if (controller.getView().isNETypeRelOK())
        {
            getComboBox().setEnabled(true);
            controller.getView().getSearchMenuItem().setEnabled(true);
            getComboBox().addItem(FILTER_ALL);
            getComboBox().addItem(FILTER_GROUP);
            getComboBox().addItem(FILTER_VERB);
            getComboBox().addItem(FILTER_STRING);
            getComboBox().setSelectedItem(FILTER_ALL);
        }

        else
        {
            // The combo is left empty here, so the fire below passes null: the controller's mode
            // stays as it was and listeners receive null.
            getComboBox().setEnabled(false);
            controller.getView().getSearchMenuItem().setEnabled(false);
        }
        fireFilterSelectionChanged();
    }

    public void initialize() {
        setPreferences();

        getComboBox().setEnabled(false);
        getComboBox().setEditable(false);

        // Add an action listener to the combo box.
        if (actionListener == null) {
            actionListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    fireFilterSelectionChanged();
                }
            };
            getComboBox().addActionListener(actionListener);
        }
    }

    public void fireFilterSelectionChanged()
    {
        Object obj = getComboBox().getSelectedItem();
		String selected = (String) obj;

        if (selected != null)
        {
            // Modes are all 0, group 1, verb 2 and string 3, which CommandList reads back with the
            // same meaning; an unrecognised label changes nothing.
            if (FILTER_ALL.equals(selected))
            {
                controller.setFilterMode(0);
            }

            else if (FILTER_GROUP.equals(selected))
            {
                controller.setFilterMode(1);
            }

            else if (FILTER_VERB.equals(selected))
            {
                controller.setFilterMode(2);
            }

            else if (FILTER_STRING.equals(selected))
            {
                controller.setFilterMode(3);
            }
        }

        // A ClassCastException from a non-listener entry is printed and ends the loop, so any
        // later listeners are skipped.
        try
        {
            Enumeration anEnum = observerList.elements();
            ComboSelectionListener listener;
            while (anEnum.hasMoreElements())
            {
                listener = (ComboSelectionListener) anEnum.nextElement();
                listener.comboSelectionChanged(selected);
            }
        } catch (ClassCastException ex)
        {
            System.out.println("ERROR: CommandFilter.fireFilterSelectionChanged(): "
                    + "Class Cast exception.");
        }
    }

	public String getSelectedItem()
	{
		return (String) getComboBox().getSelectedItem();
	}

	public void setSelectedItem(String filtermode)
	{
		// Matching ignores case, the last matching item wins, and no match leaves the selection
		// alone; setSelectedIndex triggers the combo's action listener, so the mode and listeners
		// update too.
		int new_index = -1;

		int numberOfItems = getComboBox().getItemCount();
		for (int i = 0; i < numberOfItems; i++)
		{
			String item = (String) getComboBox().getItemAt(i);
			if (item.equalsIgnoreCase(filtermode))
			{
				new_index = i;
			}
		}
		if (new_index != -1)
		{
			getComboBox().setSelectedIndex(new_index);
		}
	}

	@Override
	protected void setPreferences()
	{
		super.setPreferences();
         this.getComboBox().setPreferredSize(new Dimension(200, 21));
         this.getComboBox().setMinimumSize(new Dimension(200, 21));
         this.getComboBox().setMaximumSize(new Dimension(200, 21));
	}
}
