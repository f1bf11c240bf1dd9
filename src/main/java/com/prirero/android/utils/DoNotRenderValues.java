package com.prirero.android.utils;

public class DoNotRenderValues extends RenderValues {
	/**
	 * Only instance, since the constructor is private; callers can compare against it by
	 * reference.
	 */
	public static DoNotRenderValues instance = new DoNotRenderValues();

	private DoNotRenderValues() {
	}
}
