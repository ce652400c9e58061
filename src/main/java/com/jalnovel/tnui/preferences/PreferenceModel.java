package com.jalnovel.tnui.preferences;

import com.jalnovel.common.preferences.AppPrefData;

import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * Combo box model backed by a PreferenceTable holding two keys, name + ".selectedItem" and name +
 * ".value"; the list shows fixed values first, then editable values.
 */
public class PreferenceModel extends AbstractListModel implements ComboBoxModel
{
    private String[] fixedValues;

    private String   name;

    private PreferenceTable table;

    private Vector   editableValues;

    private String   defaultItem;

    private int      capacity;

    private String   selectedItem;

    private String   value;

    /**
     * Constructs a private model with no fixed values and no capacity limitation.
     *
     * @param prefData the data containing the preference.
     * @param aName the name of this preference.  The table will
     *              contain name + ".value" and name + ".selectedItem".
     */
    private PreferenceModel(AppPrefData prefData, String aName)
    {
        name = aName;
        String keys[] = { name + ".selectedItem", name + ".value" };
        table = new PreferenceTable(prefData, keys);

        // Fills selectedItem and value from the store, so the public constructors see any saved
        // state before applying defaults.
        load();
    }

    /**
     * Constructs a model with the specified capacity.
     *
     * @param appPrefData the data containing the preference.
     * @param name the name of this preference.  The table will
     *              contain name + ".value" and name + ".selectedItem".
     */
    public PreferenceModel(AppPrefData appPrefData, String name, int capacity, String theDefault)
    {
        this(appPrefData, name);
        // A null argument gives an empty fixed list; this also calls saveToTable, so the stored
        // value becomes the loaded selectedItem before the default below is applied.
        setFixedValues(null);
        setCapacity(capacity);
        defaultItem = theDefault;
        // When nothing was stored, the default fills both fields; when only value was stored, the
        // selection follows it.
        if (value == null)
        {
            if (selectedItem == null)
                selectedItem = defaultItem;
            value = selectedItem;
        }
        else if (selectedItem == null)
            selectedItem = value;
        save();
    }

    /**
     * Constructs a model with the specified fixed values and no
     * capacity limitation.
     *
     * @param appPrefData the data containing the preference.
     * @param name the name of this preference.  The table will
     *              contain name + ".value" and name + ".selectedItem".
     */
    public PreferenceModel(AppPrefData appPrefData, String name, String[] values, String theDefault)
    {
        this(appPrefData, name);
        // A stored selection survives only if it is one of the fixed values; otherwise the default
        // is used.
        setFixedValues(values, theDefault);
        save();
    }

    /**
     * Saves this preference to the backing store.
     */
    public void save()
    {
        saveToTable();
        table.save();
    }

    /**
     * Sets this preference to the default value.
     */
    public void defaults()
    {
        if (!isDefault())
        {
            if (defaultItem != null)
                setSelectedItem(defaultItem);
        }
    }

    /**
     * Ensures that the current model contents do not exceed the capacity
     * of this model.  If they do, the excess entries are deleted starting
     * from the end.
     */
    private void ensureCapacity()
    {
        if (capacity > 0)
        {
            // Entries are trimmed from the end, and new entries go in at index 0, so the oldest
            // are dropped first; a capacity of zero or less means no limit.
            while (editableValues.size() > capacity)
                editableValues.removeElementAt(editableValues.size() - 1);
        }
    }

    /**
     * Returns the default item.
     *
     * @return the default item for this preference.
     */
    public Object getDefaultItem()
    {
        return defaultItem;
    }


    /**
     * Returns the value at the specified index, or null if there is
     * none.
     *
     * @return the value at the specified index, or null if there is
     * none.
     */
    public Object getElementAt(int index)
    {
        if (index < 0)
            return null;

        // Indexes run across fixed values first, then editable values; for example, with 2 fixed
        // and 3 editable values, index 3 maps to editable index 1.
        if (index < fixedValues.length)
            return fixedValues[index];

        if (index < fixedValues.length + editableValues.size())
            return editableValues.elementAt(index - fixedValues.length);

        return null;
    }

    /**
     * Returns the currently selected item.
     *
     * @return the currently selected item.
     */
    public Object getSelectedItem()
    {
        return selectedItem;
    }

    /**
     * Returns the total size of the current list.
     *
     * @return the total size of the list including values that may be
     *         edited.
     */
    public int getSize()
    {
        int length = fixedValues.length;
        // editableValues is null for the fixed-value constructor, which never calls setCapacity.
        if (editableValues != null)
            length += editableValues.size();
        return length;
    }

    /**
     * Returns the value of this preference model.  Once it has been
     * committed, this will be the same as the selected item.
     *
     * @return the value of this preference model.
     */
    public String getValue()
    {
        return value;
    }

    /**
     * Returns true if the preference has been modified since the last commit.
     *
     * @return true if the preference has been modified since the last commit.
     */
    public boolean isChanged()
    {
        // A null selection is never reported as changed.
        if (selectedItem != null)
            return !selectedItem.equals(value);
        else
            return false;
    }

    /**
     * Returns true if the selected item is the default item, or if there
     * is no default item.
     *
     * @return true if the selected item is the default item.
     */
    public boolean isDefault()
    {
        if (defaultItem == null)
            return true;

        return defaultItem.equals(selectedItem);
    }

    /**
     * Reloads the preference.  This will have the same effect as
     * creating a new model for this name.
     */
    public void load()
    {
        table.load();
        selectedItem = table.get(name + ".selectedItem");
        value = table.get(name + ".value");

        // An index range of -1, -1 tells listeners that the whole list may have changed.
        fireContentsChanged(this, -1, -1);
    }

    /**
     * Commits the selected item and saves this preference model to the table.
     */
    public void saveToTable()
    {
        // Committing makes value equal the selection, so isChanged returns false afterwards; the
        // table ignores null or empty strings, so the stored keys keep their old text.
        value = selectedItem;
        table.put(name + ".selectedItem", selectedItem);
        table.put(name + ".value", value);

        fireContentsChanged(this, -1, -1);
    }

    /**
     * Sets the capacity of this model - this is the maximum number of
     * entries it can hold.
     */
    private void setCapacity(int capacity)
    {
        this.capacity = capacity;
        if (editableValues == null)
            editableValues = new Vector();
        else
            ensureCapacity();
    }

    /**
     * This sets the fixedValues of this model.  With a <b>null</b> value,
     * the fixed list is empty.
     */
    public void setFixedValues(String[] values)
    {
        if (values == null)
            fixedValues = new String[0];
        else
        {
            fixedValues = values;
            // Keeps the current selection when it is among the new values, else falls back to the
            // first value; an empty non-null array throws here.
            String newValue = find(values, selectedItem);
            if (newValue == null)
                newValue = values[0];
            selectedItem = newValue;
            value = newValue;
        }
        saveToTable();
        fireContentsChanged(this, -1, -1);
    }


    private void setFixedValues(String[] values, String theDefault)
    {
        if (values == null)
            fixedValues = new String[0];
        else
        {
            fixedValues = values;
            defaultItem = theDefault;
            String newValue = find(values, selectedItem);
            // Unlike the public overload, this falls back to the default, which may be null.
            if (newValue == null)
                newValue = defaultItem;
            selectedItem = newValue;
            value = newValue;
        }
        saveToTable();
        fireContentsChanged(this, -1, -1);
    }

    /**
     * Sets the combo box to the specified item for editing.
     *
     * @param anItem the new selected item.
     */
    public void setSelectedItem(Object anItem)
    {
        if (anItem == null)
            return;

        String item = anItem.toString();
        if (item.length() == 0)
            return;

        /* Strip leading zeros from numeric values */
        if (item.startsWith("0"))
        {
            try
            {
                Integer i = new Integer(item);
                item = i.toString();
            }
            catch (NumberFormatException ex)
            {
                // not a number - keep the item as entered
            }
        }

        // Uses the array's own instance rather than the typed string.
        if (contains(fixedValues, item))
            selectedItem = find(fixedValues, item);
        else if (editableValues != null)
        {
            selectedItem = item;
            // A repeated value is not moved to the front.
            if (!editableValues.contains(item))
                editableValues.insertElementAt(item, 0);
            ensureCapacity();
        }
        fireContentsChanged(this, -1, -1);
    }

    /**
     * Returns true if the first parameter contains the second.
     *
     * @param  values the values to search.
     * @param  value a value that may be contained in the first parameter.
     * @return true if the first parameter contains the second.
     */
    private static boolean contains(String values[], String value)
    {
        if (values == null)
            return false;

        for (int i = 0; i < values.length; i++)
        {
            // A null element in the array throws here.
            if (values[i].equals(value))
                return true;
        }
        return false;
    }
    /**
     * If there is an object in the first parameter that equals the second
     * string, it is returned.
     *
     * @param  values the values to search.
     * @param  value a value that may be contained in the first parameter.
     * @return the object in the first parameter that is equal to the
     *         second parameter.
     */
    private static String find(String values[], String value)
    {
        if (values == null)
            return null;

        for (int i = 0; i < values.length; i++)
        {
            if (values[i].equals(value))
                return values[i];
        }
        return null;
    }

}
