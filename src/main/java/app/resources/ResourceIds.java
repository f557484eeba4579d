/*
 * Holds int constants and int arrays as public static finals for lookup elsewhere; the index
 * constants are plain positions, and nothing in this class ties one to a particular array.
 */
package app.resources;

public final class ResourceIds {
  public static final int attrIndexZero = 0;
  public static final int attrIndexOne = 1;
  public static final int attrIndexTwo = 2;
  public static final int attrIndexThree = 3;
  public static final int attrIndexFour = 4;
  public static final int attrIndexFive = 5;
  public static final int attrIndexSix = 6;
  public static final int attrIndexSeven = 7;
  public static final int attrIndexEight = 8;
  public static final int optIndexZero = 0;
  public static final int optIndexOne = 1;
  public static final int optIndexTwo = 2;
  public static final int optIndexThree = 3;
  public static final int sizeIndexOne = 1;
  public static final int sizeIndexTwo = 2;
  public static final int sizeIndexThree = 3;
  public static final int flagIndexZero = 0;
  /**
   * Has the same value as flagIndexZero, so either name reads the same position.
   */
  public static final int flagIndexZeroB = 0;
  public static final int flagIndexOne = 1;
  /**
   * Nine entries, so valid positions run 0 to 8, the range the attrIndex constants cover.
   */
  public static final int[] styleAttrs = {16842960, 2130968858, 2130968899, 2130968907, 2130969043, 2130969231, 2130969232, 2130969233, 2130969234};
  /**
   * Four entries, positions 0 to 3, the same range as the optIndex constants.
   */
  public static final int[] bgStyleAttrs = {16842755, 16843245, 2130968631, 2130969192};
  public static final int[] iconStyleAttrs = {16844014, 2130968576, 2130969165, 2130969481};
  public static final int[] labelStyleAttrs = {2130969311};
  public static final int[] titleStyleAttrs = {16842753, 16842960};
}
