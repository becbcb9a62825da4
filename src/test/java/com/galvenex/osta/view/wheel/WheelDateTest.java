package com.galvenex.osta.view.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.galvenex.osta.R;
import com.galvenex.osta.view.WheelDateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The birth-date picker: the date it gives back, the day range of each month, the year range, and which strings count
 * as a stored date.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelDateTest {

    @Test
    public void dialogGivesBackTheStoredDateOnConfirm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelDateDialog dialog = new WheelDateDialog(activity);
        dialog.setTime("1990-05-06");
        final String[] picked = new String[1];
        dialog.setOnTimeListener(new WheelDateDialog.OnTimeListener() {
            @Override
            public void onTime(String time) {
                picked[0] = time;
            }
        });
        dialog.show();
        dialog.findViewById(R.id.bt_confirm).performClick();

        assertEquals("1990-05-06", picked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dayFollowsMonthLengthAndYearStaysInRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_time_picker_layout, null);
        WheelDate.setSTART_YEAR(1900);
        WheelDate.setEND_YEAR(2025);
        WheelDate wheel = new WheelDate(root, true);

        // 31 February: the last day of February, in a leap year 29.
        wheel.initDateTimePicker(2024, 1, 31, 10, 30);
        assertEquals("2024-02-29", wheel.getTime());

        // Turning the year to a common year shortens February again.
        ((WheelView) root.findViewById(R.id.wheel_year)).setValue(2023);
        assertEquals("2023-02-28", wheel.getTime());

        // A year past the end of the range starts at the last year.
        wheel.initDateTimePicker(2026, 0, 15);
        assertEquals("2025-01-15", wheel.getTime());
    }

    @Test
    public void onlyAWholeRealDateIsADate() {
        assertTrue(JudgeDate.isDate("2016-02-29", "yyyy-MM-dd"));
        assertFalse(JudgeDate.isDate("2015-02-29", "yyyy-MM-dd"));
        assertFalse(JudgeDate.isDate("2015-02-01 10:00", "yyyy-MM-dd"));
        assertFalse(JudgeDate.isDate("", "yyyy-MM-dd"));
        assertFalse(JudgeDate.isDate(null, "yyyy-MM-dd"));
    }
}
