package com.jalnovel.optical.snmp.miblibrary;

import com.jalnovel.optical.utilities.logs.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Very simple util that will break up a mib file into its individual mibs.
 * It can be used from the command line.
 *
 */
public final class MibSplitter {
    
    /** Log what was split. */
    public static final List<String> SPLIT_LIST = new ArrayList<String>();
    
    /** mib start pattern. */
    private static final Pattern MIB_START_PATTTERN = Pattern.compile("^ *([^ ]*) *DEFINITIONS ::= BEGIN.*");

    
    /**
     * You don't want to instantiate this utility.
     */
    private MibSplitter() {}
    
    
    /**
     * @param args The mibs to split.
     */
    public static void main(final String[] args) {
        try {
            Log.info("Starting");
            
            for (final String f : args) {
                Log.info("Splitting " + f);
                File ff = new File(f);
                File parent = ff.getParentFile();
                // Output files go next to the input file; a bare file name has a null parent,
                // which File treats as the current directory.
                splitMib(ff, parent, true);
            }

            Log.info("Done");
        }
        catch (Throwable t) {
            Log.fatalAndExit("", t, -1);
        }
    }
    
    
    /**
     * Launches its efforts against an input file.
     * Meant for some low level use so it allows logging to be turned off.
     * @param f input file
     * @param destDirectory Directory to place the result file.
     * @param log true to log progress
     * @throws Exception if something goes wrong.
     */
    public static void splitMib(File f, File destDirectory, boolean log) throws Exception{
        // SPLIT_LIST is static and cleared per call, so it only reflects the most recent file
        // split and is not safe across concurrent splits.
        SPLIT_LIST.clear();
        BufferedReader br = null;
        PrintWriter pw = null;

        try {
            br = new BufferedReader(new FileReader(f));
            String line = null;
            while ((line = br.readLine()) != null) {
                Matcher m = MIB_START_PATTTERN.matcher(line);
                // A line such as "FOO-MIB DEFINITIONS ::= BEGIN" starts a new output file named
                // FOO-MIB.mib; text before the first such line is dropped.
                if (m.matches()) {

                    String name = m.group(1).trim();
                    SPLIT_LIST.add(name);
                    if (log) {
                        Log.info("Splitting <" + name + ">");
                    }
                    
                    // The previous MIB's writer is closed before the next file is opened, so only
                    // one output is open at a time.
                    if (pw != null) {
                        pw.close();
                    }
                    
                    pw = new PrintWriter(new BufferedWriter(new FileWriter(new File(destDirectory, name + ".mib"))));

                }
                
                if (pw != null) {
                    pw.println(line);
                }
            }
            
            
        } finally {
            if (br != null) {
                br.close();
            }
            if (pw != null) {
                pw.close();
            }
        }
        if (log) {
            Log.info("Split into " + SPLIT_LIST + ">");
        }
    }
    
    
}
