/*
 * An empty class in this package, with no fields or methods.
 */
package app.hidden.adapters;

public class Placeholder {
}
