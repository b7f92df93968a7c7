package com.valnotia.kamussakujerman;

public final class ResourceIds {
    // resource id kept as a raw value
    public static final int resourceId;

    static {
        // Set in a static block, so callers read it at runtime instead of inlining it.
        resourceId = 2131230949;
    }
}
