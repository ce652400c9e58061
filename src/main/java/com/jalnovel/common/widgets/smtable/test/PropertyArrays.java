/*
 * Reads and writes text files of named property sets. Each set is laid out as a name, then "{",
 * then key=value lines, then "}". load reads the whole file through readRecords, which splits it
 * into (name, body) pairs, and then toPropertySet parses each body with java.util.Properties. save
 * writes sets back in the same layout, using each set's key-sorted list.
 */
package com.jalnovel.common.widgets.smtable.test;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Reads and writes files of named property sets.
 */
final class PropertyArrays {

    // Not for construction
    private PropertyArrays() {
    }

    /**
     * Gets array of properties from the specified File back as List of PropertySet
     *
     * @param theFile
     * @return list of set properties representing value arrangement back to Properties
     * @throws Exception
     */
    public static List<PropertySet> load(final File theFile) throws Exception {
        // The stream is closed in finally, so it is released even when reading or parsing throws.
        BufferedInputStream in = null;
        List<PropertySet> ps;
        try {
            in = new BufferedInputStream(new FileInputStream(theFile));
            final List<KeyValuePair<String, String>> records = readRecords(in);
            ps = toPropertySet(records);
        }
        finally {
            if (in != null) {
                in.close();
            }
        }
        return ps;
    }

    /**
     * Saves a list of named value sets to the specified file
     *
     * @param fileName
     * @param props
     * @throws Exception
     */
    public static void save(final String fileName, final List<PropertySet> props) throws Exception {
        PrintWriter pr = null;
        try {
            pr = new PrintWriter(new BufferedWriter(new FileWriter(fileName)));
            for (final PropertySet ps : props) {
                pr.println(ps.getPropertySetName());
                pr.println("{");
                for (final KeyValuePair<String, String> aNSV : ps.asList()) {
                    pr.println(aNSV.getKey() + "=" + aNSV.getValue());
                }
                pr.println("}");
            }
        }
        finally {
            if (pr != null) {
                // PrintWriter does not throw its own write errors; checkError is how a failed
                // write is detected. The writer is closed before the IOException is thrown.
                if (pr.checkError()) {
                    pr.close();
                    throw new IOException("Error writing property file " + fileName);
                }
                else {
                    pr.close();
                }
            }
        }
    }

    private static List<KeyValuePair<String, String>> readRecords(final BufferedInputStream in) throws Exception {
        final List<KeyValuePair<String, String>> stringList = new ArrayList<KeyValuePair<String, String>>();

        // Text before a '{' becomes the set name and text up to the next '}' becomes its body. As
        // a result, names and values cannot contain braces, and any text after the last '}' is
        // discarded. For example, "grid\n{\na=1\n}" yields the name "grid\n" and the body
        // "\na=1\n".
        int i = in.read();
        final StringBuilder buf = new StringBuilder();
        String psName = "";

        while (i != -1) {
            if (i == '{') {
                psName = buf.toString();
                buf.setLength(0);
            }
            else if (i == '}') {
                stringList.add(new KeyValuePair<String, String>(psName, buf.toString()));
                psName = "";
                buf.setLength(0);
            }
            else {
                // Each byte read is appended as one char, with no charset decoding.
                buf.append((char) i);
            }
            i = in.read();
        }
        return stringList;
    }

    private static List<PropertySet> toPropertySet(final List<KeyValuePair<String, String>> records) throws Exception {
        final List<PropertySet> propertyList = new ArrayList<PropertySet>(records.size());
        for (final KeyValuePair<String, String> aRecord : records) {
            // Properties.load parses the body's key=value lines, and blank lines around them are
            // ignored.
            final ByteArrayInputStream ins = new ByteArrayInputStream(aRecord.getValue().getBytes());
            final Properties props = new Properties();
            props.load(ins);
            // trim removes the newlines and spaces that readRecords kept around the name.
            final PropertySet ps = new PropertySet(aRecord.getKey().trim());
            // Properties gives keys in no set order, but PropertySet stores them in a TreeMap, so
            // its list comes out sorted by key.
            final Object keys[] = props.keySet().toArray();
            for (final Object element : keys) {
                ps.set((String) element, props.getProperty((String) element));
            }
            propertyList.add(ps);
        }
        return propertyList;
    }
}
