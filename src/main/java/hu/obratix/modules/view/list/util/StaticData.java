package hu.obratix.modules.view.list.util;

import hu.obratix.android.view.list.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter that carries a fixed item list instead of a query.
 * @param <T> item type
 */
public class StaticData<T> implements Filter {

    private static final long serialVersionUID = 4602542949915774874L;

    private String title;
    private ArrayList<T> data;

    public StaticData(List<? extends T> data, String title) {
        this.data = new ArrayList<T>(data);
        this.title = title;
    }

    public List<T> getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
