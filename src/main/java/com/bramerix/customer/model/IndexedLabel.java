/*
 * Label string with an int index that its only constructor sets.
 */
package com.bramerix.customer.model;

public class IndexedLabel {
  public String label;
  public int index = 1;

  public IndexedLabel(int index) {
    this.index = index;
  }
}
