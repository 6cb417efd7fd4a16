/*
 * Builds a province, city and area hierarchy from a JSON string resource, then looks up a
 * province's cities or a city's areas by name. `decodeResource` produces the list that the two
 * lookups take as input, and `getAreasByCity` takes the city list returned by
 * `getCitiesByProvince`.
 */
package me.nereo.android_address_selector;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressUtils {

    /**
     * Matches by substring, not equality, and returns the first province in list order whose name
     * contains `proName`; returns null when none does.
     */
    public List<City> getCitiesByProvince(List<Province> province, final String proName) {
        for (Province pro : province) {
            if (pro.name.contains(proName)) {
                return pro.cities;
            }
        }
        return null;
    }

    /**
     * Uses the same first-substring-match rule, so a null result can mean either no matching city
     * or a matched city that had no areas.
     */
    public List<Area> getAreasByCity(List<City> cities, String cityName) {
        for (City city : cities) {
            if (city.name.contains(cityName)) {
                return city.areas;
            }
        }
        return null;
    }

    /**
     * Parses the bundled address JSON: "p" is the province name, "c" its cities,
     * "n" a city name, "a" its areas and "s" an area name.
     */
    public List<Province> decodeResource(Context context) {
        List<Province> provinceList = new ArrayList<Province>();
        String address = context.getResources().getString(StringIds.address_data);
        try {
            JSONArray provinceArr = new JSONArray(address);
            for (int i = 0; i < provinceArr.length(); i++) {
                Province province = new Province();
                JSONObject proObj = provinceArr.getJSONObject(i);
                province.name = proObj.optString("p");
                // `getJSONArray` throws when "c" is absent, which ends parsing for every remaining
                // province, not just this one.
                JSONArray cityArr = proObj.getJSONArray("c");
                List<City> cities = new ArrayList<City>();
                for (int j = 0; j < cityArr.length(); j++) {
                    JSONObject cityObj = cityArr.getJSONObject(j);
                    City city = new City();
                    city.name = cityObj.optString("n");
                    JSONArray areaArr = null;
                    List<Area> areas = null;
                    // A city without an "a" key keeps `areas` as null rather than an empty list.
                    if (cityObj.has("a")) {
                        areaArr = cityObj.getJSONArray("a");
                        if (areaArr != null) {
                            areas = new ArrayList<Area>();
                            for (int k = 0; k < areaArr.length(); k++) {
                                JSONObject areaObj = areaArr.getJSONObject(k);
                                Area area = new Area();
                                area.name = areaObj.optString("s");
                                areas.add(area);
                            }
                        }
                    }
                    city.areas = areas;
                    cities.add(city);
                }
                province.cities = cities;
                provinceList.add(province);
            }
        } catch (JSONException e) {
            // On a parse failure the list built so far is still returned, so callers get the
            // earlier provinces rather than null.
            e.printStackTrace();
        }
        return provinceList;
    }
}
