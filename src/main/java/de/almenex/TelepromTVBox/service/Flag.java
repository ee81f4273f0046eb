/*
 * Declares an empty annotation type with no members or targets.
 */
package de.almenex.TelepromTVBox.service;

public @interface Flag {
}
