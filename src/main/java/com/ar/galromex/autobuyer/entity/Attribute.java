package com.ar.galromex.autobuyer.entity;

/**
 * One indexed value of an item: a stat, an attribute or a lifetime stat.
 */
public class Attribute {

	/**
	 * Kept as given, with no range check; both are 0 until set.
	 */
	private int value;
	private int index;

	public void setValue(int value) {
		this.value = value;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
