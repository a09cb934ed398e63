// Stand-in for PageIndicatorView's AnimationType (com.romandanylyk:pageindicatorview), which the
// registry does not serve. Written from the project's callers, which only pick WORM; the stand-in
// view draws every type the same way (the selected dot in the selected colour).
package com.rd.animation.type;

public enum AnimationType {
    NONE, COLOR, SCALE, WORM, SLIDE
}
