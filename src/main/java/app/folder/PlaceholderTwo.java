/*
 * An empty class in the folder package, with no fields or methods.
 */
package app.folder;

public class PlaceholderTwo {}
