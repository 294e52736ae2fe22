package scf1984.games.ameobaz;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
