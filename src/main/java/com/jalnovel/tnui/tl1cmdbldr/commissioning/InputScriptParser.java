/*
 * Loads a JSON commissioning script into an InputScriptMapper once, in the constructor, and
 * answers lookups over its node, shelf, script and command tree. Every query reads the same mapper
 * and walks the tree from the top, matching node names, shelf ids and sequence ids without regard
 * to case. A caller normally narrows its choice step by step: node names, then shelves, then
 * sequences, then commands.
 */
package com.jalnovel.tnui.tl1cmdbldr.commissioning;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.jalnovel.tnui.tl1cmdbldr.commissioning.mapper.InputScriptMapper;
import com.jalnovel.tnui.tl1cmdbldr.commissioning.mapper.InputScriptMapper.Data;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InputScriptParser {
	
	InputScriptMapper mapper = null;
	Gson gson = new Gson();
	/**
	 * Node types that getAllTidName reports; List.contains uses equals, so "ila" would not match
	 * "ILA".
	 */
	List<String> supportedNodes = new ArrayList<String>(Arrays.asList("ILA","DGE","OADM"));
			
	
	public InputScriptParser(String filePath) throws JsonSyntaxException, JsonIOException, FileNotFoundException 
	{
		// Throws if the file is missing or is not valid JSON, leaving no parser.
		mapper = gson.fromJson (new FileReader(filePath), InputScriptMapper.class);
	}
	
	/**
	 * @return the names of all nodes whose type is supported
	 */
	public List<String> getAllTidName()
	{
		List<String> tidNameList = new ArrayList<String>();
		for(Data.Node node : mapper.data.nodes){
			if(supportedNodes.contains(node.nodeType))
				tidNameList.add(node.nodeName);
		}
		return tidNameList;
	}
	
	public List<String> getShelves(String tidName)
	{
		List<String> shelvesList = new ArrayList<String>();
		for(Data.Node node : mapper.data.nodes){
			if(tidName.equalsIgnoreCase(node.nodeName)){
				// If several nodes share the name, the shelves of all of them are collected.
				for(Data.Node.Shelve shelf : node.shelves){
		
					shelvesList.add(shelf.shelfId);
				}
			}
		}
		return shelvesList;
	}
	
	public List<String> getSequneces(String tidName,String shelfNumber)
	{
		List<String> sequencesList = new ArrayList<String>();
		for(Data.Node node : mapper.data.nodes){
			if(tidName.equalsIgnoreCase(node.nodeName)){
				for(Data.Node.Shelve shelf : node.shelves){
					if(shelf.shelfId.equalsIgnoreCase(shelfNumber)){
						for(Data.Node.Shelve.Script script : shelf.scripts){
							sequencesList.add(script.sequenceId);
						}
					}
					
				}
			}
		}
		return sequencesList;
	}
	
	public List<String> getCommands(String tidName,String shelfNumber,String seqNumber)
	{
		List<String> commandList = new ArrayList<String>();
		for(Data.Node node : mapper.data.nodes){
			if(tidName.equalsIgnoreCase(node.nodeName)){
				for(Data.Node.Shelve shelf : node.shelves){
					if(shelf.shelfId.equalsIgnoreCase(shelfNumber)){
						for(Data.Node.Shelve.Script script : shelf.scripts){
							if(seqNumber.equalsIgnoreCase(script.sequenceId)){
								for(Data.Node.Shelve.Script.Command command : script.commands){
									// Removing CR and LF joins a multi-line command into one
									// string; for example "RTRV-HDR:::1;\r\n" becomes
									// "RTRV-HDR:::1;".
									commandList.add(command.command.replace("\n", "").replace("\r", "").trim());
								}
								// Returns at the first matching sequence; later duplicates are
								// ignored.
								return commandList;
							}
							
						}
						// Only the first matching shelf of the first matching node is searched,
						// unlike getShelves, which collects all of them.
						return commandList;
					}
					
				}
				return commandList;
			}
		}
		return commandList;
	}
	
	public static void main(String[] args) {
		URL url = InputScriptParser.class.getResource("/com/jalnovel/tnui/tl1cmdbldr/commissioning/test-input/GetScriptsResponse.json");
		// Drops the leading slash of the URL path, so "/C:/x.json" becomes "C:/x.json".
		String path = url.getPath().replaceFirst("/", "");
		InputScriptParser parser = null;
		try {
			parser = new InputScriptParser(path);
		} catch (JsonSyntaxException | JsonIOException
				| FileNotFoundException e) {
			e.printStackTrace();
		}
		// If parsing failed above, parser is still null here.
		System.out.println(parser.getAllTidName());
		System.out.println(parser.getShelves("BLTMMDCHT1001020302-"));
		System.out.println(parser.getSequneces("BLTMMDCHT1001020302-","21"));
		System.out.println(parser.getCommands("BLTMMDCHT1001020302-","21","2"));
	}

}
