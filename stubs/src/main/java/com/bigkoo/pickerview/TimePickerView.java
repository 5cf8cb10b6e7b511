// Stand-in for Android-PickerView 2.x TimePickerView (com.bigkoo.pickerview): a date picker over
// the platform's DatePickerDialog; reports the chosen day at 00:00.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {YEAR_MONTH_DAY}

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Calendar calendar = Calendar.getInstance();
    private String title;
    private OnTimeSelectListener listener;

    /** 只有 YEAR_MONTH_DAY 一种，选到日 */
    public TimePickerView(Context context, Type type) {
        // The type argument is not kept, so the dialog always picks a year, month and day, whereas
        // the real picker chooses its wheels by type.
        this.context = context;
    }

    /** 平台日期控件的年月日本身就循环滚动，无需设置 */
    public void setCyclic(boolean cyclic) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(Date date) {
        calendar.setTime(date == null ? new Date() : date);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            Calendar selected = Calendar.getInstance();
            selected.clear();
            selected.set(year, month, dayOfMonth);
            if (listener != null) {
                listener.onTimeSelect(selected.getTime());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.show();
    }
}
