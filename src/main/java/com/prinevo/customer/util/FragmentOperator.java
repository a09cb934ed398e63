package com.prinevo.customer.util;

import android.support.v4.app.Fragment;

/**
 * Declares fragment operations: add, remove, show and hide. Each takes the fragment and a
 * FragmentActivity. The add and remove variants that take a container id place the fragment in, or
 * take it out of, that view container.
 */
public interface FragmentOperator {

    void add(Fragment fragment, android.support.v4.app.FragmentActivity transactionImpl);

    void addToContainer(Fragment fragment, android.support.v4.app.FragmentActivity transactionImpl, int containerId);

    void remove(Fragment fragment, android.support.v4.app.FragmentActivity transactionImpl);

    void removeFromContainer(Fragment fragment, android.support.v4.app.FragmentActivity transactionImpl, int containerId);

    void show(Fragment fragment, android.support.v4.app.FragmentActivity transactionImpl);

    void hide(Fragment fragment, android.support.v4.app.FragmentActivity transactionImpl);
}
