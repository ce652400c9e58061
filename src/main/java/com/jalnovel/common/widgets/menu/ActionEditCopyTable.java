package com.jalnovel.common.widgets.menu;

import com.jalnovel.common.widgets.CopyTableI;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The Edit menu's Copy Table action: the table that has the focus, or holds the component that
 * has it, copies its headers and rows to the clipboard.
 */
public class ActionEditCopyTable extends AbstractAction
{
	private static final long serialVersionUID = 1L;

	private final Frame frame;

	private Component componentInFocus;

	public ActionEditCopyTable(Frame frame)
	{
		this.frame = frame;
	}

	/**
	 * @param component the component that had the focus before the menu took it, or null to use
	 *            the focus owner of the frame
	 */
	public void setComponentInFocus(Component component)
	{
		componentInFocus = component;
	}

	public void actionPerformed(ActionEvent event)
	{
		Component component = componentInFocus;
		if (component == null && frame != null)
		{
			component = frame.getFocusOwner();
		}
		// Walks up from the focused component to the nearest CopyTableI, so focus on a cell editor
		// inside a table still copies that table.
		while (component != null && !(component instanceof CopyTableI))
		{
			component = component.getParent();
		}
		// With no such ancestor the action does nothing.
		if (component != null)
		{
			((CopyTableI) component).copyTable();
		}
	}
}
