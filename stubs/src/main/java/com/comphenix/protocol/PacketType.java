// Stand-in for ProtocolLib (not the real library): only the members the plug-in calls.
package com.comphenix.protocol;

public class PacketType
{
    public enum Sender { CLIENT, SERVER }

    private final Sender sender;
    private final String name;

    private PacketType(Sender sender, String name)
    {
        this.sender = sender;
        this.name = name;
    }

    public Sender getSender()
    {
        return sender;
    }

    @Override
    public String toString()
    {
        return name;
    }

    public static final class Play
    {
        public static final class Client
        {
            public static final PacketType ARM_ANIMATION = of("ARM_ANIMATION"), CHAT = of("CHAT"),
                    CLIENT_COMMAND = of("CLIENT_COMMAND"), CLOSE_WINDOW = of("CLOSE_WINDOW"),
                    CUSTOM_PAYLOAD = of("CUSTOM_PAYLOAD"), ENTITY_ACTION = of("ENTITY_ACTION"), FLYING = of("FLYING"),
                    KEEP_ALIVE = of("KEEP_ALIVE"), POSITION = of("POSITION"), POSITION_LOOK = of("POSITION_LOOK"),
                    TAB_COMPLETE = of("TAB_COMPLETE"), UPDATE_SIGN = of("UPDATE_SIGN"), USE_ENTITY = of("USE_ENTITY");

            private static PacketType of(String name)
            {
                return new PacketType(Sender.CLIENT, name);
            }
        }

        public static final class Server
        {
            public static final PacketType ENTITY_METADATA = new PacketType(Sender.SERVER, "ENTITY_METADATA"),
                    POSITION = new PacketType(Sender.SERVER, "POSITION");
        }
    }

    public static final class Login
    {
        public static final class Client
        {
            public static final PacketType START = new PacketType(Sender.CLIENT, "START");
        }
    }
}
