package com.sellara.optical.viking.widgets.panel;

/**
 * This interface provides a method for classes that handle filtering.
 * 
 * The object which implements this Interface provides a way to display desired string
 * based on the item type (T) and reads it from the class member variable.
 * Additionally, in the overridden method you can do more advanced functionality such as 
 *  Portion of this, Portion of that as String etc.
 * Later, this view from the return string of the overrided method will be used for filtering the objects.
 *
 * @param <T>
 *          the type of objects that will be managed
 */
public interface BaseObjectDisplayI<T> {
	/**
	 * Returns a text representation of a object of type T.
	 * 
	 */
	public abstract String getDisplayText(T item);
}
