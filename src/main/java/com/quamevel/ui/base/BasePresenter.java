/*
 * Empty marker interface for presenters; it declares no methods.
 */
package com.quamevel.ui.base;

public interface BasePresenter {
}
