/*
 * Turns a command log into one record per CTAG and writes the records as CSV. parse() reads the
 * file line by line, creates a LogEntry for each line containing "(((" and fills in its response
 * fields when a later "Received response" line names the same CTAG. dumpToCsv() then writes one
 * row per entry to the input path with ".csv" added. The map keyed by CTAG is the only state
 * passed between the two, so parse() must run first, as main does.
 */
package com.jalnovel.tnui.protocol.utils;

import com.jalnovel.tnui.util.StringParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 *
 * Utility to analyse a commlog file.
 */
public class CommlogAnalyser
{

   /**
    *
    * Command Log entry.
    *
    */
   class LogEntry
   {

      /**
       * Key of this entry in the map built by parse(), cut at the first ';'.
       */
      final String cTag;
      final String sentCmd;
      final String sendDate;
      final int sendLineNumber;
      /**
       * Whole response line, its time text and its 1-based line number; these stay null or 0 until
       * a matching response is read, and dumpToCsv treats a null rcvdDate as no response.
       */
      String rcvdResp;
      String rcvdDate;
      int rcvdLineNumber;
      /**
       * Number of entries still without a response when this entry's response was read; this entry
       * is not counted, because its rcvdResp is set before the count.
       */
      int outStandingTL1;

      public LogEntry(String theCTag,
                      String theSentCmd,
                      String theSendTime,
                      int lineNum)
      {
         this.cTag = theCTag;
         this.sentCmd = theSentCmd;
         this.sendDate = theSendTime;
         this.sendLineNumber = lineNum;
      }

      /*
       * (Non-Javadoc)
       * @see java.lang.Object#toString()
       */
      @Override
      public String toString()
      {
         StringBuilder sb = new StringBuilder();
         sb.append("CTAG=");
         sb.append(cTag);
         sb.append(",SENT=");
         sb.append(sentCmd);
         sb.append(",sendTime=");
         sb.append(sendDate);
         sb.append(",sendLineNumber=");
         sb.append(sendLineNumber);

         sb.append(",rcvdResp=");
         sb.append(rcvdResp);
         sb.append(",rcvdTime=");
         sb.append(rcvdDate);
         sb.append(",rcvdLineNumber=");
         sb.append(rcvdLineNumber);

         return sb.toString();
      }
   }

   private final String inputLogFileName;

   public CommlogAnalyser(String theFileName)
   {
      this.inputLogFileName = theFileName;

   }

   /**
    * Parse the commlog file and return a map of CTAGs and LogEntry.
    */
   public Map<String, LogEntry> parse() throws Exception
   {
      Map<String, LogEntry> res = new HashMap<String, LogEntry>();

      File f = new File(this.inputLogFileName);
      FileReader in = new FileReader(f);
      BufferedReader br = new BufferedReader(in);
      String aLine = br.readLine();
      // 1-based and advanced once for each line read.
      int lineNum = 1;
      while (aLine != null)
      {
         if (aLine.contains("((("))
         {
            System.out.println("Processing line:" + aLine);
            // With the line split on ':', for example a:b:c:C7;x, the fourth field C7;x is trimmed
            // below to C7. Lines with fewer than four fields are skipped, and a repeated CTAG
            // replaces the earlier entry.
            List<String> pieces = StringParser.split(aLine, ':');
            if (pieces.size() > 3)
            {
               String cTag = pieces.get(3);
               if (cTag.contains(";"))
               {
                  cTag = cTag.substring(0, cTag.indexOf(';'));
               }
               // The sent command runs from the last '(' up to, but not including, the first ')';
               // the send time is everything after the last "sent at ".
               res.put(cTag, new LogEntry(cTag,
                  aLine.substring(aLine.lastIndexOf('('), aLine.indexOf(')')),
                  aLine.substring(aLine.lastIndexOf("sent at ") + 8),
                  lineNum));
            }
         }
         // This is not an else-if, so a line may match both checks. For "Received response for
         // CTAG C7 at T" the CTAG is C7, taken up to the first " at", and the time is T, taken
         // after the first "at ".
         if (aLine.contains("Received response"))
         {
            String cTag = aLine.substring(aLine.indexOf("CTAG ") + 5,
               aLine.indexOf(" at"));
            String rcvdDate = aLine.substring(aLine.indexOf("at ") + 3);
            LogEntry entry = res.get(cTag);
            if (entry == null)
            {
               System.err.println("Entry not found for CTAG " + cTag);
            }
            else
            {
               entry.rcvdResp = aLine;
               entry.rcvdDate = rcvdDate;
               entry.rcvdLineNumber = lineNum;
               // The whole map is recounted for each response, so the cost grows with the number
               // of entries.
               int countNulls = 0;
               for (LogEntry entryA : res.values())
               {
                  if (entryA.rcvdResp == null)
                  {
                     countNulls++;
                  }
               }
               entry.outStandingTL1 = countNulls;
            }
         }

         aLine = br.readLine();
         lineNum++;
      }

      return res;
   }

   public void dumpToCsv(Map<String, LogEntry> res) throws Exception
   {

      File csvFile = new File(this.inputLogFileName + ".csv");
      FileWriter fout = new FileWriter(csvFile);
      fout.write("CTAG,Command,"
                 + "Date sent,Line number sent,Time sent,"
         + "Date received,Line number received,Elapsed time,"
                 + "Outstanding\n\n");
      // Rows come out in HashMap order, not in log order.
      for (LogEntry entry : res.values())
      {
         fout.write(entry.cTag);
         fout.write(',');
         fout.write('"');
         // The command is quoted for CSV, with any inner quotes doubled.
         fout.write(entry.sentCmd.replaceAll("\"", "\"\""));
         fout.write('"');
         fout.write(',');
         fout.write(entry.sendDate);
         fout.write(',');
         fout.write(Integer.toString(entry.sendLineNumber));
         fout.write(',');
         // The pattern matches Date.toString output; a sent or received time in any other form
         // makes parse throw ParseException, which ends the export.
         SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy",
            Locale.US);
         Date sendDate = sdf.parse(entry.sendDate);
         SimpleDateFormat sd = new SimpleDateFormat("HH:mm:ss", Locale.US);
         fout.write(sd.format(sendDate));

         fout.write(',');
         // Without a response the received date, line and elapsed columns stay empty, and the row
         // still has nine columns.
         if (entry.rcvdDate != null)
         {
            fout.write(entry.rcvdDate);
            fout.write(',');
            fout.write(Integer.toString(entry.rcvdLineNumber));
         }
         else
         {
            fout.write(',');
         }
         fout.write(',');

         if (entry.rcvdDate != null)
         {
            Date rvcdDate = sdf.parse(entry.rcvdDate);
            // Elapsed time is in whole seconds, truncated; for example 2500 ms gives 2.
            fout.write("" + (rvcdDate.getTime() - sendDate.getTime())
                       / (1000));
         }
         fout.write("," + Integer.toString(entry.outStandingTL1));
         fout.write('\n');

      }
      fout.close();
   }

   /**
    * Expects the log path as args[0].
    */
   public static void main(String[] args) throws Exception
   {
      System.out.println("Analysing file:" + args[0]);
      CommlogAnalyser analysis = new CommlogAnalyser(args[0]);
      Map<String, LogEntry> res = analysis.parse();
      analysis.dumpToCsv(res);

      System.out.println(res);

   }
}
