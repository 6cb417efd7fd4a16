/*
 * Builds a three-level tree of Province, City and Area objects from the bundled JSON address
 * string, and looks up branches of that tree by name. AddressSelector calls loadProvinces once at
 * start. The click and back listeners then call findCities and findAreas with the names the user
 * picked, passing lists that came from that first load. Both lookups return null, not an empty
 * list, when nothing matches.
 */
package me.nereo.android_address_selector;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressDataParser {

    /**
     * Each province object gives its name under "p" and its cities under "c". Each city gives "n"
     * and an optional "a" array of areas named by "s". A missing name becomes an empty string
     * through optString, but a missing "c" array throws.
     */
    public List<Province> loadProvinces(Context context) {
        List<Province> provinces = new ArrayList<Province>();
        String jsonString = context.getResources().getString(StringIds.address_data);
        try {
            JSONArray provinceArray = new JSONArray(jsonString);
            for (int i=0; i<provinceArray.length(); i++) {
                Province province = new Province();
                JSONObject jsonProvince = provinceArray.getJSONObject(i);
                province.name = jsonProvince.optString("p");

                JSONArray cityArray = jsonProvince.getJSONArray("c");
                List<City> cities = new ArrayList<City>();
                for (int j=0; j<cityArray.length(); j++) {
                    JSONObject jsonCity = cityArray.getJSONObject(j);
                    City city = new City();
                    city.name = jsonCity.optString("n");

                    // Left null when the city has no "a" key; CityClickListener then finishes with
                    // only province and city set.
                    List<Area> areas = null;
                    if (jsonCity.has("a")) {
                        JSONArray areaArray = jsonCity.getJSONArray("a");
                        if (areaArray != null) {
                            areas = new ArrayList<Area>();
                            for (int k=0; k<areaArray.length(); k++) {
                                JSONObject jsonArea = areaArray.getJSONObject(k);
                                Area area = new Area();
                                area.name = jsonArea.optString("s");
                                areas.add(area);
                            }
                        }
                    }
                    city.areas = areas;
                    cities.add(city);
                }
                province.cities = cities;
                provinces.add(province);
            }
        } catch (JSONException e) {
            // Parsing stops at the first JSONException, but provinces already added are kept, so
            // the result is never null, though it may be partial or empty.
            e.printStackTrace();
        }

        return provinces;
    }

    /**
     * Returns the cities of the first province whose name contains selectedProvince, so "Ab"
     * matches "Abc"; null if no name matches.
     */
    public List<City> findCities(List<Province> provinces, String selectedProvince) {
        List<City> cities = null;
        for (Province province: provinces) {
            if (province.name.contains(selectedProvince)) {
                cities = province.cities;
                break;
            }
        }
        return cities;
    }

    /**
     * Uses the same substring match over city names. Null comes back both when no city matches and
     * when the matched city had no "a" array.
     */
    public List<Area> findAreas(List<City> cities, String selectedCity) {
        List<Area> areas = null;
        for (City city: cities) {
            if (city.name.contains(selectedCity)) {
                areas = city.areas;
                break;
            }
        }
        return areas;
    }

}
