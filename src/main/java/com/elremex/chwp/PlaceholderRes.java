/*
 * Declares an empty final class with no members.
 */
package com.elremex.chwp;

public final class PlaceholderRes {
}
