/*
 * Holds one result entry, a name with a hostage count and a time; the constructor fills the fields
 * through the public setters.
 */
package ir.midetix.heli.rescue;

public class Score
{
	private String name;
	/**
	 * Both counts are plain ints and no setter checks their range.
	 */
	private int hostages, time;

	
	public Score(String name, int hostages, int time)
	{
		
		super();
		this.setName(name);
		this.setHostages(hostages);
		this.setTime(time);
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getHostages()
	{
		return hostages;
	}

	public void setHostages(int hostages)
	{
		this.hostages = hostages;
	}

	public int getTime()
	{
		return time;
	}

	public void setTime(int time)
	{
		this.time = time;
	}
}
