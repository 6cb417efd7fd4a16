/*
 * Holds one demand form's input as public fields: the text fields start empty, amount, category
 * and voiceTime start at 0, showContact at 1 and unit as a single space, while tag, tags, tagArray
 * and both file lists start null.
 */
package com.bramerix.customer.pojo.form;

import com.bramerix.customer.pojo.Tag;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Demand {

    public String title = "";

    public String content = "";

    public int amount = 0;

    public String unit = " ";

    public String composition = "";

    public String type = "";

    public String technology = "";

    public String usage = "";

    public String phone = "";

    public String loc = "";

    public String accessory = "";

    public int category = 0;

    public int showContact = 1;

    public double x;
    public double y;

    public String tag;

    public String tags;

    public ArrayList<Tag> tagArray;

    public List<File> imageFiles;

    public long timestamp;

	public List<File> voiceFiles;

	public int voiceTime = 0;
}
