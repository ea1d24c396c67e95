/*
 * Empty top-level class with no fields or methods.
 */
package com.velroto.ihd.iccnu.bean;

public class Sushe {
}
