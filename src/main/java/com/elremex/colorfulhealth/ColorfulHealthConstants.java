/*
 * Declares a final class with no members, holding neither constants nor behaviour.
 */
package com.elremex.colorfulhealth;

public final class ColorfulHealthConstants
{
}
