package com.prinevo.customer.bean;

import java.io.Serializable;

/**
 * Arguments of a product list page: the type (0-6) picks the ProductListFragment subclass, name
 * is the page title and data the type's own parameter (a scene id, a keyword, a ProductReqParam or
 * null). Passed in the fragment's arguments as a Serializable.
 */
public class FragmentTypeBundle implements Serializable {
    private int type;
    private String name;
    private Serializable data;

    public FragmentTypeBundle(int type, String name, Serializable data) {
        this.type = type;
        this.name = name;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Serializable getData() {
        return data;
    }
}
