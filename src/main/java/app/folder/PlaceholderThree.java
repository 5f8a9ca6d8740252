/*
 * An empty class in the folder package that declares nothing at all.
 */
package app.folder;

public class PlaceholderThree {}
