/*
 * Turns &-style color and format codes into §-codes: &c becomes §c.
 */
package me.F64.OreStats.Utils;

public class Color
{
  public static String color(String s)
  {
    return s.replaceAll("&([0-9a-fk-or])", "§$1");
  }
}
