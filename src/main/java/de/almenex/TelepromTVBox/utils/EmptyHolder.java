/*
 * Declares an empty package-private class with no fields or methods.
 */
package de.almenex.TelepromTVBox.utils;

class EmptyHolder
{
}
