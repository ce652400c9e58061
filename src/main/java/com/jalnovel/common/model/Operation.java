package com.jalnovel.common.model;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Base class of a command run against a session, optionally on behalf of a model. Its state changes are reported to the
 * <code>CommandListenerI</code> objects added to it. The operation type is one of the literals "execute", "cancel" and "undo",
 * which callers compare by identity.
 */
public abstract class Operation
{
    /**
     * The session in which the operation runs.
     */
    protected Object session;

    /**
     * The model on whose behalf the operation runs; may be null.
     */
    protected Object model;

    /**
     * An object that the originator attaches to this operation.
     */
    protected Object userObject;

    /**
     * The listeners notified of the state changes.
     */
    protected Vector<CommandListenerI> listenerList = new Vector<CommandListenerI>();

    /**
     * Compared by identity, so "execute", "cancel" or "undo" match only when the very literal is
     * passed to setOperationType.
     */
    private String operationType = "";

    /**
     * Null until setCompletionTime is called.
     */
    protected Date completionTime;

    /**
     * Create an operation with no session and no model.
     */
    protected Operation()
    {
    }

    /**
     * Create an operation.
     * @param aSession The session in which the operation runs.
     * @param aModel The model on whose behalf the operation runs; may be null.
     */
    protected Operation( Object aSession, Object aModel )
    {
        session = aSession;
        model = aModel;
    }

    /**
     * Create an operation with a first listener.
     * @param aSession The session in which the operation runs.
     * @param aModel The model on whose behalf the operation runs; may be null.
     * @param aListener The listener to add.
     */
    protected Operation( Object aSession, Object aModel, CommandListenerI aListener )
    {
        // add ignores a null listener, so this constructor accepts none.
        this( aSession, aModel );
        add( aListener );
    }

    /**
     * Run the operation.
     */
    public abstract void execute();

    /**
     * Stop the operation.
     */
    public abstract void cancel();

    /**
     * Undo the operation.
     */
    public abstract void undo();

    /**
     * Add a listener; a listener already added is not added twice.
     * @param aListener The listener to add.
     */
    public void add( CommandListenerI aListener )
    {
        // Vector methods lock the Vector itself, so taking the same lock makes the contains check
        // and the add one step: two threads cannot add the same listener twice.
        synchronized ( listenerList )
        {
            if ( aListener != null && !listenerList.contains( aListener ) )
                listenerList.add( aListener );
        }
    }

    /**
     * Remove a listener.
     * @param aListener The listener to remove.
     */
    public void remove( CommandListenerI aListener )
    {
        // Vector.remove holds the same lock; removing a listener that was never added changes
        // nothing.
        listenerList.remove( aListener );
    }

    public Object getSession()
    {
        return session;
    }

    public Object getModel()
    {
        return model;
    }

    public void setModel( Object aModel )
    {
        model = aModel;
    }

    public Object getUserObject()
    {
        return userObject;
    }

    public void setUserObject( Object anObject )
    {
        userObject = anObject;
    }

    public String getOperationType()
    {
        return operationType;
    }

    /**
     * Stored as given, so callers comparing by identity must pass one of the literals themselves.
     */
    public void setOperationType( String aType )
    {
        operationType = aType;
    }

    /**
     * @return The time the operation completed, or null if it has not.
     */
    public Date getCompletionTime()
    {
        return completionTime;
    }

    public void setCompletionTime( Date aTime )
    {
        completionTime = aTime;
    }

    /**
     * @return A copy of the listeners, so a listener may remove itself while it is notified.
     */
    private Enumeration<CommandListenerI> listeners()
    {
        // A listener added or removed during a notification takes effect from the next fire call.
        return new Vector<CommandListenerI>( listenerList ).elements();
    }

    public void fireOperationStarted( Object data )
    {
        // Listeners are called on the caller's thread in the order added; an exception from one
        // stops the rest from hearing the event.
        for ( Enumeration<CommandListenerI> e = listeners(); e.hasMoreElements(); )
            e.nextElement().operationStarted( this, data );
    }

    public void fireOperationProgress( String progressText, Object data )
    {
        for ( Enumeration<CommandListenerI> e = listeners(); e.hasMoreElements(); )
            e.nextElement().operationProgress( this, progressText, data );
    }

    public void fireOperationCompleted( Object data )
    {
        for ( Enumeration<CommandListenerI> e = listeners(); e.hasMoreElements(); )
            e.nextElement().operationCompleted( this, data );
    }

    public void fireOperationFailed( OperationError operationError, Object data )
    {
        for ( Enumeration<CommandListenerI> e = listeners(); e.hasMoreElements(); )
            e.nextElement().operationFailed( this, operationError, data );
    }

    public void fireOperationCancelled( Object data )
    {
        for ( Enumeration<CommandListenerI> e = listeners(); e.hasMoreElements(); )
            e.nextElement().operationCancelled( this, data );
    }
}
