/*
 * Declares a final class with no fields, constructors or methods.
 */
package npc;

public final class EmptyHolder {
}
