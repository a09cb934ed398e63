/*
 * An empty class with no members or behaviour.
 */
package com.prinevo.customer.fragment;

public class PlaceholderFragment {
}
