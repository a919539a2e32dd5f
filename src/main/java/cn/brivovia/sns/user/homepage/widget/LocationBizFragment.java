/*
 * Two-level location picker built on a single ListView whose adapter is refilled. On first
 * creation it schedules an IO task to load the table, and showAreas later fills the provinces.
 * Tapping a province with cities swaps in that province's cities; back returns to the cached
 * province list. Picking a city, or a province with no cities, sets the result bundle and closes
 * the page. AreaParser turns the table text into the province list and the city map.
 */
package cn.brivovia.sns.user.homepage.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskScheduler;
import cn.brivovia.library.task.core.model.EventPriority;
import cn.brivovia.library.task.executor.base.EventType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Picks where the user lives: the provinces of the built-in table, then the cities of the one
 * picked. The page's result carries "province", "province_code", "city" and "city_code"; a
 * province without cities is a result by itself.
 */
public class LocationBizFragment extends BrivoviaBizFragment {

    /** The provinces, filled by the load task. */
    List areaItems = new ArrayList();
    /** The cities of each province, by province code. */
    Map<String, ArrayList<AreaItem>> areaNames = new HashMap<>();

    ListView listView;
    ArrayAdapter<AreaItem> adapter;
    /** The province picked, while its cities are shown. */
    AreaItem province;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and the load task are created only once; a recreated view reuses the same
        // rootView and does not reload.
        if (rootView == null) {
            listView = new ListView(getActivity());
            listView.setId(android.R.id.list);
            // The adapter owns its own list, so clear and addAll never touch the lists handed to
            // showAreas.
            adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<AreaItem>());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onAreaClicked(adapter.getItem(position));
                }
            });
            rootView = listView;
            TaskScheduler.execute(new LocationAreaLoadTask(this, EventType.IO, EventPriority.HIGHER));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** Lists the areas; parent is the province whose cities they are (null: the provinces). */
    void showAreas(List<AreaItem> areas, AreaItem parent) {
        // Set before the adapter check, so the level stays correct even when called before the
        // view exists.
        province = parent;
        if (adapter == null) {
            return;
        }
        adapter.clear();
        adapter.addAll(areas);
    }

    void onAreaClicked(AreaItem area) {
        if (province == null) {
            ArrayList<AreaItem> cities = areaNames.get(area.code);
            // For example, province "320000" with cities lists them; with a missing or empty city
            // list it finishes at once.
            if (cities != null && !cities.isEmpty()) {
                showAreas(cities, area);
                return;
            }
            finishWith(area, null);
        } else {
            finishWith(province, area);
        }
    }

    private void finishWith(AreaItem province, AreaItem city) {
        Bundle result = new Bundle();
        result.putString("province", province.name);
        result.putString("province_code", province.code);
        // A province picked without cities reports empty strings, not null, for the city fields.
        result.putString("city", city == null ? "" : city.name);
        result.putString("city_code", city == null ? "" : city.code);
        setResult(result);
        closeFragment();
    }

    @Override
    public boolean onBackPressed() {
        if (province != null) {
            // A copy of the cached provinces is passed; null parent returns the page to the top
            // level, and back is consumed.
            showAreas(new ArrayList<AreaItem>(AreaDataCache.getInstance().areas), null);
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Reads the location table, a JavaScript-style object (unquoted keys, single quotes):
     * {area0: {code: name}, area1: {provinceCode: [[cityName, cityCode]]}}.
     */
    static final class AreaParser {

        /** The areas of the part (code to name), by code. */
        ArrayList<AreaItem> parse(String source, String name) {
            ArrayList<AreaItem> areas = new ArrayList<>();
            JSONObject part = part(source, name);
            if (part != null) {
                Iterator<String> codes = part.keys();
                while (codes.hasNext()) {
                    String code = codes.next();
                    areas.add(new AreaItem(code, part.optString(code)));
                }
            }
            // Codes are fixed-width digit strings, so string order matches numeric order: "110000"
            // sorts before "320000".
            Collections.sort(areas, new Comparator<AreaItem>() {
                @Override
                public int compare(AreaItem a, AreaItem b) {
                    return a.code.compareTo(b.code);
                }
            });
            return areas;
        }

        /** The cities of the part (province code to [[name, code]]), by province code. */
        Map<String, ArrayList<AreaItem>> parseNames(String source, String name) {
            Map<String, ArrayList<AreaItem>> cities = new HashMap<>();
            JSONObject part = part(source, name);
            if (part == null) {
                return cities;
            }
            Iterator<String> codes = part.keys();
            while (codes.hasNext()) {
                String code = codes.next();
                JSONArray pairs = part.optJSONArray(code);
                ArrayList<AreaItem> list = new ArrayList<>();
                for (int i = 0; pairs != null && i < pairs.length(); i++) {
                    JSONArray pair = pairs.optJSONArray(i);
                    if (pair != null && pair.length() >= 2) {
                        // Pairs are [name, code] but AreaItem takes code first, so ['A', '320100']
                        // becomes code "320100", name "A". Pairs shorter than two entries are
                        // skipped.
                        list.add(new AreaItem(pair.optString(1), pair.optString(0)));
                    }
                }
                // Every key gets a list, possibly empty, so a province with no valid pairs still
                // appears in the map.
                cities.put(code, list);
            }
            return cities;
        }

        private static JSONObject part(String source, String name) {
            try {
                // org.json tolerates unquoted keys and single quotes, which is why the table
                // parses as-is. The whole source is parsed again on every call.
                return new JSONObject(source).optJSONObject(name);
            } catch (JSONException e) {
                StatLogger.error(e);
                // Null makes parse and parseNames return empty results instead of failing.
                return null;
            }
        }
    }
}
