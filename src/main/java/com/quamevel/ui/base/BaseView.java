/*
 * Empty generic marker interface for views; it declares no methods.
 */
package com.quamevel.ui.base;

public interface BaseView<T> {
}
