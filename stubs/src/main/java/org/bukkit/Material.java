// Stand-in for the Bukkit API (not the real server): only the members the plug-in calls.
package org.bukkit;

import org.bukkit.material.*;

public enum Material {
    AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), BEDROCK(7), WATER(8), STATIONARY_WATER(9), LAVA(10),
    STATIONARY_LAVA(11), SAND(12), GRAVEL(13), GLASS(20), WEB(30), STEP(44, Step.class), WOOD_STAIRS(53, Stairs.class),
    CHEST(54), SIGN_POST(63, Sign.class), LADDER(65, Ladder.class), COBBLESTONE_STAIRS(67, Stairs.class),
    WALL_SIGN(68, Sign.class), ICE(79), SOUL_SAND(88), VINE(106, Vine.class), EMERALD_BLOCK(133), REDSTONE_BLOCK(152),
    SLIME_BLOCK(165), PACKED_ICE(174), BOW(261), ARROW(262), DIAMOND_SWORD(276), SIGN(323), BOAT(333),
    SPRUCE_BOAT(444), BIRCH_BOAT(445), JUNGLE_BOAT(446), ACACIA_BOAT(447), DARK_OAK_BOAT(448);

    private final int id;
    private final Class<? extends MaterialData> data;

    Material(int id) { this(id, MaterialData.class); }

    Material(int id, Class<? extends MaterialData> data) { this.id = id; this.data = data; }

    public int getId() { return id; }

    public Class<? extends MaterialData> getData() { return data; }
}
