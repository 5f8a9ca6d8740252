/*
 * An empty class in the folder package with no members or behaviour.
 */
package app.folder;

public class PlaceholderOne {}
