package com.jalnovel.tnui.tl1cmdbldr.commissioning.mapper;

import java.util.List;

/**
 * The commissioning scripts file, as JSON maps it: nodes, their shelves, the numbered scripts of
 * each shelf and the TL1 commands of each script.
 */
public class InputScriptMapper
{
    /**
     * The JSON keys map to these public fields by name, so renaming a field stops the matching key
     * from being read.
     */
    public Data data;

    public static class Data
    {
        public List<Node> nodes;

        public static class Node
        {
            public String nodeName;
            public String nodeType;
            public List<Shelve> shelves;

            public static class Shelve
            {
                public String shelfId;
                public List<Script> scripts;

                public static class Script
                {
                    /**
                     * Kept as the string read from the file; nothing here orders the scripts by
                     * it.
                     */
                    public String sequenceId;
                    public List<Command> commands;

                    public static class Command
                    {
                        public String command;
                    }
                }
            }
        }
    }
}
