// Stand-in for Flexbox's FlexDirection (com.google.android:flexbox), which the registry does not
// serve. Written from the project's callers, which only use ROW.
package com.google.android.flexbox;

public @interface FlexDirection {
    int ROW = 0;
}
