/*
 * Marker interface with no members, parameterised over some Item subtype.
 */
package app.ui.base;

public interface ItemContainer<T extends Item> {
}
