package npc;

// The check types: display name, bypass permission, on/off key (read live) and the check's own config keys and texts.
// The static flags are branch flags; every real path runs with them false.
public enum Config
{
    settings("KillAuraBots", "killaura-bots", "pac.bypass.killaura", "killaura-bots.min-time", "killaura-bots.cancel-time", "killaura-bots.distance", "killaura-bots.height", "killaura-bots.side-angle", "killaura-bots.side-distance", "killaura-bots.side-ticks", "killaura-bots.ring-ticks", "killaura-bots.min-distance"),
    wordFilter("WordFilter", "word-filter", "pac.bypass.wordfilter", "word-filter.allowed", "[^\\x00-\\x7F]"),
    SPAM("Spam", "spam", "pac.bypass.spam", "spam.chat-delay", "spam.command-delay"),
    pitchLimit("Pitch", "pitch", "pac.bypass.pitch"),
    root("FastBow", "fastbow", "pac.bypass.fastbow", "fastbow.factor", "fastbow.cancel", "Shot too fast"),
    MOVEMENT_CHECK("PacketFlood", "packets", "pac.bypass.packets"),
    interact("LiquidInteract", "liquid-interact", "pac.bypass.liquidinteract", "Clicked a liquid"),
    ENTITY_METADATA("HealthHide", "health-hide", "pac.bypass.healthhide"),
    INVENTORY_GUARD("Inventory", "inventory", "pac.bypass.inventory"),
    instance("FastFall", "fastfall", "pac.bypass.fastfall"),
    FAST_BREAK("FastBreak", "fastbreak", "pac.bypass.fastbreak", "fastbreak.delay"),
    SIGN_UPDATE("SignUpdate", "sign-update", "pac.bypass.signupdate"),
    PLAYER_TRACKER("AntiBot", "antibot", "pac.bypass.antibot", " logins in the last second", "antibot.interval", "antibot.max-logins", "antibot.verified-only", "Bot attack: only verified players can join now.", "antibot.per-address"),
    loginFilterSettings("LoginFilter", "antibot.console-filter", "pac.bypass.antibot"),
    lockdown("Lockdown", "antibot.lockdown", "pac.bypass.antibot"),
    packetLimit("PacketLimit", "antibot.packet-limit", "pac.bypass.antibot", " logins blocked in the last second"),
    VERIFY("JoinVerify", "join-verify", "pac.bypass.joinverify"),
    FLY("Fly", "fly", "pac.bypass.fly"),
    movementCheck("Speed", "speed", "pac.bypass.speed"),
    GUARD("NoFall", "nofall", "pac.bypass.nofall"),
    MOVE_CHECK("Aim", "aim", "pac.bypass.aim"),
    PING("Ping", "ping", "pac.bypass.ping"),
    current("KillAura", "killaura", "pac.bypass.killaura"),
    PACKET_CHECK("NoSwing", "noswing", "pac.bypass.noswing"),
    DECOY("Decoy", "decoy", "pac.bypass.decoy", "decoy.hit-delay", "decoy.max-hits", "hit its decoy ", " times"),
    FIRE_DAMAGE("Knockback", "knockback", "pac.bypass.knockback"),
    checkSetting("InventoryMove", "inventory-move", "pac.bypass.inventorymove");

    public static boolean enabled;
    public static boolean disabled;
    public static boolean flowFlag;
    public static boolean altMode;
    public static boolean alternateMode;
    public static boolean bypassAll;
    public static boolean flag;
    public static boolean branchFlag;
    public static boolean controlFlag;
    public static boolean debugMode;

    public final String name;
    public final String permission;
    public final String configPath;
    final String section;
    public final String[] keys;

    Config(String name, String section, String permission, String... keys)
    {
        this.name = name;
        this.section = section;
        this.permission = permission;
        this.configPath = section + ".enabled";
        this.keys = keys;
    }

    public boolean isEnabled()
    {
        return AntiCheatPlugin.getSettings().getBoolean(configPath);
    }
}
