/*
 * Chooses whether executeNormalTask sends its parameters as a query string or a form body.
 */
package com.quamevel.support.http;

public enum HttpMethod {
    Get, Post
}
