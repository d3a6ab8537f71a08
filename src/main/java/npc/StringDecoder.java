package npc;

// Hands back the plain text of a decoded string-table entry (the tables already hold plain text once unpacked).
public final class StringDecoder
{
    public static String decode(String text)
    {
        return text;
    }
}
