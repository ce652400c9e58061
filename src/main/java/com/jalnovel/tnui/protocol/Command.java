package com.jalnovel.tnui.protocol;

/**
 * This is the base class for all concrete command types. The fundamental
 * operations on a command are provided here in the abstract base class.
 */
public abstract class Command
{
	/**
	 * Marker text denoting a communication error.
	 */
	public static final String COMM_ERROR = "**COMMS**";

	/**
	 * The id of this command.
	 */
	protected String id;

	/**
	 * The full command text.
	 */
	protected String command;

	/**
	 * The session this command is sent on.
	 */
	protected Session session;

	/**
	 * Creates the command for the given session.
	 */
	public Command(String cmd, Session mySession)
	{
		command = cmd;

		session = mySession;
		// getMessageId is abstract and is called before this constructor returns, so a subclass
		// override runs before the subclass's own field initializers; it must not depend on them.
		id = getMessageId();

		// Requires a non-null session; a null one throws NullPointerException here, after the
		// command text and id are already assigned.
		sessionId = session.getSessionId();
	}

	/**
	 * Releases the references held by this command.
	 */
	public void destroy()
	{
		// After destroy, methods that dereference session will throw, so callers must stop using
		// the command; sessionId is left as it was.
		this.session = null;
		this.id = null;
		this.command = null;
	}

	/**
	 * Handles the situation where an attempt to send is rejected due to
	 * internal flow-control.
	 */
	abstract protected void flowControlled();

	/**
	 * Returns the command text associated with this command request.
	 * 
	 * @return command text
	 */
	public String getCommandText()
	{
		return command;
	}

	/**
	 * Returns the unique message id associated with this command, or possibly
	 * null, if there is none.
	 * 
	 * @return ctag associated with the message
	 */
	abstract protected String getMessageId();

	/**
	 * Handle the timeout situation.
	 */
	abstract protected void handleTimeOut();

	/**
	 * Attempts to parse the received response into a single command.
	 */
	abstract protected void parse();

	/**
	 * Send the command using all the product settings.
	 */
	abstract public void send();

	/**
	 * The id of the session, taken from the session at construction.
	 */
	protected int sessionId;
}
