/*
 * Collects one filter for a history order list and returns it to the caller with result code 1002.
 * The filter is either typed text (order id, user name or phone), a week or month preset, or a
 * start and end date. The three are kept exclusive: choosing a preset resets the dates, touching a
 * date row clears the preset, and either action clears the typed text. Typing clears both the
 * preset and the dates. The extras read on entry ("so", "pay_time", "bg_time", "end_time") are the
 * ones written on exit, so reopening the screen with them restores the previous choice.
 */
package com.dorronor.houseStaff.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SelectByConditionActivity extends BaseActivity {
    ImageView ivClose;
    TextView tvTitle;
    ImageView seachIv;
    TextView tvRightTitle;
    ImageView MivRinghtImaged;
    LinearLayout mlaoutRight;
    Toolbar toolbar;
    EditText mEdOrderId;
    TextView mTvWeek;
    TextView mTvMonth;
    TextView mtvStartTime;
    LinearLayout mlayoutStrattime;
    TextView mTvStopTime;
    LinearLayout mlayoutStopTime;
    TextView mTvReset;
    TextView mTvConfirmationcreening;
    ImageView mmIvSearch;
    private String pay_time;
    /**
     * This flag is true while the order field holds text that should be kept. It limits the text
     * watcher to one reset per round of typing, and resetEdtextOrder only clears the field while
     * the flag is set.
     */
    private boolean IsEditTextFlag = false;

    @Override
    protected void initData() {
        tvTitle.setText(getString(R.string.筛选));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEdOrderId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // On the first change after the flag drops, the watcher sets the flag, clears the
                // preset and resets both dates. Later keystrokes skip this block, so the reset
                // runs only once until resetEdtextOrder clears the flag again.
                if (!IsEditTextFlag) {
                    IsEditTextFlag = true;
                    SelectWeekOrMonth(0);
                    RestStratTimeAndStopTime();
                }
            }
        });
        InitIntent();
    }

    private void InitIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String orderId = intent.getStringExtra("so");
            String payTime = intent.getStringExtra("pay_time");
            String bgTime = intent.getStringExtra("bg_time");
            String endTime = intent.getStringExtra("end_time");
            if (!TextUtils.isEmpty(orderId)) {
                // The flag is set before setText so that the watcher triggered by setText skips
                // its reset. That leaves the preset and dates restored on the following lines
                // intact.
                IsEditTextFlag = true;
                mEdOrderId.setText(orderId);
                mEdOrderId.setSelection(orderId.length());
            }
            if (!TextUtils.isEmpty(payTime)) {
                // Only "week" and "month" select a preset; any other value leaves both buttons
                // unselected.
                if (payTime.equals("week")) {
                    SelectWeekOrMonth(1);
                } else if (payTime.equals("month")) {
                    SelectWeekOrMonth(2);
                }
            }
            if (!TextUtils.isEmpty(bgTime)) {
                mtvStartTime.setText(bgTime);
            }
            if (!TextUtils.isEmpty(endTime)) {
                mTvStopTime.setText(endTime);
            }
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_by_condition);
        ButterKnife.bind(this);
    }

    /**
     * This time gate works on top of the debouncing listeners from the view binder. A click within
     * 800 ms of the last accepted click only shows a toast.
     */
    public void onClieck(View v) {
        if (!isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.mTvWeek:
                    SelectWeekOrMonth(1);
                    resetEdtextOrder();
                    break;
                case R.id.mTvMonth:
                    SelectWeekOrMonth(2);
                    resetEdtextOrder();
                    break;
                case R.id.mlayout_strattime:
                    // The preset is cleared as soon as the picker opens, not when a date is
                    // confirmed, because show() returns before the user picks a date.
                    SelectStartTime();
                    SelectWeekOrMonth(0);
                    resetEdtextOrder();
                    break;
                case R.id.mlayout_StopTime:
                    SelectStoptime();
                    SelectWeekOrMonth(0);
                    resetEdtextOrder();
                    break;
                case R.id.mTvReset:
                    SelectWeekOrMonth(0);
                    RestStratTimeAndStopTime();
                    resetEdtextOrder();
                    break;
                case R.id.mTvConfirmationcreening:
                    // Confirm and search both validate the filter and, when it is valid, return
                    // it.
                    getDataForNexts();
                    break;
                case R.id.mIvSearch:
                    getDataForNexts();
                    break;
            }
        } else {
            ToastUtil.show(this, "请稍后！");
        }
    }

    /**
     * State 0 clears the preset, 1 selects week and 2 selects month; any other value changes
     * nothing. Only states 1 and 2 reset the dates, so state 0 keeps a date the user has just
     * picked.
     */
    public void SelectWeekOrMonth(int state) {
        switch (state) {
            case 0:
                pay_time = null;
                Setbackgroud(mTvWeek, R.drawable.bg_white_solid, this);
                Setbackgroud(mTvMonth, R.drawable.bg_white_solid, this);
                mTvWeek.setTextColor(ContextCompat.getColor(this, R.color.text_color));
                mTvMonth.setTextColor(ContextCompat.getColor(this, R.color.text_color));
                break;
            case 1:
                RestStratTimeAndStopTime();
                pay_time = "week";
                Setbackgroud(mTvWeek, R.drawable.bg_orange_hole_orange_shap, this);
                Setbackgroud(mTvMonth, R.drawable.bg_white_solid, this);
                mTvWeek.setTextColor(ContextCompat.getColor(this, R.color.theme));
                mTvMonth.setTextColor(ContextCompat.getColor(this, R.color.text_color));
                break;
            case 2:
                RestStratTimeAndStopTime();
                pay_time = "month";
                Setbackgroud(mTvWeek, R.drawable.bg_white_solid, this);
                Setbackgroud(mTvMonth, R.drawable.bg_orange_hole_orange_shap, this);
                mTvWeek.setTextColor(ContextCompat.getColor(this, R.color.text_color));
                mTvMonth.setTextColor(ContextCompat.getColor(this, R.color.theme));
                break;
        }
    }

    private void SelectStartTime() {
        TimePickerView pickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pickerView.setCyclic(true);
        pickerView.setTitle("选择开始时间");
//设置默认时间
        pickerView.setTime(new Date());
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // The pattern yyyy-MM-dd gives a four-digit year and a zero-padded month and day.
                // The text is not parsed back; getDataForNexts passes it on as shown.
                SimpleDateFormat timeForamt = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                mtvStartTime.setText(timeForamt.format(date));
            }
        });
        pickerView.show();
    }

    private void resetEdtextOrder() {
        if (IsEditTextFlag) {
            // The field is cleared while the flag is still true, so the watcher fired by this
            // setText skips its reset. The flag then drops, so the next typing resets the preset
            // and dates.
            mEdOrderId.setText("");
            mEdOrderId.setHint(getString(R.string.请输单号和用户名和手机号));
            IsEditTextFlag = false;
        }
    }

    public void RestStratTimeAndStopTime() {
        // This placeholder string is the marker for "no date". getDataForNexts compares against
        // the same resource to decide whether a date was chosen.
        mtvStartTime.setText(getString(R.string.请选择));
        mTvStopTime.setText(getString(R.string.请选择));
    }

    private void SelectStoptime() {
        TimePickerView pickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pickerView.setCyclic(true);
        //设置默认时间
        pickerView.setTime(new Date());
        pickerView.setTitle("选择结束时间");
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                SimpleDateFormat timeForamt = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                mTvStopTime.setText(timeForamt.format(date));
            }
        });
        pickerView.show();
    }

    /**
     * Only one filter is returned, in priority order: typed text, then the preset, then the date
     * range. For example, with an empty field and pay_time "week", only "pay_time" is put. For the
     * range, a stop date without a start asks for a start date, no dates at all shows the input
     * hint, and a start without a stop asks for an end date. None of these error cases returns a
     * result. The two dates are not compared with each other.
     */
    private void getDataForNexts() {
        Intent intent = new Intent(this, HistoryOrderActivity.class);
        if (!TextUtils.isEmpty(mEdOrderId.getText())) {
            intent.putExtra("so", mEdOrderId.getText().toString());
        } else {
            if (!TextUtils.isEmpty(pay_time)) {
                intent.putExtra("pay_time", pay_time);
            } else {
                if (mtvStartTime.getText().toString().equals(getString(R.string.请选择))) {
                    if (!mTvStopTime.getText().toString().equals(getString(R.string.请选择))) {
                        Toast.makeText(this, "请选择开始时间", Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        Toast.makeText(this, getString(R.string.请输单号和用户名和手机号), Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    intent.putExtra("bg_time", mtvStartTime.getText().toString());
                }
                if (mTvStopTime.getText().toString().equals(getString(R.string.请选择))) {
                    ToastUtil.show(this, "请选择结束时间");
                    return;
                } else {
                    intent.putExtra("end_time", mTvStopTime.getText().toString());
                }
            }
        }
        // The result is sent with code 1002 and carries only the extras set above.
        setResult(1002, intent);
        finish();
    }

    public void Setbackgroud(TextView view, int Drawable, Context mContext) {
        view.setBackground(ContextCompat.getDrawable(mContext, Drawable));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The Enter key-down from any view submits exactly like the confirm button, after hiding
        // the keyboard. Returning true consumes only the down event; the matching up event still
        // reaches super.
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            //处理事件
            InputMethodManager inputMethodManager = (InputMethodManager) (this.getSystemService(Context.INPUT_METHOD_SERVICE));
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);  //强制隐藏键盘
            }
            Log.i("----------", "回车键");
            getDataForNexts();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * This timestamp is static, so it is shared by every instance of this activity and by every
     * caller of isFastDoubleClick.
     */
    public static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A rejected click does not move lastClickTime, so the window is measured from the last
        // accepted click. For example, with an accepted click at 1000 ms, a click at 1500 ms (gap
        // 500) is rejected, and a click at 1900 ms (gap 900) is accepted and becomes the new mark.
        // A gap of 0 also counts as not fast, and the first click is always accepted because
        // lastClickTime starts at 0.
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
