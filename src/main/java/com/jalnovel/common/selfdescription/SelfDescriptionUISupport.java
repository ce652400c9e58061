package com.jalnovel.common.selfdescription;

/**
 * This class provides methods to handle events that are, and are not, tied to the UI components
 * of self description.
 *
 */
public class SelfDescriptionUISupport
{
	private static SelfDescriptionUIController	currentController;
	/**
	 * Shared monitor for the controller reference and controller state, also taken by the
	 * controller's own cleanup paths.
	 */
	static Object								lock = new Object();
	
	public static void addProgressModel(SelfDescriptionProgressModel aModel)
	{
		synchronized (lock)
		{
			if ( currentController == null )
			{
				// Created lazily, so one controller serves all models until it is removed or
				// cleaned up.
				currentController = new SelfDescriptionUIController();
			}
			
			currentController.addModel(aModel);
		}
	}
	
	public static void removeProgressModel(SelfDescriptionProgressModel aModel)
	{
		synchronized (lock)
		{
			if ( currentController != null )
			{
				currentController.removeModel(aModel);
			}
		}
	}
	
	static void removeController()
	{
		synchronized (lock)
		{
			currentController = null;
		}
	}
	
	/**
	 * Cancels the current controller, if any, and discards it.
	 */
	public static void cleanUp()
	{
		synchronized (lock)
		{
			if ( currentController != null )
			{
				currentController.cancel();
			}
			// Cleared even when already null, so the next model always starts a new controller.
			currentController = null;
		}
	}
}
