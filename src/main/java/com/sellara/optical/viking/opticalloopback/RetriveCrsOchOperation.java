/*
 * Sends the RTRV-CRS-OCH TL1 command with both AID parts set to ALL and turns each response line
 * into a LoopbackConnectionData holding two endpoints, a CST value and optional paired endpoints.
 * The base operation calls parseLine for each line, results collect in a list that execute empties
 * first, and callers read it through getLoopbackCoonnectionData once the operation completes.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

class RetriveCrsOchOperation extends TL1Operation {
    
    List<LoopbackConnectionData> loopbackCoonnectionData=null;

    public List<LoopbackConnectionData> getLoopbackCoonnectionData()
    {
        return loopbackCoonnectionData;
    }

    public void setLoopbackCoonnectionData(List<LoopbackConnectionData> loopbackCoonnectionData)
    {
        this.loopbackCoonnectionData = loopbackCoonnectionData;
    }

    public RetriveCrsOchOperation(String cmd, Session mySession) {
        super(mySession, null);
        setCommand(cmd);
        setAID("ALL","ALL");
        loopbackCoonnectionData = new ArrayList<LoopbackConnectionData>();
    }
    
    @Override
    public void execute() {
        // Clearing first keeps a re-executed operation from piling rows from an earlier response
        // onto the new ones.
        loopbackCoonnectionData.clear();
        super.execute();
    }
    
    @Override
    protected void parseLine(TL1Line tl1Line) {
        updateLoopbackConnectionData(tl1Line);
    }
    
    /**
     * Parses one response line, appending at most one LoopbackConnectionData; any exception drops
     * just that line after printing a message to standard error.
     */
    public void updateLoopbackConnectionData(TL1Line tl1Line) {
        try{
            String fromEndPoint="";
            String toEndPoint = "";
            String pairedFromEndPoint = "";
            String pairedToEndPoint = "";
            
            //  skip AIDs without the expected suffix or without an endpoint pair
            String aidBlock = tl1Line.getBlock(0);
            // Block 0 must contain the substring -152877 and a comma, and must split into exactly
            // two parts, from and to; for example A,B,C has three parts and is skipped.
            if(!aidBlock.contains("-152877")|| !aidBlock.contains(",")) {
                return;
            }
            String tokens[] = aidBlock.split(",");
            if(tokens.length != 2) {
                return;
            }
            
            fromEndPoint = tokens[0];
            toEndPoint = tokens[1];
            String cst = tl1Line.getNamedItemValueFromBlock("CST",2);
            String paircrd = tl1Line.getNamedItemValueFromBlock("PAIREDCRS",2);
            // PAIREDCRS such as A,B fills the paired endpoints with A and B; a missing value, or
            // one with more than two parts, leaves both as empty strings.
            if(paircrd != null && paircrd.contains(","))
            {
                String tokens1[] = paircrd.split(",");
                if(tokens1.length == 2) {
                    pairedFromEndPoint = tokens1[0];
                    pairedToEndPoint = tokens1[1];
                }
            }
            
            LoopbackConnectionData loopbackconnection = new LoopbackConnectionData(fromEndPoint,toEndPoint,
                    cst,pairedFromEndPoint,pairedToEndPoint);
            loopbackCoonnectionData.add(loopbackconnection);
        }
        catch(Exception ex)
        {
            System.err.println("Exception occured during parsing RTRV-CRS-OCH responce");
        }
    }

    
}
