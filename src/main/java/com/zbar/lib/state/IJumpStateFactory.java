/*
 * Declares how a module turns a status string into its handler, or into none.
 */
package com.zbar.lib.state;

/**
 * 跳转工厂接口
 */
public interface IJumpStateFactory {
    public IJumpState createJumpState(String statusOrModel);
}
