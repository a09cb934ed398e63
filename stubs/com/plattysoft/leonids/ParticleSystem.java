// Stand-in for Leonids' ParticleSystem (com.plattysoft.leonids:LeonidsLib), which the registry does
// not serve. Written from the project's only caller (the "collect" animation on the product
// detail screen). No particle renderer is rebuilt: the settings are kept, and oneShot draws
// nothing (it is a no-op), so the app simply shows no particle burst.
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;
import android.view.animation.Interpolator;

public class ParticleSystem {

    private final Activity mActivity;
    private final int mMaxParticles;
    private final int mDrawableRedId;
    private final long mTimeToLive;
    private float mMinScale = 1f;
    private float mMaxScale = 1f;
    private float mMinSpeed;
    private float mMaxSpeed;
    private float mMinRotationSpeed;
    private float mMaxRotationSpeed;
    private long mFadeOutMillis;
    private Interpolator mFadeOutInterpolator;

    public ParticleSystem(Activity a, int maxParticles, int drawableRedId, long timeToLive) {
        mActivity = a;
        mMaxParticles = maxParticles;
        mDrawableRedId = drawableRedId;
        mTimeToLive = timeToLive;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        mMinScale = minScale;
        mMaxScale = maxScale;
        return this;
    }

    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        mMinSpeed = speedMin;
        mMaxSpeed = speedMax;
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        mMinRotationSpeed = minRotationSpeed;
        mMaxRotationSpeed = maxRotationSpeed;
        return this;
    }

    public ParticleSystem setFadeOut(long millisecondsBeforeEnd, Interpolator interpolator) {
        mFadeOutMillis = millisecondsBeforeEnd;
        mFadeOutInterpolator = interpolator;
        return this;
    }

    /** No-op in this stand-in: no particles are emitted from the view. */
    public void oneShot(View emiter, int numParticles) {
    }
}
