/*
 * Parses a '#'-delimited settings string of Tag=value entries and bare flag tags, and returns a
 * tag's value as text, int or float, or tells whether the tag is present.
 */
package uk.co.belbemex.bookingapplibrary;

public class ClsSettingString {
	public boolean Valid;
	String Set;
	public ClsSettingString(String Setting)
	{

		// The trailing '#' closes the final entry, so the terminator search in GetSetting always
		// finds a match after the value.
		Set = Setting+"#";
		if(Set.length() > 2) Valid = true;
	}

	public String GetSetting(String Tag)
	{
		int i,j;
		String Ans;
		String Look = "#"+Tag+"=";
		Ans = "";
		j = Set.indexOf(Look);
		if(j != -1)
		{
			i = j + Look.length();
			j = Set.indexOf("#", i);
			Ans = Set.substring(i,j);

		}
		return Ans;
	}

	public int GetInt(String Tag)
	{
		return Func.VAL(GetSetting(Tag));
	}

	public float GetFloat(String Tag)
	{
		return Func.VALF(GetSetting(Tag));
	}

	public boolean isEnabled(String Tag)
	{
		int j;
		j = Set.indexOf("#"+Tag+"#");
		if(j != -1) return true;
		j = Set.indexOf("#"+Tag+"=");
		return j != -1;
	}

}
