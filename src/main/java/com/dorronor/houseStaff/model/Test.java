package com.dorronor.houseStaff.model;

import java.util.List;

/**
 * The JSON that TestActivity parses: {"data": [...]}.
 */
public class Test {
    private List<Object> data;

    public List<Object> getData() {
        return data;
    }
}
