package com.jalnovel.tnui.widgets;

import com.jalnovel.tnui.TnuiResources;
import com.jalnovel.tnui.util.SortedList;

import java.awt.Component;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.border.EmptyBorder;

/**
 * This is a list that when assigned its data is sorted using the sorted list utility.
 */
@SuppressWarnings("serial")
public class BasicList extends JList implements ClipboardOwner
{
	// List cell renderer.
	protected class BasicListCellRenderer extends JLabel implements ListCellRenderer
	{
		/**
		 * BasicListCellRenderer constructor.
		 */
		public BasicListCellRenderer()
		{
			// A JLabel is not opaque by default; without this the selection background would not
			// be painted.
			setOpaque(true);
		}

		/**
		 * Gets the renderer component.
		 * 
		 * @param list
		 *        The list to render into.
		 * @param value
		 *        The list entry to render.
		 * @param index
		 *        The list entry index to render.
		 * @param isSelected
		 *        True if the entry at is selected, false otherwise
		 * @param cellHasFocus
		 *        True if the cell has focus, false otherwise.
		 * @return A component to render a list entry.
		 */
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus)
		{
			if (isSelected)
			{
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}
			else
			{
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			// Adds a leading space as an indent; a null entry is drawn as an empty cell.
			setText(value == null ? "" : (" " + value.toString()));
			setEnabled(list.isEnabled());
			setBorder(new EmptyBorder(1, 1, 1, 1));
			return this;
		}
	}

	/**
	 * Construct a BasicList.
	 */
	public BasicList()
	{
		super();
		initialize();
	}

	/**
	 * Construct a BasicList with an array of objects.
	 */
	public BasicList(Object[] data)
	{
		super();
		initialize();
		setListData(data);
	}

	/**
	 * Construct a BasicList with a vector of objects.
	 * 
	 * @param data
	 *        The vector of objects to display in the list.
	 */
	public BasicList(Vector data)
	{
		super();
		initialize();
		setListData(data);
	}

	/**
	 * Construct a BasicList with a data model.
	 * 
	 * @param model
	 *        The data mode to render in the list.
	 */
	public BasicList(ListModel model)
	{
		super();
		initialize();
		setModel(model);
	}

	/**
	 * Copies all list elements to the clipboard (One per line).
	 */
	public void copy()
	{
		String newLine = System.getProperty("line.separator");
		int rows = getModel().getSize();
		// An empty list leaves the clipboard untouched.
		if (rows == 0)
		{
			return;
		}

		StringBuffer buffer = new StringBuffer();

		for (int i = 0; i < rows; i++)
		{
			// Every element is followed by the platform line separator, including the last one.
			buffer.append(getModel().getElementAt(i).toString());
			buffer.append(newLine);
		}

		StringSelection contents = new StringSelection(buffer.toString());

		getToolkit().getSystemClipboard().setContents(contents, this);
	}

	/**
	 * Interface method through which the clipboard informs its previous owner that it is no longer the owner.
	 * 
	 * @param board
	 *        The source clipboard.
	 * @param transfer
	 *        The transfer involved.
	 */
	@Override
	public void lostOwnership(Clipboard board, Transferable transfer)
	{
		// Nothing to clean up
	}

	/**
	 * Setup the list to allow copying its entries.
	 * 
	 * @param enable
	 *        If set to true, select copy will be added.
	 */
	public void setCopyEnabled(boolean enable)
	{
		// Register and unregister use the same stroke, so disabling removes exactly the binding
		// that enabling added.
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_C, TnuiResources.CTRL_CMD);

		if (enable)
		{
			// Set up a copy action.
			ActionListener copy = new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent event)
				{
					copy();
				}
			};

			registerKeyboardAction(copy, stroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		}
		else
		{
			unregisterKeyboardAction(stroke);
		}
	}

	/**
	 * Obtain the data in the JList.
	 * 
	 * @return The vector of sorted list data.
	 */
	public Vector getData()
	{
		Vector temp = new Vector(getModel().getSize());

		for (int i = 0; i < getModel().getSize(); i++)
		{
			temp.addElement(getModel().getElementAt(i));
		}

		return temp;
	}

	/**
	 * Initializes the list.
	 */
	protected void initialize()
	{
		// Called in every constructor before any data is set, so the renderer and copy key are in
		// place for the first model.
		setCopyEnabled(true);
		setCellRenderer(new BasicListCellRenderer());
	}

	/**
	 * Sets the data in the list.
	 * 
	 * @param newData
	 *        The array of objects to populate the list.
	 */
	@Override
	public void setListData(Object[] newData)
	{
		// Every setListData overload and setModel end up in sort. The list therefore always shows
		// a fresh sorted DefaultListModel, and later changes to the caller's data or model are not
		// reflected.
		Vector temp = new Vector(newData.length);

		for (int i = 0; i < newData.length; i++)
		{
			temp.addElement(newData[i]);
		}

		setListData(temp);
	}

	/**
	 * Sets the data in the list.
	 * 
	 * @param newData
	 *        The enumeration of objects to populate the list.
	 */
	public void setListData(Enumeration newData)
	{
		Vector temp = new Vector();

		while (newData.hasMoreElements())
		{
			temp.addElement(newData.nextElement());
		}

		setListData(temp);
	}

	/**
	 * Sets the data in the list.
	 * 
	 * @param newData
	 *        The vector of objects to populate the list.
	 */
	@Override
	public void setListData(Vector newData)
	{
		sort(newData);
	}

	/**
	 * Set the contents of this widget to the same contents of the list model.
	 * 
	 * @param newModel
	 *        The list model to display.
	 */
	@Override
	public void setModel(ListModel newModel)
	{
		Vector temp = new Vector(newModel.getSize());

		for (int i = 0; i < newModel.getSize(); i++)
		{
			temp.addElement(newModel.getElementAt(i));
		}

		setListData(temp);
	}

	/**
	 * Sort the contents of the newData vector on insert.
	 * 
	 * @param newData
	 *        The vector of objects to populate the list.
	 */
	protected void sort(Vector newData)
	{
		// Selection is kept by value: objects selected before that still appear in the new data
		// are reselected at their new positions. Matching uses equals, and with duplicates indexOf
		// picks the first occurrence.
		Object[] sels = getSelectedValues();
		Vector oldSelections = new Vector();
		for (int i = 0; i < sels.length; i++)
		{
			oldSelections.addElement(sels[i]);
		}
		Vector newSelections = new Vector(oldSelections.size());
		SortedList sorter = new SortedList(newData);
		Enumeration sortedData = sorter.getList();
		DefaultListModel newModel = new DefaultListModel();
		while (sortedData.hasMoreElements())
		{
			Object elt = sortedData.nextElement();
			newModel.addElement(elt);
			if (oldSelections.contains(elt))
			{
				newSelections.addElement(elt);
			}
		}
		// Calls super.setModel because this class's setModel routes back into sort and would
		// recurse without end.
		super.setModel(newModel);
		int newSelIndeces[] = new int[newSelections.size()];
		for (int i = 0; i < newSelIndeces.length; i++)
		{
			newSelIndeces[i] = newModel.indexOf(newSelections.elementAt(i));
		}
		// Swapping the model clears the selection, so it is restored here afterwards.
		this.setSelectedIndices(newSelIndeces);
	}
}
