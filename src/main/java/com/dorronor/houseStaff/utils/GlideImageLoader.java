/*
 * Declares a class with no fields or methods; it does nothing.
 */
package com.dorronor.houseStaff.utils;

public class GlideImageLoader {
}
