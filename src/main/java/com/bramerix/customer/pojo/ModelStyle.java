/*
 * Groups Model entries under a named style with selected and unselected icons.
 */
package com.bramerix.customer.pojo;

import java.util.List;

public class ModelStyle {

	public long id;
	public String name;
	public String unselectIcon;
	public String selectIcon;

	public List<Model> values;
}
