/*
 * Plain data holder for a numeric id, a name and an image string.
 */
package com.bramerix.customer.pojo;

public class Model {
	public long id;
	public String name;
	public String img;
}
