package npc;

import java.util.ArrayList;
import java.util.List;

final class RotationSample {
    List yaws = new ArrayList();
    List pitches = new ArrayList();
    int count;

    RotationSample(RotationCheck rotationCheck, byte by) {
    }
}
