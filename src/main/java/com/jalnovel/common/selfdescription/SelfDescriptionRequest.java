package com.jalnovel.common.selfdescription;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The purpose of this class is to encapsulate the request being made during
 * self description.
 * <p>
 * A request consists of a class of object to create and populate with results.
 * <br>
 * The following conventions from Beans are expected: 
 * <ul>
 * <li> The class of object to create must have a public default constructor. <br>
 * Typically this will be given to this class as a string of the fully qualified name 
 * including the package (i.e: com.jalnovel.Foo)
 * <li> A single parameter setter must match {@link #isParameterSupported}. <br>
 * This information will be passed as a string of the fully qualified name 
 * including the package (i.e. java.util.List).
 * </ul>
 */
public class SelfDescriptionRequest
{
	/**
	 * One query: the hierarchy path under which results are stored, paired with the
	 * single-argument setter that receives them.
	 */
	class HierarchyRequest
	{
		public String	request;
		public Method	method;
		
		public HierarchyRequest( String slashSeparatedListOfHierarchyNames, Method toCall )
		{
			request = slashSeparatedListOfHierarchyNames;
			method = toCall;
		}
	}
	
	/**
	 * Set once by a constructor and never null afterwards; every constructor either assigns it or
	 * throws.
	 */
	private Class				resultClass		= null;
	private Object				resultObject	= null;
	/**
	 * Holds HierarchyRequest entries in the order they were added; duplicates are kept.
	 */
	private ArrayList	ask				= new ArrayList(3);

	/**
	 * Constructor.
	 * 
	 * @param classOfObjectToCreate
	 *            the class of the new Object for the results
	 * 
	 * @exception IllegalArgumentException
	 *                if the criteria for valid constructors is unmet
	 */
	public SelfDescriptionRequest(Class classOfObjectToCreate)
		throws IllegalArgumentException
	{
		// Rejects null and classes without a public no-argument constructor, so getResultObject
		// can instantiate later.
		setResultClass(classOfObjectToCreate);
	}
	
	/**
	 * Constructor.
	 * <p>
	 * Uses the system class loader to try to convert the given
	 * classOfObjectToCreate to a Class object. If the class cannot be loaded,
	 * an exception will be thrown.
	 * 
	 * @param classOfObjectToCreate
	 *            the name of the class of the new Object for the results, e.g.
	 *            "com.jalnovel.common.ask.List"
	 * 
	 * @exception IllegalArgumentException
	 *                if the class cannot be instantiated
	 * @exception ClassNotFoundException
	 *                if the class could not be found
	 */
	public SelfDescriptionRequest(String classOfObjectToCreate)
		throws IllegalArgumentException, ClassNotFoundException
	{
		// The system class loader may not see classes loaded by a child loader; use the loader
		// overload in that case.
		setResultClass(classOfObjectToCreate, ClassLoader.getSystemClassLoader());
	}

	/**
	 * Constructor.
	 * <p>
	 * Uses the given class loader to try to convert the given
	 * classOfObjectToCreate to a Class object. If the class cannot be loaded,
	 * an exception will be thrown.
	 * 
	 * @param classOfObjectToCreate
	 *            the name of the class of the new Object for the results, e.g.
	 *            "com.jalnovel.common.ask.List"
	 * @param aClassLoader
	 *            the class loader which will load the class
	 * 
	 * @exception IllegalArgumentException
	 *                if the class cannot be instantiated
	 * @exception ClassNotFoundException
	 *                if the class could not be found
	 */
	public SelfDescriptionRequest(String classOfObjectToCreate, ClassLoader aClassLoader)
		throws IllegalArgumentException, ClassNotFoundException
	{
		setResultClass(classOfObjectToCreate, aClassLoader);
	}
	
	/**
	 * Constructor.
	 * 
	 * This constructor allows the user to create an empty Object in advance to
	 * use as the container for the results.
	 * 
	 * @param objectToStoreResultsIn
	 *            the object to use as the container for results results
	 * 
	 * @exception IllegalArgumentException
	 *                if objectToStoreResultsIn is null
	 * @exception ClassNotFoundException
	 *                if the class of the object could not be found
	 */
	public SelfDescriptionRequest(Object objectToStoreResultsIn)
		throws IllegalArgumentException, ClassNotFoundException
	{
		if (objectToStoreResultsIn == null)
		{
			throw new IllegalArgumentException("Null objectToStoreResultsIn is not allowed.");
		}
		// The supplied object is used as-is, so its class is not required to have a public default
		// constructor.
		resultObject = objectToStoreResultsIn;
		resultClass = resultObject.getClass();
	}

	/**
	 * Tests to see if the request is valid and properly populated to report.
	 * 
	 * Valid requests have a valid result class and at least one query.
	 * 
	 * @return true if the request is ready for other classes
	 */
	public boolean isValid()
	{
		// A request with no queries is invalid even when the result class is set.
		return resultClass != null && !ask.isEmpty();
	}

	//	----------------------------------------------------- request access 
	/**
	 * Retrieve the current class to create for the results. 
	 * 
	 * @return the class to create
	 */
	public Class getResultClass()
	{
		return resultClass;
	}

	/**
	 * Retrieve the resulting Object to populate.
	 * 
	 * If the object was not set by the user, this method will tries to create a new one.
	 * 
	 * @return the object to populate
	 */
	Object getResultObject()
	{
		// Once created or supplied, the same object is returned on every call, so all queries fill
		// one instance.
		if ( resultObject != null )
		{
			return resultObject;
		}
		
		try
		{
			// On failure the stack trace is printed and null is returned; resultObject stays null,
			// so the next call tries again.
			resultObject = resultClass.newInstance();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return resultObject;
	}

	//	----------------------------------------------------- result class
	/**
	 * Assign a new Class to create for the results. 
	 * <p>
	 * Class assignments.has several criteria:
	 * <p>
	 * <ul>
	 * <li>classOfObjectToCreate cannot be null.
	 * <li>classOfObjectToCreate must have a public default constructor.
	 * </ul>
	 * 
	 * @param classOfObjectToCreate
	 *            the class of the new Object for the results
	 * 
	 * @exception IllegalArgumentException
	 *                if the criteria for really bad constructors is broken
	 */
	private void setResultClass(Class classOfObjectToCreate)
		throws IllegalArgumentException
	{
		if (classOfObjectToCreate != null)
		{
			try
			{
				//	Check to see if the class is valid.
				classOfObjectToCreate.getConstructor((Class[]) null);

				resultClass = classOfObjectToCreate;
			}
			catch (Exception e)
			{
				// Any lookup failure, including a SecurityException, is reported as
				// IllegalArgumentException.
				throw new IllegalArgumentException(
					"Class does not have a public default constructor :"
						+ classOfObjectToCreate.getName());
			}
		}
		else
		{
			throw new IllegalArgumentException("Null class not acceptable");
		}
	}

	/**
	 * Assign a new Class to create for the results. 
	 * <p>
	 * This one uses the given class loader to try to convert the given
	 * classOfObjectToCreate to a Class object. If the class cannot be loaded,
	 * an exception will be thrown.
	 * 
	 * @param classOfObjectToCreate
	 *            the name of the class of the new Object for the results, e.g.
	 *            "com.jalnovel.common.ask.List"
	 * @param aClassLoader
	 *            the class loader which will load the class
	 * 
	 * @exception IllegalArgumentException
	 *                if the criteria for really bad constructors is broken
	 * @exception ClassNotFoundException
	 *                if the class of the object could not be found
	 * 
	 * @see #setResultClass(Class classOfObjectToCreate)
	 */
	private void setResultClass(String classOfObjectToCreate, ClassLoader aClassLoader)
		throws IllegalArgumentException, ClassNotFoundException
	{
		// Passing true initializes the class, so its static initializers run here.
		setResultClass(Class.forName(classOfObjectToCreate, true, aClassLoader));
	}

	/**
	 * Assign a new Class to create for the results. 
	 * <p>
	 * This one uses the system class loader to try to convert the given
	 * classOfObjectToCreate to a Class object. If the class cannot be loaded,
	 * an exception will be thrown.
	 * 
	 * @param classOfObjectToCreate
	 *            the name of the class of the new Object for the results, e.g.
	 *            "com.jalnovel.common.ask.List"
	 * 
	 * @exception IllegalArgumentException
	 *                if the criteria for really bad constructors is broken
	 * @exception ClassNotFoundException
	 *                if the class of the object could not be found
	 * 
	 * @see #setResultClass(String classOfObjectToCreate, ClassLoader aClassLoader)
	 */
	private void setResultClass(String classOfObjectToCreate)
		throws IllegalArgumentException, ClassNotFoundException
	{
		setResultClass(classOfObjectToCreate, ClassLoader.getSystemClassLoader());
	}

	//------------------------------------------------------------ request adding
	/**
	 * Add requests to the list of queries.
	 * 
	 * All valid create criteria are typically a valid add criteria. Additional
	 * criteria:
	 * <p>
	 * <ul>
	 * <li>toCall must be callable by resultClass, which means the method must be a method of
	 * resultClass or a super class.
	 * <li>toCall must be public and take a single supported argument.
	 * </ul>
	 * 
	 * @param slashSeparatedListOfHierarchyNames
	 *            the slash separated list of hierarchy nodes
	 * @param toCall
	 *            the method to be called.
	 * 
	 * @exception IllegalArgumentException
	 *                if one of the create criteria or add criteria is broken.
	 */
	public void addRequest(String slashSeparatedListOfHierarchyNames, Method toCall)
		throws IllegalArgumentException
	{
		// The declaring-class check allows methods inherited from a superclass or interface of
		// resultClass. The parameter must be one of the names accepted by isParameterSupported.
		if (slashSeparatedListOfHierarchyNames == null || slashSeparatedListOfHierarchyNames.length() == 0
				|| toCall == null || !toCall.getDeclaringClass().isAssignableFrom(resultClass)
				|| !Modifier.isPublic(toCall.getModifiers()) || toCall.getParameterTypes().length != 1
				|| toCall.getParameterTypes()[0] == null || !isParameterSupported(toCall.getParameterTypes()[0].getName()))
		{
			throw new IllegalArgumentException("Invalid request");
		}

		ask.add(new HierarchyRequest(slashSeparatedListOfHierarchyNames, toCall));
		return;
	}

	Iterator getRequests()
	{
		// Iterates a shallow copy, so adding requests while iterating does not throw
		// ConcurrentModificationException; the HierarchyRequest objects themselves are shared.
		ArrayList temp = (ArrayList)ask.clone();
		return temp.iterator();
	}

	//	----------------------------------------------------- support methods
	
	/**
	 * This method will create the slash separated hierarchy string from a list of names.
	 * <p>
	 * This is the same format used by addRequest.
	 * 
	 * @param list
	 *            the list of hierarchy names.
	 * 
	 * @return the slash separated list of hierarchy names
	 * 
	 * @exception IllegalArgumentException
	 *                if the list is null or empty.
	 */
	public String createNameForRequest(String[] list)
		throws IllegalArgumentException
	{
		if (list == null || list.length == 0)
		{
			throw new IllegalArgumentException("Invalid name: listOfHierarchyNames has no data");
		}

		// Initial capacity guesses 12 characters per name, e.g. 3 names give 36; the buffer grows
		// if needed.
		StringBuffer makeRequest = new StringBuffer(list.length * 12);

		for (int i = 0; i < list.length; i++)
		{
			// A null element is appended as the text "null".
			makeRequest.append(list[i]);
			makeRequest.append('/'); //add a hierarchy divider
		}
		// Drops the trailing divider, e.g. {"a","b"} builds "a/b/" and returns "a/b".
		makeRequest.setLength(makeRequest.length() - 1); //remove the last '/'.
		return makeRequest.toString();
	}

	/**
	 * This method will create the method for the developer using strings.
	 * <p>
	 * This method will not work reliably with boolean primitive types, since the
	 * ability to get the Class for primitive classes appears to be kinda hard.
	 * Still, the ability to use primitive types is probably better than not having
	 * it. 
	 * 
	 * @param nameOfMethod 
	 *              the name of the method to use to populate the node
	 * @param nameOfParameterClass
	 *              the name of the class expected by the method as a single parameter
	 * @return a method if the name of the parameter class is valid and the method can be found
	 *              returns null if the name of the parameter class is not a Class name
	 *         
	 * @exception IllegalArgumentException
	 *                if the name of the method or parameter is invalid.
	 */
	public Method createMethodForRequest(String nameOfMethod, String nameOfParameterClass) 
		throws IllegalArgumentException
	{
		// A supported name is checked before loading, so only the nine listed names ever reach
		// Class.forName.
		if (nameOfMethod == null || !isParameterSupported(nameOfParameterClass))
		{
			throw new IllegalArgumentException(
				"Invalid method/parameter: " + nameOfMethod + " ( " + nameOfParameterClass + " )");
		}

		Method	method = null;
		try
		{
			Class[]	parameterClasses = new Class[]
			{
				Class.forName(nameOfParameterClass, true, resultClass.getClassLoader())
			};		
			method = resultClass.getMethod(nameOfMethod, parameterClasses);
		}
		catch (ClassNotFoundException cnfe)
		{
			// Returns null rather than throwing, unlike the missing-method case.
			return null;
		}
		catch (NoSuchMethodException nsme)
		{
			throw new IllegalArgumentException(
				"Invalid method/parameter: " + nameOfMethod + " ( " + nameOfParameterClass + " )");
		}
		return method;
	}

	/**
	 * This method will create the method for the developer using a method name and a class.
	 * <p>
	 * The class will find the appropriate method of the given name and on the
	 * parameter type. This method will work with primitive types, since the
	 * Class object is given directly.
	 * 
	 * @param nameOfMethod 
	 *              the name of the method to use to populate the node
	 * @param classOfParameter
	 *              the class expected by the method as a single parameter
	 *         
	 * @exception IllegalArgumentException
	 *                if the name of the method is invalid or class object is invalid.
	 */
	public Method createMethodForRequest(String nameOfMethod, Class classOfParameter) 
		throws IllegalArgumentException
	{
		// A null classOfParameter throws NullPointerException here rather than
		// IllegalArgumentException.
		if (nameOfMethod == null || !isParameterSupported(classOfParameter.getName()))
		{
			throw new IllegalArgumentException(
				"Invalid method/parameter: " + nameOfMethod + " ( " + classOfParameter + " )");
		}

		try
		{
			// getMethod matches only public methods, including inherited ones, with this exact
			// parameter type.
			return resultClass.getMethod(nameOfMethod, classOfParameter);
		}
		catch (NoSuchMethodException nsme)
		{
			throw new IllegalArgumentException(
				"Invalid method/parameter: " + nameOfMethod + " ( " + classOfParameter + " )");
		}
	}

	/**
	 * This method will tell the developer if the parameter type is useable with
	 * the application. Determines if the given class name is one of the supported
	 * classes. 
	 * 
	 * @param nameOfClass
	 *            the name of the class expected by the method as a single parameter.
	 *         
	 * @return true if the parameter is useable with this application, otherwise false
	 */
	private boolean isParameterSupported(String nameOfClass)
	{
		// Compares exact names only, so a subtype such as java.util.ArrayList is rejected.
		if (nameOfClass != null
				&& (nameOfClass.equals(List.class.getName())
						|| nameOfClass.equals(Map.class.getName())
						|| nameOfClass.equals(String.class.getName())
						|| nameOfClass.equals(Boolean.class.getName())	
						|| nameOfClass.equals(Integer.class.getName())
						|| nameOfClass.equals(Float.class.getName())
						|| nameOfClass.equals(boolean.class.getName())
						|| nameOfClass.equals(int.class.getName())
						|| nameOfClass.equals(float.class.getName())
					)
			)
		{
			return true;
		}
		return false;
	}
}
