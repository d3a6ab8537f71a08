/*
 * Holds one private static method with six int parameters and an empty body.
 */
package npc;

public final class Placeholder {

    private static void doNothing(int first, int second, int third, int fourth, int fifth, int sixth) {
    }

}
