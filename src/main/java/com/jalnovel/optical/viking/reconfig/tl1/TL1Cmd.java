package com.jalnovel.optical.viking.reconfig.tl1;

/**
 * Layout of a TL1 command used by the reconfiguration tools. Subclasses name the command, its
 * AIDs, the parameter names of each input block (2 to 6) used to build the command from a
 * response line, and the parameter names of each response block, in block order.
 */
public class TL1Cmd {

    public String cmdStr;

    public String aid;
    public String fromaid;
    public String tomaid;

    public String[] block2_input = {};
    public String[] block3_input = {};
    public String[] block4_input = {};
    public String[] block5_input = {};
    public String[] block6_input = {};
    public String[][] blocks_input = {};

    /**
     * Every array starts empty, so a block for which a subclass names no parameters gives zero
     * names, never null.
     */
    public String[] block1_response = {};
    public String[] block2_response = {};
    public String[] block3_response = {};
    public String[] block4_response = {};
    public String[][] blocks_response = {};
}
