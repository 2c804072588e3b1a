/*
 * Declares only _all, value 0, which the mapper's id-to-name table reverses.
 */
package com.ralrazo.dstogkhv;

public class BR {
  public static final int _all = 0;
}
