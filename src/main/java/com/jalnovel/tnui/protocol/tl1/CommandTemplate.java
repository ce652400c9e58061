package com.jalnovel.tnui.protocol.tl1;

import java.util.Vector;

/**
 * A TL1 command, built up block by block:
 * <code>COMMAND:TID:AID:CTAG:block 4:block 5:block 6...;</code>. Blocks count from 0 (the
 * command code); block 4 is the general block and those after it carry the parameters, by
 * position or as NAME=VALUE.
 */
public class CommandTemplate
{
    /** Number of the first block after the correlation tag. */
    private static final int FIRST_BLOCK = 4;

    private String command;
    private String tid;
    private String ctag = "";
    private PositionDefinedBlock aid = new PositionDefinedBlock();
    /** Blocks from FIRST_BLOCK on; unset blocks are null. */
    private final Vector<Object> blocks = new Vector<Object>();

    public CommandTemplate(String command)
    {
        this(command, "");
    }

    public CommandTemplate(String command, String tid)
    {
        this.command = command;
        this.tid = tid;
    }

    /**
     * Reads the blocks of a whole command text, such as "ACT-USER:NE1:ADMIN:12::PW;", when parse
     * is true; else text is the command code.
     */
    public CommandTemplate(String text, boolean parse)
    {
        // Sets command to the whole text, which parsing then replaces.
        this(text, "");
        if (!parse) {
            return;
        }
        String body = text.trim();
        // Only one ';' is cut, and a lone ";" is kept, which toString then returns as it is.
        if (body.endsWith(";") && body.length() > 1) {
            body = body.substring(0, body.length() - 1);
        }
        TL1Line line = new TL1Line(body);
        command = line.getBlock(0);
        // Blocks that are missing become empty strings; the AID stays empty with fewer than three
        // blocks.
        tid = line.getBlockCount() > 1 ? line.getBlock(1) : "";
        if (line.getBlockCount() > 2) {
            setAid(line.getBlock(2));
        }
        ctag = line.getBlockCount() > 3 ? line.getBlock(3) : "";
        for (int block = FIRST_BLOCK; block < line.getBlockCount(); block++) {
            String[] items = line.getItems(block);
            // Each item goes in by position, NAME=VALUE items too, so parsed blocks are always
            // PositionDefinedBlock.
            for (int position = 0; position < items.length; position++) {
                setParameter(block, position, items[position]);
            }
        }
    }

    public boolean isValid()
    {
        return command != null && command.length() > 0;
    }

    public String getCommand()
    {
        return command;
    }

    public void setCommand(String command)
    {
        this.command = command;
    }

    public String getTID()
    {
        return tid;
    }

    public void setTid(String tid)
    {
        this.tid = tid;
    }

    public String getCtag()
    {
        return ctag;
    }

    public void setCtag(String ctag)
    {
        this.ctag = ctag;
    }

    public PositionDefinedBlock getAID()
    {
        return aid;
    }

    public void setAid(String anAid)
    {
        // Replaces the whole AID, so a to-AID set before is lost; setFromAid keeps it.
        aid = new PositionDefinedBlock();
        aid.setParameter(0, anAid);
    }

    public void setFromAid(String fromAid)
    {
        aid.setParameter(0, fromAid);
    }

    public void setToAid(String toAid)
    {
        aid.setParameter(1, toAid);
    }

    /**
     * @return the blocks from the general block (element 0, block 4) on; unset blocks are null.
     */
    public Vector getBlocks()
    {
        // The live vector: changes to it go straight into the command.
        return blocks;
    }

    public void setParameter(int block, int position, String value)
    {
        // getBlock grows the vector; a block below FIRST_BLOCK gives a negative index and throws.
        Object current = getBlock(block);
        // A NameDefinedBlock already there is replaced and its names lost.
        if (!(current instanceof PositionDefinedBlock)) {
            current = new PositionDefinedBlock();
            blocks.setElementAt(current, block - FIRST_BLOCK);
        }
        ((PositionDefinedBlock) current).setParameter(position, value);
    }

    /**
     * Sets NAME=VALUE in the block; a null value removes the name.
     */
    public void setParameter(int block, String name, String value)
    {
        Object current = getBlock(block);
        if (current == null) {
            current = new NameDefinedBlock();
            blocks.setElementAt(current, block - FIRST_BLOCK);
        }
        if (current instanceof NameDefinedBlock) {
            ((NameDefinedBlock) current).setParameter(name, value);
        } else if (value != null) {
            PositionDefinedBlock positions = (PositionDefinedBlock) current;
            // Appends after the last position: "A,,C" splits to three items (limit -1 keeps the
            // empty one), giving "A,,C,N=V". An empty block splits to one item, giving ",N=V". A
            // null value does nothing here.
            positions.setParameter(positions.toString().split(",", -1).length, name + "=" + value);
        }
    }

    private Object getBlock(int block)
    {
        int index = block - FIRST_BLOCK;
        if (index >= blocks.size()) {
            // setSize pads with null, and toString prints null blocks empty.
            blocks.setSize(index + 1);
        }
        return blocks.elementAt(index);
    }

    /**
     * @return a copy with the same command code, identifier, AID and tag and no parameters, fit
     *         to be logged in place of a command that carries a password.
     */
    public CommandTemplate copyWithoutPayload()
    {
        CommandTemplate copy = new CommandTemplate(command, tid);
        // The AID block is shared, not copied: setFromAid or setToAid on either changes both.
        copy.aid = aid;
        copy.ctag = ctag;
        return copy;
    }

    /**
     * @return the command text to send, ending with ';'.
     */
    @Override
    public String toString()
    {
        // A lone ";" is sent without the TID, AID and tag blocks.
        if (";".equals(command)) {
            return command;
        }
        StringBuilder text = new StringBuilder(command);
        text.append(':').append(tid == null ? "" : tid);
        text.append(':').append(aid);
        text.append(':').append(ctag == null ? "" : ctag);
        int last = blocks.size() - 1;
        // Trailing null or empty blocks are dropped so no colons follow the tag; inner ones stay,
        // as in "CMD:T:A:C::X;".
        while (last >= 0 && (blocks.elementAt(last) == null || blocks.elementAt(last).toString().length() == 0)) {
            last--;
        }
        for (int i = 0; i <= last; i++) {
            text.append(':');
            if (blocks.elementAt(i) != null) {
                text.append(blocks.elementAt(i));
            }
        }
        return text.append(';').toString();
    }
}
