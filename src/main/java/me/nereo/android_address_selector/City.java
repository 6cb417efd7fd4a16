package me.nereo.android_address_selector;

import java.util.List;

public class City {

    public String name;

    /**
     * Null, not empty, when the data gives no "a" key for this city.
     */
    public List<Area> areas;

}
