/*
 * Lets the user pick a province, then a city, then optionally an area, and returns the picks as
 * extras on its result intent. All shared state sits in package fields. The click and back
 * listeners read and replace these fields directly, building new adapters and switching which of
 * the three lists is visible.
 */
package me.nereo.android_address_selector;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class AddressSelector extends Activity {

    List<Province> provinces = new ArrayList<Province>();
    List<City> cities = new ArrayList<City>();
    List<Area> areas = new ArrayList<Area>();

    ProvinceAdapter provinceAdapter;
    CityAdapter cityAdapter;
    AreaAdapter areaAdapter;

    LayoutInflater inflater;
    LinearLayout selectedAreaLayout;
    ListView provinceList, cityList, areaList;

    /**
     * The click listeners set these as the user drills down. They are copied into the result
     * intent under "province", "city" and "area".
     */
    String selectedProvince, selectedCity, selectedArea;

    AddressDataParser addressParser = new AddressDataParser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_address_selector);

        // Kept for the province and city click listeners, which inflate the label views they add
        // to selectedAreaLayout.
        inflater = LayoutInflater.from(this);

        provinces = addressParser.loadProvinces(AddressSelector.this);

        provinceAdapter = new ProvinceAdapter(provinces);

        selectedAreaLayout = (LinearLayout)this.findViewById(ViewIds.selected_area);

        provinceList = (ListView)this.findViewById(ViewIds.list_province);
        provinceList.setAdapter(provinceAdapter);
        provinceList.setOnItemClickListener(new ProvinceClickListener(this));

        cityList = (ListView)this.findViewById(ViewIds.list_city);
        cityList.setAdapter(cityAdapter);
        cityList.setOnItemClickListener(new CityClickListener(this));

        areaList = (ListView)this.findViewById(ViewIds.list_area);
        areaList.setAdapter(areaAdapter);
        areaList.setOnItemClickListener(new AreaClickListener(this));
    }

}
