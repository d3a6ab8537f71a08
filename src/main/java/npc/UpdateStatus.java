package npc;

// Result of the update check; latestVersion holds the newest published version.
public enum UpdateStatus
{
    UPDATE_AVAILABLE,
    UP_TO_DATE,
    CHECK_FAILED;

    public String latestVersion;
}
