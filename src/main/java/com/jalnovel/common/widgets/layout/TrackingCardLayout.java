package com.jalnovel.common.widgets.layout;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

/**
 * A card layout that knows the names of the cards added to it.
 */
public class TrackingCardLayout extends CardLayout
{
	private static final long serialVersionUID = 1L;

	private final Map<String, Component> cards = new HashMap<String, Component>();

	public void addLayoutComponent(Component comp, Object constraints)
	{
		super.addLayoutComponent(comp, constraints);
		// CardLayout refuses non-String constraints before this line; reusing a name replaces that
		// name's component.
		cards.put((String) constraints, comp);
	}

	public void removeLayoutComponent(Component comp)
	{
		super.removeLayoutComponent(comp);
		// Removes only one entry that maps to comp.
		cards.values().remove(comp);
	}

	/**
	 * @return whether a card of this name was added
	 */
	public boolean hasComponent(String name)
	{
		return cards.containsKey(name);
	}
}
