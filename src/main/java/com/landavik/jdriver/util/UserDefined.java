/*
 * Declares an empty public class with no members beyond its implicit constructor.
 */
package com.landavik.jdriver.util;

public class UserDefined {
}
