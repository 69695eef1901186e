/*
 * Null-tolerant equality and ordering helpers, plus element-by-element copies between primitive
 * and boxed long and int arrays.
 */
package com.quamevel.support.utils;

public class ObjectUtils {
	public static boolean isEquals(Object o1, Object o2) {
		return o1 == o2 || (o1 == null ? o2 == null : o1.equals(o2));
	}
	
	public static Long[] transformLongArray(long[] os) {
		Long[] us = new Long[os.length];
		
		for (int i = 0; i < os.length; i++) {
			us[i] = os[i];
		}
		
		return us;
	}

	public static long[] transformLongArray(Long[] os) {
		long[] us = new long[os.length];
		
		for (int i = 0; i < os.length; i++) {
			// Unboxing throws NullPointerException if any element of os is null.
			us[i] = os[i];
		}
		
		return us;
	}
	
	public static Integer[] transformIntArray(int[] os) {
		Integer[] us = new Integer[os.length];
		
		for (int i = 0; i < os.length; i++) {
			us[i] = os[i];
		}
		
		return us;
	}

	public static int[] transformIntArray(Integer[] os) {
		int[] us = new int[os.length];
		
		for (int i = 0; i < os.length; i++) {
			us[i] = os[i];
		}
		
		return us;
	}

	@SuppressWarnings("unchecked")
	public static <V> int compare(V o1, V o2) {
		// A null sorts before any non-null value, and two nulls compare as 0; otherwise o1 must
		// implement Comparable, or the cast throws ClassCastException.
		if (o1 == null)
			return o2 == null ? 0 : -1;
		if (o2 == null)
			return 1;
		return ((Comparable<V>) o1).compareTo(o2);
	}
}
