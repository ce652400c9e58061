package com.jalnovel.optical.nodalmanager;

import com.jalnovel.optical.nodalmanager.interfaces.NodalApplicationStartupI;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action that is generated programmatically.
 * <p> 
 * This implementation tracks the instances that have been created, and also provides the framework to uniquely 
 * distinguish between GenerateAction instances.
 *
 */
public class GenerateAction extends AbstractAction {
	
	private static final long serialVersionUID = 1L;
	private int maxCount=0;
	private String startData;
	private ClassLoader startDataClassLoader = null;
	private int currentCount=0;
	
	/**
	 * Constructor.  The start Data is the name of a class that must implement <code>NodalApplicationStartupI</code>.  This
	 * is used by the <code>AppManager</code> to create and start the application.
	 * @param aMaxCount The maximum instances permitted
	 * @param aStartData The name of the class that will start up this application.
	 */
	public GenerateAction( int aMaxCount, String aStartData)
	{
		super();
		// Clamps the instance limit to 1..10, so 0 becomes 1 and 25 becomes 10.
		if (aMaxCount > 10)
			maxCount = 10;
		else if (aMaxCount < 1)
			maxCount = 1;
		else
			maxCount = aMaxCount;
		startData = aStartData;
	}
	
	/**
	 * Constructor.  The <code>classLoader</code> argument provides an appropriate class loader that can resolve the
	 * class provided in the <code>aStartData</code> reference.
	 * @param aMaxCount The maximum instances permitted
	 * @param aStartData The name of the class that will start up this application.
	 * @param classLoaderForStartData The class loader to resolve <code>aStartData</code>
	 */
	public GenerateAction( int aMaxCount, String aStartData, final ClassLoader classLoaderForStartData)
	{
		// Delegates so the same clamping applies; a null loader falls back to Class.forName with
		// the caller's loader.
		this( aMaxCount, aStartData);
		this.startDataClassLoader = classLoaderForStartData;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Intentionally left as a NOP.
	}


	/**
	 * @return Returns the maxCount.
	 */
	public int getMaxCount() {
		return maxCount;
	}
	
	/**
	 * Create the <code>NodalApplicationStartupI</code> instance and return it.
	 * @return A class implementing <code>NodalApplicationStartupI</code>
	 */
	public NodalApplicationStartupI getStartData() {
		// Builds a fresh starter on every call; returns null if the class cannot be found,
		// instantiated or cast, after printing the stack trace.
		NodalApplicationStartupI starter = null;
		
		try {
			if (startDataClassLoader == null)
				starter = (NodalApplicationStartupI) Class.forName(startData).newInstance();
			else
				starter = (NodalApplicationStartupI) 
				Class.forName(startData, true, startDataClassLoader).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		return starter;
	}
	

	/**
	 * @return Returns the currentCount.
	 */
	public int getCurrentCount() {
		return currentCount;
	}

	
	/**
	 * Set the count
	 * @param count The count index to set it to
	 */
	void setCurrentCount(int count) {
		// Values above maxCount are ignored and the previous count is kept; negative values are
		// not rejected.
		if (count <= maxCount)
			this.currentCount = count;

	}
	
}
