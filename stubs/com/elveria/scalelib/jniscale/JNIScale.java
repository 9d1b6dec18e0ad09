package com.elveria.scalelib.jniscale;

import java.util.Locale;

/**
 * Stand-in for the scale's JNI driver, whose native side runs the load cell, a device. The
 * simulated load cell's raw count is the system property jniscale.count (0 when unset), read at
 * each call; the rest is kept in memory.
 */
public class JNIScale {

	//division steps, in units of the last decimal shown
	private static final int[] DIVISIONS = {1, 2, 5, 10, 20, 50};
	private static final JNIScale sScale = new JNIScale();

	private int    mZeroCount = 0;
	private int    mTareCount = 0;
	private double mWeightPerCount = 1.0;
	private float  mMainUnitFull = 30.0f;
	private int    mMainUnitDeci = 0;
	private int    mRangeMode = 0;
	private int    mFdnPtr = 0;
	private int    mBigFdnPtr = 0;
	private int    mAutoZeroRangePtr = 0;
	private int    mManualZeroRangePtr = 0;
	private int    mZeroTrackPtr = 0;

	public static JNIScale getScale() {
		return sScale;
	}

	public int getInternelCount() {
		return Integer.getInteger("jniscale.count", 0);
	}

	//net weight rounded to the division, with the decimals set
	public String getStringNet() {
		double net = (getInternelCount() - mZeroCount - mTareCount) * mWeightPerCount;
		//range mode 1 takes the big division above half the capacity
		int ptr = (mRangeMode == 1 && net > mMainUnitFull / 2) ? mBigFdnPtr : mFdnPtr;
		double step = DIVISIONS[ptr] / Math.pow(10, mMainUnitDeci);
		return String.format(Locale.US, "%." + mMainUnitDeci + "f", Math.round(net / step) * step);
	}

	public void tare() {
		mTareCount = getInternelCount() - mZeroCount;
	}

	public void zero() {
		mZeroCount = getInternelCount();
		mTareCount = 0;
	}

	public void saveNormalCalibration(int zeroCount, int loadCount, float weight) {
		mZeroCount = zeroCount;
		mTareCount = 0;
		mWeightPerCount = (double) weight / (loadCount - zeroCount);
	}

	public void setRangeMode(int mode) {
		mRangeMode = mode;
	}

	public void setBigFdnPtr(int ptr) {
		mBigFdnPtr = ptr;
	}

	public int getFdnPtr() {
		return mFdnPtr;
	}

	public void setFdnPtr(int ptr) {
		mFdnPtr = ptr;
	}

	public float getMainUnitFull() {
		return mMainUnitFull;
	}

	public void setMainUnitFull(float full) {
		mMainUnitFull = full;
	}

	public int getMainUnitDeci() {
		return mMainUnitDeci;
	}

	public void setMainUnitDeci(int deci) {
		mMainUnitDeci = deci;
	}

	public int getAutoZeroRangePtr() {
		return mAutoZeroRangePtr;
	}

	public void setAutoZeroRangePtr(int ptr) {
		mAutoZeroRangePtr = ptr;
	}

	public int getManualZeroRangePtr() {
		return mManualZeroRangePtr;
	}

	public void setManualZeroRangePtr(int ptr) {
		mManualZeroRangePtr = ptr;
	}

	public int getZeroTrackPtr() {
		return mZeroTrackPtr;
	}

	public void setZeroTrackPtr(int ptr) {
		mZeroTrackPtr = ptr;
	}
}
