/*
 * Plain tree node: each entry can hold child entries in subList, which starts empty.
 */
package com.evvotra.mobile.consumer.model;

import java.util.ArrayList;
import java.util.List;

public class SearchLbs {

    public String title;
    public String type;
    public int id;
    public int selected;
    public List<SearchLbs> subList = new ArrayList<>();

}
