/*
 * Declares one hundred twelve private int fields, state1 through state112, with eight per
 * declaration and no methods or constructors.
 */
package npc;

// Holds only unused int fields.
public final class StateHolder
{
    /**
     * Java starts each of these fields at zero. Because they are private and nothing in the class
     * reads or writes them, only reflection could reach them from outside.
     */
    private int state1, state2, state3, state4, state5, state6, state7, state8;
    private int state9, state10, state11, state12, state13, state14, state15, state16;
    private int state17, state18, state19, state20, state21, state22, state23, state24;
    private int state25, state26, state27, state28, state29, state30, state31, state32;
    private int state33, state34, state35, state36, state37, state38, state39, state40;
    private int state41, state42, state43, state44, state45, state46, state47, state48;
    private int state49, state50, state51, state52, state53, state54, state55, state56;
    private int state57, state58, state59, state60, state61, state62, state63, state64;
    private int state65, state66, state67, state68, state69, state70, state71, state72;
    private int state73, state74, state75, state76, state77, state78, state79, state80;
    private int state81, state82, state83, state84, state85, state86, state87, state88;
    private int state89, state90, state91, state92, state93, state94, state95, state96;
    private int state97, state98, state99, state100, state101, state102, state103, state104;
    private int state105, state106, state107, state108, state109, state110, state111, state112;
}
