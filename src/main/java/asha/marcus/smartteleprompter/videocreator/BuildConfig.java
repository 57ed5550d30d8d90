package asha.marcus.smartteleprompter.videocreator;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
