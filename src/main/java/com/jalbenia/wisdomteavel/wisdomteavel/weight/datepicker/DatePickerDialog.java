/*
 * Builds a year-month-day dialog from three NumberPicker wheels that cannot go past a maximum
 * date, which defaults to today. The Builder collects the listener, the preselected date and the
 * maximum. create() wires the wheels so that changing the year or month narrows the month and day
 * ranges. When 确定 is pressed, the dialog is dismissed and the chosen date then reaches the
 * listener as 1-based numbers.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.weight.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 年月日选择框: three wheels limited to the max date; select values are 0-based (value - 1), results 1-based.
 */
public class DatePickerDialog extends Dialog {

    public interface OnDateSelectedListener {
        /**
         * dates holds {year, month, day}, each the value shown on its wheel, so January arrives as
         * 1.
         */
        void onDateSelected(int[] dates);

        /**
         * Only the 取消 button calls this, and it does so after the dialog is dismissed.
         */
        void onCancel();
    }

    /**
     * Lowest year the year wheel offers.
     */
    private static final int MIN_YEAR = 1900;

    private DatePickerDialog(Context context) {
        super(context);
        // Android requires the window feature to be requested before setContentView. Because this
        // is the private constructor, it always runs before create() sets the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        /**
         * The select fields hold the wanted wheel value minus one, while the max fields hold real
         * 1-based values. create() adds one to each select value.
         */
        private int selectYear, selectMonth, selectDay, maxYear, maxMonth, maxDay;

        public Builder(Context context) {
            this.context = context;
            Calendar c = Calendar.getInstance();
            maxYear = c.get(Calendar.YEAR);
            maxMonth = c.get(Calendar.MONTH) + 1;
            maxDay = c.get(Calendar.DAY_OF_MONTH);
            // Each default sits one below today, so the +1 in create() preselects today itself.
            // For example, maxMonth 5 gives selectMonth 4, and the month wheel shows 5.
            selectYear = maxYear - 1;
            selectMonth = maxMonth - 1;
            selectDay = maxDay - 1;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectYear(int year) {
            selectYear = year;
            return this;
        }

        /**
         * Takes the month in the 0-based form (shown value minus one), unlike setMaxMonth, which
         * takes it 1-based.
         */
        public Builder setSelectMonth(int month) {
            selectMonth = month;
            return this;
        }

        public Builder setSelectDay(int day) {
            selectDay = day;
            return this;
        }

        public Builder setMaxYear(int year) {
            maxYear = year;
            return this;
        }

        public Builder setMaxMonth(int month) {
            maxMonth = month;
            return this;
        }

        public Builder setMaxDay(int day) {
            maxDay = day;
            return this;
        }

        public DatePickerDialog create() {
            final DatePickerDialog dialog = new DatePickerDialog(context);
            // picker() clamps the start value into range, so a select value past the maximum shows
            // the maximum instead.
            final NumberPicker year = picker(MIN_YEAR, maxYear, selectYear + 1);
            final NumberPicker month = picker(1, 12, selectMonth + 1);
            final NumberPicker day = picker(1, 31, selectDay + 1);
            // Recomputes the upper bounds from the current year and month, and NumberPicker lowers
            // its value when it falls above the new maximum. For example, a year below maxYear
            // with month 2 of a leap year gives 29 days. At maxYear and maxMonth with maxDay 17,
            // the day wheel ends at 17.
            NumberPicker.OnValueChangeListener limit = (picker, oldValue, newValue) -> {
                month.setMaxValue(year.getValue() == maxYear ? maxMonth : 12);
                Calendar c = Calendar.getInstance();
                // Calendar months are 0-based, hence the minus one. Setting day 1 keeps the date
                // from rolling into the next month before the month length is read.
                c.set(year.getValue(), month.getValue() - 1, 1);
                int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                day.setMaxValue(year.getValue() == maxYear && month.getValue() == maxMonth ? Math.min(days, maxDay) : days);
            };
            year.setOnValueChangedListener(limit);
            month.setOnValueChangedListener(limit);
            // Listeners fire only on user changes, so the limits are applied once by hand for the
            // starting values. The day wheel needs no listener because no bound depends on it.
            limit.onValueChange(year, 0, 0);

            LinearLayout wheels = new LinearLayout(context);
            wheels.setGravity(Gravity.CENTER);
            wheels.addView(year);
            wheels.addView(month);
            wheels.addView(day);
            LinearLayout buttons = new LinearLayout(context);
            // Both buttons dismiss before notifying, so a listener that opens another dialog does
            // so after this one is gone. Width 0 with weight 1 splits the button row in half.
            buttons.addView(button("取消", () -> {
                dialog.dismiss();
                if (listener != null) listener.onCancel();
            }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            buttons.addView(button("确定", () -> {
                dialog.dismiss();
                if (listener != null) listener.onDateSelected(new int[]{year.getValue(), month.getValue(), day.getValue()});
            }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(wheels);
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }

        private NumberPicker picker(int min, int max, int value) {
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(min);
            picker.setMaxValue(max);
            // For example, min 1, max 12 and value 13 give 12; value 0 gives 1.
            picker.setValue(Math.max(min, Math.min(max, value)));
            // Without wrapping, scrolling stops at the bounds instead of jumping from 12 back to
            // 1.
            picker.setWrapSelectorWheel(false);
            // Keeps the wheel's inner text field from taking focus, so tapping a value does not
            // bring up text input.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            return picker;
        }

        private TextView button(String text, Runnable action) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            // Converts 14 dp to pixels; at density 2 this is 28 px on each side.
            int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            view.setOnClickListener(v -> action.run());
            return view;
        }
    }
}
