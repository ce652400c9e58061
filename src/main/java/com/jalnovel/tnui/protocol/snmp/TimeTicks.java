package com.jalnovel.tnui.protocol.snmp;

/**
 * Splits a time ticks value (hundredths of a second) into hours, minutes
 * and seconds.
 */

public class TimeTicks {

    /** the time in integer as it came from the stack */
    private long time;

    /** calculated time ((time / 100) / 60) / 60 */
    private long hours;

    /** calculated time (((time / 100) / 60) % 60) */
    private long minutes;

    /** calculated time ((time / 100) % 60) */
    private long seconds;

    /** this is the constructor of the time ticks
     * @param ticks
     */
	public TimeTicks(long ticks){

		time = ticks;
		// 360000 ticks make one hour (100 per second times 3600); for example, 450050 gives 1 hour
		// and 90050 ticks left over.
		hours = ticks / 360000;
		// Continuing the example: 90050 / 6000 gives 15 minutes, leaving 50 ticks, which is 0
		// seconds. Remainders below one second are dropped.
		minutes = (ticks - 100 * 60 * 60 * hours) / (60 * 100);
		seconds = (ticks - 100 * 60 * 60 * hours - 100 * 60 * minutes) / 100;
	}

	/**
	 * This will return the hours of the result
	 * @return hours
	 */
	public long getHours() {
		return hours;
	}

	/**
	 * This will return the minutes of the result
	 * @return minutes
	 */
	public long getMinutes() {
		return minutes;
	}

	/**
	 * This will return the seconds of the result
	 * @return seconds
	 */
	public long getSeconds() {
		return seconds;
	}

	/**
	 * return these information in a nice string
	 */
	public String toString(){
		return getHours() + " hrs, " + getMinutes() + " mins, " + getSeconds() + " secs";

		}
	}
