/*
 * Marker interface with no members, used as the bound for ItemContainer's type.
 */
package app.ui.base;

public interface Item {
}
