/*
 * Declares an empty class with no fields or methods at all.
 */
package com.obdedor.xingyikao.entity;

public class BaseDataContent {
}
