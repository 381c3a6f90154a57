/*
 * Loads all areas asynchronously and splits them by parent id into provinces (parent 0) and, when
 * cities are requested, the cities under each province, then shows them in a one- or two-column
 * options picker. Both public entry points store the context and differ only in whether cities are
 * built. A choice is reported to the listener as a full-name title plus the chosen area's id. An
 * empty load is reported as a failure, and no picker is shown.
 */
package com.xm258.view.provincecitypicker;

import android.content.Context;

import com.xm258.common.AreaDataManager;
import com.xm258.common.bean.Area;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.ListUtils;
import com.telnozo.view.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class ProvinceCityPicker {
	/**
	 * Read inside the load callback when it runs, so it holds whichever context was passed last by
	 * then.
	 */
	private Context context;

	public void showProvincePicker(Context context, OnProvinceCitySelectedLister lister) {
		this.context = context;
		showPicker(false, lister);
	}

	public void showProvinceCityPicker(Context context, OnProvinceCitySelectedLister lister) {
		this.context = context;
		showPicker(true, lister);
	}

	private void showPicker(final boolean withCities, final OnProvinceCitySelectedLister lister) {
		AreaDataManager.getInstance().loadAreas(new DMListener<List<Area>>() {
			@Override
			public void onFinish(List<Area> list) {
				onAreasLoaded(list);
			}

			public void onAreasLoaded(List<Area> areas) {
				if (ListUtils.isEmpty(areas)) {
					lister.onSelectedFailed("数据库没有找到数据");
					return;
				}

				// Provinces and their names come from the same filter in the same order, so index
				// i in both lists is the same area. For example, areas A(id 1, parent 0) and B(id
				// 5, parent 1) give province [A] and, with cities, cities [[B]].
				final ArrayList<Area> province = getChildAreas(areas, 0);
				final ArrayList<String> province_name = getChildAreaNames(areas, 0);
                final ArrayList<ArrayList<Area>> cities;
                final ArrayList<ArrayList<String>> city_name;
                if(withCities) {
                    cities = new ArrayList<ArrayList<Area>>();
                    city_name = new ArrayList<ArrayList<String>>();
                    // Builds one city list per province in province order, so cities.get(options1)
                    // lines up with the first column; a province with no children gets an empty
                    // list.
                    for (int position = 0; position < province.size(); position++) {
                        ArrayList<Area> cities_temp = getChildAreas(areas, province.get(position).getId());
                        cities.add(cities_temp);
                        ArrayList<String> province_name_temp = getChildAreaNames(areas, province.get(position).getId());
                        city_name.add(province_name_temp);
                    }
                }else{
                    cities=null;
                    city_name=null;
                }

				final OptionsPickerView picker = new OptionsPickerView(context);
				picker.setPicker(province_name, city_name, null, true);
				picker.setCyclic(false, false, false);
				// Starts on the first province and its first city.
				picker.setSelectOptions(0, 0, 0);
				picker.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
					// options1 and options2 are the rows picked in the province and city columns.
					// For a province with an empty city list, options2 0 is not below size 0, so
					// the province is used. When withCities is false, the && stops before reading
					// cities, which is null then.
					@Override
					public void onOptionsSelect(int options1, int options2, int options3) {
						// With a city picked the id is the city's, otherwise it is the province's.
						final boolean hasCity = withCities && options2 < cities.get(options1).size();
						long selectedAreaId = hasCity ? cities.get(options1).get(options2).getId() : province.get(options1).getId();
						String title = "";
						// The title is the province full name, followed by the city full name only
						// when a city was picked.
						if(null != province) title = title + province.get(options1).getFullName();
						if(hasCity) title = title + cities.get(options1).get(options2).getFullName();
						lister.onSelected(title, selectedAreaId);
						picker.dismiss();
					}
				});
				picker.show();
			}
		});
	}

	/**
	 * Scans linearly and keeps the input order; returns an empty list when no area has that
	 * parent.
	 */
	private ArrayList<Area> getChildAreas(List<Area> areas, long selectedAreaId) {
		ArrayList<Area> list = new ArrayList<Area>();
		for (int i = 0; i < areas.size(); i ++) {
			if(selectedAreaId == areas.get(i).getParentId()) {
				list.add(areas.get(i));
			}
		}
		return list;
	}

	private ArrayList<String> getChildAreaNames(List<Area> areas, long selectedAreaId) {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < areas.size(); i ++) {
				if (selectedAreaId == areas.get(i).getParentId()) {
					list.add(areas.get(i).getFullName());
				}

		}
		return list;
	}

	public interface OnProvinceCitySelectedLister {
		void onSelected(String areaFullName, long areaId);
		void onSelectedFailed(String reason);
	}
}
