// Stand-in for Flexbox's JustifyContent (com.google.android:flexbox), which the registry does not
// serve. Written from the project's callers, which use FLEX_START and CENTER.
package com.google.android.flexbox;

public @interface JustifyContent {
    int FLEX_START = 0;
    int CENTER = 2;
}
