/*
 * Parses a fixed JSON text whose "data" is an empty array into Test with Gson and logs the list's
 * size.
 */
package com.dorronor.houseStaff.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.dorronor.houseStaff.R;
import com.dorronor.houseStaff.model.Test;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        String s = "{\n" +
                "    \"data\": []\n" +
                "}";
        Gson gson = new Gson();
        Test test = gson.fromJson(s, Test.class);
        // Logs "0", because the parsed data array has no elements.
        Log.i("----------", test.getData().size() + "");

    }
}
