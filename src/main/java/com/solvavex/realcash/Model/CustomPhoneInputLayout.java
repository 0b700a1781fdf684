/*
 * Declares an empty public class with no fields or methods.
 */
package com.solvavex.realcash.Model;

public class CustomPhoneInputLayout
{
}
