package me.F64.OreStats.Utils;

public class Color
{
  /** Turns the '&' colour and format codes (&0-&9, &a-&f, &k-&o, &r) into '§' ones. */
  public static String color(String s)
  {
    return s.replaceAll("&([0-9a-fk-or])", "§$1");
  }
}
