/*
 * Inherits OtherAppActivity's store search unchanged under a second activity class.
 */
package com.zennozo.serbia.calendar;

public class MyOtherAppActivity extends OtherAppActivity {
}
