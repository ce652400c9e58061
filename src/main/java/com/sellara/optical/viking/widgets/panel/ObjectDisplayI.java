package com.sellara.optical.viking.widgets.panel;

/**
 * Gives the text of an item by which a search combo box filters its items.
 *
 * @param <T>
 *          the type of objects that will be managed
 */
public interface ObjectDisplayI<T> extends BaseObjectDisplayI<T> {
}
