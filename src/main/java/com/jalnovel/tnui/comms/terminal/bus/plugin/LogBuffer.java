package com.jalnovel.tnui.comms.terminal.bus.plugin;

/**
 * This very specialized class is use to maintain a buffer of log data
 * for buffering when 'suspended' use-case comes in.
 * The buffer itself is a fixed size array of String elements.
 * Once the buffer is full the older elements get replaced
 * by the new incoming elements. 
 */
public class LogBuffer {

private String[] buffer;

private int startIndex = 0;
private int stopIndex = 0;

/**
 * Create a LogBuffer with a specified fixed buffer size.
 *
 * @param stringsToBuffer Specified size of the buffer
 */
public LogBuffer(int stringsToBuffer) {
	
	// A size below 1 would leave no slot to write into, so it is rejected.
	if (stringsToBuffer < 1) {
		throw new RuntimeException("LogBuffer created with invalid size:" + stringsToBuffer);
	}
	
	//create the buffer to the specified size
	buffer = new String[stringsToBuffer];
	
	//initialize the start and stop indices
	stopIndex = 0;
	startIndex = 0;

} //LogBuffer


/**
 * Append a String into the buffer.
 * Older data is overwritten by newer data.
 *
 * @param stringToAdd Value appended to the buffer with 
 * older data overwritten if the buffer is full.
 */
public synchronized void add(String stringToAdd) {
	//place the data
	buffer[stopIndex] = stringToAdd;
	
	//adjust indices
	
	//increment stopIndex
	stopIndex++;
	
	//Check if Index has reached its limit
	if (stopIndex == buffer.length) {
		// stopIndex always points at the next slot to write; it wraps to 0 at the end of the
		// array.
		stopIndex = 0;
	}
	
	//If we passed the startIndex, then we must increment it too
	if (stopIndex == startIndex) {
		startIndex++;
	}
	
	//If Index has reached its limit, reset it
	if (startIndex == buffer.length) {
		startIndex = 0;
	}
    
}

/**
 * Return all the buffered data.
 *
 * @return Returns a String object representing buffered data.
 */
public synchronized String getAllData() {
	
	StringBuffer result = new StringBuffer();
	
	int index = startIndex;
	
	// Empty when startIndex equals stopIndex; with size 3 and four adds, only the last two strings
	// are returned.
	while (index != stopIndex) {
		//add element			
		result.append(buffer[index]);

		//increment index
		index++;

		//rap around if necessary
		if (index == buffer.length) {
			index = 0;
		}
	}
	
	return result.toString();
}

/**
 * Remove all data from the Buffer.
 */
public synchronized void removeAllElements() {
	
	//set index access pointers back to zero 
	stopIndex = 0;
	startIndex = 0;
	
	//set to null each element
	int count;
	for (count = 0; count < buffer.length; count++) {
		buffer[count] = null;
	}
	
}

}
