/*
 * Tracks which timeslots are in use, grouped by rate. Each holder keeps a rate, the number of
 * slots one use of that rate spans (derived from the rate) and a map from each starting timeslot
 * to its info map. The static helpers scan a whole collection of holders: add rejects a start that
 * lands inside an existing block, remove and contains match any slot a block covers, and
 * isUnavailable matches only starting slots. num is kept equal to the map size by the instance add
 * and remove.
 */
package com.sellara.optical.viking.widgets.payload;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class UsageHolder implements Serializable,Comparable<UsageHolder>{
	private static final long serialVersionUID = 1L;
	private  boolean unavailable = false;

	public UsageHolder(String rate) {
		this.rate = rate;
		this.timeSlotSize = RateParser.getConcat(rate);
	}

	public static boolean add(Collection<UsageHolder> list, String rate, int startingTimeslot, Map<String,String> infoMap)
	{
		UsageHolder holderOfThisRate = null;
		// The loop continues past a matching rate so that every holder's blocks are checked for
		// overlap. For example, a size-3 block starting at 4 covers 4 through 6, so a new start of
		// 5 returns false.
		for (UsageHolder holder : list)
		{
			// Is the rate in the entire list?
			if (holder.getRate().equalsIgnoreCase(rate))
			{
				// The rate is matched case-insensitively; if several holders match, the last one
				// found is used.
				holderOfThisRate =holder;
			}
			for (Integer ts : holder.getStartingTimeslots())
			{
				if (startingTimeslot >= ts && startingTimeslot <= (ts + holder.getTimeSlotSize() - 1))
					return false;
			}
		}

		if (holderOfThisRate == null)
		{
			holderOfThisRate = new UsageHolder(rate);
			list.add(holderOfThisRate);
		}

		holderOfThisRate.add(startingTimeslot,infoMap);
		return true;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setStartingTimeslotsAndInfoMaps(Integer ts,Map<String,String> info) {
		this.startingTimeslotsAndInfoMaps.put(ts,info);
	}

	// The rate argument is not used; removal is by timeslot only.
	public static boolean remove(Collection<UsageHolder> list, String rate, int timeslot)
	{
		for (UsageHolder holder : list)
		{
			for (Integer ts : holder.getStartingTimeslots())
			{
				int size = holder.getTimeSlotSize();
				// Any slot inside a block matches, so remove(6) on a size-3 block starting at 4
				// deletes the whole block keyed 4.
				if (timeslot >= ts && timeslot <= (ts + size - 1))
				{
					holder.remove(ts);
					// The method returns right after the removal, before the loop reads further
					// starting slots.
					return true;
				}
			}
		}
		return false;
	}

	public static boolean contains(Collection<UsageHolder> list, int timeslot)
	{
		for (UsageHolder holder : list)
		{
			for (Integer ts : holder.getStartingTimeslots())
			{
				int size = holder.getTimeSlotSize();
				if (timeslot >= ts && timeslot <= (ts + size - 1))
				{
					return true;
				}
			}
		}
		return false;
	}
	public static boolean isUnavailable(Collection<UsageHolder> list, int timeslot)
	{
		for (UsageHolder holder : list)
		{
			for (Integer ts : holder.getStartingTimeslots())
			{
				// Only exact starting slots are matched, and the unavailable flag belongs to the
				// whole holder rather than to one slot.
				if (timeslot == ts)
				{	
					return holder.isUnavailable();
				}
			}
		}
		return false;
	}

	private int num = 0;
	private final int timeSlotSize;
	private final String rate;

	Map<Integer,Map<String,String>> startingTimeslotsAndInfoMaps = new HashMap<>();


	public String getRate() {
		return rate;
	}

	public int getTimeSlotSize() {
		return timeSlotSize;
	}

	public int getNum() {
		return num;
	}

	public Integer[] getStartingTimeslots() {
		// The keys are copied into a new array, so callers may add or remove blocks while looping
		// over the result; the order follows the HashMap and is not sorted.
		return startingTimeslotsAndInfoMaps.keySet().toArray(new Integer[0]);
	}

	@Override
	public String toString()
	{
		return "Rate=" + rate + ",Num=" + num +",startingTSs=" + Arrays.asList(getStartingTimeslots());
	}

	public void add(Integer ts, Map<String,String> info) {
		startingTimeslotsAndInfoMaps.put(ts, info);
		// Reusing an existing start replaces its info map without raising num.
		num = startingTimeslotsAndInfoMaps.size();
	}
	public void remove(Integer ts) {
		startingTimeslotsAndInfoMaps.remove(ts);
		num = startingTimeslotsAndInfoMaps.size();
	}
	public Map<Integer, Map<String, String>> getStartingTimeslotsAndInfoMaps() {
		return startingTimeslotsAndInfoMaps;
	}

	@Override
	public int compareTo(UsageHolder o) {
		// Holders with larger spans sort first; equal spans compare as 0 whatever their rates.
		int c1 = this.getTimeSlotSize(),c2 = o.getTimeSlotSize();
		if(c1 > c2 )
			return -1;
		if(c1<c2)
			return 1;
		return 0;
	}
	public boolean isUnavailable() {
		return unavailable;
	}
	public void setUnavailable(boolean unavailable) {
		this.unavailable = unavailable;
	}

}
