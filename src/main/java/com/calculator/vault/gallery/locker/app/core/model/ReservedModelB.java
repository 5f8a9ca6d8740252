package com.calculator.vault.gallery.locker.app.core.model;

/**
 * Empty class with no fields or methods of its own.
 */
public class ReservedModelB {
}
