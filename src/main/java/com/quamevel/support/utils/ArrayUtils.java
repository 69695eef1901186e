/*
 * Returns the neighbour before or after a key in an array, optionally wrapping around the ends,
 * and falls back to a default when the array is null or empty or the key is absent. The object
 * versions search linearly with ObjectUtils.isEquals and use the first match; the long and int
 * versions box the array through ObjectUtils and delegate to them, but throw on an empty array
 * instead of returning the default.
 */
package com.quamevel.support.utils;

/**
 * @describe ArrayUtils
 */

public class ArrayUtils
{

	public static <V> boolean isEmpty(V[] source)
	{
		if (source == null || source.length == 0)
			return true;
		return false;
	}

	/**
	 * Gets the element before the specified key in the array.
	 *
	 * @param source      Array source.
	 * @param key         Key.
	 * @param defaultKey  Default key.
	 * @param foldOverlay Whether to wrap around to the end of the array
	 * @return Element before the specified key, or defaultKey.
	 */
	public static <V> V getLast(V[] source, V key, V defaultKey, boolean foldOverlay)
	{
		if (isEmpty(source))
			return defaultKey;
		int index = -1;
		for (int i = 0; i < source.length; i++)
		{
			if (ObjectUtils.isEquals(key, source[i]))
			{
				index = i;
				break;
			}
		}
		if (index == -1)
			return defaultKey;
		// The first element has no predecessor: in {a, b, c}, key a yields c when foldOverlay is
		// true, otherwise defaultKey.
		if (index == 0)
			return foldOverlay ? source[source.length - 1] : defaultKey;
		return source[index - 1];
	}

	public static <V> V getLast(V[] source, V key, boolean foldOverlay)
	{
		// Passes null as defaultKey, so a missing key yields null.
		return getLast(source, key, null, foldOverlay);
	}

	public static <V> V getNext(V[] source, V key, boolean foldOverlay)
	{
		return getNext(source, key, null, foldOverlay);
	}

	public static <V> V getNext(V[] source, V key, V defaultKey, boolean foldOverlay)
	{
		if (isEmpty(source))
			return defaultKey;
		int index = -1;
		for (int i = 0; i < source.length; i++)
		{
			if (ObjectUtils.isEquals(key, source[i]))
			{
				index = i;
				break;
			}
		}
		if (index == -1)
			return defaultKey;
		// Mirror of the wrap in getLast: in {1, 2, 3}, key 3 yields 1 with foldOverlay, otherwise
		// defaultKey.
		if (index == source.length - 1)
			return foldOverlay ? source[0] : defaultKey;
		return source[index + 1];
	}

	public static long getLast(long[] source, long key, long defaultKey, boolean foldOverlay)
	{
		// Empty primitive arrays throw here rather than returning defaultKey, and a null array
		// fails with NullPointerException on the length check; key and default are boxed and the
		// result unboxed.
		if (source.length == 0)
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		return getLast(ObjectUtils.transformLongArray(source), key, defaultKey, foldOverlay);
	}

	public static long getNext(long[] source, long key, long defaultKey, boolean foldOverlay)
	{
		if (source.length == 0)
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		return getNext(ObjectUtils.transformLongArray(source), key, defaultKey, foldOverlay);
	}

	public static int getLast(int[] source, int key, int defaultKey, boolean foldOverlay)
	{
		if (source.length == 0)
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		return getLast(ObjectUtils.transformIntArray(source), key, defaultKey,
				foldOverlay);
	}

	public static int getNext(int[] source, int key, int defaultKey, boolean foldOverlay)
	{
		if (source.length == 0)
			throw new IllegalArgumentException("The length of source array must be greater than 0.");
		return getNext(ObjectUtils.transformIntArray(source), key, defaultKey,
				foldOverlay);
	}
}
