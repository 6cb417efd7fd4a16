/*
 * Holds a province name and the cities parsed under it.
 */
package me.nereo.android_address_selector;

import java.util.List;

public class Province {

    public String name;

    public List<City> cities;

}
