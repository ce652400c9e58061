/*
 * Holds a box's numeric id and its name, and clone returns a new Box with the same id and an equal
 * name.
 */
package com.jalnovel.tnui.product;

public class Box implements Cloneable
{
    private int boxId;

    private String boxName;

    public Box(int id, String name)
    {
        setId(id);
        setName(name);
    }

    public void setId(int id)
    {
        boxId = id;
    }

    public void setName(String name)
    {
        boxName = name;
    }

    public int getId()
    {
        return boxId;
    }

    public String getName()
    {
        return boxName;
    }

    public String toString()
    {

        // A null name or one that is only whitespace falls back to the id, so Box(3, "  ") prints
        // as "3".
        if (boxName == null)
            return ("" + boxId);
        else if ("".equals(boxName.trim()))
            return ("" + boxId);
        else
            return boxName;
    }

    public Object clone()
    {
        int locaBoxId = getId();
        String localBoxName = getName() == null ? null : new String(getName());
        return new Box(locaBoxId, localBoxName);
    }
}
