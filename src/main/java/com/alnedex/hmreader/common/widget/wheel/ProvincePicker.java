/*
 * Fills two NumberPicker wheels from a list of provinces: the province wheel shows their names
 * and, whenever it moves, the city wheel is refilled with that province's cities. Both wheels map
 * an index to a string through displayed values, and the province index is also the index into
 * provinces, which onClick uses to build the result. Until setProvinceList is called, provinces is
 * empty and confirm only closes.
 */
package com.alnedex.hmreader.common.widget.wheel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.ProvinceInfo;
import com.alnedex.hmreader.app.mine.view.DataSaveCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with a province wheel and a city wheel that follows it. Confirm reports
 * "province city" (the province alone when it has no cities) through saveKey and closes.
 */
public class ProvincePicker extends Dialog implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    private final DataSaveCallback callback;
    private NumberPicker provincePicker, cityPicker;
    private List<ProvinceInfo.Province> provinces = new ArrayList<>();

    public ProvincePicker(Context context, DataSaveCallback callback) {
        super(context);
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_province_picker);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);

        provincePicker = (NumberPicker) findViewById(R.id.province);
        cityPicker = (NumberPicker) findViewById(R.id.city);
        provincePicker.setOnValueChangedListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
    }

    public void setProvinceList(List<ProvinceInfo.Province> provinceList) {
        // A null list is treated as empty.
        provinces = provinceList != null ? provinceList : new ArrayList<ProvinceInfo.Province>();
        // Holds at least one entry, because a wheel needs a value even with no provinces; in that
        // case the lone entry stays the empty name.
        String[] names = new String[Math.max(1, provinces.size())];
        names[0] = "";
        for (int i = 0; i < provinces.size(); i++) {
            names[i] = provinces.get(i).getName();
        }
        setValues(provincePicker, names);
        // Selects the first province's cities, since setValues has just put the province wheel at
        // index 0.
        showCities(0);
    }

    /**
     * Displayed values are cleared before the range changes, because NumberPicker checks the old
     * values against the new maximum.
     */
    private void setValues(NumberPicker picker, String[] values) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(0);
    }

    private void showCities(int provinceIndex) {
        // An index past the list, as with the placeholder entry when provinces is empty, falls
        // back to no cities.
        List<String> cities = provinceIndex < provinces.size() ? provinces.get(provinceIndex).getCityList() : null;
        if (cities == null || cities.isEmpty()) {
            // A single empty entry stands for no cities; onClick then reports the province alone.
            setValues(cityPicker, new String[]{""});
        } else {
            setValues(cityPicker, cities.toArray(new String[cities.size()]));
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        showCities(newVal);
    }

    @Override
    public void onClick(View view) {
        // With no provinces the wheel shows only a placeholder, so nothing is reported and the
        // dialog just closes.
        if (view.getId() == R.id.btnSubmit && !provinces.isEmpty()) {
            ProvinceInfo.Province province = provinces.get(provincePicker.getValue());
            // The city is read from the displayed values, so it is "" when the province has none:
            // province A with city B gives "A B", and a province without cities gives "A".
            String city = cityPicker.getDisplayedValues()[cityPicker.getValue()];
            callback.saveKey(city.length() > 0 ? province.getName() + " " + city : province.getName());
        }
        dismiss();
    }
}
