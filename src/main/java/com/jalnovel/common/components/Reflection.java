package com.jalnovel.common.components;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * A utility class for making reflection easier.
 */
public class Reflection
{
    /**
     * Prevent instances of this class.
     */
    private Reflection()
    {
    }

    /**
     * 
     * This method accents a Class name and constructs and object of the given name. The Class name is represented as a String.
     * 
     * @param className A Class name represented as a String.
     * @return An object of the class given. <code>null</code> is returned if the Class name is null or there was a problem
     *         constructing the class or it was not found.
     */
    public static Object construct(String className)
    {
        if (className == null)
        {
            return null;
        }

        Class theClass;

        try
        {
            // Uses the caller's class loader and runs static initialisers; only the no-argument
            // public constructor is used after this.
            theClass = Class.forName(className);
        }
        catch (ClassNotFoundException cnfe)
        {
            cnfe.printStackTrace();
            return null;
        }

        return construct(theClass);
    }

    /**
     * 
     * This method accents a Class name and constructs and object of the given name. The Class name is represented as a String.
     * 
     * @param className A Class name represented as a String.
     * @param theClassLoader This is the ClassLoader to use to look for the given class.
     * @return An object of the class given. <code>null</code> is returned if the Class name is null or there was a problem
     *         constructing the class or it was not found.
     */
    public static Object construct(String className, ClassLoader theClassLoader)
    {
        if (className == null)
        {
            return null;
        }

        Class theClass;

        try
        {
            theClass = Class.forName(className, true, theClassLoader);
        }
        catch (ClassNotFoundException cnfe)
        {
            cnfe.printStackTrace();
            return null;
        }

        return construct(theClass);
    }

    /**
     * 
     * This method accents a Class name and constructs and object of the given name. The Class name is represented as a String.
     * 
     * @param className A Class name represented as a String.
     * @param constructorArgumentTypes the parameter types of the constructor to use.
     * @param constructorArguments the things to create the object with
     * @param theClassLoader This is the ClassLoader to use to look for the given class.
     * @return An object of the class given. <code>null</code> is returned if the Class name is null or there was a problem
     *         constructing the class or it was not found.
     */
    @SuppressWarnings("unchecked")
    public static Object construct(String className, Class[] constructorArgumentTypes, Object[] constructorArguments,
        ClassLoader theClassLoader)
    {
        if (className == null)
        {
            return null;
        }

        Class theClass;

        try
        {
            theClass = Class.forName(className, true, theClassLoader);
        }
        catch (ClassNotFoundException cnfe)
        {
            cnfe.printStackTrace();
            return null;
        }

        return construct(theClass, constructorArgumentTypes, constructorArguments);
    }

    /**
     * This method accepts a Class and constructs and object of the given Class.
     * 
     * @param theClass a Class type to construct
     * @return an object of the given type. <code>null</code> is returned if the given type is null or there was a problem
     *         constructing the object.
     */
    public static Object construct(Class theClass)
    {
        // Null types ask getConstructor for the no-argument public constructor.
        return construct(theClass, (Class[]) null, (Object[]) null);
    }

    /**
     * This method accepts a Class and constructs and object of the given Class.
     * 
     * @param theClass a Class type to construct
     * @param constructorArgumentTypes the parameter types of the constructor to use.
     * @param constructorArguments the things to create the object with
     * @return an object of the given type. <code>null</code> is returned if the given type is null or there was a problem
     *         constructing the object.
     */
    @SuppressWarnings("unchecked")
    public static Object construct(Class theClass, Class[] constructorArgumentTypes, Object[] constructorArguments)
    {
        if (theClass == null)
        {
            return null;
        }

        Constructor cs = null;
        try
        {
            // Only public constructors are found; a private or package one ends up in the
            // inner-class fallback.
            cs = theClass.getConstructor(constructorArgumentTypes);
        }
        catch (SecurityException se)
        {
            return null;
        }
        catch (NoSuchMethodException nsme)
        {
            // this might be an inner class whose constructor takes an instance of the declaring class first
            Class outerClass = theClass.getDeclaringClass();

            try
            {
                // The constructor taking the outer instance followed by the given argument
                // types is looked up, and the given arguments are passed after the outer instance.
                Class[] innerTypes;
                if (constructorArgumentTypes == null)
                {
                    innerTypes = new Class[] { outerClass };
                }
                else
                {
                    innerTypes = new Class[constructorArgumentTypes.length + 1];
                    innerTypes[0] = outerClass;
                    System.arraycopy(constructorArgumentTypes, 0, innerTypes, 1, constructorArgumentTypes.length);
                }
                cs = theClass.getConstructor(innerTypes);
                Object[] initArgs;
                if (constructorArguments == null)
                {
                    // The outer instance is built through construct as well, so it must have a
                    // public no-argument constructor or the inner object gets null.
                    initArgs = new Object[] { construct(outerClass) };
                }
                else
                {
                    initArgs = new Object[constructorArguments.length + 1];
                    initArgs[0] = construct(outerClass);
                    for (int i = 0; i < constructorArguments.length; i++)
                    {
                        initArgs[i + 1] = constructorArguments[i];
                    }
                }

                return cs.newInstance(initArgs);
            }
            catch (SecurityException e2)
            {
                e2.printStackTrace();
                return null;
            }
            catch (NoSuchMethodException e2)
            {
                e2.printStackTrace();
                return null;
            }
            catch (IllegalArgumentException e2)
            {
                e2.printStackTrace();
                return null;
            }
            catch (InstantiationException e)
            {
                e.printStackTrace();
                return null;
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
                return null;
            }
            catch (InvocationTargetException e)
            {
                e.printStackTrace();
                return null;
            }

        }

        try
        {
            // Wrapped exceptions are printed and null is returned, so callers cannot tell a
            // missing class from a failing constructor.
            return cs.newInstance(constructorArguments);
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }

        return null;
    }
}
