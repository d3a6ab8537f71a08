/*
 * Declares a final class in package npc whose body is empty.
 */
package npc;

public final class Constants2 {

}
