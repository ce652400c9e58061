package com.jalnovel.tnui.protocol.tl1;

/**
 * The target identifier of a network element. It has a messaging form, quoted where TL1 needs
 * quotes, and a form shown to the user.
 */
public abstract class TL1Identifier
{
    protected String messagingForm;
    protected String userVisibleForm;

    /**
     * @return the identifier as it is written in a TL1 command.
     */
    public String getTID()
    {
        return messagingForm;
    }

    /**
     * An identifier equals another with the same user form, and a string holding either form.
     */
    @Override
    public boolean equals(Object other)
    {
        if (other instanceof TL1Identifier) {
            // String.valueOf makes two identifiers that both have a null user form equal.
            return String.valueOf(userVisibleForm).equals(((TL1Identifier) other).userVisibleForm);
        }
        // A String equal to either form matches. String.equals itself never returns true for an
        // identifier.
        return other instanceof String && (other.equals(userVisibleForm) || other.equals(messagingForm));
    }

    @Override
    public int hashCode()
    {
        // Hashes the user form only, like identifier-to-identifier equality, so equal identifiers
        // hash alike.
        return String.valueOf(userVisibleForm).hashCode();
    }

    @Override
    public String toString()
    {
        return userVisibleForm;
    }
}
